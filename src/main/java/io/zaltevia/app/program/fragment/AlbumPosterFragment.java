/*
 * Shows an album poster as a dialog fragment: it asks a presenter for the poster layout of one
 * album id, then draws the user name and a QR code at positions scaled to the screen, and
 * downloads a background image on a worker thread. When the image arrives, the handler puts it
 * into the poster and snapshots the poster view into mBitmap, which both sharing and saving read;
 * until then both refuse with a toast. Share-panel choices, long presses and taps report analytics
 * events, and a tap closes the dialog. launch is the entry point and passes the id through the
 * fragment arguments.
 */
package io.zaltevia.app.program.fragment;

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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.activity.AlbumDetailActivity;
import io.zaltevia.app.program.contract.AlbumPosterContract;
import io.zaltevia.app.program.entity.AlbumPosterModel;
import io.zaltevia.app.program.presenter.AlbumPosterPresenter;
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
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.io.IOException;

/**
 * <p>
 * 类描述:  专辑海报页面
 */
public class AlbumPosterFragment extends SkeletonBaseDialogFragment implements AlbumPosterContract.AlbumPosterView {

    /**
     * Argument key under which launch stores the id and onCreateView reads it back.
     */
    public static final String ALBUM_ID = "ALBUM_ID";

    /**
     * The only message code the handler acts on; it is sent when the background download ends,
     * whether it succeeded or not.
     */
    public static final int LOAD_BITMAP = 0;
    @BindView(R2.id.iv_code)
    public AppCompatImageView mIvCode;

    @BindView(R2.id.tv_name)
    public AppCompatTextView mTvName;

    @BindView(R2.id.share_panel_view)
    public SharePanelView mSharePanelView;

    @BindView(R2.id.cl_poster)
    public ConstraintLayout mClPoster;

    @BindView(R2.id.cl_root)
    public ConstraintLayout mClRoot;

