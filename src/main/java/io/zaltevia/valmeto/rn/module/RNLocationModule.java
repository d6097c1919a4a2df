/*
 * Gives JavaScript the current location as area codes, asking for location permission first when
 * needed. getLocation checks the permissions in PermissionUtils.PERMISSION_LOCATION; if all are
 * held it goes straight to reportLocation, otherwise it requests them and continues only when the
 * result shows them held. reportLocation asks LocationHelper for a fix and resolves with the
 * district id plus province and city ids cut from its leading characters. The promise rejects when
 * there is no activity, permission is missing, the fix fails or the district id is null or too
 * short.
 */
package io.zaltevia.valmeto.rn.module;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;

public class RNLocationModule extends ReactContextBaseJavaModule {

    /**
     * Ties the permission result back to this module; results carrying other codes are passed
     * over.
     */
    public static final int REQUEST_LOCATION_CODE = 990;

    public RNLocationModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        });
    }

    @NonNull
    @Override
    public String getName() {
        return "Location";
    }

    @ReactMethod
    public void getLocation(final Promise promise) {
        // A permission request needs an activity, so without one the promise rejects at once.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject(new NullPointerException());
            return;
        }
        String[] permissions = PermissionUtils.PERMISSION_LOCATION;
        // If any location permission is missing, the system permission request is started and the
        // promise settles once the result is known (or is rejected when no result can be received).
        if (PermissionUtils.lacksPermissions(activity, permissions)) {
            // Only a PermissionAwareActivity can hand the result to a listener; otherwise the
            // system dialog is still shown but the promise rejects immediately, so JavaScript has
            // to call getLocation again after the user grants.
            if (activity instanceof PermissionAwareActivity) {
                ((PermissionAwareActivity) activity).requestPermissions(permissions, REQUEST_LOCATION_CODE, new PermissionListener() {
                    @Override
                    public boolean onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
                        // Returning false marks results for other request codes as not handled
                        // here.
                        if (requestCode != REQUEST_LOCATION_CODE) {
                            return false;
                        }
                        // Permissions are checked again instead of reading grantResults, so every
                        // permission in the set must be held at this moment.
                        if (PermissionUtils.lacksPermissions(activity, permissions)) {
                            promise.reject(new SecurityException("Location permission not granted"));
                        } else {
                            reportLocation(promise);
                        }
                        return true;
                    }
                });
            } else {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_LOCATION_CODE);
                promise.reject(new SecurityException("Location permission not granted"));
            }
        } else {
            reportLocation(promise);
        }
    }

    private void reportLocation(final Promise promise) {
        ReactApplicationContext reactApplicationContext = getReactApplicationContext();
        LocationHelper.getInstance().getLocation(reactApplicationContext, new LocationHelper.LocationListener() {
            @Override
            public void locationSuccess(double latitude, double longitude, String provinceName, String cityName, String districtId, String address) {
                try {
                    // For a districtId "110105", provinceId is "11" and cityId is "1101". An id
                    // shorter than four characters throws StringIndexOutOfBoundsException and a
                    // null id throws NullPointerException; both reject the promise.
                    String provinceId = districtId.substring(0, 2);
                    String cityId = districtId.substring(0, 4);
                    // Only the three ids are passed on; coordinates, names and address are left
                    // out of the result.
                    WritableMap map = Arguments.createMap();
                    map.putString("districtId", districtId);
                    map.putString("provinceId", provinceId);
                    map.putString("cityId", cityId);
                    promise.resolve(map);
                } catch (StringIndexOutOfBoundsException e) {
                    promise.reject(e);
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    promise.reject(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void locationError() {
                promise.reject(new IllegalStateException("定位失败"));
            }
        });
    }
}
