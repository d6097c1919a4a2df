/*
 * Shows search results from a list of FindSearchResultModel as item_search_read rows, reusing
 * recycled rows through a ViewHolder kept in the view tag. For each row getView sets the title,
 * the subtitle and the relative publish time. It shows the category and sub-category labels only
 * when their names are non-empty. The list is held by reference, so it backs both the count and
 * the items.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.FindSearchResultModel;

import java.util.List;

public class ReadSearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private final List<FindSearchResultModel> fragmentList;

    private final Context context;

    public ReadSearchAdapter(Context context, List<FindSearchResultModel> fragmentList) {
        this.fragmentList = fragmentList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        long result = 0;
        try {
            // Integer.parseInt accepts only a decimal integer within int range: "42" gives 42,
            // while "4.2" or a value past 2147483647 throws and so also yields 0. Several such
            // rows then share id 0.
            result = Integer.parseInt(fragmentList.get(position).id);
        } catch (Exception e) {
            // a missing or non-numeric id falls back to 0
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_read, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FindSearchResultModel item = fragmentList.get(position);
        viewHolder.title.setText(item.title);
        viewHolder.summary.setText(item.subTitle);
        // Each label is made visible again when it has text, because a recycled row may have
        // hidden it for an earlier result.
        if (StringUtil.isNotEmpty(item.classifyName)) {
            viewHolder.category.setVisibility(View.VISIBLE);
            viewHolder.category.setText(item.classifyName);
        } else {
            viewHolder.category.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(item.subClassifyName)) {
            viewHolder.subCategory.setVisibility(View.VISIBLE);
            viewHolder.subCategory.setText(item.subClassifyName);
        } else {
            viewHolder.subCategory.setVisibility(View.GONE);
        }
        viewHolder.publishTime.setText(CalendarUtils.getRelativeTimeSpanString(item.startDate));

        return convertView;
    }

    /**
     * ReadSearchAdapter$ViewHolder_ViewBinding fills these fields when ButterKnife.bind runs in
     * the constructor; a row lacking any bound id fails there.
     */
    public static class ViewHolder {

        @BindView(R.id.tv_title)
        public AppCompatTextView title;

        @BindView(R.id.tv_summary)
        public AppCompatTextView summary;

        @BindView(R.id.tv_publish_time)
        public AppCompatTextView publishTime;

        @BindView(R.id.tv_category)
        public AppCompatTextView category;

        @BindView(R.id.tv_sub_category)
        public AppCompatTextView subCategory;

        @BindView(R.id.tv_author)
        public AppCompatTextView author;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
