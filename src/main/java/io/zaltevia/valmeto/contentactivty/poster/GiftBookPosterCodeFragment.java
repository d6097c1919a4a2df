/*
 * Renders a book gift poster (cover, title, formatted read count, three invitation lines with the
 * current user's name and a QR code of the share URL) and lets the user save or share it as an
 * image. launch packs the arguments into a Bundle. onCreateView binds the views, then initData
 * fills the fields before initView reads them. Long-pressing the poster snapshots it and offers to
 * save it. Picking a platform logs an event, checks the network, tags the URL, requests a short
 * link, redraws the QR code from it and shares a fresh snapshot.
 */
package io.zaltevia.valmeto.contentactivty.poster;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.BookPosterAdapter;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Also serves as a BookPosterAdapter.ClickListener; here its onLongClickImg is reached from the
 * poster's own long-press.
 */
public class GiftBookPosterCodeFragment extends SkeletonBaseDialogFragment implements BookPosterAdapter.ClickListener {
    /**
     * Bundle keys shared by launch and initData; a key changed in only one place reads back as
     * null, false or zero.
     */
    private static final String SHARE_URL = "SHARE_URL";
    private static final String SOURCE = "SOURCE";
    private static final String BOOK_COVER = "BOOK_COVER";
    private static final String BOOK_TITLE = "BOOK_TITLE";
    private static final String MANY_SEND = "MANY_SEND";
    private static final String READ_COUNT = "READ_COUNT";
    private static final String BOOK_ID = "BOOK_ID";

    private String mBookCover;
    private String mBookTitle;
    private String mShareUrl;
    private String mSource;
    /**
     * Only picks the analytics label in handleUmShare; with no arguments at all it stays false,
     * not the true default used in initData.
     */
    private boolean mIsManySend;
    private int mReadCount;
    private long mBookId;

    @BindView(R.id.iv_title)
    public AppCompatImageView mIvTitle;
    @BindView(R.id.iv_book_cover)
    public AppCompatImageView mIvBookCover;
    @BindView(R.id.tv_book_name)
    public AppCompatTextView mTvBookName;
    @BindView(R.id.cl_book)
    public ConstraintLayout mClBook;
    @BindView(R.id.tv_line1)
    public AppCompatTextView mTvLine1;
    @BindView(R.id.tv_line2)
    public AppCompatTextView mTvLine2;
    @BindView(R.id.tv_line3)
    public AppCompatTextView mTvLine3;
    @BindView(R.id.iv_qr_code)
    public AppCompatImageView mIvQrCode;
    @BindView(R.id.cl_bottom)
    public ConstraintLayout mClBottom;
    @BindView(R.id.ns_content)
    public NestedScrollView mNsContent;
    @BindView(R.id.ll_root)
    public LinearLayoutCompat mLlRoot;
    @BindView(R.id.ll_poster_content)
    public LinearLayoutCompat mLlPosterContent;
    @BindView(R.id.share_panel_view)
    public HorizontalSharePanelView mSharePanelView;
    @BindView(R.id.cv_cover)
    public CardView mCvCover;
    @BindView(R.id.tv_read_count)
    public AppCompatTextView mTvReadCount;
    /**
     * Appended as the shareWay query value: 3 for WEIXIN, 4 for WEIXIN_CIRCLE; other platforms get
     * no shareWay parameter.
     */
    private static final int SHARE_WAY_WX_POSTER = 3;
    private static final int SHARE_WAY_PYQ_POSTER = 4;

    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls every bound view field.
     */
    private Unbinder unbinder;

