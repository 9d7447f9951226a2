/*
 * Room entity for movimento_itens, one product line of an order, tied to Movimento._id through
 * idMovimento with an index and cascading delete. Components, extras and observations in turn hang
 * off its _id. It also implements Parcelable so an item can be passed between Android components,
 * writing and reading all nine fields in one fixed order.
 */
package com.renrelin.autoatendimentoapp.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;

@Entity(tableName = "movimento_itens",
        foreignKeys = @ForeignKey(entity = Movimento.class,
                parentColumns = "_id",
                childColumns = "idMovimento",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = "idMovimento")})
public class MovimentoItem implements Parcelable {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idMovimento;
    public int idUsuario;
    public int idProduto;
    public int idComplemento;
    public String nome;
    public float valorUnit;
    public float quantidade;
    public int status;

    public MovimentoItem() {
    }

    // Copies _id and the other fields from the DTO; status is not set here and stays 0.
    @Ignore
    public MovimentoItem(DTOMovimentoItem dtoMi) {
        this._id = dtoMi._id;
        this.idMovimento = dtoMi.idMovimento;
        this.idUsuario = dtoMi.idUsuario;
        this.idProduto = dtoMi.idProduto;
        this.idComplemento = dtoMi.idComplemento;
        this.nome = dtoMi.nome;
        this.valorUnit = dtoMi.valorUnit;
        this.quantidade = dtoMi.quantidade;
    }

    // Reads the fields in exactly the order writeToParcel wrote them. A Parcel carries no field
    // names, so adding, removing or reordering a field on one side but not the other shifts every
    // later value.
    @Ignore
    private MovimentoItem(Parcel in) {
        this._id = in.readInt();
        this.idMovimento = in.readInt();
        this.idUsuario = in.readInt();
        this.idProduto = in.readInt();
        this.idComplemento = in.readInt();
        this.nome = in.readString();
        this.valorUnit = in.readFloat();
        this.quantidade = in.readFloat();
        this.status = in.readInt();
    }

    // No file descriptors are written, so there are no special contents to report.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeInt(idMovimento);
        dest.writeInt(idUsuario);
        dest.writeInt(idProduto);
        dest.writeInt(idComplemento);
        dest.writeString(nome);
        dest.writeFloat(valorUnit);
        dest.writeFloat(quantidade);
        dest.writeInt(status);
    }

    // Parcelable requires this static CREATOR, which Android looks up to rebuild single items and
    // arrays of items from a Parcel.
    public static final Creator<MovimentoItem> CREATOR = new Creator<MovimentoItem>() {
        @Override
        public MovimentoItem createFromParcel(Parcel in) {
            return new MovimentoItem(in);
        }

        @Override
        public MovimentoItem[] newArray(int size) {
            return new MovimentoItem[size];
        }
    };
}
