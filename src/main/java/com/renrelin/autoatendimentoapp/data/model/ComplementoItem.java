/*
 * Room entity for complemento_itens, mapped from server JSON by newInstance. The id comes from
 * IDComponente and the price from ValorComp. Nome goes through Util.normalizar and Composicao
 * through Util.normalizarIngredientes, whereas ComplementoExtra stores Composicao unchanged.
 */
package com.renrelin.autoatendimentoapp.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.renrelin.autoatendimentoapp.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "complemento_itens")
public class ComplementoItem {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idComplementoItem;
    public int idComplemento;
    public String nome;
    public String ingredientes;
    public float valor;
    public int status;

    public ComplementoItem() {
    }

    @Ignore
    private ComplementoItem(JSONObject json) throws JSONException {
        // The getters throw, so any missing key aborts this row and the enclosing newInstance call
        // with JSONException.
        this.idComplementoItem = json.getInt("IDComponente");
        this.idComplemento = json.getInt("IDComplemento");
        this.nome = Util.normalizar(json.getString("Nome"));
        this.ingredientes = Util.normalizarIngredientes(json.getString("Composicao"));
        this.valor = (float) json.getDouble("ValorComp");
        this.status = json.getInt("Status");
    }

    /**
     * Preserves array order, and an empty array gives an empty list.
     */
    public static List<ComplementoItem> newInstance(JSONArray jsonArray) throws JSONException {
        List<ComplementoItem> itens = new ArrayList<>();

        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ComplementoItem item = new ComplementoItem(jsonArray.getJSONObject(i));
                itens.add(item);
            }
        }

        return itens;
    }
}
