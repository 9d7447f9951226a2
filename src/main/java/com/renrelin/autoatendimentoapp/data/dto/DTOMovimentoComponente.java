/*
 * Holds one chosen complemento item of an order item. It is built from a DTOComplementoItem, or
 * filled by Room through the no-argument constructor, and json writes it for the JSON sent with
 * DTOMovimentoItem.
 */
package com.renrelin.autoatendimentoapp.data.dto;

import android.arch.persistence.room.Ignore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTOMovimentoComponente {
    public int _id;
    public int idItem;
    public int idProduto;
    public int idProdutoComplemento;
    public int idComplementoItem;
    public int tipoCalculo;
    public String nome;
    public String comentario;
    public float valor;
    public int quantidade;
    public int ordem;

    public DTOMovimentoComponente() {}

    @Ignore
    public DTOMovimentoComponente(int idItem, int idProduto, DTOComplementoItem c) {
        this.idItem = idItem;
        this.idProduto = idProduto;
        this.idComplementoItem = c.idComplementoItem;
        this.idProdutoComplemento = c.idProdutoComplemento;
        this.tipoCalculo = c.tipoCalculo;
        this.nome = c.nome;
        this.comentario = "";
        this.valor = c.valor;
        this.quantidade = 1;
        this.ordem = c.ordem;
    }

    public DTOMovimentoComponente(JSONObject j) {
        // No fields are read from the JSON object
    }

    /**
     * Stops at the first element that is not a JSON object and returns the components built so far
     * instead of throwing.
     */
    public static List<DTOMovimentoComponente> newInstance(JSONArray jArr) {
        List<DTOMovimentoComponente> componentes = new ArrayList<>();

        try {
            for(int x = 0; x < jArr.length(); x++) {
                componentes.add(new DTOMovimentoComponente(jArr.getJSONObject(x)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return componentes;
    }

    public JSONObject json() {
        try {
            JSONObject j = new JSONObject();

            // Only the link id, the item id under the IDComponente key, comentario, quantidade and
            // ordem are sent; idItem, idProduto, nome and valor stay local.
            j.put("IDProdutoComplemento", this.idProdutoComplemento);
            j.put("IDComponente", this.idComplementoItem);
            j.put("Comentario", this.comentario);
            j.put("Quantidade", this.quantidade);
            j.put("Ordem", this.ordem);

            return j;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
