package io.zaltevia.start;

import android.os.Bundle;

import io.zaltevia.app.main.MainApplication;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app under Robolectric, its host here, against the API server stand-in: the manifest's
 * Application, then the launcher through to the screen it ends on (and then the screen named on the
 * command line); prints that screen's view tree and draws it to target/start/screen.png.
 *
 * <pre>
 * mvn -q -B test-compile exec:java                                  (the launcher, as the app's icon)
 * mvn -q -B test-compile exec:java -Dexec.args="TARGET [EXTRAS]"    (a screen, as adb shell am start)
 *   TARGET  an activity class (io.zaltevia.valmeto.activity.MainActivity) or an ARouter path (/app/MainActivity)
 *   EXTRAS  --es KEY STRING, --ei KEY INT, --el KEY LONG, --ez KEY true|false
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = "com.alibaba.android.arouter.utils")
public class AppStart {

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
        System.setProperty("start.server", "http://localhost:" + server.start(0) + "/");
        System.setProperty("start.args", String.join("\n", args));
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String line = System.getProperty("start.args", "");
        List<String> args = line.isEmpty() ? List.of() : Arrays.asList(line.split("\n"));
        Starter starter = Starter.open(System.getProperty("start.server"));
        // The app is opened from its icon first, as a person does before any other screen can be
        // reached: its privacy consent is what starts the app's SDKs and services.
        starter.launch().settle(3000, 60000);
        if (!args.isEmpty()) {
            starter.launch(args.get(0), extras(args.subList(1, args.size()))).settle(3000, 60000);
        }
        starter.print(System.out);
        starter.png(new File("target/start/screen.png"));
        starter.close();
    }

    static Bundle extras(List<String> args) {
        Bundle extras = new Bundle();
        for (int i = 0; i + 2 < args.size(); i += 3) {
            String type = args.get(i);
            String key = args.get(i + 1);
            String value = args.get(i + 2);
            switch (type) {
                case "--ei":
                    extras.putInt(key, Integer.parseInt(value));
                    break;
                case "--el":
                    extras.putLong(key, Long.parseLong(value));
                    break;
                case "--ez":
                    extras.putBoolean(key, Boolean.parseBoolean(value));
                    break;
                case "--es":
                    extras.putString(key, value);
                    break;
                default:
                    throw new IllegalArgumentException("unknown extra type " + type);
            }
        }
        return extras;
    }
}
