/*
 * Turns in-app route strings of the form "prefix?op=jump&view=NAME&key=value…" into screen
 * navigation. The jump overloads store optional banner id and name, then call innerJump, which
 * splits the query into the shared static array mSingleField, reads the "view" value and
 * dispatches on it. Most targets open through ARouter paths, feature-module providers or
 * ContentDetailMultiIntent builders, with further parameters read from the same array. A false
 * result from innerJump makes every jump overload open the empty fallback page. For unknown views,
 * a config flag can offer an update dialog, which fetches update info on an IO thread and shows
 * the popup on the main thread.
 */
package io.zaltevia.lib.basic.jump;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.lib.UmengSocialManager;

import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.address.MyAddressActivity;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.helper.PointShopPageHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.manager.AppUpdateManager;
import io.zaltevia.lib.basic.model.AppUpdateModel;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance is shared through getInstance(), so mBannerId and mBannerName set by one jump call
 * stay in place until the next jump call overwrites them.
 */
public class JumpManager {
    /**
     * Read by the content, programContent, imageText, knowledgeMarketNewList, course and training
     * camp cases as the previous-page id; the jump overloads without banner arguments reset it to
     * "" first.
     */
    private String mBannerId = "";
    private String mBannerName = "";
    /**
     * Query suffix that innerJump resolves to MainActivity tab 2. It works with an empty prefix:
     * "?op=jump&view=club" gives suffix "op=jump&view=club", which holds both '&' and '=' and
     * passes the op=jump filter.
     */
    public static final String VIEW_CLUB = "?op=jump&view=club";
    public static final String VIEW_LEARN_CENTER = "?op=jump&view=learningCenter";

    /**
     * Static and shared by all callers: getSpecialKeyValueByUrl and innerJump fill it, and every
     * later getSpecialKeyValue call reads whatever the most recent of those two left here. Before
     * either has run it is null, and the resulting exception is caught inside getSpecialKeyValue,
     * which then returns "".
     */
    private static String[] mSingleField;


    /**
     * Source tags passed as the "from" argument of innerJump and the jump overloads. Some cases
     * forward them unchanged to the target page (for example as "from", "FROM", "PAGE_SOURCE" or
     * "gift_source" extras), and a few compare against them to change behaviour (FROM_TASK_CENTER
     * for the member case, FROM_LEARNING_CENTER for the content case).
     */
    public static class PageFrom {
        public static final String FROM_DEFAULT = "FROM_DEFAULT";
        public static final String FROM_PAGE_OPEN_VIP = "FROM_PAGE_OPEN_VIP";
        public static final String FROM_EBOOK_MAIN = "FROM_EBOOK_MAIN";
        public static final String FROM_HOME_PAGE = "FROM_HOME_PAGE";//首页跳转
        public static final String FROM_LESSON_NEW_ONLINE = "FROM_LESSON_NEW_ONLINE"; //精品课新上线
        public static final String FROM_LESSON_HOT_LESSON = "FROM_LESSON_HOT_LESSON"; //精品课人气热卖
        public static final String FROM_LESSON_JINGANG_BANNER = "FROM_LESSON_JINGANG_BANNER"; //精品课金刚区
        public static final String FROM_LESSON_CATEGORY_MODULE = "FROM_LESSON_CATEGORY_MODULE"; //精品课更多按钮
        public static final String FROM_LESSON_CATEGORY_LIST = "FROM_LESSON_CATEGORY_LIST"; //点击更多
        /**
         * The string value here lacks the FROM_ prefix that the constant name carries, so
         * comparisons must use the constant rather than its name.
         */
        public static final String FROM_SMALL_TARGET_ENTRANCE = "SMALL_TARGET_ENTRANCE";//从在学微目标入口进入
        public static final String FROM_BANNER_SIGN_IMG = "FROM_BANNER_SIGN_IMG";//从签到页面顶部banner进入
        public static final String FROM_BANNER_SIGN_ACTIVITY = "FROM_BANNER_SIGN_ACTIVITY";//从签到页面固定banner进入
        public static final String FROM_BANNER_DIALOG = "FROM_BANNER_DIALOG"; //弹框跳转


        //首页
        public static final String FROM_BANNER_WELCOME = "FROM_BANNER_WELCOME";//从首页欢迎banner进入
        public static final String FROM_BANNER_FIND = "FROM_BANNER_FIND"; //发现跳转
        public static final String FROM_BANNER_KNOWLEDGE = "FROM_BANNER_KNOWLEDGE";//知识超市
        public static final String FROM_BANNER_MINE = "FROM_BANNER_MINE";//我的
        public static final String FROM_BANNER_BOOK = "FROM_BANNER_BOOK";//书城
        public static final String FROM_BANNER_GIFTCARD = "FROM_BANNER_GIFTCARD";

        //发现Tab
        public static final String FROM_FIND_DICTIONARY = "FROM_FIND_DICTIONARY";//发现单词本
        public static final String FROM_FIND_DAILYCARD = "FROM_FIND_DAILYCARD";//发现每日打卡
        public static final String FROM_FIND_WONDERFUL_ACTIVITY = "FROM_FIND_WONDERFUL_ACTIVITY";//发现Tab
        public static final String FROM_FIND_REC = "FROM_FIND_REC";//发现Tab
        public static final String FROM_FIND_ARTICLE = "FROM_FIND_ARTICLE";//发现Tab



        public static final String FROM_PAGE_BOOK_CONTENT = "FROM_PAGE_BOOK_CONTENT";//畅听书籍内容
        public static final String FROM_PAGE_FIND_CONTENT = "FROM_PAGE_FIND_CONTENT";//发现内容
        public static final String FROM_PAGE_TALK_BOOK = "FROM_PAGE_TALK_BOOK";//每日一书
        public static final String FROM_PAGE_PROGRAM_CONTENT = "FROM_PAGE_PROGRAM_CONTENT";//知识卡内容
        public static final String FROM_PAGE_FEIFAN_CONTENT = "FROM_PAGE_FEIFAN_CONTENT";//飞凡内容

