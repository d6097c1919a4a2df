/*
 * Fills the title bar and container fields of KnowledgeMainBusinessModuleListActivity by looking
 * up their ids in a source view, and nulls them again on unbind. A missing or wrongly typed view
 * fails at bind time with an exception naming the field.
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

public class KnowledgeMainBusinessModuleListActivity_ViewBinding implements Unbinder {
  private KnowledgeMainBusinessModuleListActivity target;

  @UiThread
  public KnowledgeMainBusinessModuleListActivity_ViewBinding(
      KnowledgeMainBusinessModuleListActivity target) {
    // Searches the decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeMainBusinessModuleListActivity_ViewBinding(
      KnowledgeMainBusinessModuleListActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeMainBusinessModuleListActivity target = this.target;
    // Throws on a second unbind because the target was dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContainer = null;
  }
}
