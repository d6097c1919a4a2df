package io.zaltevia.valmeto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import io.zaltevia.bean.Stamp;
import io.zaltevia.bean.StampGroup;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.data.StampManager;
import io.zaltevia.valmeto.data.StampGroupDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows a stamp group as pages: page 0 is the group's own image and page i is stamp i-1. One
 * marker view per page shows which page is selected.
 */
public class StampGroupDetailsActivity extends SkeletonBaseActivity {

    private static final String EXTRA_STAMP_GROUP_ID = "stampGroupId";

    @InjectView(R.id.stamp_group_name)
    TextView mStampGroupName;
    @InjectView(R.id.stamp_group_description)
    TextView mStampGroupDescription;
    @InjectView(R.id.image_view_paper)
    ViewPager mImageViewPager;
    @InjectView(R.id.page_marker_layout)
    LinearLayout mPageMarkerLayout;

    private List<StampImageView> stampImageViews;
    private StampGroup stampGroup;
    private List<Stamp> stamps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_group_details);
        ButterKnife.inject(this);

        boolean isLoadSuccess = loadData();
        if(!isLoadSuccess) {
            finish();
            return;
        }

        setupPager();
    }

    private boolean loadData() {
        // 0 is the default when the extra is missing, so any id of 0 or below closes the screen.
        long stampGroupId = getIntent().getLongExtra(EXTRA_STAMP_GROUP_ID, 0);
        if(stampGroupId <= 0) {
            return false;
        }
        stampGroup = StampGroupDao.getInstance().getStampGroup(stampGroupId);
        if(stampGroup == null) {
            return false;
        }
        stamps = StampManager.getInstance().getStampsByGroupId(stampGroupId);
        return true;
    }

    private void setupPager() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // One extra page for the group itself, so an empty stamp list still gives one page.
        int pageCount = stamps.size() + 1;
        stampImageViews = new ArrayList<>(pageCount);
        for(int i=0; i < pageCount; i++) {
            // All pages are inflated up front and kept, so the adapter never recreates them.
            View view = layoutInflater.inflate(R.layout.layout_stamp_image, null);
            StampImageView stampImageView = new StampImageView(view, i);
            stampImageViews.add(stampImageView);

            View marker = layoutInflater.inflate(R.layout.layout_marker_rectangle, null);
            mPageMarkerLayout.addView(marker);
        }

        // The pager starts on page 0, so the first marker is selected before any page change
        // fires.
        mPageMarkerLayout.getChildAt(0).setSelected(true);
        mImageViewPager.a(new PageChangeListener());
        mImageViewPager.setAdapter(new StampPagerAdapter());

        mStampGroupName.setText(stampGroup.getName());
        mStampGroupDescription.setText(stampGroup.getDescription());
    }

    /**
     * This screen sends no requests; both network overrides are empty.
     */
    @Override
    protected void handleResponse(JSONObject result, int requestUrlType) {

    }

    @Override
    protected Map<String, String> buildParams(int requestUrlType) {
        return null;
    }

    @OnClick(R.id.close_btn_layout)
    public void onClickClose() {
        finish();
    }

    class StampImageView {
        @InjectView(R.id.stamp_image)
        ImageView image;
        @InjectView(R.id.stamp_name)
        TextView name;
        final View view;
        final int index;
        private String imageUrl;

        StampImageView(View view, int index) {
            ButterKnife.inject(this, view);
            this.view = view;
            this.index = index;

            // the first page shows the group itself, the rest show its stamps
            if(index == 0) {
                name.setText("");
                imageUrl = stampGroup.getImage_url();
            } else {
                Stamp stamp = stamps.get(index - 1);
                name.setText(stamp.getName());
                imageUrl = stamp.getImage_url();
            }

            // Derived from screen width and passed as both arguments below: a width of 1080 px
            // gives (int) 583.2 = 583.
            int height = (int) (ScreenUtils.getScreenWidth((Context) getActivity()) * 0.54);
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.mipmap.stamp_placeholder)
                    .error(R.mipmap.stamp_error)
                    .resize(height, height)
                    .centerCrop()
                    .into(image);
        }

        @OnClick(R.id.layout_stamp_image)
        public void onClick() {
            // Taps do nothing when no image URL was set.
            if(imageUrl != null) {
                StampImageViewActivity.start(getActivity(), imageUrl);
            }
        }
    }

    /**
     * Each page's key object is its own view, so isViewFromObject is an identity check and
     * destroyItem only detaches the view kept in stampImageViews.
     */
    private class StampPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return stampImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(stampImageViews.get(position).view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StampImageView stampImageView = stampImageViews.get(position);
            container.addView(stampImageView.view);
            return stampImageView.view;
        }
    }



    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selects only the marker at the new position. Marker and page indexes match because
            // both were created in the same loop.
            for (int j = 0; j < mPageMarkerLayout.getChildCount(); j++) {
                View child = mPageMarkerLayout.getChildAt(j);
                child.setSelected(j == position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Building the launch intent here keeps the id extra key in step with what loadData reads.
     */
    public static Intent createIntent(Context context, long stampGroupId) {
        Intent intent = new Intent(context, StampGroupDetailsActivity.class);
        intent.putExtra(EXTRA_STAMP_GROUP_ID, stampGroupId);
        return intent;
    }
}
