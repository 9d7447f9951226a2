/*
 * Describes a company by cnpj, ip and situacao and converts it to and from a JSON object keyed
 * CNPJ, EnderecoIP and Status. Both converters carry Firebase's @Exclude, so the Firebase database
 * mapper skips them and uses the public fields, getters and setters. The no-argument constructor
 * exists for that mapper.
 */
package com.renrelin.autoatendimentoapp.data.model;

import android.util.Log;

import com.google.firebase.database.Exclude;

import org.json.JSONException;
import org.json.JSONObject;

public class Empresa {
    public String cnpj;
    public String ip;
    public String situacao;

    public Empresa() {
    }

    public Empresa(String cnpj) {
        this.cnpj = cnpj;
    }

    public Empresa(String cnpj, String ip, String situacao) {
        this.cnpj = cnpj;
        this.ip = ip;
        this.situacao = situacao;
    }


    /**
     * Returns null rather than an empty object if a put throws, so callers must check for null.
     */
    @Exclude
    public JSONObject toJson(){

        try {
            JSONObject json = new JSONObject();
            json.put("CNPJ", this.cnpj);
            json.put("EnderecoIP", this.ip);
            json.put("Status", this.situacao);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * If any key is missing, logs the exception and returns null instead of a partly filled
     * object.
     */
    @Exclude
    static public Empresa fromJson(JSONObject json) {
        try {
            Empresa empresa = new Empresa();
            empresa.cnpj = json.getString("CNPJ");
            empresa.ip = json.getString("EnderecoIP");
            empresa.situacao = json.getString("Status");
            return empresa;
        } catch (JSONException e) {
            Log.i("LOG", "Empresa-fromJson:" + e);
            return null;
        }
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

}
