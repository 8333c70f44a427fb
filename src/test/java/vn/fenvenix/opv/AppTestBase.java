package vn.fenvenix.opv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import vn.fenvenix.opv.game.GameActivity;
import vn.fenvenix.opv.login.MainActivity;
import vn.fenvenix.opv.stubs.LuckyDrawServer;
import vn.fenvenix.opv.utils.Constants;

/**
 * Runs the app in Robolectric against the server's stand-in, started afresh for each test, and
 * drives its screens as a promoter would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected LuckyDrawServer server;
    /** The latest launched MainActivity's and opened GameActivity's controllers. */
    protected static ActivityController<MainActivity> mainController;
    protected ActivityController<GameActivity> gameController;
    /** An exception that reached the main thread's uncaught handler, which would end the app. */
    private Throwable crash;

    @Before
    public void startApp() throws Exception {
        server = new LuckyDrawServer(LuckyDrawServer.DATA, 0, null);
        System.setProperty("opv.base_api", "http://127.0.0.1:" + server.port() + "/2020/luckydraw/");
        Constants.pg_id = "";
        Constants.isDrawing = false;
        Constants.isComeback = false;
        Constants.programId = "";
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
    }

    @After
    public void stopServer() {
        server.stop();
        if (crash != null)
            throw new AssertionError("the app crashed", crash);
    }

    /** Lets the main looper run until the condition holds, or fails after about five seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The message of the latest dialog shown by BaseActivity.showAlertDialog, or null. */
    protected static String latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.alert_message);
        return message == null ? null : message.getText().toString();
    }

    protected int calls(String path) {
        return (int) server.calls.stream().filter(call -> call.startsWith(path)).count();
    }

    /** Opens the launcher activity as the device does, its window focused. */
    protected static MainActivity launch() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity activity = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Fills in the login screen and taps its button. */
    protected static MainActivity logIn(String username, String password) {
        MainActivity activity = launch();
        type(activity, R.id.login_username, username);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    /** Logs in as pg01 and waits for the registration screen's store list. */
    protected static MainActivity registrationScreen() throws Exception {
        MainActivity activity = logIn("pg01", "123456");
        waitFor(() -> {
            AutoCompleteTextView store = activity.findViewById(R.id.register_name);
            return store != null && store.getAdapter() != null;
        });
        return activity;
    }

    /** Types part of a store's name and picks the first suggestion. */
    protected static void pickStore(MainActivity activity, String typed) throws Exception {
        AutoCompleteTextView store = activity.findViewById(R.id.register_name);
        store.requestFocus();
        store.setText(typed);
        waitFor(() -> store.getAdapter().getCount() == 1);
        // Robolectric leaves the window's visibility GONE, so the drop-down is opened by hand.
        store.showDropDown();
        ListPopupWindow dropDown = ReflectionHelpers.getField(store, "mPopup");
        ListView list = dropDown.getListView();
        list.performItemClick(store.getAdapter().getView(0, null, list), 0, 0);
    }

    /** Registers a customer at a store of pg01's and opens the game screen that the app starts. */
    protected GameActivity openGame(String typedStore) throws Exception {
        MainActivity activity = registrationScreen();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(10.77);
        location.setLongitude(106.7);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        pickStore(activity, typedStore);
        type(activity, R.id.register_player_name, "Nguyễn Văn An");
        type(activity, R.id.register_player_phone, "0912345678");
        activity.findViewById(R.id.register_button).performClick();
        waitFor(activity::isFinishing);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        gameController = Robolectric.buildActivity(GameActivity.class, intent).setup();
        return gameController.get();
    }
}
