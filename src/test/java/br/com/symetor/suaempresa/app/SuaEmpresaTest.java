package br.com.symetor.suaempresa.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;

import org.junit.Test;

public class SuaEmpresaTest extends TesteApp {

    @Test
    public void launcherShowsStartPageAndSignUpOpensTheForm() throws Exception {
        Activity activity = iniciar();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagina1).getVisibility());
        clicar(activity, "Cadastre-se");

        assertEquals(View.GONE, activity.findViewById(R.id.pagina1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagina2).getVisibility());
    }

    @Test
    public void signUpStoresTheUserAndClientOnTheServer() throws Exception {
        Activity activity = iniciar();
        clicar(activity, "Cadastre-se");
        digitar(activity, R.id.campo_cnpj_cpf, "12345678909");
        digitar(activity, R.id.campo_nome, "Maria");
        digitar(activity, R.id.campo_sobrenome, "Silva");
        digitar(activity, R.id.campo_usuario, "maria");
        digitar(activity, R.id.campo_senha, "abc");
        digitar(activity, R.id.campo_repetir_senha, "abc");

        clicar(activity, "Avançar");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagina3).getVisibility());
        assertEquals("MARIA", servidor.tabela("cadusua").get(0).get("CodUsuario").getAsString());
        assertEquals("MARIA SILVA", servidor.tabela("ncliente").get(3).get("nome_cliente").getAsString());
        assertEquals(4, servidor.tabela("ncliente").get(3).get("id_cliente").getAsInt());
    }
}
