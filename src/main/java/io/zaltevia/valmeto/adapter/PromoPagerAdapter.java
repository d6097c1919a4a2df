/*
 * Shows each picture of the caller's list on its own pager page, loaded from its url with Picasso
 * into a new ImageView. The pager asks for views through instantiateItem and releases them through
 * destroyItem; the view itself is the key object that isViewFromObject matches. The click
 * listeners are read when a tap happens, so listeners set after pages exist still apply.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.PopularizeImageModel;

import java.util.List;

/**
 * The promo-code pictures of the invite page, one page each, over the caller's list. A tap and a
 * long press hand the picture's name and its view to the listeners.
 */
public class PromoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<PopularizeImageModel> images;
    private ImageClickListener imageClickListener;
    private ImageLongClickListener imageLongClickListener;

    public PromoPagerAdapter(Context context, List<PopularizeImageModel> images) {
        this.context = context;
        this.images = images;
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setImageLongClickListener(ImageLongClickListener listener) {
        this.imageLongClickListener = listener;
    }

    @Override
    public int getCount() {
        // Read from the shared list each time, so the caller's changes to it show only after
        // notifyDataSetChanged.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final PopularizeImageModel image = images.get(position);
        final ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The same drawable stands in while loading and when the load fails.
        Picasso.get().load(image.url).placeholder(R.drawable.error_image).error(R.drawable.error_image).into(view);
        view.setOnClickListener(v -> {
            if (imageClickListener != null) {
                imageClickListener.onImageClick(image.name, view);
            }
        });
        view.setOnLongClickListener(v -> {
            // Returning false when no listener is set leaves the long press unconsumed.
            if (imageLongClickListener == null) {
                return false;
            }
            imageLongClickListener.onImageLongClick(image.name, view);
            return true;
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the ImageView that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    public interface ImageClickListener {
        void onImageClick(String id, ImageView imageView);
    }

    public interface ImageLongClickListener {
        void onImageLongClick(String id, ImageView imageView);
    }
}
