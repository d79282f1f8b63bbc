/*
 * Robolectric test that the About screen, opened from the menu after entrar(), shows "Versão: "
 * followed by the versionName the package manager reports for the app.
 */
package br.com.symetor.suaempresa.sobre;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;

import org.junit.Test;

public class AtividadeSobreTest extends TesteApp {

    @Test
    public void showsTheManifestVersion() throws Exception {
        Activity home = entrar();
        abrirMenu(home);
        clicar(home, "Sobre");
        Activity sobre = seguir();

        String versao = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("Versão: " + versao, ((TextView) sobre.findViewById(R.id.atividade_sobre_texto_versao)).getText().toString());
    }
}
