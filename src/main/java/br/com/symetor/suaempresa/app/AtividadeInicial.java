/*
 * Home screen that imports data from a server on start and then lists promoted products and
 * product groups from local repositories. onCreate loads the stored user and calls imp(), which
 * starts an Importacao task only when Conexao reports a connection. The task reports back through
 * preExecucao, mostrarMensagem and terminoExecucao, which show, update and dismiss the shared
 * progress dialog. Only a 200 or 204 result rebuilds both lists, so without a connection or after
 * a failed import they stay empty. A tapped item is highlighted for 300 ms, and then an activity
 * is opened by its intent action string.
 */
package br.com.symetor.suaempresa.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.classe.Grupo;
import br.com.symetor.suaempresa.classe.Produto;
import br.com.symetor.suaempresa.net.Conexao;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioGrupo;
import br.com.symetor.suaempresa.repositorio.RepositorioProduto;
import br.com.symetor.suaempresa.tarefa.IImportacaoExportacao;
import br.com.symetor.suaempresa.tarefa.Importacao;
import br.com.symetor.suaempresa.util.Constantes;
import br.com.symetor.suaempresa.util.MenuLateral;
import br.com.symetor.suaempresa.util.TelaNotificacao;
import br.com.symetor.suaempresa.util.UIUtils;

import java.net.HttpURLConnection;
import java.util.List;

public class AtividadeInicial extends AppCompatActivity implements IImportacaoExportacao {

