/*
 * A bottom share panel that shows one grid tile for each enabled share target and sends tile
 * clicks to a caller-supplied listener. The layout's attributes decide the starting set of tiles,
 * then initData builds the model list and initAdapter binds it to a grid of at most four columns.
 * The public setters clear the shared list, rebuild it and create a fresh adapter. A guide-text
 * strip above the grid is shown or hidden either directly by the host or through the presenter's
 * success and failure callbacks.
 */
package io.zaltevia.valmeto.view.business;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.valmeto.api.ShareGuideContentModel;
import io.zaltevia.valmeto.api.ShareMediaModel;
import io.zaltevia.valmeto.umeng.SharePanelContract;
import io.zaltevia.valmeto.umeng.SharePanelPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The class also acts as the view side of the share-panel contract, so a presenter can report
 * guide-text results back to it.
 */
public class SharePanelView extends FrameLayout implements SharePanelContract.SharePanelView {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private QuickAdapter<ShareMediaModel> mAdapter;
    /**
     * This is the single source for the grid; every rebuild clears it first so tiles are never
     * duplicated.
     */
    private List<ShareMediaModel> mShareMediaModels = new ArrayList<>();
    private SharePanelClickListener listener;
    private LinearLayoutCompat mLlGuideContent;
    private AppCompatTextView mTvGuideContent;
    private AppCompatImageView mIvLeftAsterisk;
    private AppCompatImageView mIvRightAsterisk;

    /**
     * These flags default to showing each target and may be overridden by XML attributes before
     * the first list build.
     */
    private boolean mSinaShareShow = true;
    private boolean mQqShareShow = true;
    private boolean mWechatlShareShow = true;
    private boolean mWxcircleShareShow = true;
    //生成海报默认不显示
    private boolean mGeneratePosterShow;
    private boolean mDingDingShow = true;
    private boolean mHasAddVip = true;

    public SharePanelView(Context context) {
        this(context, null);
    }


