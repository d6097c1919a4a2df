/*
 * Draws a page-curl effect in which the top-right corner of a page is folded toward a touch point,
 * rendered on a software layer. setTouchPoint places the dragged corner and runs calculateCurve,
 * which fills the shared FlipPoint fields and the two distance fields. If the curve would start
 * left of the view, it pulls the point in, then schedules a redraw. onMeasure renders three
 * full-size bitmaps (the page with its rule, a white fill and a shadowColor fill) and pins the
 * follow point to the top-right corner. onDraw clips each bitmap to regions built from those
 * fields, or draws only the plain rounded page while the touch point holds the (-1, -1) sentinel.
 */
package io.zaltevia.valmeto.flipview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.valmeto.AppConfig;
import io.zaltevia.valmeto.R;

public class FlipView extends View {

    /**
     * Divisor in calculateCurve: the curve ends S and T sit 1/tension of the follow-to-control
     * distance beyond Q and R, so 3 places them a third further out.
     */
    private int tension = 3;//弯曲强度
    /**
     * Radius in pixels for the rounded top-right page corner and the rounded fold tip; init sets
     * it to 8dp after readAttributes runs, so a styled value does not survive construction.
     */
    private float cornerRadius = 0;//角弧度
    /**
     * Converted as dp when it seeds the follow point, but multiplied as a plain number for the
     * restore defaults.
     */
    private int edgeSize = 80;//触碰范围

    /**
     * (-1, -1) is the untouched sentinel tested by onDraw and onRestoreInstanceState.
     */
    private FlipPoint touchPoint;//触碰点
    /**
     * onMeasure and onDraw keep this at (measured width, 0); every curve is computed relative to
     * it.
     */
    private FlipPoint followPoint;//翻页 右顶点

    //绘制翻页各点
    private FlipPoint middlePoint;//触碰点与右顶点的中点
    /**
     * 控制点
     */
    private FlipPoint controlQ, controlR;
    /**
     * 贝塞尔曲线的起止点
     */
    private FlipPoint cornerS, cornerT;
    /**
     * 翻转后的贝塞尔曲线上的点
     */
    private FlipPoint crossU, crossV;
    /**
     * 底部叠层两边的锚点
     */
    private FlipPoint anchorW, anchorX;


    /**
     * 翻页区域：A区当前页，B区下一页，C区背面
     */
    private Paint paintA, paintB, paintC;
    /**
     * Recreated at the measured size on each onMeasure; onDraw assumes they exist.
     */
    private Bitmap bitmapA, bitmapB, bitmapC;
    /**
     * Reused by the path builders; aPath serves both getPathDefault and getPathAFromTopRight, so a
     * returned path holds only until the next call of either.
     */
    private Path aPath, bPath, cPath;


    /**
     * Built once in initShadows; the draw code only sets bounds and rotation per frame.
     */
    private GradientDrawable shadowLR;//左右阴影
    private GradientDrawable shadowRL;
    private GradientDrawable shadowBottomUp;//上下阴影
    private GradientDrawable shadowTopDown;
    private GradientDrawable edgeShadow;//钉痕
    private GradientDrawable foldShadowLR, foldShadowRL;
    private GradientDrawable backShadowLR;
    private GradientDrawable backShadowRL;


    /**
     * Rule painted across the page bitmap by drawPage; lineY is its top edge, and a lineWidth of 0
     * gives a hairline stroke.
     */
    private int lineColor = Color.parseColor("#EEEEEE");
    private float lineY = 0;
    private float lineWidth = 0;


    private int pageColor = Color.WHITE;
    private int shadowColor = 0xFFFFFF00;



    /**
     * Without an AttributeSet the field defaults stand.
     */
    public FlipView(Context context) {
        super(context);
        init(context);
    }

