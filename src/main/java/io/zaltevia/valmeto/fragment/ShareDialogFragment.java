/*
 * Shows a full-screen dimmed dialog whose poster comes from a subclass and whose share panel lets
 * the user send a captured poster bitmap to a social platform or save it to storage. onCreateView
 * inflates the base layout, adds the subclass's poster view into the poster container, injects
 * views, then wires the panel. Each share or save asks the subclass for a fresh bitmap through
 * createShareBitmap, stores it in shareBitmap, and stops with a toast when it is null. Outcome
 * hooks show toasts by default and subclasses may override them.
 */
package io.zaltevia.valmeto.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.common.utils.ImageFileUtils;
import io.zaltevia.common.utils.share.ShareImage;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.share.ShareHelper;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.utils.StorageUtil;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.SharePanelRecyclerView;

import java.util.Calendar;

public abstract class ShareDialogFragment extends SkeletonBaseDialogFragment {

    private LinearLayout containerLayout;
    private ImageView posterImage;
    private ConstraintLayout posterLayout;

    private SharePanelRecyclerView sharePanel;
    /**
     * Replaced on every share or save attempt, so it always holds the most recent capture.
     */
    private Bitmap shareBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_base_share, container, false);
        final LinearLayout insertLayout = view.findViewById(R.id.ll_poster);

        // The poster view is created once per view creation and placed inside the ll_poster
        // container of the base layout.
        insertLayout.addView(createPosterView());

        ButterKnife.inject(this, view);

        // Must come after inject and after the poster is added, because getSharePanel is expected
        // to return a panel from the inflated hierarchy.
        setupSharePanel();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The window can be null, for example when the dialog has no window yet, so layout changes
        // are applied only when it exists.
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Dims whatever lies behind the full-screen dialog to 80 percent while the dialog
            // background itself is made transparent.
            lp.dimAmount = 0.8f;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.PayWindowAnimation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    private void setupSharePanel() {
        getSharePanel().setSharePanelClickListener(new SharePanelRecyclerView.ShareClickListener() {
            @Override
            public boolean onShareMedia(final SHARE_MEDIA media) {
                // Returns false when it stops before sharing (offline or no bitmap yet) and true
                // once the share request has been started.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    ToastUtils.show(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }
                shareBitmap = createShareBitmap();
                // A null bitmap is treated as the poster still loading, so the share is skipped
                // rather than sending an empty image.
                if (shareBitmap == null) {
                    ToastUtils.show(getActivity(), "图片正在加载");
                    return false;
                }
                onShareStart(media);
                ShareHelper
                        .with(getActivity())
                        .setPlatform(media).setImage(ShareImage.fromBitmap(shareBitmap))
                        .setResultListener(new ShareHelper.ShareResultListener() {
                            @Override
                            public void onResult(SHARE_MEDIA media, boolean isSuccess) {
                                // Only a successful result reaches a hook; a result with isSuccess
                                // false shows nothing here, while errors and cancels go through
                                // their own listeners.
                                if (isSuccess) {
                                    onShareSuccess(media);
                                }
                            }
                        })
                        .setErrorListener(new ShareHelper.ShareErrorListener() {
                            @Override
                            public void onError(SHARE_MEDIA media, Throwable t) {
                                onShareError(media, t);
                            }
                        })
                        .setCancelListener(new ShareHelper.ShareCancelListener() {
                            @Override
                            public void onCancel(SHARE_MEDIA media) {
                                onShareCancel(media);
                            }
                        }).share();
                return true;
            }
        });
    }

    /**
     * Empty by default; runs just before the share request is built, after the network and bitmap
     * checks have passed.
     */
    protected void onShareStart(SHARE_MEDIA media) {

    }

    protected void onShareSuccess(SHARE_MEDIA media) {
        ToastUtils.show(getActivity(), "分享成功！");
    }

    protected void onShareError(SHARE_MEDIA media, Throwable t) {
        ToastUtils.show(getActivity(), "分享失败！");
    }

    protected void onShareCancel(SHARE_MEDIA media) {
        ToastUtils.show(getActivity(), "取消分享！");

    }

    /**
     * Returns true only if write permission is already granted. Otherwise it requests permission
     * with code 0xfe and returns false, so the current save stops.
     */
    private boolean checkStoragePermission() {
        int checkStoragePermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0xfe);
        } else {
            return true;
        }
        return false;
    }

    protected void savePoster() {
        // Checks run in order of SD card, permission, then bitmap, and each failure returns early
        // with its own toast.
        if (!StorageUtil.isSdCardAvailable()) {//没有sd卡
            ToastUtils.show(getActivity(), "未找到SD卡，保存失败");
            return;
        }

        // When permission is not yet granted, a request is made and this save ends; the user has
        // to trigger the save again after granting it.
        if (!checkStoragePermission()) {
            return;
        }
        shareBitmap = createShareBitmap();
        if (shareBitmap == null) {
            ToastUtils.show(getActivity(), "图片获取失败");
            return;
        }
        try {

            // The name joins a fixed prefix, the user's uid and the current time in milliseconds,
            // so uid 42 at time t gives a name ending in _42_t.jpg and repeated saves do not
            // collide.
            String name = "海报二维码_" + SessionManager.getInstance().getUserBean().getUid() + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg";

            String savePath = ImageFileUtils.saveBitmap(getActivity(), shareBitmap, name);
            ToastUtils.show(getActivity(), "图片已保存至：" + savePath);
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "图片保存失败");
        }


    }


    /****
     * 截取View的画面
     **/
    protected Bitmap captureView(View view) {
        // The drawing cache is turned on only for this capture and destroyed right after, so the
        // bitmap is created from it before the cache is released.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * May return null when the poster cannot be captured yet; callers treat null as not ready and
     * stop.
     */
    protected abstract Bitmap createShareBitmap();

    /**
     * Called on every onCreateView; the returned view is added to the poster container.
     */
    public abstract View createPosterView();

    /**
     * Must return a non-null panel, since onCreateView sets its click listener without checking.
     */
    public abstract SharePanelRecyclerView getSharePanel();
}
