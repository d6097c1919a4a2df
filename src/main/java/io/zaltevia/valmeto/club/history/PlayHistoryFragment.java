/*
 * Shows the user's play history as a paged, pull-to-refresh list, fetched and changed through
 * IPlayHistoryPresenter using the token from userBean. Each row gets a cover, titles, duration,
 * saved playback progress and a date-group header; tapping a row opens its detail screen, and a
 * long press offers deletion. Results come back through the IPlayHistoryView callbacks, which fill
 * or append to the MultiQuickAdapter and switch the empty and load-failed views. mPage and maxTime
 * are reset together on each refresh. mDeletePosition holds the row chosen in the delete dialog
 * until onResultDelete removes it.
 */
package io.zaltevia.valmeto.club.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.bean.common.ProjectResourceHelper;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.PlayHistoryModel;
import io.zaltevia.valmeto.api.PlayHistoryModels;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryFragment extends SkeletonBaseFragment implements IPlayHistoryContract.IPlayHistoryView {

    @BindView(R.id.ptr_frame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecycler;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * 1 means the next result replaces the list, and a higher value means it is appended; it is
     * not sent with requests, where maxTime does the paging.
     */
    private int mPage;
    /**
     * Sent as the page size; a result holding at least this many records (8) is taken to mean more
     * may follow.
     */
    private final int mPageSize = 8;


    private MultiQuickAdapter<PlayHistoryModel> mAdapter;

    /**
     * Paging cursor sent with each request: 0 for a fresh load, otherwise the lastUpdateTime of
     * the last record received, so the next request continues after it.
     */
    private long maxTime;

    private IPlayHistoryPresenter mPresenter;
    /**
     * Set when a deletion is confirmed and read in onResultDelete, because the presenter's answer
     * carries no position; a second deletion confirmed before the first answer arrives overwrites
     * it.
     */
    private int mDeletePosition;

    /**
     * The retry button goes through autoRefresh, so a retry takes the same path as a pull-down and
     * restarts from the first page.
     */
    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the recycler is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both cursor fields are reset before loading so that the answer replaces the list
                // instead of being appended.
                mPage = 1;
                maxTime = 0;
                loadFromServer();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        (mAdapter = new MultiQuickAdapter<PlayHistoryModel>(getActivity(), R.layout.item_play_history) {

            @Override
            public void convert(BaseAdapterHelper helper, PlayHistoryModel item) {
                ImageView imageView = helper.getImageView(R.id.iv_play_history);
                // Views are recycled, so both branches set the size: 60x80 dp for items with a
                // bookId, 60x60 dp otherwise.
                if (item.bookId > 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                    int dpToPxWidth = DensityUtil.dpToPx(getActivityContext(), 60);
                    int dpToPxHeight = DensityUtil.dpToPx(getActivityContext(), 80);
                    layoutParams.width = dpToPxWidth;
                    layoutParams.height = dpToPxHeight;
                    imageView.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                    layoutParams.height = layoutParams.width = DensityUtil.dpToPx(getActivityContext(), 60);
                    imageView.setLayoutParams(layoutParams);
                }
                // Items without a resourceId get a grey placeholder, those with one get the
                // recommendation icon, used while loading and on error.
                if (StringUtil.isNullOrEmpty(item.resourceId)) {
                    PicassoHandler.getInstance()
                            .load(getActivity(), item.iconUrl, R.color.color_EEEEEE)
                            .placeholder(R.color.color_EEEEEE)
                            .error(R.color.color_EEEEEE)
                            .into(imageView);
                } else {
                    PicassoHandler.getInstance()
                            .load(getActivity(), item.iconUrl, R.mipmap.daily_recommend_icon)
                            .placeholder(R.mipmap.daily_recommend_icon)
                            .error(R.mipmap.daily_recommend_icon)
                            .into(imageView);
                }

                ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                        .setProjectType(ProjectResourceHelper.getProjectTypeBySource(item.resourceType))
                        .setBookId(item.bookId)
                        .setAlbumId(item.albumId)
                        .setProgramId(item.programId)
                        .setResourceId(item.resourceId)
                        .create();
                // The saved position is looked up with the same ids that openHistoryItem uses to
                // open the item.
                int recordedPosition = MediaPlayRecorderManager.getInstance().getRecordedPosition(
                        resourceIdModel);
                String time = "";
                // The position is compared with duration * 1000, so it is in milliseconds and
                // duration is in seconds. For example, 125000 with duration 300 gives 125 s, 2 min
                // 5 s, shown as "02:05". A zero position, a position at or past the end, or one
                // under a second leaves the text empty.
                if (recordedPosition != 0 && recordedPosition < item.duration * 1000) {
                    int seconds = recordedPosition / 1000;
                    int minutes = seconds / 60;
                    seconds = seconds % 60;
                    if (minutes > 0 || seconds > 0) {
                        time = "已播至" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
                    }
                }
                // Which fields fill the two title views depends on the project type; types 0 and 3
                // use the same fields, and any other value leaves whatever text the recycled view
                // held.
                switch (ProjectResourceHelper.getProjectTypeBySource(item.resourceType)) {
                    case 0:
                        helper.setText(R.id.tv_play_history_program_title, item.classifyTitle)
                                .setText(R.id.tv_play_history_album_title, item.bookTitle);
                        break;
                    case 1:
                        helper.setText(R.id.tv_play_history_program_title, item.albumTitle)
                                .setText(R.id.tv_play_history_album_title, item.programTitle);
                        break;
                    case 2:
                        helper.setText(R.id.tv_play_history_program_title, item.classifyTitle)
                                .setText(R.id.tv_play_history_album_title, item.resourceTitle);
                        break;
                    case 3:
                        helper.setText(R.id.tv_play_history_program_title, item.classifyTitle)
                                .setText(R.id.tv_play_history_album_title, item.bookTitle);
                        break;
                }

                // The first row passes 0 as the previous time, so it always gets a header; later
                // rows compare with the row above.
                long lastTime = 0;
                if (helper.getAdapterPosition() != 0) {
                    lastTime = mAdapter.getItem(helper.getAdapterPosition() - 1).lastUpdateTime;
                }

                String historyWord = getHistoryWord(lastTime, item.lastUpdateTime);


                // Visibility is set in both branches because a recycled view may still show an
                // earlier row's header.
                if (historyWord != null) {
                    helper.setVisible(R.id.tv_item_title, true);
                    helper.setText(R.id.tv_item_title, historyWord);
                } else {
                    helper.setVisible(R.id.tv_item_title, false);
                }


                helper.setText(R.id.tv_play_history_duration, TimeUtils.secondsTomMMDDStr(item.duration))
                        .setText(R.id.tv_play_history_play_progress, time)
                        .setOnClickListener(R.id.cl_play_history, v -> openHistoryItem(item, v));

                helper.setOnLongClickListener(R.id.cl_play_history, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only choice 0 starts a deletion; any other choice just closes the
                        // dialog.
                        DialogUtils.showSingleChoiceListDialog(getActivityContext(), null, new String[]{"删除", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // Saved here because the row is removed only when the
                                    // presenter reports success.
                                    mDeletePosition = helper.getPosition();
                                    String classifyId = "";
                                    // The id sent for deletion follows the project type: bookId
                                    // for 0 and 3, programId for 1, resourceId for 2, and an empty
                                    // string for any other value.
                                    switch (ProjectResourceHelper.getProjectTypeBySource(item.resourceType)) {
                                        case 0:
                                            classifyId = String.valueOf(item.bookId);
                                            break;
                                        case 1:
                                            classifyId = String.valueOf(item.programId);
                                            break;
                                        case 2:
                                            classifyId = String.valueOf(item.resourceId);
                                            break;
                                        case 3:
                                            classifyId = String.valueOf(item.bookId);
                                            break;
                                    }
                                    mPresenter.onRequestDelete(userBean.getToken(), classifyId, item.resourceType);
                                }
                            }
                        });
                        return true;
                    }
                });
            }

            // Starts the detail screen with autoplay and this fragment's name as the source, then
            // records a click event.
            private void openHistoryItem(PlayHistoryModel model, View v) {
                Intent intent = new ContentDetailMultiIntent.Builder(getActivity())
                        .putProjectType(ProjectResourceHelper.getProjectTypeBySource(model.resourceType))
                        .putAlbumId(model.albumId)
                        .putProgramId(model.programId)
                        .putFragmentId(model.fragmentId)
                        .putResourceId(model.resourceId)
                        .putAutoPlay(true)
                        .putSource(PlayHistoryFragment.class.getSimpleName())
                        .createIntent();
                getActivity().startActivity(intent);

                // The event's first argument is "1" for items with no resourceId and a positive
                // bookId, "2" for items with neither, and "3" for items with a resourceId, which
                // also send their classifyId.
                if (StringUtil.isNullOrEmpty(model.resourceId)) {
                    if (model.bookId > 0) {
                        CustomEventSender
                                .saveHistoryClickEvent("1", "", String.valueOf(model.bookId), String.valueOf(model.fragmentId), "", "", "");
                    } else {
                        CustomEventSender
                                .saveHistoryClickEvent("2", "", "", String.valueOf(model.fragmentId), String.valueOf(model.programId), String.valueOf(model.albumId), "");
                    }

                } else {
                    CustomEventSender
                            .saveHistoryClickEvent("3", model.classifyId, "", "", "", "", model.resourceId);
                }

            }

        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean shouldLoadingMore) {
                // The adapter reports whether more may be loaded; the flag comes from canLoadMore
                // in onResultUpDate.
                if (shouldLoadingMore) {
                    loadFromServer();
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Called after a delete or clear so the empty view matches the adapter's remaining size.
     */
    private void setEmptyViewVisibility() {
        if (mAdapter.getDataListSize() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新列表
     */
    public void autoRefresh() {
        // Starts the refresh animation after 150 ms, which runs onRefreshBegin. The field is
        // checked again inside the runnable because unbinding may set it to null in the meantime.
        if (mPtrFrame != null) {
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPtrFrame != null) {
                        mPtrFrame.autoRefresh();
                    }
                }
            }, 150);
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Only sends the request; the rows are emptied in onResultClear once it succeeds.
        mPresenter.onRequestClear(userBean.getToken());
    }

    /**
     * 对比两个时间
     */
    public String getHistoryWord(long time1, long time2) {
        // Returns the header text for time2, or null when it falls in the same group as time1; 0
        // for time1 means there is no previous row. For example, a previous row in the first group
        // and this row with a span of 3 returns the second-group text, so a header shows; if both
        // are in the first group, the result is null.
        if (time1 == 0) {
            return getHistoryWord(time2);
        }

        String word1 = getHistoryWord(time1);
        String word2 = getHistoryWord(time2);
        if (!word1.equals(word2)) {
            return getHistoryWord(time2);
        }
        return null;
    }

    /**
     * 判断时间
     */
    public String getHistoryWord(long timestamp) {
        // The span is measured against the current system time: below 1 is the first group, below
        // 7 the second, and everything else the third.
        float span = CalendarUtils.getDateDifference(timestamp, TimeUtils.getSystemTime(this.getActivityContext()));
        if (span < 1) {
            return "今天";
        } else if (span < 7) {
            return "最近一周";
        }
        return "更早";
    }

    @Override
    public void loadFromServer(boolean auto) {
        super.loadFromServer(auto);
        // Every page request sends the same page size; only maxTime moves the window.
        mPresenter.onRequestUpDate(userBean.getToken(), mPageSize, maxTime, auto);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.play_history_fragment_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The starting state matches the one set by a pull-down refresh.
        mPage = 1;
        maxTime = 0;
        initView();
        initClickListener();
        // The row callbacks read mPresenter only when clicked, so creating it after initView
        // works; it must come before loadFromServer, which uses it.
        mPresenter = new IPlayHistoryPresenter(this, (AppCompatActivity) getActivity());
        setSubscribePresenter(mPresenter);
        loadFromServer(getUserVisibleHint());
        return view;
    }


    @Override
    public void onResultUpDate(PlayHistoryModels model) {
        // Runs for both refresh and load-more answers, so the refresh indicator stops in either
        // case.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        mLoadFailedView.setVisibility(View.GONE);
        // A null response shows the empty view but leaves existing rows in place.
        if (model == null) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        List<PlayHistoryModel> collects;
        collects = model.playRecords;


        if (collects == null) {
            collects = new ArrayList<>();
        }

        // An empty first page clears the list and shows the empty view; an empty later page keeps
        // the rows and turns off load-more.
        if (collects.size() == 0 && mPage == 1) {
            mAdapter.replaceAll(collects, false);
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        if (collects.size() > 0) {
            maxTime = collects.get(collects.size() - 1).lastUpdateTime;
        }

        // For example, 8 records enable load-more and move mPage from 1 to 2, so the next answer
        // is appended; 5 records turn load-more off and leave mPage unchanged.
        boolean canLoadMore = collects.size() >= mPageSize;

        if (mPage == 1) {
            mAdapter.replaceAll(collects, canLoadMore);
        } else {
            mAdapter.addAll(collects, canLoadMore);
        }


        if (canLoadMore) {
            mPage++;
        }
    }

    @Override
    public void onResultDelete() {
        ShowToast.Short(getActivity(), "删除成功");
        // Removes the row stored when the delete dialog was confirmed.
        mAdapter.remove(mDeletePosition);

        setEmptyViewVisibility();
    }

    @Override
    public void onResultClear() {
        ShowToast.Short(getActivity(), "清空成功");
        mAdapter.clear();
        setEmptyViewVisibility();
    }

    @Override
    public void onResultUpDateFailure(Throwable e) {
        // The exception's message is shown as a toast, and the load-failed view is given the
        // exception to decide what to show.
        ShowToast.Short(getActivity(), e.getMessage());


        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        if (mLoadFailedView != null) {
            mLoadFailedView.setSeeMoreBtnVisible(e);
        }
    }
}
