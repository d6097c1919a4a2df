/*
 * Full-screen popup that lets a member gift one book: it fills its views from a VipRightModel,
 * then reacts to taps. The constructor inflates the layout, binds the views, configures the
 * window, fills in data and wires the listeners, in that order, because each later step needs the
 * bound views. A share tap reads the single/multi choice and fetches share info on an IO thread.
 * Back on the main thread it either opens a poster screen (MORE) or hands a web link to the social
 * share manager. Other taps open the gift record page, the VIP purchase page or a rules dialog;
 * show() dims the host window and dismiss() restores it.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.dialog.CustomDialogManager;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.VipRightDescModel;
import io.zaltevia.valmeto.api.VipRightModel;
import io.zaltevia.valmeto.contentactivty.poster.GiftBookPosterCodeFragment;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * The bound views are public fields so the binding class in this package can assign them;
 * ButterKnife cannot bind private fields. The model passed in drives the view state and supplies
 * titles and ids to the tracking calls.
 */
public class SendBookPopupWindow extends PopupWindow {

    private static final int SHARE_WAY_WX = 1;
    private static final int SHARE_WAY_PYQ = 2;

    /**
     * The host activity; the constructor casts the context to this type, so any other kind of
     * Context fails there with ClassCastException.
     */
    private SkeletonBaseActivity mActivity;
    /**
     * Root of the inflated layout, used as the window content; it is hidden while the rules dialog
     * is open.
     */
    private View mPopupView;
    private Unbinder unbinder;

    @BindView(R.id.view_top_bg)
    public View mViewTopBg;


    @BindView(R.id.tv_send_record)
    public AppCompatTextView mTvSendRecord;

    @BindView(R.id.tv_vip_right_info)
    public AppCompatTextView mTvVipRightInfo;

    @BindView(R.id.iv_vip_right_desc)
    public AppCompatImageView mIvVipRightDesc;

    @BindView(R.id.rv_desc)
    public RecyclerView mRvDesc;

    @BindView(R.id.view_divider_bottom)
    public AppCompatImageView mViewDividerBottom;

    @BindView(R.id.radio_button_mult)
    public AppCompatRadioButton mRadioButtonMult;

    @BindView(R.id.radio_button_single)
    public AppCompatRadioButton mRadioButtonSingle;

    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;

    @BindView(R.id.tv_share_wx)
    public AppCompatTextView mTvShareWx;

    @BindView(R.id.tv_share_pyq)
    public AppCompatTextView mTvSharePyq;

    @BindView(R.id.tv_share_report)
    public AppCompatTextView mTvShareReport;

    @BindView(R.id.tv_open_vip)
    public AppCompatTextView mTvOpenVip;

    @BindView(R.id.tv_right_update_time)
    public AppCompatTextView mTvRightUpdateTime;

    @BindView(R.id.cl_bottom)
    public ConstraintLayout mClBottom;

    @BindView(R.id.rl_all_layout)
    public RelativeLayout mRlAllLayout;

    @BindView(R.id.ll_share_platform)
    public LinearLayoutCompat mLlSharePlatform;

    /**
     * Source of all displayed rights data; may be null, in which case initData returns before
     * touching any view and the views keep their layout defaults.
     */
    private VipRightModel mVipRightModel;

    /**
     * Book id sent with the share-info request and the tracking calls; it is taken from the model
     * in initData, not from the constructor argument, and stays 0 when the model is null.
     */
    private long mBookId;

    /**
     * Rule text for the rules dialog; null when the model is null.
     */
    private String mReceiveRule;

    public SendBookPopupWindow(Context context, long bookId, VipRightModel vipRightModel) {
        this(context, bookId, vipRightModel, null);
    }

    public SendBookPopupWindow(Context context, long bookId, VipRightModel vipRightModel, AttributeSet attrs) {
        this(context, bookId, vipRightModel, attrs, 0);
    }

    /**
     * Order matters: the views must be bound before setPopupWindow installs mPopupView, before
     * initData writes to them and before setClickListener subscribes to them.
     */
    public SendBookPopupWindow(Context context, long bookId, VipRightModel vipRightModel, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mActivity = (SkeletonBaseActivity) context;

        this.mVipRightModel = vipRightModel;

        // Inflated with no parent, so the root's own layout params are not applied; setPopupWindow
        // sizes the window to MATCH_PARENT instead.
        mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_new_send_book, null);

