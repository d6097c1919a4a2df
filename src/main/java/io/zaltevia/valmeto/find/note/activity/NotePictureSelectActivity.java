/*
 * Lets the user pick photos from the device's albums or take a new one, then hands the choice to a
 * review screen and passes that screen's result back to the caller. A static launch call stores
 * the event listener and starts the page for a result. onCreate binds views but runs initPage only
 * once read and write storage are granted; otherwise the permission callback, or onResume after a
 * trip to system settings, runs it later. initPage builds the grid and folder popup, wires
 * throttled clicks and loads media on an IO task whose result fills both. Picked photos or a
 * camera shot open PictureReviewActivity under RC_REVIEW_PICTURE, and an OK result from it
 * finishes this page with the same data.
 */
package io.zaltevia.valmeto.find.note.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.PictureThreadUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.AppSimpleDialogManager;
import io.zaltevia.baselibrary.view.decoration.GridDecoration;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LocalMedia;
import io.zaltevia.valmeto.api.LocalMediaFolder;
import io.zaltevia.valmeto.find.note.adapter.PictureDirectoryAdapter;
import io.zaltevia.valmeto.find.note.adapter.PictureGridShowAdapter;
import io.zaltevia.valmeto.find.note.listener.OnPictureRelationSensorListener;
import io.zaltevia.valmeto.utils.LocalMediaPageLoaderUtils;
import io.zaltevia.valmeto.view.FolderPopWindow;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Implements the album click callback so the folder popup can switch the grid to the folder the
 * user chose.
 */
public class NotePictureSelectActivity extends SkeletonUMBaseActivity implements PictureDirectoryAdapter.OnAlbumItemClickListener {

    /**
     * Request codes for runtime permission prompts, matched in onRequestPermissionsResult; they
     * share values with the JUMP_FOR_* markers, but those are compared only against
     * mJumpSettingType in onResume.
     */
    public static final int APPLY_STORAGE_PERMISSIONS_CODE = 1;
    public static final int JUMP_FOR_STORAGE = 1;
    public static final int APPLY_CAMERA_PERMISSIONS_CODE = 2;
    public static final int JUMP_FOR_CAMERA = 2;

    /**
     * Intent extra key for a count supplied by the caller; initView reads it with a default of 0
     * and passes it to the grid adapter together with MAX_PICTURE_NUM.
     */
    public static final String SELECTED_PICTURE_QTY = "SELECTED_PICTURE_QTY";
    private static final int MAX_PICTURE_NUM = 9;

    /**
     * Album list popup, created in initView and filled by initStandardModel once the media load
     * returns.
     */
    private FolderPopWindow folderWindow;

