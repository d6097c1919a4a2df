/*
 * Builds one horizontal row in code: a description, a "new" label, a stretching spacer and a date.
 * The setters only change the texts and whether the label is shown.
 */
package io.zaltevia.valmeto;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.zaltevia.baselibrary.utils.DensityUtils;

/**
 * One row of the friends who took the user's campaign offer: who, when, and a "new" mark for a
 * friend not seen before.
 */
public class ImpactUserItemView extends LinearLayout {

    private final TextView descView;
    private final TextView newLightView;
    private final TextView dateView;

    public ImpactUserItemView(Context context) {
        super(context);
        // LinearLayout is horizontal by default, so this centres the children vertically within
        // the row.
        setGravity(Gravity.CENTER_VERTICAL);
        // The 8dp value is converted to pixels once. It serves as the row's top and bottom padding
        // and as the label's side padding.
        int padding = DensityUtils.dpToPx(context, 8);
        setPadding(0, padding, 0, padding);
        descView = new TextView(context);
        descView.setTextColor(getResources().getColor(R.color.article_title));
        newLightView = new TextView(context);
        newLightView.setText(R.string.impact_user_new_light);
        // The label's text is fixed from resources; only its visibility changes later.
        newLightView.setTextColor(getResources().getColor(R.color.impact_user_new_light));
        newLightView.setPadding(padding, 0, padding, 0);
        dateView = new TextView(context);
        dateView.setTextColor(getResources().getColor(R.color.gray_text));
        addView(descView);
        addView(newLightView);
        // This spacer has zero size and weight 1, so it takes all leftover width and pushes
        // dateView to the right edge.
        addView(new View(context), new LayoutParams(0, 0, 1));
        addView(dateView);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDate(String date) {
        dateView.setText(date);
    }

    public void setNewLight(boolean newLight) {
        // GONE, not INVISIBLE, so a hidden label frees its width. The label starts visible until
        // this is called with false.
        newLightView.setVisibility(newLight ? VISIBLE : GONE);
    }
}
