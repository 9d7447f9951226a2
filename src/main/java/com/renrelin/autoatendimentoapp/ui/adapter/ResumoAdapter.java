/*
 * Shows the line items of a sale in a RecyclerView. Each row gives the formatted quantity with the
 * item name, plus the line total as currency. The host feeds rows through swapData and may
 * register a click listener. Each ViewHolder keeps the item it last bound, so a tap reports that
 * exact item to the listener.
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.util.Util;

import java.text.DecimalFormat;
import java.util.List;

public class ResumoAdapter extends RecyclerView.Adapter<ResumoAdapter.ViewHolder> {
    private final Context mContext;
    private List<DTOMovimentoItem> mData;
    private OnItemClickListener onItemClickListener;

    public ResumoAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ResumoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_resumo, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ResumoAdapter.ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached to a RecyclerView before
        // swapData is first called.
        return mData == null ? 0 : mData.size();
    }

    public void swapData(List<DTOMovimentoItem> data) {
        // This compares object identity only. Passing the same list object again skips the redraw
        // even if its contents changed, while any different list, including null, triggers a full
        // refresh.
        if (mData == data) return;

        this.mData = data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(DTOMovimentoItem dtoMovimentoItem);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView itemName;
        private final TextView itemTotal;
        private final TextView itemQuantidade;
        /**
         * The item most recently bound to this holder. It changes as the holder is recycled, and
         * onClick reports whatever is stored here at tap time.
         */
        private DTOMovimentoItem mmItem;


        ViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);
            itemTotal = view.findViewById(R.id.itemTotal);
            itemQuantidade = view.findViewById(R.id.Quantidade);

            view.setOnClickListener(this);
        }

        void bindData(int position) {
            mmItem = mData.get(position);
            // The line total is unit price times quantity; for example 3.5 times 2.0 gives 7.0.
            float total = mmItem.valorUnit * mmItem.quantidade;
            // Whole quantities print without decimals and fractional ones with three places: 2.0
            // becomes "2" and 1.25 becomes "1.250".
            DecimalFormat decimalFormat = (mmItem.quantidade % 1 == 0) ? new DecimalFormat("#") : new DecimalFormat("#0.000");
            String name = decimalFormat.format(mmItem.quantidade) + " " + mmItem.nome;
            itemName.setText(name);
            itemQuantidade.setText(Float.toString(mmItem.quantidade));
            itemTotal.setText(Util.currencyFormat(total));
        }

        @Override
        public void onClick(View v) {
            // Taps made before any listener is registered do nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(mmItem);
            }
        }
    }
}
