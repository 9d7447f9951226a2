/*
 * Wraps Firebase Authentication and the Realtime Database for the account and terminal flows.
 * signUp, login and resetEmail call the auth service, and buscaIp reads a company record keyed by
 * CNPJ. Outcomes are reported asynchronously through OnCompleteListener, with a Portuguese message
 * meant for display. After sign-up or login, the shared userEventListener reads the user's node
 * under usuarios/<uid> once and saves it through Preferences. buscaIp saves the company IP and
 * CNPJ there when the terminal is active.
 */
package com.renrelin.autoatendimentoapp.data;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renrelin.autoatendimentoapp.data.model.Empresa;
import com.renrelin.autoatendimentoapp.data.model.Usuario;

import io.sentry.Sentry;

import org.json.JSONException;
import org.json.JSONObject;

public class Firebase {
    private final FirebaseAuth firebaseAuth;
    private final DatabaseReference firebaseDatabase;
    private final DatabaseReference usersReference;
    /**
     * signUp and login share this listener for their one-time reads of usuarios/<uid>. If that
     * node is absent, getValue yields null; Preferences.setUsuario then catches the failure and
     * stores an empty string in place of the user.
     */
    private final ValueEventListener userEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // Only the key is logged: the stored user record carries the password
            Log.i( "LOG", "onDataChange> " + dataSnapshot.getKey() );
            Sentry.capture( "onDataChange> " + dataSnapshot.getKey() );
            Preferences.setUsuario( dataSnapshot.getValue( Usuario.class ) );
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
    };

    public Firebase() {
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseDatabase = FirebaseDatabase.getInstance().getReference();
        usersReference = firebaseDatabase.child( Child.USUARIOS );
    }

    /**
     * Operations report through one of these two methods, passing text that is ready to show the
     * user.
     */
    public interface OnCompleteListener {
        void onSuccess(String message);
        void onError(String message);
    }

    public void signUp(Usuario usuario, OnCompleteListener callback) {
        // onSuccess fires as soon as the account exists, before the profile write and read-back
        // below complete.
        firebaseAuth.createUserWithEmailAndPassword( usuario.email, usuario.senha ).addOnCompleteListener( task -> {
            if ( task.isSuccessful() ) {
                String idUsuario = task.getResult().getUser().getUid();

                // The local object is saved first so that Preferences holds the user immediately.
                // The read-back through userEventListener later overwrites it with the stored
                // copy.
                Preferences.setUsuario( usuario );
                usersReference.child( idUsuario ).setValue( usuario );
                usersReference.child( idUsuario ).addListenerForSingleValueEvent( userEventListener );

                callback.onSuccess( "Cadastro realizado" );
            } else {
                String message = "Erro ao cadastrar";

                try {
                    // Rethrowing lets the catch clauses pick a message by exception type.
                    // FirebaseAuthWeakPasswordException is a subclass of
                    // FirebaseAuthInvalidCredentialsException, so its clause has to stay first.
                    // Any other type, including a null exception, keeps the default message.
                    throw task.getException();
                } catch( FirebaseAuthWeakPasswordException ignored ) {
                    message = "Senha muito fraca";
                } catch( FirebaseAuthInvalidCredentialsException ignored ) {
                    message = "Credenciais inválidas";
                } catch( FirebaseAuthUserCollisionException ignored ) {
                    message = "E-mail já cadastrado";
                } catch( Exception ignored ) {
                }

                callback.onError( message );
            }
        } );
    }

    public void login(Usuario usuario, OnCompleteListener callback) {
        firebaseAuth.signInWithEmailAndPassword( usuario.email, usuario.senha ).addOnCompleteListener( task -> {
            if ( task.isSuccessful() ) {
                String idUsuario = task.getResult().getUser().getUid();
                Log.i( "LOG", "UsuarioFirebase:uid>>> " + idUsuario );

                // Only the stored profile is loaded here. Preferences receives it asynchronously,
                // after onSuccess has already been called.
                usersReference.child( idUsuario ).addListenerForSingleValueEvent( userEventListener );

                callback.onSuccess( "Logado" );
            } else {
                String message = "Erro ao cadastrar";

                try {
                    throw task.getException();
                } catch( FirebaseAuthInvalidUserException ignored ) {
                    message = "E-mail inválido";
                } catch( FirebaseAuthInvalidCredentialsException ignored ) {
                    message = "Credenciais inválidas";
                } catch( Exception ignored ) {
                }

                callback.onError( message );
            }
        } );
    }

    public void resetEmail(String email, final OnCompleteListener callback) {
        firebaseAuth.sendPasswordResetEmail( email ).addOnCompleteListener( task -> {
            if ( task.isSuccessful() )
                callback.onSuccess( "E-mail enviado" );
            else
                callback.onError( "Tente novamente" );
        } );
    }

    public void buscaIp(String cnpj, OnCompleteListener listener) {
        // Reads empresas/<cnpj> once. A missing node, an unparsable record, an empty IP or a
        // situação other than "1" all end in an error; only an active record with a non-empty IP
        // is accepted.
        FirebaseDatabase.getInstance().getReference( "empresas" ).child( cnpj ).addListenerForSingleValueEvent( new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    if (dataSnapshot.getValue() == null){
                        listener.onError( "Terminal bloqueado" );
                        return;
                    }

                    // The snapshot value is turned into text and parsed as a JSONObject. A
                    // JSONException jumps to the catch below and reports that the terminal was not
                    // found.
                    Empresa empresa = Empresa.fromJson( new JSONObject( dataSnapshot.getValue().toString() ) );

                    if (empresa == null){
                        listener.onError( "Terminal bloqueado" );
                        return;
                    }


                    Log.d( "LOG", "Empresa:" + empresa.ip + " - " + empresa.getSituacao() );

                    if ( empresa.ip.length() > 0 && empresa.getSituacao().equals( "1" ) ) {

                        // IP and CNPJ are stored before onSuccess so that the listener can read
                        // them from Preferences at once.
                        Preferences.setIP( empresa.ip );
                        Preferences.setCnpj( cnpj );

                        listener.onSuccess( "Tudo certo" );
                    } else {
                        listener.onError( "Terminal bloqueado" );
                    }
                } catch( JSONException e ) {
                    Log.i( "LOG", "Erro: " + e );

                    listener.onError( "Terminal não encontrado!" );
                }
            }
            // A cancelled read reports a lookup error that differs from the not-found and blocked
            // messages.
            @Override public void onCancelled(DatabaseError error) {
                listener.onError( "Erro ao buscar terminal!" );
            }
        } );
    }

    private final class Child {
        private static final String USUARIOS = "usuarios";
    }
}
