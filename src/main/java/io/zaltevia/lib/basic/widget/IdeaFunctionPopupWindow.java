/*
 * Shows a small horizontal action menu in a PopupWindow, with an arrow pointing up or down toward
 * the text it belongs to. The Builder writes visibility flags, listeners and the arrow side
 * directly into one instance. show() then builds the item list and a fresh adapter, and the
 * Builder's show methods place the window on screen 5dp higher than asked. getIdeaFunctionPopModel
 * is a separate static helper that uses screen positions to decide whether the menu goes below or
 * above the text and what y value to use. Taps dispatch by FunctionType to an abstract listener,
 * and for copy, delete and reply also to a single-method listener.
 */
package io.zaltevia.lib.basic.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.system.systembar.SystemBarTintManager;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.model.IdeaFunctionModel;
import io.zaltevia.lib.basic.model.IdeaFunctionPopModel;
import io.zaltevia.lib.basic.util.NotchScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 灵感的功能面板
 */
public class IdeaFunctionPopupWindow extends PopupWindow {

    private Context mContext;
    private View mPopupView;
    private RecyclerView mRecyclerView;
    private List<IdeaFunctionModel> mFunctionModels = new ArrayList<>();
    private AppCompatTextView mTvArrowUp;
    private AppCompatTextView mTvArrowDown;
    /**
     * True shows the up arrow with the menu below the text, and false shows the down arrow. Only
     * updateView reads it, so a change after show() takes effect at the next show().
     */
    private boolean mShowAtTextBottom;

    /**
     * 展示删除
     */
    private boolean mDeleteShow = false;
    /**
     * 展示超级赞
     */
    private boolean mSuperLikeShow = false;
    /**
     * 展示举报
     */
    private boolean mReportShow = false;
    /**
     * 展示回复选项
     */
    private boolean mReplyShow = true;

    public IdeaFunctionPopupWindow(Context context) {
        this(context, null);
    }

    public IdeaFunctionPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation and window setup happen here, but no items exist until show() runs setData.
     */
    public IdeaFunctionPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();

