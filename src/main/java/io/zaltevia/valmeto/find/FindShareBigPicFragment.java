/*
 * Shows a share dialog built around one composed picture: a main image downloaded from imgUrl with
 * a snapshot of the bottom layout, which holds three text lines and a QR code made from qrUrl,
 * attached beneath it. launch packs the arguments into a Bundle and shows the fragment;
 * onCreateView binds the views, fills in the text and QR code, and starts the download on a
 * background thread. That thread messages the handler, which composes the picture, shows it in a
 * zoomable PhotoView and rescales it if it is too tall. The composed bitmap is cached in mBitmap
 * and reused, or rebuilt on demand, by the handler, the share panel and long-press saving. The
 * listener hears about share clicks, cancels, successes and every dismissal.
 */
package io.zaltevia.valmeto.find;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.ComposeBitmapUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FindShareBigPicFragment extends SkeletonBaseDialogFragment {

    private Unbinder unbinder;
    /**
     * Argument keys, written by launch and read back by initView.
     */
    public static final String QRURL = "qrUrl";
    public static final String IMGURL = "imgUrl";
    public static final String LINE1 = "line1";
    public static final String LINE2 = "line2";
    public static final String LINE3 = "line3";
    public static final String SHARETYPE = "sharetype";

    @BindView(R.id.share_user_line1)
    public AppCompatTextView mTvShareUserLine1;
    @BindView(R.id.share_user_line2)
    public AppCompatTextView mTvShareUserLine2;
    @BindView(R.id.share_user_line3)
    public AppCompatTextView mTvShareUserLine3;
    @BindView(R.id.iv_qr)
    public AppCompatImageView mIvQr;
    @BindView(R.id.share_panel_view)
    public SharePanelView mSharePanelView;
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R.id.bottom)
    public ConstraintLayout mBottom;
    @BindView(R.id.view_margin)
    public View mViewMargin;
    @BindView(R.id.pv_img)
    public PhotoView mPvImg;

    /**
     * 主图
     */
    private Bitmap mMainBitmap;

    /**
     * layout
     */
    private Bitmap mLayoutBitmap;
    /**
     * Main picture with the layout snapshot attached; built lazily by composeBitmap and used for
     * display, sharing and saving.
     */
    private Bitmap mBitmap;


    private OnShareListener mListener;

    /**
     * Both values are in dp and converted with dpToPx: the horizontal margin on each side of the
     * image, and the height reserved for the share panel.
     */
    public static final int HOR_MARGIN = 30;
    public static final int SHAREPANNEL_VIEW_HEIGHT = 110;

    /**
     * Every method has an empty body, so callers override only the events they need.
     */
    public abstract static class OnShareListener {
         /**
         * 点击分享按钮回调
         * @param shareMedia 分享来源类型 微信朋友圈、好友
         */
        public void onClickShare(SHARE_MEDIA shareMedia) {}

        public void onShareCancel(SHARE_MEDIA shareMedia) {}

        public void onShareSuccess(SHARE_MEDIA shareMedia) {}
        public void onShareDisMiss() {}
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroyView, unbind sets mPvImg to null, so a download that finishes after
            // the view is gone is ignored here.
            if (getActivity() == null || mPvImg == null) {
                return;
            }
            if (mMainBitmap == null || mMainBitmap.isRecycled()) {
                ShowToast.Short(getActivity(),"图片获取失败");
                return;
            }
            if(mBitmap == null || mBitmap.isRecycled()) {
                mBitmap = composeBitmap();
                if (mBitmap == null || mBitmap.isRecycled()) {
                    ShowToast.Short(getActivity(),"图片获取失败");
                    return;
                }
            }
            if(mPvImg != null) {
                mPvImg.setImageBitmap(mBitmap);
            }
            // Available area is the screen height minus the share panel height, and the screen
            // width minus the margin on both sides.
            int heightMax = SystemUtil.getScreenHeight(getActivity()) - DensityUtil.dpToPx(getActivity(), SHAREPANNEL_VIEW_HEIGHT);
            int widthMax = SystemUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), HOR_MARGIN * 2);
            int imgWidth = mBitmap.getWidth();
            int imgHeight = mBitmap.getHeight();

            float ratioImg = (float) imgHeight / imgWidth;
            float ratioMax = (float) heightMax / widthMax;
            // Only images taller, in proportion, than the available area are rescaled. The scale
            // equals ratioImg / ratioMax; for example, with widthMax 1000, heightMax 2000 and a
            // 1000x3000 image, ratioImg 3.0 > ratioMax 2.0, so scale = 3000*1000 / (2000*1000) =
            // 1.5, and 1.55 is applied after the 0.05 is added.
            if (ratioImg > ratioMax) {
                //图片宽高过高，按照宽度缩放，宽度100%
                float scale = ((float) imgHeight * widthMax) / (heightMax * imgWidth);
                mPvImg.setScale(scale + 0.05f, widthMax / 2, SystemUtil.getScreenHeight(getActivity()), false);
            }
            // The photo view is made visible only here, after a bitmap has been set.
            mPvImg.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Returns null when the layout snapshot or the main image is missing; otherwise attaches the
     * layout to the main image, with mode 3 and 0 dp of spacing.
     */
    private Bitmap composeBitmap() {
        if (mLayoutBitmap == null || mLayoutBitmap.isRecycled()) {
            mLayoutBitmap = ViewUtil.getViewBitmap(mBottom);
        }

        if (mLayoutBitmap == null || mMainBitmap == null) {
            return null;
        }

        // 3: 布局拼接在主图底部
        return ComposeBitmapUtil.composeMainBitmapWithLayout(mMainBitmap,
                mLayoutBitmap, 3,
                DensityUtil.dpToPx(BaseLibApplication.getApplication(), 0));
    }

    public void setOnShareListener(OnShareListener listener) {
        this.mListener = listener;
    }

    /**
     * Shows the dialog only when a network connection is present; otherwise it shows a toast and
     * creates nothing. The listener is set on the instance directly, not through the arguments
     * Bundle.
     */
    public static void launch(FragmentActivity activity,
                              String qrUrl, String imgUrl, String line1, String line2, String line3, int type, OnShareListener listener){
        if(NetWorkUtils.isNetConnect(activity)){
            FindShareBigPicFragment fragment = new FindShareBigPicFragment();
            Bundle data = new Bundle();
            data.putString(QRURL,qrUrl);
            data.putString(IMGURL,imgUrl);
            data.putString(LINE1,line1);
            data.putString(LINE2,line2);
            data.putString(LINE3,line3);
            data.putInt(SHARETYPE,type);

            fragment.setArguments(data);
            fragment.setOnShareListener(listener);
            fragment.show(activity.getSupportFragmentManager(), "FindShareBigPicFragment");
        }else {
            ShowToast.Short(activity, "当前没有网络哦");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView and initClickListener, because both use the bound
        // fields.
        View view = inflater.inflate(R.layout.layout_find_share, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        mSharePanelView.requestShareGuideContent("DiscoverLink");
        initClickListener();
        return view;

    }

    private void initClickListener() {
        mPvImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(getActivity()).setItems(new String[] { "保存到相册", "取消" }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i){
                            case 0:
                                saveImage();
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
                return false;
            }
        });
        // A single tap on the image closes the dialog, which also reaches onDismiss and the
        // listener.
        mPvImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v2) {
                dismiss();
            }
        });
    }

    private void initView() {
        // Assumes the arguments set by launch; empty or missing text lines leave the layout's own
        // text in place.
        Bundle b = getArguments();
        String line1 = b.getString(LINE1);
        String line2 = b.getString(LINE2);
        String line3 = b.getString(LINE3);
        String qrUrl = b.getString(QRURL);
        String imgUrl = b.getString(IMGURL);
        int type = b.getInt(SHARETYPE);

        int margin10 = DensityUtil.dpToPx(getContext(),10);

        if(StringUtil.isNotEmpty(line1)){
            mTvShareUserLine1.setText(line1);
        }

        if(StringUtil.isNotEmpty(line2)){
            mTvShareUserLine2.setText(line2);
        }

        if(StringUtil.isNotEmpty(line3)){
            mTvShareUserLine3.setText(line3);
        }

        if(StringUtil.isNotEmpty(qrUrl)){
            mIvQr.setImageBitmap(QRCodeUtils.createQRCodeWithLogo(qrUrl, BitmapFactory.decodeResource(getResources(), R.mipmap.logo_square)));
        }

        //加载图片
        if(StringUtil.isNotEmpty(imgUrl)) {
            // Picasso's get() loads synchronously and must not run on the main thread. On an
            // IOException the message is still sent, so the handler shows the failure toast.
            new Thread(){
                @Override
                public void run() {
                    try {
                        if (StringUtil.isNotEmpty(imgUrl)) {
                            mMainBitmap = Picasso.get().load(imgUrl).get();
                        }
                        mHandler.sendEmptyMessage(1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }.start();
        }

        // On each share click the listener is told first, then the composed image is shared, and
        // the panel's default handling still runs through super.
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {
                if (mListener != null) {
                    mListener.onClickShare(shareMedia);
                }
                share(shareMedia);
                return super.onUmengSocialShare(shareMedia);
            }
        });
    }


    /**
     * 分享
     * @param shareMedia
     */
    private void share(SHARE_MEDIA shareMedia) {
        // Reuses the displayed bitmap if it is still valid, so a share before the download
        // finishes fails with a toast while the main image is still missing.
        if (mBitmap == null || mBitmap.isRecycled()) {
            mBitmap = composeBitmap();
            if (mBitmap == null) {
                ShowToast.Short(getActivity(),"图片获取失败");
                return;
            }
        }
        UmengSocialManager.getInstance()
                .open(getActivity())
                .setShareImage(mBitmap, shareMedia)
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        if (mListener != null) {
                            mListener.onShareCancel(media);
                        }
                    }
                })
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        if (mListener != null) {
                            mListener.onShareSuccess(platform);
                        }
                        // Dismisses with state loss allowed, because the share result can arrive
                        // after the activity has saved its state.
                        dismissAllowingStateLoss();
                    }
                })
                .share();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onShareDisMiss();
        }
    }

    private void saveImage() {
        // The event is logged before any check, so it is recorded even when saving then fails.
        UBT.signInBannerShareSave();
        if (mBitmap == null || mBitmap.isRecycled()) {
            mBitmap = composeBitmap();
            if (mBitmap == null || mBitmap.isRecycled()) {
                ShowToast.Short(getActivity(),"图片获取失败");
                return;
            }
        }
        // 如果没有找到外部存储
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getContext(), "未找到SD卡，保存失败");
            return;
        }
        // If the write permission is not granted, the method returns without a toast.
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }
        try {

            // The file name combines a fixed prefix with the current system time, and the returned
            // path from the media store save is shown to the user. Any exception ends in the
            // failure toast.
            String imageName = "签到句透分享_" + TimeUtils.montageSystemTime() + ".jpg";
            String loadImgPath = ImageUtil.saveBitmapToMediaStore(getContext(), mBitmap, imageName);

            ShowToast.Short(getContext(), "图片已保存至：" + loadImgPath);
            CustomEventSender.savePicsaveEvent("5","","","","","");
        } catch (Exception e) {
            ShowToast.Short(getContext(), "图片保存失败");
        }
    }

    @OnClick(R.id.cl_root)
    public void onClickBgCard() {
        // Connected by the view binding to clicks on the root layout, so tapping outside the image
        // closes the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
