/*
 * Room entity for the categorias table. Rows are filled from a server JSON array by newInstance,
 * which builds each one with the private JSON constructor. Room generates _id, so rows built here
 * keep _id at 0 until they are inserted.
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

@Entity(tableName = "categorias")
public class Categoria {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int idCategoria;
    public int idCategoriaFilho;
    public String nome;
    public String icone;
    public int autoatendimentoapp;

    public Categoria() {
    }

    /**
     * IDCategoria arrives as a dotted string that is split on the literal dot, so "3.12" gives
     * idCategoria 3 and idCategoriaFilho 12. A value with no dot throws
     * ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException; neither
     * is a JSONException.
     */
    @Ignore
    private Categoria(JSONObject json) throws JSONException {
        String[] idsCategoria = json.getString("IDCategoria").split("[.]");
        this.idCategoria = Integer.valueOf(idsCategoria[0]);
        this.idCategoriaFilho = Integer.valueOf(idsCategoria[1]);
        this.nome = Util.normalizar(json.getString("Nome"));
        this.icone = json.getString("Icone");
        this.autoatendimentoapp = json.getInt("AutoAtendimento");
    }


    /**
     * An empty array yields an empty list, and any malformed element stops the whole conversion.
     */
    public static List<Categoria> newInstance(JSONArray jsonArray) throws JSONException {
        List<Categoria> categorias = new ArrayList<>();

        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Categoria categoria = new Categoria(jsonArray.getJSONObject(i));
                categorias.add(categoria);
            }
        }

        return categorias;
    }


}
