package io.zaltevia.valmeto.knowledgemarket;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

/**
 * ButterKnife injector for the main business module list activity. inject looks up the title and
 * container views by id in the source and casts them into the target's fields, and reset clears
 * both fields again.
 */
public class KnowledgeMainBusinessModuleListActivity$$ViewInjector<T extends io.zaltevia
        .valmeto.knowledgemarket.KnowledgeMainBusinessModuleListActivity> implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, naming the field in its
        // message.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    }

    @Override
    public void reset(T target) {
        target.mTitle = null;
        target.mContainer = null;
    }
}
