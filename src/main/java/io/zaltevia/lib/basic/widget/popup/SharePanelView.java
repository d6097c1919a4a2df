/*
 * A share panel view that inflates the share_panel layout and shows share targets in a grid of at
 * most four columns. Boolean XML attributes, read before the list is built, pick which targets
 * appear. The list is rebuilt from those flags whenever a setter changes it. Taps on a poster or
 * save entry go to the click listener's onGeneratePoster. Other taps first pass a
 * storage-permission check, then go to onUmengSocialShare with the entry's SHARE_MEDIA. An
 * optional guide line above the grid is set directly or fetched through SharePanelPresenter, which
 * answers through the two contract callbacks at the end.
 */
package io.zaltevia.lib.basic.widget.popup;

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
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.model.ShareGuideContentModel;
import io.zaltevia.lib.basic.model.ShareMediaModel;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.umeng.SharePanelContract;
import io.zaltevia.lib.basic.umeng.SharePanelPresenter;

import java.util.ArrayList;
import java.util.List;

public class SharePanelView extends FrameLayout implements SharePanelContract.SharePanelView {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private LinearLayoutCompat mLlGuideContent;
    private AppCompatTextView mTvGuideContent;
    private AppCompatImageView mIvLeftAsterisk;
    private AppCompatImageView mIvRightAsterisk;

    private QuickAdapter<ShareMediaModel> mAdapter;
    private List<ShareMediaModel> mShareMediaModels = new ArrayList<>();
    /**
     * Every target flag defaults to true except mGeneratePosterShow, which is false, so the poster
     * entry appears only when XML turns it on.
     */
    private boolean mSinaShareShow = true;
    private boolean mQqShareShow = true;
    private boolean mWechatlShareShow = true;
    private boolean mWxcircleShareShow = true;
    private boolean mGeneratePosterShow;
    private boolean mDingDingShow = true;
    private boolean mHasAddVip = true;

    /**
     * Both hooks default to returning false, so a subclass overrides only the ones it needs; the
     * view ignores the returned value.
     */
    public abstract static class SharePanelClickListener {

        public boolean onUmengSocialShare(SHARE_MEDIA shareAction) {
            return false;
        }

        public boolean onGeneratePoster() {
            return false;
        }
    }

    /**
     * Read when a row is tapped, not when it is bound, so the listener may be set after
     * construction and after any list rebuild.
     */
    private SharePanelClickListener listener;

    public SharePanelView(Context context) {
        this(context, null);
    }

