/*
 * Assigns the title bar and list container of KnowledgeHotModuleListActivity from the window's
 * views by id and clears both on unbind. Each lookup throws if the id is missing or the type
 * differs, and unbind throws if it is called a second time.
 */
package io.zaltevia.app.program.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.TitleView;

public class KnowledgeHotModuleListActivity_ViewBinding implements Unbinder {
  private KnowledgeHotModuleListActivity target;

  @UiThread
  public KnowledgeHotModuleListActivity_ViewBinding(KnowledgeHotModuleListActivity target) {
    // Searches the decor view, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeHotModuleListActivity_ViewBinding(KnowledgeHotModuleListActivity target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeHotModuleListActivity target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContainer = null;
  }
}
