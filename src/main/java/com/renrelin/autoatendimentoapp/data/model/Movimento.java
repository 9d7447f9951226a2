/*
 * Room entity for the movimentos table, the order header that MovimentoItem rows reference through
 * idMovimento with cascading delete. A header is either copied from a DTOMovimento or started
 * fresh from a sale id and comanda. Both paths set tipoMov to 4.
 */
package com.renrelin.autoatendimentoapp.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.util.Util;

import java.util.Date;

@Entity(tableName = "movimentos")
public class Movimento {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idVenda;
    public String comanda;
    public int mesa;
    public int tipoMov;
    public Date dataAbre;
    public String observacao;
    public String cpf;
    public String estacao;
    public Date horaEntrega;
    public float valor;
    public int status;

    public Movimento() {
    }

    /**
     * Copies every field from the DTO except two. _id stays 0 so Room assigns a new key on insert,
     * and tipoMov is fixed at 4 regardless of the DTO.
     */
    @Ignore
    public Movimento(DTOMovimento movimento){
        this.idVenda = movimento.idVenda;
        this.comanda = movimento.comanda;
        this.mesa = movimento.mesa;
        this.tipoMov = 4;
        this.dataAbre = movimento.dataAbre;
        this.observacao = movimento.observacao;
        this.cpf = movimento.cpf;
        this.estacao = movimento.estacao;
        this.horaEntrega = movimento.horaEntrega;
        this.valor = movimento.valor;
        this.status = movimento.status;
    }

    /**
     * Starts a fresh header. Opening and delivery times both take the current moment, and the text
     * fields start empty rather than null. The station comes from Util.getEstacao(), the total
     * starts at 0 and status at 3.
     */
    @Ignore
    public Movimento(int idVenda, String comanda){
        this.idVenda = idVenda;
        this.comanda = comanda;
        this.mesa = 0;
        this.tipoMov = 4;
        this.dataAbre = new Date();
        this.observacao = "";
        this.cpf = "";
        this.estacao = Util.getEstacao();
        this.horaEntrega = new Date();
        this.valor = 0;
        this.status = 3;
    }

}
