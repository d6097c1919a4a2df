/*
 * Implements every OnToolbarViewClickListener callback as an empty method, so a caller can
 * subclass it and override only the taps it handles.
 */
package io.zaltevia.lib.basic.widget.toolbar;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;

/**
 * Adapter
 */
public class ToolbarViewClickListenerImpl implements OnToolbarViewClickListener {
    @Override
    public void onLeftClick(AppCompatImageView view, Unit unit) {
    }

    @Override
    public void onRightClick(AppCompatImageView view, Unit unit) {
    }

    @Override
    public void onRightmostClick(AppCompatImageView view, Unit unit) {
    }

    @Override
    public void onRightTitleClick(AppCompatTextView view, Unit unit) {
    }

    /**
     * ToolBarView clears the search field after this call, so the text is cleared even when this
     * method is left empty.
     */
    @Override
    public void onSearchClearClick(AppCompatImageView view, Unit unit) {
    }

    @Override
    public void onSearchLayoutClick(View view, Unit unit) {
    }
}
