/*
 * Holds one row of the nempresa table and loads a payload of them into the local database, along
 * the same path as the client loader. Gson builds a JsonEmpresa whose list elements are Empresa
 * objects, each field matched by its Empresas constant. loadJson upserts them in list order
 * through RepositorioEmpresa, ending and reopening the transaction every
 * SQLHelper.getMaxRegistrosTransacao() records and reporting counts to Importacao. The receiver of
 * loadJson supplies no data; only the JsonEmpresa argument is read.
 */
package br.com.symetor.suaempresa.classe;

import android.content.Context;

import br.com.symetor.suaempresa.dao.SQLHelper;
import br.com.symetor.suaempresa.repositorio.RepositorioEmpresa;
import br.com.symetor.suaempresa.tarefa.Importacao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * Company of the table nempresa, as read from JSON by Gson and stored through RepositorioEmpresa.
 * Missing keys leave numbers at 0 and the rest at null.
 */
public class Empresa implements Serializable {
    /**
     * Matches the JSON envelope; the record list sits under the key "nempresa".
     */
    public class JsonEmpresa{

        /**
         * Filled only by Gson's reflection, since there is no setter. When the "nempresa" key is
         * absent it stays null, and loadJson's loop fails inside its try.
         */
        @SerializedName("nempresa")
        private List<Empresa> empresas;

        /**
         * Package-private, so loadJson can read it; it returns Gson's own List, not a copy.
         */
        List<Empresa> getEmpresas(){
            return empresas;
        }
    }

    /**
     * Column names, each equal to the JSON key on the matching field, in the field order.
     */
    public static final class Empresas {
        /**
         * Each value is used both as a field's JSON key and as an entry of COLUNAS, so changing
         * one constant changes both.
         */
        public static final String CODREGISTRO = "codregistro";
        public static final String CODEMPRESA = "codempresa";
        public static final String NOME_EMPRESA = "nome_empresa";
        public static final String RAZAOSOCIAL = "razaosocial";
        public static final String CNPJ = "cnpj";
        public static final String TELEFONE = "telefone";
        public static final String EMAIL = "email";
        public static final String EMAIL_EMISSAO_NFE = "email_emissao_nfe";
        public static final String SITE = "site";
        public static final String ENDERECO = "endereco";
        public static final String NUMEROENDERECO = "numeroendereco";
        public static final String CEP = "cep";
        public static final String COMPLEMENTO = "complemento";
        public static final String BAIRRO = "bairro";
        public static final String CIDADE = "cidade";
        public static final String ESTADO = "estado";
        public static final String LOGOEMPRESA = "logoempresa";
        public static final String QUANTIDADE_DISPOSITIVOS = "quantidade_dispositivos";
        public static final String IMAGEM_MENU = "imagem_menu";
        public static final String DESCRICAO = "descricao";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String DATA_CRIACAO = "data_criacao";
        public static final String PLAYGROUND = "playground";
        public static final String ESTACIONAMENTO = "estacionamento";
        public static final String MANOBRISTA = "manobrista";
        public static final String TEMCARDAPIO = "temcardapio";
        public static final String QUANTIDADE_ACESSOS = "quantidade_acessos";
        public static final String TIPO_EMPRESA = "tipo_empresa";
        public static final String INSCRICAO_ESTADUAL = "inscricao_estadual";
        public static final String ATIVO = "ativo";
        public static final String ULTIMA_DATA_ATUALIZACAO = "ultima_data_atualizacao";
        /**
         * Lists all 32 names in the same order as the 32 fields below. A new field needs its
         * constant added here too, or COLUNAS will leave it out.
         */
        public static final String[] COLUNAS = {CODREGISTRO, CODEMPRESA, NOME_EMPRESA, RAZAOSOCIAL,
                CNPJ, TELEFONE, EMAIL, EMAIL_EMISSAO_NFE, SITE, ENDERECO, NUMEROENDERECO, CEP,
                COMPLEMENTO, BAIRRO, CIDADE, ESTADO, LOGOEMPRESA, QUANTIDADE_DISPOSITIVOS,
                IMAGEM_MENU, DESCRICAO, LATITUDE, LONGITUDE, DATA_CRIACAO, PLAYGROUND,
                ESTACIONAMENTO, MANOBRISTA, TEMCARDAPIO, QUANTIDADE_ACESSOS, TIPO_EMPRESA,
                INSCRICAO_ESTADUAL, ATIVO, ULTIMA_DATA_ATUALIZACAO};
    }

