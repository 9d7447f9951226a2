/*
 * Checks Util's pricing and CPF helpers directly, with no Android or network. One item of unit
 * price 10 with two components, 8 × 1 and 4 × 3, is priced under each component calculation type.
 * Extras, observations, quantities and a two-item order are then added up and formatted. The CPF
 * test checks one valid number, its unmasking, and three kinds of invalid input.
 */
package com.renrelin.autoatendimentoapp;

import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.util.Util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: the order's price rule (util.Util) and the CPF check of the sign-up. */
public class RegrasTest {

    @Test
    public void precoDoItemSegueTipoDeCalculoExtrasObservacoesEQuantidade() {
        // MAIOR adds only the largest component's unit value, once. The component totals would be
        // 8 and 12, yet 18 is expected.
        assertEquals(10 + 8, Util.getTotalItem(item(Preferences.Calculo.MAIOR, 1)), 0.001);
        // MEDIA divides the summed component totals by the summed component quantities: (8 + 12) /
        // (1 + 3) = 5, so the item costs 15.
        assertEquals(10 + (8 * 1 + 4 * 3) / 4f, Util.getTotalItem(item(Preferences.Calculo.MEDIA, 1)), 0.001);
        // SOMA adds every component's value times its quantity: 8 + 12 = 20, so the item costs 30.
        assertEquals(10 + 8 + 4 * 3, Util.getTotalItem(item(Preferences.Calculo.SOMA, 1)), 0.001);

        DTOMovimentoItem completo = item(Preferences.Calculo.SOMA, 2);
        DTOMovimentoExtra bacon = new DTOMovimentoExtra();
        bacon.valor = 4;
        bacon.quantidade = 2;
        DTOMovimentoObservacao viagem = new DTOMovimentoObservacao();
        viagem.valor = 1.5f;
        completo.extras.add(bacon);
        completo.observacoes.add(viagem);
        // One unit is 10 + 20 from the components + 4 × 2 from the extra + 1.5 from the
        // observation = 39.5. The item's quantity then doubles it to 79.
        assertEquals((10 + 20 + 8 + 1.5f) * 2, Util.getTotalItem(completo), 0.001);

        DTOMovimentoItem simples = item(Preferences.Calculo.MAIOR, 3);
        // Without components, MAIOR adds nothing, so three units cost 10 × 3 = 30.
        simples.componentes.clear();
        DTOMovimento movimento = new DTOMovimento();
        movimento.itens = Arrays.asList(simples, completo);
        // The order total is the sum of the item totals: 30 + 79.
        assertEquals(30 + 79, Util.getTotalMovimento(movimento), 0.001);
        assertEquals("R$ 109,00", Util.currencyFormat(Util.getTotalMovimento(movimento)));
    }

    @Test
    public void cpfPrecisaDeOnzeDigitosNaoRepetidosComVerificadoresCertos() {
        assertTrue(Util.cpfValido("529.982.247-25"));
        assertEquals("52998224725", Util.removerMascaraCPF("529.982.247-25"));
        assertFalse(Util.cpfValido("529.982.247-24"));
        assertFalse(Util.cpfValido("529.982.247-52"));
        // Repeated digits satisfy the check-digit arithmetic, so this case is refused only by the
        // repeated-digit rule.
        assertFalse(Util.cpfValido("111.111.111-11"));
        // Ten digits are refused before any check-digit work.
        assertFalse(Util.cpfValido("5299822472"));
    }

    /** valorUnit 10 with two components (8 × 1 and 4 × 3) of the given tipoCalculo. */
    private static DTOMovimentoItem item(int tipoCalculo, float quantidade) {
        DTOMovimentoItem item = new DTOMovimentoItem();
        item.valorUnit = 10;
        item.quantidade = quantidade;
        // The lists are created here because the price test adds to extras and observacoes
        // directly.
        item.componentes = new ArrayList<>();
        item.extras = new ArrayList<>();
        item.observacoes = new ArrayList<>();
        for (float[] c : new float[][]{{8, 1}, {4, 3}}) {
            DTOMovimentoComponente componente = new DTOMovimentoComponente();
            componente.tipoCalculo = tipoCalculo;
            componente.valor = c[0];
            componente.quantidade = (int) c[1];
            item.componentes.add(componente);
        }
        return item;
    }
}
