package br.com.symetor.suaempresa.tarefa;

/**
 * Callbacks the import, export and login tasks invoke on the UI thread before, during and
 * after running.
 */
public interface IImportacaoExportacao {

    public void exp();
    public void imp();
    void preExecucao(String msgExecucao);
    void mostrarMensagem(String msgMostrar);
    void terminoExecucao(String respostaReq, int statusReq);
}
