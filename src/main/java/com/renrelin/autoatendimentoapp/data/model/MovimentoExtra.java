/*
 * Room entity for movimento_extras, one extra on an order item, tied to MovimentoItem._id through
 * idItem with an index and cascading delete. Besides the item, it records the extra, its
 * complement and complement item, the product, a price and a quantity.
 */
package com.renrelin.autoatendimentoapp.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;

@Entity(tableName = "movimento_extras",
        foreignKeys = @ForeignKey(entity = MovimentoItem.class,
                parentColumns = "_id",
                childColumns = "idItem",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = "idItem")})

public class MovimentoExtra {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idComplementoExtra;
    public int idComplemento;
    public int idComplementoItem;
    public int idItem;
    public int idProduto;
    public String nome;
    public String ingredientes;
    public float valor;
    public float quantidade;

    public MovimentoExtra() {
    }

    // _id comes from the DTO, so 0 means a new row for Room to number. The parent key is passed
    // separately so the caller can supply the saved item's _id.
    @Ignore
    public MovimentoExtra(int idItem, DTOMovimentoExtra dtoMe) {
        this._id = dtoMe._id;
        this.idComplementoExtra = dtoMe.idComplementoExtra;
        this.idComplemento = dtoMe.idComplemento;
        this.idComplementoItem = dtoMe.idComplementoItem;
        this.idItem = idItem;
        this.idProduto = dtoMe.idProduto;
        this.nome = dtoMe.nome;
        this.ingredientes = dtoMe.ingredientes;
        this.valor = dtoMe.valor;
        this.quantidade = dtoMe.quantidade;
    }

}
