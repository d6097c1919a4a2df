/*
 * Arranges children in rows that wrap when the next child would run past the width inside the
 * padding. onMeasure and onLayout walk the children with the same wrapping rule, so the rows they
 * find agree, and both skip gone children. Sizes include margins, which the layout-params
 * overrides give every child. In single-line mode measuring stops at the first overflow, and
 * layout gives every later child an empty frame.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays its children out left to right and wraps them into new rows; in single-line mode the
 * children that do not fit the first row are left out.
 */
public class FlowLayout extends ViewGroup {

    private boolean mSingleLine;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only asks for a new layout; measure and layout read the flag on their next pass.
     */
    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        requestLayout();
    }

    /**
     * Adds one child per text: layoutId inflated into this layout, with the text set on its
     * TextView textViewId. Children already added stay; a null list adds none.
     */
    public void setViewList(List<String> texts, int layoutId, int textViewId) {
        if (texts == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String text : texts) {
            // Inflating with this layout as parent but unattached gives the child margin params
            // from generateLayoutParams, and addView then attaches it; the inflated layout must
            // hold a TextView with textViewId.
            View child = inflater.inflate(layoutId, this, false);
            ((TextView) child.findViewById(textViewId)).setText(text);
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when its row already holds something, so a child wider than the
            // row still gets a row to itself. With 300 px to fill and children 120 px wide, the
            // first two end at 120 and 240, and the third, which would end at 360, starts a new
            // row.
            if (x > 0 && x + w > maxWidth) {
                if (mSingleLine) {
                    break;
                }
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            // The longest row becomes the wanted width.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is added here because the loop adds a row's height only when the next row
        // starts.
        height += rowHeight;
        // resolveSize fits each wanted size, padding included, to its spec, for instance capping
        // it at the size of an AT_MOST spec.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                // After a wrap in single-line mode full stays true for the rest of the loop, so
                // each remaining child gets a zero frame, matching the children onMeasure left
                // out.
                full = mSingleLine;
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            if (full) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // The child is placed inside its margins, while x and y advance by the
            // margin-inclusive sizes.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** A child's spacing: horizontalSpacing after it in its row, verticalSpacing below its row. */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Spacing is kept as right and bottom margins, which measure and layout add to the child's
         * size.
         */
        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            rightMargin = horizontalSpacing;
            bottomMargin = verticalSpacing;
        }
    }
}
