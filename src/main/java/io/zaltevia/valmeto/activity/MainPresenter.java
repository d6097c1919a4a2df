/*
 * Three loads run independently; each subscribes on the io scheduler (or inside AppConfig) and
 * delivers on the main thread. loadActivityInfo fills texts and share data, loadImpactUsers
 * appends one page of friends, and loadPageConfig stores the config and then asks for the guide.
 * All failures go to view.showError.
 */
package io.zaltevia.valmeto.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.common.utils.date.DurationFormatter;
import io.zaltevia.valmeto.Activity423MainBannerAnimationView;
import io.zaltevia.valmeto.AppConfig;
import io.zaltevia.valmeto.api.ActivityApi;
import io.zaltevia.valmeto.api.ActivityMainDataModel;
import io.zaltevia.valmeto.api.ImpactUser;
import io.zaltevia.valmeto.api.LightsRecordDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the 4.23 campaign page: the campaign's texts and share data
 * (ActivityApi.getActivityMainData), the pages of friends who took the user's offer
 * (ActivityApi.getLightsRecord) and the campaign config (AppConfig), after which the guide may
 * show.
 */
public class MainPresenter implements Activity423MainContract.Presenter {

    /**
     * Ten friends are requested per page.
     */
    private static final String PAGE_SIZE = "10";
    /**
     * Compared as a string with the pageNo the caller passes, so "01" would not count as the first
     * page.
     */
    private static final String FIRST_PAGE = "1";
    /**
     * Receive times are shown as year, month and day separated by dots.
     */
    private static final String DATE_PATTERN = "yyyy.MM.dd";

    private final Activity activity;
    private final Activity423MainContract.MainView view;

    public MainPresenter(Activity activity, Activity423MainContract.MainView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void loadActivityInfo(String token) {
        // The whole model is handed to showActivityInfo on the main thread.
        ActivityApi.getActivityMainData(activity, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showActivityInfo, view::showError);
    }

    /**
     * Each model field goes to one view setter. The two visibilities follow emptiness, so a null
     * or "" period or button subtext hides its view.
     */
    private void showActivityInfo(ActivityMainDataModel model) {
        view.setJoinedCountText(model.getJoinCount());
        view.setBannerText(model.getReadingLifeBannerText());
        view.setReceiveTip(model.getReceivedText());
        view.setRewardReceived(model.isReceivedSelf());
        // The badge state is derived from the three received flags by receiveState.
        view.setBannerProgress(receiveState(model));
        view.setLifePeriodText(model.getReadingLifePeriod());
        view.setLifePeriodVisibility(TextUtils.isEmpty(model.getReadingLifePeriod()) ? View.GONE : View.VISIBLE);
        view.setShareNowText(model.getButtonText());
        view.setShareNowDesc(model.getButtonSubText());
        view.setShareNowDescVisibility(TextUtils.isEmpty(model.getButtonSubText()) ? View.GONE : View.VISIBLE);
        view.setRuleText(model.getRuleText());
        view.setShareInfo(model.getShareUrl(), model.getShareImg(), model.getShareTitle(), model.getShareDesc());
    }

    /**
     * The banner's badge: full once the whole reward is received, else 60 or 30 days for the two
     * halves (the user's own and the one a friend's take gives), hidden before either.
     */
    private static int receiveState(ActivityMainDataModel model) {
        // The checks run in this order, so a true received flag wins even if neither half is set.
        // Self and other both true with received null gives STATE_60; self alone gives STATE_30;
        // none gives STATE_HIDDEN. Boolean.TRUE.equals treats a null received as false.
        if (Boolean.TRUE.equals(model.getReceived())) {
            return Activity423MainBannerAnimationView.STATE_FULL;
        }
        if (model.isReceivedSelf() && model.isReceivedOther()) {
            return Activity423MainBannerAnimationView.STATE_60;
        }
        if (model.isReceivedSelf() || model.isReceivedOther()) {
            return Activity423MainBannerAnimationView.STATE_30;
        }
        return Activity423MainBannerAnimationView.STATE_HIDDEN;
    }

    @Override
    public void loadImpactUsers(String token, final String pageNo) {
        // The lambda captures pageNo, which is why it is final, and checks for the first page when
        // the result arrives.
        ActivityApi.getLightsRecord(activity, token, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> showImpactUsers(model, FIRST_PAGE.equals(pageNo)), view::showError);
    }

    private void showImpactUsers(LightsRecordDataModel model, boolean firstPage) {
        LightsRecordDataModel.LightRecord record = model.getData();
        // One ImpactUser per record, holding the mobile field and the formatted date; a missing
        // receive time becomes "" instead of reaching the formatter.
        List<ImpactUser> users = new ArrayList<>();
        if (record != null && record.getLightRecordList() != null) {
            for (LightsRecordDataModel.LightRecord.LightRecordList item : record.getLightRecordList()) {
                users.add(new ImpactUser(item.getReceivedMobile(),
                        item.getReceiveTime() == null ? "" : DurationFormatter.format(item.getReceiveTime(), DATE_PATTERN)));
            }
        }
        // An empty later page changes no rows, so earlier rows stay. Only an empty first page
        // shows the empty state; for example, an empty page "3" calls neither method.
        if (!users.isEmpty()) {
            view.showImpactUsers(users);
        } else if (firstPage) {
            view.showNoImpactUsers();
        }
        // The friend count is the server's total, not the size of this page.
        if (model.getPage() != null) {
            view.setFriendCountText(String.valueOf(model.getPage().getTotalCount()));
        }
        if (record != null) {
            // A null endPage counts as not all loaded.
            view.setAllLoaded(Boolean.TRUE.equals(record.getEndPage()));
            if (record.getUser() != null) {
                // The rank text comes from the user's own entry in the record.
                view.setRankText(record.getUser().getRank());
            }
        }
    }

    @Override
    public void loadPageConfig() {
        // requestConfig already calls init and subscribes on the io scheduler, so only the
        // main-thread delivery is added here.
        AppConfig.requestConfig(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    // The map is stored before showGuideIfNeeded, so the guide check reads the new
                    // values, such as the rule URL. A failed request keeps whatever config init
                    // read back.
                    AppConfig.updateConfig(config);
                    view.showGuideIfNeeded();
                }, view::showError);
    }
}
