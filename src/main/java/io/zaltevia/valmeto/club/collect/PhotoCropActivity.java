/*
 * Gets a picture from the camera or the album, crops it square with the Crop library, scales it
 * and rotates it if needed, and hands its file path to a listener. showActivity keeps the listener
 * in a static field and passes the size and source in the intent; onCreate reads these and starts
 * the chosen request. onActivityResult sends a camera or album result on to beginCrop and the crop
 * result on to handleCrop, and closes the screen on cancel or failure. Recorded temporary files
 * are deleted in onDestroy, except a path already taken off the list for the listener.
 */
package io.zaltevia.valmeto.club.collect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.soundcloud.android.crop.Crop;

import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 裁剪页面
 */
public class PhotoCropActivity extends SkeletonBaseActivity{

    /**
     * 图片宽度
     */
    public static final String PHOTO_WIDTH = "PHOTO_WIDTH";
    /**
     * 图片高度
     */
    public static final String PHOTO_HEIGHT = "PHOTO_HEIGHT";
    /**
     * 选择图片方式
     */
    public static final String KEY_CHOICE_PHOTO = "KEY_CHOICE_PHOTO";
    /**
     * 拍照获取
     */
    public static final int TYPE_CHOICE_PHOTO_FROM_CAMERA = 0;
    /**
     * 相册选择
     */
    public static final int TYPE_CHOICE_PHOTO_FROM_PHOTO_ALBUM = 1;
    /**
     * Must differ from Crop.REQUEST_PICK and Crop.REQUEST_CROP, since all three share one switch
     * in onActivityResult.
     */
    private static final int SELECT_CAMERA_REQUEST_CODE = 2;
    private static final int REQUEST_EDIT_PHOTO_CODE = 3;
    private File mPhotoTempFile;
    private int choicePhotoType = TYPE_CHOICE_PHOTO_FROM_PHOTO_ALBUM;
    /**
     * Every temp file made by this screen: the camera photo, each crop output and any rotated
     * copy.
     */
    private final List<File> mPhotoTempFiles = new ArrayList<>();
    private int mWidth;
    private int mHeight;
    /**
     * Static so that showActivity can pass a callback, which no intent extra can carry. A later
     * showActivity replaces it, and onDestroy clears it.
     */
    private static PhotoCropListener mPhotoCropListener;
    public static void showActivity(AppCompatActivity context, int choicePhotoType, int width, int height, PhotoCropListener photoCropListener) {
        mPhotoCropListener = photoCropListener;
        Intent intent = new Intent(context, PhotoCropActivity.class);
        intent.putExtra(PHOTO_WIDTH, width);
        intent.putExtra(PHOTO_HEIGHT, height);
        intent.putExtra(KEY_CHOICE_PHOTO, choicePhotoType);
        context.startActivity(intent);
    }
    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initView picks the source.
        initData();
        initView();
    }
    private void initData() {
        handIntent();
    }
    private void initView() {
        // A type value other than the two constants starts neither request.
        if (choicePhotoType == TYPE_CHOICE_PHOTO_FROM_PHOTO_ALBUM) {
            pickImageFromAlbum();
        } else if (choicePhotoType == TYPE_CHOICE_PHOTO_FROM_CAMERA) {
            toGetCameraImage();

        }
    }
    private void handIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        choicePhotoType = intent.getIntExtra(KEY_CHOICE_PHOTO, TYPE_CHOICE_PHOTO_FROM_PHOTO_ALBUM);
        // Target size for the scaled bitmap, 96 by 96 when the extras are missing.
        mWidth = intent.getIntExtra(PHOTO_WIDTH, 96);
        mHeight = intent.getIntExtra(PHOTO_HEIGHT, 96);
    }
    /**
     * 相机获取
     */
    private void toGetCameraImage() {
        // Kept so the SELECT_CAMERA_REQUEST_CODE result can find the photo, and listed for
        // deletion.
        mPhotoTempFile = sendCameraRequest(SELECT_CAMERA_REQUEST_CODE);
        this.mPhotoTempFiles.add(mPhotoTempFile);
    }

    /**
     * 裁剪
     */
    private void beginCrop(Uri source) {
        if (source == null) {
            return;
        }
        // A random name keeps each crop output separate inside the cache's photos folder.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File file = new File(getCacheDir(), "photos" + "/" + fileName);
        this.mPhotoTempFiles.add(file);
        // The folder must exist before Crop writes its output there.
        FileUtil.createParentDirs(file);
        Uri destination = Uri.fromFile(file);
        // asSquare fixes a 1:1 crop box; the result returns under Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case SELECT_CAMERA_REQUEST_CODE:
                // resultCode is not checked here; the file check below closes the screen when the
                // capture left no file or an empty one.
                if (mPhotoTempFile != null) {
                    AppActiveUtil.freezeAppOnForeground();
                    try {
                        onEndCameraRequest(mPhotoTempFile);
                        if (mPhotoTempFile.exists() && StorageUtils.getFileSize(mPhotoTempFile) > 0L) {
                            beginCrop(Uri.fromFile(mPhotoTempFile));
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                }
                break;
            case Crop.REQUEST_PICK:
                AppActiveUtil.freezeAppOnForeground();
                if (resultCode == RESULT_OK) {
                    // A successful pick without a data URI returns here without calling finish.
                    final Uri selectedUri = result == null ? null : result.getData();
                    if (selectedUri == null) {
                        return;
                    }
                    beginCrop(selectedUri);
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            case Crop.REQUEST_CROP:
                AppActiveUtil.freezeAppOnForeground();
                if (resultCode == RESULT_OK) {
                    handleCrop(resultCode, result);
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;

            default:
                break;
        }
    }
    /**
     * Decodes the crop output and turns it into Base64, then decodes that again scaled toward
     * mWidth by mHeight. It rotates the image when the crop file records a rotation, then passes a
     * path on. Any IOException shows the format prompt and closes the screen.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (result == null) {
            displayErrorPrompt("");
            return;
        }
        if (resultCode == RESULT_OK) {
            try {
                Uri resultUri = Crop.getOutput(result);
                Bitmap bit = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                String base64 = ImageUtil.bitmapToBase64Byte(bit);
                // 压缩图片
                Bitmap bm = ImageUtil.getSmallBitmap(base64, mWidth, mHeight, false);
                String path = resultUri.getPath();
                // The rotation is read from the crop output file, whose path ImageUtil.getPath
                // resolves from the URI.
                int degree = BitmapUtils.readPictureDegree(ImageUtil.getPath(this, resultUri));
                // For a degree of 90, bm is rotated and saved as a new cache JPEG whose path
                // replaces the crop output's. With degree 0, the crop file's own path is passed
                // on, not the scaled bitmap.
                if (degree != 0) {
                    // 把图片旋转
                    bm = BitmapUtils.rotateBitmap(bm, degree);
                    //保存图片
                    File file = new File(getCacheDir(), UUID.randomUUID() + ".jpg");
                    ImageUtil.saveImage(bm, file.getPath());
                    path = file.getPath();
                    this.mPhotoTempFiles.add(file);
                }
                // 上传图片
                uploadImagePath(path);
            } catch (IOException e) {
                e.printStackTrace();
                displayErrorPrompt("");
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            displayErrorPrompt("");
        }
    }
    private void displayErrorPrompt(String error) {
        // An empty message falls back to the default unsupported-format hint, and every prompt
        // also closes the screen.
        String hint = StringUtil.isNotEmpty(error) ? error : "不支持当前格式图片";
        ShowToast.Short(this, hint);
        finish();
    }
    @Override
    public void pickImageFromAlbum() {
        // Without album permission, the album-denied text is shown and the screen closes.
        if (checkSelfPermissionFromAlbum()) {
            Intent intentPhoto = new Intent(Intent.ACTION_PICK);
            intentPhoto.setType("image/*");
            // Uses Crop.REQUEST_PICK so that the result lands in the album branch of
            // onActivityResult.
            startActivityForResult(intentPhoto, Crop.REQUEST_PICK);
        } else {
            LogUtil.e( "no READ_EXTERNAL_STORAGE permission" );
            displayErrorPrompt( getString(R.string.album_permission_denied_emui) );
        }
    }
    @Override
    public void onDestroy() {
        // Clears the static listener so it does not outlive this screen.
        mPhotoCropListener = null;
        for (File file : this.mPhotoTempFiles) {
            if (file != null) {
                file.delete();
            }
        }
        this.mPhotoTempFiles.clear();
        super.onDestroy();
    }
    private void uploadImagePath(String path) {
        if (mPhotoCropListener != null) {
            // Taken off the deletion list first so that onDestroy leaves the file for the
            // listener; File.equals compares the path strings.
            this.mPhotoTempFiles.remove(new File(path));
            mPhotoCropListener.onCrop(path);
        }
        // Also finishes when no listener is set; the path then stays listed and is deleted in
        // onDestroy.
        finish();
    }
    public interface PhotoCropListener {
        /**
         * 裁剪图片
         */
        void onCrop(String path);
    }
}
