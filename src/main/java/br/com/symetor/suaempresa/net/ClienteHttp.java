package br.com.symetor.suaempresa.net;

import android.util.Log;

import br.com.symetor.suaempresa.util.GsonCustomBuilder;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds one OkHttpClient, a fixed set of headers and a URL that already carries the query
 * parameters given at construction.
 */
public class ClienteHttp {

    public static final int HTTP_OK = 200;
    public static final int HTTP_CREATED = 201;
    public static final int HTTP_NO_CONTENT = 204;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_FORBIDDEN = 403;
    public static final int HTTP_INTERNAL_SERVER_ERROR = 500;
    public static final int HTTP_SERVICE_UNAVAILABLE = 503;

    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";
    public static final String PATCH = "PATCH";

    private String url;
    private OkHttpClient client;
    private Headers headers;
    private Map<String, String> parametros;
    /**
     * Stays 0 unless a call failed: 503 after a ConnectException, 401 after any other IOException.
     */
    private int codResposta;

    //DEFINE CABEÇALHOS DEFAULT
    public ClienteHttp(String urlCompleta) {

        Map<String, String> cabecalhos = new HashMap<>();
        Map<String, String> parametros = new HashMap<>();
        construtor(urlCompleta, cabecalhos, parametros);
    }

    public ClienteHttp(Map<String,String> cabecalhos, Map<String,String> parametros) {

        // Starts with an empty URL, so setUrl must be called before sending. Each setUrl call
        // appends the parameters again.
        construtor("", cabecalhos, parametros);
    }

    private void construtor(String urlCompleta, Map<String, String> cabecalhos, Map<String, String> parms){

        this.url = urlCompleta;
        this.parametros = parms;

        Log.d("ERRO FATAL 459", String.valueOf(cabecalhos == null));

        // cabecalhos must not be null. An empty map gives an empty Headers.
        if (cabecalhos.size() > 0){
            this.headers = Headers.of(cabecalhos);
        }else{
            this.headers = Headers.of(new HashMap<String,String>());
        }
        this.client = new OkHttpClient();
        this.codResposta = 0;

        adicionarParametrosUrl();
    }

    public void setUrl(String url){
        this.url = url;
        adicionarParametrosUrl();
    }

    private void adicionarParametrosUrl(){

        if (this.parametros.size() > 0){
            this.url = String.format("%s?", this.url);
            for(Map.Entry<String,String> entry : this.parametros.entrySet()){
                this.url = String.format("%s%s=%s&", this.url, entry.getKey(), entry.getValue());
            }
            this.url = url.substring(0,url.length()-1);
        }
    }

    /**
     * Returns null when the call throws, so callers must then read getCodResposta(). Any method
     * other than GET, POST, PUT or PATCH is sent as DELETE. dadosJson is sent as a UTF-8 JSON body
     * only for POST, PUT and PATCH.
     */
    public Response enviaRequisicao(String metodo, String dadosJson){

        Request.Builder builder = new Request.Builder();
        builder.url(this.url); //Define a url de acesso
        builder.headers(this.headers); //Define os cabeçalhos

        if(metodo.equalsIgnoreCase(ClienteHttp.GET))
            builder.get();
        else if (metodo.equalsIgnoreCase(ClienteHttp.POST))
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dadosJson));
        else if (metodo.equalsIgnoreCase(ClienteHttp.PUT))
            builder.put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dadosJson));
        else if (metodo.equalsIgnoreCase(ClienteHttp.PATCH))
            builder.patch(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dadosJson));
        else
            builder.delete();

        Response response = null;
        Request request = builder.build();

        try {
            response = client.newCall(request).execute();
        }catch (ConnectException e){
            e.printStackTrace();
            this.setCodResposta(HTTP_SERVICE_UNAVAILABLE);
        }catch (IOException e){
            e.printStackTrace();
            this.setCodResposta(HTTP_UNAUTHORIZED);
        }

        return response;
    }

    /**
     * Cria o propio objeto do tipo (tpClasse) de acordo com o JSON lido do corpo da resposta
     */
    public Object loadJson(Response response, Class<?> tpClasse, String nomeJson){

        Gson gson = GsonCustomBuilder.create(); //Constroi o objeto Gson
        InputStream is = response.body().byteStream(); //Gera um InputStream a partir do corpo da resposta
        BufferedReader reader = new BufferedReader(new InputStreamReader(is)); //Gera um BufferedReader a partir do InputStream criado acima
        Object o = gson.fromJson(reader, tpClasse); //Cria o proprio objeto do tipo tpClasse a partir do Json lido
        try {
            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return o; //Retorna o tipo específico
    }

    public int getCodResposta() {
        return codResposta;
    }

    public void setCodResposta(int codResposta) {
        this.codResposta = codResposta;
    }
}