    /**
     * The fragment is added with a tag and no container, and commitAllowingStateLoss lets the
     * commit go through even after the activity has saved its state.
     */
    public static void launch(FragmentActivity fragmentActivity, String shareUrl, String bookCover, String bookTitle, String source, boolean manySend, int readCount, long bookId) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(SHARE_URL, shareUrl);
        bundle.putString(SOURCE, source);
        bundle.putString(BOOK_COVER, bookCover);
        bundle.putString(BOOK_TITLE, bookTitle);
        bundle.putBoolean(MANY_SEND, manySend);
        bundle.putInt(READ_COUNT, readCount);
        bundle.putLong(BOOK_ID, bookId);
        // Fragment.instantiate attaches the bundle as the arguments, so the values are still there
        // when the fragment is recreated.
        GiftBookPosterCodeFragment fragment = (GiftBookPosterCodeFragment) Fragment.instantiate(fragmentActivity, GiftBookPosterCodeFragment.class.getName(), bundle);
        fragmentManager.beginTransaction().add(fragment, "GiftBookPosterCodeFragment").commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_book_poster_code, container, false);
        // Views must be bound before initView and initClickListener touch them.
        unbinder = ButterKnife.bind(this, view);
        // initData has to run before initView, which reads the fields it sets; with no arguments
        // the fields keep their null or zero defaults.
        initData();
        initView();
        initClickListener();
        return view;
    }


    private void initView() {
        ImageLoadUtils.getInstance().loadImage(mIvBookCover, mBookCover);
        mTvBookName.setText(mBookTitle);
        //播放量
        mTvReadCount.setText("播放量：" + TextUtils.formatStandardCountText(mReadCount));

        // A null user name still formats, as %s turns null into the text null.
        String userName = UserService.getInstance().getUserBean().getUsername();
        mTvLine1.setText(String.format("我是%s", userName));
        mTvLine2.setText("在樊登读书听到1本好书");
        mTvLine3.setText("想邀请你一起听");
        // This first QR code encodes the long share URL; makeShare replaces it with the short link
        // (or the same URL on failure) before the share snapshot.
        Bitmap bitmap = QRCodeUtils.createQRCode(mShareUrl);
        mIvQrCode.setImageBitmap(bitmap);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mShareUrl = bundle.getString(SHARE_URL);
        mBookTitle = bundle.getString(BOOK_TITLE);
        mBookCover = bundle.getString(BOOK_COVER);
        mSource = bundle.getString(SOURCE);
        // The true default applies only when the key is absent; launch always writes it.
        mIsManySend = bundle.getBoolean(MANY_SEND, true);
        mReadCount = bundle.getInt(READ_COUNT);
        mBookId = bundle.getLong(BOOK_ID);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initClickListener() {
        // Only taps the scroll view itself receives dismiss the dialog.
        mNsContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // The bitmap is captured at press time, so it shows whatever QR code is currently
        // displayed.
        RxView.longClicks(mLlPosterContent).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onLongClickImg(ViewUtil.getViewBitmap(mLlPosterContent));
            }
        });

        mSharePanelView.setSharePanelClickListener(new HorizontalSharePanelView.SharePanelClickListener() {
            @Override
            public boolean onCancel() {
                dismissAllowingStateLoss();
                // Dismisses first, then still returns the base panel's own result.
                return super.onCancel();
            }

            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA media) {
                // handleUmShare returns true only when it stopped for lack of network, so the
                // panel gets false in that case and true once a short-link share has started.
                return !handleUmShare(media);
            }
        });
    }

    @Override
    public void onLongClickImg(Bitmap imgBitmap) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            ShowToast.Short(BaseLibApplication.getApplication(), "图片获取失败");
            return;
        }

        // A null bitmap only shows a loading toast; the dialog still opens and saveImage rejects
        // the null.
        if (imgBitmap == null) {
            ShowToast.Short(activity, "图片加载中");
        }

        new AlertDialog.Builder(activity, R.style.DialogCustomColor)
                .setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the save item; the cancel item does nothing beyond the dialog
                        // closing.
                        if (which == 0) {
                            saveImage(imgBitmap);
                        }
                    }
                }).create().show();
    }

    private void saveImage(Bitmap imgBitmap) {
        // Checks run in this order: storage present, write permission, bitmap present; the
        // permission check returns without a toast.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivity(), "未找到SD卡，保存失败");
            return;
        }

        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }

        if (imgBitmap == null) {
            ShowToast.Short(getActivity(), "图片获取失败");
            return;
        }

        try {
            // 保存图片的文件名
            String timeStamp = TimeUtils.montageSystemTime();// 系统时间
            // A fixed prefix plus the system-time string with a .jpg suffix names each file.
            String filename = "海报二维码_" + timeStamp + ".jpg";
            // The toast shows the location the helper returns; any exception while saving becomes
            // a generic failure toast.
            String outputUrl = ImageUtil.saveBitmapToMediaStore(getActivity(), imgBitmap, filename);
            ShowToast.Short(getActivity(), "图片已保存至：" + outputUrl);
        } catch (Exception e) {
            ShowToast.Short(getActivity(), "图片保存失败");
        }
    }

    /**
     * 友盟分享
     */
    private boolean handleUmShare(SHARE_MEDIA media) {
        // The label is logged before the network check, so it is recorded even when the share
        // stops there.
        String title = mIsManySend ? "多人领取" : "单人领取";
        SensorDataWrapper.appBookGiveUrlType(title);
        if (!NetWorkUtils.isNetConnect(getActivity())) {
            ShowToast.Short(BaseLibApplication.getApplication(), "您的网络不可用，请检查网络连接...");
            return true;
        }
        // The tag is joined with &, so mShareUrl is expected to already carry a query; for WEIXIN,
        // a URL ending in ?id=1 becomes ?id=1&shareWay=3.
        String url = mShareUrl;
        if (media == SHARE_MEDIA.WEIXIN) {
            url += "&shareWay=" + SHARE_WAY_WX_POSTER;
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            url += "&shareWay=" + SHARE_WAY_PYQ_POSTER;
        }
        createShortLink(media, url);
        return false;
    }

    private void createShortLink(SHARE_MEDIA media, String shareUrls) {
        // just(1) only seeds the chain; observeOn(io) moves the getShortLink request in flatMap
        // off the main thread, and the later switch to the main thread lets makeShare touch views.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<String>>>() {
            @Override
            public Observable<BaseJavaResponseModel<String>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.getShortLink(shareUrls);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<String>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<String> responseModel) throws Exception {
                        String url = shareUrls;
                        // A null response or null data falls back to the long URL, and the error
                        // consumer does the same, so every path still shares.
                        if (responseModel != null && responseModel.getData() != null) {
                            url = responseModel.getData();
                        }
                        makeShare(media, url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        makeShare(media, shareUrls);
                    }
                });
    }

    private void makeShare(SHARE_MEDIA media, String shareUrls) {
        // The request may finish after the view is destroyed and unbound, leaving this field null;
        // the share is then dropped.
        if (mIvQrCode == null) {
            return;
        }
        // Regenerates the QR code from the final URL before snapshotting the poster container for
        // the shared image.
        Bitmap mBitmap = QRCodeUtils.createQRCode(shareUrls);
        mIvQrCode.setImageBitmap(mBitmap);
        Bitmap shareBitmap = ViewUtil.getViewBitmap(mLlPosterContent);
        if (shareBitmap == null) {
            ShowToast.Short(BaseLibApplication.getApplication(), "图片加载失败,请重新尝试");
            return;
        }
        final String platform = UmengSocialManager.convertToSharePlatformName(media);
        // The share uses the copy returned by BitmapUtils.clone and the platform name converted
        // before the request.
        UmengSocialManager.getInstance().open(getActivity())
                .setShareImage(BitmapUtils.clone(shareBitmap), media)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Any IllegalStateException from dismissing or logging is printed and
                        // swallowed so the result callback does not throw.
                        try {
                            dismissAllowingStateLoss();
                            //书籍ID+书名
                            String contentId = StringUtil.makeSafe("" + mBookId);
                            String contentName = mBookTitle;
                            SensorDataWrapper.appSharePlatformClick(mSource, contentId, contentName, platform, null);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }).error(new UmengSocialManager.ShareError() {
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // An error closes the dialog silently, while a cancel shows a toast before
                // closing.
                dismissAllowingStateLoss();
            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ShowToast.Short(getActivity(), "取消分享！");
                dismissAllowingStateLoss();
            }
        }).share();
    }

}
