/*
 * Builds the steps for assembling an order item: one ComplementoStep per tab that
 * ProdutoController.getAbas returns for the given products, then a trailing ObservacaoStep when
 * one is created. mSteps and mStepNames are filled in lockstep, so a position indexes both, and
 * positions below the tab count also index mAbas. getViewModel turns that data into each step's
 * title, subtitle and navigation button labels.
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.controller.ProdutoController;
import com.renrelin.autoatendimentoapp.data.dto.DTOAba;
import com.renrelin.autoatendimentoapp.ui.step.ComplementoStep;
import com.renrelin.autoatendimentoapp.ui.step.ObservacaoStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

import java.util.ArrayList;
import java.util.List;

public class MontagemAdapter extends AbstractFragmentStepAdapter {

    private final List<Fragment> mSteps;
    private final List<String> mStepNames;
    private final List<DTOAba> mAbas;

    public MontagemAdapter(@NonNull FragmentManager fm, @NonNull Context context, int idComplemento, int[] idsProduto) {
        super(fm, context);

        this.mAbas = ProdutoController.getAbas(idsProduto);

        this.mSteps = new ArrayList<>();
        this.mStepNames = new ArrayList<>();

        // A null tab list leaves the stepper with at most the observation step.
        if (mAbas != null) {
            for (DTOAba aba : mAbas) {
                this.mSteps.add(ComplementoStep.newInstance(aba.idProduto, aba.idComplemento));
                this.mStepNames.add(aba.nomeAba);
            }
        }
        Fragment observacaoFragment = ObservacaoStep.newInstance(idComplemento, idsProduto);
        if (observacaoFragment != null) {
            this.mSteps.add(observacaoFragment);
            this.mStepNames.add(context.getString(R.string.msg_observacoes));
        }
    }

    @Override
    public Step createStep(int position) {
        return (Step) mSteps.get(position);
    }

    @Override
    public int getCount() {
        return mSteps.size();
    }

    private Fragment getStep(int position) {
        return mSteps.get(position);
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(int position) {

        if (this.getCount() > 0) {
            StepViewModel.Builder b = new StepViewModel.Builder(context).setTitle(mStepNames.get(position));

            // Only complement steps read mAbas; the observation step sits after all tabs and has
            // no entry there. A minimum of 0 marks the tab optional, otherwise the range is shown,
            // e.g. minimum 1 and maximum 3 give "(1 - 3)".
            if (getStep(position) instanceof ComplementoStep) {
                if (mAbas.get(position).quantidadeMinima == 0) {
                    b.setSubtitle(R.string.msg_opcional);
                } else {
                    b.setSubtitle("(" + mAbas.get(position).quantidadeMinima + " - " + mAbas.get(position).quantidadeMaxima + ")");
                }
            }

            if (mSteps.get(position) instanceof ObservacaoStep) {
                b.setSubtitle(R.string.msg_opcional);
            }

            // Buttons are labelled with neighbouring step names: with three steps, position 0 gets
            // step 1's name as end label, position 1 gets both, and position 2 gets step 1's name
            // as back label. A single step gets no labels.
            if (this.getCount() == 1) {
                return b.create();
            } else if (position == 0) {
                b.setEndButtonLabel(mStepNames.get(position + 1));
            } else if (position == this.getCount() - 1) {
                b.setBackButtonLabel(mStepNames.get(position - 1));
            } else {
                b.setEndButtonLabel(mStepNames.get(position + 1));
                b.setBackButtonLabel(mStepNames.get(position - 1));
            }

            return b.create();
        } else {
            // With no steps a bare view model is returned, since mStepNames has nothing to index.
            return new StepViewModel.Builder(context).create();
        }
    }
}
