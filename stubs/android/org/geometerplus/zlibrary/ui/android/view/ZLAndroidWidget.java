/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core):
 * org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget, the view that shows the open book.
 * It draws the text of the current page of the reader application's text view, wrapped to its
 * width; a tap on its right third turns to the next page, on its left third to the previous one.
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLViewWidget;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class ZLAndroidWidget extends View implements ZLViewWidget {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private StaticLayout layout;

    public ZLAndroidWidget(Context context) {
        this(context, null);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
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
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (view == null || width <= 0) {
            return;
        }
        if (layout == null) {
            layout = new StaticLayout(view.getPageText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ZLTextView view = textView();
        if (view == null || event.getAction() != MotionEvent.ACTION_UP) {
            return view != null;
        }
        int page = view.pagePosition().Current;
        if (event.getX() > getWidth() * 2f / 3) {
            view.gotoPage(page + 1);
        } else if (event.getX() < getWidth() / 3f) {
            view.gotoPage(page - 1);
        } else {
            return performClick();
        }
        reset();
        repaint();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
