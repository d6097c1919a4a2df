/*
 * Builds a horizontally scrolling row of share targets from boolean XML attributes. Each item
 * carries a label and an icon, and platform targets also carry a SHARE_MEDIA value. The
 * constructors inflate the layout, read the attributes, fill mShareMediaModels, bind that list to
 * a QuickAdapter and wire the cancel text, in that order, because the list depends on the flags
 * and the adapter depends on the list. Taps go to a SharePanelClickListener that can be set at any
 * later time. setSpecifyRange can afterwards rebuild the list in an order the caller chooses,
 * still filtered by the same flags.
 */
package io.zaltevia.lib.basic.widget;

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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.model.ShareMediaModel;
import io.zaltevia.lib.basic.permission.PermissionsActivity;

import java.util.ArrayList;
import java.util.List;

public class HorizontalSharePanelView extends FrameLayout {

    /**
     * Holds every label that specifyIcon recognises except the poster label, in a fixed order.
     * Passing it to setSpecifyRange shows those targets in this order instead of the order that
     * initData uses.
     */
    public static final String[] CAMP_SHARE_ADMISSION_RANGE = {"微信好友", "朋友圈", "保存到本地", "新浪微博", "QQ", "钉钉"};

    private RecyclerView mRecyclerView;
    private AppCompatTextView mTvCancel;
    private Context mContext;

    private QuickAdapter<ShareMediaModel> mAdapter;
    private SharePanelClickListener mListener;

    /**
     * Backing list for the adapter. The adapter receives these items through addAll, and convert
     * also reads this list's size to find the last position, so the two must stay in step.
     */
    private List<ShareMediaModel> mShareMediaModels = new ArrayList<>();

    /**
     * 新浪微博分享是否显示
     */
    private boolean mSinaShareShow = true;

    /**
     * QQ分享是否显示
     */
    private boolean mQqShareShow = true;

    /**
     * 微信好友是否显示
     */
    private boolean mWechatlShareShow = true;

    /**
     * 微信朋友圈是否显示
     */
    private boolean mWxcircleShareShow = true;

    /**
     * 生成海报是否显示
     */
    private boolean mGeneratePosterShow;

    /**
     * 是否显示钉钉
     */
    private boolean mDingDingShow = true;

    /*
     * 是否显示下载图片
     * */
    private boolean mDownloadPictureShow = false;

    //指定的icon
    private String[] mSpecifyRange;//指定需要显示的菜单

    public HorizontalSharePanelView(Context context) {
        this(context, null);
    }

    public HorizontalSharePanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. attrs may be null, and then each getBoolean in getAttrsValue
     * falls back to the field's initial value.
     */
    public HorizontalSharePanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflating with this view as the root attaches the layout directly under the FrameLayout,
        // so the returned view is the panel itself and both lookups search its children.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_horizontal_share_panel, this);

        // 初始化布局
        mRecyclerView = rootView.findViewById(R.id.view_horizontal_share_panel_recycler_view);
        mTvCancel = rootView.findViewById(R.id.view_horizontal_share_panel_tv_cancel);

        // 初始化属性
        getAttrsValue(mContext, attrs);

        // 初始化数据
        initData();

        // 初始化适配器
        initAdapter();

