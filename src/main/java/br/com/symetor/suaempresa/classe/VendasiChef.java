/*
 * Holds one row of sales item data as a mutable bean that Gson maps to JSON keys through
 * @SerializedName, using the constants of the nested VendasiChefs class, which also gathers them
 * into its COLUNAS array. Setters store values unchanged and getters return them, with no checks
 * and no derived values such as line totals. The key strings it shares with VendascChef, such as
 * codregistro, cod_pedido and EnviadoNuvem, are spelled the same in both classes but declared
 * separately, so editing one nested class does not carry over to the other.
 */
package br.com.symetor.suaempresa.classe;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Classe basica da tabela de vendas itens
 */
public class VendasiChef implements Serializable {

    /**
     * Annotation arguments must be constant expressions, so the keys sit in VendasiChefs as
     * literal static final strings and cannot be computed.
     */
    @SerializedName(VendasiChefs.CODREGISTRO)
    private String codRegistro;
    @SerializedName(VendasiChefs.COD_PEDIDO)
    private int codPedido;
    /**
     * Quantities are primitive int and prices boxed Double, so an item missing quantidade_produto
     * reads as 0 while one missing preco_produto reads as null, and unboxing that null throws a
     * NullPointerException.
     */
    @SerializedName(VendasiChefs.ID_PRODUTO)
    private int idProduto;
    @SerializedName(VendasiChefs.ID_OPCIONAL)
    private int idOpcional;
    @SerializedName(VendasiChefs.QUANTIDADE_PRODUTO)
    private int quantidadeProduto;
    @SerializedName(VendasiChefs.PRECO_PRODUTO)
    private Double precoProduto;
    @SerializedName(VendasiChefs.PRECO_OPCIONAL)
    private Double precoOpcional;
    @SerializedName(VendasiChefs.QUANTIDADE_OPCIONAL)
    private int quantidadeOpcional;
    /**
     * impresso, pedidoFechado, pedidoFinalizado and visualizado are plain Strings with no allowed
     * values enforced here, so any text in the JSON is kept.
     */
    @SerializedName(VendasiChefs.IMPRESSO)
    private String impresso;
    @SerializedName(VendasiChefs.ID_MESA_CELULAR_IDENT)
    private int idMesaCelularIdent;
    @SerializedName(VendasiChefs.ID_GARCOM)
    private int idGarcom;
    @SerializedName(VendasiChefs.ID_CELULAR)
    private String idCelular;
    @SerializedName(VendasiChefs.EXPORTADO)
    private String exportado;
    @SerializedName(VendasiChefs.PEDIDO_FECHADO)
    private String pedidoFechado;
    @SerializedName(VendasiChefs.PEDIDO_FINALIZADO)
    private String pedidoFinalizado;
    @SerializedName(VendasiChefs.VISUALIZADO)
    private String visualizado;
    @SerializedName(VendasiChefs.ID_CLIENTE)
    private int idCliente;
    /**
     * codPedidoVendasc maps to the cod_pedido_vendasc key, which is distinct from cod_pedido, so
     * Gson fills the two independently and either can be present without the other.
     */
    @SerializedName(VendasiChefs.COD_PEDIDO_VENDASC)
    private int codPedidoVendasc;
    @SerializedName(VendasiChefs.ENVIADONUVEM)
    private String enviadoNuvem;
    /**
     * codExportacao is the only long field here, so values beyond the int range are kept without
     * loss.
     */
    @SerializedName(VendasiChefs.COD_EXPORTACAO)
    private long codExportacao;
    @SerializedName(VendasiChefs.HASH_EXPORTACAO)
    private String hashExportacao;
    /**
     * Importado and EnviadoNuvem start with a capital letter and Gson matches keys
     * case-sensitively, so incoming JSON must use that exact spelling for these fields to be
     * filled.
     */
    @SerializedName(VendasiChefs.IMPORTADO)
    private String importado;
    /**
     * Item rows carry no Timestamp field; this String is their only date-like value and is stored
     * without parsing or format check.
     */
    @SerializedName(VendasiChefs.ULTIMA_DATA_ATUALIZACAO)
    private String ultimaDataAtualizacao;

    public String getCodRegistro() {
        return codRegistro;
    }

    public void setCodRegistro(String codRegistro) {
        this.codRegistro = codRegistro;
    }

    public int getCodPedidoVendasc() {
        return codPedidoVendasc;
    }

    public void setCodPedidoVendasc(int codPedidoVendasc) {
        this.codPedidoVendasc = codPedidoVendasc;
    }

    public int getCodPedido() {
        return codPedido;
    }

    public void setCodPedido(int codPedido) {
        this.codPedido = codPedido;
    }

    public int getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(int idProduto) {
        this.idProduto = idProduto;
    }

    public int getIdOpcional() {
        return idOpcional;
    }

    public void setIdOpcional(int idOpcional) {
        this.idOpcional = idOpcional;
    }

    public int getQuantidadeProduto() {
        return quantidadeProduto;
    }

    public void setQuantidadeProduto(int quantidadeProduto) {
        this.quantidadeProduto = quantidadeProduto;
    }

    public Double getPrecoProduto() {
        return precoProduto;
    }

    public void setPrecoProduto(Double precoProduto) {
        this.precoProduto = precoProduto;
    }

