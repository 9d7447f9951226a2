/*
 * Runs the ordering flow for one order (movimento). It loads the order using the sale id and
 * comanda stored in Preferences, swaps the category, product, assembly and cart fragments in a
 * single container, and serves as the listener those fragments call to add products, components,
 * extras, ingredient notes and observations. Each edit changes the in-memory mMovimento and
 * refreshes the subtotal label that a fragment registers. Finishing checks for a stored user, asks
 * for a table (typed or from a QR code), posts the order JSON, sends a summary through Retrofit,
 * and then deletes the local order and closes.
 */
package com.renrelin.autoatendimentoapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.controller.MovimentoController;
import com.renrelin.autoatendimentoapp.data.controller.MovimentoItemController;
import com.renrelin.autoatendimentoapp.data.controller.ProdutoComplementoController;
import com.renrelin.autoatendimentoapp.data.dto.DTOComplementoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.dto.DTOObservacao;
import com.renrelin.autoatendimentoapp.data.dto.DTOProduto;
import com.renrelin.autoatendimentoapp.data.model.Categoria;
import com.renrelin.autoatendimentoapp.data.model.Usuario;
import com.renrelin.autoatendimentoapp.ui.fragment.CarrinhoFragment;
import com.renrelin.autoatendimentoapp.ui.fragment.CategoriasFragment;
import com.renrelin.autoatendimentoapp.ui.fragment.ExtraFragment;
import com.renrelin.autoatendimentoapp.ui.fragment.MontagemFragment;
import com.renrelin.autoatendimentoapp.ui.fragment.ProdutosFragment;
import com.renrelin.autoatendimentoapp.util.TextWatcherConverter;
import com.renrelin.autoatendimentoapp.util.Util;
import com.renrelin.autoatendimentoapp.util.internet.Connection;
import com.renrelin.autoatendimentoapp.util.internet.ServerResult;
import com.renrelin.autoatendimentoapp.util.internet.UsuarioService;
import com.renrelin.autoatendimentoapp.util.listeners.MontagemListener;
import com.renrelin.autoatendimentoapp.util.listeners.ProducaoListener;
import com.renrelin.autoatendimentoapp.util.task.PostTask;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProducaoActivity extends BaseActivity implements ProducaoListener, MontagemListener {

    /**
     * Request code passed when verificarCliente starts IdentificacaoActivity for a result.
     */
    private static final int REQUEST_IDENTIFICACAO = 1230;

    /**
     * The single order object that every listener callback edits in place, so any fragment reading
     * movimento() sees the same instance; finalizarMontagem and enviarMovimento replace its itens
     * list with the one read back from storage.
     */
    private DTOMovimento mMovimento;
    /**
     * Kept so onBackPressed can tell which screen is showing; carrinhoFragment is set to null
     * whenever the cart is left, which sends the next back press into the categories branch.
     */
    private CategoriasFragment categoriasFragment;
    private CarrinhoFragment carrinhoFragment;

    /**
     * Last category clicked, returned to fragments through categoria().
     */
    private Categoria mCategoria;
    /**
     * Label owned by a fragment and handed over through setSubtotalView; it stays null until then,
     * and the catch in atualizaSubtotal absorbs that case.
     */
    private TextView mSubtotal;


    @Override
    protected int activityTitle() {
        return 0;
    }

    @Override
    protected boolean hasHomeButton() {
        return false;
    }

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_producao;
    }

    /**
     * Indeterminate progress dialog built once in onCreate and reused by
     * enviaMovimentoSimplificado; onDestroy reads it, so onCreate must have run.
     */
    private MaterialDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int idVenda = Preferences.idVenda();
        // The log on the next line dereferences mMovimento, so this lookup must return an order
        // for the stored sale id and comanda.
        mMovimento = MovimentoController.get(idVenda, Preferences.comanda());
        Log.i("LOG","idVenda: "+idVenda+" - comanda "+mMovimento._id);
        // Categories act as the root screen: shown without a back stack entry.
        showCategorias();

        dialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .build();
    }

    @Override
    protected void onDestroy() {
        // After an order is sent the activity finishes while the simplified call's dialog still shows.
        if (dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }


    /**
     * Decision tree by visible screen. Cart visible: return to categories. Cart reference set but
     * hidden: confirm exit. No cart and categories visible: check the stored cart. Categories
     * exist but products or assembly are showing: discard the last added item and pop directly. No
     * categories: confirm exit.
     */
    @Override
    public void onBackPressed() {

        Log.i("LOG","onBackPressed 0");

        // Rebuilds the options menu so it matches whichever fragment comes next.
        invalidateOptionsMenu();

        if (carrinhoFragment != null) {
            if (carrinhoFragment.isVisible()) {
                // Clearing the reference first makes the next back press from categories take the
                // categoriasFragment branch instead of the cart branch.
                carrinhoFragment = null;
                showCategorias();
                Log.i("LOG","onBackPressed 0.1");
            } else {
                Log.i("LOG","onBackPressed 1");
                VerificaSair(0);
            }
        } else {
            if (categoriasFragment != null) {
                if (categoriasFragment.isVisible()) {
                    // Type 1 makes VerificaSair do nothing, so pressing back on categories with an
                    // empty cart has no effect; with items present, the user is offered a full
                    // clear.
                    verificaCarrinho(1);
                    Log.i("LOG","onBackPressed 1.1");
                } else {
                    // Deletes mMovimentoItem, the item most recently inserted by addProduto,
                    // before popping with type 2, which skips the confirmation dialog.
                    cancelarItem();
                    Log.i("LOG","onBackPressed 2");
                    VerificaSair(2);
                }
            } else {
                Log.i("LOG","onBackPressed 3");
                VerificaSair(0);
            }
        }
        Log.i("LOG","onBackPressed 4");
    }

    /**
     * Each call builds a fresh categories fragment. popBackStack here and again inside
     * showFragment (addToStack false) each schedule removal of the top back stack entry before the
     * replace, so categories become the base screen without adding an entry.
     */
    private void showCategorias() {
        Log.i("LOG","showCategorias");
        categoriasFragment = new CategoriasFragment();
        getSupportFragmentManager().popBackStack();
        showFragment(categoriasFragment, false);
    }

    private void showProdutos(String categoria) {
        Log.i("LOG","showProdutos");
        // Makes sure the item list exists before ProdutosFragment and addProduto iterate over it.
        if (movimento().itens == null) {
            movimento().itens = new ArrayList<>();
        }
        showFragment(ProdutosFragment.newInstance(categoria), true);
    }

    private void showMontagem(int idComplemento) {
        Log.i("LOG","showMontagem");
        showFragment(MontagemFragment.newInstance(idComplemento), true);
    }

    private void showCarrinho() {
        Log.i("LOG","showCarrinho");
        carrinhoFragment = new CarrinhoFragment();
        showFragment(carrinhoFragment, true);
    }

    /**
     * Replaces the container content, tagged with the fragment's simple class name. Stacked
     * screens push an entry so back returns to the previous screen. Root screens pop the current
     * top entry instead, so the stack does not grow.
     */
    private void showFragment(Fragment fragment, boolean addToStack) {
        String tag = fragment.getClass().getSimpleName();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment, tag);

        if (addToStack) {
            ft.addToBackStack(tag);
        } else {
            fm.popBackStack();
        }

        ft.commit();
    }

    /**
     * Any exception is swallowed, which covers the period before a fragment has registered
     * mSubtotal.
     */
    private void atualizaSubtotal() {
        try {
            float total = Util.getTotalMovimento(movimento());
            mSubtotal.setText(Util.currencyFormat(total));
        } catch (Exception e) {

        }
    }

    /**
     * Counts items in the stored order looked up by idVenda, not in the in-memory list. If there
     * are any, the user may delete the whole order through cancelarProducao, which also finishes
     * the activity. Otherwise control passes to VerificaSair with the given type.
     */
    private void verificaCarrinho(int tipoFragment) {
        if (MovimentoController.get(mMovimento.idVenda).itens.size() > 0) {
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.ic_warning_red_24dp)
                    .title(R.string.msg_itens_carrinho)
                    .content(R.string.msg_limpar_carrinho)
                    .positiveText(R.string.btn_apagar)
                    .onPositive((d, which) -> cancelarProducao())
                    .negativeText(R.string.btn_cancelar)
                    .negativeColorRes(R.color.secondaryTextLight)
                    .show();
        } else {
            Log.i("LOG","verificaCarrinho-onBackPressed 1");
            VerificaSair(tipoFragment);
        }
    }

    // 1: nada a fazer; 2: volta direto; demais: pede confirmação antes de sair
    void VerificaSair(int tipoFragment) {
        Log.i("LOG","VerificaSair>tipoFragment: "+tipoFragment);
        if (tipoFragment != 1) {
            if (tipoFragment == 2) {
                // Calling super skips this class's decision tree and runs the default back
                // handling, which pops the fragment back stack or finishes.
                super.onBackPressed();
            } else {
                // The dialog cannot be cancelled or dismissed by touching outside, so the user
                // must pick Sim (default back handling) or Não.
                new MaterialDialog.Builder(this)
                        .iconRes(R.drawable.ic_warning_red_24dp)
                        .title(R.string.msg_voltar_titutlo)
                        .content(R.string.msg_voltar_producao_mensagem)
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .positiveText(R.string.btn_sim)
                        .onPositive((d, which) -> super.onBackPressed())
                        .negativeText(R.string.btn_nao)
                        .onNegative((d, which) -> d.dismiss())
                        .show();
            }
        }
    }

    void voltaResumo() {
        // Default back handling with none of the checks in onBackPressed.
        super.onBackPressed();
    }

    // Activity interface

    @Override
    public void onCategoriaClick(Categoria categoria) {
        mCategoria = categoria;
        // The category name is what ProdutosFragment.newInstance receives.
        showProdutos(mCategoria.nome);
    }

    @Override
    public Categoria categoria() {
        return mCategoria;
    }

    @Override
    public DTOMovimento movimento() {
        return mMovimento;
    }

    @Override
    public void addProduto(DTOProduto produto, int quantidade, boolean prosseguir) {
        // Looks for an existing item with the same idProduto. A positive quantity overwrites that
        // item's quantity and a quantity of zero or less removes it from the list; in both cases
        // MovimentoItemController.delete then runs with the list and the item. If there is no
        // match and the quantity is positive, a new item is inserted. For example, adding a
        // product already present with quantity 1 using quantidade 3 sets it to 3 and inserts
        // nothing.
        boolean add = true;
        for (DTOMovimentoItem item : movimento().itens) {
            Log.i("LOG","addProduto: "+item.idProduto+" - "+produto.idProduto+" - prosseguir: "+prosseguir);
            if (item.idProduto == produto.idProduto) {
                if (quantidade > 0) {   //replace
                    item.quantidade = quantidade;
                } else {    //remove
                    // The break right after this removal stops the for-each from advancing over
                    // the changed list, which would otherwise throw
                    // ConcurrentModificationException.
                    movimento().itens.remove(item);
                }
                MovimentoItemController.delete(movimento().itens, item);
                add= false;
                break;
            }
        }

        if (add && quantidade > 0) {
            DTOMovimentoItem item = new DTOMovimentoItem();
            item.idMovimento = movimento()._id;
            item.idUsuario = 0;
            item.idProduto = produto.idProduto;
            item.idComplemento = produto.idComplemento;
            item.nome = produto.nome;
            item.valorUnit = produto.valor;
            item.quantidade = quantidade;
            // Sublists start empty so the component, extra and observation callbacks can add to
            // them without null checks.
            item.componentes = new ArrayList<>();
            item.observacoes = new ArrayList<>();
            item.extras = new ArrayList<>();
            // insertListItem returns a list, and the loop leaves mMovimentoItem pointing at its
            // last element; cancelarItem later deletes that element when the user backs out of
            // products or assembly.
            List<DTOMovimentoItem> items = mMovimento.insertListItem(item);
            for(int i=0;i<items.size();i++) {
                Log.i("LOG","addProduto-lista>>>"+ items.get(i)._id+"-"+ items.get(i).idProduto+"-"+ items.get(i).status+"-"+ items.get(i).idMovimento+"-"+ items.get(i).idComplemento+" - mMovimento._id: "+mMovimento._id);
                mMovimentoItem = items.get(i);
            }

        }
        Log.i("LOG","addProduto-prosseguir > "+prosseguir);
        // With prosseguir set, the flow moves straight to assembly for the product's complemento.
        if (prosseguir) {
            abrirMontagem(produto.idComplemento);
        }
    }

    @Override
    public void abrirMontagem(int idComplemento) {
        showMontagem(idComplemento);
    }

    @Override
    public void voltar() {
        Log.i("LOG","voltar");
        onBackPressed();
    }

    @Override
    public void abrirCarrinhoMenu() {
        Log.i("LOG","abrirCarrinhoMenu");
        // Checks the stored order by idVenda, whereas abrirCarrinho checks the in-memory list.
        if (MovimentoController.get(mMovimento.idVenda).itens.size() > 0) {
            showCarrinho();
        } else {
            showToast(getString(R.string.msg_carrinho_sem_item));
        }
    }

    @Override
    public void adicionarMais() {
        // Same reset as going back from the cart, so the back logic treats categories as current.
        carrinhoFragment = null;
        showCategorias();
    }

    @Override
    public void finalizarProducao() {
        Log.i("LOG","vai verificar cliente");
        verificarCliente();
    }

    @Override
    public void finalizarMontagem() {
        Log.i("LOG","finalizarMontagem");
        // Creates the stored order on first use, saves the items, then reloads them by _id so the
        // in-memory list matches storage before the subtotal and cart are refreshed.
        if (MovimentoController.get(this.mMovimento.idVenda) == null) {
            MovimentoController.insert(movimento());
        }
        MovimentoController.atualizarItens(this.mMovimento);
        this.mMovimento.itens = MovimentoItemController.getItens(this.mMovimento._id);
        atualizaSubtotal();
        abrirCarrinho();
    }

    @Override
    public void cancelarProducao() {
        Log.i("LOG","cancelarProducao");
        MovimentoController.delete(mMovimento.idVenda);
        finish();
    }

    /**
     * Most recently inserted item, set by addProduto. It is cleared after deletion so that
     * repeated back presses do not delete it twice.
     */
    DTOMovimentoItem mMovimentoItem;

    public void cancelarItem() {
        Log.i("LOG","cancelarItem");
        if(mMovimentoItem!=null){
            MovimentoItemController.delete(mMovimentoItem);
            mMovimentoItem=null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner integration returns null for request codes it did not issue, so other
        // results skip this block.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) { //Leitura de QR-Code
            // Non-null contents are a scanned code. Null contents (scan cancelled) resend to the
            // last stored table when the repetir preference is on.
            if (result.getContents() != null) {
                validarQRCodeMesa(result.getContents());
            } else if (Preferences.repetir()) {
                enviarMovimento(Preferences.mesa());

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a typed table-number dialog; no scanner is launched from here. autoDismiss(false)
     * keeps the dialog open on invalid input, so every button dismisses it explicitly. Confirmar
     * needs a non-empty value other than 0. Mesa Anterior reuses Preferences.mesa() unless it is
     * 0.
     */
    private void abrirLeitorQRCode() {
        // Pede a mesa onde o pedido será entregue
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mesa, null);
        EditText mesaText = view.findViewById(R.id.setarMesa);
        mesaText.addTextChangedListener(new TextWatcherConverter(mesaText));
        new MaterialDialog.Builder(this)
                .title("Digite a MESA onde o pedido será entregue:")
                .autoDismiss(false)
                .customView(view, true)
                .positiveText("Confirmar")
                .neutralText("Mesa Anterior")
                .negativeText("Voltar")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (!mesaText.getText().toString().equals("")) {
                            if (Integer.valueOf(mesaText.getText().toString()) != 0) {
                                enviarMovimento(Integer.valueOf(mesaText.getText().toString()));
                                dialog.dismiss();
                            } else {
                                showToast(getString(R.string.msg_DigitarMesa_valida));
                            }
                        } else {
                            showToast(getString(R.string.msg_DigitarMesa_valida));

                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // A stored table of 0 counts as no previous table and only shows a toast.
                        if (Preferences.mesa() != 0) {
                            enviarMovimento(Preferences.mesa());
                            dialog.dismiss();
                        } else {
                            showToast(getString(R.string.msg_repetirMesa_invalido));
                        }
                    }
                })
                .show();
    }

    /**
     * Without a stored user, identification starts first. Otherwise the user's cpf is copied into
     * the order before the table is requested.
     */
    private void verificarCliente() {
        //O cliente tem usuário cadastrado?
        Usuario usuario = Preferences.usuario();
        Log.i("LOG","verificarCliente: "+(usuario != null ? usuario.cpf : null));
        if (usuario == null) {
            startActivityForResult(new Intent(this, IdentificacaoActivity.class), REQUEST_IDENTIFICACAO);
        } else {
            mMovimento.cpf = usuario.cpf;
            abrirLeitorQRCode();
        }
    }

    /**
     * Accepts exactly two fields split on a literal pipe (escaped because | means alternation in a
     * regex). The first field must be exactly 14 characters and is not checked further. The second
     * must be at most 4 characters and parse as an int. For example, a 14-character field followed
     * by "|7" sends to table 7. A table part of "12345" is rejected for length, and "ab" throws
     * NumberFormatException, which the catch turns into the same toast.
     */
    private void validarQRCodeMesa(String valor) {
        try {
            String[] conteudo = valor.split("\\|");
            if (conteudo.length == 2) {
                if (conteudo[0].length() == 14) {
                    String mesa = conteudo[1];
                    if (mesa.length() <= 4) {
                        enviarMovimento(Integer.valueOf(mesa));
                    } else {
                        showToast(getString(R.string.msg_qrcode_invalido));
                    }
                } else {
                    showToast(getString(R.string.msg_qrcode_invalido));
                }
            } else {
                showToast(getString(R.string.msg_qrcode_invalido));
            }
        } catch (Exception e) {
            showToast(getString(R.string.msg_qrcode_invalido));
        }
    }

    /**
     * Saves the table in Preferences for Mesa Anterior and the repeat option, puts it on the
     * order, and reloads the items from storage so the posted JSON reflects the stored items.
     * PostTask then posts to the movement URL asynchronously and hands the result to
     * onMovimentoEnviado.
     */
    private void enviarMovimento(int mesa) {

        Log.i("LOG","Connection.getMovimentoURL(): "+Connection.getMovimentoURL());
        Preferences.setMesa(mesa);
        mMovimento.mesa = mesa;
        mMovimento.itens = MovimentoItemController.getItens(mMovimento._id);

        new PostTask.Builder(this)
                .setOnThreadEndListener((task, result) -> {
                    onMovimentoEnviado(result);
                })
                .execute(Connection.getMovimentoURL(), mMovimento.json().toString());
    }

    private void onMovimentoEnviado(ServerResult result) {
        // On an accepted result, the caller gets RESULT_OK. The summary call reads mMovimento
        // before cancelarProducao deletes the stored order and finishes, and that is why the two
        // calls must stay in this order.
        if (resultadoOk(result, null)) {
            setResult(RESULT_OK);
            Log.i("LOG","Enviou producao!");
            enviaMovimentoSimplificado(mMovimento);
            cancelarProducao();
        }
    }

    private void abrirCarrinho() {
        if (movimento().itens.size() > 0) {
            showCarrinho();
        } else {
            showToast(getString(R.string.msg_carrinho_sem_item));
        }
    }

    /**
     * Returns the first item whose idComplemento matches, or null. Callers then fall back to an
     * empty list or skip the change.
     */
    private DTOMovimentoItem getItem(int idComplemento) {
        for (DTOMovimentoItem item : movimento().itens) {
            if (idComplemento == item.idComplemento) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void setSubtotalView(TextView view) {
        // Refreshes right away so the label shows the current total as soon as the fragment
        // attaches it.
        mSubtotal = view;
        atualizaSubtotal();
    }

    @Override
    public TextView getSubtotalView() {
        return mSubtotal;
    }

    @Override
    public DTOMovimentoComponente onAdicionarComponente(DTOComplementoItem item) {
        int quantidadeTotalProduto = ProdutoComplementoController.getQuantidadeMaxima(item.idProdutoComplemento);

        //Verificar existencia do componente
        boolean add = true;
        DTOMovimentoComponente componente = null;
        for (DTOMovimentoItem mitem : movimento().itens) {
            int quantidadeAtual = 0;
            for (DTOMovimentoComponente mcomp : mitem.componentes) {
                if (mcomp.idProdutoComplemento == item.idProdutoComplemento) {
                    quantidadeAtual += mcomp.quantidade;
                }
            }
            for (DTOMovimentoComponente mcomp : mitem.componentes) {
                if (mcomp.idComplementoItem == item.idComplementoItem) {
                    int quantidadeAtualDoComplemento = mcomp.quantidade;
                    if (quantidadeAtualDoComplemento < quantidadeTotalProduto) {
                        if (quantidadeAtual < quantidadeTotalProduto) {
                            quantidadeAtualDoComplemento++;
                            mcomp.quantidade = quantidadeAtualDoComplemento;
                        }
                    }
                    componente = mcomp;
                    add = false;
                    break;
                }
            }
            if (add) {
                if (quantidadeAtual < quantidadeTotalProduto) {
                    // A new component is created only while the group total is below the limit.
                    // The item also takes the complemento id of the tapped entry.
                    componente = new DTOMovimentoComponente(mitem._id,mitem.idProduto, item);
                    mitem.idComplemento = item.idComplemento;
                    mitem.componentes.add(componente);
                }
            }
        }
        atualizaSubtotal();
        return componente;
    }

    @Override
    public DTOMovimentoComponente onRemoverComponente(DTOComplementoItem item) {
        //Verificar existencia do componente
        boolean subtrair = true;
        DTOMovimentoComponente componente = null;
        DTOMovimentoComponente removido = null;
        for (DTOMovimentoItem mitem : movimento().itens) {
            for (DTOMovimentoComponente mcomp : mitem.componentes) {
                if (mcomp.idComplementoItem == item.idComplementoItem) {
                    int quantidadeAtual = mcomp.quantidade;
                    if (quantidadeAtual > 1) {
                        --quantidadeAtual;
                        mcomp.quantidade = quantidadeAtual;
                        componente = mcomp;
                        subtrair = false;
                    } else {
                        removido = mcomp;
                        componente = null;
                    }
                    break;
                }
            }
            if (subtrair && removido != null) {
                mitem.componentes.remove(removido);
                // Extras are collected first and removed afterwards, so the list is not changed
                // while the for-each runs over it.
                List<DTOMovimentoExtra> remover = new ArrayList<>();
                for (DTOMovimentoExtra extra : mitem.extras) {
                    if (removido.idComplementoItem == extra.idComplementoItem) {
                        remover.add(extra);
                    }
                }
                for (DTOMovimentoExtra extra : remover) {
                    mitem.extras.remove(extra);
                }
            }
        }
        atualizaSubtotal();
        return componente;
    }



    @Override
    public void onComponenteLongClick(DTOComplementoItem item) {
        // The extras dialog opens only when at least one order item already has a component;
        // otherwise the user is asked to choose a quantity first.
        boolean add = false;
        for (DTOMovimentoItem mitem : movimento().itens) {
            if (mitem.componentes.size() > 0) {
                add = true;
            }
        }
        if (add) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // ExtraFragment is shown as a dialog under the tag "extras" with the tapped entry's
            // ids.
            ExtraFragment.newInstance(item.idComplemento, item.idComplementoItem)
                    .show(ft, "extras");
        } else {
            showToast(getString(R.string.msg_selecione_quantidade_antes));
        }
    }

    @Override
    public void onAdicionarIngrediente(int idComplemento, int idComplementoItem, String ingrediente) {
        // Only the first item with this idComplemento is edited. The ingredient is appended as "
        // -name" to every matching component's comentario. For example, "" plus Cebola gives "
        // -Cebola".
        DTOMovimentoItem item = getItem(idComplemento);
        if (item != null) {
            for (DTOMovimentoComponente c : item.componentes) {
                if (c.idComplementoItem == idComplementoItem) {
                    c.comentario += " -" + ingrediente;
                }
            }
        }
        atualizaSubtotal();
    }

    @Override
    public void onRemoverIngrediente(int idComplemento, int idComplementoItem, String ingrediente) {
        DTOMovimentoItem item = getItem(idComplemento);
        if (item != null) {
            for (DTOMovimentoComponente c : item.componentes) {
                if (c.idComplementoItem == idComplementoItem) {
                    // String.replace removes every occurrence, so an ingredient added twice is
                    // stripped twice by one removal.
                    c.comentario = c.comentario.replace(" -" + ingrediente, "");
                }
            }
        }
        atualizaSubtotal();
    }

    @Override
    public List<DTOMovimentoItem> itens() {
        return movimento().itens;
    }

    @Override
    public List<DTOMovimentoExtra> onAdicionarExtra(int idComplemento, int idComplementoItem, DTOExtra extra) {
        DTOMovimentoItem item = getItem(idComplemento);
        if (item != null) {
            //Verificar existencia do extra
            boolean add = true;
            for (DTOMovimentoExtra mextra : item.extras) {
                if (mextra.idComplementoExtra == extra.idComplementoExtra && mextra.idComplementoItem == idComplementoItem) {
                    ++mextra.quantidade;
                    add = false;
                }
            }
            if (add) {
                DTOMovimentoExtra movimentoExtra = new DTOMovimentoExtra(item._id,idComplementoItem, item.idProduto, extra);
                item.extras.add(movimentoExtra);
            }
        }
        atualizaSubtotal();
        return (item != null) ? item.extras : new ArrayList<>();
    }

    @Override
    public List<DTOMovimentoExtra> onRemoverExtra(int idComplemento, int idComplementoItem, DTOExtra extra) {
        DTOMovimentoItem item = getItem(idComplemento);
        if (item != null) {
            //Verificar existencia do extra
            boolean add = true;
            DTOMovimentoExtra removido = null;
            for (DTOMovimentoExtra mextra : item.extras) {
                if (mextra.idComplementoExtra == extra.idComplementoExtra && mextra.idComplementoItem == idComplementoItem) {
                    if (mextra.quantidade > 1) {
                        --mextra.quantidade;
                        add = false;
                    } else {
                        removido = mextra;
                    }
                    break;
                }
            }
            if (add && removido != null) {
                item.extras.remove(removido);
            }
        }
        atualizaSubtotal();
        return (item != null) ? item.extras : new ArrayList<>();
    }

    @Override
    public List<DTOMovimentoExtra> extras(int idComplemento) {
        DTOMovimentoItem item = getItem(idComplemento);
        return (item != null) ? item.extras : new ArrayList<>();
    }

    @Override
    public List<DTOMovimentoObservacao> observacoes(int idComplemento) {
        DTOMovimentoItem item = getItem(idComplemento);
        return (item != null) ? item.observacoes : new ArrayList<>();
    }

    @Override
    public void onAdicionarObservacao(DTOObservacao observacao) {
        for (DTOMovimentoItem item : movimento().itens) {
            DTOMovimentoObservacao movimentoObservacao = new DTOMovimentoObservacao(item._id,item.idProduto, observacao);
            item.observacoes.add(movimentoObservacao);
        }
        atualizaSubtotal();
    }

    @Override
    public void onRemoverObservacao(DTOObservacao observacao) {
        for (DTOMovimentoItem item : movimento().itens) {
            //Verificar existencia da observacao
            List<DTOMovimentoObservacao> remover = new ArrayList<>();
            for (DTOMovimentoObservacao mobs : item.observacoes) {
                if (mobs.idObservacao == observacao.idObservacao) {
                    remover.add(mobs);
                }
            }
            for (DTOMovimentoObservacao mobs : remover) {
                item.observacoes.remove(mobs);
            }
        }
        atualizaSubtotal();
    }

    /**
     * Shows the progress dialog and builds a Retrofit client with a Gson converter. It then sends
     * the token, the stored cnpj, the order's cpf, comanda and table, and the total formatted as
     * currency. The total is computed from mMovimento, which is the same object the caller passes
     * in. The response is only logged.
     */
    private void enviaMovimentoSimplificado(DTOMovimento movimento) {
        dialog.setContent("Ajustando movimentação...");
        dialog.show();
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.app.example/apicliente/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            UsuarioService usuarioService = retrofit.create(UsuarioService.class);

            String token = Preferences.token();
            String total = Util.currencyFormat(Util.getTotalMovimento(mMovimento));

            Log.i("LOG","enviarMovimento: "+Preferences.cnpj()+" - "+movimento.cpf+" - "+movimento.comanda+" - "+movimento.mesa+" - "+total);
            Call<ResponseBody> call = usuarioService.Movimentos(
                    token,
                    Preferences.cnpj(),
                    movimento.cpf,
                    movimento.comanda,
                    movimento.mesa,
                    total);

            // Forma Asyncrona - esperar resposta da API
            call.enqueue(new Callback<ResponseBody>() {
                // Retrofit delivers these callbacks on the main thread, so the dialog can be
                // dismissed here directly; the dialog is dismissed on both success and failure.
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A non-2xx status is only logged; the order has already been deleted locally
                    // by then.
                    if (!response.isSuccessful()) {
                        try {
                            Log.i("LOG","Erro ret empresa:" + response.code());

                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            Log.i("LOG","Deu certo empresa:" + response.code()+" - "+new Gson().toJson(response.body().toString())+" - "+response.message());
                            response.code();
                        } catch (Exception ex) {
                            Log.i("LOG","Erro token 0:" + ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.i("LOG","Erro:" + t.getMessage()+" - "+t.getCause());
                }
            });


        } catch (Exception ex) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Log.i("LOG","Erro movimentacao:" + ex);
            Sentry.capture("Erro ao criar movimentacao: "+ex);
        }
    }
}
