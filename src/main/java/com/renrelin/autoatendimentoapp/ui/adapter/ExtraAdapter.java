/*
 * Lists the extras of one complement item in a RecyclerView, each row showing name, price, current
 * quantity and add and remove buttons, and expanding on tap to list its ingredients. Quantities
 * are not counted here: bind, add and remove each get the movement list from the MontagemListener,
 * and setQuantidade picks this row's entry from it. The listener must be set through
 * setMontagemListener before the first bind, since bindData calls it without a null check.
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.annotation.SuppressLint;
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
import com.renrelin.autoatendimentoapp.data.dto.DTOExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.util.Util;
import com.renrelin.autoatendimentoapp.util.listeners.MontagemListener;

import java.util.List;

public class ExtraAdapter extends RecyclerView.Adapter<ExtraAdapter.ExtraHolder> {
    private final Context mContext;
    private final int mIdComplementoItem;
    private final int mIdComplemento;
    private final List<DTOExtra> mExtras;
    private MontagemListener mMontagemListener;

    public ExtraAdapter(Context context, int idComplementoItem, int idComplemento, List<DTOExtra> extras) {
        this.mContext = context;
        this.mIdComplemento = idComplemento;
        this.mIdComplementoItem = idComplementoItem;
        this.mExtras = extras;
    }

    public void setMontagemListener(MontagemListener montagemListener) {
        this.mMontagemListener = montagemListener;
    }

    @NonNull
    @Override
    public ExtraHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_complemento, parent, false);
        return new ExtraHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExtraHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mExtras.size();
    }

    private DTOExtra getItem(int position) {
        return mExtras.get(position);
    }

    class ExtraHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView _nome;
        private final TextView _quantidade;
        private final TextView _valor;
        private final ImageView _btnRemover;
        private final ImageView _btnAdicionar;
        private final LinearLayout _ingredientes;
        private DTOExtra _extra;
        private boolean _ingredientesAberto;

        ExtraHolder(View view) {
            super(view);

            _nome = view.findViewById(R.id.nome);
            _quantidade = view.findViewById(R.id.quantidade);
            _valor = view.findViewById(R.id.valor);
            _btnRemover = view.findViewById(R.id.btnRemover);
            _btnAdicionar = view.findViewById(R.id.btnAdicionar);
            _ingredientes = view.findViewById(R.id.ingredientes);

            view.setOnClickListener(this);

            final ExtraHolder holder = this;

            // Each button sends the bound extra to the listener and displays the quantity from the
            // list it returns; _extra is read at click time, so it is whichever extra bindData
            // last set.
            _btnRemover.setOnClickListener(v -> holder.setQuantidade(mMontagemListener.onRemoverExtra(mIdComplemento, mIdComplementoItem, _extra)));
            _btnAdicionar.setOnClickListener(v -> holder.setQuantidade(mMontagemListener.onAdicionarExtra(mIdComplemento, mIdComplementoItem, _extra)));
        }

        /**
         * Shows "0" first so a row with a null or empty list, or no matching entry, never keeps a
         * number from an earlier binding. An entry matches only when both its extra id and its
         * complement item id agree; if several match, the last one wins.
         */
        private void setQuantidade(List<DTOMovimentoExtra> movimentoExtras) {

            _quantidade.setText("0");

            if (movimentoExtras != null && movimentoExtras.size() > 0) {
                for (DTOMovimentoExtra mov : movimentoExtras) {
                    if (mov.idComplementoExtra == _extra.idComplementoExtra && mov.idComplementoItem == mIdComplementoItem) {
                        String quantidade = mov.quantidade + "";
                        _quantidade.setText(quantidade);
                    }
                }
            }
        }

        void bindData(int index) {
            _extra = getItem(index);

            _nome.setText(_extra.nome);
            _valor.setText(Util.currencyFormat(_extra.valor));

            setQuantidade(mMontagemListener.extras(mIdComplemento));

            // Collapses the panel because a recycled holder may still be open from another row.
            _ingredientesAberto = false;
            _ingredientes.setVisibility(View.GONE);
        }

        /**
         * Inflated with no parent, so the row's root layout params from XML are not kept and the
         * container's defaults apply when it is added.
         */
        @SuppressLint("InflateParams")
        private View getLayoutIngredients() {
            return LayoutInflater.from(mContext).inflate(R.layout.item_ingrediente_extra, null, false);
        }

        /**
         * Opening rebuilds the ingredient rows each time from the current extra; closing only
         * hides them.
         */
        @Override
        public void onClick(View view) {
            if (_ingredientesAberto) {
                _ingredientes.setVisibility(View.GONE);
            } else {
                this.setIngredients(_extra.ingredientes);
                _ingredientes.setVisibility(View.VISIBLE);
            }

            _ingredientesAberto = !_ingredientesAberto;
        }

        /**
         * Splits on commas without trimming, so "queijo, bacon" becomes rows "queijo" and "
         * bacon". An empty string skips the rebuild and leaves the container's current children in
         * place.
         */
        private void setIngredients(String ingredientes) {
            if (!ingredientes.equals("")) {
                String[] itens = ingredientes.split(",");
                _ingredientes.removeAllViews();
                if (_ingredientes.getChildCount() == 0) {
                    for (String ingrediente : itens) {
                        View layout = getLayoutIngredients();
                        new IngredientHolder(layout).bindData(ingrediente);
                        _ingredientes.addView(layout);
                    }
                }
            }

        }
    }

    /**
     * Wraps one inflated ingredient row just long enough to set its text; only the view is kept in
     * the container.
     */
    class IngredientHolder {
        private final TextView mmIngredient;

        IngredientHolder(View view) {
            mmIngredient = view.findViewById(R.id.ingredient);
        }

        void bindData(String ingredient) {
            mmIngredient.setText(ingredient);
        }
    }
}
