/*
 * Builds and shows a bottom share panel inside a popup window, configured through the nested
 * Builder, which writes flags and extra "more" entries straight into one panel instance. Nothing
 * is listed until show() runs: it keeps only the SHARE_MEDIA.MORE entries, appends the built-in
 * platforms allowed by the flags, binds either a grid adapter or a horizontal adapter, and dims
 * the host activity window. Each item click is routed to SharePanelClickListener by item kind. An
 * optional guide text is sent to a SharePanelPresenter, which answers through the two result
 * callbacks that show or hide the guide row. dismiss() restores the window's opacity.
 */
package io.zaltevia.valmeto.view.business.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ShareGuideContentModel;
import io.zaltevia.valmeto.api.ShareMediaModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.umeng.SharePanelContract;
import io.zaltevia.valmeto.umeng.SharePanelPresenter;

import java.util.ArrayList;
import java.util.List;

/* 分享面板弹窗 */
public class SharePanelPopupWindow extends PopupWindow implements SharePanelContract.SharePanelView{

    private View mPopupView;

    private RecyclerView mRecyclerView;

    private LinearLayoutCompat mLlCancel;

    private LinearLayoutCompat mLlGuideContent;

    private AppCompatTextView mTvGuideContent;

    private AppCompatImageView mIvLeftAsterisk;

    private AppCompatImageView mIvRightAsterisk;

    /**
     * Read only in show(): true selects the horizontal entry set and adapter, false selects the
     * grid.
     */
    private boolean mHorizontalLayout = false;

    private boolean mSinaShareShow = true;

    private boolean mQqShareShow = true;

    private boolean mWechatlShareShow = true;

    private boolean mWxcircleShareShow = true;

    /**
     * Unlike the other visibility flags, this one starts as false, so the poster entry appears
     * only when the builder turns it on.
     */
    private boolean mGeneratePosterShow;

    private boolean mDingDingShow = true;

    private View viewDismiss;

    private SkeletonBaseActivity mActivity;

    private SharePanelClickListener listener;

    /**
     * Shared list holding the panel's entries; addMoreShareData appends MORE entries here, and
     * show() rebuilds the built-in entries around them before binding.
     */
    private List<ShareMediaModel> mShareMediaModels = new ArrayList<>();

    public SharePanelPopupWindow(Context context) {
        this(context, null);
    }

