/*
 * Covers the login screen: what the launcher shows, a right and a wrong login against the test
 * server, the default server address, and what happens offline.
 */
package vn.fenvenix.opv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.fenvenix.opv.login.MainActivity;
import vn.fenvenix.opv.network.Retrofit;
import vn.fenvenix.opv.utils.Constants;

public class LoginTest extends AppTestBase {

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        MainActivity activity = launch();
        // With pg_id empty, as startApp sets it, the launcher picks the login screen.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(Constants.LOGIN_FRAGMENT));
        assertNotNull(activity.findViewById(R.id.login_password));
    }

    @Test
    public void rightLoginOpensRegistrationWithThePromotersPharmacies() throws Exception {
        MainActivity activity = registrationScreen();
        // The registration screen receives the login reply as JSON, so the promoter's id appears
        // in its arguments.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(Constants.REGISTER_FRAGMENT)
                .getArguments().getString(Constants.BUNDLE_PASS_USER_INFO).contains("\"id\":\"7\""));
        assertEquals("7", Constants.pg_id);
        // pg01 has two stores, so the unfiltered suggestion list holds both.
        assertEquals(2, ((AutoCompleteTextView) activity.findViewById(R.id.register_name)).getAdapter().getCount());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        MainActivity activity = logIn("pg01", "000000");
        waitFor(() -> latestAlert() != null);
        // The alert shows the server's message unchanged.
        assertEquals("Sai tên đăng nhập hoặc mật khẩu", latestAlert());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(Constants.REGISTER_FRAGMENT));
    }

    @Test
    public void withoutTheSettingTheAppTalksToItsServerOverHttps() {
        // Without the property, Retrofit falls back to Constants.BASE_API, which must use https.
        System.clearProperty("opv.base_api");
        assertTrue(Retrofit.getRetrofit().baseUrl().isHttps());
    }

    @Test
    public void noNetworkToastsAndSendsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login must show a toast and send nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        logIn("pg01", "123456");
        // Idling and a short real sleep give any request time to reach the server before calls is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals("No internet connection, please turn on the Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls.isEmpty());
    }
}
