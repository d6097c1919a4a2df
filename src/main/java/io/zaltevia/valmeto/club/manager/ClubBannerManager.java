/*
 * Shows a list of banner models as an auto-playing image carousel and routes taps on it.
 * initBanner must run first. It binds the banner view, pulls one image URL per model, sizes the
 * view from the screen width, and wires a click listener and a page listener that both look up the
 * tapped or shown model by page position. Clicks jump to the model's jumpUrl and send two tracking
 * events. startBannerSwitch and stopBannerSwitch only pause or resume autoplay on the banner that
 * initBanner stored.
 */
package io.zaltevia.valmeto.club.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 我的版块轮播BANNER管理
 */
public class ClubBannerManager {

    public Context context;
    public Fragment fragment;
    /**
     * Null until initBanner runs, which is why startBannerSwitch and stopBannerSwitch check it
     * first.
     */
    public MyBanner mBannerDisplay;

    /**
     * Description： 构造方法
     *
     * @param context 上下文
     */
    public ClubBannerManager(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Description： 初始化BANNER
     */
    public void initBanner(final List<BannerResponseModel> models, MyBanner banner) {
        this.mBannerDisplay = banner;
        // An empty or null list hides the banner and returns before any style, listener or start
        // call is applied.
        if (models == null || 0 == models.size()) {
            mBannerDisplay.setVisibility(View.GONE);
            return;
        }
        mBannerDisplay.setVisibility(View.VISIBLE);
        List<String> bannerImageList = new ArrayList<>();
        // URLs are added in model order, so page position i in the carousel maps back to
        // models.get(i) in the listeners below.
        for (int i = 0; i < models.size(); i++) {
            BannerResponseModel bannerResponseModel = models.get(i);
            bannerImageList.add(bannerResponseModel.image);
        }
        //设置Banner样式、指示器位置、图片加载器、内边距、圆角大小
        mBannerDisplay.setBannerStyle(MyBanner.CIRCLE_INDICATOR);
        mBannerDisplay.setIndicatorGravity(MyBanner.CENTER);
        mBannerDisplay.setImageLoader(new BannerImageLoader());
        mBannerDisplay.setDPPadding(15, 0);
        mBannerDisplay.setRectCornerPx(7);
        // The cast requires the banner's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException here.
        ViewGroup.MarginLayoutParams bannerParams = (ConstraintLayout.LayoutParams) mBannerDisplay.getLayoutParams();
        // Subtracts 30dp, matching the 15dp padding on each side set above. For example, a
        // 1080px-wide screen where dpToPx gives 90 leaves 990, and 990 * 0.34666… = 343.2, cast to
        // 343px of height.
        double widthScreen = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(context, 30);
        // 高度按屏幕可用宽度的固定比例计算
        bannerParams.height = (int) (widthScreen * 0.3466666666666667);
        mBannerDisplay.setLayoutParams(bannerParams);
        //设置Banner资源、Banner监听事件
        if (bannerImageList.size() > 0) {
            mBannerDisplay.setImages(bannerImageList);
        }

        mBannerDisplay.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes the captured models list directly; the tracking calls
                // report it as position + 1, a 1-based slot.
                BannerResponseModel bannerDisplayEntity = models.get(position);
                if (bannerDisplayEntity == null) {
                    return;
                }

                //我的版块 BANNER 点击事件
                String bannerId = StringUtil.makeSafe(bannerDisplayEntity.id);
                SensorDataWrapper.appBannerClick("我的版块", StringUtil.makeSafe(position + 1), bannerId, "", bannerDisplayEntity.jumpUrl);
                // The cast means the Context passed to the constructor must be an
                // AppCompatActivity, or the click throws ClassCastException.
                JumpManager.getInstance().jump((AppCompatActivity) context, bannerDisplayEntity.jumpUrl, StringUtil.makeSafe(bannerDisplayEntity.id), "", "FROM_BANNER_MINE");
                if (bannerDisplayEntity != null) {
                    JumpModel fields = bannerDisplayEntity.fields;
                    Integer bookId = null;
                    Long chapterId = null;
                    Long newsId = null;
                    Long albumId = null;
                    // When fields is null, all four ids stay null before they are passed through
                    // makeSafe.
                    if (fields != null) {
                        bookId = fields.bookId;
                        chapterId = fields.fragmentId;
                        newsId = fields.programId;
                        albumId = fields.albumId;
                    }
                    CustomEventSender.saveBannerClickEvent("4", StringUtil.makeSafe(bannerDisplayEntity.id), StringUtil.makeSafe(position + 1),
                            StringUtil.makeSafe(bookId), StringUtil.makeSafe(chapterId), StringUtil.makeSafe(newsId), StringUtil.makeSafe(albumId), "", "", "", "", "", "");
                }
            }
        });
        mBannerDisplay.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes that happen while the owning fragment is not visible to the user
                // produce no view event.
                if (!fragment.getUserVisibleHint()) {
                    return;
                }
                if (models == null || models.size() < position) {
                    return;
                }
                if (position < 0) {
                    return;
                }
                if (position > 0) {
                    String bannerId = AppCommonUtils.getBannerId(position, models);
                    String bannerDetailUrl = AppCommonUtils.getJumpUrl(position, models);
                    SensorDataWrapper.appBannerView("我的版块", StringUtil.makeSafe(position), bannerId, "", bannerDetailUrl);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //开始轮播
        mBannerDisplay.start();
    }

    /**
     * Descrption： 开启轮播
     */
    public void startBannerSwitch() {
        // Safe to call before initBanner; it does nothing until a banner is bound.
        if (mBannerDisplay != null) {
            mBannerDisplay.startAutoPlay();
        }
    }

    /**
     * Descrption： 结束轮播
     */
    public void stopBannerSwitch() {
        if (mBannerDisplay != null) {
            mBannerDisplay.stopAutoPlay();
        }
    }

    /**
     * 功能: 轮播图片加载器
     */
    public class BannerImageLoader extends ImageLoader {

        /**
         * Converts path with String.valueOf and loads it with Picasso. A null or empty path leaves
         * the ImageView with whatever it showed before.
         */
        @Override
        public void displayImage(Context context, Object path, AppCompatImageView imageView) {
            if (path != null) {
                String imagePath = String.valueOf(path);
                if (StringUtil.isNotEmpty(imagePath)) {
                    Picasso.get().load(imagePath).into(imageView);
                }
            }
        }
    }
}
