/*
 * Shows the lights-index leaderboard. The presenter's callbacks fill the header with the boss
 * title, rank and score, the next-reward hint and the user's own rank row, and they append rank
 * rows to lights_rank one page at a time. A separate history presenter runs again on every resume
 * and decides whether the history red dot shows. The first request asks for page 1, and when that
 * response arrives a scroll stream is built that requests the current page whenever the scroll
 * view reaches the bottom. The fields page, shownCount and rankLoading are shared between that
 * stream and the result callbacks, and together they decide what to request next and when to stop.
 */
package io.zaltevia.valmeto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.valmeto.Activity423WebDetailActivity;
import io.zaltevia.valmeto.AppConfig;
import io.zaltevia.valmeto.EventTracker;
import io.zaltevia.valmeto.PrefUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.RankItemView;
import io.zaltevia.valmeto.api.ActivityRank;
import io.zaltevia.valmeto.api.LightsHistoryDataModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.view.ObservableScrollView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Activity423RankActivity extends SkeletonBaseActivity implements LightHistoryContract.LightHistoryView,RankContract.BossScoreView {
    private TitleView titleView;
    private TextView bossScoreView;
    private TextView bossRankView;
    private TextView nextRankRewardView;
    private TextView lightsHistoryView;
    private TextView myRankView;
    private TextView myScoreView;
    private ImageView userAvatarView;
    private TextView rankAwardHitView;
    private TextView userNameView;
    private RankPresenter rankPresenter;
    /**
     * Number of the next page to request; it only advances in showRankList when the response is
     * not the last page.
     */
    private int page = 1;
    private LinearLayout lightsRankLayout;
    private ObservableScrollView scrollView;
    /**
     * Count of rank items appended across all pages, not counting spacers or the footer; it feeds
     * the footer text.
     */
    private int shownCount = 0;
    private View historyRedDotView;
    /**
     * Set before a scroll-triggered request and cleared on either result, so repeated bottom hits
     * don't send overlapping requests.
     */
    private boolean rankLoading = false;

    private void initViews() {
        titleView = (TitleView)findViewById(R.id.title_view);
        bossScoreView = (TextView)findViewById(R.id.boss_score);
        bossRankView = (TextView)findViewById(R.id.boss_rank);
        nextRankRewardView = (TextView)findViewById(R.id.next_rank_reward);
        lightsHistoryView = (TextView)findViewById(R.id.lights_history);
        myRankView = (TextView)findViewById(R.id.my_rank);
        myScoreView = (TextView)findViewById(R.id.my_score);
        userAvatarView = (ImageView)findViewById(R.id.user_avatar);
        userNameView = (TextView)findViewById(R.id.user_name);
        rankAwardHitView = (TextView)findViewById(R.id.rank_award_hit);
        lightsRankLayout = (LinearLayout)findViewById(R.id.lights_rank);
        scrollView = (ObservableScrollView)findViewById(R.id.scroll);
        historyRedDotView = findViewById(R.id.history_red_dot);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a423_acitivity_rank);

        initViews();

        titleView.setTitleText("点亮指数排行榜");
        titleView.showBackButton();

        lightsHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity423LightHistoryActivity.start(getActivity());
            }
        });

        // Results come back through this activity's RankContract.BossScoreView methods.
        rankPresenter = new RankPresenter(this, this);
        String token = SessionManager.getInstance().getUser().getToken();

        // showRankList picks spacing and highlighting from the child count, so the layout must
        // start empty for the first item to be treated as rank one.
        lightsRankLayout.removeAllViews();

        setupRules();

        // The scroll-to-bottom loading is only wired once this first page's response arrives.
        rankPresenter.loadRankData(token, String.valueOf(page));
        EventTracker.trackRankPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        String token = SessionManager.getInstance().getUser().getToken();
        // Runs on every resume, so coming back from the history screen rechecks the red dot; it
        // always asks for page 1.
        new LightHistoryPresenterImpl(this, this).loadLightsHistory(token, String.valueOf(1));
    }

    @Override
    public void showBossInfo(String juicedTitle, String juicedRank, String juicyScore, String bottledNum) {
        // The rank number and the score are wrapped in white font tags and rendered through
        // Html.fromHtml.
        bossRankView.setText(Html.fromHtml(juicedTitle + " <font color='#FFFFFF'>No." + juicedRank + "</font>"));
        bossScoreView.setText(Html.fromHtml("我的点亮指数是<font color='#FFFFFF'>" + juicyScore + "</font>瓦，已点亮<font color='#FFFFFF'>" + bottledNum + "</font>人。快来与我一起点亮更多人吧！"));
    }

    @Override
    public void showNextRankReward(String type, String emphasis, String left) {
        // Type "1" shows only the reward name. Any other value, null included, shows the remaining
        // amount in doubly enlarged text; for example, left 120 renders as 还差 120 瓦 with 120 in
        // big-big.
        if (!"1".equals(type)) {
            nextRankRewardView.setText(Html.fromHtml("距离获得" + emphasis + "还差<big><big><font>" + left + "</font></big></big>瓦"));
        } else {
            nextRankRewardView.setText(Html.fromHtml("最有机会获得" + emphasis));
        }
    }

    @Override
    public void showMyRank(ActivityRank activityRank) {
        String rank = activityRank.getRank();
        // A null, empty or "0" rank all show 无排名. The equals call is made on the literal, so a
        // null rank reaches isEmpty without throwing.
        if ("0".equals(rank) || TextUtils.isEmpty(rank)) {
            myRankView.setText("无排名");
        } else {
            myRankView.setText(rank);
        }

        userNameView.setText(activityRank.getRealName());
        Picasso.get()
                .load(activityRank.getAvatarUrl())
                .placeholder(R.mipmap.activity_default_avatar)
                .transform(new CircleTransform())
                .into(userAvatarView);

        // The score is parsed as HTML, so any markup in it is rendered rather than shown as text.
        myScoreView.setText(Html.fromHtml(activityRank.getScore()));
    }

    @Override
    public void showRankList(List<ActivityRank> activityRankList, boolean isLast) {

        int rankListCount = activityRankList.size();
        for (int i = 0; i < rankListCount; i++) {

            ActivityRank activityRank = activityRankList.get(i);
            RankItemView rankItemView = new RankItemView(getActivity());
            rankItemView.setRank(activityRank.getRank());
            rankItemView.setUserName(activityRank.getRealName());
            rankItemView.setUserAvatar(activityRank.getAvatarUrl());
            rankItemView.setRankPoint(activityRank.getScore());

            // 前三名各自用间隔分开，之后的名次（第四名除外）显示分割线
            if (lightsRankLayout.getChildCount() == 0 || lightsRankLayout.getChildCount() == 2 || lightsRankLayout.getChildCount() == 4) {
                rankItemView.setDividerVisible(false);
                rankItemView.setHighlighted(true);

                lightsRankLayout.addView(new Space(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(), 10)));

            } else if (lightsRankLayout.getChildCount()== 6) {
                rankItemView.setDividerVisible(false);
                rankItemView.setHighlighted(false);
            } else {
                rankItemView.setDividerVisible(true);
                rankItemView.setHighlighted(false);
            }

            lightsRankLayout.addView(rankItemView);

            // Spacers count too. After the fourth item there are 7 children, so 10 is reached with
            // the seventh item, 20 with the seventeenth and 40 with the thirty-seventh.
            if (lightsRankLayout.getChildCount() == 10) {
                EventTracker.trackRankListReached10();
            } else if (lightsRankLayout.getChildCount() == 20) {
                EventTracker.trackRankListReached20();
            } else if (lightsRankLayout.getChildCount() == 40) {
                EventTracker.trackRankListReached40();
            }

        }

        // page is still 1 here only for the first response, because it is incremented further
        // down, so the shownCount reset and the scroll stream happen once.
        if (page == 1) {
            shownCount = 0;
            // 滚动到底部时加载下一页
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                    // Each scroll change emits into the stream; setting the callback to null later
                    // stops the emissions.
                    scrollView.setOnScrollChangedCallback(new ObservableScrollView.OnScrollChangedCallback() {
                        @Override
                        public void onScrolled(int l, int t) {
                            emitter.onNext(scrollView);
                        }
                    });
                }
            })
                    .filter(new io.reactivex.functions.Predicate<Object>() {
                        @Override
                        public boolean test(Object o) throws Exception {
                            // Only scroll positions at the bottom pass; throttleFirst then keeps
                            // the first of them and drops the rest for 200 ms.
                            return scrollView.isAtBottom();
                        }
                    })
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .doOnNext(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // A request is already in flight; showRankList or onRankDataFailure
                            // clears the flag.
                            if (rankLoading) {
                                return;
                            }
                            rankLoading = true;
                            String token = SessionManager.getInstance().getUser().getToken();
                            // Uses the current page, which showRankList has already advanced past
                            // the page just shown.
                            rankPresenter.loadRankData(token, String.valueOf(page));
                        }
                    })
                    .subscribe();
        }

        shownCount += rankListCount;
        // On the last page the scroll callback is removed so no more loads fire, and a footer
        // states the total; for example, 20 + 20 + 7 items gives 排行榜最多显示47名.
        if (isLast) {
            scrollView.setOnScrollChangedCallback(null);

            TextView bottomTextView = new TextView(getActivity());
            bottomTextView.setTextColor(getResources().getColor(R.color.rank_bottom));
            bottomTextView.setText("排行榜最多显示" + shownCount + "名");
            bottomTextView.setPadding(0, DensityUtils.dpToPx(getActivity(), 8), 0, DensityUtils.dpToPx(getActivity(), 8));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            lightsRankLayout.addView(bottomTextView, params);
        } else {
            // Only a non-last page advances the counter, so the next bottom hit asks for the
            // following page.
            page++;
        }
        rankLoading = false;
    }

    @Override
    public void onRankDataFailure(Throwable ex) {
        // page was not advanced, so clearing the flag lets the next bottom hit retry the same
        // page.
        rankLoading = false;
        ToastUtils.show(getActivity(), ex.getMessage());
        Log.e("onGetRankDataFailure", ex.getMessage(), ex);
    }

    public void setupRules() {
        // The 规则 button and its link only appear when rules are enabled; the award hint is set
        // either way.
        if (AppConfig.isRuleEnabled()) {
            titleView.setRightButtonText("规则");

            titleView.setListener(new TitleView.TitleListener() {

                @Override
                public boolean onRightButtonClick() {
                    Activity423WebDetailActivity.launch(Activity423RankActivity.this.getActivity(), AppConfig.getRuleUrl());

                    return super.onRightButtonClick();
                }
            });
        }

        rankAwardHitView.setText(AppConfig.getRankAwardHint());
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, Activity423RankActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showLightsHistory(List<LightsHistoryDataModel.LightsHistoryList> list) {
        // Compares the first item's create time with the stored one. If no time is stored or the
        // item is newer, the dot shows and the new time is saved at once, so the same data hides
        // the dot on the next resume. For example, stored 100 and item time 200 shows the dot and
        // stores 200; the next check with 200 hides it.
        Long time = PrefUtils.getLastLightsHistoryTime(getActivity());
        LightsHistoryDataModel.LightsHistoryList item0 = list.isEmpty() ? null : list.get(0);
        if (item0 != null && item0.getCreateTime() != null) {
            if (time == null || time < item0.getCreateTime()) {
                historyRedDotView.setVisibility(View.VISIBLE);
                PrefUtils.setLastLightsHistoryTime(getActivity(), item0.getCreateTime());
            } else {
                historyRedDotView.setVisibility(View.GONE);
            }
        } else {
            // An empty list, or a first item with no create time, hides the dot.
            historyRedDotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLightsHistoryFailure(Throwable e) {
        // A failure is only logged; the dot keeps whatever visibility it had.
        Log.e("LightHistoryRedDot", e.getMessage(), e);
    }
}
