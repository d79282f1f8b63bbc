/*
 * Logs in through the stub server and checks what the home screen imports and lists, and what
 * happens when it opens with no stored user.
 */
package br.com.symetor.suaempresa.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;
import br.com.symetor.suaempresa.repositorio.RepositorioCondicaoPagamento;
import br.com.symetor.suaempresa.repositorio.RepositorioProduto;

import org.junit.Test;

public class AtividadeInicialTest extends TesteApp {

    @Test
    public void homeImportsTheTablesAndListsPromotionsAndGroups() throws Exception {
        // entrar signs up, logs in and follows to the home screen, whose import has already run by
        // the time it returns.
        Activity home = entrar();

        // These counts are the rows the stub serves: seven products and two payment conditions.
        assertEquals(7, new RepositorioProduto(app).listar().size());
        assertEquals(2, new RepositorioCondicaoPagamento(app).listar().size());
        ViewGroup promocoes = home.findViewById(R.id.lista_promocoes);
        assertEquals(5, promocoes.getChildCount());
        ViewGroup grupos = home.findViewById(R.id.lista_grupos);
        assertEquals(3, grupos.getChildCount());
        // Group names pass through UIUtils.capitalize, so only the first letter of each word stays
        // upper case.
        assertEquals("Acessorios", ((TextView) grupos.getChildAt(0).findViewById(R.id.nome)).getText().toString());
        assertEquals("Pneus", ((TextView) grupos.getChildAt(2).findViewById(R.id.nome)).getText().toString());
    }

    @Test
    public void homeWithNoStoredUserReportsTheFailedImport() throws Exception {
        // Opening home directly skips signup and login, so no user is stored and the stub fails
        // the import with a server error.
        abrir(new Intent("atividade_inicial_suaempresa"));

        assertEquals("Erro interno do servidor", aviso());
    }
}
