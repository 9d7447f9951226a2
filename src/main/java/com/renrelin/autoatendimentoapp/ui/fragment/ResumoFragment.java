/*
 * Shows the summary of one movement passed in as a JSON string. onCreate parses it into a
 * DTOMovimento. If MovimentoController finds no record for its idVenda, onCreate stamps the
 * opening and delivery times with the current time and inserts the record. onCreateView fills the
 * header (comanda from Preferences, status label and colour, total, CPF), then shows either the
 * item list through ResumoAdapter or an empty-state message. The confirm button forwards to the
 * host's ModeListener unless the status is 1, and pull-to-refresh only stops its spinner.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.controller.MovimentoController;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.ui.adapter.ResumoAdapter;
import com.renrelin.autoatendimentoapp.util.Util;
import com.renrelin.autoatendimentoapp.util.listeners.ModeListener;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumoFragment extends BaseFragment {
    private static final String ARG_JSON = "movimento";
    private static final String TAG = "ResumoFragment";
    private ModeListener modeListener;
    private ResumoAdapter resumoAdapter;
    private DTOMovimento mMovimento;
    private TextView mInfo;
    private TextView mTotal;
    private TextView mStatus;
    private TextView mNome;
    private TextView mQuantidade;
    private TextView message;

    private RecyclerView itemsList;

    private Context context;

    private String movimentoJson;

    public ResumoFragment() {
    }

    public static ResumoFragment newInstance(String json) {
        ResumoFragment fragment = new ResumoFragment();
        Bundle args = new Bundle();

        args.putString(ARG_JSON, json);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored only when the host implements ModeListener, and onConfirmClick
        // relies on modeListener being set.
        if (context instanceof ModeListener) {
            modeListener = (ModeListener) context;
            this.context = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // If the JSON does not parse, the exception is printed and mMovimento and
            // resumoAdapter stay null. onCreateView uses both, so the argument must be valid JSON.
            movimentoJson = getArguments().getString(ARG_JSON);
            try {

                mMovimento = DTOMovimento.newInstance(new JSONObject(movimentoJson));
                // Insertion happens only when no movement exists for idVenda, so reopening the
                // summary keeps the stored dates.
                if(MovimentoController.get(mMovimento.idVenda) == null) {
                    try {
                        if(mMovimento != null) {
                            // Both the opening date and the delivery time get the current moment.
                            mMovimento.dataAbre = new Date();
                            mMovimento.horaEntrega = new Date();
                            MovimentoController.insert(mMovimento);
                        }
                    } catch (Exception e) {
                        // An insert failure is caught, and the summary still shows the parsed
                        // movement.
                        e.getMessage();
                    }
                }
                resumoAdapter = new ResumoAdapter(getActivity());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mainView = super.onCreateView(inflater, container, savedInstanceState);

        mInfo = mainView.findViewById(R.id.infoResumo);
        mStatus = mainView.findViewById(R.id.statusResumo);
        mNome = mainView.findViewById(R.id.nomeResumo);
        mQuantidade = mainView.findViewById(R.id.Quantidade);
        mTotal = mainView.findViewById(R.id.totalResumo);

        message = mainView.findViewById(R.id.messageResumo);



        itemsList = mainView.findViewById(R.id.listResumo);

        itemsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsList.setAdapter(resumoAdapter);

        // Must follow the view lookups and the adapter binding, because setMainInfo writes into
        // those views and swaps the adapter's data.
        setMainInfo(mMovimento);

        mainView.findViewById(R.id.fabConfirm).setOnClickListener(view -> onConfirmClick());

        SwipeRefreshLayout refreshLayout = mainView.findViewById(R.id.swipeRefresh);

        // No data is reloaded; the listener only clears the refresh indicator.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
        });

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean hasOptionMenu() {
        return true;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_resumo;
    }

    private void onConfirmClick() {
        // Status 1 blocks confirmation; any other status calls onConfirmClick with 0.
        if (mMovimento.status != 1) {
            modeListener.onConfirmClick(0);
        }
    }

    private void onCloseClick() {
        if (mMovimento.status != 1) {

        }
    }

    private void setMainInfo(DTOMovimento data) {
        String info;
        String status;
        int statusColor;
        String total;

        // The comanda comes from Preferences, not from the movement.
        String comanda = Preferences.comanda();
        int st = data.status;
        float valor = data.valor;
        List<DTOMovimentoItem> itens = data.itens;
        String cpf = data.cpf;



        // For example, comanda "12" gives "Comanda: 12 - ".
        info = "Comanda: " + comanda + " - ";
        mInfo.setText(info);

        // Status 0 shows green "Consumindo" and 3 shows gray "Aberta"; every other value,
        // including 1 and 2, shows red "Fechada".
        switch (st) {
            case 0:
                status = "Consumindo";
                statusColor = Color.GREEN;
                mStatus.setText(status);
                break;
            case 3:
                status = "Aberta";
                statusColor = Color.GRAY;
                mStatus.setText(status);
                break;
            default:
                status = "Fechada";
                statusColor = Color.RED;
                mStatus.setText(status);
        }
        mStatus.setTextColor(statusColor);

        total = "Total: " + Util.currencyFormat(valor);
        mTotal.setText(total);

        // Reads mMovimento rather than the data parameter; they are the same object when called
        // from onCreateView.
        cpf = "CPF: " + mMovimento.cpf;
        mNome.setText(cpf);

        setItemsList(itens);
    }

    private void setItemsList(List<DTOMovimentoItem> itens) {

        // Uses mMovimento.itens rather than the parameter. With no items the list is hidden and
        // the message shown, and INVISIBLE keeps the space of the hidden view in the layout.
        if(mMovimento.itens.size() > 0){
            message.setVisibility(View.INVISIBLE);
            itemsList.setVisibility(View.VISIBLE);
            resumoAdapter.swapData(mMovimento.itens);
        }else {
            itemsList.setVisibility(View.INVISIBLE);
            message.setVisibility(View.VISIBLE);
        }



    }

}
