/*
 * Shows an album's header (title, subtitle, progress, play count, cover, author), a coupon
 * entrance and an HTML body in a rebound web view. The model comes from a locally cached JSON
 * record, not from fragment arguments. The body is the model's image text plus a fixed footer.
 * After the header is laid out, its height becomes a top spacer in the page, and the header view
 * is moved inside the web view so it scrolls with the content. The host activity, taken as
 * AlbumActivityListener on attach, is told the header height, the scroll changes and when to
 * switch tabs. The deepest scroll fraction reached is tracked and reported when the view is
 * destroyed.
 */
package io.zaltevia.app.program.fragment;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.activity.AlbumDetailActivity;
import io.zaltevia.app.program.api.AlbumDetailBus;
import io.zaltevia.app.program.contract.AlbumActivityListener;
import io.zaltevia.app.program.contract.IAlbumDetailView;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.base.fragment.BaseFragment;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.webview.ReboundWebView;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.KnowledgeMarketUtil;
import io.zaltevia.lib.basic.web.DeepLinkJSBridge;
import io.zaltevia.lib.basic.widget.CouponEntranceView;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * 课程详情介绍界面
 */
public class AlbumDetailSummaryFragment extends BaseFragment implements IAlbumDetailView, OnUpdateDetailActivityListener {

    /**
     * Model used by the header, the coupon entrance and the JS bridge; it stays null when nothing
     * is cached, and initView then returns early, leaving the views unfilled.
     */
    private AlbumDetailResponseModel mDetail;
    @BindView(R2.id.album_detail_introduction_title)
    public AppCompatTextView mTitle;
    @BindView(R2.id.album_detail_introduction_subtitle)
    public AppCompatTextView mSubtitle;
    @BindView(R2.id.album_detail_introduction_index)
    public AppCompatTextView mIntroductionIndex;
    @BindView(R2.id.album_detail_introduction_bought_num)
    public AppCompatTextView mBoughtNum;
    @BindView(R2.id.album_title_image_banner)
    public AppCompatImageView mAlbumTitleImageBanner;
    @BindView(R2.id.album_detail_introduction_author)
    public AppCompatTextView mAuthor;
    @BindView(R2.id.cl_header)
    public ConstraintLayout mClHeader;
    @BindView(R2.id.web_view)
    public ReboundWebView mWebView;
    @BindView(R2.id.view_coupon_entrance)
    public CouponEntranceView mViewCouponEntrance;

    /**
     * Comes from ButterKnife.bind in onCreateView and is released in onDestroyView, which clears
     * the bound fields.
     */
    private Unbinder unbinder;

    /**
     * Set in onAttach and cleared in onDestroyView; every use checks it for null.
     */
    private AlbumActivityListener mListener;
    /**
     * Starts as the model's image text, gets the footer appended in initView, and is prefixed with
     * mHeader on every load.
     */
    private String mUrl;
    /**
     * Spacer div whose top margin follows the header height; it is rebuilt on each layout pass.
     */
    private String mHeader;

    public static Fragment create() {
        return new AlbumDetailSummaryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_detail_summary, container, false);
        unbinder = ButterKnife.bind(this, view);

        Json dataJson = JsonDaoHelper.getInstance().getDataById("DATA_503");
        if (dataJson != null && StringUtil.isNotEmpty(dataJson.getData())) {
            // Without a cached record or data, mUrl stays null, and initView then turns the body
            // into the footer alone.
            mDetail = new Gson().fromJson(dataJson.getData(), AlbumDetailResponseModel.class);
            if (mDetail != null) {
                mUrl = mDetail.getImageText();
            }
        }

