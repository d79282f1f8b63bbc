/*
 * Shows the saved order items with their total, lets the user choose a payment condition and a
 * delivery mode, then writes those choices into the first order header record and starts an export
 * task. Card payment conditions open a full-screen dialog where one of nine card tiles and an
 * installment count are picked; delivery by carrier opens a second dialog listing carriers.
 * Choices live in shared fields: idAtual indexes condicaoPagamentos, tipoEntrega holds the
 * delivery mode, and alertDialog holds whichever dialog was opened last. finalizarPedido checks
 * both choices before gravarPedido runs, and gravarPedido creates dialogoProcesso before the
 * export callbacks use it.
 */
package br.com.symetor.suaempresa.pedido;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.classe.Cliente;
import br.com.symetor.suaempresa.classe.CondicaoPagamento;
import br.com.symetor.suaempresa.classe.NumeroDiasCP;
import br.com.symetor.suaempresa.classe.Produto;
import br.com.symetor.suaempresa.classe.VendascChef;
import br.com.symetor.suaempresa.classe.VendasiChef;
import br.com.symetor.suaempresa.net.ClienteHttp;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.repositorio.RepositorioCondicaoPagamento;
import br.com.symetor.suaempresa.repositorio.RepositorioNumeroDiasCP;
import br.com.symetor.suaempresa.repositorio.RepositorioProduto;
import br.com.symetor.suaempresa.repositorio.RepositorioVendascChef;
import br.com.symetor.suaempresa.repositorio.RepositorioVendasiChef;
import br.com.symetor.suaempresa.tarefa.Exportacao;
import br.com.symetor.suaempresa.tarefa.IImportacaoExportacao;
import br.com.symetor.suaempresa.util.Constantes;
import br.com.symetor.suaempresa.util.Criptografia;
import br.com.symetor.suaempresa.util.MenuLateral;
import br.com.symetor.suaempresa.util.TelaNotificacao;
import br.com.symetor.suaempresa.util.UIUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Implements IImportacaoExportacao so the Exportacao task started in gravarPedido can report
 * progress and its final HTTP code back to this screen.
 */
public class AtividadePedidoEnviar extends AppCompatActivity implements IImportacaoExportacao {

    private TextView campoTotalPedido;
    private LinearLayout listaPedidos;
    private List<VendasiChef> itens;
    private List<Cliente> transportadoras;
    private Button opcaoRetirarLoja;
    private Button opcaoEntregarLoja;
    private Button opcaoEntregarTransportadora;
    /**
     * Delivery mode: -1 means none, 1 means pickup (saved as "R"), 2 means store delivery (saved
     * as "E"), 3 means carrier (saved as the carrier id).
     */
    private int tipoEntrega = -1;
    private List<CondicaoPagamento> condicaoPagamentos;
    /**
     * Position in condicaoPagamentos of the last checked payment option, equal to that checkbox's
     * tag; -1 means no valid payment choice and blocks finalizarPedido.
     */
    private int idAtual = -1;
    /**
     * Labels built in the same order as transportadoras, so list position i in the carrier dialog
     * maps to transportadoras.get(i).
     */
    private List<String> nomesTransportadoras;
    private Cadusua cadusua;

