/*
 * Holds the static helpers that the inner screens call for their drawer, toolbar title and footer.
 * A screen calls criaMenuLateral with primeiraVez true in onCreate and false in onResume, then
 * atualizarStatusPedido to refresh the order badge. Footer buttons reach home, voltar, pedidos and
 * perfil, and drawer items go through intemMenuClick, which closes the drawer before dispatching
 * by view id. criaMenuLateral, atualizarStatusPedido and intemMenuClick look up drawer_layout or
 * texto_status_pedido, so the calling activity's layout must contain those views. apagarTabelas
 * empties the local tables through one repository per table.
 */
package br.com.symetor.suaempresa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.app.SuaEmpresa;
import br.com.symetor.suaempresa.configuracoes.AtividadeConfiguracoes;
import br.com.symetor.suaempresa.pedido.AtividadePedidoEnviar;
import br.com.symetor.suaempresa.perfil.AtividadePerfil;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.repositorio.RepositorioCondicaoPagamento;
import br.com.symetor.suaempresa.repositorio.RepositorioConfigs;
import br.com.symetor.suaempresa.repositorio.RepositorioEmpresa;
import br.com.symetor.suaempresa.repositorio.RepositorioGrupo;
import br.com.symetor.suaempresa.repositorio.RepositorioNumeroDiasCP;
import br.com.symetor.suaempresa.repositorio.RepositorioProduto;
import br.com.symetor.suaempresa.repositorio.RepositorioVendascChef;
import br.com.symetor.suaempresa.repositorio.RepositorioVendasiChef;
import br.com.symetor.suaempresa.sobre.AtividadeSobre;

/**
 * The side menu (drawer_layout), the toolbar title and the footer buttons that the inner screens
 * share.
 */
public class MenuLateral {

    /**
     * Shows titulo in the toolbar. On the first call of a screen (primeiraVez) the drawer is tied
     * to the toolbar's menu button; bloquearMenu keeps the drawer closed.
     */
    public static void criaMenuLateral(Activity atividade, Toolbar toolbar, boolean bloquearMenu, String titulo, boolean primeiraVez) {
        ((TextView) toolbar.findViewById(R.id.texto_titulo_toolbar)).setText(titulo);
        // The activity's layout must hold drawer_layout, or the next call fails on null.
        DrawerLayout drawer = (DrawerLayout) atividade.findViewById(R.id.drawer_layout);
        // LOCKED_CLOSED stops a swipe from opening the drawer; UNLOCKED restores normal opening,
        // so each call resets the mode either way.
        drawer.setDrawerLockMode(bloquearMenu ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);

        // addDrawerListener adds another listener on every call, so repeating this on each resume
        // would stack toggles on the same drawer.
        if (primeiraVez) {
            // app_name serves as both the open and the close description that the toggle needs for
            // accessibility.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(atividade, drawer, toolbar, R.string.app_name, R.string.app_name);
            drawer.addDrawerListener(toggle);
            // syncState makes the toolbar icon match whether the drawer is currently open or
            // closed.
            toggle.syncState();
        }
    }

    /**
     * The footer's order button shows how many items the open order holds, and nothing when none.
     */
    public static void atualizarStatusPedido(Activity atividade) {
        TextView status = (TextView) atividade.findViewById(R.id.texto_status_pedido);
        // The badge counts rows in the order-items table: 3 rows show "3", and 0 rows hide the
        // badge entirely instead of showing "0".
        long itens = new RepositorioVendasiChef(atividade).count();
        status.setText(String.valueOf(itens));
        status.setVisibility(itens > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Goes back to the home screen that is already open, closing the screens above it.
     */
    public static void home(Activity atividade, View view) {
        // The home screen is reached by its action name, resolved through the manifest.
        Intent intent = new Intent("atividade_inicial_suaempresa");
        // From home, then group, then subgroup, CLEAR_TOP closes both group screens and SINGLE_TOP
        // hands the intent to the existing home screen instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        atividade.startActivity(intent);
    }

    public static void voltar(Activity atividade, View view) {
        // Going through onBackPressed lets each screen's own override run, such as closing an open
        // drawer first.
        atividade.onBackPressed();
    }

    public static void pedidos(Activity atividade, View view) {
        // No flags are set, so every tap stacks a new order screen on top of the current one.
        atividade.startActivity(new Intent(atividade, AtividadePedidoEnviar.class));
    }

    public static void perfil(Activity atividade, View view) {
        atividade.startActivity(new Intent(atividade, AtividadePerfil.class));
    }

    /**
     * Leaves for the login page, closing every screen above it.
     */
    public static void sair(Activity atividade) {
        Intent intent = new Intent(atividade, SuaEmpresa.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        atividade.startActivity(intent);
        // finish also ends the calling screen, so back cannot return to it from the login page.
        atividade.finish();
    }

    public static void intemMenuClick(View view, Activity atividade) {
        ((DrawerLayout) atividade.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);

        // An id that matches no branch only closes the drawer.
        int id = view.getId();
        if (id == R.id.menu_inicio) {
            home(atividade, view);
        } else if (id == R.id.menu_perfil) {
            perfil(atividade, view);
        } else if (id == R.id.menu_pedido) {
            pedidos(atividade, view);
        } else if (id == R.id.menu_configuracoes) {
            atividade.startActivity(new Intent(atividade, AtividadeConfiguracoes.class));
        } else if (id == R.id.menu_sobre) {
            atividade.startActivity(new Intent(atividade, AtividadeSobre.class));
        } else if (id == R.id.menu_sair) {
            sair(atividade);
        }
    }

    /**
     * Empties every table of the local database.
     */
    public static void apagarTabelas(Context context) {
        // Each repository is built over the same context and empties its own table with
        // deleteTudo.
        new RepositorioConfigs(context).deleteTudo();
        new RepositorioEmpresa(context).deleteTudo();
        new RepositorioCadusua(context).deleteTudo();
        new RepositorioGrupo(context).deleteTudo();
        new RepositorioProduto(context).deleteTudo();
        new RepositorioVendascChef(context).deleteTudo();
        new RepositorioVendasiChef(context).deleteTudo();
        new RepositorioCliente(context).deleteTudo();
        new RepositorioCondicaoPagamento(context).deleteTudo();
        new RepositorioNumeroDiasCP(context).deleteTudo();
    }
}
