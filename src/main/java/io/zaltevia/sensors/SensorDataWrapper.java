/*
 * Turns app interactions into analytics events. Each tracking method puts its arguments into a
 * property map under fixed property names. It then passes an event name and a JSONObject of those
 * properties to the SensorsDataManager singleton through sensorTrackWithData, or sends only the
 * event name through sensorTrackWithoutData. Most methods first read the shared
 * SensorsDataManager.hasInit flag through hasInit and return without tracking while it is false.
 * Two map styles are used: SafePutKVHashMap from generateNewHashMap, which leaves empty-value
 * handling to its safePut and linkSafePut, and plain HashMaps, where each value is tested with
 * SensorsDataManager.isEmpty before it is put. Shorter overloads fill their trailing arguments
 * with null or a fixed string and delegate to the fullest form.
 */
package io.zaltevia.sensors;

import android.util.Log;

import io.zaltevia.sensors.SensorsDataManager.SafePutKVHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Declares no fields and only static methods. The only outside state it reads is the hasInit flag
 * of SensorsDataManager, and every event leaves through SensorsDataManager.getInstance(), so there
 * is nothing here to construct or reset.
 */
public class SensorDataWrapper {

    /**
     * 书籍详情页点击，媒介类型为视频
     */
    public static void FFBookDetailClick(String clickType, String typeValue, String bookName, String bookId, String playButtonType, String moduleType) {
        // Delegates to ffBookDetailClick with media_type fixed to the video label, so callers of
        // this variant cannot choose the media type. The event sent is ff_book_detail_click. The
        // two method names differ only in the case of their first letter, so a caller can easily
        // pick the wrong one.
        ffBookDetailClick(clickType, typeValue, bookName, bookId, playButtonType, moduleType,"视频");
    }

    /**
     * banner 点击
     *
     * @param source     banner投放位置
     * @param pos        banner位置
     * @param var_id     对应id
     * @param name       对应var_id 名称
     * @param link       跳转链接
     */
    public static void appBannerClick(String source, String pos, String var_id, String name, String link) {
        // Returning before any map is built means the call is dropped while
        // SensorsDataManager.hasInit is false. This method stores nothing for later, so an event
        // requested before initialisation is not replayed afterwards.
        if (!hasInit()) {
            return;
        }
        // A fresh map is made on every call, because generateNewHashMap returns a new
        // SafePutKVHashMap each time. Properties from one event therefore cannot carry over into
        // the next event.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("pos", pos);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("link", link);
        // Converts the map through the JSONObject(Map) constructor. Other methods call the map's
        // own toJSONObject instead, and both routes end in sensorTrackWithData with the event name
        // given here.
        sensorTrackWithData("app_banner_click", new JSONObject(sensorData));
    }

    /**
     * banner 展现
     *
     * @param source banner投放位置
     * @param pos    banner位置
     * @param var_id 对应id
     * @param name   对应var_id 名称
     * @param link   跳转链接
     */
    public static void appBannerView(String source, String pos, String var_id, String name, String link) {
        if (!hasInit()) {
            return;
        }
        // Builds the same five properties as appBannerClick, under the same keys. A key renamed in
        // only one of the two methods would stop lining up between banner click data and banner
        // view data.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("pos", pos);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("link", link);
        // Only the event name app_banner_view sets this apart from the click event. The shorter
        // appBannerView overloads near the end of the class reach this point with null for name,
        // or for both name and link.
        sensorTrackWithData("app_banner_view", new JSONObject(sensorData));
    }

    /**
     * 书籍详情页-加载
     *
     * @param mediaType       媒介类型
     * @param bookName        内容名称
     * @param bookId          内容ID
     * @param oneClass        一级分类
     * @param preModule       前一页面模块
     * @param prePt           前一页面类型
     * @param preId           前一页面ID
     * @param preName         前一页面名称
     * @param newuserType     人群
     * @param playButtonType  播放按钮类型
     * @param moduleType      模块类型
     */
    public static void appBookDetailView(String mediaType, String bookName, String bookId,
                                         String oneClass, String preModule, String prePt,
                                         String preId, String preName, String newuserType,
                                         String playButtonType, String moduleType) {
        if (!hasInit()) {
            return;
        }
        // book_detail_load carries eleven caller-supplied properties plus two copies. The key for
        // each property is fixed here, so an analytics query has to use these exact spellings,
        // such as newuser_type and play_button_type.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("media_type", mediaType);
        sensorData.safePut("book_name", bookName);
        sensorData.safePut("book_id", bookId);
        sensorData.safePut("one_class", oneClass);
        sensorData.safePut("pre_module", preModule);
        sensorData.safePut("pre_pt", prePt);
        sensorData.safePut("pre_id", preId);
        sensorData.safePut("pre_name", preName);
        sensorData.safePut("newuser_type", newuserType);
        sensorData.safePut("play_button_type", playButtonType);
        sensorData.safePut("module_type", moduleType);

        // The book name and id are written a second time under the generic name and var_id keys,
        // which banner, group and share events also use. The event therefore carries both
        // book_name/book_id and name/var_id for the same book, and removing either pair changes
        // what is reported.
        sensorData.safePut("name", bookName);
        sensorData.safePut("var_id", bookId);

        // The event is reported as book_detail_load, not under a name built from the method name.
        // The shorter appFeifanDetailView sends ff_book_detail_load without the pre_* fields and
        // without the name/var_id copies.
        sensorTrackWithData("book_detail_load", new JSONObject(sensorData));
    }

    /**
     * 赠书链接类型
     * @param urlType 链接类型
     */
    public static void appBookGiveUrlType(String urlType) {
        if (!hasInit()) {
            return;
        }
        // This is a single-property event. Whether an empty or null urlType still produces a
        // url_type entry is decided by SafePutKVHashMap.safePut, not by this method.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("url_type", urlType);
        // Converts through the map's toJSONObject rather than the JSONObject(Map) constructor used
        // by the banner methods above. Either way, the result goes to sensorTrackWithData.
        sensorTrackWithData("app_book_give_url_type", sensorData.toJSONObject());
    }

    /**
     * 点击送货详情
     */
    public static void appDeliveryDetailClick() {
        if (!hasInit()) {
            return;
        }
        // Events without properties go through sensorTrackWithoutData. It calls the manager's
        // one-argument track instead of sending an empty JSONObject.
        sensorTrackWithoutData("app_deliverydetail_click");
    }

    /**
     * 浏览送货详情
     * @param source 来源
     */
    public static void appDeliveryDetailView(String source) {
        if (!hasInit()) {
            return;
        }
        // The delivery detail view carries a source property, while the detail click above carries
        // none. The delivery list pair below splits its data the same way.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorTrackWithData("app_deliverydetail_view", sensorData.toJSONObject());
    }

    /**
     * 点击送货列表
     */
    public static void appDeliveryListClick() {
        if (!hasInit()) {
            return;
        }
        // The list click, like the detail click, has no properties, so there is no map and no
        // JSONObject to build.
        sensorTrackWithoutData("app_deliverylist_click");
    }

    /**
     * 浏览送货列表
     * @param source 来源
     */
    public static void appDeliveryListView(String source) {
        if (!hasInit()) {
            return;
        }
        // The source value is the only property of app_deliverylist_view. Its empty handling is
        // left to safePut.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorTrackWithData("app_deliverylist_view", sensorData.toJSONObject());
    }

    /**
     * 下载引导点击
     *
     * @param clickType 点击类型
     */
    public static void appDownloadLeadClick(String clickType) {
        if (!hasInit()) {
            return;
        }
        // Although this method has a single property, it uses the chaining form linkSafePut
        // instead of safePut.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // The return value of linkSafePut, which other methods use to chain puts, is discarded
        // here. The call matters only for the entry it puts into sensorData.
        sensorData.linkSafePut("click_type", clickType);
        sensorTrackWithData("app_download_lead_click", sensorData.toJSONObject());
    }

