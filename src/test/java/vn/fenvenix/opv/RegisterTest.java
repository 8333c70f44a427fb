package vn.fenvenix.opv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import vn.fenvenix.opv.game.GameActivity;
import vn.fenvenix.opv.login.MainActivity;
import vn.fenvenix.opv.utils.Constants;
import vn.fenvenix.opv.utils.StringUtils;

public class RegisterTest extends AppTestBase {

    @Test
    public void typingPartOfANameWithoutAccentsOffersThatStoreAndPickingSetsIt() throws Exception {
        MainActivity activity = registrationScreen();
        pickStore(activity, "DUC");
        assertEquals("Nhà thuốc Đức Thành", text(activity, R.id.register_name));
        assertEquals("12", Constants.drug_store_id);
    }

    @Test
    public void aRegisteredCustomerOpensTheGameWithTheServersPrograms() throws Exception {
        GameActivity game = openGame("binh");
        assertEquals(2, game.registerResponse.getListChuongTrinh().size());
        assertEquals("Tết Sum Vầy", game.registerResponse.getListChuongTrinh().get(0).getCtName());
        // The list loaded with the screen is kept, so registering does not load it again.
        assertEquals(1, calls("api/pharmacy_list"));
        assertTrue(server.calls.get(server.calls.size() - 1).matches(
                "api/post_info pharmacy_id=11&pg_id=7&name=.+&phone=0912345678&latitude=10.77&longitude=106.7"));
    }

    @Test
    public void noStorePickedToastsAndSendsNothing() throws Exception {
        MainActivity activity = registrationScreen();
        type(activity, R.id.register_name, "Nhà thuốc Bình An");
        type(activity, R.id.register_player_phone, "0912345678");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals(activity.getString(R.string.tennhathuockhongchinhxac), ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls("api/post_info"));
    }

    @Test
    public void aPhoneOfAnotherLengthAlertsAndSendsNothing() throws Exception {
        MainActivity activity = registrationScreen();
        pickStore(activity, "binh");
        type(activity, R.id.register_player_phone, "091234567");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("Số điện thoại không chính xác.\nVui lòng nhập lại.", latestAlert());
        assertEquals(0, calls("api/post_info"));
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        // The last customer's store now belongs to another promoter.
        Constants.pg_id = "7";
        Constants.drug_store_id = "21";
        Constants.phone_player = "0912345678";
        MainActivity activity = launch();
        activity.findViewById(R.id.register_button).performClick();
        waitFor(() -> latestAlert() != null);
        assertEquals("Vui lòng thử lại.Nhà thuốc không thuộc PG này", latestAlert());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingWhileTheRegistrationIsSentDropsItsReply() throws Exception {
        MainActivity activity = registrationScreen();
        pickStore(activity, "binh");
        type(activity, R.id.register_player_phone, "0912345678");
        activity.findViewById(R.id.register_button).performClick();
        mainController.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void removeAccentStripsVietnameseDiacritics() {
        assertEquals("Nha thuoc Duc Thanh, Hoa Binh", StringUtils.removeAccent("Nhà thuốc Đức Thành, Hòa Bình"));
    }
}
