package br.com.symetor.suaempresa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.symetor.suaempresa.dao.DatabaseHelper;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servidor.ServidorStub;

/**
 * Runs the app from its launcher against the web-service stand-in (stubs/), driving the views as
 * a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteApp {

    protected static ServidorStub servidor;
    protected Application app;
    private PausedExecutorService tarefas;

    @Before
    public void prepararApp() throws Exception {
        if (servidor == null) {
            servidor = new ServidorStub(URI.create(System.getProperty("suaempresa.servidor")).getPort());
        }
        servidor.reiniciar();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tarefas = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tarefas);
    }

    @After
    public void fecharBanco() {
        ShadowPausedAsyncTask.reset();
        tarefas.shutdownNow();
        DatabaseHelper.getInstance(app).getDb().close();
    }

    /**
     * Starts the activity that the manifest names as the launcher.
     */
    protected Activity iniciar() throws Exception {
        return abrir(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
    }

    /**
     * Opens the screen that the manifest resolves the intent to.
     */
    protected Activity abrir(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> classe = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(classe, intent).setup().get();
        esperar();
        return activity;
    }

    /**
     * Opens the screen the app asked for last.
     */
    protected Activity seguir() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        return abrir(intent);
    }

    /**
     * Lets the delayed clicks, the background tasks and what they post run to the end.
     */
    protected void esperar() {
        int executadas;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            executadas = tarefas.runAll();
        } while (executadas > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs up the user "maria" (password "abc") from the start page and leaves the app on
     * page 3.
     */
    protected Activity cadastrar() throws Exception {
        Activity activity = iniciar();
        clicar(activity, "Cadastre-se");
        digitar(activity, R.id.campo_cnpj_cpf, "12345678909");
        digitar(activity, R.id.campo_nome, "Maria");
        digitar(activity, R.id.campo_sobrenome, "Silva");
        digitar(activity, R.id.campo_usuario, "maria");
        digitar(activity, R.id.campo_senha, "abc");
        digitar(activity, R.id.campo_repetir_senha, "abc");
        clicar(activity, "Avançar");
        return activity;
    }

    /**
     * Signs up, logs in and opens the home screen, which imports the stand-in's tables.
     */
    protected Activity entrar() throws Exception {
        Activity activity = cadastrar();
        clicar(activity, "Fazer login");
        digitar(activity, R.id.campo_password, "abc");
        clicar(activity, "Entrar");
        return seguir();
    }

    protected void abrirMenu(Activity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        esperar();
    }

    /**
     * Whether the drawer is open once its slide has ended: Robolectric draws no frames, so the
     * slide's last step is run here.
     */
    protected boolean menuAberto(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        esperar();
        drawer.computeScroll();
        esperar();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    protected void digitar(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    /**
     * The shown view whose text is the given one.
     */
    protected TextView achar(Activity activity, String texto) {
        ArrayList<View> achadas = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(achadas, texto, View.FIND_VIEWS_WITH_TEXT);
        for (View view : achadas) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(texto)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no view shows " + texto);
    }

    /**
     * Clicks the shown view whose text is the given one (or the row holding it), and waits for
     * what follows.
     */
    protected void clicar(Activity activity, String texto) {
        View view = achar(activity, texto);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        esperar();
    }

    protected String erro(Activity activity, int id) {
        CharSequence erro = ((TextView) activity.findViewById(id)).getError();
        return erro == null ? null : erro.toString();
    }

    /**
     * Answers the dialog shown last with its positive button (OK, yes).
     */
    protected void confirmar() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
    }

    /**
     * The message of the notice shown last.
     */
    protected String aviso() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        return dialogo == null ? null : shadowOf(dialogo).getMessage().toString();
    }
}
