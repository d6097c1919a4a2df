/*
 * launch checks the network, packs three text lines, a QR url, a background url, a save flag and a
 * promocode type into the arguments, attaches an OnShareListener, and shows the dialog. initView,
 * called by the base share fragment, reads those arguments back and fills the bound views. Share,
 * save and close callbacks from the base are forwarded to the listener, with toasts on cancel and
 * success.
 */
package io.zaltevia.valmeto.fragment;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;

/**
 * 分享弹窗：显示三行文字、二维码和背景图，
 * promocodeType == 2 时第一行左侧显示皇冠图标
 */
public class ShareWithContentDialogFragment extends SkeletonBaseShareFragment {
    /**
     * Set only through setOnShareListener or launch and null-checked in each forwarding callback;
     * it lives only in memory, not in the arguments bundle.
     */
    public OnShareListener mListener;
    @BindView(R.id.iv_bgimg)
    public AppCompatImageView mIVBgimg;
    @BindView(R.id.share_user_line1)
    public AppCompatTextView mTvshareUserLine1;
    @BindView(R.id.share_user_line2)
    public AppCompatTextView mTvshareUserLine2;
    @BindView(R.id.share_user_line3)
    public AppCompatTextView mTvshareUserLine3;
    @BindView(R.id.share_qr_code)
    public AppCompatImageView mIvshareQrCode;

    /**
     * Argument keys written by launch and read back in initView.
     */
    public static final String LINE1 = "line1";
    public static final String LINE2 = "line2";
    public static final String LINE3 = "line3";
    public static final String QRURL = "qrUrl";
    public static final String IMGBGURL = "imgBgUrl";
    public static final String SHOULDSAVEVISABLE = "shouldSaveVisable";
    public static final String PROMOCODETYPE = "promocodeType";

    @Override
    public View getInsideShareView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.share_inside_qroutside, null);
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        // A missing boolean or int reads as false or 0, so there is no save button and no crown.
        boolean shouldSaveVisable = args.getBoolean(SHOULDSAVEVISABLE);
        int promocodeType = args.getInt(PROMOCODETYPE);
        String line1 = args.getString(LINE1);
        String line2 = args.getString(LINE2);
        String line3 = args.getString(LINE3);
        String qrUrl = args.getString(QRURL);
        String imgBgUrl = args.getString(IMGBGURL);

        if (shouldSaveVisable) {
            // Adds a single bottom action to the base share panel; pressing it reaches
            // onClickSave.
            mSharePanelView.setSingelBottomIconShow("保存到本地", R.mipmap.popularize_his_share_save);
        }
        // The QR image is only set for a non-empty url; otherwise the layout's own content stays.
        if (StringUtil.isNotEmpty(qrUrl)) {
            mIvshareQrCode.setImageBitmap(QRCodeUtils.createQRCodeWithLogo(qrUrl, BitmapFactory.decodeResource(getResources(), R.mipmap.logo_square)));
        }
        // An empty background url falls back to the built-in card background.
        if (StringUtil.isNotEmpty(imgBgUrl)) {
            Picasso.get().load(imgBgUrl).into(mIVBgimg);
        } else {
            mIVBgimg.setImageResource(R.mipmap.mine_invitingfriends_showcard_bg);
        }

        // Empty lines keep whatever text the layout defines.
        if (StringUtil.isNotEmpty(line1)) {
            mTvshareUserLine1.setText(line1);
        }
        if (StringUtil.isNotEmpty(line2)) {
            mTvshareUserLine2.setText(line2);
        }
        if (StringUtil.isNotEmpty(line3)) {
            mTvshareUserLine3.setText(line3);
        }

        if (promocodeType == 2) {
            Drawable right = getResources().getDrawable(R.mipmap.mine_invitingfriends_icon_king2);
            //第一 0是距左边距离
            // 第二 0是距上边距离
            //后两个分别是宽高
            right.setBounds(0, 0, DensityUtil.dpToPx(getContext(), 12), DensityUtil.dpToPx(getContext(), 10));
            //只放左边
            mTvshareUserLine1.setCompoundDrawables(right, null, null, null);
        }
    }

    @Override
    public void onShareError(SHARE_MEDIA platform) {

    }

    @Override
    public void onClickShare(SHARE_MEDIA platform) {
        // Forwarded without a toast, unlike cancel and success.
        if (mListener != null) {
            mListener.onClickShare(platform);
        }
    }

    @Override
    public void onShareCancle(SHARE_MEDIA platform) {
        ShowToast.Short(getContext(), "分享取消！");
        if (mListener != null) {
            mListener.onShareCancle(platform);
        }
    }

    @Override
    public void onShareSuccess(SHARE_MEDIA platform) {
        ShowToast.Short(getContext(), "分享成功！");
        if (mListener != null) {
            mListener.onShareSuccess(platform);
        }
    }

    @Override
    public void onClickSave() {
        if (mListener != null) {
            mListener.onClickSave();
        }
    }

    @Override
    public void onShareClose() {
        if (mListener != null) {
            mListener.onShareClose();
        }
    }

    /**
     * Horizontal weight handed to the base class; with getInnerViewWeightsY the pair is 285 by
     * 450.
     */
    @Override
    public float getInnerViewWeightsX() {
        return 285;
    }

    @Override
    public float getInnerViewWeightsY() {
        return 450;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.mListener = listener;
    }

    public static void launch(FragmentActivity fragmentActivity, OnShareListener shareListener, String line1, String line2, String line3, String qrUrl, String imgBgUrl, boolean shouldSaveVisable, int promocodeType) {
        // With no network only a toast is shown and no dialog is created.
        if (NetWorkUtils.isNetConnect(fragmentActivity)) {
            ShareWithContentDialogFragment shareFragment = new ShareWithContentDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(LINE1, line1);
            bundle.putString(LINE2, line2);
            bundle.putString(LINE3, line3);
            bundle.putString(QRURL, qrUrl);
            bundle.putString(IMGBGURL, imgBgUrl);
            bundle.putBoolean(SHOULDSAVEVISABLE, shouldSaveVisable);
            bundle.putInt(PROMOCODETYPE, promocodeType);
            shareFragment.setArguments(bundle);
            shareFragment.setOnShareListener(shareListener);
            shareFragment.show(fragmentActivity.getSupportFragmentManager(), "ShareWithContentDialogFragment");
        } else {
            ShowToast.Short(fragmentActivity, "当前没有网络哦");
        }
    }

    /**
     * Every callback has an empty default, so callers override only the ones they need.
     */
    public abstract static class OnShareListener {

        public void onShareSuccess(SHARE_MEDIA platform) {
        }

        public void onShareCancle(SHARE_MEDIA platform) {
        }

        public void onClickShare(SHARE_MEDIA platform) {
        }

        public void onShareClose() {
        }

        public void onClickSave() {
        }

    }

}
