/*
 * Holds one row of sales header data as a plain mutable bean whose fields Gson maps to JSON keys
 * through @SerializedName, each key taken from a constant in the nested VendascChefs class. The
 * same constants are gathered into VendascChefs.COLUNAS, so each key is written once as a string
 * and is referenced both by its annotation and by any code that walks the column list. The class
 * has no constructor of its own and no validation: every setter stores its argument unchanged and
 * every getter returns the stored value or reference. Implementing Serializable lets instances
 * also go through Java object serialization, with every field, the Timestamp included, taking
 * part.
 */
package br.com.symetor.suaempresa.classe;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Classe básica da tabela de vendas
 */
public class VendascChef implements Serializable {

    /**
     * Annotation arguments must be compile-time constants, which is why the keys are static final
     * String literals in VendascChefs rather than values built at runtime; changing a constant's
     * text changes the JSON key Gson reads and writes for its field.
     */
    @SerializedName(VendascChefs.CODREGISTRO)
    private String codRegistro;
    @SerializedName(VendascChefs.COD_PEDIDO)
    private int codPedido;
    /**
     * dataHora is a java.sql.Timestamp and nothing in this class sets a date format for it, so the
     * text form it takes in JSON is decided by the settings of the Gson instance that processes
     * the object.
     */
    @SerializedName(VendascChefs.DATA_HORA)
    private Timestamp dataHora;
    /**
     * Money amounts are boxed Double, so a key missing from incoming JSON leaves them null rather
     * than 0.0, and unboxing such a value, for example in arithmetic, throws a
     * NullPointerException; with Gson's default settings a null Double is also left out of the
     * JSON that is written.
     */
    @SerializedName(VendascChefs.PRECO_TOTAL_PEDIDO)
    private Double precoTotalPedido;
    //traz qual a forma de pagamento do pedido
    @SerializedName(VendascChefs.FORMA_PAGAMENTO)
    private String formaPagamento;
    /**
     * Identifiers such as this one are primitive int, so unlike the Double amounts they can never
     * be null: an absent key leaves 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName(VendascChefs.ID_MESA_CELULAR_IDENT)
    private int idMesaCelularIdent;
    @SerializedName(VendascChefs.ID_CELULAR)
    private String idCelular;
    @SerializedName(VendascChefs.ID_GARCOM)
    private int idGarcom;
    /**
     * Status values like exportado, imppdv, cancelado and entrega are kept as String, and no
     * allowed set of values is enforced here, so whatever text the JSON carries is stored as is.
     */
    @SerializedName(VendascChefs.EXPORTADO)
    private String exportado;
    @SerializedName(VendascChefs.IMPPDV)
    private String imppdv;
    @SerializedName(VendascChefs.ID_CLIENTE)
    private int idCliente;
    @SerializedName(VendascChefs.VALORACRESCIMO)
    private Double valorAcrescimo;
    @SerializedName(VendascChefs.VALORDESCONTO)
    private Double valorDesconto;
    @SerializedName(VendascChefs.VALORDINHEIRO)
    private Double valorDinheiro;
    @SerializedName(VendascChefs.VALORDEBITO)
    private Double valorDebito;
    @SerializedName(VendascChefs.VALORCREDITO)
    private Double valorCredito;
    @SerializedName(VendascChefs.VALORCHEQUE)
    private Double valorCheque;
    @SerializedName(VendascChefs.VALORTROCO)
    private Double valorTroco;
    @SerializedName(VendascChefs.VALORBRUTO)
    private Double valorBruto;
    @SerializedName(VendascChefs.CANCELADO)
    private String cancelado;
    /**
     * Unlike cancelado and exportado, ativo is held as an int, so it reads 0 when its key is
     * absent instead of null.
     */
    @SerializedName(VendascChefs.ATIVO)
    private int ativo;
    @SerializedName(VendascChefs.ENVIADONUVEM)
    private String enviadoNuvem;
    /**
     * codExportacao is the only long field of the class, so values beyond the int range are kept
     * here without loss.
     */
    @SerializedName(VendascChefs.COD_EXPORTACAO)
    private long codExportacao;
    @SerializedName(VendascChefs.HASH_EXPORTACAO)
    private String hashExportacao;
    @SerializedName(VendascChefs.IMPORTADO)
    private String importado;
    /**
     * ultimaDataAtualizacao is a String, unlike dataHora, so its text is stored and returned with
     * no parsing or format check.
     */
    @SerializedName(VendascChefs.ULTIMA_DATA_ATUALIZACAO)
    private String ultimaDataAtualizacao;
    @SerializedName(VendascChefs.ENTREGA)
    private String entrega;
    @SerializedName(VendascChefs.CODUSUARIO)
    private String codUsuario;
    @SerializedName(VendascChefs.ORIGEMDISP)
    private String origemDisp;
    @SerializedName(VendascChefs.CFOP)
    private int cfop;
    @SerializedName(VendascChefs.NOME_CARTAO)
    private String nomeCartao;

