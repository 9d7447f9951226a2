/*
 * Room entity for the complementos table, built from server JSON by newInstance through the
 * private JSON constructor. Nome and NomeAba both pass through Util.normalizar before they are
 * stored, and the remaining fields are copied as integers.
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

@Entity(tableName = "complementos")
public class Complemento {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idComplemento;
    public String nome;
    public String nomeAba;
    public int tipoCalculo;
    public int status;

    public Complemento() {
    }

    /**
     * Every key is read with a throwing getter. A missing IDComplemento, Nome, NomeAba,
     * TipoCalculo or Status aborts the row with JSONException.
     */
    @Ignore
    private Complemento(JSONObject json) throws JSONException {
        this.idComplemento = json.getInt("IDComplemento");
        this.nome = Util.normalizar(json.getString("Nome"));
        this.nomeAba = Util.normalizar(json.getString("NomeAba"));
        this.tipoCalculo = json.getInt("TipoCalculo");
        this.status = json.getInt("Status");
    }


    /**
     * Keeps array order. An empty array returns an empty list, and the first failing element makes
     * the call throw.
     */
    public static List<Complemento> newInstance(JSONArray jsonArray) throws JSONException {
        List<Complemento> complementos = new ArrayList<>();

        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Complemento complemento = new Complemento(jsonArray.getJSONObject(i));
                complementos.add(complemento);
            }
        }

        return complementos;
    }

}
