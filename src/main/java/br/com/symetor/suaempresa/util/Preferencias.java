package br.com.symetor.suaempresa.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's text settings in the shared preferences named
 * Constantes.NOME_PREFERENCIA.
 */
public class Preferencias {

    private SharedPreferences preferencias;

    public Preferencias(Context context) {
        preferencias = context.getSharedPreferences(Constantes.NOME_PREFERENCIA, Context.MODE_PRIVATE);
    }

    /**
     * Returns "ERRO" when nothing is stored under the key.
     */
    public String getPreferencia(String chave) {
        return preferencias.getString(chave, "ERRO");
    }

    public void setPreferencia(String chave, String valor) {
        preferencias.edit().putString(chave, valor).apply();
    }
}
