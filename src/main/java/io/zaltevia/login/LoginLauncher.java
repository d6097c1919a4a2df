/*
 * Opens the region list or region search screen and returns an Observable that emits the String
 * result posted for that screen through ActivityResultBus. Each method subscribes on its own
 * result key before calling startActivity, so the subscription exists before the new screen can
 * post anything.
 */
package io.zaltevia.login;

import android.content.Intent;

import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.login.region.RegionListActivity;
import io.zaltevia.login.region.RegionSearchActivity;
import io.reactivex.Observable;

public class LoginLauncher {

    public static Observable<String> regionListActivity(AppCompatActivity activity) {
        Observable<String> resultObservable = ActivityResultBus.subscribe(activity, "regionListActivity#result");
        Intent intent = new Intent(activity, RegionListActivity.class);
        activity.startActivity(intent);
        return resultObservable;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Observable<String> regionSearchActivity(AppCompatActivity activity) {
        Observable<String> resultObservable = ActivityResultBus.subscribe(activity, "regionSearchActivity#result");
        Intent intent = new Intent(activity, RegionSearchActivity.class);
        activity.startActivity(intent);
        return resultObservable;
    }
}
