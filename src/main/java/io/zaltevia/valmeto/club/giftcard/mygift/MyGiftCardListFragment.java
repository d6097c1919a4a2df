/*
 * Hosts three child fragments (CanGiveFragment, HasGiveFragment, ExpireFragment) in one container
 * and switches between them with a selector view. The children are built only for a logged-in
 * user: the base-class first-visible hook either builds them or shows the empty layout, whose
 * button starts login, and a login result carrying LOGIN_CODE hides that layout and builds them.
 * showFragment shows one child, hides the other two and records the index in mSelected, which
 * autoRefresh reads to refresh only that child. The first two children report a count through
 * onGetSendCount, which is pushed into the selector.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.valmeto.view.business.GiftCardUnitSelectorView;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * 我的礼品卡
 */
public class MyGiftCardListFragment extends LazyloadFragment implements GiftCardUnitPageActivity.OnGetSendCountListener {

    @BindView(R.id.view_container)
    public FrameLayout mViewContainer;
    @BindView(R.id.view_selector)
    public GiftCardUnitSelectorView mViewSelector;
    @BindView(R.id.cl_empty)
    public ConstraintLayout mClEmpty;

    /**
     * These are either created together in initFragment or reassigned by onAttachFragment when the
     * child manager attaches existing children; showFragment does nothing until all three are
     * non-null.
     */
    private CanGiveFragment mCanGiveFragment;
    private HasGiveFragment mHasGiveFragment;
    private ExpireFragment mExpireFragment;
    /**
     * Index last applied by showFragment: 0 is the first child, 1 the second, and any other value
     * the third, both there and in autoRefresh.
     */
    private int mSelected = 0;
    private int mSendCount = 0;
    /**
     * Tab to open when the children are built; initFragment resets values outside 0..2 to 0.
     */
    private int mPageType = 0;

    /**
     * Each flag makes its tab's page-show analytics event fire at most once per fragment instance,
     * the first time that tab is shown.
     */
    private boolean mCanGiveLoaded;
    private boolean mHasGiveLoaded;
    private boolean mExpireLoaded;
    private Unbinder unbinder;

