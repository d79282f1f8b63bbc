/*
 * Produto holds one product record as Gson reads it from JSON and as RepositorioProduto stores it,
 * with every JSON key taken from the constants in Produtos. A Gson-built JsonProduto wrapper
 * carries the product list into loadJson. loadJson publishes the list size to Importacao, then
 * inserts or updates each product through one repository inside a chain of transactions. It
 * commits a batch whenever the running count reaches SQLHelper's per-transaction limit and reports
 * progress after every record. The calls must run in the order begin, insert, end and begin again,
 * then a final end, because each terminaTransacao closes exactly the transaction the previous
 * comecaTransacao opened.
 */
package br.com.symetor.suaempresa.classe;

import android.content.Context;

import br.com.symetor.suaempresa.dao.SQLHelper;
import br.com.symetor.suaempresa.repositorio.RepositorioProduto;
import br.com.symetor.suaempresa.tarefa.Importacao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Instances are filled field by field from JSON, so a key absent from the input leaves its field
 * at the Java default.
 */
public class Produto implements Serializable {

    @SerializedName(Produtos.CODREGISTRO)
    private String codRegistro;

    @SerializedName(Produtos.CODEMPRESA)
    private String codEmpresa;

    /**
     * The int fields such as this one read as 0 when their key is missing, so a missing value and
     * a real zero look the same.
     */
    @SerializedName(Produtos.ID_GRUPO)
    private int idGrupo;

    @SerializedName(Produtos.ID_PRODUTO)
    private int idProduto;

    @SerializedName(Produtos.CODBARRA)
    private String codbarra;

    @SerializedName(Produtos.NOME_PRODUTO_1)
    private String nomeProduto1;

    @SerializedName(Produtos.NOME_PRODUTO_2)
    private String nomeProduto2;

    @SerializedName(Produtos.NOME_PRODUTO_3)
    private String nomeProduto3;

    @SerializedName(Produtos.DESCRICAO_PRODUTO_1)
    private String descricaoProduto1;

    @SerializedName(Produtos.DESCRICAO_PRODUTO_2)
    private String descricaoProduto2;

    @SerializedName(Produtos.DESCRICAO_PRODUTO_3)
    private String descricaoProduto3;

    @SerializedName(Produtos.ATIVO)
    private int ativo;

    /**
     * The price, stock, weight and margin fields are boxed Double, so unlike the int fields they
     * stay null when the key is missing and need a null check before unboxing.
     */
    @SerializedName(Produtos.PRECO)
    private Double preco;

    @SerializedName(Produtos.PRECOCUSTO)
    private Double precoCusto;

    @SerializedName(Produtos.PRECO_NORMAL)
    private Double precoNormal;

    @SerializedName(Produtos.PRECO_PROMOCIONAL)
    private Double precoPromocional;

    /**
     * The two promotion bounds are parsed by Gson into Date objects using whatever date handling
     * its Gson instance has. ultimaDataAtualizacao below stays a raw String.
     */
    @SerializedName(Produtos.INICIO_PRECO_PROMOCIONAL)
    private Date inicioPrecoPromocional;

    @SerializedName(Produtos.FIM_PRECO_PROMOCIONAL)
    private Date fimPrecoPromocional;

    @SerializedName(Produtos.ESTOQUE)
    private Double estoque;

    @SerializedName(Produtos.UNIDADEMEDIDA)
    private String unidadeMedida;

    @SerializedName(Produtos.PESO_BRUTO)
    private Double pesoBruto;

    @SerializedName(Produtos.PESO_LIQUIDO)
    private Double pesoLiquido;

    @SerializedName(Produtos.POSICAO)
    private int posicao;

    @SerializedName(Produtos.IMAGEM)
    private String imagem;

    @SerializedName(Produtos.IMPPROD)
    private int impProd;

    @SerializedName(Produtos.PATH)
    private String path;

    /**
     * This id is kept as a String, while idGrupo, idProduto and idFornecedor are ints.
     */
    @SerializedName(Produtos.ID_CLASSIFICACAO_FISCAL)
    private String idClassificacaoFiscal;

    @SerializedName(Produtos.ID_FORNECEDOR)
    private int idFornecedor;

    @SerializedName(Produtos.MARGEM_LUCRO)
    private Double margemLucro;

