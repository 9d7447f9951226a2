/*
 * Screen that runs an embedded barcode scanner through CaptureManager inside the layout set by
 * BaseActivity. It also offers shortcuts to repeat the last comanda or mesa, replay the
 * instructions, open the partner restaurants list or log out. onCreate reads Preferences to choose
 * which shortcut buttons show and what the prompt says, then creates the capture manager and
 * starts decoding. The lifecycle and state-saving overrides forward each call to that manager. A
 * floating action button toggles a four-item menu, whose open state in isFABOpen is shared by the
 * click handler, the back press and the animation listeners.
 */
package com.renrelin.autoatendimentoapp.ui;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Preferences;

public class CameraActivity extends BaseActivity {

    /**
     * Created in onCreate; onResume, onPause, onDestroy and onSaveInstanceState all dereference
     * it, so it must exist before the first onResume.
     */
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    LinearLayout fabLayout1, fabLayout2, fabLayout3, fabLayout4;
    FloatingActionButton fab, fabRepetirComanda, fabParceiros, fabInstrucoes, fabSair;
    View fabBGLayout;
    boolean isFABOpen = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // BaseActivity's onCreate sets activity_camera as the content view, so the lookups below
        // must come after it.
        super.onCreate(savedInstanceState);

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        TextView lblMsg = findViewById(R.id.message);
        Button btnRepetir = findViewById(R.id.btnRepetir);
        Button btnInstrucoes = findViewById(R.id.btnRepetirInstrucoes);

        // Repeating is offered only when both a stored comanda and a stored ip are non-empty;
        // otherwise the button is hidden.
        if (!Preferences.comanda().equals("") && !Preferences.ip().equals("")) {
            btnRepetir.setOnClickListener(view -> onRepetirClick());
        } else {
            btnRepetir.setVisibility(View.GONE);
        }

        // In comanda mode the prompt says comanda and the instructions button works. In mesa mode
        // that button is hidden, and a stored mesa of 0 also hides the repeat button.
        if (Preferences.isComanda()) {
            btnRepetir.setText(getString(R.string.btn_repetir, getString(R.string.comanda)));
            lblMsg.setText(R.string.comanda);

            btnInstrucoes.setOnClickListener(view -> super.onRepetirInstrucoes());
        } else {
            btnInstrucoes.setVisibility(View.GONE);

            if(Preferences.mesa() == 0) {
                btnRepetir.setVisibility(View.GONE);
            } else {
                btnRepetir.setText(getString(R.string.btn_repetir, getString(R.string.mesa)));
            }
            lblMsg.setText(R.string.mesa);
        }

        // Scan options are read from the launching intent and any saved state before decode starts
        // scanning.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

        fabLayout1 = findViewById(R.id.fabLayout1);
        fabLayout2 = findViewById(R.id.fabLayout2);
        fabLayout3 = findViewById(R.id.fabLayout3);
        fabLayout4 = findViewById(R.id.fabLayout4);
        fab = findViewById(R.id.fab);
        fabRepetirComanda =  findViewById(R.id.fabRepetirComanda);
        fabParceiros =  findViewById(R.id.fabParceiros);
        fabInstrucoes = findViewById(R.id.fabInstrucoes);
        fabSair =  findViewById(R.id.fabSair);

