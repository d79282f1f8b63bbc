/*
 * Sends data stored on the device to the server over HTTP on a background thread, then hands the
 * outcome to an IImportacaoExportacao callback on the UI thread. doInBackground picks one of three
 * paths. With a logged-in Cadusua it fetches new codes, renumbers the local order rows, then POSTs
 * unexported headers and then unexported items. With no Cadusua and "UPDATE" as second argument it
 * PUTs the stored user and then the client; otherwise it fetches codes, renumbers the client, and
 * POSTs user then client. The steps share erroExportacao, which skips later steps, and
 * statusRequisicao and textoResposta, which always hold the outcome of the last step that ran.
 */
package br.com.symetor.suaempresa.tarefa;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.classe.Cliente;
import br.com.symetor.suaempresa.classe.NovosCodigos;
import br.com.symetor.suaempresa.classe.VendascChef;
import br.com.symetor.suaempresa.classe.VendasiChef;
import br.com.symetor.suaempresa.net.ClienteHttp;
import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.repositorio.RepositorioVendascChef;
import br.com.symetor.suaempresa.repositorio.RepositorioVendasiChef;
import br.com.symetor.suaempresa.util.Constantes;
import br.com.symetor.suaempresa.util.GsonCustomBuilder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exportacao extends AsyncTask<String, String, Integer> {

    /**
     * Second progress value that marks a message as one to show and keep in mensagemFinal.
     */
    private static final String MSG_CONTROLE_MENSAGEM_FINAL = "mensagem_final";

    /**
     * Last HTTP status received, or clienteHttp.getCodResposta() when no response came back; stays
     * 0 if no request ran.
     */
    private int statusRequisicao;

    private Map<String, String> headers;
    private Map<String, String> parameters;
    private ClienteHttp clienteHttp;
    private String textoResposta;
    private Cadusua cadusua;
    private Cliente cliente;
    /**
     * Set by any failed step; doInBackground checks it before each later step.
     */
    private boolean erroExportacao;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Created in onPreExecute and filled in onProgressUpdate with the marked messages, one per
     * line.
     */
    private StringBuffer mensagemFinal;
    private IImportacaoExportacao atividade;

    /**
     * Leaves cliente null; on the new-user path obterNovosCodigos fills it from the local table
     * before criarCliente serializes it.
     */
    public Exportacao(IImportacaoExportacao atividade, Cadusua cadusua, Context context, ProgressDialog progressDialog){

        this.atividade = atividade;

        this.cadusua = cadusua;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    /**
     * Also takes the client; on the new-user path obterNovosCodigos replaces it with the first row
     * from listarClienteUsuario.
     */
    public Exportacao(IImportacaoExportacao atividade, Cadusua cadusua, Context context, ProgressDialog progressDialog, Cliente cliente){

        this.atividade = atividade;
        this.cadusua = cadusua;
        this.context = context;
        this.progressDialog = progressDialog;
        this.cliente = cliente;
    }

    @Override
    protected Integer doInBackground(String... params){

        publishProgress("Iniciando Exportação");
        erroExportacao = false;

        headers = new HashMap<>();
        parameters = new HashMap<>();

        //Preenche os dados de header
        if(cadusua != null){

            headers.put("Authorization",cadusua.getToken());
            // params[0] is the app version and must be passed to execute, or this indexing throws.
            headers.put("VersaoApp", params[0]);
            headers.put("appName", Constantes.NOME_APP);

            // Renumbering must happen before export so the POSTed rows carry the server's codes.
            this.obterNovosCodigos();

            // Gives the export requests a fresh, empty parameter map instead of the one
            // obterNovosCodigos filled with the registration codes.
            parameters = new HashMap<>();
            headers.put("Authorization",cadusua.getToken());
            headers.put("VersaoApp", params[0]);
            headers.put("appName", Constantes.NOME_APP);

            // The export methods share this client and only change its URL per request.
            clienteHttp = new ClienteHttp(headers, parameters);

            if(!erroExportacao)
                this.exportarVendasC();

            if(!erroExportacao)
                this.exportarVendasI();

        }else{

            headers.put("VersaoApp", params[0]);
            headers.put("appName", Constantes.NOME_APP);

            // A second argument other than "UPDATE" sends nothing, so the result stays 0 and
            // textoResposta stays null.
            if(params.length >= 2){

                if(params[1].equalsIgnoreCase("UPDATE")){

                    RepositorioCadusua repositorioCadusua = new RepositorioCadusua(context);
                    // Reads the token from the stored user, since no Cadusua was passed in.
                    String token = repositorioCadusua.getUsuario().getToken();
                    headers.put("Authorization",token);

                    clienteHttp = new ClienteHttp(headers, parameters);

                    this.atualizarUsuario();

                    if(!erroExportacao)
                        this.atualizarCliente();
                }
            }else{
                clienteHttp = new ClienteHttp(headers, parameters);
                this.obterNovosCodigos();
                // Not guarded by erroExportacao; on success criarUsuario resets the flag to false,
                // so criarCliente then runs.
                this.criarUsuario();

                if(!erroExportacao)
                    this.criarCliente();
            }
        }

        // onPostExecute ignores this value and reads statusRequisicao and textoResposta directly.
        return statusRequisicao;
    }

    private void obterNovosCodigos(){

        // Starts a fresh map so this GET gets only the registration codes and app name.
        parameters = new HashMap<>();
        if(cadusua != null) {
            parameters.put("CodRegistro", cadusua.getCodRegistro());
            parameters.put("CodUsuario", cadusua.getCodUsuario());
        }else{
            // With no user, a fixed registration code is sent instead, and no user code.
            parameters.put("CodRegistro", "zf0sn1nvt6s7ob");
        }

        parameters.put("appName", Constantes.NOME_APP);
        clienteHttp = new ClienteHttp(headers, parameters);

        publishProgress("Obtendo os novos códigos...");
        clienteHttp.setUrl(Constantes.URL_OBTER_NOVOS_CODIGOS);
        Response response = clienteHttp.enviaRequisicao(ClienteHttp.GET, "");

        if(response != null) {

            statusRequisicao = response.code();

            if (statusRequisicao == ClienteHttp.HTTP_OK) {

                NovosCodigos novosCodigos = new NovosCodigos();
                // A null result from parsing counts as a failure and sets erroExportacao.
                novosCodigos = novosCodigos.loadJson(clienteHttp.loadJson(response, NovosCodigos.JsonNovosCodigos.class, ""), context);

                if (novosCodigos != null) {

                        if(cadusua != null){

                        RepositorioVendascChef repositorioVendascChef = new RepositorioVendascChef(context);
                        RepositorioVendasiChef repositorioVendasiChef = new RepositorioVendasiChef(context);

                        // Worked example: codpedido 40 and idgeral 100 give the header 41 and
                        // three unexported items 101, 102, 103, each pointing to header 41.
                        int novoCodPedido = novosCodigos.getCodpedido() + 1;
                        // With no stored header there is nothing to renumber. Only the first
                        // header is renumbered, and every unexported item is attached to it.
                        if (repositorioVendascChef.isEmpty())
                            return;
                        VendascChef vendascChef = repositorioVendascChef.listar().get(0);
                        int codPedidoAtual = vendascChef.getCodPedido();

                        int contador = 1;
                        List<VendasiChef> vendasiChefList = repositorioVendasiChef.listarNaoExportado();
                        for(VendasiChef vendasiChef : vendasiChefList){

                            int codPedidoAtualVendasi = vendasiChef.getCodPedido();
                            vendasiChef.setCodPedido(novosCodigos.getIdgeral() + contador);
                            vendasiChef.setCodPedidoVendasc(novoCodPedido);
                            // The header's old code and the item's old code locate the row to
                            // rewrite, because both codes change in this update.
                            repositorioVendasiChef.update(vendasiChef, codPedidoAtual, codPedidoAtualVendasi);

                            contador++;
                        }

                        vendascChef.setCodPedido(novoCodPedido);
                        // Updated after the items, using the old code to find the header row.
                        repositorioVendascChef.updateIdgeral(vendascChef, codPedidoAtual);
                    }else{

                        RepositorioCliente repositorioCliente = new RepositorioCliente(context);
                        int novoIdCliente = novosCodigos.getIdCliente() + 1;
                        // listarClienteUsuario must return at least one row; get(0) on an empty
                        // list throws. The renumbered client is stored in the field for
                        // criarCliente.
                        cliente = repositorioCliente.listarClienteUsuario().get(0);
                        int idClienteAtual = cliente.getIdCliente();
                        cliente.setIdCliente(novoIdCliente);
                        // The old id locates the row, since the id itself is being changed.
                        repositorioCliente.updatePoridCliente(cliente, idClienteAtual);
                    }
                } else {

                    erroExportacao = true;
                }

            } else if (statusRequisicao == ClienteHttp.HTTP_NO_CONTENT) {

                // No content means no codes came back; this is an error, but textoResposta is left
                // as it was.
                erroExportacao = true;
            } else {

                // Any status other than 200 or 204 is reported to the user with the
                // outdated-version message.
                textoResposta = "Sua versão do Ponto do Borracheiro está desatualizada." + " Acesse o GooglePlay para obter a versão mais recente do aplicativo.";
                erroExportacao = true;
            }
        } else {

            textoResposta = "Sem conexão com o servidor";
            // On no response, the status comes from clienteHttp.getCodResposta() rather than an
            // HTTP code.
            statusRequisicao = clienteHttp.getCodResposta();

            erroExportacao = true;
        }
    }

    private void exportarVendasC(){

        publishProgress("Exportado os dados de cabeçalho do pedido...");

        // Dates go out as local date-time text without a zone, matching the other exports only if
        // GsonCustomBuilder uses the same pattern.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        JSONArray jsonArrayVendasc = new JSONArray();

        RepositorioVendascChef repositorioVendascChef = new RepositorioVendascChef(context);

        List<VendascChef> vendascChefList = repositorioVendascChef.listarNaoExportado();

        for(VendascChef vendascChef : vendascChefList){

            String json = gson.toJson(vendascChef);


            // Each row goes in as a JSON string, so the array holds strings rather than nested
            // objects.
            jsonArrayVendasc.put(json);
        }

        // With nothing unexported, no request is sent and statusRequisicao keeps the status of the
        // codes request.
        if(jsonArrayVendasc.length() > 0){

            JSONObject jsonBodyExportacao = new JSONObject();

            try {
                jsonBodyExportacao.put("nvendasc_chef", jsonArrayVendasc);
                // cadusua is non-null here because doInBackground calls this only on the logged-in
                // path.
                jsonBodyExportacao.put("CodRegistro", cadusua.getCodRegistro());
                jsonBodyExportacao.put("CodUsuario", cadusua.getCodUsuario());
            } catch (JSONException e) {
                // If a put fails, the body is still sent, possibly without some of its keys.
                e.printStackTrace();
            }

            clienteHttp.setUrl(String.format("%snvendasc_chef", Constantes.URL_EXPORTACAO));

            Response response = clienteHttp.enviaRequisicao(ClienteHttp.POST, jsonBodyExportacao.toString());

            if(response != null){

                statusRequisicao = response.code();

                // Only 200 and 201 count as success; any other code stops the later steps.
                if(statusRequisicao != ClienteHttp.HTTP_OK && statusRequisicao != ClienteHttp.HTTP_CREATED){
                    erroExportacao = true;
                    textoResposta = "Sua versão do Ponto do Borracheiro está desatualizada."
                            + " Acesse o GooglePlay para obter a versão mais recente do aplicativo.";
                }
                else{

                    // Runs only after success, so rows that failed to send stay stored for the
                    // next export.
                    repositorioVendascChef.deleteNaoExportado();

                    textoResposta = "Exportado os dados de cabeçalho do pedido realizado com sucesso";
                }
            }
            else{

                erroExportacao = true;
                textoResposta = "Sem conexão com o servidor";
                // Without a response, the client's own result code replaces the HTTP status.
                statusRequisicao = clienteHttp.getCodResposta();
            }
        }
    }

    private void exportarVendasI(){

        publishProgress("Exportado os dados dos itens do pedido...");

        // Items run after headers and only when the header export succeeded, so the server gets
        // headers first.
        Gson gson = GsonCustomBuilder.create();


        JSONArray jsonArrayVendasi = new JSONArray();

        RepositorioVendasiChef repositorioVendasiChef = new RepositorioVendasiChef(context);

        List<VendasiChef> vendasiChefList = repositorioVendasiChef.listarNaoExportado();

        for(VendasiChef vendasiChef : vendasiChefList){

            String json = gson.toJson(vendasiChef);

            jsonArrayVendasi.put(json);
        }

        // An empty list sends nothing and leaves the header step's status and text in place.
        if(jsonArrayVendasi.length() > 0){

            JSONObject jsonBodyExportacao = new JSONObject();

            try {
                jsonBodyExportacao.put("nvendasi_chef", jsonArrayVendasi);
                jsonBodyExportacao.put("CodRegistro", cadusua.getCodRegistro());
                jsonBodyExportacao.put("CodUsuario", cadusua.getCodUsuario());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            clienteHttp.setUrl(String.format("%snvendasi_chef", Constantes.URL_EXPORTACAO));

            Response response = clienteHttp.enviaRequisicao(ClienteHttp.POST, jsonBodyExportacao.toString());

            if(response != null){

                statusRequisicao = response.code();

                if(statusRequisicao != ClienteHttp.HTTP_OK && statusRequisicao != ClienteHttp.HTTP_CREATED){

                    erroExportacao = true;
                    textoResposta = "Sua versão do Ponto do Borracheiro está desatualizada."
                            + " Acesse o GooglePlay para obter a versão mais recente do aplicativo.";
                }else{

                    // Local item rows are removed only after the server accepts them.
                    repositorioVendasiChef.deleteNaoExportado();

                    textoResposta = "Exportado os dados dos itens do pedido realizado com sucesso";
                }
            } else{

                erroExportacao = true;
                textoResposta = "Sem conexão com o servidor";
                statusRequisicao = clienteHttp.getCodResposta();
            }
        }
    }

    private void criarUsuario(){

        Gson gson = GsonCustomBuilder.create();

        JSONArray jsonArrayCadUsua = new JSONArray();

        RepositorioCadusua repositorioCadusua = new RepositorioCadusua(context);

        // The user saved on the device is sent as the only element of the cadusua array.
        Cadusua usuario = repositorioCadusua.getUsuario();

        String json = gson.toJson(usuario);

        jsonArrayCadUsua.put(json);

        if(jsonArrayCadUsua.length() > 0){

            JSONObject jsonBodyExportacao = new JSONObject();

            try {
                jsonBodyExportacao.put("cadusua", jsonArrayCadUsua);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // POST creates the user; atualizarUsuario instead PUTs to a path keyed by the user's
            // codes.
            clienteHttp.setUrl(String.format("%scadusua", Constantes.URL_EXPORTACAO));

            Response response = clienteHttp.enviaRequisicao(ClienteHttp.POST, jsonBodyExportacao.toString());

            if(response != null){

                statusRequisicao = response.code();

                if(statusRequisicao != ClienteHttp.HTTP_OK && statusRequisicao != ClienteHttp.HTTP_CREATED){

                    erroExportacao = true;
                    textoResposta = "Sua versão do Ponto do Borracheiro está desatualizada."
                            + " Acesse o GooglePlay para obter a versão mais recente do aplicativo.";
                }
                else{

                    // Clears any error left by the codes request, so criarCliente still runs.
                    erroExportacao = false;
                    textoResposta = "Usuário criado com sucesso";
                }
            }
            else{
                erroExportacao = true;
                textoResposta = "Sem conexão com o servidor";
                statusRequisicao = clienteHttp.getCodResposta();
            }
        }
    }

    private void atualizarUsuario(){

        Gson gson = GsonCustomBuilder.create();

        JSONArray jsonArrayCadUsua = new JSONArray();

        RepositorioCadusua repositorioCadusua = new RepositorioCadusua(context);

        Cadusua usuario = repositorioCadusua.getUsuario();

        // Kept so it can be put back on usuario after a successful PUT. This method does not save
        // usuario again.
        String token = usuario.getToken();

        // O token não vai no corpo da requisição
        usuario.setToken(null);

        // The JSON is taken after the token is cleared, so the token field is absent or null in
        // the body.
        String json = gson.toJson(usuario);

        jsonArrayCadUsua.put(json);

        if(jsonArrayCadUsua.length() > 0){

            JSONObject jsonBodyExportacao = new JSONObject();

            try {
                jsonBodyExportacao.put("cadusua", jsonArrayCadUsua);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The user is addressed by registration code and user code, joined by a comma in the
            // path.
            clienteHttp.setUrl(String.format("%scadusua/%s,%s", Constantes.URL_EXPORTACAO,
                    usuario.getCodRegistro(), usuario.getCodUsuario()));

            Response response = clienteHttp.enviaRequisicao(ClienteHttp.PUT, jsonBodyExportacao.toString());

            if(response != null){

                statusRequisicao = response.code();

                if(statusRequisicao != ClienteHttp.HTTP_OK && statusRequisicao != ClienteHttp.HTTP_CREATED){

                    erroExportacao = true;
                    textoResposta = "Sua versão do Ponto do Borracheiro está desatualizada."
                            + " Acesse o GooglePlay para obter a versão mais recente do aplicativo.";
                }
                else{

                    textoResposta = "Usuário atualizado com sucesso";
                    // Puts the token back only after success; on failure the in-memory object
                    // keeps a null token.
                    usuario.setToken(token);
                }
            }
            else{
                erroExportacao = true;
                textoResposta = "Sem conexão com o servidor";
                statusRequisicao = clienteHttp.getCodResposta();
            }
        }
    }

    private void criarCliente(){

        Gson gson = GsonCustomBuilder.create();

        JSONArray jsonArrayCliente = new JSONArray();

        // Serializes the field, which the constructor or the renumbering in obterNovosCodigos set.
        String json = gson.toJson(cliente);

        jsonArrayCliente.put(json);

        if(jsonArrayCliente.length() > 0){

            JSONObject jsonBodyExportacao = new JSONObject();

            try {
                jsonBodyExportacao.put("ncliente", jsonArrayCliente);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            clienteHttp.setUrl(String.format("%sncliente", Constantes.URL_EXPORTACAO));

            Response response = clienteHttp.enviaRequisicao(ClienteHttp.POST, jsonBodyExportacao.toString());

            if(response != null){

                statusRequisicao = response.code();

                if(statusRequisicao != ClienteHttp.HTTP_OK && statusRequisicao != ClienteHttp.HTTP_CREATED){

                    erroExportacao = true;
                    textoResposta = "Sua versão do Ponto do Borracheiro está desatualizada."
                            + " Acesse o GooglePlay para obter a versão mais recente do aplicativo.";
                }
                else{

                    textoResposta = "Cliente criado com sucesso";
                }
            }
            else{
                erroExportacao = true;
                textoResposta = "Sem conexão com o servidor";
                statusRequisicao = clienteHttp.getCodResposta();
            }
        }
    }

    private void atualizarCliente(){

        Gson gson = GsonCustomBuilder.create();

        JSONArray jsonArrayCliente = new JSONArray();

        RepositorioCliente repositorioCliente = new RepositorioCliente(context);

        // This local variable hides the cliente field; the row read from storage is sent, not the
        // one passed to the constructor.
        Cliente cliente = repositorioCliente.listarClienteUsuario().get(0);

        String json = gson.toJson(cliente);

        jsonArrayCliente.put(json);

        if(jsonArrayCliente.length() > 0){

            JSONObject jsonBodyExportacao = new JSONObject();

            try {
                jsonBodyExportacao.put("ncliente", jsonArrayCliente);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The path holds registration code, numeric client id and CPF/CNPJ, joined by commas;
            // %d needs the id to be an integer.
            clienteHttp.setUrl(String.format("%sncliente/%s,%d,%s", Constantes.URL_EXPORTACAO,
                    cliente.getCodRegistro(), cliente.getIdCliente(), cliente.getCpfCnpj()));

            Response response = clienteHttp.enviaRequisicao(ClienteHttp.PUT, jsonBodyExportacao.toString());

            if(response != null){

                statusRequisicao = response.code();

                if(statusRequisicao != ClienteHttp.HTTP_OK && statusRequisicao != ClienteHttp.HTTP_CREATED){

                    erroExportacao = true;
                    textoResposta = "Sua versão do Ponto do Borracheiro está desatualizada."
                            + " Acesse o GooglePlay para obter a versão mais recente do aplicativo.";
                }
                else{

                    textoResposta = "Cliente atualizado com sucesso";
                }
            }
            else{
                erroExportacao = true;
                textoResposta = "Sem conexão com o servidor";
                statusRequisicao = clienteHttp.getCodResposta();
            }
        }
    }

    @Override
    protected  void onPreExecute(){

        try{

            // Runs on the UI thread before doInBackground, so the dialog shows before any request
            // starts.
            progressDialog.show();

            // Must exist before onProgressUpdate appends to it; AsyncTask always calls this method
            // first.
            mensagemFinal = new StringBuffer();

            atividade.preExecucao("Exportando dados...");
        }
        catch(Exception e){
            // Any failure here is only printed, and the background work still runs.
            e.printStackTrace();
        }
    }

    @Override
    protected  void onProgressUpdate(String... values){

        super.onProgressUpdate(values);

        // Only two-value updates whose second value equals the marker are shown; single-value
        // updates are passed to super and nothing more.
        if(values.length > 1
                && values[1].equalsIgnoreCase(MSG_CONTROLE_MENSAGEM_FINAL)){

            mensagemFinal.append(String.format("%s\n", values[0]));
            atividade.mostrarMensagem(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Integer result){

        // The callback gets the text and status of the last step that ran, whether it succeeded or
        // failed.
        atividade.terminoExecucao(textoResposta, statusRequisicao);
    }
}