        initView();
        AlbumDetailBus.subscribe((AppCompatActivity) getActivity(), this);
        return view;
    }

    private void initCouponData(AlbumDetailResponseModel detail) {
        // The entrance is hidden when there are no coupons or the album is already bought; only
        // otherwise is it shown and filled.
        if (detail.getCouponList() == null || detail.getCouponList().size() == 0) {
            mViewCouponEntrance.setVisibility(View.GONE);
        } else if(detail.isIsBuyed()) {
            mViewCouponEntrance.setVisibility(View.GONE);
        } else {
            mViewCouponEntrance.setVisibility(View.VISIBLE);
            mViewCouponEntrance.setCouponData(getContext(), detail.getCouponList());
        }
    }

    private void initView() {
        if (mDetail == null) {
            return;
        }
        mTitle.setText(mDetail.getTitle());
        mSubtitle.setText(mDetail.getSubTitle());
        mIntroductionIndex.setText(String.format("已更新至%s讲/共%s讲", mDetail.getPublishedCount(), mDetail.getTotalPublishNo()));
        mBoughtNum.setText(String.format("播放量：%s", TextUtils.formatReadText(mDetail.getReadCountTotal())));
        if (StringUtil.isNotEmpty(mDetail.getCoverImage())) {
            Picasso.get().load(mDetail.getCoverImage()).into(mAlbumTitleImageBanner);
        }
        mAuthor.setText(String.format("主讲人：%s", mDetail.getAuthor()));
        // JavaScript is needed for the AndroidWebView bridge added in addDeepLink.
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21. Older versions keep their default. The
            // page is loaded with the card host as its base, so on https this keeps plain-http
            // scripts out of the page that holds the bridge; plain-http images still show.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSavePassword(false);
        // Removes any objects under these names so page scripts cannot reach them through the web
        // view.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        addDeepLink();
        // A null image text becomes an empty string, so the body is then just the footer.
        mUrl = (null == mUrl ? "" : mUrl) + getFootView();
        // Top rebound is turned off; the bottom rebound stays, and its completion switches the
        // host to tab 1.
        mWebView.setEnableTopRebound(false);
        mWebView.setOnReboundListener(new ReboundWebView.OnReboundListener() {
            @Override
            public void onReboundBottomComplete() {
                super.onReboundBottomComplete();
                if (mListener != null) {
                    mListener.onSwitchTab(1, true);
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mListener != null) {
                    // Forwards the raw scroll offsets to the host before the depth record is
                    // updated.
                    mListener.onScrollChanged(l, t, oldl, oldt);
                }

                getSchoolCoursePositionViewdepth();     //记录滚动页面深度

            }
        });
        mClHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the body runs once; moving mClHeader below changes the layout
                // and would otherwise fire this listener again.
                mClHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mListener != null) {
                    mListener.onSetHeadHeight(mClHeader.getHeight());
                    mListener.onLayoutTab(mClHeader.getHeight());
                }
                // The spacer covers the header height in px plus 49dp turned into px; the sum goes
                // through pxToDp before being written as a CSS px margin.
                mHeader = "<div style=\"margin-top: " + DensityUtil.pxToDp(getActivity(), mClHeader.getHeight() + DensityUtil.dpToPx(getActivity(), 49)) + "px;\"></div>\n";
                // Api.API_CARD is the base URL, so relative references in the HTML resolve against
                // it; the spacer reserves room for the header view laid over the page.
                mWebView.loadDataWithBaseURL(Api.API_CARD, mHeader + mUrl, "text/html", "UTF-8", null);
                ((ViewGroup) mClHeader.getParent()).removeView(mClHeader);
                // The header becomes a child of the web view so it scrolls with the page;
                // setLayoutRect then records the web view bounds in posted work.
                mWebView.addView(mClHeader);
                setLayoutRect();
            }
        });
        // initCouponData dereferences its argument; mDetail is non-null here because of the early
        // return at the top.
        initCouponData(mDetail);
        mViewCouponEntrance.setCouponEntranceClickListener(new CouponEntranceView.CouponEntranceClickListener() {
            @Override
            public void onClick() {
                // Users who are not logged in are sent to the registration guide, and nothing else
                // happens.
                if (!UserService.getInstance().isLoggedIn()) {
                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(getActivity(), 0);
                    return;
                }
                if (mDetail.getCouponList() == null || mDetail.getCouponList().size() == 0) {
                    return;
                }
                if(mDetail!=null){
                    SensorDataWrapper.appLessonDetailClick(StringUtil.makeSafe(mDetail.getId()),mDetail.getTitle(),
                            "优惠券入口");
                }
                // Opens the coupon screen with the album id, the real price worked out from list,
                // discount and VIP prices and their flags, and the first coupon in the list.
                CouponCompManager.getCouponJumpProvider().jumpGetCouponFragment(getActivity(), 4,
                        StringUtil.makeSafe(mDetail.getId()), String.valueOf(KnowledgeMarketUtil.getRealPrice(mDetail.getPrice(), mDetail.getDiscountPrice(),
                                mDetail.getVipDiscountPrice(), mDetail.isDiscountPriceFlag(), mDetail.isVipDiscountPriceFlag())), mDetail.getCouponList().get(0), null);
            }
        });

        // Registers this fragment for coupon updates, which arrive in onUpdateDetailsActivity.
        CouponCompManager.getCouponListenerProvider().setUpdateDetailActivityListener(this);

    }

    /**
     * Replaces the model and the coupon entrance but not the header texts or mUrl; the page is
     * reloaded with the same body and a spacer sized from the current header height.
     */
    public void refreshData(AlbumDetailResponseModel detail) {
        mDetail = detail;
        initCouponData(detail);
        mClHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mClHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mListener != null) {
                    mListener.onSetHeadHeight(mClHeader.getHeight());
                    // Tab layout is pushed only while the host's current tab is 0; the cast
                    // requires the host to be AlbumDetailActivity.
                    if (((AlbumDetailActivity) getActivity()).getCurrentTab() == 0) {
                        mListener.onLayoutTab(mClHeader.getHeight());
                    }
                }
                mHeader = "<div style=\"margin-top: " + DensityUtil.pxToDp(getActivity(), mClHeader.getHeight() + DensityUtil.dpToPx(getActivity(), 49)) + "px;\"></div>\n";
                mWebView.loadDataWithBaseURL(Api.API_CARD, mHeader + mUrl, "text/html", "UTF-8", null);
                ((ViewGroup) mClHeader.getParent()).removeView(mClHeader);
                mWebView.addView(mClHeader);
                setLayoutRect();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AlbumActivityListener, or this cast throws
        // ClassCastException.
        mListener = (AlbumActivityListener) context;
    }

    @Override
    public void onDestroyView() {
        mListener = null;
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (mDetail != null) {
            // Reports the deepest scroll fraction reached, formatted to two decimals, e.g. 0.8734
            // becomes "0.87".
            SensorDataWrapper.schoolCoursePositionViewdepth(mDetail.getTitle(),mDetail.getId(),String.format("%.2f",schoolCoursePositionViewdepth));
        }
    }

    public void scrollTo(int position) {
        // Absolute scroll to a vertical pixel offset, with horizontal offset 0.
        mWebView.scrollTo(0, position);
    }

    public void scrollToEdge(final int direction) {
        if (mWebView == null) {
            return;
        }
        // Posted to the web view's queue, so the null check is repeated inside: the view may be
        // unbound by the time the work runs.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView == null) {
                    return;
                }
                // FOCUS_UP goes to the top; any other direction value is handled as a scroll down.
                if (direction == View.FOCUS_UP) {
                    mWebView.scrollTo(0, 0);
                } else {
                    // Scrolls to the content height, scaled to view pixels, only when the content
                    // is taller than the view. Otherwise it stays at the top.
                    int contentHeight = (int) (mWebView.getContentHeight() * mWebView.getScale());
                    mWebView.scrollTo(0, contentHeight > mWebView.getHeight() ? contentHeight : 0);
                    if (mListener != null) {
                        // The host is asked to move the summary tab to the top only on the
                        // downward path.
                        mListener.layoutSummaryTabToTop();
                    }
                }
            }
        });
    }

    public int getContentHeight() {
        if (mWebView == null) {
            return 0;
        }
        // Returns 0 once the views are unbound; otherwise it returns the rebound web view's own
        // content-height measure.
        return mWebView.getRWContentHeight();
    }

    public void setLayoutRect() {
        if (mWebView == null) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    // Stores the web view's bounds in its parent's coordinates once the posted
                    // work runs.
                    mWebView.setRect(new Rect(mWebView.getLeft(), mWebView.getTop(), mWebView.getRight(), mWebView.getBottom()));
                }
            }
        });
    }

    @Override
    public void onGetAlbumDetailFailure(Throwable e) {
        Log.e("AlbumDetailBus", e.getMessage(), e);
    }

    @Override
    public void onGetAlbumDetailSuccess(AlbumDetailResponseModel detail) {
        // Only the play count changes, and it uses formatPlayCount, while initView uses
        // formatReadText.
        mBoughtNum.setText(String.format("播放量：%s", TextUtils.formatPlayCount(detail.getReadCountTotal())));
    }

    private void addDeepLink() {
        // Exposes the bridge to page scripts as AndroidWebView; collapsePage does nothing, and
        // image clicks open the picture viewer with the album id and title while the activity is
        // not finishing.
        DeepLinkJSBridge deepLinkJSBridge = new DeepLinkJSBridge(getActivity(), mWebView);
        deepLinkJSBridge.setMethodDelegate(new DeepLinkJSBridge.MethodDelegate() {
            @Override
            public void collapsePage(@Nullable String s) {
            }

            @Override
            public void handleImageClick(@Nullable String s) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    AppProviderManager.getAppJumpProvider().launchViewPictureFragment(getActivity() ,s, null, 0, null, mDetail.getId()  ,0,0, true, 0, mDetail.getTitle(),1);
                }
            }

        });
        // Empty tracker, so only the interface's default methods apply.
        deepLinkJSBridge.setPointTracker(new DeepLinkJSBridge.PointTracker() {});
        mWebView.addJavascriptInterface(deepLinkJSBridge, "AndroidWebView");
    }

    private String getFootView() {
        // Fixed footer: a device-width viewport with zoom turned off, reset margins, a gray strip,
        // and a row with an arrow and text asking the user to pull up to see all programs.
        String wrap = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">\n" +
                "    <style>*{\n" +
                "        margin:0;\n" +
                "        padding:0;\n" +
                "    }</style>\n" +
                "    <div style=\"width:100%;height: 65.0;\">\n" +
                "    <div style=\"width:100%;height: 15.0;background: #f5f5f5\"></div>\n" +
                "    <div style=\"height: 50px;width: 100%;line-height: 50px;text-align: center;\">\n" +
                "        <img src=\"https://static-card.app.example/static/images/arrow_up.png\" style=\"display: inline-block;width: 14px; height:12px; margin: 0 4px 0 0;padding: 0;\"></img>\n" +
                "        <div style=\"display: inline-block;\">上拉查看所有节目</div>\n" +
                "    </div>\n" +
                "</div>";

        return wrap;

    }

    @Override
    public void onUpdateDetailsActivity(boolean isSuccess) {
        // A refetch needs the album id, so it is skipped when no model was cached.
        if (mDetail == null) {
            return;
        }
        // Asks the bus to refetch details whatever isSuccess says; the result comes back through
        // onGetAlbumDetailSuccess.
        AlbumDetailBus.refresh((AppCompatActivity) getActivity(), mDetail.getId());
    }

    public void notifyTransitionEnd(){
    }

    /**
     * Deepest fraction of the page seen so far; it starts at 0 and only grows.
     */
    private float schoolCoursePositionViewdepth;

    //获取课程详情图文页底部浏览深度
    private void getSchoolCoursePositionViewdepth(){
        float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
        float webViewCurrentHeight = (mWebView.getHeight() + mWebView.getScrollY());
        // Bottom of the viewport over the scaled content height, e.g. view 800, scrollY 700,
        // content 2000 gives (800+700)/2000 = 0.75. A content height of 0 makes the division give
        // Infinity, which then stays as the maximum.
        float deep = webViewCurrentHeight / webViewContentHeight ;
        if (deep > schoolCoursePositionViewdepth){
            schoolCoursePositionViewdepth = deep;
        }
    }

}
