/*
 * Supplies one shared load-more item, created lazily by generate, for the bottom of a camp list.
 * When the row is bound, binding switches the text, the loading animation and its visibility
 * according to whether the last page has been reached.
 */
package io.zaltevia.valmeto.module.training_camp.data;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.ItemCampLoadMoreBinding;
import io.zaltevia.app.camp.view.DataBindingAdapter;

/**
 * 列表加载更多的block
 */
public final class LocalCampLoadingStub implements DataBindingAdapter.IItem {

    private static LocalCampLoadingStub instance;

    private LocalCampLoadingStub() {
    }

    public static LocalCampLoadingStub generate() {
        if (instance == null) {
            instance = new LocalCampLoadingStub();
        }
        return instance;
    }

    @Override
    public int getLayout() {
        return R.layout.item_camp_load_more;
    }

    /**
     * Stops the animation before hiding it on the last page and restarts it otherwise. The cast
     * requires that the loadingImg drawable in the layout is an AnimationDrawable.
     */
    public void binding(ItemCampLoadMoreBinding binding, boolean lastPage) {
        if (lastPage) {
            binding.loadMoreContent.setText("已经全部加载完毕");
            ((AnimationDrawable) binding.loadingImg.getDrawable()).stop();
            binding.loadingImg.setVisibility(View.GONE);
        } else {
            binding.loadMoreContent.setText("加载中...");
            ((AnimationDrawable) binding.loadingImg.getDrawable()).start();
            binding.loadingImg.setVisibility(View.VISIBLE);
        }
    }
}
