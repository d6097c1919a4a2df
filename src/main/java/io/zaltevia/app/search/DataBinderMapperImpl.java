/*
 * Resolves data binding classes for this module. A layout id plus the root view's tag selects the
 * binding class, a tag string maps back to a layout id, and variable ids map back to names. Only
 * the item_search_unit_result_camp layout is known here, and collectDependencies lists three
 * mappers from other libraries that cover the rest. A layout id is first translated to a local id
 * through INTERNAL_LAYOUT_ID_LOOKUP and then dispatched by switch.
 */
package io.zaltevia.app.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.search.databinding.ItemSearchUnitResultCampBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and the > 0
   * checks treat 0 as unknown.
   */
  private static final int LAYOUT_ITEMSEARCHUNITRESULTCAMP = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.zaltevia.app.program.R.layout.item_search_unit_result_camp, LAYOUT_ITEMSEARCHUNITRESULTCAMP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout falls through to null. For a known layout a missing root tag is an error,
    // and any tag other than the exact layout/item_search_unit_result_camp_0 string is rejected.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMSEARCHUNITRESULTCAMP: {
          if ("layout/item_search_unit_result_camp_0".equals(tag)) {
            return new ItemSearchUnitResultCampBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_unit_result_camp is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed for multi-root layouts, so the switch is empty and a known layout still
      // returns null from this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Returns 0 for a null or unregistered tag, the same value getDataBinder treats as unknown.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids never put into InnerBrLookup come back as null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.zaltevia.baselibrary.DataBinderMapperImpl());
    result.add(new io.zaltevia.lib.basic.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(8, "address");
      sKeys.put(9, "varAddress");
      sKeys.put(10, "selectMode");
      sKeys.put(11, "viewModel");
      sKeys.put(12, "callback");
      sKeys.put(13, "clickCallback");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/item_search_unit_result_camp_0", io.zaltevia.app.program.R.layout.item_search_unit_result_camp);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