    @SerializedName(Empresas.CODREGISTRO)
    private String codRegistro;

    @SerializedName(Empresas.CODEMPRESA)
    private String codEmpresa;

    @SerializedName(Empresas.NOME_EMPRESA)
    private String nomeEmpresa;

    @SerializedName(Empresas.RAZAOSOCIAL)
    private String razaosocial;

    @SerializedName(Empresas.CNPJ)
    private String cnpj;

    @SerializedName(Empresas.TELEFONE)
    private String telefone;

    @SerializedName(Empresas.EMAIL)
    private String email;

    @SerializedName(Empresas.EMAIL_EMISSAO_NFE)
    private String emailEmissaoNfe;

    @SerializedName(Empresas.SITE)
    private String site;

    @SerializedName(Empresas.ENDERECO)
    private String endereco;

    /**
     * Numeric, so only whole numbers fit; non-numeric JSON text fails Gson's parse before loadJson
     * runs.
     */
    @SerializedName(Empresas.NUMEROENDERECO)
    private int numeroendereco;

    @SerializedName(Empresas.CEP)
    private String cep;

    @SerializedName(Empresas.COMPLEMENTO)
    private String complemento;

    @SerializedName(Empresas.BAIRRO)
    private String bairro;

    /**
     * Cidade and estado are ints, unlike the text bairro and endereco, so they can hold only
     * numbers, never names.
     */
    @SerializedName(Empresas.CIDADE)
    private int cidade;

    @SerializedName(Empresas.ESTADO)
    private int estado;

    @SerializedName(Empresas.LOGOEMPRESA)
    private String logoempresa;

    /**
     * Whole-number count; an absent key and a sent 0 both read back as 0.
     */
    @SerializedName(Empresas.QUANTIDADE_DISPOSITIVOS)
    private int quantidadeDispositivos;

    @SerializedName(Empresas.IMAGEM_MENU)
    private String imagemMenu;

    @SerializedName(Empresas.DESCRICAO)
    private String descricao;

    /**
     * Latitude and longitude are kept as text. No numeric parsing or range check happens on them
     * here.
     */
    @SerializedName(Empresas.LATITUDE)
    private String latitude;

    @SerializedName(Empresas.LONGITUDE)
    private String longitude;

    /**
     * A Timestamp, converted by Gson with the date settings of the parsing Gson instance. A value
     * it cannot read fails the whole parse.
     */
    @SerializedName(Empresas.DATA_CRIACAO)
    private Timestamp dataCriacao;

    /**
     * Playground through temcardapio are four independent String fields. Nothing here checks what
     * text they hold or how they relate.
     */
    @SerializedName(Empresas.PLAYGROUND)
    private String playground;

    @SerializedName(Empresas.ESTACIONAMENTO)
    private String estacionamento;

    @SerializedName(Empresas.MANOBRISTA)
    private String manobrista;

    @SerializedName(Empresas.TEMCARDAPIO)
    private String temcardapio;

    @SerializedName(Empresas.QUANTIDADE_ACESSOS)
    private int quantidadeAcessos;

    @SerializedName(Empresas.TIPO_EMPRESA)
    private String tipoEmpresa;

    @SerializedName(Empresas.INSCRICAO_ESTADUAL)
    private String inscricaoEstadual;

    /**
     * An absent key and a sent 0 both read back as 0, so this object cannot tell them apart.
     */
    @SerializedName(Empresas.ATIVO)
    private int ativo;