        //内容详情页面跳转
        public static final String FROM_PAGE_SIGN_HISTORY_LIST = "FROM_PAGE_SIGN_HISTORY_LIST";//订阅专辑
        public static final String FROM_CAMP_MAIN = "FROM_CAMP_MAIN";//训练营
        public static final String FROM_ALBUM_DETAIL = "FROM_ALBUM_DETAIL";
        public static final String FROM_FEIFAN_ALBUM_DETAIL = "FROM_FEIFAN_ALBUM_DETAIL";
        public static final String FROM_FEIFAN_SPEAKER_DETAIL = "FROM_FEIFAN_SPEAKER_DETAIL";
        public static final String FROM_FLOAT_VIEW = "FROM_FLOAT_VIEW";
        public static final String FROM_NOTIFI_LIST = "FROM_NOTIFI_LIST";
        public static final String FROM_EDITOR_RECOMMEND = "FROM_EDITOR_RECOMMEND";//首页编辑推荐

        public static final String FROM_TASK_CENTER = "FROM_TASK_CENTER";//任务中心

        public static final String FROM_HOME_PAGE_THINKING = "FROM_HOME_PAGE_THINKING";//首页用户打开想法的来源
        public static final String FROM_HOME_PAGE_RECENTLY_STUDYING = "FROM_HOME_PAGE_RECENTLY_STUDYING";//首页用户打开在学的来源


        //商务合作广告
        public static final String FROM_CONTENT_ADVERTISING = "FROM_CONTENT_ADVERTISING";

        public static final String FROM_LEARNING_CENTER = "FROM_LEARNING_CENTER"; //学习中心
        public static final String FROM_CLUB_MY_GIFT = "FROM_CLUB_MY_GIFT";//权益-我的礼物
        /**
         * The value is the same literal that generateWebFrom matches, so that method returns this
         * constant when given exactly that string.
         */
        public static final String FROM_2020_423 = "20年423";//读书日活动

        public static final String FROM_DOUBLE_ELEVEN_ACTIVITY_2019= "FROM_DOUBLE_ELEVEN_ACTIVITY_2019";//双十一活动
        public static final String FROM_BOOK_LIST = "FROM_BOOK_LIST";//畅听书籍书单页

        public static final String FROM_MY_PURCHASE = "FROM_MY_PURCHASE";
        public static final String FROM_MY_COUPON = "FROM_MY_COUPON";
        public static final String FROM_GIFT_LIST = "FROM_GIFT_LIST";

        public static final String FROM_RANKING_DETAIL_POPULARITY = "FROM_RANKING_DETAIL_POPULARITY";//人气榜
        public static final String FROM_RANKING_DETAIL_SOARING = "FROM_RANKING_DETAIL_SOARING";//飙升榜
        public static final String FROM_RANKING_DETAIL_WORDOFMOUSE = "FROM_RANKING_DETAIL_WORDOFMOUSE";//口碑榜
        public static final String FROM_SEARCH_HINT = "FROM_SEARCH_HINT";//搜索栏的提示词
        public static final String FROM_SEARCH_HOT_KEY = "FROM_SEARCH_HOT_KEY";//搜索栏的热搜词
        public static final String FROM_SEARCH = "FROM_SEARCH";//搜索入口
        //书籍推荐
        public static final String FROM_BOOK_REC_MAIN = "FROM_BOOK_REC_MAIN";//二级页
        public static final String FROM_BOOK_REC_BOOK_RECENT_NEW = "FROM_BOOK_REC_BOOK_RECENT_NEW";//新上架书籍
        public static final String FROM_BOOK_REC_EXCLUSIVE_BOOK_LIST = "FROM_BOOK_REC_EXCLUSIVE_BOOK_LIST";//独家畅听书籍
        public static final String FROM_BOOK_REC_GUESS_LIKE = "FROM_BOOK_REC_GUESS_LIKE";//猜你喜欢
        public static final String FROM_BOOK_REC_TYPE_FREE = "FROM_BOOK_REC_TYPE_FREE";//免费畅听
        public static final String FROM_ALBUM_FREE_NOW = "FROM_ALBUM_FREE_NOW";//免费畅听
        public static final String FROM_BOOK_LIST_PAGE = "FROM_BOOK_LIST_PAGE";//免费畅听
        public static final String FROM_BOOK_REC_BOOK_NEW = "FROM_BOOK_REC_BOOK_NEW";//上新提醒
        public static final String FROM_BOOK_MAIN_BUSINESS = "FROM_BOOK_MAIN_BUSINESS";//商务合作新增节目tab
        public static final String FROM_SMALL_TARGET_V4_RECENTLY_LEARN = "FROM_SMALL_TARGET_V4_RECENTLY_LEARN"; //4.0版本小目标，点击独家畅听(商务合作版本)后上方的在学模块进入
        public static final String FROM_SMALL_TARGET_V4_RECOMMEND_BOOK = "FROM_SMALL_TARGET_V4_RECOMMEND_BOOK"; //4.0版本小目标，点击独家畅听模块进入
        public static final String FROM_SMALL_TARGET_V4_EXCLUSIVE_BOOK_LIST = "FROM_SMALL_TARGET_V4_EXCLUSIVE_BOOK_LIST";
    }

    /**
     * Maps a source string coming from a web page onto a PageFrom tag. Null or empty input and
     * every unrecognised string fall back to FROM_DEFAULT; for example "openVIPPage" yields
     * FROM_PAGE_OPEN_VIP, while "OpenVIPPage" yields FROM_DEFAULT because the switch is
     * case-sensitive.
     */
    public static String generateWebFrom(String from) {
        if (StringUtil.isNullOrEmpty(from)) {
            return PageFrom.FROM_DEFAULT;
        }

        switch (from) {
            case "openVIPPage":
                return PageFrom.FROM_PAGE_OPEN_VIP;
            case "20年423":
                return PageFrom.FROM_2020_423;
            default:
                return PageFrom.FROM_DEFAULT;
        }
    }


    /**
     * 解析路由中特殊参数
     */
    public static String getSpecialKeyValueByUrl(String url, String key) {
        //code=VIP035&identity=info
        if (StringUtil.isNullOrEmpty(url) || !url.contains("?")) {
            LogUtil.e("非法路由链接=" + url);
            return "";
        }


        String prefix = url.substring(0, url.indexOf("?"));
        int len = prefix.length();
        String suffix = url.substring(len + 1);
        // The '&' and '=' checks look at the whole URL, not only the suffix. Because a usable
        // route needs both op=jump and another pair, a query with a single pair is rejected here.
        if (StringUtil.isNullOrEmpty(suffix) || !url.contains("&") || !url.contains("=")) {
            LogUtil.e("非法路由链接=" + url);
            return "";
        }

        //过滤非jump 路由规则
        if (!suffix.contains("op=jump")) {
            return "";
        }
        mSingleField = suffix.split("&");

        // String.split drops only trailing empty strings, so for a non-empty suffix the array has
        // at least one entry; this branch is a guard for that case.
        if (mSingleField.length == 0) {
            LogUtil.e("非法路由链接=" + url);
            return "";
        }

        return getSpecialKeyValue(key);
    }


