/*
 * Runs a first-run screen built from four stacked panels (a chooser, a registration form, a panel
 * shown after registration, and a login form), showing one at a time and tracking which one in
 * pagina. Registration checks the form, replaces the locally stored user and client records, and
 * passes the new client to an Exportacao task. Login passes the typed credentials to a Login task,
 * and leaving the username field starts an Importacao lookup. Each task is handed this activity,
 * which implements IImportacaoExportacao. terminoExecucao uses statusPesquisaCampo first and
 * pagina second to decide which flow a reply belongs to. All three flows share the single
 * dialogoProcesso field, so it must be assigned before its task starts.
 */
package br.com.symetor.suaempresa.app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.symetor.suaempresa.R;
import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.classe.Cliente;
import br.com.symetor.suaempresa.net.ClienteHttp;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.tarefa.Exportacao;
import br.com.symetor.suaempresa.tarefa.IImportacaoExportacao;
import br.com.symetor.suaempresa.tarefa.Importacao;
import br.com.symetor.suaempresa.tarefa.Login;
import br.com.symetor.suaempresa.util.Constantes;
import br.com.symetor.suaempresa.util.Criptografia;
import br.com.symetor.suaempresa.util.Preferencias;
import br.com.symetor.suaempresa.util.TelaNotificacao;
import br.com.symetor.suaempresa.util.Validador;

import java.util.Date;

public class SuaEmpresa extends AppCompatActivity implements IImportacaoExportacao {

