/*
 * Callbacks for taps on the toolbar's parts. ToolBarView passes the tapped view and the Unit value
 * emitted by that view's click stream, and calls nothing while no listener is set.
 */
package io.zaltevia.lib.basic.widget.toolbar;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;

public interface OnToolbarViewClickListener {
    void onLeftClick(AppCompatImageView view, Unit unit);
    void onRightClick(AppCompatImageView view, Unit unit);
    void onRightmostClick(AppCompatImageView view, Unit unit);
    void onRightTitleClick(AppCompatTextView view, Unit unit);
    void onSearchClearClick(AppCompatImageView view, Unit unit);
    void onSearchLayoutClick(View view, Unit unit);
}
