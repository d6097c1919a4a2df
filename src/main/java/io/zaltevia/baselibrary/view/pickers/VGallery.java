/*
 * Turns a VScrollView into a snapping vertical wheel: a column with a top spacer, the item views
 * and a bottom spacer. Sizes are unknown until the first onDraw. At that point it records width
 * and height, sets item height to height divided by showItems, adds the spacers, rebuilds items
 * from the adapter at that height and reports the height through Callback. Each scroll change maps
 * the scroll offset to the nearest item index. Once scrolling has finished, correctPosition
 * animates to exactly index times item height and notifies OnPositionChangeListener when the index
 * differs from the last one.
 */
package io.zaltevia.baselibrary.view.pickers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VGallery extends VScrollView {
    private LinearLayoutCompat layout;
    private LinearLayoutCompat content;
    /**
     * True until the first onDraw, which runs the size-dependent setup exactly once.
     */
    private boolean isFrist = true;
    private int width, height;
    private int viewHeight;
    private int screenCount;
    private Context context;
    private Callback callback;
    private int showItems = 3;
    private boolean isUp;
    /**
     * Index last computed from scrolling; it can exceed the adapter range, because centerView
     * stores it before clamping.
     */
    private int position;
    private Adapter adapter;
    /**
     * Index of the last snap, returned by getPosition and compared to decide whether the listener
     * fires.
     */
    private int lastPosition;

    public void setOnPositionChangeListener(OnPositionChangeListener onPositionChangeListener) {
        this.onPositionChangeListener = onPositionChangeListener;
    }

    private OnPositionChangeListener onPositionChangeListener;

    public interface Callback {
        void create(int s, View v);
    }


    /**
     * Called from the constructor; content is created here but is added to layout only in init. At
     * that time adapter is null, so refresh only runs correctPosition(0).
     */
    private void draw() {
        layout = new LinearLayoutCompat(context);
        layout.setOrientation(LinearLayoutCompat.VERTICAL);
        this.addView(layout);
        content = new LinearLayoutCompat(context);
        content.setOrientation(LinearLayoutCompat.VERTICAL);
        refresh();
    }

    private void init() {
        // Snaps when the scroll reaches bottom, or on touch release only if the scroll has already
        // finished; otherwise centerView snaps later from onScrollChanged.
        this.setStopScrollListener(new StopScrollListener() {

            @Override
            public void bottom() {
                correctPosition(position);
            }

            @Override
            public void actionUp() {
                if (isScrollFinish()) {
                    correctPosition(position);
                }
            }

        });
        // 一屏可显示的条目数
        screenCount = height / viewHeight;
        View v = new View(context);
        // Top spacer pushes item 0 toward the middle: with height 600 and 3 items, viewHeight is
        // 200 and this is 300 - 133 = 167 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height / 2 - viewHeight * 2 / 3);
        v.setLayoutParams(lp);
        View v2 = new View(context);
        // Bottom spacer of half the height lets the last items scroll up to the snap position.
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(width, height / 2);
        v2.setLayoutParams(lp2);
        layout.addView(v);
        layout.addView(content);
        layout.addView(v2);
    }


    public void addChild(View v) {
        // Uses the current viewHeight, so views added before the first draw get height 0.
        LinearLayoutCompat.LayoutParams p = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, viewHeight);
        p.gravity = Gravity.CENTER_VERTICAL;
        v.setLayoutParams(p);
        content.addView(v);
    }

    public VGallery(Context context) {
        super(context);
        this.context = context;
        draw();
    }

    public void centerView(int num) {
        position = num;
        // Indexes past the end are clamped to the last item, and a snap happens only when
        // scrolling is done and the inherited isStop flag is set.
        if (num > adapter.getCount() - 1) {
            if (this.isScrollFinish() && isStop) {
                correctPosition(adapter.getCount() - 1);
            }
        } else {
            if (this.isScrollFinish() && isStop) {
                correctPosition(num);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    public void correctPosition(int pos) {
        if (adapter != null) {
            if (pos > adapter.getCount() - 1) {
                pos = adapter.getCount() - 1;
            }
        }
        if (lastPosition != pos && onPositionChangeListener != null) onPositionChangeListener.onChange(pos);
        // Scrolls by the difference to the target, for example viewHeight 200, pos 2, scrollY 350
        // gives smoothScrollBy(0, 50).
        smoothScrollBy(0, pos * (viewHeight) - getScrollY());
        lastPosition = pos;
    }

    @Override
    public void fling(int velocityY) {
        // Quarter speed, so a 4000 px/s fling travels like 1000 px/s and stays close to a few
        // items.
        super.fling(velocityY / 4);
    }

    public int getGalleryCount() {
        return content.getChildCount();
    }

    public int getPosition() {
        return lastPosition;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 600 px tall view with showItems 3 gives items 200 px tall.
        if (isFrist) {
            width = this.getWidth();
            height = this.getHeight();
            viewHeight = height / showItems;
            isFrist = false;
            init();
            refresh();
            if (callback != null)
                callback.create(viewHeight, this);
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int ox, int oy) {
        super.onScrollChanged(x, y, ox, oy);
        // True when the offset decreased, meaning the content moved back toward the first item.
        isUp = (oy - y > 0);
        // Rounds to the nearest item: with viewHeight 200, y = 290 gives 390/200 = 1 and y = 310
        // gives 410/200 = 2.
        centerView((y + viewHeight / 2) / viewHeight);
    }

    public void refresh() {
        if (adapter != null) {
            // Rebuilds every item from the adapter without recycling, then resets to index 0,
            // which fires the listener if the last index was not 0.
            content.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                View v = adapter.getView(i, null, null);
                LinearLayoutCompat.LayoutParams p = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, viewHeight);
                p.gravity = Gravity.CENTER_VERTICAL;
                v.setLayoutParams(p);
                content.addView(v);
            }
        }
        correctPosition(0);
    }

    public void removeChild(int pos) {
        content.removeViewAt(pos);
    }


    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setItemCount(int showItems) {
        // Only affects item height if set before the first onDraw, since viewHeight is computed
        // once.
        this.showItems = showItems;
    }

    private boolean isActionUp = false;

    public interface OnPositionChangeListener {
        void onChange(int position);
    }

}