    /**
     * 电子书详情点击
     *
     * @param function 功能
     * @param var_id 书籍id
     * @param name 书籍名称
     */
    public static void appEbookDetailClick(String function, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        // A plain HashMap is used here, so the empty filtering is written inline. Each of var_id,
        // name and function is added only when SensorsDataManager.isEmpty says it is not empty.
        Map<String, String> sensorData = new HashMap<>();
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }

        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(function)) {
            sensorData.put("function", function);
        }
        // If all three arguments are empty, the event is still sent, with an empty property
        // object. HashMap keeps no insertion order, so the order of the puts above does not set
        // the order of keys in the JSON.
        sensorTrackWithData("app_ebook_detail_click", new JSONObject(sensorData));
    }

    /**
     * 动态卡片点击
     *
     * @param type       卡片类型
     * @param source     来源
     * @param click_type 点击类型
     * @param var_id     对应id
     * @param name       对应名称
     */
    public static void appFeedCardClick(String type, String source, String click_type, String var_id, String name) {
        // Builds five properties for the feed card click. The view method below reports the same
        // keys except click_type.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("source", source);
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        // Sent as app_feed_card_click through toJSONObject. Each of the five values is handed to
        // safePut as given.
        sensorTrackWithData("app_feed_card_click", sensorData.toJSONObject());
    }

    /**
     * 动态卡片展现
     *
     * @param type   卡片类型
     * @param source 来源
     * @param var_id 对应id
     * @param name   对应名称
     */
    public static void appFeedCardView(String type, String source, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        // The view event for feed cards reports type, source, var_id and name with no click_type.
        // This lets views and clicks be matched on var_id.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("source", source);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("app_feed_card_view", sensorData.toJSONObject());
    }

    /**
     * 书籍详情页-加载（ff）
     *
     * @param mediaType       媒介类型
     * @param bookName        内容名称
     * @param bookId          内容ID
     * @param oneClass        一级分类
     * @param playButtonType  播放按钮类型
     * @param moduleType      模块类型
     */
    public static void appFeifanDetailView(String mediaType, String bookName, String bookId,
                                           String oneClass,String playButtonType,
                                           String moduleType) {
        if (!hasInit()) {
            return;
        }
        // Six properties, written under the same keys that appBookDetailView uses for them. Media,
        // name, id, class, button and module values therefore share key names across the ff and
        // non-ff book detail events.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("media_type", mediaType);
        sensorData.safePut("book_name", bookName);
        sensorData.safePut("book_id", bookId);
        sensorData.safePut("one_class", oneClass);
        sensorData.safePut("play_button_type", playButtonType);
        sensorData.safePut("module_type", moduleType);
        // The event is ff_book_detail_load, which differs only by the ff_ prefix from the
        // book_detail_load sent by appBookDetailView.
        sensorTrackWithData("ff_book_detail_load", new JSONObject(sensorData));
    }

    /**
     * 发现页分类点击
     */
    public static void appFindCategoryClick(String category_name) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<>();
        // category_name is the only possible property. An empty name leaves an empty object, but
        // the click is still tracked.
        if (!SensorsDataManager.isEmpty(category_name)) {
            sensorData.put("category_name", category_name);
        }
        sensorTrackWithData("app_find_category_click", new JSONObject(sensorData));
    }

    /**
     * 发现页功能点击
     */
    public static void appFindFunctionClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        // The click type is the only property of app_find_function_click, and it goes through
        // safePut.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("app_find_function_click", sensorData.toJSONObject());
    }

    /**
     * 发现页动态点击
     */
    public static void appFindPostClick() {
        if (!hasInit()) {
            return;
        }
        // An empty SafePutKVHashMap is still converted and sent through sensorTrackWithData.
        // Property-less events such as app_follow_none_view instead use sensorTrackWithoutData,
        // which calls a different track overload on the manager.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorTrackWithData("app_find_post_click", new JSONObject(sensorData));
    }

    /**
     * 发现页动态浏览
     */
    public static void appFindPostView() {
        if (!hasInit()) {
            return;
        }
        // Same pattern as appFindPostClick: a new, empty map is wrapped and sent, so the manager
        // receives an empty JSONObject for app_find_post_view.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorTrackWithData("app_find_post_view", new JSONObject(sensorData));
    }

    /**
     * 关注为空展现
     */
    public static void appFollowNoneView() {
        if (!hasInit()) {
            return;
        }
        // Sent with no property payload through the one-argument track.
        sensorTrackWithoutData("app_follow_none_view");
    }

    /**
     * 群点击
     *
     * @param type     群类型
     * @param var_id   群id
     * @param var_name 群名称
     */
    public static void appGroupClick(String type, String var_id, String var_name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("var_id", var_id);
        // The group name argument var_name is stored under the key name, not var_name. appGroupPv
        // below does the same, while clipboardContentRead keeps var_name as its own key.
        sensorData.safePut("name", var_name);
        sensorTrackWithData("app_group_click", sensorData.toJSONObject());
    }

    /**
     * 群浏览
     *
     * @param var_id   群id
     * @param var_name 群名称
     */
    public static void appGroupPv(String var_id, String var_name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", var_name);
        // app_group_pv reports only the group id and name. The group type that appGroupClick adds
        // is absent here.
        sensorTrackWithData("app_group_pv", sensorData.toJSONObject());
    }

    /**
     * H5页面点击
     * @param function 上报为 name
     * @param targe_url 上报为 click_type
     */
    public static void appH5PageClick(String function, String targe_url) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // The chain's own result is discarded, and sensorData is what gets converted on the next
        // line. The properties are therefore sent only because linkSafePut puts into the map it is
        // called on.
        sensorData.linkSafePut("name", function)
                .linkSafePut("click_type", targe_url);
        sensorTrackWithData("app_h5_page_click", sensorData.toJSONObject());
    }

    /**
     * 邀请页自定义点击
     */
    public static void appInvitePageCusClick() {
        if (!hasInit()) {
            return;
        }
        // A property-less event for the invite page custom click.
        sensorTrackWithoutData("app_invite_page_cus_click");
    }

    /**
     * 邀请页浏览
     *
     * @param source 来源
     * @param var_id 对应id
     */
    public static void appInvitePageShow(String source, String var_id) {
        if (!hasInit()) return;

        // Empty checks are written inline with a plain HashMap rather than delegated to safePut.
        Map<String, String> sensorPropertyMap = new HashMap<>();
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorPropertyMap.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(source)) {
            sensorPropertyMap.put("source", source);
        }
        // The event is reported as app_invite_page_view, while the method name says Show. A search
        // for the event name will not find this method by its name.
        sensorTrackWithData("app_invite_page_view", new JSONObject(sensorPropertyMap));
    }

    /**
     * 标签选择页-点击
     *
     * @param click_type 点击类型
     * @param lable 标签
     * @param source 来源
     */
    public static void appLabelPageClick(String click_type, String lable, String source) {
        if (!hasInit()) return;

        // Sends the same event name, app_lable_page_click, as appLablePageClick below. This method
        // adds source and leaves empty handling to safePut, while the other checks click_type and
        // lable itself with isEmpty.
        SafePutKVHashMap<String, Object> sensorPropertyMap = generateNewHashMap();
        sensorPropertyMap.safePut("click_type", click_type);
        sensorPropertyMap.safePut("lable", lable);
        sensorPropertyMap.safePut("source", source);
        // The property key is lable, matching the parameter name. It also matches the key used by
        // smallTargetVersion4PopClick and appLablePageClick.
        sensorTrackWithData("app_lable_page_click", new JSONObject(sensorPropertyMap));
    }

    /**
     * 标签选择页-加载
     *
     * @param source 来源
     */
    public static void appLabelPageLoad(String source) {
        if (!hasInit()) return;

        // Shares app_lable_page_load with appLablePageLoad, which sends that event with no
        // properties at all. This one attaches source.
        SafePutKVHashMap<String, Object> sensorPropertyMap = generateNewHashMap();
        sensorPropertyMap.safePut("source", source);
        sensorTrackWithData("app_lable_page_load", new JSONObject(sensorPropertyMap));
    }


    /**
     * 标签选择页-点击
     *
     * @param click_type 点击类型
     * @param lable 标签
     */
    public static void appLablePageClick(String click_type, String lable) {
        if (!hasInit()) {return;}
        // This variant uses a plain HashMap, so a null or empty click_type or lable is left out
        // before the JSONObject is built.
        Map<String, String> sensorPropertyMap = new HashMap<>();
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorPropertyMap.put("click_type", click_type);
        }
        if (!SensorsDataManager.isEmpty(lable)) {
            sensorPropertyMap.put("lable", lable);
        }
        sensorTrackWithData("app_lable_page_click", new JSONObject(sensorPropertyMap));
    }

    /**
     * 标签选择页-加载
     */
    public static void appLablePageLoad() {
        if (!hasInit()) {
            return;
        }
        // Property-less form of app_lable_page_load, sent through the one-argument track.
        sensorTrackWithoutData("app_lable_page_load");
    }

    /**
     * 课程详情页-点击
     *
     * @param course_id 课程ID
     * @param course_name 课程名称
     * @param click_type 点击类型
     */
    public static void appLessonDetailClick(String course_id, String course_name, String click_type) {
        if (!hasInit()) {
            return;
        }
        // The course id and name come first in this map, but key order in the JSON does not follow
        // the put order.
        SafePutKVHashMap<String, Object> sensorPropertyMap = generateNewHashMap();
        sensorPropertyMap.safePut("course_id", course_id);
        sensorPropertyMap.safePut("course_name", course_name);
        sensorPropertyMap.safePut("click_type", click_type);
        // Reported as course_detail_click. It pairs by name with course_detail_load, which
        // appLessonDetailView sends.
        sensorTrackWithData("course_detail_click", new JSONObject(sensorPropertyMap));
    }

    /**
     * 课程详情页-加载，course_id 为 "0" 时不上报
     * @param is_coupon 是否领取优惠券
     */
    public static void appLessonDetailView(String course_name, String course_id, String page_type, String oneClass, String pre_module, String pre_pt, String pre_id, String pre_name, String is_coupon) {
        // All nine inputs are filtered with isEmpty before they are put, so course_detail_load
        // carries only the values that were actually supplied.
        Map<String, String> sensorData = new HashMap<>();
        if (!SensorsDataManager.isEmpty(course_name)) {
            sensorData.put("course_name", course_name);
        }
        // A course_id of "0" is treated like a missing id. With "0" the key is absent, while "12"
        // is sent as "12". The comparison is an exact string match, so "00" or " 0" would still be
        // reported.
        if (!SensorsDataManager.isEmpty(course_id) && !"0".equals(course_id)) {
            sensorData.put("course_id", course_id);
        }
        if (!SensorsDataManager.isEmpty(page_type)) {
            sensorData.put("page_type", page_type);
        }
        if (!SensorsDataManager.isEmpty(oneClass)) {
            sensorData.put("one_class", oneClass);
        }
        if (!SensorsDataManager.isEmpty(pre_module)) {
            sensorData.put("pre_module", pre_module);
        }
        if (!SensorsDataManager.isEmpty(pre_pt)) {
            sensorData.put("pre_pt", pre_pt);
        }
        if (!SensorsDataManager.isEmpty(pre_id)) {
            sensorData.put("pre_id", pre_id);
        }
        if (!SensorsDataManager.isEmpty(pre_name)) {
            sensorData.put("pre_name", pre_name);
        }
        if (!SensorsDataManager.isEmpty(is_coupon)) {
            // The eight-argument appLessonDetailView overload near the end of the class passes
            // null for is_coupon and reaches this check with it.
            sensorData.put("is_coupon", is_coupon);
        }
        sensorTrackWithData("course_detail_load", new JSONObject(sensorData));
    }

    /**
     * 主页业务模块点击
     *
     * @param pos 模块位置
     * @param name 名称
     * @param link 跳转链接
     */
    public static void appMainBusinessClick(String pos, String name, String link) {
        if (!hasInit()) {
            return;
        }
        // Position, name and link are each added only when non-empty. An app_main_business_click
        // with all three empty still goes out, with no properties.
        Map<String, String> sensorPropertyMap = new HashMap<>();

        if (!SensorsDataManager.isEmpty(pos)) {
            sensorPropertyMap.put("pos", pos);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorPropertyMap.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(link)) {
            sensorPropertyMap.put("link", link);
        }

        // Note the event name app_main_business_click, not app_main_module_click, which
        // appMainModuleClick below uses.
        sensorTrackWithData("app_main_business_click", new JSONObject(sensorPropertyMap));
    }

    /**
     * 主页模块内点击
     *
     * @param click_type    点击类型
     * @param module        模块
     * @param name          名称
     * @param var_id        对应id
     * @param detailed_user_type 人群细分
     */
    public static void appMainModuleClick(String click_type, String module, String name, String var_id, String detailed_user_type) {
        if (!hasInit()) {
            return;
        }
        // Five properties, including detailed_user_type. That key also appears on the tab,
        // homepage and billboard events, so they can be segmented the same way.
        SafePutKVHashMap<String, Object> sensorPropertyMap = generateNewHashMap();
        sensorPropertyMap.safePut("click_type", click_type);
        sensorPropertyMap.safePut("module", module);
        sensorPropertyMap.safePut("name", name);
        sensorPropertyMap.safePut("var_id", var_id);
        sensorPropertyMap.safePut("detailed_user_type", detailed_user_type);
        sensorTrackWithData("app_main_module_click", new JSONObject(sensorPropertyMap));
    }

    /**
     * 主页模块内展现
     *
     * @param name 名称
     * @param var_id 对应id
     */
    public static void appMainModuleShow(String name, String var_id) {
        if (!hasInit()) {
            return;
        }
        // The show event reports name and var_id only, without the click_type, module and
        // user-type fields of the click.
        SafePutKVHashMap<String, Object> sensorPropertyMap = generateNewHashMap();
        sensorPropertyMap.safePut("name", name);
        sensorPropertyMap.safePut("var_id", var_id);
        sensorTrackWithData("app_main_module_show", new JSONObject(sensorPropertyMap));
    }

    /**
     * 浏览地址列表
     * @param source 来源
     */
    public static void appMyAddressListView(String source) {
        if (!hasInit()) {
            return;
        }
        // Single source property. The event name app_myaddresslist_view joins the words without
        // underscores, as the delivery events do.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorTrackWithData("app_myaddresslist_view", sensorData.toJSONObject());
    }

    /**
     * 消息区域点击
     *
     * @param var_id 消息id
     * @param name   消息名称
     * @param subtitle 子标题
     * @param module 模块
     */
    public static void appNoticeClick(String var_id, String name, String subtitle, String module) {
        if (!hasInit()) {
            return;
        }
        // Four properties. subtitle appears only on this event in this class.
        SafePutKVHashMap<String, Object> sensorPropertyMap = generateNewHashMap();
        sensorPropertyMap.safePut("var_id", var_id);
        sensorPropertyMap.safePut("name", name);
        sensorPropertyMap.safePut("subtitle", subtitle);
        sensorPropertyMap.safePut("module", module);
        sensorTrackWithData("app_notice_click", new JSONObject(sensorPropertyMap));
    }

    /**
     * 数字页点击
     * @param click_type 点击类型
     */
    public static void appNumberPageClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        // Plain HashMap with an isEmpty guard. An empty click_type produces an
        // app_number_page_click event with no properties.
        Map<String, String> sensorPropertyMap = new HashMap<>();
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorPropertyMap.put("click_type", click_type);
        }
        sensorTrackWithData("app_number_page_click", new JSONObject(sensorPropertyMap));
    }

    /**
     * 数字页加载
     * @param page_type 页面类型
     */
    public static void appNumberPageLoad(String page_type) {
        if (!hasInit()) {
            return;
        }
        // Same pattern as the click above. page_type is the only optional property.
        Map<String, String> sensorPropertyMap = new HashMap<>();
        if (!SensorsDataManager.isEmpty(page_type)) {
            sensorPropertyMap.put("page_type", page_type);
        }
        sensorTrackWithData("app_number_page_load", new JSONObject(sensorPropertyMap));
    }

    /**
     * 个人中心点击
     *
     * @param click_type 点击类型
     */
    public static void appPersonalClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        // Shares app_personal_click with the two-argument appPersonalClick further down, which
        // adds click_module. Events from this overload never carry click_module.
        Map<String, String> sensorPropertyMap = new HashMap<>();
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorPropertyMap.put("click_type", click_type);
        }
        sensorTrackWithData("app_personal_click", new JSONObject(sensorPropertyMap));
    }

    /**
     * 个人信息点击
     *
     * @param click_type 点击类型
     */
    public static void appPersonalInfoClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        // Unlike appPersonalClick, this method leaves the empty check to safePut instead of
        // testing click_type itself.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("app_personal_info_click", new JSONObject(sensorData));
    }

    /**
     * 选择照片页-点击
     * @param click_type 点击类型
     */
    public static void appPhotoChooseClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        // Single click_type property for the photo chooser.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("app_photo_choose_click", new JSONObject(sensorData));
    }

    /**
     * 选择照片页-浏览
     */
    public static void appPhotoChooseView() {
        if (!hasInit()) {
            return;
        }
        // An empty map is still converted and sent, so app_photo_choose_view reaches the
        // two-argument track with no properties.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorTrackWithData("app_photo_choose_view", new JSONObject(sensorData));
    }

    /**
     * 弹窗内点击
     *
     * @param source 弹窗来源
     * @param type 弹窗类型
     * @param click_type 点击类型
     */
    public static void appPopWindowClick(String source, String type, String click_type) {
        if (!hasInit()) {
            return;
        }
        // The three properties are guarded one by one, so any subset of source, type and
        // click_type can appear.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(source)) {
            sensorData.put("source", source);
        }
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorData.put("click_type", click_type);
        }
        sensorTrackWithData("app_pop_window_click", new JSONObject(sensorData));
    }

    /**
     * 弹窗展示
     *
     * @param source 弹窗来源
     * @param type 弹窗类型
     */
    public static void appPopWindowShow(String source, String type) {
        if (!hasInit()) {
            return;
        }
        // The show event mirrors the click event without click_type, so the two can be joined on
        // source and type.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(source)) {
            sensorData.put("source", source);
        }
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        sensorTrackWithData("app_pop_window_show", new JSONObject(sensorData));
    }

    /**
     * 弹出广告点击
     *
     * @param type       类型
     * @param click_type 点击类型
     */
    public static void appPopupBannerClick(String type, String click_type) {
        if (!hasInit()) {
            return;
        }
        // Unlike the guarded methods, both values are put with no isEmpty check. A null or empty
        // type or click_type still becomes an entry in the map passed to JSONObject.
        Map<String, String> sensorData = new HashMap<String, String>();
        sensorData.put("type", type);
        sensorData.put("click_type", click_type);
        // The three- and five-argument appPopupBannerClick overloads near the end of the class
        // send this same event name but build their maps with safePut.
        sensorTrackWithData("app_popup_banner_click", new JSONObject(sensorData));
    }

    /**
     * 弹出广告展现
     *
     * @param type 类型
     */
    public static void appPopupBannerView(String type) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // Put without an isEmpty check, like the two-argument click. The two- and four-argument
        // appPopupBannerView overloads further down send the same event using safePut.
        sensorData.put("type", type);
        sensorTrackWithData("app_popup_banner_view", new JSONObject(sensorData));
    }

    /**
     * 动态编辑页-点击
     * @param click_type 点击类型
     */
    public static void appPostEditClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single click_type property for the post editor.
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("app_post_edit_click", new JSONObject(sensorData));
    }

    /**
     * 动态编辑页-浏览
     */
    public static void appPostEditView() {
        if (!hasInit()) {
            return;
        }
        // Empty map, sent as an empty JSONObject for app_post_edit_view.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorTrackWithData("app_post_edit_view", new JSONObject(sensorData));
    }

    /**
     * 动态照片页-点击
     * @param click_type 点击类型
     */
    public static void appPostPhotoClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single click_type property for the post photo page.
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("app_post_photo_click", new JSONObject(sensorData));
    }
    /**
     * 动态照片页-浏览
     */
    public static void appPostPhotoView() {
        if (!hasInit()) {
            return;
        }
        // Empty map, sent as an empty JSONObject for app_post_photo_view.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorTrackWithData("app_post_photo_view", new JSONObject(sensorData));
    }

    /**
     * 动态分享页-浏览
     */
    public static void appPostShareView() {
        if (!hasInit()) {
            return;
        }
        // Empty map, sent as an empty JSONObject for app_post_share_view.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorTrackWithData("app_post_share_view", new JSONObject(sensorData));
    }

    /**
     * 节目详情页-加载
     */
    public static void appProgramDetailView(String mediaType,String itemName,String itemId,
                                            String courseName,String courseId,String oneClass,
                                            String preModule,String prePt,String preId,
                                            String preName,String playButtonType) {

        if (!hasInit()) {
            return;
        }

        // Eleven properties, each handed to safePut. There is no "0" filter on course_id here,
        // unlike the play events.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();

        sensorData.safePut("media_type",mediaType);
        sensorData.safePut("item_name",itemName);
        sensorData.safePut("item_id",itemId);
        sensorData.safePut("course_name",courseName);
        sensorData.safePut("course_id",courseId);
        sensorData.safePut("one_class",oneClass);
        sensorData.safePut("pre_module",preModule);
        sensorData.safePut("pre_pt",prePt);
        sensorData.safePut("pre_id",preId);
        sensorData.safePut("pre_name",preName);
        sensorData.safePut("play_button_type",playButtonType);

        // Reported as item_detail_load. itemName and itemId go out as item_name and item_id, with
        // the course pair alongside, so one event ties a program to its course.
        sensorTrackWithData("item_detail_load", new JSONObject(sensorData));

    }

    /**
     * 消息推送点击
     *
     * @param name 推送名称
     */
    public static void appPushInfoClick(String name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorPropertyMap = generateNewHashMap();
        sensorPropertyMap.safePut("name", name);
        // Single name property, sent through toJSONObject.
        sensorTrackWithData("app_push_info_click", sensorPropertyMap.toJSONObject());
    }

    /**
     * [注册页]点击
     * @param click_type 点击类型
     */
    public static void appRegisterPageClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single click_type property for the register page.
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("app_register_page_click", new JSONObject(sensorData));
    }

    /**
     * [注册页]加载
     */
    public static void appRegisterPageLoad() {
        if (!hasInit()) {
            return;
        }
        // Property-less load event, sent through the one-argument track.
        sensorTrackWithoutData("app_register_page_load");
    }

    /**
     * 分享点击
     *
     * @param type 分享类型
     * @param var_id 对应id
     * @param name var_id对应名称
     */
    public static void appShareClick(String type, String var_id, String name) {
        // Delegates to the four-argument appShareClick near the end of the class, passing null for
        // whether_book_give_icon_show. Both overloads send app_share_click.
        appShareClick(type, var_id, name, null);
    }

    /**
     * Sends app_share_platform_click with up to four properties, each added only when isEmpty says
     * it is not empty. The five-argument overload further down sends the same event and can also
     * add child_id.
     */
    public static void appSharePlatformClick(String type, String var_id, String name, String platform) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }

        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(platform)) {
            sensorData.put("platform", platform);
        }
        sensorTrackWithData("app_share_platform_click", new JSONObject(sensorData));
    }

    /**
     * 签到点击
     *
     * @param click_type 点击类型
     */
    public static void appSignInClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single click_type property for the sign-in click.
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("app_signin_click", sensorData.toJSONObject());
    }

    /**
     * [签到日历]点击
     *
     * @param click_type 点击类型
     * @param page_type 页面类型
     */
    public static void appSignInDateClick(String click_type, String page_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties. The date page click separates its click_type and page_type.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("page_type", page_type);
        sensorTrackWithData("app_signin_date_click", sensorData.toJSONObject());
    }

    /**
     * 签到图片点击
     *
     * @param source 来源
     * @param pic_id 图片id
     */
    public static void appSignInPicClick(String source, String pic_id) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // source and pic_id are both handed to safePut, so a picture click can be traced to its
        // screen.
        sensorData.safePut("source", source);
        sensorData.safePut("pic_id", pic_id);
        sensorTrackWithData("app_signin_pic_click", sensorData.toJSONObject());
    }

    /**
     * 签到页浏览
     *
     * @param lj_signin 累积签到天数
     */
    public static void appSigninView(String lj_signin) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // lj_signin arrives as a String and is reported as text. This method does not convert it
        // to a number.
        if (!SensorsDataManager.isEmpty(lj_signin)) {
            sensorData.put("lj_signin", lj_signin);
        }
        sensorTrackWithData("app_signin_view", new JSONObject(sensorData));
    }

    /**
     * 单本购买按钮点击
     *
     * @param var_id 书籍id
     * @param name 书籍名称
     */
    public static void appSingleBookBuyClick(String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // The buy click and the buy show below use identical guarded keys, so clicks and views can
        // be joined on var_id.
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        sensorTrackWithData("app_singlebook_buy_click", new JSONObject(sensorData));
    }


    /**
     * 单本购买按钮展现
     *
     * @param var_id 书籍id
     * @param name 书籍名称
     */
    public static void appSingleBookBuyShow(String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // Same two guarded properties as the buy click, under app_singlebook_buy_show.
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        sensorTrackWithData("app_singlebook_buy_show", new JSONObject(sensorData));
    }

    /**
     * 主页tab点击，click_type 为空时不上报任何属性
     *
     * @param click_type 点击的tab
     * @param detailed_user_type 人群细分
     */
    public static void appTabClick(String click_type, String detailed_user_type) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorData.put("click_type", click_type);
            // detailed_user_type depends on the click_type check. It is put even when null or
            // empty as long as click_type passes, and it is dropped whenever click_type is empty.
            sensorData.put("detailed_user_type", detailed_user_type);
        }
        sensorTrackWithData("app_tab_click", new JSONObject(sensorData));
    }

    /**
     * 音频倍速按钮点击
     *
     * @param click_type 点击类型
     * @param type 类型
     * @param var_id 音频id
     * @param name 音频名称
     */
    public static void audioIncreaseButtonClick(String click_type, String type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        // Four properties for the audio speed button. var_id and name identify the audio item.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("type", type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("audio_increase_button_click", sensorData.toJSONObject());
    }

    /**
     * 输入后点击联想词
     * @param source 搜索框位置
     * @param keywords 搜索词
     * @param associative_word_source 联想词来源
     * @param associative_word 联想词
     * @param count 结果条数
     * @param pos 点击位置
     */
    public static void autoCompletionClick(String source, String keywords,
                                          String associative_word_source, String associative_word,
                                          String count, String pos) {
        if (!hasInit()) {
            return;
        }
        // Six search properties. count and pos arrive as strings and are reported unchanged,
        // without parsing.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("keywords", keywords);
        sensorData.safePut("associative_word_source", associative_word_source);
        sensorData.safePut("associative_word", associative_word);
        sensorData.safePut("count", count);
        sensorData.safePut("pos", pos);
        sensorTrackWithData("auto_completion_click", new JSONObject(sensorData));
    }

    /**
     * 活动入口点击
     */
    public static void bigEventActivityEnterClick() {
        if (!hasInit()) {
            return;
        }
        // The event name promotion_activity_enter_click does not follow the method name.
        sensorTrackWithoutData("promotion_activity_enter_click");
    }

    /**
     * 消息列表展现
     */
    public static void blistListShow() {
        if (!hasInit()) {
            return;
        }
        // Property-less show event for the list.
        sensorTrackWithoutData("blist_list_show");
    }

    /**
     * 消息列表点击
     *
     * @param click_type 点击类型
     * @param name 名称
     * @param var_id 对应id
     */
    public static void blistPageClick(String click_type, String name, String var_id) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Three chained linkSafePut calls. As in appH5PageClick, the result of the chain is
        // unused, and sensorData itself is converted below.
        sensorData.linkSafePut("click_type", click_type)
                .linkSafePut("name", name)
                .linkSafePut("var_id", var_id);
        sensorTrackWithData("blist_page_click", sensorData.toJSONObject());
    }

    /**
     * 消息列表页展现
     *
     * @param source 来源
     * @param name 名称
     * @param var_id 对应id
     */
    public static void blistPageShow(String source, String name, String var_id) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Same chained form as blistPageClick, with source in place of click_type.
        sensorData.linkSafePut("source", source)
                .linkSafePut("name", name)
                .linkSafePut("var_id", var_id);
        sensorTrackWithData("blist_page_show", sensorData.toJSONObject());
    }

    /**
     * 客服页-点击
     *
     * @param click_type 点击类型
     */
    public static void bookBoyDetailClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        // Single click_type property, sent as bookboy_detail_click.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("bookboy_detail_click", new JSONObject(sensorData));
    }

    /**
     * 客服页-加载
     */
    public static void bookBoyDetailLoad() {
        if (!hasInit()) {
            return;
        }
        // Property-less load event.
        sensorTrackWithoutData("bookboy_detail_load");
    }

    /**
     * 书籍分类点击
     */
    public static void bookCategoryClick(String name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Uses linkSafePut for a single value, like appDownloadLeadClick. The event is
        // app_book_category_click.
        sensorData.linkSafePut("name", name);
        sensorTrackWithData("app_book_category_click", sensorData.toJSONObject());
    }

    /**
     * 书籍详情页点击，媒介类型为音频
     */
    public static void bookDetailClick(String clickType, String typeValue, String bookName, String bookId, String playButtonType, String moduleType, String clickVarName, String clickVarId) {
        // Delegates to the nine-argument bookDetailClick with media_type fixed to the audio label.
        // This mirrors FFBookDetailClick, which fixes the video label for the ff event.
        bookDetailClick(clickType, typeValue, bookName, bookId, playButtonType, moduleType, clickVarName, clickVarId,"音频");
    }

    /**
     * 书籍播放完成
     */
    public static void bookFinishPlay(String source, String type, String name, String var_id, String father_id) {
        // Builds five play-completion properties straight from the arguments.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("type", type);
        sensorData.safePut("name", name);
        sensorData.safePut("var_id", var_id);
        // father_id is null when the four-argument bookFinishPlay overload near the end of the
        // class is used.
        sensorData.safePut("father_id", father_id);
        sensorTrackWithData("book_finish_play", new JSONObject(sensorData));
    }

    /**
     * 剪切板识别
     *
     * @param source 来源
     * @param var_id 对应id
     * @param var_name 对应名称
     */
    public static void clipboardContentRead(String source, String var_id, String var_name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("var_id", var_id);
        // var_name keeps its own key here, while appGroupClick and appShareClick store their
        // var_name argument under name.
        sensorData.safePut("var_name", var_name);
        sensorTrackWithData("clipboard_content_read", new JSONObject(sensorData));
    }

    /**
     * 播放-结束，course_id 为 "0" 时不上报
     *
     * @param type     类型
     * @param name     名称，去掉书名号后上报
     * @param var_id   对应ID
     * @param oneClass 一级分类
     * @param sourceType  来源类型
     */
    public static void controlPlayEnd(String type, String mediaType, String name, String var_id, String oneClass, String twoClass, String courseId,String source,String sourceType) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("media_type", mediaType);
        // deleteBookMark runs before safePut and turns an empty name into "". A name key is
        // therefore handed to safePut even when no name was passed, and a title wrapped in the
        // marks loses them first.
        sensorData.safePut("name", deleteBookMark(name));
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("one_class", oneClass);
        sensorData.safePut("two_class", twoClass);
        // Same "0" rule as appLessonDetailView. Course id "0" or an empty id leaves course_id out
        // of control_play_end.
        if (!SensorsDataManager.isEmpty(courseId) && !"0".equals(courseId)) {
            sensorData.safePut("course_id", courseId);
        }
        sensorData.safePut("source", source);
        // source_type is null when the eight-argument controlPlayEnd overload is used.
        sensorData.safePut("source_type", sourceType);
        sensorTrackWithData("control_play_end", new JSONObject(sensorData));
    }

    /**
     * 播放-开始，course_id 为 "0" 时不上报
     *
     * @param type 类型
     * @param name 名称，去掉书名号后上报
     * @param var_id 对应ID
     * @param oneClass 一级分类
     * @param course_id 课程id
     * @param courseName 课程名称
     * @param sourceType  来源类型
     */
    public static void controlPlayStart(String type, String mediaType, String name, String var_id, String oneClass, String twoClass, String course_id,String source,String courseName,String sourceType) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("media_type", mediaType);
        // Same name cleanup as controlPlayEnd, so start and end events report the same name for
        // the same title.
        sensorData.safePut("name", deleteBookMark(name));
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("one_class", oneClass);
        sensorData.safePut("two_class", twoClass);
        if (!SensorsDataManager.isEmpty(course_id) && !"0".equals(course_id)) {
            // A plain put is enough here, because the condition has already excluded empty ids and
            // the literal "0". controlPlayEnd uses safePut for the same key.
            sensorData.put("course_id", course_id);
        }
        sensorData.safePut("source", source);
        sensorData.safePut("course_name", courseName);
        // courseName and sourceType are null when reached through the shorter controlPlayStart
        // overloads.
        sensorData.safePut("source_type", sourceType);
        sensorTrackWithData("control_play_start", new JSONObject(sensorData));
    }

    /**
     * 课程订阅点击
     *
     * @param course_name 课程名称
     * @param course_id 课程ID
     * @param source 来源
     * @param program_id 节目id
     * @param program_name 节目名称
     */
    public static void courseSubscribeClick(String course_name, String course_id, String source, String program_id, String program_name) {
        if (!hasInit()) {
            return;
        }
        // Five guarded properties. program_id and program_name let a subscription be traced to the
        // program it came from.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(course_name)) {
            sensorData.put("course_name", course_name);
        }
        if (!SensorsDataManager.isEmpty(course_id)) {
            sensorData.put("course_id", course_id);
        }
        if (!SensorsDataManager.isEmpty(source)) {
            sensorData.put("source", source);
        }
        if (!SensorsDataManager.isEmpty(program_id)) {
            sensorData.put("program_id", program_id);
        }
        if (!SensorsDataManager.isEmpty(program_name)) {
            sensorData.put("program_name", program_name);
        }
        sensorTrackWithData("course_subscribe_click", new JSONObject(sensorData));
    }

    /**
     * 积分详情点击
     * @param click_type 点击类型
     */
    public static void creditsDetailClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single click_type property for the credits detail page.
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("credits_detail_click", new JSONObject(sensorData));
    }

    /**
     * 积分详情加载
     * @param source 来源
     * @param avaliable_credits 可用积分
     */
    public static void creditsDetailLoad(String source,String avaliable_credits) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // source and the credits value are both handed to safePut as strings.
        sensorData.safePut("source", source);
        sensorData.safePut("avaliable_credits", avaliable_credits);
        sensorTrackWithData("credits_detail_load", new JSONObject(sensorData));
    }

    /**
     * 去掉书籍标题中的《》
     */
    private static String deleteBookMark(String name) {
        // Only a name that both starts with the opening mark and ends with the closing mark is
        // rewritten. "《A》 notes" or "A》" pass through unchanged.
        if (!SensorsDataManager.isEmpty(name)) {
            if (name.startsWith("《") && name.endsWith("》")) {
                // The greedy group runs to the last closing mark. So "《A》与《B》", which starts
                // and ends with the marks, becomes "A》与《B", not "A". A plain "《A》" becomes "A",
                // and "《》" becomes an empty string. The pattern is compiled again on every call.
                Pattern pattern = Pattern.compile("《(.*)》");
                Matcher matcher = pattern.matcher(name);
                // If a line break sits between the marks, "." stops at it, so find may match a
                // later marked part or nothing at all. Without a match, the name is returned as
                // given.
                if (matcher.find()) {
                    name = matcher.group(1);
                }
            }
        } else {
            // Empty input, as judged by SensorsDataManager.isEmpty, becomes "" instead of staying
            // null. A returned value is therefore never null.
            name = "";
        }
        return name;
    }

    /**
     * 电子书书单点击
     *
     * @param var_id 	书籍id
     * @param name 	书籍名称
     * @param click_type 	点击类型
     * @param click_id 	点击内容id
     * @param click_name 	点击内容名称
     */
    public static void ebookBookListClick(String var_id, String name, String click_type, String click_id, String click_name) {
        if (!hasInit()) {
            return;
        }
        // Five guarded properties. click_id and click_name describe the clicked item, while var_id
        // and name describe the list.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorData.put("click_type", click_type);
        }
        if (!SensorsDataManager.isEmpty(click_id)) {
            sensorData.put("click_id", click_id);
        }
        if (!SensorsDataManager.isEmpty(click_name)) {
            sensorData.put("click_name", click_name);
        }
        sensorTrackWithData("ebook_booklist_click", new JSONObject(sensorData));
    }

    /**
     * 电子书书单列表加载
     */
    public static void ebookBookListListLoad() {
        if (!hasInit()) return;
        // An empty HashMap still goes through sensorTrackWithData, so the manager receives an
        // empty JSONObject rather than the no-data track call.
        HashMap<String ,String> sensorData = new HashMap<>();
        sensorTrackWithData("ebook_booklist_list_load", new JSONObject(sensorData));
    }

    /**
     * 电子书书单加载
     *
     * @param var_id 	书单id
     * @param name 	书单名称
     */
    public static void ebookBookListLoad(String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        // Both properties are guarded, so an empty id and name give an ebook_booklist_load with no
        // properties.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        sensorTrackWithData("ebook_booklist_load", new JSONObject(sensorData));
    }

    /**
     * 电子书章节读完
     *
     * @param charpter_id 章节id
     * @param var_id 书籍id
     * @param name 书籍名称
     */
    public static void ebookChapterFinish(String charpter_id, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();

        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }

        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(charpter_id)) {
            // The chapter id goes out under the key charpter_id, matching the event name
            // ebook_charpter_finish.
            sensorData.put("charpter_id", charpter_id);
        }
        sensorTrackWithData("ebook_charpter_finish", new JSONObject(sensorData));
    }

    /**
     * 目录页点击
     *
     * @param var_id 	书籍id
     * @param name 	书籍名称
     * @param click_type 	点击类型
     * @param type_value 	类型值
     */
    public static void ebookContentpagePositionClick(String var_id, String name, String click_type, String type_value) {
        if (!hasInit()) {
            return;
        }
        // Four guarded properties for the table of contents click.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorData.put("click_type", click_type);
        }
        if (!SensorsDataManager.isEmpty(type_value)) {
            sensorData.put("type_value", type_value);
        }
        sensorTrackWithData("ebook_contentpage_position_click", new JSONObject(sensorData));
    }

    /**
     * 电子书完读
     *
     * @param type 	内容类型
     * @param var_id 	书籍id
     * @param name 	书籍名称，去掉书名号后上报
     */
    public static void ebookFinalPageShow(String type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            // deleteBookMark is applied only after the isEmpty check, so its empty-to-"" branch is
            // not reached from here. The event is text_finish_read, not an ebook_ name.
            sensorData.put("name", deleteBookMark(name));
        }
        sensorTrackWithData("text_finish_read", new JSONObject(sensorData));
    }

    /**
     * 电子书-首页-模块加载
     *
     * @param type 模块类型
     */
    public static void ebookHomeModuleLoad(String type) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // Put without an isEmpty check, so a null or empty type still becomes an entry in the map
        // passed to JSONObject.
        sensorData.put("type", type);
        sensorTrackWithData("ebook_home_module_load", new JSONObject(sensorData));
    }

    /**
     * 电子书-首页-书籍点击
     *
     * @param source 来源
     * @param source_type 来源类型
     * @param var_id 	内容ID
     * @param name 	内容名称
     */
    public static void ebookHomePageBookClick(String source, String source_type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // All four values are put without isEmpty checks, unlike most HashMap-based methods in
        // this class.
        sensorData.put("source", source);
        sensorData.put("source_type", source_type);
        sensorData.put("var_id", var_id);
        sensorData.put("name", name);
        sensorTrackWithData("ebook_home_page_book_click", new JSONObject(sensorData));
    }

    /**
     * 电子书-首页-功能点击
     *
     * @param clickType 	点击功能
     */
    public static void ebookHomePageFunClick(String clickType) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // Put unchecked, like the other ebook home methods.
        sensorData.put("click_type", clickType);
        sensorTrackWithData("ebook_home_page_fun_click", new JSONObject(sensorData));
    }


    /**
     * 电子书-首页-加载
     */
    public static void ebookHomePageLoad() {
        if (!hasInit()) return;
        // Empty map, sent as an empty JSONObject for ebook_home_page_load.
        HashMap<String, String> sensorData = new HashMap<>();
        sensorTrackWithData("ebook_home_page_load", new JSONObject(sensorData));
    }

    /**
     * 电子书列表加载
     *
     * @param category_name 分类名称
     */
    public static void ebookListLoad(String category_name) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();

        // The category name is the only optional property of ebook_list_load.
        if (!SensorsDataManager.isEmpty(category_name)) {
            sensorData.put("category_name", category_name);
        }

        sensorTrackWithData("ebook_list_load", new JSONObject(sensorData));
    }

    /**
     * 电子书列表阅读点击
     *
     * @param type 类型
     * @param var_id 书籍id
     * @param name 书籍名称
     */
    public static void ebookListReadClick(String type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();

        // Three guarded properties for the list read click.
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }

        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }

        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }

        sensorTrackWithData("ebook_list_read_click", new JSONObject(sensorData));
    }

    /**
     * 电子书-阅读时长
     *
     * @param type 类型
     * @param var_id 	内容ID
     * @param name 	内容名称
     * @param duration 阅读时长
     * @param read_time 阅读时间
     * @param progress 阅读进度
     */
    public static void ebookReadTime(String type, String var_id, String name, String duration, long read_time, String progress) {
        if (!hasInit()) {
            return;
        }
        // The map holds Object values so that the long read_time can sit beside the string
        // properties.
        Map<String, Object> sensorData = new HashMap<String, Object>();

        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(duration)) {
            sensorData.put("duration", duration);
        }
        // read_time is a primitive long and is put on every call, even when it is 0. It stays a
        // Long in the JSONObject, while duration and progress remain strings.
        sensorData.put("read_time", read_time);

        if (!SensorsDataManager.isEmpty(progress)) {
            sensorData.put("progress", progress);
        }
        // The event is text_read_time, which shares its text_ prefix with the text_finish_read
        // event sent by ebookFinalPageShow.
        sensorTrackWithData("text_read_time", new JSONObject(sensorData));
    }

    /**
     * 最近阅读位置点击
     *
     * @param click_type 点击类型
     * @param type_value 类型值
     */
    public static void ebookRecentPositionClick(String click_type, String type_value) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties for the recent-reading position click.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("type_value", type_value);
        sensorTrackWithData("ebook_recent_position_click", sensorData.toJSONObject());
    }

    /**
     * 最近阅读位置加载
     *
     * @param source_type 来源类型
     */
    public static void ebookRecentPositionLoad(String source_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single source_type property.
        sensorData.safePut("source_type", source_type);
        sensorTrackWithData("ebook_recent_position_load", sensorData.toJSONObject());
    }

    /**
     * 书架位置点击
     *
     * @param click_type 点击类型
     * @param type_value 类型值
     */
    public static void ebookShelfPositionClick(String click_type, String type_value) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties for the shelf click. This is the same key pair as the recent-position
        // click.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("type_value", type_value);
        sensorTrackWithData("ebook_shelf_position_click", sensorData.toJSONObject());
    }

    /**
     * 书架位置加载
     */
    public static void ebookShelfPositionLoad() {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Empty map converted through toJSONObject for ebook_shelf_position_load.
        sensorTrackWithData("ebook_shelf_position_load", sensorData.toJSONObject());
    }

    /**
     * 主页分类点击
     */
    public static void fdvipHomepageCategoryClick(String name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("name", name); //分类名称
        sensorTrackWithData("fdvip_homepage_category_click", new JSONObject(sensorData));
    }

    /**
     * 主页点击
     *
     * @param click_type 点击类型
     * @param click_id 点击内容id
     * @param click_name 点击内容名称
     */
    public static void fdvipHomepageClick(String click_type, String click_id, String click_name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Three properties describe what was clicked on the fdvip home page.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("click_id", click_id);
        sensorData.safePut("click_name", click_name);
        sensorTrackWithData("fdvip_homepage_click", new JSONObject(sensorData));
    }

    /**
     * 主页加载
     */
    public static void fdvipHomepageLoad() {
        if (!hasInit()) {
            return;
        }
        // Property-less load event.
        sensorTrackWithoutData("fdvip_homepage_load");
    }

    /**
     * 主页曝光统计
     *
     * @param bookIdList 内容ID列表
     * @param bookNameList 内容名称列表
     * @param exposureCategory 曝光分类
     * @param detailData 详细数据
     */
    public static void fdvipHomepageShow(List<String> bookIdList,
                                         List<String> bookNameList,
                                         String exposureCategory,
                                         String detailData) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // The lists are handed to safePut as List objects. This method does not check that
        // bookIdList and bookNameList have the same length or order.
        sensorData.safePut("book_id_list", bookIdList);
        sensorData.safePut("book_name_list", bookNameList);
        sensorData.safePut("exposure_category", exposureCategory);
        sensorData.safePut("detail_data", detailData);
        sensorTrackWithData("fdvip_homepage_show", new JSONObject(sensorData));
    }


    /**
     * 课程详情页点击（ff）
     *
     * @param type 类型
     * @param name 名称
     * @param album_id 专辑id
     * @param click_type 点击类型
     * @param var_id 对应id
     * @param var_name 对应名称
     */
    public static void feifanCourseDetailClick(String type, String name, String album_id, String click_type, String var_id, String var_name) {
        if (!hasInit()) {
            return;
        }
        // Six guarded properties. var_name keeps its own key here.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(album_id)) {
            sensorData.put("album_id", album_id);
        }
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorData.put("click_type", click_type);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(var_name)) {
            sensorData.put("var_name", var_name);
        }
        sensorTrackWithData("ff_course_detail_click", new JSONObject(sensorData));
    }


    /**
     * 课程详情页加载（ff）
     *
     * @param type 类型
     * @param name 名称
     * @param album_id 专辑id
     * @param is_coupon 是否使用优惠券
     */
    public static void feifanCourseDetailLoad(String type, String name, String album_id, String is_coupon) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(album_id)) {
            sensorData.put("album_id", album_id);
        }
        if (!SensorsDataManager.isEmpty(is_coupon)) {
            // is_coupon is null when the three-argument feifanCourseDetailLoad overload near the
            // end of the class is used.
            sensorData.put("is_coupon", is_coupon);
        }
        sensorTrackWithData("ff_course_detail_load", new JSONObject(sensorData));
    }


    /**
     * 首页功能点击（ff）
     *
     * @param click_type 点击类型
     */
    public static void feifanHomePageClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // click_type is the only optional property of ff_home_fun_click.
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorData.put("click_type", click_type);
        }
        sensorTrackWithData("ff_home_fun_click", new JSONObject(sensorData));
    }

    /**
     * 首页内容点击（ff）
     *
     * @param source          来源
     * @param source_type     来源类型
     * @param var_id          id
     * @param name 	名称
     */
    public static void feifanHomePageContentClick(String source, String source_type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        // Four guarded properties describing the content clicked on the ff home page.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(source)) {
            sensorData.put("source", source);
        }
        if (!SensorsDataManager.isEmpty(source_type)) {
            sensorData.put("source_type", source_type);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        sensorTrackWithData("ff_home_fun_click", new JSONObject(sensorData));
    }

    /**
     * 首页加载（ff）
     */
    public static void feifanHomePageLoad() {
        if (!hasInit()) {
            return;
        }
        // Property-less load event.
        sensorTrackWithoutData("ff_home_load");
    }

    /**
     * 书籍详情页-点击（ff）
     *
     * @param click_type  点击类型
     * @param type_value  类型值
     * @param bookName    书籍名称
     * @param bookId      书籍id
     * @param playButtonType   播放按钮类型
     * @param moduleType  模块类型
     * @param media_type  媒介类型
     */
    public static void ffBookDetailClick(String click_type, String type_value, String bookName, String bookId, String  playButtonType, String moduleType,String media_type){
        if (!hasInit()) {
            return;
        }
        // Callers other than FFBookDetailClick choose media_type themselves. The key set matches
        // that of bookDetailClick except for the click_var_name and click_var_id pair.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("type_value", type_value);
        sensorData.safePut("book_name", bookName);
        sensorData.safePut("book_id", bookId);
        sensorData.safePut("play_button_type", playButtonType);
        sensorData.safePut("module_type", moduleType);
        sensorData.safePut("media_type", media_type);
        sensorTrackWithData("ff_book_detail_click", new JSONObject(sensorData));
    }

    /**
     * 购买会员成功页-点击
     *
     * @param click_type 点击类型
     */
    public static void ffBuyVipSuccess0Click(String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single click_type property on the purchase success page.
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("ff_buyvipsuccess_0_click", sensorData.toJSONObject());
    }

    /**
     * 购买会员成功页-加载
     */
    public static void ffBuyVipSuccess0Load() {
        if (!hasInit()) {
            return;
        }
        // A fresh, empty map is converted inline and sent, so the event reaches the two-argument
        // track with no properties.
        sensorTrackWithData("ff_buyvipsuccess_0_load", generateNewHashMap().toJSONObject());
    }

    /**
     * 弹出层点击
     *
     * @param type 类型
     * @param click_type 点击类型
     */
    public static void ffPopup0Click(String type, String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties for the popup click.
        sensorData.safePut("type", type);
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("ff_popup_0_click", sensorData.toJSONObject());
    }

    /**
     * 弹出层加载
     *
     * @param type 类型
     * @param source 来源
     */
    public static void ffPopup0Load(String type, String source) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties for the popup load.
        sensorData.safePut("type", type);
        sensorData.safePut("source", source);
        sensorTrackWithData("ff_popup_0_load", sensorData.toJSONObject());
    }

    /**
     * 关注页点击
     *
     * @param click_type 点击类型
     * @param type_value 类型值
     */
    public static void followpageClick(String click_type, String type_value) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties for the follow page click.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("type_value", type_value);
        sensorTrackWithData("followpage_click", sensorData.toJSONObject());
    }

    /**
     * 关注页展现
     *
     * @param source_type 来源类型
     * @param var_id 对应id
     * @param name 对应名称
     */
    public static void followpageShow(String source_type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        // Three properties for the follow page show.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source_type", source_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("followpage_show", sensorData.toJSONObject());
    }

    /**
     * Returns a new SafePutKVHashMap on every call. The methods that use it share this one
     * factory, so their map type is set in a single place.
     */
    private static SafePutKVHashMap<String, Object> generateNewHashMap() {
        return new SafePutKVHashMap<>();
    }

    /**
     * 礼品卡详情展现
     */
    public static void giftCardDetailShow(String name, String var_id) {
        if (!hasInit()) {
            return;
        }
        // Both properties are guarded.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        sensorTrackWithData("giftcard_detail_show", new JSONObject(sensorData));
    }

    /**
     * 礼品卡赠送第一页点击
     */
    public static void giftCardGivePgoneClick(String name, String var_id, String click_type) {
        if (!hasInit()) {
            return;
        }
        // Three guarded properties for the first gift card page click.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }

        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorData.put("click_type", click_type);
        }
        sensorTrackWithData("giftcard_give_pgone_click", new JSONObject(sensorData));
    }

    /**
     * 礼品卡赠送第一页展现
     */
    public static void giftCardGivePgoneShow(String name, String var_id) {
        if (!hasInit()) {
            return;
        }
        // Two guarded properties for the first gift card page show.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        sensorTrackWithData("giftcard_give_pgone_show", new JSONObject(sensorData));
    }

    /**
     * 礼品卡赠送第二页点击
     */
    public static void giftCardGivePgtwoClick(String name, String var_id, String click_type) {
        if (!hasInit()) {
            return;
        }
        // Same three guarded keys as the first-page click, under giftcard_give_pgtwo_click.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }

        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorData.put("click_type", click_type);
        }
        sensorTrackWithData("giftcard_give_pgtwo_click", new JSONObject(sensorData));
    }

    /**
     * 礼品卡赠送第二页展现
     */
    public static void giftCardGivePgtwoShow(String name, String var_id) {
        if (!hasInit()) {
            return;
        }
        // Same two guarded keys as the first-page show.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        sensorTrackWithData("giftcard_give_pgtwo_show", new JSONObject(sensorData));
    }

    /**
     * 礼品卡页面展现
     */
    public static void giftCardPageShow(String type, String type_value) {
        if (!hasInit()) {
            return;
        }
        // type and type_value are guarded independently, so either can appear alone.
        Map<String, String> sensorData = new HashMap<String, String>();
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(type_value)) {
            sensorData.put("type_value", type_value);
        }
        sensorTrackWithData("giftcard_page_show", new JSONObject(sensorData));
    }

    /**
     * Reads the static SensorsDataManager.hasInit field on each call, with no caching here, so a
     * flag set later takes effect on the next event.
     */
    private static boolean hasInit() {
        return SensorsDataManager.hasInit;
    }

    /**
     * 首页内容点击
     *
     * @param source_type 来源类型
     * @param var_id      内容id
     * @param name        内容名称
     * @param module      模块
     * @param tab         tab名称
     * @param detailed_user_type    人群细分
     * */
    public static void homepageContentClick(String source_type, String var_id, String name, String module, String tab, String detailed_user_type) {
        if (!hasInit()) {
            return;
        }
        // Six properties for a home content click. module and tab place the click on the screen.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source_type", source_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("module", module);
        sensorData.safePut("tab", tab);
        sensorData.safePut("detailed_user_type", detailed_user_type);
        sensorTrackWithData("homepage_content_click", new JSONObject(sensorData));
    }

    /**
     * 首页曝光，exposureCategory 同时作为 tab 上报
     *
     * @param bookIdList             书籍ID列表
     * @param bookNameList           书籍名称列表
     * @param booklistIdList         书单ID列表
     * @param booklistNameList       书单名称列表
     * @param exposureCategory       曝光分类
     * @param detailData             详细数据
     * @param course_id_list         课程id列表
     * @param course_name_list       课程名称列表
     * @param module_list            模块列表
     * @param detailed_user_type     人群细分
     */
    public static void homepageExposure(
            List<String> bookIdList,
            List<String> bookNameList,
            List<String> booklistIdList,
            List<String> booklistNameList,
            String exposureCategory,
            String detailData,
            List<String> course_id_list,
            List<String> course_name_list,
            List<String> module_list,
            String detailed_user_type
    ) {
        if (!hasInit()) {
            return;
        }
        // Ten parameters become eleven properties. The seven List arguments are handed to safePut
        // as the List objects themselves, with no copying or length check in this method.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("book_id_list", bookIdList);
        sensorData.safePut("book_name_list", bookNameList);
        sensorData.safePut("booklist_id_list", booklistIdList);
        sensorData.safePut("booklist_name_list", booklistNameList);
        sensorData.safePut("exposure_category", exposureCategory);
        sensorData.safePut("detail_data", detailData);
        sensorData.safePut("course_id_list", course_id_list);
        sensorData.safePut("course_name_list", course_name_list);
        sensorData.safePut("module_list", module_list);
        sensorData.safePut("detailed_user_type", detailed_user_type);
        sensorData.safePut("tab", exposureCategory);
        sensorTrackWithData("homepage_exposure", new JSONObject(sensorData));
    }

    /**
     * 首页免费书单点击
     *
     * @param click_type         点击类型
     * @param var_id             点击内容id
     * @param name               点击内容名称
     * @param position           位置
     * @param detailed_user_type 人群细分
     */
    public static void homepageFreeBookListClick(String click_type, String var_id, String name, String position, String detailed_user_type) {
        if (!hasInit()) {
            return;
        }
        // Five properties for the free book list click. The event name ends in _0_click.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("position", position);
        sensorData.safePut("detailed_user_type", detailed_user_type);
        sensorTrackWithData("homepage_freebooklist_0_click", sensorData.toJSONObject());
    }

    /**
     * 首页免费书单加载
     *
     * @param detailed_user_type 人群细分
     */
    public static void homepageFreeBookListLoad(String detailed_user_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single detailed_user_type property.
        sensorData.safePut("detailed_user_type", detailed_user_type);
        sensorTrackWithData("homepage_freebooklist_0_load", sensorData.toJSONObject());
    }

    /**
     * 我的优惠券加载
     *
     * @param coupon_type 优惠券类型
     */
    public static void loadMyCoupons(String coupon_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // The event name my_coupon_load differs from the method name. myCouponClick pairs with it
        // as my_coupon_click.
        sensorData.safePut("coupon_type", coupon_type);
        sensorTrackWithData("my_coupon_load", sensorData.toJSONObject());
    }

    /**
     * 榜单页位置点击
     *
     * @param page_type       页面类型
     * @param type            类型
     * @param position        位置
     * @param var_id          对应id
     * @param name            名称
     * @param resource_type   资源类型
     * @param detailed_user_type 人群细分
     */
    public static void mainBillboardpagePositionClick(String page_type, String type, String position, String var_id, String name, String resource_type, String detailed_user_type) {
        if (!hasInit()) {
            return;
        }
        // Seven properties. position and resource_type locate and classify the clicked billboard
        // entry.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("page_type", page_type);
        sensorData.safePut("type", type);
        sensorData.safePut("position", position);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("resource_type", resource_type);
        sensorData.safePut("detailed_user_type", detailed_user_type);
        sensorTrackWithData("main_billboardpage_position_click", new JSONObject(sensorData));
    }

    /**
     * 榜单页加载
     *
     * @param title     名称
     * @param detailed_user_type 人群细分
     */
    public static void mainBillboardpagePositionLoad(String title, String detailed_user_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // The title argument is reported under name.
        sensorData.safePut("name", title);
        sensorData.safePut("detailed_user_type", detailed_user_type);
        sensorTrackWithData("main_billboardpage_position_load", new JSONObject(sensorData));
    }

    /**
     * 评论举报点击
     *
     * @param resource_type 资源类型
     * @param var_id 对应id
     */
    public static void mainCommentReportPositionClick(String resource_type, String var_id) {
        if (!hasInit()) {
            return;
        }
        // Two properties for the comment report click.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("resource_type", resource_type);
        sensorData.safePut("var_id", var_id);
        sensorTrackWithData("main_commentreport_position_click", sensorData.toJSONObject());
    }

    /**
     * 主页分类点击
     *
     * @param categoryName       分类名称
     * @param group_id           分组id
     * @param click_type         点击类型
     * @param var_id             书籍id
     * @param name               书籍名称
     * @param resource_type      资源类型
     * @param position           位置
     * @param detailed_user_type 人群细分
     */
    public static void mainHomepageCategoryClick(String categoryName, String group_id, String click_type, String var_id, String name, String resource_type, String position, String detailed_user_type) {
        if (!hasInit()) {
            return;
        }
        // Eight properties. category_name and group_id match the keys of mainHomepageCategoryLoad
        // below.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("category_name", categoryName);
        sensorData.safePut("group_id", group_id);
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("resource_type", resource_type);
        sensorData.safePut("position", position);
        sensorData.safePut("detailed_user_type", detailed_user_type);
        sensorTrackWithData("main_homepagecategory_click", new JSONObject(sensorData));
    }

    /**
     * 主页分类加载
     *
     * @param title              分类名称
     * @param group_id           分组id
     * @param detailed_user_type 人群细分
     */
    public static void mainHomepageCategoryLoad(String title, String group_id, String detailed_user_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // The title argument is reported as category_name, matching the categoryName key of the
        // click event.
        sensorData.safePut("category_name", title);
        sensorData.safePut("group_id", group_id);
        sensorData.safePut("detailed_user_type", detailed_user_type);
        sensorTrackWithData("main_homepagecategory_load", new JSONObject(sensorData));
    }

    /**
     * flex_banner点击
     *
     * @param type 类型
     * @param var_id id
     * @param pos 位置
     */
    public static void mainHomepageFlexbannerClick(String type, String var_id, int pos) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("var_id", var_id);
        // pos is a primitive int and is boxed when passed as an Object. The banner events, by
        // contrast, take pos as a String.
        sensorData.safePut("pos", pos);
        sensorTrackWithData("main_homepage_flexbanner_click", new JSONObject(sensorData));
    }

    /**
     * flex_banner展示
     *
     * @param type 类型
     */
    public static void mainHomepageFlexbannerShow(String type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single type property for the flex banner show.
        sensorData.safePut("type", type);
        sensorTrackWithData("main_homepage_flexbanner_show", new JSONObject(sensorData));
    }

    /**
     * 主页加载
     */
    public static void mainHomepagePositionLoad() {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Empty map, sent as an empty JSONObject for main_homepage_position_load.
        sensorTrackWithData("main_homepage_position_load", new JSONObject(sensorData));
    }

    /**
     * 消息列表曝光
     *
     * @param var_id_list   id列表
     * @param name_list     名称列表
     * @param module        模块
     */
    public static void mainMsglistPositionExposure(List<String> var_id_list, List<String> name_list, String module) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Lists are handed to safePut as given. var_id_list and name_list are not checked to be
        // the same size.
        sensorData.safePut("var_id_list", var_id_list);
        sensorData.safePut("name_list", name_list);
        sensorData.safePut("module", module);
        sensorTrackWithData("main_msglist_position_exposure", new JSONObject(sensorData));
    }


    /**
     * 图文内容点击
     *
     * @param type 上报为 source_type
     * @param var_id 对应id
     * @param name 对应名称
     * @param child_id 子id
     */
    public static void mainTwcontentClick(String type, String var_id, String name, String child_id) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // The type argument is reported under source_type.
        sensorData.safePut("source_type", type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("child_id", child_id);
        sensorTrackWithData("main_twcontent_click", sensorData.toJSONObject());
    }

    /**
     * 媒体播放时长
     *
     * @param type        类型
     * @param name        名称，去掉书名号后上报
     * @param var_id      对应ID
     * @param oneClass    一级分类
     * @param courseId    课程id，为 "0" 时不上报
     * @param isDownload  是否下载
     * @param sourceType  来源类型
     * @param startTime 开始播放时间
     * @param endTime  结束播放时间
     */
    public static void mediaPlayTime(
            String mediaType,
            String type,
            String eventType,
            String name,
            String var_id,
            String oneClass,
            String twoClass,
            String courseId,
            String startPos,
            String endPos,
            boolean isDownload,
            String startTime,
            String endTime,
            String sourceType
    ) {
        if (!hasInit()) {
            return;
        }
        // The Log.i calls write the arguments to logcat under the tag SensorDataWrapper. They run
        // only after the hasInit check has passed.
        Log.i("SensorDataWrapper", "=============================================" );
        Log.i("SensorDataWrapper", "mediaPlayTime called" );
        Log.i("SensorDataWrapper", "---------------------------------------------" );
        Log.i("SensorDataWrapper", String.format("\nmedia_type = %s, \ntype = %s, \nevent_type = %s, \nname = %s, \nvar_id = %s, " +
                "\none_class = %s, \ntwo_class = %s, \ncourse_id = %s, \nstartPos = %s, \nendPos = %s, " +
                "\nis_download = %s, \nstartTime = %s, \nendTime = %s", mediaType, type, eventType, name, var_id, oneClass,
                twoClass, courseId, startPos, endPos, isDownload, startTime, endTime));
        Log.i("SensorDataWrapper", "---------------------------------------------" );
        // Walks the current thread's stack and logs only frames whose class names start with the
        // app's package prefix. This shows which app code asked for the play-time event, while JDK
        // and platform frames are filtered out.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : trace) {
            if (element.getClassName().startsWith("io.zaltevia")) {
                Log.i("SensorDataWrapper", element.toString());
            }
        }
        Log.i("SensorDataWrapper", "---------------------------------------------" );
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("media_type", mediaType);
        sensorData.safePut("type", type);
        sensorData.safePut("event_type", eventType);
        // name is added only when it is non-empty, and then with any surrounding marks removed.
        // Unlike controlPlayEnd, an empty name leaves the key out instead of passing "" on.
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.safePut("name", deleteBookMark(name));
        }
        sensorData.safePut("var_id", var_id);

        // duration 以秒为单位四舍五入；开始或结束时间为 0 时不上报本次事件
        try {
            // All four strings must parse as longs. If any one throws NumberFormatException, none
            // of the numeric *_num fields or duration are added, but the event is still sent with
            // the raw strings.
            long startTimeNum = Long.parseLong(startTime);
            long endTimeNum = Long.parseLong(endTime);
            long startPosNum = Long.parseLong(startPos);
            long endPosNum = Long.parseLong(endPos);
            // A zero start or end time ends the method here, so no event is sent and the closing
            // logs do not appear. An empty or non-numeric time never reaches this check, because
            // it takes the exception path, and the event is still sent.
            if (startTimeNum == 0 || endTimeNum == 0) {
                return;
            }

            // Rounds milliseconds to the nearest second by adding 500, dividing by 1000 and
            // truncating. For example, 2499 ms gives 2.999, which becomes 2, and 2500 ms gives
            // exactly 3. A negative span such as -1000 ms gives -0.5, which truncates to 0.
            long durationNum = (long) (((float)(endTimeNum - startTimeNum) + 500) / 1000);
            // A positive rounded duration is reported twice, as a string under duration and as a
            // long under duration_num. Spans under 500 ms and negative spans add neither.
            if (durationNum > 0) {
                sensorData.safePut("duration", String.valueOf(durationNum));
                sensorData.safePut("duration_num", durationNum);
                Log.i("SensorDataWrapper", "duration is " + durationNum );
                Log.i("SensorDataWrapper", "---------------------------------------------" );
            }
            // The four parsed numbers are added whether or not a duration was. A play whose span
            // rounds to zero still carries its start and end values as longs.
            sensorData.safePut("start_time_num", startTimeNum);
            sensorData.safePut("end_time_num", endTimeNum);
            sensorData.safePut("start_pos_num", startPosNum);
            sensorData.safePut("end_pos_num", endPosNum);
        } catch (NumberFormatException e) {
            // A parse failure is printed, logged and swallowed. Execution then falls through to
            // add the remaining fields and send the event.
            e.printStackTrace();
            Log.i("SensorDataWrapper", "duration calc exception" );
            Log.i("SensorDataWrapper", "---------------------------------------------" );
        }
        sensorData.safePut("one_class", oneClass);
        sensorData.safePut("two_class", twoClass);
        // The same "0" rule as the control play events. An empty id or "0" leaves course_id out.
        if (!SensorsDataManager.isEmpty(courseId) && !"0".equals(courseId)) {
            sensorData.safePut("course_id", courseId);
        }
        // The raw strings are added as well as the *_num longs, so the event carries both forms
        // when parsing succeeded and only the strings when it failed.
        sensorData.safePut("start_pos", startPos);
        sensorData.safePut("end_pos", endPos);
        sensorData.safePut("start_time", startTime);
        sensorData.safePut("end_time", endTime);
        // isDownload is a primitive boolean, boxed to a Boolean value instead of being turned into
        // text.
        sensorData.safePut("is_download", isDownload);
        sensorData.safePut("source_type", sourceType);
        // sourceType is null when the thirteen-argument mediaPlayTime overload is used. The log
        // lines after this call are written once the track call has returned.
        sensorTrackWithData("media_play_time", sensorData.toJSONObject());
        Log.i("SensorDataWrapper", "point upload" );
        Log.i("SensorDataWrapper", "==============================================" );
    }

    /**
     * 消息点击
     *
     * @param source 来源
     */
    public static void messageClick(String source) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single source property for the message click.
        sensorData.safePut("source", source);
        sensorTrackWithData("message_click", new JSONObject(sensorData));
    }

    /**
     * 收藏详情点击
     *
     * @param click_type 点击类型
     */
    public static void myCollectionDetailClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single click_type property for the collection detail click.
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("mycollection_detail_click", new JSONObject(sensorData));
    }

    /**
     * 收藏详情浏览
     *
     * @param var_id 对应ID
     * @param name 对应名称
     */
    public static void myCollectionDetailPv(String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties for the collection detail page view.
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("mycollection_detail_pv", new JSONObject(sensorData));
    }

    /**
     * 收藏列表点击
     *
     * @param click_type 点击类型
     * @param type_value 类型值
     */
    public static void myCollectionListClick(String click_type, String type_value) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties for the collection list click.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("type_value", type_value);
        sensorTrackWithData("mycollection_list_click", new JSONObject(sensorData));
    }

    /**
     * 我的优惠券点击
     *
     * @param coupon_type 券类型
     * @param coupon_id 券id
     * @param coupon_name 券名称
     */
    public static void myCouponClick(String coupon_type, String coupon_id, String coupon_name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Three coupon properties.
        sensorData.safePut("coupon_type", coupon_type);
        sensorData.safePut("coupon_id", coupon_id);
        sensorData.safePut("coupon_name", coupon_name);
        sensorTrackWithData("my_coupon_click", sensorData.toJSONObject());
    }

    /**
     * 新用户列表页-点击
     *
     * @param clickType 点击类型
     * @param clickId   点击内容id
     * @param clickName 点击内容名称
     */
    public static void newuserListPageClick(String clickType, String clickId, String clickName) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Three properties for the new-user list click.
        sensorData.safePut("click_type", clickType);
        sensorData.safePut("click_id", clickId);
        sensorData.safePut("click_name", clickName);
        sensorTrackWithData("newuser_list_page_click", new JSONObject(sensorData));
    }

    /**
     * 新用户列表页-加载
     */
    public static void newuserListPageLoad() {
        if (!hasInit()) {
            return;
        }
        // Property-less load event.
        sensorTrackWithoutData("newuser_list_page_load");
    }

    /**
     * 个人主页点击
     *
     * @param click_type 点击类型
     * @param var_id 对应ID
     * @param name 对应名称
     */
    public static void personalPageClick(String click_type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Three properties for the personal page click.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("personal_page_click", new JSONObject(sensorData));
    }

    /**
     * 个人主页展示
     *
     * @param type 类型
     * @param pre_module 前一页面模块
     */
    public static void personalPageShow(String type, String pre_module) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // type and pre_module are guarded independently.
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(pre_module)) {
            sensorData.put("pre_module", pre_module);
        }
        sensorTrackWithData("personal_page_show", new JSONObject(sensorData));
    }

    /**
     * 商品订单详情点击
     *
     * @param clickType 点击类型
     * @param sku SKU
     * @param skuId sku_id
     * @param skuName sku_name
     */
    public static void productOrderDetailClick(String clickType, String sku, String skuId, String skuName) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // Four guarded properties. skuId and skuName go out as sku_id and sku_name.
        if (!SensorsDataManager.isEmpty(clickType)) {
            sensorData.put("click_type", clickType);
        }
        if (!SensorsDataManager.isEmpty(sku)) {
            sensorData.put("sku", sku);
        }
        if (!SensorsDataManager.isEmpty(skuId)) {
            sensorData.put("sku_id", skuId);
        }
        if (!SensorsDataManager.isEmpty(skuName)) {
            sensorData.put("sku_name", skuName);
        }
        sensorTrackWithData("product_order_detail_click", new JSONObject(sensorData));
    }

    /**
     * 商品订单详情浏览
     *
     * @param sku SKU
     * @param skuId sku_id
     * @param skuName sku_name
     */
    public static void productOrderDetailView(String sku, String skuId, String skuName) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // The view event has the same sku keys as the click, without click_type.
        if (!SensorsDataManager.isEmpty(sku)) {
            sensorData.put("sku", sku);
        }
        if (!SensorsDataManager.isEmpty(skuId)) {
            sensorData.put("sku_id", skuId);
        }
        if (!SensorsDataManager.isEmpty(skuName)) {
            sensorData.put("sku_name", skuName);
        }
        sensorTrackWithData("product_order_detail_view", new JSONObject(sensorData));
    }

    /**
     * 节目详情页点击
     *
     * @param click_type  点击类型
     * @param type_value 类型值
     * @param name 节目名称
     * @param var_id 节目id
     * @param course_name 课程名称
     * @param course_id 课程id
     * @param media_type 媒介类型
     */
    public static void programDetailClick(String click_type, String type_value, String name, String var_id, String course_name, String course_id, String media_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("type_value", type_value);
        sensorData.safePut("course_name", course_name);
        // course_id is handed to safePut as given, with no "0" filter as in the play events.
        sensorData.safePut("course_id", course_id);
        sensorData.safePut("name", name);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("media_type", media_type);
        sensorTrackWithData("program_detail_click", new JSONObject(sensorData));
    }

    /**
     * 阅读主题卡片点击
     *
     * @param source 来源
     */
    public static void readThemeCardClick(String source) {
        if (!hasInit()) {
            return;
        }
        // Single source property for the theme card click.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorTrackWithData("read_theme_card_click", new JSONObject(sensorData));
    }

    /**
     * 阅读主题卡片展现
     *
     * @param source 来源
     */
    public static void readThemeCardShow(String source) {
        if (!hasInit()) {
            return;
        }
        // Single source property for the theme card show.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorTrackWithData("read_theme_card_show", new JSONObject(sensorData));
    }

    /**
     * 报告浮窗点击
     */
    public static void reportFloatingClick(String source) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single source property for the floating report click.
        sensorData.safePut("source", source);
        sensorTrackWithData("main_2020report_floating_click", new JSONObject(sensorData));
    }

    /**
     * 课程页浏览深度
     *
     * @param name       课程名称
     * @param var_id     课程id
     * @param view_depth 浏览深度
     */
    public static void schoolCoursePositionViewdepth(String name, long var_id, String view_depth) {
        if (!hasInit()) {
            return;
        }
        Map<String, Object> sensorData = new HashMap<String, Object>();
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        // var_id is a primitive long and is put on every call. view_depth is put without an
        // isEmpty check, so a null or empty depth is still an entry.
        sensorData.put("var_id", var_id);
        sensorData.put("view_depth", view_depth);
        sensorTrackWithData("school_course_position_viewdepth", new JSONObject(sensorData));
    }

    /**
     * 课程列表项点击
     *
     * @param type        类型
     * @param name        课程名称
     * @param var_id      课程id
     * @param module_name 模块名称
     * @param module_pos  模块顺序
     */
    public static void schoolLessonDetailClick(String type, String name, String var_id, String module_name, int module_pos) {
        if (!hasInit()) {
            return;
        }
        Map<String, Object> sensorData = new HashMap<String, Object>();
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(module_name)) {
            sensorData.put("module_name", module_name);
        }
        // module_pos is a primitive int, put on every call as a boxed number, even when it is 0.
        sensorData.put("module_pos", module_pos);
        sensorTrackWithData("school_page_click", new JSONObject(sensorData));
    }

    /**
     * 课程模块加载
     *
     * @param type 模块名称
     */
    public static void schoolModuleLoad(String type) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // Single guarded type property for school_module_load.
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        sensorTrackWithData("school_module_load", new JSONObject(sensorData));
    }

    /**
     * 课程页点击
     *
     * @param type 类型
     * @param name 名称
     */
    public static void schoolPageClick(String type, String name) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // Two guarded properties.
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        sensorTrackWithData("school_page_click", new JSONObject(sensorData));
    }

    /**
     * 课程页加载
     *
     * @param type 类型
     */
    public static void schoolPageLoad(String type) {
        if (!hasInit()) {
            return;
        }
        Map<String, String> sensorData = new HashMap<String, String>();
        // Single guarded type property for school_page_load.
        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        sensorTrackWithData("school_page_load", new JSONObject(sensorData));
    }

    /**
     * 搜索框点击
     * @param source 搜索框位置
     * @param keywords 上报为 name
     */
    public static void searchBoxClick(String source, String keywords) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        // keywords is reported under name. searchBoxClick(source) near the end of the class passes
        // null here.
        sensorData.safePut("name", keywords);
        sensorTrackWithData("search_box_click", new JSONObject(sensorData));
    }

    /**
     * 热词点击
     * @param hot_keyword 热搜词
     * @param hot_keyword_type 热搜词类型
     */
    public static void searchHotKeywordClick(String hot_keyword, String hot_keyword_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties. The event is hot_keyword_click, without a search_ prefix.
        sensorData.safePut("hot_keyword", hot_keyword);
        sensorData.safePut("hot_keyword_type", hot_keyword_type);
        sensorTrackWithData("hot_keyword_click", new JSONObject(sensorData));
    }

    /**
     * 搜索结果点击
     * @param source 搜索框位置
     * @param keywords 搜索词
     * @param search_type 搜索类型
     * @param page_type 页面类型
     * @param content_type 内容类型
     * @param name 名称
     * @param pos 点击位置
     * @param count 结果条数
     */
    public static void searchResultClick(String source, String keywords, String search_type, String page_type, String content_type, String name, String pos, String count) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("keywords", keywords);
        sensorData.safePut("search_type", search_type);
        sensorData.safePut("page_type", page_type);
        sensorData.safePut("content_type", content_type);
        sensorData.safePut("name", name);
        sensorData.safePut("pos", pos);
        // pos and count are strings reported as given, so any numeric analysis depends on the
        // caller formatting them.
        sensorData.safePut("count", count);
        sensorTrackWithData("search_result_click", new JSONObject(sensorData));
    }

    /**
     * 搜索结果加载
     * @param source 搜索框位置
     * @param keywords 搜索词
     * @param search_type 搜索类型
     */
    public static void searchResultLoadSucceed(String source, String keywords, String search_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("keywords", keywords);
        sensorData.safePut("search_type", search_type);
        // Reported as search_result_load, while the method name ends in LoadSucceed.
        sensorTrackWithData("search_result_load", new JSONObject(sensorData));
    }

    /**
     * 搜索结果位置点击
     *
     * @param source 搜索框位置
     * @param keywords 搜索词
     * @param search_type 搜索类型
     * @param click_type 点击类型
     * @param click_value 点击内容
     * @param module 模块
     * @param pos 点击位置
     */
    public static void searchResultPositionClick(String source, String keywords, String search_type, String click_type, String click_value, String module, String pos) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("keywords", keywords);
        sensorData.safePut("search_type", search_type);
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("click_value", click_value);
        sensorData.safePut("module", module);
        sensorData.safePut("pos", pos);
        // Reported as main_searchresult_position_click. Its click_value and module keys are not
        // used by searchResultClick.
        sensorTrackWithData("main_searchresult_position_click", new JSONObject(sensorData));
    }

    /**
     * 搜索结果浏览
     * @param source 搜索框位置
     * @param keywords 搜索词
     * @param search_type 搜索类型
     * @param page_type 页面类型
     * @param count 结果条数
     * @param last_pos 最后浏览位置
     */
    public static void searchResultScan(String source, String keywords, String search_type, String page_type, String count, String last_pos) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("keywords", keywords);
        sensorData.safePut("search_type", search_type);
        sensorData.safePut("page_type", page_type);
        sensorData.safePut("count", count);
        // last_pos records how far down the results the user scrolled, as a string.
        sensorData.safePut("last_pos", last_pos);
        sensorTrackWithData("search_result_scan", new JSONObject(sensorData));
    }

    /**
     * 搜索触发
     * @param source 搜索框位置
     * @param keywords 搜索词
     * @param search_type 搜索类型
     */
    public static void searchTrigger(String source, String keywords, String search_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("keywords", keywords);
        sensorData.safePut("search_type", search_type);
        // searchTrigger with the six extra count arguments near the end of the class lands here
        // with only these three values.
        sensorTrackWithData("search_trigger", new JSONObject(sensorData));
    }


    /**
     * Single exit for events with properties. It looks up the SensorsDataManager singleton on
     * every call and passes the event name and JSONObject to its track. It does no hasInit check
     * itself; that check stays with the callers.
     */
    private static void sensorTrackWithData(String event, JSONObject sensorData) {
        SensorsDataManager.getInstance().track(event, sensorData);
    }

    /**
     * Counterpart for property-less events, calling the one-argument track. Methods that send an
     * empty map use sensorTrackWithData instead, so both track overloads are in use.
     */
    private static void sensorTrackWithoutData(String event) {
        SensorsDataManager.getInstance().track(event);
    }

    /**
     * 新用户入口点击
     *
     * @param click_type          点击类型
     * @param type                类型
     * @param var_id              对应id
     * @param name                对应名称
     */
    public static void smallTargetEntranceClick(String click_type, String type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        // Four properties. The event name newuser_entrance_0_click differs from the method name
        // smallTargetEntranceClick.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("type", type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("newuser_entrance_0_click", sensorData.toJSONObject());
    }

    /**
     * 新用户入口展现
     * @param type 类型
     */
    public static void smallTargetEntranceVisibility(String type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single type property for the entrance show.
        sensorData.safePut("type", type);
        sensorTrackWithData("newuser_entrance_0_show", sensorData.toJSONObject());
    }


    /**
     * 新用户弹出层点击，lable 为空字符串
     *
     * @param type 类型
     * @param click_type 上报为 click_value
     */
    public static void smallTargetVersion4PopClick(String type, String click_type) {
        // Passes "" rather than null. The other short overloads in this class, such as
        // appShareClick and appBannerClick, pass null for their missing arguments.
        smallTargetVersion4PopClick(type, click_type, "");
    }

    /**
     * 新用户弹出层点击
     *
     * @param type        类型
     * @param click_value 点击值
     * @param lable       标签
     */
    public static void smallTargetVersion4PopClick(String type, String click_value, String lable) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("click_value", click_value);
        // lable receives "" from the two-argument overload. Whether that produces an entry depends
        // on safePut.
        sensorData.safePut("lable", lable);
        sensorTrackWithData("newuser_popup_0_click", sensorData.toJSONObject());
    }

    /**
     * 新用户弹出层加载
     *
     * @param type 类型
     */
    public static void smallTargetVersion4PopLoad(String type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single type property for the popup load.
        sensorData.safePut("type", type);
        sensorTrackWithData("newuser_popup_0_load", sensorData.toJSONObject());
    }

    /**
     * 新用户详情点击，pos 大于 0 时才上报
     */
    public static void smallTargetVersionDetailClick(String click_type, String module, String var_id, String name, int pos) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("module", module);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        // With pos 0 or a negative pos, the key is left out. With pos 3, the int 3 is boxed and
        // added.
        if (pos > 0) sensorData.safePut("pos", pos);
        sensorTrackWithData("newuser_detail_0_click", sensorData.toJSONObject());
    }

    /**
     * 新用户详情加载
     */
    public static void smallTargetVersionDetailLoad(String type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single type property for the detail page load.
        sensorData.safePut("type", type);
        sensorTrackWithData("newuser_detail_0_load", sensorData.toJSONObject());
    }

    /**
     * 新用户详情滑动深度
     */
    public static void smallTargetVersionDetailScrollDepth(String module) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single module property reporting how deep the user scrolled.
        sensorData.safePut("module", module);
        sensorTrackWithData("newuser_detaildepth_0_show", sensorData.toJSONObject());
    }

    /**
     * 顶部消息点击
     *
     * @param click_type 点击类型
     * @param var_id      消息id
     * @param name        名称
     */
    public static void topMsgClick(String click_type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Three properties for the top message click.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("top_msg_click", new JSONObject(sensorData));
    }

    /**
     * 顶部消息展示
     *
     * @param var_id 消息id
     * @param name   名称
     */
    public static void topMsgShow(String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Two properties for the top message show.
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("top_msg_show", new JSONObject(sensorData));
    }

    /**
     * 话题详情页点击
     *
     * @param click_type 点击类型
     * @param var_id     话题id
     * @param name       话题名称
     */
    public static void topicDetailClick(String click_type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Three properties. The event name tw_topic_detail_click carries a tw_ prefix not present
        // in the method name.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("tw_topic_detail_click", sensorData.toJSONObject());
    }

    /**
     * 话题详情页-浏览
     *
     * @param var_id     话题id
     * @param name       话题名称
     * @param pre_pt     前一页面类型
     */
    public static void topicDetailPv(String var_id, String name, String pre_pt) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // pre_pt records the type of the page the user came from.
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("pre_pt", pre_pt);
        sensorTrackWithData("tw_topic_detail_pv", sensorData.toJSONObject());
    }

    /**
     * 任务中心点击
     *
     * @param var_id         任务ID
     * @param name           任务名称
     * @param mission_status 任务状态
     * @param mission_module 任务模块
     * @param click_type     点击类型
     */
    public static void totalMissioncenterPositionClick(String var_id, String name, String mission_status, String mission_module, String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Five properties describing the mission clicked and its state.
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("mission_status", mission_status);
        sensorData.safePut("mission_module", mission_module);
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("total_missioncenter_position_click", new JSONObject(sensorData));
    }

    /**
     * 任务中心加载
     */
    public static void totalMissioncenterPositionLoad() {
        if (!hasInit()) {
            return;
        }
        // Empty map, sent as an empty JSONObject for total_missioncenter_position_load.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorTrackWithData("total_missioncenter_position_load", new JSONObject(sensorData));
    }

    /**
     * 训练营点击
     *
     * @param click_type 点击类型
     */
    public static void trainingCampClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single click_type property for the training camp click.
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("training_camp_click", sensorData.toJSONObject());
    }

    /**
     * 训练营详情页点击
     *
     * @param training_camp_id 训练营id
     * @param training_camp_name 训练营名称
     * @param click_type 点击类型
     * @param sku_name 商品名称
     */
    public static void trainingCampDetailClick(int training_camp_id, String training_camp_name, String click_type, String sku_name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // training_camp_id is a primitive int here, boxed when handed to safePut.
        sensorData.safePut("training_camp_id", training_camp_id);
        sensorData.safePut("training_camp_name", training_camp_name);
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("sku_name", sku_name);
        sensorTrackWithData("training_camp_detail_click", sensorData.toJSONObject());
    }

    /**
     * 训练营详情页加载
     *
     * @param training_camp_id 	训练营id
     * @param training_camp_name 训练营名称
     * @param is_bought 	是否已购买
     * @param pre_module 	前一页面模块
     * @param pre_pt 	前一页面类型
     * @param pre_id 	前一页面id
     * @param pre_name 	前一页面名称
     * @param is_coupon 	是否领取优惠券
     */
    public static void trainingCampDetailLoad(int training_camp_id, String training_camp_name, int is_bought, String pre_module, String pre_pt, String pre_id, String pre_name, String is_coupon) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("training_camp_id", training_camp_id);
        sensorData.safePut("training_camp_name", training_camp_name);
        // is_bought is a primitive int, boxed when stored, so it goes into the map as a number.
        sensorData.safePut("is_bought", is_bought);
        sensorData.safePut("pre_module", pre_module);
        sensorData.safePut("pre_pt", pre_pt);
        sensorData.safePut("pre_id", pre_id);
        sensorData.safePut("pre_name", pre_name);
        sensorData.safePut("is_coupon", is_coupon);
        sensorTrackWithData("training_camp_detail_load", sensorData.toJSONObject());
    }

    /**
     * 训练营列表页 - 点击
     *
     * @param click_type 点击类型
     * @param training_camp_id 训练营id
     * @param training_camp_name 训练营名称
     */
    public static void trainingCampListClick(String click_type, Integer training_camp_id, String training_camp_name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", click_type);
        // training_camp_id is a boxed Integer here and may be null, unlike the int in the detail
        // methods. safePut receives it as an Object either way.
        sensorData.safePut("training_camp_id", training_camp_id);
        sensorData.safePut("training_camp_name", training_camp_name);
        sensorTrackWithData("training_camp_list_click", sensorData.toJSONObject());
    }

    /**
     * 训练营列表页 - 进入页面
     * @param source 来源
     */
    public static void trainingCampListView(String source) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single source property for the list view.
        sensorData.safePut("source", source);
        sensorTrackWithData("training_camp_list_view", sensorData.toJSONObject());
    }

    /**
     * 图文内容点击
     * @param click_type 点击类型
     * @param var_id     内容id
     * @param name       内容名称
     */
    public static void twContentClick(String click_type, String var_id, String name) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Three properties for the image-and-text content click.
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorTrackWithData("tw_content_click", new JSONObject(sensorData));
    }

    /**
     * 图文详情加载
     *
     * @param type         类型
     * @param var_id       内容id
     * @param name         内容名称
     * @param one_class    一级分类
     * @param two_class    二级分类
     * @param book_status  书籍状态
     * @param pre_module   前一页面模块
     * @param pre_pt       前一页面类型
     * @param pre_id       前一页面id
     * @param pre_name     前一页面名称
     * @param is_coupon    是否领取优惠券
     */
    public static void twContentDetailLoad(String type, String var_id, String name, String one_class, String two_class, String book_status, String pre_module, String pre_pt, String pre_id, String pre_name, String is_coupon) {
        if (!hasInit()) return;

        // Eleven inputs, each guarded by isEmpty, so only the supplied values appear in
        // tw_content_detail_load.
        Map<String, String> sensorData = new HashMap<String, String>();

        if (!SensorsDataManager.isEmpty(type)) {
            sensorData.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorData.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorData.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(one_class)) {
            sensorData.put("one_class", one_class);
        }
        if (!SensorsDataManager.isEmpty(two_class)) {
            sensorData.put("two_class", two_class);
        }
        if (!SensorsDataManager.isEmpty(book_status)) {
            sensorData.put("book_status", book_status);
        }
        if (!SensorsDataManager.isEmpty(pre_module)) {
            sensorData.put("pre_module", pre_module);
        }
        if (!SensorsDataManager.isEmpty(pre_pt)) {
            sensorData.put("pre_pt", pre_pt);
        }
        if (!SensorsDataManager.isEmpty(pre_id)) {
            sensorData.put("pre_id", pre_id);
        }
        if (!SensorsDataManager.isEmpty(pre_name)) {
            sensorData.put("pre_name", pre_name);
        }
        if (!SensorsDataManager.isEmpty(is_coupon)) {
            sensorData.put("is_coupon", is_coupon);
        }

        sensorTrackWithData("tw_content_detail_load", new JSONObject(sensorData));
    }

    /**
     * 会员支付页面浏览
     *
     * @param source 来源
     * @param name 名称
     * @param var_id 对应id
     */
    public static void vipPayView(String source, String name, String var_id) {
        if (!hasInit()) {
            return;
        }
        // Three properties for the membership payment page view.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("source", source);
        sensorData.safePut("name", name);
        sensorData.safePut("var_id", var_id);
        sensorTrackWithData("vip_pay_view", sensorData.toJSONObject());
    }

    /**
     * 微信推送引导页点击
     *
     * @param click_type 点击类型
     */
    public static void wechatPushGuidePageClick(String click_type) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single click_type property.
        sensorData.safePut("click_type", click_type);
        sensorTrackWithData("wechat_push_guide_page_click", new JSONObject(sensorData));
    }

    /**
     * 微信推送引导页加载
     *
     * @param source 来源
     */
    public static void wechatPushGuidePageLoad(String source) {
        if (!hasInit()) {
            return;
        }
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        // Single source property.
        sensorData.safePut("source", source);
        sensorTrackWithData("wechat_push_guide_page_load", new JSONObject(sensorData));
    }

    /**
     * 分享点击
     *
     * @param type     分享类型
     * @param var_id   对应id
     * @param var_name 对应名称
     * @param whether_book_give_icon_show 是否展示赠书图标
     */
    public static void appShareClick(String type, String var_id, String var_name, String whether_book_give_icon_show) {
        if (!hasInit()) {
            return;
        }
        // whether_book_give_icon_show is null when this is reached through the three-argument
        // overload. var_name is stored under name.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", var_name);
        sensorData.safePut("whether_book_give_icon_show", whether_book_give_icon_show);
        sensorTrackWithData("app_share_click", new JSONObject(sensorData));
    }

    /**
     * 书籍详情页点击
     *
     * @param clickType      点击类型
     * @param typeValue      类型值
     * @param bookName       书籍名称
     * @param bookId         书籍id
     * @param playButtonType 播放按钮类型
     * @param moduleType     模块类型
     * @param clickVarName   点击内容名称
     * @param clickVarId     点击内容id
     * @param mediaType      媒介类型
     */
    public static void bookDetailClick(String clickType,
                                       String typeValue,
                                       String bookName,
                                       String bookId,
                                       String playButtonType,
                                       String moduleType,
                                       String clickVarName,
                                       String clickVarId,
                                       String mediaType) {
        if (!hasInit()) {
            return;
        }
        // Nine properties. click_var_name and click_var_id describe what was clicked, separately
        // from the book itself.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("click_type", clickType);
        sensorData.safePut("type_value", typeValue);
        sensorData.safePut("book_name", bookName);
        sensorData.safePut("book_id", bookId);
        sensorData.safePut("play_button_type", playButtonType);
        sensorData.safePut("module_type", moduleType);
        sensorData.safePut("click_var_name", clickVarName);
        sensorData.safePut("click_var_id", clickVarId);
        sensorData.safePut("media_type", mediaType);
        sensorTrackWithData("book_detail_click", new JSONObject(sensorData));
    }

    /**
     * 弹出广告点击
     *
     * @param type       类型
     * @param click_type 点击类型
     * @param var_id     对应ID
     */
    public static void appPopupBannerClick(String type, String click_type, String var_id) {
        if (!hasInit()) {
            return;
        }
        // Same event as the two-argument appPopupBannerClick, but built on SafePutKVHashMap, so
        // the values go through safePut instead of a plain put, and var_id is added.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("var_id", var_id);
        sensorTrackWithData("app_popup_banner_click", sensorData.toJSONObject());
    }

    /**
     * 弹出广告展现
     *
     * @param type   类型
     * @param var_id 对应ID
     */
    public static void appPopupBannerView(String type, String var_id) {
        if (!hasInit()) {
            return;
        }
        // Same event as the one-argument appPopupBannerView, built on SafePutKVHashMap and
        // carrying var_id as well.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("var_id", var_id);
        sensorTrackWithData("app_popup_banner_view", sensorData.toJSONObject());
    }

    /**
     * 个人中心点击
     *
     * @param click_module 点击模块
     * @param click_type  点击类型
     */
    public static void appPersonalClick(String click_module, String click_type) {
        if (!hasInit()) {
            return;
        }
        // Both properties are guarded. This is the only appPersonalClick overload that can add
        // click_module.
        Map<String, String> sensorData = new HashMap<>();

        if (!SensorsDataManager.isEmpty(click_module)) {
            sensorData.put("click_module", click_module);
        }
        if (!SensorsDataManager.isEmpty(click_type)) {
            sensorData.put("click_type", click_type);
        }
        sensorTrackWithData("app_personal_click", new JSONObject(sensorData));
    }

    /**
     * 弹出广告点击
     *
     * @param type       类型
     * @param click_type 点击类型
     * @param var_id     对应ID
     * @param name       名称
     * @param link       跳转链接
     */
    public static void appPopupBannerClick(String type, String click_type, String var_id, String name, String link) {
        if (!hasInit()) {
            return;
        }
        // The fullest form of app_popup_banner_click, adding name and link to the three-argument
        // key set.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("click_type", click_type);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("name", name);
        sensorData.safePut("link", link);
        sensorTrackWithData("app_popup_banner_click", sensorData.toJSONObject());
    }

    // 弹出广告展现
    public static void appPopupBannerView(String type, String var_id, String name, String link) {
        if (!hasInit()) {
            return;
        }
        // The fullest form of app_popup_banner_view, with name and link added.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("type", type);
        sensorData.safePut("name", name);
        sensorData.safePut("var_id", var_id);
        sensorData.safePut("link", link);
        sensorTrackWithData("app_popup_banner_view", sensorData.toJSONObject());
    }

    /**
     * 分享平台点击
     *
     * @param type     类型
     * @param var_id   对应id
     * @param name     对应名称
     * @param platform 分享平台
     * @param child_id 子id
     */
    public static void appSharePlatformClick(String type, String var_id, String name, String platform, String child_id) {
        if (!hasInit()) {
            return;
        }

        // Five guarded properties. child_id is the only addition over the four-argument overload.
        Map<String, String> sensorPropertyMap = new HashMap<>();

        if (!SensorsDataManager.isEmpty(type)) {
            sensorPropertyMap.put("type", type);
        }
        if (!SensorsDataManager.isEmpty(var_id)) {
            sensorPropertyMap.put("var_id", var_id);
        }
        if (!SensorsDataManager.isEmpty(name)) {
            sensorPropertyMap.put("name", name);
        }
        if (!SensorsDataManager.isEmpty(platform)) {
            sensorPropertyMap.put("platform", platform);
        }
        if (!SensorsDataManager.isEmpty(child_id)) {
            sensorPropertyMap.put("child_id", child_id);
        }
        sensorTrackWithData("app_share_platform_click", new JSONObject(sensorPropertyMap));
    }

    /**
     * 搜索结果返回: the user came back to the results after viewing one.
     *
     * @param keywords 搜索词
     * @param duration 离开结果页的秒数
     */
    public static void searchResultBack(String keywords, String duration) {
        if (!hasInit()) {
            return;
        }
        // duration is reported as the string passed in. This method does not compute it.
        SafePutKVHashMap<String, Object> sensorData = generateNewHashMap();
        sensorData.safePut("keywords", keywords);
        sensorData.safePut("duration", duration);
        sensorTrackWithData("search_result_back", new JSONObject(sensorData));
    }

    // The older screens call the methods below without their last arguments, which are then not
    // reported.

    public static void appBannerClick(String source, String pos, String var_id) {
        // Fills name and link with null and delegates, so hasInit is checked only inside the
        // five-argument method.
        appBannerClick(source, pos, var_id, null, null);
    }

    public static void appBannerClick(String source, String pos, String var_id, String name) {
        // Fills link with null and delegates to the five-argument appBannerClick.
        appBannerClick(source, pos, var_id, name, null);
    }

    public static void appBannerView(String source, String pos, String var_id) {
        // Fills name and link with null and delegates to the five-argument appBannerView.
        appBannerView(source, pos, var_id, null, null);
    }

    public static void appBannerView(String source, String pos, String var_id, String name) {
        // Fills link with null and delegates to the five-argument appBannerView.
        appBannerView(source, pos, var_id, name, null);
    }

    public static void appLessonDetailView(String course_name, String course_id, String page_type, String oneClass, String pre_module, String pre_pt, String pre_id, String pre_name) {
        // Passes null for is_coupon to the nine-argument appLessonDetailView.
        appLessonDetailView(course_name, course_id, page_type, oneClass, pre_module, pre_pt, pre_id, pre_name, null);
    }

    public static void bookFinishPlay(String source, String type, String name, String var_id) {
        // Passes null for father_id to the five-argument bookFinishPlay.
        bookFinishPlay(source, type, name, var_id, null);
    }

    public static void controlPlayEnd(String type, String mediaType, String name, String var_id, String oneClass, String twoClass, String courseId, String source) {
        // Passes null for sourceType to the nine-argument controlPlayEnd.
        controlPlayEnd(type, mediaType, name, var_id, oneClass, twoClass, courseId, source, null);
    }

    public static void controlPlayStart(String type, String mediaType, String name, String var_id, String oneClass, String twoClass, String course_id, String source, String courseName) {
        // Passes null for sourceType to the ten-argument controlPlayStart.
        controlPlayStart(type, mediaType, name, var_id, oneClass, twoClass, course_id, source, courseName, null);
    }

    public static void feifanCourseDetailLoad(String type, String name, String album_id) {
        // Passes null for is_coupon to the four-argument feifanCourseDetailLoad.
        feifanCourseDetailLoad(type, name, album_id, null);
    }

    public static void mediaPlayTime(String mediaType, String type, String eventType, String name, String var_id, String oneClass, String twoClass, String courseId,
                                     String startPos, String endPos, boolean isDownload, String startTime, String endTime) {
        // Passes null for sourceType to the fourteen-argument mediaPlayTime. All the logging and
        // duration rules there apply unchanged.
        mediaPlayTime(mediaType, type, eventType, name, var_id, oneClass, twoClass, courseId, startPos, endPos, isDownload, startTime, endTime, null);
    }

    public static void searchBoxClick(String source) {
        // Passes null keywords, so the name key that searchBoxClick builds receives null through
        // safePut.
        searchBoxClick(source, null);
    }

    /**
     * The older search screen also passes the result counts per kind; the event has no place for
     * them.
     */
    public static void searchTrigger(String source, String keywords, String search_type, String bookCount, String ebookCount,
                                     String albumCount, String bookPackageCount, String findCount, String campCount) {
        // Forwards only source, keywords and search_type, so the event is the same search_trigger
        // that the three-argument method sends.
        searchTrigger(source, keywords, search_type);
    }
}
