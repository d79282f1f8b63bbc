/*
 * Runs on a background thread in one of two modes picked by tipoImportacao: it either checks a
 * user against a URL or pulls seven tables from the server into the local repositories. In import
 * mode it builds auth headers and post parameters from Cadusua and reads each table's last update
 * date. It then requests each table page by page until the server answers 204, and
 * gravarDadosBanco hands each page to the matching model's loadJson. loadJson receives this task,
 * so it can report progress. statusRequisicao and textoResposta are written in doInBackground and
 * read by onPostExecute on the UI thread, which hands both to the activity's terminoExecucao.
 */
package br.com.symetor.suaempresa.tarefa;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.classe.Cliente;
import br.com.symetor.suaempresa.classe.CondicaoPagamento;
import br.com.symetor.suaempresa.classe.Configs;
import br.com.symetor.suaempresa.classe.Empresa;
import br.com.symetor.suaempresa.classe.Grupo;
import br.com.symetor.suaempresa.classe.NumeroDiasCP;
import br.com.symetor.suaempresa.classe.Produto;
import br.com.symetor.suaempresa.net.ClienteHttp;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.repositorio.RepositorioCondicaoPagamento;
import br.com.symetor.suaempresa.repositorio.RepositorioEmpresa;
import br.com.symetor.suaempresa.repositorio.RepositorioGrupo;
import br.com.symetor.suaempresa.repositorio.RepositorioNumeroDiasCP;
import br.com.symetor.suaempresa.repositorio.RepositorioProduto;
import br.com.symetor.suaempresa.util.Constantes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Each param's meaning depends on the mode: for IMPORTACAO params[0] is the app version sent as a
 * header, and for VERIFICAR_USUARIO params[0] is the URL and params[1] the user code.
 */
public class Importacao extends AsyncTask<String, String, Integer> {

  private static final String MSG_CONTROLE_MENSAGEM_FINAL = "mensagem_final";
  public static final String VERIFICAR_USUARIO = "usuario";
  public static final String IMPORTACAO = "importacao";
  /**
   * Prefix for the message built in publishTamanho; a total of 250 gives "{TAMANHO}=250".
   */
  public static final String MSG_CONTROLE_TAMANHO_TOTAL = "{TAMANHO}=";
  /**
   * Published by publishFimProgresso after each stored page.
   */
  public static final String MSG_CONTROLE_FIM_IMPORTACAO = "{FIM}";
  public static final String IMPORTACAO_GRUPO = "grupo";

  private IImportacaoExportacao atividade;
  private ClienteHttp clienteHttp;
  private Cadusua cadusua;
  private ProgressDialog progressDialog;
  /**
   * Holds the HTTP status, or the client's code when no response came; a type matching neither
   * mode leaves it at 0.
   */
  private int statusRequisicao;
  /**
   * In import mode it stays null unless a write, a status or the connection fails; write failures
   * accumulate in it.
   */
  private String textoResposta;
  private StringBuffer mensagemFinal;
  private Context context;
  /**
   * Maximum heap in whole megabytes, which publishProgresso uses to drop progress messages.
   */
  private long memoriaHeap;
  /**
   * Last total given to publishTamanho; the step equal to it is always published.
   */
  private int tamanhoAtual;
  private String tipoImportacao;
  /**
   * Pairs of table name and last update date, in the order of obterTabelas.
   */
  private List<String[]> tabelas;

  /**
   * Leaves cadusua, context, dialog and tabelas null, so the import path, which uses tabelas and
   * context, needs the other constructor.
   */
  public Importacao(IImportacaoExportacao atividade, String tipoImportacao) {
    this.atividade = atividade;
    this.tipoImportacao = tipoImportacao;
  }