    public String getCodRegistro() {
        return codRegistro;
    }

    public void setCodRegistro(String codRegistro) {
        this.codRegistro = codRegistro;
    }

    public int getCodPedido() {
        return codPedido;
    }

    public void setCodPedido(int codPedido) {
        this.codPedido = codPedido;
    }

    /**
     * The accessors copy nothing; this getter returns the very Timestamp that was set, so calling
     * setTime on the returned object changes the value held by this instance as well.
     */
    public Timestamp getDataHora() {
        return dataHora;
    }

    public void setDataHora(Timestamp dataHora) {
        this.dataHora = dataHora;
    }

    public Double getPrecoTotalPedido() {
        return precoTotalPedido;
    }

    public void setPrecoTotalPedido(Double precoTotalPedido) {
        this.precoTotalPedido = precoTotalPedido;
    }

    public String getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(String formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public int getIdMesaCelularIdent() {
        return idMesaCelularIdent;
    }

    public void setIdMesaCelularIdent(int idMesaCelularIdent) {
        this.idMesaCelularIdent = idMesaCelularIdent;
    }

    public String getIdCelular() {
        return idCelular;
    }

    public void setIdCelular(String idCelular) {
        this.idCelular = idCelular;
    }

    public int getIdGarcom() {
        return idGarcom;
    }

    public void setIdGarcom(int idGarcom) {
        this.idGarcom = idGarcom;
    }

    public String getExportado() {
        return exportado;
    }

    public void setExportado(String exportado) {
        this.exportado = exportado;
    }

    public String getImppdv() {
        return imppdv;
    }

    public void setImppdv(String imppdv) {
        this.imppdv = imppdv;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public Double getValorAcrescimo() {
        return valorAcrescimo;
    }

    public void setValorAcrescimo(Double valorAcrescimo) {
        this.valorAcrescimo = valorAcrescimo;
    }

    public Double getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(Double valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public Double getValorDinheiro() {
        return valorDinheiro;
    }

    public void setValorDinheiro(Double valorDinheiro) {
        this.valorDinheiro = valorDinheiro;
    }

    public Double getValorDebito() {
        return valorDebito;
    }

    public void setValorDebito(Double valorDebito) {
        this.valorDebito = valorDebito;
    }

    public Double getValorCredito() {
        return valorCredito;
    }

    public void setValorCredito(Double valorCredito) {
        this.valorCredito = valorCredito;
    }

    public Double getValorCheque() {
        return valorCheque;
    }

    public void setValorCheque(Double valorCheque) {
        this.valorCheque = valorCheque;
    }

    public Double getValorTroco() {
        return valorTroco;
    }

    public void setValorTroco(Double valorTroco) {
        this.valorTroco = valorTroco;
    }

    public Double getValorBruto() {
        return valorBruto;
    }

    public void setValorBruto(Double valorBruto) {
        this.valorBruto = valorBruto;
    }

    public String getCancelado() {
        return cancelado;
    }

    public void setCancelado(String cancelado) {
        this.cancelado = cancelado;
    }

    public int getAtivo() {
        return ativo;
    }

    public void setAtivo(int ativo) {
        this.ativo = ativo;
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

    public String getEntrega() {
        return entrega;
    }

    public void setEntrega(String entrega) {
        this.entrega = entrega;
    }

    public String getCodUsuario() {
        return codUsuario;
    }

    public void setCodUsuario(String codUsuario) {
        this.codUsuario = codUsuario;
    }

    public String getOrigemDisp() {
        return origemDisp;
    }

    public void setOrigemDisp(String origemDisp) {
        this.origemDisp = origemDisp;
    }

    public int getCfop() {
        return cfop;
    }

    public void setCfop(int cfop) {
        this.cfop = cfop;
    }

    public String getNomeCartao() {
        return nomeCartao;
    }

    public void setNomeCartao(String nomeCartao) {
        this.nomeCartao = nomeCartao;
    }

    public static final class VendascChefs {

        public static final String CODREGISTRO = "codregistro";
        public static final String COD_PEDIDO = "cod_pedido";
        public static final String DATA_HORA = "data_hora";
        public static final String PRECO_TOTAL_PEDIDO = "preco_total_pedido";
        public static final String FORMA_PAGAMENTO = "forma_pagamento";
        public static final String ID_MESA_CELULAR_IDENT = "id_mesa_celular_ident";
        public static final String ID_CELULAR = "id_celular";
        public static final String ID_GARCOM = "id_garcom";
        public static final String EXPORTADO = "exportado";
        public static final String IMPPDV = "imppdv";
        public static final String ID_CLIENTE = "id_cliente";
        public static final String VALORACRESCIMO = "valoracrescimo";
        public static final String VALORDESCONTO = "valordesconto";
        public static final String VALORDINHEIRO = "valordinheiro";
        public static final String VALORDEBITO = "valordebito";
        public static final String VALORCREDITO = "valorcredito";
        public static final String VALORCHEQUE = "valorcheque";
        public static final String VALORTROCO = "valortroco";
        public static final String VALORBRUTO = "valorbruto";
        public static final String CANCELADO = "cancelado";
        public static final String ATIVO = "ativo";
        /**
         * Four keys here, EnviadoNuvem, Importado, CodUsuario and OrigemDisp, use mixed case while
         * the rest are lower case; Gson matches keys case-sensitively, so the text must equal the
         * external name exactly and changing its case would leave the field unfilled.
         */
        public static final String ENVIADONUVEM = "EnviadoNuvem";
        public static final String COD_EXPORTACAO = "cod_exportacao";
        public static final String HASH_EXPORTACAO = "hash_exportacao";
        public static final String IMPORTADO = "Importado";
        public static final String ULTIMA_DATA_ATUALIZACAO = "ultima_data_atualizacao";
        public static final String ENTREGA = "entrega";
        public static final String CODUSUARIO = "CodUsuario";
        public static final String ORIGEMDISP = "OrigemDisp";
        public static final String CFOP = "cfop";
        public static final String NOME_CARTAO = "nome_cartao";


        /**
         * COLUNAS lists all 31 constants in the same order as the fields are declared above, so
         * index 0 is codregistro and index 30 is nome_cartao; a field added to the class needs its
         * constant added here too, or it is absent from any code that walks this array.
         */
        public static final String[] COLUNAS = new String[]{
                CODREGISTRO, COD_PEDIDO, DATA_HORA, PRECO_TOTAL_PEDIDO,
                FORMA_PAGAMENTO, ID_MESA_CELULAR_IDENT, ID_CELULAR, ID_GARCOM,
                EXPORTADO, IMPPDV, ID_CLIENTE, VALORACRESCIMO, VALORDESCONTO,
                VALORDINHEIRO, VALORDEBITO, VALORCREDITO, VALORCHEQUE, VALORTROCO,
                VALORBRUTO, CANCELADO, ATIVO, ENVIADONUVEM, COD_EXPORTACAO,
                HASH_EXPORTACAO, IMPORTADO, ULTIMA_DATA_ATUALIZACAO, ENTREGA, CODUSUARIO,
                ORIGEMDISP, CFOP, NOME_CARTAO
        };
    }

}
