/*
 * Static helpers shared by the app: Brazilian currency and text formatting, order totals, CPF
 * masking and validation, simple checks for email, password and user name, and a slide animation
 * for a view. getTotalMovimento sums getTotalItem over the order's items. getTotalItem in turn
 * adds the components' value, chosen by getValorComponentes, to the item's own price. cpfMask
 * builds on TextWatcherConverter, and cpfValido strips the mask with removerMascaraCPF before
 * checking both check digits.
 */
package com.renrelin.autoatendimentoapp.util;

import android.os.Build;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class Util {
    /**
     * The pt-BR locale is used both for the currency format and for the case changes in
     * normalizar.
     */
    private static final Locale BRASIL = new Locale("pt", "BR");
    private static final String MASCARA_CPF = "###.###.###-##";
    /**
     * Animation length in milliseconds for showViewFromTop.
     */
    private static final long DURACAO_ANIMACAO = 300;
    private static final Pattern EMAIL = Pattern.compile("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", Pattern.CASE_INSENSITIVE);

    private Util() {
    }

    /**
     * Valor em reais, ex.: "R$ 12,50". O espaço não separável do formato vira espaço comum.
     */
    public static String currencyFormat(float valor) {
        String texto = NumberFormat.getCurrencyInstance(BRASIL).format(valor);
        return texto.replace('\u00A0', ' ').replace('\u202F', ' ');
    }

    /**
     * (valorUnit + componentes + Σ extra valor×quantidade + Σ observação valor) × quantidade.
     */
    public static float getTotalItem(DTOMovimentoItem item) {
        // Example: valorUnit 10, components worth 2, one extra of 1.5 × 2, one observation of 0.5
        // and quantity 2 give (10 + 2 + 3 + 0.5) × 2 = 31. extras and observacoes may be null;
        // componentes is null-checked in getValorComponentes.
        float total = item.valorUnit + getValorComponentes(item.componentes);

        if (item.extras != null) {
            for (DTOMovimentoExtra e : item.extras)
                total += e.valor * e.quantidade;
        }
        if (item.observacoes != null) {
            for (DTOMovimentoObservacao o : item.observacoes)
                total += o.valor;
        }

        return total * item.quantidade;
    }

    public static float getTotalMovimento(DTOMovimento movimento) {
        float total = 0;
        // A null order or a null item list totals 0.
        if (movimento == null || movimento.itens == null)
            return total;

        for (DTOMovimentoItem item : movimento.itens)
            total += getTotalItem(item);

        return total;
    }

    /**
     * O tipoCalculo vem dos próprios componentes (o primeiro). Sem componentes, nada é somado.
     */
    private static float getValorComponentes(List<DTOMovimentoComponente> componentes) {
        if (componentes == null || componentes.isEmpty())
            return 0;

        // maior takes the first component's value even when that value is zero or negative; that
        // is why the primeiro flag exists.
        float maior = 0, soma = 0, quantidade = 0;
        boolean primeiro = true;
        for (DTOMovimentoComponente c : componentes) {
            if (primeiro || c.valor > maior)
                maior = c.valor;
            primeiro = false;
            soma += c.valor * c.quantidade;
            quantidade += c.quantidade;
        }

        // Example: components of 4 × 1 and 6 × 3 give soma 22, quantidade 4 and maior 6. So MAIOR
        // returns 6, MEDIA returns 5.5 and SOMA returns 22.
        switch (componentes.get(0).tipoCalculo) {
            case Preferences.Calculo.MAIOR:
                return maior;
            case Preferences.Calculo.MEDIA:
                // Guards the division when every quantity is 0.
                return quantidade == 0 ? 0 : soma / quantidade;
            case Preferences.Calculo.SOMA:
            // Any unknown tipoCalculo falls through to the sum.
            default:
                return soma;
        }
    }

    public static String getEstacao() {
        return Build.MODEL;
    }

    /**
     * Sem espaços nas pontas, espaços internos únicos, primeira letra maiúscula e o resto minúsculo.
     */
    public static String normalizar(String texto) {
        if (texto == null)
            return "";

        // Example: "  arroz   INTEGRAL " becomes "Arroz integral".
        String s = texto.trim().replaceAll("\\s+", " ");
        if (s.isEmpty())
            return s;

        return s.substring(0, 1).toUpperCase(BRASIL) + s.substring(1).toLowerCase(BRASIL);
    }

    /**
     * Normaliza cada ingrediente da lista separada por vírgulas; os vazios são descartados.
     */
    public static String normalizarIngredientes(String ingredientes) {
        if (ingredientes == null)
            return "";

        StringBuilder sb = new StringBuilder();
        // Example: " queijo, ,PRESUNTO" gives "Queijo,Presunto", with no space after the comma.
        for (String ingrediente : ingredientes.split(",")) {
            String s = normalizar(ingrediente);
            if (s.isEmpty())
                continue;
            if (sb.length() > 0)
                sb.append(",");
            sb.append(s);
        }

        return sb.toString();
    }

    /**
     * Formata o CPF digitado como 000.000.000-00.
     */
    public static TextWatcher cpfMask(final EditText editText) {
        return new TextWatcherConverter(editText) {
            @Override
            protected String converter(String digitos) {
                StringBuilder sb = new StringBuilder();
                int i = 0;
                // Walks the mask, copying one digit for each # and the literal characters between
                // them, and stops once the digits run out. So 12345 shows as 123.45 with no
                // trailing separator, and digits past the eleventh are dropped.
                for (char m : MASCARA_CPF.toCharArray()) {
                    if (i >= digitos.length())
                        break;
                    sb.append(m == '#' ? digitos.charAt(i++) : m);
                }
                return sb.toString();
            }
        };
    }

    public static String removerMascaraCPF(CharSequence cpf) {
        return cpf == null ? "" : cpf.toString().replaceAll("[^0-9]", "");
    }

    public static boolean cpfValido(CharSequence texto) {
        String cpf = removerMascaraCPF(texto);
        // Rejects any length other than 11 and the eleven-equal-digit sequences, such as
        // 11111111111, because those pass the check-digit formula.
        if (cpf.length() != 11 || cpf.matches("(\\d)\\1{10}"))
            return false;

        return digitoCPF(cpf, 9) == cpf.charAt(9) - '0' && digitoCPF(cpf, 10) == cpf.charAt(10) - '0';
    }

    /**
     * Dígito verificador calculado sobre os primeiros n dígitos (n = 9 ou 10).
     */
    private static int digitoCPF(String cpf, int n) {
        // Weights run from n+1 down to 2: 10..2 for the first check digit, 11..2 for the second,
        // whose sum also includes the first check digit. Example for 52998224725: the first nine
        // digits sum to 295, and 2950 mod 11 = 2 matches digit 10; the first ten sum to 347, and
        // 3470 mod 11 = 5 matches digit 11.
        int soma = 0;
        for (int i = 0; i < n; i++)
            soma += (cpf.charAt(i) - '0') * (n + 1 - i);

        int resto = soma * 10 % 11;
        // A remainder of 10 maps to check digit 0.
        return resto == 10 ? 0 : resto;
    }

    public static boolean emailValido(CharSequence email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean senhaValida(CharSequence senha) {
        // Only the length is checked: at least six characters.
        return senha != null && senha.length() >= 6;
    }

    public static boolean usuarioValido(CharSequence usuario) {
        // A name made only of whitespace is rejected.
        return usuario != null && usuario.toString().trim().length() > 0;
    }

    /**
     * Mostra a view descendo a partir da sua borda de cima, ou a esconde subindo e terminando GONE.
     */
    public static void showViewFromTop(final View view, boolean show) {
        // Cancelling first stops a running slide whose end action would otherwise hide or reset
        // the view after this call.
        view.animate().cancel();
        int altura = view.getHeight();

        if (show) {
            view.setVisibility(View.VISIBLE);
            // The view starts fully above its own position. With height 0 (not yet laid out) there
            // is no slide and it simply appears.
            view.setTranslationY(-altura);
            view.animate().translationY(0).setDuration(DURACAO_ANIMACAO)
                    .withEndAction(() -> view.setTranslationY(0));
        } else if (altura == 0 || view.getVisibility() != View.VISIBLE) {
            // A view that is not visible or has no height skips the animation and goes straight to
            // GONE.
            view.setTranslationY(0);
            view.setVisibility(View.GONE);
        } else {
            view.animate().translationY(-altura).setDuration(DURACAO_ANIMACAO)
                    .withEndAction(() -> {
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0);
                    });
        }
    }
}
