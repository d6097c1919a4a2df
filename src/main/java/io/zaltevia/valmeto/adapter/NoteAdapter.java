/*
 * Binds each Note of a list held by reference to an item_note row, and turns taps on the row's
 * parts into screen launches. getView reuses rows through ViewHolder and then takes one of two
 * paths fixed at construction. The normal path shows the sent note plus a reply area chosen from
 * replyStatus and the reply note. replyMode shows only the reply note. Click listeners capture the
 * row's position and note and pass them on to NoteDetailActivity, CheckNoteActivity or
 * NoteDriftTutorialActivity. replaceNote and removeNote change the shared list and refresh the
 * rows.
 */
package io.zaltevia.valmeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.common.util.date.DateUtil;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.CheckNoteActivity;
import io.zaltevia.valmeto.activity.NoteDetailActivity;
import io.zaltevia.valmeto.activity.NoteDriftTutorialActivity;
import io.zaltevia.valmeto.bean.Note;
import io.zaltevia.valmeto.bean.ReplyNote;

import java.util.ArrayList;

public class NoteAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Note> notes;
    private Context context;
    /**
     * Fixed for the adapter's life. When true, every row shows its Note's reply note, and the
     * collect icon, receive icon and delete area are hidden.
     */
    private boolean replyMode;

    public NoteAdapter(Context context, ArrayList<Note> notes, boolean replyMode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The list is kept by reference, not copied, so replaceNote and removeNote change the
        // caller's list.
        this.notes = notes;
        this.replyMode = replyMode;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps whatever the previous bind set on it, so the code below must set
        // each view it relies on. The holder is created once per inflated row and stored as the
        // view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_note, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(!replyMode) {
            final Note note = notes.get(position);
            holder.noteSendTitle.setText(note.getSubject());
            holder.noteSendContent.setText(note.getContent());
            holder.noteDate.setText(DateUtil.format(note.getCreateTime(), "yyyy/MM/dd HH:mm"));
            if(note.getStatus() == 3) {
                holder.imCollect.setImageResource(R.mipmap.collect);
            }else {
                holder.imCollect.setImageResource(R.mipmap.uncollect);
            }
            // The branches are tested in order, and that order settles overlaps. A note with
            // replyStatus -2 takes this branch even without a reply note. One with replyStatus 2
            // but a null reply note falls into the next branch, so the status 2 branch can read
            // the reply note without a null check. Every branch sets the visibility of both
            // receiveLayout and deleteLayout, because the row may be recycled.
            if(note.getReplyStatus() == -2) {
                holder.receiveLayout.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.deleteText.setTextColor(context.getResources().getColor(R.color.orange));
                holder.receiveIcon.setImageResource(R.mipmap.note_new);
                holder.deleteText.setText("查看教程");
            }
            else if(note.getReplyNote() == null) {
                holder.receiveLayout.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.deleteText.setTextColor(context.getResources().getColor(R.color.orange));
                holder.receiveIcon.setImageResource(R.mipmap.note_new);
                holder.deleteText.setText("点击收取");
            }else if(note.getReplyStatus() == 2){
                holder.receiveLayout.setVisibility(View.VISIBLE);
                holder.deleteLayout.setVisibility(View.GONE);
                holder.receiveNoteTitle.setText(note.getReplyNote().getSubject());
                holder.receiveNoteContent.setText(note.getReplyNote().getContent());
                holder.receiveIcon.setImageResource(R.mipmap.note_received);
            }else if(note.getReplyStatus() == 3){
                holder.receiveLayout.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.deleteText.setTextColor(context.getResources().getColor(R.color.note_deleted));
                holder.deleteText.setText("已丢弃");
                holder.receiveIcon.setImageResource(R.mipmap.note_delete);
            }else {
                holder.receiveLayout.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.deleteText.setTextColor(context.getResources().getColor(R.color.origin));
                holder.receiveIcon.setImageResource(R.mipmap.note_new);
                holder.deleteText.setText("点击收取");
            }
            holder.sendContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casting context to Activity for startActivityForResult means the adapter
                    // must be built with an Activity; any other Context throws ClassCastException
                    // on tap. All four detail launches here use request code 7783. replyMode is
                    // always false on this path, so type is 4.
                    Intent intent = new Intent(context,NoteDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",""+note.getId());
                    bundle.putInt("position",position);
                    if(replyMode)
                        bundle.putInt("type",1);
                    else
                        bundle.putInt("type",4);
                    // The whole note goes into the bundle under "note" only when no network is
                    // available. With a connection, just the id string, position and type are
                    // passed.
                    if(!NetworkUtils.isNetworkAvailable(context)) {
                        bundle.putSerializable("note",note);
                    }
                    intent.putExtras(bundle);
                    ((Activity)context).startActivityForResult(intent, 7783);
                }
            });
            holder.receiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the reply note without a null check. The layout is visible only in the
                    // replyStatus 2 branch, where the reply note is non-null.
                    Intent intent = new Intent(context,NoteDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",""+note.getReplyNote().getId());
                    bundle.putInt("position",position);
                    // replyStatus 1 gives type 3 and status 2 gives type 1. For any other status,
                    // no type is put in the bundle.
                    if(note.getReplyStatus() == 1)
                        bundle.putInt("type",3);
                    else if(note.getReplyStatus() == 2)
                        bundle.putInt("type",1);
                    if(!NetworkUtils.isNetworkAvailable(context)) {
                        bundle.putSerializable("note",note.getReplyNote());
                    }
                    bundle.putBoolean("collectList", false);
                    intent.putExtras(bundle);
                    ((Activity)context).startActivityForResult(intent,7783);
                }
            });
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Statuses 2 and 3 are tested first and make the tap do nothing. After that,
                    // -2 opens the tutorial, a missing reply note opens CheckNoteActivity, status
                    // 1 opens the reply in NoteDetailActivity with type 3, and anything else opens
                    // CheckNoteActivity.
                    if(note.getReplyStatus() == 2||note.getReplyStatus() == 3){
                        return;
                    }else if(note.getReplyStatus() == -2) {
                        Intent intent = new Intent(context,NoteDriftTutorialActivity.class);
                        context.startActivity(intent);
                    }else if(note.getReplyNote() == null){
                        // CheckNoteActivity is started with startActivity, so unlike the detail
                        // launches no result comes back to the hosting Activity.
                        Intent intent = new Intent(context,CheckNoteActivity.class);
                        intent.putExtra("id",""+note.getId());
                        intent.putExtra("position",position);
                        context.startActivity(intent);
                    }else if(note.getReplyStatus() == 1) {
                        Intent intent = new Intent(context,NoteDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",""+note.getReplyNote().getId());
                        bundle.putInt("position",position);
                        bundle.putInt("type",3);
                        if(!NetworkUtils.isNetworkAvailable(context)) {
                            bundle.putSerializable("note",note.getReplyNote());
                        }
                        bundle.putBoolean("collectList", false);
                        intent.putExtras(bundle);
                        ((Activity)context).startActivityForResult(intent, 7783);
                    }else {
                        Intent intent = new Intent(context,CheckNoteActivity.class);
                        intent.putExtra("id",""+note.getId());
                        intent.putExtra("position",position);
                        context.startActivity(intent);
                    }

                }
            });
        }else {
            // The date uses the reply note's reply time. A null reply note leaves title, content
            // and date empty, and its tap listener returns without launching anything.
            final ReplyNote note = notes.get(position).getReplyNote();
            if(note != null){
                holder.noteSendTitle.setText(note.getSubject());
                holder.noteSendContent.setText(note.getContent());
                holder.noteDate.setText(DateUtil.format(note.getReplyTime(), "yyyy/MM/dd HH:mm"));
            } else {
                holder.noteSendTitle.setText("");
                holder.noteSendContent.setText("");
                holder.noteDate.setText("");
            }

            // Since replyMode never changes, rows never move between the two paths, so these views
            // need no restoring here.
            holder.imCollect.setVisibility(View.GONE);
            holder.sendIcon.setImageResource(R.mipmap.collect_icon);
            holder.receiveIcon.setVisibility(View.GONE);
            holder.deleteLayout.setVisibility(View.GONE);
            holder.sendContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(note == null) {
                        return;
                    }
                    Intent intent = new Intent(context,NoteDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",""+note.getId());
                    bundle.putInt("position",position);
                    bundle.putInt("type",1);
                    if(!NetworkUtils.isNetworkAvailable(context)) {
                        bundle.putSerializable("note",note);
                    }
                    bundle.putBoolean("collectList", false);
                    intent.putExtras(bundle);
                    ((Activity)context).startActivityForResult(intent, 7783);
                }
            });
        }

        return convertView;
    }
    /**
     * List.set throws IndexOutOfBoundsException when position is outside 0..size-1; unlike
     * removeNote, this method does not check.
     */
    public void replaceNote(Note note,int position){
        notes.set(position,note);
        this.notifyDataSetChanged();
    }

    /**
     * Out-of-range positions, including -1, are ignored. After a removal every later note moves up
     * one: removing 2 from five notes puts the old note 3 at 2. The refresh rebinds the rows, so
     * their listeners capture the new positions.
     */
    public void removeNote(int position) {
       if(position >= 0 && position < notes.size()){
           notes.remove(position);
           this.notifyDataSetChanged();
       }
    }

    /**
     * Holds the views of one item_note row. Its fields are package-private so the matching
     * ViewInjector can assign them during construction.
     */
    static class ViewHolder {
        @InjectView(R.id.note_date)
        TextView noteDate;
        @InjectView(R.id.send_icon)
        ImageView sendIcon;
        @InjectView(R.id.note_send_title)
        TextView noteSendTitle;
        @InjectView(R.id.note_send_content)
        TextView noteSendContent;
        @InjectView(R.id.send_content_layout)
        LinearLayout sendContentLayout;
        @InjectView(R.id.receive_layout)
        LinearLayout receiveLayout;
        @InjectView(R.id.delete_layout)
        LinearLayout deleteLayout;
        @InjectView(R.id.im_collect)
        ImageView imCollect;
        @InjectView(R.id.receive_icon)
        ImageView receiveIcon;
        @InjectView(R.id.receive_note_title)
        TextView receiveNoteTitle;
        @InjectView(R.id.receive_note_content)
        TextView receiveNoteContent;
        @InjectView(R.id.delete_text)
        TextView deleteText;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
