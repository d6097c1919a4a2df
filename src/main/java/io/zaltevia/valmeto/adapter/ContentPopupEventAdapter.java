/*
 * Builds pages for a banner pager. Each page is inflated fresh and shows the banner image for its
 * position. A loading overlay stays until the image arrives, and a failure overlay appears if
 * loading fails. Tapping the failure overlay retries the load, and tapping the image reports the
 * page position to an OnClickImageListener if one is set.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.BannerResponseModel;

import java.util.List;

public class ContentPopupEventAdapter extends BasePagerAdapter<BannerResponseModel> {
    private OnClickImageListener mListener;

    public interface OnClickImageListener {
        void onClickImage(int i);
    }

    public ContentPopupEventAdapter(Context context, List<BannerResponseModel> images) {
        super(context, images);
    }

    /**
     * Wires one page: the first load starts at once, and the retry and image-tap listeners capture
     * this page's position and views.
     */
    private void initView(final int position, View view) {
        final RelativeLayout relativeLayoutLoading = (RelativeLayout) view.findViewById(R.id.layout_loading);
        final AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.img);
        final RelativeLayout relativeLayoutLoadFailed = (RelativeLayout) view.findViewById(R.id.layout_load_failed);
        relativeLayoutLoadFailed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadView(position, imageView, relativeLayoutLoading, relativeLayoutLoadFailed);
            }
        });
        loadView(position, imageView, relativeLayoutLoading, relativeLayoutLoadFailed);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickImage(position);
                }
            }
        });
        relativeLayoutLoadFailed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadView(position, imageView, relativeLayoutLoading, relativeLayoutLoadFailed);
            }
        });
    }

    private void loadView(int position, AppCompatImageView imageView, final RelativeLayout relativeLayoutLoading, final RelativeLayout relativeLayoutLoadFailed) {
        // With an empty image URL nothing is requested, so the loading overlay stays visible and
        // the failure overlay keeps its layout state.
        if (StringUtil.isNotEmpty(this.mDataList.get(position).image)) {
            Picasso.get().load(this.mDataList.get(position).image).into(imageView, new Callback() {
                // Either outcome hides the loading overlay, and only an error shows the retry
                // overlay. A later successful retry hides it again.
                public void onSuccess() {
                    relativeLayoutLoading.setVisibility(View.GONE);
                    relativeLayoutLoadFailed.setVisibility(View.GONE);
                }

                public void onError(Exception e) {
                    relativeLayoutLoading.setVisibility(View.GONE);
                    relativeLayoutLoadFailed.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public View getView(int position) {
        // Inflates with no parent, so the page is not attached here.
        View view = View.inflate(this.mContext, R.layout.item_content_popup_event, null);
        initView(position, view);
        return view;
    }

    public void setClickImageListener(OnClickImageListener listener) {
        this.mListener = listener;
    }
}
