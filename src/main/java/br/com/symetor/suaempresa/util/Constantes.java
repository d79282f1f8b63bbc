/*
 * Holds app-wide string constants (preference keys and service endpoint URLs derived from one base
 * address) plus two helpers that read the installed app's version name and the device identifier
 * from an Android Context. Each helper returns an empty string when its information cannot be
 * obtained.
 */
package br.com.symetor.suaempresa.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

/**
 * Esta classe armazena as informações constantes de todo o aplicativo.
 */
public class Constantes {
    // informações do aplicativo
    public static final String NOME_APP = "suaempresa";
    /**
     * The preference file name is the app name followed by a fixed suffix.
     */
    public static final String NOME_PREFERENCIA = NOME_APP + "_preferencia";
    public static final String PREFERENCIA_LOGIN = "login";
    public static final String PREFERENCIA_CODREGISTRO = "codregistro";
    public static final String PREFERENCIA_LOGIN_AUTOMATICO = "login_automatico";

    // código de registro do cliente no mobile
    public static final String CODREGISTRO_PONTO_DO_BORRACHEIRO = "<CODIGO_REGISTRO>";

    // chave de criptografia
    public static final String CHAVE_CRIPTOGRAFIA = "<CHAVE_CRIPTOGRAFIA>";

    // informação dos servidores: a propriedade suaempresa.servidor troca o endereço
    private static final String URL_WEBSERVICES = System.getProperty("suaempresa.servidor", "http://servidor.example");

    /**
     * Each endpoint is the base address plus a path, computed once at class load, so setting the
     * system property later has no effect on these values.
     */
    public static final String URL_LOGIN = String.format("%s/authenticate", URL_WEBSERVICES);
    /**
     * Import and export both resolve to the base address followed by a single slash.
     */
    public static final String URL_IMPORTACAO = String.format("%s/", URL_WEBSERVICES);
    public static final String URL_EXPORTACAO = String.format("%s/", URL_WEBSERVICES);
    public static final String URL_OBTER_NOVOS_CODIGOS = String.format("%s/novoscodigos", URL_WEBSERVICES);
    public static final String URL_CONSULTAR_CPF_CNPJ = String.format("%s/consultar_cpf_cnpj", URL_WEBSERVICES);
    public static final String URL_CONSULTAR_USUARIO = String.format("%s/consultar_usuario", URL_WEBSERVICES);

    /**
     * Reads versionName from the PackageManager entry for this app's own package, and falls back
     * to the empty string if the lookup throws NameNotFoundException.
     */
    public static String getVersaoAplicativo(Context context) {
        String versao = "";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versao = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versao;
    }

    public static String getImeiAparelho(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without READ_PHONE_STATE the method returns an empty string instead of calling
        // getDeviceId, which needs that permission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // sem permissão para ler o estado do telefone
            return "";

        } else {
            return tm.getDeviceId();
        }
    }
}
