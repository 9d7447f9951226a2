/*
 * Runs a self-service ordering flow that starts with a camera QR scan and ends either by showing
 * an open order summary or by launching the production screen. A scan result is checked in
 * buscarIpApiLocal. The flow then either reuses the stored IP and CNPJ or asks a remote API for
 * the company. Next it fetches preferences, refreshes local data when the server timestamp differs
 * from the stored one, and finally fetches the sale for the stored comanda. Each step is
 * asynchronous and continues in an end callback, with state handed along through Preferences
 * rather than through parameters. Camera permission is checked before every scan, and many error
 * dialogs reuse callback so that dismissing them starts a new read.
 */
package com.renrelin.autoatendimentoapp.ui;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Firebase;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.model.Empresa;
import com.renrelin.autoatendimentoapp.data.model.Usuario;
import com.renrelin.autoatendimentoapp.ui.fragment.ResumoFragment;
import com.renrelin.autoatendimentoapp.util.ExpireReceiver;
import com.renrelin.autoatendimentoapp.util.internet.Connection;
import com.renrelin.autoatendimentoapp.util.internet.ServerResult;
import com.renrelin.autoatendimentoapp.util.internet.UsuarioService;
import com.renrelin.autoatendimentoapp.util.listeners.ModeListener;
import com.renrelin.autoatendimentoapp.util.task.GetTask;
import com.renrelin.autoatendimentoapp.util.task.UpdateTask;

