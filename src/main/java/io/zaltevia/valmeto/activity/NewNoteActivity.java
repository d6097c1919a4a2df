/*
 * Gets a photo for a new note, from the camera or from a returned Uri, and passes it to
 * NoteDetailActivity. onClickCamera stores the File from openCamera in photoFile. onActivityResult
 * checks that file, or for request code 9162 takes data.getData, posts NoteCheckPhotoEvent, shows
 * the processing dialog and calls loadImageFromUri. That method decodes and rotates the bitmap on
 * a new thread, then starts NoteDetailActivity with its bytes. In every case it then closes the
 * dialog, finishes this screen and deletes the camera file.
 */
package io.zaltevia.valmeto.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.common.utils.BitmapUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.common.utils.image.PhotoUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.event.NoteCheckPhotoEvent;
import io.zaltevia.valmeto.utils.FileSizeUtils;
import io.zaltevia.valmeto.utils.ToastUtils;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewNoteActivity extends SkeletonBaseActivity {
    /**
     * Passed to openCamera and matched again in onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    //procress dialog
    private ProgressDialog processingDialog;
    /**
     * Replaced on every camera tap. It is read on the main thread and later by the loader thread,
     * which deletes it only when it was the Uri being loaded.
     */
    private File photoFile;
    @InjectView(R.id.layout)
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note);
        ButterKnife.inject(this);

        int screenWidth = ScreenUtils.getScreenWidth(this);
        double ratio = 0.16;
        // The top margin is 16% of the screen width, so 1080 px gives 172 px after truncating
        // 172.8. The cast needs the layout's parent to be a RelativeLayout.
        int height = (int) (screenWidth * ratio);
        RelativeLayout.LayoutParams innerLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        innerLayoutParams.topMargin = height;
    }

    @Override
    protected void handleResponse(JSONObject response, int type) {

    }

    @Override
    protected Map<String, String> buildParams(int type) {
        return null;
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel() {
        finish();
    }

    @OnClick(R.id.btn_camera)
    public void onClickCamera() {
        photoFile = openCamera(CAMERA_REQUEST_CODE);
    }

    @OnClick(R.id.btn_album)
    public void onClickAlbum() {
        openAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // resultCode is not checked here. A capture that produced no data fails the
                // exists-and-nonzero-size check below, and finally deletes the file.
                if (photoFile != null) {
                    EventBus.getDefault().post(NoteCheckPhotoEvent.INSTANCE);

                    showProcessingDialog();

                    boolean loading = false;
                    try {
                        preparePhotoFile(photoFile);
                        if (photoFile.exists() && FileSizeUtils.getFileSize(photoFile) > 0) {
                            loadImageFromUri(Uri.fromFile(photoFile));
                            // loading marks that the loader thread now owns the file. The finally
                            // below deletes it only when no load was started, or when preparing or
                            // checking it threw.
                            loading = true;
                        }
                    } catch (Exception e) {
                        Log.e("NewNoteActivity", "Error occurs when loading camera photo.", e);
                        ToastUtils.show(this, "获取照片数据失败");
                    } finally {
                        dismissProcessingDialog();
                        if (!loading && photoFile != null && photoFile.exists()) {
                            photoFile.delete();
                        }
                    }
                }
                break;
            case 9162:
                // This path needs RESULT_OK because data.getData is read from the returned Intent.
                if (resultCode == RESULT_OK) {
                    EventBus.getDefault().post(NoteCheckPhotoEvent.INSTANCE);

                    showProcessingDialog();
                    loadImageFromUri(data.getData());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Makes a new dialog on every call and replaces the field. The dialog is shown only while the
     * activity is not finishing.
     */
    private void showProcessingDialog() {
        // 显示等待对话框
        processingDialog = new ProgressDialog(this);
        processingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        processingDialog.setMessage("正在处理中...");
        processingDialog.setCancelable(false);

        if (!getActivity().isFinishing()) {
            if (!processingDialog.isShowing()) {
                processingDialog.show();
            }
        }
    }

    /**
     * The null check covers a dismiss before showProcessingDialog has ever run.
     */
    private void dismissProcessingDialog() {
        if (processingDialog != null) {
            processingDialog.cancel();
        }
    }

    /**
     * Decoding, rotating and compressing run on a new Thread, off the main thread. The finally
     * block runs even when decoding returns null or throws.
     */
    private void loadImageFromUri(final Uri imageUri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;

                try {
                    bitmap = PhotoUtils.decodeUri(imageUri, NewNoteActivity.this);

                    if (bitmap == null) {
                        ToastUtils.show(getActivity(), "读取相片失败");
                        return;
                    }

                    // 按照片记录的旋转角度转正
                    String photoPath = BitmapUtils.getPathFromUri(NewNoteActivity.this, imageUri);
                    // The rotation is read from the photo at the resolved path. For example, 90
                    // turns the bitmap a quarter turn, and 0 leaves it as it is.
                    int degree = PhotoUtils.readPictureDegree(photoPath);
                    if (degree != 0) {
                        bitmap = PhotoUtils.rotate(bitmap, degree);
                    }

                    Intent noteIntent = new Intent(NewNoteActivity.this, NoteDetailActivity.class);
                    // The image goes to NoteDetailActivity as a byte array under "bitmap", with
                    // type 2 and request code 7783.
                    noteIntent.putExtra("bitmap", PhotoUtils.toByteArray(bitmap));
                    noteIntent.putExtra("type", 2);
                    startActivityForResult(noteIntent, 7783);
                } finally {
                    dismissProcessingDialog();
                    finish();
                    if (bitmap != null) {
                        // Recycling is done here after toByteArray has produced the bytes for the
                        // Intent.
                        bitmap.recycle();
                    }
                    // The file is deleted only when the loaded Uri is the camera file, so an image
                    // from another source stays on disk.
                    if (photoFile != null && Uri.fromFile(photoFile).equals(imageUri) && photoFile.exists()) {
                        photoFile.delete();
                    }
                }
            }
        }).start();
    }
}
