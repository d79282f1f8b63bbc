/*
 * Drives the launcher screen's pages against the stub server. Page 1 is the start page and page 2
 * the signup form; signup ends on page 3, and a remembered login opens straight on page 4. The
 * tests cover back navigation between pages, the phone-permission notice, CPF validation, the
 * server-side duplicate-user check, and login with the right or wrong password.
 */
package br.com.symetor.suaempresa.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;
import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;

import org.junit.Test;

public class SuaEmpresaTest extends TesteApp {

    @Test
    public void launcherShowsStartPageAndSignUpOpensTheForm() throws Exception {
        Activity activity = iniciar();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagina1).getVisibility());
        clicar(activity, "Cadastre-se");

        assertEquals(View.GONE, activity.findViewById(R.id.pagina1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagina2).getVisibility());

        // Back on page 2 returns to page 1, and a second back finishes the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagina1).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPhonePermissionTheNoticeAsksForIt() throws Exception {
        // prepararApp grants this permission before each test, so it is denied here explicitly.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = iniciar();

        clicar(activity, "Login");

        assertTrue(aviso().startsWith("Para o funcionamento do Sua Empresa"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagina1).getVisibility());
        // Acknowledging the notice leads the app to request READ_PHONE_STATE, which the last
        // assertion reads back.
        confirmar();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void signUpStoresTheUserAndClientOnTheServer() throws Exception {
        Activity activity = cadastrar();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagina3).getVisibility());
        // The user code is stored upper case; the new client is the fourth row, index 3, with id
        // 4, after the stub's three existing clients.
        assertEquals("MARIA", servidor.tabela("cadusua").get(0).get("CodUsuario").getAsString());
        assertEquals("MARIA SILVA", servidor.tabela("ncliente").get(3).get("nome_cliente").getAsString());
        assertEquals(4, servidor.tabela("ncliente").get(3).get("id_cliente").getAsInt());
    }

    @Test
    public void signUpFlagsAWrongCpfAndSendsNothing() throws Exception {
        Activity activity = iniciar();
        clicar(activity, "Cadastre-se");
        // Unlike the number cadastrar uses, this CPF is refused by the form.
        digitar(activity, R.id.campo_cnpj_cpf, "12345678900");
        digitar(activity, R.id.campo_nome, "Maria");

        clicar(activity, "Avançar");

        assertEquals("Forneça um CPF/CNPJ válido", erro(activity, R.id.campo_cnpj_cpf));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagina2).getVisibility());
        // The stub's user table stays empty, so a refused CPF sends nothing to the server.
        assertTrue(servidor.tabela("cadusua").isEmpty());
    }

    @Test
    public void leavingTheUserFieldClearsAUserTheServerHolds() throws Exception {
        Activity activity = cadastrar();
        // Back from page 3 returns to the form, which still holds "maria", a user the server now
        // has.
        activity.onBackPressed();
        EditText usuario = activity.findViewById(R.id.campo_usuario);

        usuario.requestFocus();
        activity.findViewById(R.id.campo_senha).requestFocus();
        // The duplicate check runs in the background on focus loss, so esperar lets it finish
        // before the field is read.
        esperar();

        assertEquals("", usuario.getText().toString());
        assertEquals("Este usuário já está cadastrado no sistema.", erro(activity, R.id.campo_usuario));
    }

    @Test
    public void loginStoresTheUserAndOpensTheHomeScreen() throws Exception {
        Activity home = entrar();

        assertTrue(home instanceof AtividadeInicial);
        Cadusua usuario = new RepositorioCadusua(app).getUsuario();
        assertEquals("MARIA", usuario.getCodUsuario());
        // A non-empty token shows that the login answer was stored, not just the user's name.
        assertTrue(usuario.getToken().length() > 0);
    }

    @Test
    public void wrongPasswordIsRefusedAndRememberedLoginFillsTheNextStart() throws Exception {
        Activity activity = cadastrar();
        clicar(activity, "Fazer login");
        digitar(activity, R.id.campo_password, "errada");
        ((CheckBox) activity.findViewById(R.id.checkbox_memorizar_login)).setChecked(true);

        clicar(activity, "Entrar");

        assertEquals("Login ou senha invalido(s)", aviso());
        // A refused login starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        Activity proximoInicio = iniciar();
        // The next start opens on page 4 with the login filled in, so the login is remembered even
        // though the attempt failed.
        assertEquals(View.VISIBLE, proximoInicio.findViewById(R.id.pagina4).getVisibility());
        assertEquals("maria", ((EditText) proximoInicio.findViewById(R.id.campo_login)).getText().toString());
    }
}
