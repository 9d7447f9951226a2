// Stand-in for the stepstone Android Material Stepper (not served by the registry): a page of a
// StepperLayout (always a support Fragment here).
package com.stepstone.stepper;

public interface Step {
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
