/*
 * Binds the advertisement fragment's image and tag views from the inflated layout into its fields,
 * and clears them again on reset, after letting the parent injector handle the base fragment's own
 * views.
 */
package io.zaltevia.valmeto.module.base.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class DetailBaseAdvertisementFragment$$ViewInjector<T extends DetailBaseAdvertisementFragment> extends DetailModuleBaseFragment$$ViewInjector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the layout; the quoted field name
        // labels that failure and the cast check.
        view = finder.findRequiredView(source, R.id.iv_adv, "field 'mIvAdv'");
        target.mIvAdv = (AppCompatImageView) finder.castView(view, R.id.iv_adv, "field 'mIvAdv'");

        view = finder.findRequiredView(source, R.id.tv_adv_tag, "field 'mTvAdvTag'");
        target.mTvAdvTag = (AppCompatTextView) finder.castView(view, R.id.tv_adv_tag, "field 'mTvAdvTag'");
    }

    public void reset(T target) {
        super.reset(target);

        target.mIvAdv = null;
        target.mTvAdvTag = null;
    }
}
