/*
 * Connects FindCommentListActivity's view fields and its click and text handlers to the views
 * under a root view, and later detaches them. The constructor looks up each required id, assigns
 * the activity fields, and keeps its own references to the five views that received listeners.
 * unbind uses those references to remove the listeners, then clears both the activity fields and
 * its own references. A binding can be unbound only once, because a second call finds target null
 * and throws.
 */
package io.zaltevia.valmeto.find.comment;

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

public class FindCommentListActivity_ViewBinding implements Unbinder {
  private FindCommentListActivity target;

  private View etContentView;
  private TextWatcher etContentTextWatcher;
  private View btnSendView;
  private View commentPopupLayoutView;
  private View layoutAddCommentView;
  private View ivBackView;

  @UiThread
  public FindCommentListActivity_ViewBinding(FindCommentListActivity target) {
    // Binding against the window's decor view means the activity's content view must already be
    // set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCommentListActivity_ViewBinding(final FindCommentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.mDetailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'mDetailTitle'", AppCompatTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.load_more_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onCommentContentChanged'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", AppCompatEditText.class);
    // Kept so unbind can remove this exact watcher, since removal needs the same instance that was
    // added.
    etContentView = view;
    // Only onTextChanged forwards to the activity, so onCommentContentChanged runs on every edit
    // of the comment box.
    etContentTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'nBtnSend' and method 'onClickSend'");
    target.nBtnSend = Utils.castView(view, R.id.btn_send, "field 'nBtnSend'", AppCompatTextView.class);
    btnSendView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment_popup, "field 'mCommentPopupLayout' and method 'onClickCommentOutsideArea'");
    // The popup layout is kept as a plain View, so it needs no cast.
    target.mCommentPopupLayout = view;
    commentPopupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentOutsideArea();
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_comment, "field 'mLayoutAddComment' and method 'onClickCommentButton'");
    target.mLayoutAddComment = Utils.castView(view, R.id.layout_add_comment, "field 'mLayoutAddComment'", RelativeLayout.class);
    layoutAddCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentButton();
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    // The back icon is bound only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickCommentBack'");
    ivBackView = view;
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
    FindCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the cleanup makes any later unbind hit the guard above.
    this.target = null;

    target.mDetailTitle = null;
    target.mListView = null;
    target.mLoadMoreContainer = null;
    target.mEtContent = null;
    target.nBtnSend = null;
    target.mCommentPopupLayout = null;
    target.mPtrFrame = null;
    target.mEmptyView = null;
    target.mLayoutAddComment = null;
    target.mRlRoot = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    commentPopupLayoutView.setOnClickListener(null);
    commentPopupLayoutView = null;
    layoutAddCommentView.setOnClickListener(null);
    layoutAddCommentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
