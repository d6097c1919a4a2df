/*
 * Resolves binding classes for this module's single data-bound layout. getDataBinder turns a
 * layout resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag and builds ActivityEbookReadBindingImpl. getLayoutId goes the other way, from a tag back to
 * the resource id. collectDependencies names the mappers of the other modules, which handle
 * layouts this one does not know.
 */
package org.geometerplus.zlibrary.ui.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.zlibrary.ui.android.databinding.ActivityEbookReadBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not this module's.
   */
  private static final int LAYOUT_ACTIVITYEBOOKREAD = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.geometerplus.zlibrary.ui.android.R.layout.activity_ebook_read, LAYOUT_ACTIVITYEBOOKREAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown id gives 0 and the method returns null, leaving the layout to another mapper.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEBOOKREAD: {
          // The tag must match exactly. A known layout with any other tag throws instead of
          // returning null.
          if ("layout/activity_ebook_read_0".equals(tag)) {
            return new ActivityEbookReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ebook_read is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here binds to several root views, so the switch is empty. A known id ends in null
    // once its tag check passes.
    if(views == null || views.length == 0) {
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

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same "not found" value used by the id lookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered; any other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.zaltevia.baselibrary.DataBinderMapperImpl());
    result.add(new io.zaltevia.lib.basic.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_ebook_read_0", org.geometerplus.zlibrary.ui.android.R.layout.activity_ebook_read);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
