/*
 * Turns a layout resource id and an inflated root view into the matching binding object for nine
 * layouts, and maps between layout tags, layout ids and bindable property names. A static
 * SparseIntArray translates global R.layout ids to local numbers 1 to 9, which getDataBinder
 * switches on before checking the view's tag string. getLayoutId and convertBrIdToString read the
 * two nested static tables, which are filled once when each class loads and only read afterwards.
 * collectDependencies returns three further mappers from library packages.
 */
package io.zaltevia.app.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.databinding.ActivityLoginBindingImpl;
import io.zaltevia.app.login.databinding.ActivityRegionListBindingImpl;
import io.zaltevia.app.login.databinding.ActivityRegionSearchBindingImpl;
import io.zaltevia.app.login.databinding.ActivityResetPasswordBindingImpl;
import io.zaltevia.app.login.databinding.ActivityThirdPartyRegisterBindingImpl;
import io.zaltevia.app.login.databinding.ActivityVerifyCodeBindingImpl;
import io.zaltevia.app.login.databinding.ActivityWebBindingImpl;
import io.zaltevia.app.login.databinding.FragmentRegisterGuideLoginBindingImpl;
import io.zaltevia.app.login.databinding.ItemRegionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean the layout is not one of these nine.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYREGIONLIST = 2;

  private static final int LAYOUT_ACTIVITYREGIONSEARCH = 3;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYTHIRDPARTYREGISTER = 5;

  private static final int LAYOUT_ACTIVITYVERIFYCODE = 6;

  private static final int LAYOUT_ACTIVITYWEB = 7;

  private static final int LAYOUT_FRAGMENTREGISTERGUIDELOGIN = 8;

  private static final int LAYOUT_ITEMREGION = 9;

  /**
   * The key is the global resource id and the value is one of the local constants above; the
   * capacity of 9 matches the nine entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region_list, LAYOUT_ACTIVITYREGIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region_search, LAYOUT_ACTIVITYREGIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_third_party_register, LAYOUT_ACTIVITYTHIRDPARTYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_code, LAYOUT_ACTIVITYVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_guide_login, LAYOUT_FRAGMENTREGISTERGUIDELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_region, LAYOUT_ITEMREGION);
  }

  /**
   * Builds a new list on every call, holding new instances of the three mappers in a fixed order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.zaltevia.baselibrary.DataBinderMapperImpl());
    result.add(new io.zaltevia.lib.basic.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: R.layout.activity_web maps to local 7, so a root view tagged "layout/activity_web_0"
   * yields an ActivityWebBindingImpl, any other non-null tag throws IllegalArgumentException, and
   * a layout id absent from the table returns null without the view being read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag check runs before the switch, so a known layout whose view has no tag fails with
      // RuntimeException whichever layout it is.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // The tag must equal the whole string, prefix and _0 suffix included; every case below
          // follows the same accept-or-throw pattern.
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIONLIST: {
          if("layout/activity_region_list_0".equals(tag)) {
            return new ActivityRegionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_region_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIONSEARCH: {
          if("layout/activity_region_search_0".equals(tag)) {
            return new ActivityRegionSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_region_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHIRDPARTYREGISTER: {
          if("layout/activity_third_party_register_0".equals(tag)) {
            return new ActivityThirdPartyRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_third_party_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFYCODE: {
          if("layout/activity_verify_code_0".equals(tag)) {
            return new ActivityVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERGUIDELOGIN: {
          if("layout/fragment_register_guide_login_0".equals(tag)) {
            return new FragmentRegisterGuideLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_guide_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREGION: {
          if("layout/item_region_0".equals(tag)) {
            return new ItemRegionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_region is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each of the nine
    // cases either returns or throws.
    return null;
  }

  /**
   * Inverse of the tag check: "layout/item_region_0" returns R.layout.item_region, while a null or
   * unknown tag returns 0 instead of throwing.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is tested for null before unboxing, because unboxing the null that HashMap.get
    // gives for a missing key would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only the first view's tag is read. The switch has no cases, so for one of these nine layouts
   * this throws when that tag is null and otherwise returns null; for other layouts it returns
   * null directly.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Ids with no entry in InnerBrLookup, such as BR.item (3) or BR.handler (2), give null, while
   * BR.address (8) gives "address".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds 8 of the 14 BR ids, keyed by id with the field name as value; the 9 passed to the
   * constructor is only a starting capacity.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.address, "address");
      sKeys.put(BR.varAddress, "varAddress");
      sKeys.put(BR.selectMode, "selectMode");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.callback, "callback");
      sKeys.put(BR.clickCallback, "clickCallback");
      sKeys.put(BR.holder, "holder");
    }

    private InnerBrLookup() {}
  }

  /**
   * Keep these tag strings identical to the ones getDataBinder compares against, or a tag resolved
   * here would be rejected there.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_login_0", io.zaltevia.app.login.R.layout.activity_login);
      sKeys.put("layout/activity_region_list_0", io.zaltevia.app.login.R.layout.activity_region_list);
      sKeys.put("layout/activity_region_search_0", io.zaltevia.app.login.R.layout.activity_region_search);
      sKeys.put("layout/activity_reset_password_0", io.zaltevia.app.login.R.layout.activity_reset_password);
      sKeys.put("layout/activity_third_party_register_0", io.zaltevia.app.login.R.layout.activity_third_party_register);
      sKeys.put("layout/activity_verify_code_0", io.zaltevia.app.login.R.layout.activity_verify_code);
      sKeys.put("layout/activity_web_0", io.zaltevia.app.login.R.layout.activity_web);
      sKeys.put("layout/fragment_register_guide_login_0", io.zaltevia.app.login.R.layout.fragment_register_guide_login);
      sKeys.put("layout/item_region_0", io.zaltevia.app.login.R.layout.item_region);
    }

    private InnerLayoutIdLookup() {}
  }
}