    /**
     * Raw text, unlike dataCriacao, so no date conversion happens on it.
     */
    @SerializedName(Empresas.ULTIMA_DATA_ATUALIZACAO)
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

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }

    public void setNomeEmpresa(String nomeEmpresa) {
        this.nomeEmpresa = nomeEmpresa;
    }

    public String getRazaosocial() {
        return razaosocial;
    }

    public void setRazaosocial(String razaosocial) {
        this.razaosocial = razaosocial;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailEmissaoNfe() {
        return emailEmissaoNfe;
    }

    public void setEmailEmissaoNfe(String emailEmissaoNfe) {
        this.emailEmissaoNfe = emailEmissaoNfe;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public int getNumeroendereco() {
        return numeroendereco;
    }

    public void setNumeroendereco(int numeroendereco) {
        this.numeroendereco = numeroendereco;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public int getCidade() {
        return cidade;
    }

    public void setCidade(int cidade) {
        this.cidade = cidade;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public String getLogoempresa() {
        return logoempresa;
    }

    public void setLogoempresa(String logoempresa) {
        this.logoempresa = logoempresa;
    }

    public int getQuantidadeDispositivos() {
        return quantidadeDispositivos;
    }

    public void setQuantidadeDispositivos(int quantidadeDispositivos) {
        this.quantidadeDispositivos = quantidadeDispositivos;
    }

    public String getImagemMenu() {
        return imagemMenu;
    }

    public void setImagemMenu(String imagemMenu) {
        this.imagemMenu = imagemMenu;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the held Timestamp itself, so changing it through the result also changes this
     * record.
     */
    public Timestamp getDataCriacao() {
        return dataCriacao;
    }

    /**
     * Keeps the caller's reference without copying it, so later changes to that object show up
     * here.
     */
    public void setDataCriacao(Timestamp dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    public String getPlayground() {
        return playground;
    }

    public void setPlayground(String playground) {
        this.playground = playground;
    }

    public String getEstacionamento() {
        return estacionamento;
    }

    public void setEstacionamento(String estacionamento) {
        this.estacionamento = estacionamento;
    }

    public String getManobrista() {
        return manobrista;
    }

    public void setManobrista(String manobrista) {
        this.manobrista = manobrista;
    }

    public String getTemcardapio() {
        return temcardapio;
    }

    public void setTemcardapio(String temcardapio) {
        this.temcardapio = temcardapio;
    }

    public int getQuantidadeAcessos() {
        return quantidadeAcessos;
    }

    public void setQuantidadeAcessos(int quantidadeAcessos) {
        this.quantidadeAcessos = quantidadeAcessos;
    }

    public String getTipoEmpresa() {
        return tipoEmpresa;
    }

    public void setTipoEmpresa(String tipoEmpresa) {
        this.tipoEmpresa = tipoEmpresa;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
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
     * Upserts every record of a JsonEmpresa in list order and publishes progress, in the same way
     * as Grupo.loadJson, and returns false in the same cases.
     */
    public boolean loadJson(Importacao importacao, Object jsonObject, Context context){
        // Counts records written; it sets both the progress value and the batch boundary.
        int i = 0;
        // The repository and its first transaction start outside the try, so a failure there
        // reaches the caller as an exception rather than a false return.
        RepositorioEmpresa repositorioEmpresa = new RepositorioEmpresa(context);
        repositorioEmpresa.comecaTransacao();

        try {
            // A wrong argument type, a null argument or a null list all throw inside the try. An
            // empty list skips the loop and still reaches the final steps.
            for (Empresa empresa : ((JsonEmpresa)jsonObject).getEmpresas()) {
                repositorioEmpresa.insertOrUpdate(empresa);
                i++;
                // Published after each write: 1 after the first record, 2 after the second.
                importacao.publishProgresso(i);
                // With a batch size of 100 and 250 records, the transaction is ended with true
                // after records 100 and 200. Records 201 to 250 are ended after the loop.
                if (i % SQLHelper.getMaxRegistrosTransacao() == 0){
                    repositorioEmpresa.terminaTransacao(true);
                    repositorioEmpresa.comecaTransacao();
                }
            }
        } catch (Exception e) {
            // A failed insert or a missing list rolls back the open batch, and the import
            // reports the table as not stored.
            e.printStackTrace();
            // Only the open batch is ended with false. In the example above, a failure at record
            // 230 leaves records 1 to 200 outside this rollback.
            repositorioEmpresa.terminaTransacao(false);
            // publishFimProgresso is never called on this path.
            return false;
        }

        // Ends the last batch, which holds no records when the count is an exact multiple of the
        // batch size. It is outside the try, so an exception here reaches the caller.
        repositorioEmpresa.terminaTransacao(true);
        // Publishes one more than the record count: 250 records end at 251, and an empty list ends
        // at 1.
        importacao.publishProgresso(++i);
        importacao.publishFimProgresso();

        // true means every record in the list went through insertOrUpdate without an exception.
        return true;
    }
}
