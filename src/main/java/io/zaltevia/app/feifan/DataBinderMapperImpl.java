/*
 * Resolves an Android layout resource id, plus the tag stamped on an inflated root view, to the
 * generated binding class for that layout. The resource id is first translated into a local number
 * from 1 to 7, and that number then selects the binding to build. Only a tag of the form
 * "layout/<name>_0" is accepted. The reverse lookups turn a tag back into a resource id and a
 * variable id back into its name. Mappers from other modules are reported so their layouts can be
 * resolved as well.
 */
package io.zaltevia.app.feifan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.feifan.databinding.ActivityFeifanAlbumDetailBindingImpl;
import io.zaltevia.app.feifan.databinding.BaseAudioFeifanLayoutBindingImpl;
import io.zaltevia.app.feifan.databinding.BaseAudioLayoutBindingImpl;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBindingImpl;
import io.zaltevia.app.feifan.databinding.FragmentGetVipBindingImpl;
import io.zaltevia.app.feifan.databinding.ViewVipNormalBindingImpl;
import io.zaltevia.app.feifan.databinding.ViewVipSimpleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYFEIFANALBUMDETAIL = 1;

  private static final int LAYOUT_BASEAUDIOFEIFANLAYOUT = 2;

  private static final int LAYOUT_BASEAUDIOLAYOUT = 3;

  private static final int LAYOUT_BASEVIDEOFEIFANLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTGETVIP = 5;

  private static final int LAYOUT_VIEWVIPNORMAL = 6;

  private static final int LAYOUT_VIEWVIPSIMPLE = 7;

  /**
   * Translates R.layout ids to the local numbers below; SparseIntArray.get returns 0 for an
   * unknown key, so 0 means "not one of this module's layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feifan_album_detail, LAYOUT_ACTIVITYFEIFANALBUMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_audio_feifan_layout, LAYOUT_BASEAUDIOFEIFANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_audio_layout, LAYOUT_BASEAUDIOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_video_feifan_layout, LAYOUT_BASEVIDEOFEIFANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_get_vip, LAYOUT_FRAGMENTGETVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vip_normal, LAYOUT_VIEWVIPNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vip_simple, LAYOUT_VIEWVIPSIMPLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_get_vip maps to 5, and that selects the
    // FragmentGetVipBindingImpl case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout skips the switch and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Inflated binding roots carry their layout tag; a known layout whose root has no tag is
      // rejected before any binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEIFANALBUMDETAIL: {
          // The "_0" suffix must match exactly; any other tag for this layout throws
          // IllegalArgumentException instead of building a binding.
          if ("layout/activity_feifan_album_detail_0".equals(tag)) {
            return new ActivityFeifanAlbumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feifan_album_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEAUDIOFEIFANLAYOUT: {
          if ("layout/base_audio_feifan_layout_0".equals(tag)) {
            return new BaseAudioFeifanLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_audio_feifan_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEAUDIOLAYOUT: {
          if ("layout/base_audio_layout_0".equals(tag)) {
            return new BaseAudioLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_audio_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEVIDEOFEIFANLAYOUT: {
          if ("layout/base_video_feifan_layout_0".equals(tag)) {
            return new BaseVideoFeifanLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_video_feifan_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGETVIP: {
          if ("layout/fragment_get_vip_0".equals(tag)) {
            return new FragmentGetVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_get_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIPNORMAL: {
          if ("layout/view_vip_normal_0".equals(tag)) {
            return new ViewVipNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_vip_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIPSIMPLE: {
          if ("layout/view_vip_simple_0".equals(tag)) {
            return new ViewVipSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_vip_simple is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: it returns null in every case, and throws only when a known layout's first
   * view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, so views[0] below can be read without an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag back to its R.layout id; a null tag or an unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an id that has no entry, so callers can receive null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the library and of the two base modules, so layouts defined in those
   * modules can also be bound.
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
   * Reverse table from variable id to the name used in BR.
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

    private InnerBrLookup() {}
  }

  /**
   * Tag-to-resource table used by getLayoutId; its keys are the same tag strings that
   * getDataBinder checks.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_feifan_album_detail_0", R.layout.activity_feifan_album_detail);
      sKeys.put("layout/base_audio_feifan_layout_0", R.layout.base_audio_feifan_layout);
      sKeys.put("layout/base_audio_layout_0", R.layout.base_audio_layout);
      sKeys.put("layout/base_video_feifan_layout_0", R.layout.base_video_feifan_layout);
      sKeys.put("layout/fragment_get_vip_0", R.layout.fragment_get_vip);
      sKeys.put("layout/view_vip_normal_0", R.layout.view_vip_normal);
      sKeys.put("layout/view_vip_simple_0", R.layout.view_vip_simple);
    }

    private InnerLayoutIdLookup() {}
  }
}
