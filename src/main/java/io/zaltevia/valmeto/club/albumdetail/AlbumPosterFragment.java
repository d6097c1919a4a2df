/*
 * Dialog fragment that shows a shareable album poster. The presenter fetches a layout model, which
 * is used to place the user name and QR code at poster coordinates scaled to the screen width. A
 * worker thread then downloads the background image and posts to a handler, which draws it and
 * snapshots the poster view into mBitmap. That snapshot is the image both sharing and long-press
 * saving use, so both refuse until it exists. mImgBitmap is written by the loader thread and read
 * by the handler. Tapping the backdrop or the poster logs a close event and dismisses the dialog.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.valmeto.api.AlbumPosterModel;
import io.zaltevia.valmeto.api.CoordinateModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.io.IOException;

/**
 * 专辑海报
 */
public class AlbumPosterFragment extends SkeletonBaseDialogFragment implements AlbumPosterContract.AlbumPosterView {
    /**
     * Argument key under which launch stores the album id and onCreateView reads it back.
     */
    public static final String ALBUM_ID = "ALBUM_ID";
    /**
     * The only message code the handler acts on; the loader thread sends it whether or not the
     * image loaded.
     */
    public static final int LOAD_BITMAP = 0;
    /**
     * These view fields are bound in onCreateView and set back to null by ButterKnife.reset in
     * onDestroyView, so they are null outside that window.
     */
    @InjectView(R.id.iv_code)
    AppCompatImageView mIvCode;
    @InjectView(R.id.tv_name)
    AppCompatTextView mTvName;
    @InjectView(R.id.share_panel_view)
    SharePanelView mSharePanelView;
    @InjectView(R.id.cl_poster)
    ConstraintLayout mClPoster;
    @InjectView(R.id.cl_root)
    ConstraintLayout mClRoot;
    @InjectView(R.id.iv_img)
    AppCompatImageView mIvImg;
    private AlbumPosterPresenter mPresenter;
    /**
     * 0 when the fragment has no arguments, -1 when the arguments lack ALBUM_ID; it is sent as the
     * album id in every analytics event here.
     */
    private long mAlbumId;
    /**
     * Snapshot of the rendered poster used by both share and save; it stays null until the handler
     * has drawn a fetched image.
     */
    private Bitmap mBitmap;
    /**
     * Fetched background image, written on the loader thread before it posts LOAD_BITMAP; still
     * null when the fetch threw.
     */
    private Bitmap mImgBitmap;

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the fragment,
     * so handleMessage runs there rather than on the loader thread that posts to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOAD_BITMAP) {
                // The fetch may finish after dismissal, so the work is skipped once the dialog is
                // not visible or its views were reset.
                if (!isVisible() || mIvImg == null) {
                    return;
                }
                if (mImgBitmap != null) {
                    mIvImg.setImageBitmap(mImgBitmap);
                    // This is the only place mBitmap is assigned, so this line is what enables
                    // sharing and saving.
                    mBitmap = ViewUtil.getViewBitmap(mClPoster);
                } else {
                    ShowToast.Short(getActivity(), "图片获取失败");
                }
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_album_poster_share_img, container, false);
        // Binds the view fields before anything below touches them.
        ButterKnife.inject(this, layout);
        if (getArguments() != null) {
            mAlbumId = getArguments().getLong(ALBUM_ID, -1);
        }
        mSharePanelView.requestShareGuideContent("AlbumOrCourseLink");
        // Runs after mAlbumId is read because the fetch sends that id.
        initPresenter();
        initClickListener();
        return layout;
    }

    private void initClickListener() {
        // Returns false without sharing when offline or when the snapshot is not yet captured, and
        // true once the share has started.
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {
                if (!NetWorkUtils.isNetConnect(getActivity())) {
                    ShowToast.Short(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }
                if (mBitmap == null) {
                    ShowToast.Short(getActivity(), "图片正在加载");
                    return false;
                }
                // Logs the share-open event with the album id and an event type derived from the
                // chosen platform.
                CustomEventSender.saveShareOpenEvent("24", "", "", "", String.valueOf(mAlbumId), UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                // The Sensors event needs the album title, so it is sent only when the host is
                // AlbumDetailActivity and its model has loaded.
                if (getActivity() instanceof AlbumDetailActivity) {
                    if (((AlbumDetailActivity) getActivity()).getmModel() != null) {
                        AlbumDetailResponseModel AlbumDetailResponseModel = ((AlbumDetailActivity) getActivity()).getmModel();
                        //神策分享打开
                        SensorDataWrapper.appSharePlatformClick("课程详情页生成海报", StringUtil.makeSafe(mAlbumId), AlbumDetailResponseModel.getTitle(), UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                    }
                }
                // Shares the poster snapshot to the chosen platform. The result and cancel
                // callbacks log the matching success or cancel event for the same album and
                // platform.
                UmengSocialManager.getInstance().open(getActivity())
                        .setShareImage(mBitmap, shareMedia)
                        .result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA shareMedia) {
                                CustomEventSender.saveShareSuccessEvent("24", "", "", "", String.valueOf(mAlbumId), UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                            }
                        })
                        .cancel(new UmengSocialManager.ShareCancel() {
                            @Override
                            public void onCancel(SHARE_MEDIA shareMedia) {
                                CustomEventSender.saveShareCancelEvent("24", "", "", "", String.valueOf(mAlbumId), UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                            }
                        }).share();
                return true;
            }
        });
        //长按保存图片
        RxView.longClicks(mClPoster).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A long press offers a two-item list. Only index 0 saves; picking the second item
                // just closes the list.
                new AlertDialog.Builder(getActivity(), R.style.DialogCustomColor).setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case 0:
                                saveImage();
                                break;
                        }
                    }
                }).create().show();
            }
        });
        // A tap on either the backdrop or the poster logs the close event and dismisses the
        // dialog.
        RxView.clicks(mClRoot)
                .mergeWith(RxView.clicks(mClPoster))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CustomEventSender.saveShareCloseEvent("24", "", "", "", String.valueOf(mAlbumId), "", "", "", "", "");
                        dismiss();
                    }
                });
        // Logs the Sensors share-click event once per view creation, again only with an
        // AlbumDetailActivity host whose model is loaded.
        if (getActivity() instanceof AlbumDetailActivity) {
            if (((AlbumDetailActivity) getActivity()).getmModel() != null) {
                AlbumDetailResponseModel AlbumDetailResponseModel = ((AlbumDetailActivity) getActivity()).getmModel();
                //神策分享点击
                SensorDataWrapper.appShareClick("课程详情页生成海报", StringUtil.makeSafe(mAlbumId), AlbumDetailResponseModel.getTitle());
            }
        }
    }

    private void initPresenter() {
        // The host is cast to SkeletonBaseActivity, so the fragment must be launched from such an
        // activity, or this cast throws ClassCastException.
        mPresenter = new AlbumPosterPresenter(this, (SkeletonBaseActivity) getActivity());
        mPresenter.onGetAlbumPoster(mAlbumId);
    }

    /**
     * Adds the dialog without a container and tags it AlbumPosterFragment. commitAllowingStateLoss
     * lets the add go through even after the activity has saved its state.
     */
    public static void launch(FragmentActivity fragmentActivity, long albumId) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        final Bundle args = new Bundle();
        args.putLong(ALBUM_ID, albumId);
        AlbumPosterFragment fragment = (AlbumPosterFragment) Fragment.instantiate(fragmentActivity,
                AlbumPosterFragment.class.getName(), args);
        fm.beginTransaction().add(fragment, "AlbumPosterFragment").commitAllowingStateLoss();
    }

    /**
     * 保存二维码图片
     */
    private void saveImage() {
        //检查是否有SD卡
        if (!StorageUtils.externalMemoryAvailable()) {
            // The checks run in order: storage, then permission, then snapshot. Any failure
            // returns before anything is written.
            ShowToast.Short(getActivity(), "未找到SD卡，保存失败");
            return;
        }
        //检查是否有权限保存
        if (!checkSelfPermissionWriteAlbum()) {
            // Returns silently; this method shows no message when permission is missing.
            return;
        }

        //检查图片是否生成
        if (mBitmap == null) {
            ShowToast.Short(getActivity(), "图片获取失败");
            return;
        }

        try {
            // The timestamp from TimeUtils.montageSystemTime goes into the file name, so saves
            // made at different times get different names.
            String title = "专辑海报二维码_" + TimeUtils.montageSystemTime() + ".jpg";
            String saveImageUri = ImageUtil.saveBitmapToMediaStore(getActivity(), mBitmap, title);
            ShowToast.Short(getActivity(), "图片已保存至：" + saveImageUri);
            // The save event is logged only after a successful write, since any exception skips to
            // the failure toast.
            CustomEventSender.savePicsaveEvent("10", "", "", "", StringUtil.makeSafe(mAlbumId), "");
        } catch (Exception e) {
            ShowToast.Short(getActivity(), "图片保存失败");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the handler's mIvImg null check relies on this when the image
        // arrives after the view is gone.
        ButterKnife.reset(this);
    }

    /**
     * Draws the QR code only when a URL is present. The poster image is fetched on a new thread
     * because Picasso's get() blocks. With an empty imgUrl no message is sent, so mBitmap stays
     * null and share and save keep refusing. On IOException the message is sent without an image,
     * which shows the failure toast.
     */
    @Override
    public void getAlbumPosterSuccess(AlbumPosterModel model) {
        mTvName.setText(model.userName);
        if (!TextUtils.isEmpty(model.qrCodeUrl)) {
            // Encodes qrCodeUrl into a bitmap locally, passing the square logo resource as its
            // logo.
            mIvCode.setImageBitmap(QRCodeUtils.createQRCodeWithLogo(model.qrCodeUrl, BitmapFactory.decodeResource(getResources(), R.mipmap.logo_square)));
        }
        //设置样式
        setViewLayout(model);
        //开启子线程加载图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(model.imgUrl)) {
                        // 加载图片
                        mImgBitmap = Picasso.get().load(model.imgUrl).get();
                        mHandler.sendEmptyMessage(LOAD_BITMAP);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(LOAD_BITMAP);
                }
            }
        }).start();
    }

    /**
     * 设置样式
     */
    private void setViewLayout(AlbumPosterModel model) {
        //屏幕宽-间距
        int screenWidth = SystemUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(getContext(), 90);
        //缩放倍数
        double scale = model.width != 0 ? screenWidth / (double) model.width : 1;
        //设置宽高比例
        if (model.width != 0 && model.height != 0) {
            // Locks the poster's aspect to width:height so the scaled coordinates below line up
            // with it. scale is the screen width minus 90dp divided by model.width. For example,
            // 1080 px minus 270 px (90dp at density 3) is 810, and with a width of 750 the scale
            // is 1.08, so a nameSize of 24 becomes 25.92 px.
            ConstraintSet clConsSet = new ConstraintSet();
            clConsSet.clone(mClRoot);
            clConsSet.setDimensionRatio(mClPoster.getId(), model.width + ":" + model.height);
            clConsSet.applyTo(mClRoot);
        }
        //设置姓名大小
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (model.nameSize * scale));

        //设置用户名颜色
        mTvName.setTextColor(TextUtils.isEmpty(model.nameColor) ? getResources().getColor(R.color.sub_default_text) : Color.parseColor("#" + model.nameColor));

        //设置用户名位置
        if (model.namePosition != null) {
            // Poster coordinates are multiplied by scale and truncated to int; for example, x 120
            // at scale 1.08 becomes 129.
            ViewUtil.setViewLayout(mTvName, (int) (model.namePosition.x * scale), (int) (model.namePosition.y * scale));
        }

        //设置用户名宽度
        if (model.namePosition != null && model.nameEndPosition != null) {
            // The max width is the horizontal span between the name's start and end points, taken
            // as an absolute value so either order works. For example, x 100 and 500 at scale 1.08
            // give 432.
            mTvName.setMaxWidth((int) (Math.abs(model.nameEndPosition.x - model.namePosition.x) * scale));
        }
        //设置二维码位置
        if (model.qrCodePosition != null) {
            // Moved only when a position is given; its size is set from qrCodeSize times scale
            // either way.
            ViewUtil.setViewLayout(mIvCode, (int) (model.qrCodePosition.x * scale), (int) (model.qrCodePosition.y * scale));
        }
        //设置二维码宽高
        ViewUtil.setViewWidthSize(mIvCode, (int) (model.qrCodeSize * scale));
    }

    @Override
    public void getAlbumPosterFailure(Throwable throwable) {
        // Shows the throwable's message as a toast; the presenter hides the loading dialog
        // separately.
        ShowToast.Short(getActivity(), throwable.getMessage());
    }

}
