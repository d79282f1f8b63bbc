/*
 * Shows and edits the signed-in user's profile, which is the single user from RepositorioCadusua
 * plus the client whose name matches that user's full name. onCreate loads both records and fills
 * the CPF/CNPJ, first-name and surname fields. The password fields stay hidden until alterarSenha
 * confirms the current password in a dialog. salvar runs validarCampos, which saves the user,
 * updates the matching client with a new export code and hash, and starts an Exportacao "UPDATE"
 * with this activity as its IImportacaoExportacao listener. The progress dialog created in
 * validarCampos is shared state that preExecucao, mostrarMensagem and terminoExecucao all use, so
 * those callbacks need a save to have happened first.
 */
package br.com.symetor.suaempresa.perfil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.app.SuaEmpresa;
import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.classe.Cliente;
import br.com.symetor.suaempresa.net.ClienteHttp;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.tarefa.Exportacao;
import br.com.symetor.suaempresa.tarefa.IImportacaoExportacao;
import br.com.symetor.suaempresa.util.Constantes;
import br.com.symetor.suaempresa.util.Criptografia;
import br.com.symetor.suaempresa.util.MenuLateral;
import br.com.symetor.suaempresa.util.TelaNotificacao;
import br.com.symetor.suaempresa.util.Validador;

import java.util.Date;

/**
 * Of the IImportacaoExportacao callbacks, only preExecucao, mostrarMensagem and terminoExecucao do
 * any work here; imp and exp are left empty.
 */
public class AtividadePerfil extends AppCompatActivity implements IImportacaoExportacao {

    // Dialogo de processamento
    private ProgressDialog dialogoProcesso;

    // Objeto cliente
    private Cliente cliente;

    // Objeto usuário
    private Cadusua usuario;

    // Container senha e alterar senha
    private RelativeLayout containerSenha;
    /**
     * Starts hidden behind containerSenha; the two swap visibility only after the current password
     * has been confirmed in the alterarSenha dialog.
     */
    private RelativeLayout containerAlterarSenha;

    // Campos edit
    private EditText campoCpf;
    private EditText campoNome;
    private EditText campoSobreNome;
    /**
     * An empty value here means the stored password is kept on save.
     */
    private EditText campoSenha;
    private EditText campoSenha2;

