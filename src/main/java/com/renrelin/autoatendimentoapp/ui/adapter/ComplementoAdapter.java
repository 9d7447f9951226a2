/*
 * Lists the choices of one complement group while an item is being assembled, each with a quantity
 * counter, add/remove buttons and an expandable ingredient checklist. The adapter keeps no order
 * state of its own. MontagemListener supplies the items being built through itens(), applies
 * component and ingredient changes, and returns the resulting component whose quantity the row
 * shows. bindData finds the current quantity by matching idComplemento on the items and
 * idComplementoItem on their components, and shows 0 when nothing matches. The ingredient panel
 * opens only while the shown quantity is not "0".
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.dto.DTOComplementoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.util.Util;
import com.renrelin.autoatendimentoapp.util.listeners.MontagemListener;

import java.util.ArrayList;
import java.util.List;

public class ComplementoAdapter extends RecyclerView.Adapter<ComplementoAdapter.ComplementoItemHolder> {

    private final Context mContext;

    private List<DTOComplementoItem> mComplementos;

    /**
     * Must be set before the list is shown, because bind and click paths call it without a null
     * check.
     */
    private MontagemListener mMontagemListener;

    public ComplementoAdapter(Context context) {
        mContext = context;
        mComplementos = new ArrayList<>();
    }

    public void setMontagemListener(MontagemListener montagemListener) {
        this.mMontagemListener = montagemListener;
    }

    @NonNull
    @Override
    public ComplementoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_complemento, parent, false);
        return new ComplementoItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplementoItemHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mComplementos.size();
    }

    public void swapData(List<DTOComplementoItem> itens) {
        // Keeps the caller's list by reference.
        mComplementos = itens;
        notifyDataSetChanged();
    }

    private DTOComplementoItem getItem(int position) {
        return mComplementos.get(position);
    }

    class ComplementoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final TextView _nome;
        private final TextView _valor;
        private final TextView _quantidade;
        private final ImageView _btnRemover;
        private final ImageView _btnAdicionar;

        private final LinearLayout _ingredientes;

        private DTOComplementoItem _complementoItem;

        /**
         * Whether the ingredient panel is expanded; reset to false on every bind.
         */
        private boolean _ingredientesAberto = false;

        ComplementoItemHolder(View itemView) {
            super(itemView);

            _nome = itemView.findViewById(R.id.nome);
            _valor = itemView.findViewById(R.id.valor);
            _quantidade = itemView.findViewById(R.id.quantidade);
            _btnRemover = itemView.findViewById(R.id.btnRemover);
            _btnAdicionar = itemView.findViewById(R.id.btnAdicionar);
            _ingredientes = itemView.findViewById(R.id.ingredientes);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            final ComplementoItemHolder holder = this;

            // Both buttons read holder._complementoItem at click time and display whatever
            // component the listener returns.
            _btnRemover.setOnClickListener(v -> holder.setQuantidade(mMontagemListener.onRemoverComponente(holder._complementoItem)));
            _btnAdicionar.setOnClickListener(v -> holder.setQuantidade(mMontagemListener.onAdicionarComponente(holder._complementoItem)));
        }

        private void setQuantidade(DTOMovimentoComponente componente) {
            // A null component shows 0 and closes the ingredient panel, leaving no ingredients to
            // edit.
            if (componente != null) {
                _quantidade.setText(String.valueOf(componente.quantidade));
            } else {
                _quantidade.setText("0");
                _ingredientesAberto = false;
                _ingredientes.setVisibility(View.GONE);
            }
        }

        void bindData(int position) {
            _complementoItem = getItem(position);

            _nome.setText(_complementoItem.nome);
            _valor.setText(Util.currencyFormat(_complementoItem.valor));

            // Default shown when no item holds a matching component.
            _quantidade.setText("0");

            List<DTOMovimentoItem> itens = mMontagemListener.itens();

            for (DTOMovimentoItem item : itens) {

                // If several components match, the last one found sets the shown quantity.
                if (item.idComplemento == _complementoItem.idComplemento) {
                    List<DTOMovimentoComponente> componentes = item.componentes;
                    for (DTOMovimentoComponente componente : componentes) {
                        if (componente.idComplementoItem == _complementoItem.idComplementoItem) {
                            _quantidade.setText(String.valueOf(componente.quantidade));
                        }
                    }
                }
            }

            _ingredientesAberto = false;
            _ingredientes.setVisibility(View.GONE);
        }

        @SuppressLint("InflateParams")
        private View getLayoutIngredients() {
            return LayoutInflater.from(mContext).inflate(R.layout.item_ingrediente, null, false);
        }

        @Override
        public void onClick(View view) {
            // The displayed text acts as the quantity state: any value but "0" toggles the panel,
            // while "0" can only close it if it is open.
            if (!_quantidade.getText().toString().equals("0")) {
                if (_ingredientesAberto) {
                    _ingredientes.setVisibility(View.GONE);
                } else {
                    // The checklist is rebuilt on every open so the check marks reflect the latest
                    // comments.
                    setIngredients(_complementoItem.ingredientes);
                    _ingredientes.setVisibility(View.VISIBLE);
                }
                _ingredientesAberto = !_ingredientesAberto;
            } else if (_ingredientesAberto) {
                _ingredientes.setVisibility(View.GONE);
                _ingredientesAberto = !_ingredientesAberto;
            }
        }

        private void setIngredients(String ingredientes) {
            // ingredientes must be non-null; an empty string adds no rows. Splitting "a, b" gives
            // "a" and " b", keeping the space.
            if (!ingredientes.equals("")) {
                String[] ingredientesSplit = ingredientes.split(",");

                _ingredientes.removeAllViews();

                if (_ingredientes.getChildCount() == 0) {
                    for (String ingrediente : ingredientesSplit) {
                        View v = getLayoutIngredients();
                        new IngredientHolder(v).bindData(_complementoItem.idComplemento, _complementoItem.idComplementoItem, ingrediente);
                        _ingredientes.addView(v);
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            mMontagemListener.onComponenteLongClick(_complementoItem);
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }
    }

    /**
     * One ingredient checkbox row. A checked box means the ingredient is kept, and an unchecked
     * box means its name appears in a component's comment.
     */
    class IngredientHolder implements View.OnClickListener {

        private final CheckedTextView _ingrediente;

        private String _nome;

        private int _idComplemento;
        private int _idComplementoItem;

        IngredientHolder(View v) {
            _ingrediente = v.findViewById(R.id.ingredient);
            _ingrediente.setOnClickListener(this);
        }

        void bindData(int idComplemento, int idComplementoItem, String ingrediente) {
            _idComplemento = idComplemento;
            _idComplementoItem = idComplementoItem;
            _nome = ingrediente;
            _ingrediente.setText(_nome);
            // Starts checked, then unchecks if any component with this idComplementoItem, in any
            // item, has a comentario containing the name. This is a substring test, so "Sal" also
            // matches inside "Salsa".
            _ingrediente.setChecked(true);

            List<DTOMovimentoItem> itens = mMontagemListener.itens();

            for (DTOMovimentoItem item : itens) {
                List<DTOMovimentoComponente> componentes = item.componentes;
                for (DTOMovimentoComponente componente : componentes) {
                    if (componente.idComplementoItem == idComplementoItem) {
                        if (componente.comentario.contains(_nome)) {
                            _ingrediente.setChecked(false);
                        }
                    }
                }
            }

            // Names containing "*" are shown but disabled, so they cannot be toggled.
            if (_nome.contains("*")) {
                _ingrediente.setEnabled(false);
            }
        }

        @Override
        public void onClick(View v) {
            // Tapping a checked entry sends onAdicionarIngrediente and unchecks it; tapping an
            // unchecked one sends onRemoverIngrediente and checks it again. The box flips locally
            // without a rebind.
            if (_ingrediente.isChecked()) {
                mMontagemListener.onAdicionarIngrediente(_idComplemento, _idComplementoItem, _nome);
                _ingrediente.setChecked(false);
            } else {
                mMontagemListener.onRemoverIngrediente(_idComplemento, _idComplementoItem, _nome);
                _ingrediente.setChecked(true);
            }
        }
    }
}