  public Importacao(IImportacaoExportacao atividade, Cadusua cadusua, Context context,
                    String tipoImportacao, ProgressDialog progressDialog) {
    this.atividade = atividade;
    this.cadusua = cadusua;
    this.context = context;
    // Integer division truncates: a 64 MB limit gives 64, and 23.9 MB gives 23.
    this.memoriaHeap = Runtime.getRuntime().maxMemory() / 1024L / 1024L;
    this.tabelas = new ArrayList<>();
    this.progressDialog = progressDialog;
    this.tipoImportacao = tipoImportacao;
  }

  @Override
  protected Integer doInBackground(String... params) {
    Map<String, String> headers = new HashMap<>();
    Map<String, String> postParams = new HashMap<>();
    int pagina;

    // equalsIgnoreCase, so "IMPORTACAO" matches as well.
    if(tipoImportacao.equalsIgnoreCase(IMPORTACAO)) {
      if(cadusua != null) {
        headers.put("Authorization", cadusua.getToken());
        headers.put("VersaoApp", params[0]);
        headers.put("appName", Constantes.NOME_APP);

        postParams.put("CodRegistro", cadusua.getCodRegistro());
        postParams.put("CodUsuario", cadusua.getCodUsuario());
        postParams.put("appName", Constantes.NOME_APP);

        clienteHttp = new ClienteHttp(headers, postParams);

        // Dates are read once before any request, so pages stored during the loop do not change
        // the date sent for later pages.
        for(String u : obterTabelas()) {
          tabelas.add(new String[]{u, getUltimaDataAtualizacao(u)});
        }

        // obterTabelas always returns seven names, so the 204 branch below is reached only
        // if that list becomes empty.
        if(tabelas.size() > 0) {
          for(String[] t : tabelas) {
            boolean continuaGet = true;
            pagina = 0;

            // A 200 stores the page and asks for the next one. A 204 ends this table, and the for
            // loop moves on. Any other status or no response ends the import, and that status is
            // returned.
            while(continuaGet) {
              publishProgress(String.format("Atualizando %s (parte %d)...", t[0], ++pagina));
              // Every page of a table sends the same date and a size of 1000; pagina is 1-based,
              // so the third request for ngrupo asks for page 3.
              postParams.put("ultima_data_atualizacao", t[1]);
              postParams.put("tamanho_pagina", String.valueOf(1000));
              postParams.put("pagina", String.valueOf(pagina));
              // The endpoint is the base import URL followed by the table name, e.g. base plus
              // "ncliente".
              clienteHttp.setUrl(String.format("%s%s", Constantes.URL_IMPORTACAO, t[0]));
              Response response = clienteHttp.enviaRequisicao(ClienteHttp.GET, "");

              if(response != null) {
                statusRequisicao = response.code();

                if (statusRequisicao == ClienteHttp.HTTP_OK) {
                  publishProgress(String.format("Gravando %s no dispositivo (parte %d)...", t[0], pagina));
                  // Steps 1 and 2 bracket the write; on a heap of 16 MB or less they are dropped
                  // unless one equals tamanhoAtual.
                  publishProgresso(1);

                  // A failed write is recorded but does not stop paging; the next page is still
                  // requested.
                  if (!gravarDadosBanco(response, t[0])) {
                    textoResposta = String.format("%sNão foi possível gravar os dados da tabela %s. ", textoResposta == null ? "" : textoResposta, t[0]);
                  }

                  publishProgresso(2);
                  publishFimProgresso();
                } else if (statusRequisicao == ClienteHttp.HTTP_NO_CONTENT) {
                  continuaGet = false;
                } else {
                  textoResposta = "Sua versão do OrdemFácil está desatualizada. Acesse o GooglePlay para obter a versão mais recente do aplicativo.";
                  continuaGet = false;
                }
              } else {
                textoResposta = "Sem conexão com o servidor";
                // Without a response the status comes from the client, so the break after the loop
                // still fires unless that code is 204.
                statusRequisicao = clienteHttp.getCodResposta();
                continuaGet = false;
              }

            }

            // A table that ended in a failure ends the import, so its status is the one returned.
            if (statusRequisicao != ClienteHttp.HTTP_NO_CONTENT) {
              break;
            }
          }
        } else {
          statusRequisicao = ClienteHttp.HTTP_NO_CONTENT;
        }
      } else {
        // Reported once, from onPostExecute on the UI thread.
        textoResposta = "Usuário não encontrado";
        statusRequisicao = ClienteHttp.HTTP_INTERNAL_SERVER_ERROR;
      }
    } else if(tipoImportacao.equalsIgnoreCase(VERIFICAR_USUARIO)) {
      // No Authorization header is sent in this mode, only the user code and app name.
      postParams.put("CodUsuario", params[1]);
      postParams.put("appName", Constantes.NOME_APP);

      clienteHttp = new ClienteHttp(headers, postParams);

      publishProgress("Verificando usuário...");

      clienteHttp.setUrl(params[0]);
      Response response = clienteHttp.enviaRequisicao(ClienteHttp.GET, "");

      if(response != null) {
        statusRequisicao = response.code();
        try {
          // The raw body becomes the message passed to terminoExecucao, whatever the status.
          textoResposta = response.body().string();
        } catch (IOException e) {
          textoResposta = "ERRO";
          e.printStackTrace();
        }
      } else {
        textoResposta = "Sem conexão com o servidor";
        statusRequisicao = clienteHttp.getCodResposta();
      }
    }

    return statusRequisicao;
  }

