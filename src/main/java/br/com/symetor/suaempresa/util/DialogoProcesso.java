package br.com.symetor.suaempresa.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.symetor.suaempresa.R;

/**
 * Diálogo para apresentar uma barra de progresso em tela cheia enquanto uma atividade de processamento
 * está em andamento.
 * <p>
 * Pode ser usado em em seguida trechos de códigos respectivamente: 
 * <pre class="prettyprint">
 * ProgressDialog dialog = DialogoProcesso.show(Activity, "",
 *                   "Loading. Please wait...", true);
 *   
 * dialog.dismiss();
 * </pre>
 */

public class DialogoProcesso extends AlertDialog {

    public DialogoProcesso(Context context) {
        super(context, R.style.full_screen_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mProgress = (ProgressBar) findViewById(R.id.barra_progresso);
        mMessageView = (TextView) findViewById(R.id.texto_status);
        setMessage(mMessage);
    }

    /**
     * Exibe um diálogo de progresso em tela cheia.
     *
     * @param context    o contexto do qual o diálogo será exibido.
     * @param titulo    o título no diálogo de progresso.
     * @param mensagem    a mensagem default do diálogo de progresso.
     * @return A instância do diálogo.
     */
    public static ProgressDialog show(Context context, CharSequence titulo,
                                      CharSequence mensagem) {
        return show(context, titulo, mensagem, false);
    }

    /**
     * Exibe um diálogo de progresso em tela cheia.
     *
     * @param context    o contexto do qual o diálogo será exibido.
     * @param titulo    o título no diálogo de progresso.
     * @param mensagem    a mensagem default do diálogo de progresso.
     * @param indeterminado O modo de indicar se a progressão será indeterminada ou não
     * @return A instância do diálogo.
     */
    public static ProgressDialog show(Context context, CharSequence titulo,
                                      CharSequence mensagem, boolean indeterminado) {
        return show(context, titulo, mensagem, indeterminado, false, null);
    }

    /**
     * Exibe um diálogo de progresso em tela cheia.
     *
     * @param context    o contexto do qual o diálogo será exibido.
     * @param titulo    o título no diálogo de progresso.
     * @param mensagem    a mensagem default do diálogo de progresso.
     * @param indeterminado O modo de indicar se a progressão será indeterminada ou não
     * @param cancelavel Define se o diálogo é cancelável pelo usuário
     * @return A instância do diálogo.
     */
    public static ProgressDialog show(Context context, CharSequence titulo,
                                      CharSequence mensagem, boolean indeterminado, boolean cancelavel) {
        return show(context, titulo, mensagem, indeterminado, cancelavel, null);
    }

    /**
     * Exibe um diálogo de progresso em tela cheia.
     *
     * @param context    o contexto do qual o diálogo será exibido.
     * @param titulo    o título no diálogo de progresso.
     * @param mensagem    a mensagem default do diálogo de progresso.
     * @param indeterminado O modo de indicar se a progressão será indeterminada ou não
     * @param cancelavel Define se o diálogo é cancelável pelo usuário
     * @param onCancelListener O listener chamado se o diálogo de progresso for cancelado, pode ser nulo
     * @return A instância do diálogo.
     */
    public static ProgressDialog show(Context context, CharSequence titulo,
                                      CharSequence mensagem, boolean indeterminado, boolean cancelavel,
                                      DialogInterface.OnCancelListener onCancelListener) {
        ProgressDialog dialog = new ProgressDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setTitle(titulo);
        dialog.setMessage(mensagem);
        dialog.setIndeterminate(indeterminado);
        dialog.setCancelable(cancelavel);
        dialog.setOnCancelListener(onCancelListener);
        dialog.show();
        return dialog;
    }

    private ProgressBar mProgress;

    private TextView mMessageView;

    private int mProgressVal;
    private int mSecondaryProgressVal;
    private int mIncrementBy;
    private int mIncrementSecondaryBy;
    private Drawable mProgressDrawable;
    private Drawable mIndeterminateDrawable;
    private CharSequence mMessage;
    private boolean mIndeterminate;

    private boolean mHasStarted;
    private int mMax;

    private void onProgressChanged() {
    }

    @Override
    public void onStart() {
        super.onStart();
        mHasStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    /**
     * Define o progresso atual deste diálogo.
     *
     * @param progresso O progresso atual.
     */
    private void setProgress(int progresso) {
        if (mHasStarted) {
            mProgress.setProgress(progresso);
            onProgressChanged();
        } else {
            mProgressVal = progresso;
        }
    }

    /**
     * Mudar o progresso secundário deste diálogo.
     *
     * @param progressoSecundario O progresso secundário.
     */
    private void setSecondaryProgress(int progressoSecundario) {
        if (mProgress != null) {
            mProgress.setSecondaryProgress(progressoSecundario);
            onProgressChanged();
        } else {
            mSecondaryProgressVal = progressoSecundario;
        }
    }

    /**
     * Define o valor máximo da barra de progresso.
     *
     * @param maximo O máximo.
     */
    private void setMax(int maximo) {
        if (mProgress != null) {
            mProgress.setMax(maximo);
            onProgressChanged();
        } else {
            mMax = maximo;
        }
    }

    /**
     * Incremento do progresso deste diálogo.
     *
     * @param incremento O valor a somar ao progresso.
     */
    private void incrementProgressBy(int incremento) {
        if (mProgress != null) {
            mProgress.incrementProgressBy(incremento);
            onProgressChanged();
        } else {
            mIncrementBy += incremento;
        }
    }

    /**
     * Incremento do progresso secundário deste diálogo.
     *
     * @param incremento O valor a somar ao progresso secundário.
     */
    private void incrementSecondaryProgressBy(int incremento) {
        if (mProgress != null) {
            mProgress.incrementSecondaryProgressBy(incremento);
            onProgressChanged();
        } else {
            mIncrementSecondaryBy += incremento;
        }
    }

    /**
     * Define o drawable que representa o progresso atingido.
     *
     * @param drawable O drawable da barra de progresso.
     */
    private void setProgressDrawable(Drawable drawable) {
        if (mProgress != null) {
            mProgress.setProgressDrawable(drawable);
        } else {
            mProgressDrawable = drawable;
        }
    }

    /**
     * Define o drawable usado quando o progresso é indeterminado.
     *
     * @param drawable O drawable da barra de progresso indeterminada.
     */
    private void setIndeterminateDrawable(Drawable drawable) {
        if (mProgress != null) {
            mProgress.setIndeterminateDrawable(drawable);
        } else {
            mIndeterminateDrawable = drawable;
        }
    }

    /**
     * Controle se a barra de progresso está em modo indeterminado.
     *
     * @param indeterminado Se a barra de progresso é indeterminada.
     */
    private void setIndeterminate(boolean indeterminado) {
        if (mProgress != null) {
            mProgress.setIndeterminate(indeterminado);
        } else {
            mIndeterminate = indeterminado;
        }
    }

    /**
     * Mudar a mensagem do diálogo.
     *
     * @param mensagem A mensagem a ser exibida.
     */
    @Override
    public void setMessage(CharSequence mensagem) {
        if (mProgress != null) {
            mMessageView.setText(mensagem);
        } else {
            mMessage = mensagem;
        }
    }
}
