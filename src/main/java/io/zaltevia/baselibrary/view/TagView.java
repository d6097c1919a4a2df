/*
 * Shows a list of strings as tag chips in a flow layout, but sizes itself to the first row only.
 * setTags replaces the shared list and notifies the adapter, whose getView builds one small padded
 * text view per string, all sharing one margin object. onMeasure first hides wrappers whose inner
 * tag view is GONE. It then adds child widths left to right until one would overflow the available
 * width.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TagView extends TagFlowLayout {
    private final List<String> mTags = new ArrayList<>();
    /**
     * This one params object is set on every chip. Each constructor fills in its 8dp right margin
     * before setAdapter, so every chip built afterwards gets that margin.
     */
    private final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Builds a fresh 10sp text view for each position, with 5dp horizontal and 2dp vertical
     * padding. It reads from mTags, so the content changes through setTags.
     */
    private TagAdapter<String> mAdapter = new TagAdapter<String>(mTags) {
        @Override
        public View getView(FlowLayout parent, int position, String s) {
            AppCompatTextView tv = new AppCompatTextView(getContext());
            tv.setTextSize(10);
            tv.setPadding(DensityUtil.dpToPx(getContext(), 5), DensityUtil.dpToPx(getContext(), 2),
                    DensityUtil.dpToPx(getContext(), 5), DensityUtil.dpToPx(getContext(), 2));
            tv.setBackgroundResource(R.drawable.knowledge_shop_shape_tags);
            tv.setText(s);
            tv.setLayoutParams(lp);
            return tv;
        }
    };

    public TagView(Context context) {
        super(context);
        // Allows at most one tag to be selected at a time.
        setMaxSelectCount(1);
        lp.setMargins(0, 0, TagFlowLayout.dip2px(getContext(), 8), 0);
        setAdapter(mAdapter);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxSelectCount(1);
        lp.setMargins(0, 0, TagFlowLayout.dip2px(getContext(), 8), 0);
        setAdapter(mAdapter);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMaxSelectCount(1);
        lp.setMargins(0, 0, TagFlowLayout.dip2px(getContext(), 8), 0);
        setAdapter(mAdapter);
    }

    /**
     * Unless a dimension is EXACTLY, the result is the widest fitted row plus padding. Example:
     * with 200px of room and three chips each 90px wide including margin, lineWidth goes 90, then
     * 180, then 270 > 200. So width is 180, height is that row's height, and the third chip is not
     * measured.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int childCount = getChildCount();

        for (int j = 0; j < childCount; j++) {
            // Each child is cast to the library's wrapper, so only adapter-created children are
            // expected. A wrapper whose inner view is GONE is set GONE itself, so the pass below
            // skips it.
            com.zhy.view.flowlayout.TagView child = (com.zhy.view.flowlayout.TagView) getChildAt(j);

            if (child.getVisibility() == GONE) {
                continue;
            }

            if (child.getTagView().getVisibility() == GONE) {
                child.setVisibility(GONE);
            }

        }

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        //记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        //每一行的高度，累加至height
        int lineHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                // A GONE last child still closes out the row; otherwise the row built so far would
                // never be added to width and height.
                if (i == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，类加height
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                //取最大的
                width = Math.max(lineWidth, width);
                height += lineHeight;
                // Stops at the first overflow instead of wrapping, so children after it are not
                // measured in this pass.
                break;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY)
                        ? sizeWidth
                        : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY)
                        ? sizeHeight
                        : (height + getPaddingTop() + getPaddingBottom()));

    }

    public void setTags(List<String> tags) {
        mTags.clear();
        mTags.addAll(tags);
        mAdapter.notifyDataChanged();
        // Each call installs a new listener that returns true, replacing the previous one.
        setOnTagClickListener(new OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }
}
