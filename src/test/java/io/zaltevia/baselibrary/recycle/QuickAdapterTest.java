/*
 * Exercises QuickAdapter and MultipleItemAdapter without a RecyclerView by creating and binding
 * view holders by hand. Each adapter fills android's one-line list row from its string items. That
 * lets the tests check positions, view types, header and footer offsets, the load-more callback
 * and the loading row directly, along with BaseAdapterHelper's visibility setters.
 */
package io.zaltevia.baselibrary.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.utils.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A list screen's adapter fills each row from its item and reports taps by position. */
@RunWith(RobolectricTestRunner.class)
public class QuickAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private QuickAdapter<String> adapter(List<String> items) {
        // simple_list_item_1 holds a single TextView with id text1, which convert fills with the
        // item.
        return new QuickAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public void convert(BaseAdapterHelper helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
    }

    private BaseAdapterHelper bind(QuickAdapter<String> adapter, int position) {
        // Creates a holder for the view type at the position and binds it, the same two steps a
        // RecyclerView takes, with a FrameLayout as parent.
        BaseAdapterHelper holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void rowsBelowTheHeaderShowTheirItemsAndReportTheirPosition() {
        QuickAdapter<String> adapter = adapter(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.addHeaderView(new TextView(context));
        // Two items plus one header give three positions, and position 0 is the header.
        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.HEADER_VIEW, adapter.getItemViewType(0));

        // Position 2 maps to item index 1 ("b") because the header takes position 0.
        BaseAdapterHelper row = bind(adapter, 2);
        assertEquals("b", row.<TextView>getTextView(android.R.id.text1).getText().toString());

        int[] clicked = {-1};
        adapter.setOnItemClickListener((view, position) -> clicked[0] = position);
        row.itemView.performClick();
        // The click listener gets the adapter position, 2, not the item index 1.
        assertEquals(2, clicked[0]);
    }

    @Test
    public void bindingTheLastRowAsksForMore() {
        QuickAdapter<String> adapter = adapter(new ArrayList<>(Arrays.asList("a", "b")));
        boolean[] asked = {false};
        adapter.setOnMoreClickListener(() -> asked[0] = true);
        // Binding row 0 of two leaves the listener untouched; binding row 1, the last item,
        // triggers it.
        bind(adapter, 0);
        assertEquals(false, asked[0]);
        bind(adapter, 1);
        assertTrue(asked[0]);
    }

    @Test
    public void bindingTheLastRowAboveTheFooterAsksForMore() {
        QuickAdapter<String> adapter = adapter(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.addFooterView(new TextView(context));
        boolean[] asked = {false};
        adapter.setOnMoreClickListener(() -> asked[0] = true);
        // With a footer at position 2, position 1 is still the last item row and asks for more.
        bind(adapter, 1);
        assertTrue(asked[0]);
    }

    private MultipleItemAdapter<String, BaseAdapterHelper> multipleAdapter(List<String> items) {
        return new MultipleItemAdapter<String, BaseAdapterHelper>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
    }

    @Test
    public void theNoMoreRowGetsItsHeightBackAfterBeingGone() {
        MultipleItemAdapter<String, BaseAdapterHelper> adapter = multipleAdapter(new ArrayList<>(Arrays.asList("a")));
        // With one item, position 1 is the loading row; the same holder is bound twice with
        // different statuses.
        BaseAdapterHelper loadingRow = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(1));
        adapter.setLoadingLayoutShowStatus(MultipleItemAdapter.SHOWING_GONE);
        adapter.bindViewHolder(loadingRow, 1);
        adapter.setLoadingLayoutShowStatus(MultipleItemAdapter.SHOWING_DEFAULT);
        adapter.bindViewHolder(loadingRow, 1);
        // After SHOWING_GONE, binding with SHOWING_DEFAULT must restore the row's 45dp height.
        assertEquals(DensityUtil.dpToPx(context, 45), loadingRow.itemView.getLayoutParams().height);
    }

    @Test
    public void addingAPageBelowAHeaderRebindsTheLoadingRow() {
        MultipleItemAdapter<String, BaseAdapterHelper> adapter = multipleAdapter(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.addHeaderView(new TextView(context));
        List<Integer> changed = new ArrayList<>();
        // Only range changes are recorded; insert notifications fall through to the observer's
        // default.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        // Adding one item must rebind only the row at the last position, which is the loading row.
        adapter.addAllRange(Arrays.asList("c"), false);
        assertEquals(Collections.singletonList(adapter.getItemCount() - 1), changed);
        assertEquals(MultipleItemAdapter.LOADING_VIEW, adapter.getItemViewType(changed.get(0)));
    }

    @Test
    public void helperHidesWithOrWithoutKeepingSpace() {
        BaseAdapterHelper row = bind(adapter(new ArrayList<>(Arrays.asList("a"))), 0);
        // setInvisible hides the view but keeps its space, while setVisible(false) removes it from
        // layout; both return the helper for chaining.
        assertEquals(View.INVISIBLE, row.setInvisible(android.R.id.text1, true).getView(android.R.id.text1).getVisibility());
        assertEquals(View.GONE, row.setVisible(android.R.id.text1, false).getView(android.R.id.text1).getVisibility());
    }
}
