/*
 * Carries one response for a discovery screen as public fields: banners, a daily item,
 * recommendations, a top tab list, a two-row layout flag and all categories.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.model.FocusListModel;

import java.util.List;

public class FindOverViewModel extends BaseResponseModel {
    public List<BannerResponseModel> bannerList;//banner 轮播图
    public DailyRecommendFirstClassifyModel everyDayListen;//每日一听
    public List<FocusListModel> recommendForYou;//为你推荐
    public List<FindTabListModel> recommendModuleQueryResultVos;//推荐顶部tab列表
    public boolean doubleRowFlag;//双排
    public List<FindClassifyModel> allClassify;//全部分类
}
