package vn.fenvenix.opv.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import vn.fenvenix.opv.BaseActivity;
import vn.fenvenix.opv.R;
import vn.fenvenix.opv.utils.Constants;

/**
 * The launcher. It shows the login screen, or, when a logged-in promoter comes back from a game,
 * the registration screen refilled with the last customer.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // LocationTrack reads the last known fix only with this permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        Constants.isComeback = !TextUtils.isEmpty(Constants.pg_id);
        if (Constants.isComeback)
            ReplaceFragment(new RegisterFragment(), Constants.REGISTER_FRAGMENT);
        else
            ReplaceFragment(new LoginFragment(), Constants.LOGIN_FRAGMENT);
    }
}
