/*
 * Connects a BookInfoActivity to its layout with ButterKnife. The constructor finds each view by
 * id under the source view and stores it in the activity's fields. It also hooks the four tappable
 * views to the activity's click handlers through debouncing listeners. unbind reverses this by
 * clearing the activity's fields and detaching those listeners, and it may run only once per
 * binding. The one-argument constructor searches the window's decor view, so the content view must
 * already be set or the required lookups fail.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class BookInfoActivity_ViewBinding implements Unbinder {
  private BookInfoActivity target;

  /**
   * Kept so unbind can detach the listener set on this view; the three View fields below serve the
   * same purpose for their views.
   */
  private View bookTxtView;

  private View bookAudioView;

  private View bookVideoView;

  private View payBtnView;

  @UiThread
  public BookInfoActivity_ViewBinding(BookInfoActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the view is not of the given class, so a layout change fails here rather than
    // later.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", AppCompatImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", AppCompatTextView.class);
    target.bookDes = Utils.findRequiredViewAsType(source, R.id.book_des, "field 'bookDes'", AppCompatTextView.class);
    target.bookIsbn = Utils.findRequiredViewAsType(source, R.id.book_isbn, "field 'bookIsbn'", AppCompatTextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", AppCompatTextView.class);
    target.bookPress = Utils.findRequiredViewAsType(source, R.id.book_press, "field 'bookPress'", AppCompatTextView.class);
    // Each clickable view is fetched once as a plain View; the same reference becomes the typed
    // field, the stored listener host, and the listener target.
    view = Utils.findRequiredView(source, R.id.book_txt, "field 'bookTxt' and method 'onClickArticle'");
    target.bookTxt = Utils.castView(view, R.id.book_txt, "field 'bookTxt'", AppCompatImageView.class);
    bookTxtView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // dispatched, so a fast double tap reaches onClickArticle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_audio, "field 'bookAudio' and method 'onClickAudio'");
    target.bookAudio = Utils.castView(view, R.id.book_audio, "field 'bookAudio'", AppCompatImageView.class);
    bookAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_video, "field 'bookVideo' and method 'onClickVideo'");
    target.bookVideo = Utils.castView(view, R.id.book_video, "field 'bookVideo'", AppCompatImageView.class);
    bookVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClickPay'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", AppCompatTextView.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookInfoActivity target = this.target;
    // A second unbind fails fast instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the activity before touching the fields, so the null check above also
    // guards any later call.
    this.target = null;

    target.titleView = null;
    target.bookCover = null;
    target.bookTitle = null;
    target.bookDes = null;
    target.bookIsbn = null;
    target.bookAuthor = null;
    target.bookPress = null;
    target.bookTxt = null;
    target.bookAudio = null;
    target.bookVideo = null;
    target.payBtn = null;

    // Removing the listeners frees the anonymous classes that hold the activity, which the views
    // would otherwise keep reachable.
    bookTxtView.setOnClickListener(null);
    bookTxtView = null;
    bookAudioView.setOnClickListener(null);
    bookAudioView = null;
    bookVideoView.setOnClickListener(null);
    bookVideoView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