        setPopupWindow();
    }

    /**
     * Every setter writes straight into the one IdeaFunctionPopupWindow created in the
     * constructor. create() returns that same instance, and settings made after a show call still
     * change it. The Builder's show methods display the window at once but never call show(), so
     * the item list has to be built separately.
     */
    public static class Builder {

        private IdeaFunctionPopupWindow mPopupWindow;

        public Builder(Context context) {
            mPopupWindow = new IdeaFunctionPopupWindow(context);
        }

        public IdeaFunctionPopupWindow create() {
            return mPopupWindow;
        }

        public Builder setIdeaFunctionClickListener(IdeaFunctionClickListener ideaFunctionClickListener) {
            mPopupWindow.setIdeaFunctionClickListener(ideaFunctionClickListener);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
           mPopupWindow.setOnDismissListener(onDismissListener);
            return this;
        }

        public Builder setDeleteShow(boolean deleteShow) {
            mPopupWindow.mDeleteShow = deleteShow;
            return this;
        }

        public Builder setSuperLikeShow(boolean superLikeShow) {
            mPopupWindow.mSuperLikeShow = superLikeShow;
            return this;
        }

        public Builder setReportShow(boolean reportShow) {
            mPopupWindow.mReportShow = reportShow;
            return this;
        }

        public Builder showAsDropDown(View anchorView, int xoff, int yoff) {
            // Both show methods subtract 5dp from the vertical offset, moving the window up. If
            // dpToPx converts at a density of 3, 5dp is 15px, so a yoff of 40 becomes 25.
            mPopupWindow.showAsDropDown(anchorView, xoff, yoff - DensityUtil.dpToPx(mPopupWindow.mContext, 5));
            return this;
        }

        public Builder showAtLocation(View parent, int gravity, int x, int y) {
            mPopupWindow.showAtLocation(parent, gravity, x, y - DensityUtil.dpToPx(mPopupWindow.mContext, 5));
            return this;
        }

        public Builder showAtTextBottom(boolean showAtTextBottom) {
            mPopupWindow.mShowAtTextBottom = showAtTextBottom;
            return this;
        }

        public Builder setCopyListener(IdeaTinyFunctionClickListener copyListener) {
            mPopupWindow.setCopyListener(copyListener);
            return this;
        }

        public Builder setDeleteListener(IdeaTinyFunctionClickListener deleteListener) {
            mPopupWindow.setDeleteListener(deleteListener);
            return this;
        }

        public Builder setReplyListener(IdeaTinyFunctionClickListener replyListener) {
            mPopupWindow.setReplyListener(replyListener);
            return this;
        }

        /**
         * Unlike the other flag setters, this one goes through the public setReplyShow, with the
         * same effect.
         */
        public Builder setReplyShow(boolean replyShow) {
            mPopupWindow.setReplyShow(replyShow);
            return this;
        }



    }

    /**
     * 计算弹窗显示在文字上方还是下方以及显示的纵向位置
     * @param popupHideView 不显示时候的popup的View（一般是textView）
     * @param parentView 父布局，一般是rootView
     * @param activity 当前的activity
     */
    @Nullable
    public static IdeaFunctionPopModel getIdeaFunctionPopModel(View popupHideView, View parentView, AppCompatActivity activity) {
        // Returns null when any argument is null, so callers must handle a missing model.
        if (popupHideView == null || parentView == null || activity == null) {
            return null;
        }
        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) {
            return null;
        }

        //获取宿主文字位置
        int[] location = new int[2];
        // Screen coordinates put the text and the parent on the same axis. location[1] is the
        // text's top edge.
        popupHideView.getLocationOnScreen(location);
        AppCompatActivity context = activityWeakReference.get();

        //获取外部最大View的位置
        int[] rootLocation = new int[2];
        parentView.getLocationOnScreen(rootLocation);

        boolean navBarVisible = NotchScreenUtils.getInstance().isNavBarVisible(context.getWindow());
        // The navigation bar height is added only while the bar is visible; otherwise it counts as
        // 0.
        int navBarHeight = navBarVisible ? new SystemBarTintManager(context).getConfig().getNavigationBarHeight() : 0;

        boolean showAtTextBottom;
        //计算分享面板显示在文字上方还是下方
        showAtTextBottom = location[1] - parentView.getHeight() - rootLocation[1] < DensityUtil.dpToPx(BlankJUtils.getApp(), 39);

        int titleBarHeight = NotchScreenUtils.getInstance().getSafeInsetTop(context);
        // Below the text, y is the text's bottom edge on screen. Above it, y is screen height plus
        // nav bar height minus the text's top, plus the top safe inset. For example, screen 2000,
        // nav bar 0, text top 900 and inset 80 give 1180, the gap from the text's top to the
        // screen's bottom plus both insets.
        int y = showAtTextBottom ? location[1] + popupHideView.getHeight() : SystemUtil.getScreenHeight(BlankJUtils.getApp()) + navBarHeight - location[1] + titleBarHeight;

        IdeaFunctionPopModel ideaFunctionPopModel = new IdeaFunctionPopModel();
        ideaFunctionPopModel.setShowAtTextBottom(showAtTextBottom);
        ideaFunctionPopModel.setY(y);
        return ideaFunctionPopModel;
    }

    private void initView() {
        // The view is inflated without a parent because the PopupWindow takes it as content
        // instead of adding it to an existing hierarchy.
        mPopupView = LayoutInflater.from(mContext).inflate(R.layout.idea_function_panel, null);
        mRecyclerView = mPopupView.findViewById(R.id.recycler_view);
        mTvArrowUp = mPopupView.findViewById(R.id.tv_arrow_up);
        mTvArrowDown = mPopupView.findViewById(R.id.tv_arrow_down);
    }

    private void setPopupWindow() {
        // WRAP_CONTENT in both directions sizes the window to fit the row of items.
        this.setContentView(mPopupView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A background drawable goes with outside-touchable because older platform versions
        // dismiss a PopupWindow on outside touch only when it has a background.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Call after the Builder setters and after showAtTextBottom. Every call rebuilds the items
     * from the current settings.
     */
    public void show() {
        setData();

        updateView();
    }

    private void setData() {
        // Clearing first makes a repeated show() rebuild the list instead of appending to it. Copy
        // is always present. With default flags the list is reply then copy; with every flag on
        // the order is reply, copy, report, delete, super like.
        mFunctionModels.clear();
        if (mReplyShow) {
            mFunctionModels.add(new IdeaFunctionModel(FunctionType.REPLY, "回复"));
        }
        mFunctionModels.add(new IdeaFunctionModel(FunctionType.COPY, "复制"));

        if (mReportShow) {
            mFunctionModels.add(new IdeaFunctionModel(FunctionType.REPORT, "举报"));
        }
        if (mDeleteShow) {
            mFunctionModels.add(new IdeaFunctionModel(FunctionType.DELETE, "删除"));
        }
        if (mSuperLikeShow) {
            mFunctionModels.add(new IdeaFunctionModel(FunctionType.SUPER_LIKE, "超级赞"));
        }
    }

    private void updateView() {
        if (mShowAtTextBottom) {
            mTvArrowUp.setVisibility(View.VISIBLE);
            mTvArrowDown.setVisibility(View.GONE);
        } else {
            mTvArrowUp.setVisibility(View.GONE);
            mTvArrowDown.setVisibility(View.VISIBLE);
        }

        // A new layout manager and adapter are made on each call, so the adapter holds only the
        // current mFunctionModels.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        QuickAdapter<IdeaFunctionModel> adapter = new QuickAdapter<IdeaFunctionModel>(mContext, R.layout.item_idea_function) {
            @Override
            public void convert(BaseAdapterHelper helper, IdeaFunctionModel item) {
                helper.setText(R.id.tv_name, item.functionName)
                        .setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dispatch goes by functionType, not by label. Report and super
                                // like reach only the abstract listener. Delete, copy and reply
                                // call the abstract listener first and then their single-method
                                // listener, and each call is skipped when its listener is null.
                                // The popup is passed back so handlers can dismiss it, since
                                // nothing here dismisses it.
                                switch (item.functionType) {
                                    case FunctionType.REPORT:
                                        if (listener != null) {
                                            listener.onMakeReport(IdeaFunctionPopupWindow.this);
                                        }
                                        break;
                                    case FunctionType.SUPER_LIKE:
                                        if (listener != null) {
                                            listener.onMakeSuperLike(IdeaFunctionPopupWindow.this);
                                        }
                                        break;
                                    case FunctionType.DELETE:
                                        if (listener != null) {
                                            listener.onDelete(IdeaFunctionPopupWindow.this);
                                        }
                                        if (mDeleteListener != null) {
                                            mDeleteListener.onFunctionCall(IdeaFunctionPopupWindow.this);
                                        }
                                        break;
                                    case FunctionType.COPY:
                                        if (listener != null) {
                                            listener.onCopy(IdeaFunctionPopupWindow.this);
                                        }
                                        if (mCopyListener != null) {
                                            mCopyListener.onFunctionCall(IdeaFunctionPopupWindow.this);
                                        }
                                        break;
                                    case FunctionType.REPLY:
                                        if (listener != null) {
                                            listener.onReply(IdeaFunctionPopupWindow.this);
                                        }
                                        if (mReplyListener != null) {
                                            mReplyListener.onFunctionCall(IdeaFunctionPopupWindow.this);
                                        }
                                        break;
                                }
                            }
                        });
            }
        };

        mRecyclerView.setAdapter(adapter);
        adapter.addAll(mFunctionModels);
    }

    /**
     * Every callback defaults to an empty body, so a subclass only needs to override the ones it
     * uses.
     */
    public static abstract class IdeaFunctionClickListener {
        /**
         * 举报回调
         */
        public void onMakeReport(IdeaFunctionPopupWindow popupWindow) {}

        /**
         * 超级赞回调
         */
        public void onMakeSuperLike(IdeaFunctionPopupWindow popupWindow) {}

        /**
         * 删除回调
         */
        public void onDelete(IdeaFunctionPopupWindow popupWindow) {}

        /**
         * 复制回调
         */
        public void onCopy(IdeaFunctionPopupWindow popupWindow) {}

        /**
         * 回复回调
         */
        public void onReply(IdeaFunctionPopupWindow popupWindow) {}

    }

    private IdeaFunctionClickListener listener;

    /**
     * This setter is private and reachable only through Builder.setIdeaFunctionClickListener.
     */
    private void setIdeaFunctionClickListener(IdeaFunctionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Compile-time int constants used as case labels in updateView's switch. Their values must
     * stay distinct, or that switch will not compile.
     */
    public static class FunctionType {
        public static final int REPLY = 0;
        public static final int COPY = 1;
        public static final int DELETE = 2;
        public static final int SUPER_LIKE = 3;
        public static final int REPORT = 4;
    }

    private IdeaTinyFunctionClickListener mCopyListener;
    private IdeaTinyFunctionClickListener mDeleteListener;
    private IdeaTinyFunctionClickListener mReplyListener;

    /**
     * Single-method callback used for copy, delete and reply alongside the abstract listener.
     * Because it is an interface, a lambda can implement it.
     */
    public static interface IdeaTinyFunctionClickListener {
        void onFunctionCall(IdeaFunctionPopupWindow popupWindow);
    }

    /**
     * These setters are public as well as reachable from the Builder, so a listener can be swapped
     * after creation. The click handler reads the field when the tap happens.
     */
    public void setCopyListener(IdeaTinyFunctionClickListener copyListener) {
        mCopyListener = copyListener;
    }

    public void setDeleteListener(IdeaTinyFunctionClickListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    public void setReplyListener(IdeaTinyFunctionClickListener replyListener) {
        mReplyListener = replyListener;
    }

    /**
     * setData reads this flag, so it takes effect on the next show().
     */
    public void setReplyShow(boolean replyShow) {
        mReplyShow = replyShow;
    }
}
