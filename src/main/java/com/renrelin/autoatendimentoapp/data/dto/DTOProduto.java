/*
 * Plain holder for a product's ids, category pair, name, price, complement link, calculation type
 * and status.
 */
package com.renrelin.autoatendimentoapp.data.dto;

public class DTOProduto {
    public int idProduto;
    public int idCategoria;
    public int idCategoriaFilho;
    public String nome;
    public float valor;
    public int idComplemento;
    public int tipoCalculo;
    public int status;

}
