// Stand-in for com.bigkoo:quicksidebar 1.0.x (not served here): the bubble beside the side bar
// that shows the touched letter at the letter's height.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QuickSideBarTipsView extends View {
    private final Paint mBubble = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mLetter = "";
    private float mCenterY;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to View. The bubble colour, text colour and sizes are fixed here, while
     * the library reads them from its styleable sidebar attributes.
     */
    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBubble.setColor(Color.rgb(0x21, 0x96, 0xf3));
        mText.setColor(Color.WHITE);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String letter, int position, float y) {
        mLetter = letter;
        mCenterY = y;
        invalidate();
    }

    /** setText under the obfuscated name one screen calls. */
    public void a(String letter, int position, float y) {
        setText(letter, position, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 2f, 32 * getResources().getDisplayMetrics().density);
        float cy = Math.max(radius, Math.min(getHeight() - radius, mCenterY));
        canvas.drawCircle(getWidth() - radius, cy, radius, mBubble);
        canvas.drawText(mLetter, getWidth() - radius, cy - (mText.ascent() + mText.descent()) / 2, mText);
    }
}
