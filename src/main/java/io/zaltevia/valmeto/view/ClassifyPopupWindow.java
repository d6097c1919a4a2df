/*
 * Builds the menu once, in the constructor, from classifyList; later changes to the list are not
 * reflected. Each row shows a classifyName and is bold when its id equals the classifyId passed
 * in. A row tap reports the selection first and then dismisses the menu, which fires the dismiss
 * listener, so the listener hears onClassifySelected before onDismiss. Closing by an outside touch
 * reports only onDismiss.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import io.zaltevia.valmeto.api.FindChildClassifyModel;

/**
 * The daily recommendation's category menu: one line per category, the current one bold; a tap
 * picks a category and closes the menu, and the listener hears both.
 */
public class ClassifyPopupWindow extends PopupWindow {

    public interface OnClassifySelectedListener {
        void onDismiss();

        void onClassifySelected(String classifyId, String classifyName);
    }

    public ClassifyPopupWindow(Context context, List<FindChildClassifyModel> classifyList, String classifyId,
                               final OnClassifySelectedListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Converts 12dp to pixels for the padding of every row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        for (final FindChildClassifyModel classify : classifyList) {
            TextView item = new TextView(context);
            item.setText(classify.classifyName);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(Color.DKGRAY);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            // A category with a null id is never bold. The current id may be null, in which case
            // no row is bold.
            item.getPaint().setFakeBoldText(classify.classifyId != null && classify.classifyId.equals(classifyId));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClassifySelected(classify.classifyId, classify.classifyName);
                    dismiss();
                }
            });
            content.addView(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a touch outside the menu or the back key
        // close it, and both paths still reach onDismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent, so the white content is the only visible part of the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }
}
