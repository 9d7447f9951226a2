/*
 * Room entity for movimento_componentes, one component chosen for an order item. Its idItem column
 * references MovimentoItem._id with an index and cascading delete, so deleting the item removes
 * its components.
 */
package com.renrelin.autoatendimentoapp.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;

@Entity(tableName = "movimento_componentes",
        foreignKeys = @ForeignKey(entity = MovimentoItem.class,
                parentColumns = "_id",
                childColumns = "idItem",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = "idItem")})

public class MovimentoComponente {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idItem;
    public int idProduto;
    public int idComplementoItem;
    public int idProdutoComplemento;
    public int tipoCalculo;
    public String nome;
    public String comentario;
    public float valor;
    public float quantidade;
    public int ordem;

    public MovimentoComponente() {
    }

    // Copies _id from the DTO, so a nonzero value keeps an existing key and 0 lets Room generate
    // one on insert. idItem comes from the argument rather than the DTO, so the caller can bind
    // the component to the parent's assigned key.
    @Ignore
    public MovimentoComponente(int idItem, DTOMovimentoComponente mc) {
        this._id = mc._id;
        this.idItem = idItem;
        this.idProduto = mc.idProduto;
        this.idComplementoItem = mc.idComplementoItem;
        this.idProdutoComplemento = mc.idProdutoComplemento;
        this.tipoCalculo = mc.tipoCalculo;
        this.nome = mc.nome;
        this.comentario = mc.comentario;
        this.valor = mc.valor;
        this.quantidade = mc.quantidade;
        this.ordem = mc.ordem;

    }

}
