// Stand-in for the stepstone Android Material Stepper (not served by the registry): supplies the
// step fragments and their view models to a StepperLayout.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter {
    protected final Context context;
    private final FragmentManager fragmentManager;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    public abstract Step createStep(int position);

    public abstract int getCount();

    public StepViewModel getViewModel(int position) {
        return new StepViewModel.Builder(context).create();
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
