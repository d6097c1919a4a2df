/*
 * Reads and writes string values in named SharedPreferences files and records each file name
 * written through putString in an in-memory set. clearBesidesTargetSp uses that set to empty every
 * recorded file except the one named. Files not written through this instance in the current
 * process are not cleared.
 */
package org.geometerplus.android.fbreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * @description:  sp工具类 ，插件之间隔离
 */
public class SpUtils {
    /**
     * Filled only by putString and never emptied, so a file that was cleared is cleared again on
     * later calls.
     */
    private Set<String> spNames;
    private static SpUtils sInstance;

    public SpUtils(){
        spNames = new HashSet<>();
    }

    public static SpUtils getInstance(){
        if (sInstance == null) sInstance = new SpUtils();
        return sInstance;
    }

    /**
     * 清理 非当前字体插件的SharedPreferences
     */
    public void clearBesidesTargetSp(Context context, String currentPluginSpName){
        // currentPluginSpName must be non-null once any name is recorded, because equals is called
        // on it.
        if (spNames.size() == 0) return;
        for (String name:spNames) {
            if (currentPluginSpName.equals(name)) continue;
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            // apply commits asynchronously, so the clear may not be on disk when this method
            // returns.
            editor.apply();
        }
    }

    /**
     * 获取 key对应的 value 值
     * @param spName  target字体插件的sp名称
     * @param key     要读取的key
     * @param defValue 默认值
     */
    public String getString(Context context, String spName, String key, String defValue){
        // target字体插件的SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * 设置 key value
     */
    public void putString(Context context, String spName, String key, String value){
        // target字体插件的SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // 保存
        sharedPreferences.edit().putString(key, value).apply();
        sharedPreferences.edit().apply();
        // Recording the name is what lets clearBesidesTargetSp find this file later.
        spNames.add(spName);
    }
}
