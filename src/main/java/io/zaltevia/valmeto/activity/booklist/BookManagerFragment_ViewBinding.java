/*
 * Connects BookManagerFragment's annotated fields and click methods to views in its inflated
 * layout, and later undoes that. The constructor finds each view by id, casts it to the field's
 * type and assigns it to the target. Three views also get debouncing click listeners that forward
 * to onClickAddToAudioList, onCLickSelectAll and onClickClose. Those three views are kept in
 * fields so that unbind can detach their listeners and clear every target field.
 */
package io.zaltevia.valmeto.activity.booklist;

import android.view.View;
import android.widget.RelativeLayout;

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
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class BookManagerFragment_ViewBinding implements Unbinder {
  private BookManagerFragment target;

  /**
   * The three clickable views, kept only so unbind can remove their listeners.
   */
  private View view2131428687;

  private View view2131429307;

  private View view2131431097;

  @UiThread
  public BookManagerFragment_ViewBinding(final BookManagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTxtAddToAudioList = Utils.findRequiredViewAsType(source, R.id.txt_add_to_audio_list, "field 'mTxtAddToAudioList'", AppCompatTextView.class);
    target.mImgAddToAudioList = Utils.findRequiredViewAsType(source, R.id.img_add_to_audio_list, "field 'mImgAddToAudioList'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_to_audio_list, "field 'mLayoutAddToAudioList' and method 'onClickAddToAudioList'");
    target.mLayoutAddToAudioList = Utils.castView(view, R.id.layout_add_to_audio_list, "field 'mLayoutAddToAudioList'", LinearLayoutCompat.class);
    view2131429307 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddToAudioList();
      }
    });
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    view = Utils.findRequiredView(source, R.id.img_select, "field 'mImgSelect' and method 'onCLickSelectAll'");
    target.mImgSelect = Utils.castView(view, R.id.img_select, "field 'mImgSelect'", AppCompatImageView.class);
    view2131428687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickSelectAll();
      }
    });
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'mTvSelect'", AppCompatTextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mViewSpiner = Utils.findRequiredViewAsType(source, R.id.view_spiner, "field 'mViewSpiner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_close, "method 'onClickClose'");
    view2131431097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookManagerFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTxtAddToAudioList = null;
    target.mImgAddToAudioList = null;
    target.mLayoutAddToAudioList = null;
    target.mLoadFailedView = null;
    target.mImgSelect = null;
    target.mTvSelect = null;
    target.mLine = null;
    target.mViewSpiner = null;

    // Listeners are detached before the references are dropped, so the views keep no path back to
    // the fragment.
    view2131429307.setOnClickListener(null);
    view2131429307 = null;
    view2131428687.setOnClickListener(null);
    view2131428687 = null;
    view2131431097.setOnClickListener(null);
    view2131431097 = null;
  }
}
