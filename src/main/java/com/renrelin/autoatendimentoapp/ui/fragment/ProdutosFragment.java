/*
 * Lists the products of the category chosen in the host's ProducaoListener and collects the picks
 * into the host's current movement. A tap or long-press on a product adds it directly, asks for a
 * quantity, or refuses it when its complement id differs from that of the first item already in
 * the list. This keeps the picks made here to one complement id. Each change goes through the
 * host's addProduto, after which the list is refreshed from movimento().itens. The proceed button
 * shows only while that list is non-empty and opens assembly for the first item's complement.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.controller.MovimentoItemController;
import com.renrelin.autoatendimentoapp.data.controller.ProdutoController;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOProduto;
import com.renrelin.autoatendimentoapp.ui.adapter.ProdutosAdapter;
import com.renrelin.autoatendimentoapp.util.listeners.ProducaoListener;

import java.util.ArrayList;
import java.util.List;

public class ProdutosFragment extends BaseFragment {

    private ProducaoListener producaoListener;
    private ProdutosAdapter listAdapter;
    private FloatingActionButton fabProsseguir;

    public ProdutosFragment() {
    }

    /**
     * ARG_TITLE comes from BaseFragment, and the title is pushed to mainListener in onCreate.
     */
    public static ProdutosFragment newInstance(String title) {
        ProdutosFragment fragment = new ProdutosFragment();
        Bundle args = new Bundle();

        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ProducaoListener, since onCreate reads the category through it
        // without a null check.
        if (context instanceof ProducaoListener) {
            producaoListener = (ProducaoListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // mainListener is inherited from BaseFragment and receives the screen title.
            mainListener.title(getArguments().getString(ARG_TITLE));
        }

        listAdapter = new ProdutosAdapter(getActivity());

        // The category and subcategory ids are read once here, so the host must have a category
        // selected before this fragment is created.
        int id = producaoListener.categoria().idCategoria;
        int subId = producaoListener.categoria().idCategoriaFilho;

        listAdapter.setOnProdutoClickListener(this::onProdutoClick);
        listAdapter.setOnProdutoLongClickListener(this::onProdutoLongClick);

        List<DTOProduto> data = ProdutoController.get(id, subId);

        listAdapter.setProdutos(data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);

        fabProsseguir = mainView.findViewById(R.id.fabProsseguir);

        fabProsseguir.setOnClickListener(v -> {
            // The button is visible only while the item list is non-empty, so get(0) has an
            // element. The first item's complement stands for all items, because clicks refuse
            // mismatched complements.
            int idComplemento = producaoListener.movimento().itens.get(0).idComplemento;

            producaoListener.abrirMontagem(idComplemento);
        });

        RecyclerView recyclerView = mainView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);

        // Each view creation starts the movement with a fresh empty item list and drops earlier
        // picks, so the proceed button starts hidden.
        producaoListener.movimento().itens = new ArrayList<>();

        atualizaLista();

        return mainView;
    }

    /**
     * Must run after fabProsseguir is assigned, since showFabProsseguir uses it.
     */
    private void atualizaLista() {
        listAdapter.swapData(producaoListener.movimento().itens);
        showFabProsseguir();
    }

    private void showFabProsseguir() {
        if (producaoListener.movimento().itens.size() > 0) {
            fabProsseguir.show();
        } else {
            fabProsseguir.hide();
        }
    }

    private void onProdutoClick(DTOProduto data) {
        List<DTOMovimentoItem> itens = producaoListener.movimento().itens;

        // Example: if the first item has complement 4, tapping a product with complement 4 asks
        // for a quantity, and one with complement 5 shows the incompatibility dialog. With an
        // empty list, one unit is added and complements are requested.
        if (itens.size() > 0) {
            if (itens.get(0).idComplemento == data.idComplemento) {
                dialogQuantidade(data);
            } else {
                dialogNaoCompativel(data);
            }
        } else {
            addProduto(data, 1, true);
        }
    }

    private void onProdutoLongClick(DTOProduto data) {
        // Unlike a tap, this checks the items stored by MovimentoItemController for the movement's
        // _id rather than the in-memory list, and with no items it asks for a quantity instead of
        // adding one unit.
        List<DTOMovimentoItem> itens = MovimentoItemController.getItens(producaoListener.movimento()._id);

        if (itens.size() > 0) {
            if (itens.get(0).idComplemento == data.idComplemento) {
                dialogQuantidade(data);
            } else {
                dialogNaoCompativel(data);
            }
        } else {
            dialogQuantidade(data);
        }
    }

    private void dialogQuantidade(DTOProduto data) {
        // Input is a signed number of one to three characters, so accepted values range from -99
        // to 999.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.msg_quantidade)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED)
                .inputRange(1, 3)
                .input(0, 0, false, (dialog, input) -> {
                    int quantidade;
                    try {
                        quantidade = Integer.valueOf(input.toString());
                    } catch (NumberFormatException e) {
                        // A sign alone is no number: nothing changes.
                        return;
                    }
                    // Complements are requested only for products whose idComplemento is positive.
                    addProduto(data, quantidade, data.idComplemento > 0);
                })
                .positiveText(R.string.btn_confirmar)
                .neutralText(R.string.btn_remover)
                .onNeutral((dialog, which) -> addProduto(data, 0, false))
                .show();
    }

    private void addProduto(DTOProduto data, int quantidade, boolean showComplementos) {
        // The list and button are refreshed only after the host has applied the change.
        producaoListener.addProduto(data, quantidade, showComplementos);

        atualizaLista();
    }

    private void dialogNaoCompativel(DTOProduto data) {
        // The null is passed for the dialog's third argument.
        mainListener.showInfoDialog(getString(R.string.msg_error_title), getString(R.string.msg_produto_nao_compativel, data.nome), null);
    }

    @Override
    protected boolean hasOptionMenu() {
        return false;
    }

    @Override
    protected int layoutResId() {
        return R.layout.recycler_view;
    }
}
