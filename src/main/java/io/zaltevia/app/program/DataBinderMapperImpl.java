/*
 * Maps this module's two data-binding layouts to their binding classes. getDataBinder first turns
 * a layout resource id into a local id through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the expected tag string before constructing the binding. getLayoutId and
 * convertBrIdToString do reverse lookups from the two inner tables. collectDependencies lists the
 * mappers of the libraries this module builds on.
 */
package io.zaltevia.app.program;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.program.databinding.BaseAudioProgramLayoutBindingImpl;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BASEAUDIOPROGRAMLAYOUT = 1;

  private static final int LAYOUT_BASEVIDEOPROGRAMLAYOUT = 2;

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read as
   * "not this module's layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_audio_program_layout, LAYOUT_BASEAUDIOPROGRAMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_video_program_layout, LAYOUT_BASEVIDEOPROGRAMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.base_video_program_layout gives 2, while a layout from another module
    // gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view without a tag was not inflated as a binding layout, so the method throws at
      // once instead of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEAUDIOPROGRAMLAYOUT: {
          // Only the _0 tag variant is accepted; any other tag on a known layout throws rather
          // than returning null.
          if("layout/base_audio_program_layout_0".equals(tag)) {
            return new BaseAudioProgramLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_audio_program_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEVIDEOPROGRAMLAYOUT: {
          if("layout/base_video_program_layout_0".equals(tag)) {
            return new BaseVideoProgramLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_video_program_layout is invalid. Received: " + tag);
        }
      }
    }
    // null means this mapper does not handle the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so once the tag check passes this overload still returns null for
      // both layouts.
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
    // Reverse of the tag check: "layout/base_audio_program_layout_0" yields
    // R.layout.base_audio_program_layout, and a null or unknown tag yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id missing from InnerBrLookup, such as 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.zaltevia.baselibrary.DataBinderMapperImpl());
    result.add(new io.zaltevia.lib.basic.DataBinderMapperImpl());
    return result;
  }

  /**
   * Seven entries keyed by BR ids, giving each variable's name.
   */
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

  /**
   * Keys are the root tags accepted by getDataBinder; values are the matching layout ids.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/base_audio_program_layout_0", R.layout.base_audio_program_layout);
      sKeys.put("layout/base_video_program_layout_0", R.layout.base_video_program_layout);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
