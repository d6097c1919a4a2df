// Stand-in for the CardStack view (com.wenchao.cardstack, a customised, obfuscated copy that no
// registry serves): shows an ArrayAdapter's views as a stack of cards, the current one on top.
// Dragging the top card sideways past a quarter of its width, or c(), moves on to the next card;
// b() goes back one; a tap reports a click. Obfuscated members, as the code calls them:
// listener b (a(index, dx) drag start, a(index, dx, dy) drag, b(index, dx) drag end,
// a(index) current card changed, a() no card after the last), click listener a_2.a(),
// a(view) plays the drag guide, a(id, text) and a(textId, imageId, liked, count, likedRes,
// unlikedRes) update the top card.
package com.wenchao.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CardStack extends FrameLayout {
    private static final int VISIBLE_CARDS = 3;

    private ArrayAdapter<?> mAdapter;
    private int mIndex;
    private b mListener;
    private a_2 mClickListener;
    private OnTouchListener mTopViewTouchListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }
    };

    public CardStack(Context context) {
        super(context);
    }

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The cards show the adapter's views; the adapter inflates this layout for them itself. */
    public void setContentResource(int layoutResource) {
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        showCards();
    }

    public void setmIndex(int index) {
        mIndex = index;
    }

    public void setmIndexAndRefresh(int index) {
        mIndex = index;
        showCards();
    }

    public int getCurrIndex() {
        return mIndex;
    }

    public void setListener(b listener) {
        mListener = listener;
    }

    public void setCardClickListener(a_2 listener) {
        mClickListener = listener;
    }

    /** Also hears every touch on the top card. */
    public void setTopViewTouchListener(OnTouchListener listener) {
        mTopViewTouchListener = listener;
    }

    /** Back to the previous card. */
    public void b() {
        moveTo(mIndex - 1);
    }

    /** On to the next card. */
    public void c() {
        moveTo(mIndex + 1);
    }

    /** Plays the drag guide: the guide card slides out to the left and goes. */
    public void a(final View guide) {
        guide.animate().translationX(-getWidth()).setDuration(400).withEndAction(() -> {
            guide.setVisibility(GONE);
            guide.setTranslationX(0);
        }).start();
    }

    /** Sets the text of a view on the top card. */
    public void a(int textViewId, String text) {
        View top = topCard();
        if (top != null && top.findViewById(textViewId) instanceof TextView) {
            ((TextView) top.findViewById(textViewId)).setText(text);
        }
    }

    /** Shows the liked state and like count on the top card. */
    public void a(int countTextId, int iconId, boolean liked, int count, int likedIcon, int unlikedIcon) {
        a(countTextId, String.valueOf(count));
        View top = topCard();
        if (top != null && top.findViewById(iconId) instanceof ImageView) {
            ((ImageView) top.findViewById(iconId)).setImageResource(liked ? likedIcon : unlikedIcon);
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void moveTo(int index) {
        if (mAdapter == null) {
            return;
        }
        if (index >= mAdapter.getCount()) {
            if (mListener != null) {
                mListener.a();
            }
            showCards();
            return;
        }
        if (index < 0) {
            return;
        }
        mIndex = index;
        showCards();
        if (mListener != null) {
            mListener.a(index);
        }
    }

    private void showCards() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int last = Math.min(mAdapter.getCount(), mIndex + VISIBLE_CARDS) - 1;
        float density = getResources().getDisplayMetrics().density;
        for (int position = last; position >= mIndex; position--) {
            View card = mAdapter.getView(position, null, this);
            int depth = position - mIndex;
            card.setTranslationY(depth * 8 * density);
            card.setScaleX(1 - depth * 0.05f);
            card.setScaleY(1 - depth * 0.05f);
            addView(card);
        }
        View top = topCard();
        if (top != null) {
            top.setOnTouchListener(new DragListener());
        }
    }

    /** Drags the top card; a tap is a click, a long enough drag moves on. */
    private final class DragListener implements OnTouchListener {
        private float mDownX;
        private float mDownY;
        private boolean mDragging;

        @Override
        public boolean onTouch(View card, MotionEvent event) {
            if (mTopViewTouchListener != null) {
                mTopViewTouchListener.onTouch(card, event);
            }
            float dx = event.getRawX() - mDownX;
            float dy = event.getRawY() - mDownY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mDragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!mDragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        mDragging = true;
                        if (mListener != null) {
                            mListener.a(mIndex, dx);
                        }
                    }
                    if (mDragging) {
                        card.setTranslationX(dx);
                        card.setRotation(dx / card.getWidth() * 10);
                        if (mListener != null) {
                            mListener.a(mIndex, dx, dy);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!mDragging) {
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && mClickListener != null) {
                            mClickListener.a();
                        }
                        return true;
                    }
                    if (mListener != null) {
                        mListener.b(mIndex, dx);
                    }
                    if (Math.abs(dx) > card.getWidth() / 4f) {
                        c();
                    } else {
                        card.animate().translationX(0).rotation(0).setDuration(200).start();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /** Hears the drags of the top card and the changes of the current card. */
    public interface b {
        boolean a(int index, float dx);

        boolean b(int index, float dx);

        boolean a(int index, float dx, float dy);

        /** The current card is now the one at index. */
        void a(int index);

        /** There is no card after the last. */
        void a();
    }

    /** Hears taps on the top card. */
    public interface a_2 {
        void a();
    }
}
