/*
 * Sets sixteen view fields of ThemeLibraryDetailsActivity from views found by id and nulls them
 * all on unbind. Three cover images and their container use item_header ids, while the rest use
 * activity ids, yet all are looked up under the same root. The header layout must therefore
 * already be part of the activity's view hierarchy when binding runs, or the lookup throws. The
 * rest cover the price display, subscription area, list, title and top-level layouts.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class ThemeLibraryDetailsActivity_ViewBinding implements Unbinder {
    private ThemeLibraryDetailsActivity target;

    @UiThread
    public ThemeLibraryDetailsActivity_ViewBinding(ThemeLibraryDetailsActivity target) {
        // Uses the window's decor view as the root, so all sixteen ids are searched across the
        // whole activity hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThemeLibraryDetailsActivity_ViewBinding(ThemeLibraryDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view cannot be cast to the given type.
        target.mIvEbookImg3 = Utils.findRequiredViewAsType(source, R.id.item_header_theme_library_details_iv_ebook_img3, "field 'mIvEbookImg3'", AppCompatImageView.class);
        target.mIvEbookImg2 = Utils.findRequiredViewAsType(source, R.id.item_header_theme_library_details_iv_ebook_img2, "field 'mIvEbookImg2'", AppCompatImageView.class);
        target.mIvEbookImg1 = Utils.findRequiredViewAsType(source, R.id.item_header_theme_library_details_iv_ebook_img1, "field 'mIvEbookImg1'", AppCompatImageView.class);
        target.mRlEbookImgs = Utils.findRequiredViewAsType(source, R.id.item_header_theme_library_details_rl_ebook_imgs, "field 'mRlEbookImgs'", RelativeLayout.class);
        target.mTvRealPriceOrDiscontPrice = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_tv_real_price_or_discont_price, "field 'mTvRealPriceOrDiscontPrice'", AppCompatTextView.class);
        target.mIvVipIcon = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_iv_vip_icon, "field 'mIvVipIcon'", AppCompatImageView.class);
        target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_ll_price, "field 'mLlPrice'", LinearLayoutCompat.class);
        // Looked up without a type cast, unlike every other field here.
        target.mViewOriginalPrice = Utils.findRequiredView(source, R.id.activity_theme_library_details_view_original_price, "field 'mViewOriginalPrice'");
        target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_tv_original_price, "field 'mTvOriginalPrice'", AppCompatTextView.class);
        target.mRlOriginalPrice = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_rl_original_price, "field 'mRlOriginalPrice'", RelativeLayout.class);
        target.mLlSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_ll_subscribe, "field 'mLlSubscribe'", LinearLayoutCompat.class);
        target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_tv_subscribe, "field 'mTvSubscribe'", AppCompatTextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_recycler, "field 'mRecycler'", RecyclerView.class);
        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_tv_title_view, "field 'mTvTitleView'", TitleView.class);
        target.mLlTopView = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_ll_top_view, "field 'mLlTopView'", LinearLayoutCompat.class);
        target.mRlAllLayout = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_rl_all_layout, "field 'mRlAllLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeLibraryDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared, so activity code running after unbind
        // sees null for these views.
        target.mIvEbookImg3 = null;
        target.mIvEbookImg2 = null;
        target.mIvEbookImg1 = null;
        target.mRlEbookImgs = null;
        target.mTvRealPriceOrDiscontPrice = null;
        target.mIvVipIcon = null;
        target.mLlPrice = null;
        target.mViewOriginalPrice = null;
        target.mTvOriginalPrice = null;
        target.mRlOriginalPrice = null;
        target.mLlSubscribe = null;
        target.mTvSubscribe = null;
        target.mRecycler = null;
        target.mTvTitleView = null;
        target.mLlTopView = null;
        target.mRlAllLayout = null;
    }
}
