/*
 * Wraps a full-screen, non-cancelable Dialog that appears as soon as it is constructed; setMessage
 * updates its status TextView, and hideProgress dismisses it and nulls the field so that later
 * calls do nothing.
 */
package br.com.symetor.suaempresa.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;

public class CustomProgress {
    private Dialog mDialog;
    private TextView textoStatus;

    public CustomProgress(Context context) {
        mDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(R.layout.prograss_bar_dialog);

        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        try {
            // A failure to show is only printed, and the constructor still goes on to look up the
            // status view.
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        textoStatus = (TextView) mDialog.findViewById(R.id.texto_status);
    }

    public void setMessage(String message) {
        textoStatus.setText(message);
    }

    public void hideProgress() {
        if (mDialog != null) {
            mDialog.dismiss();

            mDialog = null;
        }
    }
}
