package br.com.symetor.suaempresa.classe;

import android.content.Context;

import br.com.symetor.suaempresa.dao.SQLHelper;
import br.com.symetor.suaempresa.repositorio.RepositorioNumeroDiasCP;
import br.com.symetor.suaempresa.tarefa.Importacao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Each field's JSON key comes from the matching NumeroDiasCPs constant, and the same strings name
 * the columns.
 */
public class NumeroDiasCP implements Serializable {

    @SerializedName(NumeroDiasCPs.CODREGISTRO)
    private String codRegistro;

    @SerializedName(NumeroDiasCPs.CODIGO_CONDICAO_PAGAMENTO)
    private int codigoCondicaoPagamento;

    @SerializedName(NumeroDiasCPs.DIA)
    private int dia;

    @SerializedName(NumeroDiasCPs.VALOR)
    private int valor;

    @SerializedName(NumeroDiasCPs.ULTIMA_DATA_ATUALIZACAO)
    private String ultimaDataAtualizacao;

    public String getCodRegistro() {
        return codRegistro;
    }

    public void setCodRegistro(String codRegistro) {
        this.codRegistro = codRegistro;
    }

    public int getCodigoCondicaoPagamento() {
        return codigoCondicaoPagamento;
    }

    public void setCodigoCondicaoPagamento(int codigoCondicaoPagamento) {
        this.codigoCondicaoPagamento = codigoCondicaoPagamento;
    }

    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    public String getUltimaDataAtualizacao() {
        return ultimaDataAtualizacao;
    }

    public void setUltimaDataAtualizacao(String ultimaDataAtualizacao) {
        this.ultimaDataAtualizacao = ultimaDataAtualizacao;
    }

    /**
     * Expects objetoClasse to be a JsonNumeroDiasCP. It returns true when every record is stored,
     * and false, with the open batch rolled back, when a record or the list fails.
     */
    public boolean loadJson(Importacao importacao, Object objetoClasse, Context context) {

        RepositorioNumeroDiasCP repositorio = new RepositorioNumeroDiasCP(context);
        repositorio.comecaTransacao();

        int progresso = 0;

        try {
            // An empty list still opens and commits one transaction. A null list throws here and is
            // caught below.
            for (NumeroDiasCP registro : ((JsonNumeroDiasCP) objetoClasse).getNumeroDiasCPs()) {
                repositorio.insertOrUpdate(registro);

                importacao.publishProgresso(++progresso);

                // commits the open transaction and starts a new one when the limit is reached
                if (progresso % SQLHelper.getMaxRegistrosTransacao() == 0) {
                    repositorio.terminaTransacao(true);
                    repositorio.comecaTransacao();
                }
            }
        } catch (Exception e) {
            // A failed insert or a missing list rolls back the open batch, and the import
            // reports the table as not stored.
            e.printStackTrace();
            repositorio.terminaTransacao(false);
            return false;
        }
        repositorio.terminaTransacao(true);
        // Reports one past the record count: three records publish 1, 2 and 3, then 4.
        importacao.publishProgresso(progresso + 1);
        importacao.publishFimProgresso();

        return true;

    }

    public class JsonNumeroDiasCP {
        @SerializedName("nnumero_dias_cp")
        private List<NumeroDiasCP> numeroDiasCPs;

        List<NumeroDiasCP> getNumeroDiasCPs() {
            return numeroDiasCPs;
        }

        public void setNumeroDiasCPs(List<NumeroDiasCP> numeroDiasCPs) {
            this.numeroDiasCPs = numeroDiasCPs;
        }
    }

    /**
     * Renaming a constant changes both the key Gson reads and the column name.
     */
    public static final class NumeroDiasCPs {

        public static final String VALOR = "valor";
        public static final String CODIGO_CONDICAO_PAGAMENTO = "codigo_condicao_pagamento";
        public static final String ULTIMA_DATA_ATUALIZACAO = "ultima_data_atualizacao";
        public static final String DIA = "dia";
        public static final String CODREGISTRO = "codregistro";

        public static final String[] COLUNAS = new String[]{
                CODREGISTRO,
                CODIGO_CONDICAO_PAGAMENTO,
                DIA,
                VALOR,
                ULTIMA_DATA_ATUALIZACAO
        };
    }

}
