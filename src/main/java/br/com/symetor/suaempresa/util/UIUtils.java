package br.com.symetor.suaempresa.util;

public class UIUtils {

    /**
     * Upper case for the first letter of each word and lower case for the rest, e.g. "PNEU ARO 13"
     * gives "Pneu Aro 13". Spaces are kept as they are.
     */
    public static String capitalize(String texto) {
        StringBuilder resultado = new StringBuilder(texto.length());
        boolean inicioPalavra = true;
        for (char c : texto.toCharArray()) {
            resultado.append(inicioPalavra ? Character.toUpperCase(c) : Character.toLowerCase(c));
            inicioPalavra = c == ' ';
        }
        return resultado.toString();
    }
}
