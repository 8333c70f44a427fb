/*
 * Gives each screen a set of shared helpers: full-screen window setup, one reusable transparent
 * loading dialog, a one-button message dialog, a connectivity check that warns the user, keyboard
 * hiding, and fragment swapping into the game container. The loading dialog is the only state kept
 * here. It is built on first use and reused by later show and dismiss calls.
 */
package vn.fenvenix.opv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity {

    /**
     * Must run before setContentView, because window features cannot be requested once content is
     * set. GameActivity calls it after super.onCreate and before its layout.
     */
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created lazily by showProgressLoading and kept for the activity's life, so repeated calls
     * reuse one dialog.
     */
    private ProgressDialog progressDialog;

    public void showProgressLoading() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Set after show(), because showing a ProgressDialog builds its own default content, which
        // would replace a layout set earlier.
        progressDialog.setContentView(R.layout.custom_progress_loading);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void dismissProgressLoading() {
        // Calling this before any showProgressLoading does nothing, since no dialog exists yet.
        if (progressDialog == null) return;
        progressDialog.dismiss();
    }

    public void showAlertDialog(String mes, boolean isError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.custom_alert_dialog, null);
        builder.setView(view);
        TextView tvMessage = view.findViewById(R.id.alert_message);
        TextView dismissDialog = view.findViewById(R.id.dismiss_dialog_btn);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Assigns rather than adds, so dimming behind the dialog is the only window flag left set.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        tvMessage.setText(mes);

        dismissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        // Touches outside the dialog do not close it; the button or the back key still do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active. Either null or not connected shows a toast and
        // returns false, so callers get the warning without doing anything more.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this, "No internet connection, please turn on the Internet", Toast.LENGTH_SHORT).show();
            return false;
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With nothing focused there is no window token, and no keyboard is hidden.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void ReplaceFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left,
              R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.game_container, fragment, tag);
        // Allows the commit after the activity has saved its state, accepting that this swap may
        // be lost if the activity is later restored. Each call replaces whatever fragment is in
        // the container.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
