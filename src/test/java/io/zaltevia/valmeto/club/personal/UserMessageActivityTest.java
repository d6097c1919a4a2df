/*
 * Four Robolectric tests drive the profile screens against the server held by StandInApp, each
 * logging in first and leaving @After to log out and stop that server. Screens that load pictures
 * need PicassoProvider registered before the activity starts, which three of the tests do first.
 * Waits come in two forms: StandInLooper.waitFor on a condition, or an explicit loop that sleeps
 * and idles the main looper until the avatar screen finishes. The education test goes through the
 * wheel dialog in a fixed order: open it, draw once so the rows exist, check them, scroll,
 * confirm, then wait for the saved value.
 */
package io.zaltevia.valmeto.club.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.view.pickers.OneCellPicker;
import io.zaltevia.baselibrary.view.pickers.VGallery;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.homepage.AvatarDisplayActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile editor opens on the logged-in user's own nickname and user number; a new
 * avatar picture is uploaded to the file host and becomes the user's avatar; an education is
 * picked on the wheel, whose centre highlight lets the chosen row show through, and is saved on
 * its row; an occupation is picked by tapping its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserMessageActivityTest {

    /**
     * Logs out before stopping the server, so no logged-in user carries over into the next test of
     * this class.
     */
    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theEditorShowsTheUsersProfile() {
        // Registers Picasso's provider under the authority built from the app id, since Picasso
        // takes its context from that provider; without it the screen's image loading cannot
        // start.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        UserMessageActivity activity = Robolectric.setupActivity(UserMessageActivity.class);

        // vNickName and vUserNo are row views that hold their value in a child tvValue; the
        // expected values belong to the account logged in above.
        assertEquals("Lin Reader", ((TextView) activity.vNickName.findViewById(R.id.tvValue)).getText().toString());
        assertEquals("1001", ((TextView) activity.vUserNo.findViewById(R.id.tvValue)).getText().toString());
    }

    @Test
    public void aNewAvatarIsUploadedAndBecomesTheUsersAvatar() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        // KEY_SELF set to true opens the avatar screen on the logged-in user's own avatar.
        AvatarDisplayActivity avatar = Robolectric.buildActivity(AvatarDisplayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AvatarDisplayActivity.class)
                        .putExtra(AvatarDisplayActivity.KEY_SELF, true)).setup().get();
        // These exact bytes are written to a temporary file and later compared with what the
        // avatar URL serves, so the upload must pass them on unchanged.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 2, (byte) 0xfe};
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), png);

        avatar.uploadImage(picture.getPath());
        // Polls for up to 60 s: every 10 ms it idles the main looper so callbacks posted by the
        // upload can run, and it stops once the avatar screen is finishing, which the test takes
        // as the end of the upload; the timeout turns a hang into a failed assertion.
        for (long end = System.currentTimeMillis() + 60_000; !avatar.isFinishing(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !avatar.isFinishing()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The avatar URL is read from the user bean only after the wait and fetched over a plain
        // URL stream; try-with-resources closes the stream even if the assertion fails.
        try (InputStream stored = new URL(UserService.getInstance().getUserBean().getAvatarUrl()).openStream()) {
            assertArrayEquals(png, stored.readAllBytes());
        }
    }

    @Test
    public void anOccupationIsPickedByItsRow() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        UserOccupationSettingActivity jobs = Robolectric.setupActivity(UserOccupationSettingActivity.class);
        // Waits for at least two rows so that index 1 exists; the click then targets the second
        // row.
        StandInLooper.waitFor(() -> jobs.mRlOccupation.getChildCount() > 1);
        View row = jobs.mRlOccupation.getChildAt(1);
        row.performClick();
        // Idling runs the work the click posted before the checkmark's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, jobs.mRlOccupation.getChildAt(1).findViewById(R.id.ivChecked).getVisibility());
    }

    @Test
    public void anEducationIsPickedOnTheWheelAndSaved() throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        UserMessageActivity activity = Robolectric.setupActivity(UserMessageActivity.class);
        // Calls the click handler directly; the wheel dialog appears asynchronously, hence the
        // wait on ShadowDialog's latest dialog.
        activity.onClickEducation();
        StandInLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        VGallery wheel = dialog.findViewById(io.zaltevia.baselibrary.R.id.one_cell_picker_unit);
        shadowOf(Looper.getMainLooper()).idle();
        // The wheel builds its rows and its centre highlight on its first draw.
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();

        // Four rows after the first draw; the count comes from the education options the screen
        // loaded.
        assertEquals(4, wheel.getGalleryCount());
        OneCellPicker picker = (OneCellPicker) wheel.getParent().getParent();
        Bitmap highlight = ((BitmapDrawable) picker.getChildAt(1).getBackground()).getBitmap();
        // The top byte of an ARGB pixel is its alpha, and >>> 24 takes it unsigned: 0x80FFFFFF
        // gives 128, which passes, while a fully opaque centre gives 255 and fails.
        assertTrue(highlight.getPixel(highlight.getWidth() / 2, highlight.getHeight() / 2) >>> 24 < 255);
        // Moves the wheel to index 2, the third of the four rows, which the final assertion
        // expects to read Master.
        wheel.correctPosition(2);
        ArrayList<View> confirm = new ArrayList<>();
        // findViewsWithText matches text case-insensitively as a substring anywhere under the
        // decor view; get(0) takes the first match and throws if nothing matched.
        dialog.getWindow().getDecorView().findViewsWithText(confirm, "确认", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        TextView value = activity.vEducation.findViewById(R.id.tvValue);
        // Saving goes through a request, so the row's value is polled rather than read at once.
        StandInLooper.waitFor(() -> value.getText().toString().equals("Master"));
        assertEquals("Master", value.getText().toString());
    }
}
