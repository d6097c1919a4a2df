/*
 * Wires CommentListActivity's nine view fields to views under a root view and attaches five
 * handlers: a text watcher on the comment input and debounced click listeners on four views. Two
 * of the clicked views, the add-comment layout and the back icon, get only a handler and no field.
 * unbind nulls the fields, then removes the watcher and listeners through references kept in this
 * object, and throws if called a second time.
 */
package io.zaltevia.valmeto.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.loadmore.LoadMoreListViewContainer;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View boundEtContent;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher boundEtContentWatcher;

  private View boundBtnSend;

  private View boundCommentPopupLayout;

  private View boundAddComment;

  private View boundIvBack;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", AppCompatTextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.loadMoreContainer = Utils.findRequiredViewAsType(source, R.id.load_more_container, "field 'loadMoreContainer'", LoadMoreListViewContainer.class);
    View view;
    // A missing or wrongly typed view throws IllegalStateException carrying this description.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onCommentContentChanged'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
    boundEtContent = view;
    // Only onTextChanged forwards to the activity, once per text change, including changes made
    // through setText in code.
    boundEtContentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCommentContentChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(boundEtContentWatcher);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClickSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", AppCompatTextView.class);
    boundBtnSend = view;
    // Debounced, so a rapid second tap on send does not call onClickSend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    // The popup layout itself takes clicks, and they go to onClickCommentOutsideArea; the field
    // keeps it as a plain View.
    view = Utils.findRequiredView(source, R.id.layout_comment_popup, "field 'commentPopupLayout' and method 'onClickCommentOutsideArea'");
    target.commentPopupLayout = view;
    boundCommentPopupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentOutsideArea();
      }
    });
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrFrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    // Only the method is named in the description because this view has no field on the activity.
    view = Utils.findRequiredView(source, R.id.layout_add_comment, "method 'onClickCommentButton'");
    boundAddComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickCommentBack'");
    boundIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // A second unbind throws here instead of failing on the already-nulled bound* fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTitle = null;
    target.listView = null;
    target.loadMoreContainer = null;
    target.etContent = null;
    target.btnSend = null;
    target.commentPopupLayout = null;
    target.ptrFrame = null;
    target.mEmptyView = null;
    target.mRlRoot = null;

    ((TextView) boundEtContent).removeTextChangedListener(boundEtContentWatcher);
    // Nulled only after the watcher is removed from the input view, since removal needs this exact
    // instance.
    boundEtContentWatcher = null;
    boundEtContent = null;
    boundBtnSend.setOnClickListener(null);
    boundBtnSend = null;
    boundCommentPopupLayout.setOnClickListener(null);
    boundCommentPopupLayout = null;
    // The two handler-only views are released too, so no captured target reference stays on any
    // view.
    boundAddComment.setOnClickListener(null);
    boundAddComment = null;
    boundIvBack.setOnClickListener(null);
    boundIvBack = null;
  }
}
