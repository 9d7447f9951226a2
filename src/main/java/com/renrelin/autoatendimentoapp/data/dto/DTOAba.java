/*
 * Holds one complemento tab row, field for field, as DAOProduto_Impl's getAbas and getAba read it.
 */
package com.renrelin.autoatendimentoapp.data.dto;

public class DTOAba {
    public int idProduto;
    public int idComplemento;
    public String nome;
    public String nomeAba;
    public int tipoCalculo;
    public int quantidadeMinima;
    public int quantidadeMaxima;
    public int ordem;
    public int status;
    public int idProdutoComplemento;
}
