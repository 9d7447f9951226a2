/*
 * Decides at launch whether to show the intro. If Preferences says the first access already
 * happened, it opens MainActivity and closes itself; otherwise it fills a StepperLayout with
 * IntroStepsAdapter and listens to it. Completing the last step clears the first-access flag and
 * opens MainActivity, so the intro shows only until it has been finished once. Going back from the
 * first step just closes this screen.
 */
package com.renrelin.autoatendimentoapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.ui.adapter.IntroStepsAdapter;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

/**
 * Launcher. On first access it walks the intro pages; later starts go straight to MainActivity.
 */
public class IntroActivity extends BaseActivity implements StepperLayout.StepperListener {

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_intro;
    }

    @Override
    protected int activityTitle() {
        return R.string.title_intro;
    }

    @Override
    protected boolean hasHomeButton() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Preferences.getPrimeiroAcesso()) {
            // The return matters: without it the stepper would be set up on an activity that is
            // already finishing.
            abrirMain();
            return;
        }

        StepperLayout stepper = findViewById(R.id.stepperLayout);
        stepper.setAdapter(new IntroStepsAdapter(getSupportFragmentManager(), this));
        stepper.setListener(this);
    }

    private void abrirMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen from the back stack, so Back in MainActivity does not return
        // to the intro.
        finish();
    }

    @Override
    public void onCompleted(View completeButton) {
        // The flag is cleared before leaving, so the next launch goes straight to MainActivity.
        Preferences.setPrimeiroAcesso(false);
        abrirMain();
    }

    @Override
    public void onError(VerificationError verificationError) {

    }

    @Override
    public void onStepSelected(int newStepPosition) {

    }

    @Override
    public void onReturn() {
        finish();
    }
}
