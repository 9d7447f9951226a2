/*
 * Holds a user's name, cpf, email and password, with Firebase's @Exclude keeping the password and
 * both JSON helpers out of Firebase mapping. toJson and fromJson convert only the three
 * non-password fields to and from org.json objects, and each returns null when a JSONException
 * occurs.
 */
package com.renrelin.autoatendimentoapp.data.model;

import android.util.Log;

import com.google.firebase.database.Exclude;

import io.sentry.Sentry;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Usuario {

    public String nome;
    public String cpf;

    public String email;
    @Exclude
    public String senha;

    /*Firebase*/
    public Usuario(){}
    // Takes cpf before nome, unlike the four-argument constructor, so swapped arguments still
    // compile without complaint.
    public Usuario(String cpf, String nome, String email) {

        this.cpf = cpf;
        this.nome = nome;

        this.email = email;
    }

    /*Sistema*/
    public Usuario(String nome, String cpf, String email, String senha) {

        this.nome = nome;
        this.cpf = cpf;
        this.email = email;
        this.senha = senha;

    }

    // Fills only the login credentials and leaves nome and cpf null.
    public Usuario(String email, String senha) {
        this.email = email;
        this.senha = senha;
    }

    @Exclude
    public JSONObject toJson()
    {
        try {
            JSONObject json = new JSONObject();
            json.put("nome", nome);
            json.put("cpf", cpf);
            json.put("email", email);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Exclude
    public static Usuario fromJson(JSONObject json) {
        try {
            Usuario usuario = new Usuario();
            // getString throws when a key is missing, so an object lacking any of the three keys
            // makes this method return null.
            usuario.nome = json.getString("nome");
            usuario.cpf = json.getString("cpf");
            usuario.email = json.getString("email");

            Log.i("LOG", "UsuarioFromJson: " + usuario.nome + " - " + usuario.cpf + " - " + usuario.email);
            // Each parsed user is logged locally and also sent to Sentry as a captured message.
            Sentry.capture("UsuarioFromJson: " + usuario.nome + " - " + usuario.cpf + " - " + usuario.email);

            return usuario;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
