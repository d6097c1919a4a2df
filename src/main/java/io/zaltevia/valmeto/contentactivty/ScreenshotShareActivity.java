/*
 * Displays a screenshot whose file path arrives in the intent, together with share text and a QR
 * code fetched by a presenter. It then shares the rendered card through UmengSocialManager.
 * initViews runs four steps in order: hide the status bar, read the path, show a loading dialog
 * and request the share info, then wire the share panel. On success the texts, QR code and image
 * are filled in; on failure the activity shows a toast and closes. Sharing snapshots the inner
 * content container to a bitmap, which onDestroy recycles.
 */
package io.zaltevia.valmeto.contentactivty;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.ActivityScreenshotShareBinding;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.share.model.ShareScreenshotModel;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;

/**
 * Opened through this router path. Callers put the image path into the intent under
 * KEY_IMAGE_PATH.
 */
@Route(group = "io_zaltevia_valmeto_app", path = "/share/ScreenshotActivity")
public final class ScreenshotShareActivity extends SkeletonBaseDataBindingActivity<ActivityScreenshotShareBinding> implements ScreenshotSharePresenter.IView {

    private int mSafeInsetTop;
    private String mScreenshotImagePath;
    /**
     * Kept in a field so onDestroy can recycle the last snapshot. Each share attempt replaces it.
     */
    private Bitmap mShareBitmap;

    private void initCutout()
    {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.white)
                .init();
    }

    private void initIntent() {
        mScreenshotImagePath = this.getIntent().getStringExtra("KEY_IMAGE_PATH");
    }

    private void initPresenter() {
        // The dialog is shown before the request, and both result callbacks hide it.
        showLoadingDialog();
        // The presenter is not stored. It reports back through the IView methods this activity
        // implements.
        new ScreenshotSharePresenter.Impl(this).requestScreenshotInfo();
    }

    private void initSharePanel() {
        mBinding.sharePanel.setSharePanelClickListener(new HorizontalSharePanelView.SharePanelClickListener() {
            @Override
            public boolean onCancel() {
                finish();
                return true;
            }

            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {
                shareScreenshot(shareMedia);
                return true;
            }
        });
    }

    private void finishAfterShare(SHARE_MEDIA shareMedia) {
        finish();
    }

    private void shareScreenshot(SHARE_MEDIA shareMedia) {
        // Snapshots the container as it looks right now, including the QR code and texts. A null
        // bitmap leads to a toast and a return with no share.
        mShareBitmap = ViewUtil.getViewBitmap(mBinding.contentContainerInner);
        if(mShareBitmap == null) {
            ShowToast.Short(this, "图片正在加载");
            return;
        }
        UmengSocialManager.getInstance()
                .open(this)
                .setShareImage(mShareBitmap, shareMedia)
                .result(this::finishAfterShare)
                .error((media1, throwable) -> {})
                .cancel((media1) -> {})
                .share();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including cancel, a finished share and a failure, uses no enter animation
        // and the platform fade-out for the leaving screen.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_screenshot_share;
    }

    @Override
    public void initViews() {
        this.initCutout();
        this.initIntent();
        this.initPresenter();
        this.initSharePanel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mShareBitmap != null) {
            // Frees the pixel memory of the last snapshot. Nulling the field stops a second
            // recycle.
            mShareBitmap.recycle();
            mShareBitmap = null;
        }
    }

    @Override
    public void onScreenshotShareFail(Throwable e) {
        ShowToast.Short(this, e.getMessage());
        // The dialog is hidden before finish, and the screen then closes with the fade-out.
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onScreenshotShareSuccess(ShareScreenshotModel responseModel) {
        hideLoadingDialog();

        // The share sub-heading fills the first stub text, and the sub-title fills the content
        // text.
        mBinding.screenshotBottomQr.screenshotStub1.setText(responseModel.getShareTitles().getSubHeading());
        mBinding.screenshotBottomQr.screenshotContent.setText(responseModel.getShareTitles().getSubTitle());
        // 设置分享二维码图片
        mBinding.screenshotBottomQr.screenshotShareQr.setImageBitmap(QRCodeUtils.createQRCode(responseModel.getShareLink()));
        // 加载截图
        Glide.with(mBinding.screenshotImage).load(mScreenshotImagePath)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .into(mBinding.screenshotImage);
    }

    @Override
    public boolean onNeedShowFloatView() {
        // Returning false tells the base activity not to show its floating view on this screen.
        return false;
    }

}
