/*
 * Login screen. It fills email and password from saved preferences and checks that storage and
 * camera permissions are granted. If they are, it tries to log in at once. A login, whether tapped
 * or automatic, checks the email against a pattern and the password by length before passing a
 * Usuario to the host's IdentificacaoListener. The forgot-password link opens EsqueciSenhaFragment
 * as a child dialog with the typed email, and the sign-up link asks the host to show registration.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.model.Usuario;
import com.renrelin.autoatendimentoapp.util.listeners.IdentificacaoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntrarFragment extends BaseFragment {
    /**
     * Request code passed to requestPermissions; the activity's permission-result callback
     * receives this same value.
     */
    public static final int MULTIPLE_PERMISSIONS = 1;
    EditText email;
    EditText senha;
    private IdentificacaoListener identificacaoListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IdentificacaoListener)
            this.identificacaoListener = (IdentificacaoListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        email = view.findViewById(R.id.email);
        senha = view.findViewById(R.id.senha);
        TextView esqueciSenha = view.findViewById(R.id.esqueciSenha);
        TextView cadastrar = view.findViewById(R.id.cadastrar);
        Button btnEntrar = view.findViewById(R.id.btnEntrar);

        esqueciSenha.setOnClickListener((v) -> esqueciSenha(email.getText().toString()));
        cadastrar.setOnClickListener((v) -> identificacaoListener.mostrarCadastrar());
        cadastrar.setOnClickListener((v) -> identificacaoListener.mostrarCadastrar());
        btnEntrar.setOnClickListener((v) -> TentaLogin());

        // The saved credentials are filled in before the automatic attempt below, which reads
        // these fields.
        email.setText(Preferences.getEmailLogin());
        senha.setText(Preferences.getSenhaLogin());

        // Automatic login happens only when every listed permission is already granted. Otherwise
        // a permission request starts and this pass does not log in.
        if (checkPermissions())
            TentaLogin();

        return view;
    }

    private boolean checkPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        List<String> listPermissionsNeeded = new ArrayList<>();

        // Collects only the permissions not yet granted; if only the camera is missing, only that
        // one is requested.
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getActivity(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(),
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            // The answer to the request arrives later at the activity, so false here only means
            // that something was missing at this moment.
            return false;
        }

        Log.i("LOG", "requestCameraPermission: true");
        return true;
    }

    void TentaLogin() {
        // Checks the email first and then the password. The first failure sets an error and focus
        // and stops, so no Usuario is built.
        if (!emailValido(email.getText())) {
            email.setError(getString(R.string.msg_email_invalido));
            email.requestFocus();
        } else if (!senhaValida(senha.getText())) {
            senha.setError(getString(R.string.msg_senha_curta));
            senha.requestFocus();
        } else {
            identificacaoListener.tentarEntrar(new Usuario(email.getText().toString(), senha.getText().toString()));
        }
    }

    private boolean emailValido(CharSequence text) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    private boolean senhaValida(CharSequence text) {
        // Only the length is checked: any six or more characters pass.
        return (text.length() >= 6);
    }

    private void esqueciSenha(String email) {
        // Shown through the child fragment manager, so the dialog is owned by this fragment rather
        // than the activity.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        EsqueciSenhaFragment.newInstance(email).show(ft, "esqueci-senha");
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_entrar;
    }

    @Override
    protected boolean hasOptionMenu() {
        return false;
    }
}
