/*
 * Lists the regions held by RegionService and returns the one the user picks. The same region list
 * backs both the adapter and the item lookup, so a list position maps straight to a region.
 * Picking a region puts its name in the result intent, saves it through RegionService and
 * finishes, while the close button finishes without a result. Touches on the letter side bar show
 * the letter's tip and scroll the list to that letter's section.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.RegionListAdapter;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.bean.Region;
import io.zaltevia.valmeto.service.RegionService;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RegionListActivity extends SkeletonBaseActivity implements AdapterView.OnItemClickListener, com.bigkoo.quicksidebar.a.a_2 {
    @InjectView(R.id.list_view)
    ListView listView;
    @InjectView(R.id.side_bar_view)
    QuickSideBarView sideBarView;
    @InjectView(R.id.side_bar_tips_view)
    QuickSideBarTipsView sideBarTipsView;
    /**
     * Fetched once when the activity is constructed and shared by the adapter and onItemClick.
     */
    private final List<Region> regions = RegionService.getInstance().getRegions();
    private RegionListAdapter adapter;
    /**
     * Same value as Activity.RESULT_FIRST_USER, so it does not clash with RESULT_OK or
     * RESULT_CANCELED.
     */
    public static final int RESULT_SELECTED = 1;
    public static final String EXTRA_REGION_NAME = "regionName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_list);
        ButterKnife.inject(this);

        initList();
        sideBarView.setOnQuickSideBarTouchListener(this);
    }

    private void initList() {
        adapter = new RegionListAdapter(this, regions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected Map<String, String> getRequestParams(int requestCode) {
        return requestParams;
    }

    @Override
    protected void onJsonResult(JSONObject response, int requestCode) {

    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes regions directly, which holds only while the list has no header
        // views.
        final Region region = regions.get(position);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_REGION_NAME, region.name);
        setResult(RESULT_SELECTED, intent);
        RegionService.getInstance().saveSelectedRegion(region);
        finish();
    }

    @Override
    public void a(String letter, int position, float y) {
        sideBarTipsView.a(letter, position, y);
        // Sections are numbered by the letter's offset from 'A', so "A" is 0 and "C" is 2. An
        // empty letter string would throw here.
        int index = letter.charAt(0) - 'A';
        index = adapter.getPositionForSection(index);
        // Selection changes only when the returned position is 0 or above.
        if (index >= 0) {
            listView.setSelection(index);
        }
    }

    /**
     * Shows the tip while the side bar reports it visible and otherwise hides it, keeping its
     * layout space.
     */
    @Override
    public void a(boolean visible) {
        sideBarTipsView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
