/*
 * Shows the user's favorited articles as a paged list with pull-to-refresh, load-more, empty and
 * load-failed states. Requests go through ArticlePresenter, whose callbacks fill the adapter.
 * mPage is shared between requests and results: page 1 clears the list, and each successful result
 * moves to the next page. Pull-to-refresh, a reload tap, EventBus favorite-change events and a
 * failed unfavorite all reset mPage to 1 and request again. A long press deletes an item locally
 * straight away and asks the server to unfavorite it.
 */
package io.zaltevia.valmeto.club.collect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.readingfree.MyLikeBookDetailActivity;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.event.FavoriteStatusChangeEvent;
import io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   :    文章
 */
public class ArticleFragment extends SkeletonBaseFragment implements ArticleContract.ArticleView {
    //分页数据
    private int mPage = 1;
    //加载条数
    private final int mPageSize = 10;
    @BindView(R.id.fragment_article_lfv_load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R.id.fragment_article_ev_empty_view)
    public EmptyView ev_empty_view;

    @BindView(R.id.fragment_article_rv_recycler_view)
    public RecyclerView rv_recycler_view;

    @BindView(R.id.fragment_article_pcfl_refresh)
    public PtrClassicFrameLayout pcfl_refresh;

    private MultiQuickAdapter<ArticleModel> mArticleAdapter;
    private ArticlePresenter mArticlePresenter;
    /**
     * Sent as the request type on every list request; ChangeCollectStatusEventBus events with this
     * same value 2 trigger a reload.
     */
    private final int mType=2;//文章标示

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with unregister in onDestroyView, so every recreated view
        // registers exactly once; EventBus throws if an already registered subscriber registers
        // again.
        EventBus.getDefault().register(this);
        // The fragment instance can outlive its view, so paging restarts at 1 for each new view.
        mPage=1;
        //初始化适配器
        initAdapter();
        //设置点击事件
        setOnClickListenter();
        // The presenter must exist before the next line, because loadFromServer calls into it.
        getPresenter();
        // The loading dialog is shown only if the fragment is visible to the user when its view is
        // created.
        loadFromServer(getUserVisibleHint());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void getPresenter() {
        mArticlePresenter = new ArticlePresenter(this, getActivity());
        setSubscribePresenter(mArticlePresenter);
    }



