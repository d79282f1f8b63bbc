/*
 * Robolectric tests of the single-product order screen. One test uses the quantity buttons and the
 * buy button and checks that the item reaches the local order tables. The other checks the message
 * shown when ID_PRODUTO matches no product.
 */
package br.com.symetor.suaempresa.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;
import br.com.symetor.suaempresa.classe.VendasiChef;
import br.com.symetor.suaempresa.repositorio.RepositorioVendascChef;
import br.com.symetor.suaempresa.repositorio.RepositorioVendasiChef;

import java.util.List;

import org.junit.Test;

public class AtividadePedidoTest extends TesteApp {

    @Test
    public void quantityButtonsAndBuyAddTheItemToTheOrder() throws Exception {
        Activity home = entrar();
        clicar(home, "Ferramentas");
        Activity produtos = seguir();
        clicar(produtos, "Chave De Roda");
        Activity pedido = seguir();

        // Up, up, down leaves a quantity of 2. Each click is followed by esperar() before the next
        // one.
        pedido.findViewById(R.id.botao_aumentar).performClick();
        esperar();
        pedido.findViewById(R.id.botao_aumentar).performClick();
        esperar();
        pedido.findViewById(R.id.botao_diminuir).performClick();
        esperar();

        assertEquals("2", ((EditText) pedido.findViewById(R.id.campo_quantidade)).getText().toString());
        Button comprar = pedido.findViewById(R.id.botao_comprar);
        // 2 × 45,90 = 91,80. The expected text is formatted with a dot and then every dot is
        // swapped for a comma, giving "Adicionar R$ 91,80".
        assertEquals(String.format("Adicionar R$ %.02f", 91.8).replace(".", ","), comprar.getText().toString());
        // Buying twice must still leave one header and one item with quantity 2, not a doubled
        // order, and the screen must finish.
        comprar.performClick();
        comprar.performClick();
        esperar();

        assertEquals(1, new RepositorioVendascChef(app).listar().size());
        List<VendasiChef> itens = new RepositorioVendasiChef(app).listar();
        assertEquals(1, itens.size());
        assertEquals(12, itens.get(0).getIdProduto());
        assertEquals(2, itens.get(0).getQuantidadeProduto());
        assertTrue(pedido.isFinishing());
    }

    @Test
    public void unknownProductSaysSo() throws Exception {
        entrar();

        // The activity is started straight from its intent action with an ID_PRODUTO that no
        // product matches, after entrar().
        abrir(new Intent("atividade_pedido_suaempresa").putExtra("ID_PRODUTO", "0-999"));

        assertEquals("Produto não encontrado.", aviso());
    }
}
