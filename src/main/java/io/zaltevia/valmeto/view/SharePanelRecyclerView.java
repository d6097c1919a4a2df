/*
 * A share grid placed directly in a layout as a RecyclerView. Its constructor reads two XML flags,
 * sets a white background, attaches a four-column adapter and fills the items once from those
 * flags. Taps are routed by item name to a ShareClickListener set with setSharePanelClickListener,
 * either with the chosen SHARE_MEDIA or as a poster request.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.CommonRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.ShareMediaModel;

import java.util.ArrayList;
import java.util.List;

public class SharePanelRecyclerView extends RecyclerView {
    /**
     * Both callbacks default to doing nothing and returning false; a subclass overrides only the
     * ones it wants.
     */
    public static abstract class ShareClickListener {
        public boolean onShareMedia(SHARE_MEDIA clickMedia) {
            return false;
        }

        public boolean onPosterClick() {
            return false;
        }
    }

    private SharePanelRecyclerView.ShareClickListener shareListener;
    private boolean showDefaultMedia = true;
    private boolean showPoster;
    private List<ShareMediaModel> mediaList = new ArrayList<>();
    private Context context;
    private CommonRecyclerAdapter<ShareMediaModel> adapter;

    public SharePanelRecyclerView(Context context) {
        this(context, null);
    }

    public SharePanelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePanelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Order matters: flags are read before addMediaItems uses them, and setupRecyclerView must
        // create the adapter before addMediaItems calls setData on it.
        readAttributes(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.white));
        setupRecyclerView();
        // The list is built only here, so the items are fixed after construction.
        addMediaItems();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // An absent attribute keeps the field default, so default media are shown and the poster
        // is hidden.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SharePanelRecyclerView);
        // 按样式属性的索引读取
        this.showDefaultMedia = attributes.getBoolean(R.styleable.SharePanelRecyclerView_sharePanelRecyclerView_b_showDefaultMedia, showDefaultMedia);
        this.showPoster = attributes.getBoolean(R.styleable.SharePanelRecyclerView_sharePanelRecyclerView_a_showPoster, showPoster);
        // The values are already copied into fields, so the TypedArray can be released here.
        attributes.recycle();
    }


    /**
     * Runs once, without clearing. With defaults it adds SINA, QQ, WEIXIN and WEIXIN_CIRCLE in
     * that order; showPoster adds a fifth poster item.
     */
    private void addMediaItems() {
        if (showDefaultMedia) {
            mediaList.add(new ShareMediaModel("新浪", R.drawable.umeng_socialize_sina_on, SHARE_MEDIA.SINA));
            mediaList.add(new ShareMediaModel("QQ", R.drawable.umeng_socialize_qq_on, SHARE_MEDIA.QQ));
            mediaList.add(new ShareMediaModel("微信", R.drawable.umeng_socialize_wechat, SHARE_MEDIA.WEIXIN));
            mediaList.add(new ShareMediaModel("朋友圈", R.drawable.umeng_socialize_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE));
        }
        if (showPoster) {
            mediaList.add(new ShareMediaModel("生成海报", R.mipmap.generate_poster_icon));
        }
        adapter.setData(mediaList);
    }

    private void setupRecyclerView() {
        // Four columns: a full list of five puts the poster alone on a second row.
        setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new CommonRecyclerAdapter<ShareMediaModel>(context, R.layout.item_share_panel) {
            @Override
            protected void convert(RecyclerViewHolder holder, final ShareMediaModel model) {
                holder
                        .setText(R.id.tv_media_type, model.mediaName)
                        .setImageResource(R.id.iv_media_icon, model.mediaImgId)
                        .setOnClickListener(R.id.rl_media_root, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Routing is by display name, so these labels must match those
                                // built in addMediaItems; an unmatched name reaches default and is
                                // ignored, as is any tap while no listener is set.
                                switch (model.mediaName) {
                                    case "微信"://微信
                                        if (shareListener != null) {
                                            shareListener.onShareMedia(model.shareMedia);
                                        }
                                        break;
                                    case "朋友圈"://朋友圈
                                        if (shareListener != null) {
                                            shareListener.onShareMedia(model.shareMedia);
                                        }
                                        break;
                                    case "QQ"://QQ
                                        if (shareListener != null) {
                                            shareListener.onShareMedia(model.shareMedia);
                                        }
                                        break;
                                    case "新浪"://新浪
                                        if (shareListener != null) {
                                            shareListener.onShareMedia(model.shareMedia);
                                        }
                                        break;
                                    // The poster entry passes no media; it calls onPosterClick
                                    // with no argument.
                                    case "生成海报"://此处生成海报
                                        if (shareListener != null) {
                                            shareListener.onPosterClick();
                                        }
                                        break;
                                    default:
                                        break;

                                }
                            }
                        })
                ;
            }
        };
        setAdapter(adapter);
    }

    /**
     * Each tap reads this field at click time, so a listener set or replaced after construction
     * applies from the next tap.
     */
    public void setSharePanelClickListener(SharePanelRecyclerView.ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }
}
