/*
 * Fills a caller-supplied route table with the two activity routes of the address group, each
 * keyed by its path and mapped to metadata holding the target class, a lowercased path, the group
 * name and named extras with integer codes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.lib.basic.address.EditAddressActivity;
import io.zaltevia.lib.basic.address.MyAddressActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$address implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep mixed-case paths while metadata stores the lowercased form; put replaces any
    // existing entry with the same key.
    atlas.put("/address/EditAddressActivity", RouteMeta.build(RouteType.ACTIVITY, EditAddressActivity.class, "/address/editaddressactivity", "address", new HashMap<String, Integer>() {{put("ModifyModel", 9); put("defaultAddressCancelable", 0); put("selectionMode", 0); }}, -1, -2147483648));
    // Declares selectionMode as the edit route does.
    atlas.put("/address/MyAddressActivity", RouteMeta.build(RouteType.ACTIVITY, MyAddressActivity.class, "/address/myaddressactivity", "address", new HashMap<String, Integer>() {{put("needConfirm", 0); put("cascadeMode", 0); put("source", 8); put("selectionMode", 0); }}, -1, -2147483648));
  }
}
