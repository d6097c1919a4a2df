/*
 * Share card dialog for an invitation: launch packs the texts, QR target, background URL and two
 * options into the fragment arguments and shows it, and initView later reads them back and fills
 * the Butter Knife bound views. Lines that arrive empty leave their views untouched, while an
 * empty head1 hides the whole header group. Share panel actions and results are passed on to an
 * optional OnShareListener, whose methods all default to doing nothing.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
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
import io.zaltevia.valmeto.fragment.SkeletonBaseShareFragment;

public class InviteHistoryShareFragment extends SkeletonBaseShareFragment {


    @BindView(R.id.share_join_days)
    public AppCompatTextView mTvshareJoinDays;
    @BindView(R.id.share_invite_counts)
    public AppCompatTextView mTvshareInviteCounts;
    @BindView(R.id.share_user_line1)
    public AppCompatTextView mTvshareUserLine1;
    @BindView(R.id.share_user_line2)
    public AppCompatTextView mTvshareUserLine2;
    @BindView(R.id.share_user_line3)
    public AppCompatTextView mTvshareUserLine3;
    @BindView(R.id.share_qr_code)
    public AppCompatImageView mIvshareQrCode;
    @BindView(R.id.tv_head3)
    public AppCompatTextView mTVHead3;

    /**
     * Argument keys shared by launch, which writes them, and initView, which reads them; changing
     * one side alone makes initView get null, false or 0.
     */
    public static final String HEAD1 = "head1";
    public static final String HEAD2 = "head2";
    public static final String LINE1 = "line1";
    public static final String LINE2 = "line2";
    public static final String LINE3 = "line3";
    public static final String QRURL = "qrUrl";
    public static final String MIDTEXT = "midText";
    public static final String USERNAME = "userName";
    public static final String IMGBGURL = "imgBgUrl";
    public static final String SHOULDSAVEVISABLE = "shouldSaveVisable";
    public static final String PROMOCODETYPE = "promocodeType";

    /**
     * Set only through setOnShareListener and not kept in the arguments, so a fragment rebuilt by
     * the system has none; every forwarder therefore checks for null.
     */
    public OnShareListener mListener;
    @BindView(R.id.iv_bgimg)
    public AppCompatImageView mIVBgimg;

    public void setOnShareListener(OnShareListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public float getInnerViewWeightsX() {
        return 300;
    }

    @Override
    public float getInnerViewWeightsY() {
        return 400;
    }

    @Override
    public View getInsideShareView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popularize_history_share, null);
    }

    @Override
    public void initView() {
        // Expects arguments to be set, as launch does; missing keys read as null strings, false
        // and 0.
        Bundle arguments = getArguments();
        boolean shouldSaveVisable = arguments.getBoolean(SHOULDSAVEVISABLE);
        int promocodeType = arguments.getInt(PROMOCODETYPE);
        String head1 = arguments.getString(HEAD1);
        String head2 = arguments.getString(HEAD2);
        String line1 = arguments.getString(LINE1);
        String line2 = arguments.getString(LINE2);
        String line3 = arguments.getString(LINE3);
        String qrUrl = arguments.getString(QRURL);
        String midText = arguments.getString(MIDTEXT);
        String userName = arguments.getString(USERNAME);
        String imgBgUrl = arguments.getString(IMGBGURL);
        // midText becomes the guide text of the base class's share panel, and shouldSaveVisable
        // adds a single save icon to it.
        mSharePanelView.setTvGuideContent(midText);
        if (shouldSaveVisable) {
            mSharePanelView.setSingelBottomIconShow("保存到本地", R.mipmap.popularize_his_share_save);
        }
        if (StringUtil.isNotEmpty(qrUrl)) {
            // The QR bitmap encodes qrUrl with the square logo drawn in; with no URL the image
            // view keeps whatever the layout gives it.
            mIvshareQrCode.setImageBitmap(QRCodeUtils.createQRCodeWithLogo(qrUrl,BitmapFactory.decodeResource(getResources(), R.mipmap.logo_square)));
        }
        if (StringUtil.isNotEmpty(imgBgUrl)) {
            Picasso.get().load(imgBgUrl).into(mIVBgimg);
        } else {
            mIVBgimg.setImageResource(R.mipmap.mine_invitingfriends_showcard_bg);
        }
        // The first user line is line1 followed directly by userName, and is set only when both
        // are present; for example line1 "A:" and userName "B" give "A:B".
        if (StringUtil.isNotEmpty(line1) && StringUtil.isNotEmpty(userName)) {
            mTvshareUserLine1.setText(line1 + userName);
        }
        if (StringUtil.isNotEmpty(line2)) {
            mTvshareUserLine2.setText(line2);
        }
        if (StringUtil.isNotEmpty(line3)) {
            mTvshareUserLine3.setText(line3);
        }
        if (StringUtil.isNotEmpty(head1)) {
            mTvshareJoinDays.setText(head1);
        }else{
            mTvshareJoinDays.setVisibility(View.GONE);
            mTvshareInviteCounts.setVisibility(View.GONE);
            mTVHead3.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(head2)) {
            // head2 is parsed as HTML, so markup in it styles the invite count.
            mTvshareInviteCounts.setText(Html.fromHtml(head2));
        }

        // Promo code type 2 adds an icon left of the first user line, sized 12 by 10 dp, whether
        // or not that line received text.
        if(promocodeType==2){
            Drawable drawable = getResources().getDrawable(R.mipmap.mine_invitingfriends_icon_king2);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, DensityUtil.dpToPx(getContext(),12), DensityUtil.dpToPx(getContext(),10));
            mTvshareUserLine1.setCompoundDrawables(drawable, null, null, null);
        }

    }

    @Override
    public void onClickSave() {
        if (mListener != null) {
            mListener.onClickSave();
        }
    }

    @Override
    public void onClickShare(SHARE_MEDIA shareMedia) {
        if (mListener != null) {
            mListener.onClickShare(shareMedia);
        }
    }

    @Override
    public void onShareSuccess(SHARE_MEDIA shareMedia) {
        // Success shows a toast before informing the listener.
        ShowToast.Short(getContext(), "分享成功！");
        if (mListener != null) {
            mListener.onShareSuccess(shareMedia);
        }
    }

    @Override
    public void onShareCancle(SHARE_MEDIA shareMedia) {
        // Cancel runs the base class handling first, then reports to the listener's onShareCancel.
        super.onShareCancle(shareMedia);
        if (mListener != null) {
            mListener.onShareCancel(shareMedia);
        }
    }

    @Override
    public void onShareClose() {
        if (mListener != null) {
            mListener.onShareClose();
        }
    }

    public static void launch(FragmentActivity fragmentActivity,
                              OnShareListener listener,
                              String head1, String head2
            , String line1, String line2, String line3, String qrUrl,
                              String midText, String userName, String imgBgUrl,
                              boolean shouldSaveVisable,int promocodeType) {
        // With no connection no fragment is created and only a toast is shown.
        if (NetWorkUtils.isNetConnect(fragmentActivity)) {
            InviteHistoryShareFragment fragment = new InviteHistoryShareFragment();
            Bundle argument = new Bundle();
            argument.putString(HEAD1, head1);
            argument.putString(HEAD2, head2);
            argument.putString(LINE1, line1);
            argument.putString(LINE2, line2);
            argument.putString(LINE3, line3);
            argument.putString(QRURL, qrUrl);
            argument.putString(MIDTEXT, midText);
            argument.putString(USERNAME, userName);
            argument.putString(IMGBGURL, imgBgUrl);
            argument.putBoolean(SHOULDSAVEVISABLE, shouldSaveVisable);
            argument.putInt(PROMOCODETYPE,promocodeType);

            fragment.setArguments(argument);
            fragment.setOnShareListener(listener);
            fragment.show(fragmentActivity.getSupportFragmentManager(), "InviteHistoryShareFragment");
        } else {
            ShowToast.Short(fragmentActivity, "当前没有网络哦");
        }
    }

    /**
     * Base with empty bodies so callers override only the callbacks they need.
     */
    public static abstract class OnShareListener {

        public void onClickSave() {

        }

        public void onClickShare(SHARE_MEDIA shareMedia) {

        }

        public void onShareCancel(SHARE_MEDIA shareMedia) {

        }

        public void onShareSuccess(SHARE_MEDIA shareMedia) {

        }

        public void onShareClose() {

        }
    }
}
