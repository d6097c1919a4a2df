/*
 * Answers the I365DataProvider lookups that other modules make through ARouter with classes and
 * values from this app module. Most methods hand back the Class object of an activity or fragment
 * declared here. The rest read the current main page, ask a fragment for its divider height, or
 * pass a follow request to AppJavaApi. It keeps no state and init does nothing, so the methods can
 * be called in any order.
 */
package io.zaltevia.valmeto.serviceimpl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.module365.expose.data.I365DataProvider;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.WelcomeActivity;
import io.zaltevia.valmeto.activity.LockScreenActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.book.BookRecommendFragment;
import io.zaltevia.valmeto.book.ExclusiveBookListActivity;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;
import io.zaltevia.valmeto.find.dailyrecommend.DailyRecommendActivity;
import io.zaltevia.valmeto.find.readingfree.MyLikeBookDetailActivity;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailAudioCompFragment;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.reactivex.Observable;

/**
 * Callers must resolve this provider with this exact path string.
 */
@Route(path = "/component/AppDataProviderImpl")
public class Module365DataProviderImpl implements I365DataProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public Class getAlbumDownloadMainActivityClassData() {
        // getAlbumDownloadMainActivityData returns this same class, so the two interface methods
        // give the same answer.
        return AlbumDownloadMainActivity.class;
    }

    @Override
    public int getBookDetailAudioCompFragmentDividerHeight(Fragment fragment) {
        // A null fragment or any other type fails the instanceof test and yields 0, so callers get
        // a zero height instead of an exception.
        if (fragment instanceof BookDetailAudioCompFragment) {
            return ((BookDetailAudioCompFragment) fragment).getDividerHeight();
        }
        return 0;
    }

    @Override
    public Class getLockScreenActivityData() {
        return LockScreenActivity.class;
    }

    @Override
    public String getCurrentMainPage() {
        // Reads the static field directly, with no copy or lock, so the answer is whatever page
        // MainActivity recorded last.
        return MainActivity.mCurPage;
    }

    @Override
    public Class getWelcomeActivityData() {
        return WelcomeActivity.class;
    }

    @Override
    public Observable<BaseJavaResponseModel<Boolean>> setFollowStatus(boolean followStatus, long toUserId) {
        // Returns the Observable from AppJavaApi unchanged, so the request and its threading are
        // decided there and by the subscriber.
        return AppJavaApi.follow(followStatus, toUserId);
    }

    @Override
    public Class getDailyRecommendActivityData() {
        return DailyRecommendActivity.class;
    }

    @Override
    public Class getMyLikeBookDetailActivityData() {
        return MyLikeBookDetailActivity.class;
    }

    @Override
    public Class getExclusiveBookListActivityData() {
        return ExclusiveBookListActivity.class;
    }

    @Override
    public Class getBookRecommendFragmentData() {
        return BookRecommendFragment.class;
    }

    @Override
    public Class getPayOrderActivityClassData() {
        return PayOrderActivity.class;
    }

    @Override
    public Class getAlbumDownloadMainActivityData() {
        return AlbumDownloadMainActivity.class;
    }

    @Override
    public Class getPlayHistoryFragmentClassData() {
        return PlayHistoryFragment.class;
    }

    @Override
    public Class getIdeaDetailActivityData() {
        return IdeaDetailActivity.class;
    }
}
