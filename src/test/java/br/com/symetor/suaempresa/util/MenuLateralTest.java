/*
 * Robolectric tests of the side menu and footer, driven from the Ferramentas product list.
 * proximaTela turns the next started intent into an activity class name. The tests cover each
 * drawer item and footer button, back closing the drawer before the screen, Voltar on the home
 * screen returning to SuaEmpresa, and the order status badge.
 */
package br.com.symetor.suaempresa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;
import br.com.symetor.suaempresa.app.AtividadeInicial;
import br.com.symetor.suaempresa.app.SuaEmpresa;
import br.com.symetor.suaempresa.configuracoes.AtividadeConfiguracoes;
import br.com.symetor.suaempresa.pedido.AtividadePedidoEnviar;
import br.com.symetor.suaempresa.perfil.AtividadePerfil;
import br.com.symetor.suaempresa.sobre.AtividadeSobre;

import org.junit.Test;

public class MenuLateralTest extends TesteApp {

    private Activity abrirProdutos() throws Exception {
        clicar(entrar(), "Ferramentas");
        return seguir();
    }

    private String proximaTela() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager instead of reading getComponent,
        // because an intent may name only an action, as atividade_inicial_suaempresa does.
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void drawerItemsAndFooterButtonsOpenTheirScreens() throws Exception {
        Activity produtos = abrirProdutos();
        // itens and telas are paired by index. The first three entries of telas also serve the
        // three footer buttons below.
        int[] itens = {R.id.menu_inicio, R.id.menu_perfil, R.id.menu_pedido, R.id.menu_configuracoes, R.id.menu_sobre};
        Class<?>[] telas = {AtividadeInicial.class, AtividadePerfil.class, AtividadePedidoEnviar.class,
                AtividadeConfiguracoes.class, AtividadeSobre.class};
        for (int i = 0; i < itens.length; i++) {
            // The menu is reopened each round, because every item click must also close it.
            abrirMenu(produtos);
            produtos.findViewById(itens[i]).performClick();
            esperar();
            assertEquals(telas[i].getName(), proximaTela());
            assertFalse(menuAberto(produtos));
        }

        String[] botoes = {"Início", "Perfil", "Pedido"};
        for (int i = 0; i < botoes.length; i++) {
            clicar(produtos, botoes[i]);
            assertEquals(telas[i].getName(), proximaTela());
        }
        // Voltar finishes the product list.
        clicar(produtos, "Voltar");
        assertTrue(produtos.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        Activity produtos = abrirProdutos();
        abrirMenu(produtos);

        // The first back only closes the open drawer; the second finishes the activity.
        produtos.onBackPressed();
        assertFalse(menuAberto(produtos));
        assertFalse(produtos.isFinishing());

        produtos.onBackPressed();
        assertTrue(produtos.isFinishing());
    }

    @Test
    public void leavingHomeGoesBackToTheLoginPage() throws Exception {
        Activity home = entrar();

        clicar(home, "Voltar");

        assertTrue(home.isFinishing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SuaEmpresa.class.getName(), intent.getComponent().getClassName());
        // The started SuaEmpresa is opened with that same intent, and its pagina4 view must be
        // visible.
        assertEquals(View.VISIBLE, abrir(intent).findViewById(R.id.pagina4).getVisibility());
    }

    @Test
    public void orderStatusShowsWhetherTheOrderHoldsItems() throws Exception {
        Activity produtos = abrirProdutos();
        // The status badge stays GONE while the order is empty.
        assertEquals(View.GONE, produtos.findViewById(R.id.texto_status_pedido).getVisibility());

        clicar(produtos, "Chave De Roda");
        clicar(seguir(), "Adicionar R$ 45,90");
        abrirMenu(produtos);
        // Sobre is opened only to get a fresh screen. Its badge, read after one Chave de roda was
        // added, shows the count 1.
        produtos.findViewById(R.id.menu_sobre).performClick();
        TextView status = seguir().findViewById(R.id.texto_status_pedido);

        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("1", status.getText().toString());
    }
}
