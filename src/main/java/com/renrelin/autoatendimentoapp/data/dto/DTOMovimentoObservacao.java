/*
 * Holds one observation attached to an order item. It is built either from a catalogue
 * DTOObservacao or from a JSON object, and json() writes it back out. The JSON constructor reads
 * only IDObservacao, Nome and Valor, while json() writes IDObservacao, Nome and Comentario, so
 * valor only comes in and comentario only goes out.
 */
package com.renrelin.autoatendimentoapp.data.dto;

import android.arch.persistence.room.Ignore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTOMovimentoObservacao {
    public int _id;
    public int idItem;
    public int idProduto;
    public int idObservacao;
    public String nome;
    public String comentario;
    public float valor;

    public DTOMovimentoObservacao() {
    }

    /**
     * Copies the id, name and price from the catalogue entry and sets comentario to an empty
     * string, so it is never null for objects built here.
     */
    @Ignore
    public DTOMovimentoObservacao(int idItem, int idProduto, DTOObservacao dtoObservacao) {
        this.idItem = idItem;
        this.idProduto = idProduto;
        this.idObservacao = dtoObservacao.idObservacao;
        this.nome = dtoObservacao.nome;
        this.comentario = "";
        this.valor = dtoObservacao.valor;
    }

    /**
     * Each getter throws JSONException when its key is missing or has the wrong type, and the
     * double price is narrowed to float.
     */
    public DTOMovimentoObservacao(JSONObject json) throws JSONException {
        this.idObservacao = json.getInt("IDObservacao");
        this.nome = json.getString("Nome");
        this.valor = (float) json.getDouble("Valor");
    }

    public JSONObject json() {
        try {
            JSONObject json = new JSONObject();
            json.put("IDObservacao", this.idObservacao);
            json.put("Nome", this.nome);
            json.put("Comentario", this.comentario);

            return json;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Converts the elements in array order. An empty array gives an empty list, and a single bad
     * element makes the whole call throw.
     */
    public static List<DTOMovimentoObservacao> newInstance(JSONArray jsonArray) throws JSONException {

        List<DTOMovimentoObservacao> observacoes = new ArrayList<>();

        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                DTOMovimentoObservacao observacao = new DTOMovimentoObservacao(jsonArray.getJSONObject(i));
                observacoes.add(observacao);
            }
        }

        return observacoes;
    }

}
