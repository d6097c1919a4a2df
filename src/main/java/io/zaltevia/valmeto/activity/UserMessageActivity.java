/*
 * Shows and edits the signed-in user's profile. It fills the title, nickname, email and a circular
 * avatar from the inherited user object, and sends each row tap either to another screen or to the
 * avatar flow. A new avatar passes through a chain of activity results: an image from the camera
 * file or the album is cropped square into a cache file, then scaled, rotated, encoded into
 * avatarData and uploaded. getParams reads avatarData, so it must be set before uploadAvatar
 * builds its request, and onResponse stores the returned URL. Temporary image files collect in
 * tempFiles and are deleted in onDestroy.
 */
package io.zaltevia.valmeto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.soundcloud.android.crop.Crop;

import io.zaltevia.common.utils.BitmapUtils;
import io.zaltevia.common.utils.ClickUtils;
import io.zaltevia.common.utils.FileUtils;
import io.zaltevia.common.utils.image.RotationUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.network.ApiRequest2;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.FileSizeUtils;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.view.TitleView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class UserMessageActivity extends SkeletonBaseActivity {

    @InjectView(R.id.title_view)
    TitleView titleView;
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.tv_nickname)
    TextView tvNickname;
    @InjectView(R.id.tv_email)
    TextView tvEmail;

    /**
     * Request codes for the nickname and email editors; onActivityResult tells the two results
     * apart by these values.
     */
    private static final int REQUEST_NICKNAME = 0xB;
    private static final int REQUEST_EMAIL = 0xC;

    /**
     * Pixel edge used both to resize the downloaded avatar and to scale the cropped bitmap, so
     * both paths give a 200x200 image.
     */
    private static final int AVATAR_SIZE = 200;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Encoded form of the latest cropped avatar; it stays null until handleCropResult succeeds,
     * and getParams(0) sends it.
     */
    private String avatarData;
    /**
     * Each photo file and crop target created here is recorded, so onDestroy can delete it even
     * when the flow was left unfinished.
     */
    private final List<File> tempFiles = new ArrayList<>();
    /**
     * The REQUEST_CAMERA branch of onActivityResult reads this file to find the captured image.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        ButterKnife.inject(this);
        titleView.setTitleText("个人信息");
        titleView.setTitleTextSubtitle("会员编号: " + user.getUid());
        titleView.setBackIcon();
        tvEmail.setText(user.getEmail());
        tvNickname.setText(user.getUsername());
        // With no avatar URL the default image is set directly; with one, Picasso loads it
        // asynchronously, falls back to the same default on error, and cuts it to a circle.
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            Picasso.get()
                    .load(user.getAvatarUrl())
                    .resize(AVATAR_SIZE, AVATAR_SIZE)
                    .error(R.mipmap.default_avatar)
                    .transform(new CircleTransform())
                    .into(avatar);
        } else {
            avatar.setImageResource(R.mipmap.default_avatar);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only files that still exist are deleted; the list is emptied afterwards so later passes
        // start fresh.
        if (!tempFiles.isEmpty()) {
            for (File file : tempFiles) {
                if (file.exists()) {
                    file.delete();
                }
            }
            tempFiles.clear();
        }
    }

    @OnClick(R.id.password_layout)
    public void onClickPassword() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @OnClick(R.id.username_layout)
    public void onClickUserName() {
        Intent intent = new Intent(this, TempDataActivity.class);
        // Type 1 carries the current nickname, and type 2 below carries the email;
        // onActivityResult reads the new value from the result's data extra.
        intent.putExtra("type", 1);
        intent.putExtra("value", user.getUsername());
        startActivityForResult(intent, REQUEST_NICKNAME);
    }

    @OnClick(R.id.email_layout)
    public void onClickEmail() {
        Intent intent = new Intent(this, TempDataActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("value", user.getEmail());
        startActivityForResult(intent, REQUEST_EMAIL);
    }

    @OnClick(R.id.avatar_layout)
    public void onClickAvatar() {
        CharSequence[] items = {"拍照上传", "从相册选择"};
        new AlertDialog.Builder(this)
                .setTitle("选择图片来源")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 1 is the second item, the album choice; index 0, or any other
                        // index, takes a photo.
                        if (which == 1) {
                            pickFromAlbum();
                        } else {
                            takePhoto();
                        }
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.extra_info_layout)
    public void onClickExtraInfo() {
        startActivity(new Intent(this, ExtraUserInfoActivity.class));
    }

    @OnClick(R.id.log_out)
    public void onClickLogout() {
        // When ClickUtils.canClick refuses this id, the tap does nothing.
        if (!ClickUtils.canClick(R.id.log_out)) {
            return;
        }
        // The logout request is queued before the local session is cleared and the screen closes;
        // getParams(1) matches no case, so it returns the just-cleared map.
        RequestManager.getInstance().addRequest(new ApiRequest2(getContext(), "https://api.app.example/logout", getParams(1), getFiles(1), getHeaders()));
        UserService.getInstance().logout(this);
        // result code telling the caller that the user logged out
        setResult(8990);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera branch ignores resultCode and checks the file instead: only a photo file
            // that exists and has a size above zero moves on to cropping.
            case REQUEST_CAMERA: {
                if (photoFile != null) {
                    try {
                        scanFile(photoFile);
                        if (photoFile.exists() && FileSizeUtils.getFileSize(photoFile) > 0) {
                            cropAvatar(Uri.fromFile(photoFile));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // image picked from the album
            case 9162: {
                if (resultCode == RESULT_OK) {
                    // data.getData() is the Uri of the chosen image, which becomes the crop
                    // source.
                    cropAvatar(data.getData());
                }
                break;
            }
            // cropped image returned
            case 6709: {
                handleCropResult(resultCode, data);
                break;
            }
            case REQUEST_NICKNAME: {
                // A cancelled editor can return no Intent, so data is checked before its data
                // extra is read.
                if (data != null) {
                    tvNickname.setText(data.getStringExtra("data"));
                }
                break;
            }
            case REQUEST_EMAIL: {
                if (data != null) {
                    tvEmail.setText(data.getStringExtra("data"));
                }
                break;
            }
        }
    }

    /**
     * Turns a successful crop into the avatar. The cropped file is loaded as a bitmap, adjusted,
     * scaled to AVATAR_SIZE and rotated by the degree read for the file's path. That bitmap is
     * then encoded into avatarData, and a circle-cut copy is shown. The upload runs only when all
     * of this succeeds; an IOException returns early and leaves avatarData as it was.
     */
    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            try {
                Uri uri = Crop.getOutput(data);
                Bitmap original = BitmapUtils.adjustBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                Bitmap clipped = BitmapUtils.scaleBitmap(original, AVATAR_SIZE, AVATAR_SIZE);

                int degree = RotationUtils.readPictureDegree(BitmapUtils.getPathFromUri(this, uri));
                Bitmap rotated = clipped;
                // A degree of 0 keeps the scaled bitmap as it is; a degree of 90, for example,
                // passes it through rotateBitmap before encoding.
                if (degree != 0) {
                    rotated = RotationUtils.rotateBitmap(clipped, degree);
                }
                // The uploaded data is the rotated square bitmap, not the circular copy shown on
                // screen.
                avatarData = BitmapUtils.bitmapToString(rotated);
                CircleTransform transform = new CircleTransform();
                Bitmap output = transform.transform(rotated);
                avatar.setImageBitmap(output);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            uploadAvatar();
        } else if (resultCode == 404) {
            // cropping failed
            Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void cropAvatar(Uri uri) {
        // A random UUID name gives each crop its own file under cache/photos, so repeated crops
        // don't overwrite one another.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File file = new File(getCacheDir(), "photos/" + fileName);
        tempFiles.add(file);
        FileUtils.createFile(file);
        // asSquare makes the crop tool return a square image; its result comes back through
        // onActivityResult to handleCropResult.
        Crop.of(uri, Uri.fromFile(file)).asSquare().start(this);
    }

    private void takePhoto() {
        photoFile = createImageFile(REQUEST_CAMERA);
        tempFiles.add(photoFile);
    }

    /**
     * Request type 0: getParams(0) sends avatarData with type jpg, and case 0 in onResponse
     * handles the reply.
     */
    private void uploadAvatar() {
        RequestManager.getInstance().addRequest(new ApiRequest2(this, "https://api.app.example/changeAvatar", getParams(0), getFiles(0), getHeaders()));
    }

    @Override
    protected void onResponse(JSONObject response, int requestCode) {
        switch (requestCode) {
            case 0: {
                // Only status 1 stores the new avatar URL on the user and saves it; the server
                // message is shown in either case.
                if (response.optInt("status") == 1) {
                    user.setAvatarUrl(response.optString("avatarUrl"));
                    UserService.getInstance().saveUser(user);
                }
                Toast.makeText(this, response.optString("message"), Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                Toast.makeText(this, response.optString("message"), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    protected Map<String, String> getParams(int type) {
        // params is emptied on every call, so values from an earlier request type never carry into
        // the next; only type 0 adds entries.
        params.clear();
        clearRequestData();
        switch (type) {
            case 0: {
                params.put("avatarData", avatarData);
                params.put("type", "jpg");
                break;
            }
        }
        return params;
    }
}
