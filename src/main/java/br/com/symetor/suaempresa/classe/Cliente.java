/*
 * Holds one row of the ncliente table and loads a whole payload of them into the local database.
 * Gson builds a JsonCliente whose list elements are Cliente objects, each field matched by its
 * @SerializedName key from the Clientes constants. loadJson then walks that list in order and
 * passes each record to RepositorioCliente.insertOrUpdate. The writes run inside transactions that
 * are ended and reopened every SQLHelper.getMaxRegistrosTransacao() records, while Importacao
 * receives a running count. Only the JsonCliente argument is read; the Cliente on which loadJson
 * is called supplies no state.
 */
package br.com.symetor.suaempresa.classe;

import android.content.Context;

import br.com.symetor.suaempresa.dao.SQLHelper;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.tarefa.Importacao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Client, carrier or seller of the table ncliente, as read from JSON by Gson and stored through
 * RepositorioCliente. Missing keys leave numbers at 0 and the rest at null.
 */
public class Cliente implements Serializable {
    /**
     * Matches the JSON envelope; the record list sits under the key "ncliente".
     */
    public class JsonCliente{

        /**
         * There is no setter, so only Gson's reflection fills this. When the payload has no
         * "ncliente" key it stays null, and the for-each in loadJson then throws
         * NullPointerException inside its try.
         */
        @SerializedName("ncliente")
        private List<Cliente> clientes;

        /**
         * Package-private, so loadJson in the enclosing class can reach it. It hands back the same
         * List that Gson built, not a copy.
         */
        List<Cliente> getClientes(){
            return clientes;
        }
    }

