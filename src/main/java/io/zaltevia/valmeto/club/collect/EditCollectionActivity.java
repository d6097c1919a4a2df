/*
 * Lets the user edit a collection passed in through the intent, covering its title, its
 * introduction and its cover image, and then saves the changes to the server. A cover is picked in
 * ChooseImgPop, cropped in PhotoCropActivity and uploaded by EditImgPresenter. The returned
 * storage URL is held in mStorageUrl until the title bar's right button sends it with the two text
 * fields through EditCollectionPresenter. The activity is the view for both presenters, so their
 * results arrive in the onResponse callbacks here. A successful save closes the screen and posts
 * EditCollectionSuccessEvent on the default EventBus.
 */
package io.zaltevia.valmeto.club.collect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.model.CreateBookListModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑创建的文集
 */
public class EditCollectionActivity extends SkeletonUMBaseActivity implements EditCollectionContract.EditCollectionView
        , EditImgContract.EditImgView{

    /**
     * Intent extra key under which showActivity stores the CreateBookListModel and getIntentData
     * reads it back.
     */
    public static final String COLLECTION_DATA = "COLLECTION_DATA";
    /**
     * 封面图片大小
     */
    private static final int COVER_PHOTO_SIZE = 200;
    /**
     * view
     */
    @BindView(R.id.activity_edit_collection_tv_word_length)
    public AppCompatTextView mTvWordLength;
    @BindView(R.id.activity_edit_collection_et_brief_introduction)
    public AppCompatEditText mEtBriefIntroduction;
    @BindView(R.id.activity_edit_collection_tv_title_length)
    public AppCompatTextView mTvTitleLength;
    @BindView(R.id.activity_edit_collection_et_collection_name)
    public AppCompatEditText mEtCollectionName;
    @BindView(R.id.activity_edit_collection_ll_set_cover)
    public LinearLayoutCompat mLlSetCover;
    @BindView(R.id.activity_edit_collection_iv_cover)
    public AppCompatImageView mIvCover;
    @BindView(R.id.activity_edit_collection_tv_title)
    public TitleView mTvTitle;
    /**
     * presenter
     */
    private EditCollectionPresenter mEditCollectionPresenter;
    /**
     * Uploads the cropped cover; it is created in initPresenter, so uploadImage checks it for null
     * before use.
     */
    private EditImgPresenter mEditImgPresenter;
    /**
     * data
     */
    private CreateBookListModel mCreateBookListModel;
    /**
     * 服务器存储地址
     */
    private String mStorageUrl;
    /**
     * 选择图片的类型
     */
    private int choicePhotoType;


    /**
     * 拿到传递进来的数据
     */
    private void getIntentData() {
        // Null when the extra is absent; initData and the save button both stop early in that
        // case.
        mCreateBookListModel = (CreateBookListModel) getIntent().getSerializableExtra(COLLECTION_DATA);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if(mCreateBookListModel == null){
            return;
        }
        mEtBriefIntroduction.setText(mCreateBookListModel.intro);
        if(StringUtil.isNotEmpty(mCreateBookListModel.coverImage)){
            Picasso.get().load(mCreateBookListModel.coverImage).into(mIvCover);
        }
        // initData runs before setClickListener attaches the TextWatchers, so these setText calls
        // do not update the counters and each counter is set by hand; a null intro leaves the word
        // counter as the layout defines it.
        if(mCreateBookListModel.intro != null) {
            mTvWordLength.setText(mCreateBookListModel.intro.length() + "/300");
        }
        if(StringUtil.isNotEmpty(mCreateBookListModel.title)){
            mEtCollectionName.setText(mCreateBookListModel.title);
            // Places the cursor after the last character; for the title "Poems" the selection is 5
            // and the counter reads 5/12.
            mEtCollectionName.setSelection(mCreateBookListModel.title.length());
            mTvTitleLength.setText(mCreateBookListModel.title.length() + "/12");
        }
    }

    /**
     * 初始化 presenter
     */
    private void initPresenter() {
        // The activity is passed both as the view callback and as the FragmentActivity that each
        // presenter holds weakly.
        mEditCollectionPresenter = new EditCollectionPresenter(this,this);
        mEditImgPresenter = new EditImgPresenter(this,this);
    }
    /**
     * 初始化标题view
     */
    private void initTitleView() {
        mTvTitle.setTitleText(getResources().getString(R.string.edit_collection));
        mTvTitle.showBackButton();
        mTvTitle.setRightButtonText(getResources().getString(R.string.save));
    }
    /**
     * 上传封面
     */
    private void uploadCroppedPhoto(String path) {
        uploadImage(path);
    }
    /**
     * 设置点击事件
     */
    private void setClickListener() {
        //设置封面
        mLlSetCover.setOnClickListener(v -> {
            // A new popup is built on every click and anchored to the bottom of the window through
            // the title view.
            ChooseImgPop chooseImgPop = new ChooseImgPop(getActivityContext());
            chooseImgPop.showAtLocation(mTvTitle,Gravity.BOTTOM,0,0);
            chooseImgPop.show();
            chooseImgPop.setListener(new ChooseImgPop.ChooseImgListener() {
                @Override
                public void albumClick() {
                    // Stored so that onRequestPermissionsResult can reopen the crop screen with
                    // the same type after read storage is granted; 1 is used for the album and 0
                    // for the camera.
                    choicePhotoType = 1;
                    // When the check returns false the crop screen is not opened here; only a
                    // granted read-storage result in onRequestPermissionsResult opens it.
                    if (checkSelfPermissionFromReadWriteExternalStorage()) {
                        toPhotoCropActivity(1, COVER_PHOTO_SIZE, COVER_PHOTO_SIZE);
                    }
                    super.albumClick();
                }

                @Override
                public void takeAPictureClick() {
                    choicePhotoType = 0;
                    // The camera path opens the crop screen without any storage check.
                    toPhotoCropActivity(0, COVER_PHOTO_SIZE, COVER_PHOTO_SIZE);
                    super.takeAPictureClick();
                }
            });
        });
        //简介数字
        mEtBriefIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the current length against 300; nothing in this listener limits
                // the text.
                mTvWordLength.setText(s.length()+"/300");
            }
        });
        //标题字数
        mEtCollectionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the title length against 12; the text itself is not cut here.
                mTvTitleLength.setText(s.length()+"/12");
            }
        });
        //点击保存
        mTvTitle.setListener(new TitleView.TitleClickListener(){
            @Override
            public boolean onRight() {
                String title = mEtCollectionName.getText().toString();
                // An empty title shows a toast and returns false without a request; a missing
                // model also returns false, with no message.
                if(StringUtil.isNullOrEmpty(title)){
                    ShowToast.Short(getApplicationContext(),getResources().getString(R.string.please_edit_title));
                    return false;
                }
                if(mCreateBookListModel == null){
                    return false;
                }
                // mStorageUrl stays null until an upload in this screen succeeds, so saving
                // without a new cover sends null for the image; the outcome comes back in
                // onResponseEditCollectionSuccess or onResponseEditCollectionFailed.
                mEditCollectionPresenter.onRequestEditCollection(mCreateBookListModel.id,title,mStorageUrl,mEtBriefIntroduction.getText().toString());
                return super.onRight();
            }
        });
    }

    /**
     * Packs the model as a Serializable into a Bundle under COLLECTION_DATA and starts the screen.
     */
    public static void showActivity(AppCompatActivity activity,CreateBookListModel createBookListModel){
        Intent intent = new Intent(activity,EditCollectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(COLLECTION_DATA,createBookListModel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 跳转到图片裁切界面
     *
     * @param choicePhotoType
     * @param width
     * @param height
     */
    private void toPhotoCropActivity(int choicePhotoType, int width, int height) {
        // The crop screen hands back a local path through the lambda, and that path is uploaded
        // with the collection tag.
        PhotoCropActivity.showActivity(getActivityContext(), choicePhotoType, width, height, path -> uploadCroppedPhoto(path));
    }

    /**
     * 更新图片url
     * @param storageUrl
     * @param previewUrl
     */
    private void updateData(String storageUrl, String previewUrl) {
        // Stored even when previewUrl is empty, so the next save uses the new image while the
        // cover view keeps its old picture.
        mStorageUrl = storageUrl;
        if(StringUtil.isNullOrEmpty(previewUrl)){
            return;
        }
        Picasso.get().load(previewUrl).into(mIvCover);
    }

    /**
     * 上传图片
     * @param imgPath
     */
    private void uploadImage(String imgPath){
        // An empty path or a presenter not yet created drops the upload with no message.
        if(StringUtil.isNullOrEmpty(imgPath)){
            return;
        }
        if (mEditImgPresenter != null) {
            mEditImgPresenter.onRequestUploadImg(imgPath, "collection");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_collection);
        // Binding must come before initData, which writes into the bound views.
        unbinder = ButterKnife.bind(this);
        getIntentData();
        initData();
        initTitleView();
        setClickListener();
        // Created last; the listeners set above only reach the presenters when clicked, which
        // happens after onCreate returns.
        initPresenter();
    }

    /**
     * 权限具体申请结果回调函数
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 是否同意权限的结果
     */
    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the album request is handled; for each permission in the result, a granted
        // READ_EXTERNAL_STORAGE opens the crop screen with the type saved in choicePhotoType.
        if (requestCode == ALBUM_STORAGE_PERMISSION_REQUEST
                && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                    //读存储权限
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        toPhotoCropActivity(choicePhotoType, COVER_PHOTO_SIZE, COVER_PHOTO_SIZE);
                    }
                }
            }
        }
    }

    @Override
    public void onResponseEditCollectionSuccess() {
        // finish only schedules the teardown, so the event is still posted after it.
        finish();
        EventBus.getDefault().post(new EditCollectionSuccessEvent());
    }

    @Override
    public void onResponseEditCollectionFailed(Throwable throwable) {
        ShowToast.Short(getApplicationContext(), throwable.getMessage());
    }

    @Override
    public void onResponseUploadImgSuccess(UploadFileResultBean entity) {
        // A null result or an empty storage URL leaves the cover and mStorageUrl unchanged; the
        // local variable is only checked here, and updateData writes the field.
        if(entity == null){
            return ;
        }
        String mStorageUrl = entity.getStorageUrl();
        if(StringUtil.isNotEmpty(mStorageUrl)){
            updateData(mStorageUrl,entity.getPreviewUrl());
        }
    }

    @Override
    public void onResponseUploadImgFailed(Throwable throwable) {
        // The loading dialog is hidden first on every failure path.
        hideLoadingDialog();
        if (throwable instanceof CustomerStatusErrorException) {
            CustomerStatusErrorException customerStatusErrorException = (CustomerStatusErrorException) throwable;

            // Status 1001 shows a modal hint built from the picture_sensitive_please_change string
            // and returns, so no toast follows; any other failure toasts the upload_img_failed
            // text followed by the exception message.
            if (customerStatusErrorException.getStatusCode() == 1001) {
                DialogUtils.showDialogHint(
                        getActivityContext(),
                        getString(R.string.hint),
                        getString(R.string.picture_sensitive_please_change),
                        getString(R.string.i_know),
                        false);
                return;
            }
        }
        ShowToast.Short(getApplicationContext(), getResources().getString(R.string.upload_img_failed) + throwable.getMessage());
    }
}
