/*
 * Builds a short learned-progress label for a book for the logged-in user, choosing among three
 * sources in priority order; a logged-out user gets an empty string.
 */
package io.zaltevia.valmeto.utils;

import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.service.UserService;

public class BookUtils {
    public static String getPlayPercentText(int courseCount, long mBookId) {
        if (UserService.getInstance().isLoggedIn()) {
            String playTimePercent = "";
            Long uid = UserService.getInstance().getUserBean().getUid();
            int conBookPlayCount = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(mBookId, uid, 0);
            int conBookPlayPercent = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(mBookId, uid, 0);
            // A positive courseCount wins, then the stored play count, then the stored max
            // percent; for example 0, 0 and 45 gives the prefix, 45 and a percent sign, and all
            // three at 0 gives an empty string.
            if (courseCount > 0) {
                playTimePercent = "已学" + courseCount + "遍";
            } else {
                if (conBookPlayCount > 0) {
                    playTimePercent = "已学" + conBookPlayCount + "遍";
                } else {
                    if (conBookPlayPercent > 0) {
                        playTimePercent = "已学" + conBookPlayPercent + "%";
                    }else {
                        playTimePercent = "";
                    }
                }

            }
            return playTimePercent;
        } else {
            return "";
        }
    }
}
