/*
 * Checks, for each listed layout, that its binding class finds every view it exposes. Each layout
 * is inflated under an AppCompat theme, and its binding Impl is built by reflection through the
 * public constructor taking a DataBindingComponent (passed null) and the root View. The binding's
 * root must be the inflated view. Every public View-typed field of the binding's superclass must
 * then be non-null. A field whose id is missing from the layout stays null, and a mismatched view
 * class fails during construction, so both surface here.
 */
package io.zaltevia.valmeto.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zaltevia.valmeto.R;

/**
 * Each data-bound layout of the app holds every view that its binding class looks up, of the class
 * it casts to, so the screens that bind it find their views.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundLayoutsTest {

    /**
     * Each entry pairs a layout id with its generated Impl class; Object[][] holds both, and the
     * test unboxes entry[0] to Integer.
     */
    private static final Object[][] LAYOUTS = {
            {R.layout.fragment_book_servant, FragmentBookServantBindingImpl.class},
            {R.layout.fragment_sku_host, FragmentSkuHostBindingImpl.class},
            {R.layout.activity_order_product_type_list, ActivityOrderProductTypeListBindingImpl.class},
            {R.layout.activity_privacy_setting, ActivityPrivacySettingBindingImpl.class},
            {R.layout.base_audio_book_layout, BaseAudioBookLayoutBindingImpl.class},
            {R.layout.base_audio_find_layout, BaseAudioFindLayoutBindingImpl.class},
            {R.layout.base_audio_feifan_layout, BaseAudioFeifanLayoutBindingImpl.class},
            {R.layout.base_audio_layout, BaseAudioLayoutBindingImpl.class},
            {R.layout.base_audio_toolbar_layout, BaseAudioToolbarLayoutBindingImpl.class},
            {R.layout.base_video_book_layout, BaseVideoBookLayoutBindingImpl.class},
            {R.layout.base_video_find_layout, BaseVideoFindLayoutBindingImpl.class},
            {R.layout.base_video_layout, BaseVideoLayoutBindingImpl.class},
            {R.layout.item_camp_load_more, ItemCampLoadMoreBindingImpl.class},
            {R.layout.item_download_detail_empty, ItemDownloadDetailEmptyBindingImpl.class},
            {R.layout.fragment_vip_pay_dialog, FragmentVipPayDialogBindingImpl.class},
            {R.layout.fragment_vip_pay_success_dialog, FragmentVipPaySuccessDialogBindingImpl.class},
            {R.layout.fragment_video_player_speed, FragmentVideoPlayerSpeedBindingImpl.class},
            {R.layout.fragment_video_player_speed_fullscreen, FragmentVideoPlayerSpeedFullscreenBindingImpl.class},
            {R.layout.fragment_small_taget_version4_card_dialog, FragmentSmallTagetVersion4CardDialogBindingImpl.class},
            {R.layout.fragment_small_taget_version4_task_dialog, FragmentSmallTagetVersion4TaskDialogBindingImpl.class},
            {R.layout.fragment_small_target_version4_gift, FragmentSmallTargetVersion4GiftBindingImpl.class},
            {R.layout.fragment_small_target_version4_gift_remind, FragmentSmallTargetVersion4GiftRemindBindingImpl.class},
            {R.layout.fragment_small_target_version4_lottery_draw, FragmentSmallTargetVersion4LotteryDrawBindingImpl.class},
            {R.layout.fragment_small_target_version4_rule, FragmentSmallTargetVersion4RuleBindingImpl.class},
            {R.layout.fragment_note_title_comp, FragmentNoteTitleCompBindingImpl.class},
            {R.layout.item_horizontal_image_view_pager, ItemHorizontalImageViewPagerBindingImpl.class},
            {R.layout.item_image, ItemImageBindingImpl.class},
            {R.layout.item_note_bottom_section, ItemNoteBottomSectionBindingImpl.class},
            {R.layout.item_note_content, ItemNoteContentBindingImpl.class},
            {R.layout.layout_find_single_audio, LayoutFindSingleAudioBindingImpl.class},
            {R.layout.layout_free_trial_view, LayoutFreeTrialViewBindingImpl.class},
            {R.layout.activity_loadingad, ActivityLoadingadBindingImpl.class},
            {R.layout.view_screenshot_bottom_qr, ViewScreenshotBottomQrBindingImpl.class},
            {R.layout.view_react_like_switch_button, ViewReactLikeSwitchButtonBindingImpl.class},
            {R.layout.view_small_target_activity, ViewSmallTargetActivityBindingImpl.class},
    };

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        // AppCompat views read attributes that only an AppCompat theme supplies, so the layouts
        // inflate under this wrapper's theme, not the application's.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Object[] entry : LAYOUTS) {
            // With a FrameLayout parent and attachToRoot false, the root gets layout params from
            // that parent but stays detached, so it is the view returned and can become the
            // binding's root.
            View root = inflater.inflate((Integer) entry[0], new FrameLayout(context), false);
            // getConstructor finds only public constructors, so each Impl must declare a public
            // (DataBindingComponent, View) constructor; null stands for no component.
            ViewDataBinding binding = (ViewDataBinding) ((Class<?>) entry[1])
                    .getConstructor(androidx.databinding.DataBindingComponent.class, View.class)
                    .newInstance(null, root);
            assertSame(root, binding.getRoot());
            // The public view fields are declared on the binding class that the Impl extends, not
            // on the Impl itself, hence getSuperclass. getDeclaredFields also returns non-public
            // fields, which the check skips.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    // The message names the binding class and the field that came out null.
                    assertNotNull(entry[1] + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
