/*
 * Builds the banner view holder of AlbumDownloadMainActivity in a bare AppCompatActivity and fills
 * it through setData. It then reads back the title, the download-count text and the two labels of
 * its audio/video switch. The holder comes from its static create with a plain FrameLayout as
 * parent, so no list or adapter is needed.
 */
package io.zaltevia.valmeto.club.download;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.R;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A downloaded course's page heads its lessons with the course's name, how many are downloaded and the audio/video switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class AlbumDownloadBannerTest {

    @Test
    public void theBannerNamesTheCourseAndItsDownloads() {
        // setup() takes the activity through create, start and resume, giving a live context that
        // the holder's views are inflated with.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The FrameLayout only serves as the parent passed to create; it is never shown.
        RecyclerView.ViewHolder banner = AlbumDownloadMainActivity.BannerVH.create(host, new FrameLayout(host));
        ((AlbumDownloadMainActivity.BannerVH) banner).setData(new WeakReference<>(null), "Speaking with Confidence", "", 2, 1);

        // The second string and the trailing 1 passed to setData are not checked here, only that
        // the name comes out unchanged in the summary view.
        assertEquals("Speaking with Confidence", ((TextView) banner.itemView.findViewById(R.id.summary)).getText().toString());
        // The count 2 passed to setData appears inside this text, so a change to either the count
        // or its wording fails this line.
        assertEquals("已下载2期", ((TextView) banner.itemView.findViewById(R.id.download_num)).getText().toString());
        // the switch between the downloaded audio and video says which is which
        assertEquals("音频", ((TextView) banner.itemView.findViewById(R.id.text_start)).getText().toString());
        assertEquals("视频", ((TextView) banner.itemView.findViewById(R.id.text_end)).getText().toString());
    }
}
