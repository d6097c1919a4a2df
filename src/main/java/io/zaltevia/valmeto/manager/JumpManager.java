/*
 * Turns in-app link URLs of the form "base?op=jump&view=NAME&key=value…" into screen launches,
 * falling back to an empty page when a link cannot be handled. A jump overload first records the
 * banner source id and name, then innerJump checks the URL and splits its query into the static
 * mSingleField array. It reads "view" through getSpecialKeyValue, sends logged-out users to the
 * login guide for pages that need login, and then switches on the view to start the matching
 * screen with parameters read the same way. Because getSpecialKeyValue only reads whatever
 * mSingleField holds, it must come after a parse by innerJump or getSpecialKeyValueByUrl.
 * showAppUpdatePop fetches update data off the main thread and shows the update popup back on it.
 */
package io.zaltevia.valmeto.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activity.AboutActivity;
import io.zaltevia.valmeto.activity.BookListActivity;
import io.zaltevia.valmeto.activity.CommentReplyNotificationActivity;
import io.zaltevia.valmeto.activity.CreditsDetailsActivity;
import io.zaltevia.valmeto.activity.DistributorActivitiesActivity;
import io.zaltevia.valmeto.activity.EmptyActivity;
import io.zaltevia.valmeto.activity.HelpCenterActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.RankingDetailActivity;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.activity.SettingsActivity;
import io.zaltevia.valmeto.activity.SignInActivity;
import io.zaltevia.valmeto.activity.SignInActivityActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanAlbumDetailActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanAlbumListActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanBookListActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanSpeakerDetailActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanSpeakerListActivity;
import io.zaltevia.valmeto.activity.notification.FeedbackDetailActivity;
import io.zaltevia.valmeto.activity.notification.NotificationActivity;
import io.zaltevia.valmeto.activity.setting.NotificationSettingActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppUpdateModel;
import io.zaltevia.valmeto.book.ThemeBookListActivity;
import io.zaltevia.valmeto.book.smalltarget.SmallTargetActivity;
import io.zaltevia.valmeto.book.smalltarget.SmallTargetNewActivity;
import io.zaltevia.valmeto.club.ClubFragment;
import io.zaltevia.valmeto.club.collect.MyCollectActivity;
import io.zaltevia.valmeto.club.credit.CreditGetActivity;
import io.zaltevia.valmeto.club.download.DownloadManagerActivity;
import io.zaltevia.valmeto.club.giftcard.buygift.BuyGiftCardActivity;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.valmeto.club.giftcard.sendgift.SendGiftCardActivity;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;
import io.zaltevia.valmeto.club.idea.myidea.MyIdeaActivity;
import io.zaltevia.valmeto.club.invitingfriends.PopularizeActivity;
import io.zaltevia.valmeto.club.invitingfriends.PopularizeHistoryActivity;
import io.zaltevia.valmeto.club.learningmanager.LearningManagerActivity;
import io.zaltevia.valmeto.club.medal.MeetDateChangeRecordActivity;
import io.zaltevia.valmeto.club.personal.AccountActivity;
import io.zaltevia.valmeto.club.personal.BindedMobileActivity;
import io.zaltevia.valmeto.club.personal.ChangePasswordActivity;
import io.zaltevia.valmeto.club.personal.UserMessageActivity;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.config.ZalteviaApi;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.valmeto.contentactivty.send.SendRecordActivity;
import io.zaltevia.valmeto.ebook.activity.EBookActivity;
import io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity;
import io.zaltevia.valmeto.ebook.activity.EBookListActivity;
import io.zaltevia.valmeto.ebook.activity.FanDengPrefectureActivity;
import io.zaltevia.valmeto.ebook.activity.ThemeLibraryDetailsActivity;
import io.zaltevia.valmeto.ebook.activity.ThemeLibraryListActivity;
import io.zaltevia.valmeto.find.readingfree.ReadingFreeDetailActivity;
import io.zaltevia.valmeto.fragment.MainTitleFragment;
import io.zaltevia.valmeto.helper.WebViewHelper;
import io.zaltevia.valmeto.homepage.UserFollowActivity;
import io.zaltevia.valmeto.invoice.InvoiceDetailActivity;
import io.zaltevia.valmeto.invoice.MyAccountActivityNew;
import io.zaltevia.valmeto.invoice.OrderListActivity;
import io.zaltevia.valmeto.knowledgemarket.KnowledgeMarketActivity;
import io.zaltevia.valmeto.module.training_camp.detail.CampDetailActivity;
import io.zaltevia.valmeto.module.training_camp.main.CampMainActivity;
import io.zaltevia.valmeto.rn.activity.RNLearnCenterActivity;
import io.zaltevia.valmeto.service.AppUpdateManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.youzan.YouzanActivity;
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
 * Single instance from getInstance; its two banner fields carry the caller's source id and name
 * from a jump overload into the innerJump that follows it.
 */
public class JumpManager {

