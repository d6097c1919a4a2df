/*
 * Looks up each required view of an ImageTypeFragment by id through the Finder, casting the typed
 * ones, and stores them in the fragment's fields. It also routes clicks on the card background to
 * onCardBg. reset nulls the same five view fields once the views are torn down.
 */
package io.zaltevia.valmeto.find.imagetype;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wenchao.cardstack.CardStack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class ImageTypeFragment$$ViewInjector<T extends ImageTypeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call carries a description naming the target field or method, which
    // the Finder reports if that id is missing from the layout.
    view = finder.findRequiredView(source, R.id.sc_cards, "field 'mScCards'");
    target.mScCards = finder.castView(view, R.id.sc_cards, "field 'mScCards'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    // mViewTop and mPreviewKnowledge are plain View fields, so they are stored without a cast.
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.preview_knowledge, "field 'mPreviewKnowledge'");
    target.mPreviewKnowledge = view;
    view = finder.findRequiredView(source, R.id.cl_card_layout, "method 'onCardBg'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap on the card
    // background reaches onCardBg once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCardBg();
        }
      });
  }

  /**
   * Clearing these fields is what lets the fragment's null checks on mScCards and mPtrFrame detect
   * that its views are gone.
   */
  @Override public void reset(T target) {
    target.mScCards = null;
    target.mViewTop = null;
    target.mLoadFailedView = null;
    target.mPtrFrame = null;
    target.mPreviewKnowledge = null;
  }
}
