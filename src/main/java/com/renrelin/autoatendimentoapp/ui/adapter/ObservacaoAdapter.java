/*
 * Shows the observations available for a set of products as checkable rows with a price, loading
 * them through ObservacaoController once in the constructor. Which rows are checked comes from the
 * MontagemListener's observation list for mIdComplemento at bind time, and taps report additions
 * and removals back to that listener. The listener must be set before the first bind or tap, since
 * neither path checks it for null.
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.controller.ObservacaoController;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.dto.DTOObservacao;
import com.renrelin.autoatendimentoapp.util.Util;
import com.renrelin.autoatendimentoapp.util.listeners.MontagemListener;

import java.util.List;

public class ObservacaoAdapter extends RecyclerView.Adapter<ObservacaoAdapter.ObservacaoHolder> {
    private final Context mContext;
    private final int mIdComplemento;
    private final List<DTOObservacao> mObservacoes;
    private MontagemListener mMontagemListener;

    /**
     * The products come as varargs, so callers may give one id or several; the list loaded here
     * stays fixed for the adapter's life.
     */
    public ObservacaoAdapter(Context context, int idComplemento, int... idProdutos) {
        this.mContext = context;
        this.mIdComplemento = idComplemento;

        mObservacoes = ObservacaoController.get(idProdutos);
    }

    public void setMontagemListener(MontagemListener montagemListener) {
        this.mMontagemListener = montagemListener;
    }

    @NonNull
    @Override
    public ObservacaoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_observacao, parent, false);
        return new ObservacaoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ObservacaoHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mObservacoes.size();
    }

    private DTOObservacao getItem(int position) {
        return mObservacoes.get(position);
    }

    class ObservacaoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CheckedTextView _observacaoCheck;
        private final TextView _valor;
        private DTOObservacao _observacao;

        ObservacaoHolder(View view) {
            super(view);

            _observacaoCheck = view.findViewById(R.id.observacao);
            _valor = view.findViewById(R.id.valor);

            view.setOnClickListener(this);
        }

        void bindData(int index) {
            _observacao = getItem(index);

            _observacaoCheck.setText(_observacao.nome);
            _valor.setText(Util.currencyFormat(_observacao.valor));

            // Unchecks first because the holder may be recycled from a checked row; it is then
            // checked if any selected observation has the same idObservacao.
            _observacaoCheck.setChecked(false);

            for (DTOMovimentoObservacao obs: mMontagemListener.observacoes(mIdComplemento)) {
                if (obs.idObservacao == _observacao.idObservacao) {
                    _observacaoCheck.setChecked(true);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // The current check mark decides the action, so it must match the listener's list;
            // each tap notifies the listener and then flips the mark to the new state.
            if (_observacaoCheck.isChecked()) {
                mMontagemListener.onRemoverObservacao( _observacao);
                _observacaoCheck.setChecked(false);
            } else {
                mMontagemListener.onAdicionarObservacao( _observacao);
                _observacaoCheck.setChecked(true);
            }
        }
    }
}
