/*
 * Hosts a share dialog whose share_content box holds a view supplied by the subclass, sized to a
 * width-to-height ratio the subclass gives, with a share panel below it. onCreateView inflates the
 * layout, inserts the inside view, binds views, wires the panel and root clicks, sizes the box,
 * then calls the subclass's initView. The poster action either snapshots the box into the media
 * store or leaves saving to onClickSave, as isHandleBase chooses. share() sends either a snapshot
 * of the box or getShareBitmap's result through UmengSocialManager. Outcomes go to the onShare*
 * hooks, and a success is also posted to ActivityResultBus before the dialog closes.
 */
package io.zaltevia.valmeto.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

/**
 * Subclasses must supply the inside view, both ratio weights and initView; the other public
 * methods are empty or default hooks meant to be overridden.
 */
public abstract class SkeletonBaseShareFragment extends SkeletonBaseDialogFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields are nulled when the view goes away.
     */
    private Unbinder unbinder;

    @BindView(R.id.share_content)
    public ViewGroup mClshareContent;

    @BindView(R.id.share_panel_view)
    public SharePanelView mSharePanelView;


    /**
     * Total horizontal space in dp left beside the content box; initSize subtracts it once from
     * the screen width.
     */
    private static final int HOR_MARGIN = 90;

    /**
     * Key under which a successful share posts the platform name to ActivityResultBus.
     */
    private static final String KEY_FRAGMENT = "SkeletonBaseShareFragment";

    /**
     * Decides which image share() sends: true snapshots share_content, false asks getShareBitmap.
     * It is set true in onCreateView when an inside view exists, and it is overwritten with
     * isHandleBase() on each poster click.
     */
    public boolean mHasInsideView;//是否使用内部分享视图

    private void initEvent(View view) {
        // A click delivered to the root view itself dismisses the dialog; the panel listener below
        // handles the poster and social-share actions.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onGeneratePoster() {
                // Because this re-reads isHandleBase, a poster click also changes how later
                // share() calls pick their image.
                mHasInsideView = isHandleBase();
                if (mHasInsideView) {
                    savePromoCode();
                } else {
                    onClickSave();
                }
                // Returns whatever SharePanelView's default listener returns, so the panel's own
                // handling still applies.
                return super.onGeneratePoster();
            }

            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA share_media) {
                share(share_media);
                return super.onUmengSocialShare(share_media);
            }
        });
    }

    /**
     * Width is the screen width minus HOR_MARGIN in pixels, and height keeps the subclass's Y/X
     * ratio. Example: on a 1080 px screen where dpToPx(90) yields 270, the width is 810; weights
     * X=3 and Y=4 give a height of 810*4/3 = 1080. The layout params must be MarginLayoutParams or
     * the cast throws, and X must be nonzero because it is the divisor.
     */
    private void initSize() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mClshareContent.getLayoutParams();
        int parent_width = getResources().getDisplayMetrics().widthPixels;
        int viewWidth = parent_width - DensityUtil.dpToPx(getContext(), HOR_MARGIN);
        int viewHeight = (int) (viewWidth * getInnerViewWeightsY() / getInnerViewWeightsX());
        lp.width = viewWidth;
        lp.height = viewHeight;
        mClshareContent.setLayoutParams(lp);
    }

    //将分享内容截图保存到相册
    @SuppressWarnings("deprecation")
    private void savePromoCode() {

        // The subclass hook runs before any check, so it fires even when the save then stops on
        // storage or permission.
        onClickSave();

        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getContext(), "未找到SD卡，保存失败");
            return;
        }

        // Stops without a toast when the album write check from the base dialog fragment fails.
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }
        // Renders share_content into its drawing cache; a null cache, for instance from a view of
        // zero size, ends with a failure toast.
        mClshareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mClshareContent.setDrawingCacheEnabled(true);
        Bitmap bitmap = mClshareContent.getDrawingCache();
        if (bitmap == null) {
            ShowToast.Short(getContext(), "图片保存失败");
            mClshareContent.setDrawingCacheEnabled(false);
            return;
        }
        // 单独设置保存的图片
        final Bitmap _bitmap = BitmapUtils.clone(bitmap);
        // The copy is taken before the cache is turned off, because turning it off frees the
        // cached bitmap.
        mClshareContent.setDrawingCacheEnabled(false);
        try {
            String uid = String.valueOf(UserService.getInstance().getUserBean().getUid());
            // The name joins a fixed prefix with TimeUtils' current time string; the toast shows
            // the path that saveBitmapToMediaStore returns, not this name.
            String sharePath = "FDShare_" + TimeUtils.montageSystemTime() + ".jpg";
            String sharePath2 = ImageUtil.saveBitmapToMediaStore(getContext(), _bitmap, sharePath);
            ShowToast.Short(getContext(), "图片已保存至：" + sharePath2);
        } catch (Exception e) {
            Log.e("medalShare", String.valueOf(e.getMessage()));
            ShowToast.Short(getContext(), "图片保存失败");
        }
    }

    /**
     * May return null; then nothing is added to share_content and mHasInsideView keeps its default
     * false.
     */
    public abstract View getInsideShareView(LayoutInflater inflater);

    public abstract float getInnerViewWeightsX();

    public abstract float getInnerViewWeightsY();

    /**
     * The default true makes poster clicks snapshot share_content. Returning false leaves saving
     * to onClickSave alone, and after a poster click share() also switches to getShareBitmap.
     */
    public boolean isHandleBase() {
        return true;
    }

    public void onClickSave() {

    }

    public void onClickShare(SHARE_MEDIA shareMedia) {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share_base_layout, container, false);
        View insideView = getInsideShareView(inflater);
        if (insideView != null) {
            // Looked up directly because ButterKnife binding only happens after this insertion.
            ViewGroup mShareContent = root.findViewById(R.id.share_content);
            mShareContent.addView(insideView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mHasInsideView = true;
        }
        // Binding must come before initEvent and initSize, which use the bound fields; initView
        // runs last so subclasses see bound, sized views.
        unbinder = ButterKnife.bind(this, root);
        initEvent(root);
        initSize();
        initView();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onShareClose fires on every dismissal: a root tap, a successful share, or a null
        // getShareBitmap.
        onShareClose();
    }

    public void onShareCancle(SHARE_MEDIA shareMedia) {

    }

    public void onShareClose() {

    }

    public void onShareError(SHARE_MEDIA shareMedia) {

    }

    public void onShareSuccess(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public abstract void initView();

    /**
     * The default null makes share() show a failure toast and dismiss whenever no inside snapshot
     * is used.
     */
    public Bitmap getShareBitmap() {
        return null;
    }

    /**
     * onClickShare runs first in both branches. With an inside view, a null drawing cache returns
     * with no feedback and the dialog stays open. Only the success callback posts to
     * ActivityResultBus and dismisses; cancel and error call their hooks and keep the dialog open.
     */
    public void share(final SHARE_MEDIA shareMedia) {
        onClickShare(shareMedia);
        if (mHasInsideView) {
            mClshareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mClshareContent.setDrawingCacheEnabled(true);
            Bitmap bitmap = mClshareContent.getDrawingCache();
            if (bitmap == null) {
                mClshareContent.setDrawingCacheEnabled(false);
                return;
            }
            // 单独设置保存的图片
            final Bitmap _bitmap = BitmapUtils.clone(bitmap);
            mClshareContent.setDrawingCacheEnabled(false);
            UmengSocialManager.getInstance()
                    .open(getActivity())
                    .setShareImage(_bitmap, shareMedia)
                    .result(new UmengSocialManager.ShareResult() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            onShareSuccess(share_media);
                            ActivityResultBus.observe(KEY_FRAGMENT, share_media.toString());
                            dismissAllowingStateLoss();
                        }
                    }).cancel(new UmengSocialManager.ShareCancel() {
                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    onShareCancle(share_media);
                }
            })
                    .error(new UmengSocialManager.ShareError() {
                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            onShareError(share_media);
                        }
                    })
                    .share();
        } else {
            Bitmap _bitmap = getShareBitmap();
            if (_bitmap == null) {
                ShowToast.Short(getContext(), "分享失败，请检查您的图片有效性");
                dismissAllowingStateLoss();
                return;
            }
            UmengSocialManager.getInstance()
                    .open(getActivity())
                    .setShareImage(_bitmap, shareMedia)
                    .result(new UmengSocialManager.ShareResult() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            onShareSuccess(share_media);
                            ActivityResultBus.observe(KEY_FRAGMENT, share_media.toString());
                            dismissAllowingStateLoss();
                        }
                    })
                    .cancel(new UmengSocialManager.ShareCancel() {
                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            onShareCancle(share_media);
                        }
                    })
                    .error(new UmengSocialManager.ShareError() {
                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            onShareError(share_media);
                        }
                    })
                    .share();
        }
    }
}