    public SharePanelPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePanelPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires the context to be a SkeletonBaseActivity; any other Context throws
        // ClassCastException here.
        mActivity = (SkeletonBaseActivity) context;
        // The order matters: initView must run first, because the click listener needs mLlCancel
        // and setPopupWindow needs the inflated mPopupView.
        initView();
        initClickListener();
        setPopupWindow();
    }

    /**
     * Every setter changes the single panel made in the constructor; the flags only take effect
     * when show() later reads them, so they must be set before show().
     */
    public static class Builder{
        private SharePanelPopupWindow mPopupView;

        public Builder(Context context){
            mPopupView = new SharePanelPopupWindow(context);
        }

        public Builder showAtLocation(View parent, int gravity, int x, int y){
            mPopupView.showAtLocation(parent, gravity, x, y);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mPopupView.setOnDismissListener(onDismissListener);
            return this;
        }

        public Builder setSharePanelClickListener(SharePanelClickListener sharePanelClickListener){
            mPopupView.setSharePanelClickListener(sharePanelClickListener);
            return this;
        }

        /**
         * The request starts as soon as this is called, not at create(); a null or empty text
         * sends nothing and the guide row stays hidden.
         */
        public Builder setShareGuideContent(String shareGuideContent){
            mPopupView.requestShareGuideContent(shareGuideContent);
            return this;
        }

        public Builder setSinaShareShow(boolean sinaShareShow) {
            mPopupView.mSinaShareShow = sinaShareShow;
            return this;
        }

        public Builder setQqShareShow(boolean mQqShareShow) {
            mPopupView.mQqShareShow = mQqShareShow;
            return this;
        }

        public Builder setWechatlShareShow(boolean wechatlShareShow) {
            mPopupView.mWechatlShareShow = wechatlShareShow;
            return this;
        }

        public Builder setWxcircleShareShow(boolean wxcircleShareShow) {
            mPopupView.mWxcircleShareShow = wxcircleShareShow;
            return this;
        }

        public Builder setHorizontalLayout(boolean horizontalLayout) {
            mPopupView.mHorizontalLayout = horizontalLayout;
            return this;
        }

        public Builder setGeneratePosterShow(boolean generatePosterShow) {
            mPopupView.mGeneratePosterShow = generatePosterShow;
            return this;
        }

        public Builder setDingDingShare(boolean dingDingShare) {
            mPopupView.mDingDingShow = dingDingShare;
            return this;
        }

        public Builder addMoreShareData(ShareMediaModel... shareMediaModels) {
            mPopupView.addMoreShareData(shareMediaModels);
            return this;
        }

        public SharePanelPopupWindow create(){
            return  mPopupView;
        }
    }

    /**
     * 添加更多页面分享数据元素
     * @param shareMediaModels
     */
    private void addMoreShareData(ShareMediaModel... shareMediaModels) {
        // Only entries whose shareMedia is SHARE_MEDIA.MORE are kept; any other entry is dropped
        // without notice, because show() would remove it anyway.
        if (shareMediaModels != null && shareMediaModels.length > 0) {
            for (ShareMediaModel shareMediaModel : shareMediaModels) {
                if (SHARE_MEDIA.MORE.equals(shareMediaModel.shareMedia)) {
                    mShareMediaModels.add(shareMediaModel);
                }
            }
        }
    }

    /**
     * 绑定点击监听
     */
    public abstract static class SharePanelClickListener{

        /**
         * 自定义生成海报
         * @param popupWindow
         */
        public boolean onGeneratePoster(SharePanelPopupWindow popupWindow) {
            return false;
        }

        /**
         * 友盟SDK分享
         * @param popupWindow
         * @param shareMedia
         */
        public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA shareMedia) {
            return false;
        }

        /**
         * 更多分享
         * @param popupWindow
         * @param mediaLocalUseMark
         */
        public boolean onMoreShare(SharePanelPopupWindow popupWindow, long mediaLocalUseMark) {
            return false;
        }
    }

    private void setSharePanelClickListener(SharePanelClickListener sharePanelClickListener){
        listener = sharePanelClickListener;
    }

    private void initView(){
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.share_panel, null);
        mRecyclerView = (RecyclerView) mPopupView.findViewById(R.id.recycler_view);
        mLlGuideContent = (LinearLayoutCompat) mPopupView.findViewById(R.id.ll_guide_content);
        mTvGuideContent = (AppCompatTextView) mPopupView.findViewById(R.id.tv_guide_content);
        mIvLeftAsterisk = (AppCompatImageView) mPopupView.findViewById(R.id.iv_left_asterisk);
        mIvRightAsterisk = (AppCompatImageView) mPopupView.findViewById(R.id.iv_right_asterisk);
        mLlCancel = (LinearLayoutCompat) mPopupView.findViewById(R.id.share_panel_ll_cancel);
        // INVISIBLE keeps the guide row's space in the layout; it becomes visible only when the
        // success callback brings non-empty text.
        mLlGuideContent.setVisibility(View.INVISIBLE);
    }

    private void initClickListener(){
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setPopupWindow(){
        // Full-width and wrap-content height make the panel a strip across the screen; together
        // with focus, outside touch and a background drawable, a tap outside or the back key
        // dismisses it through the dismiss() override.
        this.setContentView(mPopupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * Appends grid-style entries in a fixed order: WeChat, Moments, poster, QQ, Sina, DingTalk.
     * The poster entry is built without a SHARE_MEDIA value, and the click handlers recognise it
     * only by its label, so changing that label breaks its routing.
     */
    private void setData(){
        if(mWechatlShareShow) {
            mShareMediaModels.add(new ShareMediaModel("微信好友", R.drawable.umeng_socialize_wechat, SHARE_MEDIA.WEIXIN));
        }
        if(mWxcircleShareShow) {
            mShareMediaModels.add(new ShareMediaModel("朋友圈", R.drawable.umeng_socialize_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE));
        }
        if (mGeneratePosterShow) {
            mShareMediaModels.add(new ShareMediaModel("生成海报", R.mipmap.generate_poster_icon));
        }
        if(mQqShareShow) {
            mShareMediaModels.add(new ShareMediaModel("QQ", R.drawable.umeng_socialize_qq_on, SHARE_MEDIA.QQ));
        }
        if(mSinaShareShow) {
            mShareMediaModels.add(new ShareMediaModel("新浪微博", R.drawable.umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        }
        if (mDingDingShow) {
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
        }
    }

    /**
     * Same order and labels as setData, but with the mipmap icons used by the horizontal item
     * layout; keep the two lists in step when adding a platform.
     */
    private void setHorizontalData(){
        if(mWechatlShareShow) {
            mShareMediaModels.add(new ShareMediaModel("微信好友", R.mipmap.ic_umeng_socialize_wechat, SHARE_MEDIA.WEIXIN));
        }
        if(mWxcircleShareShow) {
            mShareMediaModels.add(new ShareMediaModel("朋友圈", R.mipmap.ic_umeng_socialize_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE));
        }
        if (mGeneratePosterShow) {
            mShareMediaModels.add(new ShareMediaModel("生成海报", R.mipmap.ic_generate_poster_icon));
        }
        if(mQqShareShow) {
            mShareMediaModels.add(new ShareMediaModel("QQ", R.mipmap.ic_umeng_socialize_qq_on, SHARE_MEDIA.QQ));
        }
        if(mSinaShareShow) {
            mShareMediaModels.add(new ShareMediaModel("新浪微博", R.mipmap.ic_umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        }
        if (mDingDingShow) {
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.ic_umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
        }
    }

    private void initAdapter(){
        // The span count is the entry count capped at 4: with 3 entries the grid has 3 columns,
        // and with 6 it has 4 columns over two rows. If no entries exist the span is 0, which
        // GridLayoutManager rejects with an exception.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, mShareMediaModels.size() < 4 ? mShareMediaModels.size() : 4));
        final BaseQuickAdapter quickAdapter = new QuickAdapter<ShareMediaModel>(mActivity, R.layout.item_share_panel){
            @Override
            protected void convert(BaseAdapterHelper helper, final ShareMediaModel item) {
                helper.setText(R.id.tv_media_type, item.mediaName)
                        .setOnClickListener(R.id.rl_media_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks run in this order: poster label first, then MORE entries,
                                // which are passed their mediaLocalUseMark, and last the platform
                                // share with the item's SHARE_MEDIA. With no listener set, a click
                                // does nothing.
                                if ("生成海报".equals(item.mediaName)) {
                                    if (null != listener) {
                                        listener.onGeneratePoster(SharePanelPopupWindow.this);
                                    }
                                } else if (SHARE_MEDIA.MORE.equals(item.shareMedia)) {
                                    if (null != listener) {
                                        listener.onMoreShare(SharePanelPopupWindow.this, item.mediaLocalUseMark);
                                    }
                                } else {
                                    if (null != listener) {
                                        listener.onUmengSocialShare(SharePanelPopupWindow.this, item.shareMedia);
                                    }
                                }

                            }
                        });
                // MORE entries load their icon from mediaImgUrl through Picasso and skip loading
                // when the URL is empty; built-in entries use the local resource id.
                if (SHARE_MEDIA.MORE.equals(item.shareMedia)) {
                    if (StringUtil.isNotEmpty(item.mediaImgUrl)) {
                        Picasso.get()
                                .load(item.mediaImgUrl)
                                .into(helper.<ImageView>getImageView(R.id.iv_media_icon));
                    }
                } else {
                    helper.setImageResource(R.id.iv_media_icon, item.mediaImgId);
                }

            }
        };
        mRecyclerView.setAdapter(quickAdapter);
        // Entries are added after the adapter is attached, so the grid lays out the whole list in
        // one pass.
        quickAdapter.addAll(mShareMediaModels);
    }

    private void initHorizontalAdapter(){
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        final BaseQuickAdapter quickAdapter = new QuickAdapter<ShareMediaModel>(mActivity, R.layout.item_share_panel_horizontal){
            @Override
            protected void convert(BaseAdapterHelper helper, final ShareMediaModel item) {
                // Padding depends on the position: the first item gets 25dp left and 15dp right,
                // the last gets 15dp and 25dp, and middle items get 15dp on both sides. Neighbours
                // are therefore 30dp apart, with 25dp at each edge. A single item takes the first
                // branch only.
                int adapterPosition = helper.getAdapterPosition();
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) helper.getView(R.id.item_share_panel_horizontal_ll_root);
                // 生成paddingLeft、paddingRight
                if(adapterPosition == 0){
                    // 第一个item
                    linearLayoutCompat.setPadding(DensityUtil.dpToPx(mActivity, 25),
                            0,
                            DensityUtil.dpToPx(mActivity, 15),
                            0);
                }else if(mShareMediaModels.size() - 1 == adapterPosition){
                    // 最后一个item
                    linearLayoutCompat.setPadding(DensityUtil.dpToPx(mActivity, 15),
                            0,
                            DensityUtil.dpToPx(mActivity, 25),
                            0);
                }else{
                    //中间item
                    linearLayoutCompat.setPadding(DensityUtil.dpToPx(mActivity, 15),
                            0,
                            DensityUtil.dpToPx(mActivity, 15),
                            0);
                }
                helper.setText(R.id.item_share_panel_horizontal_tv_media_type, item.mediaName)
                        .setOnClickListener(R.id.item_share_panel_horizontal_ll_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same routing as the grid adapter: poster by label, then MORE
                                // entries, then the platform share; keep the two handlers
                                // identical.
                                if ("生成海报".equals(item.mediaName)) {
                                    if (null != listener) {
                                        listener.onGeneratePoster(SharePanelPopupWindow.this);
                                    }
                                } else if (SHARE_MEDIA.MORE.equals(item.shareMedia)) {
                                    if (null != listener) {
                                        listener.onMoreShare(SharePanelPopupWindow.this, item.mediaLocalUseMark);
                                    }
                                } else {
                                    if (null != listener) {
                                        listener.onUmengSocialShare(SharePanelPopupWindow.this, item.shareMedia);
                                    }
                                }

                            }
                        });
                if (SHARE_MEDIA.MORE.equals(item.shareMedia)) {
                    if (StringUtil.isNotEmpty(item.mediaImgUrl)) {
                        Picasso.get()
                                .load(item.mediaImgUrl)
                                .into(helper.<ImageView>getImageView(R.id.item_share_panel_horizontal_iv_media_icon));
                    }
                } else {
                    helper.setImageResource(R.id.item_share_panel_horizontal_iv_media_icon, item.mediaImgId);
                }
            }
        };
        mRecyclerView.setAdapter(quickAdapter);
        quickAdapter.addAll(mShareMediaModels);
        // Only the horizontal layout makes the cancel row visible here; in grid mode it keeps
        // whatever visibility the panel layout gives it.
        mLlCancel.setVisibility(View.VISIBLE);
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha, Activity context) {
        // Changes the alpha of the host activity's window, not of the popup: show() passes 0.45 to
        // dim it and dismiss() passes 1 to restore it. FLAG_DIM_BEHIND is added on both calls and
        // never cleared.
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow()
                .setAttributes(lp);
        context.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 请求分享面板引导浮层数据
     * @param shareGuideText
     */
    private void requestShareGuideContent(String shareGuideText){
        if(StringUtil.isNotEmpty(shareGuideText)){
            // A new presenter is created for each request, with this panel as its view; the result
            // arrives through onResultShareGuideContentSuccess or onResultShareGuideContentFailed.
            new SharePanelPresenter(this, mActivity).onRequestShareGuideContent(shareGuideText);
        }
    }

    @Override
    public void onResultShareGuideContentSuccess(ShareGuideContentModel model) {
        // An empty or null guide text from the server hides the row again instead of showing a
        // blank bar.
        if(StringUtil.isNullOrEmpty(model.shareGuideText)){
            mLlGuideContent.setVisibility(View.INVISIBLE);
        }else{
            mLlGuideContent.setVisibility(View.VISIBLE);
            mTvGuideContent.setText(model.shareGuideText);
        }
    }

    @Override
    public void onResultShareGuideContentFailed(Throwable throwable) {
        // A failed request leaves the guide row hidden; the error itself is not shown.
        mLlGuideContent.setVisibility(View.INVISIBLE);
    }

    public void show(){
        // Walks backwards so that removing an element does not shift entries still to be checked.
        // For example, [WeChat, MORE1, QQ] is handled as: index 2 removes QQ, index 1 keeps MORE1,
        // index 0 removes WeChat, leaving [MORE1]. This keeps a second show() from duplicating the
        // built-in entries, and it puts MORE entries ahead of the platforms.
        for (int i = mShareMediaModels.size() - 1; i >= 0; i--) {
            if (!SHARE_MEDIA.MORE.equals(mShareMediaModels.get(i).shareMedia)) {
                mShareMediaModels.remove(i);
            }
        }
        if(mHorizontalLayout){
            setHorizontalData();
            initHorizontalAdapter();
        }else{
            setData();
            initAdapter();
        }
        // Dimming happens here rather than in showAtLocation, so a panel shown without calling
        // show() stays empty and leaves the screen undimmed.
        backgroundAlpha(.45f, mActivity);
    }

    @Override
    public void dismiss() {
        // Every dismiss path, including the cancel row and outside touches, ends here, so the
        // window's opacity is always restored after the popup closes.
        super.dismiss();
        backgroundAlpha(1f, mActivity);
    }


}