        unbinder = ButterKnife.bind(this, mPopupView);

        setPopupWindow();

        initData();

        setClickListener();
    }

    /**
     * Maps the model's status to which blocks show. 1 and 2 show the remaining quota and the share
     * buttons, 3 shows only the open-VIP button, and 4 shows the quota and the next refresh date.
     * Any other status leaves visibility as the layout defines it, while the rights grid is still
     * filled for every non-null model.
     */
    private void initData() {

        if (mVipRightModel == null) {
            return;
        }

        mBookId = mVipRightModel.getBookId();
        mReceiveRule = mVipRightModel.getReceiveRule();

        int status = mVipRightModel.getStatus();
        mVipRightModel.getTotalTimes();
        int availableTimes = mVipRightModel.getAvailableTimes();
        int usedTimes = mVipRightModel.getUsedTimes();
        long freshTimeStamp = mVipRightModel.getFreshTimeStamp();

        // format(Object) takes the long timestamp as a Number of epoch milliseconds and renders it
        // in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        String updateTimeText = simpleDateFormat.format(freshTimeStamp);

        switch (status) {

            case 1:
            case 2:

                String sendingInfo;
                // Example: availableTimes 3 with usedTimes 0 gives only the remaining count; with
                // usedTimes 2 the gifted count is appended in parentheses.
                if (usedTimes == 0) {
                    sendingInfo = String.format("本月剩余赠送权益：%s次", availableTimes);
                } else {
                    sendingInfo = String.format("本月剩余赠送权益：%s次 (已赠%s次)", availableTimes, usedTimes);
                }

                mTvVipRightInfo.setText(sendingInfo);

                // With exactly one gift left, the single/multi choice is hidden, but
                // mRadioButtonMult keeps whatever checked state the layout gave it and is still
                // read when sharing.
                mRadioGroup.setVisibility(availableTimes == 1 ? View.GONE : View.VISIBLE);
                mLlSharePlatform.setVisibility(View.VISIBLE);
                mTvOpenVip.setVisibility(View.GONE);
                mTvRightUpdateTime.setVisibility(View.GONE);
                break;

            // 没有会员
            case 3:
                mTvVipRightInfo.setText("您的青禾课堂VIP已到期");
                mRadioGroup.setVisibility(View.GONE);
                mLlSharePlatform.setVisibility(View.GONE);
                mTvOpenVip.setVisibility(View.VISIBLE);
                mTvRightUpdateTime.setVisibility(View.GONE);
                break;

            // 权益为 0
            case 4:
                mTvVipRightInfo.setText(String.format("本月剩余赠送权益：%s次 (已赠%s次)", availableTimes, usedTimes));
                mRadioGroup.setVisibility(View.GONE);
                mLlSharePlatform.setVisibility(View.GONE);
                mTvOpenVip.setVisibility(View.GONE);
                mTvRightUpdateTime.setVisibility(View.VISIBLE);
                // The refresh date appears only in this used-up case; it is freshTimeStamp
                // formatted above.
                mTvRightUpdateTime.setText(String.format("下次权益更新时间：%s", updateTimeText));
                break;
        }

        List<VipRightDescModel> rightsDescList = mVipRightModel.getRightsDescList();

        // Three columns, so six rights entries fill two rows.
        mRvDesc.setLayoutManager(new GridLayoutManager(mActivity, 3));

        // Each grid item shows an icon loaded from the item's URL next to its description text.
        mRvDesc.setAdapter(new QuickAdapter<VipRightDescModel>(mActivity, R.layout.item_vip_rights_desc, rightsDescList) {

            @Override
            public void convert(BaseAdapterHelper helper, VipRightDescModel item) {

                AppCompatImageView appCompatImageView = (AppCompatImageView) helper.getView(R.id.iv_icon);

                ImageLoadUtils.getInstance().loadImage(appCompatImageView, item.getIcon());


                helper.setText(R.id.tv_text,item.getDesc());

            }
        });
    }

    /**
     * Requests share info for the book and then shares to the given platform. isAllowMany is read
     * from the radio button before the chain starts, on the calling thread, because the request
     * itself runs on an IO thread. A null response or null data shows a retry toast; any error
     * shows the throwable's message.
     */
    private void onGetShareInfo(SHARE_MEDIA platform, long bookId) {


        boolean isAllowMany = mRadioButtonMult.isChecked();

        // just(1) only seeds the chain. The first observeOn moves the flatMap, and with it the API
        // call, onto the IO scheduler, and the second brings the result back to the main thread
        // for UI work.
        Observable
                .just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<VipRightSendModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<VipRightSendModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getVipRightSendInfo(bookId, isAllowMany);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<VipRightSendModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<VipRightSendModel> model) throws Exception {
                        if (model != null && model.getData() != null) {
                            umengSocialShare(platform, model.getData());
                        } else {
                            ShowToast.Short(BaseLibApplication.getApplication(), "分享失败，请重新尝试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ShowToast.Short(BaseLibApplication.getApplication(), throwable.getMessage());
                    }
                });

    }

    private void setClickListener() {

        // throttleFirst passes the first click and drops the rest for 500 ms, so two taps 200 ms
        // apart fire once; the same guard sits on each tappable view below.
        RxView.clicks(mTvSendRecord)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        skipSendRecordPage();
                    }
                });

        RxView.clicks(mIvVipRightDesc)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        showVipRightDescDialog();
                    }
                });

        RxView.clicks(mTvOpenVip)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        skipOpenVip();
                    }
                });

        // WEIXIN, WEIXIN_CIRCLE and MORE all go through the same request, and umengSocialShare
        // branches on the platform afterwards.
        RxView.clicks(mTvShareWx)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        onGetShareInfo(SHARE_MEDIA.WEIXIN, mBookId);
                    }
                });

        RxView.clicks(mTvSharePyq)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        onGetShareInfo(SHARE_MEDIA.WEIXIN_CIRCLE, mBookId);
                    }
                });

        RxView.clicks(mTvShareReport)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        onGetShareInfo(SHARE_MEDIA.MORE, mBookId);
                    }
                });

        // Tracks only the moment the single-recipient option becomes checked; unchecking sends
        // nothing.
        mRadioButtonSingle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    SensorDataWrapper.bookDetailClick("单本赠送弹框点击分享给单人", null,
                            mVipRightModel.getTitle(),
                            StringUtil.makeSafe(mVipRightModel.getBookId()),
                            ABTestManager.getInstance().getPlayButtonType(),
                            ABTestManager.getInstance().getOperateModuleType(), null, null);
                }


            }
        });

        // A tap anywhere on the full-screen root closes the popup.
        mRlAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                dismiss();
            }
        });

        // The empty handler makes the bottom panel consume its own taps, so they are not passed on
        // to the views beneath it.
        mClBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {

            }
        });
    }

    /**
     * Fills the whole screen and takes focus. The non-null background drawable is what lets
     * outside touches and the back key dismiss a PopupWindow on older platform releases that need
     * one.
     */
    private void setPopupWindow() {

        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * Hides the popup content while the rules dialog is up and shows it again from the dialog's
     * dismiss listener. The close icon, the back key and an outside touch all pass through that
     * listener.
     */
    private void showVipRightDescDialog() {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_vip_right_desc, null, false);

        mPopupView.setVisibility(View.GONE);

        AlertDialog dialog = CustomDialogManager
                .newBuilder(mActivity)
                .body(view)
                .cancelable(true)
                .touchOutside(true)

                .build()
                .show();

        View ivClose = view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        AppCompatTextView tvRuleContent = view.findViewById(R.id.tv_rule_content);

        // If the model was null, mReceiveRule is null and the text view shows nothing.
        tvRuleContent.setText(mReceiveRule);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (mPopupView != null) {
                    mPopupView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Logs the paywall view with the book's title and id, opens the VIP purchase page with the
     * source tag shown, then closes the popup, which also restores the host window's alpha.
     */
    private void skipOpenVip() {

        SensorDataWrapper.vipPayView("单本赠送权益", mVipRightModel.getTitle(), StringUtil.makeSafe(mVipRightModel.getBookId()));

        VipPagerHelper.launchVipPayPage(mActivity, "singleBookRight");
        dismiss();
    }

    /**
     * Opens the gift record screen by its router path and does nothing when the model is null. The
     * tracking event is sent only when the host is BookDetailActivity.
     */
    private void skipSendRecordPage() {

        if (mVipRightModel == null) return;

        ARouter.getInstance()
                .build("/app/SendRecordActivity")
                .navigation();

        VipRightModel vipRightModel = this.mVipRightModel;
        if (vipRightModel == null) {
            return;
        }

        if (mActivity instanceof BookDetailActivity) {

            SensorDataWrapper.bookDetailClick("单本-赠送记录", null,
                    vipRightModel.getTitle(),
                    StringUtil.makeSafe(vipRightModel.getBookId()),
                    ABTestManager.getInstance().getPlayButtonType(),
                    ABTestManager.getInstance().getOperateModuleType(), null, null);

        }
    }


    /**
     * MORE skips the link share: it logs the click, opens the poster screen with the share URL,
     * the icon, the title and the current single/multi choice, closes the popup and returns.
     * WEIXIN and WEIXIN_CIRCLE get a shareWay marker appended, and any other platform uses
     * shareUrl unchanged.
     */
    private void umengSocialShare(SHARE_MEDIA platform, VipRightSendModel vipRightSendModel) {

        if (vipRightSendModel == null) return;

        String url = vipRightSendModel.shareUrl;

        if (platform == SHARE_MEDIA.MORE) {

            SensorDataWrapper.appSharePlatformClick(
                    "单本权益赠送",
                    StringUtil.makeSafe(mBookId + ""),
                    vipRightSendModel.title,
                    UmengSocialManager.convertToSharePlatformName(platform),
                    null);

            GiftBookPosterCodeFragment.launch(
                    mActivity,
                    vipRightSendModel.shareUrl,
                    vipRightSendModel.icon,
                    mVipRightModel.getTitle(),
                    "单本赠送权益海报",
                    mRadioButtonMult.isChecked(),
                    mVipRightModel.getReadCount(),
                    mVipRightModel.getBookId());

            dismiss();

            return;

        } else if (platform == SHARE_MEDIA.WEIXIN) {

            // Appended with '&', so shareUrl must already carry a query string: a URL ending in
            // ?id=5 becomes ?id=5&shareWay=1, and the value matches SHARE_WAY_WX.
            url = vipRightSendModel.shareUrl + "&shareWay=1";

        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {

            // Same rule, with value 2 (SHARE_WAY_PYQ) for WEIXIN_CIRCLE.
            url = vipRightSendModel.shareUrl + "&shareWay=2";

        }

        // The result and cancel callbacks are empty, and the popup stays open after a link share.
        UmengSocialManager.getInstance()
                .open(mActivity)
                .setShareWeb
                        (vipRightSendModel.shareTitle
                                , vipRightSendModel.shareSubTitle,
                                vipRightSendModel.shareImageUrl, R.mipmap.ic_launcher,
                                url, platform)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }
                }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        })
                .share();

        // Both tracking calls run right after share() is called, not once the share completes, and
        // they record the recipient mode picked in the radio group.
        SensorDataWrapper.appBookGiveUrlType(mRadioButtonMult.isChecked() ? "多人领取" : "单人领取");

        SensorDataWrapper.appSharePlatformClick(
                "单本权益赠送",
                StringUtil.makeSafe(mBookId + ""),
                vipRightSendModel.title,
                UmengSocialManager.convertToSharePlatformName(platform),
                null);
    }

    /**
     * Writes the alpha into the host window's attributes. Any value below 1, such as 0.35 from
     * show(), also sets FLAG_DIM_BEHIND, while exactly 1 clears it.
     */
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
        if (bgAlpha < 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundAlpha(1f, mActivity);
            }
        });
    }

    /**
     * Only dims the host window to 0.35 alpha; it calls no PopupWindow show method itself.
     */
    public void show() {
        backgroundAlpha(0.35f, mActivity);
    }
}
