/*
 * Shows the searched keywords of a list of SearchHistory entries, one row per entry. The list,
 * context and SearchHistoryListener come from the constructor. getView reuses rows through a
 * ViewHolder kept in the view's tag, puts the keyword in the text field and wires the remove icon.
 * Tapping remove tells the listener which keyword to drop, deletes that entry from the same list
 * and redraws the adapter.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.bean.SearchHistory;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.listener.SearchHistoryListener;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list object itself is stored, so a removal in getView also changes it for the
     * caller.
     */
    private ArrayList<SearchHistory> items;
    private LayoutInflater inflater;
    private SearchHistoryListener listener;

    public SearchHistoryAdapter(Context context, ArrayList<SearchHistory> items, SearchHistoryListener listener) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift down by one for every row after a removed
        // entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // No recycled row: inflate one and store a new holder in its tag so later calls can fetch
        // it with getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchHistory history = items.get(position);
        holder.searchText.setText(history.getKeyword());
        // A new listener is set on every bind, so a recycled row acts on the entry it currently
        // shows.
        holder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // position was fixed when the row was bound. The range check stops remove from
                // throwing if the list has since shrunk, for example to 2 entries when position is
                // 3.
                if (position >= 0 && position < items.size()) {
                    listener.onRemoveKeyword(history.getKeyword());
                    items.remove(position);
                    // Without this the list would keep drawing the old row count after the
                    // removal.
                    SearchHistoryAdapter.this.notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.history_icon)
        ImageView historyIcon;
        @InjectView(R.id.search_text)
        TextView searchText;
        @InjectView(R.id.remove_icon)
        ImageView removeIcon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