    /**
     * Column names, each equal to the JSON key on the matching field, in the field order.
     */
    public static final class Clientes {
        public static final String CODREGISTRO = "codregistro";
        public static final String ID_CLIENTE = "id_cliente";
        public static final String NOME_CLIENTE = "nome_cliente";
        public static final String CPF_CNPJ = "cpf_cnpj";
        public static final String TELEFONE = "telefone";
        public static final String CELULAR = "celular";
        public static final String EMAIL = "email";
        public static final String SITE = "site";
        public static final String SENHA = "senha";
        public static final String SEXO = "sexo";
        public static final String DATA_NASCIMENTO = "data_nascimento";
        public static final String ESTADO_CIVIL = "estado_civil";
        public static final String CEP_ENDERECO_PRINCIPAL = "cep_endereco_principal";
        public static final String ENDERECO_PRINCIPAL = "endereco_principal";
        public static final String NUMERO_ENDERECO_PRINCIPAL = "numero_endereco_principal";
        public static final String COMPLEMENTO_ENDERECO_PRINCIPAL = "complemento_endereco_principal";
        public static final String BAIRRO_ENDERECO_PRINCIPAL = "bairro_endereco_principal";
        public static final String CIDADE_ENDERECO_PRINCIPAL = "cidade_endereco_principal";
        public static final String ESTADO_ENDERECO_PRINCIPAL = "estado_endereco_principal";
        public static final String CEP_ENDERECO_ENTREGA = "cep_endereco_entrega";
        public static final String ENDERECO_ENTREGA = "endereco_entrega";
        public static final String NUMERO_ENDERECO_ENTREGA = "numero_endereco_entrega";
        public static final String COMPLEMENTO_ENDERECO_ENTREGA = "complemento_endereco_entrega";
        public static final String BAIRRO_ENDERECO_ENTREGA = "bairro_endereco_entrega";
        public static final String CIDADE_ENDERECO_ENTREGA = "cidade_endereco_entrega";
        public static final String ESTADO_ENDERECO_ENTREGA = "estado_endereco_entrega";
        public static final String CEP_ENDERECO_COBRANCA = "cep_endereco_cobranca";
        public static final String ENDERECO_COBRANCA = "endereco_cobranca";
        public static final String NUMERO_ENDERECO_COBRANCA = "numero_endereco_cobranca";
        public static final String COMPLEMENTO_ENDERECO_COBRANCA = "complemento_endereco_cobranca";
        public static final String BAIRRO_ENDERECO_COBRANCA = "bairro_endereco_cobranca";
        public static final String CIDADE_ENDERECO_COBRANCA = "cidade_endereco_cobranca";
        public static final String ESTADO_ENDERECO_COBRANCA = "estado_endereco_cobranca";
        public static final String PONTO_REFERENCIA = "ponto_referencia";
        public static final String IMAGEM = "imagem";
        public static final String INSCRICAO_ESTADUAL = "inscricao_estadual";
        public static final String NOME_FANTASIA = "nome_fantasia";
        public static final String RAZAO_SOCIAL = "razao_social";
        public static final String CONSIDERAR_CLIENTE = "considerar_cliente";
        public static final String CONSIDERAR_TRANSPORTADORA = "considerar_transportadora";
        public static final String CONSIDERAR_FORNECEDOR = "considerar_fornecedor";
        public static final String CONSIDERAR_VENDEDOR = "considerar_vendedor";
        public static final String COMISSAO_VENDEDOR = "comissao_vendedor";
        public static final String FAX = "fax";
        public static final String EMAIL_NFE = "email_nfe";
        public static final String OBSERVACAO = "observacao";
        public static final String CONSUMIDOR_FINAL = "consumidor_final";
        public static final String COD_CLIE_ORIGINAL = "cod_clie_original";
        public static final String COD_FORN_ORIGINAL = "cod_forn_original";
        public static final String COD_TRAN_ORIGINAL = "cod_tran_original";
        public static final String COD_VEND_ORIGINAL = "cod_vend_original";
        public static final String CONTRIBUINTE_ICMS = "contribuinte_icms";
        public static final String ENVIADO_NUVEM = "enviado_nuvem";
        public static final String COD_EXPORTACAO = "cod_exportacao";
        public static final String HASH_EXPORTACAO = "hash_exportacao";
        public static final String IMPORTADO = "importado";
        public static final String ATIVO = "ativo";
        public static final String ULTIMA_DATA_ATUALIZACAO = "ultima_data_atualizacao";
        /**
         * Lists all 58 names in the same order as the 58 fields below. A new field needs its
         * constant added here as well as in its annotation, or COLUNAS will leave it out.
         */
        public static final String[] COLUNAS = {CODREGISTRO, ID_CLIENTE, NOME_CLIENTE, CPF_CNPJ,
                TELEFONE, CELULAR, EMAIL, SITE, SENHA, SEXO, DATA_NASCIMENTO, ESTADO_CIVIL,
                CEP_ENDERECO_PRINCIPAL, ENDERECO_PRINCIPAL, NUMERO_ENDERECO_PRINCIPAL,
                COMPLEMENTO_ENDERECO_PRINCIPAL, BAIRRO_ENDERECO_PRINCIPAL,
                CIDADE_ENDERECO_PRINCIPAL, ESTADO_ENDERECO_PRINCIPAL, CEP_ENDERECO_ENTREGA,
                ENDERECO_ENTREGA, NUMERO_ENDERECO_ENTREGA, COMPLEMENTO_ENDERECO_ENTREGA,
                BAIRRO_ENDERECO_ENTREGA, CIDADE_ENDERECO_ENTREGA, ESTADO_ENDERECO_ENTREGA,
                CEP_ENDERECO_COBRANCA, ENDERECO_COBRANCA, NUMERO_ENDERECO_COBRANCA,
                COMPLEMENTO_ENDERECO_COBRANCA, BAIRRO_ENDERECO_COBRANCA, CIDADE_ENDERECO_COBRANCA,
                ESTADO_ENDERECO_COBRANCA, PONTO_REFERENCIA, IMAGEM, INSCRICAO_ESTADUAL,
                NOME_FANTASIA, RAZAO_SOCIAL, CONSIDERAR_CLIENTE, CONSIDERAR_TRANSPORTADORA,
                CONSIDERAR_FORNECEDOR, CONSIDERAR_VENDEDOR, COMISSAO_VENDEDOR, FAX, EMAIL_NFE,
                OBSERVACAO, CONSUMIDOR_FINAL, COD_CLIE_ORIGINAL, COD_FORN_ORIGINAL,
                COD_TRAN_ORIGINAL, COD_VEND_ORIGINAL, CONTRIBUINTE_ICMS, ENVIADO_NUVEM,
                COD_EXPORTACAO, HASH_EXPORTACAO, IMPORTADO, ATIVO, ULTIMA_DATA_ATUALIZACAO};
    }

