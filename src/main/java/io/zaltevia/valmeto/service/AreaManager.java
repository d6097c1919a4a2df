/*
 * Loads the AreaModel list once from the app asset area.json and keeps it in memory. The
 * synchronized getInstance builds the single instance on first use. Its constructor reads and
 * parses the file on the calling thread, so the first call pays the read and Gson parse cost that
 * is logged.
 */
package io.zaltevia.valmeto.service;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.zaltevia.valmeto.api.AreaModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AreaManager {

    private List<AreaModel> mAreaList;
    private static AreaManager mInstance;

    private AreaManager() {
        mAreaList = new ArrayList<>();
        if (mAreaList.size() == 0) {
            String json = getJson("area.json");
            parseJson(json);
        }
    }

    public static synchronized AreaManager getInstance() {
        if (mInstance == null) {
            mInstance = new AreaManager();
        }
        return mInstance;
    }

    private void parseJson(String json) {
        long time1 = System.currentTimeMillis();
        Type type = new TypeToken<List<AreaModel>>() {
        }.getType();
        Gson gson = new Gson();
        // Replaces the list created in the constructor with Gson's result; the TypeToken keeps the
        // element type, so entries come back as AreaModel.
        mAreaList = gson.fromJson(json, type);
        long time2 = System.currentTimeMillis();
        Log.i("AreaManager----->", "parseJson时间差" + (time2 - time1));
    }

    /**
     * Returns the held list itself.
     */
    public List<AreaModel> getAreaList() {
        return mAreaList;
    }

    /**
     * Joins the asset's lines with no separators between them. On an IOException it prints the
     * stack trace and returns whatever was read before the failure.
     */
    public String getJson(String fileName) {
        long time1 = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = BaseLibApplication.getApplication().getResources().getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
            long time2 = System.currentTimeMillis();
            Log.i("AreaManager----->", "getJson时间差" + (time2 - time1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
