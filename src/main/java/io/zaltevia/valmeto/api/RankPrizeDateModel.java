/*
 * A BaseResponseModel whose data wraps a list of RankPrize entries, each with an image URL, a name
 * and start and end strings. Reading the prizes takes two steps, getData().getPrizeList(), and
 * both data and prizeList start null, so either step can return null.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import java.util.List;

public class RankPrizeDateModel extends BaseResponseModel {
    private PrizeData data;

    public PrizeData getData() {
        return data;
    }

    public static class PrizeData {
        private List<RankPrize> prizeList;

        public List<RankPrize> getPrizeList() {
            return prizeList;
        }
    }

    public static class RankPrize {
        private String url;
        private String name;
        /**
         * Start and end stay raw strings; nothing here parses or orders them.
         */
        private String start;
        private String end;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
