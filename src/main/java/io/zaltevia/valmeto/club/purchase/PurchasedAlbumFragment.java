/*
 * Shows the user's purchased albums in a pull-to-refresh list, with an empty view when there are
 * none and a failed view for offline refreshes. The fragment binds its views, creates a presenter
 * that fetches the list and calls back onResultUpDate or onResultUpDateFailure, and feeds the
 * results into a QuickAdapter with a fixed footer. Each row marks an album as having new programs
 * by comparing its current program count with a count kept in shared preferences. That count is
 * stored on the album's first display and again when its row is clicked.
 */
package io.zaltevia.valmeto.club.purchase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.program.expose.entity.KnowledgeBoughtCourseVo;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.List;
import java.util.Locale;

public class PurchasedAlbumFragment extends SkeletonBaseFragment implements PurchasedAlbumContract.MyPurchaseView {

    @BindView(R.id.rc_purchase_albums)
    public RecyclerView mRcPurchaseAlbums;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.cl_purchase)
    public ConstraintLayout mClPurchase;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Static end-of-list row built in initAdapter and appended after each successful load; it
     * reuses the loading layout with its image hidden and a no-more text.
     */
    private View footer;

    /**
     * Created in onCreateView before the first load, because loadFromServer calls it directly.
     */
    private PurchasedAlbumPresenter mPresenter;

    private QuickAdapter<KnowledgeBoughtCourseVo> mQuickAdapter;

    //专辑已更新节目数的key前缀，后接专辑id
    private static final String KEY_ALBUM_PRESENT_PROGRAM_COUNT = "KEY_ALBUM_PRESENT_PROGRAM_COUNT_";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchased_album, container, false);
        // Views must be bound first, because initView and initAdapter touch the bound fields and
        // the presenter's callbacks update them.
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        initView();
        initAdapter();
        // The visibility hint becomes the refresh flag, which reaches the presenter as its
        // showLoadingDialog flag, so the first load shows a dialog only when the fragment is
        // visible.
        loadFromServer(getUserVisibleHint());
        return view;

    }

    /***************************前端展示专辑当前更新的节数计算及标志计算********************/
    private String getPresentProgramCountDisplay(int totalProgramCount,int presentProgramCount){
        // A fully published album gets the completed label instead of a count; for example total
        // 12 and present 12 returns it, while total 12 and present 8 formats 8 into the
        // updated-count label.
        if(totalProgramCount == presentProgramCount){
            return "已完结";
        }
        return String.format(Locale.getDefault(),"已更新%d讲",presentProgramCount);
    }

    /**
     * The key is the prefix plus the album id, so each album keeps its own last-seen count.
     * Returns true only when a stored count exists and is lower than the current one, e.g. stored
     * 5 and present 7; an equal or lower current count returns false.
     */
    private boolean hasNewProgram(long albumId,int presentProgramCount){
        SharePreferencesUtil instance = SharePreferencesUtil.getInstance();
        Integer lastPresentProgram = instance.get(getActivityContext(), "zaltevia_normal", KEY_ALBUM_PRESENT_PROGRAM_COUNT + albumId,
                Integer.class);
        //没有数据存储,则存储数据以后先不展示新节目
        if(lastPresentProgram == null){
            instance.put(getActivityContext(), "zaltevia_normal", KEY_ALBUM_PRESENT_PROGRAM_COUNT + albumId,presentProgramCount);
            return false;
        }
        //更新数量发生变化，则说明有新节目
        return lastPresentProgram < presentProgramCount;
    }
    /*******************************end***********************************/

    private void initAdapter() {
        mRcPurchaseAlbums.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // convert runs each time a row is bound, so the first-time write in hasNewProgram happens
        // when an album is first displayed, not when the list is loaded.
        mQuickAdapter = new QuickAdapter<KnowledgeBoughtCourseVo>(getActivity(), R.layout.item_my_purchased_album) {

            @Override
            public void convert(BaseAdapterHelper helper, final KnowledgeBoughtCourseVo item) {
                helper.setText(R.id.album_title, item.getTitle())
                        .setText(R.id.album_desc,item.getSubTitle())
                        .setText(R.id.album_play_count,io.zaltevia.baselibrary.utils.TextUtils.formatPlayCount(item.getPlayTimes()))//播放次数
                        //总的节目数
                        .setText(R.id.album_total_program_count,String.format(Locale.getDefault(),"共%s讲", item.getTotalPublishNo()))
                        //专辑已更新的节目数
                        .setText(R.id.album_present_program_count,getPresentProgramCountDisplay(item.getTotalPublishNo(), item.getPresentProgramCount()))
                        //是否需要显示新节目标志
                        .setVisible(R.id.album_new_program_mark,hasNewProgram(item.getId(),item.getPresentProgramCount()))
                        .setVisible(R.id.album_desc,!TextUtils.isEmpty(item.getSubTitle()))

                        .setText(R.id.album_author,item.getAuthor())
                        .setText(R.id.album_honor,item.getIntroduct())
                        .setVisible(R.id.album_honor,!TextUtils.isEmpty(item.getIntroduct()))
                        .setVisible(R.id.stub_und,!TextUtils.isEmpty(item.getIntroduct()))
                        .setVisible(R.id.album_author_und_honor,!TextUtils.isEmpty(item.getAuthor()) || !TextUtils.isEmpty(item.getIntroduct()))
                .getConvertView().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppLauncher.albumDetailActivity(getActivity(), item.getId(),"FROM_MY_PURCHASE",null,null);
                                //点击后在本地记录专辑当前已更新的节目数量
                                SharePreferencesUtil sharePreferencesUtil = SharePreferencesUtil.getInstance();
                                // Once stored and present counts are equal, hasNewProgram returns
                                // false for this album until the server reports more programs.
                                sharePreferencesUtil.put(getActivityContext(),"zaltevia_normal",KEY_ALBUM_PRESENT_PROGRAM_COUNT + item.getId(),item.getPresentProgramCount());


                            }
                        });

                // The cover is requested only for a non-empty URL; the placeholder shows while
                // loading and the error drawable if the load fails.
                if (StringUtil.isNotEmpty(item.getPicUrl())) {
                    Picasso.get().load(item.getPicUrl())
                            .error(R.drawable.background_item_book_fragment_horizontal_img)
                            .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                            .into(helper.getImageView(R.id.cover));
                }

            }
        };
        // Inflated with the list as parent but not attached, so it gets the list's layout params
        // and is added later by onResultUpDate.
        footer = getLayoutInflater().inflate(io.zaltevia.baselibrary.R.layout.def_loading, mRcPurchaseAlbums, false);
        ((AppCompatTextView) footer.findViewById(R.id.loading_text)).setText(io.zaltevia.baselibrary.R.string.cube_views_load_more_loaded_no_more);
        footer.findViewById(io.zaltevia.baselibrary.R.id.loading_img).setVisibility(View.GONE);
        mRcPurchaseAlbums.setAdapter(mQuickAdapter);
    }

    private void initPresenter() {
        mPresenter = new PurchasedAlbumPresenter(getActivity(), this);
        setSubscribePresenter(mPresenter);
    }

    private void initView() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the RecyclerView itself can scroll no further up,
                // rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcPurchaseAlbums, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Offline, no request is made: the content and empty views are hidden, the failed
                // view's see-more button is made visible, and refreshComplete stops the header at
                // once.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    if(mClPurchase != null){
                        mClPurchase.setVisibility(View.GONE);
                    }
                    if(mEmptyView != null){
                        mEmptyView.setVisibility(View.GONE);
                    }
                    mPtrFrame.refreshComplete();
                    return;
                }
                // Online, the failed view is hidden once the request has started; the result
                // callbacks end the refresh.
                loadFromServer();
                if(mLoadFailedView != null){
                    mLoadFailedView.setVisibility(View.GONE);
                }
            }
        });


        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry goes through autoRefresh, so the pull header appears and onRefreshBegin
                // runs again, including its network check.
                autoRefresh();
            }
        });

        mEmptyView.setOnEmptyClickListener( new EmptyView.OnEmptyClickListener(){

            @Override
            public void onJump() {
                // An empty-view click records a tracking event and closes the hosting activity.
                UBT.buyhistoryLookClick();
                getActivity().finish();
            }
        });
    }

    public void autoRefresh() {
        // The refresh runs 150 ms later; the null check covers the view being unbound before the
        // delay ends, since unbinding clears mPtrFrame.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean refresh) {
        super.loadFromServer(refresh);
        // refresh is passed on as the presenter's showLoadingDialog flag.
        mPresenter.onRequestUpDate(refresh);
    }

    @Override
    public void onResultUpDate(List<KnowledgeBoughtCourseVo> albumList) {
        // A null or empty list swaps the list container for the empty view; otherwise the
        // adapter's items are replaced and the footer appended.
        if (albumList == null || albumList.size() == 0) {
            if(mClPurchase != null){
                mClPurchase.setVisibility(View.GONE);
            }
            if(mEmptyView != null){
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if(mEmptyView != null){
                mEmptyView.setVisibility(View.GONE);
            }
            if(mClPurchase != null){
                mClPurchase.setVisibility(View.VISIBLE);
            }
            mQuickAdapter.replaceAll(albumList);
            mQuickAdapter.addFooterView(footer);
        }
        // The refresh header is stopped on both branches; fields are null-checked because the
        // callback can arrive after unbinding.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void onResultUpDateFailure(Throwable e) {
        // The toast shows the error's message, which the presenter sets to an empty string when
        // the server sends none; the list is then emptied.
        ShowToast.Short(getActivity(), e.getMessage());
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        mQuickAdapter.clear();
    }
}