    /**
     * 登录标志
     */
    public static final int LOGIN_CODE = 0x65;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_gift_card_list, null);
        // The binding is kept so onDestroyView can release the bound view references.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * On the first call it creates the three children, registers this fragment as count listener
     * on the first two, and adds all three to the container in one transaction. When the children
     * already exist, it re-registers the listeners and refreshes all three instead. Either way it
     * then opens the mPageType tab and syncs the selector to mSelected.
     */
    private void initFragment() {
        if (mCanGiveFragment == null) {
            mCanGiveFragment = new CanGiveFragment();
            mCanGiveFragment.setOnGetSendCountListener(this);
            mHasGiveFragment = new HasGiveFragment();
            mHasGiveFragment.setOnGetSendCountListener(this);
            mExpireFragment = new ExpireFragment();
            // All three share one container and are later toggled with hide/show rather than
            // replaced, so each keeps its own state between tab switches.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.view_container, mCanGiveFragment).add(R.id.view_container, mHasGiveFragment).
                    add(R.id.view_container, mExpireFragment).commit();
        } else {
            // Listeners are set again so that children picked up through onAttachFragment also
            // report counts here.
            mCanGiveFragment.setOnGetSendCountListener(this);
            mHasGiveFragment.setOnGetSendCountListener(this);
            mCanGiveFragment.autoRefresh();
            mHasGiveFragment.autoRefresh();
            mExpireFragment.autoRefresh();
        }

        // For example, a page type of 3 or -1 opens tab 0.
        if (mPageType < 0 || mPageType > 2) {
            mPageType = 0;
        }

        showFragment(mPageType);
        mViewSelector.show(mSelected);

    }

    private void initView() {
        // A selector tap goes straight to showFragment; the selector already shows its own choice,
        // so it is not re-synced here.
        mViewSelector.setOnSelectCommitLister(new GiftCardUnitSelectorView.OnSelectCommitListener() {
            @Override
            public void onSelect(int index) {
                showFragment(index);
            }
        });

    }

    /**
     * Hides every child and shows one within a single transaction, so only one is visible after
     * the commit. Index 0 and 1 pick the first two children, and any other value picks the third,
     * so 2 and 7 both show ExpireFragment.
     */
    private void showFragment(int index) {
        if (mCanGiveFragment != null && mHasGiveFragment != null && mExpireFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(mCanGiveFragment).hide(mHasGiveFragment).hide(mExpireFragment);

            if (index == 0) {
                transaction.show(mCanGiveFragment);

                if (!mCanGiveLoaded) {
                    SensorDataWrapper.giftCardPageShow("我的", "可赠送");
                    mCanGiveLoaded = true;
                }

            } else if (index == 1) {
                transaction.show(mHasGiveFragment);

                if (!mHasGiveLoaded) {
                    SensorDataWrapper.giftCardPageShow("我的", "已送出");
                    mHasGiveLoaded = true;
                }

            } else {
                transaction.show(mExpireFragment);

                if (!mExpireLoaded) {
                    SensorDataWrapper.giftCardPageShow("我的", "已失效");
                    mExpireLoaded = true;
                }

            }
            transaction.commit();
            // The raw index is stored even above 2, and the selector and autoRefresh then see that
            // same value.
            mSelected = index;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Uses the same 0, 1, otherwise split as showFragment. A missing child is skipped, so calling
     * this before the children exist does nothing.
     */
    public void autoRefresh() {
        if (mSelected == 0) {
            if (mCanGiveFragment != null) {
                mCanGiveFragment.autoRefresh();
            }
        } else if (mSelected == 1) {
            if (mHasGiveFragment != null) {
                mHasGiveFragment.autoRefresh();
            }
        } else {
            if (mExpireFragment != null) {
                mExpireFragment.autoRefresh();
            }
        }
    }

    @Override
    public void loginSuccess(int requestCode) {
        // mClEmpty is null after unbind, so a login result that arrives after the view is
        // destroyed is dropped. While the fragment is not visible nothing changes here either.
        if (requestCode == LOGIN_CODE) {
            if (mClEmpty == null)
                return;
            if (isFragmentVisible()) {
                mClEmpty.setVisibility(View.GONE);
                initFragment();
            }
        }
    }

    /**
     * Captures children by type as the child manager attaches them, including instances it
     * restores itself. The fields then point at live children, so initFragment takes its refresh
     * branch instead of adding a second set.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof CanGiveFragment) {
            mCanGiveFragment = (CanGiveFragment) childFragment;
        } else if (childFragment instanceof HasGiveFragment) {
            mHasGiveFragment = (HasGiveFragment) childFragment;
        } else if (childFragment instanceof ExpireFragment) {
            mExpireFragment = (ExpireFragment) childFragment;
        }
    }

    /**
     * The stored count is also shown on the selector.
     */
    @Override
    public void onGetSendCount(int sendCount) {
        mSendCount = sendCount;
        mViewSelector.setSendCount(sendCount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // A user who is not logged in sees the empty layout instead of the children.
        if (UserService.getInstance().isLoggedIn()) {
            initFragment();
        } else {
            mClEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only initFragment reads this, so it sets the tab opened when the children are built or
     * refreshed; setTabPosition switches an existing page.
     */
    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    /**
     * Does nothing while not added. Otherwise it switches tab first and refreshes afterwards, so
     * autoRefresh reads the new mSelected.
     */
    public void updateFragmentPage(int position) {
        if (!isAdded())
            return;
        setTabPosition(position);

        autoRefresh();


    }

    @Override
    public void setTabPosition(int position) {
        // If the children don't exist yet, mSelected stays unchanged and the selector is re-synced
        // to the old tab.
        showFragment(position);
        mViewSelector.show(mSelected);
    }

    @OnClick(R.id.txt_ok)
    public void onClickTxtOk() {
        //进行登录界面
        showLogin(LOGIN_CODE);
    }
}