    public FlipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // readAttributes must run before init, because init copies pageColor and shadowColor into
        // paintA and paintC.
        readAttributes(attrs);
        init(context);
    }

    public FlipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        init(context);
    }

    private void readAttributes(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlipView);
        if (a != null) {
            lineColor = a.getColor(R.styleable.FlipView_flipView_a_lineColor, Color.parseColor("#EEEEEE"));
            lineY = a.getDimension(R.styleable.FlipView_flipView_b_lineY, 0);
            lineWidth = a.getDimension(R.styleable.FlipView_flipView_c_lineWidth, 0);

            pageColor = a.getColor(R.styleable.FlipView_flipView_e_pageColor, Color.WHITE);
            shadowColor = a.getColor(R.styleable.FlipView_flipView_d_shadowColor, 0xFFFFFF00);
            tension = a.getInteger(R.styleable.FlipView_flipView_f_tension, 3);
            cornerRadius = a.getDimension(R.styleable.FlipView_flipView_g_cornerRadius, 0f);

            a.recycle();
        }
    }


    private void init(Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速

        // Overrides any radius read from attributes with 8dp converted by DensityUtil.
        cornerRadius = DensityUtil.dpToPx(getContext(), 8);

        //初始化点
        touchPoint = new FlipPoint();
        followPoint = new FlipPoint();
        middlePoint = new FlipPoint();
        controlQ = new FlipPoint();
        controlR = new FlipPoint();
        cornerS = new FlipPoint();
        cornerT = new FlipPoint();
        crossU = new FlipPoint();
        crossV = new FlipPoint();
        anchorW = new FlipPoint();
        anchorX = new FlipPoint();

        //初始状态：未触摸
        touchPoint.x = -1;
        touchPoint.y = -1;
        // Provisional follow x; onMeasure replaces it with the measured width.
        followPoint.x = DensityUtil.dpToPx(getContext(), edgeSize);

        //初始化画笔
        paintA = new Paint();
        paintA.setColor(pageColor);
        paintA.setAntiAlias(true);
        paintB = new Paint();
        paintB.setColor(Color.WHITE);
        paintB.setAntiAlias(true);
        paintC = new Paint();
        paintC.setColor(shadowColor);
        paintC.setAntiAlias(true);

        //初始化path
        aPath = new Path();
        bPath = new Path();
        cPath = new Path();

        initShadows();
    }


    /**
     * 绘制一页
     */
    private void drawPage (Bitmap bitmap, Paint paint) {
        // Paints the rounded outline, then the rule; adding lineWidth/2 centres the stroke so its
        // top edge sits at lineY, e.g. lineY 10 and lineWidth 4 put the centre at 12 and the
        // stroke over 10 to 14.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(getPathDefault(), paint);


        Paint linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        canvas.drawLine(0, lineY + lineWidth/2,
                getMeasuredWidth(), lineY + lineWidth/2, linePaint);
    }

    /**
     * TypedValue scales by the display density, so 8dp at density 3 gives 24px.
     */
    public static float dipToPixels(Context context, float dipValue){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }


    /**
     * Outline only, with no rule, for the two underlying bitmaps.
     */
    private void drawBackground (Bitmap bitmap, Paint paint) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(getPathDefault(), paint);
    }


    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The super state is not part of what is returned; an Intent serves as the Parcelable
        // carrying the four coordinates.
        super.onSaveInstanceState();
        return new Intent()
                .putExtra("a.x", touchPoint.x)
                .putExtra("a.y", touchPoint.y)
                .putExtra("f.x", followPoint.x)
                .putExtra("f.y", followPoint.y);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // View rejects a state that is not an AbsSavedState, so an Intent from onSaveInstanceState
        // is swapped for EMPTY_STATE before reaching super.
        super.onRestoreInstanceState(state instanceof Intent ? View.BaseSavedState.EMPTY_STATE : state);
        if (state instanceof Intent) {
            Intent intent = (Intent) state;
            // Defaults apply only when an extra is missing; with edgeSize 80 they give (38.4,
            // 41.6) when AppConfig.useCenteredCorner() is true and (79.2, 0.8) otherwise.
            touchPoint.x = intent.getFloatExtra("a.x", (AppConfig.useCenteredCorner()?edgeSize*0.48f:edgeSize*0.99f));
            touchPoint.y = intent.getFloatExtra("a.y", (AppConfig.useCenteredCorner()?edgeSize*0.52f: edgeSize*0.01f));
            followPoint.x = intent.getFloatExtra("f.x", DensityUtil.dpToPx(getContext(), edgeSize));
            followPoint.y = intent.getFloatExtra("f.y", 0);
            // A saved sentinel leaves the view flat; any other point is replayed through
            // setTouchPoint, which recomputes y from the measured width and rebuilds the curve.
            if (touchPoint.x != -1 || touchPoint.y != -1) {
                setTouchPoint(touchPoint.x, touchPoint.y);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //生成A页面
        bitmapA = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        drawPage(bitmapA, paintA);

        //生成B底层，页面下一页
        bitmapB = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        drawBackground(bitmapB, paintB);

        //生成C翻页背面
        bitmapC = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        drawBackground(bitmapC, paintC);

        followPoint.x = getMeasuredWidth();
        followPoint.y = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //未触摸
        if (touchPoint.x == -1 && touchPoint.y == -1) {
            drawClippedPage(canvas, getPathDefault());
            return;
        }

        //未重置
        if (followPoint.x != getMeasuredWidth() || followPoint.y != 0) {
            if (getMeasuredWidth() != 0) {
                followPoint.x = getMeasuredWidth();
            } else {
                followPoint.x = DensityUtil.dpToPx(getContext(), edgeSize);
            }
            followPoint.y = 0;
        }

        // Order sets the layering: the page face, then the pathC region, then the pathB region;
        // getPathC and getPathB fill their own Path fields, so the shared aPath stays intact while
        // each helper clips with it.
        drawClippedPage(canvas, getPathAFromTopRight());
        drawNextPage(canvas, getPathAFromTopRight());
        drawBackPage(canvas, getPathAFromTopRight());
    }


    /**
     * 触摸点改变
     */
    public void setTouchPoint(float touchX, float touchY) {
        touchPoint.x = touchX;

        // y is width minus x, so the corner travels along the 45° line through (width, 0): width
        // 400 and touchX 300 give (300, 100).
        touchPoint.y = getMeasuredWidth() - touchX;

        calculateCurve(touchPoint, followPoint);
        // computeCornerX repeats the S.x math; a negative value means the curve would begin left
        // of the view, so the point is pulled in and the curve rebuilt. A NaN from a touchX equal
        // to the width fails the test and skips the clamp.
        float x = computeCornerX(touchPoint, followPoint);
        if (x < 0) {
            clampTouchPoint();
            calculateCurve(touchPoint, followPoint);
        }
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    private void clampTouchPoint () {
        // Scales the touch offset from the follow point by width / (width − S.x), using cornerS
        // from the preceding calculateCurve. Width 400, tension 3 and touch (50, 350) give S.x
        // −66.67, so the offset 350 becomes 300 and the point becomes (100, 300), for which S.x
        // recomputes to exactly 0.
        final float width = getMeasuredWidth() - cornerS.x;
        final float touchX = Math.abs(followPoint.x - touchPoint.x);
        final float newTouchX = getMeasuredWidth() * touchX / width;
        final float touchY = newTouchX * Math.abs(followPoint.y - touchPoint.y) / touchX;

        touchPoint.x = Math.abs(followPoint.x - newTouchX);
        touchPoint.y = Math.abs(followPoint.y - touchY);
    }


    private void initShadows() {
        final int[] colors1 = new int[] {0x01333333, 0x33333333};
        shadowLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors1);
        shadowLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors1);
        shadowRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        final int[] colors2 = new int[]{0x22333333, 0x01333333, 0x01333333};
        shadowBottomUp = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors2);
        shadowBottomUp.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowTopDown = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors2);
        shadowTopDown.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        final int[] colors3 = new int[]{0x01333333, 0x44333333};
        edgeShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors3);
        edgeShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        final int[] colors4 = new int[]{0x55111111, 0x111111};
        foldShadowLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors4);
        foldShadowLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        foldShadowRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors4);
        foldShadowRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        final int[] colors5 = new int[]{0x333333, 0x55333333};
        backShadowLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors5);
        backShadowLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        backShadowRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors5);
        backShadowRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }


    private void drawClippedPage(Canvas canvas, Path pathA) {
        // drawFoldBack restores this save and opens its own, so the closing restore pops that one
        // and the save count stays balanced.
        canvas.save();
        canvas.clipPath(pathA, Region.Op.INTERSECT);
        canvas.drawBitmap(bitmapA, 0, 0, null);
        drawFoldBack(canvas, pathA);
        canvas.restore();
    }

    //页面底部
    private Path getPathDefault () {
        // After reset the path starts at (0, 0) and runs down, across the bottom and up the right
        // edge; a quadratic with its control at the corner rounds only the top-right corner.
        aPath.reset();

        aPath.lineTo(0, getMeasuredHeight());
        aPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
        aPath.lineTo(getMeasuredWidth(), cornerRadius);
        aPath.quadTo(getMeasuredWidth(), 0, getMeasuredWidth() - cornerRadius, 0);

        aPath.close();
        return aPath;
    }

    //从右上角开始的封闭区间
    private Path getPathAFromTopRight () {
        aPath.reset();

        // Runs from the origin to S, along the Q curve to U, round the tip at the touch point to
        // V, back along the R curve to T, then down to the bottom corners, so the region includes
        // the triangle U, touch point, V.
        aPath.lineTo(cornerS.x, cornerS.y);
        aPath.quadTo(controlQ.x, controlQ.y, crossU.x, crossU.y);

        addCornerCurve(aPath, touchPoint, crossU, crossV);

        aPath.quadTo(controlR.x, controlR.y, cornerT.x, cornerT.y);
        aPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
        aPath.lineTo(0, getMeasuredHeight());

        aPath.close();
        return aPath;
    }

    //添加圆角
    private void addCornerCurve (Path path, FlipPoint anchor, FlipPoint cross, FlipPoint target) {
        // Expects cross above the anchor and target to its right; the radius shrinks to the
        // smaller gap. With U (300, 33.33), touch (300, 100) and V (366.67, 100), both gaps are
        // 66.67 and the full radius is kept.
        float corner = cornerRadius;
        final float width = target.x - anchor.x;
        final float height = anchor.y - cross.y;
        if (width < corner || height < corner) {
            corner = Math.min(width, height);
        }
        // The arc starts corner above the anchor, uses the anchor as control and ends corner to
        // its right.
        path.lineTo(anchor.x, anchor.y - corner);
        path.quadTo(anchor.x, anchor.y, anchor.x + corner, anchor.y);
        path.lineTo(target.x, target.y);
    }


    private void drawBackPage(Canvas canvas, Path pathA) {
        canvas.save();
        // REVERSE_DIFFERENCE keeps the new path minus the current clip, so the final clip is pathB
        // minus the union of pathA and pathC.
        canvas.clipPath(pathA);
        canvas.clipPath(getPathC(), Region.Op.UNION);
        canvas.clipPath(getPathB(), Region.Op.REVERSE_DIFFERENCE);
        canvas.drawBitmap(bitmapB, 0, 0, null);
        // The rotation applied in drawFoldShadow lasts until the restore that follows.
        drawFoldShadow(canvas);
        canvas.restore();
    }


    private void drawFoldShadow(Canvas canvas) {
        // The band is a quarter of the drag length wide and as tall as the view diagonal, starting
        // at S; a drag from (400, 0) to (300, 100) is 141.4, so the band is about 35px wide.
        final float distance2 = (float) Math.hypot(touchPoint.x - followPoint.x, touchPoint.y - followPoint.y);
        final float distance3 = (float) Math.hypot(getMeasuredWidth(), getMeasuredHeight());
        final int levelOffset = 0;

        int left = (int) (cornerS.x - levelOffset);
        int top = (int) (cornerS.y);
        int right = (int) (cornerS.x + levelOffset + distance2 / 4);
        int bottom = (int) (cornerS.y + distance3);
        foldShadowLR.setBounds(left, top, right, bottom);

        // For Q.x 300 and R.y 100 against follow (400, 0), atan2(−100, 100) gives −45 degrees,
        // applied about S.
        double angle = Math.atan2(controlQ.x - followPoint.x, controlR.y - followPoint.y);
        float rotateDegrees = (float) Math.toDegrees(angle);
        canvas.rotate(rotateDegrees, cornerS.x, cornerS.y);
        foldShadowLR.draw(canvas);
    }

    //底部
    private Path getPathB() {
        // Same outline as getPathDefault, kept in bPath so it can be used while aPath holds pathA.
        bPath.reset();
        bPath.lineTo(0, getMeasuredHeight());
        bPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
        bPath.lineTo(getMeasuredWidth(), cornerRadius);
        bPath.quadTo(getMeasuredWidth(), 0, getMeasuredWidth() - cornerRadius, 0);
        bPath.close();
        return bPath;
    }


    private void drawNextPage(Canvas canvas, Path pathA) {
        canvas.save();
        canvas.clipPath(pathA);
        // The clip becomes pathC minus pathA, and bitmapC, filled with shadowColor, shows only
        // there.
        canvas.clipPath(getPathC(), Region.Op.REVERSE_DIFFERENCE);
        canvas.drawBitmap(bitmapC, 0, 0, null);
        drawBackShadow(canvas);
        canvas.restore();
    }


    private void drawFoldBack(Canvas canvas, Path pathA) {
        // Pops the caller's pathA clip; pathA is reapplied below together with the shifted tip
        // path.
        canvas.restore();
        canvas.save();

        // Half the larger anchor distance from calculateCurve; for touch (300, 100) on width 400
        // both are 8.33, giving a 4.17px shift left.
        float distance = Math.max(distanceX, distanceW) / 2;

        // Copies the pathC outline from the unshifted anchorW through U, the rounded tip and V,
        // moved left by distance; new FlipPoints keep the shifted copies off the shared fields.
        Path path = new Path();
        path.moveTo(anchorW.x, anchorW.y);
        path.lineTo(crossU.x - distance, crossU.y);
        addCornerCurve(path,
                new FlipPoint(touchPoint.x - distance, touchPoint.y),
                new FlipPoint(crossU.x - distance, crossU.y),
                new FlipPoint(crossV.x - distance, crossV.y));
        path.lineTo(crossV.x - distance, crossV.y);
        path.close();

        canvas.clipPath(pathA);
        canvas.clipPath(path, Region.Op.INTERSECT);
        // A fixed gray, independent of lineColor.
        canvas.drawColor(Color.parseColor("#EEEEEE"));
    }





    private void drawBackShadow(Canvas canvas) {
        final float distance3 = (float) Math.hypot(getMeasuredWidth(), getMeasuredHeight());

        //找中点
        final int middleX = (int) (cornerS.x + controlQ.x) / 2;
        // The cast applies to the sum before integer halving: S.x 266.67 and Q.x 300 give 566 / 2
        // = 283, and T.y 133.33 with R.y 100 give 233 / 2 = 116.
        final int middleY = (int) (cornerT.y + controlR.y) / 2;
        float diffX = Math.abs(middleX - controlQ.x);
        float diffY = Math.abs(middleY - controlR.y);
        // The band width is the smaller offset: |283 − 300| = 17 and |116 − 100| = 16 give 16.
        float distanceBackShadow = Math.min(diffX, diffY);

        final int backShadowOffset = -30;
        int left = (int) (cornerS.x - backShadowOffset);
        int top = (int) (cornerS.y);
        int right = (int) (cornerS.x + distanceBackShadow + 1);
        int bottom = (int) (cornerS.y + distance3);
        backShadowLR.setBounds(left, top, right, bottom);

        // Same rotation as the fold shadow, lasting until drawNextPage restores.
        double angle = Math.atan2(controlQ.x - followPoint.x, controlR.y - followPoint.y);
        float rotateDegrees = (float) Math.toDegrees(angle);
        canvas.rotate(rotateDegrees, cornerS.x, cornerS.y);
        backShadowLR.draw(canvas);
    }


    private Path getPathC() {
        // A polygon from anchorX to anchorW, to U, round the tip at the touch point to V, and
        // closed back to anchorX, so the edge between the two curve midpoints bounds it.
        cPath.reset();

        cPath.moveTo(anchorX.x, anchorX.y);
        cPath.lineTo(anchorW.x, anchorW.y);
        cPath.lineTo(crossU.x, crossU.y);

        addCornerCurve(cPath, touchPoint, crossU, crossV);

        cPath.close();
        return cPath;
    }












    //计算曲线；灰线点
    private void calculateCurve(FlipPoint fixedPoint, FlipPoint followPoint) {
        //触摸点与右顶点的中点
        middlePoint.x = (fixedPoint.x + followPoint.x) / 2;
        middlePoint.y = (fixedPoint.y + followPoint.y) / 2;

        // Q lies on the follow point's horizontal line where the perpendicular bisector of touch
        // and follow crosses it: touch (300, 100) and follow (400, 0) give middle (350, 50) and Q
        // (300, 0).
        controlQ.x = middlePoint.x - (followPoint.y - middlePoint.y) * (followPoint.y - middlePoint.y) / (followPoint.x - middlePoint.x);
        controlQ.y = followPoint.y;

        controlR.x = followPoint.x;
        // R is the same construction on the follow point's vertical line: (400, 100) in that
        // example.
        controlR.y = middlePoint.y - (followPoint.x - middlePoint.x) * (followPoint.x - middlePoint.x) / (followPoint.y - middlePoint.y);


        // With tension 3, S = (266.67, 0) and T = (400, 133.33).
        cornerS.x = controlQ.x - (followPoint.x - controlQ.x) / tension;
        cornerS.y = followPoint.y;
        cornerT.x = followPoint.x;
        cornerT.y = controlR.y - (followPoint.y - controlR.y) / tension;


        // U and V are where the lines from the touch point through Q and R meet line S–T: (300,
        // 33.33) and (366.67, 100). intersectLines returns new objects, so these fields are
        // replaced, not updated.
        crossU = intersectLines(fixedPoint, controlQ, cornerS, cornerT);
        crossV = intersectLines(fixedPoint, controlR, cornerS, cornerT);

        // (S + 2Q + U)/4 and (T + 2R + V)/4 are the t = 0.5 points of the quadratic curves in
        // getPathAFromTopRight: (291.67, 8.33) and (391.67, 108.33).
        anchorW.x = (cornerS.x + controlQ.x * 2 + crossU.x) / 4;
        anchorW.y = (cornerS.y + controlQ.y * 2 + crossU.y) / 4;
        anchorX.x = (cornerT.x + controlR.x * 2 + crossV.x) / 4;
        anchorX.y = (cornerT.y + controlR.y * 2 + crossV.y) / 4;




        //锚点到触摸点与控制点连线的距离
        float anchorToControlA = fixedPoint.y - controlQ.y;
        float anchorToControlB = controlQ.x - fixedPoint.x;
        float dis2 = fixedPoint.x * controlQ.y - controlQ.x * fixedPoint.y;
        // Point-to-line distance |Ax + By + C| / hypot(A, B) for the line through the touch point
        // and Q; W is 8.33 from the line x = 300.
        distanceW = Math.abs((anchorToControlA * anchorW.x + anchorToControlB * anchorW.y + dis2)/((float)Math.hypot(anchorToControlA, anchorToControlB)));

        anchorToControlA = fixedPoint.y - controlR.y;
        anchorToControlB = controlR.x - fixedPoint.x;
        dis2 = fixedPoint.x * controlR.y - controlR.x * fixedPoint.y;
        // Same for X and the line through the touch point and R, y = 100, also 8.33.
        distanceX = Math.abs((anchorToControlA * anchorX.x + anchorToControlB * anchorX.y + dis2)/((float)Math.hypot(anchorToControlA, anchorToControlB)));
    }
    /**
     * Written by calculateCurve and read by drawFoldBack for its shift.
     */
    float distanceW = 0;
    float distanceX = 0;


    //两条直线 p1p2 与 p3p4 的交点
    private FlipPoint intersectLines(FlipPoint p1, FlipPoint p2, FlipPoint p3, FlipPoint p4) {

        // Determinant form of the crossing of two infinite lines; both divisors equal the same
        // value, so parallel lines give infinite or NaN coordinates rather than an exception.
        float x1, y1, x2, y2, x3, y3, x4, y4, x, y;
        x1 = p1.x;
        y1 = p1.y;
        x2 = p2.x;
        y2 = p2.y;
        x3 = p3.x;
        y3 = p3.y;
        x4 = p4.x;
        y4 = p4.y;
        x = ((x1 - x2) * (x3 * y4 - x4 * y3) - (x3 - x4) * (x1 * y2 - x2 * y1)) / ((x3 - x4) * (y1 - y2) - (x1 - x2) * (y3 - y4));
        y = ((y1 - y2) * (x3 * y4 - x4 * y3) - (x1 * y2 - x2 * y1) * (y3 - y4)) / ((y1 - y2) * (x3 - x4) - (x1 - x2) * (y3 - y4));
        return new FlipPoint(x, y);
    }


    private float computeCornerX(FlipPoint fixedPoint, FlipPoint followPoint) {
        // Repeats the Q and S.x steps of calculateCurve on locals, so a point is tested without
        // touching the shared fields: width 400 and touch (50, 350) give Q.x 50 and S.x 50 − 350/3
        // = −66.67.
        FlipPoint middlePoint = new FlipPoint();
        FlipPoint controlQ = new FlipPoint();//控制点1

        //触摸点与右顶点的中点
        middlePoint.x = (fixedPoint.x + followPoint.x) / 2;
        middlePoint.y = (fixedPoint.y + followPoint.y) / 2;

        controlQ.x = middlePoint.x - (followPoint.y - middlePoint.y) * (followPoint.y - middlePoint.y) / (followPoint.x - middlePoint.x);
        controlQ.y = followPoint.y;

        return controlQ.x - (followPoint.x - controlQ.x) / tension;
    }
}
