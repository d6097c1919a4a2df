/*
 * Turns the layout resources of this module into their binding classes for Android data binding. A
 * static SparseIntArray maps each R.layout id to a local number from 1 to 16. getDataBinder
 * switches on that number and checks the root view's tag against "layout/<name>_0" before
 * constructing the binding. InnerLayoutIdLookup holds the reverse path, from tag string to
 * R.layout id, for getLayoutId, and InnerBrLookup maps variable ids to names for
 * convertBrIdToString. The tables and the switch must stay in step, since a layout missing from
 * any of them yields null or 0. collectDependencies lists the two further mappers this one relies
 * on.
 */
package io.zaltevia.lib.basic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.databinding.ActivityEditAddressBindingImpl;
import io.zaltevia.lib.basic.databinding.ActivityMyAddressBindingImpl;
import io.zaltevia.lib.basic.databinding.FragmentBasePlayListBindingImpl;
import io.zaltevia.lib.basic.databinding.FragmentPlayListDialogBindingImpl;
import io.zaltevia.lib.basic.databinding.FragmentSkuBaseBindingImpl;
import io.zaltevia.lib.basic.databinding.FragmentSkuBookFilterBindingImpl;
import io.zaltevia.lib.basic.databinding.FragmentSkuBookReadBindingImpl;
import io.zaltevia.lib.basic.databinding.ItemBasePlayListBindingImpl;
import io.zaltevia.lib.basic.databinding.ItemMyAddressBindingImpl;
import io.zaltevia.lib.basic.databinding.LayoutAuditionEndFinishMaskBindingImpl;
import io.zaltevia.lib.basic.databinding.LayoutPlayContinuouslyFinishMaskBindingImpl;
import io.zaltevia.lib.basic.databinding.LayoutPlayListMultiSelectBindingImpl;
import io.zaltevia.lib.basic.databinding.LayoutPlayListSortBindingImpl;
import io.zaltevia.lib.basic.databinding.ToolbarViewBindingImpl;
import io.zaltevia.lib.basic.databinding.ViewAddressSelectorBindingImpl;
import io.zaltevia.lib.basic.databinding.ViewSkuFilterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"StringBufferReplaceableByString", "UnnecessarilyQualifiedInnerClassAccess"})
public class DataBinderMapperImpl extends DataBinderMapper {

    // Local numbers start at 1 because SparseIntArray.get yields 0 for a missing key, so 0 can
    // mean the layout is not one of this module's.
    private static final int LAYOUT_ACTIVITYEDITADDRESS = 1;
    private static final int LAYOUT_ACTIVITYMYADDRESS = 2;
    private static final int LAYOUT_FRAGMENTBASEPLAYLIST = 3;
    private static final int LAYOUT_FRAGMENTPLAYLISTDIALOG = 4;
    private static final int LAYOUT_FRAGMENTSKUBASE = 5;
    private static final int LAYOUT_FRAGMENTSKUBOOKFILTER = 6;
    private static final int LAYOUT_FRAGMENTSKUBOOKREAD = 7;
    private static final int LAYOUT_ITEMBASEPLAYLIST = 8;
    private static final int LAYOUT_ITEMMYADDRESS = 9;
    private static final int LAYOUT_LAYOUTAUDITIONENDFINISHMASK = 10;
    private static final int LAYOUT_LAYOUTPLAYCONTINUOUSLYFINISHMASK = 11;
    private static final int LAYOUT_LAYOUTPLAYLISTMULTISELECT = 12;
    private static final int LAYOUT_LAYOUTPLAYLISTSORT = 13;
    private static final int LAYOUT_TOOLBARVIEW = 14;
    private static final int LAYOUT_VIEWADDRESSSELECTOR = 15;
    private static final int LAYOUT_VIEWSKUFILTER = 16;


    // The capacity of 16 matches the sixteen entries put in the static block below.
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

