/*
 * Robolectric tests of repository behaviour on the data loaded after entrar(). They check which
 * tables hold rows, that an Empresa read back from RepositorioEmpresa can be updated, and what
 * CondicaoPagamento.loadJson does with a page that has no list: it must return false and leave no
 * database transaction open.
 */
package br.com.symetor.suaempresa.repositorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.symetor.suaempresa.TesteApp;
import br.com.symetor.suaempresa.classe.CondicaoPagamento;
import br.com.symetor.suaempresa.classe.Empresa;
import br.com.symetor.suaempresa.dao.DatabaseHelper;
import br.com.symetor.suaempresa.tarefa.Importacao;

import org.junit.Test;

/**
 * The storage rules that the imported tables rest on.
 */
public class RepositoriosTest extends TesteApp {

    @Test
    public void isEmptySaysWhetherTheTableHasRows() throws Exception {
        entrar();

        assertFalse(new RepositorioCadusua(app).isEmpty());
        assertFalse(new RepositorioCliente(app).isEmpty());
        assertFalse(new RepositorioCondicaoPagamento(app).isEmpty());
        assertFalse(new RepositorioProduto(app).isEmpty());
        assertFalse(new RepositorioConfigs(app).isEmpty());
        // No order has been placed yet, so the order header table is expected to be empty while
        // the others hold rows.
        assertTrue(new RepositorioVendascChef(app).isEmpty());
    }

    @Test
    public void companyReadBackCanBeUpdated() throws Exception {
        entrar();
        RepositorioEmpresa empresas = new RepositorioEmpresa(app);
        Empresa empresa = empresas.listar().get(0);
        empresa.setNomeEmpresa("Outra");

        // update must report 1 for the single company row, and the new name must be read back.
        assertEquals(1, empresas.update(empresa));
        assertEquals("Outra", empresas.listar().get(0).getNomeEmpresa());
    }

    @Test
    public void pageWithoutItsListIsRolledBackAndReported() {
        // The Importacao gets only the app and the IMPORTACAO mode, with nulls elsewhere. The
        // fresh JsonCondicaoPagamento carries no list.
        Importacao importacao = new Importacao(null, null, app, Importacao.IMPORTACAO, null);

        assertFalse(new CondicaoPagamento().loadJson(importacao, new CondicaoPagamento().new JsonCondicaoPagamento(), app));
        // inTransaction being false shows that the failed load ended its transaction instead of
        // leaving it open.
        assertFalse(DatabaseHelper.getInstance(app).getDb().inTransaction());
    }
}
