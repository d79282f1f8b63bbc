package servidor;

import br.com.symetor.suaempresa.util.Criptografia;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the shop's web service, which cannot be had here. It answers every call the app
 * makes (Login, Importacao, Exportacao), keeps its tables in memory as JSON objects, starts from
 * dados.json beside it, checks logins and tokens, pages the tables and stores what the app sends.
 * Run on its own: java servidor.ServidorStub PORT (see README).
 */
public class ServidorStub {

    private final Map<String, List<JsonObject>> tabelas = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private JsonObject vendedorPadrao;

    public ServidorStub(int porta) throws IOException {
        reiniciar();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        http.createContext("/", this::atender);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new ServidorStub(Integer.parseInt(args[0]));
        System.out.println("ServidorStub em http://127.0.0.1:" + args[0]);
    }

    /**
     * Back to the data of dados.json, with no token handed out.
     */
    public synchronized void reiniciar() {
        JsonObject dados = JsonParser.parseReader(new InputStreamReader(
                ServidorStub.class.getResourceAsStream("dados.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        tabelas.clear();
        for (String nome : dados.keySet()) {
            List<JsonObject> linhas = new ArrayList<>();
            for (JsonElement e : dados.getAsJsonArray(nome)) {
                linhas.add(e.getAsJsonObject());
            }
            tabelas.put(nome, linhas);
        }
        tokens.clear();
        vendedorPadrao = procurar("ncliente", "considerar_vendedor", "S");
    }

    /**
     * The rows the stand-in holds now.
     */
    public synchronized List<JsonObject> tabela(String nome) {
        return new ArrayList<>(tabelas.get(nome));
    }

    private synchronized void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath().substring(1);
        String metodo = troca.getRequestMethod();
        Map<String, String> parametros = parametros(troca.getRequestURI().getRawQuery());
        String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean autorizado = tokens.contains(troca.getRequestHeaders().getFirst("Authorization"));

        int status;
        String resposta = "";
        if (caminho.equals("authenticate")) {
            resposta = autenticar(JsonParser.parseString(corpo).getAsJsonObject());
            status = resposta == null ? 401 : 200;
        } else if (caminho.equals("consultar_usuario")) {
            JsonObject usuario = usuario(parametros.get("CodUsuario"));
            resposta = usuario == null ? "" : usuario.toString();
            status = 200;
        } else if (caminho.equals("novoscodigos") && (autorizado || !parametros.containsKey("CodUsuario"))) {
            resposta = novosCodigos();
            status = 200;
        } else if (metodo.equals("POST") && (caminho.equals("cadusua") || caminho.equals("ncliente")
                || (autorizado && caminho.startsWith("nvendas")))) {
            gravar(caminho, JsonParser.parseString(corpo).getAsJsonObject());
            status = 201;
        } else if (metodo.equals("PUT") && autorizado) {
            status = atualizar(caminho.split("/")[0], caminho.split("/")[1].split(","),
                    JsonParser.parseString(corpo).getAsJsonObject()) ? 200 : 404;
        } else if (metodo.equals("GET") && tabelas.containsKey(caminho) && autorizado) {
            resposta = pagina(caminho, parametros);
            status = resposta == null ? 204 : 200;
        } else {
            status = autorizado ? 404 : 401;
        }

        byte[] bytes = resposta == null ? new byte[0] : resposta.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, status == 204 || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

    /**
     * The user code is compared without regard to case; the password sent in clear is enciphered
     * as the app does and compared with the stored one. Null when they do not match.
     */
    private String autenticar(JsonObject credenciais) {
        JsonObject usuario = usuario(credenciais.get("codusuario").getAsString());
        String senha = Criptografia.criptografar(credenciais.get("password").getAsString());
        if (usuario == null || !senha.equals(texto(usuario, "senha"))) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);

        JsonObject cliente = procurar("ncliente", "nome_cliente", texto(usuario, "name"));
        List<JsonObject> empresas = tabelas.get("nempresa");
        JsonObject resposta = new JsonObject();
        resposta.add("cadusua", usuario);
        resposta.addProperty("token", token);
        resposta.add("nempresa", empresas.isEmpty() ? new JsonPrimitive("") : empresas.get(0));
        resposta.add("ncliente", cliente == null ? new JsonPrimitive("") : cliente);
        JsonObject envelope = new JsonObject();
        envelope.add("response", resposta);
        return envelope.toString();
    }

    private JsonObject usuario(String codUsuario) {
        for (JsonObject usuario : tabelas.get("cadusua")) {
            if (texto(usuario, "CodUsuario").equalsIgnoreCase(codUsuario)) {
                return usuario;
            }
        }
        return null;
    }

    /**
     * The highest order, item and client codes held.
     */
    private String novosCodigos() {
        JsonObject codigos = new JsonObject();
        codigos.addProperty("codpedido", maior("nvendasc_chef", "cod_pedido"));
        codigos.addProperty("idgeral", maior("nvendasi_chef", "cod_pedido"));
        codigos.addProperty("id_cliente", maior("ncliente", "id_cliente"));
        JsonArray lista = new JsonArray();
        lista.add(codigos);
        JsonObject envelope = new JsonObject();
        envelope.add("novoscodigos", lista);
        return envelope.toString();
    }

    /**
     * The body holds the records as JSON texts under the table's name. A user stored without a
     * seller gets the default seller's id.
     */
    private void gravar(String tabela, JsonObject corpo) {
        for (JsonElement registro : corpo.getAsJsonArray(tabela)) {
            JsonObject linha = JsonParser.parseString(registro.getAsString()).getAsJsonObject();
            if (tabela.equals("cadusua") && !linha.has("CodVendedor")) {
                linha.addProperty("CodVendedor", texto(vendedorPadrao, "id_cliente"));
            }
            tabelas.get(tabela).add(linha);
        }
    }

    /**
     * PUT cadusua/registro,usuario and ncliente/registro,id,cpf: the stored record takes the
     * values sent, keeping those the body leaves out. The client is found by registro and id,
     * since its CPF/CNPJ may be what changed.
     */
    private boolean atualizar(String tabela, String[] chave, JsonObject corpo) {
        JsonObject linha = tabela.equals("cadusua") ? usuario(chave[1])
                : procurar(tabela, "id_cliente", chave[1]);
        if (linha == null || !chave[0].equals(texto(linha, tabela.equals("cadusua") ? "CodRegistro" : "codregistro"))) {
            return false;
        }
        JsonObject novo = JsonParser.parseString(corpo.getAsJsonArray(tabela).get(0).getAsString()).getAsJsonObject();
        for (String campo : novo.keySet()) {
            linha.add(campo, novo.get(campo));
        }
        return true;
    }

    /**
     * Rows newer than ultima_data_atualizacao (all when it is empty), tamanho_pagina at a time;
     * null past the last page.
     */
    private String pagina(String tabela, Map<String, String> parametros) {
        String desde = parametros.getOrDefault("ultima_data_atualizacao", "");
        List<JsonObject> novas = new ArrayList<>();
        for (JsonObject linha : tabelas.get(tabela)) {
            String data = texto(linha, "ultima_data_atualizacao");
            if (desde.isEmpty() || desde.equals("null") || (data != null && data.compareTo(desde) > 0)) {
                novas.add(linha);
            }
        }
        int tamanho = Integer.parseInt(parametros.get("tamanho_pagina"));
        int inicio = (Integer.parseInt(parametros.get("pagina")) - 1) * tamanho;
        if (inicio >= novas.size()) {
            return null;
        }
        JsonArray lista = new Gson().toJsonTree(novas.subList(inicio, Math.min(inicio + tamanho, novas.size()))).getAsJsonArray();
        JsonObject envelope = new JsonObject();
        envelope.add(tabela, lista);
        return envelope.toString();
    }

    private JsonObject procurar(String tabela, String campo, String valor) {
        for (JsonObject linha : tabelas.get(tabela)) {
            if (valor != null && valor.equals(texto(linha, campo))) {
                return linha;
            }
        }
        return null;
    }

    private int maior(String tabela, String campo) {
        int maior = 0;
        for (JsonObject linha : tabelas.get(tabela)) {
            maior = Math.max(maior, linha.get(campo).getAsInt());
        }
        return maior;
    }

    private static String texto(JsonObject linha, String campo) {
        JsonElement valor = linha.get(campo);
        return valor == null || valor.isJsonNull() ? null : valor.getAsString();
    }

    private static Map<String, String> parametros(String consulta) {
        Map<String, String> parametros = new HashMap<>();
        if (consulta != null) {
            for (String par : consulta.split("&")) {
                String[] chaveValor = par.split("=", 2);
                parametros.put(chaveValor[0], chaveValor.length > 1 ? URLDecoder.decode(chaveValor[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parametros;
    }
}
