package io.zaltevia.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.GuideView;

import java.lang.reflect.Field;
import java.nio.file.Paths;

/**
 * The main screen's tabs as the tab tests meet them: the app started from the launcher against the
 * API server stand-in, a tab tapped, a login from 我的, and the views that a person sees. Each tab
 * test runs in a sandbox of its own (its own instrumented package), since the app's start sets
 * process-wide singletons once.
 */
final class MainTabs {

    final StubServer server;
    final Starter starter;

    MainTabs() throws Exception {
        server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
        starter = Starter.open("http://localhost:" + server.start(0) + "/");
    }

    /** A device starts the Application once per process: what it set up statically goes with the process. */
    void close() throws Exception {
        starter.close();
        server.stop();
        ARouter.getInstance().destroy();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    void tab(int id) throws InterruptedException {
        starter.screen().findViewById(id).performClick();
        starter.settle(2000, 30000);
    }

    /** 我的 -> the user name -> tick the agreement -> phone login -> password. */
    void logInFromMine() throws Exception {
        tab(R.id.main_tab_mine);
        GuideView guide = find(starter.screen().getWindow().getDecorView(), GuideView.class);
        if (guide != null) {
            guide.performClick();
        }
        starter.screen().findViewById(R.id.tv_user_name).performClick();
        starter.settle(1000, 30000);
        ((CheckBox) starter.screen().findViewById(R.id.cb_agree)).setChecked(true);
        starter.screen().findViewById(R.id.login_register_guide_login).performClick();
        starter.settle(1000, 30000);
        ((TextView) starter.screen().findViewById(R.id.acEt_phone_number)).setText("13800000001");
        ((TextView) starter.screen().findViewById(R.id.acEt_pwd)).setText("reader2021");
        starter.screen().findViewById(R.id.layout_rel).performClick();
        starter.settle(2000, 30000);
    }

    /** The view with this id that shows on the top screen, or null. */
    <T extends View> T shown(int id) {
        return shown(starter.screen().getWindow().getDecorView(), id);
    }

    static boolean isShown(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
