package io.zaltevia.app.program;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.program.activity.AlbumDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * K2: a course album opens with the album that the API server stand-in holds: its title, and
 * its lessons in the lesson tab. Shares the camp test's sandbox (see CampMainPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class AlbumDetailActivityTest {

    @Test
    public void theAlbumShowsItsTitleAndLessons() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("ALBUM_ID", 301L);
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        for (int i = 0; i < 500 && title.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Speaking with Confidence", title.getText().toString());
        RecyclerView lessons = activity.findViewById(R.id.fl_content_lesson).findViewById(R.id.recycler_view);
        // the three lessons and the list's footer
        assertEquals(4, lessons.getAdapter().getItemCount());
    }
}
