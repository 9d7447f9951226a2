/*
 * Shows the cart lines in a RecyclerView. Each row shows quantity and name, the total from
 * Util.getTotalItem formatted as currency, a nested list of components with their matching extras
 * and comments, and the item's notes joined by commas. swapData replaces the list and triggers a
 * full rebind. ItemHolder.bindData rebuilds the nested views from scratch on every bind because
 * holders are recycled. The delete button passes the holder's currently bound item to the
 * OnItemDeleteListener, if one is set; the adapter itself never removes anything, so the caller
 * must change the list and call swapData.
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.util.Util;

import java.util.List;

public class CarrinhoAdapter extends RecyclerView.Adapter<CarrinhoAdapter.ItemHolder> {

    private final Context mContext;

    /**
     * Holds the list given to swapData by reference. It is null until the first swap, and
     * getItemCount treats that as empty.
     */
    private List<DTOMovimentoItem> mItens;

    /**
     * Optional: while it is null, the delete button does nothing.
     */
    private OnItemDeleteListener mOnItemDeleteListener;

    public CarrinhoAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.mOnItemDeleteListener = onItemDeleteListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_carrinho, parent, false);
        return new ItemHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bindData(position);
    }
    @Override
    public int getItemCount() {
        return (mItens != null) ? mItens.size() : 0;
    }

    public void swapData(List<DTOMovimentoItem> itens) {
        // The check compares by identity, so passing the same list object again skips
        // notifyDataSetChanged. Edits made in place to that list need their own notify call to
        // appear.
        if (mItens == itens) {
            return;
        }

        mItens = itens;
        notifyDataSetChanged();
    }

    private DTOMovimentoItem getItem(int position) {
        return mItens.get(position);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView _nome;
        private final TextView _valor;
        private final ImageView _btnDelete;
        private final TextView _observacao;

        private final LinearLayout _info;
        private final LinearLayout _complementos;
        private final LinearLayout _observacoes;

        private DTOMovimentoItem _item;

        ItemHolder(View itemView) {
            super(itemView);

            _nome = itemView.findViewById(R.id.nome);
            _valor = itemView.findViewById(R.id.valor);
            _btnDelete = itemView.findViewById(R.id.btnApagar);
            _observacao = itemView.findViewById(R.id.observacao);

            _info = itemView.findViewById(R.id.produtoInfo);
            _complementos = itemView.findViewById(R.id.produtoComplementos);
            _observacoes = itemView.findViewById(R.id.produtoObservacoes);

            // The lambda reads holder._item at click time rather than capturing an item. After
            // recycling, it reports whichever item was bound last.
            final ItemHolder holder = this;

            _btnDelete.setOnClickListener(v -> {
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.onItemDelete(holder._item);
                }
            });
        }

        void bindData(int position) {
            _item = getItem(position);

            // For example, quantidade 2 and nome "Suco" gives "2 Suco".
            String nome = _item.quantidade + " " + _item.nome;
            _nome.setText(nome);

            float valor = Util.getTotalItem(_item);
            _valor.setText(Util.currencyFormat(valor));

            // All three sections are made visible first because a recycled holder may still have
            // them hidden from a previous item.
            _info.setVisibility(View.VISIBLE);
            _complementos.setVisibility(View.VISIBLE);
            _observacoes.setVisibility(View.VISIBLE);

            List<DTOMovimentoComponente> componentes = _item.componentes;
            // Clears the component rows left from the previous bind before new ones are inflated.
            _complementos.removeAllViews();

            // componentes, and observacoes below, are used without a null check, so both must be
            // non-null lists; an empty list hides its section.
            if (componentes.size() > 0) {
                for (DTOMovimentoComponente componente : componentes) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_carrinho_componente, null);
                    // The item's full extras list is passed in; ComplementoHolder keeps only the
                    // extras whose idComplementoItem matches this component.
                    new ComplementoHolder(view).bindData(componente, _item.extras);
                    _complementos.addView(view);
                }
            } else {
                _complementos.setVisibility(View.GONE);
            }

            StringBuilder txtObservacao = new StringBuilder();
            List<DTOMovimentoObservacao> observacoes = _item.observacoes;

            if (observacoes.size() > 0) {
                for (int i=0; i<observacoes.size(); i++) {
                    DTOMovimentoObservacao observacao = observacoes.get(i);
                    // Only the last note skips the separator: notes "a", "b" and "c" give "a, b,
                    // c".
                    if (i == (observacoes.size() - 1)) {
                        txtObservacao.append(observacao.nome);
                    } else {
                        txtObservacao.append(observacao.nome).append(", ");
                    }
                }
                _observacao.setText(txtObservacao);
            } else {
                _observacoes.setVisibility(View.GONE);
            }

            // The info block is hidden only when both the components and the notes sections were
            // set to GONE above.
            if (_observacoes.getVisibility() == View.GONE && _complementos.getVisibility() == View.GONE) {
                _info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plain helper, not a ViewHolder, that fills one inflated component row. A new one is created
     * for each component on each bind.
     */
    class ComplementoHolder {

        private final TextView mmNome;
        private final TextView mmExtras;
        private final TextView mmComentario;

        ComplementoHolder(View v) {
            mmNome = v.findViewById(R.id.nome);
            mmExtras = v.findViewById(R.id.extra);
            mmComentario = v.findViewById(R.id.comentario);
        }

        void bindData(DTOMovimentoComponente componente, List<DTOMovimentoExtra> extras) {

            // nome must be non-null; an empty name hides the name line.
            if (componente.nome.length() > 0) {
                String nome = componente.quantidade + " " + componente.nome;
                mmNome.setText(nome);
                mmNome.setVisibility(View.VISIBLE);
            } else {
                mmNome.setVisibility(View.GONE);
            }

            StringBuilder textoExtras = new StringBuilder();

            // For example, two matching extras, 1 "Bacon" and 2 "Queijo", give " +1 Bacon +2
            // Queijo", with the leading space included.
            for (DTOMovimentoExtra extra : extras) {
                if (extra.idComplementoItem == componente.idComplementoItem) {
                    textoExtras.append(" +")
                            .append(extra.quantidade)
                            .append(" ")
                            .append(extra.nome);
                }
            }

            if (textoExtras.length() > 0) {
                mmExtras.setText(textoExtras);
                mmExtras.setVisibility(View.VISIBLE);
            } else {
                mmExtras.setVisibility(View.GONE);
            }

            // comentario must be non-null; an empty comment hides its line.
            if (componente.comentario.length() > 0) {
                mmComentario.setText(componente.comentario);
                mmComentario.setVisibility(View.VISIBLE);
            } else {
                mmComentario.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called with the bound item when that row's delete button is tapped.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(DTOMovimentoItem item);
    }
}
