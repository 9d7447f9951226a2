/*
 * Shows, as a dialog styled with AppTheme_ExtraFragment, the extras of one complement, loaded in
 * onCreate through ComplementoExtraController and bound to a list by ExtraAdapter. While the
 * dialog is open, the host's subtotal view is swapped for the dialog's own subtotal TextView, so
 * subtotal updates sent through the MontagemListener land in the dialog. onDismiss puts the saved
 * view back. The listener must be attached before onCreate, because the adapter receives it there.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.controller.ComplementoExtraController;
import com.renrelin.autoatendimentoapp.data.dto.DTOExtra;
import com.renrelin.autoatendimentoapp.ui.adapter.ExtraAdapter;
import com.renrelin.autoatendimentoapp.util.listeners.MontagemListener;

import java.util.List;

public class ExtraFragment extends DialogFragment {
    private static final String ARG_ID_COMPLEMENTO = "id-complemento";
    private static final String ARG_ID_COMPLEMENTO_ITEM = "id-complemento-item";

    private MontagemListener montagemListener;
    private ExtraAdapter itemsListAdapter;
    private TextView subtotalBackup;

    public ExtraFragment() {
    }

    /**
     * Both ids go into the argument bundle, so they are still there when the framework recreates
     * the fragment.
     */
    public static ExtraFragment newInstance(int idComplemento, int idComplementoItem) {
        ExtraFragment fragment = new ExtraFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID_COMPLEMENTO, idComplemento);
        args.putInt(ARG_ID_COMPLEMENTO_ITEM, idComplementoItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements MontagemListener is kept. Otherwise the field stays null,
        // yet onCreateView and onDismiss call it, so the host must implement the interface.
        if (context instanceof MontagemListener) {
            montagemListener = (MontagemListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_ExtraFragment);

        // With no arguments the adapter is never built, and the RecyclerView later gets a null
        // adapter.
        if (getArguments() != null) {
            int idComplemento = getArguments().getInt(ARG_ID_COMPLEMENTO);
            int idComplementoItem = getArguments().getInt(ARG_ID_COMPLEMENTO_ITEM);
            List<DTOExtra> data = ComplementoExtraController.get(idComplemento);

            // The adapter takes the item id before the complement id, the reverse of the order in
            // newInstance.
            itemsListAdapter = new ExtraAdapter(getActivity(), idComplementoItem, idComplemento, data);
            itemsListAdapter.setMontagemListener(montagemListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_extras, container, false);
        RecyclerView itemsList = mainView.findViewById(R.id.recyclerView);
        TextView button = mainView.findViewById(R.id.btnConfirm);
        TextView subtotal = mainView.findViewById(R.id.subtotal);

        // The host's current subtotal view is saved before redirection so that onDismiss can
        // restore it.
        subtotalBackup = montagemListener.getSubtotalView();
        montagemListener.setSubtotalView(subtotal);

        // Confirming only closes the dialog, and the original subtotal view comes back in
        // onDismiss.
        button.setOnClickListener(v -> dismiss());

        itemsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsList.setAdapter(itemsListAdapter);

        return mainView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        montagemListener.setSubtotalView(subtotalBackup);
    }
}
