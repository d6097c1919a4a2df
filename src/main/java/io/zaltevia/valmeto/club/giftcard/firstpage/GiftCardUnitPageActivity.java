/*
 * Screen holding the two gift card tabs: a tab strip over a ViewPager fed by GiftCardPagerAdapter.
 * The TAB_TYPE and STYPE extras, read in onCreate and again in onNewIntent, choose the starting
 * tab and the list type for the my-cards page. Each onResume asks GiftCardFirstPagePresenter for
 * the user's card counts and shows the mViewPoint dot when new plus received cards exceed zero.
 * The "首页" exposure event goes out once per instance. Send-success results and login success are
 * forwarded to the fragment the pager actually holds at position 1.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.user.bean.UserGiftCardCountModel;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.giftcard.mygift.MyGiftCardActivity;
import io.zaltevia.valmeto.club.giftcard.mygift.MyGiftCardListFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.text.DecimalFormat;

/**
 * Route path by which ARouter can open this activity.
 */
@Route(path = "/app/GiftCardUnitPageActivity")
public class GiftCardUnitPageActivity extends SkeletonUMBaseActivity implements GiftCardFirstPageContract.GiftCardFirstPageView {

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.pst_tabs)
    public PagerSlidingTabStrip mPstTabs;
    @BindView(R.id.vp_pager)
    public ViewPager mVpPager;
    @BindView(R.id.view_point)
    public View mViewPoint;
    private GiftCardFirstPagePresenter mPresenter;

    /**
     * Set the first time page 1 is selected while logged in; nothing else in this class reads it.
     */
    private boolean myCardShow = false;
    //“首页” 页面置曝
    private boolean mFirstPageLoaded = false ;

    public static final String FROM="from";
    public static final String STYPE="type";
    public static final String TAB_TYPE = "TAB_TYPE";
    /**
     * TYPE_* values 0..2 are the list types passed as STYPE to the my-cards fragment; the tab
     * constants below equal ViewPager positions.
     */
    public static final int TYPE_CANSEND=0;
    public static final int TYPE_ALREADYSEND=1;
    public static final int TYPE_ALREADYEXPIRED=2;
    public static final int TYPE_LEFT_TAB = 0;
    public static final int TYPE_RIGHT_TAB = 1;
    public static final int MY_GIFT_CARD_CODE=1;
    private int mTabType = TYPE_LEFT_TAB;

    public interface OnGetSendCountListener{
        void onGetSendCount(int count);

        void setTabPosition(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gift_card_unit_page);
        // unbinder is inherited from the base activity.
        unbinder = ButterKnife.bind(this);
        initView();
        initPresenter();
        SendEventUtils.sendEvent("", 8);
    }

    public void changeViewPagerPosition(int position) {
        if (mVpPager == null) return;
        mVpPager.setCurrentItem(position);
    }

    private void initPresenter() {
        mPresenter = new GiftCardFirstPagePresenter(this,this);
    }

    private void initView() {
        mTitleView.setTitleText("礼品卡");
        mTitleView.showBackButton();
        // The adapter must be set before handlePageShow, which calls setCurrentItem and
        // getAdapter, and mTabType must be read first because handlePageShow uses it.
        mVpPager.setAdapter(new GiftCardPagerAdapter(getSupportFragmentManager()));
        mPstTabs.attachToViewPager(mVpPager);
        mTabType = getIntent().getIntExtra(TAB_TYPE, TYPE_LEFT_TAB);
        handlePageShow(getIntent().getIntExtra(STYPE, TYPE_CANSEND));
        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Opening the my-cards tab while logged in hides the new-card dot.
                if(position==1&& UserService.getInstance().isLoggedIn()){
                    mViewPoint.setVisibility(View.GONE);
                    if(!myCardShow){
                        myCardShow=true;
                    }
                }

                // Sends the exposure only on the first visit to page 0, for example when the
                // activity opened on page 1 and the user later swipes back.
                if (! mFirstPageLoaded && position == TYPE_LEFT_TAB){
                    //“首页” 页面置曝
                    SensorDataWrapper.giftCardPageShow("首页",null);
                    mFirstPageLoaded = true ;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Covers opening on page 0: the listener was added after handlePageShow, so no
        // onPageSelected fired for the starting page.
        if (mVpPager.getCurrentItem() == TYPE_LEFT_TAB){
            //“首页” 页面置曝
            SensorDataWrapper.giftCardPageShow("首页",null);
            mFirstPageLoaded = true ;
        }
    }

    /**
     * Always moves to mTabType; type is applied only for the right tab with a logged-in user, on
     * the instance the adapter created in its constructor.
     */
    private void handlePageShow(int type) {
        if (mVpPager == null) return;
        mVpPager.setCurrentItem(mTabType);
        if (TYPE_RIGHT_TAB == mTabType && UserService.getInstance().isLoggedIn()){
            PagerAdapter adapter = mVpPager.getAdapter();
            if (adapter != null && adapter instanceof GiftCardPagerAdapter){
                GiftCardPagerAdapter pagerAdapter = (GiftCardPagerAdapter)adapter;
                Fragment item = pagerAdapter.getItem(TYPE_RIGHT_TAB);
                MyGiftCardListFragment myGiftCardListFragment = (MyGiftCardListFragment) item;
                myGiftCardListFragment.setPageType(type);
                myGiftCardListFragment.updateFragmentPage(type);
            }
        }
    }



    public static void launch(AppCompatActivity activity, int tabType, int type,String from) {
        Intent intent = new Intent(activity, GiftCardUnitPageActivity.class);
        intent.putExtra(TAB_TYPE, tabType);
        intent.putExtra(STYPE,type);
        intent.putExtra(FROM,from);
        activity.startActivity(intent);
    }

    /**
     * With no TAB_TYPE or STYPE extras the screen falls back to the left tab and TYPE_CANSEND.
     */
    public static void launch(AppCompatActivity activity,String from) {
        Intent intent = new Intent(activity, GiftCardUnitPageActivity.class);
        intent.putExtra(FROM,from);
        activity.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance re-reads both extras, so a new launch can switch tabs and list type.
        if (intent == null) return;
        mTabType = intent.getIntExtra(TAB_TYPE, TYPE_LEFT_TAB);
        handlePageShow(intent.getIntExtra(STYPE, TYPE_CANSEND));
    }

    /**
     * Whole amounts drop decimals; otherwise two places. For example 12.5 gives intPrice 12 and i
     * 12500, and 12000 != 12500, so "12.50"; 12.0 gives "12"; 12.0004 also gives "12", because the
     * ×1000 cast drops anything past thousandths.
     */
    public String getDoubleString(double price) {
        int intPrice = (int) price;
        int i = (int) (price * 1000);
        if (intPrice * 1000 == i) {
            return String.valueOf(intPrice);
        } else {
            return new DecimalFormat("######0.00").format(price);
        }
    }

    @Override
    public void onResultUserGiftCardCountSuccess(UserGiftCardCountModel giftCardCountModel) {
        // The dot is shown only while the starting tab type is the left tab, but it is hidden for
        // a zero count on any tab.
        if (giftCardCountModel.getNewCount() + giftCardCountModel.getReceivedCount() > 0) {
            //有新卡
            if (mTabType == TYPE_LEFT_TAB) {
                mViewPoint.setVisibility(View.VISIBLE);
            }
        } else {
            mViewPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResultUserGiftCardCountFail(Throwable e) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume so the dot reflects cards received while another screen was in
        // front.
        if (mPresenter != null) {
            mPresenter.onRequestUserGiftCardCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request that returns this code refreshes the
        // my-cards list.
        if (resultCode == MyGiftCardActivity.RESULT_SEND_GIFT_CARD_SUCCESS) {
            if (mVpPager!=null&&mVpPager.getAdapter()!=null){
                // The cast assumes the adapter set in initView.
                GiftCardPagerAdapter adapter = (GiftCardPagerAdapter) mVpPager.getAdapter();
                Fragment item = getRightTabFragment(adapter);
                MyGiftCardListFragment myGiftCardListFragment = (MyGiftCardListFragment) item;
                myGiftCardListFragment.autoRefresh();
            }
        }
    }

    /**
     * Forwards the login to the my-cards fragment; mVpPager must still be bound here.
     */
    @Override
    public void loginSuccess(int fromCode) {
        super.loginSuccess(fromCode);
        PagerAdapter adapter = mVpPager.getAdapter();
        GiftCardPagerAdapter pagerAdapter = (GiftCardPagerAdapter)adapter;
        Fragment item = getRightTabFragment(pagerAdapter);
        MyGiftCardListFragment myGiftCardListFragment = (MyGiftCardListFragment) item;
        myGiftCardListFragment.loginSuccess(fromCode);

    }

    /**
     * Asks the adapter for the fragment it has for position 1, reusing one already in the
     * FragmentManager or else creating it through getItem; finishUpdate commits the pending
     * fragment transaction.
     */
    private Fragment getRightTabFragment(PagerAdapter adapter) {
        adapter.startUpdate(mVpPager);
        Object item = adapter.instantiateItem(mVpPager, TYPE_RIGHT_TAB);
        adapter.finishUpdate(mVpPager);
        return (Fragment) item;
    }
}
