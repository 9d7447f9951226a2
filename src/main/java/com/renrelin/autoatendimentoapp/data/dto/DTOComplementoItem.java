/*
 * Holds one complemento item; DTOMovimentoComponente's constructor copies its ids, nome, valor and
 * ordem.
 */
package com.renrelin.autoatendimentoapp.data.dto;

public class DTOComplementoItem {
    public int idComplementoItem;
    public int idProdutoComplemento;
    public int idComplemento;
    public int tipoCalculo;
    public String nome;
    public float valor;
    public int ordem;
    public String ingredientes;
}
