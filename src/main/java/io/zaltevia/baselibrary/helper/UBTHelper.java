package io.zaltevia.baselibrary.helper;

import android.content.Context;

import com.google.gson.Gson;

import io.valmeto.sdk.ubt.collect.FDMessageHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one user-behaviour event: its operation name, data fields and the user's token, then
 * track() hands it to the behaviour collector, which stores and uploads it as a custom record.
 */
public final class UBTHelper {

    private UBTHelper() {
    }

    public static UBT operation(String operation) {
        return new UBT(operation);
    }

    public static final class UBT {
        private final String mOperation;
        private final Map<String, Object> mData = new LinkedHashMap<>();

        private UBT(String operation) {
            mOperation = operation;
        }

        public UBT appendData(String key, Object value) {
            mData.put(key, value);
            return this;
        }

        public UBT token(String token) {
            mData.put("token", token);
            return this;
        }

        /**
         * The data fields as the JSON object of the record.
         */
        public String data() {
            return new Gson().toJson(mData);
        }

        public void track(Context context) {
            FDMessageHandler.init(context.getApplicationContext());
            FDMessageHandler.getInstance().saveCustomRecord(mOperation, data());
        }
    }
}
