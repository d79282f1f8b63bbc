package br.com.symetor.suaempresa.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Classe para criptografia de informações confidênciais.
 */
public class Criptografia {
    public static final String SHA256 = "SHA-256";

    /**
     * Método para criptografar um valor utilizando o método XOR.
     * @param valor valor para ser criptografado.
     * @return o valor criptografado.
     */
    public static String criptografar(String valor) {
        String result = "";
        // Cada caractere deve ser convertido para o seu binário.
        // Após, deve ser criptografado contra o caractere correspondente da chave, de forma cíclica.
        // O resultado deve ser gravado "decimal" em String.

        int j = 0;

        for (int i = 0; i < valor.length(); i++) {
            if (j == Constantes.CHAVE_CRIPTOGRAFIA.length())
                j = 0;

            // converte o caractere atual para binário.
            String binario = Integer.toBinaryString(valor.charAt(i));
            binario = String.format("%08d", Integer.parseInt(binario));

            // converte o caractere correspondente da chave para binário.
            String binarioChave = Integer.toBinaryString(Constantes.CHAVE_CRIPTOGRAFIA.charAt(j));
            binarioChave = String.format("%08d", Integer.parseInt(binarioChave));

            // obtém o numérico após calcular o XOR.
            String resultadoXor = ouExclusivo(binario, binarioChave);

            result = String.format("%s%s", result, resultadoXor) + ",";

            j++;
        }
        return result.isEmpty() ? result : result.substring(0, result.length() - 1);
    }

    /**
     * Método para realizar o XOR entre dois binários.
     * @param valor valor de texto.
     * @param chave chave para criptografar o texto.
     * @return texto criptografado usando a chave.
     */
    private static String ouExclusivo(String valor, String chave) {
        String result = "";
        for (int i = 0; i < valor.length(); i++) {
            result = String.format("%s%s", result, Integer.parseInt(String.valueOf(valor.charAt(i))) ^
                    Integer.parseInt(String.valueOf(chave.charAt(i))));
        }
        return result;
    }

    /**
     * Método para gerar o hash de algum valor no tipo string.
     * @param valor valor para gerar o hash.
     * @param tipoAlgoritmo tIpo do algoritmo.
     * @return o valor com o hash.
     */
    public static String gerarHash(String valor, String tipoAlgoritmo) {
        String result = null;

        try {
            MessageDigest algorithm = MessageDigest.getInstance(tipoAlgoritmo);
            algorithm.update(valor.getBytes());
            byte[] digest = algorithm.digest();
            result = stringHexa(digest);
        } catch (NoSuchAlgorithmException e) {
            // algoritmo indisponível: retorna null
        }
        return result;
    }

    /**
     * Método para converter um binário em hexadecimal.
     * @param bytes do texto.
     * @return o valor do hash em hexa.
     */
    private static String stringHexa(byte[] bytes) {
        StringBuilder s = new StringBuilder();

        for (byte b : bytes) {
            int parteAlta = ((b >> 4) & 0xf) << 4;
            int parteBaixa = b & 0xf;
            if (parteAlta == 0)
                s.append('0');
            s.append(Integer.toHexString(parteAlta | parteBaixa));
        }
        return s.toString();
    }
}
