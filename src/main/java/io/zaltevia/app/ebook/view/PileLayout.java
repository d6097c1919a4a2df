package io.zaltevia.app.ebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of cards that overlap one another: the card at the current position is in front and
 * full size, its neighbours stand behind it, smaller the farther they are. A tap on a card calls
 * the adapter's onItemClick; locationPosition brings a card to the front and reports it through
 * displaying.
 */
public class PileLayout extends ViewGroup {

    /** How much of a card's width each step away from the front card moves it. */
    private static final float STEP = 0.35f;
    /** How much smaller each step away from the front card makes it. */
    private static final float SCALE_STEP = 0.12f;

    private Adapter mAdapter;
    private int mCurrentPosition;
    private boolean mHasSetAdapter;
    /** The cards in item order (the child order changes as cards come to the front). */
    private final List<View> mCards = new ArrayList<>();

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Marks that an adapter has been set once, so that a later setAdapter keeps the position. */
    public void setHasSetAdapter() {
        mHasSetAdapter = true;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        if (!mHasSetAdapter) {
            mCurrentPosition = 0;
        }
        notifyDataSetChanged();
    }

    /** Inflates one card per item and binds them again. */
    public void notifyDataSetChanged() {
        removeAllViews();
        mCards.clear();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        if (mCurrentPosition >= count) {
            mCurrentPosition = Math.max(0, count - 1);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            View card = inflater.inflate(mAdapter.getLayoutId(), this, false);
            final int position = i;
            card.setOnClickListener(v -> mAdapter.onItemClick(v, position));
            mAdapter.bindView(card, i);
            mCards.add(card);
            addView(card);
        }
        if (count > 0) {
            locationPosition(mCurrentPosition);
        }
    }

    /** Brings the card at position to the front. */
    public void locationPosition(int position) {
        if (mAdapter == null || position < 0 || position >= mCards.size()) {
            return;
        }
        mCurrentPosition = position;
        // the cards farther from the front are drawn first
        for (int distance = mCards.size(); distance >= 0; distance--) {
            bringToFrontAt(position - distance);
            bringToFrontAt(position + distance);
        }
        requestLayout();
        invalidate();
        mAdapter.displaying(position);
    }

    private void bringToFrontAt(int position) {
        View card = findCard(position);
        if (card != null) {
            card.bringToFront();
        }
    }

    private View findCard(int position) {
        return position >= 0 && position < mCards.size() ? mCards.get(position) : null;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidth = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width / 3, MeasureSpec.EXACTLY);
            int childHeight = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, childHeight);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        for (int i = 0; i < mCards.size(); i++) {
            View child = mCards.get(i);
            int distance = i - mCurrentPosition;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = centerX - w / 2 + (int) (distance * w * STEP);
            child.layout(left, getPaddingTop(), left + w, getPaddingTop() + h);
            float scale = Math.max(0.4f, 1f - Math.abs(distance) * SCALE_STEP);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /** Gives the pile its cards. */
    public abstract static class Adapter {
        public abstract int getLayoutId();

        public abstract int getItemCount();

        public abstract void bindView(View view, int position);

        /** The card at position is now in front. */
        public void displaying(int position) {
        }

        /** A card was tapped; nothing happens unless the screen adds it. */
        public void onItemClick(View view, int position) {
        }
    }
}
