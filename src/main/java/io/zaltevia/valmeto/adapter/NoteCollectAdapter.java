/*
 * Supplies list rows for an ArrayList of Note. getCount follows the list's size. getView inflates
 * item_note_collect only when no recycled view is given, and stores a ViewHolder in the view's tag
 * so a reused row can fetch it again.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.bean.Note;

import java.util.ArrayList;

public class NoteCollectAdapter extends BaseAdapter {

    /**
     * The caller's list object itself, read directly by getCount; a null list makes it throw.
     */
    private ArrayList<Note> notes;


    /**
     * Creates the inflater once from the context for use by every getView call.
     */
    public NoteCollectAdapter(Context context, ArrayList<Note> notes) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Position stands in for the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView triggers inflation plus a new holder in the tag. Otherwise, the
        // holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_note_collect, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Field names and ids must match those set in NoteCollectAdapter$ViewHolder$$ViewInjector.
     */
    static class ViewHolder {
        @InjectView(R.id.header_line)
        ImageView headerLine;
        @InjectView(R.id.note_date)
        TextView noteDate;
        @InjectView(R.id.send_iocn)
        ImageView sendIocn;
        @InjectView(R.id.note_collect_title)
        TextView noteCollectTitle;
        @InjectView(R.id.note_collect_content)
        TextView noteCollectContent;
        @InjectView(R.id.send_content_layout)
        LinearLayout sendContentLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private Context context;
    private LayoutInflater inflater;
}