    static {
        // Each entry links a resource id to the constant of the same name; R.layout.toolbar_view
        // maps to 14, which the switch turns into ToolbarViewBindingImpl.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_address, LAYOUT_ACTIVITYEDITADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_address, LAYOUT_ACTIVITYMYADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_play_list, LAYOUT_FRAGMENTBASEPLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_list_dialog, LAYOUT_FRAGMENTPLAYLISTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sku_base, LAYOUT_FRAGMENTSKUBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sku_book_filter, LAYOUT_FRAGMENTSKUBOOKFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sku_book_read, LAYOUT_FRAGMENTSKUBOOKREAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_base_play_list, LAYOUT_ITEMBASEPLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_address, LAYOUT_ITEMMYADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_audition_end_finish_mask, LAYOUT_LAYOUTAUDITIONENDFINISHMASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_play_continuously_finish_mask, LAYOUT_LAYOUTPLAYCONTINUOUSLYFINISHMASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_play_list_multi_select, LAYOUT_LAYOUTPLAYLISTMULTISELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_play_list_sort, LAYOUT_LAYOUTPLAYLISTSORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_view, LAYOUT_TOOLBARVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_address_selector, LAYOUT_VIEWADDRESSSELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sku_filter, LAYOUT_VIEWSKUFILTER);
    }