    @SerializedName(Produtos.ESTOQUE_MINIMO)
    private Double estoqueMinimo;

    @SerializedName(Produtos.ESTOQUE_MAXIMO)
    private Double estoqueMaximo;

    @SerializedName(Produtos.COD_ORIGINAL)
    private String codOriginal;

    @SerializedName(Produtos.ULTIMA_DATA_ATUALIZACAO)
    private String ultimaDataAtualizacao;

    public String getCodRegistro() {
        return codRegistro;
    }

    public void setCodRegistro(String codRegistro) {
        this.codRegistro = codRegistro;
    }

    public String getCodEmpresa() {
        return codEmpresa;
    }

    public void setCodEmpresa(String codEmpresa) {
        this.codEmpresa = codEmpresa;
    }

    public int getIdGrupo() {
        return idGrupo;
    }

    public void setIdGrupo(int idGrupo) {
        this.idGrupo = idGrupo;
    }

    public int getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(int idProduto) {
        this.idProduto = idProduto;
    }

    public String getCodbarra() {
        return codbarra;
    }

    public void setCodbarra(String codbarra) {
        this.codbarra = codbarra;
    }

    public String getNomeProduto1() {
        return nomeProduto1;
    }

    public void setNomeProduto1(String nomeProduto1) {
        this.nomeProduto1 = nomeProduto1;
    }

    public String getNomeProduto2() {
        return nomeProduto2;
    }

    public void setNomeProduto2(String nomeProduto2) {
        this.nomeProduto2 = nomeProduto2;
    }

    public String getNomeProduto3() {
        return nomeProduto3;
    }

    public void setNomeProduto3(String nomeProduto3) {
        this.nomeProduto3 = nomeProduto3;
    }

    public String getDescricaoProduto1() {
        return descricaoProduto1;
    }

    public void setDescricaoProduto1(String descricaoProduto1) {
        this.descricaoProduto1 = descricaoProduto1;
    }

    public String getDescricaoProduto2() {
        return descricaoProduto2;
    }

    public void setDescricaoProduto2(String descricaoProduto2) {
        this.descricaoProduto2 = descricaoProduto2;
    }

    public String getDescricaoProduto3() {
        return descricaoProduto3;
    }

    public void setDescricaoProduto3(String descricaoProduto3) {
        this.descricaoProduto3 = descricaoProduto3;
    }

    public int getAtivo() {
        return ativo;
    }

    public void setAtivo(int ativo) {
        this.ativo = ativo;
    }

    public Double getPreco() {
        return preco;
    }

    public void setPreco(Double preco) {
        this.preco = preco;
    }

    public Double getPrecoCusto() {
        return precoCusto;
    }

    public void setPrecoCusto(Double precoCusto) {
        this.precoCusto = precoCusto;
    }

    public Double getPrecoNormal() {
        return precoNormal;
    }

    public void setPrecoNormal(Double precoNormal) {
        this.precoNormal = precoNormal;
    }

    public Double getPrecoPromocional() {
        return precoPromocional;
    }

    public void setPrecoPromocional(Double precoPromocional) {
        this.precoPromocional = precoPromocional;
    }

    public Date getInicioPrecoPromocional() {
        return inicioPrecoPromocional;
    }

    public void setInicioPrecoPromocional(Date inicioPrecoPromocional) {
        this.inicioPrecoPromocional = inicioPrecoPromocional;
    }

    public Date getFimPrecoPromocional() {
        return fimPrecoPromocional;
    }

    public void setFimPrecoPromocional(Date fimPrecoPromocional) {
        this.fimPrecoPromocional = fimPrecoPromocional;
    }

    public Double getEstoque() {
        return estoque;
    }

