/*
 * Checks that resource ids held in the R classes of other packages resolve, under Robolectric, to
 * the resources linked into the io.zaltevia.valmeto package. One test inflates a layout and finds
 * typed views under its ids. The other maps fixed drawable, string and mipmap ids back to their
 * full names, or loads the drawable.
 */
package io.zaltevia.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt links are the ones the compiled code names, by the numbers it holds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void layoutInflatesWithTheViewsItsHandWrittenIdsName() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context)
                .inflate(io.zaltevia.sensors.R.layout.sensors_analytics_debug_mode_dialog_content, null);
        // instanceof is false for null, so each assert proves both that the id is found and that
        // it names the expected widget type.
        assertTrue(root.findViewById(io.zaltevia.sensors.R.id.sensors_analytics_debug_mode_title) instanceof TextView);
        assertTrue(root.findViewById(io.zaltevia.sensors.R.id.sensors_analytics_debug_mode_cancel) instanceof Button);
    }

    @Test
    public void pinnedNumbersNameTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // getResourceName returns "package:type/entry", so this passes only if the number in the
        // sensors R class equals the id given to close in the app package.
        assertEquals("io.zaltevia.valmeto:drawable/close",
                context.getResources().getResourceName(io.zaltevia.sensors.R.drawable.close));
        assertEquals("io.zaltevia.valmeto:string/app_name",
                context.getResources().getResourceName(io.zaltevia.sensors.R.string.app_name));
        // getDrawable throws for an id with no resource, so reaching assertNotNull already shows
        // the player library's id is linked.
        assertNotNull(context.getDrawable(tv.danmaku.ijk.media.player.R.drawable.btn_play_icon));
        assertEquals("io.zaltevia.valmeto:mipmap/float_loading_media_30",
                context.getResources().getResourceName(tv.danmaku.ijk.media.player.R.mipmap.float_loading_media_30));
    }
}
