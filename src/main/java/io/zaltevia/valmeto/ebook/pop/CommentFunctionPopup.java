/*
 * Shows a small popup with a horizontal row of comment actions: reply and copy, plus delete when
 * enabled. The nested Builder creates the popup at once, and each Builder setter writes straight
 * onto it. show() then builds the action list from the delete flag and sets up the arrow and
 * adapter from the text-bottom flag, so both flags must be set before show(). Showing the window
 * through the Builder and filling it through show() are separate calls. A click on an action goes
 * to the registered CommentFunctionClickListener, which receives the popup itself.
 */
package io.zaltevia.valmeto.ebook.pop;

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

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.CommentFunctionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * =====================================
 * 功能：评论功能弹窗
 *
 * =====================================
 */
public class CommentFunctionPopup extends PopupWindow {

    /**
     * Chained configuration wrapper: the popup exists from the constructor onward, and create()
     * returns that same instance.
     */
    public static class Builder{
        private CommentFunctionPopup mPopupWindow;
        public Builder(Context context){
            mPopupWindow = new CommentFunctionPopup(context);
        }
        public CommentFunctionPopup create(){
            return mPopupWindow;
        }

        /**
         * 设置是否显示删除
         * @param show
         * @return
         */
        public Builder setDeleteShow(boolean show){
            // Only setData() reads this, during show(), so changing it after show() has no effect
            // until show() runs again.
            mPopupWindow.mDeleteShow = show;
            return this;
        }
        /**
         * 设置功能点击监听
         * @param listener
         * @return
         */
        public Builder setIdeaFunctionClickListener(CommentFunctionClickListener listener){
            mPopupWindow.setCommentFunctionClickListener(listener);
            return this;
        }

        /**
         * 设置Dismiss监听
         * @param listener
         * @return
         */
        public Builder setOnDismissListener(OnDismissListener listener){
            mPopupWindow.setOnDismissListener(listener);
            return this;
        }

        public Builder showAsDropDown(View anchor, int xOff, int yOff){
            // Raises the popup by 5dp, converted to pixels for this context, relative to the
            // requested y offset, e.g. yOff 0 ends up as minus the 5dp pixel value.
            mPopupWindow.showAsDropDown(anchor,xOff,yOff- DensityUtil.dpToPx(mPopupWindow.mContext,5));
            return this;
        }

        public Builder showAtTextBottom(boolean showAtTextBottom){
            // Read by updateView(): true shows the up arrow, false shows the down arrow.
            mPopupWindow.mShowAtTextBottom = showAtTextBottom;
            return this;
        }
        public Builder showAtLocation(View parent, int gravity, int x, int y) {
            // Applies the same 5dp upward shift as showAsDropDown.
            mPopupWindow.showAtLocation(parent, gravity, x, y-DensityUtil.dpToPx(mPopupWindow.mContext,5));
            return this;
        }
    }

    private Context mContext;
    private View mPopupView;
    private RecyclerView mRecyclerView;
    private AppCompatTextView mTvArrowUp;
    private AppCompatTextView mTvArrowDown;

    /**
     * Cleared and refilled on every show(), so repeated calls don't duplicate actions.
     */
    private List<CommentFunctionModel> mFunctionModels = new ArrayList<>();

    private boolean mDeleteShow = false;
    private boolean mShowAtTextBottom;
    private CommentFunctionClickListener listener;

    public CommentFunctionPopup(Context context) {
        this(context, null);
    }

    public CommentFunctionPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentFunctionPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        setPopupWindow();
    }

    private void initView() {
        // Inflated with no parent, and the popup's own WRAP_CONTENT width and height then size the
        // window.
        mPopupView = LayoutInflater.from(mContext).inflate(R.layout.pop_comment_function, null);
        mRecyclerView = mPopupView.findViewById(R.id.pop_comment_function_rv_recycler_view);
        mTvArrowUp = mPopupView.findViewById(R.id.pop_comment_function_tv_arrow_up);
        mTvArrowDown = mPopupView.findViewById(R.id.pop_comment_function_tv_arrow_down);
    }
    private void setCommentFunctionClickListener(CommentFunctionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds two entries, or three with delete, in a fixed order: reply, copy, delete. That order
     * is the left-to-right order in the row.
     */
    private void setData(){
        mFunctionModels.clear();
        mFunctionModels.add(new CommentFunctionModel(FunctionType.REPLY,"回复"));
        mFunctionModels.add(new CommentFunctionModel(FunctionType.COPY,"复制"));
        if (mDeleteShow){
            mFunctionModels.add(new CommentFunctionModel(FunctionType.DELETE,"删除"));
        }
    }
    /**
     * Focusable and outside-touchable, so touches outside the window dismiss it.
     */
    private void setPopupWindow() {
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // 点击外部弹窗消失
        setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable so that outside touches are
        // delivered and close the popup.
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void updateView(){
        // Exactly one arrow is visible at a time.
        if (mShowAtTextBottom){
            mTvArrowUp.setVisibility(View.VISIBLE);
            mTvArrowDown.setVisibility(View.GONE);
        }else {
            mTvArrowUp.setVisibility(View.GONE);
            mTvArrowDown.setVisibility(View.VISIBLE);
        }
        // Each call creates a fresh horizontal layout manager and adapter, replacing any earlier
        // ones.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        QuickAdapter<CommentFunctionModel> adapter = new QuickAdapter<CommentFunctionModel>(mContext,R.layout.item_idea_function){
            @Override
            public void convert(BaseAdapterHelper helper, CommentFunctionModel item) {
                helper.setText(R.id.tv_name,item.functionName)
                        .setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dispatches on the numeric FunctionType constant stored in the
                                // model, and values other than 0, 1 or 2 do nothing.
                                switch (item.functionType){
                                    case FunctionType.REPLY:
                                        // Clicks are ignored when no listener has been registered.
                                        if (CommentFunctionPopup.this.listener!=null) {
                                            CommentFunctionPopup.this.listener.onReply(CommentFunctionPopup.this);
                                        }
                                        break;
                                    case FunctionType.COPY:
                                        if (CommentFunctionPopup.this.listener!=null) {
                                            CommentFunctionPopup.this.listener.onCopy(CommentFunctionPopup.this);
                                        }
                                        break;
                                    case FunctionType.DELETE:
                                        if (CommentFunctionPopup.this.listener!=null){
                                            CommentFunctionPopup.this.listener.onDelete(CommentFunctionPopup.this);
                                        }
                                        break;
                                }
                            }
                        });
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Items are added after the adapter is attached, and with an empty list the row shows
        // nothing.
        adapter.addAll(mFunctionModels);
    }

    /**
     * Call after the Builder setters so that the delete flag and the arrow choice are applied.
     */
    public void show(){
        setData();
        updateView();
    }

    /**
     * Plain int tags used as CommentFunctionModel.functionType and matched by the click switch.
     */
    public static class FunctionType {
        public static final int REPLY = 0;
        public static final int COPY = 1;
        public static final int DELETE = 2;
    }

    /**
     * Every callback has an empty default, so a subclass overrides only the actions it handles.
     */
    public abstract static class CommentFunctionClickListener {
        public void onReply(CommentFunctionPopup popup){}
        public void onCopy(CommentFunctionPopup popup){}
        public void onDelete(CommentFunctionPopup popup){}
    }
}
