/*
 * Shows a list of image URLs, each loaded into an item_suggest_img row, and reports the URL of a
 * tapped image to an optional listener.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.valmeto.R;

import java.util.List;

public class SuggestImageAdapter extends QuickAdapter<String> {

    private OnImageClickListener listener;

    public SuggestImageAdapter(Context context, List<String> data) {
        super(context, R.layout.item_suggest_img, data);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseAdapterHelper helper, String item) {
        AppCompatImageView iv_img = helper.getImageView(R.id.iv_img);
        ImageLoadUtils.getInstance().loadImage(iv_img, item, R.drawable.shape_rec_ebecee);

        // A new click listener is attached on every bind, so a recycled row reports the URL of the
        // item it shows now.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or replaced after rows are
                // bound; with none set, a tap does nothing.
                if (listener == null) {
                    return;
                }
                listener.onClick(item);
            }
        });
    }

    public interface OnImageClickListener {
        void onClick(String itemUrl);
    }
}
