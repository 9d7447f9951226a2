// Stand-in for the stepstone Android Material Stepper's StepperLayout (not served by the registry):
// built in code, it shows the current step's fragment through the adapter's FragmentManager, a
// title line, an error line and back / next (complete) buttons.
package com.stepstone.stepper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Lays the stepper out as plain views built in code: a text line with title, subtitle and
 * position, the step's fragment, a red error line and two buttons. The library shows a tab, dot or
 * progress-bar indicator instead.
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public abstract class AbstractOnButtonClickedCallback {
        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    public class OnNextClickedCallback extends AbstractOnButtonClickedCallback {
        public void goToNextStep() {
            if (adapter != null && current + 1 < adapter.getCount()) show(current + 1);
        }
    }

    public class OnCompleteClickedCallback extends AbstractOnButtonClickedCallback {
        public void complete() {
            if (listener != null) listener.onCompleted(nextButton);
        }
    }

    public class OnBackClickedCallback extends AbstractOnButtonClickedCallback {
        public void goToPrevStep() {
            if (current > 0) show(current - 1);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FragmentManager.FragmentLifecycleCallbacks lifecycle = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            if (f == pending) handler.post(() -> selectIfShown(f));
        }
    };
    private TextView titleView, errorView;
    private FrameLayout content;
    private Button backButton, nextButton;
    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener;
    private int current;
    private Fragment shown, pending;

    public StepperLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * attrs only reach LinearLayout. Unlike the library, this stub reads no stepper attributes,
     * such as the indicator type, from XML.
     */
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(context);
        backButton = new Button(context);
        nextButton = new Button(context);
        bar.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        backButton.setOnClickListener(v -> onBackClicked());
        nextButton.setOnClickListener(v -> onNextClicked());
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        if (this.adapter != null) this.adapter.getFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycle);
        this.adapter = adapter;
        adapter.getFragmentManager().registerFragmentLifecycleCallbacks(lifecycle, false);
        show(0);
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    public int getCurrentStepPosition() {
        return current;
    }

    public void setCurrentStepPosition(int position) {
        show(position);
    }

    public void updateErrorState(VerificationError error) {
        errorView.setText(error == null || error.getErrorMessage() == null ? "" : error.getErrorMessage());
        errorView.setVisibility(error == null ? GONE : VISIBLE);
    }

    private void show(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) return;
        int count = adapter.getCount();
        current = position;
        updateErrorState(null);
        StepViewModel vm = adapter.getViewModel(position);
        StringBuilder title = new StringBuilder();
        if (vm.getTitle() != null) title.append(vm.getTitle()).append('\n');
        if (vm.getSubtitle() != null) title.append(vm.getSubtitle()).append('\n');
        titleView.setText(title.append(position + 1).append('/').append(count));
        // Labels fall back to fixed Portuguese text, and the last step always shows "Concluir"
        // whatever its view model says. The library takes its default labels from string
        // resources.
        backButton.setText(vm.getBackButtonLabel() != null ? vm.getBackButtonLabel() : "Voltar");
        nextButton.setText(position == count - 1 ? "Concluir"
                : vm.getEndButtonLabel() != null ? vm.getEndButtonLabel() : "Pr\u00f3ximo");

        Fragment f = (Fragment) adapter.createStep(position);
        shown = f;
        pending = f;
        FragmentManager fm = adapter.getFragmentManager();
        fm.beginTransaction().replace(content.getId(), f).commitAllowingStateLoss();
        boolean executed = false;
        if (ViewCompat.isAttachedToWindow(this)) {
            try {
                fm.executePendingTransactions();
                executed = true;
            } catch (RuntimeException ignored) {
                // not safe now: the transaction runs later and the view callback selects the step
            }
        }
        if (executed && f.getView() != null) selectIfShown(f);
        else handler.post(() -> selectIfShown(f));
    }

    private void selectIfShown(Fragment f) {
        if (f != pending || f.getView() == null) return;
        pending = null;
        if (listener != null) listener.onStepSelected(current);
        ((Step) f).onSelected();
    }

    private void onNextClicked() {
        if (adapter == null || shown == null) return;
        boolean last = current == adapter.getCount() - 1;
        Step step = (Step) shown;
        // A BlockingStep gets its callback here without verifyStep running first, while the
        // library verifies the step before handing over the callback.
        if (step instanceof BlockingStep) {
            if (last) ((BlockingStep) step).onCompleteClicked(new OnCompleteClickedCallback());
            else ((BlockingStep) step).onNextClicked(new OnNextClickedCallback());
            return;
        }
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            if (listener != null) listener.onError(error);
            updateErrorState(error);
        } else if (last) {
            if (listener != null) listener.onCompleted(nextButton);
        } else {
            show(current + 1);
        }
    }

    private void onBackClicked() {
        if (current == 0) {
            if (listener != null) listener.onReturn();
        } else if (shown instanceof BlockingStep) {
            ((BlockingStep) shown).onBackClicked(new OnBackClickedCallback());
        } else {
            show(current - 1);
        }
    }
}
