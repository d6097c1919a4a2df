/*
 * Typed view holder for the shared toolbar layout, with a left icon and title, a center icon and
 * title, two right-side icons, a right title, a search entry and a search layout. inflate builds
 * the sixteen views from R.layout.toolbar_view, and bind wraps a view already inflated from it;
 * both return the concrete subclass for the layout. The constructor only stores the views, and the
 * short factory methods add DataBindingUtil's default component before forwarding to the
 * deprecated overloads.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.zaltevia.lib.basic.R;

/**
 * Binding for R.layout.toolbar_view. It has no variables and only exposes its views.
 */
public abstract class ToolbarViewBinding extends ViewDataBinding {
  /**
   * The only editable field, so it is where search input text is read and written.
   */
  @NonNull
  public final AppCompatEditText acEtSearchViewMsg;

  @NonNull
  public final AppCompatImageView acIvCenter;

  @NonNull
  public final AppCompatImageView acIvLeft;

  /**
   * Declared as AppCompatTextView, so it holds text, not an image, despite the Iv in its name.
   */
  @NonNull
  public final AppCompatTextView acIvLeftTitle;

  @NonNull
  public final AppCompatImageView acIvRight;

  @NonNull
  public final AppCompatImageView acIvRightmost;

  @NonNull
  public final AppCompatImageView acIvSearchLayoutIcon;

  @NonNull
  public final AppCompatImageView acIvSearchViewClear;

  @NonNull
  public final AppCompatImageView acIvSearchViewIcon;

  @NonNull
  public final AppCompatTextView acTvCenterTitle;

  @NonNull
  public final AppCompatTextView acTvRightTitle;

  @NonNull
  public final AppCompatTextView acTvSearchLayoutTxt;

  /**
   * Typed as the androidx.appcompat Toolbar, not the platform one, so it matches what
   * setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar baseToolbar;

  /**
   * A plain View, so only View methods such as visibility apply to it.
   */
  @NonNull
  public final View bottomLine;

  /**
   * clSearchInput and clSearchLayout are two separate ConstraintLayouts, so showing one search
   * area does not change the other.
   */
  @NonNull
  public final ConstraintLayout clSearchInput;

  @NonNull
  public final ConstraintLayout clSearchLayout;

  /**
   * The sixteen views are taken in alphabetical order of their field names; passing them in any
   * other order would put views in the wrong fields.
   */
  public ToolbarViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatEditText acEtSearchViewMsg, AppCompatImageView acIvCenter, AppCompatImageView acIvLeft, AppCompatTextView acIvLeftTitle, AppCompatImageView acIvRight, AppCompatImageView acIvRightmost, AppCompatImageView acIvSearchLayoutIcon, AppCompatImageView acIvSearchViewClear, AppCompatImageView acIvSearchViewIcon, AppCompatTextView acTvCenterTitle, AppCompatTextView acTvRightTitle, AppCompatTextView acTvSearchLayoutTxt, Toolbar baseToolbar, View bottomLine, ConstraintLayout clSearchInput, ConstraintLayout clSearchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acEtSearchViewMsg = acEtSearchViewMsg;
    this.acIvCenter = acIvCenter;
    this.acIvLeft = acIvLeft;
    this.acIvLeftTitle = acIvLeftTitle;
    this.acIvRight = acIvRight;
    this.acIvRightmost = acIvRightmost;
    this.acIvSearchLayoutIcon = acIvSearchLayoutIcon;
    this.acIvSearchViewClear = acIvSearchViewClear;
    this.acIvSearchViewIcon = acIvSearchViewIcon;
    this.acTvCenterTitle = acTvCenterTitle;
    this.acTvRightTitle = acTvRightTitle;
    this.acTvSearchLayoutTxt = acTvSearchLayoutTxt;
    this.baseToolbar = baseToolbar;
    this.bottomLine = bottomLine;
    this.clSearchInput = clSearchInput;
    this.clSearchLayout = clSearchLayout;
  }

  @NonNull
  public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ToolbarViewBinding bind(@NonNull View view) {
    // Works on a view already inflated from this layout, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.toolbar_view and returns its binding; attachToRoot decides
    // whether the views are added to root.
    return ViewDataBinding.<ToolbarViewBinding>inflateInternal(inflater, R.layout.toolbar_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarViewBinding>inflateInternal(inflater, R.layout.toolbar_view, null, false, component);
  }

  @Deprecated
  public static ToolbarViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the inherited bind returns ViewDataBinding.
    return (ToolbarViewBinding)bind(component, view, R.layout.toolbar_view);
  }
}
