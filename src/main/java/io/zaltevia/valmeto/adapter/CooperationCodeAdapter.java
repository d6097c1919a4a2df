package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.zaltevia.valmeto.api.CooperationCodeModel;

import java.util.List;

/**
 * The cooperation codes that the account has used, one row each with the partner's description,
 * over the caller's list (CooperationCodeActivity appends redeemed codes to it).
 */
public class CooperationCodeAdapter extends ArrayAdapter<CooperationCodeModel> {

    public CooperationCodeAdapter(Context context, List<CooperationCodeModel> codes) {
        super(context, android.R.layout.simple_list_item_1, codes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).description);
        return row;
    }
}
