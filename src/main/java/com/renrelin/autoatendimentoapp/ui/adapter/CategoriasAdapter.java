/*
 * Lists top-level categories, each row holding its subcategories in a nested, collapsible list.
 * swapData splits the incoming list by idCategoriaFilho: entries with 0 become rows, and every
 * other entry goes into a pool. On each bind, getSubcategorias filters that pool by the row's
 * idCategoria. Tapping a row with no subcategories reports it to the OnCategoriaClickListener. A
 * row with subcategories instead expands or collapses, and tapping a nested entry reports that
 * subcategory. Each bind resets the row to collapsed and picks a trailing arrow matching its
 * state.
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.model.Categoria;
import com.renrelin.autoatendimentoapp.util.Util;
import com.renrelin.autoatendimentoapp.util.internet.Connection;

import java.util.ArrayList;
import java.util.List;

public class CategoriasAdapter extends RecyclerView.Adapter<CategoriasAdapter.CategoriaHolder> {

    private final Context mContext;

    private List<Categoria> mCategorias;
    private List<Categoria> mSubcategorias;

    private OnCategoriaClickListener mOnCategoriaClickListener;

    public CategoriasAdapter(Context context) {
        mContext = context;
        // Starts empty so getItemCount works before the first swapData. mSubcategorias stays null
        // until then, but it is only read during a bind, and a bind needs at least one row.
        mCategorias = new ArrayList<>();
    }

    public void setOnCategoriaClickListener(OnCategoriaClickListener onCategoriaClickListener) {
        this.mOnCategoriaClickListener = onCategoriaClickListener;
    }

    @NonNull
    @Override
    public CategoriaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_categoria, parent, false);
        return new CategoriaHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoriaHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mCategorias.size();
    }

    /**
     * Builds new lists on every call, so the caller's list is not kept; itens must be non-null.
     */
    public void swapData(List<Categoria> itens) {
        mCategorias = new ArrayList<>();
        mSubcategorias = new ArrayList<>();

        for (Categoria item : itens) {
            // For example, an entry with idCategoriaFilho 0 becomes a row. An entry with
            // idCategoriaFilho 5 and idCategoria 2 is nested under the row whose idCategoria is 2.
            if (item.idCategoriaFilho == 0) {
                mCategorias.add(item);
            } else {
                mSubcategorias.add(item);
            }
        }

        notifyDataSetChanged();
    }

    private Categoria getCategoria(int position) {
        return mCategorias.get(position);
    }

    /**
     * Scans the whole pool on every bind and returns a fresh list, which may be empty.
     */
    private List<Categoria> getSubcategorias(int idCategoria) {
        List<Categoria> subcategorias = new ArrayList<>();

        for (Categoria subcategoria : mSubcategorias) {
            if (subcategoria.idCategoria == idCategoria) {
                subcategorias.add(subcategoria);
            }
        }

        return subcategorias;
    }

    class CategoriaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView _icone;
        private final TextView _nome;
        private final LinearLayout _subcategoriasView;

        private Categoria _categoria;
        private List<Categoria> _subcategorias;

        private boolean subcategoriasAberto;

        CategoriaHolder(View itemView) {
            super(itemView);

            _icone = itemView.findViewById(R.id.icone);
            _nome = itemView.findViewById(R.id.nome);
            _subcategoriasView = itemView.findViewById(R.id.subcategorias);

            itemView.setOnClickListener(this);
        }

        void bindData(int position) {
            _categoria = getCategoria(position);
            _subcategorias = getSubcategorias(_categoria.idCategoria);

            // Removes the nested rows left from the recycled holder's previous category.
            _subcategoriasView.removeAllViews();

            for (Categoria subcategoria : _subcategorias) {
                View view = getLayoutSubcategory();
                new SubcategoriaHolder(view).bindData(subcategoria);
                _subcategoriasView.addView(view);
            }

            Connection.setIcone(_categoria.icone, _icone);
            _nome.setText(_categoria.nome);

            // Collapses on every bind so a recycled holder does not carry over another category's
            // expanded state.
            subcategoriasAberto = false;
            _subcategoriasView.setVisibility(View.GONE);

            updateEndIcon();
        }

        /**
         * Right arrow when there are no subcategories (a tap opens the category), up when
         * expanded, down when collapsed.
         */
        void updateEndIcon() {
            if (_subcategorias.size() == 0) {
                setEndIcon(R.drawable.ic_arrow_right_black_24dp);
            } else {
                if (subcategoriasAberto) {
                    setEndIcon(R.drawable.ic_arrow_up_black_24dp);
                } else {
                    setEndIcon(R.drawable.ic_arrow_down_black_24dp);
                }
            }
        }

        private void setEndIcon(@DrawableRes int icone) {
            // The relative variant puts the icon at the end side, which is the right in
            // left-to-right layouts.
            _nome.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icone, 0);
        }

        private void showHideSubcategories() {
            // showViewFromTop receives the target state before the flag flips; the arrow is then
            // updated from the flipped flag.
            Util.showViewFromTop(_subcategoriasView, !subcategoriasAberto);
            subcategoriasAberto = !subcategoriasAberto;

            updateEndIcon();
        }

        @SuppressLint("InflateParams")
        private View getLayoutSubcategory() {
            return LayoutInflater.from(mContext).inflate(R.layout.item_subcategoria, null);
        }

        @Override
        public void onClick(View v) {
            if (_subcategorias.size() == 0) {
                // The listener is called without a null check here and in SubcategoriaHolder, so
                // it must be set before any tap.
                mOnCategoriaClickListener.onCategoriaClick(_categoria);
            } else {
                showHideSubcategories();
            }
        }

        /**
         * Nested inside the holder so it can reach the adapter's listener. One is created per
         * subcategory on each bind.
         */
        class SubcategoriaHolder implements View.OnClickListener {

            private final TextView __nome;
            private final ImageView __icone;

            private Categoria __categoria;

            SubcategoriaHolder(View itemView) {
                __nome = itemView.findViewById(R.id.nome);
                __icone = itemView.findViewById(R.id.icone);

                itemView.setOnClickListener(this);
            }

            void bindData(Categoria categoria) {
                __categoria = categoria;
                __nome.setText(__categoria.nome);
                Connection.setIcone(__categoria.icone, __icone);
            }

            @Override
            public void onClick(View v) {
                mOnCategoriaClickListener.onCategoriaClick(__categoria);
            }
        }
    }

    public interface OnCategoriaClickListener {
        void onCategoriaClick(Categoria categoria);
    }
}
