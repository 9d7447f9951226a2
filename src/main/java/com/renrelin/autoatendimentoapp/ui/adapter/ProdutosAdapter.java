/*
 * Lists products with name, price and how many of each are already in the order. Products arrive
 * through setProdutos and quantities through swapData, which is the call that triggers a redraw;
 * bindData matches the two by idProduto. Tap and long-press are passed on to optional listeners
 * along with the bound product.
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOProduto;
import com.renrelin.autoatendimentoapp.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ProdutosAdapter extends RecyclerView.Adapter<ProdutosAdapter.ProdutoHolder> {

    private final Context mContext;
    /**
     * Movement items holding per-product quantities; null until swapData is first called.
     */
    private List<DTOMovimentoItem> mItens;
    private OnProdutoClickListener mOnProdutoClickListener;
    private OnProdutoLongClickListener mOnProdutoLongClickListener;
    /**
     * Starts as an empty list so getItemCount returns 0 before any products are set.
     */
    private List<DTOProduto> mProdutos;

    public ProdutosAdapter(Context context) {
        this.mContext = context;
        this.mProdutos = new ArrayList<>();
    }

    public void setOnProdutoClickListener(OnProdutoClickListener onProdutoClickListener) {
        this.mOnProdutoClickListener = onProdutoClickListener;
    }

    public void setOnProdutoLongClickListener(OnProdutoLongClickListener onProdutoLongClickListener) {
        this.mOnProdutoLongClickListener = onProdutoLongClickListener;
    }

    /**
     * Replaces the list without notifying, so rows change only on the next redraw, such as the one
     * swapData triggers.
     */
    public void setProdutos(List<DTOProduto> produtos) {
        this.mProdutos = produtos;
    }

    @NonNull
    @Override
    public ProdutoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_produto, parent, false);
        return new ProdutoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProdutoHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mProdutos.size();
    }

    /**
     * Stores the list the quantities are read from, then redraws. It must run before any bind,
     * because bindData iterates mItens.
     */
    public void swapData(List<DTOMovimentoItem> itemMontados) {
        this.mItens = itemMontados;

        // The redraw is skipped only when setProdutos has stored null.
        if (mProdutos != null) {
            this.notifyDataSetChanged();
        }
    }

    private DTOProduto getProduto(int position) {
        return mProdutos.get(position);
    }

    public interface OnProdutoClickListener {
        void onProdutoClick(DTOProduto produto);
    }

    public interface OnProdutoLongClickListener {
        void onProdutoLongClick(DTOProduto produto);
    }

    class ProdutoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final TextView _nome;
        private final TextView _valor;
        private final TextView _quantidade;
        private final ImageView _icone;
        private DTOProduto _produto;

        ProdutoHolder(View view) {
            super(view);

            _nome = view.findViewById(R.id.nome);
            _valor = view.findViewById(R.id.valor);
            _quantidade = view.findViewById(R.id.quantidade);
            _icone = view.findViewById(R.id.icone);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        void bindData(int index) {
            _produto = getProduto(index);
            _nome.setText(_produto.nome);
            _valor.setText(Util.currencyFormat(_produto.valor));
            // Quantity starts blank and is filled from the movement item with the same idProduto;
            // with no match the row shows no number rather than 0. The icon is always the no-image
            // placeholder.
            _quantidade.setText("");

            _icone.setImageResource(R.drawable.ic_no_image_24dp);

            for (DTOMovimentoItem item : mItens) {
                if (_produto.idProduto == item.idProduto) {
                    String quantidade = item.quantidade + "";
                    _quantidade.setText(quantidade);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // A click with no listener set is ignored.
            if (mOnProdutoClickListener != null) {
                mOnProdutoClickListener.onProdutoClick(_produto);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns true only when a listener handled the press; false leaves the event
            // unconsumed for the view's default handling.
            if (mOnProdutoLongClickListener != null) {
                mOnProdutoLongClickListener.onProdutoLongClick(_produto);
                return true;
            } else {
                return false;
            }
        }
    }
}
