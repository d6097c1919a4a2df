/*
 * Fills an offscreen bitmap with a background colour, cuts repeated notch shapes out of the top
 * and bottom edges, the left and right edges, or all four, and then draws the bitmap over the
 * view. onSizeChanged creates the bitmap and its canvas and works out how many notches fit and how
 * much space is left over. onDraw then erases the notches into that same bitmap with an erasing
 * paint and paints the result. The draw helpers share the notch counts, the offsets and the field
 * canvas, so onSizeChanged has to run before the first onDraw.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.zaltevia.valmeto.R;

/**
 *   类似优惠券，美团，饿了么等左右和上下镂空的图
 */

public class VoucherView extends LinearLayout {

    /**
     * Created once in initPaint and shared by every draw helper; anything opaque it fills becomes
     * transparent in the bitmap.
     */
    private Paint paint;

    /**
     * Edge values as read from the edge attribute: TOP notches the top and bottom edges, SIDE
     * notches the left and right edges, BOTH notches all four.
     */
    public final static int EDGE_TOP = 0;
    public final static int EDGE_SIDE = 1;
    public final static int EDGE_BOTH = 2;

    /**
     * Compared against the int read from the shape attribute; any value other than 0 to 3 draws no
     * notches.
     */
    private final static int SHAPE_CIRCLE = 0;
    private final static int SHAPE_OVAL = 1;
    private final static int SHAPE_TRIANGLE = 2;
    private final static int SHAPE_RECT = 3;

    private int shape;
    private int edge;

    //镂空之间的距离
    private float spacing;

    //镂空图形半径
    private float radius;

    //镂空个数，根据view宽高和spacing计算而来
    private int notchCountX;
    /**
     * Set only when edge is EDGE_SIDE or EDGE_BOTH, so it stays 0 for EDGE_TOP.
     */
    private int notchCountY;

    //记录宽或者高的最后一个notch 与边界的距离
    private float offsetX;
    /**
     * Half of each offset goes before the first notch, so the row is centred and the leftover
     * space is split between both ends.
     */
    private float offsetY;

    /**
     * Painted over the whole bitmap before the notches are cut; it is 0, fully transparent, when
     * the view is built without attributes.
     */
    private int bgColor;

    /**
     * Replaced on every size change; notches erased on earlier draws stay in it until then.
     */
    private Bitmap bitmap;
    private Canvas canvas;

    // 方向固定，忽略设置
    @Override
    public void setOrientation(int orientation) {
    }

    public VoucherView(Context context) {
        this(context, null);
    }

