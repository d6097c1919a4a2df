/*
 * A full-screen popup that shows an admission image from a URL above a share panel. The
 * constructor inflates and configures the window. The URL and panel listener must be set before
 * `show()`, which loads the image, attaches the listener and dims the root; `showAtLocation` is
 * what actually displays the window. `DefaultBuilder.campShare` supplies a listener whose cancel
 * dismisses, whose poster action saves the image, and whose social share loads the image as a
 * Bitmap, may log an analytics event, and hands the bitmap to Umeng. Long-pressing the image
 * offers saving it to the gallery.
 */
package io.zaltevia.app.camp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.camp.GlideLoadUtil;
import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.databinding.DialogCampShareAdmissionBinding;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.Calendar;

public final class CampShareAdmissionDialog extends PopupWindow {
    /**
     * The constructor casts its `Context` to `Activity`, so a non-Activity context throws
     * `ClassCastException`.
     */
    private final Activity context;
    private DialogCampShareAdmissionBinding mBinding;
    private String sharePicUrl;

    /**
     * A root click calls `onCancel` on this listener, so it must be set before `initPanel` runs.
     */
    @Nullable
    private HorizontalSharePanelView.SharePanelClickListener mPanelClickListener;

    public CampShareAdmissionDialog(Context context) {

        this(context, null);
    }

    public CampShareAdmissionDialog(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CampShareAdmissionDialog(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        onCreateView(inflater);
    }

    /**
     * Returns true so the long click is consumed.
     */
    private boolean showSaveDialog(View view) {
        new AlertDialog
                .Builder(context, R.style.DialogCustomColor)
                .setItems(new String[]{"保存到相册", "取消"}, (dialog, which) -> CampShareAdmissionDialog.this.onSaveOptionClick(dialog, which))
                .create()
                .show();
        return true;
    }

    private void cancelOnRootClick(View view) {
        this.mPanelClickListener.onCancel();
    }

    /**
     * The URL is stored only; it is loaded when `show()` runs `initData`.
     */
    public static CampShareAdmissionDialog create(Context context, @NonNull String url) {
        CampShareAdmissionDialog campShareAdmissionDialog = new CampShareAdmissionDialog(context);
        campShareAdmissionDialog.setSharePicUrl(url);
        return campShareAdmissionDialog;
    }

    /**
     * Index 0 saves the image at `sharePicUrl`; index 1 only closes the list dialog.
     */
    private void onSaveOptionClick(DialogInterface dialog, int which) {
        if (0 == which) {
            savePicture(context, this.sharePicUrl);
        }
    }

    private void initData() {
        // Ties the load to the image view's lifecycle and reads `sharePicUrl` as it stands at this
        // call.
        Glide.with(this.mBinding.contentImg).load(this.sharePicUrl).into(this.mBinding.contentImg);
        this.mBinding.contentImg.setOnLongClickListener(v -> CampShareAdmissionDialog.this.showSaveDialog(v));
    }

    private void initPanel() {
        // Passes the listener held at this moment, so one set after `show()` does not reach the
        // panel.
        this.mBinding.sharePanel.setSharePanelClickListener(this.mPanelClickListener);
        this.mBinding.sharePanel.setSpecifyRange(HorizontalSharePanelView.CAMP_SHARE_ADMISSION_RANGE);
        // Any click on the root layout is treated as cancel.
        this.mBinding.getRoot().setOnClickListener(v -> CampShareAdmissionDialog.this.cancelOnRootClick(v));
    }

    private void onCreateView(@NonNull LayoutInflater inflater) {
        // Inflated without a parent because the popup itself becomes the container; the binding is
        // taken before `setup` applies window settings.
        View view = inflater.inflate(R.layout.dialog_camp_share_admission, null, false);
        mBinding = DataBindingUtil.bind(view);
        setContentView(view);
        setup();
    }

    /**
     * 保存至手机图库
     */
    private void savePicture(Activity context, String url) {
        // The checks run in order (storage, write permission, non-empty URL), and the first
        // failure returns without saving.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(context, "未找到SD卡，保存失败");
            return;
        }

        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }

