/*
 * Shows a local image in a full-screen PhotoView, cuts out the part under a framing view, saves it
 * to a file and uploads it as an avatar or a collection image. A caller starts it through
 * showActivity with a path and an upload type, and receives the outcome in onActivityResult under
 * EDIT_IMG_REQUEST_CODE. The confirm button needs write-storage permission and asks for it first
 * when it is missing; the permission callback then runs the same upload. On success the storage
 * and preview URLs go back both in the result intent and in an AvatarUploadSuccessEvent on
 * EventBus.
 */
package io.zaltevia.valmeto.club.collect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.personal.AvatarUploadSuccessEvent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片编辑界面
 **/
public class EditImgActivity extends SkeletonUMBaseActivity implements EditImgContract.EditImgView {

    /**
     * Intent extra keys; the first two are read in getIntentData, and the last two carry the
     * upload result back to the caller.
     */
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String UPLOAD_TYPE = "UPLOAD_TYPE";
    public static final String STORAGE_URL = "STORAGE_URL";
    public static final String PREVIEW_URL = "PREVIEW_URL";

    /**
     * Result code set with the URLs after a successful upload; 100 is the request code
     * showActivity uses, and 102 and 103 are returned when a camera or album collection image is
     * cancelled.
     */
    public static final int EDIT_IMG_RESULT_CODE = 101;
    public static final int EDIT_IMG_REQUEST_CODE = 100;
    public static final int CANCEL_PHOTO_RESULT_CODE = 102;
    public static final int CANCEL_ALBUM_RESULT_CODE = 103;


    /**
     * Request code for the write-storage permission asked for by the confirm button and matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_PERMISSION_WRITER = 0x3;

    /**
     * 头像类型
     */
    public static final int AVATAR_TYPE = 0;
    /**
     * 文集相册类型
     */
    public static final int COLLECTION_ALBUE_TYPE = 1;