        // 初始化监听事件
        initClickListener();
    }

    /**
     * 获取 xml 中配置的值
     * @param context：上下文
     * @param attrs：属性设置
     */
    private void getAttrsValue(Context context, AttributeSet attrs) {
        // Each flag passes its current field value as the default, so an attribute left out of the
        // XML keeps the initialiser: true for every item except the poster and save-picture ones.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SharePanelView);
        // 微博显示
        mSinaShareShow = typedArray.getBoolean(R.styleable.SharePanelView_sinaShareShow, mSinaShareShow);
        // QQ显示
        mQqShareShow = typedArray.getBoolean(R.styleable.SharePanelView_qqShareShow, mQqShareShow);
        // 微信好友显示
        mWechatlShareShow = typedArray.getBoolean(R.styleable.SharePanelView_wechatlShareShow, mWechatlShareShow);
        // 微信朋友圈显示
        mWxcircleShareShow = typedArray.getBoolean(R.styleable.SharePanelView_wxcircleShareShow, mWxcircleShareShow);
        // 生成海报显示
        mGeneratePosterShow = typedArray.getBoolean(R.styleable.SharePanelView_generatePosterShow, mGeneratePosterShow);
        // 钉钉显示
        mDingDingShow = typedArray.getBoolean(R.styleable.SharePanelView_dingdingShareShow, mDingDingShow);
        //下载图片
        mDownloadPictureShow = typedArray.getBoolean(R.styleable.SharePanelView_downloadPictureShow, mDownloadPictureShow);

        typedArray.recycle();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 添加微信好友分享选项
        if (mWechatlShareShow) {
            // The order of these checks is the display order: WEIXIN, WEIXIN_CIRCLE, poster, QQ,
            // SINA, DINGTALK, then save-picture. With default attributes the list holds five
            // items.
            mShareMediaModels.add(new ShareMediaModel("微信好友", R.mipmap.ic_umeng_socialize_wechat, SHARE_MEDIA.WEIXIN));
        }

        // 添加微信朋友圈分享选项
        if (mWxcircleShareShow) {
            mShareMediaModels.add(new ShareMediaModel("朋友圈", R.mipmap.ic_umeng_socialize_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE));
        }

        // 添加生成海报选项
        if (mGeneratePosterShow) {
            // The poster and save-picture items use the two-argument constructor, so they carry no
            // SHARE_MEDIA value. The click handler tells them apart by label before it reads
            // shareMedia.
            mShareMediaModels.add(new ShareMediaModel("生成海报", R.mipmap.ic_generate_poster_icon));
        }

        // 添加QQ分享选项
        if (mQqShareShow) {
            mShareMediaModels.add(new ShareMediaModel("QQ", R.mipmap.ic_umeng_socialize_qq_on, SHARE_MEDIA.QQ));
        }

        // 添加微博分享选项
        if (mSinaShareShow) {
            mShareMediaModels.add(new ShareMediaModel("新浪微博", R.mipmap.ic_umeng_socialize_sina_on, SHARE_MEDIA.SINA));
        }

        //添加钉钉分享
        if (mDingDingShow) {
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.ic_umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
        }

        // 添加保存到本地选项
        if (mDownloadPictureShow) {
            mShareMediaModels.add(new ShareMediaModel("保存到本地", R.mipmap.ic_save_picture));
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // A horizontal LinearLayoutManager lays the items out in a single row that scrolls
        // sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new QuickAdapter<ShareMediaModel>(mContext, R.layout.item_share_panel_horizontal) {
            @Override
            public void convert(BaseAdapterHelper helper, ShareMediaModel item) {
                // The first item gets a 25dp left edge and the last gets a 25dp right edge,
                // against the usual 15dp, which widens the row's outer margins. With three items,
                // position 0 gets 25/15, position 1 gets 15/15 and position 2 gets 15/25. With a
                // single item the first branch wins, so it gets 25 left and only 15 right.
                int adapterPosition = helper.getAdapterPosition();
                LinearLayoutCompat root = helper.getView(R.id.item_share_panel_horizontal_ll_root);
                if (adapterPosition == 0) {
                    root.setPadding(DensityUtil.dpToPx(mContext, 25), 0, DensityUtil.dpToPx(mContext, 15), 0);
                } else if (mShareMediaModels.size() - 1 == adapterPosition) {
                    root.setPadding(DensityUtil.dpToPx(mContext, 15), 0, DensityUtil.dpToPx(mContext, 25), 0);
                } else {
                    root.setPadding(DensityUtil.dpToPx(mContext, 15), 0, DensityUtil.dpToPx(mContext, 15), 0);
                }
                helper.setText(R.id.item_share_panel_horizontal_tv_media_type, item.mediaName)
                        .setImageResource(R.id.item_share_panel_horizontal_iv_media_icon, item.mediaImgId)
                        .setOnClickListener(R.id.item_share_panel_horizontal_ll_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Labels, not SHARE_MEDIA values, choose the branch. The poster
                                // and save-picture items both call onGeneratePoster. Every other
                                // item passes through the QQ permission gate and then calls
                                // onUmengSocialShare with its SHARE_MEDIA value.
                                if (!"生成海报".equals(item.mediaName) && !"保存到本地".equals(item.mediaName)) {
                                    // When the gate opens the permission screen, the tap ends here
                                    // and no share callback fires for it.
                                    if (handleQQSharePermissionCheck(item)) return;
                                    if (mListener != null) {
                                        mListener.onUmengSocialShare(item.shareMedia);
                                    }
                                } else {
                                    // 生成海报或保存到本地
                                    if (mListener != null) {
                                        mListener.onGeneratePoster();
                                    }
                                }
                            }
                        });
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        // Items are handed to the adapter only after it is attached. setSpecifyRange later clears
        // the adapter and adds the rebuilt list again.
        mAdapter.addAll(mShareMediaModels);
    }

    /**
     * Returns true when it sends the user to grant permission instead of sharing. That happens
     * only for an item whose SHARE_MEDIA toString is "QQ", and only while WRITE_EXTERNAL_STORAGE
     * is not granted. It then starts PermissionsActivity with PermissionUtils.PERMISSION_WRITE
     * under "extra_permission". FLAG_ACTIVITY_NEW_TASK is added because getContext() need not be
     * an Activity. Any other item, or QQ with the permission held, returns false and sharing goes
     * ahead.
     */
    private boolean handleQQSharePermissionCheck(ShareMediaModel item) {
        //判断手机是否已经打开的写入权限
        if (TextUtils.equals(item.shareMedia.toString(), "QQ") &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            Context context1 = getContext();
            Intent intent = new Intent();
            intent.setClass(context1, PermissionsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_permission", PermissionUtils.PERMISSION_WRITE);
            context1.startActivity(intent);
            return true;
        }
         return false;
    }

    /**
     * 初始化监听事件
     */
    private void initClickListener() {
        // Cancel only notifies the listener. The panel does not hide itself, so hiding it is left
        // to the listener.
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    /**
     * 设置监听事件
     *
     * @param sharePanelClickListener   分享面板监听器
     */
    public void setSharePanelClickListener(SharePanelClickListener sharePanelClickListener) {
        // Click handlers read mListener when the tap happens, so it can be set at any time after
        // construction. A null listener silences every callback.
        mListener = sharePanelClickListener;
    }

    /**
     * 抽象出来的点击监听事件
     */
    public static abstract class SharePanelClickListener {

        /**
         * 友盟分享回调
         * @param shareMedia    分享的平台
         */
        public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {
            // Each callback defaults to doing nothing and returning false, so subclasses override
            // only what they need. The panel's click handlers ignore the returned value.
            return false;
        }

        /**
         * 分享生成海报回调
         */
        public boolean onGeneratePoster() {
            return false;
        }

        /**
         * 取消分享回调
         */
        public boolean onCancel() {
            return false;
        }

    }

    /*
    指定需要显示的分享选项。传入String[] {"微信好友", "朋友圈", "保存到本地", "新浪微博", "QQ", "钉钉"}
     */
    public void setSpecifyRange(String[] specifyRange) {
        // Rebuilds the items in the order of specifyRange and then replaces the adapter's
        // contents. The adapter already exists because the constructors create it. A label still
        // appears only if its show flag from XML is on, so passing the poster label has no effect
        // unless generatePosterShow was set.
        mSpecifyRange = specifyRange;
        specifyIcon();
        mAdapter.clear();
        mAdapter.addAll(mShareMediaModels);
    }

    private void specifyIcon() {
        // Clearing first discards the previous list, including the default order that initData
        // built.
        mShareMediaModels.clear();
        // Labels that match no case are skipped silently, and a label given twice yields two
        // identical items. For example, the QQ label followed by the WEIXIN label, with default
        // flags, puts QQ first and WEIXIN second.
        for (String adIcon : mSpecifyRange) {
            switch (adIcon) {
                case "微信好友":
                    if (mWechatlShareShow) {
                        mShareMediaModels.add(new ShareMediaModel("微信好友", R.mipmap.ic_umeng_socialize_wechat, SHARE_MEDIA.WEIXIN));
                    }
                    break;
                case "朋友圈":
                    if (mWxcircleShareShow) {
                        mShareMediaModels.add(new ShareMediaModel("朋友圈", R.mipmap.ic_umeng_socialize_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE));
                    }
                    break;
                case "生成海报":
                    if (mGeneratePosterShow) {
                        mShareMediaModels.add(new ShareMediaModel("生成海报", R.mipmap.ic_generate_poster_icon));
                    }
                    break;
                case "QQ":
                    if (mQqShareShow) {
                        mShareMediaModels.add(new ShareMediaModel("QQ", R.mipmap.ic_umeng_socialize_qq_on, SHARE_MEDIA.QQ));
                    }
                    break;
                case "新浪微博":
                    if (mSinaShareShow) {
                        mShareMediaModels.add(new ShareMediaModel("新浪微博", R.mipmap.ic_umeng_socialize_sina_on, SHARE_MEDIA.SINA));
                    }
                    break;
                case "钉钉":
                    if (mDingDingShow) {
                        mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.ic_umeng_socialize_dingding, SHARE_MEDIA.DINGTALK));
                    }
                    break;
                case "保存到本地":
                    if (mDownloadPictureShow) {
                        mShareMediaModels.add(new ShareMediaModel("保存到本地", R.mipmap.ic_save_picture));
                    }
                    break;
            }
        }
    }

}
