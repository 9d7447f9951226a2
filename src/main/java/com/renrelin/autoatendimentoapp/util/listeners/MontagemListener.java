/*
 * Contract between assembly screens and their host. Component toggles, extras, named ingredients
 * and observations are routed through it, and itens, extras and observacoes read back the current
 * state. Observations are added or removed by DTO alone, with no idComplemento, unlike extras and
 * ingredients. The host also stores a subtotal TextView, so callers can reach that same view later
 * through getSubtotalView.
 */
package com.renrelin.autoatendimentoapp.util.listeners;

import android.widget.TextView;

import com.renrelin.autoatendimentoapp.data.dto.DTOComplementoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.dto.DTOObservacao;

import java.util.List;

/**
 * Assembly callbacks. Component calls return the resulting DTOMovimentoComponente, and extra calls
 * return the updated extras list. idComplemento selects the target item for extras, ingredients
 * and observations.
 */
public interface MontagemListener {
    DTOMovimentoComponente onAdicionarComponente(DTOComplementoItem dto);

    DTOMovimentoComponente onRemoverComponente(DTOComplementoItem dto);

    /**
     * Long-press on a component is a separate callback from add and remove, and it returns
     * nothing.
     */
    void onComponenteLongClick(DTOComplementoItem dto);

    List<DTOMovimentoItem> itens();

    List<DTOMovimentoExtra> onAdicionarExtra(int idComplemento, int idComplementoItem, DTOExtra dto);

    List<DTOMovimentoExtra> onRemoverExtra(int idComplemento, int idComplementoItem, DTOExtra dto);

    /**
     * Ingredients are identified by a name string rather than a DTO, and these calls return
     * nothing, unlike the extra calls.
     */
    void onAdicionarIngrediente(int idComplemento, int idComplementoItem, String nome);

    void onRemoverIngrediente(int idComplemento, int idComplementoItem, String nome);

    List<DTOMovimentoExtra> extras(int idComplemento);

    List<DTOMovimentoObservacao> observacoes(int idComplemento);

    void onAdicionarObservacao(DTOObservacao dto);

    void onRemoverObservacao(DTOObservacao dto);

    void setSubtotalView(TextView subtotalView);

    TextView getSubtotalView();
}
