/*
 * Builds a step-by-step assembly screen for one complement. The product ids of the current
 * movement's items, read from the host's ProducaoListener, are handed with the complement id to a
 * MontagemAdapter that feeds a StepperLayout. If the adapter yields no steps, the host is told at
 * once to finish assembly, and completing the last step does the same. Returning moves the stepper
 * back one step, and from the first step hands control back to the host.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.ui.adapter.MontagemAdapter;
import com.renrelin.autoatendimentoapp.util.listeners.ProducaoListener;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.List;

public class MontagemFragment extends BaseFragment implements StepperLayout.StepperListener {
    private static final String ARG_ID_COMPLEMENTO = "id-produto-complemento";

    private ProducaoListener producaoListener;
    private StepperLayout stepper;

    private int idComplemento;

    public MontagemFragment() {
    }

    public static MontagemFragment newInstance(int idComplemento) {
        MontagemFragment fragment = new MontagemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID_COMPLEMENTO, idComplemento);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ProducaoListener, because onCreateView and the stepper callbacks
        // call this field without a null check.
        if (context instanceof ProducaoListener) {
            producaoListener = (ProducaoListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // With no arguments, or no such key, idComplemento stays 0.
            idComplemento = getArguments().getInt(ARG_ID_COMPLEMENTO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        stepper = mainView.findViewById(R.id.montagemStepper);

        List<DTOMovimentoItem> movimentoItens = producaoListener.movimento().itens;
        // The array keeps the movement's item order; for example, items for products 7 and 9 give
        // {7, 9}.
        int []idsProduto = new int[movimentoItens.size()];

        for(int i = 0; i < movimentoItens.size(); i++){
            idsProduto[i] = movimentoItens.get(i).idProduto;
            Log.i("LOG", "MontagemFragment: " +  movimentoItens.get(i).idProduto);
        }
        MontagemAdapter adapter = new MontagemAdapter(getChildFragmentManager(), getActivity(), idComplemento,idsProduto);

        // With zero steps no adapter or listener is set on the stepper, and finalizarMontagem is
        // called while the view is still being created.
        if(adapter.getCount() > 0){
            stepper.setAdapter(adapter);
            stepper.setListener(this);
        }else {
            producaoListener.finalizarMontagem();
        }


        return mainView;
    }

    /**
     * Valid only after onCreateView has assigned stepper.
     */
    private int getCurrentPosition(){
        return stepper.getCurrentStepPosition();
    }

    @Override
    protected boolean hasOptionMenu() {
        return false;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_montagem;
    }

    @Override
    public void onCompleted(View completeButton) {
        producaoListener.finalizarMontagem();
    }

    @Override
    public void onError(VerificationError verificationError) {

    }

    @Override
    public void onStepSelected(int newStepPosition) {

    }

    @Override
    public void onReturn() {

        // For example, from position 2 a return goes to position 1, while at position 0 the host's
        // voltar takes over.
        if(getCurrentPosition() == 0){
            producaoListener.voltar();
        }else {
            stepper.setCurrentStepPosition(getCurrentPosition()-1);
        }


    }
}
