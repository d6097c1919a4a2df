/*
 * Contract through which other modules get Class objects for App-module activities and fragments.
 * It extends ARouter's IProvider, and the raw Class return type lets callers hold these screens
 * without importing their types.
 */
package io.zaltevia.lib.basic.component.app.Interactive;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * description： App 数据暴露<br/>
 */
public interface IAppDataProvider extends IProvider {

    Class getPayOrderActivityClassData();

    Class getIdeaDetailActivityData();

    Class getExclusiveBookListActivityData();
    
    // 每日推荐界面
    Class getDailyRecommendActivityData();


    /**
     * 返回听书记录fragment的class
     */
    Class getPlayHistoryFragmentClassData();

    /**
     * 获取书籍推荐fragment的class
     */
    Class getBookRecommendFragmentData();

    Class getAlbumDownloadMainActivityClassData();

    Class getAlbumDownloadMainActivityData();
    
    //获取mybooklikedetailactivity
    Class getMyLikeBookDetailActivityData();
}
