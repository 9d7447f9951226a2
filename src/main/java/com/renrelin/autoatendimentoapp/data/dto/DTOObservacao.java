/*
 * Plain holder for a catalogue observation's ids, name, price and status.
 */
package com.renrelin.autoatendimentoapp.data.dto;

public class DTOObservacao {
    public int idObservacao;
    public int idCategoriaFilho;
    public String nome;
    public float valor;
    public int status;

}