    /**
     * Created in gravarPedido; the export callbacks dereference it without a null check, so they
     * rely on gravarPedido having run first.
     */
    private ProgressDialog dialogoProcesso;
    /**
     * Shared by the card dialog and the carrier dialog; each listener cancels whatever dialog was
     * assigned here last.
     */
    private AlertDialog alertDialog;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atividade_pedido_enviar);

        // The status bar calls are wrapped so that platform versions lacking them log the error
        // and still open the screen.
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.branco));
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        RepositorioCadusua repositorioCadusua = new RepositorioCadusua(this);
        cadusua = repositorioCadusua.getUsuario();

        campoTotalPedido = (TextView) findViewById(R.id.campo_total);
        listaPedidos = (LinearLayout) findViewById(R.id.lista_pedidos);

        opcaoRetirarLoja = (Button) findViewById(R.id.opcao_retirar_loja);
        opcaoEntregarLoja = (Button) findViewById(R.id.opcao_entregar_loja);
        opcaoEntregarTransportadora = (Button) findViewById(R.id.opcao_entregar_transportadora);
        Button finalizar = (Button) findViewById(R.id.botao_comprar);

        LinearLayout formasPagamento = (LinearLayout) findViewById(R.id.container_forma_pagamento);

        RepositorioVendasiChef repositorioVendasiChef = new RepositorioVendasiChef(this);
        // The order items are loaded here because criarLista, called at the end of onCreate, reads
        // this list.
        itens = repositorioVendasiChef.listar();

        RepositorioCondicaoPagamento repositorioCondicaoPagamento = new RepositorioCondicaoPagamento(this);
        condicaoPagamentos = repositorioCondicaoPagamento.listar();

        // Both lists must exist before the loop, since click listeners index iconesCartao by
        // checkbox tag and abrirTelaCartao refills containersCartao.
        iconesCartao = new ArrayList<>();
        containersCartao = new ArrayList<>();
        // cont gives each checkbox a tag equal to its position; for example the third condition
        // gets tag "2", which indexes both condicaoPagamentos and iconesCartao.
        int cont = 0;
        for (CondicaoPagamento condicaoPagamento : condicaoPagamentos) {
            View itemForma = LayoutInflater.from(this).inflate(R.layout.item_lista_forma_pagamento, null);

            final AppCompatCheckBox opcaoForma = (AppCompatCheckBox) itemForma.findViewById(R.id.opcao_forma_pagamento);
            ImageView icone = (ImageView) itemForma.findViewById(R.id.icone_cartao);
            iconesCartao.add(icone);
            opcaoForma.setText(UIUtils.capitalize(condicaoPagamento.getNome()));
            opcaoForma.setTag(String.valueOf(cont++));
            // The lowercased name is matched with and without the accent, so a condition named
            // "Cartão Crédito" or "CARTAO" gets the card-dialog listener.
            if (condicaoPagamento.getNome().toLowerCase().contains("cartão") || condicaoPagamento.getNome().toLowerCase().contains("cartao")) {
                // Pagamento com cartão: abre a tela de seleção do cartão
                opcaoForma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBoxSelecionado = (AppCompatCheckBox) v;
                        imageViewSelecionado = iconesCartao.get(Integer.parseInt(checkBoxSelecionado.getTag().toString()));
                        // The dialog does not block, so idAtual is set right away; the dialog's
                        // close icon, or OK without a tile, later resets it to -1.
                        if (checkBoxSelecionado.isChecked()) {
                            abrirTelaCartao(Integer.parseInt(checkBoxSelecionado.getTag().toString()));
                            idAtual = Integer.parseInt(checkBoxSelecionado.getTag().toString());
                        } else {
                            // Unchecking restores the plain condition name that OK had replaced
                            // with card and installments, clears the icon, and drops the card
                            // name.
                            checkBoxSelecionado.setText(UIUtils.capitalize(condicaoPagamentos.get(Integer.parseInt(checkBoxSelecionado.getTag().toString())).getNome()));
                            imageViewSelecionado.setImageDrawable(null);
                            idAtual = -1;
                            nomeCartao = null;
                        }
                    }
                });
            } else {
                opcaoForma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-card option clears nomeCartao and imageViewSelecionado so an
                        // earlier card choice is not saved with this condition.
                        nomeCartao = null;
                        checkBoxSelecionado = (AppCompatCheckBox) v;
                        imageViewSelecionado = null;
                        if (checkBoxSelecionado.isChecked()) {
                            idAtual = Integer.parseInt(v.getTag().toString());
                        } else {
                            idAtual = -1;
                        }
                    }
                });
            }

            formasPagamento.addView(itemForma);
        }

        RepositorioCliente repositorioCliente = new RepositorioCliente(this);
        transportadoras = repositorioCliente.listarTransportadoras();
        nomesTransportadoras = new ArrayList<>();
        for (Cliente c : transportadoras) {
            // Labels follow "id - Name", for example "12 - Transportes".
            nomesTransportadoras.add(String.format("%d - %s", c.getIdCliente(), UIUtils.capitalize(c.getNomeCliente())));
        }

        criarLista();

        finalizar.setText("Enviar pedido");
        // cartao starts empty so the OK handler's label never formats a null card name.
        cartao = "";
    }

    /**
     * Builds a full-screen, non-cancelable card dialog for the condition at pos: nine card tiles,
     * an installment field prefilled from that condition's NumeroDiasCP rows, a close icon and an
     * OK button.
     */
    private void abrirTelaCartao(final int pos) {
        View viewCartao = LayoutInflater.from(this).inflate(R.layout.prompt_cartao, null);

        final ImageView iconeFechar = (ImageView) viewCartao.findViewById(R.id.icone_fechar_tela);
        Button botaoOk = (Button) viewCartao.findViewById(R.id.botao_ok);

        // Each dialog has its own card views, so the list is rebuilt from this one.
        containersCartao.clear();
        if (containersCartao.size() == 0) {
            // selecionarCartao walks this list and compares each tile's tag with the tapped tile's
            // tag to reset the other tiles' backgrounds.
            containersCartao.add((RelativeLayout) viewCartao.findViewById(R.id.cartao1));
            containersCartao.add((RelativeLayout) viewCartao.findViewById(R.id.cartao2));
            containersCartao.add((RelativeLayout) viewCartao.findViewById(R.id.cartao3));
            containersCartao.add((RelativeLayout) viewCartao.findViewById(R.id.cartao4));
            containersCartao.add((RelativeLayout) viewCartao.findViewById(R.id.cartao5));
            containersCartao.add((RelativeLayout) viewCartao.findViewById(R.id.cartao6));
            containersCartao.add((RelativeLayout) viewCartao.findViewById(R.id.cartao7));
            containersCartao.add((RelativeLayout) viewCartao.findViewById(R.id.cartao8));
            containersCartao.add((RelativeLayout) viewCartao.findViewById(R.id.cartao9));
        }

        RepositorioNumeroDiasCP repositorioNumeroDiasCP = new RepositorioNumeroDiasCP(this);
        List<NumeroDiasCP> numeroDiasCPs = repositorioNumeroDiasCP.listarPorCondicaoPagamento(
                condicaoPagamentos.get(pos).getCodigoCondicaoPagamento());

        quantidadeParcelas = (EditText) viewCartao.findViewById(R.id.campo_quantidade_parcelas);
        // The installment count defaults to the number of day rows for the condition; a condition
        // with three NumeroDiasCP rows shows "3".
        quantidadeParcelas.setText(String.valueOf(numeroDiasCPs.size()));

        // Selection state is reset so pressing OK without tapping a tile counts as no card chosen.
        cartaoSelecionado = false;

        tagAtual = "";

        if (numeroDiasCPs.size() == 0) {
            // With no day rows the field shows "0" and cannot be edited.
            quantidadeParcelas.setEnabled(false);
        } else {
            quantidadeParcelas.setEnabled(true);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(viewCartao);

        builder.setCancelable(false)
                .setIcon(R.drawable.logo_app_menor)
                .setTitle(R.string.app_name);

        alertDialog = builder.create();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alertDialog.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        alertDialog.show();
        // The full-screen width and height are applied to the window after show(), using a copy of
        // its current attributes.
        alertDialog.getWindow().setAttributes(params);

        iconeFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog unchecks the option and clears idAtual, so the order cannot
                // be sent with a card condition but no card.
                alertDialog.cancel();
                checkBoxSelecionado.setChecked(false);
                idAtual = -1;
            }
        });

        botaoOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartaoSelecionado) {
                    // Indexed by tile tag minus one; tile tag "7" picks index 6, ic_elo2.
                    int icones[] = {R.drawable.ic_american_express, R.drawable.ic_diners, R.drawable.ic_elo,
                            R.drawable.ic_hipercard, R.drawable.ic_mastercard, R.drawable.ic_visa, R.drawable.ic_elo2,
                            R.drawable.ic_mastercard, R.drawable.ic_visa};
                    // qnt stays 1 when the field text cannot be parsed as an integer, for example
                    // when it is empty.
                    int qnt = 1;
                    if (quantidadeParcelas != null) {
                        try {

                            qnt = Integer.parseInt(quantidadeParcelas.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // With cartao "Crédito Visa" and qnt 3 the checkbox reads "Crédito Visa - 3x".
                    checkBoxSelecionado.setText(String.format("%s - %sx", cartao, qnt));
                    if (imageViewSelecionado != null)
                        imageViewSelecionado.setImageResource(icones[Integer.parseInt(tagAtual) - 1]);
                } else {
                    // OK without a tapped tile behaves like closing: the option is unchecked and
                    // idAtual is cleared.
                    checkBoxSelecionado.setChecked(false);
                    idAtual = -1;
                }
                alertDialog.cancel();
            }
        });

    }

    /**
     * Tiles of the most recently opened card dialog, refilled by abrirTelaCartao each time.
     */
    private List<RelativeLayout> containersCartao;
    private AppCompatCheckBox checkBoxSelecionado;
    /**
     * Set true by selecionarCartao and reset in abrirTelaCartao; the OK handler reads it to decide
     * whether a card was picked.
     */
    private boolean cartaoSelecionado;
    private EditText quantidadeParcelas;
    private String cartao;
    /**
     * Tag string of the tapped tile, "1" to "9", used for the card name and for the icon index as
     * tag minus one.
     */
    private String tagAtual;
    private List<ImageView> iconesCartao;
    private ImageView imageViewSelecionado;
    /**
     * Card name saved into the order header; null when the payment option is not a card or was
     * unchecked.
     */
    private String nomeCartao;

    /**
     * Receives the tapped card tile, maps its tag to a card name, highlights that tile and resets
     * the others to white. Tags "1" to "8" have explicit names; any other tag, including "9",
     * falls through to "Débito Visa".
     */
    public void selecionarCartao(View view) {

        tagAtual = view.getTag().toString();

        if (tagAtual.equalsIgnoreCase("1"))
            cartao = "Crédito American Express";
        else if (tagAtual.equalsIgnoreCase("2"))
            cartao = "Crédito Diners";
        else if (tagAtual.equalsIgnoreCase("3"))
            cartao = "Crédito Elo";
        else if (tagAtual.equalsIgnoreCase("4"))
            cartao = "Crédito Hipercard";
        else if (tagAtual.equalsIgnoreCase("5"))
            cartao = "Crédito Mastercad";
        else if (tagAtual.equalsIgnoreCase("6"))
            cartao = "Crédito Visa";
        else if (tagAtual.equalsIgnoreCase("7"))
            cartao = "Débito Elo";
        else if (tagAtual.equalsIgnoreCase("8"))
            cartao = "Débito Mastercard";
        else
            cartao = "Débito Visa";

        view.setBackgroundColor(getResources().getColor(R.color.grafite));
        for (RelativeLayout container : containersCartao) {
            if (!container.getTag().toString().equalsIgnoreCase(tagAtual)) {
                container.setBackgroundColor(getResources().getColor(R.color.branco));
            }
        }
        // Marks a card as chosen so OK accepts it and sets the checkbox label and icon.
        cartaoSelecionado = true;
        nomeCartao = cartao;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Highlights the pickup button, resets the other two, and restores the carrier button's
     * default text in case a carrier label was shown.
     */
    public void opcaoRetiraLoja(View view) {
        opcaoRetirarLoja.setBackgroundResource(R.drawable.fundo_botao_roxo);
        opcaoRetirarLoja.setTextColor(getResources().getColor(R.color.branco));
        opcaoRetirarLoja.setPadding(5, 5, 5, 5);
        opcaoEntregarLoja.setBackgroundResource(R.drawable.fundo_botao_branco);
        opcaoEntregarLoja.setTextColor(getResources().getColor(R.color.preto));
        opcaoEntregarLoja.setPadding(5, 5, 5, 5);
        opcaoEntregarTransportadora.setBackgroundResource(R.drawable.fundo_botao_branco);
        opcaoEntregarTransportadora.setTextColor(getResources().getColor(R.color.preto));
        opcaoEntregarTransportadora.setPadding(5, 5, 5, 5);
        opcaoEntregarTransportadora.setText(getResources().getText(R.string.entregar_transportadora));

        // Mode 1 is saved as "R" by gravarPedido.
        tipoEntrega = 1;
    }

    public void opcaoEntregaLoja(View view) {
        opcaoRetirarLoja.setBackgroundResource(R.drawable.fundo_botao_branco);
        opcaoRetirarLoja.setTextColor(getResources().getColor(R.color.preto));
        opcaoRetirarLoja.setPadding(5, 5, 5, 5);
        opcaoEntregarLoja.setBackgroundResource(R.drawable.fundo_botao_roxo);
        opcaoEntregarLoja.setTextColor(getResources().getColor(R.color.branco));
        opcaoEntregarLoja.setPadding(5, 5, 5, 5);
        opcaoEntregarTransportadora.setBackgroundResource(R.drawable.fundo_botao_branco);
        opcaoEntregarTransportadora.setTextColor(getResources().getColor(R.color.preto));
        opcaoEntregarTransportadora.setPadding(8, 5, 5, 5);
        opcaoEntregarTransportadora.setText(getResources().getText(R.string.entregar_transportadora));

        // Mode 2 falls into gravarPedido's final branch and is saved as "E".
        tipoEntrega = 2;
    }

    /**
     * Highlights the carrier button and opens a full-screen carrier list; picking an entry writes
     * "id - name" on the button, which gravarPedido later splits to get the id.
     */
    public void opcaoEntregaTransportadora(View view) {
        opcaoRetirarLoja.setBackgroundResource(R.drawable.fundo_botao_branco);
        opcaoRetirarLoja.setTextColor(getResources().getColor(R.color.preto));
        opcaoRetirarLoja.setPadding(5, 5, 5, 5);
        opcaoEntregarLoja.setBackgroundResource(R.drawable.fundo_botao_branco);
        opcaoEntregarLoja.setTextColor(getResources().getColor(R.color.preto));
        opcaoEntregarLoja.setPadding(5, 5, 5, 5);
        opcaoEntregarTransportadora.setBackgroundResource(R.drawable.fundo_botao_roxo);
        opcaoEntregarTransportadora.setTextColor(getResources().getColor(R.color.branco));
        opcaoEntregarTransportadora.setPadding(5, 5, 5, 5);

        // The mode is set before any carrier is picked; closing the dialog sets it back to -1.
        tipoEntrega = 3;

        View viewTransportadora = LayoutInflater.from(this).inflate(R.layout.prompt_transportadora, null);

        final ImageView iconeFechar = (ImageView) viewTransportadora.findViewById(R.id.icone_fechar_tela);
        final ListView lista = (ListView) viewTransportadora.findViewById(R.id.lista_transportadoras);

        lista.setAdapter(new ArrayAdapter<>(this, R.layout.searchable_list_item, nomesTransportadoras));

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String nome = transportadoras.get(i).getNomeCliente();
                // Names longer than 10 characters keep the first 9 plus "..."; "Transportadora
                // Sul" becomes "Transport...".
                if (nome.length() > 10)
                    nome = nome.substring(0, 9) + "...";
                // The id prefix must stay before " - " because gravarPedido reads split(" - ")[0]
                // as the carrier id, for example "12" from "12 - Transport...".
                opcaoEntregarTransportadora.setText(String.format("%d - %s", transportadoras.get(i).getIdCliente(), UIUtils.capitalize(nome)));
                alertDialog.cancel();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(viewTransportadora);

        // Non-cancelable, so the dialog closes through its close icon or an item tap.
        builder.setCancelable(false)
                .setIcon(R.drawable.logo_app_menor)
                .setTitle(R.string.app_name);

        alertDialog = builder.create();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alertDialog.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        alertDialog.show();
        alertDialog.getWindow().setAttributes(params);

        iconeFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                // Closing without picking reverts the button to its unselected look and clears the
                // mode, leaving no delivery mode selected.
                opcaoEntregarTransportadora.setBackgroundResource(R.drawable.fundo_botao_branco);
                opcaoEntregarTransportadora.setTextColor(getResources().getColor(R.color.preto));
                opcaoEntregarTransportadora.setPadding(8, 0, 0, 0);
                tipoEntrega = -1;
            }
        });

    }

    /**
     * Rebuilds the item rows from itens, looking up each product for its name, and sums price
     * times quantity into the total label.
     */
    private void criarLista() {

        LayoutInflater inflater = LayoutInflater.from(this);
        double total = 0;
        TextView nomeProduto;
        TextView quantidade;
        TextView preco;

        // Existing rows are removed first so a rebuild does not duplicate them.
        listaPedidos.removeAllViews();

        for (VendasiChef item : itens) {
            View itemPedido = inflater.inflate(R.layout.item_lista_pedidos, null);
            RepositorioProduto repositorioProduto = new RepositorioProduto(this);
            Produto produto = repositorioProduto.getProduto(item.getIdProduto());
            nomeProduto = (TextView) itemPedido.findViewById(R.id.texto_nome_produto);
            preco = (TextView) itemPedido.findViewById(R.id.texto_preco);
            quantidade = (TextView) itemPedido.findViewById(R.id.texto_quantidade);
            TextView totalItem = (TextView) itemPedido.findViewById(R.id.texto_total);

            String nome = produto.getNomeProduto1();
            // Names of 18 or more characters keep 17 plus "...".
            if (nome.length() >= 18)
                nome = nome.substring(0, 17) + "...";
            nomeProduto.setText(nome);
            preco.setText(String.format("R$ %.02f", item.getPrecoProduto()).replace(".", ","));
            quantidade.setText(String.format("%dx", item.getQuantidadeProduto()).replace(".", ""));
            // Price 2.5 with quantity 4 shows "R$ 2,50", "4x" and "R$ 10,00", and adds 10 to the
            // total.
            totalItem.setText(String.format("R$ %.02f", (item.getPrecoProduto() * item.getQuantidadeProduto())).replace(".", ","));
            total += (item.getPrecoProduto() * item.getQuantidadeProduto());
            listaPedidos.addView(itemPedido);

        }

        campoTotalPedido.setText(String.format("R$ %.02f", total).replace(".", ","));

    }

    /**
     * Flashes the button purple for 300 ms, restores it, then starts the activity for the
     * "atividade_inicial_suaempresa" action.
     */
    public void adicionarItem(final View view) {

        if (view != null) {

            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_roxo));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_branco_sem_borda));
                    Intent intent = new Intent("atividade_inicial_suaempresa");
                    startActivity(intent);
                }
            }, 300);
        }
    }

    /**
     * Shows the pressed back icon for 300 ms, restores it, then runs onBackPressed, which closes
     * the drawer first if it is open.
     */
    public void voltar(View view) {
        if (view != null) {
            final ImageView img = (ImageView) view;
            img.setImageDrawable(getResources().getDrawable(R.drawable.ic_voltar_clique));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    img.setImageDrawable(getResources().getDrawable(R.drawable.ic_voltar));
                    onBackPressed();
                }
            }, 300);
        }
    }

    /**
     * After a 300 ms button flash, checks the payment choice before the delivery mode and calls
     * gravarPedido when both are set, otherwise shows a notice naming what is missing.
     */
    public void finalizarPedido(final View view) {

        if (view != null) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_branco));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_roxo));
                    if (!formaPagamentoValida()) {
                        TelaNotificacao.criarTelaNotificacao(AtividadePedidoEnviar.this, "Selecione uma forma de pagamento");
                    } else if (tipoEntrega == -1) {
                        TelaNotificacao.criarTelaNotificacao(AtividadePedidoEnviar.this, "Selecione um tipo de entrega");
                    } else
                        gravarPedido();
                }
            }, 300);
        }
    }

    private boolean formaPagamentoValida() {

        return idAtual != -1;
    }

    /**
     * Updates the first VendascChef record with the payment, card, delivery and export fields,
     * saves it, then starts the export; when no record exists nothing is saved or exported and no
     * message is shown.
     */
    private void gravarPedido() {
        RepositorioVendascChef repositorioVendascChef = new RepositorioVendascChef(this);
        List<VendascChef> list = repositorioVendascChef.listar();
        if (list.size() > 0) {
            VendascChef chef = list.get(0);
            long codExportacao;
            Date date = new Date();
            // Builds a 14-digit year, month, day, hour, minute, second number from the local time;
            // Date counts years from 1900 and months from 0, hence the offsets. A time of 14:05:09
            // ends the number with 140509.
            codExportacao = Long.parseLong(String.format("%d%02d%02d%02d%02d%02d",
                    date.getYear() + 1900, date.getMonth() + 1,
                    date.getDate(), date.getHours(),
                    date.getMinutes(), date.getSeconds()));
            // Saves the condition's code, not its list position held in idAtual.
            chef.setFormaPagamento(String.valueOf(condicaoPagamentos.get(idAtual).getCodigoCondicaoPagamento()));
            chef.setNomeCartao(nomeCartao);
            // Mode 3 stores the carrier id parsed from the button text, mode 1 stores "R", and any
            // other mode, including 2, stores "E".
            if (tipoEntrega == 3)
                chef.setEntrega(opcaoEntregarTransportadora.getText().toString().split(" - ")[0]);
            else if (tipoEntrega == 1)
                chef.setEntrega("R");
            else
                chef.setEntrega("E");

            chef.setDataHora(new Timestamp(new GregorianCalendar().getTimeInMillis()));
            chef.setEnviadoNuvem("N");
            chef.setCodExportacao(codExportacao);
            // The SHA-256 input is the export code, order code and client id concatenated in that
            // order.
            chef.setHashExportacao(Criptografia.gerarHash(String.format("%s%d%d", codExportacao, chef.getCodPedido(), chef.getIdCliente()), Criptografia.SHA256));
            chef.setImportado("N");

            // The record is saved before the export task starts.
            repositorioVendascChef.update(chef);

            // The dialog is created hidden; preExecucao shows it when the export reports its first
            // step.
            dialogoProcesso = new ProgressDialog(this);
            dialogoProcesso.setMessage("Iniciando a exportação do pedido...");
            dialogoProcesso.setCancelable(false);
            Exportacao exportacao = new Exportacao(this, cadusua, this, dialogoProcesso);
            // Runs the export with the app version; progress and the final HTTP code arrive
            // through the callbacks below.
            exportacao.execute(Constantes.getVersaoAplicativo(this));
        }
    }

    @Override
    public void onBackPressed() {
        // The side menu drawer is closed first if it is open; otherwise the usual back navigation
        // runs.
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Trata o click em um item do menu
     */
    public void intemMenuClick(final View view) {
        // Menu item clicks are handed to MenuLateral with this activity.
        MenuLateral.intemMenuClick(view, this);
    }

    @Override
    public void preExecucao(String mensagem) {
        // The export can call this more than once, so show() runs only when the dialog is hidden,
        // and each call updates the message.
        if (!dialogoProcesso.isShowing())
            dialogoProcesso.show();
        dialogoProcesso.setMessage(mensagem);
    }

    @Override
    public void exp() {

    }

    @Override
    public void mostrarMensagem(String mensagem) {
        // Changes the progress text without showing or hiding the dialog.
        dialogoProcesso.setMessage(mensagem);
    }

    @Override
    public void terminoExecucao(String mensagem, int codigo) {
        // Maps the export result code to a notice: 200 or 201 reports success and leads back to
        // the start screen, 401 a login error, 503 a server outage, 403 an outdated app that
        // finishes this screen, and any other code a server error.
        dialogoProcesso.dismiss();
        if (codigo == ClienteHttp.HTTP_OK || codigo == ClienteHttp.HTTP_CREATED)
            TelaNotificacao.criarTelaNotificacao(this, "Pedido exportado com sucesso", new Intent("atividade_inicial_suaempresa"));
        else if (codigo == ClienteHttp.HTTP_UNAUTHORIZED)
            TelaNotificacao.criarTelaNotificacao(this, "Login ou senha invalido(s)");
        else if (codigo == ClienteHttp.HTTP_SERVICE_UNAVAILABLE)
            TelaNotificacao.criarTelaNotificacao(this, "O servidor está fora do ar.");
        else if (codigo == ClienteHttp.HTTP_FORBIDDEN)
            TelaNotificacao.criarTelaNotificacao(this, "Sua versão do Sua Empresa está desatualizada. Acesse o GooglePlay para obter a versão mais recente do aplicativo.", new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        else
            TelaNotificacao.criarTelaNotificacao(this, "Erro interno do servidor");

    }

    @Override
    public void imp() {

    }
}
