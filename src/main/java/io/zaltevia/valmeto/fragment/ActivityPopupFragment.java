/*
 * Shows a content popup dialog built from the first popup event config. It reads that config when
 * the view is created, sizes the card, and loads the card image with Picasso. The user can then
 * open the popup's jump link, share it, or close it, and each of those actions records analytics
 * and dismisses the dialog. Every dismissal posts a RequestIsFirstGetEvent on the default
 * EventBus. The static launcher subscribes to ActivityResultBus under the same tag used to show
 * the dialog, and maps each string result to whether it was non-empty.
 */
package io.zaltevia.valmeto.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.event.RequestIsFirstGetEvent;
import io.zaltevia.valmeto.service.AppPopupWindowEventManager;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.model.ContentPopupEventModel;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动弹框
 */

public class ActivityPopupFragment extends SkeletonBaseDialogFragment {
    private Unbinder unbinder;
    @BindView(R.id.btn_close)
    public AppCompatImageView mBtnClose;
    @BindView(R.id.iv_bg_img)
    public AppCompatImageView mIvBgImg;
    @BindView(R.id.btn_share)
    public AppCompatTextView mBtnShare;

    @BindView(R.id.layout_rel)
    public RelativeLayout mRllayout;
    @BindView(R.id.layout_loading)
    public RelativeLayout mRllayoutLoading;
    @BindView(R.id.layout_load_failed)
    public RelativeLayout mRllayoutLoadFailed;
    /**
     * Starts as an empty model so loadView and the click handlers can read it when no config is
     * found. getContentPopupEventConfigs replaces it only when the first popup has a share button.
     */
    private BannerResponseModel mModels = new BannerResponseModel();

