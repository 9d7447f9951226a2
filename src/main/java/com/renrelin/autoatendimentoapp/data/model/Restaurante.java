/*
 * Plain mutable holder for one restaurant entry (title, description, image URL and city name),
 * with a getter and a setter for each field and no checks on the values.
 */
package com.renrelin.autoatendimentoapp.data.model;

/**
 * Restaurante parceiro listado em RestaurantesActivity.
 */
public class Restaurante {
    private String titulo;
    private String descricao;
    private String urlImagem;
    private String nomeCidade;

    /**
     * The no-argument constructor leaves every field null, so an empty object can be filled later
     * through the setters.
     */
    public Restaurante() {
    }

    /**
     * Note the argument order: image URL first, then title and description. nomeCidade stays null
     * until setNomeCidade is called.
     */
    public Restaurante(String urlImagem, String titulo, String descricao) {
        this.urlImagem = urlImagem;
        this.titulo = titulo;
        this.descricao = descricao;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getUrlImagem() {
        return urlImagem;
    }

    public void setUrlImagem(String urlImagem) {
        this.urlImagem = urlImagem;
    }

    public String getNomeCidade() {
        return nomeCidade;
    }

    public void setNomeCidade(String nomeCidade) {
        this.nomeCidade = nomeCidade;
    }
}
