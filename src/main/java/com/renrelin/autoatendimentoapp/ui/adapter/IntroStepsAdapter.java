/*
 * Feeds the intro stepper seven fixed pages, each an IntroStep built from its own layout, in the
 * order they are added. The fragments are created once in the constructor, and createStep hands
 * back the same instance for a position instead of building a new one.
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.ui.fragment.BaseFragment;
import com.renrelin.autoatendimentoapp.ui.step.IntroStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntroStepsAdapter extends AbstractFragmentStepAdapter {

    private final List<BaseFragment> steps = new ArrayList<>();

    public IntroStepsAdapter(FragmentManager fm, Context context) {
        super(fm, context);

        steps.add(IntroStep.newInstance(R.layout.step_intro));
        steps.add(IntroStep.newInstance(R.layout.step_1));
        steps.add(IntroStep.newInstance(R.layout.step_2));
        steps.add(IntroStep.newInstance(R.layout.step_3));
        steps.add(IntroStep.newInstance(R.layout.step_4));
        steps.add(IntroStep.newInstance(R.layout.step_5));
        steps.add(IntroStep.newInstance(R.layout.step_6));
    }

    @Override
    public Step createStep(int position) {
        // The cast relies on IntroStep.newInstance returning a fragment that also implements Step.
        return (Step) steps.get(position);
    }

    @Override
    public int getCount() {
        return steps.size();
    }
}
