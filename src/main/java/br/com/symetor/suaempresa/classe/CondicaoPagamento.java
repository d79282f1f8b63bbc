/*
 * Holds one payment-condition record that Gson fills from JSON through the @SerializedName keys,
 * and writes a list of such records to the local database. JsonCondicaoPagamento wraps the list
 * found under "ncondicao_pagamento". loadJson casts its argument to that wrapper and passes each
 * record to RepositorioCondicaoPagamento. It commits the writes in batches of
 * SQLHelper.getMaxRegistrosTransacao() records and reports each step to an Importacao.
 */
package br.com.symetor.suaempresa.classe;

import android.content.Context;

import br.com.symetor.suaempresa.dao.SQLHelper;
import br.com.symetor.suaempresa.repositorio.RepositorioCondicaoPagamento;
import br.com.symetor.suaempresa.tarefa.Importacao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CondicaoPagamento implements Serializable {
    /**
     * Matches the top-level JSON object. loadJson receives it as a plain Object and casts it back;
     * because the cast sits inside the try, any other type makes loadJson return false.
     */
    public class JsonCondicaoPagamento{

        @SerializedName("ncondicao_pagamento")
        private List<CondicaoPagamento> condicaoPagamentos;

        /**
         * Package-private accessor read by loadJson. It is null when the JSON had no
         * "ncondicao_pagamento" key, and loadJson's for-each then throws a NullPointerException
         * that its catch handles.
         */
        List<CondicaoPagamento> getCondicaoPagamentos(){
            return condicaoPagamentos;
        }

        public void setCondicaoPagamentos(List<CondicaoPagamento> condicaoPagamentos) {
            this.condicaoPagamentos = condicaoPagamentos;
        }

    }

    public static final class CondicaoPagamentos {
        public static final String CODREGISTRO = "codregistro";
        public static final String CODEMPRESA = "codempresa";
        public static final String CODIGO_CONDICAO_PAGAMENTO = "codigo_condicao_pagamento";
        public static final String NOME = "nome";
        public static final String NF_ENTRADA_COMPRAS = "nf_entrada_compras";
        public static final String N_SAIDAS_VENDAS = "n_saidas_vendas";
        public static final String ATIVO = "ativo";
        public static final String ULTIMA_DATA_ATUALIZACAO = "ultima_data_atualizacao";



        /**
         * Lists all eight constants in the order the fields are declared, so a new column needs
         * both a constant and an entry here.
         */
        public static final String[] COLUNAS = {CODREGISTRO, CODEMPRESA,
                CODIGO_CONDICAO_PAGAMENTO, NOME, NF_ENTRADA_COMPRAS, N_SAIDAS_VENDAS, ATIVO, ULTIMA_DATA_ATUALIZACAO };
    }

    @SerializedName("codregistro")
    private String codRegistro;

    @SerializedName("codempresa")
    private String codEmpresa;

    /**
     * Primitive int: Gson leaves it at 0 when the key is missing, and a value it can't read as an
     * int makes deserialization throw before loadJson runs.
     */
    @SerializedName("codigo_condicao_pagamento")
    private int codigoCondicaoPagamento;

    @SerializedName("nome")
    private String nome;

    @SerializedName("nf_entrada_compras")
    private int nfEntradaCompras;

    @SerializedName("n_saidas_vendas")
    private int nSaidasVendas;

    @SerializedName("ativo")
    private int ativo;

    @SerializedName("ultima_data_atualizacao")
    private String ultimaDataAtualizacao;

    public CondicaoPagamento() {
    }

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

    public int getCodigoCondicaoPagamento() {
        return codigoCondicaoPagamento;
    }

    public void setCodigoCondicaoPagamento(int codigoCondicaoPagamento) {
        this.codigoCondicaoPagamento = codigoCondicaoPagamento;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getNfEntradaCompras() {
        return nfEntradaCompras;
    }

    public void setNfEntradaCompras(int nfEntradaCompras) {
        this.nfEntradaCompras = nfEntradaCompras;
    }

    public int getnSaidasVendas() {
        return nSaidasVendas;
    }

    public void setnSaidasVendas(int nSaidasVendas) {
        this.nSaidasVendas = nSaidasVendas;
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
     * Upserts every record in a JsonCondicaoPagamento and reports progress. jsonObject must be
     * that type. If the list key is missing or an insert throws, the open batch is rolled back and
     * it returns false; otherwise it returns true.
     */
    public boolean loadJson(Importacao importacao, Object jsonObject, Context context) {
        int i = 0;
        // No field of this object is read; the records come only from jsonObject, so any instance,
        // even a fresh one, can run the import.
        RepositorioCondicaoPagamento repositorioCondicaoPagamento = new RepositorioCondicaoPagamento(context);
        repositorioCondicaoPagamento.comecaTransacao();

        try {
            // Example with a limit of 100 and 250 records: commits follow records 100 and 200, and
            // the commit after the loop stores 201 to 250. If record 150 throws, records 1 to 100
            // stay committed and only 101 to 149 are rolled back.
            for (CondicaoPagamento condicaoPagamento : ((JsonCondicaoPagamento) jsonObject).getCondicaoPagamentos()) {
                repositorioCondicaoPagamento.insertOrUpdate(condicaoPagamento);
                i++;
                importacao.publishProgresso(i);
                // After every that many records, the open transaction is committed and a new one
                // begun.
                if (i % SQLHelper.getMaxRegistrosTransacao() == 0) {
                    repositorioCondicaoPagamento.terminaTransacao(true);
                    repositorioCondicaoPagamento.comecaTransacao();
                }
            }
        } catch (Exception e) {
            // A failed insert or a missing list rolls back the open batch, and the import
            // reports the table as not stored.
            e.printStackTrace();
            repositorioCondicaoPagamento.terminaTransacao(false);
            return false;
        }

        repositorioCondicaoPagamento.terminaTransacao(true);
        // Reports one past the record count, for example 251 after 250 records or 1 for an empty
        // list, before the end signal. The failure path returns without reaching either call.
        importacao.publishProgresso(++i);
        importacao.publishFimProgresso();

        return true;
    }
}
