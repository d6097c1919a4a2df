/*
 * Shows a fixed row of equally wide stars. Every change, from a tap or from setStarRating, goes
 * through setRating, which clamps the value, redraws the stars and tells the listener.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars (five by default); tapping a star rates up to it.
 */
public class RatingBarView extends LinearLayout {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBarView ratingBar, float rating, boolean fromUser);
    }

    private static final int DEFAULT_STAR_NUM = 5;

    private final int mStarNum = DEFAULT_STAR_NUM;
    private float mStarRating;
    private OnRatingBarChangeListener mListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mStarNum; i++) {
            ImageView star = new ImageView(context);
            // Star i rates i + 1, so the first star gives 1 and the last gives the star count.
            final int rating = i + 1;
            star.setOnClickListener(v -> setRating(rating, true));
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Runs before any listener can be set, so it only draws the empty stars.
        setRating(0, false);
    }

    public int getStarNum() {
        return mStarNum;
    }

    public float getStarRating() {
        return mStarRating;
    }

    public void setStarRating(float rating) {
        setRating(rating, false);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        mListener = listener;
    }

    private void setRating(float rating, boolean fromUser) {
        // Clamped to 0 through the star count. A star is filled while its index is below the
        // rating, so 2.5 fills the first three stars. The listener hears every call, even when the
        // rating does not change.
        mStarRating = Math.max(0, Math.min(mStarNum, rating));
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mStarRating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
        if (mListener != null) {
            mListener.onRatingChanged(this, mStarRating, fromUser);
        }
    }
}
