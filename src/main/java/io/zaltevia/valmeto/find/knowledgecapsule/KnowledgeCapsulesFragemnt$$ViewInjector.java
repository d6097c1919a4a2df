/*
 * Binds the fragment's card stack, load-failed view, top spacer, pull-to-refresh frame and preview
 * view from a layout root by id, and wires a click on the card layout to onCardBg; reset later
 * clears the bound fields.
 */
package io.zaltevia.valmeto.find.knowledgecapsule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wenchao.cardstack.CardStack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class KnowledgeCapsulesFragemnt$$ViewInjector<T extends KnowledgeCapsulesFragemnt>  implements ButterKnife.Injector<T>  {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout; the quoted text only names
        // the field in that failure message.
        view = finder.findRequiredView(source, R.id.sc_cards, "field 'mScCards'");
        target.mScCards = finder.castView(view, R.id.sc_cards, "field 'mScCards'");
        view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
        target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
        view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
        // The spacer and preview are plain View fields, so they are assigned without a cast.
        target.mViewTop = view;
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.preview_knowledge, "field 'mPreviewKnowledge'");
        target.mPreviewKnowledge = view;
        view = finder.findRequiredView(source, R.id.cl_card_layout, "method 'onCardBg'");
        // The debouncing listener drops a click that arrives right after another, so onCardBg
        // cannot be fired twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onCardBg();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listener stays on its view.
     */
    @Override public void reset(T target) {
        target.mScCards = null;
        target.mLoadFailedView = null;
        target.mViewTop = null;
        target.mPtrFrame = null;
        target.mPreviewKnowledge = null;
    }
}
