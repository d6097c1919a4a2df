/*
 * Shows a list of strings as small text tags in a single row and leaves out whatever does not fit.
 * setTags copies the strings into the list the adapter reads from and asks the adapter to rebuild
 * its views. Each view is a size-10 TextView on a tag drawable, and all of them share one margin
 * object. onMeasure first hides wrapper children whose inner tag view is gone. It then lays the
 * visible children out left to right and stops at the first one that would overflow, so the
 * measured size covers one line. Selection is capped at one tag.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.valmeto.R;

import java.util.ArrayList;
import java.util.List;

public class TagView extends TagFlowLayout {

    /**
     * The adapter holds this list, which is changed in place and never replaced, so the adapter
     * always sees the current tags.
     */
    private final List<String> items = new ArrayList<>();

    /**
     * One params object is shared by every tag view, so the right margin set in the constructors
     * applies to all tags, and any change to it affects every tag at once.
     */
    private final ViewGroup.MarginLayoutParams itemLayoutParams = new ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

    /**
     * Field initializers run before any constructor body, so this adapter and the shared params
     * already exist when the constructors call setAdapter.
     */
    private TagAdapter<String> adapter = new TagAdapter<String>(items) {

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = new TextView(getContext());
            tv.setTextSize(10);
            // Padding is 5dp on the left and right and 2dp on the top and bottom, converted to
            // pixels through DensityUtils on each call.
            tv.setPadding(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 2), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 2));
            tv.setBackgroundResource(R.drawable.knowledge_shop_shape_tags);
            tv.setText(s);
            tv.setLayoutParams(itemLayoutParams);
            return tv;
        }
    };

    public TagView(Context context) {
        super(context);
        setMaxSelectCount(1); //最大选择个数
        itemLayoutParams.setMargins(0, 0, dip2px(getContext(), 8), 0);
        // 只能单选
        setAdapter(adapter);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxSelectCount(1); //最大选择个数
        itemLayoutParams.setMargins(0, 0, dip2px(getContext(), 8), 0);
        // 只能单选
        setAdapter(adapter);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMaxSelectCount(1); //最大选择个数
        itemLayoutParams.setMargins(0, 0, dip2px(getContext(), 8), 0);
        // 只能单选
        setAdapter(adapter);
    }

    /**
     * Replaces the tags wholesale. The list is cleared before the new items are added, so a null
     * argument throws from addAll after the old tags are already gone. A new click listener that
     * only returns true is installed on every call and replaces the previous one.
     */
    public void setTags(List<String> tags) {
        items.clear();
        items.addAll(tags);
        adapter.notifyDataChanged();
        setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrapper whose inner tag view has been set to GONE is hidden too, so the layout loop
        // below skips it; this loop never makes a wrapper visible again.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            com.zhy.view.flowlayout.TagView tagViewContainer = (com.zhy.view.flowlayout.TagView)
                    getChildAt(i);
            if (tagViewContainer.getVisibility() != View.GONE && tagViewContainer.getTagView().getVisibility() ==
                    View.GONE) {
                tagViewContainer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) tagViewContainer, View.GONE);
            }
        }

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        //每一行的高度，累加至height
        int lineHeight = 0;

        int width = 0;
        int height = 0;

        View child;
        // Worked example: a width of 300 with padding 10 on each side leaves 280. Tags 100 wide
        // give line widths of 100 and then 200, and the third would reach 300. The loop therefore
        // stops with width 200 and a height equal to the row's tallest child.
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            //测量子View的宽和高
            if (child.getVisibility() == View.GONE) {
                // A GONE child in the last slot would skip the final-row bookkeeping further down,
                // so the totals are closed here instead.
                if (i == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //得到LayoutParams
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                    child.getLayoutParams();
            //子View占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            //子View占据的高度
            int childHeight = child.getMeasuredHeight() + lp
                    .topMargin + lp.bottomMargin;

            // The first child that does not fit ends measurement entirely instead of starting a
            // new line, so later children add nothing to the measured size.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
                break;
            } else {
                //叠加行宽
                lineWidth += childWidth;
                //得到当前行最大的高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //方便处理最后一行
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // An EXACTLY spec is used as given; otherwise the measured row plus padding is used, so
        // with no children the size is just the padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() +
                getPaddingRight(), modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height +
                getPaddingTop() + getPaddingBottom());
    }
}
