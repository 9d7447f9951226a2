/*
 * Holds one product line of a sale with its components, observations and extras, and converts it
 * to and from JSON. Room fills the three lists through @Relation, each matching rows whose idItem
 * equals this _id. The DTOProduto constructor starts the lists empty so entries can be appended,
 * and the JSON constructor fills them from the nested arrays. json writes each list through its
 * element type's own json, and newInstance turns a JSON array into the item list used by
 * DTOMovimento.
 */
package com.renrelin.autoatendimentoapp.data.dto;

import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Relation;

import com.renrelin.autoatendimentoapp.data.model.MovimentoComponente;
import com.renrelin.autoatendimentoapp.data.model.MovimentoExtra;
import com.renrelin.autoatendimentoapp.data.model.MovimentoObservacao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTOMovimentoItem {
    public int _id;
    public int idMovimento;
    public int idUsuario;
    public int idProduto;
    public int idComplemento;
    public String nome;
    public float valorUnit;
    public float quantidade;
    public int status;

    @Relation(entity = MovimentoComponente.class, parentColumn = "_id", entityColumn = "idItem")
    public List<DTOMovimentoComponente> componentes;

    @Relation(entity = MovimentoObservacao.class, parentColumn = "_id", entityColumn = "idItem")
    public List<DTOMovimentoObservacao> observacoes;

    @Relation(entity = MovimentoExtra.class, parentColumn = "_id", entityColumn = "idItem")
    public List<DTOMovimentoExtra> extras;

    public DTOMovimentoItem() {
    }

    @Ignore
    public DTOMovimentoItem(int idMovimento, DTOProduto p, int quantidade) {
        this.idMovimento = idMovimento;
        this.idUsuario = 0;
        this.idProduto = p.idProduto;
        this.idComplemento = 0;
        this.nome = p.nome;
        this.valorUnit = p.valor;
        this.quantidade = quantidade;
        this.componentes = new ArrayList<>();
        this.observacoes = new ArrayList<>();
        this.extras = new ArrayList<>();
    }

    /**
     * Every key read here is required, including the three nested arrays; a missing key throws
     * JSONException, which newInstance catches. A bad entry inside a nested array shortens that
     * list instead, because the nested newInstance methods catch their own exceptions.
     */
    public DTOMovimentoItem(JSONObject j) throws JSONException {
        // IDItem maps to _id and IDVenda to idMovimento.
        this._id = j.getInt("IDItem");
        this.idMovimento = j.getInt("IDVenda");
        this.idProduto = j.getInt("IDProduto");
        this.nome = j.getString("Nome");
        this.valorUnit = (float) j.getDouble("VUnit");
        // Qtde is read as a decimal, so quantidade can hold fractions, although the DTOProduto
        // constructor only passes whole numbers.
        this.quantidade = (float) j.getDouble("Qtde");
        this.status = j.getInt("Status");

        this.componentes = DTOMovimentoComponente.newInstance(j.getJSONArray("Componentes"));
        this.observacoes = DTOMovimentoObservacao.newInstance(j.getJSONArray("Observacoes"));
        this.extras = DTOMovimentoExtra.newInstance(j.getJSONArray("Personalizacoes"));
    }

    public JSONObject json() {
        try {
            JSONObject j = new JSONObject();

            // Only the user, product and quantity go at the top level; nome, valorUnit and status
            // are not sent.
            j.put("IDColaborador", this.idUsuario);
            j.put("IDProduto", this.idProduto);
            j.put("Qtde", this.quantidade);

            JSONArray jArr = new JSONArray();
            if(this.componentes != null && this.componentes.size() > 0) {
                for (DTOMovimentoComponente c : this.componentes) {
                    jArr.put(c.json());
                }
            }
            // Components are written under ProdutoComplementoItens, whereas the JSON constructor
            // reads them from Componentes.
            j.put("ProdutoComplementoItens", jArr);

            jArr = new JSONArray();
            if(this.observacoes != null && this.observacoes.size() > 0) {
                for(DTOMovimentoObservacao o : this.observacoes) {
                    jArr.put(o.json());
                }
            }
            j.put("Observacoes", jArr);

            jArr = new JSONArray();
            if(this.extras != null && this.extras.size() > 0) {
                for(DTOMovimentoExtra e : this.extras) {
                    jArr.put(e.json());
                }
            }
            j.put("Personalizacoes", jArr);

            return j;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Returns the items parsed before the first failing one; a JSONException does not reach the
     * caller.
     */
    public static List<DTOMovimentoItem> newInstance(JSONArray jArr) {
        List<DTOMovimentoItem> itens = new ArrayList<>();

        try {
            for(int x = 0; x < jArr.length(); x++) {
                itens.add(new DTOMovimentoItem(jArr.getJSONObject(x)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return itens;
    }
}
