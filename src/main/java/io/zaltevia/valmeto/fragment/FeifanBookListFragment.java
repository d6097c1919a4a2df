/*
 * Shows a paged list of books for one id in a pull-to-refresh RecyclerView, with a reload view on
 * failure. onCreateView binds the views, reads the id argument, builds the adapter and presenter,
 * then starts a refresh. Both the pull handler and the adapter's load-more listener ask the
 * presenter for page mPageNo, and results come back through onResponseBookListSuccess or
 * onResponseBookListFailed. parseList replaces the rows on page 1 and appends them otherwise,
 * advancing mPageNo only after a full page. When no id is set, the first page is cached and is
 * shown from cache if a first-page request fails.
 */
package io.zaltevia.valmeto.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.feifan.FeiFanUtil;
import io.zaltevia.valmeto.activity.feifan.FeifanSpeakerDetailActivity;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.mvp.contract.FeifanBookListContract;
import io.zaltevia.valmeto.mvp.presenter.FeifanBookListPresenter;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class FeifanBookListFragment extends SkeletonBaseFragment implements FeifanBookListContract.IView {
    @InjectView(R.id.recycler_view)
    RecyclerView            mRecyclerView;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout   mPtrFrame;
    @InjectView(R.id.load_failed_view)
    LoadFailedView          mLoadFailedView;

    /**
     * Next page to request, counted from 1; reset to 1 by pull-to-refresh and advanced by
     * parseList only after a full page.
     */
    private int                         mPageNo                 = 1;
    /**
     * Sent with every request, and also the item count that parseList treats as a full page.
     */
    private int                         mPageSize               = 10;
    /**
     * Comes from the ID argument; when it is null or empty, the first page is cached under a fixed
     * key.
     */
    private String                      mId;
    private FeifanBookListPresenter     mPresenter;
    private MultiQuickAdapter<FeifanBookListItemModel> mAdapter;

    public static final String ID   = "ID";

    /**
     * Puts id into the arguments under ID so that initData can read it back when the view is
     * created.
     */
    public static FeifanBookListFragment newInstance(String id) {
        Bundle arguments = new Bundle();
        arguments.putString(ID, id);
        FeifanBookListFragment fragment = new FeifanBookListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Reload takes the same delayed pull-to-refresh path as the first load, so it
                // restarts at page 1.
                autoRefresh();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_refresh_list_with_loadfail, container, false);
        ButterKnife.inject(this, view);
        // Order matters: views are bound before initView and initClickListener use them, and the
        // presenter exists before the posted refresh calls onRequestBookList.
        initData();
        initView();
        initClickListener();
        initPresenter();
        autoRefresh();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        if (getArguments() != null) {
            // Without arguments mId stays null, and requests are still made with a null id.
            mId = getArguments().getString(ID);
        }
    }

    private void initPresenter() {
        // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        mPresenter = new FeifanBookListPresenter(this, (BaseActivity) getActivity());
    }

    private void initView() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when mRecyclerView is scrolled to its top; the check
                // uses the list rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1, so parseList replaces the list instead of
                // appending to it.
                mPageNo = 1;
                mPresenter.onRequestBookList(mId, mPageNo, mPageSize);
            }
        });
        setAdapter();
    }

    /**
     * Starts the pull-to-refresh animation 150 ms later rather than now, and does nothing if views
     * are not bound. The second null check covers mPtrFrame being cleared by reset before the post
     * runs.
     */
    public void autoRefresh() {
        ViewGroup viewGroup = mPtrFrame;
        if (viewGroup == null) {
            return;
        }
        viewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPtrFrame) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<FeifanBookListItemModel>(getActivityContext(), R.layout.item_feifan_book_img_at_left) {
            @Override
            protected void convert(BaseAdapterHelper helper, final FeifanBookListItemModel item) {
                if (item == null) {
                    return;
                }
                View clRoot = helper.getView(R.id.cl_root);
                // The cast assumes the row root is a direct RecyclerView child; its left and right
                // margins are forced to 0 on every bind.
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                clRoot.setLayoutParams(layoutParams);
                final AppCompatTextView tvBookName = helper.getTextView(R.id.tv_book_name);
                final AppCompatTextView tvBookHint = helper.getTextView(R.id.tv_book_hint);
                tvBookName.setText(item.getBookName());
                tvBookHint.setText(item.getSummary());
                // Runs after layout so getLineCount is known: a two-line title leaves the summary
                // one line, while any other count, such as one, allows two.
                tvBookName.post(new Runnable() {
                    @Override
                    public void run() {
                        tvBookHint.setMaxLines(tvBookName.getLineCount() == 2 ? 1 : 2);
                    }
                });
                int boughtType = FeiFanUtil.getFeiFanBoughtType(item.isFree(), item.isHasOwned(), item.isCanBuySingle());
                // The original price is hidden when the book is owned or when boughtType is 1 or
                // 2; every other type keeps it visible.
                boolean hideOriginPrice = item.isHasOwned() || boughtType == 2 || boughtType == 1;
                helper.setText(R.id.tv_speaker_name, String.format(getString(R.string.feifan_author_name_default), item.getSpeakerName()))
                        .setText(R.id.tv_origin_price, FeiFanUtil.getOriginPrice(item.getOriginPrice()))
                        .setText(R.id.tv_feifan_type, FeiFanUtil.getFeiFanListPriceTxt(boughtType, item.getActivePrice()))
                        .setTextColorRes(R.id.tv_feifan_type, FeiFanUtil.getFeiFanListPriceColor(boughtType))
                        .setInvisible(R.id.tv_origin_price, hideOriginPrice);
                // Strike-through is ORed into the existing paint flags, and this adapter never
                // clears it, so the original price always renders struck out.
                helper.getTextView(R.id.tv_origin_price).getPaint().setFlags(helper.getTextView(R.id.tv_origin_price).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                PicassoHandler.getInstance().load(getActivityContext(), item.getCoverIcon(), R.color.color_F5F6F7)
                        .into((AppCompatImageView) helper.getView(R.id.iv_book));
                //圆形切图
                PicassoHandler.getInstance().load(getActivityContext(), item.getSpeakerIcon(), R.color.color_F5F6F7)
                        .transform(new CircleTransform())
                        .into((AppCompatImageView) helper.getView(R.id.iv_speaker));
                //content click listener
                helper.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the click with fixed page labels plus the book id and name, then
                        // opens content detail by the item's fragment id with
                        // putGoToReadType(true).
                        SensorDataWrapper.feifanHomePageContentClick("非凡书籍列表", "列表页", String.valueOf(item.getBookId()), item.getBookName());
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                                .putFragmentId(item.getFragmentId())
                                .putGoToReadType(true)
                                .createIntent());
                    }
                })
                        .setOnClickListener(R.id.iv_speaker, new View.OnClickListener() {
                            // The speaker avatar and the speaker name both open the same speaker
                            // detail page for item.getSpeakerId().
                            @Override
                            public void onClick(View v) {
                                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
                            }
                        })
                        .setOnClickListener(R.id.tv_speaker_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
                            }
                        });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isError) {
                // Requests the current mPageNo, which parseList already advanced past the last
                // full page. isError is not read, so a retry asks for the same page again.
                mPresenter.onRequestBookList(mId, mPageNo, mPageSize);
            }
        });
    }

    @Override
    public void onResponseBookListFailed(Throwable errorMsg) {
        ShowToast.Short(getActivityContext(), errorMsg.getMessage());
        // The refresh indicator is stopped on both failure and success, so the pull header does
        // not stay in its refreshing state.
        if (null != mPtrFrame) {
            mPtrFrame.refreshComplete();
        }
        // The cache fallback covers only the unfiltered list on page 1. For example, an empty mId
        // with a first-page failure and cached data shows the cached rows, while a failure on page
        // 2 shows the failed view instead.
        if (StringUtil.isNullOrEmpty(mId) && mPageNo == 1) {
            ArrayList<FeifanBookListItemModel> cacheData = CacheHelper.getCacheList("CACHE_FEIFAN_BOOK_LIST_TAG_ALL", FeifanBookListItemModel.class);
            if (cacheData != null) {
                parseList(cacheData);
            } else {
                // No cached list exists, so the failure view is shown with the error.
                if (null != mLoadFailedView) {
                    mLoadFailedView.setSeeMoreBtnVisible(errorMsg);
                }
            }
        } else {
            if (null != mLoadFailedView) {
                mLoadFailedView.setSeeMoreBtnVisible(errorMsg);
            }
        }
    }

    @Override
    public void onResponseBookListSuccess(BaseJavaResponseModel<List<FeifanBookListItemModel>> feifanAlbumModel) {
        if (null != mPtrFrame) {
            mPtrFrame.refreshComplete();
        }
        // Only a non-empty first page of the unfiltered list is written to the cache, so an empty
        // response never replaces earlier cached items.
        if (StringUtil.isNullOrEmpty(mId) && mPageNo == 1 && feifanAlbumModel.getData() != null && feifanAlbumModel.getData().size() > 0) {
            CacheHelper.setCache(feifanAlbumModel.getData(), "CACHE_FEIFAN_BOOK_LIST_TAG_ALL", "TYPE_FEIFAN");
        }
        // Null data is passed on as is; parseList turns it into an empty list.
        parseList(feifanAlbumModel.getData());
    }

    private void parseList(List<FeifanBookListItemModel> list) {
        // Hides the failure view for any result, including cached rows shown after a failed
        // request.
        mLoadFailedView.setVisibility(View.GONE);
        if (null == list) {
            list = new ArrayList<FeifanBookListItemModel>();
        }
        // A full page means more may follow. With mPageSize 10, ten items give hasMore true and
        // mPageNo goes from 1 to 2; seven items give false, and mPageNo stays put.
        boolean hasMore = list.size() >= mPageSize;
        if (mPageNo == 1) {
            // On page 1 the earlier rows are discarded; later pages are appended, and hasMore is
            // handed to the adapter each time.
            mAdapter.replaceAll(list, hasMore);
        } else {
            mAdapter.addAll(list, hasMore);
        }
        if (hasMore) {
            mPageNo++;
        }
    }
}
