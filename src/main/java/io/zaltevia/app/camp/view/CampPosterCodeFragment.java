/*
 * Shows a poster dialog built from five argument strings: a main title, a subtitle, a subheading,
 * a QR code drawn from a URL, and a remote image. `launch` packs the strings into a Bundle and
 * adds the fragment without a container. `onCreateView` binds the views, fills them from the
 * arguments in `initView`, then wires the share panel and long press in `initClickListener`.
 * Sharing and saving both work on a Bitmap snapshot of the poster layout, taken when the user
 * acts. A share closes the dialog on any outcome, and a long press offers saving to the gallery
 * after storage, permission and bitmap checks.
 */
package io.zaltevia.app.camp.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.R2;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;
import io.reactivex.functions.Consumer;

public class CampPosterCodeFragment extends SkeletonBaseDialogFragment {
    /**
     * Argument keys. `launch` is the only shown writer of all five, so the arguments are complete
     * only when the fragment is opened through it.
     */
    public static final String MAIN_TITLE = "MAIN_TITLE";
    public static final String SUB_TITLE = "SUB_TITLE";
    private static final String SUB_HEADING = "SUB_HEADING";
    private static final String QR_CODE_URL = "QR_CODE_URL";
    private static final String IMG_URL = "IMG_URL";
    @BindView(R2.id.fragment_poster_code_share_panel_view)
    public HorizontalSharePanelView mSharePanelView;
    /**
     * Set by `ButterKnife.bind` in `onCreateView` and used in `onDestroyView` to release the bound
     * fields.
     */
    private Unbinder mUnbinder;
    /**
     * These five copies of the arguments are filled in `initView`; a key missing from the
     * arguments leaves its field null.
     */
    private String mMainTitle;
    private String mSubTitle;
    private String mSubHeading;
    private String mQRCodeUrl;
    private String mImgUrl;

    @BindView(R2.id.item_book_poster_iv_img)
    public AppCompatImageView mItemBookPosterIvImg;
    @BindView(R2.id.item_book_poster_tv_name)
    public AppCompatTextView mItemBookPosterTvName;
    @BindView(R2.id.item_book_poster_tv_remind)
    public AppCompatTextView mItemBookPosterTvRemind;
    @BindView(R2.id.item_book_poster_tv_content)
    public AppCompatTextView mItemBookPosterTvContent;
    @BindView(R2.id.item_book_poster_iv_code)
    public AppCompatImageView mItemBookPosterIvCode;
    /**
     * The snapshot source for both sharing and saving; `initView` makes it visible only once Glide
     * delivers the image.
     */
    @BindView(R2.id.item_book_poster_cl_poster)
    public ConstraintLayout mItemBookPosterClPoster;

