/*
 * Hosts the one-click phone-number login screen. onCreate first makes sure the SDK is initialized
 * and the pre-login result is fresh. It builds the layout hidden through config(), then reveals it
 * with showConfigUI once any pending async step succeeds. config() picks one of four layouts from
 * the landscape and popup flags in CustomUIConfig, and configUI binds the widgets and applies each
 * group of settings in a fixed order. User actions are reported to the callback object held by
 * AuthHelper, and the one-click button starts AuthHelper.oneClickLogin only when the privacy box
 * is checked. finish() plays the popup exit animation before closing, and onDestroy unregisters
 * the activity and detaches shared views.
 */
package com.ixrenix.jiyansdk.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.InitState;
import com.ixrenix.jiyansdk.InitStateObserver;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.HttpRequestCallback;
import com.ixrenix.jiyansdk.utils.HttpResRequest;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener itself so configUI can register this one object on the close,
 * one-click, switch-account and privacy views; onClick tells them apart by resource id.
 */
public class LoginActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Root LinearLayout created by configContentView; each layout variant is inflated into it.
     */
    private ViewGroup contentView;
    /**
     * Container of the login controls inside the inflated layout. Popup size, offsets and the
     * enter and exit animations act on it, and it is the view handed to modifyWidgetCallback.
     */
    private ViewGroup ctrlContainer;
    /**
     * Inflated layout root. configUI hides it, showConfigUI reveals it, and the popupStyle 1 exit
     * fade runs on it.
     */
    private View rootView;
    private View dialogBackground;
    private ImageView dialogBackImage;
    /**
     * Null when the inflated layout has no navigation bar, in which case configNav does nothing.
     */
    private View navBar;
    private TextView navBarTitle;
    private ImageView backgroundImage;
    private ImageView loginImage;
    private TextView sloganText;
    private TextView phoneNumberText;
    private Button oneClickButton;

    /**
     * May be null when the inflated layout has no switch-account button, so each use checks it
     * first.
     */
    private Button switchAccountButton;
    private ImageButton closeButton;
    private LinearLayout customView;
    private View privacyClauseView;
    /**
     * Its checked state gates the one-click login, and the field keeps the view even after
     * configPrivacy removes it from its parent.
     */
    private CheckBox privacyCheckBox;
    private TextView privacyText;

    /**
     * Chooses how to get ready from the SDK init state. In each handled branch config() builds the
     * layout hidden. showConfigUI runs directly when nothing is pending, or from the callback of
     * the pending call; a failure is passed to the login callback and closes the activity. If the
     * state is none of the three handled values, no layout is built at all.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (InitStateObserver.getState() == InitState.SUCCESSED) {
            // Refreshes the pre-login when the current millisecond time is within 10000 of the
            // stored expiry. With expiry 1,000,000, a time of 995,000 takes this branch, while
            // 980,000 shows the UI at once.
            if (new Date().getTime() >= GlobalAuthInfo.getExpiresTime() - 10000) {
                final LoadingDialog ld = LoadingDialog.show(this);
                AuthHelper.preLogin(new CompletionCallback() {
                    @Override
                    public <T> void handler(T o, JiYanException e) {
                        // The loading dialog is dismissed before either outcome, so it never
                        // outlives the request.
                        ld.destory();
                        if (e != null) {
                            if (AuthHelper.getLoginActivityCall() != null) {
                                AuthHelper.getLoginActivityCall().aExceptionOccurred(e);
                            }
                            finish();
                        } else {
                            showConfigUI();
                        }
                    }
                });
                // Builds the hidden layout that showConfigUI reveals once the pre-login succeeds.
                config();
            } else {
                config();
                showConfigUI();
            }
        } else if (InitStateObserver.getState() == InitState.FAILED) {
            final LoadingDialog ld = LoadingDialog.show(this);
            // A previous init failed, so initialization is retried before the screen can be shown.
            AuthHelper.initJiYanSDK(new CompletionCallback() {
                @Override
                public <T> void handler(T o, JiYanException e) {
                    ld.destory();
                    if (e != null) {
                        if (AuthHelper.getLoginActivityCall() != null) {
                            AuthHelper.getLoginActivityCall().aExceptionOccurred(e);
                        }
                        finish();
                    } else {
                        showConfigUI();
                    }
                }
            });
            config();
        } else if (InitStateObserver.getState() == InitState.INITING) {
            final LoadingDialog ld = LoadingDialog.show(this);
            // Initialization is still running, so this listener waits for its outcome.
            InitStateObserver.setListener(new InitStateObserver.Listener() {
                @Override
                public void initStateChanged(InitState state) {
                    // Unregisters itself on the first change, so later state changes do not reach
                    // this activity; onDestroy also clears it in case the activity closes first.
                    InitStateObserver.setListener(null);
                    ld.destory();
                    if (state == InitState.FAILED) {
                        if (AuthHelper.getLoginActivityCall() != null) {
                            AuthHelper.getLoginActivityCall().aExceptionOccurred(state.exp);
                        }
                        finish();
                    } else {
                        showConfigUI();
                    }
                }
            });
            config();
        }
    }

    /**
     * Removes every child of the given view. The view must be a ViewGroup or the cast throws
     * ClassCastException; null is ignored.
     */
    public void removeAllChildren(View view) {
        if (view == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view;
        parent.removeAllViews();
    }

    /**
     * Selects window setup and layout from the isLandspace and isPopupStyle pair. Each of the four
     * combinations inflates its own layout into a fresh contentView and binds it with configUI. In
     * the full-screen variants requestWindowFeature runs before configContentView, because Android
     * accepts window features only before content is set.
     */
    private void config() {
        int ver = Build.VERSION.SDK_INT;
        if (CustomUIConfig.isLandspace && CustomUIConfig.isPopupStyle) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            configContentView();

            View view = View.inflate(this,
                    DefaultResID.getID(DefaultResID.ResID.R_layout_logindialog_landscape),
                    contentView);
            configUI(view);
        } else if (!CustomUIConfig.isLandspace && CustomUIConfig.isPopupStyle) {
            // On API 26 the popup portrait layout leaves orientation unspecified instead of
            // locking it to portrait.
            if (ver == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            configContentView();

            View view = View.inflate(this, DefaultResID.getID(DefaultResID.ResID.R_layout_logindialog_portrait), contentView);
            configUI(view);
        } else if (!CustomUIConfig.isLandspace && !CustomUIConfig.isPopupStyle) {
            if (!CustomUIConfig.navHidden) {
                // With the navigation bar shown, the title bar is removed and the status bar gets
                // a fixed color on API 21+. Older versions ask the first content child to fit
                // system windows, which does nothing if no content is set yet.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (ver >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor("#329AF3"));
                } else {
                    ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
                    View childView = content.getChildAt(0);
                    if (childView != null) {
                        childView.setFitsSystemWindows(true);
                    }
                }

            } else {
                // A hidden navigation bar gives a full-screen window with the status bar hidden.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            configContentView();

            View view = View.inflate(this,
                    DefaultResID.getID(DefaultResID.ResID.R_layout_loginfullscreen_portrait),
                    contentView);
            configUI(view);
        } else if (CustomUIConfig.isLandspace && !CustomUIConfig.isPopupStyle) {
            if (!CustomUIConfig.navHidden) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (ver >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor("#329AF3"));
                }
            } else {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            configContentView();

            View view = View.inflate(this,
                    DefaultResID.getID(DefaultResID.ResID.R_layout_loginfullscreen_landscape),
                    contentView);
            configUI(view);
        }
    }

    /**
     * Fills in the masked phone number from GlobalAuthInfo, reveals the layout and starts the
     * popup enter animation. It needs config() to have run first so the views exist.
     */
    private void showConfigUI() {
        phoneNumberText.setText(GlobalAuthInfo.getSecurityPhone());
        rootView.setVisibility(View.VISIBLE);
        configPopupDialogEnterAnimate();
    }


    /**
     * Creates a new centered LinearLayout root and sets it as content, so popup layouts sit
     * mid-screen unless configPopupDialog changes the container's gravity or margins.
     */
    private void configContentView() {
        contentView = new LinearLayout(LoginActivity.this);
        setContentView(contentView);
        ((LinearLayout) contentView).setGravity(Gravity.CENTER);
    }

    /**
     * Binds the widget fields of the inflated layout and applies CustomUIConfig, leaving the
     * layout hidden until showConfigUI. Views that some layouts lack are null-checked by the
     * methods that use them.
     */
    private void configUI(View rootView) {
        this.rootView = rootView;
        rootView.setVisibility(View.GONE);

        ctrlContainer = (ViewGroup) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_ctrl_container));
        dialogBackground = rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_dialog_background));
        dialogBackImage = (ImageView) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_dialog_back_image));
        navBar = rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_nav_bar));
        navBarTitle = (TextView) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_nav_bar_title));
        backgroundImage = (ImageView) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_background_image));
        loginImage = (ImageView) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_login_image));
        closeButton = (ImageButton) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_close_button));
        sloganText = (TextView) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_slogan_text));
        phoneNumberText = (TextView) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_phone_number_text));
        oneClickButton = (Button) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_one_click_button));
        switchAccountButton = (Button) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_switch_account_button));
        customView = (LinearLayout) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_custom_view));
        privacyClauseView = rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_privacy_clause));
        privacyCheckBox = (CheckBox) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_privacy_check_button));
        privacyText = (TextView) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_privacy_text));

        closeButton.setOnClickListener(LoginActivity.this);
        oneClickButton.setOnClickListener(LoginActivity.this);
        if (null != switchAccountButton) {
            switchAccountButton.setOnClickListener(LoginActivity.this);
        }
        privacyCheckBox.setOnClickListener(LoginActivity.this);

        // Window and popup container settings come before widget settings. configModifyWidget runs
        // after the nav and background steps but before logo, number, buttons, slogan, custom view
        // and privacy, so those later steps can overwrite changes the callback made to the same
        // widgets.
        configStatusBar();
        configPopupDialog();

        configNav();
        configBackgroundImage();
        configModifyWidget();
        configLogoImage();
        configPhoneNumberText();
        configOneClickButton();
        configSwitchAccountButton();
        configSloganText();
        configCustomView();
        configPrivacy();

    }

    /**
     * 配置弹窗背景、大小、位置
     */
    private void configPopupDialog() {
        // Full-screen layouts keep their own container size and position.
        if (!CustomUIConfig.isPopupStyle) {
            return;
        }
        // Width and height are applied only when positive; otherwise the layout's own size stays.
        if (CustomUIConfig.popupViewWidth > 0) {
            DisplayUtil.setViewWidth(this, ctrlContainer, CustomUIConfig.popupViewWidth);
        }
        if (CustomUIConfig.popupViewHeight > 0) {
            DisplayUtil.setViewHeight(this, ctrlContainer, CustomUIConfig.popupViewHeight);
        }
        // A configured back image replaces the plain background view. Otherwise the image view is
        // hidden and, when corner rounding is off, the background is painted solid white.
        if (null != dialogBackImage
                && 0 != CustomUIConfig.dialogBackImageID) {
            dialogBackImage.setImageResource(CustomUIConfig.dialogBackImageID);
            if (null != dialogBackground) {
                dialogBackground.setVisibility(View.GONE);
            }
        } else {
            if (!CustomUIConfig.popupViewCornerRadius) {
                dialogBackground.setBackground(new ColorDrawable(Color.WHITE));
            }
            if (null != dialogBackImage) {
                dialogBackImage.setVisibility(View.GONE);
            }
        }

        if (CustomUIConfig.popupViewBottomInScreen) {
            // The cast requires ctrlContainer's parent to be a LinearLayout; bottom gravity on its
            // params docks the popup to the bottom edge.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (ctrlContainer.getLayoutParams());
            params.gravity = Gravity.BOTTOM;
        }
        // Each offset is applied only when non-null, so 0 is a real offset and null keeps the
        // layout's value.
        if (null != CustomUIConfig.popupViewOffsetX) {
            DisplayUtil.setMarginLeft(this, ctrlContainer, CustomUIConfig.popupViewOffsetX);
        }
        if (null != CustomUIConfig.popupViewOffsetY) {
            DisplayUtil.setMarginTop(this, ctrlContainer, CustomUIConfig.popupViewOffsetY);
        }
        if (null != CustomUIConfig.popupViewOffsetYFromBottom) {
            DisplayUtil.setMarginBottom(this, ctrlContainer, CustomUIConfig.popupViewOffsetYFromBottom);
        }

        // Repeats the close button placement and hiding from configNav, because popup layouts may
        // have no navBar, and then configNav returns early.
        if (CustomUIConfig.navReturnImgAlignParentLeft) {
            DisplayUtil.setAlignParentLeft(closeButton);
        }
        if (CustomUIConfig.navReturnImgHidden) {
            closeButton.setVisibility(View.GONE);
        }


    }

    /**
     * 配置弹窗进场动画
     */
    private void configPopupDialogEnterAnimate() {
        if (!CustomUIConfig.isPopupStyle) {
            return;
        }
        // Style 1 fades the container in over 400 ms.
        if (CustomUIConfig.popupStyle == 1
                && ctrlContainer != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(400);
            ctrlContainer.startAnimation(alphaAnimation);
        } else if (CustomUIConfig.popupStyle == 2
                && ctrlContainer != null) {
            // Style 2 slides the container up from below the screen over 400 ms.
            int screenHeight = DisplayUtil.getScreenHeight(this);
            //弹窗高度
            int clauseHeight = ctrlContainer.getLayoutParams().height;
            //状态栏高度
            int statusBarHeight = 0;
            // Status bar height is read from the platform dimension and stays 0 if that resource
            // is not found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // The start offset is the container's centered top plus its own height, placing it
            // below the screen bottom. Screen 1920, container 800 and status bar 60 give
            // (1920-800-60)/2+800 = 1330 px, animated to 0.
            int DPTop = (screenHeight - clauseHeight - statusBarHeight) / 2 + clauseHeight;
            TranslateAnimation translateAnimation =
                    new TranslateAnimation(0, 0, DPTop, 0);

            translateAnimation.setDuration(400);
            ctrlContainer.startAnimation(translateAnimation);
        }

    }

    /**
     * 配置状态栏
     */
    private void configStatusBar() {
        // Applies only to full-screen layouts with a visible navigation bar and a set
        // statusBarStyle, and only on API 23+, where light status bar icons exist.
        if (CustomUIConfig.isPopupStyle) {
            return;
        }
        if (CustomUIConfig.navHidden) {
            return;
        }
        if (CustomUIConfig.statusBarStyle == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Style 1 requests dark status bar icons for a light background. Any other value keeps
            // the default icons but still lets content extend under the status bar with stable
            // insets.
            if (CustomUIConfig.statusBarStyle == 1) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // fitsSystemWindows on the first content child pads it below the status bar, which the
            // layout-fullscreen flags would otherwise let it overlap.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            View childView = content.getChildAt(0);
            if (childView != null) {
                childView.setFitsSystemWindows(true);
            }
        }
    }

    /**
     * 配置顶部导航栏
     */
    private void configNav() {

        if (null == navBar) {
            return;
        }

        // Close button placement, visibility and image are applied before the navHidden check, so
        // they take effect whether or not the bar is hidden.
        if (CustomUIConfig.navReturnImgAlignParentLeft) {
            DisplayUtil.setAlignParentLeft(closeButton);
        }

        if (CustomUIConfig.navReturnImgHidden) {
            closeButton.setVisibility(View.GONE);
        }

        if (0 != CustomUIConfig.navReturnImgID) {
            closeButton.setImageResource(CustomUIConfig.navReturnImgID);
        }

        // A hidden bar is collapsed to zero height rather than removed, and title and color
        // settings are skipped.
        if (CustomUIConfig.navHidden) {
            DisplayUtil.setViewHeight(this, navBar, 0);
            return;
        }

        if (CustomUIConfig.navText != null && null != navBarTitle) {
            navBarTitle.setText(CustomUIConfig.navText);
        }
        if (CustomUIConfig.navTextColor != 0 && null != navBarTitle) {
            navBarTitle.setTextColor(CustomUIConfig.navTextColor);
        }
        // A custom bar color also tints the status bar on API 21+, replacing the fixed color set
        // in config().
        if (CustomUIConfig.navColor != 0) {
            navBar.setBackgroundColor(CustomUIConfig.navColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(CustomUIConfig.navColor);
            }
        }
    }

    /**
     * 配置背景
     */
    private void configBackgroundImage() {
        // A missing view or a zero resource id leaves the layout's background unchanged.
        if (null == backgroundImage) {
            return;
        }
        if (0 == CustomUIConfig.backgroundImgID) {
            return;
        }
        backgroundImage.setImageResource(CustomUIConfig.backgroundImgID);

    }

    /**
     * 交由调用方修改控件
     */
    private void configModifyWidget() {
        // The callback gets this activity and ctrlContainer to change widgets directly before the
        // remaining config steps run.
        if (CustomUIConfig.modifyWidgetCallback != null) {
            CustomUIConfig.modifyWidgetCallback.modifyWidget(this, ctrlContainer);
        }
    }

    /**
     * 配置logo
     */
    private void configLogoImage() {

        if (null != CustomUIConfig.logoOffsetX) {
            DisplayUtil.setMarginLeft(this, loginImage, CustomUIConfig.logoOffsetX);
        }
        if (null != CustomUIConfig.logoOffsetY) {
            DisplayUtil.setMarginTop(this, loginImage, CustomUIConfig.logoOffsetY);
        }

        // Size is applied only when both values are non-negative, so a negative width or height
        // keeps the layout size.
        if (CustomUIConfig.logoHeight >= 0 && CustomUIConfig.logoWidth >= 0) {
            DisplayUtil.setViewWidthHeight(this, loginImage, CustomUIConfig.logoWidth, CustomUIConfig.logoHeight);
        }

        if (0 != CustomUIConfig.logoImgID) {
            loginImage.setImageResource(CustomUIConfig.logoImgID);
        }
        // The URL is fetched through HttpResRequest, which hands back a local file path. The
        // resource logo set above stays until the download is decoded, and a failed download keeps
        // it, since onFailure does nothing.
        if (!TextUtils.isEmpty(CustomUIConfig.logoImgUrl)) {
            HttpResRequest.request(CustomUIConfig.logoImgUrl, new HttpRequestCallback() {
                @Override
                public void onResponse(String path) {
                    // Skips decoding if the activity is closing by the time the download finishes.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        FileInputStream fis = new FileInputStream(path);
                        Bitmap bitmap;
                        // The stream is closed in finally whether decoding succeeds or throws;
                        // file errors are only printed.
                        try {
                            bitmap = BitmapFactory.decodeStream(fis);
                        } finally {
                            fis.close();
                        }
                        loginImage.setImageBitmap(bitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                }
            });
        }
        // Hiding removes the logo from its parent instead of setting GONE. The field keeps the
        // detached view, so a late download still sets its bitmap there without showing it.
        if (CustomUIConfig.logoHidden) {
            ViewParent parent = loginImage.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(loginImage);
            }
        }
    }

    /**
     * 配置脱敏号码
     */
    private void configPhoneNumberText() {
        // A zero color or size keeps the layout value; setTextSize(float) takes sp units.
        if (0 != CustomUIConfig.numberColor) {
            phoneNumberText.setTextColor(CustomUIConfig.numberColor);
        }
        if (0 != CustomUIConfig.numberSize) {
            phoneNumberText.setTextSize(CustomUIConfig.numberSize);
        }
        if (CustomUIConfig.numberBold) {
            phoneNumberText.getPaint().setFakeBoldText(true);
        }

        if (null != CustomUIConfig.numberOffsetX) {
            DisplayUtil.setMarginLeft(this, phoneNumberText, CustomUIConfig.numberOffsetX);
        }
        if (null != CustomUIConfig.numberOffsetY) {
            DisplayUtil.setMarginTop(this, phoneNumberText, CustomUIConfig.numberOffsetY);
        }
    }

    /**
     * 配置一键登录按钮
     */
    private void configOneClickButton() {
        if (!TextUtils.isEmpty(CustomUIConfig.loginBtnText)) {
            oneClickButton.setText(CustomUIConfig.loginBtnText);
        }
        // Text size is set explicitly in sp, and only when positive.
        if (CustomUIConfig.loginBtnTextSize > 0) {
            oneClickButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, CustomUIConfig.loginBtnTextSize);
        }
        if (0 != CustomUIConfig.loginBtnTextColor) {
            oneClickButton.setTextColor(CustomUIConfig.loginBtnTextColor);
        }

        if (CustomUIConfig.loginBtnTextBold) {
            oneClickButton.getPaint().setFakeBoldText(true);
        }
        if (null != CustomUIConfig.loginBtnOffsetX) {
            DisplayUtil.setMarginLeft(this, oneClickButton, CustomUIConfig.loginBtnOffsetX);
        }
        if (null != CustomUIConfig.loginBtnOffsetY) {
            DisplayUtil.setMarginTop(this, oneClickButton, CustomUIConfig.loginBtnOffsetY);
        }
        if (CustomUIConfig.loginBtnWidth > 0) {
            DisplayUtil.setViewWidth(this, oneClickButton, CustomUIConfig.loginBtnWidth);
        }
        if (CustomUIConfig.loginBtnHeight > 0) {
            DisplayUtil.setViewHeight(this, oneClickButton, CustomUIConfig.loginBtnHeight);
        }
        // A background image resource replaces the button's layout background.
        if (0 != CustomUIConfig.loginBtnImgID) {
            oneClickButton.setBackgroundResource(CustomUIConfig.loginBtnImgID);
        }
    }

    /**
     * 配置切换账号按钮
     */
    private void configSwitchAccountButton() {
        if (null == switchAccountButton) {
            return;
        }
        if (0 != CustomUIConfig.switchAccTextColor) {
            switchAccountButton.setTextColor(CustomUIConfig.switchAccTextColor);
        }
        if (null != CustomUIConfig.switchAccText) {
            switchAccountButton.setText(CustomUIConfig.switchAccText);
        }
        if (CustomUIConfig.switchAccTextSize > 0) {
            switchAccountButton.setTextSize(CustomUIConfig.switchAccTextSize);
        }
        if (CustomUIConfig.switchAccTextBold) {
            switchAccountButton.getPaint().setFakeBoldText(true);
        }
        if (null != CustomUIConfig.switchAccOffsetX) {
            DisplayUtil.setMarginLeft(this, switchAccountButton, CustomUIConfig.switchAccOffsetX);
        }
        if (null != CustomUIConfig.switchAccOffsetY) {
            DisplayUtil.setMarginTop(this, switchAccountButton, CustomUIConfig.switchAccOffsetY);
        }
        // A bottom offset re-anchors the button, but only inside a RelativeLayout parent. The
        // BELOW rule is dropped where removeRule exists (API 17+), the button is aligned to the
        // parent bottom, and the offset becomes its bottom margin.
        if (null != CustomUIConfig.switchAccOffsetBY
                && switchAccountButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) switchAccountButton.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.BELOW);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            DisplayUtil.setMarginBottom(this, switchAccountButton, CustomUIConfig.switchAccOffsetBY);
        }

        // Hidden removes the button from its parent; otherwise it is made visible whatever its
        // layout visibility was.
        if (CustomUIConfig.switchAccHidden) {
            ViewParent parent = switchAccountButton.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(switchAccountButton);
            }
        } else {
            switchAccountButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 配置slogan
     */
    private void configSloganText() {
        // With no custom slogan, the text is a fixed per-carrier sentence chosen from the current
        // network operator type; an unrecognised operator gives an empty slogan.
        if (TextUtils.isEmpty(CustomUIConfig.sloganText)) {
            OperatorType type = OperatorType.getOperatorType(OperatorType.getString(NetworkInfo.getOperatorType()));
            switch (type) {
                case CMCC: {
                    sloganText.setText(String.format("%s提供认证服务", "中国移动"));
                }
                break;
                case CUCC: {
                    sloganText.setText(String.format("%s提供认证服务", "中国联通"));
                }
                break;
                case CTCC: {
                    sloganText.setText(String.format("%s提供认证服务", "中国电信"));
                }
                break;
                default:
                    sloganText.setText("");
                    break;
            }
        } else {
            sloganText.setText(CustomUIConfig.sloganText);
        }
        if (null != CustomUIConfig.sloganOffsetX) {
            DisplayUtil.setMarginLeft(this, sloganText, CustomUIConfig.sloganOffsetX);
        }
        if (null != CustomUIConfig.sloganOffsetY) {
            DisplayUtil.setMarginTop(this, sloganText, CustomUIConfig.sloganOffsetY);
        }
        if (0 != CustomUIConfig.sloganTextColor) {
            sloganText.setTextColor(CustomUIConfig.sloganTextColor);
        }
        if (CustomUIConfig.sloganFontBold) {
            sloganText.getPaint().setFakeBoldText(true);
        }
        if (CustomUIConfig.sloganTextSize > 0) {
            sloganText.setTextSize(CustomUIConfig.sloganTextSize);
        }

        // Hiding removes the slogan from its parent, so sibling views no longer reserve space for
        // it.
        if (CustomUIConfig.sloganHidden) {
            ViewParent parent = sloganText.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(sloganText);
            }
        }
    }

    /**
     * 配置自定义控件
     */
    private void configCustomView() {
        // A view can have only one parent, so the shared widget is first detached from any earlier
        // parent, such as a previous instance of this screen, before it is added to the customView
        // container.
        if (CustomUIConfig.customeWidget != null) {
            View view = CustomUIConfig.customeWidget;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customView.addView(view);
            // Offsets move the customView container, not the widget itself.
            if (CustomUIConfig.customeWidgetOffsetX != null) {
                DisplayUtil.setMarginLeft(this, customView, CustomUIConfig.customeWidgetOffsetX);
            }
            if (CustomUIConfig.customeWidgetOffsetY != null) {
                DisplayUtil.setMarginTop(this, customView, CustomUIConfig.customeWidgetOffsetY);
            }
        }
    }

    /**
     * 配置协议
     */
    private void configPrivacy() {
        // clauseHidden only sets GONE, so the checkbox inside still gates the one-click button.
        if (CustomUIConfig.clauseHidden) {
            privacyClauseView.setVisibility(View.GONE);
        }
        if (0 != CustomUIConfig.clauseBaseColor) {
            privacyText.setTextColor(CustomUIConfig.clauseBaseColor);
        }

        // The checkbox keeps its layout state when clauseCheckState is set or the box is hidden,
        // and is unchecked otherwise.
        if (CustomUIConfig.clauseCheckState
                || CustomUIConfig.clauseCheckHidden) {

        } else {
            privacyCheckBox.setChecked(false);
        }

        if (CustomUIConfig.clauseCheckBoxGravity != CustomUIConfig.GravityType.DEFAULT) {
            DisplayUtil.setViewGravity(privacyCheckBox, CustomUIConfig.clauseCheckBoxGravity.rawvalue);
        }

        // A hidden checkbox is removed from its parent but is still read by onClick, so one-click
        // login proceeds only if its kept state is checked.
        if (CustomUIConfig.clauseCheckHidden) {
            ViewParent parent = privacyCheckBox.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(privacyCheckBox);
            }
        }

        // Custom images need both ids. The one matching the current state is shown here, and
        // onClick swaps them on each toggle.
        if (CustomUIConfig.clauseUncheckedImgID != 0
                && CustomUIConfig.clauseCheckedImgID != 0) {
            if (privacyCheckBox.isChecked()) {
                privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseCheckedImgID);
            } else {
                privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseUncheckedImgID);
            }
        }

        if (null != CustomUIConfig.clauseOffsetBY) {
            DisplayUtil.setMarginBottom(this, privacyClauseView, CustomUIConfig.clauseOffsetBY);
        }

        // Link color defaults to a fixed value unless clauseColor is non-zero.
        int clauseColor = 0xFF0BBE06;
        if (0 != CustomUIConfig.clauseColor) {
            Log.e("LoginActivity", "the color of clauseColor is:" + CustomUIConfig.clauseColor);
            clauseColor = CustomUIConfig.clauseColor;
        }

        // LinkMovementMethod makes the PrivacySpan links clickable. The text is cleared first
        // because everything below is appended.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText("");

        if (CustomUIConfig.clauseTextSize > 0) {
            privacyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, CustomUIConfig.clauseTextSize);
        }

        // With no custom clauses, the text is a fixed consent prefix, the carrier's terms link
        // picked by GlobalAuthInfo.getInitOpType, a line break and a line naming
        // CustomUIConfig.branchName. An unknown operator type gets no link.
        if (null == CustomUIConfig.clauseArray
                || (null != CustomUIConfig.clauseArray && CustomUIConfig.clauseArray.size() <= 0)) {
            privacyText.append("登录即同意");

            switch (OperatorType.getOperatorType(GlobalAuthInfo.getInitOpType())) {
                case CMCC:
                    SpannableString spanCM = new SpannableString("《中国移动认证服务条款》");
                    // Each default link passes its own label as the fallback name reported to
                    // clauseClickedCallback.
                    spanCM.setSpan(new PrivacySpan("https://wap.cmpassport.com/resources/html/contract.html"
                                    , clauseColor
                                    , configPrivacyClickedEvent("《中国移动认证服务条款》")
                            ),
                            0,
                            spanCM.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    privacyText.append(spanCM);
                    break;
                case CUCC:
                    SpannableString spanCU = new SpannableString("《联通统一认证服务条款》");
                    spanCU.setSpan(new PrivacySpan(
                                    "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
                                    , clauseColor
                                    , configPrivacyClickedEvent("《联通统一认证服务条款》")
                            ),
                            0,
                            spanCU.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    privacyText.append(spanCU);
                    break;
                case CTCC:
                    SpannableString spanCT = new SpannableString("《中国电信认证服务条款》");
                    spanCT.setSpan(new PrivacySpan("https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
                                    , clauseColor
                                    , configPrivacyClickedEvent("《中国电信认证服务条款》")
                            ),
                            0,
                            spanCT.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    privacyText.append(spanCT);
                    break;
                default:
                    break;
            }
            privacyText.append("\n");
            privacyText.append("并授权" + CustomUIConfig.branchName + "获取本机号码");
        } else {

            // Custom clauses are substituted only when clauseString is empty or holds {*}
            // placeholders; otherwise clauseString is shown as plain text with no links.
            if (TextUtils.isEmpty(CustomUIConfig.clauseString)
                    || CustomUIConfig.clauseString.contains("{*}")) {

                StringBuilder sb = new StringBuilder(CustomUIConfig.clauseString == null ? "" : CustomUIConfig.clauseString);
                List<SpannableString> list = new ArrayList<>();
                // One link span per map entry, labelled by the key and pointing to the value URL,
                // in the map's iteration order.
                for (Map.Entry<String, String> entry : CustomUIConfig.clauseArray.entrySet()) {
                    SpannableString ss = new SpannableString(entry.getKey());
                    ss.setSpan(new PrivacySpan(entry.getValue()
                                    , clauseColor
                                    , configPrivacyClickedEvent("")
                            ),
                            0,
                            ss.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    list.add(ss);
                }
                // 依次用协议链接替换文本中的 {*} 占位符
                for (int i = 0; i < list.size() && sb.indexOf("{*}") > -1; ) {
                    privacyText.append(sb.subSequence(0, sb.indexOf("{*}")));
                    privacyText.append(list.get(i));
                    sb.delete(0, sb.indexOf("{*}") + 3);
                    i++;
                }
                privacyText.append(sb);
            } else {
                privacyText.append(CustomUIConfig.clauseString);
            }
        }

    }

    /**
     * Builds the click handler passed to each PrivacySpan, or returns null when no
     * clauseClickedCallback is set. The handler reports a name and the clicked URL: the first
     * clauseArray key whose value equals the URL, or defBranchName if none does. Default carrier
     * links therefore report their label, and custom links report their key; if two keys share a
     * URL, the first in iteration order wins.
     */
    private PrivacySpan.ClickedCallback configPrivacyClickedEvent(final String defBranchName) {
        if (null != CustomUIConfig.clauseClickedCallback) {
            return new PrivacySpan.ClickedCallback() {
                @Override
                public void handler(String url) {
                    String branchName = "";
                    if (null != CustomUIConfig.clauseArray) {
                        for (Map.Entry<String, String> entry : CustomUIConfig.clauseArray.entrySet()) {
                            if (entry.getValue().equals(url)) {
                                branchName = entry.getKey();
                                break;
                            }
                        }
                    }

                    //延迟刷新协议文本
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            privacyText.invalidate();
                        }
                    }, 200);

                    CustomUIConfig.clauseClickedCallback.handler(
                            "".equals(branchName) ? defBranchName : branchName,
                            url
                    );
                }
            };
        } else {
            return null;
        }
    }

    /**
     * Registers this instance with AuthHelper on each start; onDestroy sets it back to null.
     */
    @Override
    public void onStart() {
        super.onStart();
        AuthHelper.setLoginActivity(this);
    }

    /**
     * Dismisses any loading dialog and detaches the shared custom widget, so it does not hold this
     * activity's view tree and can join a later instance. Then it clears the AuthHelper activity,
     * the login callback and the init listener.
     */
    @Override
    public void onDestroy() {
        LoadingDialog.clear();
        super.onDestroy();
        View view = CustomUIConfig.customeWidget;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AuthHelper.setLoginActivity(null);
        AuthHelper.setLoginActivityCall(null);

        InitStateObserver.setListener(null);

    }

    /**
     * Closes the screen, playing the popup exit animation when one applies. Animation listeners
     * call LoginActivity.super.finish to close without re-entering this override.
     */
    @Override
    public void finish() {

        // Non-popup screens and popupStyle 0 close at once with closeAnim, where -1 selects the
        // default fade-out.
        if (!CustomUIConfig.isPopupStyle || CustomUIConfig.popupStyle == 0) {
            super.finish();
            int closeAnim = CustomUIConfig.closeAnim;
            overridePendingTransition(0, closeAnim == -1 ? DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out) : closeAnim);
        }

        // popupStyle 1 fades rootView out over 400 ms and closes when the fade ends.
        if (CustomUIConfig.popupStyle == 1
                && rootView != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(400);
            rootView.startAnimation(alphaAnimation);

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    LoginActivity.super.finish();
                }
            });

            overridePendingTransition(0, DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out));
            return;
        } else if (CustomUIConfig.popupStyle == 2) {

            // popupStyle 2 slides the container off the bottom before closing. Screen 1920,
            // container 800 and status bar 60 give DPTop (1920-800-60)/2 = 530 and an end offset
            // of 800+530 = 1330 px, the reverse of the enter animation.
            if (ctrlContainer != null) {
                int screenHeight = DisplayUtil.getScreenHeight(this);
                int clauseHeight = ctrlContainer.getLayoutParams().height;
                // 获取状态栏高度
                int statusBarHeight = 0;
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }

                int DPTop = (screenHeight - clauseHeight - statusBarHeight) / 2;

                TranslateAnimation translateAnimation =
                        new TranslateAnimation(0, 0, 0, clauseHeight + DPTop);
                translateAnimation.setDuration(400);
                ctrlContainer.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hidden first so the container does not snap back to its place when the
                        // animation ends.
                        ctrlContainer.setVisibility(View.GONE);
                        LoginActivity.super.finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            overridePendingTransition(0, DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out));
            // Without a container nothing is animated, so the call falls through to an immediate
            // close.
            if (ctrlContainer != null) {
                return;
            }
        }

        super.finish();
    }

    /**
     * Dispatches by the clicked view's resource id among the four views registered in configUI.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_privacy_check_button)) {
            // The CheckBox has already toggled when its click listener runs, so this is the new
            // state.
            boolean isCheckBox = privacyCheckBox.isChecked();

            if (CustomUIConfig.clauseUncheckedImgID != 0
                    && CustomUIConfig.clauseCheckedImgID != 0) {
                if (isCheckBox) {
                    privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseCheckedImgID);
                } else {
                    privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseUncheckedImgID);
                }
            }

            if (CustomUIConfig.clauseCheckCallback != null) {
                CustomUIConfig.clauseCheckCallback.handler(isCheckBox);
            }

        } else if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_switch_account_button)) {
            // Switch account and close both notify the callback first, then close the screen.
            if (AuthHelper.getLoginActivityCall() != null) {
                AuthHelper.getLoginActivityCall().clickedSwitchAccountButton();
            }
            finish();
        } else if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_close_button)) {
            if (AuthHelper.getLoginActivityCall() != null) {
                AuthHelper.getLoginActivityCall().clickedCloseButton();
            }
            finish();
        } else if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_one_click_button)) {
            // Login starts only with the privacy box checked.
            if (privacyCheckBox.isChecked()) {

                // Disabled until the request finishes, which blocks repeated taps; both outcomes
                // re-enable it.
                if (oneClickButton.isEnabled()) {
                    oneClickButton.setEnabled(false);
                }
                final LoadingDialog ld = LoadingDialog.show(this);
                AuthHelper.oneClickLogin(new CompletionCallback() {
                    @Override
                    public <T> void handler(T t, JiYanException e) {
                        ld.destory();
                        if (e != null) {
                            if (AuthHelper.getLoginActivityCall() != null) {
                                AuthHelper.getLoginActivityCall().aExceptionOccurred(e);
                            }

                            if (!oneClickButton.isEnabled()) {
                                oneClickButton.setEnabled(true);
                            }
                            if (CustomUIConfig.showTipInfo) {
                                // The toast shows the exception message when tipInfo is an empty
                                // string, and tipInfo otherwise.
                                Toast.makeText(LoginActivity.this,
                                        "".equals(CustomUIConfig.tipInfo) ? e.getMsg() : CustomUIConfig.tipInfo,
                                        Toast.LENGTH_SHORT).show();
                            }

                            // Each outcome closes the screen only when manualCloseVC is true.
                            if (CustomUIConfig.manualCloseVC) {
                                finish();
                            }

                        } else {
                            if (AuthHelper.getLoginActivityCall() != null) {
                                // The result is cast to String and handed to the callback.
                                AuthHelper.getLoginActivityCall().oneClickLoginCompletion((String) t);
                            }

                            if (!oneClickButton.isEnabled()) {
                                oneClickButton.setEnabled(true);
                            }
                            if (CustomUIConfig.manualCloseVC) {
                                finish();
                            }

                        }
                    }
                });
            } else {
                // When unchecked, a tip callback receives the checkbox to show its own prompt;
                // without one a toast shows agreeServiceItems.
                if (CustomUIConfig.clauseCheckTipCallback != null) {
                    CustomUIConfig.clauseCheckTipCallback.handler(privacyCheckBox);
                } else {
                    Toast.makeText(this, CustomUIConfig.agreeServiceItems, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Back always reports a close to the callback. Default back handling runs only when
     * disableSystemBackKey is false.
     */
    @Override
    public void onBackPressed() {
        if (AuthHelper.getLoginActivityCall() != null) {
            AuthHelper.getLoginActivityCall().clickedCloseButton();
        }
        if (!CustomUIConfig.disableSystemBackKey) {
            super.onBackPressed();
        }
    }
}