    /**
     * Query fragment meant to be appended to a path: "?op=jump&view=club" passes every check in
     * innerJump (has '?', '&', '=' and "op=jump") and reaches the "club" case, which opens
     * MainActivity with index 2.
     */
    public static final String VIEW_CLUB = "?op=jump&view=club";
    //学习中心（新）
    public static final String VIEW_LEARN_CENTER = "?op=jump&view=learningCenter";
    /**
     * Created lazily under the class lock in getInstance and never reset, so every caller shares
     * the banner fields below.
     */
    private static volatile JumpManager mInstance;
    /**
     * The '&'-separated pieces of the last parsed query, such as ["op=jump", "view=web", "url=x"];
     * written by getSpecialKeyValueByUrl and innerJump and read only by getSpecialKeyValue.
     * Because it is static, each parse replaces the previous one.
     */
    private static String[] mSingleField;

    /**
     * Source id and name of the current jump, set by each jump overload just before innerJump and
     * forwarded as preId/preName or banner arguments to several target screens; the overloads
     * without a source reset both to "" so values from an earlier jump do not carry over.
     */
    private String mBannerId = "", mBannerName = "";

    /**
     * Kept non-public so callers go through getInstance.
     */
    protected JumpManager() {
    }

    /**
     * Maps a "from" value received from web content to a PageFrom tag: null or empty gives
     * FROM_DEFAULT, "openVIPPage" gives FROM_PAGE_OPEN_VIP, the exact FROM_2020_423 text is
     * returned unchanged, and anything else gives FROM_DEFAULT.
     */
    public static String generateWebFrom(String from) {
        if (StringUtil.isNullOrEmpty(from)) {
            return PageFrom.FROM_DEFAULT;
        }
        // A switch on a String throws on null, which is why the empty check above has to come
        // first.
        switch (from) {
            case "openVIPPage":
                return PageFrom.FROM_PAGE_OPEN_VIP;
            case PageFrom.FROM_2020_423:
                return PageFrom.FROM_2020_423;
            default:
                return PageFrom.FROM_DEFAULT;
        }
    }

    public static String getSpecialKeyValueByUrl(String url, String key) {
        if (StringUtil.isNullOrEmpty(url)) {
            LogUtil.e("非法路由链接=" + url);
            return "";
        }
        if (!url.contains("?")) {
            //非法路由链接
            LogUtil.e("非法路由链接=" + url);
            return "";
        }
        // The query is everything after the first '?': "p?a=1&b=2" gives fetchField "p" and
        // multiField "a=1&b=2", while a URL ending in '?' gives an empty multiField and is
        // rejected below.
        String fetchField = url.substring(0, url.indexOf("?"));
        String multiField = url.substring(fetchField.length() + 1);
        if (StringUtil.isNullOrEmpty(multiField)) {
            LogUtil.e("非法路由链接=" + url);
            //"非法路由链接"
            return "";
        }

        // This test runs on the whole URL rather than the query, and it needs at least one '&', so
        // a query holding a single pair, such as "p?op=jump", returns "".
        if (!url.contains("&") || !url.contains("=")) {
            //非法路由链接
            LogUtil.e("非法路由链接=" + url);
            return "";
        }
        //不是跳转到应用内部的链接
        if (!multiField.contains("op=jump")) {
            // "op=jump" is tested as a substring anywhere in the query, not as a parsed key=value
            // pair.
            return "";
        }
        // String.split drops trailing empty strings, so a query made only of separators, such as
        // "&&", yields an empty array and is rejected here.
        mSingleField = multiField.split("&");
        if (mSingleField.length == 0) {
            LogUtil.e("非法路由链接=" + url);
            //非法路由链接
            return "";
        }
        // Reads from the mSingleField array stored two lines above.
        return getSpecialKeyValue(key);
    }

