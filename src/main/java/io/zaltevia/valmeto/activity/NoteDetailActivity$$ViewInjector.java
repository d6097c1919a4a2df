/*
 * Binds the views of a NoteDetailActivity to its fields, attaches three click handlers, and can
 * clear those fields again. inject looks up each id with findRequiredView, casts the view to the
 * field's declared type and assigns it. The description string names the field or method that
 * needs the view, so an error for a missing view says what the view was for. The cover image, the
 * destroy layout and the collect layout get listeners that forward to showImage, deleteNote and
 * collectNote. reset nulls the same twelve fields that inject assigns.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.TitleView;

public class NoteDetailActivity$$ViewInjector<T extends NoteDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.note_title, "field 'noteTitle'");
    target.noteTitle = finder.castView(view, R.id.note_title, "field 'noteTitle'");
    view = finder.findRequiredView(source, R.id.note_content, "field 'noteContent'");
    target.noteContent = finder.castView(view, R.id.note_content, "field 'noteContent'");
    // cover_bg is looked up once and serves both the coverBg field and the showImage click
    // handler, which is why its description names both.
    view = finder.findRequiredView(source, R.id.cover_bg, "field 'coverBg' and method 'showImage'");
    target.coverBg = finder.castView(view, R.id.cover_bg, "field 'coverBg'");
    // DebouncingOnClickListener drops a click that follows right after another, so a double tap
    // opens the image screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showImage();
        }
      });
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.add_note_layout, "field 'addNoteLayout'");
    target.addNoteLayout = finder.castView(view, R.id.add_note_layout, "field 'addNoteLayout'");
    view = finder.findRequiredView(source, R.id.collect_show, "field 'collectShow'");
    target.collectShow = finder.castView(view, R.id.collect_show, "field 'collectShow'");
    view = finder.findRequiredView(source, R.id.note_action_layout, "field 'noteActionLayout'");
    target.noteActionLayout = finder.castView(view, R.id.note_action_layout, "field 'noteActionLayout'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is declared as a plain View, so the found view is assigned without a cast.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.tv_max_content_length, "field 'tvMaxContentLength'");
    target.tvMaxContentLength = finder.castView(view, R.id.tv_max_content_length, "field 'tvMaxContentLength'");
    // The field name differs from the id here; the description string uses the field name,
    // layoutNoteNum.
    view = finder.findRequiredView(source, R.id.layout_content_length, "field 'layoutNoteNum'");
    target.layoutNoteNum = finder.castView(view, R.id.layout_content_length, "field 'layoutNoteNum'");
    view = finder.findRequiredView(source, R.id.tv_current_content_length, "field 'tvCurrentContentLength'");
    target.tvCurrentContentLength = finder.castView(view, R.id.tv_current_content_length, "field 'tvCurrentContentLength'");
    // destroy_layout and collect_layout are bound only for their clicks and no field keeps them,
    // so reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.destroy_layout, "method 'deleteNote'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.deleteNote();
        }
      });
    view = finder.findRequiredView(source, R.id.collect_layout, "method 'collectNote'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.collectNote();
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views and still hold the target.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.noteTitle = null;
    target.noteContent = null;
    target.coverBg = null;
    target.rootLayout = null;
    target.addNoteLayout = null;
    target.collectShow = null;
    target.noteActionLayout = null;
    target.bottomLine = null;
    target.tvMaxContentLength = null;
    target.layoutNoteNum = null;
    target.tvCurrentContentLength = null;
  }
}