    public SharePanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.share_panel, this);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mLlGuideContent = view.findViewById(R.id.ll_guide_content);
        mTvGuideContent = view.findViewById(R.id.tv_guide_content);
        mIvLeftAsterisk = view.findViewById(R.id.iv_left_asterisk);
        mIvRightAsterisk = view.findViewById(R.id.iv_right_asterisk);

        // Attributes must be read before initData, because initData builds the list from the flags
        // they set.
        getAttrsValue(context, attrs);
        initData();
        initAdapter();
    }

    /**
     * 获取xml中的属性值
     *
     * @param context
     * @param attrs
     */
    private void getAttrsValue(Context context, AttributeSet attrs) {
        // Each flag's current value is passed as the default, so an attribute missing from XML
        // keeps the field's default. With the one-argument constructor, attrs is null and every
        // flag keeps its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SharePanelView);


        mSinaShareShow = typedArray.getBoolean(R.styleable.SharePanelView_sinaShareShow, mSinaShareShow);
        mQqShareShow = typedArray.getBoolean(R.styleable.SharePanelView_qqShareShow, mQqShareShow);
        mWechatlShareShow = typedArray.getBoolean(R.styleable.SharePanelView_wechatlShareShow, mWechatlShareShow);
        mWxcircleShareShow = typedArray.getBoolean(R.styleable.SharePanelView_wxcircleShareShow, mWxcircleShareShow);
        mGeneratePosterShow = typedArray.getBoolean(R.styleable.SharePanelView_generatePosterShow, mGeneratePosterShow);
        mDingDingShow = typedArray.getBoolean(R.styleable.SharePanelView_dingdingShareShow, mDingDingShow);

        // The TypedArray must be recycled once all reads are done and must not be used afterwards.
        typedArray.recycle();
    }

    /**
     * Appends entries in a fixed order: WEIXIN, WEIXIN_CIRCLE, poster, QQ, SINA, DINGTALK. Callers
     * clear mShareMediaModels first, or entries would be duplicated. With default flags this gives
     * five entries, since the poster entry is off.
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
            mShareMediaModels.add(new ShareMediaModel("新浪微博", R.drawable.umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        }
        if (mDingDingShow) {
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
        }
    }

    /**
     * Same order as initData, except that mGeneratePosterShow is ignored. The caller's entry,
     * built without a share media, always goes between SINA and DINGTALK.
     */
    private void initDataWithRes(String name, int res) {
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
            mShareMediaModels.add(new ShareMediaModel("新浪微博", R.drawable.umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        }

        // This entry reaches onGeneratePoster only if its name equals one of the two labels tested
        // in onClick. Otherwise it takes the share path.
        mShareMediaModels.add(new ShareMediaModel(name, res));

        if (mDingDingShow) {
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
        }
    }

    private void initAdapter() {
        // Span count is min(size, 4). With five entries, the grid has four columns over two rows.
        // With three entries, it has three columns in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mShareMediaModels.size() < 4 ? mShareMediaModels.size() : 4));
        // Each call builds a new layout manager and adapter, replacing the old ones, so the
        // setters can rebuild the grid from scratch.
        mAdapter = new QuickAdapter<ShareMediaModel>(mContext, R.layout.item_share_panel) {
            @Override
            public void convert(BaseAdapterHelper helper, final ShareMediaModel item) {
                helper.setText(R.id.tv_media_type, item.mediaName).setImageResource(R.id.iv_media_icon, item.mediaImgId)
                        .setOnClickListener(R.id.rl_media_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if ("生成海报".equals(item.mediaName) || "保存到本地".equals(item.mediaName)) {

                                    if (listener != null) {
                                        listener.onGeneratePoster();
                                    }

                                } else {


                                    // When this returns true, the permission screen has been
                                    // opened and the share is skipped; the user has to tap again
                                    // afterwards.
                                    if (handleQQSharePermissionCheck(item)) {
                                        return;
                                    }
                                    if (listener != null) {
                                        listener.onUmengSocialShare(item.shareMedia);
                                    }
                                }

                            }
                        });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addAll(mShareMediaModels);
    }


    /**
     * 处理 QQ 分享权限检查
     *
     * @param item
     * @return true 表示需要让用户吧授权弹出来，false 相反
     */
    private boolean handleQQSharePermissionCheck(final ShareMediaModel item) {
        // The match is a string comparison on the share media's toString, and only for non-null
        // media. FLAG_ACTIVITY_NEW_TASK lets startActivity work when getContext() is not an
        // Activity.
        if (item.shareMedia != null && TextUtils.equals(item.shareMedia.toString(), "QQ")
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(getContext(),PermissionsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_permission", PermissionUtils.PERMISSION_WRITE);
            getContext().startActivity(intent);
            return true;
        }
        return false;
    }


    public void setSharePanelClickListener(SharePanelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list with the initDataWithRes layout. A later setMomentShareShow rebuilds
     * through initData, which drops this custom entry.
     */
    public void setSingelBottomIconShow(String name, int res) {
        mShareMediaModels.clear();
        initDataWithRes(name, res);
        initAdapter();
    }

    /**
     * Only the WEIXIN_CIRCLE flag changes; the other flags keep their XML or default values.
     */
    public void setMomentShareShow(boolean momentShareShow) {
        mWxcircleShareShow = momentShareShow;
        mShareMediaModels.clear();
        initData();
        initAdapter();
    }

    public void setTvGuideContent(String content) {
        if (StringUtil.isNotEmpty(content)) {
            mLlGuideContent.setVisibility(VISIBLE);
            mTvGuideContent.setText(content);
        } else {
            mLlGuideContent.setVisibility(GONE);
        }
    }

    /**
     * 分享引导内容信息
     */
    public void requestShareGuideContent(String shareType) {
        if (StringUtil.isNotEmpty(shareType)) {
            SharePanelPresenter sharePanelPresenter = new SharePanelPresenter(this, mContext);
            sharePanelPresenter.onRequestShareGuideContent(shareType);
        }
    }

    @Override
    public void onResultShareGuideContentFailed(Throwable error) {
        // On failure the guide line is removed from layout with GONE.
        mLlGuideContent.setVisibility(GONE);
    }

    @Override
    public void onResultShareGuideContentSuccess(ShareGuideContentModel data) {
        //设置分享引导文案，若分享内容为空则不展示引导内容
        if (StringUtil.isNullOrEmpty(data.shareGuideText)) {
            // Empty text uses INVISIBLE, so the guide row keeps its space, unlike the GONE used on
            // failure and in setTvGuideContent.
            mLlGuideContent.setVisibility(INVISIBLE);
        } else {
            mLlGuideContent.setVisibility(VISIBLE);
            mTvGuideContent.setText(data.shareGuideText);
        }
    }
}