    @SerializedName(Clientes.CODREGISTRO)
    private String codRegistro;

    /**
     * A 32-bit int, so a JSON value with a fraction or outside -2147483648..2147483647 cannot be
     * held. Gson's parse then fails before loadJson ever sees the record.
     */
    @SerializedName(Clientes.ID_CLIENTE)
    private int idCliente;

    @SerializedName(Clientes.NOME_CLIENTE)
    private String nomeCliente;

    @SerializedName(Clientes.CPF_CNPJ)
    private String cpfCnpj;

    @SerializedName(Clientes.TELEFONE)
    private String telefone;

    @SerializedName(Clientes.CELULAR)
    private String celular;

    @SerializedName(Clientes.EMAIL)
    private String email;

    @SerializedName(Clientes.SITE)
    private String site;

    @SerializedName(Clientes.SENHA)
    private String senha;

    @SerializedName(Clientes.SEXO)
    private String sexo;

    /**
     * The only Date field in the class. Gson converts the JSON value using the date settings of
     * the Gson instance doing the parse, and a value it cannot read fails the whole parse, not
     * just this record.
     */
    @SerializedName(Clientes.DATA_NASCIMENTO)
    private Date dataNascimento;

    @SerializedName(Clientes.ESTADO_CIVIL)
    private String estadoCivil;

    @SerializedName(Clientes.CEP_ENDERECO_PRINCIPAL)
    private String cepEnderecoPrincipal;

    @SerializedName(Clientes.ENDERECO_PRINCIPAL)
    private String enderecoPrincipal;

    /**
     * Numeric, so only whole numbers fit; JSON text that is not a number makes Gson's parse fail.
     * The numero fields of the entrega and cobranca groups follow the same rule.
     */
    @SerializedName(Clientes.NUMERO_ENDERECO_PRINCIPAL)
    private int numeroEnderecoPrincipal;

    @SerializedName(Clientes.COMPLEMENTO_ENDERECO_PRINCIPAL)
    private String complementoEnderecoPrincipal;

    @SerializedName(Clientes.BAIRRO_ENDERECO_PRINCIPAL)
    private String bairroEnderecoPrincipal;

    /**
     * Cidade and the estado field after it are ints, unlike the text bairro and endereco fields.
     * They can therefore hold only numbers, never names, and the other two address groups repeat
     * this.
     */
    @SerializedName(Clientes.CIDADE_ENDERECO_PRINCIPAL)
    private int cidadeEnderecoPrincipal;

    @SerializedName(Clientes.ESTADO_ENDERECO_PRINCIPAL)
    private int estadoEnderecoPrincipal;

    /**
     * The entrega group repeats the seven-field layout and types of the principal group. Nothing
     * in this class copies one group into another, so each is filled only from its own JSON keys.
     */
    @SerializedName(Clientes.CEP_ENDERECO_ENTREGA)
    private String cepEnderecoEntrega;

    @SerializedName(Clientes.ENDERECO_ENTREGA)
    private String enderecoEntrega;

    @SerializedName(Clientes.NUMERO_ENDERECO_ENTREGA)
    private int numeroEnderecoEntrega;

    @SerializedName(Clientes.COMPLEMENTO_ENDERECO_ENTREGA)
    private String complementoEnderecoEntrega;

    @SerializedName(Clientes.BAIRRO_ENDERECO_ENTREGA)
    private String bairroEnderecoEntrega;

