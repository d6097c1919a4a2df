/*
 * Shows a full-screen popup with an optional picture, decoded from a Base64 string, above a grid
 * of share targets, and passes taps on those targets to a listener supplied by the caller. The
 * nested Builder writes the picture string and the per-target visibility flags straight into one
 * popup instance. show() then turns the flags into a list of ShareMediaModel entries, binds them
 * to the RecyclerView and dims the host activity window. Tapping the root area dismisses the
 * popup, and dismiss() restores the window to full opacity. The constructor requires the context
 * to be a SkeletonBaseActivity.
 */
package io.zaltevia.valmeto.view.business.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.ShareMediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 分享图片
 */
public class SharePicturePopupWindow extends PopupWindow {

    /**
     * Set by the constructor cast; it inflates the layout, backs the adapter and owns the window
     * whose alpha is dimmed and restored.
     */
    private SkeletonBaseActivity mActivity;
    private View mPopupView;

    /**
     * 图片
     */
    private AppCompatImageView mIvPicture;
    /**
     * Stays null until show() decodes a non-empty picture string; getBitmap returns it as it is.
     */
    private Bitmap mBitmap;

    /**
     * 分享面板
     */
    private RecyclerView mRecyclerView;
    private RelativeLayout mRlRoot;


    /**
     * Empty by default, which makes setData hide the picture view.
     */
    private String mBase64Url = "";

    private boolean mSinaShareShow = true; // 新浪微博分享按钮显示
    private boolean mQqShareShow = true;  // QQ分享按钮显示
    private boolean mWechatlShareShow = true;  // 微信分享按钮显示
    private boolean mWxcircleShareShow = true;  // 朋友圈分享按钮显示
    /**
     * Unlike the other flags this one starts false, so the poster entry appears only when the
     * Builder turns it on.
     */
    private boolean mGeneratePosterShow;
    private boolean mDingDingShow = true; // 钉钉
    private boolean mSaveToLocal = true; // 保存到本地

    private SharePictureClickListener listener;

    /**
     * Rebuilt from the flags on each setData call; its size also sets the grid column count.
     */
    private List<ShareMediaModel> mShareMediaModels = new ArrayList<>();


    public SharePicturePopupWindow(Context context) {
        this(context, null);
    }

