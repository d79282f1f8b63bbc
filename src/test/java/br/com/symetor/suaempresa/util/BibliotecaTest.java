/*
 * Robolectric tests of utility classes: the CustomProgress and DialogoProcesso dialogs, the
 * MascaraMonetario money mask, GridAdapterListaPedidos, and Validador's CPF/CNPJ, date and time
 * checks. Every test runs on a plain Activity built by Robolectric, so none of them needs the
 * app's login or data.
 */
package br.com.symetor.suaempresa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.classe.VendasiChef;
import br.com.symetor.suaempresa.pedido.GridAdapterListaPedidos;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The library parts that no screen uses yet.
 */
@RunWith(RobolectricTestRunner.class)
public class BibliotecaTest {

    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own freshly
     * set-up Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void customProgressShowsItsDialogAndMessage() {
        // The constructor alone shows the dialog; no show() call is made before checking
        // isShowing.
        CustomProgress progresso = new CustomProgress(activity);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());

        progresso.setMessage("Importando...");
        assertEquals("Importando...", ((TextView) dialogo.findViewById(R.id.texto_status)).getText().toString());

        progresso.hideProgress();
        assertFalse(dialogo.isShowing());
    }

    @Test
    public void dialogoProcessoShowReturnsAShowingDialog() {
        ProgressDialog dialogo = DialogoProcesso.show(activity, "Sua Empresa", "Aguarde...");

        assertTrue(dialogo.isShowing());
    }

    @Test
    public void dialogoProcessoShowsItsLayoutAndMessage() {
        // setMessage comes after show(), and the message is read back from the dialog's own
        // texto_status view.
        DialogoProcesso dialogo = new DialogoProcesso(activity);
        dialogo.show();
        dialogo.setMessage("Enviando...");

        assertEquals("Enviando...", ((TextView) dialogo.findViewById(R.id.texto_status)).getText().toString());
    }

    @Test
    public void mascaraMonetarioTurnsTypedDigitsIntoMoney() {
        EditText campo = new EditText(activity);
        campo.addTextChangedListener(new MascaraMonetario(campo));

        // Typed digits are read as cents: "1234" becomes 12.34, and appending "5" shifts it to
        // 123.45.
        campo.setText("1234");
        assertEquals("12.34", campo.getText().toString());
        campo.append("5");
        assertEquals("123.45", campo.getText().toString());

        Locale padrao = Locale.getDefault();
        // Under pt-BR the same input gives a comma for decimals and a leading no-break space
        // (U+00A0). The default locale is put back in finally so that later tests keep their own.
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            campo.setText("1234");
            campo.append("5");
            assertEquals("\u00A0123,45", campo.getText().toString());
        } finally {
            Locale.setDefault(padrao);
        }
    }

    @Test
    public void gridAdapterGivesOneRowPerItem() {
        // Two empty VendasiChef items give two rows. getView with a null convertView and a null
        // parent must still build a row holding texto_nome_produto.
        GridAdapterListaPedidos adapter = new GridAdapterListaPedidos(activity, Arrays.asList(new VendasiChef(), new VendasiChef()));

        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getView(1, null, null).findViewById(R.id.texto_nome_produto) instanceof TextView);
    }

    @Test
    public void validadorChecksCpfAndCnpjDigits() {
        // Masked and bare digits are both accepted. An all-equal CPF is rejected, a CNPJ whose
        // last check digit is changed from 1 to 2 fails, and empty text gives false.
        assertTrue(Validador.validarCpfCnpj("123.456.789-09"));
        assertFalse(Validador.validarCpfCnpj("11111111111"));
        assertTrue(Validador.validarCpfCnpj("11.222.333/0001-81"));
        assertFalse(Validador.validarCpfCnpj("11222333000182"));
        assertFalse(Validador.validarCpfCnpj(""));
    }

    @Test
    public void validadorRejectsDaysMonthsAndTimesThatDoNotExist() {
        // Day limits follow the month and leap years: 31 April fails, and 29 February passes in
        // 2024 but fails in 2021. Hour 25 with minute 70 fails.
        assertTrue(Validador.validarData("31/07/2024"));
        assertFalse(Validador.validarData("31/04/2024"));
        assertFalse(Validador.validarData("45/01/2024"));
        assertFalse(Validador.validarData("10/13/2024"));
        assertTrue(Validador.validarData("29/02/2024"));
        assertFalse(Validador.validarData("29/02/2021"));
        assertTrue(Validador.validarHora("23:59"));
        assertFalse(Validador.validarHora("25:70"));
    }
}
