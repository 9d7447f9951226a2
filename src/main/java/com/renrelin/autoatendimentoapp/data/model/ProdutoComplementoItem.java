/*
 * Room entity for produto_complemento_itens. Each row pairs a product-complement link with a
 * complement item and carries a price and a status. Rows are built from server JSON by newInstance
 * through the private constructor.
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

@Entity(tableName = "produto_complemento_itens")

public class ProdutoComplementoItem {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idProdutoComplementoItem;
    public int idProdutoComplemento;
    public int idComplementoItem;
    public float valor;
    public int status;

    public ProdutoComplementoItem() {
    }


    /**
     * Reads IDProdutoComplemento, IDComponente, Valor and Status. IDComponente fills
     * idComplementoItem, the same key ComplementoItem reads for its own id, and Valor is narrowed
     * from double to float.
     */
    @Ignore
    private ProdutoComplementoItem(JSONObject json) throws JSONException {
        this.idProdutoComplemento = json.getInt("IDProdutoComplemento");
        this.idComplementoItem = json.getInt("IDComponente");
        this.valor = (float) json.getDouble("Valor");
        this.status = json.getInt("Status");
    }

    /**
     * Empty input gives an empty list, and a bad element makes the whole array throw
     * JSONException.
     */
    public static List<ProdutoComplementoItem> newInstance(JSONArray jsonArray) throws JSONException {
        List<ProdutoComplementoItem> produtoComplementoItems = new ArrayList<>();

        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ProdutoComplementoItem pci = new ProdutoComplementoItem(jsonArray.getJSONObject(i));
                produtoComplementoItems.add(pci);
            }
        }

        return produtoComplementoItems;
    }

}
