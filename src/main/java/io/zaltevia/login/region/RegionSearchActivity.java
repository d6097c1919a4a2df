/*
 * Filters the region list as the user types and lets them pick a match. Each text change refills a
 * result list shared with the adapter, using a case-sensitive substring test on the region name,
 * and then notifies the adapter. A single Handler carries a delayed no-match toast. Typing that
 * finds matches, emptying the box and onDestroy all cancel it, so at most one toast is pending at
 * a time. Picking a region posts its name under RESULT_ACTION, passes the Region to RegionUtil and
 * closes the screen.
 */
package io.zaltevia.login.region;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.login.R;
import io.zaltevia.login.helper.RegionUtil;
import io.zaltevia.login.model.Region;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RegionSearchActivity extends BaseActivity {

    AppCompatEditText mSearch;

    AppCompatTextView mCancel;

    ListView mRegions;
    private AppCompatImageView mClear;

    /**
     * Created at the end of onCreate. The text watcher, hint and onDestroy all use it, so it must
     * exist before the first afterTextChanged call.
     */
    private Handler mHandler;

    /**
     * Adapter over the filtered list; it only ever shows regions, never section headers.
     */
    private static class RegionsAdapter extends BaseAdapter {

        private final WeakReference<RegionSearchActivity> mActivity;
        private final List<Region> mData;
        private final LayoutInflater mLayoutInflater;

        public RegionsAdapter(RegionSearchActivity activity, List<Region> data) {
            mActivity = new WeakReference<>(activity);
            mData = data;
            mLayoutInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The section title is hidden once at inflation, and this still holds for recycled
            // views because this adapter never shows it again.
            if (null == convertView) {
                convertView = mLayoutInflater.inflate(R.layout.login_item_region, parent, false);
                convertView.findViewById(R.id.login_section_title).setVisibility(View.GONE);
            }

            TextView nameText = (AppCompatTextView) convertView.findViewById(R.id.login_region_name);

            final Region region = mData.get(position);

            nameText.setText(region.name + " " + region.areaCode);
            // The listener is replaced on every bind, so a recycled row selects the region now at
            // its position.
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.get().selectRegion(region);
                }
            });

            return convertView;
        }

    }

    public static final String RESULT_ACTION = "regionSearchActivity#result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_region_search);

        findView();
        initView();

        mHandler = new Handler();

    }

    private void findView() {
        mSearch = (AppCompatEditText) findViewById(R.id.login_region_search_search);
        mCancel = (AppCompatTextView) findViewById(R.id.login_region_search_cancel);
        mRegions = (ListView) findViewById(R.id.login_region_search_regions);
        mClear = (AppCompatImageView) findViewById(R.id.login_text_clear);
    }

    /**
     * Clearing the handler first restarts the 2000 ms delay. Typing x and then xy with no matches
     * therefore gives a single toast 2 s after the last keystroke, not two toasts.
     */
    private void hint() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowToast.Short(getApplicationContext(), "找不到所搜索的国家");
            }
        }, 2000);

    }

    private void initView() {

        // result is the adapter's own list, cleared and refilled in place by the watcher, so
        // notifyDataSetChanged must follow every change to it.
        final List<Region> result = new ArrayList<>();

        final List<Region> regionList = RegionUtil.getRegionList();

        final RegionsAdapter regionsAdapter = new RegionsAdapter(this, result);
        mRegions.setAdapter(regionsAdapter);

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                result.clear();

                String searchString = s.toString();

                // Empty text shows no results at all rather than the full list, and it cancels any
                // pending toast.
                if (TextUtils.isEmpty(searchString)) {
                    regionsAdapter.notifyDataSetChanged();
                    mClear.setVisibility(View.GONE);
                    mHandler.removeCallbacksAndMessages(null);
                    return;
                }

                // The test is String.contains on the name only: it is case-sensitive, with no
                // pinyin or area-code matching.
                for (Region region : regionList) {
                    if (region.name.contains(searchString)) {
                        result.add(region);
                    }
                }
                if (result.size() == 0) {
                    //如果没有找到,就提示在某事间后提示
                    hint();
                } else {
                    mHandler.removeCallbacksAndMessages(null);
                }
                mClear.setVisibility(View.VISIBLE);
                regionsAdapter.notifyDataSetChanged();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, whose empty branch clears the results
                // and hides this button.
                mSearch.setText("");
            }
        });
    }

    /**
     * Follows the same steps as RegionListActivity.onItemClick, but under this screen's
     * RESULT_ACTION key.
     */
    private void selectRegion(Region region) {
        ActivityResultBus.observe(RESULT_ACTION, region.name);

        RegionUtil.onRegionSelected(region);

        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending no-match toast so it cannot appear after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
