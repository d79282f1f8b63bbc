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
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.classe.Grupo;
import br.com.symetor.suaempresa.classe.Produto;
import br.com.symetor.suaempresa.repositorio.RepositorioGrupo;
import br.com.symetor.suaempresa.repositorio.RepositorioProduto;
import br.com.symetor.suaempresa.tarefa.IImportacaoExportacao;
import br.com.symetor.suaempresa.util.MenuLateral;
import br.com.symetor.suaempresa.util.TelaNotificacao;
import br.com.symetor.suaempresa.util.UIUtils;

import java.util.List;

/**
 * Lists the products of one group, whose id arrives in the ID_GRUPO extra. The import/export
 * callbacks are implemented as no-ops.
 */
public class AtividadeProduto extends AppCompatActivity implements IImportacaoExportacao {

    // Titulo exibido no menu lateral
    private String titulo;

    // Toolbar
    private Toolbar toolbar;

    // Lista de produtos
    private List<Produto> produtos;

    // Linear Layout da lista de produtos
    private LinearLayout listaProdutos;

    // Verificar a primeira execução
    private boolean primeiraExecucao = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atividade_produto);

        // Recuperar o intent
        Intent parametro = getIntent();
        // The caller must put ID_GRUPO as an Integer. A missing extra fails on unboxing and a
        // different type fails on the cast.
        int idGrupo = (Integer) parametro.getSerializableExtra("ID_GRUPO");

        // Configurar a toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Default title, kept when the group cannot be loaded.
        titulo = getResources().getString(R.string.produtos);

        // Mapeamento
        listaProdutos = (LinearLayout) findViewById(R.id.lista_produtos);

        // Any failure while loading shows the same message as an unknown group, and the screen
        // closes when the message is dismissed.
        try {

            // Obter o grupo com o id
            RepositorioGrupo repositorioGrupo = new RepositorioGrupo(this);
            Grupo grupo = repositorioGrupo.getGrupo(idGrupo);

            if(grupo != null) {
                // Alterar o nome do grupo
                titulo = UIUtils.capitalize(grupo.getNomeGrupo());

                // Obter os produtos com o id do grupo
                RepositorioProduto repositorioProduto = new RepositorioProduto(this);
                produtos = repositorioProduto.listarPorGrupo(idGrupo);

                // Criar a lista de produtos
                criarListaProdutos();
            } else {

                // Notificar que não há produtos cadastrados para este grupo
                TelaNotificacao.criarTelaNotificacao(this, "Não há produtos cadastrados neste grupo.", new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Notificar que não há produtos cadastrados para este grupo
            TelaNotificacao.criarTelaNotificacao(this, "Não há produtos cadastrados neste grupo.", new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        //Criar o menu lateral
        MenuLateral.criaMenuLateral(AtividadeProduto.this, toolbar, false, titulo, true);

        //Verificar se há pedido em andamento
        MenuLateral.atualizarStatusPedido(this);

    }

    /**
     * Rebuilt on every return to the foreground so the order status reflects changes made on other
     * screens.
     */
    @Override
    protected void onResume() {

        //Criar o menu lateral
        MenuLateral.criaMenuLateral(AtividadeProduto.this, toolbar, false, titulo, false);

        //Verificar se há pedido em andamento
        MenuLateral.atualizarStatusPedido(this);

        super.onResume();
    }

    // Método para drawar a lista de produtos
    private void criarListaProdutos() {

        // Limpar a lista de produtos
        listaProdutos.removeAllViews();

        // Índice do ícone do item (alterna entre 0 e 3)
        int ix = 0;

        // Preencher a lista de produtos
        int id = 0;
        // Icons cycle through four images by row. For example, rows 0 to 7 get icons 1, 2, 3, 4,
        // 1, 2, 3, 4.
        for (final Produto p:produtos) {

            // Inflar o XML do item de lista
            LayoutInflater infl = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View rowView = infl.inflate(R.layout.item_lista_grupo_produto, null, true);
            // The row tag is the product's position in produtos and is read back on click. The
            // list must not change after the rows are built.
            rowView.setTag(id);
            id++;

            // Mapear as views do item
            TextView nome = (TextView) rowView.findViewById(R.id.nome);
            TextView texto1 = (TextView) rowView.findViewById(R.id.texto1);
            TextView texto2 = (TextView) rowView.findViewById(R.id.texto2);
            TextView texto3 = (TextView) rowView.findViewById(R.id.texto3);
            ImageView icone = (ImageView) rowView.findViewById(R.id.imagem);

            // Exibir os textos 1, 2 e 3
            texto1.setVisibility(View.VISIBLE);
            texto2.setVisibility(View.VISIBLE);
            texto3.setVisibility(View.VISIBLE);

            // Popular a view
            nome.setText(UIUtils.capitalize(p.getNomeProduto1()));
            texto2.setText(String.format("Unidade: %s", p.getUnidadeMedida()));
            texto3.setText(String.format("Cód. Barra: %s", p.getCodbarra()));
            // Always two decimals with a comma, so 12.5 shows as 12,50.
            texto1.setText(String.format("R$ %.02f", p.getPreco()).replace(".", ","));

            if(ix == 0) {
                icone.setImageDrawable(getResources().getDrawable(R.drawable.ic_icone_produto1));
            } else if(ix == 1) {
                icone.setImageDrawable(getResources().getDrawable(R.drawable.ic_icone_produto2));
            } else if(ix == 2) {
                icone.setImageDrawable(getResources().getDrawable(R.drawable.ic_icone_produto3));
            } else {
                icone.setImageDrawable(getResources().getDrawable(R.drawable.ic_icone_produto4));
            }

            // Atribuir o id do ícone
            icone.setTag(ix);
            ix++;

            // Adicionar o evento de click no item
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Animações
                    final RelativeLayout container = (RelativeLayout) v;
                    container.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_item_lista_clique));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            container.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_branco_sem_borda));

                            // Obter o produto
                            Produto p = produtos.get(Integer.parseInt(v.getTag().toString()));

                            // Ir para a tela de Pedido
                            Intent i = new Intent("atividade_pedido_suaempresa");
                            // The format is "<icon index>-<product id>". For example, icon 2 and
                            // product 57 give "2-57".
                            i.putExtra("ID_PRODUTO", String.format("%s-%d", container.findViewById(R.id.imagem).getTag().toString(), p.getIdProduto()));
                            startActivity(i);
                        }
                    }, 300);


                }
            });

            // Adicionar a view no LinearLayout
            listaProdutos.addView(rowView);

            // Zerar o ix
            if(ix == 4) {
                ix = 0;
            }

        }

        // Verificar se encontrou algum produto
        if(produtos.size() == 0) {
            // Notificar ao usuário que não há produtos cadastrados
            TelaNotificacao.criarTelaNotificacao(this, "Não há produtos cadastrados neste grupo.", new Runnable() {
                @Override
                public void run() {
                    if(primeiraExecucao) {
                        finish();
                    }
                }
            });
        }

    }

    // Método para retornar a home
    public void home(View view) {
        MenuLateral.home(this, view);
    }

    // Método para voltar na activity
    public void voltar(View view) {
        MenuLateral.voltar(this, view);
    }

    // Método para acessar a tela de pedidos
    public void pedidos(View view) {
        MenuLateral.pedidos(this, view);
    }

    // Método para acessar a tela de perfil
    public void perfil(View view) {
        MenuLateral.perfil(this, view);
    }

    /**
     * An open drawer is closed first, and only a second back press leaves the screen.
     */
    @Override
    public void onBackPressed() {

        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Fechar o drawer menu se estiver aberto
        if(drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawer(Gravity.START);
        }else{
            super.onBackPressed();
        }

    }

    // Clique de itens do menu
    public void intemMenuClick(View view) {
        MenuLateral.intemMenuClick(view, this);
    }

    @Override
    public void imp() {

    }

    @Override
    public void exp() {

    }

    @Override
    public void preExecucao(String s) {

    }

    @Override
    public void mostrarMensagem(String s) {

    }

    @Override
    public void terminoExecucao(String s, int i) {

    }
}
