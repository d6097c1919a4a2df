package io.zaltevia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.ebook.dao.FBReaderDatabaseManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.manager.ActivitysManager;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The app's base application for tests: every API host points at the API server stand-in, as
 * SwitchApiManager sets them at start, before BaseLibApplication builds Retrofit on them; the app
 * database and the e-book shelf database are opened as at start. Each test gets a fresh stand-in on
 * its sandbox's one port, because BaseApi keeps the gateway host that it first saw.
 */
public class StandInApp extends BaseLibApplication {

    public static StubServer server;
    public static int port;
    private static List<Class<?>> daoHelpers;

    @Override
    public void onCreate() {
        try {
            if (server != null) {
                // a test before this one may not have stopped it, and may have changed its store
                server.stop();
            }
            // each test starts from the store as shipped, on the sandbox's one port
            server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
            port = server.start(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // what a test before this one in the sandbox left in the process: the router keeps the first
        // application that it was given, RetrofitCreator the first base URL
        try {
            ARouter.getInstance().destroy();
        } catch (InitException first) {
            // no application has started the router in this sandbox yet
        }
        try {
            Field retrofit = RetrofitCreator.class.getDeclaredField("builder");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
            openClickGuard();
            forgetUserService(this);
            dropPendingBroadcasts(this);
            // the screens that it left open stay on the process's event bus, where they would answer
            // this test's events with their own (and their own token); a new process has none
            EventBus bus = EventBus.getDefault();
            bus.removeAllStickyEvents();
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
                if (subscriber instanceof Activity || subscriber instanceof Fragment || subscriber instanceof View || subscriber instanceof Dialog) {
                    bus.unregister(subscriber);
                }
            }
            // nor the screens that it left in the app's list of open screens, which a screen's start
            // would finish again, dismissing their dialogs on a looper that is gone
            ActivitysManager.getInstance().getActivityStack().clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Api.API_BASE_URL = "http://127.0.0.1:" + port + "/";
        Api.API_JAVA_HOST = Api.API_BASE_URL;
        Api.API_UPLOAD_FILE = Api.API_BASE_URL;
        super.onCreate();
        // as MainApplication.initApp opens them at start
        forgetDaoHelpers();
        DatabaseManager.getInstance().initialize(this);
        io.zaltevia.lib.basic.dao.DatabaseManager.getInstance().initialize(this);
        FBReaderDatabaseManager.getInstance().initialize(this);
    }

    /**
     * ButterKnife's double-tap guard (one flag for the process) closes at a click and opens again from a
     * message on the main looper; a test that ended before that message ran left it closed for every later
     * test of its sandbox, where clicks on bound views did nothing. A new process starts with it open.
     */
    public static void openClickGuard() throws ReflectiveOperationException {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * UserService registers its session receiver once, when it is first made, on the process's local
     * broadcasts: there an earlier test's receiver, with that test's application, heard the token-expired
     * answer to that test's late request and logged this test's user out. A new process has none.
     */
    public static void forgetUserService(Context context) throws ReflectiveOperationException {
        Field instance = UserService.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        dropSessionReceiver(context);
    }

    /**
     * The local broadcasts that an earlier test sent and did not see delivered stay queued in the
     * process's LocalBroadcastManager, and this test's first broadcast delivered them: an earlier
     * test's token-expired one logged this test's user out. A new process has none.
     */
    private static void dropPendingBroadcasts(Context context) throws ReflectiveOperationException {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        Field pending = LocalBroadcastManager.class.getDeclaredField("mPendingBroadcasts");
        receivers.setAccessible(true);
        pending.setAccessible(true);
        synchronized (receivers.get(broadcasts)) {
            ((List<?>) pending.get(broadcasts)).clear();
        }
    }

    /** Takes UserService's session receiver off the local broadcasts (UserService itself stays). */
    public static void dropSessionReceiver(Context context) throws ReflectiveOperationException {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        for (Object receiver : new ArrayList<>(((Map<?, ?>) receivers.get(broadcasts)).keySet())) {
            if (receiver.getClass().getEnclosingClass() == UserService.class) {
                broadcasts.unregisterReceiver((BroadcastReceiver) receiver);
            }
        }
    }

    /**
     * The DAO helpers (each a singleton in a dao package) keep the DAOs of the database that they were
     * first used on, with what an earlier test of the sandbox stored (its user): they are forgotten before
     * the database opens, so that they are made again on it.
     */
    private static void forgetDaoHelpers() {
        try {
            if (daoHelpers == null) {
                // found once per sandbox: the classes do not change between its tests
                Path classes = Paths.get("target/classes");
                daoHelpers = new ArrayList<>();
                try (Stream<Path> files = Files.walk(classes)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.getParent().endsWith("dao") && f.toString().endsWith("Helper.class"))::iterator) {
                        daoHelpers.add(Class.forName(classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "")));
                    }
                }
            }
            for (Class<?> helper : daoHelpers) {
                for (Field field : helper.getDeclaredFields()) {
                    if (field.getType() == helper && Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initApp(boolean isJumpMainActivity) {
    }
}
