/*
 * Wraps the caller's adapter in FullRowAdapter, which lays out header rows, then the items padded
 * to a full last row, then footer rows. In each header or footer row the first cell is a
 * FullRowCell measured to the grid's inner width, so it covers the row, and the rest are
 * PlaceholderCells matched to its height. Adding or removing a header or footer, and any change in
 * the wrapped adapter, notifies the wrapper so the grid reads its cells again.
 */
package io.zaltevia.common.refresh.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above the items and footer views below them, each spanning the
 * whole width: a header or footer takes a full row, its first cell drawn across the row and the
 * other cells left empty at the same height.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private ListAdapter mOriginalAdapter;
    /**
     * The wrapper actually given to GridView; it is null while no adapter is set, so headers and
     * footers added earlier take effect once setAdapter builds it.
     */
    private FullRowAdapter mAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyRowsChanged();
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        notifyRowsChanged();
    }

    public boolean removeFooterView(View view) {
        // The grid is notified even when the view was absent; the return value tells whether it
        // was there.
        boolean removed = mFooters.remove(view);
        notifyRowsChanged();
        return removed;
    }

    private void notifyRowsChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The previous wrapper still observes the previous adapter, so it is unregistered
            // before the fields are overwritten.
            mOriginalAdapter.unregisterDataSetObserver(mAdapter.mObserver);
        }
        // Must be assigned before the wrapper is built, because the FullRowAdapter constructor
        // registers on mOriginalAdapter.
        mOriginalAdapter = adapter;
        mAdapter = adapter == null ? null : new FullRowAdapter();
        super.setAdapter(mAdapter);
    }

    public ListAdapter getOriginalAdapter() {
        return mOriginalAdapter;
    }

    private int columns() {
        // getNumColumns can report AUTO_FIT (-1) before layout; the floor of 1 keeps the cell
        // arithmetic from dividing by zero or by a negative count.
        return Math.max(1, getNumColumns());
    }

    /** A cell that spans the grid's width and holds a header or footer view. */
    private class FullRowCell extends FrameLayout {
        FullRowCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Wider than one column, so the cell spreads over the rest of its row.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** An empty cell as tall as the row view it stands beside (none: as tall as needed). */
    private static class PlaceholderCell extends View {
        private View mRowView;

        PlaceholderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Filler cells in a header or footer row take the row view's last measured height.
            // Padding cells after the items have no row view and measure 0 tall.
            int height = mRowView == null ? 0 : mRowView.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class FullRowAdapter extends BaseAdapter {
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        FullRowAdapter() {
            mOriginalAdapter.registerDataSetObserver(mObserver);
        }

        private int itemCells() {
            int count = mOriginalAdapter.getCount();
            int columns = columns();
            // Rounds the item count up to whole rows: 7 items in 3 columns give 9 cells, two of
            // them filler.
            return (count + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            // With 3 columns, 1 header, 7 items and 1 footer this gives 2*3 + 9 = 15 cells: 0-2
            // header, 3-9 items, 10-11 filler, 12-14 footer.
            return (mHeaders.size() + mFooters.size()) * columns() + itemCells();
        }

        @Override
        public Object getItem(int position) {
            // Subtracting the header cells gives the wrapped adapter's index; header, filler and
            // footer cells yield null.
            int item = position - mHeaders.size() * columns();
            return item >= 0 && item < mOriginalAdapter.getCount() ? mOriginalAdapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = position - mHeaders.size() * columns();
            return item >= 0 && item < mOriginalAdapter.getCount() ? mOriginalAdapter.getItemId(item) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return mOriginalAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - mHeaders.size() * columns();
            if (item >= 0 && item < mOriginalAdapter.getCount()) {
                return mOriginalAdapter.getItemViewType(item);
            }
            View rowView = rowViewAt(position);
            // Full-row cells get IGNORE_ITEM_VIEW_TYPE, so GridView never recycles them; the other
            // non-item cells all share the type numbered the wrapped adapter's type count.
            return rowView != null && position % columns() == 0 ? IGNORE_ITEM_VIEW_TYPE : mOriginalAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            int item = position - mHeaders.size() * columns();
            // Only real items are enabled, so header, footer and filler cells can't be selected or
            // clicked as items.
            return item >= 0 && item < mOriginalAdapter.getCount() && mOriginalAdapter.isEnabled(item);
        }

        /** The header or footer whose row holds this cell, or null for an item or filler cell. */
        private View rowViewAt(int position) {
            int columns = columns();
            int headerCells = mHeaders.size() * columns;
            if (position < headerCells) {
                return mHeaders.get(position / columns);
            }
            // In the example above, cell 10 gives -2 (filler, null) and cell 12 gives 0, the first
            // footer's row.
            int footerPosition = position - headerCells - itemCells();
            return footerPosition >= 0 ? mFooters.get(footerPosition / columns) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = position - mHeaders.size() * columns();
            if (item >= 0 && item < mOriginalAdapter.getCount()) {
                return mOriginalAdapter.getView(item, convertView, parent);
            }
            View rowView = rowViewAt(position);
            // Every header and footer row starts at a multiple of columns, so this picks the row's
            // first cell.
            if (rowView != null && position % columns() == 0) {
                FullRowCell cell = new FullRowCell(parent.getContext());
                // A view can have only one parent, so it is detached from its previous cell before
                // going into the new one.
                if (rowView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) rowView.getParent()).removeView(rowView);
                }
                cell.addView(rowView);
                return cell;
            }
            PlaceholderCell placeholder = convertView instanceof PlaceholderCell ? (PlaceholderCell) convertView
                    : new PlaceholderCell(parent.getContext());
            placeholder.mRowView = rowView;
            return placeholder;
        }
    }
}
