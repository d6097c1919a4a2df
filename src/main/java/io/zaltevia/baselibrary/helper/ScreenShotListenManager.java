package io.zaltevia.baselibrary.helper;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import io.zaltevia.baselibrary.utils.permission.PermissionUtils;

import java.util.Locale;

/**
 * Watches the media store while a screen is started and reports a new screenshot to the
 * listener. Reading the new image needs the storage permission: without it the listener is told
 * of the change, asks for the permission, and hands the change back through
 * handleMediaContentChange once it is granted.
 */
public class ScreenShotListenManager {

    /** Path words by which screenshot folders and files are known. */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};

    /** A screenshot is reported only when it was added this recently (seconds). */
    private static final long MAX_AGE_SECONDS = 10;

    public interface OnScreenShotListener {
        void onShot(String imagePath);

        void onMediaContentChange(Uri uri);
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener mListener;
    private ContentObserver mExternalObserver;
    private String mLastPath;

    private ScreenShotListenManager(Context context) {
        mContext = context;
    }

    public static ScreenShotListenManager getInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        if (mExternalObserver != null) {
            return;
        }
        mExternalObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                onMediaChange(uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        };
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true, mExternalObserver);
    }

    public void stopListen() {
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
    }

    private void onMediaChange(Uri uri) {
        if (mListener != null) {
            mListener.onMediaContentChange(uri);
        }
        if (!PermissionUtils.lacksPermissions(mContext, PermissionUtils.PERMISSION_WRITE)) {
            handleMediaContentChange(uri, true);
        }
    }

    /**
     * Reads the newest image of the changed collection and reports it when it is a screenshot
     * taken just now. Does nothing without the storage permission.
     */
    public void handleMediaContentChange(Uri contentUri, boolean permissionGranted) {
        if (!permissionGranted) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(contentUri,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long addedSeconds = cursor.getLong(1);
            if (isScreenShot(path, addedSeconds, System.currentTimeMillis() / 1000) && !path.equals(mLastPath)) {
                mLastPath = path;
                if (mListener != null) {
                    mListener.onShot(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    static boolean isScreenShot(String path, long addedSeconds, long nowSeconds) {
        if (path == null || Math.abs(nowSeconds - addedSeconds) > MAX_AGE_SECONDS) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
