package br.com.symetor.suaempresa.configuracoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;
import br.com.symetor.suaempresa.app.SuaEmpresa;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.repositorio.RepositorioGrupo;
import br.com.symetor.suaempresa.repositorio.RepositorioProduto;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AtividadeConfiguracoesTest extends TesteApp {

    /**
     * Shared path to the screen. The menu is opened on the activity entrar() returns,
     * Configurações is clicked there, and seguir() hands back the activity the test continues on.
     */
    private Activity abrirConfiguracoes() throws Exception {
        Activity home = entrar();
        abrirMenu(home);
        clicar(home, "Configurações");
        return seguir();
    }

    @Test
    public void registrationCodeIsShownReadOnly() throws Exception {
        EditText codigo = abrirConfiguracoes().findViewById(R.id.atividade_configuracoes_campo_codregistro);

        assertEquals("zf0sn1nvt6s7ob", codigo.getText().toString());
        // Read-only is checked as a disabled view, not as an input type that refuses typing.
        assertFalse(codigo.isEnabled());
    }

    @Test
    public void deletingAllDataAsksFirstThenEmptiesEveryTable() throws Exception {
        Activity configuracoes = abrirConfiguracoes();
        clicar(configuracoes, "Apagar todos os dados");
        // The negative button of the latest dialog declines the prompt. The product count staying
        // at 7 after that proves nothing was deleted before a confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        esperar();
        assertEquals(7, new RepositorioProduto(app).count());

        clicar(configuracoes, "Apagar todos os dados");
        // The same action is asked again, and this time confirmar() accepts it; only after that
        // must the product, group and client counts be 0 and no user be left.
        confirmar();

        assertEquals(0, new RepositorioProduto(app).count());
        assertEquals(0, new RepositorioGrupo(app).count());
        assertEquals(0, new RepositorioCliente(app).count());
        assertNull(new RepositorioCadusua(app).getUsuario());
        // After deleting, the next activity started must be SuaEmpresa, checked by its class name.
        assertEquals(SuaEmpresa.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
