/*
 * Room entity for produto_complementos. Each row links a product to a complement group, with a
 * minimum and maximum quantity, an ordem and a status. Rows come from server JSON through
 * newInstance, which builds each one with the private JSON constructor.
 */
package com.renrelin.autoatendimentoapp.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "produto_complementos")

public class ProdutoComplemento {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idProdutoComplemento;
    public int idProduto;
    public int idComplemento;
    public int quantidadeMinima;
    public int quantidadeMaxima;
    public int ordem;
    public int status;

    public ProdutoComplemento() {
    }

    /**
     * All seven server keys are required. The local _id is not read and stays 0 so Room assigns
     * it.
     */
    @Ignore
    private ProdutoComplemento(JSONObject json) throws JSONException {
        this.idProdutoComplemento = json.getInt("IDProdutoComplemento");
        this.idProduto = json.getInt("IDProduto");
        this.idComplemento = json.getInt("IDComplemento");
        this.quantidadeMinima = json.getInt("QuantidadeMinima");
        this.quantidadeMaxima = json.getInt("QuantidadeMaxima");
        this.ordem = json.getInt("Ordem");
        this.status = json.getInt("Status");

    }

    /**
     * Keeps array order, and an empty array yields an empty list.
     */
    public static List<ProdutoComplemento> newInstance(JSONArray jsonArray) throws JSONException {
        List<ProdutoComplemento> produtoComplementos = new ArrayList<>();

        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ProdutoComplemento pc = new ProdutoComplemento(jsonArray.getJSONObject(i));
                produtoComplementos.add(pc);
            }
        }

        return produtoComplementos;
    }

}
