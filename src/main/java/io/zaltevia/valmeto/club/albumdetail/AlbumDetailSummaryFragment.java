/*
 * Shows an album summary: a header with title, subtitle, update progress, play count, cover image
 * and author sits above a web view that renders the album's HTML description. onCreateView reads
 * the album from a cached JSON record, parses it with Gson, and then initView fills the header and
 * sets up the web view. Loading the page waits for the first layout of the header, because the
 * header's height becomes a top spacer in the HTML; the header is then moved into the web view so
 * it scrolls with the page. The host activity, taken as AlbumActivityListener in onAttach,
 * receives scroll, rebound and header-height events, and it drives scrolling back through scrollTo
 * and scrollToEdge. AlbumDetailBus delivers fresher play counts.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.base.fragment.BaseFragment;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.webview.ReboundWebView;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;

public class AlbumDetailSummaryFragment extends BaseFragment implements IAlbumDetailView {

    @InjectView(R.id.web_view)
    ReboundWebView mWebView;
    @InjectView(R.id.album_title_image_banner)
    AppCompatImageView mAlbumTitleImageBanner;
    @InjectView(R.id.album_detail_introduction_author)
    AppCompatTextView mAuthor;
    @InjectView(R.id.album_detail_introduction_title)
    AppCompatTextView mTitle;
    @InjectView(R.id.album_detail_introduction_subtitle)
    AppCompatTextView mSubtitle;
    @InjectView(R.id.album_detail_introduction_bought_num)
    AppCompatTextView mBoughtNum;
    @InjectView(R.id.album_detail_introduction_index)
    AppCompatTextView mIntroductionIndex;
    @InjectView(R.id.cl_header)
    ConstraintLayout mClHeader;
    /**
     * Holds HTML markup, not a URL: the album description, then the footer appended in initView,
     * then the top spacer prepended after layout.
     */
    private String mUrl;
    /**
     * Stays null when the cached record is missing or empty, and initView is then skipped
     * entirely.
     */
    private AlbumDetailResponseModel mDetail;
    /**
     * Set in onAttach and cleared in onDestroyView, which is why every use checks it for null.
     */
    private AlbumActivityListener mListener;

    /**
     * Takes no arguments; the fragment reads its data from the local cache, not from a bundle.
     */
    public static Fragment create() {
        return new AlbumDetailSummaryFragment();
    }

    /**
     * Needs mDetail to be non-null and the views to be injected; onCreateView calls it only after
     * both hold.
     */
    private void initView() {

        mTitle.setText(mDetail.getTitle());
        mSubtitle.setText(mDetail.getSubTitle());
        // Fills the published count and the total count, in that order, into the two placeholders.
        mIntroductionIndex.setText(String.format("已更新至%s讲/共%s讲", mDetail.getPublishedCount(), mDetail.getTotalPublishNo()));
        mBoughtNum.setText(String.format("播放量：%s", TextUtils.formatPlayCount(mDetail.getReadCountTotal())));
        // The cover is requested only for a non-empty address; otherwise the banner keeps whatever
        // the layout gives it.
        if (StringUtil.isNotEmpty(mDetail.getCoverImage())) {
            Picasso.get().load(mDetail.getCoverImage()).into(mAlbumTitleImageBanner);
        }
        mAuthor.setText(String.format("主讲人：%s", mDetail.getAuthor()));
        //支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Mixed-content mode exists only from Lollipop on, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //设置是否支持JS打开新窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String ua = mWebView.getSettings().getUserAgentString();
        // Keeps the stock user agent and appends the app token after a space.
        String userAgent = ua.concat(" zaltevia/v4.3.0");
        mWebView.getSettings().setUserAgentString(userAgent);
        mWebView.getSettings().setSavePassword(false);
        // Removes these three named JavaScript interfaces from the web view, so the page cannot
        // reach them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // A null description yields just the footer. The top spacer is not added here, because the
        // header has no height until it has been laid out.
        mUrl = (null == mUrl ? "" : mUrl) + getFootView();

        // Only the bottom edge rebounds, which matches the footer's prompt to pull up and see all
        // programmes.
        mWebView.setEnableTopRebound(false);
        mWebView.setOnReboundListener(new ReboundWebView.OnReboundListener() {
            @Override
            public void onReboundBottomComplete() {
                super.onReboundBottomComplete();
                if (null != mListener) {
                    // A completed pull past the bottom asks the activity to switch to tab 1.
                    mListener.onSwitchTab(1, true);
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (null != mListener) {
                    mListener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        });

        // Header height is zero before the first layout pass, so everything that needs it waits
        // for this callback.
        mClHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters itself first so it runs only once; a second run would prepend
                // another spacer, reload the page and re-add the header.
                mClHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (null != mListener) {
                    mListener.onSetHeadHeight(mClHeader.getHeight());
                    mListener.onLayoutTab(mClHeader.getHeight());
                }
                // The spacer covers the header plus a further 49 dp. The pixel total is converted
                // back through pxToDp before it is written as CSS px, because a page with a
                // device-width viewport lays out in dp-sized CSS pixels.
                String topView = "<div style=\"margin-top: " + DensityUtil.pxToDp(getActivity(), mClHeader.getHeight() + DensityUtil.dpToPx(getActivity(), 49)) + "px;\"></div>\n";
                mUrl = topView + mUrl;
                // A null base URL loads the string as UTF-8 HTML with no origin.
                mWebView.loadDataWithBaseURL(null, mUrl, "text/html", "UTF-8", null);
                ((ViewGroup) mClHeader.getParent()).removeView(mClHeader);
                mWebView.addView(mClHeader);
                // Records the web view's bounds once the header has moved.
                setLayoutRect();
            }
        });


    }

    /**
     * Returns 0 before the view exists or after reset has nulled the web view.
     */
    public int getContentHeight() {
        if (null == mWebView) {
            return 0;
        }
        return mWebView.getRWContentHeight();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with a ClassCastException if the host activity does not implement
        // AlbumActivityListener.
        this.mListener = (AlbumActivityListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_detail_summary, container, false);
        ButterKnife.inject(this, view);
        // Reads a keyed record from the local JSON store; nothing is shown when the record or its
        // data is empty.
        Json json = JsonDaoHelper.getInstance().getDataById("DATA_503");
        if (null != json && StringUtil.isNotEmpty(json.getData())) {
            mDetail = new Gson().fromJson(json.getData(), AlbumDetailResponseModel.class);
            // The album's image-and-text HTML becomes the page body.
            mUrl = mDetail.getImageText();
        }
        if (null != mDetail) {
            initView();
        }
        // Registers this fragment so that the bus calls onGetAlbumDetailSuccess or
        // onGetAlbumDetailFailure.
        AlbumDetailBus.subscribe((AppCompatActivity) getActivity(), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before the views are reset, so callbacks that run later skip the
        // activity.
        mListener = null;
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Posts the work so the bounds are read after pending layout. The runnable checks the web view
     * for null again, because the view may be destroyed before the post runs.
     */
    public void setLayoutRect() {
        if (null == mWebView) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (null != mWebView) {
                    mWebView.setRect(new Rect(mWebView.getLeft(), mWebView.getTop(), mWebView.getRight(), mWebView.getBottom()));
                }
            }
        });
    }

    /**
     * Builds a viewport meta tag, a margin and padding reset, a grey 15-high strip and a 50 px row
     * holding an arrow image and a pull-up prompt. It is appended after the description.
     */
    private String getFootView() {
        String footView = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">\n" +
                "    <style>*{\n" +
                "        margin:0;\n" +
                "        padding:0;\n" +
                "    }</style>\n" +
                "    <div style=\"width:100%;height: 65.0;\">\n" +
                "    <div style=\"width:100%;height: 15.0;background: #f5f5f5\"></div>\n" +
                "    <div style=\"height: 50px;width: 100%;line-height: 50px;text-align: center;\">\n" +
                "        <img src=\"https://cdn-qiniu-images.zaltevia.io/arrow_up.png\" style=\"display: inline-block;width: 14px; height:12px; margin: 0 4px 0 0;padding: 0;\"></img>\n" +
                "        <div style=\"display: inline-block;\">上拉查看所有节目</div>\n" +
                "    </div>\n" +
                "</div>";
        return footView;
    }

    public void notifyTransitionEnd() {

    }

    @Override
    public void onGetAlbumDetailSuccess(AlbumDetailResponseModel responseModel) {
        // Only the play count is refreshed from the network response; the other header fields keep
        // their cached values.
        mBoughtNum.setText(String.format("播放量：%s", TextUtils.formatPlayCount(responseModel.getReadCountTotal())));
    }

    @Override
    public void onGetAlbumDetailFailure(Throwable throwable) {
        Log.e("AlbumDetailBus", throwable.getMessage(), throwable);
    }

    /**
     * Scrolls the web view to vertical offset y, keeping x at 0.
     */
    public void scrollTo(int y) {
        mWebView.scrollTo(0, y);
    }

    /**
     * A direction of 33 scrolls to the top; any other value scrolls to the bottom and then asks
     * the activity to lay the summary tab at the top.
     */
    public void scrollToEdge(int direction) {
        if (null == mWebView) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (null == mWebView) {
                    return;
                }
                if (33 == direction) {
                    mWebView.scrollTo(0, 0);
                } else {
                    // At density 2, content 1000 in a 1200-high view gives y = 2000; content 500 gives 0.
                    int contentHeight = (int) (mWebView.getContentHeight() * mWebView.getResources().getDisplayMetrics().density);
                    int y = (contentHeight > mWebView.getHeight() ? contentHeight : 0);
                    mWebView.scrollTo(0, y);
                    if (null != mListener) {
                        mListener.layoutSummaryTabToTop();
                    }
                }
            }
        });
    }
}
