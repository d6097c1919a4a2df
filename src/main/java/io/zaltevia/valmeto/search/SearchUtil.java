/*
 * Helpers for the search screens. addToSearchHistory stores a keyword through the
 * SearchHistoryUnitDaoHelper singleton after stripping highlight tags, and
 * getSearchModelTimeTranslate formats a timestamp as a relative or calendar date. jumpToExplain
 * screenshots a view and opens SearchExplainActivity with the saved image path. The other static
 * methods turn the BY_* codes into fixed labels. All methods are stateless; only
 * addToSearchHistory writes to storage.
 */
package io.zaltevia.valmeto.search;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.SearchHistoryUnit;
import io.zaltevia.lib.basic.dao.SearchHistoryUnitDaoHelper;
import io.zaltevia.valmeto.search.explain.SearchExplainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SearchUtil {

    public static final int BOOKLIST_TYPE_365 = 1;

    public static final int BOOKLIST_TYPE_EBOOK = 2;

    public static final int BOOKLIST_TYPE_FEIFAN = 3;

    public static final int BOOK_TYPE_365 = 1;

    public static final int BOOK_TYPE_FEIFAN = 2;

    /**
     * The BY_* codes are the inputs that getSource, translateType and translateTypeToPageType
     * switch on; any other int makes all three return null.
     */
    public static final int BY_HINT = 1;

    public static final int BY_EDIT = 2;

    public static final int BY_HOT = 3;

    public static final int BY_HISTORY = 4;

    public static final int BY_ASSO = 5;

    /**
     * Highlight markers wrapped around matched text. addToSearchHistory and realName remove both
     * of them, so stored and displayed keywords carry no tags.
     */
    public static final String KEYWORD_FONT_LEFT = "<em>";
    public static final String KEYWORD_FONT_RIGHT = "</em>";

    /*保存搜索历史，最多保留20条*/
    public static void addToSearchHistory(String keyword) {
        if (keyword == null) {
            return;
        }
        // Stripping the tags before the lookup makes a highlighted and a plain copy of the same
        // word count as one history entry.
        keyword = keyword.replace(KEYWORD_FONT_LEFT, "").replace(KEYWORD_FONT_RIGHT, "");
        SearchHistoryUnitDaoHelper dao = SearchHistoryUnitDaoHelper.getInstance();
        // Deleting an existing entry and adding it again gives a repeated keyword a fresh create
        // time instead of a duplicate row.
        if (dao.hasKey(keyword)) {
            dao.deleteData(keyword);
        }
        SearchHistoryUnit record = new SearchHistoryUnit();
        record.setCreateTime(System.currentTimeMillis());
        record.setKeyword(keyword);
        dao.addData(record);
        long count = dao.getTotalCount();
        if (count <= 20) {
            return;
        }
        // Trimming removes the first count-20 entries in the order getAllData returns them. For
        // example, count 23 deletes list positions 0, 1 and 2, leaving 20 rows.
        List<SearchHistoryUnit> list = dao.getAllData();
        for (int i = 0; i < count - 20; i++) {
            dao.deleteData(list.get(i).getKeyword());
        }
    }

    public static String getSearchModelTimeTranslate(long mills) {

        Calendar nowDate = Calendar.getInstance();
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(mills);
        // Difference in day-of-year between the stored time and now. It is only trusted when both
        // fall in the same year, which the next checks require.
        int deltDay = lastDate.get(Calendar.DAY_OF_YEAR) - nowDate.get(Calendar.DAY_OF_YEAR);
        if (nowDate.get(Calendar.DAY_OF_MONTH) == lastDate.get(Calendar.DAY_OF_MONTH)
                && nowDate.get(Calendar.MONTH) == lastDate.get(Calendar.MONTH)
                && nowDate.get(Calendar.YEAR) == lastDate.get(Calendar.YEAR)) {
            return "今天";
        }
        // Example: now is March 5 and the stored time is March 4 of the same year, so deltDay is
        // -1 and the result is "昨天". A time from December 31 of the previous year fails the year
        // test and gets the full year format.
        if (nowDate.get(Calendar.YEAR) == lastDate.get(Calendar.YEAR) && deltDay == -1) {
            return "昨天";
        }
        if (nowDate.get(Calendar.YEAR) == lastDate.get(Calendar.YEAR)) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
            return simpleDateFormat.format(lastDate.getTime());
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(lastDate.getTime());
    }

    /**
     * Screenshots viewGroup and passes the saved image path to the feedback screen. Without write
     * permission, or on any exception while rendering or saving, it launches with a null path
     * instead, so the screen always opens.
     */
    public static void jumpToExplain(final AppCompatActivity context, final String keyWord, ViewGroup viewGroup) {
        try {
            if (PermissionUtils.lacksPermissions(context, PermissionUtils.PERMISSION_WRITE)) {
                SearchExplainActivity.launch(context, keyWord, null);
                return;
            }
            Bitmap bitmap = BitmapUtils.viewConversionBitmap(viewGroup);
            // The file name is built from TimeUtils.montageSystemTime(), so each screenshot gets a
            // time-based name rather than overwriting a fixed one.
            String path = ImageUtil.saveBitmapToMediaStore(context, bitmap, "IMG_" + TimeUtils.montageSystemTime() + ".jpg");
            SearchExplainActivity.launch(context, keyWord, path);
        } catch (Exception e) {
            e.printStackTrace();
            SearchExplainActivity.launch(context, keyWord, null);
        }

    }

    /**
     * Same tag stripping as addToSearchHistory, applied for display. A null name returns null
     * rather than throwing.
     */
    public static String realName(String name) {
        if (name == null) {
            return null;
        }
        return name.replace(KEYWORD_FONT_LEFT, "").replace(KEYWORD_FONT_RIGHT, "");
    }

    public static String getSource(int type) {

        String source = null;
        switch (type) {
            case BY_HINT:
                source = "发现";
                break;
            case BY_EDIT:
                source = "读书";
                break;
            case BY_HOT:
                source = "智行学院";
                break;
            case BY_HISTORY:
                source = "电子书";
                break;
            case BY_ASSO:
                source = "非凡";
                break;
            default:
                break;
        }
        return source;
    }

    public static String translateType(int type) {
        String name = null;
        switch (type) {
            case BY_HINT:
                name = "框内提示文案";
                break;
            case BY_EDIT:
                name = "搜索框内输入";
                break;
            case BY_HOT:
                name = "热词";
                break;
            case BY_HISTORY:
                name = "搜索历史";
                break;
            case BY_ASSO:
                name = "联想搜索";
                break;
            default:
                break;
        }
        return name;

    }

    public static String translateTypeToPageType(int type) {

        String name = null;
        switch (type) {
            case BY_HINT:
                name = "书籍解读列表页";
                break;
            case BY_EDIT:
                name = "电子书列表页";
                break;
            case BY_HOT:
                name = "课程列表页";
                break;
            case BY_HISTORY:
                name = "书单列表页";
                break;
            case BY_ASSO:
                name = "发现图文列表页";
                break;
            default:
                break;
        }
        return name;
    }


    public interface OnEventListener {

        void onClickSearchKeyWord(String keyword);

        void onClickMore(int type, String bookListTitle, long bookListId, int pageType);

        void onClickJumpContent();
    }
}
