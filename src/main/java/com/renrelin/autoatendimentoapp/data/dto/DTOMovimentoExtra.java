/*
 * Holds one extra chosen for an order item. It is created from a DTOExtra, parsed from a JSON
 * object, or filled by Room through the no-argument constructor, and json writes it back out.
 */
package com.renrelin.autoatendimentoapp.data.dto;

import android.arch.persistence.room.Ignore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTOMovimentoExtra {
    public int _id;
    public int idItem;
    public int idProduto;
    public int idComplemento;
    public int idComplementoExtra;
    public int idComplementoItem;

    public String nome;
    public String ingredientes;
    public float valor;
    public int quantidade;

    public DTOMovimentoExtra() { }

    @Ignore
    public DTOMovimentoExtra(int idItem, int idComplementoItem, int idProduto, DTOExtra e) {
        this.idComplementoExtra = e.idComplementoExtra;
        this.idComplemento = e.idComplemento;
        this.idComplementoItem = idComplementoItem;
        this.idItem = idItem;
        this.idProduto = idProduto;
        this.nome = e.nome;
        this.valor = e.valor;
        this.quantidade = 1;
    }

    /**
     * Reads IDItem, IDComponente, Valor and Qtde and throws JSONException if any is missing;
     * idComplemento and idComplementoExtra stay 0.
     */
    public DTOMovimentoExtra(JSONObject j) throws JSONException {
        this.idItem = j.getInt("IDItem");
        this.idComplementoItem = j.getInt("IDComponente");
        this.valor = (float) j.getDouble("Valor");
        this.quantidade = j.getInt("Qtde");
    }

    public JSONObject json() {
        JSONObject j = new JSONObject();

        try {
            j.put("IDComplemento", this.idComplemento);
            // idComplementoExtra goes out under IDPersonalizacao, inside the Personalizacoes array
            // that DTOMovimentoItem writes.
            j.put("IDPersonalizacao", this.idComplementoExtra);
            j.put("IDComponente", this.idComplementoItem);
            j.put("Quantidade", this.quantidade);

            return j;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * A bad element ends the loop, and the extras parsed before it are kept and returned.
     */
    public static List<DTOMovimentoExtra> newInstance(JSONArray jArr) {
        List<DTOMovimentoExtra> extras = new ArrayList<>();

        try {
            for(int x = 0; x < jArr.length(); x++) {
                extras.add(new DTOMovimentoExtra(jArr.getJSONObject(x)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extras;
    }
}
