/*
 * Sets up routing, analytics, the database and the image loader, then stores one course and one
 * piece with a permission row tying the piece to the current user. FinishDownloadFragment is shown
 * and must list a group title followed by that course. A click on the course row must start
 * AlbumDownloadMainActivity. That activity is built from the started intent, and a download item
 * holder made from it is measured to check its play frame. The teardown destroys ARouter and stops
 * StandInApp.server so each test starts from nothing.
 */
package io.zaltevia.valmeto.club.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.DownloadPlayListTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.lib.basic.dao.UserPermissionDaoHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The finished page of my downloads lists a downloaded course under its group; a tap on the
 * course's row opens its downloads, where each piece has its play button over the cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class FinishDownloadFragmentTest {

    /**
     * JUnit runs this after the test even when an assertion fails, so the shared router and server
     * never leak into the next test.
     */
    @After
    public void stop() {
        ARouter.getInstance().destroy();
        StandInApp.server.stop();
    }

    @Test
    public void aDownloadedCourseOpensItsPiecesWithTheirPlayButtons() {
        // ARouter, analytics and the database are set up before any screen is built, since the
        // fragment and the click both run after these calls.
        ARouter.init(RuntimeEnvironment.getApplication());
        // as the app's start sets up its analytics, which the tap reports to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        // The database must be initialised before getDaoSession is used for the inserts below.
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        try {
            // as the Application does at start
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // another test of this run set it
        }
        // The course and the permission both carry the current user's id as text, so the two rows
        // belong to the same user.
        String user = String.valueOf(UserService.getUserId());
        DownloadPlayListTB course = new DownloadPlayListTB();
        course.setUserId(user);
        course.setProjectType(1);
        course.setAlbumId(7L);
        course.setAlbumName("Speaking with Confidence");
        course.setTotalNo(12);
        course.setType(1);
        DatabaseManager.getInstance().getDaoSession().getDownloadPlayListTBDao().insert(course);
        // The piece shares album 7 and project type 1 with the course inserted above, which is
        // what ties it to that course.
        DownloadV3 piece = new DownloadV3();
        piece.setFragmentId(71L);
        piece.setAlbumId(7L);
        piece.setProjectType(1);
        piece.setName("Lesson one");
        piece.setUrl("http://localhost/lesson1.mp3");
        piece.setStatus(3);
        piece.setFileSize(100L);
        piece.setCreateTime(1L);
        UserPermissionTB permission = new UserPermissionTB();
        permission.setUserId(user);
        permission.setType(UserPermissionDaoHelper.TYPE_DOWNLOADV3_2);
        // greenDAO's insert returns the new row id, and the permission stores it as its index id,
        // linking the permission to this piece.
        permission.setIndexId(String.valueOf(DatabaseManager.getInstance().getDaoSession().getDownloadV3Dao().insert(piece)));
        DatabaseManager.getInstance().getDaoSession().getUserPermissionTBDao().insert(permission);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FinishDownloadFragment fragment = new FinishDownloadFragment();
        // commitNow attaches the fragment at once; idling the main looper then runs the work it
        // posted, such as loading its list.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        // One group title plus one course row makes 2 adapter items.
        assertEquals("a group title, then the course", 2, list.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getChildCount());
        // Index 0 is the group title, so the course row is child 1.
        View row = list.getChildAt(1);
        assertEquals("Speaking with Confidence", ((android.widget.TextView) row.findViewById(R.id.txt_name)).getText().toString());
        // the row is its own tap target
        assertEquals(row, row.findViewById(R.id.layout));
        // Robolectric records the intent of the started activity instead of opening it, and
        // getNextStartedActivity hands it back.
        row.findViewById(R.id.layout).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDownloadMainActivity.class.getName(), open.getComponent().getClassName());

        // Building from the same intent gives the activity whatever extras the row put in.
        AlbumDownloadMainActivity pieces = Robolectric.buildActivity(AlbumDownloadMainActivity.class, open).setup().get();
        RecyclerView.ViewHolder holder = AlbumDownloadMainActivity.DownLoadItemVH.create(pieces, new FrameLayout(pieces));
        // Exact width 720 and unspecified height let the item take its natural height, so a play
        // frame with no size would measure 0.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        FrameLayout play = holder.itemView.findViewById(R.id.layout_play);
        // the play button is a target with a size, the cover and the play icon in it
        assertTrue(play.getMeasuredHeight() > 0);
        // The play status icon must sit directly in the play frame, so it lies over the cover
        // inside the tap target.
        assertEquals(play, holder.itemView.findViewById(R.id.play_status).getParent());
    }
}