    @BindView(R2.id.iv_img)
    public AppCompatImageView mIvImg;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are valid only between
     * those two calls.
     */
    private Unbinder unbinder;
    private AlbumPosterPresenter mPresenter;
    /**
     * Stays 0 when the fragment has no arguments and becomes -1 when arguments lack ALBUM_ID;
     * either value is passed unchanged to the presenter and analytics.
     */
    private long mAlbumId;
    /**
     * Snapshot of the whole poster view, set by the handler after the background image is shown;
     * null until then, and it is what sharing and saving use.
     */
    private Bitmap mBitmap;
    /**
     * Downloaded background image, written by the worker thread and read by the handler; null
     * after a failed download.
     */
    private Bitmap mImgBitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_poster_share_img, container, false);

        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            mAlbumId = getArguments().getLong(ALBUM_ID, -1);
        }

        Toast.makeText(getActivity(), "显示", Toast.LENGTH_SHORT).show();

        mSharePanelView.requestShareGuideContent("AlbumOrCourseLink");

        // The presenter starts the album request first; its success callback writes into the views
        // bound above.
        initPresenter();
        initClickListener();
        return view;
    }

    private void initPresenter() {
        // The cast assumes the host is a SkeletonBaseActivity; any other host throws
        // ClassCastException here.
        mPresenter = new AlbumPosterPresenter(this, (SkeletonBaseActivity) getActivity());
        mPresenter.onGetAlbumPoster(mAlbumId);
    }

    /**
     * The courseId parameter is stored under ALBUM_ID. commitAllowingStateLoss lets the add go
     * through even after the activity has saved its state, in which case the dialog may not be
     * restored with it.
     */
    public static void launch(FragmentActivity activity, long courseId) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putLong(ALBUM_ID, courseId);
        // Fragment.instantiate sets the bundle as the fragment's arguments, which is how
        // onCreateView receives the id.
        Fragment instantiate = Fragment.instantiate(activity,
                AlbumPosterFragment.class.getName(),
                bundle);
        manager.beginTransaction().add(instantiate, "AlbumPosterFragment").commitAllowingStateLoss();
    }

    private void initClickListener() {
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA plateform) {
                // The checks run in order, first offline and then poster not yet captured; each
                // shows a toast and returns false without starting a share.
                if (!NetWorkUtils.isNetConnect(getActivity())) {
                    ShowToast.Short(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }
                if (mBitmap == null) {
                    ShowToast.Short(getActivity(), "图片正在加载");
                    return false;
                }

                // The open event is logged before the share starts, so it is recorded even if the
                // share is later cancelled.
                CustomEventSender.saveShareOpenEvent("24", "", "", "", String.valueOf(mAlbumId)
                        , UmengSocialManager.convertToShareCustomEventType(plateform), "",
                        "", "", "", "");

                // The click report needs the album title, so it is sent only when the host is the
                // album detail activity and its model has loaded.
                if (getActivity() instanceof AlbumDetailActivity) {
                    AlbumDetailResponseModel albumDetail = ((AlbumDetailActivity) getActivity()).getmModel();
                    if (((AlbumDetailActivity) getActivity()).getmModel() != null) {
                        SensorDataWrapper.appSharePlatformClick("课程详情页生成海报",
                                StringUtil.makeSafe(mAlbumId),
                                albumDetail.getTitle(),
                                UmengSocialManager.convertToSharePlatformName(plateform), null);
                    }
                }
                // Shares the captured poster snapshot rather than the bare background, and logs
                // success or cancel using the platform handed to each callback.
                UmengSocialManager.getInstance()
                        .open(getActivity())
                        .setShareImage(mBitmap, plateform)
                        .result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA plateform) {
                                CustomEventSender.saveShareSuccessEvent("24", "", "", "",
                                        String.valueOf(mAlbumId),
                                        UmengSocialManager.convertToShareCustomEventType(plateform), "", "", "", "", "");
                            }
                        })
                        .cancel(new UmengSocialManager.ShareCancel() {
                            @Override
                            public void onCancel(SHARE_MEDIA plateform) {
                                CustomEventSender.saveShareCancelEvent("24", "", "", "", String.valueOf(mAlbumId),
                                        UmengSocialManager.convertToShareCustomEventType(plateform), "", "", "", "", "");
                            }
                        })
                        .share();
                return true;
            }
        });
        // A long press offers saving; only the first item acts, and picking the second just lets
        // the list dialog close.
        RxView.longClicks(mClPoster).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new AlertDialog.Builder(getActivity(), R.style.DialogCustomColor).setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            saveImage();
                            return;
                        }
                    }
                }).create().show();
            }
        });

        // A tap on the root or on the poster itself logs a close event and dismisses the dialog.
        RxView.clicks(mClRoot).mergeWith(RxView.clicks(mClPoster)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CustomEventSender.saveShareCloseEvent("24", "", "", "", String.valueOf(mAlbumId), "", "", "", "", "");
                dismiss();
            }
        });


        // Reports that the share panel was shown, under the same host and model conditions as the
        // platform click report.
        if (getActivity() instanceof AlbumDetailActivity) {
            AlbumDetailResponseModel albumDetail = ((AlbumDetailActivity) getActivity()).getmModel();
            if (((AlbumDetailActivity) getActivity()).getmModel() != null) {
                SensorDataWrapper.appShareClick("课程详情页生成海报", StringUtil.makeSafe(mAlbumId), albumDetail.getTitle());
            }
        }
    }

    private void saveImage() {
        // The checks run in the order storage, permission, snapshot; a failed permission check
        // returns without a toast of its own.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivity(),"未找到SD卡，保存失败");
            return;
        }

        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }

        if (mBitmap == null) {
            ShowToast.Short(getActivity(), "图片获取失败");
            return;
        }

        try {
            // The time stamp gives repeated saves different names; the toast shows the name that
            // saveBitmapToMediaStore returns.
            String imgName = "专辑海报二维码_" + TimeUtils.montageSystemTime() + ".jpg";
            String fileName = ImageUtil.saveBitmapToMediaStore(getActivity(), mBitmap, imgName);
            ShowToast.Short(getActivity(), "图片已保存至：" + fileName);
            CustomEventSender.savePicsaveEvent("10", "", "", "", StringUtil.makeSafe(mAlbumId), "");
        } catch (Exception e) {
            ShowToast.Short(getActivity(), "图片保存失败");
        }
    }

    @Override
    public void getAlbumPosterFailure(Throwable error) {
        ShowToast.Short(getActivity(), error.getMessage());
    }

    @Override
    public void getAlbumPosterSuccess(AlbumPosterModel model) {
        mTvName.setText(model.userName);

        // Without a QR URL the code view keeps its layout image, but it is still positioned and
        // sized in setViewLayout.
        if(!TextUtils.isEmpty(model.qrCodeUrl)){
            Bitmap qrCodeLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_square);
            Bitmap qrCodeBitmap = QRCodeUtils.createQRCodeWithLogo(model.qrCodeUrl, qrCodeLogo);
            mIvCode.setImageBitmap(qrCodeBitmap);
        }

        // The layout is applied before the download starts, so the poster already has its final
        // size and positions when the handler snapshots it.
        setViewLayout(model);

        // Picasso's get() blocks, so it runs off the main thread and hands back through mHandler.
        // If the URL is empty, nothing is posted. After an IOException the message is still posted
        // so the handler reports the failure, and mBitmap stays null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(model.imgUrl)) {
                        mImgBitmap = Picasso.get().load(model.imgUrl).get();
                        mHandler.sendEmptyMessage(LOAD_BITMAP);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mImgBitmap = null;
                    mHandler.sendEmptyMessage(LOAD_BITMAP);
                }
            }
        }).start();


    }

    private void setViewLayout(AlbumPosterModel model) {

        // Worked example: on a 1080 px screen where 90 dp is 270 px this gives 810; with
        // model.width 750 the ratio is 810 / 750 = 1.08, so a nameSize of 30 becomes 32.4 px.
        int screenWidth = SystemUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(getContext(), 90);
        double ratio = 1;
        // When width is 0 the ratio stays 1, so the model's numbers are used as pixels without
        // scaling; the cast to double keeps the division from truncating.
        if (model.width != 0) {
            ratio = screenWidth / (double) (model.width);
        }

        // The poster's aspect ratio, for example "750:1334", is set only when both sides are
        // non-zero; otherwise the layout's ratio stays while the scaling still applies.
        if (model.width != 0 && model.height != 0) {
            ConstraintSet set = new ConstraintSet();
            set.clone(mClRoot);
            set.setDimensionRatio(mClPoster.getId(), model.width + ":" + model.height);
            set.applyTo(mClRoot);
        }

        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (model.nameSize * ratio));

        //把控件的color转成int类型
        int colorInt;
        if (TextUtils.isEmpty(model.nameColor)){
            colorInt = getResources().getColor(R.color.sub_default_text);
        } else {
            // The model gives the color without '#', so "FF6600" becomes "#FF6600"; a string
            // Color.parseColor cannot read throws IllegalArgumentException.
            String color = "#" + model.nameColor;
            colorInt = Color.parseColor(color);
        }
        mTvName.setTextColor(colorInt);

        if (model.namePosition != null) {
            ViewUtil.setViewLayout(mTvName, (int) (model.namePosition.x * ratio), (int) (model.namePosition.y * ratio));
        }
        if (model.namePosition != null && model.nameEndPosition != null) {
            // abs makes the order of the start and end points irrelevant: x values 100 and 400 at
            // ratio 1.08 give a maximum width of 324 px.
            mTvName.setMaxWidth((int) (Math.abs(model.nameEndPosition.x - model.namePosition.x) * ratio));
        }
        if (model.qrCodePosition != null) {
            ViewUtil.setViewLayout(mIvCode, (int) (model.qrCodePosition.x * ratio), (int) (model.qrCodePosition.y * ratio));
        }

        // Only the width is set here, scaled by the same ratio as the positions.
        ViewUtil.setViewWidthSize(mIvCode, (int) (model.qrCodeSize * ratio));

    }

    /**
     * Built with the no-argument constructor, so handleMessage runs on the Looper of the thread
     * that creates the fragment; the worker thread posts here so that views are touched only on
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after the dialog is hidden or its views are unbound are
            // dropped, and mBitmap then stays null.
            if (msg.what == LOAD_BITMAP && isVisible()){
                if(mIvImg != null){
                    if(mImgBitmap != null){
                        mIvImg.setImageBitmap(mImgBitmap);
                        // Captures the poster with the background, name and QR code in place; this
                        // is the only place that sets mBitmap.
                        mBitmap = ViewUtil.getViewBitmap(mClPoster);
                    } else {
                        ShowToast.Short(getActivity(),"图片获取失败");
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran; unbinding nulls the views, which the
        // handler's mIvImg check relies on.
        if (unbinder != null){
            unbinder.unbind();
        }
    }
}
