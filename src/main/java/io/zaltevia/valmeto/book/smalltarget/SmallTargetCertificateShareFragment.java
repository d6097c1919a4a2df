/*
 * Shows a small-target certificate as a dialog and lets the user share it as an image. launch adds
 * the fragment with a newVer flag, and onCreateView reads that flag to choose the wording, the
 * header image and which presenter request to send. The presenter answers through
 * onResultSmallTargetShare, which shows either the completed or the uncompleted panel and fills
 * its texts and QR code. Tapping a share platform snapshots the content view into a bitmap and
 * shares it, logging open, success and cancel events under item id "26". Tapping either
 * certificate panel logs a close event and dismisses.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.CertificatesViewResponseModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class SmallTargetCertificateShareFragment extends SkeletonBaseDialogFragment implements SmallTargetCertificateShareContract.SmallTargetView {

    /**
     * Bundle key for the newVer flag; launch writes it and onCreateView reads it back with false
     * as the default.
     */
    private static final String KEY_NEWBERSION = "newver";
    @BindView(R.id.cl_complete_certificate)
    public  ConstraintLayout mClCompleteCertificate;
    @BindView(R.id.rl_content)
    public  ConstraintLayout mClContent;
    @BindView(R.id.share_panel_view)
    public  SharePanelView   mSharePanelView;
    @BindView(R.id.iv_qr)
    public  AppCompatImageView mIvQr;
    @BindView(R.id.txt_get)
    public  AppCompatTextView mTxtGet;
    @BindView(R.id.txt_count)
    public  AppCompatTextView mTxtCount;
    @BindView(R.id.cl_uncomplete_certificate)
    public  ConstraintLayout mClUnCompleteCertificate;
    @BindView(R.id.txt_uncompleted)
    public  AppCompatTextView mTxtUnCompleted;
    @BindView(R.id.txt_uncompleted_hint)
    public  AppCompatTextView mTxtUnCompletedHint;
    @BindView(R.id.iv_top_img)
    public  AppCompatImageView mIvTopImg;
    @BindView(R.id.txt_time)
    public  AppCompatTextView mTxtTime;
    @BindView(R.id.txt_user_name)
    public  AppCompatTextView mTxtUserName;
    /**
     * Not view-bound; set from the arguments in onCreateView and passed on to the presenter
     * request.
     */
    public boolean         mNewVer;
    @BindView(R.id.tv_complete_mission)
    public  AppCompatTextView mTvCompleteMission;
    @BindView(R.id.tv_complete_mission_notyet)
    public  AppCompatTextView mTvCompleteMissionNotyet;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * fields.
     */
    private Unbinder                                    unbinder;
    private SmallTargetSharePresenter         mPresenter;

    /**
     * 根据页面内容获取分享图
     */
    private Bitmap getTrialCodeBitmap() {
        // mClContent is null before onCreateView binds it and again after unbind, so sharing
        // outside that window yields a null bitmap instead of a crash here.
        if (mClContent == null) {
            return null;
        }
        // The drawing cache is turned on only long enough to build a bitmap from it, then disabled
        // and destroyed so the view does not keep the cached image.
        mClContent.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mClContent.getDrawingCache());
        mClContent.setDrawingCacheEnabled(false);
        mClContent.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Each platform tap takes a fresh snapshot, so the shared image reflects whatever the
     * certificate shows at that moment; returning the super result keeps the panel's own handling
     * of the tap.
     */
    private void initShare() {
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {

            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA platForm) {
                share(platForm, getTrialCodeBitmap());
                return super.onUmengSocialShare(platForm);
            }

        });
    }

    /**
     * Passes the flag through arguments rather than a setter, so it is still there if the fragment
     * is recreated. The fragment is added by tag with no container view, and commit schedules the
     * transaction rather than running it at once.
     */
    public static void launch(FragmentActivity activity, boolean newVer) {
        FragmentManager fm = activity.getSupportFragmentManager();
        SmallTargetCertificateShareFragment fragment = (SmallTargetCertificateShareFragment) Fragment.instantiate(activity, SmallTargetCertificateShareFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_NEWBERSION, newVer);
        fragment.setArguments(bundle);
        fm.beginTransaction().add(fragment, "SmallTargetCertificateShareFragment").commit();
    }

    private void share(SHARE_MEDIA platform, Bitmap bitmap) {
        // The same item id labels the open, success, cancel and close events, so they can be
        // matched up.
        String itemId = "26";
        // The open event is logged before sharing starts; success and cancel are logged later from
        // the callbacks, each using the platform that callback receives.
        CustomEventSender.saveShareOpenEvent(itemId, "", "", "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", "", "");
        UmengSocialManager
                .getInstance().open(getActivity())
                .setShareImage(BitmapUtils.clone(bitmap), platform)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        CustomEventSender.saveShareSuccessEvent(itemId, "", "", "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", "", "");
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        CustomEventSender.saveShareCancelEvent(itemId, "", "", "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", "", "");
                    }
                })
                .share();
    }

    /**
     * Both the completed and the uncompleted panel route here, so a tap on either logs the close
     * event and dismisses the dialog.
     */
    @OnClick({R.id.cl_complete_certificate, R.id.cl_uncomplete_certificate})
    public void onClickCompleteCertificate() {
        CustomEventSender.saveShareCloseEvent("26", "", "", "", "", "", "", "", "", "");
        dismiss();
    }

    /**
     * Giving rl_content a listener makes it clickable, so taps on it are consumed there instead of
     * passing to the views beneath.
     */
    @OnClick(R.id.rl_content)
    public void onClickContent() {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_small_certificate_target_share, container, false);
        // Binding must come before any @BindView field is touched below.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new SmallTargetSharePresenter(this, this);
        // The presenter is created before the flag is read, but the flag is read before any
        // request is sent, so each request gets the right value.
        mNewVer = getArguments().getBoolean(KEY_NEWBERSION, false);
        // With newVer true, the task wording, the new-user popup event, the new-user request and
        // the new header image are used; otherwise the target wording and the standard request are
        // used, and the layout's header image is left in place.
        if (mNewVer) {
            mTvCompleteMission.setText("恭喜您，任务达成！");
            mTvCompleteMissionNotyet.setText("您还未完成任务");
            SensorDataWrapper.appPopWindowShow("新用户", "荣誉证书");
            mPresenter.onRequestSmallTargetNewShareInfo(mNewVer);
            mIvTopImg.setImageResource(R.mipmap.small_target_certificate_new_title_img);
        } else {
            mTvCompleteMission.setText("恭喜您，目标达成！");
            mTvCompleteMissionNotyet.setText("您还未完成目标");
            mPresenter.onRequestSmallTargetShareInfo(mNewVer);
        }
        // Must run after binding, since it uses mSharePanelView.
        initShare();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound field, so callbacks that arrive after this see null views;
        // getTrialCodeBitmap guards against that case.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResultAddVipFailed(Throwable e) {
        // Only a failure whose message contains the login-expired text closes the dialog; other
        // failures leave it open. A null message is checked first, so it never reaches contains.
        if (e.getMessage() != null && e.getMessage().contains("登录状态已失效")) {
            dismiss();
        }
    }

    @Override
    public void onResultSmallTargetShare(CertificatesViewResponseModel responseModel) {
        // Only status 1 counts as completed; for example, status 0 hides the completed panel and
        // shows the uncompleted one.
        if (responseModel.getUserSmallTargetStatus() == 1) {
            mClCompleteCertificate.setVisibility(View.VISIBLE);
            mClUnCompleteCertificate.setVisibility(View.GONE);
            // When the certificate part is null, the panel is still shown but keeps the texts it
            // already had.
            if (responseModel.getUserCertificate() != null) {
                mTxtUserName.setText(responseModel.getUserCertificate().getUserNameText());
                mTxtGet.setText(responseModel.getUserCertificate().getSmallTargetTitleText());
                mTxtCount.setText(responseModel.getUserCertificate().getReadBookText());
                mTxtTime.setText(responseModel.getUserCertificate().getDateText());
                // The QR image is built from the returned string in the given color only when the
                // string is non-empty; otherwise mIvQr keeps whatever image it had.
                if (!StringUtil.isNullOrEmpty(responseModel.getUserCertificate().getQrcodeImage())) {
                    mIvQr.setImageBitmap(QRCodeUtils.createQR(responseModel.getUserCertificate().getQrcodeImage(), Color.parseColor("#fee4a6")));
                }
            }
        } else {
            mClCompleteCertificate.setVisibility(View.GONE);
            mClUnCompleteCertificate.setVisibility(View.VISIBLE);
            if (responseModel.getUserCertificate() != null) {
                mTxtUnCompleted.setText(responseModel.getUserCertificate().getUnCompletedText());
                mTxtUnCompletedHint.setText(responseModel.getUserCertificate().getUnCompletedUnderText());
            }
        }
    }
}
