/*
 * Registers the screens and fragments of the "app" route group with ARouter, one map entry per
 * route path. The router passes in its shared route table, and loadInto fills it. Each entry is
 * built by RouteMeta.build from seven values: the route type, the target class, a lowercase path,
 * the group name "app", a map from parameter key to type code (or null), a priority of -1, and an
 * extra of -2147483648 (Integer.MIN_VALUE). Every entry uses that same priority and extra. Entries
 * differ only in target class, path and parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.valmeto.activity.AboutActivity;
import io.zaltevia.valmeto.activity.AppUpdateActivity;
import io.zaltevia.valmeto.activity.BookListActivity;
import io.zaltevia.valmeto.activity.CommentListActivity;
import io.zaltevia.valmeto.activity.CommentReplyNotificationActivity;
import io.zaltevia.valmeto.activity.CreditsDetailsActivity;
import io.zaltevia.valmeto.activity.DistributorActivitiesActivity;
import io.zaltevia.valmeto.activity.HelpCenterActivity;
import io.zaltevia.valmeto.activity.LockScreenActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.RankingDetailActivity;
import io.zaltevia.valmeto.activity.SettingNetworkActivity;
import io.zaltevia.valmeto.activity.SettingsActivity;
import io.zaltevia.valmeto.activity.SignInActivity;
import io.zaltevia.valmeto.activity.SignInActivityActivity;
import io.zaltevia.valmeto.activity.UnionPayTransitionActivity;
import io.zaltevia.valmeto.activity.notification.FeedbackDetailActivity;
import io.zaltevia.valmeto.activity.notification.NotificationActivity;
import io.zaltevia.valmeto.activity.notification.OfficialNotificationActivity;
import io.zaltevia.valmeto.activity.notification.TopicCommentDetailActivity;
import io.zaltevia.valmeto.activity.setting.NotificationSettingActivity;
import io.zaltevia.valmeto.activity.setting.PreviewImgFragment;
import io.zaltevia.valmeto.book.ExclusiveBookListActivity;
import io.zaltevia.valmeto.book.ThemeBookListActivity;
import io.zaltevia.valmeto.book.rankinglist.RankingListActivity;
import io.zaltevia.valmeto.book.smalltarget.SmallTargetActivity;
import io.zaltevia.valmeto.book.smalltarget.SmallTargetNewActivity;
import io.zaltevia.valmeto.book.smalltarget.version4.SmallTargetVersion4Actvity;
import io.zaltevia.valmeto.book.tag.NewTagsActivity;
import io.zaltevia.valmeto.club.account.MyAccountActivity;
import io.zaltevia.valmeto.club.collect.MyCollectActivity;
import io.zaltevia.valmeto.club.credit.CreditGetActivity;
import io.zaltevia.valmeto.club.download.DownloadManagerActivity;
import io.zaltevia.valmeto.club.gift.GiftInfoActivity;
import io.zaltevia.valmeto.club.gift.GiftListActivity;
import io.zaltevia.valmeto.club.giftcard.buygift.BuyGiftCardActivity;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.valmeto.club.giftcard.sendgift.SendGiftCardActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryActivity;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;
import io.zaltevia.valmeto.club.idea.myidea.MyIdeaActivity;
import io.zaltevia.valmeto.club.invitingfriends.PopularizeActivity;
import io.zaltevia.valmeto.club.invitingfriends.PopularizeHistoryActivity;
import io.zaltevia.valmeto.club.learningmanager.LearnManagerSatisfactionSurveyActivity;
import io.zaltevia.valmeto.club.learningmanager.LearningManagerActivity;
import io.zaltevia.valmeto.club.learningmanager.WxServiceNumberGuideFollowActivity;
import io.zaltevia.valmeto.club.medal.MeetDateChangeRecordActivity;
import io.zaltevia.valmeto.club.personal.AccountActivity;
import io.zaltevia.valmeto.club.personal.BindedMobileActivity;
import io.zaltevia.valmeto.club.personal.ChangePasswordActivity;
import io.zaltevia.valmeto.club.personal.UserMessageActivity;
import io.zaltevia.valmeto.club.purchase.MyPurchasedActivity;
import io.zaltevia.valmeto.club.task.MyRewardActivity;
import io.zaltevia.valmeto.club.task.TaskCenterActivity;
import io.zaltevia.valmeto.contentactivty.ContentRelatedArticleActivity;
import io.zaltevia.valmeto.contentactivty.report.ReportSubmitActivity;
import io.zaltevia.valmeto.contentactivty.report.ReportSubmitDialogActivity;
import io.zaltevia.valmeto.contentactivty.send.SendRecordActivity;
import io.zaltevia.valmeto.find.superlike.SuperLikeActivity;
import io.zaltevia.valmeto.fragment.sku.SkuBookFragment;
import io.zaltevia.valmeto.homepage.HomePageActivity;
import io.zaltevia.valmeto.homepage.UserFollowActivity;
import io.zaltevia.valmeto.invoice.InvoiceDetailActivity;
import io.zaltevia.valmeto.invoice.MyAccountActivityNew;
import io.zaltevia.valmeto.invoice.OrderListActivity;
import io.zaltevia.valmeto.rn.activity.RNLearnCenterActivity;
import io.zaltevia.valmeto.rn.activity.RNWebActivity;
import io.zaltevia.valmeto.vip.main.VipActivity;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and keeps no state between calls, so each call to loadInto rebuilds every
 * RouteMeta and every parameter map from scratch. Adding a route means adding its import and one
 * more put line in loadInto.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the class name's original case, while the path stored in the RouteMeta is the
    // same string lowercased. Here the key "/app/AboutActivity" maps to a meta whose path is
    // "/app/aboutactivity". Code that compares a meta's path against its key must therefore not
    // expect the two to be equal. A null parameter map, as here, means the route declares no typed
    // parameters.
    atlas.put("/app/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/app/aboutactivity", "app", null, -1, -2147483648));
    // Parameter maps use double-brace initialisation: each one is an anonymous HashMap subclass
    // whose instance initialiser runs the put calls. This creates a new map for each entry on
    // every load. The integer beside each key is a parameter type code, not a default value. Keys
    // that share a type share a code.
    atlas.put("/app/AccountActivity", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/app/accountactivity", "app", new HashMap<String, Integer>() {{put("NEED_FINISH_FOR_RESULT", 0); }}, -1, -2147483648));
    // Keys within a parameter map are independent of each other. This route declares four, three
    // of which share code 8, so one code can cover any number of keys. Their order in the
    // initialiser does not matter once they sit in a HashMap.
    atlas.put("/app/AppUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, AppUpdateActivity.class, "/app/appupdateactivity", "app", new HashMap<String, Integer>() {{put("apkUrl", 8); put("update_content", 8); put("forceUpdate", 0); put("version", 8); }}, -1, -2147483648));
    atlas.put("/app/BindedMobileActivity", RouteMeta.build(RouteType.ACTIVITY, BindedMobileActivity.class, "/app/bindedmobileactivity", "app", null, -1, -2147483648));
    atlas.put("/app/BookListActivity", RouteMeta.build(RouteType.ACTIVITY, BookListActivity.class, "/app/booklistactivity", "app", new HashMap<String, Integer>() {{put("categoryId", 3); }}, -1, -2147483648));
    // Parameter keys are case-sensitive strings, matched exactly when extras are read. So "FROM"
    // here and "from" on the PopularizeActivity and IdeaDetailActivity routes are separate keys,
    // even though all three use code 8.
    atlas.put("/app/BuyGiftCardActivity", RouteMeta.build(RouteType.ACTIVITY, BuyGiftCardActivity.class, "/app/buygiftcardactivity", "app", new HashMap<String, Integer>() {{put("FROM", 8); put("GIFT_CARD_ID", 8); }}, -1, -2147483648));
    atlas.put("/app/ChangePasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/app/changepasswordactivity", "app", null, -1, -2147483648));
    atlas.put("/app/CommentListActivity", RouteMeta.build(RouteType.ACTIVITY, CommentListActivity.class, "/app/commentlistactivity", "app", null, -1, -2147483648));
    atlas.put("/app/CommentReplyNotificationActivity", RouteMeta.build(RouteType.ACTIVITY, CommentReplyNotificationActivity.class, "/app/commentreplynotificationactivity", "app", new HashMap<String, Integer>() {{put("notificationId", 4); }}, -1, -2147483648));
    atlas.put("/app/ContentRelatedArticleActivity", RouteMeta.build(RouteType.ACTIVITY, ContentRelatedArticleActivity.class, "/app/contentrelatedarticleactivity", "app", new HashMap<String, Integer>() {{put("TITLE_NAME", 8); put("TRAN_ID", 3); }}, -1, -2147483648));
    atlas.put("/app/CreditGetActivity", RouteMeta.build(RouteType.ACTIVITY, CreditGetActivity.class, "/app/creditgetactivity", "app", null, -1, -2147483648));
    atlas.put("/app/CreditsDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, CreditsDetailsActivity.class, "/app/creditsdetailsactivity", "app", new HashMap<String, Integer>() {{put("SOURCE", 8); }}, -1, -2147483648));
    atlas.put("/app/DistributorActivitiesActivity", RouteMeta.build(RouteType.ACTIVITY, DistributorActivitiesActivity.class, "/app/distributoractivitiesactivity", "app", new HashMap<String, Integer>() {{put("eventId", 8); }}, -1, -2147483648));
    atlas.put("/app/DownloadManagerActivity", RouteMeta.build(RouteType.ACTIVITY, DownloadManagerActivity.class, "/app/downloadmanageractivity", "app", new HashMap<String, Integer>() {{put("DOWNLOAD_TYPE", 3); }}, -1, -2147483648));
    // "SOURCE" with code 8 recurs on several routes (CreditsDetailsActivity,
    // ExclusiveBookListActivity, NewTagsActivity, SmallTargetVersion4Actvity). Each route's map is
    // its own object, though, so changing the code for one route does not change it for the
    // others.
    atlas.put("/app/ExclusiveBookListActivity", RouteMeta.build(RouteType.ACTIVITY, ExclusiveBookListActivity.class, "/app/exclusivebooklistactivity", "app", new HashMap<String, Integer>() {{put("SOURCE", 8); }}, -1, -2147483648));
    atlas.put("/app/FeedbackDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackDetailActivity.class, "/app/feedbackdetailactivity", "app", new HashMap<String, Integer>() {{put("review_id", 3); put("feedback_id", 3); }}, -1, -2147483648));
    atlas.put("/app/GiftCardUnitPageActivity", RouteMeta.build(RouteType.ACTIVITY, GiftCardUnitPageActivity.class, "/app/giftcardunitpageactivity", "app", null, -1, -2147483648));
    atlas.put("/app/GiftInfoActivity", RouteMeta.build(RouteType.ACTIVITY, GiftInfoActivity.class, "/app/giftinfoactivity", "app", new HashMap<String, Integer>() {{put("gift_id", 4); put("gift_source", 8); }}, -1, -2147483648));
    atlas.put("/app/GiftListActivity", RouteMeta.build(RouteType.ACTIVITY, GiftListActivity.class, "/app/giftlistactivity", "app", new HashMap<String, Integer>() {{put("gift_source", 8); }}, -1, -2147483648));
    atlas.put("/app/HelpCenterActivity", RouteMeta.build(RouteType.ACTIVITY, HelpCenterActivity.class, "/app/helpcenteractivity", "app", new HashMap<String, Integer>() {{put("cover_url", 8); }}, -1, -2147483648));
    // This route registers "KEY_USER_ID" (code 4) and "KEY_SELF" (code 0) in upper case.
    // UserFollowActivity registers "key_user_id" and "key_self" in lower case with the same codes.
    // Because matching is case-sensitive, these are four different parameter names.
    atlas.put("/app/HomePageActivity", RouteMeta.build(RouteType.ACTIVITY, HomePageActivity.class, "/app/homepageactivity", "app", new HashMap<String, Integer>() {{put("KEY_USER_ID", 4); put("KEY_SELF", 0); }}, -1, -2147483648));
    atlas.put("/app/IdeaDetailActivity", RouteMeta.build(RouteType.ACTIVITY, IdeaDetailActivity.class, "/app/ideadetailactivity", "app", new HashMap<String, Integer>() {{put("commentid", 8); put("from", 8); put("noteid", 8); put("resourceType", 3); }}, -1, -2147483648));
    atlas.put("/app/InvoiceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceDetailActivity.class, "/app/invoicedetailactivity", "app", new HashMap<String, Integer>() {{put("KEY_INVOICE_ID", 3); }}, -1, -2147483648));
    atlas.put("/app/LearnManagerSatisfactionSurveyActivity", RouteMeta.build(RouteType.ACTIVITY, LearnManagerSatisfactionSurveyActivity.class, "/app/learnmanagersatisfactionsurveyactivity", "app", null, -1, -2147483648));
    atlas.put("/app/LearningManagerActivity", RouteMeta.build(RouteType.ACTIVITY, LearningManagerActivity.class, "/app/learningmanageractivity", "app", null, -1, -2147483648));
    atlas.put("/app/LockScreenActivity", RouteMeta.build(RouteType.ACTIVITY, LockScreenActivity.class, "/app/lockscreenactivity", "app", null, -1, -2147483648));
    // MainActivity declares two parameters of different codes: "tab" with 3 and "JUMP_CLASSIFY_ID"
    // with 8. This shows that a single route may mix parameter types freely.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", new HashMap<String, Integer>() {{put("tab", 3); put("JUMP_CLASSIFY_ID", 8); }}, -1, -2147483648));
    atlas.put("/app/MeetDateChangeRecordActivity", RouteMeta.build(RouteType.ACTIVITY, MeetDateChangeRecordActivity.class, "/app/meetdatechangerecordactivity", "app", null, -1, -2147483648));
    atlas.put("/app/MyAccountActivity", RouteMeta.build(RouteType.ACTIVITY, MyAccountActivity.class, "/app/myaccountactivity", "app", null, -1, -2147483648));
    atlas.put("/app/MyAccountActivityNew", RouteMeta.build(RouteType.ACTIVITY, MyAccountActivityNew.class, "/app/myaccountactivitynew", "app", null, -1, -2147483648));
    atlas.put("/app/MyCollectActivity", RouteMeta.build(RouteType.ACTIVITY, MyCollectActivity.class, "/app/mycollectactivity", "app", new HashMap<String, Integer>() {{put("COLLECTION_INDEX", 4); }}, -1, -2147483648));
    atlas.put("/app/MyIdeaActivity", RouteMeta.build(RouteType.ACTIVITY, MyIdeaActivity.class, "/app/myideaactivity", "app", null, -1, -2147483648));
    atlas.put("/app/MyPurchasedActivity", RouteMeta.build(RouteType.ACTIVITY, MyPurchasedActivity.class, "/app/mypurchasedactivity", "app", new HashMap<String, Integer>() {{put("PURCHASED_TYPE", 3); }}, -1, -2147483648));
    atlas.put("/app/MyRewardActivity", RouteMeta.build(RouteType.ACTIVITY, MyRewardActivity.class, "/app/myrewardactivity", "app", null, -1, -2147483648));
    atlas.put("/app/NewTagsActivity", RouteMeta.build(RouteType.ACTIVITY, NewTagsActivity.class, "/app/newtagsactivity", "app", new HashMap<String, Integer>() {{put("SOURCE", 8); }}, -1, -2147483648));
    atlas.put("/app/NotificationActivity", RouteMeta.build(RouteType.ACTIVITY, NotificationActivity.class, "/app/notificationactivity", "app", new HashMap<String, Integer>() {{put("NOTIFICATION_TYPE", 3); }}, -1, -2147483648));
    atlas.put("/app/NotificationSettingActivity", RouteMeta.build(RouteType.ACTIVITY, NotificationSettingActivity.class, "/app/notificationsettingactivity", "app", null, -1, -2147483648));
    atlas.put("/app/OfficialNotificationActivity", RouteMeta.build(RouteType.ACTIVITY, OfficialNotificationActivity.class, "/app/officialnotificationactivity", "app", null, -1, -2147483648));
    atlas.put("/app/OrderListActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/app/orderlistactivity", "app", new HashMap<String, Integer>() {{put("ORDER_TYPE", 3); }}, -1, -2147483648));
    atlas.put("/app/PlayHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, PlayHistoryActivity.class, "/app/playhistoryactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PopularizeActivity", RouteMeta.build(RouteType.ACTIVITY, PopularizeActivity.class, "/app/popularizeactivity", "app", new HashMap<String, Integer>() {{put("from", 8); }}, -1, -2147483648));
    atlas.put("/app/PopularizeHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, PopularizeHistoryActivity.class, "/app/popularizehistoryactivity", "app", new HashMap<String, Integer>() {{put("POSITION", 3); }}, -1, -2147483648));
    // One of only two FRAGMENT routes in the group; the other is SkuBookFragment. Every other
    // entry is an ACTIVITY. The route type sets what kind of object the router produces for the
    // path, so changing it without changing the target class leaves the two out of step.
    atlas.put("/app/PreviewImgFragment", RouteMeta.build(RouteType.FRAGMENT, PreviewImgFragment.class, "/app/previewimgfragment", "app", null, -1, -2147483648));
    // Entries follow character-code order of their keys, not case-insensitive order.
    // "/app/RNLearnCenterActivity" comes before "/app/RankingDetailActivity" because 'N' (78)
    // sorts before 'a' (97). Lookups by key do not depend on this order, so a new line may go
    // anywhere in the method without changing how a path resolves.
    atlas.put("/app/RNLearnCenterActivity", RouteMeta.build(RouteType.ACTIVITY, RNLearnCenterActivity.class, "/app/rnlearncenteractivity", "app", new HashMap<String, Integer>() {{put("tab_index", 3); }}, -1, -2147483648));
    atlas.put("/app/RNWebActivity", RouteMeta.build(RouteType.ACTIVITY, RNWebActivity.class, "/app/rnwebactivity", "app", new HashMap<String, Integer>() {{put("url", 8); }}, -1, -2147483648));
    atlas.put("/app/RankingDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RankingDetailActivity.class, "/app/rankingdetailactivity", "app", new HashMap<String, Integer>() {{put("ranking_type", 3); }}, -1, -2147483648));
    atlas.put("/app/RankingListActivity", RouteMeta.build(RouteType.ACTIVITY, RankingListActivity.class, "/app/rankinglistactivity", "app", new HashMap<String, Integer>() {{put("RANKING_INDEX", 3); }}, -1, -2147483648));
    // ReportSubmitActivity and ReportSubmitDialogActivity share "resource_type" (3) and
    // "resource_id" (8). Only this route adds "report_type" (3). A caller that targets the dialog
    // route and passes report_type supplies a key its map does not declare.
    atlas.put("/app/ReportSubmitActivity", RouteMeta.build(RouteType.ACTIVITY, ReportSubmitActivity.class, "/app/reportsubmitactivity", "app", new HashMap<String, Integer>() {{put("resource_type", 3); put("resource_id", 8); put("report_type", 3); }}, -1, -2147483648));
    atlas.put("/app/ReportSubmitDialogActivity", RouteMeta.build(RouteType.ACTIVITY, ReportSubmitDialogActivity.class, "/app/reportsubmitdialogactivity", "app", new HashMap<String, Integer>() {{put("resource_type", 3); put("resource_id", 8); }}, -1, -2147483648));
    // "CARD_ID" here has code 4, while "GIFT_CARD_ID" on BuyGiftCardActivity has code 8. The two
    // routes therefore declare their card identifiers with different types.
    atlas.put("/app/SendGiftCardActivity", RouteMeta.build(RouteType.ACTIVITY, SendGiftCardActivity.class, "/app/sendgiftcardactivity", "app", new HashMap<String, Integer>() {{put("CARD_CODE", 8); put("CARD_ID", 4); }}, -1, -2147483648));
    atlas.put("/app/SendRecordActivity", RouteMeta.build(RouteType.ACTIVITY, SendRecordActivity.class, "/app/sendrecordactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SettingNetworkActivity", RouteMeta.build(RouteType.ACTIVITY, SettingNetworkActivity.class, "/app/settingnetworkactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SettingsActivity", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/app/settingsactivity", "app", null, -1, -2147483648));
    // A single parameter with code 0. Codes 0 and 3 each appear on many routes, for example
    // "needSign" here and "tab" on MainActivity. Each map lists only the keys its route declares.
    atlas.put("/app/SignInActivity", RouteMeta.build(RouteType.ACTIVITY, SignInActivity.class, "/app/signinactivity", "app", new HashMap<String, Integer>() {{put("needSign", 0); }}, -1, -2147483648));
    atlas.put("/app/SignInActivityActivity", RouteMeta.build(RouteType.ACTIVITY, SignInActivityActivity.class, "/app/signinactivityactivity", "app", null, -1, -2147483648));
    // Like PreviewImgFragment, this FRAGMENT route has a null parameter map, so it registers no
    // typed parameters for the router to match.
    atlas.put("/app/SkuBookFragment", RouteMeta.build(RouteType.FRAGMENT, SkuBookFragment.class, "/app/skubookfragment", "app", null, -1, -2147483648));
    atlas.put("/app/SmallTargetActivity", RouteMeta.build(RouteType.ACTIVITY, SmallTargetActivity.class, "/app/smalltargetactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SmallTargetNewActivity", RouteMeta.build(RouteType.ACTIVITY, SmallTargetNewActivity.class, "/app/smalltargetnewactivity", "app", new HashMap<String, Integer>() {{put("from", 8); }}, -1, -2147483648));
    // The class name is spelled "Actvity", and both the key and the stored path copy that
    // spelling. The key must match the path a caller navigates to exactly, so correcting it on one
    // side only would make existing callers miss this route.
    atlas.put("/app/SmallTargetVersion4Actvity", RouteMeta.build(RouteType.ACTIVITY, SmallTargetVersion4Actvity.class, "/app/smalltargetversion4actvity", "app", new HashMap<String, Integer>() {{put("SOURCE", 8); }}, -1, -2147483648));
    atlas.put("/app/SuperLikeActivity", RouteMeta.build(RouteType.ACTIVITY, SuperLikeActivity.class, "/app/superlikeactivity", "app", new HashMap<String, Integer>() {{put("resource_type", 3); put("resource_id", 8); }}, -1, -2147483648));
    atlas.put("/app/TaskCenterActivity", RouteMeta.build(RouteType.ACTIVITY, TaskCenterActivity.class, "/app/taskcenteractivity", "app", null, -1, -2147483648));
    atlas.put("/app/ThemeBookListActivity", RouteMeta.build(RouteType.ACTIVITY, ThemeBookListActivity.class, "/app/themebooklistactivity", "app", null, -1, -2147483648));
    atlas.put("/app/TopicCommentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TopicCommentDetailActivity.class, "/app/topiccommentdetailactivity", "app", new HashMap<String, Integer>() {{put("repliedcomment_id", 8); put("topic_id", 4); put("comment_id", 8); }}, -1, -2147483648));
    // UnionPayTransitionActivity has the only code 9 in the group, for "UnionPayOrderModel". Its
    // five keys use four distinct codes (0, 3, 8, 9), which shows that one route's parameters need
    // not share a type.
    atlas.put("/app/UnionPayTransitionActivity", RouteMeta.build(RouteType.ACTIVITY, UnionPayTransitionActivity.class, "/app/unionpaytransitionactivity", "app", new HashMap<String, Integer>() {{put("jumpType", 3); put("payByPop", 0); put("UnionPayOrderModel", 9); put("enter", 8); put("productType", 3); }}, -1, -2147483648));
    // Four lower-case keys with codes 0, 3, 0 and 4. "key_self" and "key_following" share code 0,
    // while "key_gender" uses 3 and "key_user_id" uses 4. Compare HomePageActivity's upper-case
    // "KEY_SELF" (0) and "KEY_USER_ID" (4): the types agree, but the names do not.
    atlas.put("/app/UserFollowActivity", RouteMeta.build(RouteType.ACTIVITY, UserFollowActivity.class, "/app/userfollowactivity", "app", new HashMap<String, Integer>() {{put("key_self", 0); put("key_gender", 3); put("key_following", 0); put("key_user_id", 4); }}, -1, -2147483648));
    atlas.put("/app/UserMessageActivity", RouteMeta.build(RouteType.ACTIVITY, UserMessageActivity.class, "/app/usermessageactivity", "app", null, -1, -2147483648));
    atlas.put("/app/VipActivity", RouteMeta.build(RouteType.ACTIVITY, VipActivity.class, "/app/vipactivity", "app", null, -1, -2147483648));
    // At eight keys this is the largest parameter map in the group, spanning codes 0, 3, 4 and 8.
    // "coinPayResult" is 4, while "aliPayResult" and "UNION_PAY_RESULT" are 8. Likewise
    // "UNION_PAY_IS_BY_POP" here and "payByPop" on the UnionPayTransitionActivity route are both 0
    // but are different keys.
    atlas.put("/app/WXPayEntryActivity", RouteMeta.build(RouteType.ACTIVITY, WXPayEntryActivity.class, "/app/wxpayentryactivity", "app", new HashMap<String, Integer>() {{put("UNION_PAY_ACTIVITY", 8); put("coinPayResult", 4); put("aliPayResult", 8); put("UNION_PAY_RESULT", 8); put("orderCompletePopupType", 3); put("DIALOG_DIRECT_PAYMENT", 0); put("years", 4); put("UNION_PAY_IS_BY_POP", 0); }}, -1, -2147483648));
    // The last entry; after it returns, the caller's map holds all 69 "/app/" routes from this
    // method. This one has no parameters, like most entries whose map argument is null.
    atlas.put("/app/WxServiceNumberGuideFollowActivity", RouteMeta.build(RouteType.ACTIVITY, WxServiceNumberGuideFollowActivity.class, "/app/wxservicenumberguidefollowactivity", "app", null, -1, -2147483648));
  }
}