    public VoucherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends up here, so the attributes are read and the paint is built in one
     * place.
     */
    public VoucherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // When attrs is null, nothing here runs and spacing, radius, shape, edge and bgColor
            // all stay 0.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voucherView, 0, 0);
            //shape default is circle
            shape = ta.getInt(R.styleable.voucherView_voucherView_b_shape, SHAPE_CIRCLE);
            edge = ta.getInt(R.styleable.voucherView_voucherView_e_edge, EDGE_TOP);
            // The defaults 5 and 10 are raw pixels, used only when the attribute is absent.
            spacing = ta.getDimensionPixelOffset(R.styleable.voucherView_voucherView_c_spacing, 5);
            radius = ta.getDimensionPixelOffset(R.styleable.voucherView_voucherView_d_radius, 10);
            bgColor = ta.getColor(R.styleable.voucherView_voucherView_a_bgColor, 0XFFC0C0C0);
            ta.recycle();
        }
        // Runs whether or not attrs is null, so paint is never null by the time drawing starts.
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        // DST_OUT keeps the destination only where the source is transparent, so every filled
        // shape clears those bitmap pixels.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setXfermode(porterDuffXfermode);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap comes before the counts; Bitmap.createBitmap rejects a width or height of 0.
        initBitmap(w, h);
        switch (edge) {
            case EDGE_TOP:
                computeNotchX(w);
                break;
            case EDGE_SIDE:
                computeNotchY(h);
                break;
            case EDGE_BOTH:
                computeNotchX(w);
                computeNotchY(h);
                break;
        }
    }

    private void initBitmap(int w, int h) {
        // A ViewGroup skips onDraw unless it has a background, so a transparent colour is set to
        // make onDraw run.
        if (getBackground() == null) {
            setBackgroundColor(0);
        }

        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // Starts each new bitmap as a solid block of bgColor, out of which the notches are then
        // cut.
        canvas.drawColor(bgColor);
    }

    private void computeNotchX(int w) {
        // offsetX and the count are recomputed on every size change.
        // The pitch is one notch plus one gap (2r + spacing). Example: w=100, spacing=5, r=10
        // gives a pitch of 25, offsetX = 95 % 25 = 20 and notchCountX = 3.
        if (radius * 2 + spacing <= 0) {
            notchCountX = 0;
            return;
        }
        offsetX = (w - spacing) % (radius * 2 + spacing);
        notchCountX = (int) ((w - spacing) / (radius * 2 + spacing));
    }

    private void computeNotchY(int h) {
        // Same pitch as the X case, measured on the height; for example h=60, spacing=5, r=10
        // gives offsetY = 55 % 25 = 5 and notchCountY = 2.
        if (radius * 2 + spacing <= 0) {
            notchCountY = 0;
            return;
        }
        offsetY = (h - spacing) % (radius * 2 + spacing);
        notchCountY = (int) ((h - spacing) / (radius * 2 + spacing));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The draw helpers below use the field canvas, which writes into the bitmap, not the
        // canvas passed in here. The bitmap is drawn once the notches are erased.
        switch (edge) {
            case EDGE_TOP:
                if (shape == SHAPE_CIRCLE) {
                    drawTopCircles();
                } else if (shape == SHAPE_OVAL) {
                    drawTopOvals();
                } else if (shape == SHAPE_TRIANGLE) {
                    drawTopTriangles();
                } else if (shape == SHAPE_RECT) {
                    drawTopRects();
                }
                break;
            case EDGE_SIDE:
                if (shape == SHAPE_CIRCLE) {
                    drawLeftCircles();
                } else if (shape == SHAPE_OVAL) {
                    drawLeftOvals();
                } else if (shape == SHAPE_TRIANGLE) {
                    drawLeftTriangles();
                } else if (shape == SHAPE_RECT) {
                    drawLeftRects();
                }
                break;
            case EDGE_BOTH:
                if (shape == SHAPE_CIRCLE) {
                    drawTopCircles();
                    drawLeftCircles();
                } else if (shape == SHAPE_OVAL) {
                    drawTopOvals();
                    drawLeftOvals();
                } else if (shape == SHAPE_TRIANGLE) {
                    drawTopTriangles();
                    drawLeftTriangles();
                } else if (shape == SHAPE_RECT) {
                    drawTopRects();
                    drawLeftRects();
                }
                break;
        }
        // Painted after the erasing, at the origin with no paint, so the notches show whatever
        // lies behind the view.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    private void drawTopCircles() {
        for (int i = 0; i < notchCountX; i++) {
            //第一个镂空中心距离左边界的距离
            float offsetX_center = spacing + radius + (offsetX / 2) + (spacing + radius * 2) * i;
            // A centre on y=0 leaves only the lower half of the circle inside the view, which
            // gives a semicircular bite; the second call bites the bottom edge. With w=100,
            // spacing=5, r=10 and offsetX=20 the centres are 25, 50 and 75, which leaves 15 px at
            // each end.
            canvas.drawCircle(offsetX_center, 0, radius, paint);
            canvas.drawCircle(offsetX_center, getHeight(), radius, paint);
        }
    }

    private void drawTopOvals() {
        for (int i = 0; i < notchCountX; i++) {
            // Each oval is 2r wide and r tall and lies fully inside the view, touching the top
            // edge; the same rect is then moved to touch the bottom edge.
            float offsetX_center = spacing + radius + (offsetX / 2) + (spacing + radius * 2) * i;
            RectF rectF = new RectF();
            rectF.left = offsetX_center - radius;
            rectF.right = offsetX_center + radius;
            rectF.top = 0;
            rectF.bottom = radius;
            canvas.drawOval(rectF, paint);

            rectF.top = getHeight() - radius;
            rectF.bottom = getHeight();
            canvas.drawOval(rectF, paint);
        }
    }

    private void drawTopTriangles() {
        for (int i = 0; i < notchCountX; i++) {
            float offsetX_center = spacing + radius + (offsetX / 2) + (spacing + radius * 2) * i;
            // Each triangle has a 2r base on the edge and its tip r into the view.
            Path path = new Path();
            path.moveTo(offsetX_center - radius, 0);
            path.lineTo(offsetX_center + radius, 0);
            path.lineTo(offsetX_center, radius);
            path.lineTo(offsetX_center - radius, 0);
            path.close();
            canvas.drawPath(path, paint);

            path.moveTo(offsetX_center - radius, getHeight());
            path.lineTo(offsetX_center + radius, getHeight());
            path.lineTo(offsetX_center, getHeight() - radius);
            path.lineTo(offsetX_center - radius, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private void drawTopRects() {
        for (int i = 0; i < notchCountX; i++) {
            float offsetX_center = spacing + radius + (offsetX / 2) + (spacing + radius * 2) * i;
            canvas.drawRect(0, offsetX_center, 0, radius, paint);
            RectF rectF = new RectF();
            // The cut-out is only r wide (half a radius on each side of the centre) and r deep, so
            // it is narrower than the circle notches on the same pitch.
            rectF.left = offsetX_center - radius / 2;
            rectF.right = offsetX_center + radius / 2;
            rectF.top = 0;
            rectF.bottom = radius;
            canvas.drawRect(rectF, paint);

            rectF.top = getHeight() - radius;
            rectF.bottom = getHeight();
            canvas.drawRect(rectF, paint);
        }
    }

    private void drawLeftCircles() {
        for (int i = 0; i < notchCountY; i++) {
            //第一个镂空中心距离上边界的距离
            float offsetY_center = spacing + radius + (offsetY / 2) + (spacing + radius * 2) * i;
            // A centre on x=0 leaves the right half of the circle inside the view; the second call
            // bites the right edge at x=getWidth().
            canvas.drawCircle(0, offsetY_center, radius, paint);
            canvas.drawCircle(getWidth(), offsetY_center, radius, paint);
        }
    }

    private void drawLeftOvals() {
        for (int i = 0; i < notchCountY; i++) {
            // The side ovals are r wide and 2r tall, the top ovals turned on their side.
            float offsetY_center = spacing + radius + (offsetY / 2) + (spacing + radius * 2) * i;
            RectF rectF = new RectF();
            rectF.left = 0;
            rectF.right = radius;
            rectF.top = offsetY_center - radius;
            rectF.bottom = offsetY_center + radius;
            canvas.drawOval(rectF, paint);

            rectF.left = getWidth() - radius;
            rectF.right = getWidth();
            canvas.drawOval(rectF, paint);
        }
    }

    private void drawLeftTriangles() {
        for (int i = 0; i < notchCountY; i++) {
            // The base runs along the side edge, 2r long, and the tip points r inward.
            float offsetY_center = spacing + radius + (offsetY / 2) + (spacing + radius * 2) * i;
            Path path = new Path();
            path.moveTo(0, offsetY_center - radius);
            path.lineTo(0, offsetY_center + radius);
            path.lineTo(radius, offsetY_center);
            path.lineTo(0, offsetY_center - radius);
            path.close();
            canvas.drawPath(path, paint);

            path.moveTo(getWidth(), offsetY_center - radius);
            path.lineTo(getWidth(), offsetY_center + radius);
            path.lineTo(getWidth() - radius, offsetY_center);
            path.lineTo(getWidth(), offsetY_center - radius);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private void drawLeftRects() {
        for (int i = 0; i < notchCountY; i++) {
            // Each rectangle is r wide into the view and r tall around the centre.
            float offsetY_center = spacing + radius + (offsetY / 2) + (spacing + radius * 2) * i;
            RectF rectF = new RectF();
            rectF.left = 0;
            rectF.right = radius;
            rectF.top = offsetY_center - radius / 2;
            rectF.bottom = offsetY_center + radius / 2;
            canvas.drawRect(rectF, paint);

            rectF.left = getWidth() - radius;
            rectF.right = getWidth();
            canvas.drawRect(rectF, paint);
        }
    }


}
