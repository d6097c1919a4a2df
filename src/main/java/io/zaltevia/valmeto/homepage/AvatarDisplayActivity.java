/*
 * Shows one avatar image full screen and, when the self flag is true, lets the user replace it.
 * launch passes the self flag and image URL as extras; onCreate binds views, reads them with
 * resolveIntent, then runs initView and initClick. A replacement runs as a chain: the source
 * dialog picks camera or album, PhotoCropActivity crops and hands a file path to
 * uploadCroppedImage, uploadImage sends it through FileUploadHandler, and ChangeAvatar reports the
 * returned storage URL to the server, updates the cached UserBean, posts UserInfoUpdateEvent and
 * closes this screen. choicePhotoType carries the chosen source from the dialog to the permission
 * callback.
 */
package io.zaltevia.valmeto.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.fileupdaload.FileUploadHandler;
import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.club.collect.PhotoCropActivity;
import io.zaltevia.valmeto.club.personal.ChangeAvatarModel;
import io.zaltevia.valmeto.homepage.event.UserInfoUpdateEvent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AvatarDisplayActivity extends SkeletonUMBaseActivity {

    /**
     * Intent extra keys written by launch and read by resolveIntent; without them the screen opens
     * as not-self with no URL, so it shows the default avatar and hides the change button.
     */
    public static final String KEY_SELF = "key_self";
    public static final String KEY_AVATAR_URL = "key_avatar_url";

    /**
     * Passed as both crop width and height in every call, so the cropped avatar is square, 200 by
     * 200.
     */
    private static final int AVATAR_IMAGE_SIZE = 200;

    @BindView(R.id.avatar)
    public AppCompatImageView mAvatar;
    @BindView(R.id.func_change_avatar)
    public AppCompatTextView mFuncChangeAvatar;
    @BindView(R.id.root_layout)
    public ConstraintLayout mRootLayout;


    /**
     * Set only from the intent; when false the change button is hidden, so the change-avatar flow
     * cannot start.
     */
    private boolean mSelf;
    private String mAvatarUrl;


    /**
     * 0 for the camera and 1 for the album, as set by the dialog; kept so
     * onRequestPermissionsResult can reopen the crop screen with the same source.
     */
    private int choicePhotoType;

    private void initClick(){

        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFuncChangeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showChangeAvatarDialog();

            }
        });

    }


    /**
     * A null or empty URL falls back to the bundled default image instead of a Picasso load.
     */
    private void initView() {
        if (StringUtil.isNotEmpty(mAvatarUrl)){
            Picasso.get().load(mAvatarUrl).into(mAvatar);
        }else {
            mAvatar.setImageResource(R.mipmap.ic_default_avatar);
        }
        mFuncChangeAvatar.setVisibility(mSelf? View.VISIBLE: View.GONE);
    }



    private void uploadCroppedImage(final String filePath){
        uploadImage(filePath);
    }

    /**
     * Example: launch(activity, true, url) opens this screen with url loaded and the change button
     * shown; the new screen fades in and the caller gets no exit animation.
     */
    public static void launch(AppCompatActivity activity, boolean self, String avatarUrl){
        Intent intent = new Intent(activity,AvatarDisplayActivity.class);
        intent.putExtra(KEY_SELF, self);
        intent.putExtra(KEY_AVATAR_URL,avatarUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * Pairs with the fade-in in launch, so closing through finish, including the root tap and a
     * successful change, fades out.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    private void resolveIntent(Intent intent) {
        mSelf = intent.getBooleanExtra(KEY_SELF, false);
        mAvatarUrl = intent.getStringExtra(KEY_AVATAR_URL);
    }

    /**
     * ButterKnife.bind must run before initView and initClick touch the bound views, and
     * resolveIntent before initView reads mSelf and mAvatarUrl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_avatar_display_with_change);
        unbinder = ButterKnife.bind(this);

        resolveIntent(getIntent());

        initView();
        initClick();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * =========================================================================================
     *                          change avatar logic
     * =========================================================================================
     */


    /**
     * 显示更换用户头像dialog
     */
    private void showChangeAvatarDialog() {

        // Index 0 is the camera entry and index 1 the album entry; the which checks below depend
        // on this order.
        final CharSequence[] items = {"拍照上传", "从相册选择"};
        AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("选择图片来源")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // picking from the album needs storage permission first
                        if (which == 1) {
                            choicePhotoType = 1;
                            // If the storage check does not pass, nothing opens here; the album
                            // crop screen then opens only from onRequestPermissionsResult once
                            // READ_EXTERNAL_STORAGE comes back granted.
                            if (checkSelfPermissionFromReadWriteExternalStorage()) {
                                toPhotoCropActivity(1, AVATAR_IMAGE_SIZE, AVATAR_IMAGE_SIZE);
                            }
                        } else {
                            choicePhotoType = 0;
                            toPhotoCropActivity(0, AVATAR_IMAGE_SIZE, AVATAR_IMAGE_SIZE);
                        }
                    }
                }).create();
        imageDialog.show();
    }

    private void toPhotoCropActivity(int fromType, int cropWidth, int cropHeight) {
        PhotoCropActivity.showActivity(getActivityContext(), fromType, cropWidth, cropHeight, this::uploadCroppedImage);
    }

    /**
     * Acts only on the album storage request code; each granted READ_EXTERNAL_STORAGE entry
     * reopens the crop screen with the stored source, while denials and other permissions do
     * nothing.
     */
    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == ALBUM_STORAGE_PERMISSION_REQUEST && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    toPhotoCropActivity(choicePhotoType, AVATAR_IMAGE_SIZE, AVATAR_IMAGE_SIZE);
                }
            }
        }
    }


    /**
     * Sends a new avatar storage URL to the server and applies the result locally; the activity is
     * held only weakly and used just for showing errors, and the optional listener runs after a
     * successful update.
     */
    public static class ChangeAvatar {
        private WeakReference<AppCompatActivity> reference;
        private OnFinishListener listener;

        public ChangeAvatar(AppCompatActivity activity) {
            reference = new WeakReference<>(activity);
        }

        public void changeAvatar(final String storageUrl) {
            // Observable.just(1) is only a trigger: observeOn(Schedulers.io()) moves the flatMap
            // and its AppJavaApi.changeAvatar call onto an IO thread, and the second observeOn
            // brings the result back to the main thread.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ChangeAvatarModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<ChangeAvatarModel>> apply(@NonNull Integer integer) throws Exception {
                            return AppJavaApi.changeAvatar(storageUrl);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<ChangeAvatarModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<ChangeAvatarModel> changeAvatarModelBaseJavaResponseModel) throws Exception {
                            // The cached user takes the avatar URL returned by the server, not the
                            // one passed in, before the listener runs and the event is posted.
                            UserBean userBean = UserService.getInstance().getUserBean();
                            userBean.setAvatarUrl(changeAvatarModelBaseJavaResponseModel.getData().avatarUrl);
                            UserService.getInstance().updateUserBean(userBean);
                            if (null != listener){
                                listener.onFinish();
                            }
                            EventBus.getDefault().post(new UserInfoUpdateEvent("key_avatar", changeAvatarModelBaseJavaResponseModel.getData().avatarUrl));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            e.printStackTrace();
                            // If the activity is already gone when the request fails, the error is
                            // only printed.
                            if (reference.get() == null) {
                                return;
                            }
                            // Status 1001 shows a hint dialog with the server's message; any other
                            // error becomes a short toast appending the message to the
                            // upload-failed text.
                            if (e instanceof CustomerStatusErrorException
                                    && ((CustomerStatusErrorException) e).getStatusCode() == 1001) {

                                DialogUtils.showDialogHint((Activity) reference.get(), "提示", e.getMessage(), "我知道了", false);

                            } else {
                                ShowToast.Short(BaseLibApplication.getApplication(),
                                        reference.get().getResources().getString(R.string.upload_img_failed) + e.getMessage());
                            }
                        }
                    });
        }

        public ChangeAvatar setListener(OnFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public interface OnFinishListener{
            void onFinish();
        }
    }

    /**
     * Null or empty paths are ignored. The loading dialog shows on subscribe and hides on complete
     * or error, which is when the upload ends, not when the following ChangeAvatar request ends.
     */
    public void uploadImage(final String imgUri) {
        if (StringUtil.isNullOrEmpty(imgUri)) {
            return;
        }
        FileUploadHandler.getInstance().getUploadPlatform(this, imgUri, "avatar")
                .subscribe(new Observer<BaseJavaResponseModel<UploadFileResultBean>>() {
                    @Override
                    public void onComplete() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Status 1001 gets a dialog with the sensitive-avatar hint string; other
                        // failures show a toast with the error message.
                        if (e instanceof CustomerStatusErrorException
                                && ((CustomerStatusErrorException) e).getStatusCode() == 1001) {
                            DialogUtils.showDialogHint(getActivityContext(), getString(R.string.hint)
                                    , getString(R.string.head_sculpture_sensitive_please_change), getString(R.string.i_know), false);
                        } else {
                            ShowToast.Short(getApplicationContext(), "更换头像失败，" + e.getMessage());
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseJavaResponseModel<UploadFileResultBean> uploadFileResultBeanBaseJavaResponseModel) {

                        // A missing response or data ends here with no message; the loading dialog
                        // still closes if the stream then completes.
                        if (null==uploadFileResultBeanBaseJavaResponseModel || uploadFileResultBeanBaseJavaResponseModel.getData() == null) {
                            return;
                        }

                        String haeadImgUrl = uploadFileResultBeanBaseJavaResponseModel.getData().getStorageUrl();

                        // Only a non-empty storage URL starts the server update, whose listener
                        // closes this screen once the user record has been updated.
                        if (StringUtil.isNotEmpty(haeadImgUrl)) {
                            new ChangeAvatar(getActivityContext())
                                    .setListener(new ChangeAvatar.OnFinishListener() {
                                        @Override
                                        public void onFinish() {
                                            finish();
                                        }
                                    })
                                    .changeAvatar(haeadImgUrl);
                        }

                    }
                });

    }
}
