/*
 * Shows the saved play lists as pages of a ViewPager inside a dialog that is three quarters of the
 * screen tall. launch stores the entry source in the arguments, and onCreateView reads it back
 * before building the pager. setAdapter loads every list from PlayListDaoHelper, picks a page
 * fragment by resource type, opens on the last page and adds one dot per page. Each child page
 * gets this dialog as its interaction interface when it attaches, so it can lock pager scrolling
 * or close the dialog. Before it closes, the dialog logs the event and asks every page to save its
 * local data.
 */
package io.zaltevia.lib.basic.playlist.base.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import io.zaltevia.baselibrary.adapter.CategoryFragmentStatePagerAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.dao.PlayListDaoHelper;
import io.zaltevia.lib.basic.databinding.FragmentPlayListDialogBinding;
import io.zaltevia.lib.basic.playlist.base.PlayListHelper;
import io.zaltevia.lib.basic.playlist.base.interfaces.IPlayListDialogInteract;
import io.zaltevia.lib.basic.playlist.fdteach.FDPlayListFragment;
import io.zaltevia.lib.basic.playlist.feifan.FFPlayListFragment;
import io.zaltevia.lib.basic.playlist.find.FindPlayListFragment;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListFragment;
import io.zaltevia.lib.basic.ubt.UBT;

import java.util.List;

public class PlayListDialogFragment extends SkeletonBaseDialogFragment implements IPlayListDialogInteract {
    /* 播放列表从哪里进入，传给各播放列表页 */
    public static final String FROM = "FROM";

    /**
     * Created in onCreateView and unbound in onDestroy; every method that touches views needs it
     * to be non-null.
     */
    private FragmentPlayListDialogBinding mBinding;
    private CategoryFragmentStatePagerAdapter<PlayListBaseFragment, PlayListTB> mFragmentStatePagerAdapter;
    /**
     * Passed to each typed page's newInstance; it stays null when the fragment has no arguments.
     */
    private String mFrom;

    private View initDot() {
        // Inflated with no parent, so the dot takes its layout params from addView on llPosition.
        return LayoutInflater.from(getActivity()).inflate(R.layout.guide_layout_dot_white, null);
    }

    private void initDots(int len) {
        // Zero or one page shows no dots. Otherwise the last dot starts selected to match the
        // pager's start page; for example, len 3 selects child 2.
        if(len <= 1) return;
        for (int i = 0; i < len; i++) {
            mBinding.llPosition.addView(initDot());
        }

        mBinding.llPosition.getChildAt(len - 1).setSelected(true);
    }

    private void initView() {
        mBinding.viewPager.setPageMargin(DensityUtil.dpToPx(getContext(), 10));
        setAdapter();

        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setChildClickable(position);

                // Dot i matches page i because both counts come from the same list size.
                for(int i = 0; i < mBinding.llPosition.getChildCount(); i++) {
                    mBinding.llPosition.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void launch(FragmentActivity activity) {
        launch(activity, "");
    }

    private void setAdapter() {
        final List<PlayListTB> playListTBList = PlayListDaoHelper.getInstance().getAllData();
        // An empty list gets a single null entry, which becomes one EmptyPlayListFragment page.
        if(playListTBList.size() == 0) playListTBList.add(null);
        mFragmentStatePagerAdapter = new CategoryFragmentStatePagerAdapter<PlayListBaseFragment, PlayListTB>(getChildFragmentManager(), playListTBList) {
            @NonNull
            @Override
            public PlayListBaseFragment getFragment(int position, PlayListTB playListTB) {
                if(playListTB == null)
                    return EmptyPlayListFragment.newInstance();

                // With two or more lists, page 0 is named "上次播放" and later pages "当前播放"; for
                // example, size 2 gives position 0 "上次播放" and position 1 "当前播放". A single list is
                // always "当前播放". The name is written into the record itself.
                playListTB.setListName(position == 0 && playListTBList.size() > 1 ? "上次播放" : "当前播放");

                int listResType = playListTB.getListResType();
                PlayListBaseFragment fragment;
                // The type checks run in order and the first match wins; an unknown type throws
                // IllegalStateException while the page is being built.
                if(PlayListHelper.isFDResType(listResType))
                    fragment = FDPlayListFragment.newInstance(playListTB, mFrom);
                else if(PlayListHelper.isKMResType(listResType))
                    fragment = KMPlayListFragment.newInstance(playListTB, mFrom);
                else if(PlayListHelper.isFindResType(listResType))
                    fragment = FindPlayListFragment.newInstance(playListTB, mFrom);
                else if(PlayListHelper.isFFResType(listResType))
                    fragment = FFPlayListFragment.newInstance(playListTB, mFrom);
                else
                    throw new IllegalStateException("无效的播放列表资源类型");
                return fragment;
            }

            @NonNull
            @Override
            public CharSequence getTitle(PlayListTB playListTB) {
                // Every page title is empty.
                return "";
            }
        };

        mBinding.viewPager.setAdapter(mFragmentStatePagerAdapter);
        //指向最后一页
        mBinding.viewPager.setCurrentItem(playListTBList.size() - 1);
        // Called after setCurrentItem, so the selected dot and the current page both point at the
        // last index.
        initDots(playListTBList.size());
    }

    private void setChildClickable(int position) {
        // Only the page at position stays clickable; every other page has clicks turned off.
        for(int i = 0; i < mFragmentStatePagerAdapter.getCount(); i++) {
            PlayListBaseFragment item = mFragmentStatePagerAdapter.getItem(i);
            item.setChildClickable(i == position);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Child pages attach when the pager creates them, so each page, including the empty one,
        // gets this interface before it can call dismiss or setScrollEnable.
        if(childFragment instanceof PlayListBaseFragment)
            ((PlayListBaseFragment)childFragment).setOnPlayListInterface(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_play_list_dialog, container, false);
        if(getArguments() != null) {
            mFrom = getArguments().getString(FROM);
        }
        initView();
        return mBinding.getRoot();
    }

    @Override
    public void setScrollEnable(boolean enable) {
        // Pages call this to lock or unlock swiping through the pager's own setScrollEnable.
        mBinding.viewPager.setScrollEnable(enable);
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    @Override
    public int onSetDialogHeight() {
        // For example, a 1920 px screen gives 1920 * 3 / 4 = 1440 px; the multiply runs before the
        // integer divide.
        return SystemUtil.getScreenHeight(getActivity()) * 3 / 4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run without onCreateView having created the binding.
        if(mBinding != null)
            mBinding.unbind();
    }

    @Override
    public void dismiss() {
        UBT.playListClose();
        // Relies on the adapter that onCreateView sets up. Each page saves its data before
        // super.dismiss tears down the dialog and its children.
        for(int i = 0; i < mFragmentStatePagerAdapter.getCount(); i++) {
            PlayListBaseFragment item = mFragmentStatePagerAdapter.getItem(i);
            item.updateLocalData();
        }
        super.dismiss();
    }

    public static void launch(FragmentActivity activity, String from) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        PlayListDialogFragment fragment = new PlayListDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        // The source string is stored under FROM, and onCreateView reads it back into mFrom.
        fragment.setArguments(bundle);

        fragment.show(fragmentManager, "PlayListDialogFragment");
    }
}
