/*
 * Connects TagsActivity's @BindView fields and @OnClick methods to views by id, and clears them
 * again. Each field is looked up in the source view with Utils.findRequiredViewAsType, which
 * requires the view to exist and to have the given type. The commit and skip views also get
 * DebouncingOnClickListener handlers that call onClickCommit and onClickPass. Those two views are
 * kept so unbind can remove their listeners, and unbind may run only once.
 */
package io.zaltevia.valmeto.book.tag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class TagsActivity_ViewBinding implements Unbinder {
  private TagsActivity target;

  private View commitView;

  private View passView;

  @UiThread
  public TagsActivity_ViewBinding(TagsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagsActivity_ViewBinding(final TagsActivity target, View source) {
    this.target = target;

    target.mRvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'mRvRecycler'", RecyclerView.class);
    View view;
    // tv_commit backs both a field and a click method, so it is found once, cast for the field,
    // and kept as commitView.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClickCommit'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", AppCompatTextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    target.mTvTitleDiscription = Utils.findRequiredViewAsType(source, R.id.tv_title_discription, "field 'mTvTitleDiscription'", AppCompatTextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayoutCompat.class);
    target.mTvTest1 = Utils.findRequiredViewAsType(source, R.id.tvTest1, "field 'mTvTest1'", AppCompatTextView.class);
    target.mTvTest2 = Utils.findRequiredViewAsType(source, R.id.tvTest2, "field 'mTvTest2'", AppCompatTextView.class);
    target.mTvTest3 = Utils.findRequiredViewAsType(source, R.id.tvTest3, "field 'mTvTest3'", AppCompatTextView.class);
    target.mTvTest4 = Utils.findRequiredViewAsType(source, R.id.tvTest4, "field 'mTvTest4'", AppCompatTextView.class);
    target.ll_get_vip = Utils.findRequiredViewAsType(source, R.id.fragment_question_leader_ll_get_vip, "field 'll_get_vip'", LinearLayoutCompat.class);
    target.iv_bottom_close_icon = Utils.findRequiredViewAsType(source, R.id.fragment_question_leader_iv_bottom_close_icon, "field 'iv_bottom_close_icon'", AppCompatImageView.class);
    target.iv_close_icon = Utils.findRequiredViewAsType(source, R.id.fragment_question_leader_iv_close_icon, "field 'iv_close_icon'", AppCompatImageView.class);
    // title_pass has no field, only the click method, so it is found without a cast and kept as
    // passView.
    view = Utils.findRequiredView(source, R.id.title_pass, "method 'onClickPass'");
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsActivity target = this.target;
    // A second call throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecycler = null;
    target.mTvCommit = null;
    target.mTvTitleDiscription = null;
    target.mLlTitle = null;
    target.mTvTest1 = null;
    target.mTvTest2 = null;
    target.mTvTest3 = null;
    target.mTvTest4 = null;
    target.ll_get_vip = null;
    target.iv_bottom_close_icon = null;
    target.iv_close_icon = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    commitView.setOnClickListener(null);
    commitView = null;

    passView.setOnClickListener(null);
    passView = null;
  }
}
