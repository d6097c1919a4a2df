/*
 * Shows a small popup of comment actions (reply, copy and optionally delete) as a horizontal row,
 * with an arrow above or below the row. The Builder makes the popup, writes its fields and can put
 * it on screen, while show() fills the list and builds the row. The fields for delete and arrow
 * side are read only inside show(), so set them through the Builder before calling it. Tapping an
 * item calls the matching method of the click listener, which gets the popup itself.
 */
package io.zaltevia.app.ebook.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.ebook.bean.CommentFunctionModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.ebook.app.R;

import java.util.ArrayList;
import java.util.List;

public class CommentFunctionPopup extends PopupWindow {

    private List<CommentFunctionModel> mFunctionModels = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private AppCompatTextView mTvArrowUp;

    private AppCompatTextView mTvArrowDown;

    private CommentFunctionClickListener listener;

    /**
     * Read by setData(); when true a third "delete" item is added after reply and copy.
     */
    private boolean mDeleteShow = false;

    //true：弹窗显示在底部，false：弹窗显示在顶部
    private boolean mShowAtTextBottom;
    /**
     * Inflated once in initView() and reused for every show().
     */
    private View mPopupView;
    private Context mContext;

    public CommentFunctionPopup(Context context) {
        this(context, null);
    }

    public CommentFunctionPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors lead here. initView() must run before setPopupWindow(), which sets
     * mPopupView as content and would get null otherwise.
     */
    public CommentFunctionPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initView();
        setPopupWindow();
    }

    private void initView() {
        mPopupView = LayoutInflater.from(mContext)
                .inflate(R.layout.pop_comment_function, null);

        mRecyclerView = mPopupView.findViewById(R.id.pop_comment_function_rv_recycler_view);
        mTvArrowUp = mPopupView.findViewById(R.id.pop_comment_function_tv_arrow_up);
        mTvArrowDown = mPopupView.findViewById(R.id.pop_comment_function_tv_arrow_down);
    }

    /**
     * Private; callers set it through Builder.setIdeaFunctionClickListener().
     */
    private void setCommentFunctionClickListener(CommentFunctionClickListener listener) {
        this.listener = listener;
    }

    private void setData() {
        // Cleared first so a repeated show() rebuilds the list instead of appending a second set
        // of items.
        mFunctionModels.clear();
        mFunctionModels.add(new CommentFunctionModel(FunctionType.REPLY, "回复"));
        mFunctionModels.add(new CommentFunctionModel(FunctionType.COPY, "复制"));
        if (mDeleteShow) {
            mFunctionModels.add(new CommentFunctionModel(FunctionType.DELETE, "删除"));
        }
    }

    /**
     * Focusable and outside-touchable together let a tap outside the popup dismiss it.
     */
    private void setPopupWindow() {
        this.setContentView(mPopupView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches and back presses to dismiss
        // it on older Android releases.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    private void updateView() {
        // Below the text the up arrow points at it; above the text the down arrow does.
        if (mShowAtTextBottom) {
            mTvArrowUp.setVisibility(View.VISIBLE);
            mTvArrowDown.setVisibility(View.GONE);
        } else {
            mTvArrowUp.setVisibility(View.GONE);
            mTvArrowDown.setVisibility(View.VISIBLE);
        }

        // A new layout manager and adapter are made on each call, replacing whatever an earlier
        // show() set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        BaseQuickAdapter<CommentFunctionModel, BaseAdapterHelper> adapter = new QuickAdapter<CommentFunctionModel>(mContext, R.layout.item_idea_function) {
            @Override
            public void convert(BaseAdapterHelper helper, CommentFunctionModel item) {
                helper.setText(R.id.tv_name, item.functionName)
                        .setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The switch uses the item's type, not its position, so the row
                                // order can change without breaking dispatch. The popup is not
                                // dismissed here; the listener gets the popup so it can dismiss
                                // it.
                                switch (item.functionType) {
                                    case FunctionType.REPLY:
                                        if (null != CommentFunctionPopup.this.listener) {
                                            CommentFunctionPopup.this.listener.onReply(CommentFunctionPopup.this);
                                        }
                                        break;
                                    case FunctionType.COPY:
                                        if (null != CommentFunctionPopup.this.listener) {
                                            CommentFunctionPopup.this.listener.onCopy(CommentFunctionPopup.this);
                                        }
                                        break;
                                    case FunctionType.DELETE:
                                        if (null != CommentFunctionPopup.this.listener) {
                                            CommentFunctionPopup.this.listener.onDelete(CommentFunctionPopup.this);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Items are added after the adapter is attached, so the row is filled from the list that
        // setData() just built.
        adapter.addAll(mFunctionModels);
    }

    /**
     * Fills and binds the content only; putting the popup on screen is done separately, for
     * example by the Builder's showAtLocation or showAsDropDown.
     */
    public void show() {
        setData();
        updateView();
    }

    /**
     * Plain int constants, matched by the switch in updateView().
     */
    public static class FunctionType {
        //回复
        public static final int REPLY = 0;
        //复制
        public static final int COPY = 1;
        //删除
        public static final int DELETE = 2;
    }

    /**
     * Abstract with empty bodies so a subclass overrides only the actions it handles.
     */
    public static abstract class CommentFunctionClickListener {
        public void onReply(CommentFunctionPopup commentFunctionPopup) {
        }

        public void onCopy(CommentFunctionPopup commentFunctionPopup) {
        }

        public void onDelete(CommentFunctionPopup commentFunctionPopup) {

        }
    }

    public static class Builder {

        /**
         * Made once in the constructor; every setter changes this same instance and create()
         * returns it, so two create() calls give the same popup.
         */
        private CommentFunctionPopup mPopupWindow;

        public Builder(Context context) {
            mPopupWindow = new CommentFunctionPopup(context);
        }

        public CommentFunctionPopup create() {
            return mPopupWindow;
        }

        public Builder showAtTextBottom(boolean showAtTextBottom) {
            mPopupWindow.mShowAtTextBottom = showAtTextBottom;
            return this;
        }

        public Builder showAtLocation(View parent, int gravity, int x, int y) {
            // Subtracts 5 dp, converted to pixels, from y, which moves the popup that far up.
            mPopupWindow.showAtLocation(parent, gravity, x, y - DensityUtil.dpToPx(mPopupWindow.mContext, 5));
            return this;
        }

        public Builder showAsDropDown(View anchor, int xOff, int yOff) {
            // Same 5 dp upward shift as showAtLocation, applied to the drop-down offset.
            mPopupWindow.showAsDropDown(anchor, xOff, yOff - DensityUtil.dpToPx(mPopupWindow.mContext, 5));
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            mPopupWindow.setOnDismissListener(onDismissListener);
            return this;
        }

        public Builder setIdeaFunctionClickListener(CommentFunctionClickListener listener) {
            mPopupWindow.setCommentFunctionClickListener(listener);
            return this;
        }

        public Builder setDeleteShow(boolean show) {
            mPopupWindow.mDeleteShow = show;
            return this;
        }
    }
}
