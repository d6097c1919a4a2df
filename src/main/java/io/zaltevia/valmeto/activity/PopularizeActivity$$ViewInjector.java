/*
 * Binds the views of the promo screen's layout to PopularizeActivity's fields and routes taps on
 * two of its views to the activity's onClick method, while reset later clears those fields. inject
 * must run after the target's layout has been set, because every lookup here is required and the
 * finder fails when an id is absent.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class PopularizeActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.PopularizeActivity>  implements Injector<T> {

  /**
   * Each field is looked up by id and cast to its declared type, so a layout whose view type does
   * not match the field fails here rather than at first use.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.titleView, "field 'titleView'"), R.id.titleView, "field 'titleView'");

    target.promoCodePager = finder.castView(finder.findRequiredView(source, R.id.promo_code_pager, "field 'promoCodePager'"), R.id.promo_code_pager, "field 'promoCodePager'");

    target.toggleImageView = finder.castView(finder.findRequiredView(source, R.id.toggleImageView, "field 'toggleImageView'"), R.id.toggleImageView, "field 'toggleImageView'");

    target.instructionTitleLayout = finder.castView(finder.findRequiredView(source, R.id.instructionTitleLayout, "field 'instructionTitleLayout'"), R.id.instructionTitleLayout, "field 'instructionTitleLayout'");

    target.instructionContentWebView = finder.castView(finder.findRequiredView(source, R.id.instructionContentWebView, "field 'instructionContentWebView'"), R.id.instructionContentWebView, "field 'instructionContentWebView'");

    View view;
    // instructionLayout is both a field and a click target, so one lookup serves both roles.
    view = finder.findRequiredView(source, R.id.instructionLayout, "field 'instructionLayout' and method 'onClick'");
    target.instructionLayout = (RelativeLayout) finder.castView(view, R.id.instructionLayout, "field 'instructionLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0) {
        target.onClick(p0);
      }
    });

    // No cast is applied because promoCodeLayout is declared as a plain View.
    target.promoCodeLayout = finder.findRequiredView(source, R.id.layout_promo_code, "field 'promoCodeLayout'");

    // toggleInstructionLayout gets only a click listener and no field. It shares onClick with
    // instructionLayout, so onClick must behave the same whichever view was tapped.
    view = finder.findRequiredView(source, R.id.toggleInstructionLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.promoCodePager = null;
    target.toggleImageView = null;
    target.instructionTitleLayout = null;
    target.instructionContentWebView = null;
    target.instructionLayout = null;
    target.promoCodeLayout = null;
  }
}
