/*
 * Holds references to the eleven views of the item_camp_comment layout together with a bindable
 * CampCommentModel. A concrete subclass fills the fields through the constructor and implements
 * setItem. Callers create instances with the inflate overloads or attach to an existing view with
 * bind. Every such path ends in ViewDataBinding with the item_camp_comment layout id. There is no
 * nested binding, so the constructor only stores views.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.model.CampCommentModel;

public abstract class ItemCampCommentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView itemCampAvatar;

  @NonNull
  public final AppCompatTextView itemCampCommentContent;

  @NonNull
  public final AppCompatTextView itemCampPhase;

  @NonNull
  public final AppCompatTextView itemCampPublishTime;

  @NonNull
  public final AppCompatTextView itemCampReply;

  @NonNull
  public final AppCompatTextView itemCampUserName;

  @NonNull
  public final View itemClickLike;

  @NonNull
  public final AppCompatImageView itemFuncLike;

  @NonNull
  public final AppCompatTextView itemLikeCount;

  @NonNull
  public final View stubDecorator;

  @NonNull
  public final AppCompatTextView stubTopCateName;

  /**
   * Null until the subclass setItem stores a model; getItem returns it unchanged.
   */
  @Bindable
  public CampCommentModel mItem;

  public ItemCampCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView itemCampAvatar, AppCompatTextView itemCampCommentContent,
      AppCompatTextView itemCampPhase, AppCompatTextView itemCampPublishTime,
      AppCompatTextView itemCampReply, AppCompatTextView itemCampUserName, View itemClickLike,
      AppCompatImageView itemFuncLike, AppCompatTextView itemLikeCount, View stubDecorator,
      AppCompatTextView stubTopCateName) {
    // _localFieldCount comes from the subclass and sets how many observed fields the base class
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCampAvatar = itemCampAvatar;
    this.itemCampCommentContent = itemCampCommentContent;
    this.itemCampPhase = itemCampPhase;
    this.itemCampPublishTime = itemCampPublishTime;
    this.itemCampReply = itemCampReply;
    this.itemCampUserName = itemCampUserName;
    this.itemClickLike = itemClickLike;
    this.itemFuncLike = itemFuncLike;
    this.itemLikeCount = itemLikeCount;
    this.stubDecorator = stubDecorator;
    this.stubTopCateName = stubTopCateName;
  }

  /**
   * Abstract, so the concrete binding decides how the model reaches the views.
   */
  public abstract void setItem(@Nullable CampCommentModel item);

  @Nullable
  public CampCommentModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCampCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCampCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCampCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_camp_comment. When attachToRoot is false, root only supplies layout params and
    // the caller adds the view.
    return ViewDataBinding.<ItemCampCommentBinding>inflateInternal(inflater, R.layout.item_camp_comment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCampCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root's layout params are not generated from a container.
    return ViewDataBinding.<ItemCampCommentBinding>inflateInternal(inflater, R.layout.item_camp_comment, null, false, component);
  }

  public static ItemCampCommentBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws if view was not inflated from item_camp_comment.
    return (ItemCampCommentBinding) ViewDataBinding.bind(component, view, R.layout.item_camp_comment);
  }
}
