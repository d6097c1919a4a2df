/*
 * Models the ranking response that ActivityApi.getLightsRank emits: paging info in page and the
 * ranking payload in data. RankData groups the first-place entry, the caller's own rank, the page
 * of ranked entries and the prize. Everything is filled by Gson from matching JSON keys; the
 * classes only hold values.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.base.bean.PageModel;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class LightsRankDataModel extends BaseResponseModel {
    private PageModel page;
    private RankData data;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }

    public RankData getData() {
        return data;
    }

    public void setData(RankData data) {
        this.data = data;
    }

    /**
     * Every field may be null if the response omits its key, except endPage, which defaults to
     * false.
     */
    public static class RankData {
        /**
         * Primitive, so a response without this key reads as not being the last page.
         */
        private boolean endPage;
        private ActivityRank boss;  //第一名数据
        private ActivityRank user;  //用户点亮排名
        /**
         * Null rather than empty when the key is absent; check before iterating.
         */
        private List<ActivityRank> rankList;
        private Prize prize;

        public boolean isEndPage() {
            return endPage;
        }

        public void setEndPage(boolean endPage) {
            this.endPage = endPage;
        }

        public ActivityRank getBoss() {
            return boss;
        }

        public void setBoss(ActivityRank boss) {
            this.boss = boss;
        }

        public ActivityRank getUser() {
            return user;
        }

        public void setUser(ActivityRank user) {
            this.user = user;
        }

        public List<ActivityRank> getRankList() {
            return rankList;
        }

        public void setRankList(List<ActivityRank> rankList) {
            this.rankList = rankList;
        }

        public Prize getPrize() {
            return prize;
        }

        public void setPrize(Prize prize) {
            this.prize = prize;
        }
    }

    /**
     * Both values are kept as strings exactly as sent; score is not parsed into a number here.
     */
    public static class Prize {
        private String name;    //名称
        private String score;   //积分

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
