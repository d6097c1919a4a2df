/*
 * A bottom share dialog that previews a bitmap and passes share-panel events on to an optional
 * OnShareListener. launch() opens it only when the network is connected, passing a save-button
 * flag and optional promo text as arguments. initView() reads those arguments to configure the
 * inherited share panel and shows the bitmap in the photo view. The bitmap comes from the
 * listener, and success and cancel events also show a toast before being forwarded. Share errors
 * are neither toasted nor forwarded.
 */
package io.zaltevia.valmeto.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;

import uk.co.senab.photoview.PhotoView;

public class BottomShareDialogFragment extends SkeletonBaseShareFragment {

    /**
     * Argument keys written by launch() and read back in initView().
     */
    public static final String SHOULDSAVEVISABLE = "shouldSaveVisable";
    public static final String PROMOTEXT = "promoText";

    /**
     * May be null; every forwarding method checks it first, so with no listener the dialog still
     * works but reports nothing.
     */
    public BottomShareDialogFragment.OnShareListener mListener;

    @Override
    public boolean isHandleBase() {
        return false;
    }

    /**
     * Without a connection no fragment is created and only a toast is shown, so the listener is
     * never called.
     */
    public static void launch(FragmentActivity fragmentActivity, BottomShareDialogFragment.OnShareListener listener, boolean shouldSaveVisable, String promoText) {
        if (NetWorkUtils.isNetConnect(fragmentActivity)) {
            BottomShareDialogFragment fragment = new BottomShareDialogFragment();
            Bundle dataBundle = new Bundle();
            dataBundle.putBoolean(SHOULDSAVEVISABLE, shouldSaveVisable);
            dataBundle.putString(PROMOTEXT, promoText);
            fragment.setArguments(dataBundle);
            fragment.setOnShareListener(listener);
            // The tag is a fixed string, not the class name.
            fragment.show(fragmentActivity.getSupportFragmentManager(), "ShareDialogFragment");
        } else {
            ShowToast.Short(fragmentActivity, "当前没有网络哦");
        }
    }

    @BindView(R.id.rhv_photoview)
    public PhotoView mRhvPhotoView;

    @Override
    public float getInnerViewWeightsX() {
        return 285;
    }

    @Override
    public float getInnerViewWeightsY() {
        return 380;
    }

    @Nullable
    @Override
    public View getInsideShareView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_popularize_share_preshow, null);
    }

    @Nullable
    @Override
    public Bitmap getShareBitmap() {
        if (mListener != null) {
            return mListener.getShareBitmap();
        }
        return null;
    }

    @Override
    public void initView() {
        // Assumes the fragment was created by launch(); a missing arguments bundle would make this
        // throw.
        boolean shouldSaveVisable = getArguments().getBoolean(SHOULDSAVEVISABLE);
        String promoText = getArguments().getString(PROMOTEXT);
        if (shouldSaveVisable) {
            // The save icon is only added when the caller asked for it, so onClickSave can only be
            // reached in that case.
            mSharePanelView.setSingelBottomIconShow("保存到本地", R.mipmap.popularize_his_share_save);
        }
        // A null promo text leaves the panel's default guide text in place.
        if (promoText != null) {
            mSharePanelView.setTvGuideContent(promoText);
        }
        // The listener must already be able to produce its bitmap when the view is built, since it
        // is fetched here once for the preview.
        mRhvPhotoView.setImageBitmap(getShareBitmap());
    }

    @Override
    public void onClickShare(SHARE_MEDIA media) {
        if (mListener != null) {
            mListener.onClickShare(media);
        }
    }

    @Override
    public void onShareSuccess(SHARE_MEDIA media) {
        ShowToast.Short(getContext(), "分享成功！");
        if (mListener != null) {
            mListener.onShareSuccess(media);
        }
    }

    @Override
    public void onShareCancle(SHARE_MEDIA media) {
        ShowToast.Short(getContext(), "分享取消！");
        if (mListener != null) {
            mListener.onShareCancle(media);
        }
    }

    @Override
    public void onClickSave() {
        if (mListener != null) {
            mListener.onClickSave();
        }
    }

    @Override
    public void onShareError(SHARE_MEDIA media) {
    }

    @Override
    public void onShareClose() {
        if (mListener != null) {
            mListener.onShareClose();
        }
    }

    public void setOnShareListener(BottomShareDialogFragment.OnShareListener listener) {
        mListener = listener;
    }


    /**
     * Every callback except getShareBitmap has an empty default, so a caller overrides only the
     * events it needs but must always provide the bitmap.
     */
    public static abstract class OnShareListener {

        /**
         * 点击分享渠道
         */
        public void onClickShare(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功
         */
        public void onShareSuccess(SHARE_MEDIA media) {
        }

        /**
         * 分享取消
         */
        public void onShareCancle(SHARE_MEDIA media) {
        }

        /**
         * 点击保存本地
         */
        public void onClickSave() {
        }

        /**
         * 关闭弹窗
         */
        public void onShareClose() {
        }


        @Nullable
        public abstract Bitmap getShareBitmap();
    }
}