    /**
     * position is the adapter position captured when the row's listener was set. The row is
     * removed locally before the server answers. If the server call fails,
     * onResultUnFavoriteFailure reloads page 1, which brings the item back.
     */
    private void handlerLongClick( final int position,final int sourceType,final int resourceType,final String resourceId) {
        final CharSequence[] items={getString(R.string.delete)};
        new AlertDialog.Builder(getActivityContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mArticlePresenter.onRequestUnFavorite(sourceType,resourceType,resourceId);
                        mArticleAdapter.remove(position);
                        mArticleAdapter.notifyDataSetChanged();
                        // Removing the last row leaves an empty list, so the empty view is shown
                        // right away.
                        if(mArticleAdapter.getDataListSize()==0){
                            ev_empty_view.setVisibility(View.VISIBLE);

                        }
                    }
                }).create().show();
    }
    /**
     * 初始化适配器
     */
    private void initAdapter() {

        pcfl_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_recycler_view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no network the refresh ends at once so the header retracts. The load-failed
                // view's see-more button is shown only when nothing is listed; otherwise the
                // failed view is hidden and the existing rows stay.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    if(mArticleAdapter!=null && mArticleAdapter.getDataListSize()==0){
                        mLoadFailedView.setSeeMoreBtnVisible(true);
                    }else{
                        mLoadFailedView.setVisibility(View.GONE);
                    }
                    frame.refreshComplete();
                    return;
                }
                mLoadFailedView.setVisibility(View.GONE);
                // Pulling is disabled while the request runs and enabled again when its result
                // or failure arrives.
                pcfl_refresh.setEnabled(false);
                // Page 1 makes onResultArticleList clear the old rows before adding the new ones.
                mPage = 1;
                loadFromServer();
            }
        });
        rv_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        (mArticleAdapter = new MultiQuickAdapter<ArticleModel>(getActivity(), R.layout.adapter_article) {
            @Override
            public void convert(final BaseAdapterHelper helper, final ArticleModel item) {


                helper.setText(R.id.adapter_article_tv_article_name, item.title)
                        .setText(R.id.adapter_article_tv_article_publish_time, CalendarUtils.getRelativeTimeSpanString(item.collectionTime))
                        .setText(R.id.adapter_article_tv_article_des,item.summary);
                // Covers load through Picasso with a placeholder while loading. The recommend icon
                // is used both when loading fails and when no cover URL is given.
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).error(R.mipmap.daily_recommend_icon).placeholder(R.drawable.background_item_book_fragment_horizontal_img).into(helper.getImageView(R.id.adapter_article_iv_article_img));
                } else {
                    helper.getImageView(R.id.adapter_article_iv_article_img).setImageResource(R.mipmap.daily_recommend_icon);
                }
                //点击事件
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int sourceType = item.sourceType;
                        // sourceType 1 opens the content detail as a BOOK_365 project by fragment
                        // id. sourceType 2 opens the note detail route when resourceType is
                        // RESOURCE_TYPE_NOTE (6), and otherwise opens a FIND-type detail by
                        // resource id. Any other sourceType does nothing.
                        if (1 == sourceType) {
                            startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                    .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                    .putFragmentId(item.id)
                                    .putSource(MyLikeBookDetailActivity.class.getSimpleName())
                                    .createIntent()
                            );
                        }else if(2==sourceType){
                            if(item.resourceType == ArticleModel.RESOURCE_TYPE_NOTE){
                                ARouter.getInstance().build("/find/NoteDetailActivity")
                                        .withString("KEY_RESOURCE_ID", String.valueOf(item.id)).navigation();

                            }else {
                                //develop文章
                                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                        .putResourceId("" + item.id )
                                        .putSource(MyLikeBookDetailActivity.class.getSimpleName())
                                        .createIntent()
                                );
                            }
                        }
                    }
                });
                helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        handlerLongClick(helper.getPosition(),item.sourceType,item.resourceType,"" +item.id);
                        // Returning true consumes the long press, so the row's click listener does
                        // not fire as well.
                        return true;
                    }
                });
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {

            @Override
            public void loadingMore(boolean hasNext) {
                // Asks for the page in mPage, which the last successful result already advanced.
                if (hasNext) {
                    loadFromServer();
                }
            }
        });
        rv_recycler_view.setAdapter(mArticleAdapter);
    }



    /**
     * description : 设置点击事件
     */
    private void setOnClickListenter() {
        ev_empty_view.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {

                // Jumps to the main screen with tab 1 selected and closes the activity hosting
                // this fragment.
                ARouter.getInstance().build("/app/MainActivity")
                        .withInt("tab", 1)
                        .navigation();
                getActivity().finish();
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    /**
     * description ：自动刷新
     */
    public void autoRefresh() {
        // Waits 150 ms and refreshes only if the fragment is still visible then; autoRefresh on
        // the layout goes through onRefreshBegin like a manual pull.
        pcfl_refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    pcfl_refresh.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * 请求网络
     */
    @Override
    public void loadFromServer(boolean showLoadingDialog) {
        super.loadFromServer(showLoadingDialog);
        // Requests page mPage with 10 items per page and type 2.
        mArticlePresenter.onRequestArticleList(mPage, mPageSize, mType,showLoadingDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteStatusChangeEvent(FavoriteStatusChangeEvent event) {
        // Any favorite change elsewhere restarts from page 1, so the list is rebuilt from scratch;
        // the handler runs on the main thread.
        mPage = 1;
        loadFromServer();
    }

    @Override
    public void onResultArticleList(ArticleDataModel articleDataModel) {
        // A null model leaves the rows and mPage unchanged, but the refresh state below is still
        // reset.
        if (articleDataModel != null) {
            if (mPage == 1) {
                mArticleAdapter.clear();
                if (articleDataModel.favorites==null  || articleDataModel.favorites.size() <= 0) {
                    if (ev_empty_view != null) {
                        ev_empty_view.setVisibility(View.VISIBLE);

                    }
                } else {
                    if ( ev_empty_view != null) {
                        ev_empty_view.setVisibility(View.GONE);

                    }
                }
            }
            // Any non-empty page counts as having more. For example, 10 items on page 1 are added
            // and mPage becomes 2; an empty page 3 turns load-more off, and mPage still becomes 4.
            boolean hasNext = false;
            hasNext = (articleDataModel.favorites != null && articleDataModel.favorites.size() >= 1);
            if (hasNext) {
                mArticleAdapter.addAll(articleDataModel.favorites, hasNext);
            } else {
                mArticleAdapter.setLoadingMoreWithNotify(false);
            }
            mPage++;
        }
        // The bound views are null after the bindings are cleared, so a late result must not touch
        // them. Pulling is enabled again here because it was turned off when the refresh began.
        if (pcfl_refresh != null) {
            pcfl_refresh.refreshComplete();
            pcfl_refresh.setEnabled(true);
        }
    }

    @Override
    public void onResultArticleListFailure(Throwable e) {
        // The empty view appears only when the first page failed and nothing is listed; a failed
        // later page keeps the rows already shown.
        if (1 == mPage && mArticleAdapter.getDataListSize() == 0) {
            if (ev_empty_view != null) {
                ev_empty_view.setVisibility(View.VISIBLE);
            }

        }

        if (pcfl_refresh != null) {
            pcfl_refresh.refreshComplete();
            pcfl_refresh.setEnabled(true);
        }
    }

    @Override
    public void onResultUnFavorite() {
        ShowToast.Short(getActivityContext(),getString(R.string.delete_success));
    }

    @Override
    public void onResultUnFavoriteFailure(Throwable e) {
        // Shows the error, turns pulling off until the reload's result arrives, and reloads page 1
        // so the row that was removed locally comes back.
        ShowToast.Short(getActivityContext(),e.getMessage());
        if(mArticleAdapter.getDataListSize()==0 ){
            ev_empty_view.setVisibility(View.GONE);

        }
        if(pcfl_refresh!=null){
            pcfl_refresh.setEnabled(false);
        }
        mPage=1;
        loadFromServer();
    }


    /**
     * Makes the page-loaded event below fire only the first time this fragment instance becomes
     * visible.
     */
    private boolean mIsFirstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mIsFirstVisible) {
            mIsFirstVisible = false;
            CustomEventSender.setAppPageLoadedEvent("11", "", "", "", "", "");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMobileEvent(ChangeCollectStatusEventBus event) {
        // Reloads from page 1 only for events whose type equals 2, the value this fragment sends
        // as its request type.
        if (2==event.getType() ){
            mPage =1;
            loadFromServer();
        }
    }
}
