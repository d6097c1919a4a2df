/*
 * Binds the detail screen's views to the activity's fields and wires two of them to its click
 * methods. inject looks each id up in the given source, casts the found view to the field's type
 * and assigns it. The back and share views also get click listeners that call the activity's
 * onBack and onShare. inject must run before any of these fields are read. reset nulls the same
 * eleven fields so the activity keeps no view references afterwards.
 */
package io.zaltevia.valmeto.find.goodarticle;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class GoodArticleDetailActivity$$ViewInjector<T extends GoodArticleDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the back view and then the share view, so one lookup serves both the field cast
        // and the click listener.
        View view;
        target.mLoadFailedView = (io.zaltevia.valmeto.view.LoadFailedView) finder.castView(finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'"), R.id.load_failed_view, "field 'mLoadFailedView'");
        target.mIvThemeBg = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_theme_bg, "field 'mIvThemeBg'"), R.id.iv_theme_bg, "field 'mIvThemeBg'");
        target.mTvBgTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_bg_title, "field 'mTvBgTitle'"), R.id.tv_bg_title, "field 'mTvBgTitle'");
        // mBgTitle is a plain View, so the found view is assigned without a castView check.
        target.mBgTitle = (View) finder.findRequiredView(source, R.id.bg_title, "field 'mBgTitle'");
        target.mTvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        // The description names both the field and the method, so the error raised for a missing
        // id says what needed it.
        view = finder.findRequiredView(source, R.id.bg_back, "field 'mBgBack' and method 'onBack'");
        target.mBgBack = (ImageView) finder.castView(view, R.id.bg_back, "field 'mBgBack'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
        // onBack once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.bg_share, "field 'mBgShare' and method 'onShare'");
        target.mBgShare = (ImageView) finder.castView(view, R.id.bg_share, "field 'mBgShare'");
        // Same debounced wiring as the back button, routed to onShare.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShare();
            }
        });
        target.mRvRecyler = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_recyler, "field 'mRvRecyler'"), R.id.rv_recyler, "field 'mRvRecyler'");
        target.mTvUserName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'"), R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvGivenContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_given_content, "field 'mTvGivenContent'"), R.id.tv_given_content, "field 'mTvGivenContent'");
        target.mClBottom = (ConstraintLayout) finder.castView(finder.findRequiredView(source, R.id.cl_bottom, "field 'mClBottom'"), R.id.cl_bottom, "field 'mClBottom'");
    }

    @Override
    public void reset(T target) {
        target.mLoadFailedView = null;
        target.mIvThemeBg = null;
        target.mTvBgTitle = null;
        target.mBgTitle = null;
        target.mTvTitle = null;
        target.mBgBack = null;
        target.mBgShare = null;
        target.mRvRecyler = null;
        target.mTvUserName = null;
        target.mTvGivenContent = null;
        target.mClBottom = null;
    }
}