        fabBGLayout = findViewById(R.id.fabBGLayout);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFABOpen) {
                    showFABMenu();
                } else {
                    closeFABMenu();
                }
            }
        });

        // Unlike btnRepetir, this shortcut is wired without checking the stored comanda, ip or
        // mesa.
        fabRepetirComanda.setOnClickListener(view -> onRepetirClick());

        fabParceiros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the restaurant list on top of the scanner without finishing it.
                startActivity(new Intent(CameraActivity.this, RestaurantesActivity.class));
            }
        });

        fabInstrucoes.setOnClickListener(view -> super.onRepetirInstrucoes());

        fabSair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirmation before logging out; only "sim" calls deslogar, and "não" just
                // dismisses.
                new MaterialDialog.Builder(CameraActivity.this)
                        .iconRes(R.drawable.ic_warning_red_24dp)
                        .title(R.string.msg_voltar_titutlo)
                        .content(R.string.msg_voltar_mensagem)
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .positiveText(R.string.btn_sim)
                        .onPositive((dialog, which) -> deslogar())
                        .negativeText(R.string.btn_nao)
                        .onNegative((dialog, which) -> dialog.dismiss())
                        .show();
            }
        });
    }

    /**
     * Sets the repetir flag in Preferences and closes the scanner without scanning anything.
     */
    private void onRepetirClick() {
        Preferences.setRepetir(true);
        finish();
    }

    @Override
    protected int activityTitle() {
        return R.string.title_main_activity;
    }

    @Override
    protected boolean hasHomeButton() {
        return false;
    }

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key event first; only events it does not consume reach the
        // default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // An open menu is closed first; only with the menu closed does back ask for confirmation,
        // and "sim" finishes without clearing the login.
        if(isFABOpen)
            closeFABMenu();
        else
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.ic_warning_red_24dp)
                    .title(R.string.msg_voltar_titutlo)
                    .content(R.string.msg_voltar_mensagem)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .positiveText(R.string.btn_sim)
                    .onPositive((dialog, which) -> fecharActivity())
                    .negativeText(R.string.btn_nao)
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .show();
    }

    void fecharActivity()
    {
        finish();
    }

    /**
     * Unlike fecharActivity, it clears the saved email and password before finishing, so the
     * stored credentials are gone afterwards.
     */
    void deslogar()
    {
        //limpar usuario logado, email e senha
        Preferences.setEmailLogin("");
        Preferences.setSenhaLogin("");

        finish();
    }

    private void showFABMenu(){
        isFABOpen = true;

        // The items are made visible before they slide out, so the movement can be seen; the
        // background layer shows along with them.
        fabLayout1.setVisibility(View.VISIBLE);
        fabLayout2.setVisibility(View.VISIBLE);
        fabLayout3.setVisibility(View.VISIBLE);
        fabLayout4.setVisibility(View.VISIBLE);

        fabBGLayout.setVisibility(View.VISIBLE);

        // rotationBy is relative to the current angle, so when it ends the listener snaps the
        // button to an absolute 180 degrees.
        fab.animate().rotationBy(180).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (fab.getRotation() != 180)
                    fab.setRotation(180);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Each item slides up by its own dimension: fabLayout4 moves least, then fabLayout2, then
        // fabLayout3, and fabLayout1 moves farthest.
        fabLayout1.animate().translationY(-getResources().getDimension(R.dimen.standard_190));
        fabLayout2.animate().translationY(-getResources().getDimension(R.dimen.standard_100));
        fabLayout3.animate().translationY(-getResources().getDimension(R.dimen.standard_145));
        fabLayout4.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
    }

    private void closeFABMenu(){
        isFABOpen = false;

        // Hiding the background first means it does not wait for the slide-back animation.
        fabBGLayout.setVisibility(View.GONE);

        fab.animate().rotationBy(-180);

        fabLayout1.animate().translationY(0);
        fabLayout2.animate().translationY(0);
        fabLayout3.animate().translationY(0);
        // Only fabLayout4 gets the end listener, so hiding all four items waits for its animation
        // to finish.
        fabLayout4.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The menu may have been reopened before this animation ended; checking the flag
                // keeps a reopened menu from being hidden.
                if(!isFABOpen){
                    fabLayout1.setVisibility(View.GONE);
                    fabLayout2.setVisibility(View.GONE);
                    fabLayout3.setVisibility(View.GONE);
                    fabLayout4.setVisibility(View.GONE);
                }
                // Snaps the button to an absolute -180 degrees once the closing animation ends.
                if (fab.getRotation() != -180)
                    fab.setRotation(-180);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
