/*
 * Shows a dialog that renders a shareable poster for a published note and lets the user share it
 * or save it to the album. launch puts the result model into the arguments. onCreateView binds the
 * views, reads the context and model in initData, then runs initView. initView picks the vertical
 * or horizontal card, loads the cover with Glide, blurs it into the background, draws a QR code of
 * the share URL and fills the chosen card. Long-pressing the root renders it to a bitmap and
 * offers to save it; picking a share channel renders the same root and hands a copy to the share
 * manager, whose callbacks dismiss the dialog. Destroying the view posts a refresh event and
 * releases the bindings.
 */
package io.zaltevia.valmeto.find.note.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.glide.GlideLoadUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.view.CircleImageView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.BookPosterAdapter;
import io.zaltevia.valmeto.api.NotePublishResultModel;
import io.zaltevia.valmeto.api.NotePublisherInfoModel;
import io.zaltevia.valmeto.event.FocusListPageRefreshEvent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 笔记海报分享 弹框
 */
public class NoteSharePosterFragment extends SkeletonBaseDialogFragment implements BookPosterAdapter.ClickListener {
    /**
     * Bundle key under which launch stores the note publish result and initData reads it back.
     */
    private static final String RESULT_MODEL = "RESULT_MODEL";

    /**
     * Views of the vertical card, shown only when the model reports a vertical picture and filled
     * by bindVerticalLayout; the unbinder sets all bound fields to null after onDestroyView.
     */
    @BindView(R.id.iv_picture)
    public AppCompatImageView mIvPicture;
    @BindView(R.id.view_divider)
    public View mViewDivider;
    @BindView(R.id.civ_avatar)
    public CircleImageView mCivAvatar;
    @BindView(R.id.tv_user_name)
    public AppCompatTextView mTvUserName;
    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;
    @BindView(R.id.cl_vertical)
    public ConstraintLayout mClVertical;

    //横图相关
    @BindView(R.id.iv_picture_horizontal)
    public AppCompatImageView mIvPictureHorizontal;
    @BindView(R.id.view_divider_horizontal)
    public View mViewDividerHorizontal;
    @BindView(R.id.civ_avatar_horizontal)
    public CircleImageView mCivAvatarHorizontal;
    @BindView(R.id.tv_user_name_horizontal)
    public AppCompatTextView mTvUserNameHorizontal;
    @BindView(R.id.tv_content_horizontal)
    public AppCompatTextView mTvContentHorizontal;
    @BindView(R.id.cl_horizontal)
    public ConstraintLayout mClHorizontal;

    /**
     * Shows the QR code of the share URL, drawn in initView.
     */
    @BindView(R.id.iv_qr_code)
    public AppCompatImageView mIvQrCode;
    @BindView(R.id.ll_bottom)
    public LinearLayoutCompat mLlBottom;
    @BindView(R.id.share_panel_view)
    public HorizontalSharePanelView mSharePanelView;
    /**
     * Root container whose rendered bitmap is both the saved and the shared image; it also
     * receives the long press.
     */
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    /**
     * Set to the blurred cover once the cover load finishes.
     */
    @BindView(R.id.iv_bg)
    public AppCompatImageView mIvBg;

    /**
     * Set in onCreateView; unbinding nulls every bound view field, which is why the async cover
     * callback checks the views for null.
     */
    private Unbinder unbinder;

    /**
     * Captured in initData and reused by the cover load, the dp conversion and the avatar loaders.
     */
    private Context mContext;

    /**
     * Publish result read from the arguments; initView and the bind methods dereference it.
     */
    private NotePublishResultModel mResultModel;

