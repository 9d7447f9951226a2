/*
 * Dialog that receives a MovimentoItem as a Parcelable argument and inflates the fragment_carrinho
 * layout under the base AppTheme. setInfo finds the layout's text, container and remove-button
 * views but leaves their content as the layout defines it, so the item read in onCreate does not
 * reach the screen.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.model.MovimentoItem;

public class InfoFragment extends DialogFragment {
    private static final String ARG_ITEM = "item";

    private MovimentoItem mItem;
    private View mainView;

    public InfoFragment() {
    }

    /**
     * The item travels inside the argument bundle as a Parcelable, so it is restored along with
     * the fragment.
     */
    public static InfoFragment newInstance(MovimentoItem item) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);

        // With no arguments mItem stays null.
        if (getArguments() != null) {
            mItem = getArguments().getParcelable(ARG_ITEM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_carrinho, container, false);

        // Runs only after mainView is assigned, because setInfo searches inside it.
        setInfo();

        return mainView;
    }

    private void setInfo() {
        TextView itemName = mainView.findViewById(R.id.itemName);
        TextView itemQuantidade = mainView.findViewById(R.id.itemName);
        TextView itemValor = mainView.findViewById(R.id.itemName);
        LinearLayout itemInfo = mainView.findViewById(R.id.produtoInfo);
        LinearLayout itemComplementos = mainView.findViewById(R.id.produtoComplementos);
        LinearLayout itemObservacoes = mainView.findViewById(R.id.produtoObservacoes);
        ImageView removerBtn = mainView.findViewById(R.id.btnRemover);
    }
}
