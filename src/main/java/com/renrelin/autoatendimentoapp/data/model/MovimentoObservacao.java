/*
 * Room entity for movimento_observacoes, one observation attached to an order item. It links to
 * MovimentoItem._id through idItem with an index and cascading delete, and it is filled from a
 * DTOMovimentoObservacao.
 */
package com.renrelin.autoatendimentoapp.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;

@Entity(tableName = "movimento_observacoes",
        foreignKeys = @ForeignKey(entity = MovimentoItem.class,
                parentColumns = "_id",
                childColumns = "idItem",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = "idItem")})

public class MovimentoObservacao {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idItem;
    public int idProduto;
    public int idObservacao;
    public String nome;
    public String comentario;
    public float valor;

    public MovimentoObservacao() {
    }

    // Keeps the DTO's _id, so 0 lets Room number a new row. idItem comes from the caller instead
    // of the DTO so the row binds to the item's stored key, and comentario and valor are copied as
    // they are.
    @Ignore
    public MovimentoObservacao(int idItem, DTOMovimentoObservacao dtoMo) {
        this._id = dtoMo._id;
        this.idItem = idItem;
        this.idProduto = dtoMo.idProduto;
        this.idObservacao = dtoMo.idObservacao;
        this.nome = dtoMo.nome;
        this.comentario = dtoMo.comentario;
        this.valor = dtoMo.valor;
    }
}
