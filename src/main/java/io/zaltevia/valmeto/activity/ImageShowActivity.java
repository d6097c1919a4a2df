/*
 * Shows one image in a zoomable PhotoView, in a mode chosen by the "type" extra. With type 1 the
 * image arrives as encoded bytes, and the title bar's right button offers a replacement taken with
 * the camera or picked from the gallery. With any other type the "imageUrl" string is loaded with
 * Picasso and the right buttons are hidden. A replacement returns through onActivityResult;
 * handleImageUri decodes and rotates it, shows it, and hands it back to the caller as bytes under
 * "bitmap" with RESULT_OK. A progress dialog stays up during this work and is cancelled in
 * handleImageUri's finally block.
 */
package io.zaltevia.valmeto.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import io.zaltevia.common.utils.UriUtils;
import io.zaltevia.common.utils.image.BitmapUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.utils.FileSizeUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.TitleView;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class ImageShowActivity extends SkeletonBaseActivity {

    @InjectView(R.id.cover_bg) PhotoView coverBg;
    @InjectView(R.id.title_view) TitleView titleView;

    // 拍照
    private File photoFile;
    /**
     * Replaced with a new dialog on every showProgress call; dismissProgress cancels the latest
     * one.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only in type 1 mode, where this activity decodes the bitmap itself and recycles it
     * later.
     */
    private Bitmap currentBitmap;

    /**
     * Passed to takePhoto and matched in onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        ButterKnife.inject(this);

        titleView.setBackIcon();
        titleView.setListener(new TitleRightListener());
        titleView.setTitleText("查看图片");
        if (getIntent().getIntExtra("type", 0) == 1) {
            titleView.setRightButtonText("更改");
            // In type 1 mode the "imageUrl" extra holds raw image bytes rather than a URL string.
            byte[] bytes = getIntent().getByteArrayExtra("imageUrl");
            currentBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            coverBg.setImageBitmap(currentBitmap);
        } else {
            titleView.hideRightButtons();
            // The same drawable serves as both placeholder and error image.
            Picasso.get().load(
                    getIntent().getStringExtra("imageUrl")
                    ).placeholder(R.drawable.error_image)
                    .error(R.drawable.error_image)
                    .into(coverBg);

        }
    }

    private class TitleRightListener extends TitleView.TitleClickListener {
        @Override
        public boolean onRightClick() {
            // Repeats the type check so the right button does nothing outside type 1 mode; it
            // reports the click as handled in every case.
            if (getIntent().getIntExtra("type", 0) == 1) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                CharSequence[] sequences = {"拍照上传", "从相册选择"};
                AlertDialog alertDialog = builder.setTitle("选择图片来源")
                        .setItems(sequences, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index into sequences: 1 opens the gallery, and 0
                                // (the first item) opens the camera.
                                if (which == 1) {
                                    pickFromGallery();
                                } else {
                                    setupPhotoFile();
                                }
                            }
                        }).create();
                alertDialog.show();
            }
            return true;
        }
    }

    @Override
    protected void handleResponse(JSONObject response, int requestId) {

    }

    @Override
    protected Map<String, String> buildParams(int requestId) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9162: // picked from the gallery
                // The gallery result is used only on RESULT_OK, while the camera branch ignores
                // resultCode and checks the file instead.
                if (resultCode == RESULT_OK) {
                    showProgress();
                    handleImageUri(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (photoFile != null) {
                    showProgress();
                    try {
                        // The photo file is scanned before it is read.
                        scanPhotoFile(photoFile);
                        // A missing or empty photo file just closes the dialog, with no image
                        // change and no message.
                        if (photoFile.exists() && FileSizeUtils.getFileSize(photoFile) > 0) {
                            Uri uri = Uri.fromFile(photoFile);
                            handleImageUri(uri);
                        } else {
                            dismissProgress();
                        }
                    } catch (Exception e) {
                        dismissProgress();
                        Log.e("ImageShowActivity", "Error occurs when loading camera photo.", e);
                        ToastUtils.show(this, "获取照片数据失败");
                    }
                }
                break;
        }
    }

    private void showProgress() {
        // The dialog cannot be cancelled by the user, so only dismissProgress or onDestroy closes
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("正在处理中.....");
        progressDialog.setCancelable(false);
        // It is shown only while the activity is not finishing.
        if (!getActivity().isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    private void handleImageUri(Uri uri) {
        try {
            Bitmap bitmap = BitmapUtils.decodeUri(uri, this);
            // The rotation is read from the file path behind the uri; a degree of 0 leaves the
            // decoded bitmap as it is.
            int degree = BitmapUtils.getRotationDegree(UriUtils.getPath(this, uri));
            if (degree != 0)
                bitmap = BitmapUtils.rotate(bitmap, degree);
            coverBg.setImageBitmap(bitmap);
            // currentBitmap is non-null only in type 1 mode; there the old bitmap is recycled
            // after the new one is on screen, and the new one takes its place.
            if (currentBitmap != null) {
                currentBitmap.recycle();
                currentBitmap = bitmap;
            }
            // Each replacement overwrites the previous result, so the caller receives the last
            // image chosen.
            Intent intent = new Intent();
            intent.putExtra("bitmap", BitmapUtils.toByteArray(bitmap));
            setResult(RESULT_OK, intent);
        } finally {
            dismissProgress();
        }
    }


    private void setupPhotoFile() {
        // The returned file is kept so the CAMERA_REQUEST_CODE branch can read the photo when the
        // camera returns.
        photoFile = takePhoto(CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles only the bitmap this activity decoded, not one that Picasso loaded.
        if (currentBitmap != null) {
            currentBitmap.recycle();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