    public SharePicturePopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePicturePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A context that is not a SkeletonBaseActivity throws ClassCastException here. initView
        // must run before setPopupWindow, which installs the inflated view as the content.
        mActivity = (SkeletonBaseActivity) context;
        initView();
        setPopupWindow();
    }

    /**
     * Every setter writes into the same popup created in the Builder constructor and returns the
     * Builder for chaining; create returns that same instance.
     */
    public static class Builder {
        private SharePicturePopupWindow mPopupView;

        public Builder(Context context) {
            mPopupView = new SharePicturePopupWindow(context);
        }

        public Builder showPicture(String url) {
            mPopupView.mBase64Url = url;
            return this;
        }

        public Builder setDingDingShare(boolean show) {
            mPopupView.mDingDingShow = show;
            return this;
        }

        public Builder setSinaShareShow(boolean show) {
            mPopupView.mSinaShareShow = show;
            return this;
        }

        public Builder setQqShareShow(boolean show) {
            mPopupView.mQqShareShow = show;
            return this;
        }

        public Builder setWechatlShareShow(boolean show) {
            mPopupView.mWechatlShareShow = show;
            return this;
        }

        public Builder setWxcircleShareShow(boolean show) {
            mPopupView.mWxcircleShareShow = show;
            return this;
        }

        public Builder setGeneratePosterShow(boolean show) {
            mPopupView.mGeneratePosterShow = show;
            return this;
        }

        public Builder setSaveToLocal(boolean show) {
            mPopupView.mSaveToLocal = show;
            return this;
        }

        public Builder setSharePanelClickListener(SharePictureClickListener listener) {
            mPopupView.setSharePictureClickListener(listener);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            mPopupView.setOnDismissListener(listener);
            return this;
        }

        /**
         * Displays the window right away, but the picture and share grid are filled only when
         * show() runs, so this call does not bind any data by itself.
         */
        public Builder showAtLocation(View parent, int gravity, int x, int y) {
            mPopupView.showAtLocation(parent, gravity, x, y);
            return this;
        }

        public SharePicturePopupWindow create() {
            return mPopupView;
        }
    }

    private void initAdapter() {
        // Columns are the entry count capped at 4. With the default six entries this gives 4
        // columns, filled as a row of four and a row of two; with only QQ and WeChat enabled it
        // gives 2 columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, mShareMediaModels.size() < 4 ? mShareMediaModels.size() : 4));
        BaseQuickAdapter<ShareMediaModel, BaseAdapterHelper> adapter = new QuickAdapter<ShareMediaModel>(mActivity, R.layout.item_share_panel) {
            @Override
            public void convert(BaseAdapterHelper helper, final ShareMediaModel item) {
                helper.setText(R.id.tv_media_type, item.mediaName)
                        .setImageResource(R.id.iv_media_icon, item.mediaImgId)
                        .setOnClickListener(R.id.rl_media_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // Entries built without a SHARE_MEDIA (poster and save to
                                    // local) are told apart by their display name, so this text
                                    // must match the one used in setData. Of these, only the
                                    // save-to-local entry reaches the listener, and no callback
                                    // runs when no listener was set.
                                    if (item.shareMedia == null) {
                                        if ("保存到本地".equals(item.mediaName)) {
                                            listener.onSaveToLocal(SharePicturePopupWindow.this);
                                        }
                                        return;
                                    }
                                    listener.onUmengSocialShare(SharePicturePopupWindow.this, item.shareMedia);
                                }
                            }
                        });
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.addAll(mShareMediaModels);
    }

    private void initView() {
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_share_picture, null);
        mIvPicture = (AppCompatImageView) mPopupView.findViewById(R.id.popup_window_share_picture_iv_picture);
        mRecyclerView = (RecyclerView) mPopupView.findViewById(R.id.popup_window_share_picture_rcv_share_picture);
        mRlRoot = (RelativeLayout) mPopupView.findViewById(R.id.rl_root);
        // The popup is MATCH_PARENT, so this root view covers the whole screen, and its click
        // handler is what dismisses the popup when the user taps around the content.
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setData() {
        if (!StringUtil.isNullOrEmpty(mBase64Url)) {
            // Base64.decode throws IllegalArgumentException on malformed input; if the bytes are
            // not an image, decodeByteArray returns null and the picture view is shown empty.
            byte[] bytes = Base64.decode(mBase64Url, Base64.DEFAULT);  //将base64字符解析成字节数组
            mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  //将字节数组解析成bitmap
            mIvPicture.setImageBitmap(mBitmap);
            mIvPicture.setVisibility(View.VISIBLE);
        } else {
            mIvPicture.setVisibility(View.GONE);
        }


        // Clearing first keeps repeated show() calls from duplicating entries; the order of the
        // adds below is the order of the grid.
        mShareMediaModels.clear();
        if (mSinaShareShow) {
            mShareMediaModels.add(new ShareMediaModel("新浪微博", R.drawable.umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        }

        if (mQqShareShow) {
            mShareMediaModels.add(new ShareMediaModel("QQ", R.drawable.umeng_socialize_qq_on, SHARE_MEDIA.QQ));
        }

        if (mWechatlShareShow) {
            mShareMediaModels.add(new ShareMediaModel("微信好友", R.drawable.umeng_socialize_wechat, SHARE_MEDIA.WEIXIN));
        }

        if (mWxcircleShareShow) {
            mShareMediaModels.add(new ShareMediaModel("朋友圈", R.drawable.umeng_socialize_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE));
        }

        if (mGeneratePosterShow) {
            mShareMediaModels.add(new ShareMediaModel("生成海报", R.mipmap.generate_poster_icon));
        }

        if (mDingDingShow) {
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
        }

        if (mSaveToLocal) {
            mShareMediaModels.add(new ShareMediaModel("保存到本地", R.mipmap.popularize_his_share_save));
        }
    }

    private void setPopupWindow() {
        this.setContentView(mPopupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A non-null background, together with the focusable and outside-touchable settings, lets
        // the back key and outside touches dismiss the window.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

    private void setSharePictureClickListener(SharePictureClickListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the alpha of the given activity's whole window, not of the popup; show() passes 0.45
     * and dismiss() passes 1.
     */
    public void backgroundAlpha(float bgAlpha, AppCompatActivity appCompatActivity) {
        WindowManager.LayoutParams lp = appCompatActivity.getWindow().getAttributes();//获得Activity的window的属性
        lp.alpha = bgAlpha; //参数范围是0.0f到1.0f;1.0为完全不透明，0.0为完全透明(全透明时仍可点击)
        appCompatActivity.getWindow().setAttributes(lp);//把属性作用于window
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // runOnUiThread runs the reset at once on the main thread and posts it from any other
        // thread, so the window returns to full opacity whichever thread dismisses.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                backgroundAlpha(1f, mActivity);
            }
        });
    }

    /**
     * Both callbacks have default bodies returning false, so a subclass overrides only the ones it
     * needs; the popup passes itself so the handler can dismiss it or read getBitmap.
     */
    public static abstract class SharePictureClickListener {
        public boolean onUmengSocialShare(SharePicturePopupWindow dialog, SHARE_MEDIA share_media) {
            return false;
        }

        public boolean onSaveToLocal(SharePicturePopupWindow dialog) {
            return false;
        }
    }

    public Bitmap getBitmap(){
        return mBitmap;
    }

    /**
     * The Builder flags and picture are read only here, so they must be set before this call.
     * setData must run before initAdapter because the column count comes from the list it fills.
     * Each call rebuilds mShareMediaModels from the current flags.
     */
    public void show(){
        setData();
        initAdapter();
        //设置屏幕背景透明度为0.45
        backgroundAlpha(0.45f, mActivity);
    }

}
