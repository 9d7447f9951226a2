/*
 * Holds one extra; DTOMovimentoExtra's constructor copies its ids, nome and valor.
 */
package com.renrelin.autoatendimentoapp.data.dto;

public class DTOExtra {
    public int idComplementoExtra;
    public int idComplemento;
    public String nome;
    public String ingredientes;
    public float valor;
}
