/*
 * String keys grouped by the kind of record they name, referenced as Tag.Group.CONSTANT. The
 * nested classes are inner and final, yet they need no instance, because they hold only
 * compile-time constants. Identical strings recur across groups: "IDComponente" appears in
 * ComplementoItem, ProdutoComplementoItem, EnvioComponente and EnvioExtra, and "IDPersonalizacao"
 * in ComplementoExtra and EnvioExtra. Several constant names differ from their strings, so code
 * must go by the string, not by the constant name.
 */
package com.renrelin.autoatendimentoapp.util;

public final class Tag {

    /**
     * Casing differs from Servidor: "CNPJ" and "EnderecoIP" here versus "Cnpj" and "Ip" there, and
     * SITUACAO maps to "Status".
     */
    public final class Empresa{

        public static final String CNPJ="CNPJ";
        public static final String IP="EnderecoIP";
        public static final String SITUACAO="Status";
    }
    /**
     * ULTIMA_ATUALIZACAO maps to "Timestamp", not to a similarly named key.
     */
    public final class Servidor {
        public static final String CNPJ = "Cnpj";
        public static final String IP = "Ip";
        public static final String USER_MESSAGE = "UserMessage";
        public static final String ULTIMA_ATUALIZACAO = "Timestamp";
    }
    /**
     * Unlike every other group, these keys are all lowercase.
     */
    public final class Usuario {

        public static final String NOME = "nome";
        public static final String EMAIL = "email";
        public static final String CPF = "cpf";
    }
    /**
     * The constant named autoatendimentoapp holds the same string as
     * EnvioMovimento.AUTO_ATENDIMENTO.
     */
    public final class Categoria{
        public static final String ID = "IDCategoria";
        public static final String NOME = "Nome";
        public static final String ICONE = "Icone";
        public static final String OBSERVACOES = "Observacoes";
        public static final String autoatendimentoapp = "AutoAtendimento";
    }
    /**
     * NOME and NOME_ABA are distinct keys, "Nome" and "NomeAba".
     */
    public final class Complemento{
        public static final String ID_COMPLEMENTO = "IDComplemento";
        public static final String NOME = "Nome";
        public static final String NOME_ABA = "NomeAba";
        public static final String TIPO_CALCULO = "TipoCalculo";
        public static final String STATUS = "Status";

    }

    /**
     * INGREDIENTES maps to "Composicao" and ID_COMPLEMENTO_EXTRA to "IDPersonalizacao".
     */
    public final class ComplementoExtra{
        public static final String ID_COMPLEMENTO_EXTRA = "IDPersonalizacao";
        public static final String ID_COMPLEMENTO = "IDComplemento";
        public static final String NOME = "Nome";
        public static final String INGREDIENTES = "Composicao";
        public static final String VALOR = "Valor";
        public static final String STATUS = "Status";

    }