  /**
   * Returns "" for nconfigs and for any name not listed; otherwise it returns the date stored by
   * that table's repository.
   */
  private String getUltimaDataAtualizacao(String nomeTabela) {
    String ultimaDataAtualizacao = "";

    if(nomeTabela.equalsIgnoreCase("nconfigs")) {
      return "";
    } else if(nomeTabela.equalsIgnoreCase("nempresa")) {
      RepositorioEmpresa repositorio = new RepositorioEmpresa(context);
      ultimaDataAtualizacao = repositorio.getUltimaDataAtualizacao();
    } else if(nomeTabela.equalsIgnoreCase("ngrupo")) {
      RepositorioGrupo repositorio = new RepositorioGrupo(context);
      ultimaDataAtualizacao = repositorio.getUltimaDataAtualizacao();
    } else if(nomeTabela.equalsIgnoreCase("nproduto")) {
      RepositorioProduto repositorio = new RepositorioProduto(context);
      ultimaDataAtualizacao = repositorio.getUltimaDataAtualizacao();
    } else if(nomeTabela.equalsIgnoreCase("ncliente")) {
      RepositorioCliente repositorio = new RepositorioCliente(context);
      ultimaDataAtualizacao = repositorio.getUltimaDataAtualizacao();
    } else if(nomeTabela.equalsIgnoreCase("ncondicao_pagamento")) {
      RepositorioCondicaoPagamento repositorio = new RepositorioCondicaoPagamento(context);
      ultimaDataAtualizacao = repositorio.getUltimaDataAtualizacao();
    } else if(nomeTabela.equalsIgnoreCase("nnumero_dias_cp")) {
      RepositorioNumeroDiasCP repositorio = new RepositorioNumeroDiasCP(context);
      ultimaDataAtualizacao = repositorio.getUltimaDataAtualizacao();
    }

    return ultimaDataAtualizacao;
  }

  /**
   * Tables are fetched in this order, so a failure on one leaves all later ones unrequested.
   */
  private List<String> obterTabelas() {
    List<String> tabelas = new ArrayList<>();
    tabelas.add("nconfigs");
    tabelas.add("nempresa");
    tabelas.add("ngrupo");
    tabelas.add("ncliente");
    tabelas.add("nproduto");
    tabelas.add("ncondicao_pagamento");
    tabelas.add("nnumero_dias_cp");
    return tabelas;
  }

  /**
   * Publica o tamanho do progress
   */
  public void publishTamanho(int tamanho) {
    // tamanhoAtual is set before the message goes out, so publishProgresso compares later steps
    // against this total.
    this.tamanhoAtual = tamanho;
    publishProgress(String.format("%s%d", MSG_CONTROLE_TAMANHO_TOTAL, tamanho));
  }

