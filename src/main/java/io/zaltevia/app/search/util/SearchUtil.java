/*
 * Static helpers for a search screen. They clean search keywords and keep them in a local history
 * capped at 20 entries, read TextSwitchModel lists from a server-side config array, turn
 * timestamps into day labels, map numeric codes to display strings, and send click reports on a
 * background thread. Highlighted text carries <em> markers, and addToSearchHistory and realName
 * strip them before use. jumpToExplain captures a view as an image only when write permission is
 * held, and passes the saved path with the text.
 */
package io.zaltevia.app.search.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import io.zaltevia.app.search.api.SearchApiService;
import io.zaltevia.app.search.expose.manager.SearchCompManager;
import io.zaltevia.baselibrary.bean.TextSwitchModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.SearchHistoryUnit;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.dao.SearchHistoryUnitDaoHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SearchUtil {

    /**
     * Integer codes for whether a user is followed (1) or not followed (0).
     */
    public class FollowState{

        /** 未关注*/
        public static final int STATE_NO_FOLLOW = 0;

        /** 已关注*/
        public static final int STATE_FOLLOW = 1;
    }

    /**
     * Marker tags wrapped around highlighted keyword text; addToSearchHistory and realName remove
     * both before the text is stored or shown.
     */
    public static final String KEYWORD_FONT_LEFT = "<em>";
    public static final String KEYWORD_FONT_RIGHT = "</em>";

    /**
     * Click-report type codes; they match the type numbers in SearchTypeEnum and
     * translateTypeToPageType, and 6 is skipped in all three.
     */
    public class SearchClickType{
        /** 听书*/
        public static final int TYPE_BOOK = 1;
        /** 电子书*/
        public static final int TYPE_EBOOK = 2;
        /** 课程*/
        public static final int TYPE_ALBUM = 3;
        /** 书单*/
        public static final int TYPE_BOOKLIST = 4;
        /** 发现*/
        public static final int TYPE_FIND = 5;
        /** 训练营*/
        public static final int TYPE_CAMP = 7;
        /** 用户*/
        public static final int TYPE_USER = 8;

        /**
         * Subtypes are read per type, so one number means different things: 1 is SUBTYPE_BOOK_365
         * for books and SUBTYPE_BOOKLIST_365 for book lists.
         */
        public static final int SUBTYPE_BOOK_365 = 1;
        public static final int SUBTYPE_BOOK_FEIFAN = 2;

        public static final int SUBTYPE_BOOKLIST_365 = 1;
        public static final int SUBTYPE_BOOKLIST_EBOOK = 2;
        public static final int SUBTYPE_BOOKLIST_FEIFAN = 3;

        public static final int SUBTYPE_RECOMMEND = 4;

        /**
         * Subtype for clicks that carry no subtype.
         */
        public static final int SUBTYPE_NULL = -1;



    }

    /**
     * 添加到搜索历史记录中（如果已经存在，那么更新时间）
     */
    public static void addToSearchHistory(String value){
        // Null input is ignored. After every <em>, </em> and space is removed, an empty result is
        // also ignored, so " <em></em> " adds nothing.
        if(value == null){
            return;
        }
        value = value.replace(KEYWORD_FONT_LEFT,"");
        value = value.replace(KEYWORD_FONT_RIGHT,"");
        value =  value.replace(" ","");
        if(StringUtil.isNullOrEmpty(value)){
            return;
        }
        SearchHistoryUnitDaoHelper searchHistoryUnitDaoHelper = SearchHistoryUnitDaoHelper.getInstance();

        // Deleting the existing entry and re-adding it with the current time moves a repeated
        // keyword to the newest position instead of storing it twice.
        if(searchHistoryUnitDaoHelper.hasKey(value)){
            searchHistoryUnitDaoHelper.deleteData(value);
        }

        SearchHistoryUnit searchHistoryUnit = new SearchHistoryUnit();
        searchHistoryUnit.setCreateTime(System.currentTimeMillis());
        searchHistoryUnit.setKeyword(value);
        searchHistoryUnitDaoHelper.addData(searchHistoryUnit);
        long totalCount = searchHistoryUnitDaoHelper.getTotalCount();
        // Trims history to 20 by deleting the first totalCount-20 entries in getAllData's order;
        // with 23 stored, the first 3 of that list are deleted.
        if(totalCount > 20){
            List<SearchHistoryUnit> allData = searchHistoryUnitDaoHelper.getAllData();
            for(int i=0;i<totalCount-20;i++){
                searchHistoryUnitDaoHelper.deleteData(allData.get(i).getKeyword());
            }
        }
    }

    /**
     * Reads the JSON array under key from the loaded server-side config and maps it to
     * TextSwitchModel objects with Gson; returns null when there is no array for the key.
     */
    public static List<TextSwitchModel> getConfig(String key){
        JsonArray array = ServerSideConfigManager.getInstance().loadConfig().getJsonArray(key);
        if(array == null){
            return null;
        }
        Type type = new TypeToken<List<TextSwitchModel>>(){}.getType();
        return new Gson().fromJson(array,type);
    }

    public static String getSearchModelTimeTranslate(long createTime){
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarCreate = Calendar.getInstance();
        calendarCreate.setTimeInMillis(createTime);
        // Day-of-year difference; -1 means the day before today within the same year.
        // calendarYesterday also catches the last day of the previous year.
        int i = calendarCreate.get(Calendar.DAY_OF_YEAR)-calendarToday.get(Calendar.DAY_OF_YEAR);
        Calendar calendarYesterday = (Calendar) calendarToday.clone();
        calendarYesterday.add(Calendar.DAY_OF_YEAR, -1);



        // Checks run in order: the same calendar date returns the today label, the previous
        // calendar day returns the yesterday label, and otherwise the same year gives month and
        // day. An earlier year adds the year, so a time from last March shows as yyyy年03月dd日.
        if(calendarToday.get(Calendar.DAY_OF_MONTH)==calendarCreate.get(Calendar.DAY_OF_MONTH)
                && calendarToday.get(Calendar.MONTH)==calendarCreate.get(Calendar.MONTH)
                && calendarToday.get(Calendar.YEAR)==calendarCreate.get(Calendar.YEAR)){

            return "今天";

        }else if((calendarToday.get(Calendar.YEAR)==calendarCreate.get(Calendar.YEAR)
                && i==-1)
                || (calendarYesterday.get(Calendar.YEAR)==calendarCreate.get(Calendar.YEAR)
                && calendarYesterday.get(Calendar.DAY_OF_YEAR)==calendarCreate.get(Calendar.DAY_OF_YEAR))){

            return "昨天";

        }else if(calendarToday.get(Calendar.YEAR)==calendarCreate.get(Calendar.YEAR)){
            // The formatter and both Calendar instances use the device's default locale and time
            // zone, so the labels follow local days.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
            return simpleDateFormat.format(calendarCreate.getTime());
        }else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            return simpleDateFormat.format(calendarCreate.getTime());
        }
    }

    /**
     * 我要讲解
     * @param activity
     * @param content
     * @param layout
     */
    public static void jumpToExplain( AppCompatActivity activity,String content, ViewGroup layout){
        //没写sd卡权限，就不传图片了。
        String path = null;

        // lacksPermissions returning false means write permission is held, and only then is the
        // layout captured and saved. Otherwise path stays null and the explain page opens with the
        // text alone.
        try {
            boolean b = PermissionUtils.lacksPermissions(activity, PermissionUtils.PERMISSION_WRITE);
            if(!b){
                Bitmap bitmap = BitmapUtils.viewConversionBitmap(layout);
                String imgName = "IMG_" + TimeUtils.montageSystemTime() + ".jpg";
                path = ImageUtil.saveBitmapToMediaStore(activity, bitmap, imgName);
            }
            SearchCompManager.getSearchJumpProvider().jumpSearchExplainActivity(content,path);
        } catch (Exception e) {
            e.printStackTrace();
            SearchCompManager.getSearchJumpProvider().jumpSearchExplainActivity(content,null);
        }


    }

    /**
     * Strips only the highlight tags and keeps spaces, unlike addToSearchHistory; null input
     * returns null.
     */
    public static String realName(String name){
        if(name == null){
            return null;
        }
        name = name.replace(KEYWORD_FONT_LEFT, "");
        name = name.replace(KEYWORD_FONT_RIGHT, "");
        return name;
    }

    /**
     * Sends the click report off the main thread and only logs the outcome, so the caller gets
     * neither the result nor the error. The flatMap ignores the emitted value and uses the
     * captured type, subType and bookId directly.
     */
    public static void uploadSearchClick(int type, int subType, String bookId) {

        Observable.just(bookId)
                .subscribeOn(Schedulers.io())   // 在IO线程进行网络请求
                .flatMap(new Function<String, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(String token) throws Exception {
                        return SearchApiService.uploading(type,subType,bookId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  // 回到主线程去处理请求结果
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                               @Override
                               public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                                   LogUtil.e("accept:", "success");
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtil.e("accept:", throwable.getMessage());
                               }
                           }
                );
    }

    /**
     * Maps source codes 1 to 6 to display labels; any other code returns null.
     */
    public static String getSource(int code){
        String string = null;
        switch (code){
            case 1:
                string = "发现";
                break;
            case 2:
                string = "李响讲书页";
                break;
            case 3:
                string = "课程";
                break;
            case 4:
                string = "电子书";
                break;
            case 5:
                string = "非凡";
                break;
            case 6:
                string = "首页";
                break;
        }
        return string;
    }

    /**
     * Ways a search can be started; translateType turns each one into its label.
     */
    public static final int BY_HINT = 1;
    public static final int BY_EDIT = 2;
    public static final int BY_HOT = 3;
    public static final int BY_HISTORY = 4;
    public static final int BY_ASSO = 5;

    /**
     * Returns the label for one of the BY_ constants, or null for any other value.
     */
    public static String translateType(int value){
        String macth = null;

        switch (value){
            case BY_HINT:
                macth = "框内提示文案";
                break;
            case BY_EDIT:
                macth = "搜索框内输入";
                break;
            case BY_HOT:
                macth = "热词";
                break;
            case BY_HISTORY:
                macth = "搜索历史";
                break;
            case BY_ASSO:
                macth = "联想搜索";
                break;
        }
        return macth;
    }

    /**
     * Search categories with their type code and title; the codes follow SearchClickType, and ALL
     * adds 103.
     */
    public enum SearchTypeEnum{
        BOOK(1,"听书"),

        EBOOK(2,"电子书"),

        KNOWLEDGERE(3,"课程"),

        BOOKPACKAGE(4,"书单"),

        DISCOVER(5,"图文"),

        CAMP(7,"训练营"),

        PGC(8,"用户"),

        ALL(103,"全部");



        private String title;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        private int type;

        SearchTypeEnum(int type,String title){
            this.type = type;
            this.title = title;
        }
    }

    /**
     * Callbacks for three kinds of user action: a content click, a more click with id, name, time
     * and title length, and a keyword click.
     */
    public interface OnEventListener{

        void onClickJumpContent();

        void onClickMore(int id,String name,long time,int btmTitleLength);

        void onClickSearchKeyWord(String value);
    }

    /**
     * Same values as the SUBTYPE_BOOK_ and SUBTYPE_BOOKLIST_ constants in SearchClickType.
     */
    public static final int BOOK_TYPE_365 = 1;
    public static final int BOOK_TYPE_FEIFAN = 2;


    public static final int BOOKLIST_TYPE_365 = 1;
    public static final int BOOKLIST_TYPE_EBOOK = 2;
    public static final int BOOKLIST_TYPE_FEIFAN = 3;

    /**
     * Maps a type code to the same title SearchTypeEnum gives it; unknown codes return null.
     */
    public static String translateTypeToPageType(int type){
        String macth = null;

        switch (type){
            case 1:
                macth = "听书";
                break;
            case 2:
                macth = "电子书";
                break;
            case 3:
                macth = "课程";
                break;
            case 4:
                macth = "书单";
                break;
            case 5:
                macth = "图文";
                break;
            case 7:
                macth = "训练营";
                break;
            case 8:
                macth = "用户";
                break;
            case 103:
                macth = "全部";
                break;
        }
        return macth;
    }
}
