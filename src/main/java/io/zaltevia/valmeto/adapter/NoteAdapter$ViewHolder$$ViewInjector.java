/*
 * Fills the twelve annotated fields of NoteAdapter.ViewHolder from one row view, and clears them
 * again. inject is reached through ButterKnife.inject(this, view) in the ViewHolder constructor,
 * with the inflated item_note row as source. Each field is looked up by its layout id and then
 * cast to the field's declared type. reset undoes inject field by field, so both methods must name
 * the same fields as the holder's @InjectView annotations.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class NoteAdapter$ViewHolder$$ViewInjector<T extends NoteAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails at once if the row has no view with that id, and the quoted
   * field name is what the error reports. castView then fails if the found view is not of the
   * field's type, for example a LinearLayout where a TextView is declared.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.noteDate = finder.castView((View) finder.findRequiredView(source, R.id.note_date, "field 'noteDate'"), R.id.note_date, "field 'noteDate'");
    target.sendIcon = finder.castView((View) finder.findRequiredView(source, R.id.send_icon, "field 'sendIcon'"), R.id.send_icon, "field 'sendIcon'");
    target.noteSendTitle = finder.castView((View) finder.findRequiredView(source, R.id.note_send_title, "field 'noteSendTitle'"), R.id.note_send_title, "field 'noteSendTitle'");
    target.noteSendContent = finder.castView((View) finder.findRequiredView(source, R.id.note_send_content, "field 'noteSendContent'"), R.id.note_send_content, "field 'noteSendContent'");
    target.sendContentLayout = finder.castView((View) finder.findRequiredView(source, R.id.send_content_layout, "field 'sendContentLayout'"), R.id.send_content_layout, "field 'sendContentLayout'");
    target.receiveLayout = finder.castView((View) finder.findRequiredView(source, R.id.receive_layout, "field 'receiveLayout'"), R.id.receive_layout, "field 'receiveLayout'");
    target.deleteLayout = finder.castView((View) finder.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout'"), R.id.delete_layout, "field 'deleteLayout'");
    target.imCollect = finder.castView((View) finder.findRequiredView(source, R.id.im_collect, "field 'imCollect'"), R.id.im_collect, "field 'imCollect'");
    target.receiveIcon = finder.castView((View) finder.findRequiredView(source, R.id.receive_icon, "field 'receiveIcon'"), R.id.receive_icon, "field 'receiveIcon'");
    target.receiveNoteTitle = finder.castView((View) finder.findRequiredView(source, R.id.receive_note_title, "field 'receiveNoteTitle'"), R.id.receive_note_title, "field 'receiveNoteTitle'");
    target.receiveNoteContent = finder.castView((View) finder.findRequiredView(source, R.id.receive_note_content, "field 'receiveNoteContent'"), R.id.receive_note_content, "field 'receiveNoteContent'");
    target.deleteText = finder.castView((View) finder.findRequiredView(source, R.id.delete_text, "field 'deleteText'"), R.id.delete_text, "field 'deleteText'");
  }

  /**
   * Sets every field that inject assigned back to null, so the holder stops referring to the row's
   * views. A field added to the holder but left out here would keep its view.
   */
  @Override public void reset(T target) {
    target.noteDate = null;
    target.sendIcon = null;
    target.noteSendTitle = null;
    target.noteSendContent = null;
    target.sendContentLayout = null;
    target.receiveLayout = null;
    target.deleteLayout = null;
    target.imCollect = null;
    target.receiveIcon = null;
    target.receiveNoteTitle = null;
    target.receiveNoteContent = null;
    target.deleteText = null;
  }
}
