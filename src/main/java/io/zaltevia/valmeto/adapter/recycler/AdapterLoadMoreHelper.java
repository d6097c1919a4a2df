package io.zaltevia.valmeto.adapter.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The load-more footer of a BaseRecyclerAdapter. When the footer row comes into view while more
 * may be loaded, the listener is asked for the next page (onLoadMore(true)); while that page loads
 * the footer shows a spinner, after a failure a tap on it asks again, and at the end it shows the
 * FooterConfig image or a line of text.
 */
public class AdapterLoadMoreHelper {

    public interface OnLoadMoreListener {
        void onLoadMore(boolean hasMore);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener listener;
    private FooterConfig footerConfig;
    private boolean enabled;
    private boolean loading;
    private boolean failed;

    void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    void setFooterConfig(FooterConfig footerConfig) {
        this.footerConfig = footerConfig;
    }

    boolean hasFooter() {
        return listener != null;
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isLoading() {
        return loading;
    }

    /**
     * A page came in, or loading stopped: the footer is idle again.
     */
    void finish() {
        loading = false;
        failed = false;
    }

    void fail() {
        loading = false;
        failed = true;
    }

    View createFooter(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int height = footerConfig != null ? dp(context, footerConfig.footerHeightDp) : dp(context, 48);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progress);
        TextView text = new TextView(context);
        text.setPadding(dp(context, 8), 0, dp(context, 8), 0);
        footer.addView(text);
        ImageView image = new ImageView(context);
        footer.addView(image);
        return footer;
    }

    void bindFooter(final View footer) {
        LinearLayout layout = (LinearLayout) footer;
        View progress = layout.getChildAt(0);
        TextView text = (TextView) layout.getChildAt(1);
        ImageView image = (ImageView) layout.getChildAt(2);
        footer.setOnClickListener(null);
        image.setVisibility(View.GONE);
        if (failed) {
            progress.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failed = false;
                    requestMore();
                    bindFooter(footer);
                }
            });
        } else if (enabled) {
            progress.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            text.setText("正在加载…");
            requestMore();
        } else if (footerConfig != null) {
            progress.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(footerConfig.imageRes);
            Context context = footer.getContext();
            image.setLayoutParams(new LinearLayout.LayoutParams(dp(context, footerConfig.imageWidthDp),
                    dp(context, footerConfig.imageHeightDp)));
        } else {
            progress.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText("没有更多了");
        }
    }

    /**
     * Asks the listener once per page, after the current layout pass, so that it may change the
     * data at once.
     */
    private void requestMore() {
        if (loading || listener == null) {
            return;
        }
        loading = true;
        final OnLoadMoreListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onLoadMore(true);
            }
        });
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
