/*
 * Shows one product tab's complement items as a searchable list, and blocks the stepper from
 * moving forward until enough of that tab's components are in the current movement. newInstance
 * packs the product and complement ids into the arguments. onCreate resolves them to a DTOAba
 * through ProdutoController and builds the adapter. onResume and every search change reload the
 * list through ComplementoItemController. Next and Complete check the minimum against the movement
 * exposed by the host's ProducaoListener. Both listeners come from the host activity in onAttach,
 * which runs before onCreate, so the adapter receives whatever MontagemListener was captured.
 */
package com.renrelin.autoatendimentoapp.ui.step;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.controller.ComplementoItemController;
import com.renrelin.autoatendimentoapp.data.controller.ProdutoController;
import com.renrelin.autoatendimentoapp.data.dto.DTOAba;
import com.renrelin.autoatendimentoapp.data.dto.DTOComplementoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.ui.adapter.ComplementoAdapter;
import com.renrelin.autoatendimentoapp.ui.fragment.BaseFragment;
import com.renrelin.autoatendimentoapp.util.listeners.MontagemListener;
import com.renrelin.autoatendimentoapp.util.listeners.ProducaoListener;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.List;

public class ComplementoStep extends BaseFragment implements BlockingStep {

    /**
     * Bundle keys under which newInstance stores the ids and onCreate reads them back.
     */
    private static final String ARG_ID_PRODUTO = "id-produto";
    private static final String ARG_ID_COMPLEMENTO = "id-complemento";

    /**
     * Resolved in onCreate and read by the list query, the search hint, the minimum check and the
     * error message.
     */
    private DTOAba aba;
    /**
     * Current search text; it starts empty and is replaced on every query change before the list
     * is reloaded.
     */
    private String inCondition = "";

    private TextView subtotalView;
    private ComplementoAdapter listAdapter;

    private MontagemListener montagemListener;
    private ProducaoListener producaoListener;

    /**
     * The ids travel in the arguments bundle rather than in fields, so they are still there when
     * Android recreates the fragment with its saved arguments.
     */
    public static ComplementoStep newInstance(int idProduto, int idComplemento) {
        final ComplementoStep step = new ComplementoStep();
        Bundle args = new Bundle();
        args.putInt(ARG_ID_PRODUTO, idProduto);
        args.putInt(ARG_ID_COMPLEMENTO, idComplemento);
        step.setArguments(args);
        return step;
    }

    /**
     * Each keystroke stores the text and requeries at once. Submit returns false, so SearchView
     * keeps its default submit handling.
     */
    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            inCondition = newText;
            atualizaTela();
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    public ComplementoStep() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is kept only when the host implements it; otherwise that field stays null.
        if (context instanceof MontagemListener) {
            montagemListener = (MontagemListener) context;
        }
        if (context instanceof ProducaoListener) {
            producaoListener = (ProducaoListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, aba stays null.
        if (getArguments() != null) {
            int idProduto = getArguments().getInt(ARG_ID_PRODUTO);
            int idComplemento = getArguments().getInt(ARG_ID_COMPLEMENTO);
            aba = ProdutoController.getAba(idProduto, idComplemento);
        }
        //adapter
        listAdapter = new ComplementoAdapter(getActivity());
        // montagemListener was set in onAttach, which precedes onCreate, so the adapter gets the
        // same instance this step later uses in onSelected.
        listAdapter.setMontagemListener(montagemListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View v = super.onCreateView(inflater, container, savedInstanceState);

        //view references
        subtotalView = v.findViewById(R.id.subtotal);

        //recycler view
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in step with the current filter and with the
        // data when the step comes back to the foreground.
        atualizaTela();
    }

    @Override
    protected boolean hasOptionMenu() {
        return true;
    }

    @Override
    protected int layoutResId() {
        return R.layout.step_list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_complemento, menu);

        //search
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The tab's name doubles as the search hint.
        searchView.setQueryHint(aba.nomeAba);
        searchView.setOnQueryTextListener(queryTextListener);

        //colors
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.disabledTextDark));

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Fetches the items for this product and complement filtered by the search text, then swaps
     * them into the adapter.
     */
    private void atualizaTela() {
        //get data
        List<DTOComplementoItem> list = ComplementoItemController.get(aba.idProduto, aba.idComplemento, inCondition);
        listAdapter.swapData(list);
    }

    /**
     * Adds up quantidade for every component, across all items of the movement, whose
     * idProdutoComplemento matches this tab. Example: quantidadeMinima 2 and two matching
     * components of quantity 1 each give a total of 2, so the step may continue; with only one, it
     * is blocked.
     */
    private boolean podeContinuar() {
        int total = 0;
        for (DTOMovimentoItem item : producaoListener.movimento().itens) {
            for (DTOMovimentoComponente componente : item.componentes) {
                if (componente.idProdutoComplemento == aba.idProdutoComplemento) total += componente.quantidade;
            }
        }
        return (total >= aba.quantidadeMinima);
    }

    /**
     * Shows the required minimum both as a toast and as the stepper's error state. The caller's
     * callback supplies the StepperLayout to update.
     */
    private void showStepError(StepperLayout.AbstractOnButtonClickedCallback callback) {
        String mensagem = getString(R.string.msg_selecione_pelo_menos, "" + aba.quantidadeMinima);
        mainListener.showToast(mensagem);
        callback.getStepperLayout().updateErrorState(new VerificationError(mensagem));
    }


    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Returns no error because validation happens in onNextClicked and onCompleteClicked,
        // which move on only when podeContinuar passes.
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        if (podeContinuar()) {
            callback.goToNextStep();
        } else {
            this.showStepError(callback);
        }
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        if (podeContinuar()) {
            callback.complete();
        } else {
            this.showStepError(callback);
        }
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back is never checked against the minimum.
        callback.goToPrevStep();
    }

    /**
     * Points the shared subtotal display at this step's own TextView when the step becomes
     * visible.
     */
    @Override
    public void onSelected() {
        //update subtotal
        montagemListener.setSubtotalView(subtotalView);
    }

}
