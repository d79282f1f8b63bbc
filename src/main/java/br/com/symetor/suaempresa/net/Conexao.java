/*
 * Reports whether the device's active network, as the system connectivity service sees it, is
 * connected.
 */
package br.com.symetor.suaempresa.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Conexao {

    /**
     * True when the device has a connected network.
     */
    public static boolean verificaConexao(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = cm.getActiveNetworkInfo();
        // With no active network the service gives null, which counts as offline.
        return rede != null && rede.isConnected();
    }
}