    /**
     * Shows the dialog only when the network is connected, and otherwise shows a toast. Either way
     * the subscription is returned, so the caller gets an Observable even when no dialog was
     * shown.
     */
    public static Observable<Boolean> launch(FragmentActivity activity) {
        if (NetWorkUtils.isNetConnect(activity)) {
            new ActivityPopupFragment().show(activity.getSupportFragmentManager(), "ActivityPopupFragment");
        } else {
            ShowToast.Short(activity, "当前没有网络哦");
        }
        return ActivityResultBus.subscribe((AppCompatActivity) activity, "ActivityPopupFragment")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        // Maps a non-empty result string to true, and a null or empty one to
                        // false.
                        if (!TextUtils.isEmpty(s)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Reads config slot 0 and only ever looks at its first popup. The dialog is dismissed when the
     * config is null, when its popups list is null or empty, or when the first popup has no share
     * button.
     */
    private void getContentPopupEventConfigs() {
        ContentPopupEventModel contentPopupEventModel = AppPopupWindowEventManager.getInstance().getPopupEventConfigs(0);

        if (contentPopupEventModel != null && contentPopupEventModel.popups != null && contentPopupEventModel.popups.size() != 0) {
            if (contentPopupEventModel.popups.get(0).hasShareButton) {
                mModels = contentPopupEventModel.popups.get(0);
            } else {
                // Dismissing does not stop onCreateView, so the view is still built and loadView
                // runs against the empty default model.
                dismissAllowingStateLoss();
            }
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_activity_popup, null);
        // Binding comes first because initView and loadView use the bound fields, and the config
        // must be read before loadView looks at the model's image.
        unbinder = ButterKnife.bind(this, rootView);
        getContentPopupEventConfigs();
        initView();
        loadView(mIvBgImg, mRllayoutLoading, mRllayoutLoadFailed);
        return rootView;
    }

    private void initView() {
        // The card is the screen width minus 90dp wide, and width / 3 * 4 high in integer
        // arithmetic. If 90dp is 270px on a 1080px screen, the card is 810 wide and 810 / 3 * 4 =
        // 1080 high; dividing first drops any remainder before scaling.
        int width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(getContext(), 90);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRllayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width / 3 * 4;
        mRllayout.setLayoutParams(layoutParams);
        mIvBgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap records the click with the popup id and view. It then opens the popup's
                // jumpUrl with the id and the FROM_BANNER_DIALOG source, and dismisses the dialog.
                BannerResponseModel bannerResponseModel = mModels;
                if (bannerResponseModel != null) {
                    CustomEventSender.saveContentPopupClickEvent(StringUtil.makeSafe(Long.valueOf(bannerResponseModel.id)), StringUtil.makeSafe(bannerResponseModel.view));
                    UBT.contentPopupClick(bannerResponseModel.id, bannerResponseModel.view);
                    JumpManager.getInstance().jump((AppCompatActivity) getActivity(), bannerResponseModel
                            .jumpUrl, StringUtil.makeSafe(Long.valueOf(bannerResponseModel.id)), "", "FROM_BANNER_DIALOG");
                    SensorDataWrapper.appPopupBannerClick("读书内容弹框", "点击卡片");
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        // Records the close click before dismissing.
        SensorDataWrapper.appPopupBannerClick("读书内容弹框", "点击关闭");
        dismissAllowingStateLoss();
    }


    @OnClick(R.id.btn_share)
    public void onClickShare() {
        // With a share button, this opens the share dialog with the popup's share titles, link and
        // image, logs the share click and dismisses. Without one, it only dismisses. Every share
        // event sent from here uses the type "21".
        if (mModels != null && mModels.hasShareButton) {
            FragmentActivity activity = getActivity();
            ShareWithContentDialogFragment.launch(activity, new ShareWithContentDialogFragment.OnShareListener() {
                        @Override
                        public void onClickShare(SHARE_MEDIA shareMedia) {
                            // Runs when a share channel is picked; the channel is converted to its
                            // custom event type for the event.
                            CustomEventSender.saveShareOpenEvent("21", "",
                                    "", "",
                                    "", UmengSocialManager.convertToShareCustomEventType(shareMedia),
                                    "", "", "", "", "");
                        }

                        // 分享成功
                        @Override
                        public void onShareSuccess(SHARE_MEDIA shareMedia) {
                            CustomEventSender.saveShareSuccessEvent("21", "",
                                    "", "",
                                    "", UmengSocialManager.convertToShareCustomEventType(shareMedia),
                                    "", "", "", "", "");
                        }
                    }, mModels.shareTitles.mainTitle, mModels.shareTitles.subHeading, mModels.shareTitles.subTitle,
                    mModels.shareLink, mModels.image, false, 1);

            CustomEventSender.saveShareClickEvent("21", "", "", "", "", "", "", "", "", "");
            SensorDataWrapper.appPopupBannerClick("读书内容弹框", "点击按钮");
            dismissAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    private void loadView(AppCompatImageView image, final RelativeLayout layout_loading, final
    RelativeLayout layout_load_failed) {
        // With an image URL the loading overlay stays until Picasso reports back. Without one, the
        // failed overlay shows at once and the share button is hidden.
        if (StringUtil.isNotEmpty(mModels.image)) {
            Picasso.get().load(mModels.image).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    // Views are touched only while they are bound. A load that finishes
                    // after the view is destroyed changes nothing.
                    if (mBtnShare != null) {
                        layout_loading.setVisibility(View.GONE);
                        layout_load_failed.setVisibility(View.GONE);
                        mBtnShare.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // On failure the loading overlay is replaced by the failed overlay and the
                    // share button is hidden, but only while the dialog is visible.
                    if (isVisible()) {
                        layout_loading.setVisibility(View.GONE);
                        layout_load_failed.setVisibility(View.VISIBLE);
                        mBtnShare.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            // Skipped once the views are unbound, since unbinding nulls mBtnShare.
            if (mBtnShare != null) {
                layout_loading.setVisibility(View.GONE);
                layout_load_failed.setVisibility(View.VISIBLE);
                mBtnShare.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is what the null checks in loadView rely on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted whatever closed the dialog, including the dismissals in
        // getContentPopupEventConfigs.
        EventBus.getDefault().post(new RequestIsFirstGetEvent());
    }
}