    /**
     * 文集拍照类型
     */
    public static final int COLLECTION_CARME_TYPE = 2;
    /**
     * 视图
     */
    @BindView(R.id.common_include_image_edit_pv_img)
    public PhotoView mPvImg;
    /**
     * Framing view whose bounds decide the region that uploadImg cuts out of the rendered layout.
     */
    @BindView(R.id.common_include_image_edit_iv_choose_place)
    public AppCompatImageView mIvChoosePlace;
    /**
     * 所有布局
     */
    @BindView(R.id.common_activity_edit_img_rl_all_layout)
    public RelativeLayout mRlAllLayout;
    /**
     * 取消或者重拍
     */
    @BindView(R.id.common_include_image_edit_tv_cancel)
    public AppCompatTextView mtvCancel;
    /**
     * 确定
     */
    @BindView(R.id.common_include_image_edit_tv_sure)
    public AppCompatTextView mTvSure;
    /** data */
    private String mImagePath = "";
    /**
     * 上传类型
     */
    private int mUploadType = AVATAR_TYPE;
    /** presenter */
    private EditImgPresenter mEditImgPresenter;
    /**
     * 拿到传递进来的数据
     */
    private void getIntentData() {
        // A missing UPLOAD_TYPE extra falls back to the avatar type.
        mImagePath = getIntent().getStringExtra(IMAGE_PATH);
        mUploadType = getIntent().getIntExtra(UPLOAD_TYPE, AVATAR_TYPE);
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // A null or empty path returns at once, leaving the image and both button labels as the
        // layout defines them.
        if(StringUtil.isNullOrEmpty(mImagePath)){
            return;
        }
        Picasso.get().load("file://" + new File(mImagePath).getPath()).into(mPvImg);

        if(mUploadType == AVATAR_TYPE){//头像类型
            mtvCancel.setText(getResources().getString(R.string.cancel));
            mTvSure.setText(getResources().getString(R.string.use_picture));
        }else{//文集类型
            mTvSure.setText(getResources().getString(R.string.sure));
            if(COLLECTION_ALBUE_TYPE == mUploadType){
                mtvCancel.setText(getResources().getString(R.string.cancel));
            }else if(COLLECTION_CARME_TYPE == mUploadType){
                mtvCancel.setText(getResources().getString(R.string.photo_again));
            }
        }
    }
    /**
     * 初始化presenter
     */
    private void initPresenter() {
        mEditImgPresenter = new EditImgPresenter(this,this);
    }
    /**
     * 设置点击事件
     */
    private void setClickListener() {
        //取消或者重新拍照
        mtvCancel.setOnClickListener(v->{
            if(COLLECTION_ALBUE_TYPE == mUploadType){//文集 取消
                // The avatar type sets no result, so the caller sees the default cancelled result;
                // every branch then finishes the screen.
                setResult(CANCEL_ALBUM_RESULT_CODE);
            }else if(COLLECTION_CARME_TYPE == mUploadType){//文集 重新拍照
                setResult(CANCEL_PHOTO_RESULT_CODE);
            }
             finish();
        });

        //确定
        RxView.clicks(mTvSure)
                .throttleFirst(1000, TimeUnit.MILLISECONDS) //防抖动
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit ignored) throws Exception {
                        // throttleFirst drops clicks within 1000 ms of the last accepted one, so a
                        // double tap starts only one upload.
                        String[] Permission = PermissionUtils.PERMISSION_WRITE;
                        if (PermissionUtils.lacksPermissions(EditImgActivity.this, Permission)) {
                            // Without the permission, the upload waits for
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(EditImgActivity.this, Permission, REQUEST_CODE_PERMISSION_WRITER);
                        } else {//权限已经申请了
                           uploadImg();
                        }
                    }
                });
    }
    /**
     * 显示activity
     * @param activity
     * @param path
     * @param uploadType
     */
    public static void showActivity(AppCompatActivity activity,String path,int uploadType){
        // Started for a result, so the caller must handle EDIT_IMG_REQUEST_CODE.
        Intent intent = new Intent(activity,EditImgActivity.class);
        intent.putExtra(IMAGE_PATH,path);
        intent.putExtra(UPLOAD_TYPE,uploadType);
        activity.startActivityForResult(intent,EDIT_IMG_REQUEST_CODE);
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        // Renders the whole layout into a bitmap and copies the rectangle under mIvChoosePlace;
        // getLeft and getTop are relative to that view's parent, so a 600 by 600 frame at left 60
        // and top 300 copies x 60 to 659 and y 300 to 899 of the rendered layout.
        Bitmap bitmap  = BitmapUtils.viewConversionBitmap(mRlAllLayout);
        Bitmap afterDevelopement = Bitmap.createBitmap(bitmap,mIvChoosePlace.getLeft(),mIvChoosePlace.getTop(),mIvChoosePlace.getWidth(),mIvChoosePlace.getHeight());
        // The saved file is uploaded with the avatar tag for AVATAR_TYPE and with the collection
        // tag for both collection types.
        String path = ImageUtil.saveMyBitmap(afterDevelopement);
        if(mUploadType == AVATAR_TYPE){//头像
            mEditImgPresenter.onRequestUploadImg(path,"avatar");
        }else{
            mEditImgPresenter.onRequestUploadImg(path,"collection");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_img);
        // The full-screen flag hides the status bar while the image is edited.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding precedes initData and setClickListener, which both use the bound views.
        unbinder = ButterKnife.bind(this);
        getIntentData();
        initData();
        initPresenter();
        setClickListener();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onResponseUploadImgSuccess(UploadFileResultBean entity) {
        if(entity == null){
            return ;
        }
        // A null result or an empty storage URL leaves the screen open with no message.
        String mStorageUrl = entity.getStorageUrl();
        if(StringUtil.isNotEmpty(mStorageUrl)){
            Intent intent = new Intent();
            intent.putExtra(STORAGE_URL,mStorageUrl);
            intent.putExtra(PREVIEW_URL,entity.getPreviewUrl());
           // The result is set before finish so that it reaches the caller; the event below is
           // posted for every upload type, not only avatars.
           setResult(EDIT_IMG_RESULT_CODE, intent);
            finish();
            AvatarUploadSuccessEvent event = new AvatarUploadSuccessEvent();
            event.storageUrl = mStorageUrl;
            event.previewUrl = entity.getPreviewUrl();
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onResponseUploadImgFailed(Throwable throwable) {
        // Status 1001 shows a modal hint whose message depends on the upload type and returns;
        // other failures toast the upload_img_failed text plus the exception message.
        hideLoadingDialog();

        if (throwable instanceof CustomerStatusErrorException) {
            CustomerStatusErrorException customerStatusErrorException = (CustomerStatusErrorException) throwable;
            if (customerStatusErrorException.getStatusCode() == 1001) {
                DialogUtils.showDialogHint(
                        getActivityContext(),
                        getString(R.string.hint),
                        mUploadType == AVATAR_TYPE ? getString(R.string.head_sculpture_sensitive_please_change) :getString(R.string.picture_sensitive_please_change),
                        getString(R.string.i_know),
                        false);
                return;
            }
        }

        ShowToast.Short(getApplicationContext(), getResources().getString(R.string.upload_img_failed) + throwable.getMessage());
    }

    /**
     * 权限具体申请结果回调函数
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 是否同意权限的结果
     */
    @SuppressLint("NewApi")
    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs for every request code, before the write-permission check.
        OtherPopStatusUtils.setPopStatusFalse();
        //选择photo
        if(requestCode == REQUEST_CODE_PERMISSION_WRITER && permissions.length > 0){
            for (int i = 0; i < permissions.length; i++) {
                // A granted WRITE_EXTERNAL_STORAGE starts the upload; a denial does nothing, and
                // the user has to tap confirm again.
                if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])){//写入存储介质
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                       uploadImg();
                    }
                }
            }
        }
    }
}
