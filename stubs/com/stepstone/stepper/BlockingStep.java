// Stand-in for the stepstone Android Material Stepper (not served by the registry): a step that
// decides itself, through the callbacks, when the stepper moves.
package com.stepstone.stepper;

public interface BlockingStep extends Step {
    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
