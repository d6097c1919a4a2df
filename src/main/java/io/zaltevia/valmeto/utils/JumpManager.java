/*
 * Sends the app to the screen, dialog or web page picked by a string jump type and a loosely typed
 * payload. A caller gets the shared instance and calls jump. jump converts the payload into a
 * JumpModel, sends logged-out users to the register guide where the target needs a login, and then
 * starts an activity or shows a dialog on the given FragmentActivity. Web links whose query holds
 * both op and view are turned back into a jump type and model and dispatched again. Sending a gift
 * card to oneself and checking for updates run as RxJava chains that do network work on the io
 * scheduler and return results to the Android main thread.
 */
package io.zaltevia.valmeto.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.PageLauncher;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ChannelUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.common.dialog.DialogHelper;
import io.zaltevia.valmeto.AudioEventTracker;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activitiesdoubleeleven.DoubleElevenManager;
import io.zaltevia.valmeto.activity.BookInfoActivity;
import io.zaltevia.valmeto.activity.BookListActivity;
import io.zaltevia.valmeto.activity.CreditsDetailsActivity;
import io.zaltevia.valmeto.activity.DistributorActivitiesActivity;
import io.zaltevia.valmeto.activity.HelpCenterActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.activity.SignInActivity;
import io.zaltevia.valmeto.activity.TrialCodeActivity;
import io.zaltevia.valmeto.activity.UsefulAddressActivity;
import io.zaltevia.valmeto.activity.notification.NotificationDetailActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.AppUpdateModel;
import io.zaltevia.valmeto.api.JumpModel;
import io.zaltevia.valmeto.api.SendGiftCardToSelfModel;
import io.zaltevia.valmeto.book.ThemeBookListActivity;
import io.zaltevia.valmeto.book.smalltarget.SmallTargetActivity;
import io.zaltevia.valmeto.club.giftcard.PaySuccessGiftCardFragment;
import io.zaltevia.valmeto.club.giftcard.buygift.BuyGiftCardActivity;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.valmeto.club.giftcard.mygift.MyGiftCardActivity;
import io.zaltevia.valmeto.club.giftcard.sendgift.SendGiftCardActivity;
import io.zaltevia.valmeto.club.giftcard.sendgift.SendGiftCardToSelfSuccessFragment;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;
import io.zaltevia.valmeto.club.invitingfriends.PopularizeActivity;
import io.zaltevia.valmeto.club.invitingfriends.PopularizeHistoryActivity;
import io.zaltevia.valmeto.club.medal.MeetDateChangeRecordActivity;
import io.zaltevia.valmeto.club.personal.UserMessageActivity;
import io.zaltevia.valmeto.constants.WebUrls;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.find.readingfree.ReadingFreeDetailActivity;
import io.zaltevia.valmeto.invoice.InvoiceDetailActivity;
import io.zaltevia.valmeto.knowledgemarket.KnowledgeMarketActivity;
import io.zaltevia.valmeto.service.AppUpdateManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.youzan.YouzanActivity;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.valmeto.sdk.ubt.util.UbtToast;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpManager {


    /**
     * Origin tags that callers pass as fromSource. The album branch compares against two of them
     * to choose the label it sends to the album screen. Other branches pass the string on to the
     * screen they open, and several only check that it is non-empty.
     */
    public static class FromSource{
     final static public String  DEFAULT_SOURCE = "FROM_DEFAULT";
     final static public String  BANNER_SOURCE = "FROM_BANNER";
     final static public String  CONTENT_WEB_RELATION_BOOK_SOURCE = "FROM_CONTENT_WEB_RELATION_BOOK";
     final static public String  CONTENT_ADVERTISING_SOURCE = "FROM_CONTENT_ADVERTISING";
     final static public String  NOTIFI_LIST_SOURCE = "FROM_NOTIFI_LIST";
     final static public String  BOOK_REC_MAIN_SOURCE = "FROM_BOOK_REC_MAIN";
     final static public String  BOOK_REC_TYPE_FREE_SOURCE = "FROM_BOOK_REC_TYPE_FREE";
     final static public String  BOOK_REC_GUESS_LIKE_SOURCE = "FROM_BOOK_REC_GUESS_LIKE";
     final static public String  BOOK_REC_BOOK_NEW_SOURCE = "FROM_BOOK_REC_BOOK_NEW";
     final static public String  BOOK_LIST_PAGE_SOURCE = "FROM_BOOK_LIST_PAGE";
     final static public String  SEARCH_SOURCE = "FROM_SEARCH";
     final static public String  BOOK_LIST_SOURCE = "FROM_BOOK_LIST";
     final static public String  MY_PURCHASE_SOURCE = "FROM_MY_PURCHASE";
     final static public String  DOUBLE_ELEVEN_ACTIVITY_2019_SOURCE = "FROM_DOUBLE_ELEVEN_ACTIVITY_2019";
     final static public String  FLOAT_VIEW_SOURCE = "FROM_FLOAT_VIEW";
     final static public String  FIND_ARTICLE_SOURCE = "FROM_FIND_ARTICLE";
     final static public String  ALBUM_DETAIL_SOURCE = "FROM_ALBUM_DETAIL";
    }
    /**
     * Created lazily and shared. It is volatile so that the double-checked locking in getInstance
     * gives other threads a fully built object. The class keeps no other state, so callers share
     * only this reference.
     */
    private static volatile JumpManager instance;

    /**
     * Protected rather than private, so a subclass can be created. getInstance still only ever
     * builds a plain JumpManager.
     */
    protected JumpManager() {
    }

    /**
     * Double-checked locking. The unsynchronized null test keeps later calls free of the lock. The
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static JumpManager getInstance() {
        if (instance == null) {
            synchronized (JumpManager.class) {
                if (instance == null) {
                    instance = new JumpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Overload that tags the jump with DEFAULT_SOURCE. That tag is non-empty, so the member and
     * sendGiftCard branches take their startActivityForResult path. Only a caller that passes an
     * empty or null fromSource reaches their plain start.
     */
    public void jump(FragmentActivity activity, String jumpType, Object jumpModel) {
        jump(activity, jumpType, jumpModel, FromSource.DEFAULT_SOURCE);
    }

    /**
     * Public entry point. Any exception thrown while dispatching synchronously is sent to the
     * crash reporter and swallowed, so a bad payload does not crash the caller. This includes one
     * thrown while reading model fields or while parsing a nested link. Errors raised later inside
     * RxJava subscriber callbacks happen after this method returns, so this catch does not cover
     * them.
     */
    public void jump(final FragmentActivity activity, String jumpType, Object jumpModel, String fromSource) {
        try {
            dispatchJump(activity, jumpType, jumpModel, fromSource);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Resolves one jump. jumpType selects the branch. jumpModel can be any object whose serialized
     * field names match JumpModel, such as a map or another bean, because it is passed through
     * Gson and back. fromSource is forwarded to the screens that accept it.
     */
    private void dispatchJump(final FragmentActivity activity, final String jumpType, Object jumpModel, final String fromSource) {
        // An empty or null type does nothing. Returning here also keeps it out of the default
        // branch and its update prompt.
        if (TextUtils.isEmpty(jumpType)) {
            return;
        }
        // Serializing and parsing back maps any payload onto JumpModel by field name. Extra fields
        // are dropped and missing ones stay unset. A null payload becomes JSON null and parses
        // back to a null model, so a null payload works only with branches that never read model.
        String jsonString = new Gson().toJson(jumpModel);
        JumpModel model;
        try {
            model = new Gson().fromJson(jsonString, JumpModel.class);
        } catch (Exception e) {
            // If the payload's JSON does not fit JumpModel, the error is logged and the jump is
            // dropped without showing anything.
            Log.e("JumpManager", e.getMessage(), e);
            return;
        }

        switch (jumpType) {
            // Membership page. A logged-out user gets the register guide with request code 32769
            // instead. With a non-empty fromSource, the member web intent is started for a result
            // with request code 7798, and the default overload always takes this path. openMember
            // runs only when fromSource is empty.
            case "member":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 32769);
                } else {
                    if (StringUtils.isNotEmpty(fromSource)) {
                        Intent intent = WebViewUtil.createMemberIntent(activity, null, fromSource);
                        activity.startActivityForResult(intent, 7798);
                    } else {
                        WebViewUtil.openMember(activity);
                    }
                }
                break;
            // course and album share one branch and both open the album detail by albumId. Only
            // the label differs: the content-web-relation tag and the banner tag each get their
            // own label, and every other tag, DEFAULT_SOURCE included, gets the third.
            case "course":
            case "album":
                if (FromSource.CONTENT_WEB_RELATION_BOOK_SOURCE.equals(fromSource)) {
                    PageLauncher.openAlbumDetail(activity, model.albumId, "书籍推荐");
                } else if (FromSource.BANNER_SOURCE.equals(fromSource)) {
                    PageLauncher.openAlbumDetail(activity, model.albumId, "banner");
                } else {
                    PageLauncher.openAlbumDetail(activity, model.albumId, "其他");
                }
                break;
            // programContent passes the album, program and fragment ids. content, below, passes 0L
            // for both album and program, so fragmentId is the only id given.
            case "programContent":
                activity.startActivity(ContentDetailActivity.buildIntent(activity, model.albumId, model.programId, model.fragmentId, null, fromSource));
                break;
            case "content":
                activity.startActivity(ContentDetailActivity.buildIntent(activity, 0L, 0L, model.fragmentId, null, fromSource));
                break;
            case "book":
                activity.startActivity(BookInfoActivity.createIntent(activity, model.bookId));
                break;
            case "knowledgeMarket":
                PageLauncher.openKnowledgeMarket(activity, model.categoryId);
                break;
            case "knowledgeSpm":
                activity.startActivity(new Intent(activity, KnowledgeMarketActivity.class));
                break;
            // The login-gated branches all follow one pattern. A logged-out user is sent to the
            // register guide and nothing else happens, and only a logged-in user reaches the
            // target. The request code is 32770 here, 32769 for member and 999 for every other
            // gated branch.
            case "pointMarket":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 32770);
                } else {
                    YouzanActivity.launch(activity, model.url);
                }
                break;
            case "checkIn":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 999);
                } else {
                    // The sign-in screen gets true only when the config's sign status is present
                    // and exactly 0; null or any other value gives false. The null check has to
                    // come first, because comparing a null Integer with 0 unboxes it and throws.
                    Config config = MainApplication.getConfig();
                    SignInActivity.launch(activity, config.getSign_status() != null && config.getSign_status() == 0);
                }
                break;
            case "invoice":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 999);
                } else {
                    InvoiceDetailActivity.launch(activity, model.invoiceId);
                }
                break;
            case "tutorial":
                WebViewUtil.builder(WebUrls.TUTORIAL).launch(activity);
                break;
            case "notiDetail":
                NotificationDetailActivity.launch(activity, model.notificationTitle, model.notificationContent);
                break;
            case "bookList":
                activity.startActivity(BookListActivity.createIntent(activity, model.categoryId));
                break;
            // club, read and books all open MainActivity and differ only in the int passed to
            // createIntent: 2, 1 and 0. imageTextList passes 1 together with its list id.
            case "club":
                activity.startActivity(MainActivity.createIntent(activity, 2));
                break;
            case "read":
                activity.startActivity(MainActivity.createIntent(activity, 1));
                break;
            case "books":
                activity.startActivity(MainActivity.createIntent(activity, 0));
                break;
            case "imageTextList":
                activity.startActivity(MainActivity.createImageTextListIntent(activity, 1, model.imageTextListId));
                break;
            case "userInfo":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 999);
                } else {
                    activity.startActivity(new Intent(activity, UserMessageActivity.class));
                }
                break;
            case "promoCode":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 999);
                } else {
                    PopularizeActivity.launch(activity, fromSource);
                }
                break;
            case "pointDetail":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 999);
                } else {
                    activity.startActivity(new Intent(activity, CreditsDetailsActivity.class));
                }
                break;
            case "trialCode":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 999);
                } else {
                    // The trial-code open event is tracked just before the screen starts, only on
                    // the logged-in path, so attempts by logged-out users are not counted.
                    AudioEventTracker.trackTrialCodeOpen();
                    activity.startActivity(new Intent(activity, TrialCodeActivity.class).putExtra("trialCodeId", model.trialCodeId));
                }
                break;
            case "smalltarget":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 999);
                } else {
                    activity.startActivity(SmallTargetActivity.createIntent(activity));
                }
                break;
            case "readingfree":
                ReadingFreeDetailActivity.launch(activity, model.bookListId);
                break;
            // A pageIndex of 1 gives PopularizeHistoryActivity the argument 0. Every other value
            // gives 1, so pageIndex 2 or 0 both open it with 1.
            case "salesAgentProm":
                if (!UserService.getInstance().isLoggedIn()) {
                    startRegisterGuide(activity, 999);
                } else if (model.pageIndex == 1) {
                    activity.startActivity(PopularizeHistoryActivity.createIntent(activity, 0));
                } else {
                    activity.startActivity(PopularizeHistoryActivity.createIntent(activity, 1));
                }
                break;
            // Web links are handled in this order. First, a query holding op and view is
            // dispatched again as an in-app jump. Next, webType double11VipLog checks the VIP log
            // status first. Next, a non-empty activityId query parameter opens the address screen.
            // Otherwise the url opens in the web view with the model's share and login settings.
            // An empty or null url does nothing.
            case "web":
                String webUrl = model.url;
                if (!StringUtils.isEmpty(webUrl)) {
                    Uri uri = Uri.parse(webUrl);
                    Set<String> paramKeys = uri.getQueryParameterNames();
                    // Both keys must be present. The view value becomes the new jump type and
                    // every query parameter becomes a model field. A query such as
                    // ?op=x&view=book&bookId=5 therefore dispatches a book jump whose bookId comes
                    // from the link. The nested call uses the default source, not the current
                    // fromSource.
                    if (paramKeys.contains("op") && paramKeys.contains("view")) {
                        jump(activity, uri.getQueryParameter("view"), parseJumpModel(uri));
                    } else {
                        if ("double11VipLog".equals(model.webType)) {
                            // The page opens only after the status check resolves on the main
                            // thread, so this jump finishes asynchronously. Its errors are logged
                            // and shown as a toast, and they never reach jump's catch.
                            DoubleElevenManager.getInstance().checkVipLogStatus(activity)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            if (integer == null) {
                                                return;
                                            }
                                            // Status 1 needs a login and then opens the page.
                                            // Status 2 and 3 open the page directly. Any other
                                            // value, 0 for example, skips the page: a logged-in
                                            // user sees the VIP log record screen and a logged-out
                                            // user gets the register guide. A null status does
                                            // nothing.
                                            switch (integer) {
                                                case 1:
                                                    if (!UserService.getInstance().isLoggedIn()) {
                                                        startRegisterGuide(activity, 999);
                                                        return;
                                                    }
                                                    break;
                                                case 2:
                                                case 3:
                                                    break;
                                                default:
                                                    if (!UserService.getInstance().isLoggedIn()) {
                                                        startRegisterGuide(activity, 999);
                                                        return;
                                                    }
                                                    MeetDateChangeRecordActivity.launch(activity);
                                                    return;
                                            }
                                            // Sharing is on when isShare equals 1 or the share
                                            // flag is set. A login is required only when
                                            // isNeedLogin equals 1. Unlike the last web path, this
                                            // one does not pass orderId or giftCardId.
                                            WebViewUtil
                                                    .builder(webUrl)
                                                    .isShare(model.isShare == 1 || model.share)
                                                    .shareImage(model.shareImage)
                                                    .shareDescription(model.shareDescription)
                                                    .shareTitle(model.shareTitle)
                                                    .shareLink(model.shareLink)
                                                    .needLogin(model.isNeedLogin == 1)
                                                    .launch(activity);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            Log.e("JumpManager", throwable.getMessage(), throwable);
                                            ToastUtils.show(activity, throwable.getMessage());
                                        }
                                    });
                        } else if (!TextUtils.isEmpty(Uri.parse(webUrl).getQueryParameter("activityId"))) {
                            String activityId = Uri.parse(webUrl).getQueryParameter("activityId");
                            UsefulAddressActivity.launch(activity, activityId)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean hasReward) throws Exception {
                                            if (hasReward != null && hasReward) {
                                                ToastUtils.show(activity, "恭喜您，奖品领取成功");
                                            }
                                        }
                                    }, io.reactivex.internal.functions.Functions.emptyConsumer());
                        } else {
                            // Last web path. It uses the same share and login rules as above and
                            // also passes orderId and giftCardId. This is how a web jump built in
                            // sendGiftCardToSelf carries its card id to the page.
                            WebViewUtil
                                    .builder(webUrl)
                                    .isShare(model.isShare == 1 || model.share)
                                    .shareImage(model.shareImage)
                                    .shareDescription(model.shareDescription)
                                    .shareTitle(model.shareTitle)
                                    .shareLink(model.shareLink)
                                    .orderId(model.orderId)
                                    .giftCardId(model.giftCardId)
                                    .needLogin(model.isNeedLogin == 1)
                                    .launch(activity);
                        }
                    }
                }
                break;
            case "offlineEvents":
                activity.startActivity(DistributorActivitiesActivity.createIntent(activity, model.eventId));
                break;
            case "help":
                activity.startActivity(new Intent(activity, HelpCenterActivity.class));
                break;
            case "imageText":
                // imageText passes the calling activity's simple class name as its source instead
                // of fromSource.
                ContentDetailActivity.startContent(activity, model.imageTextId, null, activity.getClass().getSimpleName());
                break;
            case "giftCardHome":
                GiftCardUnitPageActivity.launch(activity, fromSource);
                break;
            // The exposure event is recorded after the purchase screen is launched, with the gift
            // card code as its item. The launch does not depend on it.
            case "giftCardInfo":
                BuyGiftCardActivity.launch(activity, model.giftCardCode, fromSource);
                UbtCollector.trackExposure("7", model.giftCardCode, "");
                break;
            // As with member, a non-empty fromSource starts the card screen for a result with
            // request code 3000 and passes the source on. An empty fromSource starts it with
            // neither a source nor a result.
            case "sendGiftCard":
                if (StringUtils.isNotEmpty(fromSource)) {
                    activity.startActivityForResult(MyGiftCardActivity.createIntentForResult(activity, model.giftCardId, model.giftCardCode, fromSource), 3000);
                } else {
                    activity.startActivity(MyGiftCardActivity.createIntent(activity, model.giftCardId, model.giftCardCode));
                }
                break;
            case "giftCardObtainedList":
                GiftCardUnitPageActivity.launchAtIndex(activity, model.giftCardIndex, fromSource);
                break;
            case "freeBookList":
                ReadingFreeDetailActivity.launch(activity, model.freeBookListId);
                break;
            // An empty case, so this known type is ignored without a word instead of falling into
            // the default update prompt.
            case "shareSplendid":
                break;
            case "sendSelfGiftCard":
                // The model values are copied before the dialog opens. The request runs only if
                // the user confirms, and either button dismisses the dialog.
                long giftCardId = model.giftCardId;
                String giftCardCode = model.giftCardCode;
                String coverImageUrl = model.coverImageUrl;
                DialogHelper.showConfirmDialog(activity, "确定不要赠送给好友吗？", "确认", (dialog, which) -> {
                    sendGiftCardToSelf(activity, giftCardId, giftCardCode, coverImageUrl);
                    dialog.dismiss();
                }, "取消", (dialog, which) -> dialog.dismiss());
                break;
            case "editGiftCard":
                activity.startActivity(SendGiftCardActivity.createIntent(activity, model.giftCardId, model.giftCardCode));
                break;
            case "themeBookList":
                ThemeBookListActivity.launch(activity);
                break;
            case "vipLog":
                MeetDateChangeRecordActivity.launch(activity);
                break;
            case "noteReply":
                IdeaDetailActivity.launch(activity, "noteReply", model.noteId, model.commentId);
                break;
            case "noteLike":
                IdeaDetailActivity.launch(activity, "noteLike", model.noteId, model.commentId);
                break;
            case "purchased":
                PageLauncher.openPurchased(activity);
                break;
            // Any type without a case here shows a notice asking the user to update. The positive
            // button runs checkAppUpdate and the negative one only closes the dialog. A new jump
            // type therefore needs its own case, or users will see this prompt.
            default:
                DialogHelper.showDialog(activity,
                        "通知",
                        "本消息需升级至最新版本才可查看，请确认是否更新至最新版本！",
                        (dialog, which) -> {
                                    checkAppUpdate(activity);
                                },
                        (dialog, which) -> {
                                });
                break;
        }
    }

    /**
     * Every login gate in dispatchJump goes through here. It only forwards activity and
     * requestCode to the register guide.
     */
    private void startRegisterGuide(Activity activity, int requestCode) {
        RegisterGuideActivity.launch(activity, requestCode);
    }

    /**
     * 赠送礼品卡给自己
     */
    private void sendGiftCardToSelf(Activity activity, long giftCardId, String giftCardCode, String coverImageUrl) {
        // Asks the server to give the card to the current user, then shows a popup chosen by the
        // response's popUpType. The 1 emitted by just is ignored and only starts the chain:
        // subscribeOn moves the API call to the io scheduler and observeOn brings the result back
        // to the main thread for the UI. activity must be a FragmentActivity because the popups
        // cast it, and dispatchJump, the caller here, passes one.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<SendGiftCardToSelfModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<SendGiftCardToSelfModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.sendGiftCardToSelf(activity, giftCardId, giftCardCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SendGiftCardToSelfModel>>() {
                               @Override
                               public void accept(@NonNull BaseJavaResponseModel<SendGiftCardToSelfModel> responseModel) throws Exception {
                                   SendGiftCardToSelfModel data = responseModel.getData();
                                   // A response with no data ends here without a popup or a toast.
                                   if (data == null) {
                                       return;
                                   }
                                   // popUpType 1 shows the payment-success gift card popup. 2
                                   // shows nothing. 3 may send the user on to a campaign page. Any
                                   // other value shows the self-send success popup.
                                   switch (data.popUpType) {
                                       case 1:
                                           PaySuccessGiftCardFragment.show((FragmentActivity) activity, 1, data.sourceId, 3);
                                           break;
                                       case 2:
                                           break;
                                       case 3:
                                           // Availability is checked first. If the campaign is
                                           // available its URL is requested; otherwise an empty
                                           // string is emitted, so the subscriber still runs once
                                           // and falls back to the success popup.
                                           DoubleElevenManager.getInstance().checkActivityAvailable(activity)
                                                   .flatMap(new Function<Boolean, ObservableSource<String>>() {
                                                       @Override
                                                       public ObservableSource<String> apply(Boolean itWant) throws Exception {
                                                           return itWant ? DoubleElevenManager.getInstance().requestActivityUrl(activity) : Observable.just(new String());
                                                       }
                                                   })
                                                   .observeOn(AndroidSchedulers.mainThread())
                                                   .subscribe(new Consumer<String>() {
                                                                  @Override
                                                                  public void accept(String url) throws Exception {
                                                                      // A returned url is opened through jump as a web
                                                                      // type that carries the gift card id, which the last
                                                                      // web path forwards to the page. An empty url shows
                                                                      // the success popup instead.
                                                                      if (StringUtils.isNotEmpty(url)) {
                                                                          JumpModel model = new JumpModel();
                                                                          model.url = url;
                                                                          model.giftCardId = giftCardId;
                                                                          JumpManager.getInstance().jump((FragmentActivity) activity, "web", model);
                                                                      } else {
                                                                          // The duration label depends on timeUnit. Unit 1
                                                                          // formats the value with NumberFormatUtils and adds
                                                                          // a years suffix, 2 adds a months suffix, 3 adds a
                                                                          // days suffix, and any other unit leaves the label
                                                                          // empty. For example, timeUnit 2 with timeValue 6
                                                                          // gives 6个月. The error path and the default branch
                                                                          // below repeat this logic.
                                                                          String expiredTimeStr = "";
                                                                          if (data.timeUnit == 1) {
                                                                              expiredTimeStr = NumberFormatUtils.format(data.timeValue) + "年期";
                                                                          } else if (data.timeUnit == 2) {
                                                                              expiredTimeStr = data.timeValue + "个月";
                                                                          } else if (data.timeUnit == 3) {
                                                                              expiredTimeStr = data.timeValue + "天";
                                                                          }
                                                                          SendGiftCardToSelfSuccessFragment.show((FragmentActivity) activity, giftCardId, coverImageUrl, expiredTimeStr, data.startDate, data.expireDate);
                                                                      }
                                                                  }
                                                              }, new Consumer<Throwable>() {
                                                                  @Override
                                                                  public void accept(Throwable throwable) throws Exception {
                                                                      // If the availability check or the URL request
                                                                      // fails, the user is not told. It falls back to the
                                                                      // same success popup as an empty url.
                                                                      String expiredTimeStr = "";
                                                                      if (data.timeUnit == 1) {
                                                                          expiredTimeStr = NumberFormatUtils.format(data.timeValue) + "年期";
                                                                      } else if (data.timeUnit == 2) {
                                                                          expiredTimeStr = data.timeValue + "个月";
                                                                      } else if (data.timeUnit == 3) {
                                                                          expiredTimeStr = data.timeValue + "天";
                                                                      }
                                                                      SendGiftCardToSelfSuccessFragment.show((FragmentActivity) activity, giftCardId, coverImageUrl, expiredTimeStr, data.startDate, data.expireDate);
                                                                  }
                                                              }
                                                   );

                                           break;
                                       default:
                                           // Default popup. The label is built the same way and
                                           // shown with the card id, the cover image and the
                                           // response's start and expire dates.
                                           String expiredTimeStr = "";
                                           if (data.timeUnit == 1) {
                                               expiredTimeStr = NumberFormatUtils.format(data.timeValue) + "年期";
                                           } else if (data.timeUnit == 2) {
                                               expiredTimeStr = data.timeValue + "个月";
                                           } else if (data.timeUnit == 3) {
                                               expiredTimeStr = data.timeValue + "天";
                                           }
                                           SendGiftCardToSelfSuccessFragment.show((FragmentActivity) activity, giftCardId, coverImageUrl, expiredTimeStr, data.startDate, data.expireDate);
                                           break;
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // If the self-send request fails, its message is shown as a toast
                                // and nothing else happens.
                                ToastUtils.show(activity, throwable.getMessage());
                            }
                        });
    }

    /**
     * Puts every query parameter of uri into a JSON object as a string value and lets Gson map it
     * onto JumpModel by key, ignoring unknown keys. For a repeated key only the first value is
     * kept, because getQueryParameter returns the first. A JSON error or a null parse result gives
     * an empty JumpModel, so the caller never gets null. A Gson error is not caught here and goes
     * up to jump's catch.
     */
    private JumpModel parseJumpModel(Uri uri) {
        Set<String> paramKeys = uri.getQueryParameterNames();
        JSONObject jb = new JSONObject();
        JumpModel model;
        try {
            for (String key : paramKeys) {
                jb.put(key, uri.getQueryParameter(key));
            }
            model = new Gson().fromJson(jb.toString(), JumpModel.class);
            if (model == null) {
                model = new JumpModel();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            model = new JumpModel();
        }
        return model;
    }

    /**
     * 定制消息-检查更新
     */
    public void checkAppUpdate(Activity activity) {
        // Sends the installed version name and the distribution channel to the update endpoint off
        // the main thread. Back on the main thread, it shows the update dialog when an update
        // exists or is forced, and passes the forced flag on. Code outside the class can call it
        // too, and dispatchJump's default branch uses it.
        Observable.just(activity)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Activity, Observable<AppUpdateModel>>() {
                    @Override
                    public Observable<AppUpdateModel> apply(Activity activity) throws Exception {
                        Map<String, Object> params = new HashMap<>();
                        // getPackageInfo throws if the package cannot be found. Inside flatMap
                        // that exception ends the chain in the error consumer, which shows its
                        // message as a toast.
                        params.put("version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                        params.put("channel", ChannelUtils.getChannel(activity));
                        return AppApi.requestAppUpdate(activity, params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateModel>() {
                               @Override
                               public void accept(AppUpdateModel appUpdateModel) throws Exception {
                                   // When neither flag is set, no dialog appears, so a user who is
                                   // already up to date gets no feedback.
                                   if (appUpdateModel.hasUpdate || appUpdateModel.needForcedUpdate) {
                                       AppUpdateManager.getInstance().showUpdate(activity, appUpdateModel.version, appUpdateModel.changeList, appUpdateModel.apkUrl, appUpdateModel.needForcedUpdate);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                UbtToast.show(activity, throwable.getMessage());
                            }
                        });

    }

}