    @SerializedName(Clientes.CIDADE_ENDERECO_ENTREGA)
    private int cidadeEnderecoEntrega;

    @SerializedName(Clientes.ESTADO_ENDERECO_ENTREGA)
    private int estadoEnderecoEntrega;

    /**
     * Third address group with the same seven-field layout; the three groups together take 21 of
     * the 58 columns.
     */
    @SerializedName(Clientes.CEP_ENDERECO_COBRANCA)
    private String cepEnderecoCobranca;

    @SerializedName(Clientes.ENDERECO_COBRANCA)
    private String enderecoCobranca;

    @SerializedName(Clientes.NUMERO_ENDERECO_COBRANCA)
    private int numeroEnderecoCobranca;

    @SerializedName(Clientes.COMPLEMENTO_ENDERECO_COBRANCA)
    private String complementoEnderecoCobranca;

    @SerializedName(Clientes.BAIRRO_ENDERECO_COBRANCA)
    private String bairroEnderecoCobranca;

    @SerializedName(Clientes.CIDADE_ENDERECO_COBRANCA)
    private int cidadeEnderecoCobranca;

    @SerializedName(Clientes.ESTADO_ENDERECO_COBRANCA)
    private int estadoEnderecoCobranca;

    @SerializedName(Clientes.PONTO_REFERENCIA)
    private String pontoReferencia;

    @SerializedName(Clientes.IMAGEM)
    private String imagem;

    @SerializedName(Clientes.INSCRICAO_ESTADUAL)
    private String inscricaoEstadual;

    @SerializedName(Clientes.NOME_FANTASIA)
    private String nomeFantasia;

    @SerializedName(Clientes.RAZAO_SOCIAL)
    private String razaoSocial;

    /**
     * The four considerar fields are independent Strings. Nothing here requires exactly one of
     * them to be set or checks what text they hold.
     */
    @SerializedName(Clientes.CONSIDERAR_CLIENTE)
    private String considerarCliente;

    @SerializedName(Clientes.CONSIDERAR_TRANSPORTADORA)
    private String considerarTransportadora;

    @SerializedName(Clientes.CONSIDERAR_FORNECEDOR)
    private String considerarFornecedor;

    @SerializedName(Clientes.CONSIDERAR_VENDEDOR)
    private String considerarVendedor;

    /**
     * Binary floating point, so a value such as 0.1 is held only approximately. Sums over many
     * records can differ from the decimal total by tiny amounts.
     */
    @SerializedName(Clientes.COMISSAO_VENDEDOR)
    private double comissaoVendedor;

    @SerializedName(Clientes.FAX)
    private String fax;

    @SerializedName(Clientes.EMAIL_NFE)
    private String emailNfe;

    @SerializedName(Clientes.OBSERVACAO)
    private String observacao;

    @SerializedName(Clientes.CONSUMIDOR_FINAL)
    private String consumidorFinal;

    @SerializedName(Clientes.COD_CLIE_ORIGINAL)
    private String codClieOriginal;

    @SerializedName(Clientes.COD_FORN_ORIGINAL)
    private String codFornOriginal;

    @SerializedName(Clientes.COD_TRAN_ORIGINAL)
    private String codTranOriginal;

    @SerializedName(Clientes.COD_VEND_ORIGINAL)
    private String codVendOriginal;

    /**
     * Numeric, unlike the String fields around it. A missing key and an explicit 0 both end up as
     * 0, so this object cannot tell them apart.
     */
    @SerializedName(Clientes.CONTRIBUINTE_ICMS)
    private int contribuinteIcms;

    @SerializedName(Clientes.ENVIADO_NUVEM)
    private String enviadoNuvem;

    /**
     * The only 64-bit field in the class, so values past the int range parse here without error.
     */
    @SerializedName(Clientes.COD_EXPORTACAO)
    private long codExportacao;

    @SerializedName(Clientes.HASH_EXPORTACAO)
    private String hashExportacao;

    @SerializedName(Clientes.IMPORTADO)
    private String importado;

