/*
 * Shows one product chosen through the "ID_PRODUTO" extra, lets the user pick a quantity of at
 * least 1, and adds it to the single locally stored order. onCreate loads the user, the client
 * matched by the user's name and the product, then wires the minus and plus icons, which refresh
 * the price label. comprar waits 300 ms and calls adicionarItem, which creates the order header if
 * none exists, inserts an item row, adds the item's total to the header and closes the screen. The
 * import/export callbacks are empty.
 */
package br.com.symetor.suaempresa.pedido;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.classe.Cliente;
import br.com.symetor.suaempresa.classe.Produto;
import br.com.symetor.suaempresa.classe.VendascChef;
import br.com.symetor.suaempresa.classe.VendasiChef;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.repositorio.RepositorioProduto;
import br.com.symetor.suaempresa.repositorio.RepositorioVendascChef;
import br.com.symetor.suaempresa.repositorio.RepositorioVendasiChef;
import br.com.symetor.suaempresa.tarefa.IImportacaoExportacao;
import br.com.symetor.suaempresa.util.Constantes;
import br.com.symetor.suaempresa.util.Criptografia;
import br.com.symetor.suaempresa.util.TelaNotificacao;
import br.com.symetor.suaempresa.util.UIUtils;

import java.sql.Timestamp;
import java.util.Date;

public class AtividadePedido extends AppCompatActivity implements IImportacaoExportacao {

