/*
 * Animates a PointF along a quadratic Bézier curve from the start value to the end value, bent
 * toward a fixed control point.
 */
package io.zaltevia.valmeto.club.giftcard.buygift.weight;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFTypeEvaluator implements TypeEvaluator<PointF> {

    public PointF mPointF = new PointF();
    public PointF control;

    public PointFTypeEvaluator(PointF control) {
        this.control = control;
    }

    private PointF getBezierPoint(PointF p0, PointF p1, PointF p2, float t) {
        // The same mPointF object is returned by every call, so a caller that keeps a result must
        // copy it first.
        PointF aPoint = mPointF;
        // Here p2 is the control point and p1 is the end; at t = 0.5 the weights are 0.25 start,
        // 0.5 control and 0.25 end.
        aPoint.x = (1 - t) * (1 - t) * p0.x + 2 * t * (1 - t) * p2.x + t * t * p1.x;
        aPoint.y = (1 - t) * (1 - t) * p0.y + 2 * t * (1 - t) * p2.y + t * t * p1.y;
        return aPoint;
    }

    @Override
    public PointF evaluate(float fraction, PointF pointF, PointF t1) {
        return getBezierPoint(pointF, t1, control, fraction);
    }
}
