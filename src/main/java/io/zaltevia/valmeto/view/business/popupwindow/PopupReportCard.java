/*
 * Builds a shareable report card for the signed-in user, made up of the avatar, the user name, a
 * count line and a percent line with their digits coloured and resized, and a QR code for a URL.
 * Values are set through the nested Builder and are read only when show() runs. About one second
 * after showing, the card's content layout is rendered into the inherited mBitmap. Each share
 * open, cancel and success goes to the superclass first and is then logged as a custom event
 * carrying the fixed code "13" and the media type converted by UmengSocialManager.
 */
package io.zaltevia.valmeto.view.business.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.squareup.picasso.Callback;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.popup.PopupBaseShare;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class PopupReportCard extends PopupBaseShare {

    public AppCompatImageView mIcon;
    public AppCompatImageView mCode;
    public AppCompatTextView mName;
    public AppCompatTextView mTxtContent;
    public AppCompatTextView mTxtPercent;

    private String mShareCount;
    private String mPercent;
    private String mUrl;
    public LinearLayoutCompat mLin;

    public PopupReportCard(Context context) {
        this(context, null);
    }


    public PopupReportCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupReportCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass constructor, so it depends on mPopupView already existing by
        // then; every lookup below reads from it.
        initView();
    }


    private void initView() {
        mIcon = (AppCompatImageView) mPopupView.findViewById(R.id.img_icon);
        mCode = (AppCompatImageView) mPopupView.findViewById(R.id.iv_code);
        mName = (AppCompatTextView) mPopupView.findViewById(R.id.txt_name);
        mTxtContent = (AppCompatTextView) mPopupView.findViewById(R.id.txt_content);
        mTxtPercent = (AppCompatTextView) mPopupView.findViewById(R.id.txt_percent);
        mLin = (LinearLayoutCompat) mPopupView.findViewById(R.id.lin_content);
    }


    /**
     * 根据设置的文本返回数字部分带颜色的文本
     *
     * @param text
     * @return
     */
    private SpannableStringBuilder setNumColor(String text) {
        // Each ASCII digit gets its own one-character colour span and a 12 dip size span. For
        // "Beat 85%" only indexes 5 and 6 are styled; the percent sign and all other characters,
        // including non-ASCII digits, keep the default style.
        SpannableStringBuilder reText = new SpannableStringBuilder(text);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                ForegroundColorSpan fontColour = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_E0763D));
                reText.setSpan(fontColour, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                reText.setSpan(new AbsoluteSizeSpan(12, true), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return reText;
    }


    @Override
    public View getContentView() {
        // Inflating with a null parent means the layout parameters on the root of
        // popup_report_card are not resolved against any parent.
        return LayoutInflater.from(mActivity).inflate(R.layout.popup_report_card, null);
    }

    @Override
    public void onClickShare(SHARE_MEDIA share_media) {
        super.onClickShare(share_media);
        // Empty strings fill the event's unused fields; only the fixed code and the converted
        // media type carry data.
        CustomEventSender.saveShareOpenEvent("13", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(share_media), "", "", "", "", "");
    }

    @Override
    public void shareCancel(SHARE_MEDIA media) {
        super.shareCancel(media);
        CustomEventSender.saveShareCancelEvent("13", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(media), "", "", "", "", "");
    }

    @Override
    public void shareSuccess(SHARE_MEDIA media) {
        super.shareSuccess(media);
        CustomEventSender.saveShareSuccessEvent("13", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(media), "", "", "", "", "");
    }


    @SuppressLint("StringFormatInvalid")
    @Override
    public void show() {
        // The superclass show runs first, and the card's views are filled in afterwards.
        super.show();
        // A null avatar URL falls back to the default image. A non-null URL is trimmed and loaded
        // through Picasso, with the default as both placeholder and error image, and cropped to a
        // circle; the callback ignores both outcomes.
        if (UserService.getInstance().getUserBean().getAvatarUrl() == null) {
            mIcon.setImageResource(R.mipmap.default_avatar);
        } else {
            PicassoHandler.getInstance().load(mActivity, UserService.getInstance().getUserBean().getAvatarUrl().trim(), R.mipmap.default_avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .transform(new CircleTransform())
                    .into(mIcon, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        }

        mName.setText(UserService.getInstance().getUserBean().getUsername());
        // mShareCount fills the string resource's placeholder. The percent has "%" appended before
        // formatting, so "85" becomes "85%", and a percent that was never set is concatenated as
        // "null%".
        mTxtContent.setText(setNumColor(String.format(mActivity.getString(R.string.report_card_count), mShareCount)));
        mTxtPercent.setText(setNumColor(String.format(mActivity.getString(R.string.report_card_percent), mPercent + "%")));
        // The QR code encodes mUrl with the square logo drawn in, so setUrl has to be called
        // before show.
        mCode.setImageBitmap(QRCodeUtils.createQRCodeWithLogo(mUrl, BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.logo_square)));

        // The snapshot of mLin is taken 1000 ms later rather than at once, so it captures whatever
        // the layout shows at that moment; that includes the avatar only if Picasso has finished
        // loading it by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBitmap = ViewUtil.getViewBitmap(mLin);
            }
        }, 1000);

    }

    /**
     * Creates the popup up front and writes straight into its fields without checking them; create
     * returns the same instance every time it is called.
     */
    public static class Builder {
        private PopupReportCard mPopupView;

        public Builder(Context context) {
            mPopupView = new PopupReportCard(context);
        }

        public PopupReportCard create() {
            return mPopupView;
        }


        /**
         * Delegates to PopupWindow.showAtLocation and returns the builder so calls can be chained.
         */
        public Builder showAtLocation(View parent, int gravity, int x, int y) {
            mPopupView.showAtLocation(parent, gravity, x, y);
            return this;
        }

        public Builder setPercent(String percent) {
            mPopupView.mPercent = percent;
            return this;
        }


        public Builder setUrl(String url) {
            mPopupView.mUrl = url;
            return this;
        }

        public Builder setCount(String count) {
            mPopupView.mShareCount = count;
            return this;
        }


        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            mPopupView.setOnDismissListener(onDismissListener);
            return this;
        }


    }

}
