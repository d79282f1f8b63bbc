package br.com.symetor.suaempresa.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import br.com.symetor.suaempresa.R;

/**
 * Notices shown to the user in a dialog with the app's name as its title.
 */
public class TelaNotificacao {

    public static void criarTelaNotificacao(Activity activity, String mensagem) {
        criarTelaNotificacao(activity, mensagem, (Runnable) null);
    }

    /**
     * Runs acao, when given, once the notice is acknowledged with OK.
     */
    public static void criarTelaNotificacao(Activity activity, String mensagem, final Runnable acao) {
        criarDialogo(activity, mensagem)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (acao != null) {
                            acao.run();
                        }
                    }
                })
                .show();
    }

    /**
     * Starts intent once the notice is acknowledged with OK.
     */
    public static void criarTelaNotificacao(final Activity activity, String mensagem, final Intent intent) {
        criarTelaNotificacao(activity, mensagem, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Asks yes or no, and runs acaoConfirmacao only on yes.
     */
    public static void criarTelaNotificacaoCallback(Activity activity, String mensagem, final Runnable acaoConfirmacao) {
        criarDialogo(activity, mensagem)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        acaoConfirmacao.run();
                    }
                })
                .setNegativeButton("Não", null)
                .show();
    }

    private static AlertDialog.Builder criarDialogo(Activity activity, String mensagem) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(mensagem)
                .setCancelable(false);
    }
}
