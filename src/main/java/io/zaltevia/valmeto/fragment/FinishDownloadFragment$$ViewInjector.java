/*
 * Binds list_view to the target's mListView and routes clicks on layout_audio_list to
 * onAddToAudioList through a debouncing listener, with both views required. Reset only clears
 * mListView and leaves the click listener on the view.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class FinishDownloadFragment$$ViewInjector<T extends FinishDownloadFragment> implements ButterKnife.Injector<T> {
    public FinishDownloadFragment$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mListView = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.list_view, "field \'mListView\'"), R.id.list_view, "field \'mListView\'");
        ((View)finder.findRequiredView(source, R.id.layout_audio_list, "method \'onAddToAudioList\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The anonymous listener captures target, which is why inject declares it final.
                target.onAddToAudioList();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }
}
