package io.zaltevia.valmeto.adapter.recycler;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;

/**
 * The row holder of BaseRecyclerAdapter: the quick adapters' BaseAdapterHelper, whose setters
 * here return this type so that calls chain, with the row's data position and the find* names
 * that some callers use.
 */
public class RecyclerViewHolder extends BaseAdapterHelper {

    /**
     * Index of the bound item in the adapter's data (the adapter position less the header row).
     */
    int itemPosition = RecyclerView.NO_POSITION;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    public TextView findTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView findImageView(int viewId) {
        return getView(viewId);
    }

    @Override
    public RecyclerViewHolder setText(int viewId, CharSequence value) {
        super.setText(viewId, value);
        return this;
    }

    /**
     * Takes a colour resource, as the callers pass R.color ids.
     */
    @Override
    public RecyclerViewHolder setTextColor(int viewId, int colorRes) {
        super.setTextColorRes(viewId, colorRes);
        return this;
    }

    @Override
    public RecyclerViewHolder setImageResource(int viewId, int imageResId) {
        super.setImageResource(viewId, imageResId);
        return this;
    }

    @Override
    public RecyclerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        super.setBackgroundRes(viewId, backgroundRes);
        return this;
    }

    @Override
    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        super.setVisible(viewId, visible);
        return this;
    }

    @Override
    public RecyclerViewHolder setEnabled(int viewId, boolean enabled) {
        super.setEnabled(viewId, enabled);
        return this;
    }

    @Override
    public RecyclerViewHolder setClickable(int viewId, boolean clickable) {
        super.setClickable(viewId, clickable);
        return this;
    }

    @Override
    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        super.setOnClickListener(viewId, listener);
        return this;
    }

    /**
     * Checks a Checkable view; any other view shows the state as selected.
     */
    public RecyclerViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }
}
