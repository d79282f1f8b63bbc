/*
 * Robolectric tests of the profile screen. abrirPerfil reaches the screen from the home activity,
 * and texto reads an edit field by id. The tests check that the fields show the user, and that the
 * password change area opens only after the right current password. Saving must write the
 * upper-cased name and the CPF/CNPJ both locally and to the server's cadusua and ncliente tables.
 * Saving must still work when no client carries the user's name, and an invalid CPF/CNPJ must stop
 * any saving.
 */
package br.com.symetor.suaempresa.perfil;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.TesteApp;
import br.com.symetor.suaempresa.classe.Cliente;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AtividadePerfilTest extends TesteApp {

    private Activity abrirPerfil() throws Exception {
        clicar(entrar(), "Perfil");
        return seguir();
    }

    /**
     * Casts to EditText, so it must be given only ids of edit fields.
     */
    private String texto(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fieldsShowTheUserAndChangingPasswordChecksTheCurrentOne() throws Exception {
        Activity perfil = abrirPerfil();
        // The stored name "MARIA SILVA" is shown split into name and surname fields.
        assertEquals("MARIA", texto(perfil, R.id.campo_nome));
        assertEquals("SILVA", texto(perfil, R.id.campo_sobrenome));
        assertEquals("12345678909", texto(perfil, R.id.campo_cnpj_cpf));

        clicar(perfil, "Alterar senha");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        EditText campo = prompt.findViewById(R.id.prompt_campo);
        // A wrong password leaves the prompt open with an error on its field, and the change area
        // stays GONE.
        campo.setText("errada");
        prompt.findViewById(R.id.prompt_botao_ok).performClick();
        esperar();
        assertEquals("Senha inválida", campo.getError().toString());
        assertEquals(View.GONE, perfil.findViewById(R.id.container_alterar_senha).getVisibility());

        // The same prompt is reused; the right password makes the change area VISIBLE.
        campo.setText("abc");
        prompt.findViewById(R.id.prompt_botao_ok).performClick();
        esperar();
        assertEquals(View.VISIBLE, perfil.findViewById(R.id.container_alterar_senha).getVisibility());
    }

    @Test
    public void savingStoresTheProfileLocallyAndOnTheServer() throws Exception {
        Activity perfil = abrirPerfil();
        // The typed "Joana" is saved upper-cased and joined with the unchanged surname, giving
        // "JOANA SILVA". The 14-digit CNPJ replaces the CPF.
        digitar(perfil, R.id.campo_nome, "Joana");
        digitar(perfil, R.id.campo_cnpj_cpf, "11222333000181");

        clicar(perfil, "Salvar");

        assertEquals("Perfil atualizado com sucesso.", aviso());
        assertEquals("JOANA SILVA", new RepositorioCadusua(app).getUsuario().getName());
        Cliente cliente = new RepositorioCliente(app).listarClienteUsuario().get(0);
        assertEquals("JOANA SILVA", cliente.getNomeCliente());
        assertEquals("11222333000181", cliente.getCpfCnpj());
        assertEquals("JOANA SILVA", servidor.tabela("cadusua").get(0).get("name").getAsString());
        // The fourth ncliente row is the one checked. The stub's PUT merges fields into the
        // existing row in place, so the row keeps its position.
        JsonObject clienteServidor = servidor.tabela("ncliente").get(3);
        assertEquals("JOANA SILVA", clienteServidor.get("nome_cliente").getAsString());
        assertEquals("11222333000181", clienteServidor.get("cpf_cnpj").getAsString());
    }

    @Test
    public void savingWithNoClientOfTheUsersNameStillSavesTheUser() throws Exception {
        Activity home = entrar();
        // The user's client is renamed first, so that when saving no client carries the user's
        // name.
        RepositorioCliente clientes = new RepositorioCliente(app);
        Cliente cliente = clientes.listarClienteUsuario().get(0);
        cliente.setNomeCliente("OUTRO NOME");
        clientes.updatePoridCliente(cliente, cliente.getIdCliente());
        clicar(home, "Perfil");
        Activity perfil = seguir();
        digitar(perfil, R.id.campo_nome, "Joana");
        // A valid CPF is typed, so that only the missing client is being tested.
        digitar(perfil, R.id.campo_cnpj_cpf, "12345678909");

        clicar(perfil, "Salvar");

        assertEquals("Perfil atualizado com sucesso.", aviso());
        assertEquals("JOANA SILVA", new RepositorioCadusua(app).getUsuario().getName());
        // Only the user records are asserted, locally and on the server.
        assertEquals("JOANA SILVA", servidor.tabela("cadusua").get(0).get("name").getAsString());
    }

    @Test
    public void invalidCpfIsFlaggedAndNothingSaved() throws Exception {
        Activity perfil = abrirPerfil();
        digitar(perfil, R.id.campo_nome, "Joana");
        // "123" is not a valid CPF/CNPJ. The error sits on that field, and both the local and the
        // server name stay "MARIA SILVA".
        digitar(perfil, R.id.campo_cnpj_cpf, "123");

        clicar(perfil, "Salvar");

        assertEquals("Forneça um CPF/CNPJ válido", erro(perfil, R.id.campo_cnpj_cpf));
        assertEquals("MARIA SILVA", new RepositorioCadusua(app).getUsuario().getName());
        assertEquals("MARIA SILVA", servidor.tabela("cadusua").get(0).get("name").getAsString());
    }
}
