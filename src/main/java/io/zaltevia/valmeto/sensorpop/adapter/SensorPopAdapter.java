/*
 * Supplies pager pages, one per PopConfig, each an inflated popup layout whose image is loaded
 * from the config's image URL with Picasso. getView inflates the layout and initView wires up its
 * views. It starts a load, makes the failed-state layout retry the same load on tap, and forwards
 * image taps with the page position to the listener set through setClickImageListener. loadView
 * hides the loading and failed layouts on success and shows the failed layout on error.
 */
package io.zaltevia.valmeto.sensorpop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.sensorpop.bean.PopConfig;

import java.util.List;

public class SensorPopAdapter extends BasePagerAdapter<PopConfig> {

    public SensorPopAdapter(Context context, List<PopConfig> dataList) {
        super(context, dataList);
    }

    /**
     * Optional: image taps are ignored while it is null. It is read at tap time, so setting it
     * after pages are built still takes effect.
     */
    private OnClickImageListener mListener;

    private void initView(int position, View view) {
        RelativeLayout layoutLoading = view.findViewById(R.id.layout_loading);
        AppCompatImageView img = view.findViewById(R.id.img);
        RelativeLayout layoutLoadFailed = view.findViewById(R.id.layout_load_failed);
        layoutLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadView(position, img, layoutLoading, layoutLoadFailed);
            }
        });
        // The load starts as soon as the page is built, and each retry tap reloads the same
        // position.
        loadView(position, img, layoutLoading, layoutLoadFailed);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener){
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

    /**
     * 加载网络来源的图片
     */
    private void loadView(int position, AppCompatImageView view, RelativeLayout layoutLoading,
                           RelativeLayout layoutLoadFailed) {
        // position indexes mDataList directly, so it must be a valid index into the list the
        // adapter holds.
        String image = mDataList.get(position).image;
        // With a null or empty image nothing is requested, and both layouts keep the visibility
        // the inflated layout gave them.
        if (StringUtil.isNotEmpty(image)) {
            Picasso.get()
                    .load(image)
                    .into(view, new Callback() {
                        @Override
                        public void onSuccess() {
                            layoutLoading.setVisibility(View.GONE);
                            layoutLoadFailed.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            layoutLoading.setVisibility(View.GONE);
                            layoutLoadFailed.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    public View getView(int position) {
        // Inflated with no parent, so the returned view is not attached to anything yet.
        View root = View.inflate(mContext, R.layout.item_content_popup_event, null);
        initView(position, root);
        return root;
    }

    public void setClickImageListener(OnClickImageListener listener) {
        this.mListener = listener;
    }

    public interface OnClickImageListener {
        void onClickImage(int position);
    }
}
