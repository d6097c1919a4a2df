/*
 * Starts the camera or the gallery picker and turns the returned result into a file path for a
 * listener. Taking a photo first inserts an empty MediaStore image row and keeps its URI in the
 * static sPhotoUri, which onActivityResult reads back. gotoTakePhotoForResult must therefore run
 * before the matching result arrives, and only one capture can be pending at a time. Paths come
 * from ImageUtil.getPath, and compression writes a subsampled, rotated copy into the disk cache
 * directory.
 */
package io.zaltevia.baselibrary.utils.img;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import io.zaltevia.baselibrary.utils.FileUtil;

import java.io.File;

/**
 * 拍照与从相册选图；结果在 onActivityResult 中转成文件路径
 */
public class PhotoUtil {
    /**
     * These request codes tell the two flows apart in onActivityResult; any other code is ignored
     * there.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x1001;
    public static final int REQUEST_GALLERY = 0x1002;
    /** 压缩时的最长边（px） */
    private static final int COMPRESS_MAX_SIZE = 1280;
    /** 拍照输出位置，在 onActivityResult 中读取 */
    private static Uri sPhotoUri;

    /**
     * 打开相机拍照，照片写入系统相册
     */
    public static void gotoTakePhotoForResult(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The row is created before the camera starts, so the camera app has a destination URI to
        // write the full-size image to.
        sPhotoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sPhotoUri);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public static void gotoGalleryForResult(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK over the external images collection returns the chosen item's content URI as
        // the result Intent's data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * 处理拍照、选图的返回：成功时回调图片路径（compress 为 true 时为缩小到最长边 1280 后的副本），
     * 取消或失败时回调 null。其它请求码不处理
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                        boolean compress, ResultListener listener) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled or failed capture would leave the row inserted earlier empty, so the row
            // is deleted and the stored URI cleared. The listener then gets null in both flows.
            if (requestCode == REQUEST_TAKE_PHOTO && sPhotoUri != null) {
                activity.getContentResolver().delete(sPhotoUri, null, null);
                sPhotoUri = null;
            }
            listener.onSuccess(null);
            return;
        }
        // The camera flow reads the URI saved when capture started, not the returned Intent. The
        // gallery flow takes the picked URI from the Intent, and a null Intent gives a null path.
        Uri uri = requestCode == REQUEST_TAKE_PHOTO ? sPhotoUri : (data == null ? null : data.getData());
        String path = ImageUtil.getPath(activity, uri);
        // Compression runs only when a path was resolved, so a null from getPath reaches the
        // listener unchanged.
        if (path != null && compress) {
            path = compress(activity, path);
        }
        listener.onSuccess(path);
    }

    /**
     * Decodes the bounds first to pick a sample size for a 1280 by 1280 target, decodes with that
     * size, rotates by the degree read from the file, and writes the result to the cache directory
     * under a millisecond-timestamp name. If getFile returns null, the original path is returned
     * so the listener still gets a path.
     */
    private static String compress(Activity activity, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight,
                COMPRESS_MAX_SIZE, COMPRESS_MAX_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapFactory.decodeFile(path, options), BitmapUtils.readPictureDegree(path));
        File file = BitmapUtils.getFile(bitmap, FileUtil.getDiskCacheDir(activity), "IMG_COMPRESS_" + System.currentTimeMillis());
        return file != null ? file.getPath() : path;
    }

    /**
     * Receives the outcome of both flows, including null on cancel or failure, so implementations
     * must handle a null path.
     */
    public interface ResultListener {
        void onSuccess(String filePath);
    }
}