    @BindView(R.id.iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R.id.tv_folder)
    public AppCompatTextView mTvFolder;
    @BindView(R.id.iv_camera)
    public AppCompatImageView mIvCamera;
    @BindView(R.id.rv_picture)
    public RecyclerView mRvPicture;
    @BindView(R.id.fl_bottom)
    public FrameLayout mFlBottom;
    @BindView(R.id.tv_next_step)
    public AppCompatTextView mTvNextStep;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.iv_arrow)
    public AppCompatImageView mIvArrow;

    /**
     * Null until initPage has run, which handleNextStep checks before reading the selection.
     */
    private PictureGridShowAdapter mAdapter;

    /**
     * Static, so the listener handed to launch reaches the activity instance the system creates;
     * every instance shares it, and onDestroy clears it only when the page is really finishing.
     */
    private static OnPictureRelationSensorListener sOnPictureRelationSensorListener;

    private int mJumpSettingType;//0 默认值 1存储 2相机权限

    private static final int RC_GET_PICTURE_BY_CAMERA = 4;
    /**
     * Set by openCamera and read in onActivityResult; if it is still null there, the camera result
     * is dropped.
     */
    private File mPhotoTempFile; // 拍照临时文件
    private static final int RC_REVIEW_PICTURE = 3;


    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * A null activity returns before the listener is stored; this overload puts no count extra, so
     * initView falls back to 0.
     */
    public static void launch(Activity activity, int requestCode, OnPictureRelationSensorListener listener) {
        if (activity == null)
            return;
        sOnPictureRelationSensorListener = listener;
        Intent intent = new Intent(activity, NotePictureSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the other launch, but also stores selectedNum under SELECTED_PICTURE_QTY for the
     * grid adapter.
     */
    public static void launch(Activity activity, int requestCode, int selectedNum, OnPictureRelationSensorListener listener) {
        if (activity == null)
            return;
        sOnPictureRelationSensorListener = listener;
        Intent intent = new Intent(activity, NotePictureSelectActivity.class);
        intent.putExtra(SELECTED_PICTURE_QTY, selectedNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_picture_select);
        // Views are bound before the permission check, so a later initPage run from the permission
        // callback or onResume finds them ready.
        unbinder = ButterKnife.bind(this);
        // Without storage access the page stays bare here; the answer to the permission request
        // decides whether initPage runs.
        if (!checkReadAndWriteSDPermission()) {
            return;
        }
        initPage();
    }

    /**
     * 检测读写sdcard权限
     */
    private boolean checkReadAndWriteSDPermission() {
        boolean hasPermission = true;
        // Both read and write must be granted; if either is missing, both are requested together
        // and false is returned so the caller defers setup.
        if (!PermissionUtils.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || !PermissionUtils.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            hasPermission = false;
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    APPLY_STORAGE_PERMISSIONS_CODE);
        }
        return hasPermission;
    }

    private void initPage() {
        if (isFinishing())
            return;
        // Order matters: initView creates mAdapter and folderWindow, which the click handlers and
        // the media load both use.
        initView();
        initListener();
        loadMediaData();
    }

    private void initListener() {
        // throttleFirst keeps only the first tap in each 500 ms window; taps at 0, 200 and 600 ms
        // fire at 0 and 600.
        RxView.clicks(mIvClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                onBackPressed();
            }
        });

        RxView.clicks(mTvFolder).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit aVoid) throws Exception {
                if (folderWindow == null || isFinishing()) {
                    return;
                }
                // Taps toggle the popup; an empty popup is never opened, and it drops down
                // anchored under the close button.
                if (folderWindow.isShowing()) {
                    folderWindow.dismiss();
                } else {
                    if (!folderWindow.isEmpty()) {
                        folderWindow.showAsDropDown(mIvClose);
                    }
                }
            }
        });

        RxView.clicks(mIvCamera).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                clickOpenCamera();
            }
        });

        // The longer 1000 ms window means a quick double tap opens the review screen only once.
        RxView.clicks(mTvNextStep).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                handleNextStep();
            }
        });
    }

    private void clickOpenCamera() {
        // With camera permission missing, the request is made and openCamera runs later from the
        // permission callback or from onResume after the settings trip.
        if (!PermissionUtils.checkSelfPermission(this, Manifest.permission.CAMERA)) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    APPLY_CAMERA_PERMISSIONS_CODE);
            return;
        }
        openCamera();
    }

    private void openCamera() {
        // The returned file is kept so onActivityResult can read the photo from it under
        // RC_GET_PICTURE_BY_CAMERA.
        mPhotoTempFile = sendCameraRequest(RC_GET_PICTURE_BY_CAMERA);
    }


    private void handleNextStep() {
        // The tap is reported before the empty check, so taps with nothing selected are still
        // recorded.
        if (sOnPictureRelationSensorListener != null) {
            sOnPictureRelationSensorListener.appPostPhotoClick("下一步");
        }

        if (mAdapter == null || mAdapter.getSelectedData().isEmpty()) {
            return;
        }
        // The review screen answers under RC_REVIEW_PICTURE; an OK result there also finishes this
        // page.
        PictureReviewActivity.launch(this, RC_REVIEW_PICTURE, mAdapter.getSelectedData(), sOnPictureRelationSensorListener);

    }


    private void initView() {
        // Caller-given count, 0 when the launch overload without it was used.
        int pickNum = getIntent().getIntExtra(SELECTED_PICTURE_QTY, 0);
        folderWindow = new FolderPopWindow(this);
        folderWindow.setArrowImageView(mIvArrow);
        folderWindow.setOnAlbumItemClickListener(this);
        mRvPicture.setLayoutManager(new GridLayoutManager(getActivityContext(), 4));
        mRvPicture.addItemDecoration(new GridDecoration(getActivityContext(), 4, 4, 4));
        mRvPicture.setHasFixedSize(true);
        // 解决调用 notifyItemChanged 闪烁问题,取消默认动画
        final RecyclerView.ItemAnimator itemAnimator = mRvPicture.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            mRvPicture.setItemAnimator(null);
        }
        // The adapter gets the cap of nine and the caller's count; selection changes come back
        // through the listener below.
        mAdapter = new PictureGridShowAdapter(getActivityContext(), MAX_PICTURE_NUM, pickNum);
        mRvPicture.setAdapter(mAdapter);
        mAdapter.setOnPictureSelectChangedListener(new PictureGridShowAdapter.OnPictureSelectChangedListener() {
            @Override
            public void onPicktureClick(List<LocalMedia> selectData, int position, boolean isSelect) {

                String selectValue = isSelect ? "正选相片" : "反选相片";
                if (sOnPictureRelationSensorListener != null) {
                    sOnPictureRelationSensorListener.appPostPhotoClick(selectValue);
                }

                // Keeps the button in step with the selection: with 3 photos chosen it reads
                // 下一步(3) at full opacity and is enabled; with none it is dimmed to 0.45 and
                // disabled.
                if (selectData.isEmpty()) {
                    mTvNextStep.setText("下一步(0)");
                    mTvNextStep.setAlpha(0.45f);
                    mTvNextStep.setEnabled(false);
                } else {
                    mTvNextStep.setText(String.format("下一步(%s)", selectData.size()));
                    mTvNextStep.setAlpha(1.0f);
                    mTvNextStep.setEnabled(true);
                }
            }
        });

        mFlBottom.setVisibility(View.VISIBLE);

        // Starts in the same state as an empty selection, since nothing is picked yet.
        mTvNextStep.setText("下一步(0)");
        mTvNextStep.setAlpha(0.45f);
        mTvNextStep.setEnabled(false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case APPLY_STORAGE_PERMISSIONS_CODE:
                // A granted storage answer runs the deferred initPage; a refusal opens the dialog
                // whose cancel button closes the page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPage();
                } else {
                    showPermissionsDialog(false, getString(R.string.permission_reject_read_write_sd_card));
                }
                break;
            case APPLY_CAMERA_PERMISSIONS_CODE:
                // A camera refusal opens the dialog in camera mode, where cancel only closes the
                // dialog and the picker stays usable.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    showPermissionsDialog(true, getString(R.string.permission_reject_camera));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 0 means no settings trip is pending, as on the first resume right after onCreate.
        if (mJumpSettingType == 0) {
            return;
        }

        // Back from system settings: recheck the permission the dialog was about, then either run
        // the deferred step or show the dialog again.
        if (mJumpSettingType == JUMP_FOR_STORAGE) {
            boolean hasPermission = true;
            if (!PermissionUtils.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || !PermissionUtils.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                hasPermission = false;
            }
            if (!hasPermission) {
                showPermissionsDialog(false, getString(R.string.permission_reject_read_write_sd_card));
            } else {
                initPage();
            }
        }
        if (mJumpSettingType == JUMP_FOR_CAMERA) {
            if (!PermissionUtils.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                showPermissionsDialog(true, getString(R.string.permission_reject_camera));
            } else {
                openCamera();
            }
        }

        // Reset so later resumes, for example after returning from the review screen, do not
        // repeat the check.
        mJumpSettingType = 0;
    }

    /**
     * isCamera decides both which marker the settings button leaves behind and what the cancel
     * button does.
     */
    private void showPermissionsDialog(final boolean isCamera, String message) {
        if (isFinishing()) {
            return;
        }
        AppSimpleDialogManager.newBuilder(this).titleText("提示").contentText(message).negativeButtonText("去设置")
                .negativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.routeToSystemSetting(getActivityContext(), getPackageName());
                        dialog.dismiss();
                        // The marker is set as the user leaves for settings so the next onResume
                        // rechecks the matching permission.
                        mJumpSettingType = isCamera ? JUMP_FOR_CAMERA : JUMP_FOR_STORAGE;
                    }
                }).positiveButtonText("取消").positiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without camera access the picker still works, so cancel just closes the dialog;
                // without storage no media can load, so the page finishes.
                if (isCamera) {
                    dialog.dismiss();
                } else {
                    finish();
                }
            }
        }).build().show();
    }

    @Override
    public void onItemClick(int folderPosition, boolean isRefresh, long bucketId, String folderName, List<LocalMedia> data) {
        // Shows the chosen folder's name, replaces the grid contents with its photos, scrolls to
        // the top and closes the popup.
        mTvFolder.setText(folderName);
        mAdapter.replaceAll(data);
        mRvPicture.smoothScrollToPosition(0);
        folderWindow.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either the camera or the review screen leave the page as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RC_GET_PICTURE_BY_CAMERA:
                if (mPhotoTempFile == null) {
                    break;
                } else {
                    AppActiveUtil.freezeAppOnForeground();
                    try {
                        onEndCameraRequest(mPhotoTempFile);
                        // Only a file that exists and has a size above zero goes on to review; any
                        // exception in this step is printed and the shot is dropped.
                        if (mPhotoTempFile.exists() && StorageUtils.getFileSize(mPhotoTempFile) > 0) {
                            skipPictrueCutPage(mPhotoTempFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RC_REVIEW_PICTURE:
                // Forwards the review screen's data intent unchanged to whoever launched this
                // page.
                setResult(Activity.RESULT_OK, data);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Turns the camera file into a single LocalMedia and opens review with just that item.
     */
    private void skipPictrueCutPage(File cameraFile) {
        String rawImagePath = cameraFile.getAbsolutePath();
        // Rotates the shot by the angle read from the file and writes it to the disk cache as
        // IMG_CAMERA_ plus the current milliseconds; if no file comes back, the original camera
        // file is used instead.
        File resultFile = BitmapUtils.getFile(BitmapUtils.rotateBitmap(rawImagePath, BitmapUtils.readPictureDegree(rawImagePath)), FileUtil.getDiskCacheDir(getApplicationContext()), "IMG_CAMERA_" + System.currentTimeMillis());
        if (resultFile != null) {
            cameraFile = resultFile;
        }
        LocalMedia localMedia = new LocalMedia();
        localMedia.setFileName(cameraFile.getName());
        // The path, name and size below all come from cameraFile, which may be the rotated copy.
        localMedia.setPath(cameraFile.getAbsolutePath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds fills outWidth and outHeight without allocating the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cameraFile.getAbsolutePath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        localMedia.setHeight(imageHeight);
        localMedia.setWidth(imageWidth);
        localMedia.setCameraPicture(true);

        // 去查看图片
        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        localMediaList.add(localMedia);
        PictureReviewActivity.launch(this, RC_REVIEW_PICTURE, localMediaList, sOnPictureRelationSensorListener);
    }

    @Override
    public void onBackPressed() {
        // Reports 取消 and returns RESULT_CANCELED to the caller; the close button also ends up
        // here.
        super.onBackPressed();
        if (sOnPictureRelationSensorListener != null) {
            sOnPictureRelationSensorListener.appPostPhotoClick("取消");
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * 检索提取设备上的媒体相册
     */
    public void readLocalMedia() {
        // The loading dialog is hidden in initStandardModel once the IO task delivers its folder
        // list.
        showLoadingDialog();
        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<List<LocalMediaFolder>>() {
            @Override
            public List<LocalMediaFolder> doInBackground() {
                LocalMediaPageLoaderUtils loaderInstance = LocalMediaPageLoaderUtils.getInstance(getActivityContext());
                return loaderInstance.loadAllMedia();
            }

            @Override
            public void onSuccess(List<LocalMediaFolder> result) {
                initStandardModel(result);
            }
        });
    }

    /**
     * 展示相册列表
     *
     * @param localMediaFolders 相册数据
     */
    private void initStandardModel(List<LocalMediaFolder> localMediaFolders) {
        // A null list means loading failed, so a toast is shown and the page finishes. A first
        // folder that is missing or holds no photos shows the empty view; otherwise the popup gets
        // all folders and the grid shows the first one, marked as checked.
        if (localMediaFolders != null) {
            if (localMediaFolders.isEmpty() || localMediaFolders.get(0) == null
                    || localMediaFolders.get(0).getData() == null || localMediaFolders.get(0).getData().isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                folderWindow.bindFolder(localMediaFolders);
                LocalMediaFolder folder = localMediaFolders.get(0);
                folder.setChecked(true);
                List<LocalMedia> localImg = folder.getData();
                mAdapter.addAll(localImg);
            }
        } else {
            ShowToast.Short(getApplicationContext(), "获取相册数据异常...");
            finish();
        }
        // Runs on every path, including the one that has just called finish.
        hideLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when really finishing, so a destroy for recreation keeps the listener for
        // the new instance.
        if (isFinishing()) {
            sOnPictureRelationSensorListener = null;
        }
    }

    private void loadMediaData() {
        // The page-view event is sent right after the load starts, not when it completes.
        readLocalMedia();
        if (sOnPictureRelationSensorListener != null) {
            sOnPictureRelationSensorListener.appPostPhotoView();
        }
    }
}
