/*
 * Checks BaseRecyclerAdapter with an anonymous subclass that writes each string into
 * simple_list_item_1's text view. Rows are bound by hand, and the main looper is idled after each
 * bind. This lets the footer's load requests, its failure and end texts, and the header offset be
 * checked without a RecyclerView.
 */
package io.zaltevia.valmeto.adapter.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Discover lists page through BaseRecyclerAdapter: the footer asks for the next page once,
 * a failed page is asked for again only on a tap, and the list ends without asking.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private BaseRecyclerAdapter<String> adapter() {
        return new BaseRecyclerAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(RecyclerViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
    }

    /**
     * Idles the main looper after binding, so any load request the footer posts has run before the
     * caller reads asked.
     */
    private RecyclerViewHolder bind(BaseRecyclerAdapter<String> adapter, int position) {
        RecyclerViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    /**
     * The footer's second child is the text view whose message the test reads.
     */
    private static TextView footerText(RecyclerViewHolder footer) {
        return (TextView) ((ViewGroup) footer.itemView).getChildAt(1);
    }

    @Test
    public void theFooterAsksOncePerPageAndAgainAfterAFailureOnlyWhenTapped() {
        BaseRecyclerAdapter<String> adapter = adapter();
        List<Boolean> asked = new ArrayList<>();
        // The cast gives the method reference its listener type, and each request appends the
        // boolean the adapter passes.
        adapter.setOnLoadMoreListener((ListLoadController.OnLoadMoreListener) asked::add);
        List<String> page = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.setData(page, true);
        // Two items plus the footer row at position 2.
        assertEquals(3, adapter.getItemCount());

        RecyclerViewHolder footer = bind(adapter, 2);
        bind(adapter, 2);
        assertEquals(Arrays.asList(true), asked);

        // After a failed load the footer shows the retry text, and binding alone asks nothing;
        // only the click below requests again.
        adapter.setLoadMoreFailed();
        footer = bind(adapter, 2);
        assertEquals("加载失败，点击重试", footerText(footer).getText().toString());
        assertEquals(1, asked.size());
        footer.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, true), asked);

        // Adding the last page with false grows the same list the test passed in. The footer at
        // position 3 then shows the end text without a new request.
        adapter.addData(Arrays.asList("c"), false);
        assertEquals("the adapter shows the screen's own list", 3, page.size());
        footer = bind(adapter, 3);
        assertEquals("没有更多了", footerText(footer).getText().toString());
        assertEquals(2, asked.size());
    }

    @Test
    public void rowsUnderAHeaderKnowTheirItemsIndex() {
        BaseRecyclerAdapter<String> adapter = adapter();
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.addHeaderView(new View(context));
        assertEquals(3, adapter.getItemCount());

        RecyclerViewHolder row = bind(adapter, 2);
        assertEquals(1, row.getItemPosition());
        assertEquals("b", row.findTextView(android.R.id.text1).getText().toString());
    }
}