        if (StringUtil.isNullOrEmpty(url)) {
            ShowToast.Short(context, "图片获取失败");
            return;
        }

        // The file name is a fixed prefix, the current user's uid and the current time in
        // milliseconds, for example uid 42 gives "…_42_<millis>.jpg".
        GlideLoadUtil.saveImage(context, url,
                "海报二维码_" + UserService.getInstance().getUserBean().getUid() + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
    }

    private void setup() {
        // Fills the screen; being focusable and outside-touchable, the popup can be closed by back
        // press or an outside touch. A non-null background is required for that on older platform
        // versions.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * Sets the activity window's alpha, where 1f is opaque and lower values make it translucent.
     */
    public void backgroundAlpha(float bgAlpha, Activity context) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public boolean checkSelfPermissionWriteAlbum() {
        // From API 33 onward `WRITE_EXTERNAL_STORAGE` is not granted, so the check is skipped and
        // saving proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Requests the permission with request code 253 and returns false, so the current save
            // stops; the user repeats the action after granting.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 253);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores the root alpha that `show()` lowered to 0.45.
        this.mBinding.rootView.setAlpha(1f);
    }

    @Nullable
    public HorizontalSharePanelView.SharePanelClickListener getPanelClickListener() {
        return mPanelClickListener;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setPanelClickListener(@Nullable HorizontalSharePanelView.SharePanelClickListener mPanelClickListener) {
        this.mPanelClickListener = mPanelClickListener;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    /**
     * Does not display the window; call `showAtLocation` to put it on screen.
     */
    public void show() {
        initData();
        initPanel();
        this.mBinding.rootView.setAlpha(0.45f);
    }

    public static final class DefaultBuilder {
        public static CampShareAdmissionDialog campShare(final Activity activity,
                                                         final String admissionUrl,
                                                         final int campId, @Nullable final String campTitle,
                                                         final View view) {
            // Builds the popup, sets its listener and displays it anchored to the given view.
            CampShareAdmissionDialog dialog = CampShareAdmissionDialog.create(activity, admissionUrl);
            dialog.setPanelClickListener(new HorizontalSharePanelView.SharePanelClickListener() {
                @Override
                public boolean onCancel() {
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onGeneratePoster() {
                    // Saves the admission image rather than composing a new poster.
                    dialog.savePicture(activity, admissionUrl);
                    return true;
                }

                @Override
                public boolean onUmengSocialShare(SHARE_MEDIA platform) {
                    // The image is downloaded as a Bitmap first, and sharing starts only when it
                    // is ready.
                    GlideLoadUtil.getBitmap(activity, admissionUrl, new GlideLoadUtil.DefaultShareListener() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Analytics are recorded only with a real camp: campId 0 or a null
                            // title skips the event but still shares.
                            if (campId != 0 && null != campTitle) {
                                SensorDataWrapper.appSharePlatformClick("训练营入学通知书",
                                        String.valueOf(campId),
                                        campTitle, UmengSocialManager.convertToSharePlatformName(platform));
                            }
                            // Result and error are ignored and only cancel shows a toast; the
                            // popup stays open in every case.
                            UmengSocialManager.getInstance().open(activity)
                                    .setShareImage(resource, platform)
                                    .result(result -> {

                                    })
                                    .error((platform1, throwable) -> {

                                    })
                                    .cancel(result -> ShowToast.Short(activity, activity.getResources().getString(R.string.cancel_share)))
                                    .share();
                            return true;
                        }

                    });
                    return true;
                }
            });
            // Shown at the bottom of the anchor's window with no offset; as the popup matches its
            // parent size, it covers the whole window.
            dialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            return dialog;
        }
    }
}