    /**
     * Like contribuinteIcms, an absent key reads back as 0, the same as a sent 0.
     */
    @SerializedName(Clientes.ATIVO)
    private int ativo;

    /**
     * Kept as raw text, unlike dataNascimento, so Gson does no date conversion here. Whatever
     * format arrives is stored exactly as received.
     */
    @SerializedName(Clientes.ULTIMA_DATA_ATUALIZACAO)
    private String ultimaDataAtualizacao;

    public String getCodRegistro() {
        return codRegistro;
    }

    public void setCodRegistro(String codRegistro) {
        this.codRegistro = codRegistro;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    /**
     * Returns the held Date object itself, so changing it through the result also changes this
     * record.
     */
    public Date getDataNascimento() {
        return dataNascimento;
    }

    /**
     * Keeps the caller's Date reference without copying it, so later changes to that Date show up
     * in this record.
     */
    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getEstadoCivil() {
        return estadoCivil;
    }

    public void setEstadoCivil(String estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    public String getCepEnderecoPrincipal() {
        return cepEnderecoPrincipal;
    }

    public void setCepEnderecoPrincipal(String cepEnderecoPrincipal) {
        this.cepEnderecoPrincipal = cepEnderecoPrincipal;
    }

    public String getEnderecoPrincipal() {
        return enderecoPrincipal;
    }

    public void setEnderecoPrincipal(String enderecoPrincipal) {
        this.enderecoPrincipal = enderecoPrincipal;
    }

    public int getNumeroEnderecoPrincipal() {
        return numeroEnderecoPrincipal;
    }

    public void setNumeroEnderecoPrincipal(int numeroEnderecoPrincipal) {
        this.numeroEnderecoPrincipal = numeroEnderecoPrincipal;
    }

    public String getComplementoEnderecoPrincipal() {
        return complementoEnderecoPrincipal;
    }

    public void setComplementoEnderecoPrincipal(String complementoEnderecoPrincipal) {
        this.complementoEnderecoPrincipal = complementoEnderecoPrincipal;
    }

    public String getBairroEnderecoPrincipal() {
        return bairroEnderecoPrincipal;
    }

    public void setBairroEnderecoPrincipal(String bairroEnderecoPrincipal) {
        this.bairroEnderecoPrincipal = bairroEnderecoPrincipal;
    }

    public int getCidadeEnderecoPrincipal() {
        return cidadeEnderecoPrincipal;
    }

    public void setCidadeEnderecoPrincipal(int cidadeEnderecoPrincipal) {
        this.cidadeEnderecoPrincipal = cidadeEnderecoPrincipal;
    }

    public int getEstadoEnderecoPrincipal() {
        return estadoEnderecoPrincipal;
    }

    public void setEstadoEnderecoPrincipal(int estadoEnderecoPrincipal) {
        this.estadoEnderecoPrincipal = estadoEnderecoPrincipal;
    }

    public String getCepEnderecoEntrega() {
        return cepEnderecoEntrega;
    }

    public void setCepEnderecoEntrega(String cepEnderecoEntrega) {
        this.cepEnderecoEntrega = cepEnderecoEntrega;
    }

    public String getEnderecoEntrega() {
        return enderecoEntrega;
    }

    public void setEnderecoEntrega(String enderecoEntrega) {
        this.enderecoEntrega = enderecoEntrega;
    }

    public int getNumeroEnderecoEntrega() {
        return numeroEnderecoEntrega;
    }

    public void setNumeroEnderecoEntrega(int numeroEnderecoEntrega) {
        this.numeroEnderecoEntrega = numeroEnderecoEntrega;
    }

    public String getComplementoEnderecoEntrega() {
        return complementoEnderecoEntrega;
    }

    public void setComplementoEnderecoEntrega(String complementoEnderecoEntrega) {
        this.complementoEnderecoEntrega = complementoEnderecoEntrega;
    }

    public String getBairroEnderecoEntrega() {
        return bairroEnderecoEntrega;
    }

    public void setBairroEnderecoEntrega(String bairroEnderecoEntrega) {
        this.bairroEnderecoEntrega = bairroEnderecoEntrega;
    }

    public int getCidadeEnderecoEntrega() {
        return cidadeEnderecoEntrega;
    }

    public void setCidadeEnderecoEntrega(int cidadeEnderecoEntrega) {
        this.cidadeEnderecoEntrega = cidadeEnderecoEntrega;
    }

    public int getEstadoEnderecoEntrega() {
        return estadoEnderecoEntrega;
    }

    public void setEstadoEnderecoEntrega(int estadoEnderecoEntrega) {
        this.estadoEnderecoEntrega = estadoEnderecoEntrega;
    }

    public String getCepEnderecoCobranca() {
        return cepEnderecoCobranca;
    }

    public void setCepEnderecoCobranca(String cepEnderecoCobranca) {
        this.cepEnderecoCobranca = cepEnderecoCobranca;
    }

    public String getEnderecoCobranca() {
        return enderecoCobranca;
    }

    public void setEnderecoCobranca(String enderecoCobranca) {
        this.enderecoCobranca = enderecoCobranca;
    }

    public int getNumeroEnderecoCobranca() {
        return numeroEnderecoCobranca;
    }

    public void setNumeroEnderecoCobranca(int numeroEnderecoCobranca) {
        this.numeroEnderecoCobranca = numeroEnderecoCobranca;
    }

    public String getComplementoEnderecoCobranca() {
        return complementoEnderecoCobranca;
    }

    public void setComplementoEnderecoCobranca(String complementoEnderecoCobranca) {
        this.complementoEnderecoCobranca = complementoEnderecoCobranca;
    }

    public String getBairroEnderecoCobranca() {
        return bairroEnderecoCobranca;
    }

    public void setBairroEnderecoCobranca(String bairroEnderecoCobranca) {
        this.bairroEnderecoCobranca = bairroEnderecoCobranca;
    }

    public int getCidadeEnderecoCobranca() {
        return cidadeEnderecoCobranca;
    }

    public void setCidadeEnderecoCobranca(int cidadeEnderecoCobranca) {
        this.cidadeEnderecoCobranca = cidadeEnderecoCobranca;
    }

    public int getEstadoEnderecoCobranca() {
        return estadoEnderecoCobranca;
    }

    public void setEstadoEnderecoCobranca(int estadoEnderecoCobranca) {
        this.estadoEnderecoCobranca = estadoEnderecoCobranca;
    }

    public String getPontoReferencia() {
        return pontoReferencia;
    }

    public void setPontoReferencia(String pontoReferencia) {
        this.pontoReferencia = pontoReferencia;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getConsiderarCliente() {
        return considerarCliente;
    }

    public void setConsiderarCliente(String considerarCliente) {
        this.considerarCliente = considerarCliente;
    }

    public String getConsiderarTransportadora() {
        return considerarTransportadora;
    }

    public void setConsiderarTransportadora(String considerarTransportadora) {
        this.considerarTransportadora = considerarTransportadora;
    }

    public String getConsiderarFornecedor() {
        return considerarFornecedor;
    }

    public void setConsiderarFornecedor(String considerarFornecedor) {
        this.considerarFornecedor = considerarFornecedor;
    }

    public String getConsiderarVendedor() {
        return considerarVendedor;
    }

    public void setConsiderarVendedor(String considerarVendedor) {
        this.considerarVendedor = considerarVendedor;
    }

    public double getComissaoVendedor() {
        return comissaoVendedor;
    }

    public void setComissaoVendedor(double comissaoVendedor) {
        this.comissaoVendedor = comissaoVendedor;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmailNfe() {
        return emailNfe;
    }

    public void setEmailNfe(String emailNfe) {
        this.emailNfe = emailNfe;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getConsumidorFinal() {
        return consumidorFinal;
    }

    public void setConsumidorFinal(String consumidorFinal) {
        this.consumidorFinal = consumidorFinal;
    }

    public String getCodClieOriginal() {
        return codClieOriginal;
    }

    public void setCodClieOriginal(String codClieOriginal) {
        this.codClieOriginal = codClieOriginal;
    }

    public String getCodFornOriginal() {
        return codFornOriginal;
    }

    public void setCodFornOriginal(String codFornOriginal) {
        this.codFornOriginal = codFornOriginal;
    }

    public String getCodTranOriginal() {
        return codTranOriginal;
    }

    public void setCodTranOriginal(String codTranOriginal) {
        this.codTranOriginal = codTranOriginal;
    }

    public String getCodVendOriginal() {
        return codVendOriginal;
    }

    public void setCodVendOriginal(String codVendOriginal) {
        this.codVendOriginal = codVendOriginal;
    }

    public int getContribuinteIcms() {
        return contribuinteIcms;
    }

    public void setContribuinteIcms(int contribuinteIcms) {
        this.contribuinteIcms = contribuinteIcms;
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

    public int getAtivo() {
        return ativo;
    }

    public void setAtivo(int ativo) {
        this.ativo = ativo;
    }

    public String getUltimaDataAtualizacao() {
        return ultimaDataAtualizacao;
    }

    public void setUltimaDataAtualizacao(String ultimaDataAtualizacao) {
        this.ultimaDataAtualizacao = ultimaDataAtualizacao;
    }

    /**
     * Upserts every record of a JsonCliente in list order and publishes progress, in the same way
     * as Grupo.loadJson, and returns false in the same cases.
     */
    public boolean loadJson(Importacao importacao, Object jsonObject, Context context){
        // Counts the records written so far. It drives both the progress value and the batch
        // boundary test.
        int i = 0;
        // The repository and the first transaction are created outside the try. A failure in
        // either reaches the caller as an exception instead of producing a false return.
        RepositorioCliente repositorioCliente = new RepositorioCliente(context);
        repositorioCliente.comecaTransacao();

        try {
            // The cast and the list read both happen inside the try. A jsonObject that is not a
            // JsonCliente (ClassCastException), a null jsonObject or a null list therefore all
            // land in the catch. An empty list skips the loop, and the steps after it still run.
            for (Cliente cliente : ((JsonCliente)jsonObject).getClientes()) {
                // Records are written in list order. Whether each one becomes an insert or an
                // update is decided inside insertOrUpdate.
                repositorioCliente.insertOrUpdate(cliente);
                i++;
                // Published after each write, so the value equals the records handled so far: 1
                // after the first, 2 after the second.
                importacao.publishProgresso(i);
                // After every full batch the open transaction is ended with true and a new one is
                // opened; the batch size is read again on every pass. With a size of 500 and 1200
                // records, batches end after records 500 and 1000, and records 1001 to 1200 are
                // ended after the loop.
                if (i % SQLHelper.getMaxRegistrosTransacao() == 0){
                    repositorioCliente.terminaTransacao(true);
                    repositorioCliente.comecaTransacao();
                }
            }
        } catch (Exception e) {
            // A failed insert or a missing list rolls back the open batch, and the import
            // reports the table as not stored.
            e.printStackTrace();
            // Only the transaction open at the failure is ended with false. Batches already ended
            // with true inside the loop are not undone by this method. In the 500-per-batch
            // example, a failure at record 1100 leaves records 1 to 1000 outside this rollback.
            repositorioCliente.terminaTransacao(false);
            // publishFimProgresso is never called on this path; it runs only after a full pass.
            return false;
        }

        // Ends the last, possibly partial batch. When the record count is an exact multiple of the
        // batch size, this transaction holds no records. It sits outside the try, so an exception
        // here reaches the caller.
        repositorioCliente.terminaTransacao(true);
        // Publishes one more than the record count: 1200 records give a final value of 1201, and
        // an empty list gives 1.
        importacao.publishProgresso(++i);
        // Called last, after the final transaction has been ended with true.
        importacao.publishFimProgresso();

        // true means every record in the list went through insertOrUpdate without an exception.
        return true;
    }
}
