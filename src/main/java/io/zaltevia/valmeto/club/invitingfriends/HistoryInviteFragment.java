/*
 * Full-screen dialog that lets the user share an invite image to WeChat, WeChat Moments, Sina or
 * QQ, or save it locally. show() checks the network, passes the type through the arguments and
 * returns an Observable read from ResultBus under the key "HistoryInviteFragment"; the share
 * result listeners post to that same key. The content arrives as a sticky InviteEvent, delivered
 * once the fragment registers with EventBus in onViewCreated, after ButterKnife has injected the
 * views. Type 4 fills, shares and saves a snapshot of the invite record card. Other types hide
 * that card and share the bitmap held by the hosting PopularizeActivity.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.ResultBus;
import io.zaltevia.baselibrary.utils.MessageUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.common.utils.FileSaver;
import io.zaltevia.common.utils.image.BitmapHelper;
import io.zaltevia.valmeto.Analytics;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ShareRecordModel;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.event.InviteEvent;
import io.zaltevia.valmeto.share.ShareHelper;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.utils.QrCodeUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.StorageUtil;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the four share buttons. The save button, the card, the empty area
 * and the root view each get their own listener in setupViews.
 */
public class HistoryInviteFragment extends SkeletonBaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "HistoryInviteFragment";

    /**
     * These fields stay package-private because HistoryInviteFragment$$ViewInjector, in the same
     * package, assigns them directly. They are null before onCreateView and again after
     * onDestroyView.
     */
    @InjectView(R.id.share_user_line1)
    TextView shareUserLine1;
    @InjectView(R.id.share_user_line2)
    TextView shareUserLine2;
    @InjectView(R.id.share_user_line3)
    TextView shareUserLine3;
    @InjectView(R.id.share_join_days)
    TextView shareJoinDays;
    @InjectView(R.id.share_invite_counts)
    TextView shareInviteCounts;
    @InjectView(R.id.share_qr_code)
    ImageView shareQrCode;
    @InjectView(R.id.share_content)
    ConstraintLayout shareContent;
    @InjectView(R.id.popularizr_history_share_share_wechat)
    RelativeLayout popularizrHistoryShareShareWechat;
    @InjectView(R.id.popularizr_history_share_share_wxcircle)
    RelativeLayout popularizrHistoryShareShareWxcircle;
    @InjectView(R.id.popularizr_history_share_share_sina)
    RelativeLayout popularizrHistoryShareShareSina;
    @InjectView(R.id.popularizr_history_share_share_qq)
    RelativeLayout popularizrHistoryShareShareQq;
    @InjectView(R.id.popularizr_history_share_save_local)
    RelativeLayout popularizrHistoryShareSaveLocal;
    @InjectView(R.id.bottomlayout)
    LinearLayout bottomlayout;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    @InjectView(R.id.promotextlayout)
    RelativeLayout promotextlayout;

    @InjectView(R.id.layout_empty)
    RelativeLayout layoutEmpty;


    /**
     * Used by the save button for types other than 4. It may be null, in which case that button
     * does nothing.
     */
    HistoryInviteFragment.Callback listener;
    /**
     * Request code sent with the storage permission request in checkStoragePermission.
     */
    private static final int REQUEST_STORAGE_PERMISSION_CODE = 0xfd;
    /**
     * Copied from the "type" argument in setupViews. The value 4 selects the record-card path in
     * onClick, saveShareImage, onEvent and onDismiss; 1, 2 and 3 only change which analytics calls
     * fire.
     */
    private int shareType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.popularize_history_share, container, false);

        // Injection must run before setupViews, which sets listeners on the injected fields.
        ButterKnife.inject(this, view);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        Bundle bundle = getArguments();
        // Needs arguments to be set, as show() does. A missing "type" key falls back to 0, which
        // takes every non-4 path.
        shareType = bundle.getInt("type", 0);
        popularizrHistoryShareShareWechat.setOnClickListener(this);
        popularizrHistoryShareShareWxcircle.setOnClickListener(this);
        popularizrHistoryShareShareSina.setOnClickListener(this);
        popularizrHistoryShareShareQq.setOnClickListener(this);
        popularizrHistoryShareSaveLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Type 4 saves the card snapshot. Other types call c_() and notify the listener,
                // and only when a listener is set.
                if (shareType == 4) {
                    Analytics.historySaveLocalClick();
                    saveShareImage();
                } else {
                    if (null != listener) {
                        c_();
                        listener.onComplete();
                    }
                }
            }
        });

        // swallow clicks so they do not reach the root view, which dismisses the dialog
        layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        // The card also consumes its own clicks, so a tap on it never reaches the root listener
        // below.
        shareContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        // Any tap that no child consumes ends up here and calls c_().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                c_();
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after injection, so onEvent can safely touch the views when a
        // pending sticky event is delivered during registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the content behind at 0.8, pins the window to the top and makes it fill the
            // screen. With the transparent background set below, only the layout's own content
            // shows.
            params.dimAmount = 0.8F;
            params.gravity = Gravity.TOP;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.PayWindowAnimation);
            window.setAttributes(params);

            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Cancelable, so the back key can dismiss the dialog.
        setCancelable(true);
    }


    /**
     * Picks the media from the clicked button and logs a click event for the current type. It then
     * shares either a snapshot of the card (type 4) or the host activity's bitmap.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        SHARE_MEDIA shareMedia = null;

        if (view == popularizrHistoryShareShareWechat) {
            shareMedia = SHARE_MEDIA.WEIXIN;
            // Analytics depend on both the media and the type. A type with no case, such as 0, or
            // 3 for every media but QQ, logs nothing here.
            switch (shareType) {
                case 1:
                    Analytics.shareWechatClickType1();
                    break;
                case 2:
                    Analytics.shareWechatClickType2();
                    break;
                case 4:
                    Analytics.historyShareWechatClick();
                    break;
            }
        } else if (view == popularizrHistoryShareShareWxcircle) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            switch (shareType) {
                case 1:
                    Analytics.shareWxCircleClickType1();
                    break;
                case 2:
                    Analytics.shareWxCircleClickType2();
                    break;
                case 4:
                    Analytics.historyShareWxCircleClick();
                    break;
            }
        } else if (view == popularizrHistoryShareShareSina) {
            shareMedia = SHARE_MEDIA.SINA;
            switch (shareType) {
                case 1:
                    Analytics.shareSinaClickType1();
                    break;
                case 2:
                    Analytics.shareSinaClickType2();
                    break;
                case 4:
                    Analytics.historyShareSinaClick();
                    break;
            }
        } else if (view == popularizrHistoryShareShareQq) {
            shareMedia = SHARE_MEDIA.QQ;
            switch (shareType) {
                case 1:
                    Analytics.shareQqClickType1();
                    break;
                case 2:
                    Analytics.shareQqClickType2();
                    break;
                case 3:
                    break;
                case 4:
                    Analytics.historyShareQqClick();
                    break;
            }
        }
        // type 4 shares a snapshot of the invite record card, other types the activity's bitmap
        if (shareType == 4) {
            // Enabling the drawing cache at high quality renders the card as it looks now,
            // including the text filled in by onEvent.
            shareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            shareContent.setDrawingCacheEnabled(true);
            Bitmap shareBitmap = shareContent.getDrawingCache();
            // A null cache shows a failure message, turns the cache off again and returns. The
            // dialog stays open.
            if (shareBitmap == null) {
                MessageUtils.show(getContext(), "图片分享失败");
                shareContent.setDrawingCacheEnabled(false);
                return;
            }
            // The copy is taken before the cache is disabled, because disabling it lets the view
            // discard the cached bitmap that the share still needs.
            shareBitmap = BitmapHelper.copy(shareBitmap);
            shareContent.setDrawingCacheEnabled(false);

            final SHARE_MEDIA finalShareMedia = shareMedia;
            ShareHelper.with(getActivity()).setMedia(finalShareMedia).setBitmap(shareBitmap).setListener(new ShareHelper.ShareResultListener() {
                @Override
                public void onShareResult(SHARE_MEDIA shareMedia, boolean isSuccess) {
                    // Result analytics fire regardless of isSuccess. After that, the media's
                    // string is posted to ResultBus, and show()'s Observable maps it to true when
                    // it is non-empty.
                    switch (shareMedia) {
                        case WEIXIN:
                            Analytics.historyShareWechatResult();
                            break;
                        case WEIXIN_CIRCLE:
                            Analytics.historyShareWxCircleResult();
                            break;
                        case SINA:
                            Analytics.historyShareSinaResult();
                            break;
                        case QQ:
                            Analytics.historyShareQqResult();
                            break;
                    }
                    ResultBus.post("HistoryInviteFragment", shareMedia.toString());
                    c_();
                }
            }).share();
        } else {

            Bitmap shareBitmap = null;
            // Non-4 types share a bitmap prepared by the host. Any host other than
            // PopularizeActivity yields null and ends in the failure branch.
            if (this.getActivity() instanceof PopularizeActivity) {
                shareBitmap = ((PopularizeActivity) this.getActivity()).getShareBitmap();
            }
            // Unlike the type 4 failure, this branch also calls c_().
            if (shareBitmap == null) {
                MessageUtils.show(getContext(), "分享失败，请检查您的图片有效性");
                c_();
                return;
            }

            final SHARE_MEDIA finalShareMedia = shareMedia;
            ShareHelper.with(getActivity()).setMedia(finalShareMedia).setBitmap(shareBitmap).setListener(new ShareHelper.ShareResultListener() {
                @Override
                public void onShareResult(SHARE_MEDIA shareMedia, boolean isSuccess) {
                    switch (shareMedia) {
                        case WEIXIN:
                            Analytics.shareWechatResult();
                            break;
                        case WEIXIN_CIRCLE:
                            Analytics.shareWxCircleResult();
                            break;
                        case SINA:
                            Analytics.shareSinaResult();
                            break;
                        case QQ:
                            Analytics.shareQqResult();
                            break;
                    }

                    ResultBus.post("HistoryInviteFragment", shareMedia.toString());
                    c_();
                }
            }).share();

        }
    }

    /**
     * The dialog is only created when the network is available; otherwise a message is shown. The
     * Observable is returned in both cases.
     */
    public static Observable<Boolean> show(FragmentActivity activity, HistoryInviteFragment.Callback listener, int type) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            HistoryInviteFragment fragment = new HistoryInviteFragment();
            Bundle bundle = new Bundle();
            // The type travels in the arguments rather than a field, so setupViews can read it.
            // Arguments are also restored if the fragment is recreated, while the listener set
            // below is not.
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            fragment.setListener(listener);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragment.show(fragmentManager, "HistoryInviteFragment");
            if (VdsAgent.isRightClass("io/zaltevia/valmeto/club/invitingfriends/HistoryInviteFragment", "show",
                    "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) fragment, fragmentManager, "HistoryInviteFragment");
            }

        } else {
            MessageUtils.show(activity, "当前没有网络哦");
        }
        // emits true once a share result has been posted for this dialog
        return ResultBus.observe(activity, "HistoryInviteFragment").map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return hasResult((String) o);
            }

            public Boolean hasResult(String s) throws Exception {
                return !TextUtils.isEmpty(s);
            }
        });
    }


    /**
     * Implemented by callers of show(). onComplete runs when the save button is pressed for a type
     * other than 4.
     */
    public interface Callback {
        void onComplete();
    }


    public void setListener(HistoryInviteFragment.Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Only type 4 logs a dismiss event.
        if (shareType == 4) {
            Analytics.historyShareDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the injector's reset, so every injected field is null from here on.
        ButterKnife.reset(this);
    }

    @InjectView(R.id.guideline_v0_19)
    Guideline guidelineV019;
    @InjectView(R.id.guideline_v0_81)
    Guideline guidelineV081;
    @InjectView(R.id.guideline_v0_39)
    Guideline guidelineV039;
    @InjectView(R.id.guideline_v0_61)
    Guideline guidelineV061;


    /**
     * Only reached for type 4, from the save button.
     */
    private void saveShareImage() {
        // Checks run in order, storage first and then permission. Either failure shows a toast and
        // saves nothing.
        if (!StorageUtil.hasSdCard()) {
            ToastUtils.show(getContext(), "未找到SD卡，保存失败");
            return;
        }
        // When permission is missing, the request is sent but this save attempt still ends. The
        // user has to tap save again once permission is granted.
        if (!checkStoragePermission()) {
            ToastUtils.show(getContext(), "没有存储权限，保存失败");
            return;
        }

        // Same snapshot-then-copy steps as the type 4 share in onClick, including copying before
        // the cache is disabled.
        shareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        shareContent.setDrawingCacheEnabled(true);
        Bitmap shareBitmap = shareContent.getDrawingCache();
        if (shareBitmap == null) {
            ToastUtils.show(getContext(), "图片保存失败");
            shareContent.setDrawingCacheEnabled(false);
            return;
        }
        shareBitmap = BitmapHelper.copy(shareBitmap);
        shareContent.setDrawingCacheEnabled(false);

        try {
            // The file name joins a fixed prefix, the user's uid and the current time in
            // milliseconds. For example, uid 42 at 5000 ms gives <prefix>_42_5000.jpg, so repeated
            // saves get different names unless they fall in the same millisecond.
            String targetPath = FileSaver.saveBitmap(getContext(), shareBitmap, "晒一晒" + "_" + SessionManager.getInstance().getUser().getUid() + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
            ToastUtils.show(getContext(), "图片已保存至：" + targetPath);
        } catch (Exception e) {
            Log.e("medalShare", String.valueOf(e.getMessage()), e);
            ToastUtils.show(getContext(), "图片保存失败");
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it fires the
     * request and returns false at once without waiting for the answer.
     */
    private boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    /**
     * A sticky subscription, so an InviteEvent posted before the dialog exists is still received
     * when onViewCreated registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(InviteEvent event) {
        // Non-4 types hide the record card and keep only the promo text. Its layout is hidden when
        // that text is empty.
        if (shareType != 4) {
            shareContent.setVisibility(View.GONE);
            if (StringUtils.isEmpty(event.getPromoText())) {
                promotextlayout.setVisibility(View.GONE);
            }else {
                tvMid.setText(event.getPromoText());
            }
        } else {
            ShareRecordModel model = event.getShareRecord();

            // A null record leaves the card's views as they were inflated.
            if (model != null) {
                // The QR bitmap is rebuilt from the record's URL and the square logo each time an
                // event arrives.
                shareQrCode.setImageBitmap(QrCodeUtils.createQrCode(model.getQrCodeUrl(), BitmapFactory.decodeResource(getResources(), R.mipmap.logo_square)));
                shareUserLine1.setText(model.getFirstLine() + model.getUserName());
                shareUserLine2.setText(model.getSecondLine());
                shareUserLine3.setText(model.getThirdLine());
                shareJoinDays.setText(model.getJoinDaysStr());
                // Html.fromHtml colours only the count. For example, a count of 3 shows the digit
                // 3 in the given colour inside the fixed sentence.
                shareInviteCounts.setText(Html.fromHtml("已成功邀请<font color='#faaf00'>" + model.getPromoCount() + "</font>名好友"));
                if (StringUtils.isEmpty(model.getPromoText())) {
                    promotextlayout.setVisibility(View.GONE);

                }else {
                    tvMid.setText(model.getPromoText().toString());
                }

                // Promo type 2 puts an icon to the left of the first line, with bounds set
                // explicitly to 12 by 10 dp because setCompoundDrawables draws with the drawable's
                // own bounds.
                if (model.getUserPromoType() == 2) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.mine_invitingfriends_icon_king2);
                    drawable.setBounds(0, 0, DensityUtils.dpToPx(getContext(), 12), DensityUtils.dpToPx(getContext(), 10));
                    shareUserLine1.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
        // the sticky event has been consumed
        EventBus.getDefault().removeStickyEvent(InviteEvent.class);
    }
}
