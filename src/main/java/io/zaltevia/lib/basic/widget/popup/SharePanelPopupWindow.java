/*
 * Builds and shows a bottom share panel as a PopupWindow that lists share targets in either a grid
 * or a single horizontal row and reports each tap to a caller-supplied SharePanelClickListener.
 * Callers configure it through the nested Builder, whose setters write the window's flags and
 * listener directly, then call show() to turn those flags into a list of ShareMediaModel entries
 * and bind them to the RecyclerView. Caller-supplied MORE entries persist across show() calls,
 * while built-in entries are rebuilt each time. An optional guide text is fetched through
 * SharePanelPresenter, which reports back through the two SharePanelView callbacks. Showing dims
 * the host activity's window, and dismiss() restores it.
 */
package io.zaltevia.lib.basic.widget.popup;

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

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.ShareGuideContentModel;
import io.zaltevia.lib.basic.model.ShareMediaModel;
import io.zaltevia.lib.basic.umeng.SharePanelContract;
import io.zaltevia.lib.basic.umeng.SharePanelPresenter;

import java.util.ArrayList;
import java.util.List;

public class SharePanelPopupWindow extends PopupWindow implements SharePanelContract.SharePanelView {
    private View mPopupView;

    private RecyclerView mRecyclerView;
    private LinearLayoutCompat mLlGuideContent;
    private AppCompatTextView mTvGuideContent;
    private AppCompatImageView mIvLeftAsterisk;
    private AppCompatImageView mIvRightAsterisk;
    private LinearLayoutCompat mLlCancel;
    private AppCompatImageView mIvBanner;

    /**
     * Holds the constructor's Context cast to SkeletonBaseActivity, so any other kind of Context
     * fails with a ClassCastException at construction; it is used for inflation, sizing, image
     * loading and window dimming.
     */
    private SkeletonBaseActivity mActivity;

    //是否布局横向排列
    private boolean mHorizontalLayout = false;

    /**
     * Visibility flags for the built-in targets: five are on by default, the book-gift entry
     * starts off, and the poster entry defaults to false as an unset boolean. They take effect
     * only when show() runs.
     */
    private boolean mSinaShareShow = true;
    private boolean mQqShareShow = true;
    private boolean mWechatlShareShow = true;
    private boolean mWxcircleShareShow = true;
    private boolean mDingDingShow = true;
    private boolean mSendBookShow = false;
    private boolean mGeneratePosterShow;
    private String mBannerImgUrl;
    /**
     * Backing list for both adapters; entries with shareMedia MORE survive across show() calls,
     * and all others are rebuilt by setData or setHorizontalData.
     */
    private List<ShareMediaModel> mShareMediaModels = new ArrayList<>();


    public SharePanelPopupWindow(Context context) {
        this(context,null);
    }

