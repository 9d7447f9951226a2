/*
 * Category list screen. It loads the categories returned by CategoriaController.get() into a list
 * and forwards a tapped category to the host's ProducaoListener. It also adds a cart action to the
 * options menu that asks the host to open the cart. Which screen comes next is decided by the
 * host.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.controller.CategoriaController;
import com.renrelin.autoatendimentoapp.data.model.Categoria;
import com.renrelin.autoatendimentoapp.ui.adapter.CategoriasAdapter;
import com.renrelin.autoatendimentoapp.util.listeners.ProducaoListener;

public class CategoriasFragment extends BaseFragment {

    private CategoriasAdapter listAdapter;
    private ProducaoListener producaoListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProducaoListener) {
            this.producaoListener = (ProducaoListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listAdapter = new CategoriasAdapter(getActivity());
        // Taps go through onCategoriaClick, which reads producaoListener at tap time, after
        // onAttach has set it.
        listAdapter.setOnCategoriaClickListener(this::onCategoriaClick);
    }

    private void onCategoriaClick(Categoria categoria) {
        producaoListener.onCategoriaClick(categoria);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);

        // The categories are reloaded every time the view is created, so coming back to this
        // screen shows the current data.
        listAdapter.swapData(CategoriaController.get());
        // This also depends on the host implementing MainListener.
        mainListener.title(getString(R.string.title_categorias));

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_categorias, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the cart action is handled here; any other item falls through to the default
        // handling.
        switch (item.getItemId()) {
            case R.id.action_carrinho:
                producaoListener.abrirCarrinhoMenu();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int layoutResId() {
        return R.layout.recycler_view;
    }

    @Override
    protected boolean hasOptionMenu() {
        // Returning true here makes BaseFragment.onCreate enable the menu, which causes
        // onCreateOptionsMenu above to be called.
        return true;
    }
}
