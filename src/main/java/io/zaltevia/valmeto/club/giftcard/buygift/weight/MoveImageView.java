/*
 * Image view that can be placed by a single PointF, whose coordinates go to setX and setY.
 */
package io.zaltevia.valmeto.club.giftcard.buygift.weight;

import android.content.Context;
import android.graphics.PointF;

import androidx.appcompat.widget.AppCompatImageView;

public class MoveImageView extends AppCompatImageView {

    public MoveImageView(Context context) {
        super(context);
    }

    public void setMPointF(PointF aPointF) {
        this.setX(aPointF.x);
        this.setY(aPointF.y);
    }


}