    /**
     * Stored user loaded in onCreate; null means no user exists yet, which makes voltar send the
     * login panel back to the chooser instead of closing, and avancar sets it when a registration
     * succeeds.
     */
    private Cadusua cadusua;
    /**
     * pagina is the index of the visible panel: 0 shows pagina1, 1 pagina2, 2 pagina3 and 3
     * pagina4. tipoUsuario starts at 2, and avancar refuses to continue while it is -1.
     */
    private int tipoUsuario = 2, pagina;
    private PercentRelativeLayout pagina1, pagina2, pagina3, pagina4;
    private EditText campoLogin, campoSenha, campoFormularioCpf, campoFormularioNome, campoFormularioSobrenome;
    private EditText campoFormularioUsuario, campoFormularioSenha, campoFormularioSenha2;
    private AppCompatCheckBox memorizarLogin;
    private Preferencias preferencias;
    /**
     * One dialog is shared by the username lookup, login and export flows; each flow creates a new
     * instance here before starting its task, and terminoExecucao dismisses whichever instance is
     * current.
     */
    private ProgressDialog dialogoProcesso;
    /**
     * Tags the pending request so terminoExecucao can route the reply: 2 means a username lookup,
     * 1 a CPF/CNPJ lookup, and 0 lets pagina decide.
     */
    private int statusPesquisaCampo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ponto_do_borracheiro);

        // Runtime permission prompts only exist from API 23, so older devices skip the check; the
        // result is ignored here because every navigation button checks again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            verifyPhoneStatePermission(this);

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Define a cor da barra de status
        try {

            // setStatusBarColor only exists from API 21, so older platforms throw
            // NoSuchMethodError, which is caught so the screen still opens with the default bar
            // colour.
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.roxo3));

        } catch (NoSuchMethodError e) {

            e.printStackTrace();

        }

        pagina1 = (PercentRelativeLayout) findViewById(R.id.pagina1);
        pagina2 = (PercentRelativeLayout) findViewById(R.id.pagina2);
        pagina3 = (PercentRelativeLayout) findViewById(R.id.pagina3);
        pagina4 = (PercentRelativeLayout) findViewById(R.id.pagina4);
        campoLogin = (EditText) findViewById(R.id.campo_login);
        campoSenha = (EditText) findViewById(R.id.campo_password);
        campoFormularioCpf = (EditText) findViewById(R.id.campo_cnpj_cpf);
        campoFormularioNome = (EditText) findViewById(R.id.campo_nome);
        campoFormularioSobrenome = (EditText) findViewById(R.id.campo_sobrenome);
        campoFormularioUsuario = (EditText) findViewById(R.id.campo_usuario);
        campoFormularioSenha = (EditText) findViewById(R.id.campo_senha);
        campoFormularioSenha2 = (EditText) findViewById(R.id.campo_repetir_senha);
        memorizarLogin = (AppCompatCheckBox) findViewById(R.id.checkbox_memorizar_login);

        // Starts with no lookup pending, so an early reply would fall through to the pagina
        // branches.
        statusPesquisaCampo = 0;

        //Verifica se este usuário já existe
        campoFormularioUsuario.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Only acts when focus leaves the field. A non-empty name sets statusPesquisaCampo
                // to 2 and sends it to the lookup URL, and an empty one only marks the field.
                if (!hasFocus) {

                    if (!campoFormularioUsuario.getText().toString().equalsIgnoreCase("")) {

                        statusPesquisaCampo = 2;

                        //Faz a consulta do usuário pela internet
                        dialogoProcesso = new ProgressDialog(SuaEmpresa.this);
                        // Non-cancelable so the form stays blocked until terminoExecucao dismisses
                        // the dialog after the lookup reply.
                        dialogoProcesso.setMessage("Verificando usuário...");
                        dialogoProcesso.setCancelable(false);
                        dialogoProcesso.show();

                        Importacao importacao = new Importacao(SuaEmpresa.this, Importacao.VERIFICAR_USUARIO);
                        importacao.execute(Constantes.URL_CONSULTAR_USUARIO, campoFormularioUsuario.getText().toString());

                    } else {

                        campoFormularioUsuario.setError("Usuário inválido.");

                    }

                }

            }
        });

        preferencias = new Preferencias(this);

        // A null user means first run: only the chooser is shown. Otherwise the activity opens
        // straight on the login panel.
        cadusua = new RepositorioCadusua(this).getUsuario();

        if (cadusua == null) {

            pagina = 0;

            pagina1.setVisibility(View.VISIBLE);
            pagina2.setVisibility(View.GONE);
            pagina3.setVisibility(View.GONE);
            pagina4.setVisibility(View.GONE);

        } else {

            pagina = 3;

            pagina1.setVisibility(View.GONE);
            pagina2.setVisibility(View.GONE);
            pagina3.setVisibility(View.GONE);
            pagina4.setVisibility(View.VISIBLE);

            // Focuses the login field unless the stored login preference equals "ERRO".
            if (!preferencias.getPreferencia(Constantes.PREFERENCIA_LOGIN).equalsIgnoreCase("ERRO")) {

                campoLogin.requestFocus();

            }

            // "1" is written by login() when the remember checkbox was ticked; the saved login is
            // filled in and focus moves to the password field, leaving only the password to type.
            if (preferencias.getPreferencia(Constantes.PREFERENCIA_LOGIN_AUTOMATICO).equalsIgnoreCase("1")) {

                campoLogin.setText(preferencias.getPreferencia(Constantes.PREFERENCIA_LOGIN));
                memorizarLogin.setChecked(true);
                campoSenha.requestFocus();

            }

        }

    }

    // Logica para pedir permissões ao usuário

    private static String[] PERMISSIONS_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Returns true only when READ_PHONE_STATE is already granted. Otherwise it shows a notice
     * whose Runnable asks for the permission with request code 1 and returns false at once, so the
     * calling action stops and the user has to repeat it after granting.
     */
    public boolean verifyPhoneStatePermission(final Activity activity) {

        // Verificar se a permissão de acesso ao estado do telefone foi dada

        int permission_read = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

        if (permission_read != PackageManager.PERMISSION_GRANTED) {

            TelaNotificacao.criarTelaNotificacao(this, "Para o funcionamento do Sua Empresa é necessário aceitar as permissoes para acesso aos dados do telefone e armazenamento.", new Runnable() {

                @Override
                public void run() {

                    ActivityCompat.requestPermissions(activity, PERMISSIONS_PHONE_STATE, 1);

                }

            });

            return false;

        } else {

            return true;

        }

    }

    /**
     * Switches to the login panel (pagina 3), only after the permission check passes.
     */
    public void opcaoLogin(View view) {

        if (verifyPhoneStatePermission(this)) {

            pagina = 3;

            pagina1.setVisibility(View.GONE);
            pagina2.setVisibility(View.GONE);
            pagina3.setVisibility(View.GONE);
            pagina4.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Switches to the registration form (pagina 1), only after the permission check passes.
     */
    public void opcaoCadastro(View view) {

        if (verifyPhoneStatePermission(this)) {

            pagina = 1;

            pagina1.setVisibility(View.GONE);
            pagina2.setVisibility(View.VISIBLE);
            pagina3.setVisibility(View.GONE);
            pagina4.setVisibility(View.GONE);

        }

    }

    /**
     * Does nothing when view is null. Otherwise it shows a white button background, then after 300
     * ms restores the purple background and runs the checks and the login request, so the user
     * sees the press.
     */
    public void login(final View view) {

        if (view != null) {

            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_branco));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (verifyPhoneStatePermission(SuaEmpresa.this)) {

                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fundo_botao_roxo));

                        String login = campoLogin.getText().toString();
                        String senha = campoSenha.getText().toString();

                        // Empty login and empty password are checked in that order, and only the
                        // first failing field gets an error.
                        if (login.equalsIgnoreCase("")) {

                            campoLogin.setError("Forneça um login válido");

                        } else {

                            if (senha.equalsIgnoreCase("")) {

                                campoSenha.setError("Forneça uma senha válida");

                            } else {

                                // The login and the remember flag are saved before the server
                                // answers, so even a rejected attempt is prefilled on the next
                                // start when the box was ticked.
                                preferencias.setPreferencia(Constantes.PREFERENCIA_LOGIN, campoLogin.getText().toString());

                                if (memorizarLogin.isChecked()) {

                                    preferencias.setPreferencia(Constantes.PREFERENCIA_LOGIN_AUTOMATICO, "1");

                                } else {

                                    preferencias.setPreferencia(Constantes.PREFERENCIA_LOGIN_AUTOMATICO, "0");

                                }

                                // A full-screen dialog whose own layout replaces the default one;
                                // it is not shown here but in preExecucao.
                                dialogoProcesso = new ProgressDialog(SuaEmpresa.this, R.style.full_screen_dialog) {

                                    @Override
                                    protected void onCreate(Bundle savedInstanceState) {

                                        super.onCreate(savedInstanceState);
                                        setContentView(R.layout.progress_dialog);
                                        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

                                    }

                                };

                                dialogoProcesso.setMessage("Verificando Login...");
                                dialogoProcesso.setCancelable(false);
                                // Resetting to 0 makes terminoExecucao skip the lookup branches
                                // and handle the reply as a login, because pagina is 3 here.
                                statusPesquisaCampo = 0;

                                Login login_usr = new Login(SuaEmpresa.this, dialogoProcesso);
                                // The task receives login, password and app version in that order;
                                // a 403 reply is reported in terminoExecucao as an outdated
                                // version.
                                login_usr.execute(login, senha, Constantes.getVersaoAplicativo(SuaEmpresa.this));

                            }

                        }

                    }

                }
            }, 300);

        }

    }

    /**
     * Checks the form fields in order and stops at the first invalid one, setting the error only
     * on that field. Passwords need at least 3 characters, and the two entries must match
     * exactly.
     */
    public void avancar(View view) {

        // All six fields are read up front. The nested checks then stop at the first invalid one,
        // leaving later fields unchecked.
        String cpfCnpj = campoFormularioCpf.getText().toString();
        String nome = campoFormularioNome.getText().toString();
        String sobrenome = campoFormularioSobrenome.getText().toString();
        String usuario = campoFormularioUsuario.getText().toString();
        String senha = campoFormularioSenha.getText().toString();
        String repetirSenha = campoFormularioSenha2.getText().toString();

        if (tipoUsuario == -1) {

            TelaNotificacao.criarTelaNotificacao(this, "Selecione um tipo de cadastro (Borracheiro, Distribuidor ou Consumidor Final)");

        } else {

            // CPF/CNPJ validity is decided entirely by Validador.validarCpfCnpj.
            if (!Validador.validarCpfCnpj(cpfCnpj)) {

                campoFormularioCpf.setError("Forneça um CPF/CNPJ válido");

            } else {

                if (nome.equalsIgnoreCase("")) {

                    campoFormularioNome.setError("Forneça um nome válido");

                } else {

                    if (sobrenome.equalsIgnoreCase("")) {

                        campoFormularioSobrenome.setError("Forneça um sobrenome válido");

                    } else {

                        if (usuario.equalsIgnoreCase("")) {

                            campoFormularioUsuario.setError("Forneça um usuário válido");

                        } else {

                            if (senha.length() < 3) {

                                campoFormularioSenha.setError("Forneça uma senha válids");

                            } else {

                                if (repetirSenha.length() < 3) {

                                    campoFormularioSenha2.setError("Forneça uma senha válids");


                                } else {

                                    if (!repetirSenha.equals(senha)) {

                                        campoFormularioSenha2.setError("As senhas informadas são diferentes");

                                    } else {

                                        // The user record is built only after every check passes;
                                        // the name is joined and uppercased, so "ana" and "silva"
                                        // become "ANA SILVA", and the password is stored
                                        // encrypted.
                                        cadusua = new Cadusua();

                                        cadusua.setCodRegistro("zf0sn1nvt6s7ob");
                                        cadusua.setCodEmpresa("00");
                                        cadusua.setName(String.format("%s %s", nome, sobrenome).toUpperCase());
                                        cadusua.setCodUsuario(usuario.toUpperCase());
                                        cadusua.setSenha(Criptografia.criptografar(senha));

                                        // Deleting every stored user before inserting keeps
                                        // exactly one local user, the one onCreate reads on the
                                        // next start.
                                        new RepositorioCadusua(this).deleteTudo();
                                        new RepositorioCadusua(this).insert(cadusua);

                                        Date date = new Date();

                                        // Builds a 14-digit yyyyMMddHHmmss number from the
                                        // deprecated Date getters, adding 1900 to the year and 1
                                        // to the zero-based month; %02d pads each part, so 9
                                        // seconds becomes "09", and the result fits easily in a
                                        // long.
                                        long codigoExportacao = Long.parseLong(String.format("%d%02d%02d%02d%02d%02d", date.getYear() + 1900, date.getMonth() + 1, date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds()));

                                        Cliente cliente = new Cliente();

                                        // The client id comes from
                                        // RepositorioCliente.gerarIdCliente, which runs before the
                                        // client table is cleared.
                                        cliente.setIdCliente(new RepositorioCliente(this).gerarIdCliente());
                                        cliente.setCodRegistro("zf0sn1nvt6s7ob");
                                        cliente.setNomeCliente(String.format("%s %s", nome, sobrenome).toUpperCase());
                                        cliente.setAtivo(1);
                                        cliente.setEmail("");
                                        cliente.setConsiderarCliente("S");
                                        cliente.setConsiderarFornecedor("N");
                                        cliente.setConsiderarTransportadora("N");
                                        cliente.setConsiderarVendedor("N");

                                        cliente.setCpfCnpj(cpfCnpj);
                                        cliente.setEnviadoNuvem("N");
                                        cliente.setCodExportacao(codigoExportacao);
                                        // The hash is SHA-256 over the export code followed
                                        // directly by the CPF/CNPJ text, with no separator.
                                        cliente.setHashExportacao(Criptografia.gerarHash(String.format("%s%s", codigoExportacao, cliente.getCpfCnpj()), Criptografia.SHA256));
                                        cliente.setImportado("N");

                                        // As with the user, all clients are replaced so the local
                                        // table holds only this one client.
                                        new RepositorioCliente(this).deleteTudo();
                                        new RepositorioCliente(this).insert(cliente);

                                        dialogoProcesso = new ProgressDialog(SuaEmpresa.this, R.style.full_screen_dialog) {

                                            @Override
                                            protected void onCreate(Bundle savedInstanceState) {

                                                super.onCreate(savedInstanceState);
                                                setContentView(R.layout.progress_dialog);
                                                getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

                                            }

                                        };

                                        dialogoProcesso.setMessage("Atualizando perfil...");
                                        dialogoProcesso.setCancelable(false);
                                        // Clears any lookup tag so the export reply reaches the
                                        // pagina == 1 branch of terminoExecucao, which moves to
                                        // pagina3.
                                        statusPesquisaCampo = 0;

                                        // The activity is passed as the Exportacao callback,
                                        // together with the shared dialog and the client just
                                        // saved, and the app version is the only execute argument.
                                        new Exportacao(this, null, this, dialogoProcesso, cliente).execute(Constantes.getVersaoAplicativo(this));

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

    }

    /**
     * Copies the username just registered into the login field before switching panels, so only
     * the password remains to type.
     */
    public void avancarLogin(View view) {

        campoLogin.setText(campoFormularioUsuario.getText().toString());

        opcaoLogin(view);

    }

    /**
     * Passing null makes voltar skip the icon flash, which needs an ImageView.
     */
    @Override
    public void onBackPressed() {

        voltar(null);

    }

    /**
     * A non-null view must be an ImageView because it is cast directly. Its icon swaps to the
     * pressed image and back after 300 ms, while the navigation below runs at once.
     */
    public void voltar(View view) {

        if (view != null) {

            final ImageView img = (ImageView) view;

            img.setImageDrawable(getResources().getDrawable(R.drawable.ic_voltar_clique));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    img.setImageDrawable(getResources().getDrawable(R.drawable.ic_voltar));

                }
            }, 300);

        }

        // Registration, or login with no stored user, returns to the chooser. pagina3 returns to
        // registration. The chooser, or login with a stored user, closes the activity.
        if (pagina == 1 || (pagina == 3 && cadusua == null)) {

            pagina1.setVisibility(View.VISIBLE);
            pagina2.setVisibility(View.GONE);
            pagina3.setVisibility(View.GONE);
            pagina4.setVisibility(View.GONE);

            pagina = 0;

        } else {

            if (pagina == 2) {

                pagina1.setVisibility(View.GONE);
                pagina2.setVisibility(View.VISIBLE);
                pagina3.setVisibility(View.GONE);
                pagina4.setVisibility(View.GONE);

                pagina = 1;

            } else {

                finish();

            }

        }

    }

    /**
     * Shows the dialog the current flow assigned. Any exception is only printed, so a failed show
     * does not stop the task.
     */
    @Override
    public void preExecucao(String mensagem) {

        try {

            dialogoProcesso.show();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override
    public void imp() {


    }

    @Override
    public void exp() {

    }

    /**
     * Replaces the dialog text with progress messages; errors are printed and ignored, like in
     * preExecucao.
     */
    @Override
    public void mostrarMensagem(String mensagem) {

        try {

            dialogoProcesso.setMessage(mensagem);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Only 200 and 201 count as success. In that case the lookup tags are tested before pagina, so
     * a lookup reply is never read as a login. An empty reply body from a lookup means the value
     * is free, and any other body means it is already taken.
     */
    @Override
    public void terminoExecucao(String json, int statusHttp) {

        if (statusHttp == ClienteHttp.HTTP_OK || statusHttp == ClienteHttp.HTTP_CREATED) {

            if (statusPesquisaCampo == 1) {

                if (!json.equalsIgnoreCase("")) {

                    campoFormularioCpf.setText("");
                    campoFormularioCpf.setError("Este CPF/CNPJ já está cadastrado no sistema.");
                    campoFormularioCpf.requestFocus();

                }

                dialogoProcesso.dismiss();

            } else {

                if (statusPesquisaCampo == 2) {

                    if (!json.equalsIgnoreCase("")) {

                        campoFormularioUsuario.setText("");
                        campoFormularioUsuario.setError("Este usuário já está cadastrado no sistema.");
                        campoFormularioUsuario.requestFocus();

                    }

                    dialogoProcesso.dismiss();

                } else {

                    // Login reply: a fresh user carrying the encrypted typed password is filled
                    // from the JSON. loadJson returns whether that worked, and only then does the
                    // activity start the home screen through an intent with the action
                    // "atividade_inicial_suaempresa".
                    if (pagina == 3) {

                        Cadusua cadusua = new Cadusua();
                        cadusua.setSenha(Criptografia.criptografar(campoSenha.getText().toString()));

                        dialogoProcesso.dismiss();

                        if (cadusua.loadJson(this, json)) {

                            Intent intent = new Intent("atividade_inicial_suaempresa");
                            startActivity(intent);

                        } else {

                            Toast.makeText(this, "Erro ao gravar dados do usuário", Toast.LENGTH_LONG).show();

                        }

                    } else {

                        // Export reply after registration: moves from the form to pagina3 and sets
                        // pagina to 2, so voltar will return to the form.
                        if (pagina == 1) {

                            dialogoProcesso.dismiss();
                            pagina = 2;
                            pagina1.setVisibility(View.GONE);
                            pagina2.setVisibility(View.GONE);
                            pagina3.setVisibility(View.VISIBLE);
                            pagina4.setVisibility(View.GONE);

                        }

                    }

                }

            }

        } else {

            // Failure statuses are mapped to messages: 401 bad credentials, 503 server down, 403
            // outdated app version, and any other status a generic server error. The dialog is
            // dismissed before each message.
            if (statusHttp == ClienteHttp.HTTP_UNAUTHORIZED) {

                dialogoProcesso.dismiss();
                TelaNotificacao.criarTelaNotificacao(this, "Login ou senha invalido(s)");

            } else {

                if (statusHttp == ClienteHttp.HTTP_SERVICE_UNAVAILABLE) {

                    dialogoProcesso.dismiss();
                    TelaNotificacao.criarTelaNotificacao(this, "O servidor está fora do ar.");

                } else {

                    if (statusHttp == ClienteHttp.HTTP_FORBIDDEN) {

                        dialogoProcesso.dismiss();
                        TelaNotificacao.criarTelaNotificacao(this, "Sua versão do Sua Empresa está desatualizada. Acesse o GooglePlay para obter a versão mais recente do aplicativo.");

                    } else {

                        dialogoProcesso.dismiss();
                        TelaNotificacao.criarTelaNotificacao(this, "Erro interno do servidor");

                    }

                }

            }

        }

    }

}
