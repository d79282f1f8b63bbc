/*
 * Logs a user in on a background thread and passes the raw response body and HTTP status to the
 * activity. doInBackground packs the user code, password and app version from its three params,
 * with the app name and a fixed registration code, into ObjAutenticacao. It serializes that object
 * with the project's Gson builder and POSTs it to the login URL. onPreExecute shows the dialog and
 * announces the step through preExecucao, and onPostExecute calls terminoExecucao with the fields
 * set in the background.
 */
package br.com.symetor.suaempresa.tarefa;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.com.symetor.suaempresa.net.ClienteHttp;
import br.com.symetor.suaempresa.util.Constantes;
import br.com.symetor.suaempresa.util.GsonCustomBuilder;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Response;

public class Login extends AsyncTask<String, String, Integer> {

  private static final String MSG_CONTROLE_MENSAGEM_FINAL = "mensagem_final";
  private IImportacaoExportacao atividade;
  private int statusRequisicao;
  private String textoResposta;
  private StringBuffer mensagemFinal;
  private ProgressDialog progressDialog;

  public Login(IImportacaoExportacao atividade, ProgressDialog progressDialog) {
    this.atividade = atividade;
    this.progressDialog = progressDialog;
  }

  @Override
  protected Integer doInBackground(String... params) {

    // Expects at least three params in the order user code, password, app version; fewer throws
    // ArrayIndexOutOfBoundsException.
    ObjAutenticacao objAutenticacao = new ObjAutenticacao();
    objAutenticacao.setCodusuario(params[0]);
    objAutenticacao.setPassword(params[1]);
    objAutenticacao.setVersaoApp(params[2]);
    objAutenticacao.setNomeapp(Constantes.NOME_APP);
    objAutenticacao.setCodregistro("YOUR_CODREGISTRO");

    // The JSON keys follow the field names of ObjAutenticacao unless this builder renames them.
    Gson gson = GsonCustomBuilder.create();

    ClienteHttp clienteHttp = new ClienteHttp(Constantes.URL_LOGIN);
    Response response = clienteHttp.enviaRequisicao(ClienteHttp.POST, gson.toJson(objAutenticacao));

    // On a body read failure or with no response, textoResposta is "". Without a response, the
    // status comes from getCodResposta.
    if(response != null) {
      try {
        textoResposta = response.body().string();
      } catch (IOException e) {
        e.printStackTrace();
        textoResposta = "";
      }

      // The status is read after the body, so a body read failure still reports the real HTTP
      // code.
      statusRequisicao = response.code();
    } else {
      textoResposta = "";
      statusRequisicao = clienteHttp.getCodResposta();
    }

    return statusRequisicao;
  }

  @Override
  protected void onPreExecute() {
    // An exception from the dialog or activity is printed, and the login request still runs.
    try {
      progressDialog.show();
      mensagemFinal = new StringBuffer();
      atividade.preExecucao("Realizando login...");
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  protected void onProgressUpdate(String... values) {
    super.onProgressUpdate(values);
    atividade.mostrarMensagem(values[0]);

    if(values.length > 1 && values[1].equalsIgnoreCase(MSG_CONTROLE_MENSAGEM_FINAL)) {
      mensagemFinal.append(String.format("%s%s", values[0], "\n"));
    }

  }

  @Override
  protected void onPostExecute(Integer result) {
    atividade.terminoExecucao(textoResposta, statusRequisicao);
  }

  /**
   * Gson serializes fields, not getters, by default, so renaming a field here can change the JSON
   * the server receives.
   */
  class ObjAutenticacao {
    private String codregistro;
    private String codusuario;
    private String password;
    private String VersaoApp;
    private String nomeapp;

    public String getCodregistro() {
      return codregistro;
    }

    public void setCodregistro(String codregistro) {
      this.codregistro = codregistro;
    }

    public String getCodusuario() {
      return codusuario;
    }

    public void setCodusuario(String codusuario) {
      this.codusuario = codusuario;
    }

    public String getPassword() {
      return password;
    }

    public void setPassword(String password) {
      this.password = password;
    }

    public String getVersaoApp() {
      return VersaoApp;
    }

    public void setVersaoApp(String versaoApp) {
      VersaoApp = versaoApp;
    }

    public String getNomeapp() {
      return nomeapp;
    }

    public void setNomeapp(String nomeapp) {
      this.nomeapp = nomeapp;
    }
  }

}
