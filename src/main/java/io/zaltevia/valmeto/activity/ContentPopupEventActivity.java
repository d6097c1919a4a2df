/*
 * Shows a popup of content cards. On creation it reads the popup list for the intent's key from
 * AppPopupWindowEventManager, fills a ViewPager with one page per card, and builds a matching row
 * of index dots. It finishes at once when no list is available. Paging moves the selected dot and
 * swaps the close and share buttons for each card, and tapping a card jumps to its link and closes
 * the popup. A global pop status is set true while the popup is open and reset in finish. On
 * destroy it posts a RequestIsFirstGetEvent on the EventBus.
 */
package io.zaltevia.valmeto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.ContentPopupEventAdapter;
import io.zaltevia.valmeto.event.RequestIsFirstGetEvent;
import io.zaltevia.valmeto.fragment.ShareWithContentDialogFragment;
import io.zaltevia.valmeto.service.AppPopupWindowEventManager;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.model.ContentPopupEventModel;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹窗页面（精彩内容）
 */
public class ContentPopupEventActivity extends SkeletonUMBaseActivity {

    @BindView(R.id.indexDots)
    public LinearLayoutCompat mIndexDots;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.layout_rel)
    public RelativeLayout mLayout;
    @BindView(R.id.btn_close)
    public AppCompatImageView mBtnClose;
    @BindView(R.id.line)
    public View mVLine;
    @BindView(R.id.btn_share)
    public AppCompatTextView mBtnShare;
    /**
     * Starts as an empty list, so the adapter and the dot count still work when no configs are
     * found. Otherwise it is replaced by the config's popup list.
     */
    private List<BannerResponseModel> mModels = new ArrayList<>();
    private ContentPopupEventAdapter mAdapter;
    /**
     * The popup kind read from the intent. 1 and 0 select config sets. Any other value, including
     * the default -1, leaves the config null and closes the screen.
     */
    private int mKey;
    public static final String POPUP_KEY = "popup_key";

    /**
     * Key 1 or 0 picks which popup configuration the activity will show; any other key makes it
     * finish immediately.
     */
    public static Intent createIntent(Context context, int key) {
        Intent intent = new Intent(context, ContentPopupEventActivity.class);
        intent.putExtra(POPUP_KEY, key);
        return intent;
    }

    private void getContentPopupEventConfigs() {
        ContentPopupEventModel popupEventConfigs = null;
        mKey = getIntent().getIntExtra("popup_key", -1);

        if (mKey == 1) {
            popupEventConfigs = AppPopupWindowEventManager.getInstance().getPopupEventConfigs(1);
        } else if (mKey == 0) {
            popupEventConfigs = AppPopupWindowEventManager.getInstance().getPopupEventConfigs(0);
        }
        // A missing config, a null list or an empty list all end the activity. mModels then stays
        // empty, so initView builds no pages.
        if (popupEventConfigs == null || popupEventConfigs.popups == null || popupEventConfigs.popups.size() == 0) {
            finish();
        } else {
            if (mKey == 1) {
                // Only key 1 records the first popup's id as shown with the manager; key 0 popups
                // are not marked.
                AppPopupWindowEventManager.getInstance().setNormalPopupShowed(getActivityContext(),String.valueOf(popupEventConfigs.popups.get(0).id));
            }
            mModels = popupEventConfigs.popups;
        }
    }

    private View initDot() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflated without a parent. The caller adds it to the dot container, which supplies its
        // layout params.
        return inflater.inflate(R.layout.layout_dot, null);
    }

    /**
     * Adds one dot per page and selects the first. With zero pages there is nothing to show, so it
     * finishes and returns before getChildAt(0) would find no child.
     */
    private void initDots(int size) {
        if (size == 0) {
            finish();
            return;
        }
        for (int i = 0; i < size; i++) {
            View dotLayout = initDot();
            mIndexDots.addView(dotLayout);
        }
        View childAt = mIndexDots.getChildAt(0);
        childAt.setSelected(true);
    }

    private void initView() {
        // The card is the screen width minus 90dp, placed with a 45dp left margin below. Its
        // height is width/3*4 in integer math. For example, 990px wide gives 990/3 = 330, times 4
        // = 1320px, a 3:4 card.
        int screenWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(this, 90);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth/3*4);
        int dp_45 = DensityUtil.dpToPx(this, 45);
        params.leftMargin = dp_45;
        mLayout.setLayoutParams(params);
        mAdapter = new ContentPopupEventAdapter(this, mModels);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot at the new position as selected and clears all the others.
                for (int i = 0; i < mIndexDots.getChildCount(); i++) {
                    View childAt = mIndexDots.getChildAt(i);
                    childAt.setSelected(i == position);
                }
                // On a card with a share button, share replaces close, so exactly one of the two
                // buttons is visible.
                if (mModels.get(position).hasShareButton) {
                    mBtnShare.setVisibility(View.VISIBLE);
                    mBtnClose.setVisibility(View.GONE);
                } else {
                    mBtnShare.setVisibility(View.GONE);
                    mBtnClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdapter.setClickImageListener(new ContentPopupEventAdapter.OnClickImageListener() {
            @Override
            public void onClickImage(int position) {
                BannerResponseModel model = mModels.get(position);
                // The click is reported to three trackers before jumping. makeSafe is applied to
                // id and view only for the first sender; UBT receives the raw values.
                CustomEventSender.saveContentPopupClickEvent(StringUtil.makeSafe(model.id), StringUtil.makeSafe(model.view));
                UBT.contentPopupClick(model.id,model.view);
                SensorDataWrapper.appPopupBannerClick("读书内容弹框", "点击卡片");
                // Opens the card's jumpUrl tagged with the source FROM_BANNER_DIALOG, then closes
                // the popup.
                JumpManager.getInstance().jump(getActivityContext(), model.jumpUrl, StringUtil.makeSafe(model.id), "","FROM_BANNER_DIALOG");
                finish();
            }
        });
        int size = mModels.size();
        initDots(size);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_popup_event);
        // Binding must follow setContentView so the views exist. The returned unbinder is kept in
        // the inherited field.
        unbinder = ButterKnife.bind(this);
        // The status is set before the configs load. Even when loading finishes the activity
        // immediately, finish resets it to false.
        OtherPopStatusUtils.setPopStatusTrue();
        // The configs must load before initView, because the adapter and the dot count both read
        // mModels.
        getContentPopupEventConfigs();
        initView();
        UBT.popoutOpen();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids make the popup close with no transition.
        overridePendingTransition(0, 0);
        OtherPopStatusUtils.setPopStatusFalse();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including the immediate finish when no configs exist.
        EventBus.getDefault().post(new RequestIsFirstGetEvent());
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        UBT.contentPopupClose();
        UBT.popoutClose();
        SensorDataWrapper.appPopupBannerClick("读书内容弹框", "点击关闭");
        finish();
    }

    @OnClick(R.id.btn_share)
    public void onClickShare() {
        // Reads the card that is currently shown. If it is null or has no share button, the tap
        // just closes the popup.
        BannerResponseModel bannerResponseModel = mModels.get(mViewPager.getCurrentItem());
        if (bannerResponseModel == null || !bannerResponseModel.hasShareButton) {
            finish();
        } else {
            //分享
            ShareWithContentDialogFragment.launch(getActivityContext(), new ShareWithContentDialogFragment.OnShareListener(){
                @Override
                public void onClickShare(SHARE_MEDIA shareMedia) {
                    // Share events use the code "21" with every other slot empty, except the
                    // channel converted from the chosen platform.
                    CustomEventSender.saveShareOpenEvent("21", "", "", "", "",
                            UmengSocialManager.convertToShareCustomEventType(shareMedia),
                            "", "", "", "", "");
                }

                @Override
                public void onShareSuccess(SHARE_MEDIA shareMedia) {
                    CustomEventSender.saveShareSuccessEvent("21", "", "", "", "",
                            UmengSocialManager.convertToShareCustomEventType(shareMedia),
                            "", "", "", "", "");
                }
            },
            bannerResponseModel.shareTitles.mainTitle, bannerResponseModel.shareTitles.subHeading,
            bannerResponseModel.shareTitles.subTitle, bannerResponseModel.shareLink, bannerResponseModel.image,
                false, 1);
            // Recorded when the share dialog is launched. This is separate from the listener's
            // per-platform open and success events.
            CustomEventSender.saveShareClickEvent("21","","","","","","","","","");
            SensorDataWrapper.appPopupBannerClick("读书内容弹框", "点击按钮");
        }
    }
}
