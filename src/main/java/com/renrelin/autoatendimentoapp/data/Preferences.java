/*
 * Gives static getters and setters over the app's default SharedPreferences, obtained through App.
 * String values pass through Crypt.encrypt on write and Crypt.decrypt on read. The int and boolean
 * helpers store values as they are and read 0 or false when a key is absent. The user object is
 * kept as JSON text. Every write uses apply, so the new value is visible in memory at once while
 * the disk write happens in the background. Shared constants for movement states and calculation
 * modes live here too.
 */
package com.renrelin.autoatendimentoapp.data;

import android.content.SharedPreferences;

import com.renrelin.autoatendimentoapp.App;
import com.renrelin.autoatendimentoapp.data.model.Usuario;
import com.renrelin.autoatendimentoapp.util.Crypt;

import io.sentry.Sentry;

import org.json.JSONObject;

public final class Preferences {
    public static final int MODO_OPERACAO = 4;

    /**
     * Any failure, including a null usuario, is caught. It then overwrites the saved user with an
     * empty string instead of leaving the previous one in place.
     */
    public static void setUsuario(Usuario usuario) {
        try {
            String json = usuario.toJson().toString();
            Sentry.capture("setUsuario" );
            putString( Key.CLIENTE, json );
        } catch ( Exception e ) {
            Sentry.capture("ERRO no setUsuario: " + e );
            putString( Key.CLIENTE, "" );
        }
    }
    /**
     * Returns null whenever the stored text does not parse as a JSON object or Usuario.fromJson
     * throws, so callers must handle a missing user.
     */
    public static Usuario usuario() {
        try {
            return Usuario.fromJson( new JSONObject( getString( Key.CLIENTE ) ) );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setRepetir(boolean value) {
        putBoolean( Key.REPETIR, value );
    }
    public static boolean repetir() {
        return getBoolean( Key.REPETIR );
    }

    public static void setIdVenda(int idVenda) {
        putInt( Key.ID_VENDA, idVenda );
    }
    public static int idVenda() {
        return getInt( Key.ID_VENDA );
    }

    public static void setComanda(String value) {
        putString( Key.COMANDA, value );
    }
    public static String comanda() {
        return getString( Key.COMANDA );
    }

    public static void setMesa(int value) {
        putInt( Key.MESA, value );
    }
    public static int mesa() {
        return getInt( Key.MESA );
    }

    public static void setIsComanda(boolean value) {
        putBoolean( Key.IS_COMANDA, value );
    }
    public static boolean isComanda() {
        return getBoolean( Key.IS_COMANDA );
    }

    public static void setIP( String IP ) {
        putString( Key.IP, IP );
    }
    public static String ip() {
        return getString( Key.IP );
    }

    /**
     * Reads the boolean directly with a default of true, so a fresh install counts as a first
     * access until setPrimeiroAcesso(false) is called.
     */
    public static boolean getPrimeiroAcesso() {
        return preferences().getBoolean( Key.PRIMEIRO_ACESSO, true );
    }
    public static void setPrimeiroAcesso(boolean primeiroAcesso) {
        preferences().edit().putBoolean( Key.PRIMEIRO_ACESSO, primeiroAcesso ).apply();
    }

    public static String getEmailLogin() {
        return getString( Key.EMAIL );
    }
    public static void setEmailLogin(String email) {
        putString( Key.EMAIL, email );
    }

    public static String getSenhaLogin() {
        return getString( Key.SENHA );
    }
    public static void setSenhaLogin(String senha) {
        putString( Key.SENHA, senha );
    }

    public static String cnpj() {
        return getString( Key.CNPJ );
    }
    public static void setCnpj(String cnpj) {
        putString( Key.CNPJ, cnpj );
    }

    public static String ultimaAtualizacao() {
        return getString( Key.ULTIMA_ATUALIZACAO );
    }

    public static void setUltimaAtualizacao(String value) {
        putString( Key.ULTIMA_ATUALIZACAO, value );
    }

    public interface Movimento {
        int CONSUMINDO = 0;
        int FECHADO = 1;
        int ABERTO = 3;
    }

    public class Calculo {
        public static final int MAIOR = 0;
        public static final int MEDIA = 1;
        public static final int SOMA = 2;

    }

    /**
     * Keys are fixed opaque strings. Changing one leaves the old value unread, and its getter
     * returns the default instead.
     */
    private interface Key {
        String ID_VENDA = "f994f6";
        String COMANDA = "4e5e84";
        String MESA = "7660bd";
        String IS_COMANDA = "6a003f";
        String IP = "2a817c";
        String PRIMEIRO_ACESSO = "ec415e";
        String EMAIL = "e955fdc1";
        String SENHA = "s356pqr1";
        String REPETIR = "e0dacc";
        String ULTIMA_ATUALIZACAO = "1a03fa";
        String CNPJ = "0e2431";
        String CLIENTE = "5aacafex";
        String TOKEN = "e658q6s";
    }

    /**
     * A missing key yields the empty string, which is still passed through Crypt.decrypt before
     * being returned.
     */
    private static String getString( String key ) {
        return Crypt.decrypt( preferences().getString( key, "" ) );
    }

    /**
     * Encrypts before storing, so values written here must be read back through getString to come
     * out as plain text.
     */
    private static void putString( String key, String value ) {
        preferences().edit().putString( key, Crypt.encrypt( value ) ).apply();
    }

    private static int getInt( String key ) {
        return preferences().getInt( key, 0 );
    }

    private static void putInt( String key, int value ) {
        preferences().edit().putInt( key, value ).apply();
    }

    private static boolean getBoolean( String key ) {
        return preferences().getBoolean( key, false );
    }

    private static void putBoolean( String key, boolean value ) {
        preferences().edit().putBoolean( key, value ).apply();
    }

    public static void setToken( String value ) {
        putString( Key.TOKEN, value );
    }
    public static String token() {
        return getString( Key.TOKEN );
    }

    private static SharedPreferences preferences() {
        return App.get().preferences();
    }
}
