/*
 * Builds one row per subgroup of the group passed in the ID_PAI extra, under a toolbar title taken
 * from the parent group's name. A click flashes the row, and 300 ms later it starts the next
 * screen chosen by the subgroup's flag. The side menu is wired once in onCreate and refreshed in
 * onResume, and both refresh the open-order count in the footer. The footer and drawer handlers
 * forward to MenuLateral. The grupos list is filled before the rows are built, and the click
 * handlers read it later by each row's position tag.
 */
package br.com.symetor.suaempresa.produtos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.classe.Grupo;
import br.com.symetor.suaempresa.repositorio.RepositorioGrupo;
import br.com.symetor.suaempresa.util.MenuLateral;
import br.com.symetor.suaempresa.util.UIUtils;

import java.util.List;

/**
 * Lists the subgroups of the group whose id arrives in the ID_PAI extra. A subgroup with
 * subgroups of its own opens this screen again; any other opens its product list.
 */
public class AtividadeGrupo extends AppCompatActivity {

    // Titulo exibido no menu lateral
    private String titulo;

    // Toolbar
    private Toolbar toolbar;

    // Lista de subgrupos
    private List<Grupo> grupos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atividade_grupo);

        // The cast unboxes the extra, so starting this screen without ID_PAI fails here with a
        // NullPointerException.
        int idPai = (Integer) getIntent().getSerializableExtra("ID_PAI");

        // Configurar a toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden because MenuLateral writes titulo into the
        // texto_titulo_toolbar view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // O titulo é o nome do grupo pai
        RepositorioGrupo repositorioGrupo = new RepositorioGrupo(this);
        Grupo pai = repositorioGrupo.getGrupo(idPai);
        // When no group has idPai the title falls back to the produtos string, so the screen still
        // opens with a heading.
        titulo = pai != null ? UIUtils.capitalize(pai.getNomeGrupo()) : getResources().getString(R.string.produtos);

        // An id with no children gives an empty list, and the screen then shows no rows.
        grupos = repositorioGrupo.listarFilhos(idPai);
        criarListaGrupos();

        // primeiraVez is true only here, so the drawer toggle is attached once per activity; false
        // for bloquearMenu leaves the drawer free to open.
        MenuLateral.criaMenuLateral(AtividadeGrupo.this, toolbar, false, titulo, true);
        MenuLateral.atualizarStatusPedido(this);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the title and count are set twice on first
        // start; passing false keeps a second toggle listener from being added.
        MenuLateral.criaMenuLateral(AtividadeGrupo.this, toolbar, false, titulo, false);
        MenuLateral.atualizarStatusPedido(this);
        super.onResume();
    }

    private void criarListaGrupos() {
        LinearLayout listaGrupos = (LinearLayout) findViewById(R.id.lista_grupos);
        // Icons cycle by position modulo 4: rows 0 to 3 take icons 1 to 4, and row 4 starts over
        // with icon 1.
        int[] icones = {R.drawable.ic_icone_grupo1, R.drawable.ic_icone_grupo2, R.drawable.ic_icone_grupo3, R.drawable.ic_icone_grupo4};

        for (int posicao = 0; posicao < grupos.size(); posicao++) {
            // With a null root the row comes back unattached and is only placed in the list by
            // addView below.
            View itemListaGrupo = LayoutInflater.from(this).inflate(R.layout.item_lista_grupo_produto, null, true);
            // The position tag indexes grupos when the row is clicked.
            itemListaGrupo.setTag(posicao);
            ((TextView) itemListaGrupo.findViewById(R.id.nome)).setText(UIUtils.capitalize(grupos.get(posicao).getNomeGrupo()));
            // Os ícones se repetem a cada quatro itens
            ((ImageView) itemListaGrupo.findViewById(R.id.imagem)).setImageResource(icones[posicao % 4]);

            itemListaGrupo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The pressed background shows first and the navigation waits 300 ms, so the
                    // user sees the row react before the next screen covers it.
                    v.setBackgroundResource(R.drawable.fundo_item_lista_clique);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setBackgroundResource(R.drawable.fundo_botao_branco_sem_borda);
                            // The tag set while building the list maps the clicked view back to
                            // its entry in grupos.
                            Grupo grupo = grupos.get((Integer) v.getTag());
                            Intent it;
                            // Only "S", in any case, counts as having subgroups; any other value
                            // sends the user to the product list for that group.
                            if (grupo.getPossuiSubgrupo().equalsIgnoreCase("S")) {
                                // Screens are started by action name, so the manifest decides
                                // which activity handles each one; NIVEL carries the group's path
                                // along.
                                it = new Intent("atividade_grupo_suaempresa");
                                it.putExtra("ID_PAI", grupo.getIdGrupo());
                                it.putExtra("NIVEL", grupo.getPath());
                            } else {
                                it = new Intent("atividade_produto_suaempresa");
                                it.putExtra("ID_GRUPO", grupo.getIdGrupo());
                            }
                            startActivity(it);
                        }
                    }, 300);
                }
            });

            listaGrupos.addView(itemListaGrupo);
        }
    }

    /**
     * Each footer handler passes this activity to the shared MenuLateral routine of the same name.
     */
    public void home(View view) {
        MenuLateral.home(this, view);
    }

    public void voltar(View view) {
        MenuLateral.voltar(this, view);
    }

    public void pedidos(View view) {
        MenuLateral.pedidos(this, view);
    }

    public void perfil(View view) {
        MenuLateral.perfil(this, view);
    }

    /**
     * An open drawer is closed first, and only a second back press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes the drawer, then routes by the clicked menu item's view id.
     */
    public void intemMenuClick(View view) {
        MenuLateral.intemMenuClick(view, this);
    }
}