  /**
   * Faz a deserialização e grava cada Json no banco
   */
  private boolean gravarDadosBanco(Response response, String nomeJson) {
    // Each branch parses the page into that table's JSON class and lets the model store it; an
    // unknown name returns false.
    if(nomeJson.equalsIgnoreCase("nconfigs")) {
      Configs c = new Configs();
      return c.loadJson(this, clienteHttp.loadJson(response, Configs.JsonConfigs.class, nomeJson), context);
    } else if(nomeJson.equalsIgnoreCase("nempresa")) {
      Empresa e = new Empresa();
      return e.loadJson(this, clienteHttp.loadJson(response, Empresa.JsonEmpresa.class, nomeJson), context);
    } else if(nomeJson.equalsIgnoreCase("ngrupo")) {
      Grupo g = new Grupo();
      return g.loadJson(this, clienteHttp.loadJson(response, Grupo.JsonGrupo.class, nomeJson), context);
    } else if(nomeJson.equalsIgnoreCase("nproduto")) {
      Produto c = new Produto();
      return c.loadJson(this, clienteHttp.loadJson(response, Produto.JsonProduto.class, nomeJson), context);
    } else if(nomeJson.equalsIgnoreCase("ncliente")) {
      Cliente c = new Cliente();
      return c.loadJson(this, clienteHttp.loadJson(response, Cliente.JsonCliente.class, nomeJson), context);
    } else if(nomeJson.equalsIgnoreCase("ncondicao_pagamento")) {
      CondicaoPagamento c = new CondicaoPagamento();
      return c.loadJson(this, clienteHttp.loadJson(response, CondicaoPagamento.JsonCondicaoPagamento.class, nomeJson), context);
    } else if(nomeJson.equalsIgnoreCase("nnumero_dias_cp")) {
      NumeroDiasCP n = new NumeroDiasCP();
      return n.loadJson(this, clienteHttp.loadJson(response, NumeroDiasCP.JsonNumeroDiasCP.class, nomeJson), context);
    }

    return false;
  }

  public void publishFimProgresso() {
    publishProgress(MSG_CONTROLE_FIM_IMPORTACAO);
  }

  /**
   * Publica progresso de cada progress do modelo
   */
  public void publishProgresso(int progresso) {
    // With a heap of 20 MB and tamanhoAtual 100, step 15 is dropped (15 % 10 != 0), step 20 is
    // published, and step 100 is published because it equals the total. Above 24 MB every step is
    // published.
    boolean proximo = progresso == tamanhoAtual;

    // Com pouca memória, publica só parte dos passos
    if(!proximo) {
      if(memoriaHeap <= 16) {
        if(progresso % 50 != 0) {
          return;
        }
      } else if(memoriaHeap <= 24 && progresso % 10 != 0) {
        return;
      }
    }

    publishProgress(String.format("Teste %d", progresso));
  }

  @Override
  protected void onPreExecute() {
    // Any exception here, such as from a null dialog, is printed and the task still runs.
    try {
      progressDialog.show();
      atividade.mostrarMensagem("Importando os dados...");
      mensagemFinal = new StringBuffer();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  protected void onProgressUpdate(String... values) {
    super.onProgressUpdate(values);
    // Only the first value is shown; a second value equal to "mensagem_final" also adds the first
    // value to mensagemFinal.
    atividade.mostrarMensagem(values[0]);

    if(values.length > 1 && values[1].equalsIgnoreCase(MSG_CONTROLE_MENSAGEM_FINAL)) {
      mensagemFinal.append(String.format("%s%s", values[0], "\n"));
    }

  }

  @Override
  protected void onPostExecute(Integer result) {
    // Reports the fields instead of result; they match, since doInBackground returns
    // statusRequisicao.
    atividade.terminoExecucao(textoResposta, statusRequisicao);
  }

}
