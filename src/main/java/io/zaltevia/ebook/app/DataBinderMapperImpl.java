/*
 * Turns an inflated e-book layout into its binding class. getDataBinder maps the layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local constant, then checks the root view's tag before building
 * the binding; getLayoutId maps a tag back to a layout id, and collectDependencies supplies the
 * mappers that cover layouts from other modules.
 */
package io.zaltevia.ebook.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.ebook.app.databinding.ActivityEbookReadBindingImpl;
import io.zaltevia.ebook.app.databinding.ActivityEbookShelfBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the e-book module's two layouts to their binding classes. Unknown layouts give null so that
 * the mappers from collectDependencies can handle them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because a missing key in the lookup reads as 0.
   */
  private static final int LAYOUT_ACTIVITYEBOOKREAD = 1;

  private static final int LAYOUT_ACTIVITYEBOOKSHELF = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ebook_read, LAYOUT_ACTIVITYEBOOKREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ebook_shelf, LAYOUT_ACTIVITYEBOOKSHELF);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a layout id it does not hold, which the check below treats as
    // not ours.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEBOOKREAD: {
          // Only the exact tag string is accepted; any other non-null tag throws rather than
          // returning null.
          if ("layout/activity_ebook_read_0".equals(tag)) {
            return new ActivityEbookReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ebook_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEBOOKSHELF: {
          if ("layout/activity_ebook_shelf_0".equals(tag)) {
            return new ActivityEbookShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ebook_shelf is invalid. Received: " + tag);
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
      // Neither layout is bound from several root views, so the switch has no cases and known ids
      // still fall through to null after the tag check.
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
    // Reverse of the tag check: the tag string maps to R.layout, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added; the data binding framework consults these for
    // layouts this mapper does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.zaltevia.baselibrary.DataBinderMapperImpl());
    result.add(new io.zaltevia.lib.basic.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_ebook_read_0", R.layout.activity_ebook_read);
      sKeys.put("layout/activity_ebook_shelf_0", R.layout.activity_ebook_shelf);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
