// Stand-in for the stepstone Android Material Stepper (not served by the registry): title, subtitle
// and button labels of a step.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

/**
 * Holds only title, subtitle and the two button labels. The library's builder also has settings
 * such as button visibility, which this stub lacks.
 */
public class StepViewModel {
    private final CharSequence title, subtitle, endButtonLabel, backButtonLabel;

    private StepViewModel(Builder b) {
        title = b.title;
        subtitle = b.subtitle;
        endButtonLabel = b.endButtonLabel;
        backButtonLabel = b.backButtonLabel;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public CharSequence getEndButtonLabel() {
        return endButtonLabel;
    }

    public CharSequence getBackButtonLabel() {
        return backButtonLabel;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, subtitle, endButtonLabel, backButtonLabel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setSubtitle(int subtitleId) {
            return setSubtitle(context.getString(subtitleId));
        }

        public Builder setEndButtonLabel(CharSequence label) {
            this.endButtonLabel = label;
            return this;
        }

        public Builder setBackButtonLabel(CharSequence label) {
            this.backButtonLabel = label;
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(this);
        }
    }
}
