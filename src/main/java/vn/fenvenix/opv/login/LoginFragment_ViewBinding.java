/*
 * Finds the login screen's username, password and button views by id and assigns them into the
 * fragment's fields; unbind clears them again. A missing id or a view of another type throws while
 * binding. Unbinding twice throws, because target is nulled on the first call.
 */
package vn.fenvenix.opv.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.fenvenix.opv.R;

/**
 * Binds the login screen's three views by id; a missing id or another view type throws.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        target.usernameEdt = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'usernameEdt'", EditText.class);
        target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEdt'", EditText.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // A second call fails fast instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.usernameEdt = null;
        target.passwordEdt = null;
        target.loginBtn = null;
    }
}
