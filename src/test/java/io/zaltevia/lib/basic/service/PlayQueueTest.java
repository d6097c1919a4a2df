package io.zaltevia.lib.basic.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.helper.DetailModelConvertHelper;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The play queue that a book list builds drives AudioService: a NEXT request plays the queue's
 * next book, whose detail the service fetches from the API server stand-in; at the queue's end the
 * last book keeps playing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayQueueTest.App.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class PlayQueueTest {

    /** The stand-in's app, with the behaviour-tracking SDK that playback records into, as at start. */
    public static class App extends StandInApp {
        @Override
        public void onCreate() {
            super.onCreate();
            FDUBT.init(this, new Configuration().setEnable(false).setUpload(false).setPackageName(getPackageName()));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<AudioService> service;

    @Before
    public void asAGuest() {
        // another test of this sandbox may have left its user signed in
        UserService.getInstance().clearUserSession(app);
    }

    @After
    public void tearDown() {
        AudioService.stopAudio();
        shadowOf(Looper.getMainLooper()).idle();
        service.unbind().destroy();
        StandInApp.server.stop();
    }

    private static AggregateBookPlayListItemModel book(long bookId, long fragmentId) {
        AggregateBookPlayListItemModel item = new AggregateBookPlayListItemModel();
        item.setBookId(bookId);
        item.setFragmentId(fragmentId);
        return item;
    }

    /** The fragment that the service last reported playing (state 3), waiting up to {@code tries} x 50 ms for {@code expected}. */
    private long playing(long expected, int tries) throws InterruptedException {
        long fragmentId = -1;
        for (int i = 0; i < tries && fragmentId != expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // a copy: the service's worker threads send broadcasts while this reads them
            for (Intent intent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
                if (AudioService.STATUS_CHANGE_INTENT_ACTION.equals(intent.getAction())) {
                    ProjectResourceIdModel model = (ProjectResourceIdModel) intent.getSerializableExtra(AudioService.IntentExtra.PROJECT_RESOURCE_ID_MODEL);
                    fragmentId = intent.getIntExtra(AudioService.IntentExtra.STATE, -1) == 3 ? model.fragmentId : -1;
                }
            }
        }
        return fragmentId;
    }

    private void next() {
        app.sendBroadcast(new Intent(AudioService.REQUEST_INTENT_ACTION).putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.NEXT));
    }

    @Test
    public void nextPlaysTheQueuesNextBookUntilTheEnd() throws Exception {
        new PlayListCreator<AggregateBookPlayListItemModel>().add(1, "", "", Arrays.asList(book(1, 101), book(4, 104)));
        BookDetailModel first = (BookDetailModel) DetailModelConvertHelper.addBaseField(
                (DetailBaseModel) ApiService.getBookDetail(app, 101).blockingFirst().getData());
        Intent start = new AudioServiceMultiIntent.Builder(app, AudioService.class)
                .putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                .putProjectResourceIdModel(first.getPrIdModel())
                .putAudioUrl(first.getFinalMediaUrl())
                .putAudioName(first.getPlayerMediaName())
                .putTrial(false)
                .createIntent();
        service = Robolectric.buildService(AudioService.class, start).create().bind();
        assertEquals(101L, playing(101, 200));

        next();
        assertEquals(104L, playing(104, 200));

        next();
        assertEquals("the last book of the queue plays on", 104L, playing(-2, 20));
    }
}