    public Double getPrecoOpcional() {
        return precoOpcional;
    }

    public void setPrecoOpcional(Double precoOpcional) {
        this.precoOpcional = precoOpcional;
    }

    public int getQuantidadeOpcional() {
        return quantidadeOpcional;
    }

    public void setQuantidadeOpcional(int quantidadeOpcional) {
        this.quantidadeOpcional = quantidadeOpcional;
    }

    public String getImpresso() {
        return impresso;
    }

    public void setImpresso(String impresso) {
        this.impresso = impresso;
    }

    public int getIdMesaCelularIdent() {
        return idMesaCelularIdent;
    }

    public void setIdMesaCelularIdent(int idMesaCelularIdent) {
        this.idMesaCelularIdent = idMesaCelularIdent;
    }

    public int getIdGarcom() {
        return idGarcom;
    }

    public void setIdGarcom(int idGarcom) {
        this.idGarcom = idGarcom;
    }

    public String getIdCelular() {
        return idCelular;
    }

    public void setIdCelular(String idCelular) {
        this.idCelular = idCelular;
    }

    public String getExportado() {
        return exportado;
    }

    public void setExportado(String exportado) {
        this.exportado = exportado;
    }

    public String getPedidoFechado() {
        return pedidoFechado;
    }

    public void setPedidoFechado(String pedidoFechado) {
        this.pedidoFechado = pedidoFechado;
    }

    public String getPedidoFinalizado() {
        return pedidoFinalizado;
    }

    public void setPedidoFinalizado(String pedidoFinalizado) {
        this.pedidoFinalizado = pedidoFinalizado;
    }

    public String getVisualizado() {
        return visualizado;
    }

    public void setVisualizado(String visualizado) {
        this.visualizado = visualizado;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getEnviadoNuvem() {
        return enviadoNuvem;
    }

    public void setEnviadoNuvem(String enviadoNuvem) {
        this.enviadoNuvem = enviadoNuvem;
    }

    public long getCodExportacao() {
        return codExportacao;
    }

    public void setCodExportacao(long codExportacao) {
        this.codExportacao = codExportacao;
    }

    public String getHashExportacao() {
        return hashExportacao;
    }

    public void setHashExportacao(String hashExportacao) {
        this.hashExportacao = hashExportacao;
    }

    public String getImportado() {
        return importado;
    }

    public void setImportado(String importado) {
        this.importado = importado;
    }

    public String getUltimaDataAtualizacao() {
        return ultimaDataAtualizacao;
    }

    public void setUltimaDataAtualizacao(String ultimaDataAtualizacao) {
        this.ultimaDataAtualizacao = ultimaDataAtualizacao;
    }

    public static final class VendasiChefs {

        public static final String CODREGISTRO = "codregistro";
        public static final String COD_PEDIDO_VENDASC = "cod_pedido_vendasc";
        public static final String COD_PEDIDO = "cod_pedido";
        public static final String ID_PRODUTO = "id_produto";
        public static final String ID_OPCIONAL = "id_opcional";
        public static final String QUANTIDADE_PRODUTO = "quantidade_produto";
        public static final String PRECO_PRODUTO = "preco_produto";
        public static final String QUANTIDADE_OPCIONAL = "quantidade_opcional";
        public static final String PRECO_OPCIONAL = "preco_opcional";
        public static final String IMPRESSO = "impresso";
        public static final String ID_MESA_CELULAR_IDENT = "id_mesa_celular_ident";
        public static final String ID_GARCOM = "id_garcom";
        public static final String ID_CELULAR = "id_celular";
        public static final String EXPORTADO = "exportado";
        public static final String PEDIDO_FECHADO = "pedido_fechado";
        public static final String PEDIDO_FINALIZADO = "pedido_finalizado";
        public static final String VISUALIZADO = "visualizado";
        public static final String ID_CLIENTE = "id_cliente";
        public static final String ENVIADONUVEM = "EnviadoNuvem";
        public static final String COD_EXPORTACAO = "cod_exportacao";
        public static final String HASH_EXPORTACAO = "hash_exportacao";
        public static final String IMPORTADO = "Importado";
        public static final String ULTIMA_DATA_ATUALIZACAO = "ultima_data_atualizacao";


        /**
         * COLUNAS follows the constant declaration order, not the field order: cod_pedido_vendasc
         * is at index 1 although its field is declared after idCliente, and quantidade_opcional
         * comes before preco_opcional while the fields are declared the other way round. Code that
         * pairs positions in this array with values must follow the array's order, and a newly
         * added field needs its constant listed here as well.
         */
        public static final String[] COLUNAS = new String[]{
                CODREGISTRO, COD_PEDIDO_VENDASC, COD_PEDIDO, ID_PRODUTO, ID_OPCIONAL,
                QUANTIDADE_PRODUTO, PRECO_PRODUTO, QUANTIDADE_OPCIONAL, PRECO_OPCIONAL,
                IMPRESSO, ID_MESA_CELULAR_IDENT, ID_GARCOM, ID_CELULAR, EXPORTADO,
                PEDIDO_FECHADO, PEDIDO_FINALIZADO, VISUALIZADO, ID_CLIENTE,
                ENVIADONUVEM, COD_EXPORTACAO, HASH_EXPORTACAO, IMPORTADO,
                ULTIMA_DATA_ATUALIZACAO
        };
    }


}