    public SharePanelPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflation must precede the click listeners and setPopupWindow, because both use views found
     * in initView, and setPopupWindow installs mPopupView as the content view.
     */
    public SharePanelPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (SkeletonBaseActivity) context;
        initView();
        initClickListener();
        setPopupWindow();
    }

    /**
     * 添加更多分享数据
     */
    private void addMoreShareData(ShareMediaModel... shareMediaModels) {
        // Null or empty input is a no-op, and any model whose shareMedia is not MORE is silently
        // dropped, so this path can only add custom MORE entries.
        if (shareMediaModels != null && shareMediaModels.length > 0) {
            for (ShareMediaModel model : shareMediaModels) {
                if (SHARE_MEDIA.MORE.equals(model.shareMedia)) {
                    mShareMediaModels.add(model);
                }
            }
        }
    }

    private void initAdapter() {
        // Column count is the entry count capped at four: 3 entries give 3 columns, and 7 entries
        // give 4 columns laid out as 4 plus 3.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, mShareMediaModels.size() < 4 ? mShareMediaModels.size() : 4));
        BaseQuickAdapter<ShareMediaModel, BaseAdapterHelper> quickAdapter = new QuickAdapter<ShareMediaModel>(mActivity, R.layout.item_share_panel) {
            @Override
            public void convert(BaseAdapterHelper helper, final ShareMediaModel item) {
                helper.setText(R.id.tv_media_type, item.mediaName)
                        .setOnClickListener(R.id.rl_media_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The labels are checked before the share type, so the poster and
                                // book-gift entries never reach the MORE or social branches. A MORE
                                // entry calls onMoreShare, as in the horizontal layout.
                                if ("生成海报".equals(item.mediaName)) {
                                    if (null != listener) listener.onGeneratePoster(SharePanelPopupWindow.this);
                                } else if("书籍赠送".equals(item.mediaName)){
                                    if (null != listener) listener.onSendBook(SharePanelPopupWindow.this);
                                } else if(SHARE_MEDIA.MORE.equals(item.shareMedia)){
                                    if (null != listener) listener.onMoreShare(SharePanelPopupWindow.this, item.mediaLocalUseMark);
                                }else{
                                    if (null != listener)
                                        listener.onUmengSocialShare(SharePanelPopupWindow.this, item.shareMedia);
                                }
                            }
                        });
                // MORE entries take their icon from a URL via Picasso and load nothing when the
                // URL is empty, while built-in entries use the resource id set in setData.
                if(SHARE_MEDIA.MORE.equals(item.shareMedia)){
                    if(StringUtil.isNotEmpty(item.mediaImgUrl)){
                        Picasso.get().load(item.mediaImgUrl).into(helper.<ImageView>getImageView(R.id.iv_media_icon));
                    }
                }else{
                    helper.setImageResource(R.id.iv_media_icon, item.mediaImgId);
                }

            }
        };
        mRecyclerView.setAdapter(quickAdapter);
        quickAdapter.addAll(mShareMediaModels);
    }

    private void initClickListener() {
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePanelPopupWindow.this.dismiss();
            }
        });

        mIvBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onClickBanner(SharePanelPopupWindow.this);
            }
        });
    }

    private void initHorizontalAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter<ShareMediaModel, BaseAdapterHelper> quickAdapter = new QuickAdapter<ShareMediaModel>(mActivity, R.layout.item_share_panel_horizontal) {
            @Override
            public void convert(BaseAdapterHelper helper, final ShareMediaModel item) {
                // Padding in dp depends on the adapter position: first item 25 left and 15 right,
                // last item 15 left and 25 right, all others 15 on both sides. A one-item list
                // matches position 0 first, so it gets 25 and 15.
                int adapterPosition = helper.getAdapterPosition();
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) helper.getView(R.id.item_share_panel_horizontal_ll_root);
                if (adapterPosition == 0){
                    linearLayoutCompat.setPadding(DensityUtil.dpToPx(mActivity, 25), 0, DensityUtil.dpToPx(mActivity, 15), 0);
                }else if (mShareMediaModels.size() - 1 == adapterPosition){
                    linearLayoutCompat.setPadding(DensityUtil.dpToPx(mActivity, 15), 0, DensityUtil.dpToPx(mActivity, 25), 0);
                }else{
                    linearLayoutCompat.setPadding(DensityUtil.dpToPx(mActivity, 15), 0, DensityUtil.dpToPx(mActivity, 15), 0);
                }
                helper.setText(R.id.item_share_panel_horizontal_tv_media_type, item.mediaName)
                        .setOnClickListener(R.id.item_share_panel_horizontal_ll_root, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A missing listener makes every tap a no-op; as in the grid, the
                                // poster and book-gift labels are checked before the MORE and
                                // social branches.
                                if(null == listener) return;

                                if ("生成海报".equals(item.mediaName)) {
                                    listener.onGeneratePoster(SharePanelPopupWindow.this);
                                } else if("书籍赠送".equals(item.mediaName)){
                                    listener.onSendBook(SharePanelPopupWindow.this);
                                }else if(SHARE_MEDIA.MORE.equals(item.shareMedia)){
                                   listener.onMoreShare(SharePanelPopupWindow.this, item.mediaLocalUseMark);
                                }else{
                                   listener.onUmengSocialShare(SharePanelPopupWindow.this, item.shareMedia);
                                }
                            }
                        });
                if(SHARE_MEDIA.MORE.equals(item.shareMedia)){
                    if(StringUtil.isNotEmpty(item.mediaImgUrl)){
                        Picasso.get().load(item.mediaImgUrl)
                                .into(helper.<ImageView>getImageView(R.id.item_share_panel_horizontal_iv_media_icon));
                    }
                }else{
                    helper.setImageResource(R.id.item_share_panel_horizontal_iv_media_icon, item.mediaImgId);
                }
            }
        };
        mRecyclerView.setAdapter(quickAdapter);
        quickAdapter.addAll(mShareMediaModels);
        // Only the horizontal path forces the cancel row visible; in grid mode it keeps whatever
        // visibility the layout declares.
        mLlCancel.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.share_panel, null);
        mRecyclerView = mPopupView.findViewById(R.id.recycler_view);
        mLlGuideContent = mPopupView.findViewById(R.id.ll_guide_content);
        mTvGuideContent = mPopupView.findViewById(R.id.tv_guide_content);
        mIvLeftAsterisk = mPopupView.findViewById(R.id.iv_left_asterisk);
        mIvRightAsterisk = mPopupView.findViewById(R.id.iv_right_asterisk);
        mLlCancel = mPopupView.findViewById(R.id.share_panel_ll_cancel);
        mIvBanner = mPopupView.findViewById(R.id.iv_banner);
        //初始化不显示 分享引导内容 需要请求数据展示
        mLlGuideContent.setVisibility(View.INVISIBLE);
    }

    private void requestShareGuideContent(String guideContentId) {
        // An empty id sends no request, so the guide row stays INVISIBLE, which keeps its space in
        // the layout. The Builder calls this immediately, not at show() time.
        if (StringUtil.isNotEmpty(guideContentId)) {
            SharePanelPresenter presenter = new SharePanelPresenter(this, mActivity);
            presenter.onRequestShareGuideContent(guideContentId);
        }
    }

    private void setData() {
        // Fixed order of built-in entries: book-gift, WEIXIN, WEIXIN_CIRCLE, poster, QQ, SINA,
        // DINGTALK, each included only when its flag is set. They are appended after any MORE
        // entries already kept in the list.
        if (mSendBookShow){
            mShareMediaModels.add(new ShareMediaModel("书籍赠送", R.mipmap.icon_book_send_platform));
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
        if (mQqShareShow) mShareMediaModels.add(new ShareMediaModel("QQ", R.drawable.umeng_socialize_qq_on, SHARE_MEDIA.QQ));
        if (mSinaShareShow)
            mShareMediaModels.add(new ShareMediaModel("新浪微博", R.drawable.umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        if (mDingDingShow)
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
    }

    private void setHorizontalData() {
        // Same order and flags as setData; only the icon resources differ, matching the horizontal
        // item layout.
        if (mSendBookShow){
            mShareMediaModels.add(new ShareMediaModel("书籍赠送", R.mipmap.icon_book_send_platform));
        }
        if (mWechatlShareShow) {
            mShareMediaModels.add(new ShareMediaModel("微信好友", R.mipmap.ic_umeng_socialize_wechat, SHARE_MEDIA.WEIXIN));
        }
        if (mWxcircleShareShow) {
            mShareMediaModels.add(new ShareMediaModel("朋友圈", R.mipmap.ic_umeng_socialize_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE));
        }
        if (mGeneratePosterShow) {
            mShareMediaModels.add(new ShareMediaModel("生成海报", R.mipmap.ic_generate_poster_icon));
        }
        if (mQqShareShow) mShareMediaModels.add(new ShareMediaModel("QQ", R.mipmap.ic_umeng_socialize_qq_on, SHARE_MEDIA.QQ));
        if (mSinaShareShow)
            mShareMediaModels.add(new ShareMediaModel("新浪微博", R.mipmap.ic_umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        if (mDingDingShow)
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.ic_umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
    }

    private void setPopupWindow() {
        this.setContentView(mPopupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a touch outside the
        // panel dismiss it, and that path goes through the overridden dismiss(), so the dimming is
        // undone there too.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * Private, so the listener is set only through Builder.setSharePanelClickListener; it may stay
     * null, and every click path checks for that.
     */
    private void setSharePanelClickListener(SharePanelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback's boolean return value is discarded by the click handlers in this class.
     */
    private SharePanelClickListener listener;

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
        // Any value below 1 adds FLAG_DIM_BEHIND and 1 or more clears it; show() passes 0.45 and
        // dismiss() passes 1.
        if (bgAlpha < 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity after every dismissal, whether it comes from the cancel row, an
        // outside touch or the caller.
        backgroundAlpha(1f, mActivity);
    }


    @Override
    public void onResultShareGuideContentFailed(Throwable e) {
        // A failed request hides the guide row again but keeps its space, the same as an empty
        // result.
        mLlGuideContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResultShareGuideContentSuccess(ShareGuideContentModel model) {
        // Null or empty guide text is treated the same as a failure; only non-empty text makes the
        // row visible.
        if (StringUtil.isNullOrEmpty(model.shareGuideText)) {
            mLlGuideContent.setVisibility(View.INVISIBLE);
            return;
        }
        mLlGuideContent.setVisibility(View.VISIBLE);
        mTvGuideContent.setText(model.shareGuideText);
    }


    /**
     * Builds the entries and dims the window but does not display the panel; showAtLocation does
     * that. Each call rebuilds the enabled entries, keeping the MORE entries added before.
     */
    public void show() {
        // Iterates backwards so that removing index i never shifts an index still to be visited.
        // Only MORE entries are kept, so repeated calls do not duplicate the built-in ones.
        for (int i = mShareMediaModels.size() - 1; i >= 0; i--) {
            if (!SHARE_MEDIA.MORE.equals(mShareMediaModels.get(i).shareMedia)) {
                mShareMediaModels.remove(i);
            }
        }
        // The layout flag picks both the data set and the adapter, so setHorizontalLayout must be
        // called before show() to take effect.
        if (mHorizontalLayout) {
            setHorizontalData();
            initHorizontalAdapter();
        } else {
            setData();
            initAdapter();
        }

        if(StringUtil.isNotEmpty(mBannerImgUrl)){
            //这里分享底部banner, 宽度随屏幕宽度自适应.
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) mIvBanner.getLayoutParams();
            //计算view的宽度
            int viewWidth = SystemUtil.getScreenWidth(mActivity) - DensityUtil.dpToPx(mActivity, 15) * 2;
            //计算view的高度 用于画面展位.
            int viewHeight = viewWidth * 90 / 345;
            // Example: a 1080 px screen where 15 dp is 45 px gives width 1080 - 90 = 990 and
            // height 990 * 90 / 345 = 258 by integer division, keeping the 345:90 ratio.
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            mIvBanner.setLayoutParams(layoutParams);
            mIvBanner.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(mBannerImgUrl)
                    .placeholder(R.color.color_F5F6F7)
                    .error(R.color.color_F5F6F7).into(mIvBanner);
        }
        // Dims the host window as soon as entries are built, even before showAtLocation puts the
        // panel on screen.
        backgroundAlpha(0.45f, mActivity);
    }

    /**
     * Creates the window at construction, so each setter changes that one instance and create()
     * returns it with no further setup.
     */
    public static class Builder {
        private SharePanelPopupWindow mPopupView;

        public Builder(Context context) {
            mPopupView = new SharePanelPopupWindow(context);
        }

        /**
         * Only displays the window; it does not call show(), so show() must be called first for
         * the entries, banner and dimming to appear.
         */
        public Builder showAtLocation(View parent, int gravity, int x, int y) {
            mPopupView.showAtLocation(parent, gravity, x, y);
            return this;
        }

        public Builder setWxcircleShareShow(boolean wxcircleShareShow) {
            mPopupView.mWxcircleShareShow = wxcircleShareShow;
            return this;
        }

        public Builder setWechatlShareShow(boolean wechatlShareShow) {
            mPopupView.mWechatlShareShow = wechatlShareShow;
            return this;
        }

        public Builder setSinaShareShow(boolean sinaShareShow) {
            mPopupView.mSinaShareShow = sinaShareShow;
            return this;
        }

        /**
         * Unlike the other setters, this sends the guide request at once rather than storing a
         * value.
         */
        public Builder setShareGuideContent(String guideContentId) {
            mPopupView.requestShareGuideContent(guideContentId);
            return this;
        }

        public Builder setSendBookShow(boolean sendBookShow) {
            mPopupView.mSendBookShow = sendBookShow;
            return this;
        }

        public Builder setHorizontalLayout(boolean horizontalLayout) {
            mPopupView.mHorizontalLayout = horizontalLayout;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mPopupView.setOnDismissListener(onDismissListener);
            return this;
        }

        public Builder setQqShareShow(boolean qqShareShow) {
            mPopupView.mQqShareShow = qqShareShow;
            return this;
        }

        public Builder setDingDingShare(boolean DingDingShow) {
            mPopupView.mDingDingShow = DingDingShow;
            return this;
        }

        /**
         * Only MORE entries pass the filter in the window's addMoreShareData. Those that do appear
         * before the built-in entries in the next show().
         */
        public Builder addMoreShareData(ShareMediaModel... shareMediaModels) {
            mPopupView.addMoreShareData(shareMediaModels);
            return this;
        }

        public Builder setSharePanelClickListener(SharePanelClickListener listener) {
            mPopupView.setSharePanelClickListener(listener);
            return this;
        }

        public Builder setGeneratePosterShow(boolean show){
            mPopupView.mGeneratePosterShow = show;
            return this;
        }

        public Builder setBannerImgUrl(String bannerImgUrl){
            mPopupView.mBannerImgUrl = bannerImgUrl;
            return this;
        }

        /**
         * Returns the same instance the setters have been changing; calling it again returns that
         * instance again, not a new window.
         */
        public SharePanelPopupWindow create() {
            return mPopupView;
        }
    }


    /**
     * Every method has a no-op default returning false, so subclasses override only the taps they
     * handle.
     */
    public static abstract class SharePanelClickListener {
        public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA type) {
            return false;
        }

        /**
         * 生成海报的时候调用
         */
        public boolean onGeneratePoster(SharePanelPopupWindow popupWindow) {
            return false;
        }

        /**
         * 点击底部自定义数据时调用
         */
        public boolean onMoreShare(SharePanelPopupWindow popupWindow, long mediaLocalUseMark) {
            return false;
        }

        /**
         * 赠送书籍的点击.
         */
        public boolean onSendBook(SharePanelPopupWindow popupWindow){
            return false;
        }

        /**
         * Called when the banner image is tapped; the banner is visible only after show() runs
         * with a non-empty banner URL.
         */
        public boolean onClickBanner(SharePanelPopupWindow popupWindow){
            return false;
        }
    }
}
