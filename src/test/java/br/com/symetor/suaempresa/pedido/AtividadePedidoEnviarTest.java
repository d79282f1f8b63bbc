/*
 * Robolectric tests of the order-sending screen. Each test builds a one-item order through
 * abrirPedido and then works on the screen it returns. The tests cover the list and total, the
 * order in which a missing payment form and a missing delivery type are reported, the texts the
 * card and carrier dialogs put on their buttons, and sending. A complete order must land in the
 * server's nvendasc_chef and nvendasi_chef tables, and the local order tables must be left empty.
 */
package br.com.symetor.suaempresa.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;
import br.com.symetor.suaempresa.repositorio.RepositorioVendascChef;
import br.com.symetor.suaempresa.repositorio.RepositorioVendasiChef;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AtividadePedidoEnviarTest extends TesteApp {

    /**
     * Logs in, buys one "Chave de roda" and opens the order from the footer.
     */
    private Activity abrirPedido() throws Exception {
        clicar(entrar(), "Ferramentas");
        Activity produtos = seguir();
        clicar(produtos, "Chave De Roda");
        clicar(seguir(), "Adicionar R$ 45,90");
        // The footer "Pedido" is clicked on the product list activity, because the product screen
        // finishes once the item is added (AtividadePedidoTest checks this).
        clicar(produtos, "Pedido");
        return seguir();
    }

    @Test
    public void finishingAsksForPaymentThenDelivery() throws Exception {
        Activity pedido = abrirPedido();

        // One row for the single item, and a total equal to its one-unit price.
        assertEquals(1, ((ViewGroup) pedido.findViewById(R.id.lista_pedidos)).getChildCount());
        assertEquals("R$ 45,90", ((TextView) pedido.findViewById(R.id.campo_total)).getText().toString());
        clicar(pedido, "Enviar pedido");
        // Payment is checked before delivery. With neither chosen, only the payment message shows;
        // once Dinheiro is picked, the delivery message follows.
        assertEquals("Selecione uma forma de pagamento", aviso());

        clicar(pedido, "Dinheiro");
        clicar(pedido, "Enviar pedido");
        assertEquals("Selecione um tipo de entrega", aviso());
    }

    @Test
    public void cardAndCarrierDialogsLabelTheChoices() throws Exception {
        Activity pedido = abrirPedido();

        // The view is looked up before the click so that its text can be read after the dialog has
        // changed it.
        TextView cartao = achar(pedido, "Cartão De Crédito");
        clicar(pedido, "Cartão De Crédito");
        AlertDialog cartoes = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing cartao6 and confirming with botao_ok changes the card button's text to "Crédito
        // Visa - 2x".
        cartoes.findViewById(R.id.cartao6).performClick();
        cartoes.findViewById(R.id.botao_ok).performClick();
        esperar();
        assertEquals("Crédito Visa - 2x", cartao.getText().toString());

        clicar(pedido, "Transportadora");
        ListView transportadoras = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lista_transportadoras);
        // Two carriers are listed, each labelled as code, dash, name. Clicking position 1, the
        // second carrier, makes the delivery button read "2 - Transport...".
        assertEquals(2, transportadoras.getAdapter().getCount());
        assertEquals("3 - Expresso Norte", transportadoras.getAdapter().getItem(0));
        shadowOf(transportadoras).performItemClick(1);
        esperar();
        assertEquals("2 - Transport...", ((Button) pedido.findViewById(R.id.opcao_entregar_transportadora)).getText().toString());
    }

    @Test
    public void completeOrderIsExportedAndEmptiedLocally() throws Exception {
        Activity pedido = abrirPedido();
        clicar(pedido, "Dinheiro");
        clicar(pedido, "Retirar na loja");

        clicar(pedido, "Enviar pedido");

        // With Dinheiro and "Retirar na loja" chosen, the stored header has cod_pedido 1,
        // forma_pagamento "1" and entrega "R".
        assertEquals("Pedido exportado com sucesso", aviso());
        JsonObject cabecalho = servidor.tabela("nvendasc_chef").get(0);
        assertEquals(1, cabecalho.get("cod_pedido").getAsInt());
        assertEquals("1", cabecalho.get("forma_pagamento").getAsString());
        assertEquals("R", cabecalho.get("entrega").getAsString());
        // The item row points back to the header through cod_pedido_vendasc 1 and carries
        // id_produto 12, the product bought in abrirPedido.
        JsonObject item = servidor.tabela("nvendasi_chef").get(0);
        assertEquals(1, item.get("cod_pedido_vendasc").getAsInt());
        assertEquals(12, item.get("id_produto").getAsInt());
        // The local header and item tables are already empty before the success message is
        // confirmed.
        assertTrue(new RepositorioVendascChef(app).listar().isEmpty());
        assertTrue(new RepositorioVendasiChef(app).listar().isEmpty());
        // Confirming the success message must start an activity with the action
        // atividade_inicial_suaempresa.
        confirmar();
        assertEquals("atividade_inicial_suaempresa", shadowOf(app).getNextStartedActivity().getAction());
    }
}