    /**
     * Creates the fragment with the model as a serializable argument and adds it under a fixed
     * tag; commitAllowingStateLoss lets the add go through even after the activity saved its
     * state, at the risk of losing it on restore.
     */
    public static void launch(FragmentActivity activity, NotePublishResultModel resultModel) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Bundle argument = new Bundle();
        argument.putSerializable(RESULT_MODEL, resultModel);
        NoteSharePosterFragment bookSharePosterFragment = (NoteSharePosterFragment)
                Fragment.instantiate(activity, NoteSharePosterFragment.class.getName(), argument);
        fm.beginTransaction().add(bookSharePosterFragment, "NoteSharePosterFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Receives a snapshot of the root view after a long press and opens a two-item list; only
     * index 0 saves the bitmap, and the other item just closes the list.
     */
    @Override
    public void onLongClickImg(Bitmap img) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            ShowToast.Short(BaseLibApplication.getApplication(), "图片获取失败");
            return;
        }
        // A null bitmap shows a loading toast but still opens the list; saveImage then rejects the
        // null bitmap with its own toast.
        if (img == null) {
            ShowToast.Short(activity, "图片加载中");
        }
        String[] items = new String[]{"保存到相册", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogCustomColor);
        final Bitmap qrCodeImg = img;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    saveImage(qrCodeImg);
                }
            }
        };
        AlertDialog dialog = builder.setItems(items, listener).create();
        dialog.show();
    }

    /**
     * Setup order matters: initData must set mContext and mResultModel before initView reads them,
     * and both initView and initClickListener need the views bound first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_note_share_poster, container, false);
        unbinder = ButterKnife.bind(this, root);
        initData();
        initView();
        initClickListener();
        SensorDataWrapper.appPostShareView();
        return root;
    }

    /**
     * Posts a FocusListPageRefreshEvent every time the view is destroyed, then clears the
     * bindings; the null check covers a view that was never bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().post(new FocusListPageRefreshEvent());
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Captures the context and model; a missing argument bundle, context or model dismisses the
     * dialog.
     */
    private void initData() {
        Bundle arguments = getArguments();
        mContext = getContext();
        if (arguments == null || mContext == null) {
            dismissAllowingStateLoss();
            return;
        }
        mResultModel = (NotePublishResultModel) arguments.getSerializable(RESULT_MODEL);
        if (mResultModel == null) {
            dismissAllowingStateLoss();
            return;
        }
    }

    private void initView() {
        boolean pictureIsVertical = mResultModel.isVerticalPicture();
        mClVertical.setVisibility(pictureIsVertical ? View.VISIBLE : View.GONE);
        mClHorizontal.setVisibility(pictureIsVertical ? View.GONE : View.VISIBLE);

        final String coverImage = mResultModel.getCoverImage();
        // The Observable is subscribed on the io scheduler. Glide delivers the cover to the
        // target, which sets it on the visible card's image view and emits a blurred copy.
        // observeOn hands that copy to the main thread for mIvBg.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                int sd = SystemUtil.getScreenWidth(mContext) * 104 / 375;
                Glide.with(mContext).asBitmap().load(coverImage).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Bound views become null after unbinding, so a cover arriving after the
                        // view is destroyed is dropped and nothing is emitted.
                        if (mIvPicture != null && mIvPictureHorizontal != null) {
                            if (pictureIsVertical) {
                                mIvPicture.setImageBitmap(resource);
                            } else {
                                mIvPictureHorizontal.setImageBitmap(resource);
                            }
                            Bitmap blur = BlurUtil.rsBlur(mContext, resource, 25, 0.3f);
                            emitter.onNext(blur);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (mIvBg != null) {
                            mIvBg.setImageBitmap(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // The square logo is combined with the share URL, so the code encodes the link that the
        // poster points to.
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_square);
        Bitmap qrCodeBitmap = QRCodeUtils.createQRCodeWithLogo(mResultModel.getShareUrl(), logo);

        mIvQrCode.setImageBitmap(qrCodeBitmap);

        // Only the card made visible above is sized and filled.
        if (pictureIsVertical) {
            bindVerticalLayout();
        } else {
            bindHorizontalLayout();
        }
    }

    /**
     * Sizes the cover to the app screen width minus 76dp, with height four thirds of that width.
     * For example, a 1080px screen at density 3 gives 1080 − 228 = 852 wide and 852 × 4 / 3 = 1136
     * high. The avatar and name are set only when publisher info exists, falling back to the
     * default avatar image. The content text is the title followed directly by the body.
     */
    private void bindVerticalLayout() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        ViewGroup.LayoutParams layoutParams = mIvPicture.getLayoutParams();
        int dpToPx = DensityUtil.dpToPx(mContext, 76);
        screenWidth -= dpToPx;
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 4 / 3;
        mIvPicture.setLayoutParams(layoutParams);
        NotePublisherInfoModel publisherInfo = mResultModel.getPublisherInfo();
        if (publisherInfo != null) {
            String avatarUrl = publisherInfo.getUserImg();
            GlideLoadUtil.getInstance().loadImg(mContext, avatarUrl, mCivAvatar, R.mipmap.default_avatar);
            mTvUserName.setText(publisherInfo.getUserName());
        }
        String title = mResultModel.getInfoTitle();
        String content = mResultModel.getInfoContent();
        mTvContent.setText(String.format("%s%s", title, content));
    }

    /**
     * Uses the same width as the vertical card but a height of three quarters: a width of 852
     * gives 852 × 3 / 4 = 639. The avatar is loaded through ImageLoadUtils without a placeholder
     * argument.
     */
    private void bindHorizontalLayout() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        ViewGroup.LayoutParams layoutParams = mIvPictureHorizontal.getLayoutParams();
        int dpToPx = DensityUtil.dpToPx(mContext, 76);
        screenWidth -= dpToPx;
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 3 / 4;
        mIvPictureHorizontal.setLayoutParams(layoutParams);
        NotePublisherInfoModel publisherInfo = mResultModel.getPublisherInfo();
        if (publisherInfo != null) {
            String avatarUrl = publisherInfo.getUserImg();
            ImageLoadUtils.getInstance().loadImage(mContext, avatarUrl, mCivAvatarHorizontal);
            mTvUserNameHorizontal.setText(publisherInfo.getUserName());
        }
        String title = mResultModel.getInfoTitle();
        String content = mResultModel.getInfoContent();
        mTvContentHorizontal.setText(String.format("%s%s", title, content));
    }

    private void initClickListener() {
        // Each long press renders the root with ViewUtil.getViewBitmap and opens the save list.
        RxView.longClicks(mClRoot).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onLongClickImg(ViewUtil.getViewBitmap(mClRoot));
            }
        });
        mSharePanelView.setSharePanelClickListener(new HorizontalSharePanelView.SharePanelClickListener() {
            @Override
            public boolean onCancel() {
                // Cancel dismisses the dialog, then keeps the listener's default return value.
                dismissAllowingStateLoss();
                return super.onCancel();
            }

            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA channel) {
                // Returns the negation of handleUmShare: true once a share has started, false when
                // it was refused.
                return !handleUmShare(channel);
            }
        });
    }

    /**
     * Returns true after a toast when it stops early, because there is no network or the root view
     * could not be rendered. Returns false once the share has been started. The platform click is
     * reported first, so it is recorded even for a refused share.
     */
    private boolean handleUmShare(SHARE_MEDIA channel) {
        SensorDataWrapper.appSharePlatformClick("笔记海报分享",
                mResultModel.getId(), null, UmengSocialManager.convertToSharePlatformName(channel), null);
        if (!NetWorkUtils.isNetConnect(getActivity())) {
            ShowToast.Short(BaseLibApplication.getApplication(), "您的网络不可用，请检查网络连接...");
            return true;
        }
        Bitmap imageBitmap = ViewUtil.getViewBitmap(mClRoot);
        if (imageBitmap == null) {
            ShowToast.Short(BaseLibApplication.getApplication(), "图片加载失败,请重新尝试");
            return true;
        }
        // The share manager gets a clone of the snapshot. Each of the result, error and cancel
        // callbacks closes the dialog, and cancel also shows a toast.
        UmengSocialManager.getInstance()
                .open(getActivity())
                .setShareImage(BitmapUtils.clone(imageBitmap), channel)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Dismissing from the result callback can throw IllegalStateException,
                        // which is caught and printed so the callback does not crash.
                        try {
                            dismissAllowingStateLoss();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new UmengSocialManager.ShareError() {
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        dismissAllowingStateLoss();
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ShowToast.Short(getActivity(), "取消分享！");
                        dismissAllowingStateLoss();
                    }
                })
                .share();
        return false;
    }

    /**
     * 保存图片到相册中
     */
    private void saveImage(Bitmap qrCodeImg) {
        //判断外存是否可用
        boolean externalMemoryAvailable = StorageUtils.externalMemoryAvailable();
        // Checks run in order: storage, then write permission, then bitmap. A failed permission
        // check returns without a toast here.
        if (!externalMemoryAvailable) {
            ShowToast.Short(getActivity(), "未找到SD卡，保存失败");
            return;
        }
        //检查权限
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }
        //判断图片是否为空
        if (qrCodeImg == null) {
            ShowToast.Short(getActivity(), "图片获取失败");
            return;
        }
        //保存到相册
        try {
            UserService userService = UserService.getInstance();
            Calendar calendar = Calendar.getInstance();
            // The name joins a fixed prefix, the current user's uid and the millisecond timestamp,
            // so two saves by one user clash only within the same millisecond. Any exception in
            // this block, including from the user lookup, shows the failure toast.
            String savePicName = "海报二维码_" + userService.getUserBean().getUid() + "_" + calendar.getTimeInMillis() + ".jpg";
            String result = ImageUtil.saveBitmapToMediaStore(getActivity(), qrCodeImg, savePicName);
            // The toast shows whatever saveBitmapToMediaStore returns.
            ShowToast.Short(getActivity(), "图片已保存至：" + result);
        } catch (Exception e) {
            ShowToast.Short(getActivity(), "图片保存失败");
        }
    }

}
