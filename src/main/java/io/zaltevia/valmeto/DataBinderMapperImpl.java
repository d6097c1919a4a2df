/*
 * Binds 40 layouts of this module to their binding classes, using two static lookup tables. The
 * first table turns each R.layout resource id into a local number from 1 to 40. getDataBinder
 * switches on that number, checks the root view's tag against one exact string, and builds the
 * matching binding. getLayoutId goes the other way, from a tag string to a resource id, through a
 * second table. convertBrIdToString turns a numeric binding-variable id into its name. Each table
 * is filled once in a static initializer, and the methods shown only read it; collectDependencies
 * returns three further mapper instances.
 */
package io.zaltevia.valmeto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.databinding.ActivityLoadingadBindingImpl;
import io.zaltevia.valmeto.databinding.ActivityNoteDetailBindingImpl;
import io.zaltevia.valmeto.databinding.ActivityOrderProductTypeListBindingImpl;
import io.zaltevia.valmeto.databinding.ActivityPrivacySettingBindingImpl;
import io.zaltevia.valmeto.databinding.ActivityScreenshotShareBindingImpl;
import io.zaltevia.valmeto.databinding.ActivitySmallTargetVersion4BindingImpl;
import io.zaltevia.valmeto.databinding.BaseAudioBookLayoutBindingImpl;
import io.zaltevia.valmeto.databinding.BaseAudioFindLayoutBindingImpl;
import io.zaltevia.valmeto.databinding.BaseAudioLayoutBindingImpl;
import io.zaltevia.valmeto.databinding.BaseAudioToolbarLayoutBindingImpl;
import io.zaltevia.valmeto.databinding.BaseVideoBookLayoutBindingImpl;
import io.zaltevia.valmeto.databinding.BaseVideoFindLayoutBindingImpl;
import io.zaltevia.valmeto.databinding.BaseVideoLayoutBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentBookServantBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentCampDetailBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentNoteInteractionCompBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentNoteTitleCompBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentSkuHostBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentSmallTagetVersion4CardDialogBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentSmallTagetVersion4TaskDialogBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4GiftBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4GiftRemindBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4LotteryDrawBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4RuleBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4TabChangeDialogBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentTalkBookBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentVideoPlayerSpeedBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentVideoPlayerSpeedFullscreenBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentVipPayDialogBindingImpl;
import io.zaltevia.valmeto.databinding.FragmentVipPaySuccessDialogBindingImpl;
import io.zaltevia.valmeto.databinding.IncludeOrderResultCampBindingImpl;
import io.zaltevia.valmeto.databinding.ItemDownloadDetailEmptyBindingImpl;
import io.zaltevia.valmeto.databinding.ItemHorizontalImageViewPagerBindingImpl;
import io.zaltevia.valmeto.databinding.ItemImageBindingImpl;
import io.zaltevia.valmeto.databinding.ItemNoteBottomSectionBindingImpl;
import io.zaltevia.valmeto.databinding.ItemNoteContentBindingImpl;
import io.zaltevia.valmeto.databinding.LayoutFindSingleAudioBindingImpl;
import io.zaltevia.valmeto.databinding.ViewReactLikeSwitchButtonBindingImpl;
import io.zaltevia.valmeto.databinding.ViewScreenshotBottomQrBindingImpl;
import io.zaltevia.valmeto.databinding.ViewSmallTargetActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances carry no fields of their own, because every table is static; any number of instances
 * share the same lookup data and behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 40, with no gaps and one per layout. 0 is never used, because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as an unknown
   * layout. Adding a layout needs four things kept in step: a new constant here, a put in the
   * static block below, a case in the switch, and a key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYLOADINGAD = 1;

  private static final int LAYOUT_ACTIVITYNOTEDETAIL = 2;

  private static final int LAYOUT_ACTIVITYORDERPRODUCTTYPELIST = 3;

  private static final int LAYOUT_ACTIVITYPRIVACYSETTING = 4;

  private static final int LAYOUT_ACTIVITYSCREENSHOTSHARE = 5;

  private static final int LAYOUT_ACTIVITYSMALLTARGETVERSION4 = 6;

  private static final int LAYOUT_BASEAUDIOBOOKLAYOUT = 7;

  private static final int LAYOUT_BASEAUDIOFINDLAYOUT = 8;

  private static final int LAYOUT_BASEAUDIOLAYOUT = 9;

  private static final int LAYOUT_BASEAUDIOTOOLBARLAYOUT = 10;

  private static final int LAYOUT_BASEVIDEOBOOKLAYOUT = 11;

  private static final int LAYOUT_BASEVIDEOFINDLAYOUT = 12;

  private static final int LAYOUT_BASEVIDEOLAYOUT = 13;

  private static final int LAYOUT_FRAGMENTBOOKSERVANT = 14;

  private static final int LAYOUT_FRAGMENTCAMPDETAIL = 15;

  private static final int LAYOUT_FRAGMENTNOTEINTERACTIONCOMP = 16;

  private static final int LAYOUT_FRAGMENTNOTETITLECOMP = 17;

  private static final int LAYOUT_FRAGMENTSKUHOST = 18;

  private static final int LAYOUT_FRAGMENTSMALLTAGETVERSION4CARDDIALOG = 19;

  private static final int LAYOUT_FRAGMENTSMALLTAGETVERSION4TASKDIALOG = 20;

  private static final int LAYOUT_FRAGMENTSMALLTARGETVERSION4GIFT = 21;

  private static final int LAYOUT_FRAGMENTSMALLTARGETVERSION4GIFTREMIND = 22;

  private static final int LAYOUT_FRAGMENTSMALLTARGETVERSION4LOTTERYDRAW = 23;

  private static final int LAYOUT_FRAGMENTSMALLTARGETVERSION4RULE = 24;

  private static final int LAYOUT_FRAGMENTSMALLTARGETVERSION4TABCHANGEDIALOG = 25;

  private static final int LAYOUT_FRAGMENTTALKBOOK = 26;

  private static final int LAYOUT_FRAGMENTVIDEOPLAYERSPEED = 27;

  private static final int LAYOUT_FRAGMENTVIDEOPLAYERSPEEDFULLSCREEN = 28;

  private static final int LAYOUT_FRAGMENTVIPPAYDIALOG = 29;

  private static final int LAYOUT_FRAGMENTVIPPAYSUCCESSDIALOG = 30;

  private static final int LAYOUT_INCLUDEORDERRESULTCAMP = 31;

  private static final int LAYOUT_ITEMDOWNLOADDETAILEMPTY = 32;

  private static final int LAYOUT_ITEMHORIZONTALIMAGEVIEWPAGER = 33;

  private static final int LAYOUT_ITEMIMAGE = 34;

  private static final int LAYOUT_ITEMNOTEBOTTOMSECTION = 35;

  private static final int LAYOUT_ITEMNOTECONTENT = 36;

  private static final int LAYOUT_LAYOUTFINDSINGLEAUDIO = 37;

  private static final int LAYOUT_VIEWREACTLIKESWITCHBUTTON = 38;

  private static final int LAYOUT_VIEWSCREENSHOTBOTTOMQR = 39;

  /**
   * At 40 this is the highest local number, and 40 is also the initial capacity given to both
   * lookup tables. Going past it only makes the tables grow, since both SparseIntArray and HashMap
   * expand as needed.
   */
  private static final int LAYOUT_VIEWSMALLTARGETACTIVITY = 40;

  /**
   * Keys are R.layout resource ids and values are the local constants above. get on an id that was
   * never put here returns 0, which is how an unknown layout is detected.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Runs once, when the class is initialized, so the table is full before any method can read
    // it. Java rejects duplicate case labels, so two equal constants would fail to compile.
    // Nothing checks that each resource id is put only once, though; a second put for the same id
    // would replace the first mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loadingad, LAYOUT_ACTIVITYLOADINGAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_note_detail, LAYOUT_ACTIVITYNOTEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_product_type_list, LAYOUT_ACTIVITYORDERPRODUCTTYPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_setting, LAYOUT_ACTIVITYPRIVACYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screenshot_share, LAYOUT_ACTIVITYSCREENSHOTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_small_target_version_4, LAYOUT_ACTIVITYSMALLTARGETVERSION4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_audio_book_layout, LAYOUT_BASEAUDIOBOOKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_audio_find_layout, LAYOUT_BASEAUDIOFINDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_audio_layout, LAYOUT_BASEAUDIOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_audio_toolbar_layout, LAYOUT_BASEAUDIOTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_video_book_layout, LAYOUT_BASEVIDEOBOOKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_video_find_layout, LAYOUT_BASEVIDEOFINDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_video_layout, LAYOUT_BASEVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_servant, LAYOUT_FRAGMENTBOOKSERVANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camp_detail, LAYOUT_FRAGMENTCAMPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note_interaction_comp, LAYOUT_FRAGMENTNOTEINTERACTIONCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note_title_comp, LAYOUT_FRAGMENTNOTETITLECOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sku_host, LAYOUT_FRAGMENTSKUHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_small_taget_version4_card_dialog, LAYOUT_FRAGMENTSMALLTAGETVERSION4CARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_small_taget_version4_task_dialog, LAYOUT_FRAGMENTSMALLTAGETVERSION4TASKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_small_target_version4_gift, LAYOUT_FRAGMENTSMALLTARGETVERSION4GIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_small_target_version4_gift_remind, LAYOUT_FRAGMENTSMALLTARGETVERSION4GIFTREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_small_target_version4_lottery_draw, LAYOUT_FRAGMENTSMALLTARGETVERSION4LOTTERYDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_small_target_version4_rule, LAYOUT_FRAGMENTSMALLTARGETVERSION4RULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_small_target_version4_tab_change_dialog, LAYOUT_FRAGMENTSMALLTARGETVERSION4TABCHANGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talk_book, LAYOUT_FRAGMENTTALKBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_player_speed, LAYOUT_FRAGMENTVIDEOPLAYERSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_player_speed_fullscreen, LAYOUT_FRAGMENTVIDEOPLAYERSPEEDFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vip_pay_dialog, LAYOUT_FRAGMENTVIPPAYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vip_pay_success_dialog, LAYOUT_FRAGMENTVIPPAYSUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_result_camp, LAYOUT_INCLUDEORDERRESULTCAMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_detail_empty, LAYOUT_ITEMDOWNLOADDETAILEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horizontal_image_view_pager, LAYOUT_ITEMHORIZONTALIMAGEVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_bottom_section, LAYOUT_ITEMNOTEBOTTOMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_content, LAYOUT_ITEMNOTECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_find_single_audio, LAYOUT_LAYOUTFINDSINGLEAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_react_like_switch_button, LAYOUT_VIEWREACTLIKESWITCHBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_screenshot_bottom_qr, LAYOUT_VIEWSCREENSHOTBOTTOMQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_small_target_activity, LAYOUT_VIEWSMALLTARGETACTIVITY);
  }

  /**
   * Builds a new list holding three new mapper instances on every call, so callers never share a
   * list or mapper object across calls. The capacity of 3 matches the number of adds, and the list
   * order is the order of the adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The first entry is the mapper class from the androidx databinding library's baseAdapters
    // package; the other two come from the two package names written out on the next lines.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.zaltevia.baselibrary.DataBinderMapperImpl());
    result.add(new io.zaltevia.lib.basic.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single root view to its binding. An unknown layout id returns null without touching
   * the view. For a known layout, a view with no tag causes a RuntimeException, and a tag that is
   * not the one exact string for that layout causes an IllegalArgumentException. Only a match
   * builds the binding, from the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table, such as a layout id this class has no put for, yields 0. The
    // whole block is then skipped and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a null view causes a NullPointerException here
      // only when layoutId is one of the 40 put in the table.
      final Object tag = view.getTag();
      // Checking for null before the switch keeps the two failures apart: a missing tag gives this
      // RuntimeException, while a present but wrong tag reaches a case and gives an
      // IllegalArgumentException naming it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Each local number in the table has its own case, so any
      // positive value taken from the table ends in a return or a throw inside the switch.
      switch(localizedLayoutId) {
        // Every case follows the same pattern. Calling equals on the literal means a tag of any
        // other type, or any other text, simply fails the test instead of throwing from the call.
        // For example, layoutId R.layout.activity_loadingad gives 1, the tag must then equal
        // "layout/activity_loadingad_0", and only then is ActivityLoadingadBindingImpl built.
        case  LAYOUT_ACTIVITYLOADINGAD: {
          if ("layout/activity_loadingad_0".equals(tag)) {
            return new ActivityLoadingadBindingImpl(component, view);
          }
          // String concatenation calls the tag's toString, so the message shows whatever object
          // was actually set as the tag, which helps trace which layout produced it.
          throw new IllegalArgumentException("The tag for activity_loadingad is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTEDETAIL: {
          if ("layout/activity_note_detail_0".equals(tag)) {
            return new ActivityNoteDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_note_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERPRODUCTTYPELIST: {
          if ("layout/activity_order_product_type_list_0".equals(tag)) {
            return new ActivityOrderProductTypeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_product_type_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYSETTING: {
          if ("layout/activity_privacy_setting_0".equals(tag)) {
            return new ActivityPrivacySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCREENSHOTSHARE: {
          if ("layout/activity_screenshot_share_0".equals(tag)) {
            return new ActivityScreenshotShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_screenshot_share is invalid. Received: " + tag);
        }
        // The layout name itself ends in "_4", so the expected tag ends in "_4_0". It has to match
        // the InnerLayoutIdLookup key for this layout character for character.
        case  LAYOUT_ACTIVITYSMALLTARGETVERSION4: {
          if ("layout/activity_small_target_version_4_0".equals(tag)) {
            return new ActivitySmallTargetVersion4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_small_target_version_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEAUDIOBOOKLAYOUT: {
          if ("layout/base_audio_book_layout_0".equals(tag)) {
            return new BaseAudioBookLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_audio_book_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEAUDIOFINDLAYOUT: {
          if ("layout/base_audio_find_layout_0".equals(tag)) {
            return new BaseAudioFindLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_audio_find_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEAUDIOLAYOUT: {
          if ("layout/base_audio_layout_0".equals(tag)) {
            return new BaseAudioLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_audio_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEAUDIOTOOLBARLAYOUT: {
          if ("layout/base_audio_toolbar_layout_0".equals(tag)) {
            return new BaseAudioToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_audio_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEVIDEOBOOKLAYOUT: {
          if ("layout/base_video_book_layout_0".equals(tag)) {
            return new BaseVideoBookLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_video_book_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEVIDEOFINDLAYOUT: {
          if ("layout/base_video_find_layout_0".equals(tag)) {
            return new BaseVideoFindLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_video_find_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEVIDEOLAYOUT: {
          if ("layout/base_video_layout_0".equals(tag)) {
            return new BaseVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSERVANT: {
          if ("layout/fragment_book_servant_0".equals(tag)) {
            return new FragmentBookServantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_servant is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPDETAIL: {
          if ("layout/fragment_camp_detail_0".equals(tag)) {
            return new FragmentCampDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camp_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTEINTERACTIONCOMP: {
          if ("layout/fragment_note_interaction_comp_0".equals(tag)) {
            return new FragmentNoteInteractionCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_interaction_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTETITLECOMP: {
          if ("layout/fragment_note_title_comp_0".equals(tag)) {
            return new FragmentNoteTitleCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_title_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKUHOST: {
          if ("layout/fragment_sku_host_0".equals(tag)) {
            return new FragmentSkuHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sku_host is invalid. Received: " + tag);
        }
        // Both spellings in these names, and in the two cases after this one, must stay the same
        // across the R.layout field, the constant, the tag literal and the InnerLayoutIdLookup
        // key, or lookups for this layout will miss.
        case  LAYOUT_FRAGMENTSMALLTAGETVERSION4CARDDIALOG: {
          if ("layout/fragment_small_taget_version4_card_dialog_0".equals(tag)) {
            return new FragmentSmallTagetVersion4CardDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_small_taget_version4_card_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMALLTAGETVERSION4TASKDIALOG: {
          if ("layout/fragment_small_taget_version4_task_dialog_0".equals(tag)) {
            return new FragmentSmallTagetVersion4TaskDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_small_taget_version4_task_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMALLTARGETVERSION4GIFT: {
          if ("layout/fragment_small_target_version4_gift_0".equals(tag)) {
            return new FragmentSmallTargetVersion4GiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_small_target_version4_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMALLTARGETVERSION4GIFTREMIND: {
          if ("layout/fragment_small_target_version4_gift_remind_0".equals(tag)) {
            return new FragmentSmallTargetVersion4GiftRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_small_target_version4_gift_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMALLTARGETVERSION4LOTTERYDRAW: {
          if ("layout/fragment_small_target_version4_lottery_draw_0".equals(tag)) {
            return new FragmentSmallTargetVersion4LotteryDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_small_target_version4_lottery_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMALLTARGETVERSION4RULE: {
          if ("layout/fragment_small_target_version4_rule_0".equals(tag)) {
            return new FragmentSmallTargetVersion4RuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_small_target_version4_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMALLTARGETVERSION4TABCHANGEDIALOG: {
          if ("layout/fragment_small_target_version4_tab_change_dialog_0".equals(tag)) {
            return new FragmentSmallTargetVersion4TabChangeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_small_target_version4_tab_change_dialog is invalid. Received: " + tag);
        }
        // Worked trace: R.layout.fragment_talk_book maps to 26 in the table, so this case runs. A
        // tag of "layout/fragment_talk_book_0" returns FragmentTalkBookBindingImpl; any other tag
        // throws with the received value in the message.
        case  LAYOUT_FRAGMENTTALKBOOK: {
          if ("layout/fragment_talk_book_0".equals(tag)) {
            return new FragmentTalkBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talk_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPLAYERSPEED: {
          if ("layout/fragment_video_player_speed_0".equals(tag)) {
            return new FragmentVideoPlayerSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_player_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPLAYERSPEEDFULLSCREEN: {
          if ("layout/fragment_video_player_speed_fullscreen_0".equals(tag)) {
            return new FragmentVideoPlayerSpeedFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_player_speed_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIPPAYDIALOG: {
          if ("layout/fragment_vip_pay_dialog_0".equals(tag)) {
            return new FragmentVipPayDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip_pay_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIPPAYSUCCESSDIALOG: {
          if ("layout/fragment_vip_pay_success_dialog_0".equals(tag)) {
            return new FragmentVipPaySuccessDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip_pay_success_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERRESULTCAMP: {
          if ("layout/include_order_result_camp_0".equals(tag)) {
            return new IncludeOrderResultCampBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_result_camp is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADDETAILEMPTY: {
          if ("layout/item_download_detail_empty_0".equals(tag)) {
            return new ItemDownloadDetailEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download_detail_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHORIZONTALIMAGEVIEWPAGER: {
          if ("layout/item_horizontal_image_view_pager_0".equals(tag)) {
            return new ItemHorizontalImageViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_image_view_pager is invalid. Received: " + tag);
        }
        // Worked trace: R.layout.item_image maps to 34, and the tag must be "layout/item_image_0".
        // A view tagged "layout/item_image_1" would pass the null check and then throw
        // IllegalArgumentException from this case.
        case  LAYOUT_ITEMIMAGE: {
          if ("layout/item_image_0".equals(tag)) {
            return new ItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTEBOTTOMSECTION: {
          if ("layout/item_note_bottom_section_0".equals(tag)) {
            return new ItemNoteBottomSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_bottom_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTECONTENT: {
          if ("layout/item_note_content_0".equals(tag)) {
            return new ItemNoteContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFINDSINGLEAUDIO: {
          if ("layout/layout_find_single_audio_0".equals(tag)) {
            return new LayoutFindSingleAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_find_single_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREACTLIKESWITCHBUTTON: {
          if ("layout/view_react_like_switch_button_0".equals(tag)) {
            return new ViewReactLikeSwitchButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_react_like_switch_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCREENSHOTBOTTOMQR: {
          if ("layout/view_screenshot_bottom_qr_0".equals(tag)) {
            return new ViewScreenshotBottomQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_screenshot_bottom_qr is invalid. Received: " + tag);
        }
        // This is the last local number, 40. A layout added after it would take 41 and need its
        // own case here, or its positive number would fall out of the switch to the null return.
        case  LAYOUT_VIEWSMALLTARGETACTIVITY: {
          if ("layout/view_small_target_activity_0".equals(tag)) {
            return new ViewSmallTargetActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_small_target_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids with no local number. Unlike a known layout with a bad tag, these
    // produce no exception, just null.
    return null;
  }

  /**
   * Maps a tag string back to its R.layout resource id, returning 0 when the tag is null or
   * unknown. HashMap accepts a null key, so the early return gives the same 0 the lookup would,
   * without touching the map.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, so the null test below is needed. Unboxing a missing entry
    // would throw a NullPointerException. For example, "layout/item_image_0" gives
    // R.layout.item_image, while "layout/item_image_1" gives null and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles an array of root views. A null or empty array returns null at once. For a known
   * layout, an untagged first view causes a RuntimeException. Every other path, including a known
   * layout whose first view is tagged, ends in the null return below; no binding is built here for
   * any of the 40 layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and 0-means-unknown rule as the single-view overload; unknown ids skip
    // the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read, and the elements after it are never examined. A null
      // first element causes a NullPointerException here for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * SparseArray.get returns null for an id with no entry. So 11 gives "viewModel", while 5, which
   * is never put, gives null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the names of binding-variable ids, read by convertBrIdToString. Only the ids 0 and 8
   * through 13 have entries.
   */
  public static class InnerBrLookup {
    /**
     * The field is public and SparseArray is mutable, so a put from any other code would change
     * what convertBrIdToString returns for every instance, since they all read this one array.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Ids 1 through 7 are never put, so looking up any of them returns null, just as for ids
      // above 13.
      sKeys.put(0, "_all");
      sKeys.put(8, "address");
      sKeys.put(9, "varAddress");
      sKeys.put(10, "selectMode");
      sKeys.put(11, "viewModel");
      sKeys.put(12, "callback");
      sKeys.put(13, "clickCallback");
    }

    /**
     * The private constructor stops instances from being made; the class is used only through its
     * static field.
     */
    private InnerBrLookup() {}
  }

  /**
   * Keyed by the same tag strings that getDataBinder compares against, with R.layout ids as
   * values. Chained with INTERNAL_LAYOUT_ID_LOOKUP, it lets a tag be turned into a resource id and
   * then into a local switch case. There is one entry for each of the 40 layouts.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Like InnerBrLookup.sKeys, this map is public and mutable, so any change made to it is seen
     * by getLayoutId on every instance.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Each key must equal, exactly, the literal tested in the matching switch case, so that a
      // tag accepted here maps to a layout whose case accepts the same tag. Traced round trip:
      // "layout/fragment_talk_book_0" gives R.layout.fragment_talk_book, the layout table then
      // gives 26, and that case builds FragmentTalkBookBindingImpl. Editing one side alone breaks
      // the round trip.
      sKeys.put("layout/activity_loadingad_0", R.layout.activity_loadingad);
      sKeys.put("layout/activity_note_detail_0", R.layout.activity_note_detail);
      sKeys.put("layout/activity_order_product_type_list_0", R.layout.activity_order_product_type_list);
      sKeys.put("layout/activity_privacy_setting_0", R.layout.activity_privacy_setting);
      sKeys.put("layout/activity_screenshot_share_0", R.layout.activity_screenshot_share);
      sKeys.put("layout/activity_small_target_version_4_0", R.layout.activity_small_target_version_4);
      sKeys.put("layout/base_audio_book_layout_0", R.layout.base_audio_book_layout);
      sKeys.put("layout/base_audio_find_layout_0", R.layout.base_audio_find_layout);
      sKeys.put("layout/base_audio_layout_0", R.layout.base_audio_layout);
      sKeys.put("layout/base_audio_toolbar_layout_0", R.layout.base_audio_toolbar_layout);
      sKeys.put("layout/base_video_book_layout_0", R.layout.base_video_book_layout);
      sKeys.put("layout/base_video_find_layout_0", R.layout.base_video_find_layout);
      sKeys.put("layout/base_video_layout_0", R.layout.base_video_layout);
      sKeys.put("layout/fragment_book_servant_0", R.layout.fragment_book_servant);
      sKeys.put("layout/fragment_camp_detail_0", R.layout.fragment_camp_detail);
      sKeys.put("layout/fragment_note_interaction_comp_0", R.layout.fragment_note_interaction_comp);
      sKeys.put("layout/fragment_note_title_comp_0", R.layout.fragment_note_title_comp);
      sKeys.put("layout/fragment_sku_host_0", R.layout.fragment_sku_host);
      sKeys.put("layout/fragment_small_taget_version4_card_dialog_0", R.layout.fragment_small_taget_version4_card_dialog);
      sKeys.put("layout/fragment_small_taget_version4_task_dialog_0", R.layout.fragment_small_taget_version4_task_dialog);
      sKeys.put("layout/fragment_small_target_version4_gift_0", R.layout.fragment_small_target_version4_gift);
      sKeys.put("layout/fragment_small_target_version4_gift_remind_0", R.layout.fragment_small_target_version4_gift_remind);
      sKeys.put("layout/fragment_small_target_version4_lottery_draw_0", R.layout.fragment_small_target_version4_lottery_draw);
      sKeys.put("layout/fragment_small_target_version4_rule_0", R.layout.fragment_small_target_version4_rule);
      sKeys.put("layout/fragment_small_target_version4_tab_change_dialog_0", R.layout.fragment_small_target_version4_tab_change_dialog);
      sKeys.put("layout/fragment_talk_book_0", R.layout.fragment_talk_book);
      sKeys.put("layout/fragment_video_player_speed_0", R.layout.fragment_video_player_speed);
      sKeys.put("layout/fragment_video_player_speed_fullscreen_0", R.layout.fragment_video_player_speed_fullscreen);
      sKeys.put("layout/fragment_vip_pay_dialog_0", R.layout.fragment_vip_pay_dialog);
      sKeys.put("layout/fragment_vip_pay_success_dialog_0", R.layout.fragment_vip_pay_success_dialog);
      sKeys.put("layout/include_order_result_camp_0", R.layout.include_order_result_camp);
      sKeys.put("layout/item_download_detail_empty_0", R.layout.item_download_detail_empty);
      sKeys.put("layout/item_horizontal_image_view_pager_0", R.layout.item_horizontal_image_view_pager);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/item_note_bottom_section_0", R.layout.item_note_bottom_section);
      sKeys.put("layout/item_note_content_0", R.layout.item_note_content);
      sKeys.put("layout/layout_find_single_audio_0", R.layout.layout_find_single_audio);
      sKeys.put("layout/view_react_like_switch_button_0", R.layout.view_react_like_switch_button);
      sKeys.put("layout/view_screenshot_bottom_qr_0", R.layout.view_screenshot_bottom_qr);
      // This is the last of the 40 puts, matching the last layout-table entry and the last switch
      // case. A tag absent from every put here makes getLayoutId return 0.
      sKeys.put("layout/view_small_target_activity_0", R.layout.view_small_target_activity);
    }

    /**
     * The private constructor stops instances from being made; only the static map is used.
     */
    private InnerLayoutIdLookup() {}
  }
}
