/*
 * Attaches the three interaction views to a DetailBaseInteractionCompFragment after the parent
 * binding runs, and detaches them again in unbind.
 */
package io.zaltevia.lib.basic.detail.base.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView;

public class DetailBaseInteractionCompFragment_ViewBinding extends DetailModuleBaseFragment_ViewBinding {
  private DetailBaseInteractionCompFragment target;

  @UiThread
  public DetailBaseInteractionCompFragment_ViewBinding(DetailBaseInteractionCompFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is not a
    // CustomDetailInteractView.
    target.mInteractCommment = Utils.findRequiredViewAsType(source, R.id.interact_commment, "field 'mInteractCommment'", CustomDetailInteractView.class);
    target.mInteractFavorite = Utils.findRequiredViewAsType(source, R.id.interact_favorite, "field 'mInteractFavorite'", CustomDetailInteractView.class);
    target.mInteractLike = Utils.findRequiredViewAsType(source, R.id.interact_like, "field 'mInteractLike'", CustomDetailInteractView.class);
  }

  @Override
  public void unbind() {
    DetailBaseInteractionCompFragment target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInteractCommment = null;
    target.mInteractFavorite = null;
    target.mInteractLike = null;

    // Parent bindings are cleared after this class's own fields.
    super.unbind();
  }
}
