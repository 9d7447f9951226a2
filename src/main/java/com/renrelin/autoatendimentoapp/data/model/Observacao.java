/*
 * Room entity for observacoes, filled from server JSON by newInstance through the private JSON
 * constructor. Each row records the observation id, the parent and child category ids, a
 * normalised name, a price and a status.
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

@Entity(tableName = "observacoes")
public class Observacao {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idObservacao;
    public int idCategoria;
    public int idCategoriaFilho;
    public String nome;
    public float valor;
    public int status;

    public Observacao() {
    }

    @Ignore
    private Observacao(JSONObject json) throws JSONException {
        this.idObservacao = json.getInt("IDObservacao");
        // Splits the dotted IDCategoria on the literal dot, so "5.2" becomes idCategoria 5 and
        // idCategoriaFilho 2. A value with no dot throws ArrayIndexOutOfBoundsException and
        // non-digits throw NumberFormatException; both fall outside newInstance's declared
        // JSONException.
        String[] idsCategoria = json.getString("IDCategoria").split("[.]");
        this.idCategoria = Integer.valueOf(idsCategoria[0]);
        this.idCategoriaFilho = Integer.valueOf(idsCategoria[1]);
        this.nome = Util.normalizar(json.getString("Nome"));
        this.valor = (float) json.getDouble("Valor");
        this.status = json.getInt("Status");
    }


    /**
     * An empty array gives an empty list, and elements are converted in order.
     */
    public static List<Observacao> newInstance(JSONArray jsonArray) throws JSONException {
        List<Observacao> observacoes = new ArrayList<>();

        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Observacao observacao = new Observacao(jsonArray.getJSONObject(i));
                observacoes.add(observacao);
            }
        }

        return observacoes;
    }

}
