/*
 * Base for the app's screens. It inflates the layout a subclass names, switches the options menu
 * on or off according to the subclass, and keeps the hosting activity as a MainListener when the
 * activity implements that interface.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrelin.autoatendimentoapp.util.listeners.MainListener;

public abstract class BaseFragment extends Fragment {
    static final String MOVIMENTO = "movimento";
    static final String ARG_TITLE = "title";
    protected MainListener mainListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement MainListener, the field stays null. Subclasses that
        // call mainListener therefore depend on a host that implements it.
        if (context instanceof MainListener)
            this.mainListener = (MainListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is asked during onCreate, before any view exists, so hasOptionMenu must give its
        // answer without touching views.
        setHasOptionsMenu(hasOptionMenu());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutResId(), container, false);
    }

    protected MainListener getMainListener() {
        return mainListener;
    }

    @LayoutRes
    protected abstract int layoutResId();

    protected abstract boolean hasOptionMenu();
}
