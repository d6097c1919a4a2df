/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core):
 * org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget, the view that shows the open book.
 * It draws the text of the current page of the reader application's text view, wrapped to its
 * width, in the base font size, with the highlighted and selected ranges marked; a tap on its right
 * third turns to the next page (or, on the last page, tells the page listener that the book has
 * ended), on its left third to the previous one, in the middle it is a click; a long press selects
 * the sentence under the finger and is a long click.
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLViewWidget;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class ZLAndroidWidget extends View implements ZLViewWidget {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint();
    private final Paint selectionPaint = new Paint();
    private final GestureDetector gestures;
    private StaticLayout layout;
    private PageListener pageListener;

    /** Told when a tap has turned the page, and when a tap asks for the page after the book's last. */
    public interface PageListener {
        void onPageTurned();

        void onBookEnd();
    }

    public ZLAndroidWidget(Context context) {
        this(context, null);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        highlightPaint.setColor(Color.rgb(255, 224, 130));
        selectionPaint.setColor(Color.rgb(144, 202, 249));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ZLTextView view = textView();
                StaticLayout page = view == null ? null : pageLayout(view);
                if (page != null) {
                    int line = page.getLineForVertical((int) e.getY() - getPaddingTop());
                    if (view.selectSentenceAt(page.getOffsetForHorizontal(line, e.getX() - getPaddingLeft()))) {
                        invalidate();
                        performLongClick();
                    }
                }
            }
        });
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Where the selection lies on the widget: its first line's top, its last line's bottom, and the
     * left and right ends of its first and of its last line; null without a selection on the page.
     */
    public int[] getSelectionArea() {
        ZLTextView view = textView();
        int[] selection = view == null || pageLayout(view) == null ? null : view.getSelectionInPage();
        if (selection == null) {
            return null;
        }
        int length = layout.getText().length();
        int from = Math.max(0, Math.min(length, selection[0]));
        int to = Math.max(from, Math.min(length, selection[1]));
        int first = layout.getLineForOffset(from);
        int last = layout.getLineForOffset(to);
        int left = getPaddingLeft();
        return new int[]{getPaddingTop() + layout.getLineTop(first), getPaddingTop() + layout.getLineBottom(last),
                left + (int) layout.getPrimaryHorizontal(from), left + (int) layout.getLineRight(first),
                left + (int) layout.getLineLeft(last), left + (int) layout.getPrimaryHorizontal(to)};
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ZLApplication application = ZLApplication.Instance();
        if (application != null) {
            application.setViewWidget(this);
        }
    }

    private ZLTextView textView() {
        ZLApplication application = ZLApplication.Instance();
        return application == null ? null : application.getTextView();
    }

    @Override
    public void reset() {
        layout = null;
    }

    @Override
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layout = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ZLTextView view = textView();
        if (view == null || pageLayout(view) == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (int[] range : view.getHighlightsInPage()) {
            mark(canvas, range[0], range[1], highlightPaint);
        }
        int[] selection = view.getSelectionInPage();
        if (selection != null) {
            mark(canvas, Math.max(0, selection[0]), Math.min(layout.getText().length(), selection[1]), selectionPaint);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    /** The page's text laid out to the widget's width in the base font size; null before the widget has a width. */
    private StaticLayout pageLayout(ZLTextView view) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (layout == null && width > 0) {
            paint.setTextSize(ZLTextView.FONT_SIZE.getValue());
            layout = new StaticLayout(view.getPageText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        }
        return layout;
    }

    private void mark(Canvas canvas, int from, int to, Paint paint) {
        if (from < to) {
            Path path = new Path();
            layout.getSelectionPath(from, to, path);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ZLTextView view = textView();
        if (view == null) {
            return false;
        }
        if (gestures.onTouchEvent(event) || event.getAction() != MotionEvent.ACTION_UP
                || event.getEventTime() - event.getDownTime() >= android.view.ViewConfiguration.getLongPressTimeout()) {
            return true;
        }
        int page = view.pagePosition().Current;
        if (event.getX() > getWidth() * 2f / 3) {
            if (view.isLastPage()) {
                if (pageListener != null) {
                    pageListener.onBookEnd();
                }
                return true;
            }
            view.gotoPage(page + 1);
        } else if (event.getX() < getWidth() / 3f) {
            view.gotoPage(page - 1);
        } else {
            return performClick();
        }
        view.clearSelection();
        reset();
        repaint();
        if (pageListener != null) {
            pageListener.onPageTurned();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
