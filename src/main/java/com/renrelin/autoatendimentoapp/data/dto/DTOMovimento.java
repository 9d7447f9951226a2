/*
 * Holds one sale header with its items and converts it to and from JSON. Room fills itens through
 * the @Relation, matching MovimentoItem rows whose idMovimento equals _id. newInstance fills itens
 * through DTOMovimentoItem.newInstance, and json calls each item's json in turn. insertListItem
 * requires itens to be non-null already.
 */
package com.renrelin.autoatendimentoapp.data.dto;

import android.arch.persistence.room.Relation;

import com.renrelin.autoatendimentoapp.data.controller.MovimentoItemController;
import com.renrelin.autoatendimentoapp.data.model.MovimentoItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTOMovimento {
    public int _id;
    public int idVenda;

    public String comanda;

    public int mesa;

    public int tipoMov;

    public Date dataAbre;

    public String observacao;

    public String cpf;

    public String estacao;

    public Date horaEntrega;

    public int status;

    public float valor;

    @Relation(entity = MovimentoItem.class, parentColumn = "_id", entityColumn = "idMovimento")
    public List<DTOMovimentoItem> itens;

    public DTOMovimento() {
    }

    /**
     * Saves the item through MovimentoItemController.insert first and stores the returned id in
     * item._id before appending, so the appended item carries its database id; a null itens throws
     * NullPointerException.
     */
    public List<DTOMovimentoItem> insertListItem(DTOMovimentoItem item) {
        item._id = MovimentoItemController.insert(item);

        itens.add(item);

        return this.itens;
    }

    public JSONObject json() {
        try {
            JSONObject j = new JSONObject();

            // IDColaborador is always sent as 0, DataAbre and HoraEntrega as empty strings, and
            // AutoAtendimento as true; _id and valor are not sent.
            j.put("IDVenda", this.idVenda);
            j.put("Comanda", this.comanda);
            j.put("Mesa", this.mesa);
            j.put("IDColaborador", 0);
            j.put("TipoMov", this.tipoMov);
            j.put("DataAbre", "");
            j.put("Observacao", this.observacao);
            j.put("CPFCNPJ", this.cpf);
            j.put("Estacao", this.estacao);
            j.put("HoraEntrega", "");
            j.put("AutoAtendimento", true);
            j.put("Status", this.status);

            // A null or empty itens list is still sent as an empty Itens array.
            JSONArray jArr = new JSONArray();
            if(this.itens != null && this.itens.size() > 0) {
                for(DTOMovimentoItem item : this.itens) {
                    jArr.put(item.json());
                }
            }
            j.put("Itens", jArr);

            return j;
        } catch (JSONException e) {
            // Any JSONException yields an empty object instead of a partly filled one.
            return new JSONObject();
        }
    }


    public static DTOMovimento newInstance(JSONObject j) {
        // Both dates are parsed as day/month/year with no time part.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        DTOMovimento m = new DTOMovimento();

        try {
            m.idVenda = j.getInt("IDVenda");

            // Comanda and Mesa are optional: a missing or unreadable value falls back to "0" and
            // 0.
            try {
                m.comanda = j.getString("Comanda");
            } catch (Exception e) { m.comanda = "0"; }

            try {
                m.mesa = j.getInt("Mesa");
            } catch (Exception e) { m.mesa = 0; }

            m.tipoMov = j.getInt("TipoMov");
            // A missing or non-matching DataAbre throws and turns the whole result into null,
            // whereas a bad HoraEntrega below only sets that field to null.
            m.dataAbre = df.parse(j.getString("DataAbre"));
            // optString gives an empty string when Observacao is absent.
            m.observacao = j.optString("Observacao");
            m.cpf = j.getString("CPFCNPJ");
            m.estacao = j.getString("Estacao");

            try {
                m.horaEntrega = df.parse(j.getString("HoraEntrega"));
            } catch (Exception e) { m.horaEntrega = null; }

            m.valor = (float) j.getDouble("ValorTotal");
            m.status = j.getInt("Status");

            JSONArray jArrItens = j.getJSONArray("Itens");
            // An item that fails to parse cuts the item list short at that point without failing
            // the sale, because DTOMovimentoItem.newInstance catches its own JSONException.
            m.itens = DTOMovimentoItem.newInstance(jArrItens);
        } catch (JSONException e) {
            // A missing IDVenda, TipoMov, CPFCNPJ, Estacao, ValorTotal, Status or Itens key makes
            // the method return null.
            e.printStackTrace();
            return null;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return m;
    }
}
