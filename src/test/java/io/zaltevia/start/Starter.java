package io.zaltevia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.api.ApiModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * What the system and a person do when the app is opened, under Robolectric: the app is pointed at
 * the API server through its own switch (the preferences that SwitchApiActivity saves), the
 * manifest's Application is created, the launcher (or a named screen) is started, every screen
 * that a screen starts is started in turn, dialogs that ask for consent are agreed to, and what is
 * on the screen is printed and drawn.
 */
public class Starter {

    /** Words on the buttons that a person taps to go on (agree, OK, allow, got it). */
    private static final String[] GO_ON = {"同意", "确定", "允许", "知道了", "Agree", "OK"};
    private static final String[] HOLD_BACK = {"不同意", "不允许", "暂不"};
    /** Words on the buttons that take a person past a guide screen (start now, look around first, skip). */
    private static final String[] PASS_GUIDE = {"立即体验", "先逛逛", "跳过"};

    private final Application app;
    /** The Instrumentation that Robolectric gave the app; the app may put its own in front of it. */
    private final Instrumentation hostInstrumentation;
    /**
     * The JVM's handler of uncaught exceptions before the app started: the app's crash reporter takes
     * its place and ends the process on a crash in any thread, and the tests after this one share the JVM.
     */
    private final Thread.UncaughtExceptionHandler hostHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private boolean passGuides;
    private final Set<Intent> followed = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final Set<Object> joined = Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    private Starter(Application app) {
        this.app = app;
        this.hostInstrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
    }

    /**
     * Saves serverUrl as every host of the app's API switch, then lets Robolectric create the
     * manifest's Application (the test class must load the application lazily).
     */
    public static Starter open(String serverUrl) throws Exception {
        ApiModel model = new ApiModel();
        model.setApi_base_url(serverUrl);
        model.setGateway_base_url(serverUrl);
        model.setApi_m_url(serverUrl);
        model.setApi_ubt(serverUrl);
        model.setApi_card(serverUrl);
        model.setServer_notice(serverUrl);
        model.setYou_zan_api(serverUrl);
        model.setApi_java_url(serverUrl);
        model.setApi_java_file_url(serverUrl);
        Path prefs = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists(appPackage() + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        String json = new Gson().toJson(model).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
        Files.write(prefs.resolve("SwitchApiActivity.xml"),
                ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"SWITCH_API\">"
                        + json + "</string>\n</map>\n").getBytes(StandardCharsets.UTF_8));
        StandInApp.openClickGuard();
        Application app = RuntimeEnvironment.getApplication();
        // A device's package manager gives every app a native library folder; Robolectric leaves it unset.
        Path libs = RuntimeEnvironment.getTempDirectory().createIfNotExists(appPackage() + "-lib");
        app.getApplicationInfo().nativeLibraryDir = libs.toString();
        return new Starter(app);
    }

    private static String appPackage() {
        return io.zaltevia.app.main.BuildConfig.APPLICATION_ID;
    }

    /** Starts the launcher activity that the manifest names, as tapping the app's icon does. */
    public Starter launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        if (info == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        passGuides = true;
        return start(main, -1);
    }

    /**
     * Opens a screen as `adb shell am start` does: target is an activity class name or an ARouter
     * path ("/app/MainActivity"), extras go into the intent.
     */
    public Starter launch(String target, Bundle extras) {
        if (target.startsWith("/")) {
            ARouter.getInstance().build(target).with(extras).navigation(app);
            return this;
        }
        Intent intent = new Intent().setClassName(app, target).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private Starter start(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("[start] nothing answers " + intent);
                return this;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class for " + intent.getComponent(), e);
        }
        System.out.println("[start] " + type.getName() + (requestCode >= 0 ? " (for result " + requestCode + ")" : ""));
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = top();
            if (!below.get().isFinishing()) {
                below.pause().stop();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        return this;
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activity on top, or null. */
    public Activity screen() {
        return stack.isEmpty() ? null : top().get();
    }

    /**
     * Runs the main thread, lets background work (requests to the server) finish, and follows what
     * the screens start, until nothing has happened for quietMillis or timeoutMillis has passed.
     */
    public Starter settle(long quietMillis, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            joinInstrumentation();
            boolean acted = followStarted() | dropFinished() | answerDialogs();
            long now = System.currentTimeMillis();
            if (acted) {
                quietSince = now;
            } else if (now - quietSince >= quietMillis) {
                if (!passGuide()) {
                    break;
                }
                quietSince = now;
            }
            Thread.sleep(50);
        }
        return this;
    }

    /**
     * A device keeps receivers and started activities in the system, whatever Instrumentation the
     * app installs; Robolectric keeps them in the shadow of the Instrumentation that is current. When
     * the app puts its own Instrumentation in front of the host's (the UBT SDK does, handing calls
     * on to the host's), its shadow is given the host's records, so both see one system.
     */
    @SuppressWarnings("unchecked")
    private void joinInstrumentation() {
        Instrumentation current = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        if (current == hostInstrumentation || joined.contains(current)) {
            return;
        }
        Object from = Shadow.extract(hostInstrumentation);
        Object to = Shadow.extract(current);
        try {
            for (Field field : ShadowInstrumentation.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object hosts = field.get(from);
                    Object apps = field.get(to);
                    // What the app did between putting its Instrumentation in and now joins the host's record.
                    if (hosts instanceof Collection && apps instanceof Collection) {
                        ((Collection<Object>) hosts).addAll((Collection<?>) apps);
                    } else if (hosts instanceof Map && apps instanceof Map) {
                        ((Map<Object, Object>) hosts).putAll((Map<?, ?>) apps);
                    }
                    field.set(to, hosts);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        joined.add(current);
    }

    /** Runs the app until what the step waits for holds (the server's answer may be slow on a busy machine); fails after a minute. */
    public void settleUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); settle(200, 1000)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s for " + what);
        }
    }

