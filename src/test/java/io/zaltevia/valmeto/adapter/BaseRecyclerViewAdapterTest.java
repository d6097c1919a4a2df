/*
 * Checks the expandable adapter through an anonymous subclass whose groups and children are plain
 * TextViews showing their data. Rows are bound by hand through bind, with no RecyclerView
 * attached. A group's click is reached by binding its holder and clicking its item view, and the
 * loading-more listener fires when the last row is bound. The reported expand states and the load
 * requests are collected in lists and compared after each step.
 */
package io.zaltevia.valmeto.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.recycle.OnRecyclerViewListener;
import io.zaltevia.baselibrary.recycle.RecyclerViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The invite page's history is an expandable list: a tapped group folds or unfolds its children and
 * reports the state it had, and reaching the end asks for the next page once per page.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * With canExpandAll returning false, the test expects at most one group open at a time. Each
     * holder is a bare ViewHolder around the TextView that the group or child method returns.
     */
    private BaseRecyclerViewAdapter<String, String, RecyclerView.ViewHolder> adapter(List<RecyclerViewData> data) {
        return new BaseRecyclerViewAdapter<String, String, RecyclerView.ViewHolder>(context, data) {
            public boolean canExpandAll() {
                return false;
            }

            public RecyclerView.ViewHolder createRealViewHolder(Context ctx, View view, int viewType) {
                return new RecyclerView.ViewHolder(view) { };
            }

            public View getGroupView(ViewGroup parent) {
                return new TextView(ctx);
            }

            public View getChildView(ViewGroup parent) {
                return new TextView(ctx);
            }

            public void onBindGroupHolder(RecyclerView.ViewHolder holder, int groupPos, int type, String groupData, boolean isExpand) {
                ((TextView) holder.itemView).setText(groupData);
            }

            public void onBindChildpHolder(RecyclerView.ViewHolder holder, int childPos, int groupPos, int type, String childData) {
                ((TextView) holder.itemView).setText(childData);
            }
        };
    }

    /**
     * Creates a holder for the position's view type in a throwaway FrameLayout, binds it, and
     * returns the text it shows, so groups and children are told apart by their text.
     */
    private static String bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void aTappedGroupFoldsAndTheEndAsksForMoreOncePerPage() {
        List<RecyclerViewData> data = new ArrayList<>();
        data.add(new RecyclerViewData<>("day 1", new ArrayList<>(Arrays.asList("a", "b")), true));
        data.add(new RecyclerViewData<>("day 2", new ArrayList<>(Arrays.asList("c")), false));
        BaseRecyclerViewAdapter<String, String, RecyclerView.ViewHolder> adapter = adapter(data);
        final List<Boolean> reported = new ArrayList<>();
        adapter.setOnItemClickListener(new OnRecyclerViewListener.OnItemClickListener() {
            public void onGroupItemClick(int groupPosition, int flatPosition, View v, boolean isExpand, Object datas) {
                reported.add(isExpand);
            }

            public void onChildItemClick(int groupPosition, int childPosition, int flatPosition, View v) {
            }
        });
        final List<Boolean> asked = new ArrayList<>();
        adapter.setmLoadingMoreListener(new BaseRecyclerViewAdapter.LoadingMoreListener() {
            public void loadingMore(boolean hasNext) {
                asked.add(hasNext);
            }
        });
        adapter.setLoadingMore(true);

        // Four rows: day 1, created expanded by its true flag, then its children a and b, then the
        // folded day 2 at position 3.
        assertEquals(4, adapter.getItemCount());
        assertEquals("b", bind(adapter, 2));
        assertEquals("day 2", bind(adapter, 3));
        // Binding the last row a second time must not ask again, so asked still holds only the
        // first true.
        bind(adapter, 3);
        assertEquals(Arrays.asList(true), asked);

        // unfolding day 2 folds day 1, since this list expands one group at a time
        RecyclerView.ViewHolder group = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(3));
        adapter.bindViewHolder(group, 3);
        // The click reports false, the state day 2 had before the tap. Afterwards the rows are day
        // 1, day 2 and c, three in all.
        group.itemView.performClick();
        assertEquals(Arrays.asList(false), reported);
        assertEquals(3, adapter.getItemCount());
        assertEquals("day 2", bind(adapter, 1));
        assertEquals("c", bind(adapter, 2));

        // With loading-more off and the data set again, binding the last row (position 2, child c)
        // asks once more, this time with false.
        adapter.setLoadingMore(false);
        adapter.setAllDatas(data);
        bind(adapter, 2);
        assertEquals(Arrays.asList(true, false), asked);
    }
}
