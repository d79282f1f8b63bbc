/*
 * Shows the about screen, with a toolbar, a side menu and a text line holding the app version.
 * onCreate sets up the layout, builds the side menu through MenuLateral and fills in the version,
 * and onResume builds the menu again and refreshes the order status each time the screen returns.
 * The button handlers and the back key hand navigation over to MenuLateral or close the drawer.
 */
package br.com.symetor.suaempresa.sobre;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.util.Constantes;
import br.com.symetor.suaempresa.util.MenuLateral;

public class AtividadeSobre extends AppCompatActivity {
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atividade_sobre);
		this.toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(this.toolbar);
		// The toolbar's own title is hidden; the screen title string goes to MenuLateral instead.
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		// The last argument is true here but false in onResume, so the first build differs from
		// the rebuilds.
		MenuLateral.criaMenuLateral(this, this.toolbar, false, getResources().getString(R.string.sobre), true);
		MenuLateral.atualizarStatusPedido(this);
		
        TextView text = (TextView) findViewById(R.id.atividade_sobre_texto_versao);        
		// The version text comes from Constantes with the "Versão: " prefix added here.
		String versao = String.format("Versão: %s", Constantes.getVersaoAplicativo(this));
        text.setText(versao);
        
	}

	@Override
	protected void onResume() {
		MenuLateral.criaMenuLateral(this, this.toolbar, false, getResources().getString(R.string.sobre), false);
		MenuLateral.atualizarStatusPedido(this);
		super.onResume();
	}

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

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Back first closes an open side drawer and only leaves the screen when the drawer is
		// already closed.
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	public void intemMenuClick(View view) {
		MenuLateral.intemMenuClick(view, this);
	}
}
