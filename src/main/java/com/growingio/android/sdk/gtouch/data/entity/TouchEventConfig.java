/*
 * Parses the whole touch configuration from a JSON string into a list of splash entries, a list of
 * popup entries and an id mapping object. fromJson walks the splashs array, then popupWindows,
 * then reads idMappings, passing each element to the matching entity parser. Entries those parsers
 * reject are dropped, while a structural error anywhere throws away the whole configuration.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 触达配置表
 */
public class TouchEventConfig {

    private static final String TAG = "TouchEventConfig";

    private IdMappings idMappings;
    /**
     * Both lists start empty, so a new instance returns empty lists rather than null until a
     * setter replaces them.
     */
    private List<SplashContent> splashs = new ArrayList<>();
    private List<PopupWindowEvent> popupWindows = new ArrayList<>();

    public IdMappings getIdMappings() {
        return idMappings;
    }

    public void setIdMappings(IdMappings idMappings) {
        this.idMappings = idMappings;
    }

    public List<SplashContent> getSplashs() {
        return splashs;
    }

    public TouchEventConfig setSplashs(List<SplashContent> splashs) {
        this.splashs = splashs;
        return this;
    }

    public List<PopupWindowEvent> getPopupWindows() {
        return popupWindows;
    }

    public TouchEventConfig setPopupWindows(List<PopupWindowEvent> popupWindows) {
        this.popupWindows = popupWindows;
        return this;
    }

    /**
     * A null or empty string returns null. All three keys are required: if splashs, popupWindows
     * or idMappings is missing, or the text is not valid JSON, the JSONException is logged and
     * null is returned even when earlier entries parsed fine. For example an input with two splash
     * objects, one of them with an empty ctaUrl, yields a config holding one splash.
     */
    public static TouchEventConfig fromJson(String dataJson) {
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                TouchEventConfig config = new TouchEventConfig();
                JSONObject object = new JSONObject(dataJson);
                JSONArray splashArray = object.getJSONArray("splashs");
                for (int i = 0; i < splashArray.length(); i++) {
                    SplashContent splash = SplashContent.fromJson(splashArray.getJSONObject(i));
                    if (splash != null) {
                        config.splashs.add(splash);
                    }
                }

                JSONArray popupWindowArray = object.getJSONArray("popupWindows");
                for (int i = 0; i < popupWindowArray.length(); i++) {
                    PopupWindowEvent popupWindow = PopupWindowEvent.fromJson(popupWindowArray.getJSONObject(i));
                    if (popupWindow != null) {
                        config.popupWindows.add(popupWindow);
                    }
                }

                config.idMappings = IdMappings.fromJson(object.getJSONObject("idMappings"));
                return config;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "TouchEventConfig{" +
                "idMappings=" + idMappings +
                ", splashs=" + splashs +
                ", popupWindows=" + popupWindows +
                '}';
    }
}