    /**
     * Scans mSingleField in order and takes the first piece that starts with key + "=". Adding the
     * '=' stops "id" from matching "idStr=…". The value is the text between the first and second
     * '=', so "url=a=b" gives "a", while an encoded "%3D" survives and decodes to "=". A piece
     * such as "key=" splits into one element and is skipped, so the scan goes on and returns "" if
     * nothing else matches. If no parse has run yet, the null array throws and the catch returns
     * "".
     */
    private static String getSpecialKeyValue(String key) {
        String resultStr = "";
        try {
            for (int i = 0; i < mSingleField.length; i++) {
                String singleStr = mSingleField[i];
                if (StringUtil.isNotEmpty(singleStr) && singleStr.startsWith(key + "=")) {
                    if (singleStr.contains("=")) {
                        String[] filterStr = singleStr.split("=");
                        if (filterStr.length > 1) {
                            // The raw value is stored before decoding, so if decoding throws, the
                            // caught path returns this undecoded text instead of "".
                            resultStr = filterStr[1];
                            // UTF-8 URL decoding turns "%XX" escapes into characters and '+' into
                            // a space, so "a+b%26c" becomes "a b&c".
                            resultStr = URLDecoder.decode(resultStr, "UTF-8");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reached for malformed escapes such as a lone '%' (decode throws
            // IllegalArgumentException) or a null mSingleField; the method still returns normally.
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * Takes the class lock on every call and creates the instance on the first call only, so
     * concurrent first calls still share one object.
     */
    public static JumpManager getInstance() {
        synchronized (JumpManager.class) {
            if (mInstance == null)
                mInstance = new JumpManager();
        }
        return mInstance;
    }

    /**
     * Opens the registration/login guide and passes it the original link and "from" unchanged; the
     * requested page itself is not opened here.
     */
    private void showLogin(final AppCompatActivity activity, final String url, String from) {
        RegisterGuideActivity.launch(activity, url, from);
    }


    /**
     * Returns true when the link was handled (a screen started, the login guide shown, "noSkip",
     * or the upgrade dialog shown) and false for an invalid link, an empty view, an unknown view
     * with the config switch off, or any exception. The jump overloads show EmptyActivity on
     * false. Parameters are read from mSingleField after it is filled, so every getSpecialKeyValue
     * call in the switch sees this URL's query.
     */
    @SuppressLint("CheckResult")
    public boolean innerJump(final AppCompatActivity activity, final String url, String from) {
        try {
            if (StringUtil.isNullOrEmpty(url)) {
                LogUtil.e("非法路由链接=" + url);
                return false;
            }
            if (!url.contains("?")) {
                //非法路由链接
                LogUtil.e("非法路由链接=" + url);
                return false;
            }
            // Same parsing rules as getSpecialKeyValueByUrl; a change to one should be made in the
            // other too, or the two will accept different links.
            String fetchField = url.substring(0, url.indexOf("?"));
            String multiField = url.substring(fetchField.length() + 1);
            if (StringUtil.isNullOrEmpty(multiField)) {
                LogUtil.e("非法路由链接=" + url);
                //"非法路由链接"
                return false;
            }

            if (!url.contains("&") || !url.contains("=")) {
                //非法路由链接
                LogUtil.e("非法路由链接=" + url);
                return false;
            }
            //不是跳转到应用内部的链接
            if (!multiField.contains("op=jump")) {
                return false;
            }
            // Fills the shared array that every getSpecialKeyValue call below reads; nothing may
            // parse another URL between here and the end of the switch.
            mSingleField = multiField.split("&");
            if (mSingleField.length == 0) {
                LogUtil.e("非法路由链接=" + url);
                //非法路由链接
                return false;
            }
            // A link without a non-empty "view" value returns false, so the caller falls back to
            // the empty page.
            String viewValue = getSpecialKeyValue("view");
            if (StringUtil.isNullOrEmpty(viewValue)) {
                LogUtil.e("非法路由链接=" + url);
                //"非法路由链接"
                return false;
            }
            /**
             * 如果需要登录，如果未登录则引导登录
             */
            if (NeedLoginConstant.isNeedLoginPage(viewValue) && !UserService.getInstance().isLoggedIn()) {
                // Returning true tells the caller the link was handled, so no empty page appears
                // over the login guide.
                showLogin(activity, url, from);
                return true;
            }
            // Required numeric keys go through Integer/Long.parseLong; a missing key reads as "",
            // the parse throws NumberFormatException, and the outer catch turns that into false.
            // Optional "type"-style keys are guarded with isNotEmpty and get a default instead.
            switch (viewValue) {
                // Accepted but does nothing; breaking out still returns true, so the caller shows
                // no empty page.
                case "noSkip":
                    break;
                //帮助中心
                case "help":
                    activity.startActivity(new Intent(activity, HelpCenterActivity.class));
                    break;
                case "vipLog":
                    MeetDateChangeRecordActivity.showActivity(activity);
                    break;
                //推送设置
                case "pushSetting":
                    activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
                    break;
                //发送列表
                case "sendRecordList":
                    SendRecordActivity.showActivity(activity);
                    break;
                //关于
                case "about":
                    activity.startActivity(new Intent(activity, AboutActivity.class));
                    break;
                //设置
                case "setting":
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                    break;
                case "ebookHome":
                    EBookActivity.showActivity(activity);
                    break;
                case "ebookDetail":
                    EBookDetailsActivity.showActivity(activity, getSpecialKeyValue("ebookId"), from);
                    break;
                // Opens a single-content screen with project type 0. goToRead is set only when
                // "from" equals FROM_LEARNING_CENTER, and the null check keeps equals safe for a
                // null from. A missing or non-numeric fragmentId throws and ends in false.
                case "content": {
                    boolean goToRead = false;
                    if (from != null && from.equals(PageFrom.FROM_LEARNING_CENTER)) {
                        goToRead = true;
                    }
                    activity.startActivity(new ContentDetailMultiIntent.Builder(activity)
                            .putProjectType(0).putFragmentId(Long.parseLong(getSpecialKeyValue("fragmentId")))
                            .putGoToReadType(goToRead).putSource(from).putPreId(mBannerId).putPreName(mBannerName).createIntent());
                }
                break;
                // Project type 1 needs albumId, programId and fragmentId, all as longs; if any one
                // is missing, the jump fails as a whole.
                case "programContent": {
                    activity.startActivity(new ContentDetailMultiIntent.Builder(activity)
                            .putProjectType(1).putAlbumId(Long.parseLong(getSpecialKeyValue("albumId")))
                            .putProgramId(Long.parseLong(getSpecialKeyValue("programId"))).putFragmentId(Long.parseLong(getSpecialKeyValue("fragmentId")))
                            .putSource(from).putMainBusinessTitle(getSpecialKeyValue("mainBusinessTitle"))
                            .putPreId(mBannerId).putPreName(mBannerName).createIntent());
                }
                break;
                // Project type 2 passes imageTextId as text without parsing, so a missing id
                // reaches the screen as "" instead of failing here.
                case "imageText":
                    activity.startActivity(new ContentDetailMultiIntent.Builder(activity)
                            .putProjectType(2).putResourceId(getSpecialKeyValue("imageTextId"))
                            .putSource(from).putPreId(mBannerId).putPreName(mBannerName).createIntent());
                    break;
                case "pointDetail":
                    activity.startActivity(new Intent(activity, CreditsDetailsActivity.class));
                    break;
                case "ponitRules":
                    WebViewHelper.launcher(ZalteviaApi.POINT_RULES).launch(activity);
                    break;
                case "pointMarket":
                    YouzanActivity.onClickYouZanShop(activity, getSpecialKeyValue("url"));
                    break;
                case "creditget":
                    CreditGetActivity.launch(activity);
                    break;
                // With a non-empty "from", the payment web page is started for a result with
                // request code 7798, which the calling activity receives in onActivityResult;
                // otherwise the plain payment launcher is used.
                case "member":
                    if (StringUtil.isNotEmpty(from)) {
                        Intent intent = WebViewHelper.createIntentForPayment(activity, null, from);
                        activity.startActivityForResult(intent, 7798);
                    } else {
                        WebViewHelper.launchForPayment(activity);
                    }
                    break;
                //原生
                case "invoice": {
                    // invoiceId must be an int; a missing id throws and returns false.
                    InvoiceDetailActivity.launch(activity, Integer.parseInt(getSpecialKeyValue("invoiceId")));
                }
                break;
                case "udeskFeedback":
                    MainTitleFragment.skipOnlineService(activity);
                    break;
                // Any share key missing from the link reads as "", so the web page opens with
                // those share fields empty.
                case "web": {
                    String shareTitle = getSpecialKeyValue("shareTitle");
                    String shareLink = getSpecialKeyValue("shareLink");
                    String shareImage = getSpecialKeyValue("shareImage");
                    String shareDescription = getSpecialKeyValue("shareDescription");

                    WebViewHelper.launcher(getSpecialKeyValue("url"))
                            .shareTitle(shareTitle).shareLink(shareLink).shareImage(shareImage)
                            .shareDescription(shareDescription).launch(activity);
                }
                break;
                case "tutorial":
                    WebViewHelper.launcher(ZalteviaApi.APP_TUTORIAL).launch(activity);
                    break;

                case "freeBookList": {
                    String isCollect = getSpecialKeyValue("isCollect");
                    // Missing isCollect means false; otherwise Boolean.parseBoolean gives true
                    // only for "true" in any letter case, so "1" or "yes" give false.
                    boolean isCollectValue = StringUtil.isNotEmpty(isCollect) ? Boolean.parseBoolean(isCollect) : false;
                    ReadingFreeDetailActivity.launch(activity, getSpecialKeyValue("freeBookListId"),
                            from, isCollectValue);
                }
                break;

                case "bookList":
                    // categoryId is required and must be an int.
                    activity.startActivity(BookListActivity.createIntent(activity,
                            Integer.parseInt(getSpecialKeyValue("categoryId"))));
                    break;

                case "ebookThemeList":
                    ThemeLibraryListActivity.showActivity(activity, 1);
                    break;
                case "ebookThemeDetail":
                    ThemeLibraryDetailsActivity.showActivity(activity, getSpecialKeyValue("value"));
                    break;

                case "knowledgeMarketNewList": {
                    String mainBusinessTitle = getSpecialKeyValue("mainBusinessTitle");
                    // categoryId is required; the title, "from" and the current banner id and name
                    // are passed through.
                    AppLauncher.knowledgeMarketModuleListActivity(activity,
                            Integer.parseInt(getSpecialKeyValue("categoryId")),
                            mainBusinessTitle, from, mBannerId, mBannerName);
                }
                break;
                case "ebookList":
                    // Unlike most cases, this call gets no activity, only an empty string.
                    EBookListActivity.showActivity("");
                    break;
                case "rankTop": {
                    String type = getSpecialKeyValue("type");
                    // A missing type defaults to 1 here, unlike the other "type" cases below,
                    // which default to 0.
                    RankingDetailActivity.launch(activity, StringUtil.isNotEmpty(type) ? Integer.parseInt(type) : 1);
                }
                break;
                case "ebookSingleList":
                    FanDengPrefectureActivity.showActivity(activity, getSpecialKeyValue("name"), getSpecialKeyValue("value"));
                    break;
                case "homePage":
                    // userId is required as a long; the false and 3 arguments are fixed for every
                    // link.
                    UserFollowActivity.launch(activity, false, Long.parseLong(getSpecialKeyValue("userId")), 3);
                    break;
                //通知消息
                case "messageNotification": {
                    String type = getSpecialKeyValue("type");
                    // A missing type defaults to 0; a non-numeric type throws and returns false.
                    NotificationActivity.showActivity(activity, StringUtil.isNotEmpty(type) ? Integer.parseInt(type) : 0);
                }
                break;
                //评论消息
                case "commentReply": {
                    // The "id" key is required and must be a long.
                    activity.startActivity(CommentReplyNotificationActivity.createIntent(activity, Long.parseLong(getSpecialKeyValue("id"))));
                }
                break;
                //修改密码
                case "changePassword": {
                    activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
                }
                break;
                //个人信息
                case "userInfo": {
                    Intent intent = new Intent(activity, UserMessageActivity.class);
                    activity.startActivity(intent);
                }
                break;
                // promoCode passes the caller's "from", while trialCode below opens the same
                // screen with "" as its second argument.
                case "promoCode":
                    PopularizeActivity.launch(activity, from);
                    break;
                case "trialCode":
                    PopularizeActivity.launch(activity, "");
                    break;
                // type 0 opens the history screen with 0, and any other int opens it with 1, so
                // type=5 gives 1; a missing type throws and returns false.
                case "salesAgentProm": {
                    int type = Integer.parseInt(getSpecialKeyValue("type"));
                    if (type == 0) {
                        activity.startActivity(PopularizeHistoryActivity.createIntent(activity, 0));
                    } else {
                        activity.startActivity(PopularizeHistoryActivity.createIntent(activity, 1));
                    }
                }
                break;
                case "smalltarget": {
                    activity.startActivity(SmallTargetActivity.createIntent(activity));
                }
                break;
                case "trainingCampHome": {
                    // Only the banner name is passed here; the banner id is not used.
                    CampMainActivity.launch(activity, from, mBannerName);
                }
                break;
                case "trainingCampDetail":
                    // trainingCampId is required as an int; "from" and both banner fields are
                    // passed through.
                    CampDetailActivity.launch(activity, Integer.parseInt(getSpecialKeyValue("trainingCampId")), from, mBannerId, mBannerName);
                    break;
                case "officialCamp":
                    ClubFragment.skipOfficialTrainingCamp(activity, getSpecialKeyValue("resourceId"));
                    break;
                case "favortarget":
                    activity.startActivity(SmallTargetNewActivity.createIntent(activity));
                    break;
                //学习中心（新）
                case "learningCenter": {
                    RNLearnCenterActivity.start(activity);
                }
                break;
                case "feedbackReply": {
                    // Both feedBackId and reviewId are required ints; if either is missing, the
                    // whole jump fails.
                    int feedBackId = Integer.parseInt(getSpecialKeyValue("feedBackId"));
                    int reviewId = Integer.parseInt(getSpecialKeyValue("reviewId"));
                    FeedbackDetailActivity.start(activity, feedBackId, reviewId);
                }
                break;
                case "accountSafe":
                    activity.startActivity(new Intent(activity, AccountActivity.class));
                    break;
                case "bindedMobile":
                    BindedMobileActivity.showActivity(activity);
                    break;
                case "privacyPolicy":
                    AppLauncher.regionEulaActivity(activity);
                    break;
                case "studyHistory":

                    // Started for a result with request code 20004, which comes back to the
                    // calling activity.
                    AppLauncher.playHistoryActivityForResult(activity, 20004);
                    break;

                case "imageTextList":
                    // Opens the main screen at index 1 with a list id; "read" below uses the same
                    // index without an id, "books" uses 0 and "club" uses 2.
                    activity.startActivity(MainActivity.createIntent(activity, 1, getSpecialKeyValue("imageTextListId")));
                    break;

                case "course":
                    AppLauncher.albumDetailActivity(activity, Long.parseLong(getSpecialKeyValue("albumId")),
                            from, mBannerId, mBannerName, Boolean.parseBoolean(getSpecialKeyValue("autoPlay")));
                    break;
                case "purChased": {
                    String type = getSpecialKeyValue("type");
                    // A missing type defaults to 0, and the same default applies to orderRecord,
                    // myDownload and myCollection below.
                    AppLauncher.myPurchasedActivity(activity,
                            StringUtil.isNotEmpty(type) ?
                                    Integer.parseInt(type) : 0);
                }
                break;
                case "orderRecord": {
                    String type = getSpecialKeyValue("type");
                    OrderListActivity.launch(activity, StringUtil.isNotEmpty(type) ? Integer.parseInt(type) : 0);
                }
                break;
                case "myDownload": {
                    String type = getSpecialKeyValue("type");
                    DownloadManagerActivity.showActivity(activity, StringUtil.isNotEmpty(type) ? Integer.parseInt(type) : 0);
                }
                break;
                case "myCollection": {
                    String type = getSpecialKeyValue("type");
                    MyCollectActivity.showActivity(activity, StringUtil.isNotEmpty(type) ? Integer.parseInt(type) : 0);
                }
                break;
                case "offlineEvents":
                    activity.startActivity(DistributorActivitiesActivity.createIntent(activity, null));
                    break;
                case "club":
                    activity.startActivity(MainActivity.createIntent(activity, 2));
                    break;
                case "housekeeper":
                    activity.startActivity(new Intent(activity, LearningManagerActivity.class));
                    break;
                case "myIdea":
                    MyIdeaActivity.launch(activity);
                    break;

                case "youZanShop":
                    // The shop URL comes from the server-side config under a fixed key rather than
                    // from the link.
                    YouzanActivity.onClickYouZanShopWithType(activity, ServerSideConfigManager.getInstance().loadConfig().getString("club.mine.meeting.url"), "type_meet");
                    break;
                case "coinRecharge":
                    AppLauncher.myAccountActivity(activity);
                    break;
                case "read":
                    activity.startActivity(MainActivity.createIntent(activity, 1));
                    break;

                case "books":
                    activity.startActivity(MainActivity.createIntent(activity, 0));
                    break;
                case "myAccount":
                    MyAccountActivityNew.launch(activity);
                    break;

                //feifan
                case "feiFanHomePage":
                    FeifanBookListActivity.start(activity);
                    break;

                case "feiFanSpeaker":
                    FeifanSpeakerDetailActivity.start(activity, getSpecialKeyValue("idStr"));
                    break;

                case "feiFanSpeakerList":
                    FeifanSpeakerListActivity.start(activity);
                    break;

                case "feiFanAlbumList":
                    FeifanAlbumListActivity.start(activity);
                    break;

                case "feiFanBook":
                    // Project type 3 with only the "id" key as fragment id; no source or banner
                    // data is attached, unlike the other content cases.
                    activity.startActivity(new ContentDetailMultiIntent.Builder(activity).putFragmentId(Long.parseLong(getSpecialKeyValue("id")))
                            .putProjectType(3).createIntent());
                    break;

                case "feiFanBookList":
                    FeifanBookListActivity.start(activity, 1);
                    break;

                case "feiFanAlbum":
                    // The "id" key is required as a long.
                    FeifanAlbumDetailActivity.start(activity, Long.parseLong(getSpecialKeyValue("id")));
                    break;

                case "themeBookList":
                    ThemeBookListActivity.showActivity(activity);
                    break;

                case "wonderfulActivity":
                    SignInActivityActivity.launch(activity);
                    break;

                case "knowledgeSpm":
                    activity.startActivity(new Intent(activity, KnowledgeMarketActivity.class));
                    break;

                case "giftCardInfo":
                    // This case has no braces, so its locals share scope with the whole switch;
                    // new cases must not reuse the names giftCardGuid, giftCardId, guId,
                    // giftCardType, giftCardIndex or config.
                    String giftCardGuid = getSpecialKeyValue("giftCardCode");
                    BuyGiftCardActivity.launch(activity, giftCardGuid, from);
                    // The event is sent after the launch call, with the same code that was passed
                    // to the screen.
                    CustomEventSender.openGiftCardDetailEvent("7", giftCardGuid, "");
                    break;

                case "editGiftCard":
                    //跳转编辑礼物卡页面
                    long giftCardId = Long.parseLong(getSpecialKeyValue("giftCardId"));
                    String guId = getSpecialKeyValue("giftCardCode");
                    activity.startActivity(SendGiftCardActivity.createIntent(activity, giftCardId, guId));
                    break;

                case "giftCard":
                    // Each optional key is looked up twice, once for the empty test and once for
                    // parsing; both lookups read the same mSingleField and give the same value. A
                    // missing key defaults to 0.
                    int giftCardType = (StringUtil.isNotEmpty(getSpecialKeyValue("type")) ? Integer.parseInt(getSpecialKeyValue("type")) : 0);
                    int giftCardIndex = (StringUtil.isNotEmpty(getSpecialKeyValue("giftCardIndex")) ? Integer.parseInt(getSpecialKeyValue("giftCardIndex")) : 0);

                    GiftCardUnitPageActivity.launch(activity, giftCardType, giftCardIndex, from);
                    break;

                case "noteReply":
                case "noteLike": {
                    // Both note actions open the same detail screen with "" as the first argument;
                    // noteId and commentId are passed as text and may be "".
                    IdeaDetailActivity.launch(activity, "", getSpecialKeyValue("noteId"), getSpecialKeyValue("commentId"));
                }
                break;

                case "checkIn":
                    Config config = MainApplication.getConfig();

                    // The flag is true only when the sign status is present and equals 0; null or
                    // any other value gives false.
                    SignInActivity.launch(activity, config.getSign_status() != null && config.getSign_status() == 0);
                    break;

                //未知页面：开关打开时提示升级，否则返回false
                default:
                    // For a view this switch does not know, the config flag (false when unset)
                    // decides: if it is on, an upgrade prompt is shown and true is returned; if it
                    // is off, false is returned and the caller shows the empty page.
                    if (AppConfigManager.getInstance().getBoolean("SP_30", false)) {
                        //通知 该消息需要升级版本
                        DialogUtils.showConfirmDialog(activity, "通知", "本消息需升级至最新版本才可查看，请确认是否更新至最新版本！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming starts the update check; the negative button's
                                // listener does nothing.
                                showAppUpdatePop(activity);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // Leaves the switch so the method returns true, which keeps the caller
                        // from also opening the empty page under the dialog.
                        break;
                    }
                    return false;
            }
            // Reached by every case that breaks out of the switch, including "noSkip".
            return true;
        } catch (Exception ex) {
            // Covers failed number parses, a null config and any failure inside a launch call, so
            // innerJump never throws an Exception to its callers.
            ex.printStackTrace();
            LogUtil.e("非法路由链接=" + url);
            return false;
        }
    }

    /**
     * Clears both banner fields so a source from an earlier jump is not forwarded, and routes with
     * FROM_DEFAULT; a false result opens the empty page.
     */
    public void jump(final AppCompatActivity activity, final String url) {
        mBannerId = "";
        mBannerName = "";
        if (!innerJump(activity, url, PageFrom.FROM_DEFAULT)) {
            EmptyActivity.showActivity(activity);
        }
    }

    /**
     * Forwards the given source id and name to the target screen but always uses FROM_DEFAULT as
     * "from".
     */
    public void jump(final AppCompatActivity activity, final String url, String source, String sourceName) {
        mBannerId = source;
        mBannerName = sourceName;
        if (!innerJump(activity, url, PageFrom.FROM_DEFAULT)) {
            EmptyActivity.showActivity(activity);
        }
    }

    /**
     * Sets every routing input explicitly: banner id and name, and the caller's "from".
     */
    public void jump(final AppCompatActivity activity, final String url, String source, String sourceName, String from) {
        mBannerId = source;
        mBannerName = sourceName;
        if (!innerJump(activity, url, from)) {
            EmptyActivity.showActivity(activity);
        }
    }

    /**
     * Clears the banner fields like the two-argument form but keeps the caller's "from". Because
     * innerJump catches Exception itself, this catch mainly covers a failure while opening
     * EmptyActivity, which it reports to the crash reporter instead of rethrowing.
     */
    public void jump(final AppCompatActivity activity, final String url, String from) {
        try {
            mBannerId = "";
            mBannerName = "";
            if (!innerJump(activity, url, from)) {
                EmptyActivity.showActivity(activity);
            }
        } catch (Exception ex) {
            CrashReport.postCatchedException(ex);
        }
    }

    /**
     * On an I/O thread it reads the app's version name and channel and requests update info; on
     * the main thread it shows the update popup when an update is available or forced. Any
     * failure, including a package lookup error, goes to the error consumer, which shows the
     * throwable's message as a short toast. The subscription is not kept, so it cannot be
     * cancelled.
     */
    public void showAppUpdatePop(final AppCompatActivity context) {
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Activity, Observable<AppUpdateModel>>() {
                    @Override
                    public Observable<AppUpdateModel> apply(Activity activity) throws Exception {
                        Map<String, Object> params = new HashMap<>();
                        // getPackageInfo can throw NameNotFoundException; the apply method
                        // declares Exception, so that error reaches the error consumer below.
                        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                        params.put("version", versionName);
                        // 获取渠道名称
                        String channel = AppInfoUtils.getChannel(activity);
                        params.put("channel", channel);
                        return AppApi.requestAppUpdate(activity, params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateModel>() {
                    @Override
                    public void accept(AppUpdateModel result) throws Exception {
                        // Either flag is enough to show the popup, and needForcedUpdate is passed
                        // on so the popup can be shown in its forced form.
                        if (result.hasUpdate || result.needForcedUpdate) {
                            AppUpdateManager.getInstance().showUpdatePopup(context, result.version, result.changeList,
                                    result.apkUrl, result.needForcedUpdate);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TUtils.showShort(context, throwable.getMessage());
                    }
                });

    }

    /**
     * String tags naming where a jump came from; they are passed as "from" into innerJump and on
     * to the target screens. Within this class only FROM_DEFAULT, FROM_LEARNING_CENTER,
     * FROM_PAGE_OPEN_VIP and FROM_2020_423 are compared or returned.
     */
    public static class PageFrom {
        /**
         * Most values here are the same as their constant names, so they read clearly when passed
         * on or logged.
         */
        public static final String FROM_BANNER_MINE = "FROM_BANNER_MINE";
        public static final String FROM_BANNER_WELCOME = "FROM_BANNER_WELCOME";
        public static final String FROM_BANNER_BOOK = "FROM_BANNER_BOOK";
        public static final String FROM_BANNER_GIFTCARD = "FROM_BANNER_GIFTCARD";
        public static final String FROM_BANNER_FIND = "FROM_BANNER_FIND";
        public static final String FROM_BANNER_KNOWLEDGE = "FROM_BANNER_KNOWLEDGE";
        public static final String FROM_BANNER_DIALOG = "FROM_BANNER_DIALOG";
        public static final String FROM_BANNER_SIGN_ACTIVITY = "FROM_BANNER_SIGN_ACTIVITY";
        public static final String FROM_BANNER_SIGN_IMG = "FROM_BANNER_SIGN_IMG";

        public static final String FROM_NOTIFI_LIST = "FROM_NOTIFI_LIST";
        /**
         * This is the only value here that differs from its constant name; generateWebFrom returns
         * it only when its input is exactly this text.
         */
        public static final String FROM_2020_423 = "20年423";
        public static final String FROM_PAGE_OPEN_VIP = "FROM_PAGE_OPEN_VIP";
        public static final String FROM_PAGE_PROGRAM_CONTENT = "FROM_PAGE_PROGRAM_CONTENT";
        public static final String FROM_PAGE_CREATE_COLLECTION = "FROM_PAGE_CREATE_COLLECTION";
        public static final String FROM_PAGE_MY_LIKE_COLLECTION = "FROM_PAGE_MY_LIKE_COLLECTION";
        public static final String FROM_PAGE_SIGN_HISTORY_LIST = "FROM_PAGE_SIGN_HISTORY_LIST";
        public static final String FROM_PAGE_FEIFAN_CONTENT = "FROM_PAGE_FEIFAN_CONTENT";
        public static final String FROM_PAGE_FIND_CONTENT = "FROM_PAGE_FIND_CONTENT";
        public static final String FROM_PAGE_BOOK_CONTENT = "FROM_PAGE_BOOK_CONTENT";
        public static final String FROM_MY_PURCHASE = "FROM_MY_PURCHASE";
        public static final String FROM_ALBUM_DETAIL = "FROM_ALBUM_DETAIL";
        public static final String FROM_ALBUM_FREE_NOW = "FROM_ALBUM_FREE_NOW";
        public static final String FROM_FEIFAN_ALBUM_DETAIL = "FROM_FEIFAN_ALBUM_DETAIL";
        public static final String FROM_FEIFAN_SPEAKER_DETAIL = "FROM_FEIFAN_SPEAKER_DETAIL";
        public static final String FROM_SEARCH = "FROM_SEARCH";
        public static final String FROM_FLOAT_VIEW = "FROM_FLOAT_VIEW";
        public static final String FROM_BOOK_LIST_PAGE = "FROM_BOOK_LIST_PAGE";
        public static final String FROM_CONTENT_ADVERTISING = "FROM_CONTENT_ADVERTISING";
        /**
         * Fallback tag returned by generateWebFrom and used by the jump overloads that take no
         * "from".
         */
        public static final String FROM_DEFAULT = "FROM_DEFAULT";
        public static final String FROM_EDITOR_RECOMMEND = "FROM_EDITOR_RECOMMEND";
        public static final String FROM_BOOK_LIST = "FROM_BOOK_LIST";
        public static final String FROM_DOUBLE_ELEVEN_ACTIVITY_2019 = "FROM_DOUBLE_ELEVEN_ACTIVITY_2019";
        public static final String FROM_HOME_PAGE_RECENTLY_STUDYING = "FROM_HOME_PAGE_RECENTLY_STUDYING";
        public static final String FROM_HOME_PAGE_THINKING = "FROM_HOME_PAGE_THINKING";
        public static final String FROM_FIND_WONDERFUL_ACTIVITY = "FROM_FIND_WONDERFUL_ACTIVITY";
        //学习中心（新）页面进入的
        public static final String FROM_LEARNING_CENTER = "FROM_LEARNING_CENTER";

        //书籍 二级类目
        public static final String FROM_BOOK_REC_MAIN = "FROM_BOOK_REC_MAIN";

        //猜你喜欢
        public static final String FROM_BOOK_REC_GUESS_LIKE = "FROM_BOOK_REC_GUESS_LIKE";

        //新书首发
        public static final String FROM_BOOK_REC_BOOK_NEW = "FROM_BOOK_REC_BOOK_NEW";

        //近期上新
        public static final String FROM_BOOK_REC_BOOK_RECENT_NEW = "FROM_BOOK_REC_BOOK_RECENT_NEW";

        //特价推荐
        public static final String FROM_BOOK_REC_TYPE_FREE = "FROM_BOOK_REC_TYPE_FREE";

        //首页坑位分页列表
        public static final String FROM_BOOK_MAIN_BUSINESS = "FROM_BOOK_MAIN_BUSINESS";

        /**
         * Values are compared as exact strings, so changing one here changes what every screen
         * receiving it sees.
         */
        public static final String FROM_RANKING_DETAIL_POPULARITY = "FROM_RANKING_DETAIL_POPULARITY";

        //知识市场一级目录，私域流量使用。
        public static final String FROM_LESSON_CATEGORY_MODULE = "FROM_LESSON_CATEGORY_MODULE";
        //知识市场二级目录列表，私域流量使用。
        public static final String FROM_LESSON_CATEGORY_LIST = "FROM_LESSON_CATEGORY_LIST";
        //知识市场碎片化课程
        public static final String FROM_LESSON_HOT_LESSON = "FROM_LESSON_HOT_LESSON";
        //知识市场金刚区banner
        public static final String FROM_LESSON_JINGANG_BANNER = "FROM_LESSON_JINGANG_BANNER";
        //知识市场新上课程
        public static final String FROM_LESSON_NEW_ONLINE = "FROM_LESSON_NEW_ONLINE";


        //飙升榜单
        public static final String FROM_RANKING_DETAIL_SOARING = "FROM_RANKING_DETAIL_SOARING";

        /**
         * Used as spelled; the value is the same as the constant name, just like the tags around
         * it.
         */
        public static final String FROM_RANKING_DETAIL_WORDOFMOUSE = "FROM_RANKING_DETAIL_WORDOFMOUSE";

        //电子书主营业务
        public static final String FROM_EBOOK_MAIN = "FROM_EBOOK_MAIN";

        //培训营首页二级类目
        public static final String FROM_CAMP_MAIN = "FROM_CAMP_MAIN";
        //发现推荐
        public static final String FROM_FIND_REC = "FROM_FIND_REC";

        //发现常用词典
        public static final String FROM_FIND_DICTIONARY = "FROM_FIND_DICTIONARY";

        //发现日签
        public static final String FROM_FIND_DAILYCARD = "FROM_FIND_DAILYCARD";

        //发现articles
        public static final String FROM_FIND_ARTICLE = "FROM_FIND_ARTICLE";

    }
}
