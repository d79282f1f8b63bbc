/*
 * Holds three integer codes read by Gson, and picks the first entry of the list wrapped under
 * "novoscodigos". Nothing in this class writes to a database.
 */
package br.com.symetor.suaempresa.classe;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NovosCodigos implements Serializable {
    public class JsonNovosCodigos{

        @SerializedName("novoscodigos")
        private List<NovosCodigos> novosCodigos;

        List<NovosCodigos> getNovosCodigos(){
            return novosCodigos;
        }

        public void setNovosCodigos(List<NovosCodigos> novosCodigos) {
            this.novosCodigos = novosCodigos;
        }

    }

    @SerializedName("codpedido")
    private int codpedido;

    @SerializedName("idgeral")
    private int idgeral;

    @SerializedName("id_cliente")
    private int idCliente;

    public NovosCodigos() {
    }

    public int getCodpedido() {
        return codpedido;
    }

    public void setCodpedido(int codpedido) {
        this.codpedido = codpedido;
    }

    public int getIdgeral() {
        return idgeral;
    }

    public void setIdgeral(int idgeral) {
        this.idgeral = idgeral;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public NovosCodigos loadJson(Object jsonObject, Context context) {
        // Returns the first element, or null for an empty list. A missing key leaves the list
        // null, and size() then throws a NullPointerException that isn't caught here. context is
        // not used.
        return ((JsonNovosCodigos) jsonObject).getNovosCodigos().size() > 0 ? ((JsonNovosCodigos) jsonObject).getNovosCodigos().get(0) : null;
    }
}
