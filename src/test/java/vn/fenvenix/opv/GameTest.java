/*
 * Drives the game screens end to end against the test server: the program list, the wheel, spins
 * with their prize panel, the return to registration, refused and failed plays, and teardown
 * mid-spin. Each test reaches GameActivity through openGame, which registers a customer at the
 * store found by the typed text. By the tests' counts, "binh" gives a store whose first program
 * has two plays, and "duc" one with a single play. Helpers poll with waitFor, idling the main
 * looper between checks, since replies arrive on other threads.
 */
package vn.fenvenix.opv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import vn.fenvenix.opv.game.GameActivity;
import vn.fenvenix.opv.login.MainActivity;
import vn.fenvenix.opv.network.ApiClient;
import vn.fenvenix.opv.network.Retrofit;
import vn.fenvenix.opv.utils.Constants;

public class GameTest extends AppTestBase {

    /**
     * Waits until the ready list exists and every adapter item has a laid-out row, so getChildAt
     * can reach each position.
     */
    private static RecyclerView programs(GameActivity game) throws Exception {
        waitFor(() -> game.findViewById(R.id.ready_list) != null);
        RecyclerView list = game.findViewById(R.id.ready_list);
        waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static void openWheel(GameActivity game, int position) throws Exception {
        // The tap goes through ReadyFragment's click callback; the wheel is ready once its red
        // button exists.
        programs(game).getChildAt(position).performClick();
        waitFor(() -> game.findViewById(R.id.game_red) != null);
    }

    /** Taps the wheel's button and lets the 13 s before the prize panel pass. */
    private void spin(GameActivity game, int play) throws Exception {
        View wheel = game.findViewById(R.id.game_circle_drawing);
        // Kept so that the wait below can detect a new animation started by this tap.
        Animation turned = wheel.getAnimation();
        game.findViewById(R.id.game_red).performClick();
        // The button stops taking taps at once, before any reply arrives.
        assertFalse(game.findViewById(R.id.game_red).isClickable());
        waitFor(() -> wheel.getAnimation() != turned);
        // The request just made must carry the play number: 1 for the first spin, 2 for the
        // second.
        assertTrue(server.calls.get(server.calls.size() - 1).endsWith("current_play=" + play));
        // This is virtual time: the looper runs the 13 s of delayed work at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_win_bg).getVisibility());
        // getCreatedFromResId tells which mipmap the prize image came from; it must be one of the
        // five prize images.
        int prize = shadowOf(((ImageView) game.findViewById(R.id.game_prize)).getDrawable()).getCreatedFromResId();
        assertTrue(Arrays.asList(R.mipmap.giai_50k, R.mipmap.giai_60k, R.mipmap.giai_100k, R.mipmap.giai_200k,
                R.mipmap.giai_1trieu).contains(prize));
    }

    @Test
    public void theReadyScreenListsTheProgramsAndATapOpensTheWheel() throws Exception {
        GameActivity game = openGame("binh");
        RecyclerView list = programs(game);
        // findViewById returns the first matching view, so these lines read row 0.
        assertEquals("Tết Sum Vầy", text(game, R.id.item_title));
        assertEquals("x2", text(game, R.id.item_count));
        assertEquals(2, list.getChildCount());
        // A row that showed the current program is reused for another one as the list scrolls.
        Constants.programId = "101";
        int highlight = ContextCompat.getColor(game, R.color.win_bg);
        // A fresh holder is bound first to row 0, the current program, then to row 1, which checks
        // that rebinding clears the highlight.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(highlight, ((ColorDrawable) row.itemView.getBackground()).getColor());
        list.getAdapter().bindViewHolder(row, 1);
        assertFalse(row.itemView.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) row.itemView.getBackground()).getColor() == highlight);
        openWheel(game, 0);
        assertEquals("101", Constants.programId);
        assertEquals("Tết Sum Vầy", text(game, R.id.game_title));
        assertEquals("DH1001", text(game, R.id.game_code));
        assertEquals("01/12/2026", text(game, R.id.game_date));
        // Back on the wheel must not close the activity.
        game.onBackPressed();
        assertFalse(game.isFinishing());
    }

    @Test
    public void spinsShowThePrizeAndDoneReturnsToTheProgramsLeft() throws Exception {
        GameActivity game = openGame("binh");
        openWheel(game, 0);
        // The first of two plays, after which Continue is offered and Done is hidden.
        spin(game, 1);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_continue).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.game_done).getVisibility());
        game.findViewById(R.id.game_continue).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.game_win_bg).getVisibility());
        assertTrue(game.findViewById(R.id.game_red).isClickable());

        spin(game, 2);
        // After the second and last play only Done remains. It leads back to the list, where the
        // used-up program is gone and the other program is the only row.
        assertEquals(View.GONE, game.findViewById(R.id.game_continue).getVisibility());
        game.findViewById(R.id.game_done).performClick();
        assertEquals(1, programs(game).getChildCount());
        assertEquals("Khỏe Mỗi Ngày", text(game, R.id.item_title));
    }

    @Test
    public void doneWithNoPlaysLeftOpensTheRegistrationRefilled() throws Exception {
        // A store with a single play, so Done ends the game activity and starts MainActivity.
        GameActivity game = openGame("duc");
        openWheel(game, 0);
        spin(game, 1);
        game.findViewById(R.id.game_done).performClick();
        waitFor(game::isFinishing);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // A fresh MainActivity built from that intent refills the registration form with the last
        // store and customer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> text(main, R.id.register_name).equals("Nhà thuốc Đức Thành"));
        assertEquals("Nguyễn Văn An", text(main, R.id.register_player_name));
        assertEquals("0912345678", text(main, R.id.register_player_phone));
    }

    @Test
    public void aRefusedOrFailedPlayShowsTheErrorDialogAndFreesTheButton() throws Exception {
        GameActivity game = openGame("duc");
        openWheel(game, 0);
        // Another promoter's device registers a customer at the same store and takes its last play.
        ApiClient otherDevice = Retrofit.getRetrofit().create(ApiClient.class);
        int logId = otherDevice.registerPlayer("12", "7", "Trần Thị Bình", "0987654321", 0, 0).blockingFirst().getLogId();
        // This play must succeed, so that the refusal below comes from the server and not from a
        // network error.
        assertTrue(otherDevice.updateInfo("7", "201", logId, 1).blockingFirst().getStatus());

        // Remembered so that a new dialog can be told apart from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        game.findViewById(R.id.game_red).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        // A refused play must leave the button usable.
        assertTrue(game.findViewById(R.id.game_red).isClickable());

        // With the server down the request fails outright, which must also end in a dialog and a
        // free button.
        server.stop();
        game.findViewById(R.id.game_red).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != refused);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(game.findViewById(R.id.game_red).isClickable());
    }

    @Test
    public void anAwardOffTheWheelStillShowsThePanelWithNoPrizeImage() throws Exception {
        GameActivity game = openGame("binh");
        openWheel(game, 0);
        spin(game, 1);
        game.findViewById(R.id.game_continue).performClick();
        // From here the test server answers plays with this award, which matches none of the prize
        // images.
        server.award = "6";
        game.findViewById(R.id.game_red).performClick();
        waitFor(() -> game.findViewById(R.id.game_win_bg).getVisibility() == View.VISIBLE);
        // No image is set, yet the panel and Done still appear.
        assertNull(((ImageView) game.findViewById(R.id.game_prize)).getDrawable());
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_done).getVisibility());
    }

    @Test
    public void leavingTheWheelMidSpinReleasesItsSoundsAndShowsNothingLater() throws Exception {
        GameActivity game = openGame("binh");
        openWheel(game, 0);
        // Looked up before teardown so that its sound fields can be read after the activity is
        // destroyed.
        Fragment wheel = game.getSupportFragmentManager().findFragmentByTag(Constants.GAME_FRAGMENT);
        game.findViewById(R.id.game_red).performClick();
        View drawing = game.findViewById(R.id.game_circle_drawing);
        waitFor(() -> drawing.getAnimation() != null);
        // Destroying the activity while the wheel turns must release both media players, leaving
        // them in the END state.
        gameController.pause().stop().destroy();
        for (String sound : new String[]{"soundBg", "soundLucky"})
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(ReflectionHelpers.<MediaPlayer>getField(wheel, sound)).getState());
        // Runs the delayed work that would have shown the prize. A crash here is caught by
        // AppTestBase's handler and fails the test in stopServer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
    }
}
