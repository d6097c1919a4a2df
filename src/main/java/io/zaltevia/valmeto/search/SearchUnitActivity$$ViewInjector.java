/*
 * Binds the search screen's views to fields of a SearchUnitActivity and connects two of them back
 * to its methods. inject looks up each required view in the source by id, casts it to the field's
 * widget type and assigns it, and hooks the clear button's click and the search box's editor
 * action to the target. reset nulls the same four fields.
 */
package io.zaltevia.valmeto.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class SearchUnitActivity$$ViewInjector<T extends SearchUnitActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The description string names both the field and the bound method, so a lookup failure
        // says which binding lacks its view.
        View clearView = (View) finder.findRequiredView(source, R.id.btn_clear_search_edit, "field 'mBtnClearSearchEdit' and method 'onClickClearSearch'");
        target.mBtnClearSearchEdit = ((AppCompatImageView) finder.castView(clearView, R.id.btn_clear_search_edit, "field 'mBtnClearSearchEdit'"));
        // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
        // fast double tap clears only once.
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClearSearch();
            }
        });
        View view = (View) finder.findRequiredView(source, R.id.edit_search, "field 'mEditSearch' and method 'onSearchEditorAction'");
        target.mEditSearch = ((AppCompatEditText) finder.castView(view, R.id.edit_search, "field 'mEditSearch'"));
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Whether the action is consumed is left to the target, which returns false for
                // anything other than the keyboard's search action.
                return target.onSearchEditorAction(actionId, event);
            }
        });
        // Views with no bound method are looked up and cast in a single expression.
        target.mBtnCancel = ((AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'"), R.id.btn_cancel, "field 'mBtnCancel'"));
        target.mFragmentContainer = ((FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'"), R.id.fragment_container, "field 'mFragmentContainer'"));
    }

    @Override
    public void reset(T target) {
        target.mBtnClearSearchEdit = null;
        target.mEditSearch = null;
        target.mBtnCancel = null;
        target.mFragmentContainer = null;
    }
}
