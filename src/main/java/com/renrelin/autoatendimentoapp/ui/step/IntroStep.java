/*
 * Stepper step that only displays a layout whose resource id is passed to newInstance and kept in
 * the arguments bundle. onCreate reads the id back and layoutResId hands it to BaseFragment. The
 * step has no options menu, and verifyStep returns null, so it never blocks the stepper.
 */
package com.renrelin.autoatendimentoapp.ui.step;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renrelin.autoatendimentoapp.ui.fragment.BaseFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

public class IntroStep extends BaseFragment implements Step {

    private static final String ARG_LAYOUT_ID = "layout-id";

    private int layoutResId;

    public static IntroStep newInstance(@LayoutRes int layoutResId) {
        final IntroStep step = new IntroStep();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, layoutResId);
        step.setArguments(args);
        return step;
    }

    public IntroStep() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, layoutResId keeps its default of 0.
        if (getArguments() != null) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_ID);
        }
    }

    @Override
    protected boolean hasOptionMenu() {
        return false;
    }

    @Override
    protected int layoutResId() {
        return layoutResId;
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        // No error is returned, so moving past this step is always allowed.
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

}
