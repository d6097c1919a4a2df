/*
 * Lists regions and shows a letter header over the first row of each letter. It implements
 * SectionIndexer, so callers can map letters to rows and back. A region's section is the first
 * character of its pinyinInitials minus 'A', so the list must be sorted by that initial and use
 * uppercase A to Z. getView calls both section methods for each row to decide whether to show the
 * header.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.bean.Region;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends BaseAdapter implements SectionIndexer {

    public static class ViewHolder {
        @InjectView(R.id.section_title) TextView sectionTitle;
        @InjectView(R.id.name) TextView regionName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the 26 letters A to Z, with index i holding 'A'+i; this matches the index that
     * sectionIndexOf computes.
     */
    private static final String[] sectionLetters;

    static {
        List<String> letters = new ArrayList<String>(26);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        sectionLetters = letters.toArray(new String[letters.size()]);
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final List<Region> regions;

    public RegionListAdapter(Context context, List<Region> regions) {
        this.context = context;
        this.regions = regions;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_region, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Region region = regions.get(position);
        holder.regionName.setText(region.name);

        // The header shows only on a section's first row. With initials A, C, C, row 1 is in
        // section 2 and getPositionForSection(2) returns 1, so row 1 gets a "C" header. Row 2 also
        // maps to 1, so its header is hidden. Each call scans the list from the top.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.sectionTitle.setText(sectionLetters[section]);
            holder.sectionTitle.setVisibility(View.VISIBLE);
        } else {
            holder.sectionTitle.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first row whose initial is at or after the target letter, so a letter with
        // no regions maps to the next letter's first row: 'B' maps to row 1 in A, C, C. It returns
        // -1 when every initial comes before the letter.
        char targetLetter = sectionLetters[sectionIndex].charAt(0);
        for (int i = 0; i < regions.size(); i++) {
            Region region = regions.get(i);
            char pinyinInitial = region.pinyinInitials.charAt(0);
            if (pinyinInitial >= targetLetter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        Region region = regions.get(position);
        return sectionIndexOf(region);
    }

    private static int sectionIndexOf(Region region) {
        // An empty pinyinInitials throws StringIndexOutOfBoundsException. An initial outside
        // 'A'..'Z' gives an index outside 0..25, which getView then uses to index sectionLetters.
        return region.pinyinInitials.charAt(0) - 'A';
    }

}
