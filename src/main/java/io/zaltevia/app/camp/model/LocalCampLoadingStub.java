/*
 * Provides the single load-more footer item for the item_camp_load_more layout and switches its
 * binding between the loading and finished states.
 */
package io.zaltevia.app.camp.model;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.databinding.ItemCampLoadMoreBinding;
import io.zaltevia.app.camp.view.DataBindingAdapter;

public final class LocalCampLoadingStub implements DataBindingAdapter.IItem {

    private static LocalCampLoadingStub instance;

    /**
     * Returns the same instance on every call after the first.
     */
    public static LocalCampLoadingStub generate() {
        if (instance == null) {
            instance = new LocalCampLoadingStub();
        }

        return instance;
    }

    /**
     * loadingImg's drawable must be an AnimationDrawable, or the casts throw ClassCastException.
     * When finished is true, the completion text is shown and the animation is stopped before the
     * image is hidden. Otherwise the loading text is shown, the animation starts and the image
     * becomes visible. Calling this again with the same flag reapplies the same state.
     */
    public void binding(final ItemCampLoadMoreBinding binding, boolean finished) {
        if (finished) {
            binding.loadMoreContent.setText("已经全部加载完毕");
            ((AnimationDrawable) binding.loadingImg.getDrawable()).stop();
            binding.loadingImg.setVisibility(View.GONE);
        } else {
            binding.loadMoreContent.setText("加载中...");
            ((AnimationDrawable) binding.loadingImg.getDrawable()).start();
            binding.loadingImg.setVisibility(View.VISIBLE);
        }
    }

    private LocalCampLoadingStub() {
    }

    @Override
    public int getLayout() {
        return R.layout.item_camp_load_more;
    }
}
