/*
 * Shows a pickable list of dialling regions, grouped under single-letter headers and preceded by a
 * fixed hot block, with a side letter bar that jumps to a header. onCreate must build mData before
 * initView, because the adapter is handed that same list instance. Picking a row posts the
 * region's name on ActivityResultBus under RESULT_ACTION, passes the Region to
 * RegionUtil.onRegionSelected and closes the screen. The search box opens the search screen; when
 * that returns a string, this screen closes and reposts the string under its own key.
 */
package io.zaltevia.login.region;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.login.LoginLauncher;
import io.zaltevia.login.R;
import io.zaltevia.login.helper.RegionUtil;
import io.zaltevia.login.model.Region;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegionListActivity extends BaseActivity {

    /**
     * One list entry. With a Region it is a selectable row; with only a name it is a section
     * header. A null mRegion is what the adapter tests to tell the two apart.
     */
    private static class RegionWrapper {

        private Region mRegion;
        private String mDisplayName;

        public RegionWrapper(Region region) {
            this.mRegion = region;
            mDisplayName = region.name;
        }

        public RegionWrapper(String name) {
            this.mDisplayName = name;
        }
    }

    /**
     * Caches the three child views of login_item_region so recycled rows skip findViewById. The
     * same layout serves both headers and region rows.
     */
    public static class ViewHolder {

        View line;
        AppCompatTextView mRegionName;
        AppCompatTextView mSectionTitle;

        ViewHolder(View view) {
            mSectionTitle = (AppCompatTextView) view.findViewById(R.id.login_section_title);
            mRegionName = (AppCompatTextView) view.findViewById(R.id.login_region_name);
            line=view.findViewById(R.id.login_region_item_line);
        }

    }

    /**
     * Flat list of headers and rows in display order. The adapter and the side bar lookup both
     * index into this same list.
     */
    private List<RegionWrapper> mData;

    TitleView mTitleView;

    FrameLayout mSearch;

    QuickSideBarTipsView mSideBarTipsView;

    QuickSideBarView mSideBarView;

    ListView mListView;

    /**
     * Reads the shared wrapper list directly, and reaches the activity through a weak reference
     * only for click handling.
     */
    private static class RegionAdapter extends BaseAdapter {

        private final WeakReference<RegionListActivity> mActivity;

        private final List<RegionWrapper> mRegions;

        private final LayoutInflater mLayoutInflater;

        public RegionAdapter(RegionListActivity activity, List<RegionWrapper> regions) {

            mActivity = new WeakReference<>(activity);
            mRegions = regions;
            mLayoutInflater = LayoutInflater.from(activity);

        }

        @Override
        public int getCount() {
            return mRegions.size();
        }

        @Override
        public Object getItem(final int position) {
            return mRegions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // Views are recycled between headers and rows, so both branches below must set every
            // visibility and the click listener. Clearing the listener in the header branch stops
            // a reused row from selecting a stale region.
            if (null == convertView) {
                convertView = mLayoutInflater.inflate(R.layout.login_item_region, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final RegionWrapper regionWrapper = mRegions.get(position);

            if (null != regionWrapper.mRegion) {
                viewHolder.mSectionTitle.setVisibility(View.GONE);
                viewHolder.mRegionName.setVisibility(View.VISIBLE);
                viewHolder.mRegionName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.get().onItemClick(regionWrapper.mRegion);
                    }
                });
                viewHolder.line.setVisibility(View.VISIBLE);
                // Shows the name and area code separated by a space, for example 日本 +81.
                viewHolder.mRegionName.setText(regionWrapper.mDisplayName + " " + regionWrapper.mRegion.areaCode);
            } else {
                viewHolder.mSectionTitle.setVisibility(View.VISIBLE);
                viewHolder.mRegionName.setVisibility(View.GONE);
                viewHolder.mRegionName.setOnClickListener(null);
                viewHolder.line.setVisibility(View.GONE);
            }

            // This also runs for region rows, but the title is hidden there, so only headers show
            // this text.
            viewHolder.mSectionTitle.setText(regionWrapper.mDisplayName);
            return convertView;
        }
    }

    public static final String RESULT_ACTION = "regionListActivity#result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_region_list);

        initRegionData();
        findView();
        initView();

    }

    /**
     * A header is added whenever the first pinyin initial differs from the previous region's, so
     * grouping is only correct if RegionUtil returns the list ordered by initial. Initials A, A, B
     * give header A, row, row, header B, row, whereas A, B, A would produce two A headers.
     */
    private void initRegionData() {

        List<Region> source = RegionUtil.getRegionList();

        mData = new ArrayList<>();

        for (int i = 0; i < source.size(); i++) {

            Region current = source.get(i);

            Region pre = null;

            if (0 != i) {
                pre = source.get(i - 1);
            }

            // charAt(0) requires every pinyinInitials value to be non-empty.
            char currentFirstChar = current.pinyinInitials.charAt(0);

            // a section header before each new initial letter
            if (null == pre) {
                mData.add(new RegionWrapper(String.valueOf(currentFirstChar)));
            } else if (pre.pinyinInitials.charAt(0) != currentFirstChar) {
                mData.add(new RegionWrapper(String.valueOf(currentFirstChar)));
            }

            mData.add(new RegionWrapper(current));

        }

        // Each hot entry is inserted at index 0, so the entries appear in the reverse order of
        // these calls. The final order is the 热门 header, then 中国, 中国香港, 中国澳门, 中国台湾, 加拿大, 美国, 日本,
        // 新加坡, then the lettered list. Only 中国 is marked domestic.
        mData.add(0, new RegionWrapper(new Region("新加坡", "+65", "XJP", false)));

        mData.add(0, new RegionWrapper(new Region("日本", "+81", "RB", false)));

        mData.add(0, new RegionWrapper(new Region("美国", "+1", "MG", false)));

        mData.add(0, new RegionWrapper(new Region("加拿大", "+1", "JND", false)));

        mData.add(0, new RegionWrapper(new Region("中国台湾", "+886", "ZGTW", false)));

        mData.add(0, new RegionWrapper(new Region("中国澳门", "+853", "ZGAM", false)));

        mData.add(0, new RegionWrapper(new Region("中国香港", "+852", "ZGXG", false)));

        mData.add(0, new RegionWrapper(new Region("中国", "+86", "ZG", true)));

        mData.add(0, new RegionWrapper("热门"));

    }

    private void findView() {
        mTitleView = (TitleView) findViewById(R.id.login_region_list_titleView);
        mSearch = (FrameLayout) findViewById(R.id.login_region_list_search);
        mSideBarTipsView = (QuickSideBarTipsView) findViewById(R.id.login_region_list_side_bar_tips_view);
        mSideBarView = (QuickSideBarView) findViewById(R.id.login_region_list_side_bar_view);
        mListView = (ListView) findViewById(R.id.login_region_list_list_view);
    }

    private void initView() {
        mTitleView.setTitleText(getString(R.string.login_choose_region_title));
        mTitleView.showBackButton();

        mListView.setAdapter(new RegionAdapter(this, mData));

        mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.quickSideBarLetters)));
        mSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {

                mSideBarTipsView.setText(letter, position, y);

                // Selects the first entry whose display name equals the touched letter. Headers
                // precede their rows, so this is normally the header; with no match the list does
                // not move.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).mDisplayName.equals(letter)) {
                        mListView.setSelection(i);
                        break;
                    }
                }

            }

            @Override
            public void onLetterTouching(boolean touching) {
                //可以自己加入动画效果渐变显示和隐藏
                mSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.GONE);
            }

        });

        // Each click opens the search screen. The string emitted by the observable from
        // LoginLauncher.regionSearchActivity flows on to the consumer below, and flatMap keeps
        // listening for further clicks.
        RxView.clicks(mSearch)
                .flatMap(new Function<Object, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull Object o) throws Exception {
                        return LoginLauncher.regionSearchActivity(RegionListActivity.this);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String region)
                            throws Exception {

                        // The search result is re-sent under this screen's RESULT_ACTION, so
                        // whoever waits on the list screen receives it. RegionUtil is not called
                        // on this path.
                        finish();

                        ActivityResultBus.observe(RESULT_ACTION, region);
                    }
                });

    }

    /**
     * Posts the name string rather than the Region, then records the Region through RegionUtil
     * before closing.
     */
    private void onItemClick(Region region) {

        ActivityResultBus.observe(RESULT_ACTION, region.name);

        RegionUtil.onRegionSelected(region);

        finish();
    }

}
