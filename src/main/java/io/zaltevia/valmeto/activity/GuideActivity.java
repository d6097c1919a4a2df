/*
 * Runs a first-launch guide: a ViewPager of images with one indicator dot per page, where the dot
 * for the selected page is marked selected. needShow compares the stored GUIDE_VIEWED_VERSION with
 * GUIDE_VERSION. onCreate stores the version at once, so the guide counts as viewed as soon as it
 * opens. Finishing the guide, through a GuideFinishedEvent or the back key, stores the version
 * again. Unless the app is preinstalled in its channel, it then opens WelcomeActivity and closes
 * this screen.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.WelcomeActivity;
import io.zaltevia.valmeto.adapter.GuideViewPagerAdapter;
import io.zaltevia.valmeto.event.GuideFinishedEvent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GuideActivity extends SkeletonUMBaseActivity implements ViewPager.OnPageChangeListener {
    private static final int[] GUIDE_IMAGE_RES_IDS = new int[]{
    };
    private static final String GUIDE_VERSION = "4.0.02";
    public static final int REQUEST_REGISTER_CODE = 1001;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.indexDots)
    public LinearLayoutCompat indexDots;

    /**
     * Builds one image view per resource id in array order, so page i shows
     * GUIDE_IMAGE_RES_IDS[i].
     */
    private List<AppCompatImageView> createImageViews() {
        List<AppCompatImageView> imageViews = new ArrayList<>(GUIDE_IMAGE_RES_IDS.length);
        for (int imageResId : GUIDE_IMAGE_RES_IDS) {
            AppCompatImageView imageView = new AppCompatImageView(this);
            imageView.setImageResource(imageResId);
            imageViews.add(imageView);
        }
        return imageViews;
    }

    private View initDot() {
        // Inflating with a null parent means the layout_ attributes on the dot layout's root are
        // ignored, and LinearLayoutCompat's default params apply when the dot is added.
        LayoutInflater layoutInflater = LayoutInflater.from(this.getApplicationContext());
        View dotView = layoutInflater.inflate(R.layout.guide_layout_dot, null);
        return dotView;
    }

    /**
     * Adds one dot per page and selects the first. When count is 0 no dot is added or selected.
     */
    private void initDots(int count) {
        for (int i = 0; i < count; i++) {
            indexDots.addView(initDot());
        }
        if (count > 0) {
            indexDots.getChildAt(0).setSelected(true);
        }
    }

    /**
     * Returns true whenever the stored value differs from GUIDE_VERSION, including when no version
     * has been stored yet.
     */
    public static boolean needShow() {
        return !GUIDE_VERSION.equals(AppConfigManager.getInstance().getString("GUIDE_VIEWED_VERSION"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        unbinder = ButterKnife.bind(this);
        List<AppCompatImageView> imageViews = createImageViews();
        initDots(imageViews.size());
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(imageViews, this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        AppConfigManager.getInstance().setConfig("GUIDE_VIEWED_VERSION", GUIDE_VERSION);
    }

    @Subscribe
    public void onGuideFinished(GuideFinishedEvent event) {
        AppConfigManager.getInstance().setConfig("GUIDE_VIEWED_VERSION", GUIDE_VERSION);
        // Builds preinstalled in the channel keep this screen open; other builds go on to
        // WelcomeActivity.
        if (!AppInfoUtils.isPreinstallInChannel(this)) {
            startActivity(new Intent(GuideActivity.this, WelcomeActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is never read, so passing null is allowed; the key still reaches super,
            // which runs the default back handling.
            onGuideFinished(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks only the dot whose index equals the selected page; for example, position 2 selects
        // the third dot and clears the rest.
        for (int i = 0; i < indexDots.getChildCount(); i++) {
            indexDots.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

}
