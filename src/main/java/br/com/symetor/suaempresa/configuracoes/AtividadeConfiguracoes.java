/*
 * Shows the logged-in user's registration code in a read-only field and lets the user wipe all
 * local data. onCreate sets the toolbar, reads the user through RepositorioCadusua and builds the
 * side menu. onResume rebuilds the menu and refreshes the order status each time the screen
 * returns to the foreground. The navigation handlers pass straight through to MenuLateral.
 * apagarTodosDados flashes the tapped view, then asks for confirmation, and only on confirmation
 * drops the tables and restarts at SuaEmpresa.
 */
package br.com.symetor.suaempresa.configuracoes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.app.SuaEmpresa;
import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.util.MenuLateral;
import br.com.symetor.suaempresa.util.TelaNotificacao;

public class AtividadeConfiguracoes extends AppCompatActivity {

    /**
     * Kept as a field so onResume can hand the same toolbar to criaMenuLateral again.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.atividade_configuracoes);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, or getSupportActionBar has no toolbar-backed action
        // bar to return.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        RepositorioCadusua repositorioCadusua = new RepositorioCadusua(AtividadeConfiguracoes.this);
        Cadusua usuario = repositorioCadusua.getUsuario();

        // Built here with the last flag true; onResume rebuilds it with false.
        MenuLateral.criaMenuLateral(AtividadeConfiguracoes.this, toolbar, false, getResources().getString(R.string.atividade_configuracoes), true);
        MenuLateral.atualizarStatusPedido(AtividadeConfiguracoes.this);

        EditText campoCodigoRegistro = (EditText)findViewById(R.id.atividade_configuracoes_campo_codregistro);
        campoCodigoRegistro.setText(usuario.getCodRegistro());
        // Disabled so the code can be seen but not edited on this screen.
        campoCodigoRegistro.setEnabled(false);

    }

    public void home(View view) {
        MenuLateral.home(AtividadeConfiguracoes.this, view);
    }

    public void voltar(View view) {
        MenuLateral.voltar(AtividadeConfiguracoes.this, view);
    }

    public void pedidos(View view) {
        MenuLateral.pedidos(AtividadeConfiguracoes.this, view);
    }

    public void perfil(View view) {
        MenuLateral.perfil(AtividadeConfiguracoes.this, view);
    }

    /**
     * Android calls onResume right after onCreate as well, so on first display the menu is built
     * twice, first with true and then with false.
     */
    @Override
    protected void onResume() {
        MenuLateral.criaMenuLateral(AtividadeConfiguracoes.this, toolbar, false, getResources().getString(R.string.atividade_configuracoes), false);
        MenuLateral.atualizarStatusPedido(AtividadeConfiguracoes.this);
        super.onResume();
    }

    /**
     * A null view does nothing; the view is final so both Runnables below can reach it.
     */
    public void apagarTodosDados(final View view)
    {
        if(view != null) {

            // White background as press feedback, swapped back to botao_selecionar when the
            // delayed Runnable fires 300 ms later.
            view.setBackgroundColor(getResources().getColor(R.color.branco));

            // A Handler created on the UI thread posts to that thread's looper, so the delayed
            // code may touch views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    view.setBackgroundColor(AtividadeConfiguracoes.this.getResources().getColor(R.color.botao_selecionar));

                    // Executada somente se o usuario confirmar a exclusao
                    Runnable acaoConfirmacao = new Runnable() {
                        public void run() {

                            MenuLateral.apagarTabelas(AtividadeConfiguracoes.this);

                            // FLAG_ACTIVITY_NEW_TASK starts SuaEmpresa in a new task once the
                            // tables are gone.
                            Intent intent = new Intent(AtividadeConfiguracoes.this, SuaEmpresa.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    };

                    TelaNotificacao.criarTelaNotificacaoCallback(AtividadeConfiguracoes.this, "Esta ação irá apagar TODOS os dados do Ordem Fácil no tablet. Deseja apagar estes dados?", acaoConfirmacao);
                }
            }, 300);
        }
    }

    @Override
    public void onBackPressed() {
        // Requires a drawer_layout view in this layout; back closes an open drawer instead of
        // leaving the screen.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void intemMenuClick(View view) {
        MenuLateral.intemMenuClick(view, AtividadeConfiguracoes.this);
    }
}
