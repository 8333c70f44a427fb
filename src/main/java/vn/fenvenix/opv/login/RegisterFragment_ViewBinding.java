/*
 * Binds RegisterFragment's four view fields to views in the inflated layout and clears them again.
 * The constructor looks each view up by id and checks its type, and unbind sets the fields and the
 * stored target to null.
 */
package vn.fenvenix.opv.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.fenvenix.opv.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    @UiThread
    public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or has another view
        // type; the quoted field name appears in that error.
        target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerBtn'", Button.class);
        target.drugStoreName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'drugStoreName'", AutoCompleteTextView.class);
        target.nameEdt = Utils.findRequiredViewAsType(source, R.id.register_player_name, "field 'nameEdt'", EditText.class);
        target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.register_player_phone, "field 'phoneEdt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFragment target = this.target;
        // The target is nulled after the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registerBtn = null;
        target.drugStoreName = null;
        target.nameEdt = null;
        target.phoneEdt = null;
    }
}
