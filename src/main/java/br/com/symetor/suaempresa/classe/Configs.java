/*
 * Holds the configuration record as Gson reads it from JSON, and stores a list of such records in
 * the local database. Thirty-three private fields map one-to-one onto thirty-three name constants
 * in Configss, whose strings serve as both JSON keys and column names. JsonConfigs wraps the list
 * found under "nconfigs". loadJson casts its argument to that wrapper and upserts each record
 * through RepositorioConfigs, committing in batches of SQLHelper.getMaxRegistrosTransacao() and
 * publishing progress to an Importacao. It opens the repository transaction before the first
 * insert and ends it after the last, on success or failure.
 */
package br.com.symetor.suaempresa.classe;

import android.content.Context;

import br.com.symetor.suaempresa.dao.SQLHelper;
import br.com.symetor.suaempresa.repositorio.RepositorioConfigs;
import br.com.symetor.suaempresa.tarefa.Importacao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Configs implements Serializable {

    /**
     * Wrapper for the top-level JSON object, with only its list field read. loadJson expects it to
     * be the runtime type of the Object it is given.
     */
    public class JsonConfigs{

        @SerializedName("nconfigs")
        private List<Configs> configss;

        /**
         * Package-private accessor used by loadJson. It is null when "nconfigs" was absent, which
         * makes loadJson's for-each throw inside the try and return false.
         */
        List<Configs> getConfigss(){
            return configss;
        }

        public void setConfigss(List<Configs> configss) {
            this.configss = configss;
        }

    }
    public static final class Configss {
        public static final String CODREGISTRO = "codregistro";
        public static final String ID_CONFIGS = "id_configs";
        public static final String MOSTRA_CLIENTES = "mostra_clientes";
        public static final String MOSTRA_PRODUTOS = "mostra_produtos";
        public static final String TAMANHOS_CLIENTES = "tamanhos_clientes";
        public static final String TAMANHOS_PRODUTOS = "tamanhos_produtos";
        public static final String TITULOS_CLIENTES = "titulos_clientes";
        public static final String TITULOS_PRODUTOS = "titulos_produtos";
        public static final String CONTFINANCADOCUMENTOPAGAR = "contfinancadocumentopagar";
        public static final String CONTFINANCADOCUMENTORECEBER = "contfinancadocumentoreceber";
        public static final String MASCARAPRECO = "mascarapreco";
        public static final String MASCARAQUANTIDADE = "mascaraquantidade";
        public static final String MOSTRA_FINANCA = "mostra_financa";
        public static final String TAMANHOS_FINANCA = "tamanhos_financa";
        public static final String TITULOS_FINANCA = "titulos_financa";
        public static final String CONT_NUMDOCUMENTOMOVLIQ = "cont_numdocumentomovliq";
        public static final String TRABALHA_NFE = "trabalha_nfe";
        public static final String TIPO_AMBIENTE = "tipo_ambiente";
        public static final String CRT = "crt";
        public static final String INSCRICAO_MUNICIPAL = "inscricao_municipal";
        public static final String CNAE = "cnae";
        public static final String NOME_CERTIFICADO = "nome_certificado";
        public static final String SENHA_CERTIFICADO = "senha_certificado";
        public static final String SERIE_PADRAO = "serie_padrao";
        public static final String ESPECIE_PADRAO = "especie_padrao";
        public static final String MENSAGEM_EMAIL_NFE = "mensagem_email_nfe";
        public static final String ID_MODULO = "id_modulo";
        public static final String EMAIL_CONTADOR = "email_contador";
        public static final String DATA_EXPIRACAO_CONTA = "data_expiracao_conta";
        public static final String EMITE_NFCE = "emite_nfce";
        public static final String CODIGO_CSC_HOMOLOGACAO = "codigo_csc_homologacao";
        public static final String CODIGO_CSC_PRODUCAO = "codigo_csc_producao";
        public static final String CODSTATUSABERTURA = "codstatusabertura";

        /**
         * Holds all 33 constants in the order the fields are declared. A new field needs its
         * constant added here as well as to the list of declarations.
         */
        public static final String[] COLUNAS = {CODREGISTRO, ID_CONFIGS, MOSTRA_CLIENTES, MOSTRA_PRODUTOS, TAMANHOS_CLIENTES, TAMANHOS_PRODUTOS,
        TITULOS_CLIENTES, TITULOS_PRODUTOS, CONTFINANCADOCUMENTOPAGAR, CONTFINANCADOCUMENTORECEBER, MASCARAPRECO, MASCARAQUANTIDADE,
        MOSTRA_FINANCA, TAMANHOS_FINANCA, TITULOS_FINANCA, CONT_NUMDOCUMENTOMOVLIQ, TRABALHA_NFE, TIPO_AMBIENTE,
        CRT, INSCRICAO_MUNICIPAL, CNAE, NOME_CERTIFICADO, SENHA_CERTIFICADO, SERIE_PADRAO,
        ESPECIE_PADRAO, MENSAGEM_EMAIL_NFE, ID_MODULO, EMAIL_CONTADOR, DATA_EXPIRACAO_CONTA, EMITE_NFCE,
        CODIGO_CSC_HOMOLOGACAO, CODIGO_CSC_PRODUCAO, CODSTATUSABERTURA};
    }

    /**
     * The literal keys from here down to tipo_ambiente have to be kept equal to the Configss
     * constants by hand.
     */
    @SerializedName("codregistro")
    private String codregistro;

    /**
     * Int fields such as this one stay 0 when the key is missing. A value Gson can't read as an
     * int makes it throw during deserialization, before loadJson is reached.
     */
    @SerializedName("id_configs")
    private int idConfigs;

    /**
     * The mostra, tamanhos and titulos values are kept as raw Strings; this class never parses
     * them.
     */
    @SerializedName("mostra_clientes")
    private String mostraClientes;

    @SerializedName("mostra_produtos")
    private String mostraProdutos;

    @SerializedName("tamanhos_clientes")
    private String tamanhosClientes;

    @SerializedName("tamanhos_produtos")
    private String tamanhosProdutos;

    @SerializedName("titulos_clientes")
    private String titulosClientes;

    @SerializedName("titulos_produtos")
    private String titulosProdutos;

    /**
     * Counter-style values are ints, so they share the rule above: 0 when absent, a
     * deserialization failure when not numeric.
     */
    @SerializedName("contfinancadocumentopagar")
    private int contfinancadocumentopagar;

    @SerializedName("contfinancadocumentoreceber")
    private int contfinancadocumentoreceber;

    @SerializedName("mascarapreco")
    private String mascarapreco;

    @SerializedName("mascaraquantidade")
    private String mascaraquantidade;

    @SerializedName("mostra_financa")
    private String mostraFinanca;

    @SerializedName("tamanhos_financa")
    private String tamanhosFinanca;

    @SerializedName("titulos_financa")
    private String titulosFinanca;

    @SerializedName("cont_numdocumentomovliq")
    private int contNumdocumentomovliq;

    @SerializedName("trabalha_nfe")
    private int trabalhaNfe;

    @SerializedName("tipo_ambiente")
    private int tipoAmbiente;

    /**
     * From here on the key comes from a Configss constant, so the JSON key and the column name
     * can't drift apart.
     */
    @SerializedName(Configss.CRT)
    private int crt;

    @SerializedName(Configss.INSCRICAO_MUNICIPAL)
    private String inscricaoMunicipal;

    @SerializedName(Configss.CNAE)
    private String cnae;

    @SerializedName(Configss.NOME_CERTIFICADO)
    private String nomeCertificado;

    @SerializedName(Configss.SENHA_CERTIFICADO)
    private String senhaCertificado;

    @SerializedName(Configss.SERIE_PADRAO)
    private String seriePadrao;

    @SerializedName(Configss.ESPECIE_PADRAO)
    private String especiePadrao;

    @SerializedName(Configss.MENSAGEM_EMAIL_NFE)
    private String mensagemEmailNfe;

    @SerializedName(Configss.ID_MODULO)
    private int idModulo;

    @SerializedName(Configss.EMAIL_CONTADOR)
    private String emailContador;

    /**
     * The only Date field. How its JSON text becomes a Date is decided by the Gson instance that
     * deserializes this class, and the field stays null when the key is absent.
     */
    @SerializedName(Configss.DATA_EXPIRACAO_CONTA)
    private Date dataExpiracaoConta;

    @SerializedName(Configss.EMITE_NFCE)
    private int emiteNfce;

    @SerializedName(Configss.CODIGO_CSC_HOMOLOGACAO)
    private String codigoCscHomologacao;

    @SerializedName(Configss.CODIGO_CSC_PRODUCAO)
    private String codigoCscProducao;

    @SerializedName(Configss.CODSTATUSABERTURA)
    private String codstatusabertura;

    /**
     * Gson can create instances through this no-arg constructor; fields missing from the JSON keep
     * Java defaults, null for references and 0 for ints.
     */
    public Configs() {
    }

    public String getCodregistro() {
        return codregistro;
    }

    public void setCodregistro(String codregistro) {
        this.codregistro = codregistro;
    }

    public int getIdConfigs() {
        return idConfigs;
    }

    public void setIdConfigs(int idConfigs) {
        this.idConfigs = idConfigs;
    }

    public String getMostraClientes() {
        return mostraClientes;
    }

    public void setMostraClientes(String mostraClientes) {
        this.mostraClientes = mostraClientes;
    }

    public String getMostraProdutos() {
        return mostraProdutos;
    }

    public void setMostraProdutos(String mostraProdutos) {
        this.mostraProdutos = mostraProdutos;
    }

    public String getTamanhosClientes() {
        return tamanhosClientes;
    }

    public void setTamanhosClientes(String tamanhosClientes) {
        this.tamanhosClientes = tamanhosClientes;
    }

    public String getTamanhosProdutos() {
        return tamanhosProdutos;
    }

    public void setTamanhosProdutos(String tamanhosProdutos) {
        this.tamanhosProdutos = tamanhosProdutos;
    }

    public String getTitulosClientes() {
        return titulosClientes;
    }

    public void setTitulosClientes(String titulosClientes) {
        this.titulosClientes = titulosClientes;
    }

    public String getTitulosProdutos() {
        return titulosProdutos;
    }

    public void setTitulosProdutos(String titulosProdutos) {
        this.titulosProdutos = titulosProdutos;
    }

    public int getContfinancadocumentopagar() {
        return contfinancadocumentopagar;
    }

    public void setContfinancadocumentopagar(int contfinancadocumentopagar) {
        this.contfinancadocumentopagar = contfinancadocumentopagar;
    }

    public int getContfinancadocumentoreceber() {
        return contfinancadocumentoreceber;
    }

    public void setContfinancadocumentoreceber(int contfinancadocumentoreceber) {
        this.contfinancadocumentoreceber = contfinancadocumentoreceber;
    }

    public String getMascarapreco() {
        return mascarapreco;
    }

    public void setMascarapreco(String mascarapreco) {
        this.mascarapreco = mascarapreco;
    }

    public String getMascaraquantidade() {
        return mascaraquantidade;
    }

    public void setMascaraquantidade(String mascaraquantidade) {
        this.mascaraquantidade = mascaraquantidade;
    }

    public String getMostraFinanca() {
        return mostraFinanca;
    }

    public void setMostraFinanca(String mostraFinanca) {
        this.mostraFinanca = mostraFinanca;
    }

    public String getTamanhosFinanca() {
        return tamanhosFinanca;
    }

    public void setTamanhosFinanca(String tamanhosFinanca) {
        this.tamanhosFinanca = tamanhosFinanca;
    }

    public String getTitulosFinanca() {
        return titulosFinanca;
    }

    public void setTitulosFinanca(String titulosFinanca) {
        this.titulosFinanca = titulosFinanca;
    }

    public int getContNumdocumentomovliq() {
        return contNumdocumentomovliq;
    }

    public void setContNumdocumentomovliq(int contNumdocumentomovliq) {
        this.contNumdocumentomovliq = contNumdocumentomovliq;
    }

    public int getTrabalhaNfe() {
        return trabalhaNfe;
    }

    public void setTrabalhaNfe(int trabalhaNfe) {
        this.trabalhaNfe = trabalhaNfe;
    }

    public int getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(int tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public int getCrt() {
        return crt;
    }

    public void setCrt(int crt) {
        this.crt = crt;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public String getCnae() {
        return cnae;
    }

    public void setCnae(String cnae) {
        this.cnae = cnae;
    }

    public String getNomeCertificado() {
        return nomeCertificado;
    }

    public void setNomeCertificado(String nomeCertificado) {
        this.nomeCertificado = nomeCertificado;
    }

    public String getSenhaCertificado() {
        return senhaCertificado;
    }

    public void setSenhaCertificado(String senhaCertificado) {
        this.senhaCertificado = senhaCertificado;
    }

    public String getSeriePadrao() {
        return seriePadrao;
    }

    public void setSeriePadrao(String seriePadrao) {
        this.seriePadrao = seriePadrao;
    }

    public String getEspeciePadrao() {
        return especiePadrao;
    }

    public void setEspeciePadrao(String especiePadrao) {
        this.especiePadrao = especiePadrao;
    }

    public String getMensagemEmailNfe() {
        return mensagemEmailNfe;
    }

    public void setMensagemEmailNfe(String mensagemEmailNfe) {
        this.mensagemEmailNfe = mensagemEmailNfe;
    }

    public int getIdModulo() {
        return idModulo;
    }

    public void setIdModulo(int idModulo) {
        this.idModulo = idModulo;
    }

    public String getEmailContador() {
        return emailContador;
    }

    public void setEmailContador(String emailContador) {
        this.emailContador = emailContador;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it changes this record too.
     */
    public Date getDataExpiracaoConta() {
        return dataExpiracaoConta;
    }

    /**
     * Keeps the caller's Date reference rather than a copy, so later changes to that Date show
     * through this record.
     */
    public void setDataExpiracaoConta(Date dataExpiracaoConta) {
        this.dataExpiracaoConta = dataExpiracaoConta;
    }

    public int getEmiteNfce() {
        return emiteNfce;
    }

    public void setEmiteNfce(int emiteNfce) {
        this.emiteNfce = emiteNfce;
    }

    public String getCodigoCscHomologacao() {
        return codigoCscHomologacao;
    }

    public void setCodigoCscHomologacao(String codigoCscHomologacao) {
        this.codigoCscHomologacao = codigoCscHomologacao;
    }

    public String getCodigoCscProducao() {
        return codigoCscProducao;
    }

    public void setCodigoCscProducao(String codigoCscProducao) {
        this.codigoCscProducao = codigoCscProducao;
    }

    public String getCodstatusabertura() {
        return codstatusabertura;
    }

    public void setCodstatusabertura(String codstatusabertura) {
        this.codstatusabertura = codstatusabertura;
    }

    /**
     * Upserts every record in a JsonConfigs and publishes progress to importacao. jsonObject must
     * be a JsonConfigs. If "nconfigs" is absent or an insert throws, the open batch is rolled back
     * and it returns false; otherwise it returns true.
     */
    public boolean loadJson(Importacao importacao, Object jsonObject, Context context) {
        int i = 0;
        // No field of this object is read; every record comes from jsonObject, so any instance,
        // even an empty one, can run the import.
        RepositorioConfigs repositorioConfigs = new RepositorioConfigs(context);
        // Opening the first batch before the loop gives the commit after the loop an open
        // transaction to end, even when the list is empty.
        repositorioConfigs.comecaTransacao();

        try {
            // A wrong runtime type fails this cast inside the try, so it also ends in a rollback
            // and false rather than escaping the method.
            for (Configs configs : ((JsonConfigs)jsonObject).getConfigss()) {
                repositorioConfigs.insertOrUpdate(configs);
                i++;
                importacao.publishProgresso(i);
                // After every that many records, the open transaction is committed and a new one
                // begun.
                if (i % SQLHelper.getMaxRegistrosTransacao() == 0){
                    // The commit has to come before comecaTransacao so the next record lands in a
                    // new batch. With a limit of 50 and 120 records, the batches are 1 to 50, 51
                    // to 100 and 101 to 120, and the commit after the loop closes the last one. A
                    // limit of 0 makes the modulo throw ArithmeticException, which the catch turns
                    // into false.
                    repositorioConfigs.terminaTransacao(true);
                    repositorioConfigs.comecaTransacao();
                }
            }
        } catch (Exception e) {
            // A failed insert or a missing list rolls back the open batch, and the import
            // reports the table as not stored.
            e.printStackTrace();
            // Only the open batch is undone: with a limit of 50, a throw on record 70 keeps 1 to
            // 50 stored and drops 51 to 69. publishFimProgresso is not called on this path.
            repositorioConfigs.terminaTransacao(false);
            return false;
        }

        // With exactly 100 records and a limit of 50, this commits the empty transaction opened
        // after record 100.
        repositorioConfigs.terminaTransacao(true);
        // Publishes the count plus one, for example 121 after 120 records, after the last commit
        // and before the end signal.
        importacao.publishProgresso(++i);
        importacao.publishFimProgresso();

        return true;
    }

}
