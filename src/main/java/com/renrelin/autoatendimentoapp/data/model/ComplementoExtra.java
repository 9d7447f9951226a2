/*
 * Room entity for complemento_extras, mapped from server JSON by newInstance. idComplementoExtra
 * comes from the IDPersonalizacao key and ingredientes from Composicao, so field names and key
 * names differ. Only Nome is normalised.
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

@Entity(tableName = "complemento_extras")
public class ComplementoExtra {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idComplementoExtra;
    public int idComplemento;
    public String nome;
    public String ingredientes;
    public float valor;
    public int status;

    public ComplementoExtra() {
    }

    @Ignore
    private ComplementoExtra(JSONObject json) throws JSONException {
        // These key names must match the server payload, not the field names, so renaming a field
        // does not change which key is read.
        this.idComplementoExtra = json.getInt("IDPersonalizacao");
        this.idComplemento = json.getInt("IDComplemento");
        this.nome = Util.normalizar(json.getString("Nome"));
        this.ingredientes = json.getString("Composicao");
        // Valor is read as a double and narrowed to float, which can lose precision on large or
        // finely fractional prices.
        this.valor = (float) json.getDouble("Valor");
        this.status = json.getInt("Status");
    }


    /**
     * Converts each element in order, and empty input gives an empty list.
     */
    public static List<ComplementoExtra> newInstance(JSONArray jsonArray) throws JSONException {
        List<ComplementoExtra> itens = new ArrayList<>();

        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ComplementoExtra item = new ComplementoExtra(jsonArray.getJSONObject(i));
                itens.add(item);
            }
        }

        return itens;
    }

}
