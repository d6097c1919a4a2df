/*
 * Shows the signed-in user's light records as a paged list. A pull-to-refresh loads the first
 * page, and scrolling to the last item loads the next one. Each page is requested from the
 * presenter with the session token, and the presenter answers through showRecords or showError.
 * pageNumber, loading and noMoreData are shared by the refresh handler, the scroll listener and
 * those two callbacks. The adapter reads the activity's own records list, so each callback changes
 * that list in place and then notifies the adapter.
 */
package io.zaltevia.valmeto.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.common.utils.date.DurationFormatter;
import io.zaltevia.valmeto.EventTracker;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LightsHistoryDataModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.service.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class Activity423LightHistoryActivity extends SkeletonBaseActivity implements LightHistoryContract.LightHistoryView {

    private TitleView titleView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;

    /**
     * Handed to the adapter by reference, so it must be cleared and appended to in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<LightsHistoryDataModel.LightsHistoryList> records = new ArrayList<>();
    private LightHistoryContract.LightHistoryPresenter presenter;

    /**
     * Page most recently requested, starting at 1, stepped back when that request fails.
     * showRecords reads it to tell a first-page reply from a later one.
     */
    private int pageNumber = 1;

    /** True while a page request is in flight. */
    private boolean loading;

    /** Set once a page comes back empty; cleared by a refresh. */
    private boolean noMoreData;

    private void findViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.ll_no_records);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a423_activity_light_history);
        findViews();

        titleView.setTitleText("点亮记录");
        titleView.showBackButton();

        // Must exist before the delayed autoRefresh below runs, because onRefreshBegin calls it.
        presenter = new LightHistoryPresenterImpl(this, this);

        // The first load is started 150 ms later through the refresh header, so it follows the
        // same onRefreshBegin path as a manual pull.
        refreshLayout.postDelayed(new Runnable() {
            @Override public void run() {
                refreshLayout.autoRefresh();
            }
        }, 150);

        // Keeps the refresh header showing for at least one second, even when the reply comes back
        // sooner.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list itself can be pulled down, not merely the
                // frame.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets all paging state before asking for page 1, so a refresh after an empty
                // page can load again.
                pageNumber = 1;
                loading = true;
                noMoreData = false;
                records.clear();
                // On the very first load there is no adapter yet; showRecords creates it.
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // The token comes from the session user; the page number goes to the presenter as
                // a string, for example "1".
                String token = SessionManager.getInstance().getUser().getToken();
                presenter.getLightsHistory(token, String.valueOf(pageNumber));
            }
        });

        EventTracker.trackLightHistoryOpened();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventTracker.trackLightHistoryClosed();
    }

    @Override
    public void showRecords(List<LightsHistoryDataModel.LightsHistoryList> records) {
        // Ends the refresh animation 500 ms later rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                refreshLayout.refreshComplete();
            }
        }, 500);

        // Appends the page, then clears the in-flight flag. An empty page sets noMoreData, which
        // keeps the scroll listener from asking for more pages until the next refresh.
        this.records.addAll(records);
        loading = false;
        if (records.isEmpty()) {
            noMoreData = true;
        }

        // Only an empty first page shows the empty state. Example: a refresh returns 0 records, so
        // pageNumber is 1 and the list is empty. After a 1000 ms delay the empty view becomes
        // visible and fades from 0 to 1 over 200 ms. When the fade ends, the refresh layout is
        // hidden.
        if (pageNumber == 1 && this.records.isEmpty()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
            animator.setStartDelay(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    emptyView.setAlpha((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    emptyView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    refreshLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }


        // The first reply sets up the layout manager, adapter and scroll listener exactly once;
        // every later reply only notifies the adapter.
        if (recyclerView.getAdapter() == null) {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerView.setAdapter(new LightHistoryAdapter(this.records));
            // Loads the next page once scrolling stops at the last item
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Example: with 20 items, the last visible position is 19, which is at least
                    // 20 - 1. Once scrolling stops with no request in flight and more data
                    // possible, page 2 is requested. Setting loading first stops repeated idle
                    // events from sending duplicate requests.
                    if (!loading && !noMoreData && newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                        loading = true;
                        pageNumber++;
                        String token = SessionManager.getInstance().getUser().getToken();
                        presenter.getLightsHistory(token, String.valueOf(pageNumber));
                    }
                }
            });
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void showError(Throwable error) {
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                refreshLayout.refreshComplete();
            }
        }, 500);

        // Steps the page back so the next scroll to the end asks for the same page again. Example:
        // page 3 fails, so pageNumber becomes 2 and the next trigger requests 3. Page 1 is never
        // stepped below 1.
        loading = false;
        if (pageNumber > 1) {
            pageNumber--;
        }

        // The toast reads "error while fetching data:" followed by the exception message.
        ToastUtils.show(getActivity(), "获取数据发生错误：" + error.getMessage());
        Log.e("getLightsHistory", error.getMessage(), error);
    }

    /**
     * Holds the three text views of one history row, found once when the row is inflated.
     */
    private static class LightHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView pointView;

        public LightHistoryViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.lights_desc);
            dateView = (TextView) itemView.findViewById(R.id.lights_date);
            pointView = (TextView) itemView.findViewById(R.id.lights_point);
        }
    }

    /**
     * Reads the list passed in at construction, so its item count follows every change the
     * activity makes to that list.
     */
    private static class LightHistoryAdapter extends RecyclerView.Adapter<LightHistoryViewHolder> {

        public static final String DATE_PATTERN = "yyyy.MM.dd HH:mm";
        private final List<LightsHistoryDataModel.LightsHistoryList> records;

        public LightHistoryAdapter(List<LightsHistoryDataModel.LightsHistoryList> records) {
            this.records = records;
        }

        @Override
        public LightHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LightHistoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.a423_activity_light_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(LightHistoryViewHolder holder, int position) {
            LightsHistoryDataModel.LightsHistoryList record = records.get(position);
            holder.nameView.setText(record.getName());

            // A record without a creation time shows an empty date; the blank is set explicitly
            // because recycled rows would otherwise keep an earlier row's text.
            if (record.getCreateTime() != null) {
                holder.dateView.setText(DurationFormatter.format(record.getCreateTime(), DATE_PATTERN));
            } else {
                holder.dateView.setText("");
            }

            // The score is shown with a leading plus sign, for example 5 becomes "+5".
            holder.pointView.setText("+" + record.getScore());
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Opens this screen from any activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, Activity423LightHistoryActivity.class);
        activity.startActivity(intent);
    }

}
