/*
 * Item model for a data-binding list. It carries one rich-text string and returns the layout
 * resource used to render it. The text can be set through the one-argument constructor or through
 * the setter.
 */
package io.zaltevia.app.camp.model;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.view.DataBindingAdapter;

public final class LocalCampRichTextViewModel
        implements DataBindingAdapter.IItem {
    private String richText;


    @Override
    public int getLayout() {
        return R.layout.item_camp_detail_rich_text;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public LocalCampRichTextViewModel() {

    }

    public LocalCampRichTextViewModel(String richText) {
        this.richText = richText;
    }
}