    /**
     * Linear search over mSingleField for the first pair whose text begins with key + "=",
     * returning its decoded value or "" when no pair matches. Matching on key plus '=' keeps
     * similar keys apart: looking up "id" does not match "idStr=7", since that pair does not start
     * with "id=".
     */
    private static String getSpecialKeyValue(String key) {
        String result = "";
        try {
            for (int j = 0; j < mSingleField.length; j++) {
                String singleFiled = mSingleField[j];
                // Empty entries, such as those produced by "&&" in the query, are skipped.
                if (StringUtil.isNotEmpty(singleFiled) && singleFiled.startsWith(key + "=")) {
                    if (singleFiled.contains("=")) {
                        String[] fileds = singleFiled.split("=");
                        if (fileds.length > 1) {
                            result = fileds[1];
                            // Decoding follows form rules, so "+" becomes a space and "%E4%B9%A6"
                            // becomes the UTF-8 character it encodes. If decoding throws on a
                            // malformed escape, result already holds the raw undecoded text, and
                            // that raw text is returned.
                            result = URLDecoder.decode(result, "UTF-8");
                            break;
                        }
                    }

                }
            }

        } catch (Exception e) {
            // Exceptions end the search without rethrowing; the method then returns whatever
            // result held at that point.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the user to the register guide through the login module provider, passing the full
     * route URL and the source tag.
     */
    private void showLogin(AppCompatActivity activity, String key, String from) {
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(key,from);
    }


    /**
     * Returns true when the route was handled: navigation started, the login guide shown, a toast
     * or dialog shown, or the no-op "noSkip" view matched. It returns false for a null or
     * malformed URL, a query without op=jump, a missing view, an unknown view while the
     * update-dialog flag is off, or any exception thrown while handling a case. Many cases call
     * Integer.parseInt or Long.parseLong on parameters; a missing one gives "", which throws
     * NumberFormatException, so the outer catch returns false and the calling jump opens the empty
     * page.
     */
    @SuppressLint("CheckResult")
    public boolean innerJump(AppCompatActivity activity, String url, String from) {
        String key = "view";

        try {
            if (StringUtil.isNullOrEmpty(url) || !url.contains("?")) {
                LogUtil.e("非法路由链接=" + url);
                return false;
            }

            // The same prefix/suffix split as getSpecialKeyValueByUrl. After this point
            // mSingleField holds this URL's pairs, and every getSpecialKeyValue call in the switch
            // below depends on that.
            String prefix = url.substring(0, url.indexOf("?"));
            int len = prefix.length();
            String view = url.substring(len + 1);
            if (StringUtil.isNullOrEmpty(view) || !url.contains("&") || !url.contains("=")) {
                LogUtil.e("非法路由链接=" + url);
                return false;
            }

            //过滤非jump 路由规则
            if (!view.contains("op=jump")) {
                return false;
            }
            mSingleField = view.split("&");

            if (mSingleField.length == 0) {
                LogUtil.e("非法路由链接=" + url);
                return false;
            }

            // The "view" parameter selects the target. For "x?op=jump&view=rankTop&type=3" this is
            // "rankTop".
            String value = getSpecialKeyValue(key);
            if (StringUtil.isNullOrEmpty(value)) {
                LogUtil.e("非法路由链接=" + url);
                return false;
            }

            //跳转拦截-登录
            if (NeedLoginConstant.isNeedLoginPage(value)) {
                // Pages that need login are checked against NeedLoginConstant before any
                // navigation. Logged-out users are sent to the login guide instead, and true is
                // returned so that callers do not also open the empty fallback page.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLogin(activity, url, from);
                    return true;
                }
            }

            // Each case reads its own extra parameters with getSpecialKeyValue. Numeric parameters
            // read with a StringUtil.isNotEmpty guard fall back to a default when absent; those
            // parsed directly must be present or the outer catch ends the jump with false.
            switch (value) {
                case "help":
                    // 帮助中心
                    ARouter.getInstance().build("/app/HelpCenterActivity").navigation();
                    break;
                case "books":
                    ARouter.getInstance().build("/app/MainActivity").withInt("tab", 0).navigation();
                    break;
                case "vipLog":
                    // 会员变更记录
                    ARouter.getInstance().build("/app/MeetDateChangeRecordActivity").navigation();
                    break;
                case "rankTop": {
                    // 榜单
                    String rankType = getSpecialKeyValue("type");
                    // Unlike most type parameters here, the default is 1: "view=rankTop" alone
                    // opens ranking type 1, and "view=rankTop&type=3" opens type 3. A non-numeric
                    // type such as "abc" throws and ends the jump with false.
                    int type = 1;
                    type = StringUtil.isNotEmpty(rankType) ? Integer.parseInt(rankType) : 1;
                    ARouter.getInstance().build("/app/RankingDetailActivity")
                            .withInt("ranking_type", type).navigation();
                    break;
                }
                case "studyHistory":
                    //学习记录
                    AppLauncher.playHistoryActivityForResult(activity, 20004);
                    break;
                case "pushSetting":
                    //通知设置
                    ARouter.getInstance().build("/app/NotificationSettingActivity").navigation();
                    break;
                case "giftCard":
                    //礼品卡专区
                    String paramstr = getSpecialKeyValue("type");
                    // The gift card page gets two indexes: the "type" parameter becomes TAB_TYPE
                    // and "giftCardIndex" becomes the "type" extra, each defaulting to 0 when
                    // absent.
                    int type = StringUtil.isNotEmpty(paramstr) ? Integer.parseInt(paramstr) : 0;
                    String giftId = getSpecialKeyValue("giftCardIndex");
                    int index = StringUtil.isNotEmpty(giftId) ? Integer.parseInt(giftId) : 0;
                    ARouter.getInstance().build("/app/GiftCardUnitPageActivity")
                            .withInt("TAB_TYPE", type)
                            .withInt("type", index)
                            .withString("from", from)
                            .navigation();
                    break;
                case "myCollection":
                    //我的收藏
                    String coll = getSpecialKeyValue("type");
                    int currentIndex = StringUtil.isNotEmpty(coll) ? Integer.parseInt(coll) : 0;
                    ARouter.getInstance().build("/app/MyCollectActivity")
                            .withInt("COLLECTION_INDEX", currentIndex)
                            .navigation();
                    break;
                case "ebookSingleList":
                    //免费畅听-新
                    String ebookCategoryID = getSpecialKeyValue("value");
                    String ebookCategoryName = getSpecialKeyValue("name");

                    ARouter.getInstance()
                            .build("/ebook/FanDengPrefectureActivity")
                            .withString("CATEGORY_ID", ebookCategoryID)
                            .withString("CATEGORY_NAME", ebookCategoryName)
                            .navigation();
                    break;
                // Opened with FLAG_ACTIVITY_NEW_TASK and an empty category id, so the list is not
                // narrowed to a category.
                case "ebookList":
                    //电子书列表
                    ARouter.getInstance()
                            .build("/ebook/EBookListActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("CATEGORY_ID", "")
                            .navigation();
                    break;
                case "ebookHome":
                    //电子书首页
                    ARouter.getInstance().build("/ebook/EBookActivity").navigation();
                    break;
                case "ebookDetail":
                    //电子书详情
                    String ebookId = getSpecialKeyValue("ebookId");
                    ARouter.getInstance()
                            .build("/ebook/EBookDetailsActivity")
                            .withString("EBOOK_ID", ebookId)
                            .withString("PAGE_SOURCE", from)
                            .navigation();
                    break;
                case "ebookThemeList":
                    //主题书列表
                    ARouter.getInstance()
                            .build("/ebook/ThemeLibraryListActivity")
                            .withInt("SOURCE_TYPE", 1)
                            .navigation();
                    break;
                case "ebookThemeDetail":
                    //主题书详情
                    String themeId = getSpecialKeyValue("value");
                    ARouter.getInstance()
                            .build("/ebook/ThemeLibraryDetailsActivity")
                            .withString("PACKAGE_TID", themeId)
                            .navigation();
                    break;
                case "orderRecord":
                    //商务合作订单记录
                    String orderRecordType = getSpecialKeyValue("type");
                    int type2 = 0;
                    type2 = StringUtil.isNotEmpty(orderRecordType) ? Integer.parseInt(orderRecordType) : 0;
                    ARouter.getInstance().build("/app/OrderListActivity").withInt("ORDER_TYPE", type2).navigation();
                    break;
                case "read":
                    ARouter.getInstance().build("/app/MainActivity").withInt("tab", 1).navigation();
                    break;
                case "imageText":
                    // A detailType of exactly "1" opens the note detail page. Any other value,
                    // including a missing one, opens the FIND-type content detail with the banner
                    // id and name as previous-page data.
                    if (ObjectsUtils.equals(getSpecialKeyValue("detailType"), String.valueOf(1))) { // 详情类型，1为笔记
                        ARouter.getInstance().build("/find/NoteDetailActivity").withString("KEY_RESOURCE_ID", getSpecialKeyValue("imageTextId")).navigation();
                    } else { // 默认为详情类型
                        activity.startActivity(new ContentDetailMultiIntent.Builder(activity)
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(getSpecialKeyValue("imageTextId"))
                                .putSource(from)
                                .putPreId(mBannerId)
                                .putPreName(mBannerName)
                                .createIntent());
                    }
                    break;
                case "findTab":
                    ARouter.getInstance().build("/app/MainActivity").withInt("tab", 1)
                            .withString("JUMP_CLASSIFY_ID", getSpecialKeyValue("imageTextListId"))
                            .navigation();
                    break;
                case "freeBookList":
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so
                    // values such as "1" or "yes" give false.
                    String isCollect = getSpecialKeyValue("isCollect");
                    boolean isColl = StringUtil.isNotEmpty(isCollect) ? Boolean.parseBoolean(isCollect) : false;
                    ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                            .withString("booklistid", getSpecialKeyValue("freeBookListId"))
                            .withString("FROM", from)
                            .withBoolean("IS_FROM_COLLECT", isColl)
                            .navigation();
                    break;
                // categoryId is required here: without it, parseInt("") throws and the route
                // fails.
                case "bookList":
                    ARouter.getInstance().build("/app/BookListActivity")
                            .withInt("categoryId", Integer.parseInt(getSpecialKeyValue("categoryId")))
                            .navigation();
                    break;
                case "themeBookList":
                    ARouter.getInstance().build("/app/ThemeBookListActivity").navigation();
                    break;
                case "feiFanHomePage":
                    FeifanProviderManager.getFeifanJumpProvider().jumpFeifanBookListActivity();
                    break;
                case "feiFanBookList":
                    FeifanProviderManager.getFeifanJumpProvider().jumpFeifanBookListActivity(1);
                    break;
                case "feiFanBook":
                    // Here, in feiFanAlbum and in commentReply the key "id" is read; a pair named
                    // "idStr" does not satisfy it (that key is used only by feiFanSpeaker).
                    activity.startActivity(new ContentDetailMultiIntent.Builder(activity)
                            .putFragmentId(Long.parseLong(getSpecialKeyValue("id")))
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                            .createIntent());
                    break;
                case "feiFanSpeaker":
                    FeifanProviderManager.getFeifanJumpProvider()
                            .jumpFeifanSpeakerDetailActivity(getSpecialKeyValue("idStr"));
                    break;
                case "feiFanSpeakerList":
                    FeifanProviderManager.getFeifanJumpProvider().jumpFeifanSpeakerListActivity();
                    break;
                case "feiFanAlbumList":
                    FeifanProviderManager.getFeifanJumpProvider().jumpFeifanAlbumListActivity();
                    break;
                case "feiFanAlbum":
                    FeifanProviderManager.getFeifanJumpProvider()
                            .jumpFeifanAlbumDetailActivity(Long.parseLong(getSpecialKeyValue("id")));
                    break;
                case "userInfo":
                    ARouter.getInstance().build("/app/UserMessageActivity").navigation();
                    break;
                case "about":
                    ARouter.getInstance().build("/app/AboutActivity").navigation();
                    break;
                case "member":
                    String referFrom = "";
                    // A task-center source replaces refer_page with the fixed value "missionPage";
                    // otherwise refer_page from the URL is passed through, and it may be "".
                    if (PageFrom.FROM_TASK_CENTER.equals(from)) { //任务中心如果是去开通VIP需要配置固定来源参数
                        referFrom = "missionPage";
                    }

                    //跳转web网页支付还是云内购支付
                    String notHandle = getSpecialKeyValue("isNotHandle"); //0或者空值-云内购支付
                    String referPage = getSpecialKeyValue("refer_page");
                    String referId = getSpecialKeyValue("refer_id");
                    String referName = getSpecialKeyValue("refer_name");
                    // Only isNotHandle equal to "1" goes to the web payment page. "0", any other
                    // value or a missing parameter opens the in-app VIP pay page; both calls
                    // receive the same arguments otherwise.
                    if (!TextUtils.isEmpty(notHandle) && TextUtils.equals("1", notHandle)) { //webview支付
                        VipPagerHelper.launchWebPayment(activity, null, from, StringUtil.isNotEmpty(referFrom) ? referFrom : referPage, referId, referName, 7798);

                    } else {
                        VipPagerHelper.launchVipPayPage(activity, null, from, StringUtil.isNotEmpty(referFrom) ? referFrom : referPage, referId, referName, 7798);
                    }
                    break;
                case "creditget":
                    ARouter.getInstance().build("/app/CreditGetActivity").navigation();
                    break;
                case "pointMarket":
                    //积分消耗页
                    String shopUrl = getSpecialKeyValue("url");
                    // The point shop URL comes from the route itself and is passed with an empty
                    // type, unlike youZanShop, which passes a server-configured URL and
                    // "type_meet".
                    PointShopPageHelper.launchPointShopPage(activity, shopUrl, "");
                    break;
                case "ponitRules":
                    WebViewHelper.launcher(Api.API_CARD + "app/pointrules.html").launch(activity);
                    break;
                case "pointDetail":
                    ARouter.getInstance().build("/app/CreditsDetailsActivity").navigation();
                    break;
                case "tutorial":
                    WebViewHelper.launcher(Api.API_CARD + "app/tutorial").launch(activity);
                    break;
                case "programContent":
                    // All three ids are required and parsed as long, so a route missing any of
                    // albumId, programId or fragmentId fails as a whole.
                    activity.startActivity(new ContentDetailMultiIntent.Builder(activity)
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                            .putAlbumId(Long.parseLong(getSpecialKeyValue("albumId")))
                            .putProgramId(Long.parseLong(getSpecialKeyValue("programId")))
                            .putFragmentId(Long.parseLong(getSpecialKeyValue("fragmentId")))
                            .putSource(from)
                            .putMainBusinessTitle(getSpecialKeyValue("mainBusinessTitle"))
                            .putPreId(mBannerId)
                            .putPreName(mBannerName)
                            .createIntent());
                    break;
                case "content":
                    // Only a learning-center source turns on the go-to-read flag; a null from is
                    // handled by the explicit null check.
                    boolean goToReadType = from != null && from.equals(PageFrom.FROM_LEARNING_CENTER);
                    activity.startActivity(new ContentDetailMultiIntent.Builder(activity)
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                            .putFragmentId(Long.parseLong(getSpecialKeyValue("fragmentId")))
                            .putGoToReadType(goToReadType)
                            .putSource(from)
                            .putPreId(mBannerId)
                            .putPreName(mBannerName)
                            .createIntent());
                    break;
                case "wonderfulActivity":
                    //商务合作首页签到
                    ARouter.getInstance().build("/app/SignInActivityActivity").navigation();
                    break;
                case "knowledgeMarketNewList":
                    AppLauncher.knowledgeMarketModuleListActivity(
                            activity,
                            Integer.parseInt(getSpecialKeyValue("categoryId")),
                            getSpecialKeyValue("mainBusinessTitle"),
                            from,
                            mBannerId,
                            mBannerName);
                    break;
                case "course":
                    AppLauncher.albumDetailActivity(activity
                            , Long.parseLong(getSpecialKeyValue("albumId"))
                            , from
                            , mBannerId
                            , mBannerName
                            , Boolean.parseBoolean(getSpecialKeyValue("autoPlay"))
                    );
                    break;
                case "knowledgeSpm":
                    ProgramProviderManager.getProgramJumpProvider().launchKnowledgeMarketActivity();
                    break;
                case "giftCardInfo":
                    ARouter.getInstance().build("/app/BuyGiftCardActivity")
                            .withString("GIFT_CARD_ID", getSpecialKeyValue("giftCardCode"))
                            .withString("FROM", from)
                            .navigation();
                    // The analytics event is sent after the navigation call, with the same
                    // giftCardCode value read a second time from mSingleField.
                    CustomEventSender.openGiftCardDetailEvent("7", getSpecialKeyValue("giftCardCode"), "");
                    break;
                case "checkIn":
                    // needSign is true only when the app config reports a sign status that is
                    // non-null and equal to 0; a null status or any other value gives false.
                    Config config = BaseLibApplication.getConfig();
                    ARouter.getInstance()
                            .build("/app/SignInActivity")
                            .withBoolean(
                                    "needSign",
                                    config.getSign_status() != null && config.getSign_status() == 0)
                            .navigation();

                    break;
                case "setting":
                    //设置
                    ARouter.getInstance().build("/app/SettingsActivity").navigation();
                    break;
                case "club":
                    //权益
                    ARouter.getInstance().build("/app/MainActivity").withInt("tab", 2).navigation();
                    break;
                case "housekeeper":
                    //商务合作管家
                    ARouter.getInstance().build("/app/LearningManagerActivity").navigation();
                    break;
                case "myDownload":
                    //商务合作下载管理
                    String myDownload = getSpecialKeyValue("type");
                    int type5 = 0;
                    type5 = StringUtil.isNotEmpty(myDownload) ? Integer.parseInt(myDownload) : 0;
                    ARouter.getInstance().build("/app/DownloadManagerActivity").withInt("DOWNLOAD_TYPE", type5).navigation();
                    break;
                case "myIdea":
                    //商务合作我的想法
                    ARouter.getInstance().build("/app/MyIdeaActivity").navigation();
                    break;
                case "purChased":
                    //我的购买
                    String purChased = getSpecialKeyValue("type");
                    int type6 = 0;
                    type6 = StringUtil.isNotEmpty(purChased) ? Integer.parseInt(purChased) : 0;
                    AppProviderManager.getAppJumpProvider().launchMyPurchasedActivity(activity, type6);
                    break;
                case "myAccount":
                    //我的账号
                    ARouter.getInstance().build("/app/MyAccountActivityNew").navigation();
                    break;
                case "offlineEvents":
                    //线下活动
                    ARouter.getInstance().build("/app/DistributorActivitiesActivity").navigation();
                    break;
                case "messageNotification":
                    //消息通知
                    String noticeValue = getSpecialKeyValue("type");
                    int noticeType = 0;
                    noticeType = StringUtil.isNotEmpty(noticeValue) ? Integer.parseInt(noticeValue) : 0;
                    ARouter.getInstance().build("/app/NotificationActivity").withInt("NOTIFICATION_TYPE", noticeType).navigation();
                    break;
                case "changePassword":
                    //修改密码
                    ARouter.getInstance().build("/app/ChangePasswordActivity").navigation();
                    break;
                case "promoCode":
                    //推广码
                    ARouter.getInstance().build("/app/PopularizeActivity").withString("from", from).navigation();
                    break;
                case "salesAgentProm":
                    //分销佣金
                    int promType = Integer.parseInt(getSpecialKeyValue("type"));
                    if (promType == 0) {
                        ARouter.getInstance().build("/app/PopularizeHistoryActivity").withInt("POSITION", 0).navigation();
                    } else {
                        ARouter.getInstance().build("/app/PopularizeHistoryActivity").withInt("POSITION", 1).navigation();
                    }
                    break;
                case "bindedMobile":
                    //更换手机号
                    ARouter.getInstance().build("/app/BindedMobileActivity").navigation();
                    break;
                case "privacyPolicy":
                    //隐私政策
                    AppLauncher.regionEulaActivity(activity);
                    break;
                case "udeskFeedback":
                    //用户反馈
                    String udeskUrl = Api.API_CARD + "app/udeskFeedback/index.html?source=android";
                    ARouter.getInstance().build("/app/HelpCenterActivity").withObject("cover_url", udeskUrl).navigation();
                    break;
                case "accountSafe":
                    //账号与安全
                    ARouter.getInstance().build("/app/AccountActivity").navigation();
                    break;
                case "coinRecharge":
                    //在线充值
                    AppLauncher.myAccountActivity(activity);
                    break;
                case "feedbackReply":
                    //意见反馈回复
                    ARouter.getInstance().build("/app/FeedbackDetailActivity")
                            .withInt("feedback_id", Integer.parseInt(getSpecialKeyValue("feedBackId")))
                            .withInt("review_id", Integer.parseInt(getSpecialKeyValue("reviewId")))
                            .navigation();
                    break;
                // The target URL is read from server-side config under "club.mine.meeting.url"
                // each time this view is handled, rather than from the route.
                case "youZanShop":
                    //微信小程序有赞商城
                    PointShopPageHelper.launchPointShopPage(activity, ServerSideConfigManager
                            .getInstance()
                            .loadConfig()
                            .getString("club.mine.meeting.url"),
                            "type_meet");
                    break;
                case "officialCamp":
                    //官方商店 训练营
                    String resourceID = "1026537345";
                    // A non-empty resourceId in the route replaces the built-in default id; with
                    // no such parameter, the default shown above is used.
                    if (StringUtil.isNotEmpty(getSpecialKeyValue("resourceId"))) {
                        resourceID = getSpecialKeyValue("resourceId");
                    }
                    activity.startActivity(new ContentDetailMultiIntent.Builder(activity)
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                            .putResourceId(resourceID)
                            .createIntent());
                    break;
                case "web":
                    //跳转到WebView
                    String shareTitle = getSpecialKeyValue("shareTitle");
                    String shareLink = getSpecialKeyValue("shareLink");
                    String shareImage = getSpecialKeyValue("shareImage");
                    String shareDescription = getSpecialKeyValue("shareDescription");
                    String webUrl = getSpecialKeyValue("url");
                    LogUtil.i("alex JumpManager innerJump WEB_VIEW:" + shareLink + "："
                            + "：" + webUrl + "：：");
                    // URLs containing "webview-type=rn" open RNWebActivity with only the URL, so
                    // the share fields read above are not passed on; other URLs open the regular
                    // web view with all four share values.
                    if (!TextUtils.isEmpty(webUrl) && webUrl.contains("webview-type=rn")) {

                        // 当 activity 为空，url 也为空时，ARouter 不跳转。
                        if (activity != null || !TextUtils.isEmpty(webUrl)) {
                            ARouter.getInstance().build("/app/RNWebActivity")
                                    .withString("url", webUrl)
                                    .navigation();
                        }
                        break;
                    }
                    WebViewHelper.launcher(webUrl)
                            .shareTitle(shareTitle)
                            .shareLink(shareLink)
                            .shareImage(shareImage)
                            .shareDescription(shareDescription)
                            .launch(activity);
                    break;
                case "noteReply":
                case "noteLike":
                    //笔记消息详情
                    String type7 = getSpecialKeyValue("resourceType");
                    int resourceType = 0;
                    // This is the one numeric parameter with a local catch: a missing or
                    // non-numeric resourceType becomes 0 and the jump still proceeds, where other
                    // parse failures end it with false.
                    try {
                        resourceType = Integer.parseInt(type7);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // navigation(activity, 9001) starts the page for a result, so the reply
                    // arrives in the calling activity's result callback under that request code.
                    ARouter.getInstance().build("/app/IdeaDetailActivity")
                            .withString("from", "")
                            .withString("noteid", getSpecialKeyValue("noteId"))
                            .withString("commentid", getSpecialKeyValue("commentId"))
                            .withInt("resourceType", resourceType)
                            .navigation(activity, 9001);

                    break;
                case "commentReply":
                    //评论消息详情
                    ARouter.getInstance().build("/app/CommentReplyNotificationActivity").withLong("notificationId", Long.parseLong(getSpecialKeyValue("id"))).navigation();
                    break;
                case "editGiftCard":
                    //编辑礼品卡
                    ARouter.getInstance().build("/app/SendGiftCardActivity")
                            .withLong("CARD_ID", Long.parseLong(getSpecialKeyValue("giftCardId")))
                            .withString("CARD_CODE", getSpecialKeyValue("giftCardCode"))
                            .navigation();
                    break;
                case "trialCode":
                    //试用码
                    ARouter.getInstance().build("/app/PopularizeActivity").withString("from", "").navigation();
                    break;
                case "homePage":
                    //个人主页
                    UserBean userBean = UserService.getInstance().getUserBean();
                    // userId is required. The self flag is computed by comparing the parsed id
                    // with the logged-in user's uid and is false when no user bean is present.
                    long userId = Long.parseLong(getSpecialKeyValue("userId"));
                    boolean self = userBean != null ? Long.valueOf(userId).equals(userBean.getUid()) : false;
                    ARouter.getInstance().build("/app/UserFollowActivity")
                            .withBoolean("key_self", self)
                            .withBoolean("key_following", false)
                            .withLong("key_user_id", userId)
                            .withInt("key_gender", 3)
                            .navigation();
                    break;
                case "sendRecordList":
                    //赠送记录列表
                    ARouter.getInstance().build("/app/SendRecordActivity").navigation();
                    break;
                case "smalltarget":
                    //小目标
                    ARouter.getInstance().build("/app/SmallTargetActivity").navigation();
                    break;
                case "favortarget":
                    //养成目标
                    ARouter.getInstance().build("/app/SmallTargetNewActivity").navigation();
                    break;
                case "learningCenter":
                    // 学习中心
                    ARouter.getInstance().build("/app/RNLearnCenterActivity").navigation();
                    break;
                case "invoice":
                    //发票详情
                    ARouter.getInstance().build("/app/InvoiceDetailActivity")
                            .withInt("KEY_INVOICE_ID", Integer.parseInt(getSpecialKeyValue("invoiceId")))
                            .navigation();
                    break;
                case "newUserTarget":
                    //新手练习
                    ARouter.getInstance().build("/app/ExclusiveBookListActivity").navigation();
                    break;
                case "trainingCampHome": {
                    // 训练营主页
                    CampCompManager.getCampJumpProvider().jumpCampMainActivity(from, mBannerName);
                    break;
                }
                case "trainingCampDetail": {
                    //训练营详情页
                    CampCompManager.getCampJumpProvider()
                            .jumpCampDetailActivity(Integer.parseInt(getSpecialKeyValue("trainingCampId")), from, mBannerId, mBannerName);
                    break;
                }
                case "evaluationbookboy":
                    //跳转商务合作满意度调查
                    ARouter.getInstance().build("/app/LearnManagerSatisfactionSurveyActivity").navigation();
                    break;
                case "topicDetail":
                    // 话题详情
                    ARouter.getInstance().build("/find/TopicDetailActivity")
                            .withLong("TOPIC_ID", Long.parseLong(getSpecialKeyValue("topicId")))
                            .withString("FROM", null).navigation();
                    break;
                case "topicDiscussReplyDetail":
                    // 话题评论、评论回复详情
                    long topicId = Long.parseLong(getSpecialKeyValue("topicId"));
                    String commentId = getSpecialKeyValue("commentId");
                    String repliedCommentId = getSpecialKeyValue("replyCommentId");
                    ARouter.getInstance().build("/app/TopicCommentDetailActivity")
                        .withLong("topic_id", topicId)
                        .withString("comment_id", commentId)
                        .withString("repliedcomment_id", repliedCommentId)
                        .navigation();
                    break;
                case "fandengVipHome":
                    ARouter.getInstance().build("/app/VipActivity").navigation();
                    break;
                case "couponUseZone":
                    String couponId = getSpecialKeyValue("couponId");
                    CouponCompManager.getCouponJumpProvider().jumpCouponUnitActivity(couponId);
                    break;
                case "MyCouponList":
                    CouponCompManager.getCouponJumpProvider().jumpMyCouponActivity();
                    break;
                case "homePageMain":
                    long mainId = Long.parseLong(getSpecialKeyValue("userId"));
                    // The same self test as the homePage case, written with ==, which unboxes the
                    // uid. It relies on getUserBean() returning a bean; any exception raised here
                    // is caught by the outer handler.
                    boolean isSelf = (UserService.getInstance().getUserBean().getUid() != null) && (UserService.getInstance().getUserBean().getUid() == mainId);
                    ARouter.getInstance().build("/app/HomePageActivity")
                            .withLong("KEY_USER_ID", mainId)
                            .withBoolean("KEY_SELF", isSelf)
                            .navigation();
                    break;
                case "fandengVip":
                    ARouter.getInstance().build("/app/MainActivity").withInt("tab", 3)
                            .navigation();
                    break;
                case "smallTargetSelectTag":
                    ARouter.getInstance().build("/app/NewTagsActivity").withString("SOURCE", "").navigation();
                    break;
                case "openWeChatNotification": //从公众号过来的
                    ARouter.getInstance().build("/app/WxServiceNumberGuideFollowActivity")
                            .withString("SENSOR_DATA_PAGE_SOURCE", "").navigation();
                    break;
                case "taskCenter":
                    ARouter.getInstance().build("/app/TaskCenterActivity").navigation();
                    break;
                case "myReward":
                    ARouter.getInstance().build("/app/MyRewardActivity").navigation();
                    break;
                case "myMedal":
                    AppProviderManager.getAppJumpProvider().launchPMyMedalActivity(activity);
                    break;
                case "orderDetail":
                    long orderNumber = Long.parseLong(getSpecialKeyValue("orderNumber"));
                    int productType = Integer.parseInt(getSpecialKeyValue("productType"));
                    AppProviderManager.getAppJumpProvider()
                            .launchOrderDetailActivity(activity, orderNumber, productType);
                    break;
                case "orderPurchase":
                    AppLauncher.toPayOrderActivity(activity,
                            getSpecialKeyValue("goodsId"),
                            Integer.parseInt(getSpecialKeyValue("productType")),
                            from);
                    break;
                case "wxMiniProgram":
                    // Without WeChat installed, only a toast is shown, and the method still
                    // returns true, so no fallback page opens.
                    boolean installWeiXinv = UmengSocialManager.isWeiXinInstalled(activity);
                    if (!installWeiXinv) {
                        ShowToast.Short(activity, "请先安装微信客户端");
                        break;
                    }

                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填写微信小程序原始id
                    req.path = getSpecialKeyValue("path");
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    // sendReq returns false when the request cannot be handed to WeChat; the user
                    // then gets a single-button dialog that only closes itself.
                    boolean isSendSucceed = api.sendReq(req);
                    if (!isSendSucceed){
                        DialogUtils.showSingleChoiceDialog(activity, "", "请求失败，您可直接前往微信小程序搜索示例书屋", "好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, true);
                    }
                    break;
                case "notificationTextDetail":
                    long id = Long.parseLong(getSpecialKeyValue("id"));
                    int sendType = Integer.parseInt(getSpecialKeyValue("sendType"));
                    AppProviderManager.getAppJumpProvider().launchOfficialNotificationActivity(activity, id, sendType);
                    break;
                case "ebookBookcase":  //我的电子书
                    ARouter.getInstance()
                            .build("/ebook/EBookShelfActivity")
                            .navigation();
                    break;
                case "ebookRecentRead": // 最近阅读列表
                    ARouter.getInstance()
                            .build("/ebook/RecentReadActivity")
                            .navigation();
                    break;
                case "giftList":  //我获得的礼物|商务合作礼物列表
                    ARouter.getInstance()
                            .build("/app/GiftListActivity")
                            .withString("gift_source", from)
                            .navigation();
                    break;
                case "giftDetail":
                    ARouter.getInstance()
                            .build("/app/GiftInfoActivity")
                            .withLong("gift_id", Long.parseLong(getSpecialKeyValue("id")))
                            .withString("gift_source", from)
                            .navigation(activity, 1);
                    break;
                // CLEAR_TOP with SINGLE_TOP brings an existing instance of this page to the front
                // and removes the activities above it, instead of stacking a new copy; the
                // "scroll" value is forwarded either way.
                case "small_target_v4": //小目标新方案
                    ARouter.getInstance().build("/app/SmallTargetVersion4Actvity")// 新版小目标
                            .withString("scroll", getSpecialKeyValue("scroll"))
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .navigation(activity);
                    break;
                case "myAddressList": // 地址管理列表页
                    MyAddressActivity.launch("");
                    break;
                // Counts as handled, so true is returned and no fallback page appears.
                case "noSkip": //无跳转，不需要处理
                    break;
                case "rankinglistmainhome":
                    // 排行榜
                    String rankingIndexStr = getSpecialKeyValue("index");
                    int rankingIndex = 0;
                    rankingIndex = StringUtil.isNotEmpty(rankingIndexStr) ? Integer.parseInt(rankingIndexStr) : 0;
                        ARouter.getInstance().build("/app/RankingListActivity")
                                .withInt("RANKING_INDEX", rankingIndex)
                                .navigation();
                    break;
                default: {
                    // When the "SP_30" config flag is true, an unknown view shows a confirm dialog
                    // whose positive button fetches update info through showAppUpdatePop, and the
                    // method returns true. The negative button does nothing beyond closing the
                    // dialog.
                    if (AppConfigManager.getInstance().getBoolean("SP_30", false)) {
                        DialogUtils.showConfirmDialog(activity, "通知",
                                "本消息需升级至最新版本才可查看，请确认是否更新至最新版本！",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showAppUpdatePop(activity);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    } else {
                        // With the flag off, the unknown view is reported as unhandled and callers
                        // open the empty page.
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures from every case, mostly parse errors on missing parameters, and
            // turns them into a false result after logging the URL.
            e.printStackTrace();
            LogUtil.e("非法路由链接=" + url);
            return false;
        }
        return true;
    }

    /**
     * Clears the banner fields before routing so that values from an earlier banner jump do not
     * reach this one, and uses the default source tag.
     */
    public void jump(AppCompatActivity activity, String url) {
        mBannerId = "";
        mBannerName = "";
        if (!innerJump(activity, url, PageFrom.FROM_DEFAULT)) {
            ARouter.getInstance().build("/base/EmptyActivity").navigation();
        }
    }

    /**
     * Holder for the shared instance: the JVM creates it when this class is first initialised,
     * which happens on the first getInstance() call, and class initialisation runs only once.
     */
    public static class InnerClass {
        public static JumpManager holder = new JumpManager();

        private InnerClass() {}
    }

    /**
     * Every caller gets the same JumpManager, so the banner fields written by one jump call are
     * the ones the next innerJump reads unless that call sets them again.
     */
    public static JumpManager getInstance() {
        return InnerClass.holder;
    }

    /**
     * Runs the update check off the main thread and shows the result on it. Observable.just wraps
     * the activity, subscribeOn(Schedulers.io()) moves the flatMap request work to an IO thread,
     * and observeOn(AndroidSchedulers.mainThread()) returns the result to the main thread for the
     * popup.
     */
    public void showAppUpdatePop(AppCompatActivity context) {
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Activity, Observable<AppUpdateModel>>() {
                    @Override
                    public Observable<AppUpdateModel> apply(Activity activity) throws Exception {
                        Map<String, Object> paramap = new HashMap<>();
                        // The request carries the installed versionName read from PackageManager
                        // and the channel from AppInfoUtils. A failed package lookup throws inside
                        // apply and reaches the error consumer below.
                        paramap.put("version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                        paramap.put("channel", AppInfoUtils.getChannel(activity));

                        return ApiService.requestAppUpdate(activity, paramap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateModel>() {
                    @Override
                    public void accept(AppUpdateModel updateDialogCard) throws Exception {
                        // A popup appears when either hasUpdate or needForcedUpdate is true; the
                        // forced flag is passed on so the update manager can show the forced form.
                        // With both false nothing is shown.
                        if (updateDialogCard.hasUpdate || updateDialogCard.needForcedUpdate) {
                            AppUpdateManager.getInstance().showUpdatePopup(
                                    context,
                                    updateDialogCard.version,
                                    updateDialogCard.changeList,
                                    updateDialogCard.apkUrl,
                                    updateDialogCard.needForcedUpdate);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any failure in the chain, whether the version lookup or the request, is
                        // shown to the user as a short toast carrying the exception message.
                        TUtils.showShort(context, e.getMessage());
                    }
                });
    }

    /**
     * Stores the given banner id and name for the content cases to pass on as previous-page data,
     * then routes with the default source tag; an unhandled route opens the empty page.
     */
    public void jump(AppCompatActivity activity, String url, String bannerId, String bannerName) {
        mBannerId = bannerId;
        mBannerName = bannerName;
        if (!innerJump(activity, url, PageFrom.FROM_DEFAULT)) {
            ARouter.getInstance().build("/base/EmptyActivity").navigation();
        }
    }

    /**
     * Same as the banner overload, but passes the caller's source tag through to innerJump and on
     * to the target page.
     */
    public void jump(AppCompatActivity activity, String url, String bannerId, String bannerName, String from) {
        mBannerId = bannerId;
        mBannerName = bannerName;
        if (!innerJump(activity, url, from)) {
            ARouter.getInstance().build("/base/EmptyActivity").navigation();
        }
    }

    /**
     * Clears the banner fields and routes with the given source tag. The surrounding try also
     * covers the fallback navigation, so an exception there, or one that innerJump does not catch
     * itself, is reported to the crash service instead of being rethrown.
     */
    public void jump(AppCompatActivity activity, String url, String from) {
        try {
            mBannerId = "";
            mBannerName = "";
            if (!innerJump(activity, url, from)) {
                ARouter.getInstance().build("/base/EmptyActivity").navigation();
            }
        } catch (Exception e) {
            // Catches exceptions only; errors are not caught here and still propagate to the
            // caller.
            CrashReport.postCatchedException(e);
        }
    }
}
