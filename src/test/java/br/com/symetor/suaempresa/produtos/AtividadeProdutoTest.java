/*
 * Robolectric tests of group and product navigation. A group with subgroups opens AtividadeGrupo,
 * and its subgroup opens AtividadeProduto, listing rows with name, unit, barcode and price. An
 * empty or unknown group shows a message and finishes once that message is confirmed. texto reads
 * a TextView inside a list row.
 */
package br.com.symetor.suaempresa.produtos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;

import org.junit.Test;

public class AtividadeProdutoTest extends TesteApp {

    @Test
    public void groupWithSubgroupsLeadsToTheSubgroupAndItsProducts() throws Exception {
        Activity home = entrar();
        clicar(home, "Pneus");
        Activity subgrupos = seguir();

        assertTrue(subgrupos instanceof AtividadeGrupo);
        // Pneus has exactly one subgroup, and clicking it leads to the product list.
        assertEquals(1, ((ViewGroup) subgrupos.findViewById(R.id.lista_grupos)).getChildCount());
        clicar(subgrupos, "Pneus Aro 13");
        Activity produtos = seguir();

        assertTrue(produtos instanceof AtividadeProduto);
        ViewGroup lista = produtos.findViewById(R.id.lista_produtos);
        assertEquals(2, lista.getChildCount());
        View linha = lista.getChildAt(0);
        // In each row, texto2 holds the unit, texto3 the barcode and texto1 the price, written as
        // R$ with a comma for decimals.
        assertEquals("Pneu Aro 13 165/70", texto(linha, R.id.nome));
        assertEquals("Unidade: UN", texto(linha, R.id.texto2));
        assertEquals("Cód. Barra: 7890000000011", texto(linha, R.id.texto3));
        assertEquals("R$ 230,50", texto(linha, R.id.texto1));
    }

    @Test
    public void emptyOrUnknownGroupSaysSoAndCloses() throws Exception {
        Activity home = entrar();
        clicar(home, "Acessorios");
        Activity vazio = seguir();
        assertEquals("Não há produtos cadastrados neste grupo.", aviso());
        // The screen finishes only after the message is confirmed, not when the message first
        // shows.
        confirmar();
        assertTrue(vazio.isFinishing());

        // An unknown group id (99) is opened directly by intent action and gets the same message
        // as the empty Acessorios group.
        Activity desconhecido = abrir(new Intent("atividade_produto_suaempresa").putExtra("ID_GRUPO", 99));
        assertEquals("Não há produtos cadastrados neste grupo.", aviso());
        confirmar();
        assertTrue(desconhecido.isFinishing());
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }
}
