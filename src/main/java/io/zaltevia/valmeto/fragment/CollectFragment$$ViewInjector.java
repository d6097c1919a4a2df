/*
 * Binds CollectFragment's four view fields by id on inject and sets them all back to null on
 * reset. Each lookup is required, so inflating a layout that lacks one of these ids fails inside
 * ButterKnife.inject with the field name in the message. CollectFragment pairs this nulling in
 * onDestroyView with its own destroyed flag.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.LoadingView;

public class CollectFragment$$ViewInjector<T extends io.zaltevia.valmeto.fragment.CollectFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
        target.emptyTips = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tips, "field 'emptyTips'"), R.id.empty_tips, "field 'emptyTips'");
        target.loadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
        target.headerLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.header_line, "field 'headerLine'"), R.id.header_line, "field 'headerLine'");
    }

    @Override
    public void reset(T target) {
        target.listView = null;
        target.emptyTips = null;
        target.loadingView = null;
        target.headerLine = null;
    }
}