    public void setEstoque(Double estoque) {
        this.estoque = estoque;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public Double getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(Double pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public Double getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(Double pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public int getImpProd() {
        return impProd;
    }

    public void setImpProd(int impProd) {
        this.impProd = impProd;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIdClassificacaoFiscal() {
        return idClassificacaoFiscal;
    }

    public void setIdClassificacaoFiscal(String idClassificacaoFiscal) {
        this.idClassificacaoFiscal = idClassificacaoFiscal;
    }

    public int getIdFornecedor() {
        return idFornecedor;
    }

    public void setIdFornecedor(int idFornecedor) {
        this.idFornecedor = idFornecedor;
    }

    public Double getMargemLucro() {
        return margemLucro;
    }

    public void setMargemLucro(Double margemLucro) {
        this.margemLucro = margemLucro;
    }

    public Double getEstoqueMinimo() {
        return estoqueMinimo;
    }

    public void setEstoqueMinimo(Double estoqueMinimo) {
        this.estoqueMinimo = estoqueMinimo;
    }

    public Double getEstoqueMaximo() {
        return estoqueMaximo;
    }

    public void setEstoqueMaximo(Double estoqueMaximo) {
        this.estoqueMaximo = estoqueMaximo;
    }

    public String getCodOriginal() {
        return codOriginal;
    }

    public void setCodOriginal(String codOriginal) {
        this.codOriginal = codOriginal;
    }

    public String getUltimaDataAtualizacao() {
        return ultimaDataAtualizacao;
    }

    public void setUltimaDataAtualizacao(String ultimaDataAtualizacao) {
        this.ultimaDataAtualizacao = ultimaDataAtualizacao;
    }

    /**
     * Expects objetoClasse to be a JsonProduto. It returns true when every record is stored, and
     * false, with the open batch rolled back, when a record or the list fails.
     */
    public boolean loadJson(Importacao importacao, Object objetoClasse, Context context) {

        // loadJson reads nothing from this instance; all data comes from the objetoClasse wrapper,
        // and a new repository is built from the context on each call.
        RepositorioProduto repositorio = new RepositorioProduto(context);
        // The first transaction opens before the try, so the catch block always has an open
        // transaction to roll back, even when the cast or the size call is what fails.
        repositorio.comecaTransacao();

        // progresso counts stored records and is the only value sent to publishProgresso. It also
        // decides when a batch boundary is reached.
        int progresso = 0;
        // Any exception here sends control to the single catch, including a ClassCastException
        // when objetoClasse is not a JsonProduto. An ArithmeticException from a zero transaction
        // limit in the modulo test also lands there.
        try {
            // The total is published before the first insert, so each later progress count can be
            // measured against it. A null list throws here and is caught below; an empty list
            // publishes 0.
            importacao.publishTamanho(((Produto.JsonProduto) objetoClasse).getProdutos().size());

            // The list is fetched a second time from the same wrapper; the loop walks the products
            // in list order.
            for (Produto registro : ((Produto.JsonProduto) objetoClasse).getProdutos()) {
                // How a record is matched for update is decided inside RepositorioProduto, not
                // here.
                repositorio.insertOrUpdate(registro);

                // The pre-increment publishes 1 for the first record, so the count reaches the
                // list size after the last insert.
                importacao.publishProgresso(++progresso);

                // commits the open transaction and starts a new one when the limit is reached
                if (progresso % SQLHelper.getMaxRegistrosTransacao() == 0) {
                    // Each commit here is final: a later failure rolls back only the records since
                    // this point. With a limit of 500 and a failure on record 700, records 1 to
                    // 500 stay stored and records 501 to 699 are undone.
                    repositorio.terminaTransacao(true);
                    // A new transaction must open right after the commit, because the next insert
                    // and the final terminaTransacao both expect one to be open.
                    repositorio.comecaTransacao();
                }
            }
        } catch (Exception e) {
            // A failed insert or a missing list rolls back the open batch, and the import
            // reports the table as not stored.
            e.printStackTrace();
            // Passing false ends the open transaction without committing it, which discards only
            // the current batch.
            repositorio.terminaTransacao(false);
            // The failure path returns before publishFimProgresso, so the end of progress is
            // reported only after a full success.
            return false;
        }
        // The last commit stores the tail batch. With a limit of 500 and 1200 products, commits
        // run at 500 and 1000, and this one stores records 1001 to 1200. When the count is an
        // exact multiple of the limit, it commits the empty transaction opened at the last
        // boundary.
        repositorio.terminaTransacao(true);
        // This value is one past the published size. For 3 products the calls are 1, 2, 3 and then
        // 4, and an empty list publishes a size of 0 followed by 1.
        importacao.publishProgresso(progresso + 1);
        importacao.publishFimProgresso();

        return true;

    }

    /**
     * JsonProduto is an inner, non-static class used only as the target Gson fills from the
     * top-level JSON object.
     */
    public class JsonProduto {
        /**
         * The product array must sit under this key. If it is absent, produtos stays null and
         * loadJson returns false.
         */
        @SerializedName("nproduto")
        private List<Produto> produtos;

        /**
         * Package-private, so only code in this package, such as loadJson, can read the list.
         */
        List<Produto> getProdutos() {
            return produtos;
        }

        public void setProdutos(List<Produto> produtos) {
            this.produtos = produtos;
        }
    }

    /**
     * Produtos gathers the key names that the SerializedName annotations above use, so a key is
     * renamed in one place for the JSON binding and for COLUNAS.
     */
    public static final class Produtos {

        public static final String CODREGISTRO = "codregistro";
        public static final String CODEMPRESA = "codempresa";
        public static final String ID_GRUPO = "id_grupo";
        public static final String NOME_PRODUTO_1 = "nome_produto_1";
        public static final String NOME_PRODUTO_2 = "nome_produto_2";
        public static final String NOME_PRODUTO_3 = "nome_produto_3";
        public static final String DESCRICAO_PRODUTO_1 = "descricao_produto_1";
        public static final String DESCRICAO_PRODUTO_2 = "descricao_produto_2";
        public static final String DESCRICAO_PRODUTO_3 = "descricao_produto_3";
        public static final String ATIVO = "ativo";
        public static final String PRECO = "preco";
        public static final String PRECOCUSTO = "precocusto";
        public static final String PRECO_NORMAL = "preco_normal";
        public static final String PRECO_PROMOCIONAL = "preco_promocional";
        public static final String INICIO_PRECO_PROMOCIONAL = "inicio_preco_promocional";
        public static final String FIM_PRECO_PROMOCIONAL = "fim_preco_promocional";
        public static final String ESTOQUE = "estoque";
        public static final String UNIDADEMEDIDA = "unidademedida";
        public static final String PESO_BRUTO = "peso_bruto";
        public static final String PESO_LIQUIDO = "peso_liquido";
        public static final String POSICAO = "posicao";
        public static final String IMAGEM = "imagem";
        public static final String IMPPROD = "impprod";
        public static final String PATH = "path";
        public static final String ID_CLASSIFICACAO_FISCAL = "id_classificacao_fiscal";
        public static final String CODBARRA = "codbarra";
        public static final String ID_PRODUTO = "id_produto";
        public static final String ID_FORNECEDOR = "id_fornecedor";
        public static final String MARGEM_LUCRO = "margem_lucro";
        public static final String ESTOQUE_MINIMO = "estoque_minimo";
        public static final String ESTOQUE_MAXIMO = "estoque_maximo";
        public static final String COD_ORIGINAL = "cod_original";
        public static final String ULTIMA_DATA_ATUALIZACAO = "ultima_data_atualizacao";

        /**
         * COLUNAS holds 32 of the 33 keys in a fixed order, every key except CODEMPRESA. Any code
         * that reads or writes columns by position depends on this order.
         */
        public static final String[] COLUNAS = new String[]{
                CODREGISTRO,
                ID_GRUPO,
                ID_PRODUTO,
                CODBARRA,
                NOME_PRODUTO_1,
                NOME_PRODUTO_2,
                NOME_PRODUTO_3,
                DESCRICAO_PRODUTO_1,
                DESCRICAO_PRODUTO_2,
                DESCRICAO_PRODUTO_3,
                ATIVO,
                PRECO,
                PRECOCUSTO,
                PRECO_NORMAL,
                PRECO_PROMOCIONAL,
                INICIO_PRECO_PROMOCIONAL,
                FIM_PRECO_PROMOCIONAL,
                ESTOQUE,
                UNIDADEMEDIDA,
                PESO_BRUTO,
                PESO_LIQUIDO,
                POSICAO,
                IMAGEM,
                IMPPROD,
                PATH,
                ID_CLASSIFICACAO_FISCAL,
                ID_FORNECEDOR,
                MARGEM_LUCRO,
                ESTOQUE_MINIMO,
                ESTOQUE_MAXIMO,
                COD_ORIGINAL,
                ULTIMA_DATA_ATUALIZACAO
        };
    }

}
