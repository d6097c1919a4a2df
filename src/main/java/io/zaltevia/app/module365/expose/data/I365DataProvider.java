/*
 * Declares the data service of the 365 module as an ARouter IProvider. Most methods return a Class
 * for an activity or fragment, so callers can refer to those screens through this interface
 * instead of the concrete types. setFollowStatus returns an Observable of a wrapped Boolean.
 * getCurrentMainPage and the divider-height method return plain values.
 */
package io.zaltevia.app.module365.expose.data;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

/**
 * Because it extends IProvider, callers get it from AppProviderManager.getAppDatadProvider rather
 * than constructing it. The two download-manager getters differ only in name; their comments give
 * one for audio and one for video.
 */
public interface I365DataProvider extends IProvider {

    /**
     * 当前主页标签
     *
     * @return
     */
    String getCurrentMainPage();

    /**
     * 每日推荐
     *
     * @return
     */
    Class getDailyRecommendActivityData();

    /**
     * 锁屏
     *
     * @return
     */
    Class getLockScreenActivityData();

    /**
     * 我可能喜欢的书籍
     * @return
     */
    Class getMyLikeBookDetailActivityData();

    /**
     * 关注接口
     *
     */
    Observable<BaseJavaResponseModel<Boolean>> setFollowStatus(boolean isFollow, long userId);

    /**
     * 书籍专属
     */
    Class getExclusiveBookListActivityData();


    /**
     * 书籍推荐
     */
    Class getBookRecommendFragmentData();

    /**
     * 想法详情
     * @return
     */
    Class getIdeaDetailActivityData();

    /**
     * 跳转支付
     *
     * @return
     */
    Class getPayOrderActivityClassData();

    /**
     * 历史记录Fragment
     * @return
     */
    Class getPlayHistoryFragmentClassData();

    /**
     * 启动页面
     * @return
     */
    Class getWelcomeActivityData();

    /**
     * 书籍详情音频组件分割线高度
     * @param parentFragment
     * @return
     */
    int getBookDetailAudioCompFragmentDividerHeight(Fragment parentFragment);

    /**
     * 我的音频的下载管理
     * @return
     */
    Class getAlbumDownloadMainActivityClassData();
    /**
     *  我的视频的下载管理
     * @return
     */
    Class getAlbumDownloadMainActivityData();
}
