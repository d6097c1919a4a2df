/*
 * A bridge object exposed to page JavaScript. Its getters report the platform and the SDK version,
 * and gio receives calls from the window.gio wrapper that injectedJsFun builds. A page call
 * window.gio(...) has its non-string arguments JSON-encoded and is sent as one string array to
 * gio. gio takes the first element as a function name, and for "track" passes the rest to track.
 * track builds a CustomEvent from them and uploads it immediately. Other function names are
 * ignored.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.webkit.JavascriptInterface;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.event.CustomEvent;
import com.growingio.android.sdk.gpush.core.event.EventUploader;
import com.growingio.android.sdk.gtouch.GTouchSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

class InjectedJsObject {

    private static final String TAG = "InjectedJsObject";

    private static final String FUN_TRACK = "track";

    /**
     * The injected script calls GTouchSdk.gio by that literal name, so window.gio reaches this
     * object only when this name is "GTouchSdk".
     */
    static String getJsObjectName() {
        return GTouchSdk.getSdkName();
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public String getDevicePlatform() {
        return "Android";
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public String getVersionName() {
        return GTouchSdk.getVersionName();
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public int getVersionCode() {
        return GTouchSdk.getVersionCode();
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void gio(String[] args) {
        if (args == null || args.length == 0) {
            return;
        }

        List<String> argList = new ArrayList<>(args.length);
        argList.addAll(Arrays.asList(args));

        Logger.d(TAG, "JavascriptInterface gio argList: " + argList.toString());

        // The first element is the function name and the rest are its arguments.
        // gio("track","buy",{"a":1}) arrives as ["track","buy","{\"a\":1}"] and reaches track as
        // ["buy","{\"a\":1}"].
        String function = argList.remove(0);

        if (FUN_TRACK.equals(function)) {
            track(argList);
        }
    }

    private void track(List<String> args) {
        try {
            String eventName = null;
            Double eventNumber = null;
            JSONObject eventVariable = null;

            // The argument count picks the meaning: one gives the name, two give name and
            // variables, three give name, number and variables. More than three match no case, so
            // all three fields stay null when the event is built.
            switch (args.size()) {
                case 0:
                    return;
                case 1:
                    eventName = args.get(0);
                    break;
                case 2:
                    eventName = args.get(0);
                    eventVariable = new JSONObject(args.get(1));
                    break;
                case 3:
                    eventName = args.get(0);
                    // A number that won't parse or invalid JSON throws; the catch below logs it
                    // and no event is uploaded.
                    eventNumber = Double.parseDouble(args.get(1));
                    eventVariable = new JSONObject(args.get(2));
                    break;
            }

            CustomEvent event = new CustomEvent.EventBuilder()
                    .setEventName(eventName)
                    .setEventNumber(eventNumber)
                    .setEventVariable(eventVariable)
                    .build();

            EventUploader.uploadEventImmediately(event);
        } catch (Exception e){
            Logger.e(TAG, e);
        }
    }

    static String injectedJsFun() {
        StringBuilder sb = new StringBuilder();
        // Built as a javascript: URL so the same string works through both evaluateJavascript and
        // loadUrl.
        sb.append("javascript:(function () {" + "\n");
        sb.append("  console.log(\"gio map successfully\")" + "\n");
        sb.append("  window.gio = function () {" + "\n");
        sb.append("    var gioArgs = []" + "\n");
        sb.append("    for (var i = 0; i < arguments.length; i++) {" + "\n");
        sb.append("      var arg = arguments[i]" + "\n");
        // Numbers and objects become JSON text, for example 12.5 becomes "12.5"; strings pass
        // through unchanged.
        sb.append("      if (typeof (arg) !== 'string') {" + "\n");
        sb.append("        gioArgs[i] = JSON.stringify(arg)" + "\n");
        sb.append("      } else {" + "\n");
        sb.append("        gioArgs[i] = arg" + "\n");
        sb.append("      }" + "\n");
        sb.append("    }" + "\n");
        sb.append("    GTouchSdk.gio(gioArgs)" + "\n");
        sb.append("  }" + "\n");
        sb.append("})()");

        return sb.toString();
    }

}