    // Single-root case: returns a binding for this module's layouts, throws for a known layout
    // with a bad tag, and returns null otherwise.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Layout ids from other modules are absent here, give 0, skip the block and reach the
        // final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout whose root view has no tag is treated as an error, not a miss, so it
            // throws instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYEDITADDRESS: {
                    // Only the "_0" variant of the tag is accepted; any other tag for this layout,
                    // for example one ending "_1", reaches the throw below.
                    if ("layout/activity_edit_address_0".equals(tag)) {
                        return new ActivityEditAddressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMYADDRESS: {
                    if ("layout/activity_my_address_0".equals(tag)) {
                        return new ActivityMyAddressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_address is invalid. Received: " + tag);
                }
                // Every case follows the same pattern: compare the tag, build the matching binding
                // with the given component and view, or throw an exception naming the layout and
                // the tag received.
                case LAYOUT_FRAGMENTBASEPLAYLIST: {
                    if ("layout/fragment_base_play_list_0".equals(tag)) {
                        return new FragmentBasePlayListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base_play_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPLAYLISTDIALOG: {
                    if ("layout/fragment_play_list_dialog_0".equals(tag)) {
                        return new FragmentPlayListDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_play_list_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSKUBASE: {
                    if ("layout/fragment_sku_base_0".equals(tag)) {
                        return new FragmentSkuBaseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sku_base is invalid. Received: " + tag);
                }
                // These tag strings must equal the keys in InnerLayoutIdLookup, so getLayoutId and
                // this switch agree about each layout.
                case LAYOUT_FRAGMENTSKUBOOKFILTER: {
                    if ("layout/fragment_sku_book_filter_0".equals(tag)) {
                        return new FragmentSkuBookFilterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sku_book_filter is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSKUBOOKREAD: {
                    if ("layout/fragment_sku_book_read_0".equals(tag)) {
                        return new FragmentSkuBookReadBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sku_book_read is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMBASEPLAYLIST: {
                    if ("layout/item_base_play_list_0".equals(tag)) {
                        return new ItemBasePlayListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_base_play_list is invalid. Received: " + tag);
                }
                // equals is called on the string constant, so a tag of another type simply fails
                // the comparison and ends in the throw.
                case LAYOUT_ITEMMYADDRESS: {
                    if ("layout/item_my_address_0".equals(tag)) {
                        return new ItemMyAddressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_address is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTAUDITIONENDFINISHMASK: {
                    if ("layout/layout_audition_end_finish_mask_0".equals(tag)) {
                        return new LayoutAuditionEndFinishMaskBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_audition_end_finish_mask is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPLAYCONTINUOUSLYFINISHMASK: {
                    if ("layout/layout_play_continuously_finish_mask_0".equals(tag)) {
                        return new LayoutPlayContinuouslyFinishMaskBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_play_continuously_finish_mask is invalid. Received: " + tag);
                }
                // The binding is constructed on the same view whose tag was checked, so that view
                // becomes the binding's root.
                case LAYOUT_LAYOUTPLAYLISTMULTISELECT: {
                    if ("layout/layout_play_list_multi_select_0".equals(tag)) {
                        return new LayoutPlayListMultiSelectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_play_list_multi_select is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPLAYLISTSORT: {
                    if ("layout/layout_play_list_sort_0".equals(tag)) {
                        return new LayoutPlayListSortBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_play_list_sort is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARVIEW: {
                    if ("layout/toolbar_view_0".equals(tag)) {
                        return new ToolbarViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_view is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWADDRESSSELECTOR: {
                    if ("layout/view_address_selector_0".equals(tag)) {
                        return new ViewAddressSelectorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_address_selector is invalid. Received: " + tag);
                }
                // Last case; a local number with no case here would leave the switch and return
                // null.
                case LAYOUT_VIEWSKUFILTER: {
                    if ("layout/view_sku_filter_0".equals(tag)) {
                        return new ViewSkuFilterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_sku_filter is invalid. Received: " + tag);
                }
            }
        }
        // Null signals that this mapper has no binding for the given layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout only the first view's tag is checked, and a missing tag throws.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null)
                throw new RuntimeException("view must have a tag");
        }
        // Even for a known layout with a valid tag this overload returns null, since no case here
        // builds a binding from several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value an unknown tag gives, so callers cannot tell the two
        // apart.
        if (tag == null) {
            return 0;
        }
        // Reverses the tag check: "layout/item_my_address_0" gives R.layout.item_my_address and
        // any unlisted string gives 0; unboxing happens only after the null test.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids not listed in InnerBrLookup, for example 5, and
        // that null is passed straight back.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Androidx base adapters come first, then the io.zaltevia.baselibrary mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new io.zaltevia.baselibrary.DataBinderMapperImpl());
        // Each call builds a new list holding new mapper instances.
        return result;
    }

    // Static holder of the variable-id table; the private constructor below prevents instances.
    public static class InnerBrLookup {
        /**
         * Capacity 8 covers the seven entries; the SparseArray grows on its own if more are added.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(8);

        static {
            // Id 0, "_all", stands for every variable at once. Ids 8 to 13 name the binding
            // variables used by this module's layouts.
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

    // Maps root-view tag strings back to R.layout ids, with one key for each of the sixteen
    // layouts the switch handles.
    public static class InnerLayoutIdLookup {
        /**
         * Public and static, so one map is shared by every instance; nothing in this class changes
         * it after the static block.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

        static {
            // Keys take the form "layout/" plus resource name plus "_0", the same strings the
            // switch compares against.
            sKeys.put("layout/activity_edit_address_0", R.layout.activity_edit_address);
            sKeys.put("layout/activity_my_address_0", R.layout.activity_my_address);
            sKeys.put("layout/fragment_base_play_list_0", R.layout.fragment_base_play_list);
            sKeys.put("layout/fragment_play_list_dialog_0", R.layout.fragment_play_list_dialog);
            sKeys.put("layout/fragment_sku_base_0", R.layout.fragment_sku_base);
            sKeys.put("layout/fragment_sku_book_filter_0", R.layout.fragment_sku_book_filter);
            sKeys.put("layout/fragment_sku_book_read_0", R.layout.fragment_sku_book_read);
            sKeys.put("layout/item_base_play_list_0", R.layout.item_base_play_list);
            sKeys.put("layout/item_my_address_0", R.layout.item_my_address);
            sKeys.put("layout/layout_audition_end_finish_mask_0", R.layout.layout_audition_end_finish_mask);
            sKeys.put("layout/layout_play_continuously_finish_mask_0", R.layout.layout_play_continuously_finish_mask);
            sKeys.put("layout/layout_play_list_multi_select_0", R.layout.layout_play_list_multi_select);
            sKeys.put("layout/layout_play_list_sort_0", R.layout.layout_play_list_sort);
            sKeys.put("layout/toolbar_view_0", R.layout.toolbar_view);
            sKeys.put("layout/view_address_selector_0", R.layout.view_address_selector);
            sKeys.put("layout/view_sku_filter_0", R.layout.view_sku_filter);
        }

        /**
         * Private constructor; only the static map is used.
         */
        private InnerLayoutIdLookup() {
        }
    }
}
