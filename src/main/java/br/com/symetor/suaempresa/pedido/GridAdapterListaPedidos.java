/*
 * Supplies an adapter view with one row per order item in the given list. Count, item and id come
 * from the list, while rows are inflated from item_lista_pedidos.
 */
package br.com.symetor.suaempresa.pedido;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.classe.VendasiChef;

import java.util.List;

public class GridAdapterListaPedidos extends BaseAdapter {

    private Context contexto;
    private List<VendasiChef> listaItens;

    public GridAdapterListaPedidos(Context contexto, List<VendasiChef> listaItens){
        this.contexto = contexto;
        this.listaItens = listaItens;
    }

    @Override
    public int getCount() {
        return listaItens.size();
    }

    @Override
    public View getView(int posicao, View linha, ViewGroup root) {

        // A recycled row is returned as it is; only a new one is inflated, with attachment left to
        // the parent.
        if(linha == null){
            LayoutInflater inflater = (LayoutInflater)contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            linha = inflater.inflate(R.layout.item_lista_pedidos, root, false);
        }

        return linha;
    }

    @Override
    public Object getItem(int posicao) {
        return listaItens.get(posicao);
    }

    @Override
    public long getItemId(int posicao) {
        // The id is the position, so it follows the list order rather than any item field.
        return posicao;
    }
}
