// Stand-in for the stepstone Android Material Stepper (not served by the registry): why a step
// can't be left.
package com.stepstone.stepper;

public class VerificationError {
    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