	private LinearLayout listaPromocoes;
	private LinearLayout listaGrupos;
	/**
	 * Filled by criarListaGrupos and read by the click handlers, which use each item view's
	 * position tag as an index into these lists.
	 */
	private List<Grupo> grupos;
	private List<Produto> produtos;
	private ProgressDialog dialogoProcesso;
    private Toolbar toolbar;
    /**
     * Loaded in onCreate before imp() runs, because imp() passes it to the import task.
     */
    private Cadusua cadusua;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atividade_inicial);
        //Inserir a toolbar como a sua ActionBar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Esconde o título da toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(false);
		listaPromocoes = (LinearLayout) findViewById(R.id.lista_promocoes);
		listaGrupos = (LinearLayout) findViewById(R.id.lista_grupos);
        RepositorioCadusua repositorioCadusua = new RepositorioCadusua(this);
        cadusua = repositorioCadusua.getUsuario();
        // onCreate passes true as the last argument and onResume passes false.
        MenuLateral.criaMenuLateral(this, toolbar, false, getResources().getString(R.string.app_name), true);
        MenuLateral.atualizarStatusPedido(this);
		imp();
	}
	
	/**
	 * Builds both sections: up to five promotion rows from the product list, then one row per
	 * group. Each section is cleared first, so calling it again after a later import does not
	 * duplicate rows.
	 */
	private void criarListaGrupos(){
		listaPromocoes.removeAllViews();
		
		RepositorioProduto repositorioProduto = new RepositorioProduto(this);
		produtos = repositorioProduto.listar();
		// Promotions are shown only when there are more than five products; with five or fewer
		// this section stays empty after the clear above.
		if(produtos.size() > 5){
			// The sublist keeps the first five indices, so positions 0 to 4 stored as tags match
			// indices in produtos.
			List<Produto> produtoList = produtos.subList(0,5);
			int cont = 0;
			int posicao = 0;
			for (Produto produto : produtoList) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View itemLista = inflater.inflate(R.layout.item_lista_promocoes, null, true);
				// Stored as a string and parsed back with Integer.parseInt when the row is
				// clicked.
				itemLista.setTag(String.valueOf(posicao));
				TextView textoProduto = (TextView) itemLista.findViewById(R.id.texto_produto);
				ImageView imagemProduto = (ImageView) itemLista.findViewById(R.id.imagem_produto);
				String nome = produto.getNomeProduto1();
				// For example, a 25-character name becomes its first 20 characters plus "..." (23
				// characters), while a name of exactly 21 characters is kept whole.
				if(nome.length() > 21){
					nome = String.format("%s...",nome.substring(0, 20));
				}
				textoProduto.setText(UIUtils.capitalize(nome));
				if(cont == 0){
					imagemProduto.setImageResource(R.drawable.ic_icone_produto1);
				} else if(cont == 1){
					imagemProduto.setImageResource(R.drawable.ic_icone_produto2);
				} else if(cont == 2){
					imagemProduto.setImageResource(R.drawable.ic_icone_produto3);
				} else {
					imagemProduto.setImageResource(R.drawable.ic_icone_produto4);
				}
				// The icon index 0 to 3 is reused in the ID_PRODUTO extra, so product 57 in the
				// third row is sent as "2-57".
				imagemProduto.setTag(cont);
				itemLista.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final RelativeLayout container = (RelativeLayout) v.findViewById(R.id.item_lista_promocoes);
                        container.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_item_lista_clique));
                        // The 300 ms delay keeps the pressed background visible before it is
                        // restored and the next screen opens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_branco_sem_borda));
                                // v is the clicked row, so its tag is the position set above.
                                Produto produto = produtos.get(Integer.parseInt(v.getTag().toString()));
                                Intent it = new Intent("atividade_pedido_suaempresa");
                                it.putExtra("ID_PRODUTO", String.format("%s-%d", v.findViewById(R.id.imagem_produto).getTag().toString(), produto.getIdProduto()));
                                startActivity(it);
                            }
                        }, 300);
                    }
                });
				listaPromocoes.addView(itemLista);
				posicao++;
				// Os ícones se repetem a cada quatro itens
				if(cont == 3){
					cont = 0;
				} else {
					cont++;
				}
			}
		}
		
		listaGrupos.removeAllViews();
		RepositorioGrupo repositorioGrupo = new RepositorioGrupo(this);
		// There is no size threshold here; an empty group list leaves the section empty.
		grupos = repositorioGrupo.listar();
		int cont = 0;
		int posicao = 0;
		for (Grupo grupo : grupos) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemListaGrupo = inflater.inflate(R.layout.item_lista_grupo_produto, null, true);
			// Position tag read back at click time to fetch the group from grupos.
			itemListaGrupo.setTag(String.valueOf(posicao));
			TextView textoGrupo = (TextView) itemListaGrupo.findViewById(R.id.nome);
			ImageView imagemGrupo = (ImageView) itemListaGrupo.findViewById(R.id.imagem);
			textoGrupo.setText(UIUtils.capitalize(grupo.getNomeGrupo()));
			if(cont == 0){
				imagemGrupo.setImageDrawable(getResources().getDrawable(R.drawable.ic_icone_grupo1));
			} else if(cont == 1){
				imagemGrupo.setImageDrawable(getResources().getDrawable(R.drawable.ic_icone_grupo2));
			} else if(cont == 2){
				imagemGrupo.setImageDrawable(getResources().getDrawable(R.drawable.ic_icone_grupo3));
			} else {
				imagemGrupo.setImageDrawable(getResources().getDrawable(R.drawable.ic_icone_grupo4));
			}
			itemListaGrupo.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(final View v) {
                    final RelativeLayout container = (RelativeLayout) v.findViewById(R.id.container_linha);
                    container.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_item_lista_clique));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            container.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_branco_sem_borda));
                            Grupo grupo = grupos.get(Integer.parseInt(v.getTag().toString()));
                            Intent it;
                            // Only "S", in any case, opens the subgroup screen with the group id
                            // as parent and its path as level; any other value opens the product
                            // list for that group.
                            boolean possuiGrupo = grupo.getPossuiSubgrupo().equalsIgnoreCase("S");
                            if (possuiGrupo) {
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
			posicao++;
			// Os ícones se repetem a cada quatro itens
			if(cont == 3){
				cont = 0;
			} else {
				cont++;
			}
		}
	}

    @Override
    protected void onResume() {
        // Rebuilds the side menu and order status each time the screen returns to the foreground,
        // so changes made on other screens show up here.
        MenuLateral.criaMenuLateral(this, toolbar, false, getResources().getString(R.string.app_name), false);
        MenuLateral.atualizarStatusPedido(this);
        super.onResume();
    }

    public void home(View v){
        MenuLateral.home(this, v);
    }

    /**
     * v is null when called from onBackPressed, which skips the press feedback; in both cases
     * MenuLateral.sair is called.
     */
    public void voltar(View v){
        if (v != null) {
            final ImageView icone = (ImageView) v.findViewById(R.id.imagem_botao_voltar);
            final TextView texto = (TextView) v.findViewById(R.id.texto_botao_voltar);
            // Shows the pressed icon and white text, then restores the normal icon and grey text
            // after 300 ms.
            icone.setImageDrawable(getResources().getDrawable(R.drawable.ic_voltar_clique_footer));
            texto.setTextColor(getResources().getColor(R.color.branco));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    icone.setImageDrawable(getResources().getDrawable(R.drawable.ic_voltar_footer));
                    texto.setTextColor(getResources().getColor(R.color.cinza));
                }
            }, 300);
        }
        MenuLateral.sair(this);
    }

    public void pedidos(View v){
        MenuLateral.pedidos(this, v);
    }

    public void perfil(View v){
        MenuLateral.perfil(this, v);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first; only a closed drawer leads to voltar.
        if(mDrawerLayout.isDrawerOpen(Gravity.START)){
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            voltar(null);
        }
    }

    public void intemMenuClick(View v){
        MenuLateral.intemMenuClick(v, this);
    }

	@Override
	public void imp() {
		dialogoProcesso = new ProgressDialog(this, R.style.full_screen_dialog) {
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.progress_dialog);
				getWindow().setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
			}
		};
		dialogoProcesso.setMessage("Importando dados...");
		dialogoProcesso.setCancelable(false);
		// Without a connection no task starts, no dialog is shown and the lists are not built.
		if(Conexao.verificaConexao(AtividadeInicial.this)){
			Importacao importacao = new Importacao(AtividadeInicial.this, cadusua, this, Importacao.IMPORTACAO, dialogoProcesso);
			// Passes the app version and the group-import constant as task parameters; a 403
			// result is later treated as an outdated version.
			importacao.execute(Constantes.getVersaoAplicativo(this), Importacao.IMPORTACAO_GRUPO);
		}
	}

	@Override
	public void exp() {

	}

	@Override
	public void preExecucao(String operacao) {
		dialogoProcesso.show();
	}

	@Override
	public void terminoExecucao(String operacao, int statusCode) {
		// The dialog is dismissed before any message, whether the import succeeded or failed.
		dialogoProcesso.dismiss();
		// 204 counts as success as well as 200; the lists are rebuilt only in this branch.
		if(statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NO_CONTENT){
			Toast.makeText(AtividadeInicial.this, "Dados atualizados com sucesso.", Toast.LENGTH_LONG).show();
			criarListaGrupos();
		} else {
			if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED){
				TelaNotificacao.criarTelaNotificacao(this, "Login ou senha invalido(s)");
			} else if(statusCode == HttpURLConnection.HTTP_UNAVAILABLE){
				TelaNotificacao.criarTelaNotificacao(this, "O servidor está fora do ar.");
			} else if(statusCode == HttpURLConnection.HTTP_FORBIDDEN){
				// The Runnable given here finishes this activity.
				TelaNotificacao.criarTelaNotificacao(this, "Sua versão do Sua Empresa está desatualizada. Acesse o GooglePlay para obter a versão mais recente do aplicativo.", new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			} else {
				// Any other status, including codes not listed above, gets this generic message.
				TelaNotificacao.criarTelaNotificacao(this, "Erro interno do servidor");
			}
		}
	}

	@Override
	public void mostrarMensagem(String message) {
		dialogoProcesso.setMessage(message);
	}
}