import io.sentry.Sentry;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends BaseActivity implements ModeListener {

    private static final int REQUEST_LEITURA = IntentIntegrator.REQUEST_CODE;
    /**
     * Request codes for the permission prompt and the settings screen; they must stay distinct
     * from the other codes tested in onActivityResult, or results would land in the wrong branch.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 101;
    private static final int REQUEST_CONFIGURACOES = 102;
    private final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    private TextView permissao;
    private TextView permissaoMsg;
    /**
     * Progress dialog built in onCreate and shared by getEmpresa and onCompleteListener, so
     * neither may run before onCreate.
     */
    private MaterialDialog dialog;

    /**
     * Positive-button handler passed to the info and error dialogs; pressing it restarts scanning,
     * so most failure paths loop back to a fresh read.
     */
    private final MaterialDialog.SingleButtonCallback callback =
            (dialog, which) -> abrirLeitorQRCode();
    /**
     * On success it dismisses the progress dialog, marks the activity result OK and resumes the
     * flow at buscarPreferencias; on error it only dismisses the dialog and shows the message.
     */
    private final Firebase.OnCompleteListener onCompleteListener = new Firebase.OnCompleteListener() {
        @Override
        public void onSuccess(String msg) {
            showToast(msg);
            if (dialog.isShowing())
                dialog.dismiss();
            setResult(RESULT_OK);
            Log.i("LOG", "Deu certo");
            buscarPreferencias();
        }

        @Override
        public void onError(String msg) {
            if (dialog.isShowing())
                dialog.dismiss();
            showToast(msg);
        }
    };


    @Override
    protected boolean hasHomeButton() {
        return false;
    }

    @Override
    protected int activityTitle() {
        return R.string.title_main_activity;
    }

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views and the dialog are assigned before abrirLeitorQRCode, because the permission
        // callbacks that follow may call showPermissionInfo.
        permissaoMsg = findViewById(R.id.ativarPermissaoMsg);
        permissao = findViewById(R.id.ativarPermissao);
        dialog = new MaterialDialog.Builder(MainActivity.this).progress(true, 0).build();
        permissao.setOnClickListener(view -> abrirConfiguracao());

        // Scanning starts at once; without permission this call only requests it, and
        // onRequestPermissionsResult resumes the flow.
        abrirLeitorQRCode();
        // Any exception while reading the stored user, including reading fields of a null user, is
        // sent to Sentry instead of aborting startup; the user is only logged here.
        try {
            Usuario usuario = Preferences.usuario();
            Log.i("LOG", "MainActivity: " + usuario.nome + " - " + usuario.cpf);
        } catch (Exception e) {
            Sentry.capture("MainActivity > erro ao buscar usuario: " + e);
        }

    }

    /**
     * Opens the system details page for this app so the user can grant the camera permission by
     * hand; whatever they do there, the return arrives as REQUEST_CONFIGURACOES and scanning is
     * retried.
     */
    private void abrirConfiguracao() {
        Log.i("LOG", "getPackageName(): " + getPackageName());
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        settingsIntent.setData(uri);
        startActivityForResult(settingsIntent, REQUEST_CONFIGURACOES);
    }

    /**
     * Scans only when permission is already granted; otherwise a request is now pending and the
     * flow continues from onRequestPermissionsResult. The scanner accepts only QR codes, uses
     * CameraActivity as its capture screen and has the beep turned off, and its result comes back
     * through onActivityResult.
     */
    private void abrirLeitorQRCode() {
        if (requestCameraPermission()) {
            Preferences.setIsComanda(true);
            IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setCaptureActivity(CameraActivity.class);
            integrator.setBeepEnabled(false);
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
        }
    }

    /**
     * Returns true only when the permission is already granted. False means a request was started,
     * either directly or from the rationale dialog's OK button.
     */
    private boolean requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, CAMERA_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA_PERMISSION)) {
                new MaterialDialog.Builder(MainActivity.this)
                        .content(R.string.msg_permissao_camera)
                        .positiveText(R.string.btn_ok)
                        .onPositive((dialog, which) -> ActivityCompat.requestPermissions(MainActivity.this, new String[]{CAMERA_PERMISSION}, REQUEST_PERMISSION_CAMERA))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{CAMERA_PERMISSION}, REQUEST_PERMISSION_CAMERA);
            }
            return false;
        }
        return true;
    }

    private void showPermissionInfo() {
        permissaoMsg.setVisibility(View.VISIBLE);
        permissao.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA_PERMISSION)) {
                    abrirLeitorQRCode();
                } else {
                    showPermissionInfo();
                }
            } else {
                abrirLeitorQRCode();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returning from settings always retries; abrirLeitorQRCode re-checks the permission, so a
        // user who did not grant it is asked again.
        if (requestCode == REQUEST_CONFIGURACOES) {
            abrirLeitorQRCode();
        } else if (requestCode == REQUEST_PRODUCAO) {
            // RESULT_OK shows the order-sent dialog, whose button restarts scanning.
            // RESULT_CANCELED does nothing and keeps the current screen. Any other code reopens
            // the scanner directly.
            if (resultCode == RESULT_OK) {
                showInfoDialog(getString(R.string.msg_pedido_enviado), getString(R.string.msg_pedido_em_producao), callback);
            } else if (resultCode != RESULT_CANCELED) {
                abrirLeitorQRCode();
            }
        } else {
            // Every other request code goes to the scanner parser, which returns null for codes it
            // does not own; a null result starts a new scan.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // Null contents means the scan was cancelled. If the repetir flag is set, the flow
                // reloads once from stored preferences and clears the flag, so the next cancel
                // closes the activity.
                if (result.getContents() != null) {
                    Log.i("LOG", "buscarIpApiLocal_1");
                    buscarIpApiLocal(result.getContents());
                } else {
                    Log.i("LOG", "Preferences_1");

                    if (Preferences.repetir()) {
                        Log.i("LOG", "buscarPreferencias_1");
                        buscarPreferencias();
                        Preferences.setRepetir(false);
                    } else {
                        finish();
                    }
                }
            } else {
                abrirLeitorQRCode();
            }
        }

        // super runs last, after this activity's own handling, so the base class and any fragments
        // still receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // QR code format: "<14-digit CNPJ>|<comanda with 6 or 10 chars>"
    private void buscarIpApiLocal(String qrcode) {
        // Example: "11111111111111|AAAA123456" splits into a 14-character CNPJ and a 10-character
        // comanda, and "123456" is stored. "11111111111111|" splits into one part, because split
        // drops trailing empty strings, and gives the invalid-code dialog.
        Log.i("LOG", "buscarIpApiLocal > " + qrcode);

        // The pipe is escaped because split takes a regex, in which a bare "|" matches the empty
        // string and would split between every character.
        String[] parts = qrcode.split("\\|");
        if (parts.length == 2) {
            String cnpj = parts[0];
            if (cnpj.length() == 14) {
                String comanda = parts[1];
                if (comanda.length() == 10 || comanda.length() == 6) {
                    // Only the last six characters are kept, so 6- and 10-character comandas end
                    // up in the same form. The comanda is stored before the CNPJ branch because
                    // both paths later fetch the sale for it.
                    Preferences.setComanda(parts[1].substring(parts[1].length() - 6));
                    String cnpjSalvo = Preferences.cnpj();

                    String comandaSuffix = parts[1].substring(parts[1].length() - 6);
                    int comandaPrefixLength = parts[1].length() - 6;
                    Log.i("LOG", "buscarIpApiLocal > cnpj: " + cnpj + " - " + cnpjSalvo + " - " + parts[1] + " - " + comandaPrefixLength + " - " + comandaSuffix);

                    // A CNPJ matching the stored one skips the company lookup and reuses the saved
                    // IP; any other CNPJ goes through getEmpresa, which stores the IP and CNPJ it
                    // receives.
                    if (cnpj.equals(cnpjSalvo)) {
                        Log.i("LOG", "buscarPreferencias");
                        buscarPreferencias();
                    } else {
                        getEmpresa(cnpj);
                    }
                } else {
                    erroLerQRCode();
                }
            } else {
                erroLerQRCode();
            }
        } else {
            erroLerQRCode();
        }
    }

    private void onBuscarIpApiLocalEnd(ServerResult result) {
        // Continues only when resultadoOk accepts the result. A missing "Ip" or "Cnpj" key throws
        // JSONException and is treated as an invalid QR code.
        if (resultadoOk(result, callback)) {
            try {
                JSONObject jsonObject = new JSONObject(result.getContent().toString());
                Preferences.setIP(jsonObject.getString("Ip"));
                Preferences.setCnpj(jsonObject.getString("Cnpj"));
                Log.i("LOG", "onBuscarIpApiLocalEnd: " + jsonObject.getString("Ip")+" - "+jsonObject.getString("Cnpj"));
                buscarPreferencias();
            } catch (JSONException e) {
                e.printStackTrace();
                erroLerQRCode();
            }
        }
    }

    private void buscarPreferencias() {
        Log.i("LOG", "buscarPreferencias: " + Connection.getPreferenciasURL() + " - " + Preferences.ip());
        // A blank or whitespace-only IP means no server is known. The activity shows a toast,
        // starts a fresh MainActivity and finishes itself, which restarts the whole flow.
        if (Preferences.ip().trim().length() == 0) {
            Toast.makeText(this, "Ops, não encontramos nenhuma comanda. Experimente criar um novo pedido.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // The preferences GET runs asynchronously and continues in onBuscarPreferenciasEnd.
            new GetTask.Builder(this).setOnThreadEndListener((task, result) -> onBuscarPreferenciasEnd(result)).execute(Connection.getPreferenciasURL());
        }
    }

    private void onBuscarPreferenciasEnd(ServerResult result) {
        Log.i("LOG", "onBuscarPreferenciasEnd > buscarPreferencias: ");
        if (resultadoOk(result, callback)) {
            try {
                JSONObject jsonObject = new JSONObject(result.getContent().toString());
                String timeStamp = jsonObject.getString("Timestamp");
                Log.i("LOG", "onBuscarPreferenciasEnd > ultimaAtualizacao: " + timeStamp + "-" + Preferences.ultimaAtualizacao());
                // A matching server Timestamp means local data is current, so the flow goes
                // straight to the sale. Any difference triggers atualizarDadosLocais first.
                if (timeStamp.equals(Preferences.ultimaAtualizacao())) {
                    Log.i("LOG", "onBuscarPreferenciasEnd 0");
                    buscarVenda();
                } else {
                    Log.i("LOG", "onBuscarPreferenciasEnd 0.1");
                    atualizarDadosLocais(timeStamp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorDialog(e.getMessage(), callback);
            }
        }
    }

    private void atualizarDadosLocais(String timeStamp) {
        Log.i("LOG", "onBuscarPreferenciasEnd 1>>>" + timeStamp);

        // The new timestamp is captured by the lambda and saved only after the update succeeds, so
        // after a failed update the old value stays and the next pass tries again.
        new UpdateTask.Builder(this).setOnThreadEndListener((task, result) -> onAtualizarDadosEnd(result, timeStamp)).execute();
    }

    private void onAtualizarDadosEnd(ServerResult result, String timeStamp) {
        Log.i("LOG", "onBuscarPreferenciasEnd 2>>>" + result.getStatus() + " --- " + timeStamp + " --- " + result.getContent() + " --- " + result.getUrl() + " --- " + getPackageName());
        // On failure nothing is stored and the flow stops here; the timestamp and expiry stay
        // unchanged.
        if (resultadoOk(result, callback)) {
            Log.i("LOG", "onBuscarPreferenciasEnd 2.1");
            Preferences.setUltimaAtualizacao(timeStamp);
            setExpiracaoInformacoes();
            buscarVenda();
        }
        Log.i("LOG", "onBuscarPreferenciasEnd 2.2");
    }

    /**
     * Arms an ExpireReceiver broadcast four hours from now: 1000*60*60*4 = 14,400,000 ms, which
     * fits in an int. The same intent and request code 0 yield the same PendingIntent, so cancel
     * removes the earlier alarm and each call moves the expiry forward. RTC does not wake a
     * sleeping device.
     */
    private void setExpiracaoInformacoes() {
        Intent intent = new Intent(this, ExpireReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + (1000 * 60 * 60 * 4), pendingIntent);
    }

    private void buscarVenda() {
        Log.i("LOG", "buscarVenda: " + Connection.getMovimentoURL(Preferences.comanda()) + " - " + Preferences.comanda());
        // The expiry is re-armed on every sale lookup, so reaching this point through either
        // branch keeps the data fresh for another four hours.
        setExpiracaoInformacoes();
        new GetTask.Builder(this).setOnThreadEndListener((task, result) -> onBuscarVendaEnd(result)).execute(Connection.getMovimentoURL(Preferences.comanda()));
    }

    private void onBuscarVendaEnd(ServerResult result) {
        if (resultadoOk(result, callback)) {
            try {
                String json = result.getContent().toString();
                JSONObject jsonObject = new JSONObject(json);
                // An empty object means no sale exists yet: the sale id is reset to 0 and
                // production opens. Status 1 means a closed comanda, and the dialog's button
                // rescans. Otherwise IDVenda is saved and the raw JSON is handed to
                // ResumoFragment, which replaces any fragment already in the Resumo container.
                if (jsonObject.length() > 0) {
                    if (jsonObject.getInt("Status") == 1) {
                        showInfoDialog(null, getString(R.string.msg_comanda_fecahda), callback);
                    } else {
                        Preferences.setIdVenda(jsonObject.getInt("IDVenda"));
                        ResumoFragment fragment = ResumoFragment.newInstance(json);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.Resumo, fragment, "");
                        transaction.commit();
                    }
                } else {
                    Preferences.setIdVenda(0);
                    abrirProducao();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorDialog(e.getMessage(), callback);
            }
        }
    }

    private void abrirProducao() {
        // The outcome comes back as REQUEST_PRODUCAO in onActivityResult.
        startActivityForResult(new Intent(this, ProducaoActivity.class), REQUEST_PRODUCAO);
    }

    private void erroLerQRCode() {
        // The dialog cannot be cancelled, so the only way out is its button, which reopens the
        // scanner.
        new MaterialDialog.Builder(MainActivity.this)
                .iconRes(R.drawable.ic_info_blue_24dp)
                .title(R.string.msg_error_title)
                .content(R.string.msg_qrcode_invalido)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .positiveText(R.string.btn_ler_novamente)
                .onPositive((dialog, which) -> abrirLeitorQRCode())
                .show();
    }

    @Override
    public void onConfirmClick(int tipoComanda) {
        // tipoComanda is ignored; every confirmation opens production the same way.
        abrirProducao();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the progress dialog, builds a Retrofit client on each call and queries the company
     * with the stored token. enqueue runs the request off the main thread, and on Android Retrofit
     * delivers the callbacks on the main thread, so toasts and startActivity are allowed inside
     * them.
     */
    public void getEmpresa(String cnpj) {
        Log.i("LOG", "getEmpresa: " + cnpj);
        dialog.setContent("Configurando...");
        dialog.show();
        try {
            String baseUrl = "https://api.example/apicliente/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            UsuarioService service = retrofit.create(UsuarioService.class);
            String token = Preferences.token();
            Log.i("LOG", "cnpj: " + cnpj);

            Call<ResponseBody> call = service.Empresa(token, cnpj);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (MainActivity.this.dialog.isShowing())
                        MainActivity.this.dialog.dismiss();

                    // A non-2xx response sends the user to IdentificacaoActivity with a toast, but
                    // this activity is not finished.
                    if (!response.isSuccessful()) {
                        try {
                            Log.i("LOG", "Erro ret empresa:" + response.code() + " - " + response.message());
                            Toast.makeText(MainActivity.this, "Empresa não encontrada!", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(MainActivity.this, IdentificacaoActivity.class));
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            Log.i("LOG", "Deu certo empresa:" + response.code());
                            String result;
                            if (response.code() == 404) {
                                result = response.body().string();
                                Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
                            } else if (response.code() == 200) {
                                // Any parsing or body-reading exception here is only logged; the
                                // progress dialog has already been dismissed, so the screen just
                                // stays as it is.
                                JSONObject obj = new JSONObject(response.body().string());
                                Empresa empresa = Empresa.fromJson(obj);
                                Log.i("LOG", "Empresa-Retrofit:" + empresa.getIp() + " - " + empresa.getSituacao() + " - " + empresa.ip + " - " + empresa.situacao);
                                if (empresa != null) {
                                    // The company is usable only with a non-empty IP and situacao
                                    // "1"; an empty IP counts as blocked even when situacao is
                                    // "1". The stored CNPJ comes from the response, not from the
                                    // scanned code.
                                    if (empresa.getIp().length() > 0 && empresa.getSituacao().equals("1")) {
                                        Preferences.setIP(empresa.getIp());
                                        Preferences.setCnpj(empresa.getCnpj());
                                        buscarPreferencias();
                                    } else {
                                        //Bloqueado
                                        Toast.makeText(MainActivity.this, "Terminal bloqueado.", Toast.LENGTH_LONG).show();
                                        startActivity(new Intent(MainActivity.this, IdentificacaoActivity.class));
                                        finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.i("LOG", "Erro token 0:" + e);
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only dismisses the dialog and shows a toast; the user
                    // stays on this screen with no automatic retry.
                    if (MainActivity.this.dialog.isShowing())
                        MainActivity.this.dialog.dismiss();
                    Log.i("LOG", "Erro:" + t.getMessage() + " - " + t.getCause());
                    Toast.makeText(MainActivity.this, "Erro ao conectar.", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Catches errors raised synchronously while building or enqueuing the call, and
            // reports them to Sentry.
            if (dialog.isShowing())
                dialog.dismiss();
            Log.i("LOG", "Erro token:" + e);
            Sentry.capture("Erro ao buscar token: " + e);
        }
    }

    @Override
    public void onBackPressed() {
        getFragmentManager().getBackStackEntryCount();
        VerificaSair();
    }

    void VerificaSair() {
        // Non-cancelable confirmation. "Sim" runs the default back behaviour through
        // super.onBackPressed, which bypasses this class's override, and "Não" only closes the
        // dialog.
        new MaterialDialog.Builder(this)
                .iconRes(R.drawable.ic_warning_red_24dp)
                .title(R.string.msg_voltar_titutlo)
                .content(R.string.msg_voltar_producao_mensagem)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .positiveText(R.string.btn_sim)
                .onPositive((dialog, which) -> MainActivity.super.onBackPressed())
                .negativeText(R.string.btn_nao)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void setIdVenda(int idVenda) {

    }

    @Override
    public int getMesa() {
        return 0;
    }

    @Override
    public int getComanda() {
        return 0;
    }
}
