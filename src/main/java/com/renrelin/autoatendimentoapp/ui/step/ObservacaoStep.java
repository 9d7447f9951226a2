/*
 * Step listing observations for a set of product ids within one complement, with a subtotal view
 * shared through the host's MontagemListener. newInstance builds the step only when
 * ObservacaoController returns at least one observation for those products, and otherwise returns
 * null, so callers must handle a missing step. The ids travel in the arguments bundle and reach
 * the ObservacaoAdapter in onCreate. Complete finishes the stepper and Back returns to the
 * previous step, neither with any check. onSelected hands this step's subtotal TextView to the
 * listener each time the step is shown.
 */
package com.renrelin.autoatendimentoapp.ui.step;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.controller.ObservacaoController;
import com.renrelin.autoatendimentoapp.ui.adapter.ObservacaoAdapter;
import com.renrelin.autoatendimentoapp.ui.fragment.BaseFragment;
import com.renrelin.autoatendimentoapp.util.listeners.MontagemListener;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

public class ObservacaoStep extends BaseFragment implements BlockingStep {

    private static final String ARG_ID_COMPLEMENTO = "id-produto-complemento";
    private static final String ARG_IDS = "ids";

    private int idComplemento;
    private int[] idsProduto;
    private TextView subtotalView;

    private ObservacaoAdapter listAdapter;

    private MontagemListener montagemListener;

    /**
     * Queries the observations up front to decide whether the step exists at all; an empty result
     * yields null instead of a step.
     */
    public static ObservacaoStep newInstance(int idComplemento, int[] idsProduto) {
        if (ObservacaoController.get(idsProduto).size() > 0) {
            final ObservacaoStep step = new ObservacaoStep();
            Bundle args = new Bundle();
            args.putInt(ARG_ID_COMPLEMENTO, idComplemento);
            args.putIntArray(ARG_IDS, idsProduto);
            step.setArguments(args);
            return step;
        }
        return null;
    }

    public ObservacaoStep() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // montagemListener stays null when the host does not implement MontagemListener.
        if (context instanceof MontagemListener) {
            montagemListener = (MontagemListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, idComplemento stays 0 and idsProduto stays null.
        if (getArguments() != null) {
            idComplemento = getArguments().getInt(ARG_ID_COMPLEMENTO);
            idsProduto = getArguments().getIntArray(ARG_IDS);
        }
        //adapter
        listAdapter = new ObservacaoAdapter(getActivity(), idComplemento, idsProduto);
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
    protected boolean hasOptionMenu() {
        return false;
    }

    @Override
    protected int layoutResId() {
        return R.layout.step_list;
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        // Completing is always allowed; no minimum is checked here.
        callback.complete();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    /**
     * Redirects the shared subtotal display to this step's TextView whenever the step becomes
     * visible.
     */
    @Override
    public void onSelected() {
        //update subtotal
        montagemListener.setSubtotalView(subtotalView);
    }

}