    /**
     * The client is looked up by the user's full name. When no client matches, the CPF/CNPJ field
     * stays blank and saving updates only the user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atividade_perfil);

        // Obter os dados do usuário
        RepositorioCadusua repositorioCadusua = new RepositorioCadusua(this);
        usuario = repositorioCadusua.getUsuario();

        // Obter os dados do cliente vinculado do usuário
        RepositorioCliente repositorioCliente = new RepositorioCliente(this);
        cliente = repositorioCliente.getClientePorNome(usuario.getName());

        // Configurar a cor da status bar - compatibilidade
        Window window = getWindow();

        // setStatusBarColor does not exist on older platform versions. Catching NoSuchMethodError
        // lets the screen open with the default status bar instead of crashing.
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.branco));
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        // Mapeamento
        campoCpf = (EditText) findViewById(R.id.campo_cnpj_cpf);
        campoNome = (EditText) findViewById(R.id.campo_nome);
        campoSobreNome = (EditText) findViewById(R.id.campo_sobrenome);
        campoSenha = (EditText) findViewById(R.id.campo_senha);
        campoSenha2 = (EditText) findViewById(R.id.campo_repetir_senha);
        containerSenha = (RelativeLayout) findViewById(R.id.container_senha);
        containerAlterarSenha = (RelativeLayout) findViewById(R.id.container_alterar_senha);

        // Se possuir cliente cadastrado popular o campo CPF/CNPJ
        if (cliente != null) {
            campoCpf.setText(cliente.getCpfCnpj());
        }
        // The first word of the name fills Nome and everything after the first space fills
        // Sobrenome. For example, "JOAO DA SILVA" gives "JOAO" and "DA SILVA". With no space,
        // Sobrenome stays empty.
        campoNome.setText(usuario.getName().split(" ")[0]);
        campoSobreNome.setText(usuario.getName().contains(" ") ? usuario.getName().substring(usuario.getName().indexOf(" ")+1) : "");

    }

    /**
     * Shows the pressed gray background for 300 ms, then restores it and opens a prompt dialog
     * asking for the current password. A null view does nothing.
     */
    public void alterarSenha(final View view) {

        // Animações
        if(view != null) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_cinza));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_branco));

                    // Inflar a view para o dialog
                    LayoutInflater inflater = LayoutInflater.from(AtividadePerfil.this);
                    View viewInflate = inflater.inflate( R.layout.layout_tela_notificacao_prompt, null);

                    // Mapeamentos
                    TextView textoTitulo = (TextView) viewInflate.findViewById(R.id.texto_titulo);
                    final EditText campo = (EditText) viewInflate.findViewById(R.id.prompt_campo);
                    final Button botaoOk = (Button) viewInflate.findViewById(R.id.prompt_botao_ok);

                    // Mensagem de texto a ser exibida na notificação
                    textoTitulo.setText(R.string.forneca_senha_atual);

                    // Criar uma nova caixa de dialogo
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AtividadePerfil.this);

                    // Setar o layout
                    alertDialogBuilder.setView(viewInflate);

                    // Setar o ícone e o titulo da caixa de alerta
                    alertDialogBuilder.setCancelable(true)
                            .setIcon(getResources().getDrawable(R.drawable.ic_launcher))
                            .setTitle(getResources().getString(R.string.app_name));

                    // Criar o alerta dialogo e exibir
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    // The OK listener is attached after show(), which works because a click can
                    // only arrive later on the same main thread.
                    alertDialog.show();

                    // Setar o evento no botão OK
                    botaoOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            botaoOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_branco));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    botaoOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_roxo));

                                    // An empty entry keeps the dialog open with an error rather
                                    // than being compared with the stored password.
                                    if(campo.getText().toString().equalsIgnoreCase("")) {
                                        campo.setError("Forneça uma senha válida");
                                        return;
                                    }

                                    // Verificar se a senha esta correta
                                    if(!usuario.getSenha().equalsIgnoreCase(Criptografia.criptografar(campo.getText().toString()))) {
                                        // Reached when the typed text, once encrypted with
                                        // Criptografia.criptografar, differs from the stored
                                        // password, ignoring case. The dialog stays open for
                                        // another try.
                                        campo.setError("Senha inválida");
                                        return;
                                    }

                                    // Exibir o alterar senha
                                    containerSenha.setVisibility(View.GONE);
                                    // On a match, the change-password button area gives way to the
                                    // new-password fields, and the dialog is closed with cancel.
                                    containerAlterarSenha.setVisibility(View.VISIBLE);
                                    alertDialog.cancel();

                                }
                            },300);
                        }
                    });

                }
            }, 300);
        }

    }

    /**
     * Casts the clicked view to ImageView, so it must be bound to an image. After 300 ms it calls
     * onBackPressed, which closes an open drawer before leaving the screen.
     */
    public void voltar(View view) {

        // Animações
        if(view != null) {
            final ImageView img = (ImageView) view;
            img.setImageDrawable(getResources().getDrawable(R.drawable.ic_voltar_clique));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    img.setImageDrawable(getResources().getDrawable(R.drawable.ic_voltar));
                    onBackPressed();
                }
            }, 300);
        }

    }

    /**
     * Validation runs only after the 300 ms press animation, and only when a view is passed.
     */
    public void salvar(final View view) {

        // Animações
        if(view != null) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_branco));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_roxo));
                    validarCampos();
                }
            }, 300);
        }

    }

    /**
     * The checks run in a fixed order. The first one that fails sets an error on its field and
     * returns, so at most one error shows at a time and nothing is saved or exported.
     */
    private void validarCampos() {

        String cpf = campoCpf.getText().toString();
        String nome = campoNome.getText().toString();
        String sobreNome = campoSobreNome.getText().toString();
        String senha = campoSenha.getText().toString();
        String senhaConfirmacao = campoSenha2.getText().toString();

        // Validar campo CNPJ
        if(!Validador.validarCpfCnpj(cpf)) {
            campoCpf.setError("Forneça um CPF/CNPJ válido");
            return;
        }

        // Validar campo Nome
        if(nome.equalsIgnoreCase("")) {
            campoNome.setError("Forneça um nome válido");
            return;
        }

        // Validar campo Sobrenome
        if(sobreNome.equalsIgnoreCase("")) {
            campoSobreNome.setError("Forneça um sobrenome válido");
            return;
        }

        // Validar campo Senha
        if(!senha.equalsIgnoreCase("") && senha.length() < 3) {
            // Only a non-empty password shorter than 3 characters lands here, for example "ab". An
            // empty one passes, which means keep the current password.
            campoSenha.setError("Forneça uma senha válids");
            return;
        }

        // Validar campo Repetir Senha
        if(!senhaConfirmacao.equalsIgnoreCase("") && senhaConfirmacao.length() < 3) {
            campoSenha2.setError("Forneça uma senha válids");
            return;
        }

        // Verificar se as senhas são iguais
        if(!senhaConfirmacao.equals(senha)) {
            // Compared exactly, with case, unlike the checks above. Both fields empty passes,
            // while "abc" with an empty confirmation fails here even though each passed its own
            // length check.
            campoSenha2.setError("As senhas informadas são diferentes");
            return;
        }

        // Atualizar o nome e, se preencheu a senha, a senha
        usuario.setName(String.format("%s %s", nome, sobreNome).toUpperCase());
        if(!senha.equalsIgnoreCase("")) {
            // Stored in the same encrypted form that alterarSenha compares against.
            usuario.setSenha(Criptografia.criptografar(senha));
        }

        // Atualizar os dados do usuário
        RepositorioCadusua repositorioCadusua = new RepositorioCadusua(this);
        // The user row is written before the client update and the export, so it stays changed
        // even if the export later fails.
        repositorioCadusua.update(usuario);

        // Obter a data atual
        Date d = new Date();

        // Obter o código de exportação
        long codExportacao = Long.parseLong(String.format("%d%02d%02d%02d%02d%02d",
                d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds()));

        // Atribuir todos os campos. With no client of the user's name, the client is left as it is.
        if (cliente != null) {
            cliente.setNomeCliente(String.format("%s %s", nome, sobreNome).toUpperCase());
            cliente.setCpfCnpj(cpf);
            cliente.setEnviadoNuvem("N");
            // codExportacao is the local time written as digits: four for the year, then two each
            // for month, day, hour, minute and second. That gives 14 digits, which fits in a long.
            cliente.setCodExportacao(codExportacao);
            // The hash is SHA-256 over the export code's digits followed by the new CPF/CNPJ, so
            // it changes whenever either one changes.
            cliente.setHashExportacao(Criptografia.gerarHash(String.format("%s%s", codExportacao, cliente.getCpfCnpj()), Criptografia.SHA256));
            cliente.setImportado("N");

            // Atualizar o cliente, achado pelo id, pois o CPF/CNPJ pode ter mudado
            RepositorioCliente repositorioCliente = new RepositorioCliente(this);
            repositorioCliente.updatePoridCliente(cliente, cliente.getIdCliente());
        }

        // Criando o Dialogo de processamento
        dialogoProcesso = new ProgressDialog(this, R.style.full_screen_dialog) {
            // The anonymous subclass swaps in the custom progress_dialog layout and stretches the
            // window to fill the screen.
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.progress_dialog);
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        dialogoProcesso.setMessage("Atualizando perfil...");
        // Not cancelable, so only terminoExecucao closes it in its failure branches or moves the
        // user on after a success.
        dialogoProcesso.setCancelable(false);

        // Iniciar o processo de atualização do perfil
        Exportacao exportacao = new Exportacao(this, null, this, dialogoProcesso);
        // Passes the app version and the "UPDATE" mode. The activity itself is the listener, and
        // the dialog above is handed over too.
        exportacao.execute(Constantes.getVersaoAplicativo(this), "UPDATE");

    }

    @Override
    public void onBackPressed() {

        // Expects a drawer_layout view in atividade_perfil.
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Fechar o drawer menu se estiver aberto
        if(drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawer(Gravity.START);
        }else{
            super.onBackPressed();
        }

    }

    // Clique de itens do menu
    public void intemMenuClick(View view) {
        MenuLateral.intemMenuClick(view, this);
    }

    @Override
    public void imp() {

    }

    @Override
    public void exp() {

    }

    /**
     * Any exception from show is printed and ignored, so the export is not stopped by a dialog
     * failure.
     */
    @Override
    public void preExecucao(String tipo) {

        try {
            dialogoProcesso.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void mostrarMensagem(String msg) {

        try {
            dialogoProcesso.setMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 200 and 201 count as success. 401, 503 and 403 each get their own message, and any other
     * code falls through to the generic server-error message.
     */
    @Override
    public void terminoExecucao(String tipo, int cod) {

        if(cod == ClienteHttp.HTTP_OK || cod == ClienteHttp.HTTP_CREATED) {

            // Mostrar a notificação e abrir a tela SuaEmpresa
            TelaNotificacao.criarTelaNotificacao(AtividadePerfil.this, "Perfil atualizado com sucesso.", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(),SuaEmpresa.class);
                    // With CLEAR_TOP, if SuaEmpresa is already in the back stack, every activity
                    // above it, including this one, is finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

        } else if(cod == ClienteHttp.HTTP_UNAUTHORIZED) {

            // Finalizar a dialog
            dialogoProcesso.dismiss();

            // Credenciais inválidas
            TelaNotificacao.criarTelaNotificacao(this, "Login ou senha invalido(s)");

        } else if(cod == ClienteHttp.HTTP_SERVICE_UNAVAILABLE) {

            // Finalizar a dialog
            dialogoProcesso.dismiss();

            // Servidor fora do ar
            TelaNotificacao.criarTelaNotificacao(this, "O servidor está fora do ar.");

        } else if(cod == ClienteHttp.HTTP_FORBIDDEN) {

            // Finalizar a dialog
            dialogoProcesso.dismiss();

            // Versão desatualizada
            TelaNotificacao.criarTelaNotificacao(this, "Sua versão do Sua Empresao está desatualizada. Acesse o GooglePlay para obter a versão mais recente do aplicativo.");

        } else {

            // Finalizar a dialog
            dialogoProcesso.dismiss();

            // Erro interno do Servidor
            TelaNotificacao.criarTelaNotificacao(this, "Erro interno do servidor");

        }

    }

}
