/*
 * Maps this camp module's fourteen layout resources to their generated binding classes.
 * getDataBinder turns a resource id into a local number from 1 to 14 and checks that the root
 * view's tag is "layout/<name>_0". Only then does it build the matching binding. getLayoutId does
 * the reverse, from tag to resource id, and convertBrIdToString turns BR ids into variable names.
 * collectDependencies returns the mappers of the libraries this module builds on, for layouts that
 * do not belong here.
 */
package io.zaltevia.app.camp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.databinding.ActivityCampCommentReplayBindingImpl;
import io.zaltevia.app.camp.databinding.ActivityCampDetailBindingImpl;
import io.zaltevia.app.camp.databinding.ActivityTrainingCampMainBindingImpl;
import io.zaltevia.app.camp.databinding.BaseVideoCampLayoutBindingImpl;
import io.zaltevia.app.camp.databinding.DialogCampPhaseChooseBindingImpl;
import io.zaltevia.app.camp.databinding.DialogCampShareAdmissionBindingImpl;
import io.zaltevia.app.camp.databinding.HeaderCampDetailBindingImpl;
import io.zaltevia.app.camp.databinding.IncludeCampPseudoTabBindingImpl;
import io.zaltevia.app.camp.databinding.ItemCampCommentBindingImpl;
import io.zaltevia.app.camp.databinding.ItemCampDetailRichTextBindingImpl;
import io.zaltevia.app.camp.databinding.ItemCampEmptyCommentBindingImpl;
import io.zaltevia.app.camp.databinding.ItemCampLoadMoreBindingImpl;
import io.zaltevia.app.camp.databinding.ItemCampPhaseChooseBindingImpl;
import io.zaltevia.app.camp.databinding.ItemTrainingCampMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. That
   * makes 0 mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYCAMPCOMMENTREPLAY = 1;

  private static final int LAYOUT_ACTIVITYCAMPDETAIL = 2;

  private static final int LAYOUT_ACTIVITYTRAININGCAMPMAIN = 3;

  private static final int LAYOUT_BASEVIDEOCAMPLAYOUT = 4;

  private static final int LAYOUT_DIALOGCAMPPHASECHOOSE = 5;

  private static final int LAYOUT_DIALOGCAMPSHAREADMISSION = 6;

  private static final int LAYOUT_HEADERCAMPDETAIL = 7;

  private static final int LAYOUT_INCLUDECAMPPSEUDOTAB = 8;

  private static final int LAYOUT_ITEMCAMPCOMMENT = 9;

  private static final int LAYOUT_ITEMCAMPDETAILRICHTEXT = 10;

  private static final int LAYOUT_ITEMCAMPEMPTYCOMMENT = 11;

  private static final int LAYOUT_ITEMCAMPLOADMORE = 12;

  private static final int LAYOUT_ITEMCAMPPHASECHOOSE = 13;

  private static final int LAYOUT_ITEMTRAININGCAMPMAIN = 14;

  /**
   * Sized for the fourteen layouts put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each resource id maps to its local number, and getDataBinder switches on that number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camp_comment_replay, LAYOUT_ACTIVITYCAMPCOMMENTREPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camp_detail, LAYOUT_ACTIVITYCAMPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_training_camp_main, LAYOUT_ACTIVITYTRAININGCAMPMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_video_camp_layout, LAYOUT_BASEVIDEOCAMPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_camp_phase_choose, LAYOUT_DIALOGCAMPPHASECHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_camp_share_admission, LAYOUT_DIALOGCAMPSHAREADMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_camp_detail, LAYOUT_HEADERCAMPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_camp_pseudo_tab, LAYOUT_INCLUDECAMPPSEUDOTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camp_comment, LAYOUT_ITEMCAMPCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camp_detail_rich_text, LAYOUT_ITEMCAMPDETAILRICHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camp_empty_comment, LAYOUT_ITEMCAMPEMPTYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camp_load_more, LAYOUT_ITEMCAMPLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camp_phase_choose, LAYOUT_ITEMCAMPPHASECHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_training_camp_main, LAYOUT_ITEMTRAININGCAMPMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is absent here, so this gives 0 and the method
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Layouts inflated through data binding carry a tag on the root view. A null tag means the
      // view did not come from one of these binding layouts.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAMPCOMMENTREPLAY: {
          // Calling equals on the literal handles non-String tags, which simply fail the match. A
          // root tag that does not match, such as another layout's tag, throws
          // IllegalArgumentException.
          if ("layout/activity_camp_comment_replay_0".equals(tag)) {
            return new ActivityCampCommentReplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camp_comment_replay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMPDETAIL: {
          if ("layout/activity_camp_detail_0".equals(tag)) {
            return new ActivityCampDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camp_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAININGCAMPMAIN: {
          if ("layout/activity_training_camp_main_0".equals(tag)) {
            return new ActivityTrainingCampMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_training_camp_main is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEVIDEOCAMPLAYOUT: {
          if ("layout/base_video_camp_layout_0".equals(tag)) {
            return new BaseVideoCampLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_video_camp_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMPPHASECHOOSE: {
          if ("layout/dialog_camp_phase_choose_0".equals(tag)) {
            return new DialogCampPhaseChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_camp_phase_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMPSHAREADMISSION: {
          if ("layout/dialog_camp_share_admission_0".equals(tag)) {
            return new DialogCampShareAdmissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_camp_share_admission is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCAMPDETAIL: {
          if ("layout/header_camp_detail_0".equals(tag)) {
            return new HeaderCampDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_camp_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECAMPPSEUDOTAB: {
          if ("layout/include_camp_pseudo_tab_0".equals(tag)) {
            return new IncludeCampPseudoTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_camp_pseudo_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMPCOMMENT: {
          if ("layout/item_camp_comment_0".equals(tag)) {
            return new ItemCampCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camp_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMPDETAILRICHTEXT: {
          if ("layout/item_camp_detail_rich_text_0".equals(tag)) {
            return new ItemCampDetailRichTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camp_detail_rich_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMPEMPTYCOMMENT: {
          if ("layout/item_camp_empty_comment_0".equals(tag)) {
            return new ItemCampEmptyCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camp_empty_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMPLOADMORE: {
          if ("layout/item_camp_load_more_0".equals(tag)) {
            return new ItemCampLoadMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camp_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMPPHASECHOOSE: {
          if ("layout/item_camp_phase_choose_0".equals(tag)) {
            return new ItemCampPhaseChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camp_phase_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAININGCAMPMAIN: {
          if ("layout/item_training_camp_main_0".equals(tag)) {
            return new ItemTrainingCampMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_training_camp_main is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns early so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked for multi-root layouts.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check every path ends at the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same "unknown" value as an unmatched tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag not in the table, such as one from another module, gives 0 rather than null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id with no entry in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Includes the base adapters mapper and two library modules' mappers, so bindings they define
    // can be resolved through this module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.zaltevia.baselibrary.DataBinderMapperImpl());
    result.add(new io.zaltevia.lib.basic.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Holds 13 entries, id 0 and ids 2 to 13, inside an initial capacity of 14.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Keys match the BR constants, for example 2 → "handler" and 13 → "clickCallback".
      sKeys.put(0, "_all");
      sKeys.put(2, "handler");
      sKeys.put(3, "item");
      sKeys.put(4, "currentChoice");
      sKeys.put(5, "reply");
      sKeys.put(6, "content");
      sKeys.put(7, "camp");
      sKeys.put(8, "address");
      sKeys.put(9, "varAddress");
      sKeys.put(10, "selectMode");
      sKeys.put(11, "viewModel");
      sKeys.put(12, "callback");
      sKeys.put(13, "clickCallback");
    }

    /**
     * A private constructor, so the class serves only as a holder for the static table.
     */
    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by root-view tag, for the fourteen layouts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // These tag strings must match the ones getDataBinder compares, or getLayoutId returns 0 for
      // that layout.
      sKeys.put("layout/activity_camp_comment_replay_0", R.layout.activity_camp_comment_replay);
      sKeys.put("layout/activity_camp_detail_0", R.layout.activity_camp_detail);
      sKeys.put("layout/activity_training_camp_main_0", R.layout.activity_training_camp_main);
      sKeys.put("layout/base_video_camp_layout_0", R.layout.base_video_camp_layout);
      sKeys.put("layout/dialog_camp_phase_choose_0", R.layout.dialog_camp_phase_choose);
      sKeys.put("layout/dialog_camp_share_admission_0", R.layout.dialog_camp_share_admission);
      sKeys.put("layout/header_camp_detail_0", R.layout.header_camp_detail);
      sKeys.put("layout/include_camp_pseudo_tab_0", R.layout.include_camp_pseudo_tab);
      sKeys.put("layout/item_camp_comment_0", R.layout.item_camp_comment);
      sKeys.put("layout/item_camp_detail_rich_text_0", R.layout.item_camp_detail_rich_text);
      sKeys.put("layout/item_camp_empty_comment_0", R.layout.item_camp_empty_comment);
      sKeys.put("layout/item_camp_load_more_0", R.layout.item_camp_load_more);
      sKeys.put("layout/item_camp_phase_choose_0", R.layout.item_camp_phase_choose);
      sKeys.put("layout/item_training_camp_main_0", R.layout.item_training_camp_main);
    }

    /**
     * A private constructor, so the class serves only as a static holder.
     */
    private InnerLayoutIdLookup() {
    }
  }
}
