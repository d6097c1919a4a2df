/*
 * Builds one pager page per PopConfig. Each page inflates an item layout, loads the entry's image
 * with Picasso, and switches between a loading layout and a load-failed layout based on the
 * result. Tapping the failed layout retries the load. Tapping the image passes the page position
 * to the listener given to setClickImageListener. mContext and mDataList are inherited from
 * BasePagerAdapter, and each position indexes mDataList.
 */
package io.zaltevia.lib.basic.sensorpop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.sensorpop.bean.PopConfig;

import java.util.List;

/**
 * 神策POP适配器
 */
public class SensorPopAdapter extends BasePagerAdapter<PopConfig> {

    /**
     * May stay null; image taps do nothing until a listener is set.
     */
    private OnClickImageListener mListener;


    public SensorPopAdapter(Context context, List<PopConfig> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position) {
        View inflate = View.inflate(mContext, R.layout.item_content_popup_event, null);
        initView(position, inflate);
        return inflate;
    }

    /**
     * 初始化控件
     */
    private void initView(final int position, View v) {
        // Each page looks up its own views, and the listeners below capture this page's position.
        RelativeLayout layoutLoading = v.findViewById(R.id.layout_loading);
        AppCompatImageView img = v.findViewById(R.id.img);
        RelativeLayout layoutLoadFailed = v.findViewById(R.id.layout_load_failed);
        layoutLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadView(position, img, layoutLoading, layoutLoadFailed);
            }
        });
        loadView(position, img, layoutLoading, layoutLoadFailed);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickImage(position);
                }
            }
        });

        layoutLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadView(position, img, layoutLoading, layoutLoadFailed);
            }
        });
    }

    private void loadView(int position, AppCompatImageView img, final RelativeLayout layoutLoading, final RelativeLayout layoutLoadFailed) {
        // With no image URL no request is made, so the loading layout stays as inflated and
        // neither callback runs.
        if (!StringUtil.isNotEmpty(mDataList.get(position).image))
            return;
        Picasso.get().load(mDataList.get(position).image)
                .into(img, new Callback() {
                    @Override
                    public void onSuccess() {
                        // On success both overlays are hidden, so only the loaded image shows.
                        layoutLoading.setVisibility(View.GONE);
                        layoutLoadFailed.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the loading layout gives way to the tappable retry layout.
                        layoutLoading.setVisibility(View.GONE);
                        layoutLoadFailed.setVisibility(View.VISIBLE);
                    }
                });
    }

    public interface OnClickImageListener {
        void onClickImage(int position);
    }

    public void setClickImageListener(OnClickImageListener listener) {
        this.mListener = listener;
    }
}
