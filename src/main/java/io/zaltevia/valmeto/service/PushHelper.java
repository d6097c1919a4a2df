package io.zaltevia.valmeto.service;

import android.content.Context;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;

/**
 * Registers this device with the push service once a user has signed in; the device token is
 * kept where the Application keeps it at start ("SP_ZALTEVIA"/"SP_KEY_DEVICE_TOKEN").
 */
public class PushHelper {

    private static final PushHelper INSTANCE = new PushHelper();

    private PushHelper() {
    }

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    public void register(final Context context) {
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharePreferencesUtil.getInstance().put(context.getApplicationContext(), "SP_ZALTEVIA", "SP_KEY_DEVICE_TOKEN", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d("PushHelper", "register failed: " + s + ", " + s1);
            }
        });
    }
}
