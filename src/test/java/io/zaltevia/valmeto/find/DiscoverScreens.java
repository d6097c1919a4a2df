package io.zaltevia.valmeto.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the Discover screens' tests share: the parts the app's start sets up, and reading a screen's texts. */
public final class DiscoverScreens {

    private DiscoverScreens() {
    }

    /** Analytics off, the database and Picasso, as the app's start leaves them. */
    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
    }

    /** Runs the main looper until the screen shows text (failing after 60 s); its texts then. */
    public static List<String> waitFor(View screen, String text) throws InterruptedException {
        List<String> texts = texts(screen);
        for (long end = System.currentTimeMillis() + 60_000; !texts.contains(text); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, nothing shows " + text + ": " + texts);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            texts = texts(screen);
        }
        return texts;
    }

    /** The texts shown, top to bottom, laid out on a tall screen so that every row of a list is there. */
    public static List<String> texts(View screen) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(screen)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The view that shows text on the screen. */
    public static TextView showing(View screen, String text) {
        for (TextView view : textViews(screen)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static List<TextView> textViews(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 20000);
        List<TextView> views = new ArrayList<>();
        collect(screen, views);
        return views;
    }

    private static void collect(View view, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