    public SharePanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getAttrsValue must run before initData, because initData reads the flags that the attributes
     * may have changed.
     */
    public SharePanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.share_panel, this);
        mRecyclerView = inflate.findViewById(R.id.recycler_view);
        mLlGuideContent = inflate.findViewById(R.id.ll_guide_content);
        mTvGuideContent = inflate.findViewById(R.id.tv_guide_content);
        mIvLeftAsterisk = inflate.findViewById(R.id.iv_left_asterisk);
        mIvRightAsterisk = inflate.findViewById(R.id.iv_right_asterisk);
        getAttrsValue(mContext, attrs);
        initData();
        initAdapter();
    }

    /**
     * Each flag is read by its styleable index and falls back to its current field value, so an
     * attribute missing from the layout keeps the default; the TypedArray is recycled once it has
     * been read.
     */
    private void getAttrsValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SharePanelView
        );
        mSinaShareShow = typedArray.getBoolean(4, mSinaShareShow);
        mQqShareShow = typedArray.getBoolean(3, mQqShareShow);
        mWechatlShareShow = typedArray.getBoolean(5, mWechatlShareShow);
        mWxcircleShareShow = typedArray.getBoolean(6, mWxcircleShareShow);
        mGeneratePosterShow = typedArray.getBoolean(2, mGeneratePosterShow);
        mDingDingShow = typedArray.getBoolean(0, mDingDingShow);
        typedArray.recycle();
    }

    /**
     * The order of these checks sets the tile order in the grid, which the grid lays out left to
     * right, four per row.
     */
    private void initData() {
        if (mWechatlShareShow) {
            mShareMediaModels.add(new ShareMediaModel("微信好友", R.drawable.umeng_socialize_wechat, SHARE_MEDIA.WEIXIN));
        }

        if (mWxcircleShareShow) {
            mShareMediaModels.add(new ShareMediaModel("朋友圈", R.drawable.umeng_socialize_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE));
        }

        if (mGeneratePosterShow) {
            mShareMediaModels.add(new ShareMediaModel("生成海报", R.mipmap.generate_poster_icon));
        }
        if (mQqShareShow) {
            mShareMediaModels.add(new ShareMediaModel("QQ", R.drawable.umeng_socialize_qq_on, SHARE_MEDIA.QQ));
        }
        if (mSinaShareShow) {
            mShareMediaModels.add(new ShareMediaModel("新浪", R.drawable.umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        }
        if (mDingDingShow) {
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
        }
    }

    /**
     * This builds the same targets as initData without the poster tile, and adds one caller-named
     * tile after the Sina entry and before DingTalk; that tile is built without a share-media
     * value.
     */
    private void initDataWithRes(String mediaName, int resId) {
        if (mWechatlShareShow) {
            mShareMediaModels.add(new ShareMediaModel("微信好友", R.drawable.umeng_socialize_wechat, SHARE_MEDIA.WEIXIN));
        }

        if (mWxcircleShareShow) {
            mShareMediaModels.add(new ShareMediaModel("朋友圈", R.drawable.umeng_socialize_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE));
        }

        if (mQqShareShow) {
            mShareMediaModels.add(new ShareMediaModel("QQ", R.drawable.umeng_socialize_qq_on, SHARE_MEDIA.QQ));
        }
        if (mSinaShareShow) {
            mShareMediaModels.add(new ShareMediaModel("新浪", R.drawable.umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        }
        mShareMediaModels.add(new ShareMediaModel(mediaName, resId));

        if (mDingDingShow) {
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
        }
    }

    /**
     * 是否显示朋友圈分享入口
     *
     * @param show 是否显示
     */
    public void setMomentShareShow(boolean show) {
        // Only the Moments flag changes; the other flags keep their values for the rebuild.
        mWxcircleShareShow = show;
        mShareMediaModels.clear();
        initData();
        initAdapter();
    }

    /**
     * The extra tile only gets the poster callback on click if its name matches one of the two
     * strings checked in the click handler.
     */
    public void setSingelBottomIconShow(String mediaName, int resId) {
        mShareMediaModels.clear();
        initDataWithRes(mediaName, resId);
        initAdapter();
    }

    /**
     * Each call replaces the layout manager and the adapter, so the grid always reflects the
     * current list.
     */
    private void initAdapter() {
        // The column count is the item count capped at four; for example, six items give four
        // columns in two rows, and three items give three columns in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mShareMediaModels.size() < 4 ? mShareMediaModels.size() : 4));
        mAdapter = new QuickAdapter<ShareMediaModel>(mContext, R.layout.item_share_panel) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final ShareMediaModel item) {
                helper.setText(R.id.tv_media_type, item.mediaName)
                        .setImageResource(R.id.iv_media_icon, item.mediaImgId)
                        .setOnClickListener(R.id.rl_media_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tiles are matched by display name, so the poster and the
                                // save-to-local tiles both go to onGeneratePoster and skip the
                                // social share path.
                                if ("生成海报".equals(item.mediaName) || "保存到本地".equals(item.mediaName)) {
                                    if (listener != null) {
                                        listener.onGeneratePoster();
                                    }
                                    return;
                                }
                                // When the QQ check starts the permission screen, the share call
                                // is dropped for this click, and the user has to tap again after
                                // granting.
                                if (handleQQSharePermissionCheck(item)) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onUmengSocialShare(item.shareMedia);
                                }
                            }
                        });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addAll(mShareMediaModels);
    }

    /**
     * Returns true only for a QQ tile whose storage write permission is not granted, after
     * starting the permission activity. It returns false for other tiles and for QQ when the
     * permission is already granted. The enum is matched through its string form "QQ".
     */
    private boolean handleQQSharePermissionCheck(ShareMediaModel item) {
        if (item.shareMedia != null && TextUtils.equals(item.shareMedia.toString(), "QQ")) {//qq判断权限
            boolean result = true;
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Context context = getContext();
                Intent intent = new Intent();
                intent.setClass(context, PermissionsActivity.class);
                // The new-task flag is needed because the view's context is not guaranteed to be
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_permission", PermissionUtils.PERMISSION_WRITE);
                context.startActivity(intent);
            } else {
                result = false;
            }
            return result;
        }
        return false;
    }

    /**
     * Both methods have default bodies that return false, so a subclass overrides only the
     * callbacks it needs.
     */
    public static abstract class SharePanelClickListener {
        public boolean onGeneratePoster() {
            return false;
        }

        public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {
            return false;
        }
    }

    public void setSharePanelClickListener(SharePanelClickListener listener) {
        this.listener = listener;
    }


    /**
     * On failure the strip is removed from layout entirely, so the grid moves up.
     */
    @Override
    public void onResultShareGuideContentFailed(Throwable throwable) {
        mLlGuideContent.setVisibility(GONE);
    }

    @Override
    public void onResultShareGuideContentSuccess(ShareGuideContentModel model) {
        // An empty guide text uses INVISIBLE rather than GONE, so the strip keeps its space and
        // the grid does not shift.
        if (StringUtil.isNullOrEmpty(model.shareGuideText)) {
            mLlGuideContent.setVisibility(INVISIBLE);
        } else {
            mLlGuideContent.setVisibility(VISIBLE);
            mTvGuideContent.setText(model.shareGuideText);
        }

    }

    /**
     * A new presenter is created for each request and is given this view for its callbacks; an
     * empty id makes no request and leaves the strip as it is.
     */
    public void requestShareGuideContent(String shareId) {

        if (StringUtil.isNotEmpty(shareId)) {
            SharePanelPresenter presenter = new SharePanelPresenter(this, mContext);
            presenter.onRequestShareGuideContent(shareId);
        }
    }

    /**
     * Unlike the empty-result path in onResultShareGuideContentSuccess, empty text here hides the
     * strip with GONE and frees its space.
     */
    public void setTvGuideContent(String shareGuideContent) {
        if (StringUtil.isNotEmpty(shareGuideContent)) {
            mLlGuideContent.setVisibility(VISIBLE);
            mTvGuideContent.setText(shareGuideContent);
        } else {
            mLlGuideContent.setVisibility(GONE);
        }


    }
}
