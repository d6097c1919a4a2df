/*
 * Main page of a share-to-earn campaign. On each resume it reloads campaign info, page 1 of the
 * users reached by the member's shares, and the page configuration through the presenter. The
 * presenter then pushes results back through the setter and show methods below. Actions that need
 * an account open login for result with REQUEST_LOGIN when the member is not signed in. Share data
 * set by setShareInfo is cleared on every resume, so share() does nothing until the presenter
 * supplies it again. As the banner scrolls away, the title bar background fades in, based on
 * scrollRange measured after the first layout.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.Activity423MainBannerAnimationView;
import io.zaltevia.valmeto.AppConfig;
import io.zaltevia.valmeto.AppNavigator;
import io.zaltevia.valmeto.EventTracker;
import io.zaltevia.valmeto.ImpactUserItemView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ImpactUser;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.share.ShareHelper;
import io.zaltevia.valmeto.service.EventLogger;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.utils.PreferenceHelper;
import io.zaltevia.valmeto.view.ObservableScrollView;
import io.zaltevia.login.LoginNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Activity423MainActivity extends SkeletonBaseActivity implements Activity423MainContract.MainView {

    /**
     * Request code that every login-gated action on this page passes to the login screen.
     */
    public static final int REQUEST_LOGIN = 1001;

    private ImageView backButton;
    private TextView titleText;
    private ImageView shareButton;
    private View titleLine;
    private FrameLayout titleBar;
    private LinearLayout impactUsersLayout;
    private Activity423MainBannerAnimationView bannerAnimationView;
    private TextView shareMoreText;
    private TextView impactUsersNumText;
    private LinearLayout impactUsersContainer;
    private TextView impactUsersMoreButton;
    private LinearLayout noImpactUsersLayout;
    private TextView shareNowButton;
    private TextView shareNowDescText;
    private LinearLayout rankLayout;
    private TextView userRankText;
    private TextView ruleText;
    private ObservableScrollView scrollView;
    private TextView guideText;
    private TextView subGuideText;

    private View bannerView;
    /**
     * Distance in pixels over which the title bar fades from clear to opaque white; it is 0 until
     * the first layout measures it.
     */
    private int scrollRange;

    private MainPresenter presenter;
    private TextView lifePeriodText;

    private String shareImageUrl;
    private String shareImageUri;
    private String shareTitle;
    private String shareDesc;

    /**
     * Page of the reached-users list; it is reset to 1 on resume and raised by the "more" button.
     */
    private int pageNumber = 1;

    private Disposable bannerAnimationDisposable;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        shareButton = (ImageView) findViewById(R.id.share);
        titleLine = findViewById(R.id.title_line);
        titleBar = (FrameLayout) findViewById(R.id.fade_title);
        impactUsersLayout = (LinearLayout) findViewById(R.id.layout_has_impact_users);
        // Looks up the same id as bannerAnimationView below; this reference is used only to
        // measure the banner's height.
        bannerView = findViewById(R.id.banner);
        shareMoreText = (TextView) findViewById(R.id.share_more);
        impactUsersNumText = (TextView) findViewById(R.id.impact_users_num);
        impactUsersContainer = (LinearLayout) findViewById(R.id.impact_users);
        impactUsersMoreButton = (TextView) findViewById(R.id.impact_users_more);
        noImpactUsersLayout = (LinearLayout) findViewById(R.id.layout_has_not_impact_users);
        shareNowButton = (TextView) findViewById(R.id.share_now);
        shareNowDescText = (TextView) findViewById(R.id.share_now_des);
        rankLayout = (LinearLayout) findViewById(R.id.layout_rank);
        userRankText = (TextView) findViewById(R.id.user_rank);
        ruleText = (TextView) findViewById(R.id.activity_rule);
        guideText = (TextView) findViewById(R.id.activity_main_guide);
        subGuideText = (TextView) findViewById(R.id.activity_main_sub_guide);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        bannerAnimationView = (Activity423MainBannerAnimationView) findViewById(R.id.banner);
        lifePeriodText = (TextView) findViewById(R.id.tvLifePeriod);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a423_activity_main);

        initViews();

        titleText.setText("分享赚会期 积分也送你");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackShareButtonClicked();
                if (SessionManager.getInstance().isLoggedIn()) {
                    share();
                } else {
                    // A logged-out member is sent to log in instead of sharing.
                    LoginNavigator.startLoginForResult(Activity423MainActivity.this, REQUEST_LOGIN);
                }
            }
        });

        rankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackRankClicked();
                if (SessionManager.getInstance().isLoggedIn()) {
                    Activity423RankActivity.start(getActivity());
                } else {
                    LoginNavigator.startLoginForResult(Activity423MainActivity.this, REQUEST_LOGIN);
                }
            }
        });

        impactUsersMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next page is appended, not replacing the current rows, because the container
                // is only cleared in onResume.
                pageNumber++;
                String token = SessionManager.getInstance().getUser().getToken();
                presenter.loadImpactUsers(token, String.valueOf(pageNumber));
            }
        });

        // Runs once after layout, then removes itself, because only the first measurement is
        // needed. Example: a 600 px banner under a 120 px title bar gives a scrollRange of 480.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollRange = bannerView.getMeasuredHeight() - titleBar.getMeasuredHeight();
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        };
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        titleLine.setAlpha(0);

        scrollView.setOnScrollChangedCallback(new ObservableScrollView.OnScrollChangedCallback() {
            @Override
            public void onScrolled(int x, int y) {
                // Converts scroll offset to opacity clamped to 0..1. Example: y = 240 with
                // scrollRange 480 gives 0.5, so the background alpha is 127. Before layout
                // scrollRange is 0; any positive y then yields Infinity, which is clamped to 1.
                float alpha = y * 1.0f / scrollRange;
                if (alpha > 1) alpha = 1.0f;
                if (alpha < 0) alpha = 0.0f;

                int bgColor = Color.argb((int) (255 * alpha), 255, 255, 255);
                titleBar.setBackgroundColor(bgColor);
                titleLine.setAlpha(alpha);

                // Recorded on every scroll callback, not once per page view.
                EventTracker.trackMainPageScrolled();

                if (scrollView.isAtBottom()) {
                    EventTracker.trackMainPageScrolledToBottom();
                }
            }
        });

        subGuideText.setText(AppConfig.getSubGuideText());

        // Text between '<' and '>' is shown highlighted
        String guideString = AppConfig.getGuideText();
        if (StringUtil.isNotEmpty(guideString)) {
            // Turns each '<' into an opening font tag and each '>' into a closing one. '@' stands
            // in for the opening tag's own '>' so the second replace does not catch it. Example:
            // "a<b>c" becomes "a<font color='#FDD000'@b</font>c", then "a<font
            // color='#FDD000'>b</font>c". Any '@' already in the text also turns into '>'.
            guideString = guideString.replaceAll("<", "<font color='#FDD000'@");
            guideString = guideString.replaceAll(">", "</font>");
            guideString = guideString.replaceAll("@", ">");
        }
        else {
            // A missing or empty guide string renders as empty text, not as an error.
            guideString = "";
        }
        guideText.setText(Html.fromHtml(guideString));

        // Created at the end of onCreate; onResume runs after onCreate, so its first loads already
        // have a presenter.
        presenter = new MainPresenter(this, this);

        EventTracker.trackMainPageOpened();

        // Starts the banner animations 200 ms after creation, on the main thread. The handle is
        // kept so onDestroy can cancel the timer if the page closes first.
        bannerAnimationDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        bannerAnimationView.startAnimations();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the previous share data so a share tapped before the new data arrives is ignored.
        shareImageUrl = null;
        shareImageUri = null;
        shareTitle = null;
        shareDesc = null;

        String token = SessionManager.getInstance().getUser().getToken();
        presenter.loadActivityInfo(token);

        // Resets paging and empties the list before reloading page 1, so returning to the page
        // does not duplicate rows.
        pageNumber = 1;
        impactUsersContainer.removeAllViews();
        presenter.loadImpactUsers(token, String.valueOf(pageNumber));

        presenter.loadPageConfig();
    }

    @Override
    protected void onDestroy() {
        // Disposes the banner timer so its callback cannot touch views after destroy.
        if (bannerAnimationDisposable != null) {
            bannerAnimationDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void setJoinedCountText(String joinedCountText) {
        // Puts the joined count into the title, for example "5" becomes "已有5书友参与".
        titleText.setText("已有" + joinedCountText + "书友参与");
    }

    @Override
    public void setBannerText(String bannerText) {
        bannerAnimationView.setBannerText(bannerText);
    }

    @Override
    public void setReceiveTip(String receiveTip) {
        bannerAnimationView.setReceiveTip(receiveTip);
    }

    @Override
    public void setRewardReceived(boolean received) {
        // Remembers the last received flag per mobile number in the "Activity423" preferences. The
        // success toast appears only when a stored false turns true. Example: stored false and now
        // true shows the toast and stores true, so later resumes stay silent. With nothing stored
        // yet, the value is saved without a toast. Without a mobile number, nothing is stored.
        String mobile = SessionManager.getInstance().getUser().getMoblie();
        if (StringUtil.isNotEmpty(mobile)) {
            Boolean lastTimeRewardReceived = PreferenceHelper.get(
                    this,
                    "Activity423",
                    "receivebyself" + mobile,
                    Boolean.class);
            if ((lastTimeRewardReceived != null) && (!lastTimeRewardReceived) && received) {
                Toast.makeText(this, "30天领取成功", Toast.LENGTH_LONG).show();
            }
            PreferenceHelper.put(
                    this,
                    "Activity423",
                    "receivebyself" + mobile,
                    received);
        }
    }

    @Override
    public void setBannerProgress(int progress) {
        bannerAnimationView.setReceiveState(progress);
    }

    @Override
    public void setLifePeriodText(String lifePeriodText) {
        this.lifePeriodText.setText(lifePeriodText);
    }

    @Override
    public void setLifePeriodVisibility(int visibility) {
        this.lifePeriodText.setVisibility(visibility);
    }

    @Override
    public void setShareNowText(String shareNowText) {
        // The same text labels both share buttons, the one in the empty state and the one in the
        // list state.
        shareNowButton.setText(shareNowText);
        shareMoreText.setText(shareNowText);
    }

    @Override
    public void setShareNowDesc(String shareNowDesc) {
        shareNowDescText.setText(shareNowDesc);
    }

    @Override
    public void setShareNowDescVisibility(int visiblity) {
        shareNowDescText.setVisibility(visiblity);
    }

    @Override
    public void setRuleText(String ruleText) {
        this.ruleText.setText(ruleText);
    }

    @Override
    public void setRankText(String rankText) {
        // Ranks above 9999 are capped in the label. Example: "12345" shows "第9999+名". Text that
        // fails to parse, such as "abc" or null, is shown unchanged inside the same wording
        // through the catch.
        try {
            Integer rank = Integer.valueOf(rankText);
            if (rank > 9999) {
                userRankText.setText("第9999+名");
            }
            else {
                userRankText.setText("第" + rankText + "名");
            }
        } catch (Exception e) {
            userRankText.setText("第" + rankText + "名");
        }
    }

    @Override
    public void setFriendCountText(String friendCountText) {
        // Shows the friend count highlighted in the same yellow as the guide text.
        impactUsersNumText.setText(Html.fromHtml("已有<font color='#FDD000'>" + friendCountText + "</font>名好友领取"));
    }

    @Override
    public void setAllLoaded(boolean allLoaded) {
        // When all users are loaded, the button shows "加载完毕" without its background and stops
        // taking taps; otherwise it reads "展开更多" and is enabled.
        if (allLoaded) {
            impactUsersMoreButton.setText("加载完毕");
            impactUsersMoreButton.setBackgroundResource(0);
            impactUsersMoreButton.setEnabled(false);
        }
        else {
            impactUsersMoreButton.setText("展开更多");
            impactUsersMoreButton.setBackgroundResource(R.drawable.a423_activity_impact_users_more_btn);
            impactUsersMoreButton.setEnabled(true);
        }
    }

    @Override
    public void showImpactUsers(List<ImpactUser> impactUsers) {
        // Switches to the list state and rebinds the share-more click on every page; each user
        // becomes one row appended to the container.
        impactUsersLayout.setVisibility(View.VISIBLE);
        noImpactUsersLayout.setVisibility(View.GONE);

        shareMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackShareMoreClicked();
                if (SessionManager.getInstance().isLoggedIn()) {
                    share();
                } else {
                    LoginNavigator.startLoginForResult(Activity423MainActivity.this, REQUEST_LOGIN);
                }
            }
        });

        boolean hasNewImpactUser = false;
        for (ImpactUser impactUser :impactUsers) {
            ImpactUserItemView itemView = new ImpactUserItemView(getActivity());
            itemView.setDesc(impactUser.getUserDesc());
            itemView.setDate(impactUser.getJoinDate());
            itemView.setNewLight(impactUser.isNewLight());
            hasNewImpactUser |= impactUser.isNewLight();
            impactUsersContainer.addView(itemView);
        }
    }

    @Override
    public void showNoImpactUsers() {
        // Switches to the empty state, where the share-now button is the entry point for sharing.
        impactUsersLayout.setVisibility(View.GONE);
        noImpactUsersLayout.setVisibility(View.VISIBLE);

        shareNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackShareNowClicked();
                if (SessionManager.getInstance().isLoggedIn()) {
                    share();
                } else {
                    LoginNavigator.startLoginForResult(Activity423MainActivity.this, REQUEST_LOGIN);
                }
            }
        });
    }

    @Override
    public void setShareInfo(String shareImageUrl, String shareImageUri, String shareTitle, String shareDesc) {
        // Stored until the next resume clears it; share() reads these four values.
        this.shareImageUrl = shareImageUrl;
        this.shareImageUri = shareImageUri;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
    }

    private void share() {
        // Returns without action until a share link has been supplied.
        if (TextUtils.isEmpty(shareImageUrl)) return;
        Bitmap resourceBitmap = null;
        // An "android" scheme URI names a drawable resource: its last path segment is parsed as
        // the resource id and decoded to a bitmap. Any other URI is passed on as an image URL. If
        // decoding yields null, the URI is passed as a URL too.
        Uri shareUri = Uri.parse(shareImageUri);
        // An "android" scheme URI points at a drawable resource id
        if (shareUri.getScheme().startsWith("android")) {
            String resourceIdStr = shareUri.getLastPathSegment();
            int resourceId = Integer.valueOf(resourceIdStr);
            resourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        }
        ShareHelper.ShareBuilder shareBuilder = ShareHelper.with(this)
                .setUrl(shareImageUrl);
        if (resourceBitmap == null) {
            shareBuilder.setImageUrl(shareImageUri);
        } else {
            shareBuilder.setImage(resourceBitmap);
        }
        shareBuilder.setTitle(shareTitle)
                .setText(shareDesc)
                .setResultListener(new ShareHelper.ShareResultListener() {
                    @Override
                    public void onResult(SnsPlatform platform, SHARE_MEDIA media) {
                        // Maps the chosen platform to a target name for the "eventshare" log; any
                        // other platform is logged with an empty target.
                        Map<String, Object> map = new HashMap<>();
                        String target = "";
                        if (media.equals(SHARE_MEDIA.WEIXIN)) {
                            EventTracker.trackSharedToWechatFriend();
                            target = "wxfriend";
                        }
                        else if (media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            EventTracker.trackSharedToWechatMoment();
                            target = "wxmoment";
                        }
                        else if (media.equals(SHARE_MEDIA.SINA)) {
                            EventTracker.trackSharedToWeibo();
                            target = "weibo";
                        }
                        else if (media.equals(SHARE_MEDIA.QQ)) {
                            EventTracker.trackSharedToQq();
                            target = "qq";
                        }
                        map.put("target", target);

                        EventLogger.getInstance().logEvent(getActivity(), "eventshare", map);
                    }
                })
                .setCancelListener(new ShareHelper.ShareCancelListener() {
                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        ToastUtils.show(getActivity(), "分享已取消");
                    }
                })
                .setErrorListener(new ShareHelper.ShareErrorListener() {
                    @Override
                    public void onError(SHARE_MEDIA media, Throwable throwable) {
                        // The message is appended only when an exception was supplied.
                        ToastUtils.show(getActivity(), "分享失败" +
                                (throwable == null ? "" : throwable.getMessage()));
                    }
                })
                .share();
    }

    @SuppressLint("NewApi")
    @Override
    public void showError(Throwable error) {
        // Shows the raw error message to the member and logs the stack trace.
        ToastUtils.show(getActivity(), error.getMessage());
        Log.e("onGetInfoFailure", error.getMessage(), error);
    }

    @Override
    public void showGuideIfNeeded() {
        // Opens the guide only while the config says it has not been shown.
        boolean guideShown = AppConfig.isGuideShown();
        if (!guideShown) {
            AppNavigator.showGuide(this);
        }
    }

    /**
     * Opens this page from any activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, Activity423MainActivity.class);
        activity.startActivity(intent);
    }

}
