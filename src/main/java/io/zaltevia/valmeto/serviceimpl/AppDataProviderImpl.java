/*
 * Exposes this module's screen and fragment classes to other modules through the data-provider
 * interface registered with ARouter, so callers get a Class to start or instantiate without
 * importing it. Each getter returns a fixed class literal and init does nothing, so the calls keep
 * no state and need no order.
 */
package io.zaltevia.valmeto.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.valmeto.book.BookRecommendFragment;
import io.zaltevia.valmeto.book.ExclusiveBookListActivity;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;
import io.zaltevia.valmeto.find.dailyrecommend.DailyRecommendActivity;
import io.zaltevia.valmeto.find.readingfree.MyLikeBookDetailActivity;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.lib.basic.component.app.Interactive.IAppDataProvider;

/**
 * Other modules find this service by this exact path string, so it has to match the path they
 * request.
 */
@Route(path = "/component/AppDataProviderImpl")
public class AppDataProviderImpl implements IAppDataProvider {
    @Override
    public Class getIdeaDetailActivityData() {
        return IdeaDetailActivity.class;
    }

    @Override
    public Class getBookRecommendFragmentData() {
        return BookRecommendFragment.class;
    }

    @Override
    public void init(Context context) {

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
    public Class getDailyRecommendActivityData() {
        return DailyRecommendActivity.class;
    }

    @Override
    public Class getPlayHistoryFragmentClassData() {
        return PlayHistoryFragment.class;
    }

    @Override
    public Class getPayOrderActivityClassData() {
        return PayOrderActivity.class;
    }

    /**
     * This getter and the next both return AlbumDownloadMainActivity.class, so either name yields
     * the same screen.
     */
    @Override
    public Class getAlbumDownloadMainActivityClassData() {
        return AlbumDownloadMainActivity.class;
    }

    @Override
    public Class getAlbumDownloadMainActivityData() {
        return AlbumDownloadMainActivity.class;
    }
}
