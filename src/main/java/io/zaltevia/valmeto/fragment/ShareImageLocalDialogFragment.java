/*
 * An image-and-text share dialog built from a JSON string: it shows a user name, a keyword image
 * loaded with Picasso, intro text, and a QR code of qrCodeUrl drawn with the square logo. show()
 * checks the network, stores the JSON in the arguments and the callback in a field, then displays
 * the dialog. The base-class share events are forwarded to the optional ShareCallback, and each
 * forward is skipped when no callback is set.
 */
package io.zaltevia.valmeto.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.utils.QrCodeUtils;
import io.zaltevia.valmeto.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文分享界面
 */

public class ShareImageLocalDialogFragment extends SkeletonBaseShareFragment {

    public static final String SHARE_INFO_KEY="shareInfo";
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.iv_wordimg)
    ImageView ivWordimg;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.iv_qrcode)
    ImageView ivQrcode;
    /**
     * Held only in this field, not in the arguments, so a fragment set up without show() has none;
     * every forwarding method checks it for null.
     */
    ShareCallback shareCallback;


    @Override
    protected void bindShareInfo() {
        String shareInfoStr=getArguments().getString(SHARE_INFO_KEY);
        try {
            // Every key is read with getString, which throws JSONException when the key is absent.
            // Binding stops at the first missing key, so JSON without "introText" still shows the
            // name and image but leaves the text and QR code unset.
            JSONObject jsonObject=new JSONObject(shareInfoStr);
            tvUserName.setText(jsonObject.getString("userName"));
            Picasso.get().load(jsonObject.getString("keywordImageUrl")).into(ivWordimg);
            tvContent.setText(jsonObject.getString("introText"));
            // The logo is decoded from resources on every bind and passed with the URL into
            // createQrCode.
            Bitmap qrCodeBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.logo_square);
            ivQrcode.setImageBitmap(QrCodeUtils.createQrCode(StringUtils.isEmpty(jsonObject.getString("qrCodeUrl"))?"":jsonObject.getString("qrCodeUrl"),qrCodeBitmap));
        } catch (JSONException e) {
            c_();
            e.printStackTrace();
        }
    }


    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated with a null root, so the layout's own layout_* attributes are not applied.
        return inflater.inflate(R.layout.fragment_share_imagelocal,null);
    }

    @Override
    protected float getContentWidth() {
        // Fixed sizes that do not depend on the screen or the inflated view; width and height
        // together give a 750 by 1038 content.
        return 750;
    }
    @Override
    protected float getContentHeight() {
        return 1038;
    }

    public static void show(FragmentActivity fragmentActivity,ShareCallback callback,String shareInfoStr){
        // Without a network, only a toast is shown; no dialog is created and the callback is never
        // called.
        if (!NetworkUtils.isNetworkAvailable(fragmentActivity)) {
            ToastUtils.show(fragmentActivity, "当前没有网络哦");
            return;
        }
        ShareImageLocalDialogFragment shareImageLocalDialogFragment= new ShareImageLocalDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putString(SHARE_INFO_KEY,shareInfoStr);
        shareImageLocalDialogFragment.setArguments(bundle);
        // The callback is passed through a setter rather than the Bundle, since arbitrary objects
        // cannot go into arguments.
        shareImageLocalDialogFragment.setShareCallback(callback);
        FragmentManager fm=fragmentActivity.getSupportFragmentManager();
        shareImageLocalDialogFragment.show(fm,"ShareImageLocalDialogFragment");
        // The same manager and tag used for show are reported to VdsAgent.
        VdsAgent.showDialogFragment(shareImageLocalDialogFragment, fm, "ShareImageLocalDialogFragment");

    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onClickShare(SHARE_MEDIA shareMedia) {
        if (shareCallback != null) {
            shareCallback.onShareStart(shareMedia);
        }
    }

    @Override
    public void onShareSuccess(SHARE_MEDIA shareMedia) {
        if (shareCallback != null) {
            shareCallback.onShareSuccess(shareMedia);
        }
    }

    @Override
    public void onShareError(SHARE_MEDIA shareMedia) {
        if (shareCallback != null) {
            shareCallback.onShareError(shareMedia);
        }
    }

    @Override
    public void onShareCancle(SHARE_MEDIA shareMedia) {
        if (shareCallback != null) {
            shareCallback.onShareCancel();
        }
    }

    @Override
    public void onShareClose() {
        if (shareCallback != null) {
            shareCallback.onClose();
        }
    }

    /**
     * Every method has an empty body, so a subclass overrides only the events it cares about.
     */
    public static abstract class ShareCallback{
        public void onShareStart(SHARE_MEDIA share_media){};
        public void onShareSuccess(SHARE_MEDIA share_media){};
        public void onShareError(SHARE_MEDIA share_media){};
        public void onShareCancel(){};
        public void onClose(){};
    }
}
