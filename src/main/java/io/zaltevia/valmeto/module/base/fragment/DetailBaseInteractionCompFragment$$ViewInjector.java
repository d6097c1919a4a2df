/*
 * Binds the comment, favorite and like interaction views of the interaction fragment from its
 * layout, after the parent injector binds the base views, and nulls all three on reset so the
 * fragment holds no views once they are released.
 */
package io.zaltevia.valmeto.module.base.fragment;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView;

public class DetailBaseInteractionCompFragment$$ViewInjector<T extends DetailBaseInteractionCompFragment> extends DetailModuleBaseFragment$$ViewInjector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Each view must exist in the layout and be a CustomDetailInteractView; otherwise finding
        // or casting fails with the quoted field name.
        view = finder.findRequiredView(source, R.id.interact_commment, "field 'mInteractCommment'");
        target.mInteractCommment = (CustomDetailInteractView) finder.castView(view, R.id.interact_commment, "field 'mInteractCommment'");

        view = finder.findRequiredView(source, R.id.interact_favorite, "field 'mInteractFavorite'");
        target.mInteractFavorite = (CustomDetailInteractView) finder.castView(view, R.id.interact_favorite, "field 'mInteractFavorite'");

        view = finder.findRequiredView(source, R.id.interact_like, "field 'mInteractLike'");
        target.mInteractLike = (CustomDetailInteractView) finder.castView(view, R.id.interact_like, "field 'mInteractLike'");
    }

    public void reset(T target) {
        super.reset(target);

        target.mInteractCommment = null;
        target.mInteractFavorite = null;
        target.mInteractLike = null;
    }
}