    /**
     * Ends the run as the end of the app's process does: the host's Instrumentation is put back,
     * since Robolectric's tear-down finishes the current one, which the system never attached.
     */
    public void close() throws ReflectiveOperationException {
        Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        field.set(RuntimeEnvironment.getActivityThread(), hostInstrumentation);
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
    }

    /** Robolectric lists each started activity twice (with and without its request code): each is started once. */
    private boolean followStarted() {
        boolean acted = false;
        ShadowActivity.IntentForResult forResult;
        while (!stack.isEmpty() && (forResult = shadowOf(top().get()).getNextStartedActivityForResult()) != null) {
            if (followed.add(forResult.intent)) {
                start(forResult.intent, forResult.requestCode);
                acted = true;
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (followed.add(next)) {
                start(next, -1);
                acted = true;
            }
        }
        return acted;
    }

    private boolean dropFinished() {
        boolean acted = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            System.out.println("[start] finished " + activity.getClass().getName());
            boolean wasTop = i == stack.size() - 1;
            int requestCode = requestCodes.get(i);
            ShadowActivity shadow = shadowOf(activity);
            int resultCode = shadow.getResultCode();
            Intent resultData = shadow.getResultIntent();
            if (!activity.isDestroyed()) {
                if (wasTop) {
                    controller.pause();
                }
                controller.stop().destroy();
            }
            stack.remove(i);
            requestCodes.remove(i);
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = top();
                if (requestCode >= 0) {
                    shadowOf(below.get()).receiveResult(activity.getIntent(), resultCode, resultData);
                }
                if (!below.get().isFinishing()) {
                    below.restart().resume();
                }
            }
            acted = true;
        }
        return acted;
    }

    /** On the way from the launcher, a guide screen that waits is passed as a person passes it. */
    private boolean passGuide() {
        if (!passGuides || screen() == null || answered.contains(screen())) {
            return false;
        }
        View button = find(screen().getWindow().getDecorView(), PASS_GUIDE);
        if (button == null) {
            return false;
        }
        System.out.println("[start] tap \"" + ((TextView) button).getText() + "\"");
        answered.add(screen());
        button.performClick();
        return true;
    }

    private boolean answerDialogs() {
        boolean acted = false;
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (!dialog.isShowing() || answered.contains(dialog)) {
                continue;
            }
            View button = find(dialog.getWindow().getDecorView(), GO_ON);
            if (button != null) {
                System.out.println("[start] tap \"" + ((TextView) button).getText() + "\"");
                answered.add(dialog);
                button.performClick();
                acted = true;
            }
        }
        return acted;
    }

    private static View find(View view, String[] words) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && view.isClickable()) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            boolean back = false;
            for (String word : HOLD_BACK) {
                back |= text.contains(word);
            }
            for (String word : words) {
                if (!back && text.contains(word)) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows on screen, bottom first: the top activity's, then its open dialogs. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (screen() != null) {
            roots.add(screen().getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** Prints the view tree of every window: class, id, and text, of the views that show. */
    public void print(PrintStream out) {
        out.println("[screen] " + (screen() == null ? "none" : screen().getClass().getName()));
        for (View root : windows()) {
            print(out, root, "");
        }
    }

    private void print(PrintStream out, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(out, group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Draws the top activity's window and its dialogs, centred over it, into a PNG file. */
    public void png(File file) throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            return;
        }
        View base = roots.get(0);
        int width = Math.max(base.getWidth(), 1);
        int height = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int save = canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, root == base ? 0 : (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] drawn to " + file.getPath());
    }
}
