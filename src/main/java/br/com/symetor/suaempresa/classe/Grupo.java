/*
 * Holds one group record that Gson fills from JSON by the @SerializedName keys, and writes a list
 * of them to the local database. JsonGrupo wraps the list stored under "ngrupo". The Grupos
 * constants give the column names, whose strings equal those JSON keys. loadJson casts its
 * argument to JsonGrupo, upserts each record through RepositorioGrupo, commits every
 * SQLHelper.getMaxRegistrosTransacao() records and publishes progress to an Importacao.
 */
package br.com.symetor.suaempresa.classe;

import android.content.Context;

import br.com.symetor.suaempresa.dao.SQLHelper;
import br.com.symetor.suaempresa.repositorio.RepositorioGrupo;
import br.com.symetor.suaempresa.tarefa.Importacao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Grupo implements Serializable {
    /**
     * Matches the top-level JSON object. loadJson receives it as an Object and casts it inside the
     * try, so any other type yields false.
     */
    public class JsonGrupo{

        @SerializedName("ngrupo")
        private List<Grupo> grupos;

        /**
         * Null when "ngrupo" was missing; loadJson's for-each then throws inside the try and the
         * method returns false.
         */
        List<Grupo> getGrupos(){
            return grupos;
        }

        public void setGrupos(List<Grupo> grupos) {
            this.grupos = grupos;
        }

    }

    public static final class Grupos {
        public static final String CODREGISTRO = "codregistro";
        public static final String ID_PAI = "id_pai";
        public static final String ID_GRUPO = "id_grupo";
        public static final String NOME_GRUPO = "nome_grupo";
        public static final String ATIVO = "ativo";
        public static final String POSICAO = "posicao";
        public static final String POSSUI_SUBGRUPO = "possui_subgrupo";
        public static final String IMAGEM = "imagem";
        public static final String PATH = "path";
        public static final String COD_GRUPO_ORIGINAL = "cod_grupo_original";
        public static final String COD_SUBGRUPO_ORIGINAL = "cod_subgrupo_original";
        public static final String ULTIMA_DATA_ATUALIZACAO = "ultima_data_atualizacao";

        /**
         * Lists all twelve constants in the order the fields are declared; a new column needs an
         * entry here as well as a constant.
         */
        public static final String[] COLUNAS = {CODREGISTRO, ID_PAI, ID_GRUPO, NOME_GRUPO,
                ATIVO, POSICAO, POSSUI_SUBGRUPO, IMAGEM, PATH, COD_GRUPO_ORIGINAL, COD_SUBGRUPO_ORIGINAL, ULTIMA_DATA_ATUALIZACAO};
    }

    @SerializedName("codregistro")
    private String codRegistro;

    /**
     * Ints stay 0 when their key is absent, and a value Gson can't read as an int makes
     * deserialization throw.
     */
    @SerializedName("id_pai")
    private int idPai;

    @SerializedName("id_grupo")
    private int idGrupo;

    @SerializedName("nome_grupo")
    private String nomeGrupo;

    @SerializedName("ativo")
    private int ativo;

    @SerializedName("posicao")
    private int posicao;

    /**
     * Kept as a String, unlike the int ativo and posicao, so whatever text the JSON supplies is
     * stored unchanged.
     */
    @SerializedName("possui_subgrupo")
    private String possuiSubgrupo;

    @SerializedName("imagem")
    private String imagem;

    @SerializedName("path")
    private String path;

    @SerializedName("cod_grupo_original")
    private String codGrupoOriginal;

    @SerializedName("cod_subgrupo_original")
    private String codSubgrupoOriginal;

    @SerializedName("ultima_data_atualizacao")
    private String ultimaDataAtualizacao;

    public Grupo() {
    }

    public String getCodRegistro() {
        return codRegistro;
    }

    public void setCodRegistro(String codRegistro) {
        this.codRegistro = codRegistro;
    }

    public int getIdPai() {
        return idPai;
    }

    public void setIdPai(int idPai) {
        this.idPai = idPai;
    }

    public int getIdGrupo() {
        return idGrupo;
    }

    public void setIdGrupo(int idGrupo) {
        this.idGrupo = idGrupo;
    }

    public String getNomeGrupo() {
        return nomeGrupo;
    }

    public void setNomeGrupo(String nomeGrupo) {
        this.nomeGrupo = nomeGrupo;
    }

    public int getAtivo() {
        return ativo;
    }

    public void setAtivo(int ativo) {
        this.ativo = ativo;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    public String getPossuiSubgrupo() {
        return possuiSubgrupo;
    }

    public void setPossuiSubgrupo(String possuiSubgrupo) {
        this.possuiSubgrupo = possuiSubgrupo;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCodGrupoOriginal() {
        return codGrupoOriginal;
    }

    public void setCodGrupoOriginal(String codGrupoOriginal) {
        this.codGrupoOriginal = codGrupoOriginal;
    }

    public String getCodSubgrupoOriginal() {
        return codSubgrupoOriginal;
    }

    public void setCodSubgrupoOriginal(String codSubgrupoOriginal) {
        this.codSubgrupoOriginal = codSubgrupoOriginal;
    }

    public String getUltimaDataAtualizacao() {
        return ultimaDataAtualizacao;
    }

    public void setUltimaDataAtualizacao(String ultimaDataAtualizacao) {
        this.ultimaDataAtualizacao = ultimaDataAtualizacao;
    }

    /**
     * Upserts every record in a JsonGrupo in list order and publishes progress. jsonObject must be
     * a JsonGrupo. If "ngrupo" is absent or an insert throws, the open batch is rolled back and it
     * returns false; otherwise it returns true.
     */
    public boolean loadJson(Importacao importacao, Object jsonObject, Context context){
        int i = 0;
        // No field of this object is read; the records come only from jsonObject, so any instance
        // can run the import.
        RepositorioGrupo repositorioGrupo = new RepositorioGrupo(context);
        repositorioGrupo.comecaTransacao();

        try {
            // Example with a limit of 100 and 230 records: commits follow records 100 and 200, and
            // the commit after the loop stores 201 to 230. A throw on record 120 keeps 1 to 100
            // and rolls back 101 to 119.
            for (Grupo grupo : ((JsonGrupo)jsonObject).getGrupos()) {
                repositorioGrupo.insertOrUpdate(grupo);
                i++;
                importacao.publishProgresso(i);
                // After every that many records, the open transaction is committed and a new one
                // begun.
                if (i % SQLHelper.getMaxRegistrosTransacao() == 0){
                    repositorioGrupo.terminaTransacao(true);
                    repositorioGrupo.comecaTransacao();
                }
            }
        } catch (Exception e) {
            // A failed insert or a missing list rolls back the open batch, and the import
            // reports the table as not stored.
            e.printStackTrace();
            // The end-of-progress signal is skipped on this path; the caller sees only the false
            // result.
            repositorioGrupo.terminaTransacao(false);
            return false;
        }

        repositorioGrupo.terminaTransacao(true);
        // Publishes count plus one, for example 231 after 230 records, or 1 for an empty list.
        importacao.publishProgresso(++i);
        importacao.publishFimProgresso();

        return true;
    }
}