    /**
     * Must run after binding, since both listeners dereference bound fields.
     */
    private void initClickListener() {
        mSharePanelView.setSharePanelClickListener(new HorizontalSharePanelView.SharePanelClickListener() {

            @Override
            public boolean onCancel() {
                // `dismissAllowingStateLoss` avoids the `IllegalStateException` that `dismiss`
                // throws after the host's state is saved.
                dismissAllowingStateLoss();
                return super.onCancel();
            }

            @Override
            public boolean onUmengSocialShare(final SHARE_MEDIA platform) {
                // When offline, shows a toast and returns false without opening the share flow.
                if (!NetWorkUtils.isNetConnect(getActivity())) {
                    ShowToast.Short(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }
                // A null snapshot means the poster can't be captured yet, so the user is told it
                // is still loading and nothing is shared.
                Bitmap viewBitmap = ViewUtil.getViewBitmap(mItemBookPosterClPoster);
                if (viewBitmap == null) {
                    ShowToast.Short(getActivity(), "图片正在加载");
                    return false;
                }
                // The result, error and cancel callbacks all close the dialog, and cancel also
                // shows a toast first.
                UmengSocialManager.getInstance().open(getActivity())
                        .setShareImage(BitmapUtils.clone(viewBitmap), platform)
                        .result(result -> {
                            // The result callback may arrive after the host's state changed, so
                            // the dismiss is wrapped and any `IllegalStateException` is only
                            // printed.
                            try {
                                dismissAllowingStateLoss();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        })
                        .error((platform1, throwable) -> {
                            dismissAllowingStateLoss();
                        })
                        .cancel(result -> {
                            ShowToast.Short(getActivity(), "取消分享！");
                            dismissAllowingStateLoss();
                        }).
                        share();
                // Returns true as soon as the share is started; it does not wait for the outcome.
                return true;
            }
        });
        // Each long press takes a fresh snapshot, and `onLongClickImg` handles a null one.
        RxView.longClicks(mItemBookPosterClPoster).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onLongClickImg(ViewUtil.getViewBitmap(mItemBookPosterClPoster));
            }
        });
    }

    /**
     * Assumes arguments are present, as `launch` always supplies a Bundle.
     */
    private void initView() {
        mMainTitle = getArguments().getString(MAIN_TITLE);
        mSubTitle = getArguments().getString(SUB_TITLE);
        mSubHeading = getArguments().getString(SUB_HEADING);
        mQRCodeUrl = getArguments().getString(QR_CODE_URL);
        mImgUrl = getArguments().getString(IMG_URL);

        mItemBookPosterTvName.setText(mMainTitle);
        mItemBookPosterTvRemind.setText(mSubTitle);
        mItemBookPosterTvContent.setText(mSubHeading);

        // The QR bitmap is built synchronously from `mQRCodeUrl` on the calling thread.
        mItemBookPosterIvCode.setImageBitmap(QRCodeUtils.createQRCode(mQRCodeUrl));
        // Picasso and Glide both load `mImgUrl` into the same image view, and only the Glide
        // target also reveals the poster container.
        PicassoHandler.getInstance().load(getContext(), mImgUrl, R.color.color_F5F6F7).into(mItemBookPosterIvImg);

        Glide.with(this)
                .load(mImgUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mItemBookPosterClPoster.setVisibility(View.VISIBLE);
                        mItemBookPosterIvImg.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Adds the fragment by tag with no container view, so it shows only as a dialog.
     * `commitAllowingStateLoss` lets a call made after the activity saved its state go through
     * instead of throwing.
     */
    public static void launch(FragmentActivity activity, String mainTitle, String subTitle, String subHeading, String qrCodeUrl, String imgUrl) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(MAIN_TITLE, mainTitle);
        bundle.putString(SUB_TITLE, subTitle);
        bundle.putString(SUB_HEADING, subHeading);
        bundle.putString(QR_CODE_URL, qrCodeUrl);
        bundle.putString(IMG_URL, imgUrl);
        // Creates the fragment by class name with the bundle as its arguments, so the arguments
        // survive recreation.
        CampPosterCodeFragment fragment = (CampPosterCodeFragment) Fragment.instantiate(activity, CampPosterCodeFragment.class.getName(), bundle);
        fm.beginTransaction().add(fragment, "CampPosterCodeFragment").commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must precede `initView` and `initClickListener`, both of which read the bound
        // fields.
        View contentView = inflater.inflate(R.layout.fragment_poster_code_camp, container, false);
        mUnbinder = ButterKnife.bind(this, contentView);
        initView();
        initClickListener();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the next `onCreateView` binds them again.
        mUnbinder.unbind();
    }


    /**
     * 长按图片
     */
    public void onLongClickImg(final Bitmap viewBitmap) {
        // A null snapshot gets a loading toast instead of the save dialog.
        if(viewBitmap == null){
            ShowToast.Short(getActivity(), "图片加载中");
            return;
        }

        // Index 0 is save; picking index 1 only closes the list dialog.
        new AlertDialog
                .Builder(getActivity(), R.style.DialogCustomColor)
                .setItems(new String[]{"保存到相册", "取消"}, (dialog, which) -> {
                    if(0 == which){
                        saveImage(viewBitmap);
                    }
                })
                .create()
                .show();
    }

    /**
     * 保存至手机图库
     * */
    private void saveImage(Bitmap bitmap) {
        // The checks run in order (storage, write permission, bitmap), and the first failure
        // returns without saving.
        if(!StorageUtils.externalMemoryAvailable()){
            ShowToast.Short(getActivity(),"未找到SD卡，保存失败");
            return;
        }

        if(!checkSelfPermissionWriteAlbum()){
            return;
        }

        if(bitmap == null){
            ShowToast.Short(getActivity(),"图片获取失败");
            return;
        }

        try {
            // The name is a fixed prefix, the value of `TimeUtils.montageSystemTime()` and ".jpg",
            // so saves made at different times get different names.
            String fileName = "海报二维码_" + TimeUtils.montageSystemTime() + ".jpg";
            // The returned path is shown to the user; any exception from the save gives a failure
            // toast instead.
            String path = ImageUtil.saveBitmapToMediaStore(getActivity(), bitmap,fileName);


            ShowToast.Short(getActivity(),"图片已保存至：" + path);
        } catch (Exception e) {
            ShowToast.Short(getActivity(),"图片保存失败");
        }
    }
}
