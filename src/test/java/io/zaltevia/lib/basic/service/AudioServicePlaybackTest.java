package io.zaltevia.lib.basic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.api.ApiBase;
import io.zaltevia.lib.basic.audiolist.AudioPlayerSpeedActivity;
import io.zaltevia.lib.basic.dao.UserPermissionDaoHelper;
import io.zaltevia.lib.basic.helper.DetailModelConvertHelper;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A book's audio, as the API server stand-in details it, plays in AudioService the
 * way a detail screen starts it (bound with the START extras); the service reports each state,
 * keeps its notification, and follows the pause, resume and stop commands that the float bar and
 * notification send, the headset button and the speed screen; started at a position, streamed
 * or downloaded, it plays from there and is completed at its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class)
public class AudioServicePlaybackTest {

    /**
     * The tests' application (with the app's database); of the app module's start-up it also starts the
     * behaviour-tracking SDK (without uploads or activity hooks), which playback records into.
     */
    public static class App extends StandInApp {
        @Override
        public void onCreate() {
            super.onCreate();
            FDUBT.init(this, new Configuration().setEnable(false).setUpload(false).setPackageName(getPackageName()));
            // what these tests hear is playback: a session-expired answer to an earlier test's late request
            // (its token is not in this test's new store) stopped the audio through the session receiver
            UserService.getInstance();
            try {
                dropSessionReceiver(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private StubServer server;
    private ServiceController<AudioService> service;

    @After
    public void tearDown() {
        if (service != null) {
            // The player is the service's static one: stopped here, so that the next test's
            // service does not release it against another application.
            AudioService.stopAudio();
            idle();
            service.unbind().destroy();
        }
        server.stop();
    }

    private static int lastState(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (AudioService.STATUS_CHANGE_INTENT_ACTION.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra(AudioService.IntentExtra.STATE, -1);
            }
        }
        return -1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private BookDetailModel book;

    /** Plays book 101's audio as its detail screen does: detail from the server, then START. */
    @Before
    public void playBookAudio() throws Exception {

        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String mediaUrl = "http://127.0.0.1:" + port + "/media/101.wav";
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/store.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement book : data.getAsJsonArray("books")) {
            if (book.getAsJsonObject().get("fragmentId").getAsLong() == 101) {
                JsonArray urls = new JsonArray();
                urls.add(mediaUrl);
                book.getAsJsonObject().add("mediaUrls", urls);
            }
        }
        File storeFile = File.createTempFile("store", ".json");
        storeFile.deleteOnExit();
        Files.write(storeFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = new StubServer(Store.load(storeFile.toPath()));
        server.start(port);

        ApiBase api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiBase.class);
        Map<String, Object> params = BaseApi.getBasedBody();
        params.put("fragmentId", 101L);
        book = (BookDetailModel) DetailModelConvertHelper.addBaseField(
                (DetailBaseModel) api.bookDetail(params).blockingFirst().getData());
        assertEquals(mediaUrl, book.getFinalMediaUrl());

        Intent start = new AudioServiceMultiIntent.Builder(app, AudioService.class)
                .putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                .putProjectResourceIdModel(book.getPrIdModel())
                .putAudioUrl(book.getFinalMediaUrl())
                .putAudioName(book.getPlayerMediaName())
                .putTrial(false)
                .createIntent();
        service = Robolectric.buildService(AudioService.class, start).create().bind();
        // the player reads the media's header before it is ready
        StandInLooper.waitFor(() -> lastState(app) == 3);
    }

    /**
     * Starts book 101 again at a position, as a detail screen resumes it, and answers whether it
     * played from there to its 1680 s end: ten seconds of the clock later the audio is completed.
     */
    private boolean resumesAndCompletes() throws InterruptedException {
        app.sendBroadcast(new AudioServiceMultiIntent.Builder(AudioService.REQUEST_INTENT_ACTION)
                .putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                .putProjectResourceIdModel(book.getPrIdModel())
                .putAudioUrl(book.getFinalMediaUrl())
                .putTrial(false)
                .putStartPosition(1_670_000)
                .createIntent());
        idle();
        StandInLooper.waitFor(() -> lastState(app) == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        for (Intent sent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (AudioService.STATUS_CHANGE_INTENT_ACTION.equals(sent.getAction()) && sent.getIntExtra(AudioService.IntentExtra.STATE, -1) == 4) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aBookStartedAtAPositionPlaysFromThereToItsEnd() throws Exception {
        assertTrue(resumesAndCompletes());
    }

    /** A downloaded copy of the book plays from its file (through ijkplayer and the app's file reader) the same way. */
    @Test
    public void aDownloadedBookStartedAtAPositionPlaysFromThereToItsEnd() throws Exception {
        File file = File.createTempFile("101", ".wav");
        file.deleteOnExit();
        try (InputStream media = new URL(book.getFinalMediaUrl()).openStream()) {
            Files.copy(media, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        DownloadV3 download = new DownloadV3();
        download.setFragmentId(101L);
        download.setProjectType(book.getPrIdModel().projectType);
        download.setMediaType(0);
        download.setStatus(3);
        download.setLocalPath(file.getPath());
        UserPermissionTB permission = new UserPermissionTB();
        permission.setUserId(String.valueOf(HDUserManager.getInstance().getUserId()));
        permission.setType(UserPermissionDaoHelper.TYPE_DOWNLOADV3_2);
        permission.setIndexId(String.valueOf(DatabaseManager.getInstance().getDaoSession().getDownloadV3Dao().insert(download)));
        DatabaseManager.getInstance().getDaoSession().getUserPermissionTBDao().insert(permission);
        assertTrue(resumesAndCompletes());
    }

    @Test
    public void bookAudioFromTheServerPlaysPausesResumesAndStops() {
        assertEquals(3, lastState(app));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1111));

        AudioService.pauseAudio();
        idle();
        assertEquals(2, lastState(app));
        AudioService.resumeAudio();
        idle();
        assertEquals(3, lastState(app));
        AudioService.stopAudio();
        idle();
        assertEquals(0, lastState(app));
    }

    /** A stopped service still takes the next screen's bind, and plays what it starts. */
    @Test
    public void aStoppedServicePlaysTheNextBindsAudio() throws Exception {
        AudioService.stopAudio();
        idle();
        assertEquals(0, lastState(app));
        service.bind();
        StandInLooper.waitFor(() -> lastState(app) == 3);
    }

    /** A headset click (key up after a short press) toggles playback, once its 400 ms window closes. */
    @Test
    public void headsetClickTogglesPlayback() {
        KeyEvent click = new KeyEvent(0, 100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0);
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, click)
                .setComponent(new ComponentName(app, BluetoothButtonEventReceiver.class));
        app.sendOrderedBroadcast(button, null);
        idle();
        assertEquals(3, lastState(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, lastState(app));

        app.sendOrderedBroadcast(button, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(3, lastState(app));
    }

    /**
     * The speed chosen on the speed screen reaches the playing audio, whose position then runs
     * at that speed (progress comes from the service's one-second timer), and the screen shows
     * the choice when it opens again.
     */
    @Test
    public void chosenSpeedDrivesThePlayingAudio() throws Exception {
        Robolectric.buildActivity(AudioPlayerSpeedActivity.class).setup().get().findViewById(R.id.speed_1_5).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int position = -1;
        for (long end = System.currentTimeMillis() + 60_000; position < 14000 || position > 16000; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, the timer's position is still " + position);
            Thread.sleep(100);
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (AudioService.PROGRESS_INTENT_ACTION.equals(intent.getAction())) {
                    position = intent.getIntExtra(AudioService.IntentExtra.POSITION, -1);
                }
            }
        }

        AudioPlayerSpeedActivity again = Robolectric.buildActivity(AudioPlayerSpeedActivity.class).setup().get();
        idle();
        assertTrue(((CompoundButton) again.findViewById(R.id.speed_1_5)).isChecked());
    }
}
