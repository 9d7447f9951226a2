/*
 * Base activity that subclasses configure through three abstract hooks: the layout resource, the
 * title resource and whether the up button shows. onCreate sets the layout and then, if it can,
 * wires a toolbar with its progress bar. The class implements the MainListener helpers: dialogs,
 * one toast shared by all activities, toolbar progress and title. resultadoOk turns a server
 * result into true or an explanatory dialog. onRepetirInstrucoes sends the user back through the
 * intro screens.
 */
package com.renrelin.autoatendimentoapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.util.internet.ServerResult;
import com.renrelin.autoatendimentoapp.util.listeners.MainListener;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class BaseActivity extends AppCompatActivity implements MainListener {

    @LayoutRes
    protected abstract int layoutResourceID();
    @StringRes
    protected abstract int activityTitle();
	protected abstract boolean hasHomeButton();
	
	private static final String TAG = "BaseActivity";

    public static final int REQUEST_PRODUCAO = 5635;
	
    /**
     * Static, so a toast started in one activity can be cancelled by the next showToast call from
     * any activity.
     */
    private static Toast mToast;

    static{
        // Runs once when the class loads, before any subclass inflates a layout that uses vector
        // drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private Toolbar mToolbar;
    private MaterialProgressBar mToolbarProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    // Must run before the findViewById calls below, which search this layout.
	    setContentView(layoutResourceID());

        // Any failure while wiring the toolbar is swallowed, so layouts without one still open.
        // mToolbar may then stay null, which removeLogo, showToolbarProgress and title check.
        try{
            mToolbar = findViewById(R.id.toolbar);
            mToolbarProgress = findViewById(R.id.toolbarProgress);

            setSupportActionBar(mToolbar);

            // If activityTitle returns a resource that cannot be loaded, the title falls back to
            // empty instead of aborting the toolbar setup.
            try {
                setTitle (activityTitle());
            }
            catch(Exception ex) {
                setTitle ("");
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(hasHomeButton());
        }
        catch(Exception ex){
            // layout sem toolbar
        }
    }

	protected void removeLogo(){
        if(mToolbar != null)
            mToolbar.setLogo(null);
    }

    /*MainListener*/
    public boolean resultadoOk(ServerResult resultado, MaterialDialog.SingleButtonCallback onPositive) {

        // A null result is treated as a failed connection.
        if(resultado != null) {

            switch(resultado.getStatus()) {

                // Only status 200 returns true; every other path shows a dialog and falls through
                // to return false.
                case 200:
                    return true;
                case 400:
                    try {

                        // For 400 the body is expected to be JSON carrying a "UserMessage", shown
                        // as an info dialog. Unparsable content or a missing key gives the generic
                        // unexpected-error message instead.
                        JSONObject jsonErro = new JSONObject(resultado.getContent().toString());

                        showInfoDialog(getString(R.string.msg_operacao_invalida), jsonErro.getString("UserMessage"), onPositive);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showErrorDialog(getString(R.string.msg_erro_inesperado), onPositive);
                    }

                    break;
                case 500:
                    try {
                        // For 500 the same "UserMessage" is shown, but as an error dialog.
                        JSONObject jsonErro = new JSONObject(resultado.getContent().toString());
                        showErrorDialog(jsonErro.getString("UserMessage"), onPositive);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showErrorDialog(getString(R.string.msg_erro_inesperado), onPositive);
                    }

                    break;
                default:
                    // Other statuses show their raw details; for example, a 404 shows "404", the
                    // URL and the body on three lines, and the method returns false.
                    showErrorDialog(resultado.getStatus() + "\n" + resultado.getUrl() + "\n" + resultado.getContent(), onPositive);
            }
        } else {
            showErrorDialog(getString(R.string.msg_nao_possivel_conetar), onPositive);
        }

        return false;
    }

    /*MainListener*/
	@Override
    public void showInfoDialog(CharSequence title, CharSequence content, MaterialDialog.SingleButtonCallback onPositive) {
        // A null title is replaced by an empty one before the builder receives it.
        if(title == null)  title = "";

        // The dialog cannot be cancelled by touching outside or by back, so only the OK button
        // closes it and onPositive always gets its chance to run.
        new MaterialDialog.Builder(this)
                .iconRes(R.drawable.ic_info_blue_24dp)
                .title(title)
                .content(content)
                .positiveText(R.string.btn_ok)
                .onPositive(onPositive)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
	}
	
	/*MainListener*/
	@Override
    public void showErrorDialog(CharSequence content, MaterialDialog.SingleButtonCallback onPositive) {

        // The caller's text is wrapped in the msg_error format string before it is shown.
        content = getString(R.string.msg_error, content);

        // Only the outside-touch cancel is disabled here; cancelable is left at the builder's
        // default, unlike the info dialog.
        new MaterialDialog.Builder(this)
                .iconRes(R.drawable.ic_error_red_24dp)
                .title(R.string.msg_error_title)
                .content(content)
                .positiveText(R.string.btn_ok)
                .onPositive(onPositive)
                .canceledOnTouchOutside(false)
                .show();

	}
	
	/*MainListener*/
	@Override
    public void showToast(CharSequence msg) {
        // The previous toast is cancelled only while its view is still on screen; getView can be
        // null, hence the extra check.
        if (mToast != null && mToast.getView() != null && mToast.getView().isShown()) {
            mToast.cancel();
        }
        // A null or empty message shows nothing, but an older visible toast has already been
        // cancelled above.
        if(msg != null && !msg.equals("")){
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER,0,0);
            mToast.show();
        }
	}
	
	/*MainListener*/
	@Override
    public void showToolbarProgress(boolean visibility) {
        // Does nothing when the layout had no toolbar.
        if(mToolbar != null){
            if(visibility){
                mToolbarProgress.setVisibility(View.VISIBLE);
            }
            else{
                mToolbarProgress.setVisibility(View.GONE);
            }
        }
	}
	
	@Override
    public void title(CharSequence title)
    {
        if(mToolbar != null) {
            setTitle(title);
        }
	}

    /**
     * Setting the first-access flag back to true makes the intro screens run as on a first launch;
     * this activity is finished so it is not left behind the intro.
     */
    public void onRepetirInstrucoes() {
        Preferences.setPrimeiroAcesso(true);

        startActivity(new Intent(this, IntroActivity.class));
        finish();
    }
}