    /**
     * Looked up by the logged user's name; when it is null, both header and item leave idCliente
     * unset.
     */
    private Cliente cliente;
    /**
     * Loaded from the second part of the id extra; its price feeds the button label and the stored
     * item price.
     */
    private Produto produto;
    private Button botaoAdicionar;
    /**
     * Starts at "1" and is not focusable, so only the minus and plus handlers change it, keeping
     * its text a parseable integer for them and for adicionarItem.
     */
    private EditText quantidade;
    private Cadusua cadusua;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atividade_pedido);

        // The window calls are wrapped so that a platform lacking them throws NoSuchMethodError,
        // which is caught; the status bar then keeps its default look.
        try{
            Window janela = this.getWindow();
            janela.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            janela.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            janela.setStatusBarColor(ContextCompat.getColor(this, R.color.branco));
        }catch (NoSuchMethodError e){
            e.printStackTrace();
        }

        // The stored user supplies codRegistro, codUsuario and codVendedor copied into the header
        // and the item.
        cadusua = new RepositorioCadusua(this).getUsuario();
        cliente = new RepositorioCliente(this).getClientePorNome(cadusua.getName());

        //INICIALIZA OS COMPONENTES
        String idProduto = (String)getIntent().getSerializableExtra("ID_PRODUTO");
        ImageView imagemProduto = (ImageView) findViewById(R.id.imagem_produto);
        TextView nomeProduto = (TextView) findViewById(R.id.texto_nome_produto);
        TextView unidade = (TextView) findViewById(R.id.texto_unidade_produto);
        TextView codbarra = (TextView) findViewById(R.id.texto_codbarra_produto);
        TextView preco = (TextView) findViewById(R.id.texto_preco_produto);
        ImageView diminuir = (ImageView) findViewById(R.id.botao_diminuir);
        ImageView aumentar = (ImageView) findViewById(R.id.botao_aumentar);
        this.botaoAdicionar = (Button) findViewById(R.id.botao_comprar);
        this.quantidade = (EditText) findViewById(R.id.campo_quantidade);
        this.quantidade.setText("1");
        this.quantidade.setFocusable(false);

        diminuir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Shows the pressed icon, then after 300 ms restores it and lowers the quantity;
                // the delay makes the press visible before the value changes.
                if (view != null) {
                    final ImageView img = (ImageView) view;
                    img.setImageDrawable(AtividadePedido.this.getResources().getDrawable(R.drawable.ic_diminuir_clique));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            img.setImageDrawable(AtividadePedido.this.getResources().getDrawable(R.drawable.ic_diminuir));
                            int quantidadeInt = Integer.valueOf(AtividadePedido.this.quantidade.getText().toString());
                            // The guard keeps the quantity at 1 or more, yet the label is still
                            // recomputed; price 2.5 at quantity 3 becomes 2, giving "Adicionar R$
                            // 5.00" and, after the dot replacement, "Adicionar R$ 5,00".
                            if(quantidadeInt > 1){
                                quantidadeInt--;
                                AtividadePedido.this.quantidade.setText(String.valueOf(quantidadeInt));
                            }
                            AtividadePedido.this.botaoAdicionar.setText(String.format("Adicionar R$ %.02f", (AtividadePedido.this.produto.getPreco() * quantidadeInt)).replace(".", ","));
                        }
                    }, 300);
                }
            }
        });
        aumentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if (view != null) {
                    final ImageView img = (ImageView) view;
                    img.setImageDrawable(AtividadePedido.this.getResources().getDrawable(R.drawable.ic_aumentar_clique));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            img.setImageDrawable(AtividadePedido.this.getResources().getDrawable(R.drawable.ic_aumentar));
                            int quantidadeInt = Integer.valueOf(AtividadePedido.this.quantidade.getText().toString());
                            // Unlike the minus handler there is no bound here, so each press adds
                            // one.
                            quantidadeInt++;
                            AtividadePedido.this.quantidade.setText(String.valueOf(quantidadeInt));
                            AtividadePedido.this.botaoAdicionar.setText(String.format("Adicionar R$ %.02f", (AtividadePedido.this.produto.getPreco() * quantidadeInt)).replace(".", ","));
                        }
                    }, 300);
                }
            }
        });

        try {
            // The extra is read as "<icon>-<product id>": "2-15" loads product 15 and shows the
            // third icon. A null extra, a missing dash or a non-numeric id throws and lands in the
            // catch below.
            String idProdutoSelecionado = idProduto.split("-")[1];
            produto = new RepositorioProduto(this).getProduto(Integer.parseInt(idProdutoSelecionado));
            this.botaoAdicionar.setText(String.format("Adicionar R$ %.02f", produto.getPreco()).replace(".", ","));
            if (produto != null) {
                nomeProduto.setText(UIUtils.capitalize(produto.getNomeProduto1()));
                unidade.setText(String.format("Unidade: %s", produto.getUnidadeMedida()));
                codbarra.setText(String.format("Cód. Barra: %s", produto.getCodbarra()));
                preco.setText(String.format("Preço unitário R$ %.02f", produto.getPreco()).replace(".", ","));
                // Only "0", "1" and "2" pick the first three icons; every other prefix gets the
                // fourth.
                if (idProduto.split("-")[0].equalsIgnoreCase("0"))
                    imagemProduto.setImageResource(R.drawable.ic_icone_produto1);
                else if (idProduto.split("-")[0].equalsIgnoreCase("1"))
                    imagemProduto.setImageResource(R.drawable.ic_icone_produto2);
                else if (idProduto.split("-")[0].equalsIgnoreCase("2"))
                    imagemProduto.setImageResource(R.drawable.ic_icone_produto3);
                else
                    imagemProduto.setImageResource(R.drawable.ic_icone_produto4);
            }else{
                // The Runnable finishes the screen, so a product that cannot be shown never
                // reaches adicionarItem.
                TelaNotificacao.criarTelaNotificacao(this,
                        "Produto não encontrado.",
                        new Runnable() {
                            @Override
                            public void run() {
                                AtividadePedido.this.finish();
                            }
                        });
            }
        }catch (Exception e){
            // Any failure while loading the product gets the same message and the same finishing
            // Runnable as a missing product.
            e.printStackTrace();
            TelaNotificacao.criarTelaNotificacao(this,
                    "Produto não encontrado.",
                    new Runnable() {
                        @Override
                        public void run() {
                            AtividadePedido.this.finish();
                        }
                    });
        }
    }

    /**
     * Swaps in the pressed background and after 300 ms restores it before adding the item, so one
     * tap adds exactly one row unless the screen is already finishing.
     */
    public void comprar(final View view){
        if(view != null){
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_comprar_clique));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setBackgroundDrawable(AtividadePedido.this.getResources().getDrawable(R.drawable.fundo_botao_comprar));
                    // A second tap within the 300 ms finds the screen finishing and adds nothing.
                    if (!AtividadePedido.this.isFinishing())
                        AtividadePedido.this.adicionarItem();
                }
            }, 300);
        }
    }

    /**
     * Keeps one order header: it is created only when the header table is empty, and the first
     * listed header always receives the item. The item's own codPedido is the count of all stored
     * items plus one, so with 4 items stored the new one gets 5.
     */
    private void adicionarItem(){

        RepositorioVendascChef repositorioVendascChef = new RepositorioVendascChef(AtividadePedido.this);
        RepositorioVendasiChef repositorioVendasiChef = new RepositorioVendasiChef(AtividadePedido.this);

        //Se não tem cabeçalho, o cria.
        if(repositorioVendascChef.listar().size() == 0){
            VendascChef pedidoChef = new VendascChef();
            pedidoChef.setCodRegistro(cadusua.getCodRegistro());
            pedidoChef.setDataHora(new Timestamp(System.currentTimeMillis()));
            pedidoChef.setPrecoTotalPedido(0.0);
            pedidoChef.setIdCelular(Constantes.getImeiAparelho(this));

            // The header's waiter is the default seller when one exists, otherwise 1.
            Cliente garcom = new RepositorioCliente(this).getVendedorPadrao();
            if(garcom != null){
                pedidoChef.setIdGarcom(garcom.getIdCliente());
            }else{
                pedidoChef.setIdGarcom(1);
            }

            // New headers start with every amount at 0.0 and the "N" flags set; the item totals
            // are added later in this method.
            pedidoChef.setExportado("N");
            if(this.cliente != null){
                pedidoChef.setIdCliente(this.cliente.getIdCliente());
            }
            pedidoChef.setValorAcrescimo(0.0);
            pedidoChef.setValorDesconto(0.0);
            pedidoChef.setValorDinheiro(0.0);
            pedidoChef.setValorDebito(0.0);
            pedidoChef.setValorCredito(0.0);
            pedidoChef.setValorCheque(0.0);
            pedidoChef.setValorTroco(0.0);
            pedidoChef.setValorBruto(0.0);
            pedidoChef.setCancelado("N");
            pedidoChef.setCfop(1);
            pedidoChef.setAtivo(1);
            pedidoChef.setOrigemDisp("A");
            pedidoChef.setCodUsuario(cadusua.getCodUsuario());

            repositorioVendascChef.insert(pedidoChef);
        }

        //Recupera o cabeçalho
        VendascChef pedidoChef = repositorioVendascChef.listar().get(0);

        //Gera o códExportação a partir da data e hora atuais.
        Date dataGeracaoCodExportacao = new Date();
        // Builds a 14-digit number from the four-digit year followed by two digits each for month,
        // day, hour, minute and second; the +1900 and +1 undo Date's year-from-1900 and zero-based
        // month. Items added within the same second share it.
        long numeroCodExportacao = Long.parseLong(String.format("%d%02d%02d%02d%02d%02d",
                dataGeracaoCodExportacao.getYear()+1900,
                dataGeracaoCodExportacao.getMonth()+1,
                dataGeracaoCodExportacao.getDate(),
                dataGeracaoCodExportacao.getHours(),
                dataGeracaoCodExportacao.getMinutes(),
                dataGeracaoCodExportacao.getSeconds()));

        //Insere o item do pedido
        VendasiChef pedidoiChef = new VendasiChef();

        pedidoiChef.setCodRegistro(cadusua.getCodRegistro());
        // Links the item to the header fetched above, whether just inserted or already stored.
        pedidoiChef.setCodPedidoVendasc(pedidoChef.getCodPedido());
        pedidoiChef.setCodPedido(repositorioVendasiChef.listar().size() + 1);
        pedidoiChef.setIdProduto(this.produto.getIdProduto());
        pedidoiChef.setIdOpcional(0);
        // Safe to parse because the field only ever holds integers written by the handlers.
        pedidoiChef.setQuantidadeProduto(Integer.parseInt(this.quantidade.getText().toString()));
        pedidoiChef.setPrecoProduto(this.produto.getPreco());
        pedidoiChef.setQuantidadeOpcional(0);
        pedidoiChef.setPrecoOpcional(0.0);
        pedidoiChef.setIdMesaCelularIdent(0);
        pedidoiChef.setIdCelular(Constantes.getImeiAparelho(this));
        // The item's waiter comes from the user's codVendedor, not from the default seller used
        // for the header.
        pedidoiChef.setIdGarcom(Integer.valueOf(cadusua.getCodVendedor()));
        pedidoiChef.setExportado("N");
        pedidoiChef.setPedidoFechado("N");
        pedidoiChef.setPedidoFinalizado("N");
        pedidoiChef.setVisualizado("N");
        if(this.cliente != null){
            pedidoiChef.setIdCliente(this.cliente.getIdCliente());
        }
        pedidoiChef.setEnviadoNuvem("N");
        pedidoiChef.setCodExportacao(numeroCodExportacao);
        pedidoiChef.setImportado("N");
        pedidoiChef.setImpresso("N");

        //Gera um hash de exportação.
        String dadosHashExportacao = String.format("%s%s%d",
                numeroCodExportacao,
                this.produto.getCodbarra(),
                pedidoiChef.getQuantidadeProduto());
        // The SHA-256 input is export code, bar code and quantity joined as text, so the same
        // product and quantity added in the same second yield the same hash.
        pedidoiChef.setHashExportacao(Criptografia.gerarHash(dadosHashExportacao, Criptografia.SHA256));

        //Atualiza o valor total do pedido
        pedidoChef.setValorBruto(pedidoChef.getValorBruto() + (pedidoiChef.getPrecoProduto()*pedidoiChef.getQuantidadeProduto()));
        // Both header totals grow by the item's price times quantity: price 2.5 and quantity 3 add
        // 7.5 to valorBruto and to precoTotalPedido.
        pedidoChef.setPrecoTotalPedido(pedidoChef.getPrecoTotalPedido() + (pedidoiChef.getPrecoProduto()*pedidoiChef.getQuantidadeProduto()));

        // Atualiza o cabeçalho
        repositorioVendascChef.update(pedidoChef);

        // Salva o item (nesse cabeçalho)
        repositorioVendasiChef.insert(pedidoiChef);

        //Notifica ao usuário
        Toast.makeText(this, "Item adicionado", Toast.LENGTH_LONG).show();

        //Finaliza a activity
        this.finish();

    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer if it is open; only a second press leaves the screen.
        DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the pressed icon for 300 ms, then goes through onBackPressed, so the drawer rule
     * applies to this icon too.
     */
    public void voltar(View view){
        if(view != null){
            final ImageView img = (ImageView) view;
            img.setImageDrawable(getResources().getDrawable(R.drawable.ic_voltar_clique));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    img.setImageDrawable(AtividadePedido.this.getResources().getDrawable(R.drawable.ic_voltar));
                    AtividadePedido.this.onBackPressed();
                }
            }, 300);
        }
    }

    /**
     * The IImportacaoExportacao callbacks do nothing here, since this screen starts no import or
     * export.
     */
    @Override
    public void preExecucao(String requisicao) {

    }

    @Override
    public void mostrarMensagem(String mensagem) {

    }

    @Override
    public void terminoExecucao(String requisicao, int resultado) {

    }

    @Override
    public void exp() {

    }

    @Override
    public void imp() {

    }
}
