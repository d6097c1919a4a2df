/*
 * A share panel shown as a full-width popup: the constructor inflates share_panel, sets window
 * behaviour and attaches a four-column grid adapter. Callers configure it through Builder, whose
 * setters write the flags and listener straight onto the one window it creates. show() rebuilds
 * the item list from those flags and hands it to the adapter. A tap on an item is routed by its
 * display name to the ShareListener, either as a share to a SHARE_MEDIA platform or as a poster
 * request.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.CommonRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.ShareMediaModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SharePanelPopupWindow extends PopupWindow {
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Both callbacks default to doing nothing and returning false, so a subclass overrides only
     * the one it needs.
     */
    public static abstract class ShareListener {
        public boolean onShareMedia(SharePanelPopupWindow view, SHARE_MEDIA share_media) {
            return false;
        }

        public boolean onPosterClick(SharePanelPopupWindow view) {
            return false;
        }
    }

    private SkeletonBaseActivity activity;
    private View contentView;
    private CommonRecyclerAdapter<ShareMediaModel> adapter;
    private ShareListener shareListener;
    /**
     * Default media are shown unless turned off and the poster entry is hidden unless turned on;
     * both flags are read only when show() builds the list.
     */
    private boolean showDefaultMedia = true;
    private boolean showPoster;
    /**
     * Reused across show() calls and cleared at the start of each rebuild.
     */
    private List<ShareMediaModel> mediaList = new ArrayList<>();

    /**
     * Private, so callers set the listener only through Builder.setShareListener.
     */
    private void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public SharePanelPopupWindow(Context context) {
        this(context, null);
    }

    public SharePanelPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePanelPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a SkeletonBaseActivity, or this cast throws ClassCastException.
        this.activity = (SkeletonBaseActivity) context;
        contentView = LayoutInflater.from(activity).inflate(R.layout.share_panel, null);
        // The grid is taken from the inflated layout here, before setupRecyclerView configures it.
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        // configureWindow must run after inflation because it installs contentView as the window
        // content.
        configureWindow();
        setupRecyclerView();
    }

    private void configureWindow() {
        setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // With focus, outside touch and the non-null background set below, a tap outside the panel
        // dismisses the popup.
        this.setOutsideTouchable(true);
        // 设置窗口背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置窗口动画
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

    private void setupRecyclerView() {
        // Four columns: a full list of five items (four default plus poster) fills one row and
        // puts the poster alone on a second.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new CommonRecyclerAdapter<ShareMediaModel>(activity, R.layout.item_share_panel) {
            @Override
            protected void convert(RecyclerViewHolder holder, final ShareMediaModel model) {
                // Each cell gets the model's name, icon and a click handler that captures that
                // model, so every cell reports its own item.
                holder
                        .setText(R.id.tv_media_type, model.mediaName)
                        .setImageResource(R.id.iv_media_icon, model.mediaImgId)
                        .setOnClickListener(R.id.rl_media_root, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Dispatch is by display name, so these labels must match the
                                // names built in loadMediaItems exactly; an unmatched name falls
                                // to default and the tap does nothing, as does any tap while no
                                // listener is set.
                                switch (model.mediaName) {
                                    case "微信"://微信
                                        if (shareListener != null) {
                                            shareListener.onShareMedia(SharePanelPopupWindow.this, model.shareMedia);
                                        }
                                        break;
                                    case "朋友圈"://朋友圈
                                        if (shareListener != null) {
                                            shareListener.onShareMedia(SharePanelPopupWindow.this, model.shareMedia);
                                        }
                                        break;
                                    case "QQ"://QQ
                                        if (shareListener != null) {
                                            shareListener.onShareMedia(SharePanelPopupWindow.this, model.shareMedia);
                                        }
                                        break;
                                    case "新浪":////新浪
                                        if (shareListener != null) {
                                            shareListener.onShareMedia(SharePanelPopupWindow.this, model.shareMedia);
                                        }
                                        break;
                                    // The poster entry passes no media; it calls onPosterClick
                                    // instead.
                                    case "生成海报"://此处生成海报
                                        if (shareListener != null) {
                                            shareListener.onPosterClick(SharePanelPopupWindow.this);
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
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Only fills the grid from the current flags; displaying the window is done by
     * Builder.showAtLocation.
     */
    public void show() {
        loadMediaItems();
    }

    /**
     * Clearing first keeps repeated show() calls from duplicating entries. With defaults the
     * adapter gets four items in the order SINA, QQ, WEIXIN, WEIXIN_CIRCLE; with both flags false
     * it gets an empty list.
     */
    private void loadMediaItems() {
        mediaList.clear();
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

    /**
     * The window is created as soon as the Builder is, so every setter acts on a live instance and
     * build() just returns it.
     */
    public static class Builder {
        private SharePanelPopupWindow popupWindow;

        public Builder(Context context) {
            popupWindow = new SharePanelPopupWindow(context);
        }

        public Builder setShowDefaultMedia(boolean showDefaultMedia) {
            popupWindow.showDefaultMedia = showDefaultMedia;
            return this;
        }

        /**
         * Flags take effect on the next show(), since that is where the list is rebuilt.
         */
        public Builder setShowPoster(boolean showPoster) {
            popupWindow.showPoster = showPoster;
            return this;
        }

        /**
         * Displays the window, then reports the call to VdsAgent when its isRightClass check
         * passes for this class and the PopupWindow signature; the grid shows whatever the last
         * show() loaded.
         */
        public Builder showAtLocation(View view, int gravity, int x, int y) {
            popupWindow.showAtLocation(view, gravity, x, y);
            if (VdsAgent.isRightClass("io/zaltevia/valmeto/view/SharePanelPopupWindow", "showAtLocation",
                    "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                VdsAgent.showAtLocation((PopupWindow) popupWindow, view, gravity, x, y);
            }
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            popupWindow.setOnDismissListener(onDismissListener);
            return this;
        }

        public Builder setShareListener(ShareListener shareListener) {
            popupWindow.setShareListener(shareListener);
            return this;
        }

        public SharePanelPopupWindow build() {
            return popupWindow;
        }
    }
}
