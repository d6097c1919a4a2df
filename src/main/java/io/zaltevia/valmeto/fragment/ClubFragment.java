/*
 * Drives the club tab. Each time the tab is started or shown again, it redraws the user block from
 * UserService and the server-configured notes. Taps on members-only entries open a screen
 * directly, or, when nobody is logged in, store a pendingAction code and start LoginActivity with
 * that same request code. onResume then replays the stored action once a login exists. Sign-in is
 * a network request guarded by signInRunning and paired with a chained icon animation. A separate
 * status request refreshes the sign state cached in the shared Config.
 */
package io.zaltevia.valmeto.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.common.utils.DimenUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.CreditShopActivity;
import io.zaltevia.valmeto.activity.CreditsDetailsActivity;
import io.zaltevia.valmeto.activity.DistributorActivitiesActivity;
import io.zaltevia.valmeto.activity.DownloadManagerActivity;
import io.zaltevia.valmeto.activity.FavoriteActivity;
import io.zaltevia.valmeto.activity.LoginActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.NoteGuideActivity;
import io.zaltevia.valmeto.activity.NotesDriftActivity;
import io.zaltevia.valmeto.activity.PayForActivity;
import io.zaltevia.valmeto.activity.PopularizeActivity;
import io.zaltevia.valmeto.activity.SettingsActivity;
import io.zaltevia.valmeto.activity.UserMessageActivity;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.CheckInStatusResponseModel;
import io.zaltevia.valmeto.api.SimpleResponseModel;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.valmeto.config.PreferenceManager;
import io.zaltevia.valmeto.utils.ImageUrlUtils;
import io.zaltevia.valmeto.utils.TimeUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.service.PromoService;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ClubFragment extends ListFragment {

    /**
     * Request code handed to PromoService. onActivityResult matches it to clear
     * promoCodeRequested.
     */
    private static final int REQUEST_CODE_PROMOCODE = 1;
    /**
     * Avatar edge length in dp, converted to pixels before Picasso resizes the downloaded image.
     */
    private static final int AVATAR_SIZE = 64;

    /**
     * These view fields are filled by the view injector in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView. They must not be touched outside that window.
     */
    @InjectView(R.id.header_layout)
    ViewGroup headerLayout;

    @InjectView(R.id.user_avatar)
    ImageView imUserAvatar;
    @InjectView(R.id.user_name)
    TextView tvUserName;
    @InjectView(R.id.icon_vip)
    ImageView imIconVip;
    @InjectView(R.id.user_header)
    ImageView imUserHeader;
    @InjectView(R.id.sign_icon)
    ImageView imSignIcon;
    @InjectView(R.id.sign_text)
    TextView tvSignText;
    @InjectView(R.id.credits_tip)
    TextView tvCreditsTip;
    @InjectView(R.id.credits_count)
    TextView tvCreditsCount;
    @InjectView(R.id.credit_details_marker)
    View creditDetailsMarker;
    @InjectView(R.id.sign_layout)
    LinearLayout signLayout;
    @InjectView(R.id.promocode_layout)
    ViewGroup promoCodeLayout;


    @InjectView(R.id.offline_event_hint)
    TextView tvOfflineEventNote;
    @InjectView(R.id.credit_shop_hint)
    TextView tvCreditShopNote;
    @InjectView(R.id.vip_status_hint)
    TextView tvVipStatusHint;

    /**
     * True from the moment a check-in request is queued until CheckInListener.onAlways runs.
     * onClickSign returns early while it is set, which keeps it from sending a second check-in
     * request.
     */
    private boolean signInRunning;
    /**
     * Set when the promo code screen is shown and cleared when its request code comes back. While
     * it is set, refreshUserInfo does not offer the promo code tutorial.
     */
    private boolean promoCodeRequested;
    /**
     * Set only through setCheckInLoaded. While false, updateSignState asks the server for the sign
     * status whenever the cached state reads as not signed in.
     */
    private boolean checkInLoaded;
    /**
     * Code of the action waiting for a login, where 0 means none. The same value is passed as the
     * LoginActivity request code. While it is non-zero, refreshUserInfo skips the promo code
     * prompts.
     */
    private int pendingAction;

    public void setCheckInLoaded(boolean checkInLoaded) {
        this.checkInLoaded = checkInLoaded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before loadHeaderImage, because that method uses headerLayout and
        // imUserHeader.
        View rootView = inflater.inflate(R.layout.fragment_club, container, false);
        ButterKnife.inject(this, rootView);
        loadHeaderImage();
        return rootView;
    }

    /**
     * With no configured URL, or a blank one, the bundled club background is used. With a URL,
     * Picasso shows that same background as placeholder and on error, so the header never stays
     * empty.
     */
    private void loadHeaderImage() {
        resizeHeader();
        String headBg = ImageUrlUtils.getClubHeaderUrl();
        if (headBg == null || headBg.trim().equals("")) {
            imUserHeader.setBackgroundResource(R.mipmap.club_bg);
            return;
        }
        Picasso.get().load(headBg)
                .error(R.mipmap.club_bg)
                .placeholder(R.mipmap.club_bg)
                .into(imUserHeader);
    }

    /**
     * Height is 0.54 of the screen width. For example, a 1080 px wide screen gives (int)(1080 *
     * 0.54) = 583 px.
     */
    private void resizeHeader() {
        // the header height follows the screen width
        final int height = (int) (ScreenUtils.getScreenWidth((Context) getHostActivity()) * 0.54);
        headerLayout.getLayoutParams().height = height;

        // The tutorial overlay's header lives in the activity, not in this fragment's layout. It
        // is present only while the promo code tutorial is shown, hence the null check. It gets
        // the same height so it lines up with the real header.
        View headerTutLayout = getActivity().findViewById(R.id.layout_tut_club_header);
        if (headerTutLayout != null) {
            headerTutLayout.getLayoutParams().height = height;
            // requestLayout makes the new height take effect on a view that may already be laid
            // out.
            headerTutLayout.requestLayout();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        UserService.getInstance().syncUser(getHostActivity());

        // On each resume, the five note fields of the shared Config are reset to 0 and the Config
        // is stored back.
        Config pf = MainApplication.getConfig();
        pf.setNote_is_add(0);
        pf.setNote_is_collet(0);
        pf.setNote_is_delete(0);
        pf.setNote_is_discard(0);
        pf.setNote_position(0);
        MainApplication.getInstance().setConfig(pf);


        // continue the action that was waiting for the login
        if (UserService.getInstance().isLoggedIn()) {
            if (pendingAction == 7782) {
                Intent intent = new Intent(getHostActivity(), PayForActivity.class);
                startActivity(intent);
            } else if (pendingAction == 7781) {
                Intent intent = new Intent(getHostActivity(), FavoriteActivity.class);
                startActivity(intent);
            } else if (pendingAction == 7785) {
                goNoteDrift();
            } else if (pendingAction == 7786) {
                goCreditShop();
            }else if(pendingAction==7788){
                goOfflineEvents();
            }

            pendingAction = 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden tab is not redrawn here; onHiddenChanged does it when the tab is shown again.
        if (!isHidden()) {
            refreshUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            refreshUserInfo();
        }
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        titleView.setRightButtonImage(R.mipmap.icon_setting);
    }


    @Override
    protected RightButtonAction createRightButtonAction() {
        return new SettingsMenuAction();
    }

    private class SettingsMenuAction extends ListFragment.RightButtonAction {
        @Override
        public boolean onRightButtonClick() {
            final Activity activity = ClubFragment.this.getHostActivity();
            final Intent intent = new Intent(activity, SettingsActivity.class);
            // Started from the host activity, so the result for request code 1000 goes to the
            // activity's onActivityResult, not this fragment's. Returning true reports the click
            // as handled.
            activity.startActivityForResult(intent, 1000);
            return true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the promo code result is handled here. Login results are acted on in onResume
        // through pendingAction.
        if (requestCode == REQUEST_CODE_PROMOCODE) {
            promoCodeRequested = false;
        }
    }

    /**
     * Drops the waiting action, so onResume will not replay it and refreshUserInfo may show the
     * promo prompts again.
     */
    public void resetPendingAction() {
        pendingAction = 0;
    }

    /**
     * A valid user fills and shows the member block. Otherwise the block is hidden and the name
     * field shows the login prompt. updateNotes runs in both cases.
     */
    private void refreshUserInfo() {
        UserBean user = UserService.getInstance().getUser();
        if (UserService.getInstance().isValidUser(user)) {

            // Promo prompts appear only while the tab is visible and no login action is waiting.
            // The promo code screen takes priority. The tutorial is offered only if it was never
            // viewed and the promo screen was not requested.
            if (!isHidden() && pendingAction == 0) {
                if (PromoService.getInstance().needsPromoCode()) {
                    promoCodeRequested = true;
                    PromoService.getInstance().showPromoCode(this, getHostActivity(),
                            REQUEST_CODE_PROMOCODE);
                } else if (!promoCodeRequested && !PreferenceManager.getInstance().getBoolean("TUTORIAL_PROMOCODE_VIEWED", false)) {
                    showPromoCodeTutorial();
                }
            }
            // Example: a daysUntil result of 0 shows 1 day and 14 shows 15. A negative result or
            // one of 15 or more hides the hint.
            long count = TimeUtils.daysUntil(user.getExpire_time());
            if (count >= 0 && count < 15) {
                tvVipStatusHint.setText("还有" + (count + 1) + "天到期");
                tvVipStatusHint.setVisibility(View.VISIBLE);
            } else {
                tvVipStatusHint.setVisibility(View.GONE);
            }


            imIconVip.setImageResource(user.getIs_vip() ? R.mipmap.icon_vip : R.mipmap.icon_nonvip);
            imIconVip.setVisibility(View.VISIBLE);
            tvUserName.setText(user.getUsername());
            Long creditsCount = user.getPoint();
            // A null point total is shown as 0.
            tvCreditsCount.setText(creditsCount != null ? ("" + creditsCount) : "0");
            // The avatar URL is trimmed before loading. A null or blank URL falls back to the
            // default avatar.
            if (user.getAvatarUrl() != null && !user.getAvatarUrl().trim().equals("")) {
                final int avatarSize = DimenUtils.dpToPx(getHostActivity(), AVATAR_SIZE);
                Picasso.get().load(user.getAvatarUrl().trim())
                        .resize(avatarSize, avatarSize)
                        .error(R.mipmap.default_avatar)
                        .transform(new CircleTransform())
                        .into(imUserAvatar);
            } else {

                imUserAvatar.setImageResource(R.mipmap.default_avatar);
            }


            // May start a network request, see updateSignState.
            updateSignState();

            boolean creditDetailsViewed = PreferenceManager.getInstance().getBoolean("CREDIT_DETAILS_VIEWED", false);
            // The marker stays visible until the credits details have been opened once, which
            // onClickCredits records.
            creditDetailsMarker.setVisibility(creditDetailsViewed ? View.GONE : View.VISIBLE);


            promoCodeLayout.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.VISIBLE);
            tvCreditsTip.setVisibility(View.VISIBLE);
            tvCreditsCount.setVisibility(View.VISIBLE);
        } else {
            promoCodeLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.GONE);
            tvCreditsTip.setVisibility(View.GONE);
            tvCreditsCount.setVisibility(View.GONE);
            creditDetailsMarker.setVisibility(View.GONE);
            imIconVip.setVisibility(View.GONE);
            imUserAvatar.setImageResource(R.mipmap.default_avatar);
            tvUserName.setText(R.string.click_login);
            tvVipStatusHint.setVisibility(View.GONE);
        }
        updateNotes();
    }

    /**
     * Assumes the host is MainActivity. It does nothing while another tutorial is showing. After
     * the overlay is shown, resizeHeader matches its header height. A tap on the overlay header or
     * on the promo button hides the tutorial and stores it as viewed, so refreshUserInfo never
     * offers it again. The button also opens the promo code screen.
     */
    private void showPromoCodeTutorial() {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity.isTutorialShowing()) {
            return;
        }
        activity.showTutorial(R.layout.tut_club_promocode);
        resizeHeader();
        ImageView tutImgPromoCode = (ImageView) activity.findViewById(R.id.tut_btn_promocode);
        Drawable animDrawable = tutImgPromoCode.getDrawable();
        if (animDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) animDrawable).start();
        }
        activity.findViewById(R.id.layout_tut_club_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideTutorial();
                PreferenceManager.getInstance().putBoolean("TUTORIAL_PROMOCODE_VIEWED", true);
            }
        });
        activity.findViewById(R.id.tut_btn_promocode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideTutorial();
                PreferenceManager.getInstance().putBoolean("TUTORIAL_PROMOCODE_VIEWED", true);
                onClickPromoCode();
            }
        });
    }

    /**
     * Both texts are cleared first, so a note that no longer qualifies disappears. A note is shown
     * only if it is configured, differs from the text the user last clicked, and falls in its time
     * window. A start or end of 0 or less leaves that side open. Example: start 0, end 2000 and
     * now 1500 shows the note; now 2000 hides it.
     */
    private void updateNotes() {

        tvCreditShopNote.setText("");
        tvOfflineEventNote.setText("");

        final long now = System.currentTimeMillis();
        final ServerSideConfig settings = ServerSideConfigManager.getInstance().loadConfig();


        final String creditShopNote = settings.getString("club.pointmarket.note");
        if (!TextUtils.isEmpty(creditShopNote) && !creditShopNote.equals(PreferenceManager.getInstance().getString("LAST_CLICKED_POINT_MARKET_NOTE"))) {
            final long showTime = settings.getLong("club.pointmarket.note.starttime", 0L);
            final long expireTime = settings.getLong("club.pointmarket.note.endtime", 0L);
            if ((showTime <= 0 || showTime <= now) && (expireTime <= 0 || expireTime > now)) {
                tvCreditShopNote.setText(creditShopNote);
            }
        }

        final String offlineEventNote = settings.getString("club.offlineevents.note");

        if (!TextUtils.isEmpty(offlineEventNote) && !offlineEventNote.equals(PreferenceManager.getInstance().getString("LAST_CLICKED_OFFLINE_EVENTS_NOTE"))) {
            final long showTime = settings.getLong("club.offlineevents.note.starttime", 0L);
            final long expireTime = settings.getLong("club.offlineevents.note.endtime", 0L);
            if ((showTime <= 0 || showTime <= now) && (expireTime <= 0 || expireTime > now)) {
                tvOfflineEventNote.setText(offlineEventNote);
            }
        }

    }

    /**
     * Only a cached status of exactly 0 counts as not signed in. Null or any other value shows the
     * disabled pen and the signed text. While not signed in and checkInLoaded is false, the server
     * status is fetched, and its listener redraws the icon and text when the answer arrives.
     */
    private void updateSignState() {
        Config pf = MainApplication.getConfig();
        if (pf.getSign_status() != null && pf.getSign_status() == 0) {//未签到

            if (!checkInLoaded) {
                fetchSignStatus();
            }

            imSignIcon.setImageResource(R.mipmap.sign_pen_default);
            tvSignText.setText("签到");
        } else {//已签到
            imSignIcon.setImageResource(R.mipmap.sign_pen_disabled);
            tvSignText.setText("已签到");
        }
    }

    /**
     * Calls cancelRequests before queuing the status request on the shared RequestManager, and the
     * answer is handled by CheckInStatusListener. It never sets checkInLoaded itself, so later
     * refreshes fetch again until setCheckInLoaded(true) is called from outside.
     */
    public void fetchSignStatus() {
        cancelRequests();
        Map map = buildRequestParams();
        CheckInStatusListener listener = new CheckInStatusListener();
        ApiRequest request = new ApiRequest<>(getHostActivity(),
                "https://api.reader.example/checkin/status",
                map,
                CheckInStatusResponseModel.class,
                listener,
                listener);
        RequestManager.getInstance().add(request);
    }


    @Override
    protected void onTaskResult(JSONObject response, int taskId) {

    }

    /**
     * Returns the inherited requestParams whatever the taskId is.
     */
    @Override
    protected Map<String, String> getRequestParams(int taskId) {

        return requestParams;
    }


    private class CheckInStatusListener extends BaseResponseListener {

        public CheckInStatusListener() {
            super(ClubFragment.this.getHostActivity());
        }

        @Override
        protected void onSuccess(Object responseData) {
            handleCheckInStatus((CheckInStatusResponseModel) responseData);
        }


        /**
         * Records the fetch time, and stores status 1 if the server reports a check-in and 0
         * otherwise. It saves the Config, then sets the pen icon and text to match.
         */
        protected void handleCheckInStatus(CheckInStatusResponseModel responseData) {
            Config pf = MainApplication.getConfig();
            pf.setSign_time(System.currentTimeMillis());
            if (responseData.checkedIn) {
                pf.setSign_status(1);
                imSignIcon.setImageResource(R.mipmap.sign_pen_disabled);
                tvSignText.setText("已签到");
            } else {
                pf.setSign_status(0);
                imSignIcon.setImageResource(R.mipmap.sign_pen_default);
                tvSignText.setText("签到");
            }
            MainApplication.getInstance().saveConfig(pf);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.promocode_layout)
    public void onClickPromoCode() {
        final Intent intent = new Intent(getHostActivity(), PopularizeActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.tv_download)
    public void onClickDownload() {
        final Intent intent = new Intent(getHostActivity(), DownloadManagerActivity.class);
        startActivity(intent);
    }


    /**
     * Stores the details as viewed and hides the marker at once, rather than waiting for the next
     * refresh.
     */
    @OnClick(R.id.credits_count)
    public void onClickCredits() {
        PreferenceManager.getInstance().putBoolean("CREDIT_DETAILS_VIEWED", true);
        creditDetailsMarker.setVisibility(View.GONE);
        final Intent intent = new Intent(getHostActivity(), CreditsDetailsActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.credit_shop_layout)
    public void onClickCreditShop() {

        cancelRequests();

        if (UserService.getInstance().isLoggedIn()) {
            goCreditShop();
        } else {
            pendingAction = 7786;
            final Intent intent = new Intent(getHostActivity(), LoginActivity.class);
            startActivityForResult(intent, 7786);
        }
    }

    /**
     * Remembers the shown note as clicked, so updateNotes hides that same text from now on. A
     * different note text in the server config shows again.
     */
    private void goCreditShop() {

        final CharSequence creditShopNote = tvCreditShopNote.getText();
        if (!TextUtils.isEmpty(creditShopNote)) {
            tvCreditShopNote.setText("");
            PreferenceManager.getInstance().putString("LAST_CLICKED_POINT_MARKET_NOTE", creditShopNote.toString());
        }
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), CreditShopActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.offline_event_layout)
    public void onClickOfflineEvent() {
        if (UserService.getInstance().isLoggedIn()) {
            goOfflineEvents();
        } else {
            pendingAction = 7788;
            final Intent intent = new Intent(getHostActivity(), LoginActivity.class);
            startActivityForResult(intent, 7788);
        }
    }

    /**
     * Same note bookkeeping as goCreditShop, applied to the offline events note. The events screen
     * is opened with a null second argument.
     */
    private void goOfflineEvents() {
        final CharSequence offlineEventNote = tvOfflineEventNote.getText();
        if (!TextUtils.isEmpty(offlineEventNote)) {
            tvOfflineEventNote.setText("");
            PreferenceManager.getInstance().putString("LAST_CLICKED_OFFLINE_EVENTS_NOTE", offlineEventNote.toString());
        }
        cancelRequests();
        startActivity(DistributorActivitiesActivity.createIntent(getActivity(),null));
    }

    @OnClick(R.id.note_drift_layout)
    public void onClickNoteDrift() {
        if (UserService.getInstance().isLoggedIn()) {
            goNoteDrift();
        } else {
            pendingAction = 7785;
            final Intent intent = new Intent(getHostActivity(), LoginActivity.class);
            startActivityForResult(intent, 7785);
        }
    }

    /**
     * When the Config guide flag is 1, the guide opens for result and its code is stored in
     * pendingAction. Otherwise the note drift screen opens directly.
     */
    private void goNoteDrift() {
        if (MainApplication.getConfig().getNote_is_guide() == 1) {
            startActivityForResult(new Intent(getHostActivity(), NoteGuideActivity.class), 7787);
            pendingAction=7787;
        } else {
            startActivity(new Intent(getHostActivity(), NotesDriftActivity.class));
        }
    }


    @OnClick(R.id.vip_layout)
    public void onClickVip() {
        if (UserService.getInstance().isLoggedIn()) {
            final Intent intent = new Intent(getHostActivity(), PayForActivity.class);
            startActivity(intent);
        } else {
            pendingAction = 7782;
            final Intent intent = new Intent(getHostActivity(), LoginActivity.class);
            startActivityForResult(intent, 7782);
        }
    }


    /**
     * Ignores the tap unless the cached status is exactly 0 and no check-in is running. When
     * offline, it only shows a toast. The animation starts before the request is sent, so the pen
     * already looks signed before the server answers.
     */
    @OnClick(R.id.sign_layout)
    public void onClickSign() {
        if (MainApplication.getConfig().getSign_status() == null
                || MainApplication.getConfig().getSign_status() != 0 || signInRunning) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
            ToastUtils.show(getHostActivity(), R.string.isnot_network);
            return;
        }
        playSignAnimation();
        signInRunning = true;
        Map map = buildRequestParams();
        CheckInListener listener = new CheckInListener();
        ApiRequest request = new ApiRequest<>(getHostActivity(),
                "https://api.reader.example/checkin",
                map,
                SimpleResponseModel.class,
                listener,
                listener);
        RequestManager.getInstance().add(request);
    }

    private class CheckInListener extends BaseResponseListener {

        public CheckInListener() {
            super(ClubFragment.this.getHostActivity());
        }

        @Override
        protected void onSuccess(Object responseData) {

            handleCheckInResult((SimpleResponseModel) responseData);
        }

        /**
         * Marks the user signed in and saves the Config, then adds pointChanged through
         * UserService and shows the total it returns. Example: pointChanged 5 appends the reward
         * text with 5 to the server message; 0 or less shows the message alone.
         */
        protected void handleCheckInResult(SimpleResponseModel responseData) {
            Config pf = MainApplication.getConfig();
            pf.setSign_time(System.currentTimeMillis());
            pf.setSign_status(1);
            MainApplication.getInstance().saveConfig(pf);
            final long pointsTotal = UserService.getInstance().addPoints(responseData.pointChanged);
            tvCreditsCount.setText(String.valueOf(pointsTotal));
            String message = responseData.message;
            if (responseData.pointChanged > 0) {
                message = message + "获得" + responseData.pointChanged + "积分";
            }
            ToastUtils.showText(ClubFragment.this.getHostActivity(), message);
        }

        @Override
        protected void onAlways() {
            // Clearing the flag lets a later tap send a new check-in request.
            signInRunning = false;
        }
    }


    @OnClick(R.id.tv_collect)
    public void onClickCollect() {
        if (UserService.getInstance().isLoggedIn()) {
            final Intent intent = new Intent(getHostActivity(), FavoriteActivity.class);
            startActivity(intent);
        } else {
            pendingAction = 7781;
            final Intent intent = new Intent(getHostActivity(), LoginActivity.class);
            startActivityForResult(intent, 7781);
        }
    }

    /**
     * When logged in with a network, opens the user screen for request code 1000. When logged out,
     * it starts login with code 999 but stores no pendingAction, so nothing is replayed after that
     * login.
     */
    @OnClick(R.id.user_avatar)
    public void onClickUserAvatar() {
        if (UserService.getInstance().isLoggedIn()) {
            if (NetworkUtils.isNetworkAvailable(getHostActivity())) {
                Intent intent = new Intent(getHostActivity(), UserMessageActivity.class);
                startActivityForResult(intent, 1000);
            } else {
                ToastUtils.showText(getHostActivity(), getString(R.string.isnot_network));
            }
        } else {
            final Intent intent = new Intent(getHostActivity(), LoginActivity.class);
            startActivityForResult(intent, 999);
        }
    }


    /**
     * Four chained moves of translationY, each started from the previous one's onAnimationEnd.
     * Each value is an absolute offset, not a delta. The moves are: -4 dp in 10 ms, 4 dp in 200 ms
     * with anticipation, -6 dp in 300 ms, and 2 dp in 200 ms, for about 710 ms in all.
     */
    private void playSignAnimation() {
        ObjectAnimator step1 = ObjectAnimator.ofFloat(imSignIcon, "TranslationY", DimenUtils.dpToPx(getHostActivity(), -4));
        step1.setInterpolator(new LinearInterpolator());
        step1.setDuration(10);
        step1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator step2 = ObjectAnimator.ofFloat(imSignIcon, "TranslationY", DimenUtils.dpToPx(getHostActivity(), 4));
                step2.setInterpolator(new AnticipateInterpolator());
                step2.setDuration(200);
                step2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator step3 = ObjectAnimator.ofFloat(imSignIcon, "TranslationY", DimenUtils.dpToPx(getHostActivity(), -6));
                        step3.setInterpolator(new LinearInterpolator());
                        step3.setDuration(300);
                        step3.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // The pen switches to the disabled image as the third move begins.
                                imSignIcon.setImageResource(R.mipmap.sign_pen_disabled);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The signed text appears only after the third move ends, just
                                // before the final settle.
                                tvSignText.setText("已签到");

                                ObjectAnimator step4 = ObjectAnimator.ofFloat(imSignIcon, "TranslationY", DimenUtils.dpToPx(getHostActivity(), 2));
                                step4.setInterpolator(new LinearInterpolator());
                                step4.setDuration(200);
                                step4.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        step3.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                step2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        step1.start();
    }

}
