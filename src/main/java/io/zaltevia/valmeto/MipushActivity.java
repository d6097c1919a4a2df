/*
 * Handles a tapped push notification: after a one-second delay it reads the message body's JSON,
 * copies each field of its "extra" object into a string extra on the /app/MainActivity route,
 * opens that route and closes itself. If the body cannot be read in that shape, it opens the same
 * route with no extras and still closes.
 */
package io.zaltevia.valmeto;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.message.UmengNotifyClickActivity;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        // The one-second delay comes before any parsing, so the welcome layout set in onCreate is
        // what shows meanwhile.
        Observable.just(intent)
                .delay(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        String body = intent.getStringExtra("body");
                        LogUtil.e("---->", body);
                        try {
                            // A body that is not JSON or has no "extra" object throws here and
                            // goes to the catch below.
                            JSONObject jsonObject = new JSONObject(body).getJSONObject("extra");
                            Iterator<String> iterator = jsonObject.keys();
                            Postcard postcard = ARouter.getInstance()
                                    .build("/app/MainActivity");
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // Each value is passed as a string, whatever its JSON type.
                                postcard.withString(key, jsonObject.getString(key));
                            }
                            postcard.navigation();
                            MipushActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ARouter.getInstance().build("/app/MainActivity").navigation();
                            MipushActivity.this.finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors from the stream are dropped without any action.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
