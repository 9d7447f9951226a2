/*
 * Cart screen for the current sale. It reads the stored sale by the id the host's ProducaoListener
 * supplies, then shows its items and total. The user can delete an item after confirming in a
 * dialog, and each deletion reloads the sale so the list and total match what is stored. The
 * continue and finish buttons, and the empty-cart case, are handed back to the host.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.controller.MovimentoController;
import com.renrelin.autoatendimentoapp.data.controller.MovimentoItemController;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.ui.adapter.CarrinhoAdapter;
import com.renrelin.autoatendimentoapp.util.Util;
import com.renrelin.autoatendimentoapp.util.listeners.ProducaoListener;

public class CarrinhoFragment extends BaseFragment {
    private CarrinhoAdapter listAdapter;
    private ProducaoListener producaoListener;
    private TextView totalView;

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
        // This uses mainListener during onCreate, which runs after onAttach has set it. It relies
        // on the host implementing MainListener.
        mainListener.title(getString(R.string.title_carrinho));
        listAdapter = new CarrinhoAdapter(getActivity());
        // The adapter is built once per fragment instance. onCreateView attaches that same adapter
        // to each newly inflated RecyclerView.
        listAdapter.setOnItemDeleteListener((item) -> onDeletarItem(item));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        totalView = view.findViewById(R.id.total);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);

        FloatingActionButton fabContinuar = view.findViewById(R.id.fabContinuar);
        FloatingActionButton fabFinalizar = view.findViewById(R.id.fabFinalizar);

        fabContinuar.setOnClickListener(v -> producaoListener.adicionarMais());
        fabFinalizar.setOnClickListener(v -> producaoListener.finalizarProducao());

        // This runs after totalView is found, because atualizaTela writes the total into it.
        atualizaTela();

        return view;
    }

    private void atualizaTela() {
        // Fetches the stored sale again by the id of the host's current sale, so items deleted
        // through MovimentoItemController no longer appear.
        DTOMovimento movimento = MovimentoController.get(producaoListener.movimento().idVenda);

        // An empty cart is never displayed. The host is told to cancel production instead, for
        // example right after the last item is deleted.
        if (movimento.itens.size() > 0) {
            totalView.setText(Util.currencyFormat(Util.getTotalMovimento(movimento)));
            listAdapter.swapData(movimento.itens);
        } else {
            producaoListener.cancelarProducao();
        }
    }

    private void onDeletarItem(DTOMovimentoItem item) {
        try {
            String conteudo = getString(R.string.msg_remover_item_msg, item.nome);
            new MaterialDialog.Builder(getActivity())
                    .iconRes(R.drawable.ic_warning_red_24dp)
                    .title(R.string.msg_remover_item)
                    .content(conteudo)
                    .positiveText(R.string.btn_remover)
                    .onPositive((dialog, which) -> {
                        // The item is deleted first and the screen refreshed afterwards. The
                        // refresh may cancel production when this was the last item.
                        MovimentoItemController.delete(item);
                        this.atualizaTela();
                    })
                    .negativeColorRes(R.color.secondaryTextLight)
                    .negativeText(R.string.btn_cancelar)
                    .show();
        } catch (Exception ignored) {

        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_carrinho;
    }

    @Override
    protected boolean hasOptionMenu() {
        return false;
    }
}