    /**
     * Here VALOR is "ValorComp" and ID_COMPLEMENTO_ITEM is "IDComponente", unlike the plain
     * "Valor" used in several other groups.
     */
    public final class ComplementoItem{
        public static final String ID_COMPLEMENTO_ITEM = "IDComponente";
        public static final String ID_COMPLEMENTO = "IDComplemento";
        public static final String NOME = "Nome";
        public static final String INGREDIENTES = "Composicao";
        public static final String VALOR = "ValorComp";
        public static final String STATUS = "Status";
    }
    /**
     * Shares "IDVenda" and "Status" with EnvioMovimento.
     */
    public final class Movimento{
        public static final String ID_VENDA = "IDVenda";
        public static final String STATUS = "Status";
    }
    public final class Observacao{
        public static final String ID_OBSERVACAO = "IDObservacao";
        public static final String ID_CATEGORIA = "IDCategoria";
        public static final String NOME = "Nome";
        public static final String VALOR = "Valor";
        public static final String STATUS = "Status";

    }
    /**
     * VALOR here is "ValorVenda".
     */
    public final class Produto{
        public static final String ID_PRODUTO = "IDProduto";
        public static final String ID_CATEGORIA = "IDCategoria";
        public static final String NOME = "Nome";
        public static final String VALOR = "ValorVenda";
        public static final String STATUS = "Status";

    }
    /**
     * Keys for the per-product link to a complement, including its minimum and maximum quantity
     * and its order.
     */
    public final class ProdutoComplemento{
        public static final String ID_PRODUTO_COMPLEMENTO = "IDProdutoComplemento";
        public static final String ID_PRODUTO = "IDProduto";
        public static final String ID_COMPLEMENTO = "IDComplemento";
        public static final String QUANTIDADE_MINIMA = "QuantidadeMinima";
        public static final String QUANTIDADE_MAXIMA = "QuantidadeMaxima";
        public static final String ORDEM = "Ordem";
        public static final String STATUS = "Status";
    }
    /**
     * ID_COMPLEMENTO_ITEM again maps to "IDComponente".
     */
    public final class ProdutoComplementoItem{
        public static final String ID_PRODUTO_COMPLEMENTO = "IDProdutoComplemento";
        public static final String ID_COMPLEMENTO_ITEM = "IDComponente";
        public static final String VALOR = "Valor";
        public static final String STATUS = "Status";
    }
    /**
     * COMPONENTES and EXTRAS map to "ProdutoComplementoItens" and "Personalizacoes", and
     * QUANTIDADE is the short "Qtde", not "Quantidade".
     */
    public final class EnvioItem{

        public static final String ID_PRODUTO = "IDProduto";
        public static final String QUANTIDADE = "Qtde";
        public static final String ID_USUARIO = "IDColaborador";
        public static final String OBSERVACOES = "Observacoes";
        public static final String COMPONENTES = "ProdutoComplementoItens";
        public static final String EXTRAS = "Personalizacoes";

    }
    /**
     * ID_COMPONENTE and ID_PRODUTO_COMPLEMENTO use the same strings as ComplementoItem and
     * ProdutoComplemento.
     */
    public final class EnvioComponente{

        public static final String ID_COMPONENTE = "IDComponente";
        public static final String ID_PRODUTO_COMPLEMENTO = "IDProdutoComplemento";
        public static final String QUANTIDADE = "Quantidade";
        public static final String COMENTARIO = "Comentario";
        public static final String ORDEM = "Ordem";

    }
    /**
     * ID_COMPLEMENTO_EXTRA and ID_COMPLEMENTO_ITEM map to "IDPersonalizacao" and "IDComponente".
     */
    public final class EnvioExtra{

        public static final String ID_COMPLEMENTO = "IDComplemento";
        public static final String ID_COMPLEMENTO_EXTRA = "IDPersonalizacao";
        public static final String ID_COMPLEMENTO_ITEM = "IDComponente";
        public static final String QUANTIDADE = "Quantidade";

    }
    /**
     * Shares ID_OBSERVACAO's string with Observacao and COMENTARIO's with EnvioComponente.
     */
    public final class EnvioObservacao{

        public static final String ID_OBSERVACAO = "IDObservacao";
        public static final String NOME = "Nome";
        public static final String COMENTARIO = "Comentario";
    }
    /**
     * ID_USUARIO maps to "IDColaborador" as in EnvioItem, CPF to "CPFCNPJ", and ITENS names the
     * list of items.
     */
    public final class EnvioMovimento{

        public static final String ID_VENDA = "IDVenda";
        public static final String ID_USUARIO = "IDColaborador";
        public static final String CPF = "CPFCNPJ";
        public static final String COMANDA = "Comanda";
        public static final String MESA = "Mesa";
        public static final String HORA_ENTREGA = "HoraEntrega";
        public static final String OBSERVACAO = "Observacao";
        public static final String STATUS = "Status";
        public static final String TIPO_MOV = "TipoMov";
        public static final String ESTACAO = "Estacao";
        public static final String DATA_ABRE = "DataAbre";
        public static final String AUTO_ATENDIMENTO = "AutoAtendimento";
        public static final String ITENS = "Itens";
    }
}
