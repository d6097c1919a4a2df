/*
 * Registers the ebook group's sixteen routes in the shared table: twelve activities, three
 * providers and one fragment. Nine of the activities declare extras, each given as a
 * name-to-type-code map so the router knows how to read a value passed under that name. Two
 * provider keys, DataServiceImpl and JumpServiceImpl, differ from their Ebook...Impl class names.
 * A JumpServiceImpl key also appears under the /feifan/ prefix, and only the group prefix keeps
 * the two full keys distinct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.app.ebook.activity.EBookActivity;
import io.zaltevia.app.ebook.activity.EBookDetailsActivity;
import io.zaltevia.app.ebook.activity.EBookListActivity;
import io.zaltevia.app.ebook.activity.EBookPayActivity;
import io.zaltevia.app.ebook.activity.EBookShelfActivity;
import io.zaltevia.app.ebook.activity.EBookTransitionActivity;
import io.zaltevia.app.ebook.activity.EndFreeReadActivity;
import io.zaltevia.app.ebook.activity.FanDengPrefectureActivity;
import io.zaltevia.app.ebook.activity.RecentReadActivity;
import io.zaltevia.app.ebook.activity.ThemeLibraryDetailsActivity;
import io.zaltevia.app.ebook.activity.ThemeLibraryListActivity;
import io.zaltevia.app.ebook.activity.ThemePackagePayActivity;
import io.zaltevia.app.ebook.fragment.sku.SkuEBookFragment;
import io.zaltevia.app.ebook.serviceimpl.EbookDataProviderImpl;
import io.zaltevia.app.ebook.serviceimpl.EbookJumpProviderImpl;
import io.zaltevia.app.ebook.serviceimpl.EbookMethodProviderImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ebook implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ebook/DataServiceImpl", RouteMeta.build(RouteType.PROVIDER, EbookDataProviderImpl.class, "/ebook/dataserviceimpl", "ebook", null, -1, -2147483648));
    atlas.put("/ebook/EBookActivity", RouteMeta.build(RouteType.ACTIVITY, EBookActivity.class, "/ebook/ebookactivity", "ebook", null, -1, -2147483648));
    // IS_TRIAL_READ and IS_THINK_READED share one type code, and PAGE_SOURCE and EBOOK_ID share
    // another. EBOOK_ID is upper case here, whereas the pay, transition and end-free-read routes
    // declare ebook_id in lower case. Extra names are compared case-sensitively, so a caller must
    // use the spelling of the target route.
    atlas.put("/ebook/EBookDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, EBookDetailsActivity.class, "/ebook/ebookdetailsactivity", "ebook", new HashMap<String, Integer>() {{put("IS_TRIAL_READ", 0); put("IS_THINK_READED", 0); put("PAGE_SOURCE", 8); put("EBOOK_ID", 8); }}, -1, -2147483648));
    atlas.put("/ebook/EBookListActivity", RouteMeta.build(RouteType.ACTIVITY, EBookListActivity.class, "/ebook/ebooklistactivity", "ebook", new HashMap<String, Integer>() {{put("CATEGORY_ID", 8); }}, -1, -2147483648));
    // COUPON here and ebook_data on the transition route use the same type code, which differs
    // from the code given to ebook_id.
    atlas.put("/ebook/EBookPayActivity", RouteMeta.build(RouteType.ACTIVITY, EBookPayActivity.class, "/ebook/ebookpayactivity", "ebook", new HashMap<String, Integer>() {{put("COUPON", 9); put("ebook_id", 8); }}, -1, -2147483648));
    atlas.put("/ebook/EBookShelfActivity", RouteMeta.build(RouteType.ACTIVITY, EBookShelfActivity.class, "/ebook/ebookshelfactivity", "ebook", null, -1, -2147483648));
    atlas.put("/ebook/EBookTransitionActivity", RouteMeta.build(RouteType.ACTIVITY, EBookTransitionActivity.class, "/ebook/ebooktransitionactivity", "ebook", new HashMap<String, Integer>() {{put("ebook_data", 9); put("ebook_id", 8); }}, -1, -2147483648));
    atlas.put("/ebook/EbookMethodProviderImpl", RouteMeta.build(RouteType.PROVIDER, EbookMethodProviderImpl.class, "/ebook/ebookmethodproviderimpl", "ebook", null, -1, -2147483648));
    atlas.put("/ebook/EndFreeReadActivity", RouteMeta.build(RouteType.ACTIVITY, EndFreeReadActivity.class, "/ebook/endfreereadactivity", "ebook", new HashMap<String, Integer>() {{put("EBOOK_PRICE", 8); put("EBOOK_TITLE", 8); put("ebook_id", 8); }}, -1, -2147483648));
    // This route takes both a category id and a category name, whereas EBookListActivity takes
    // only CATEGORY_ID under the same type code.
    atlas.put("/ebook/FanDengPrefectureActivity", RouteMeta.build(RouteType.ACTIVITY, FanDengPrefectureActivity.class, "/ebook/fandengprefectureactivity", "ebook", new HashMap<String, Integer>() {{put("CATEGORY_ID", 8); put("CATEGORY_NAME", 8); }}, -1, -2147483648));
    atlas.put("/ebook/JumpServiceImpl", RouteMeta.build(RouteType.PROVIDER, EbookJumpProviderImpl.class, "/ebook/jumpserviceimpl", "ebook", null, -1, -2147483648));
    atlas.put("/ebook/RecentReadActivity", RouteMeta.build(RouteType.ACTIVITY, RecentReadActivity.class, "/ebook/recentreadactivity", "ebook", null, -1, -2147483648));
    atlas.put("/ebook/SkuEBookFragment", RouteMeta.build(RouteType.FRAGMENT, SkuEBookFragment.class, "/ebook/skuebookfragment", "ebook", null, -1, -2147483648));
    // ThemeLibraryDetailsActivity and ThemePackagePayActivity both declare PACKAGE_TID with the
    // same type code. A caller can therefore build both requests with the same extra name and
    // value type.
    atlas.put("/ebook/ThemeLibraryDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ThemeLibraryDetailsActivity.class, "/ebook/themelibrarydetailsactivity", "ebook", new HashMap<String, Integer>() {{put("PACKAGE_TID", 8); }}, -1, -2147483648));
    // SOURCE_TYPE is the only extra in this group registered with code 3, so it is read as a
    // different type from the code-8 ids around it.
    atlas.put("/ebook/ThemeLibraryListActivity", RouteMeta.build(RouteType.ACTIVITY, ThemeLibraryListActivity.class, "/ebook/themelibrarylistactivity", "ebook", new HashMap<String, Integer>() {{put("SOURCE_TYPE", 3); }}, -1, -2147483648));
    atlas.put("/ebook/ThemePackagePayActivity", RouteMeta.build(RouteType.ACTIVITY, ThemePackagePayActivity.class, "/ebook/themepackagepayactivity", "ebook", new HashMap<String, Integer>() {{put("PACKAGE_TID", 8); }}, -1, -2147483648));
  }
}
