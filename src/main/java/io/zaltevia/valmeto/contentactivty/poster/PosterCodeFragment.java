/*
 * Shows a share-poster dialog for one content item: launch packs the ids into arguments,
 * onCreateView reads them and has PosterCodePresenter fetch the poster for mFragmentId, and the
 * presenter answers through getPosterCodeSuccess or getPosterCodeFailure. On success the dialog
 * fills one of two views. When the server sends no poster images it fills a single composed poster
 * (mRlPoster, with a QR code of the share link). Otherwise it pages the images in mViewPager
 * through BookPosterAdapter. The share panel and a long press both turn whichever view is showing
 * into a Bitmap, which is shared through UmengSocialManager or saved to the media store, with
 * tracking events sent along the way. The host must implement PosterCodeFragmentListener and
 * extend SkeletonBaseActivity, since both are cast without checks.
 */
package io.zaltevia.valmeto.contentactivty.poster;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.BookPosterAdapter;
import io.zaltevia.valmeto.contentactivty.contentshare.ContentShareFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.interfaces.PosterCodeFragmentListener;
import io.zaltevia.lib.basic.model.PosterCodeModel;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;
import io.zaltevia.lib.basic.widget.ScalePagerTransformer;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

/**
 * onLongClickImg overrides an interface method and is also called directly from the mRlPoster
 * long-press subscription, so both poster modes end in the same save menu.
 */
public class PosterCodeFragment extends SkeletonBaseDialogFragment implements PosterCodeContract.PosterCodeView, BookPosterAdapter.ClickListener {

    /**
     * Argument keys shared by launch and onCreateView; only FRAGMENT_ID and SOURCE are visible
     * outside this class.
     */
    private final static String BOOK_ID = "BOOK_ID";
    private final static String SHARE_TYPE = "SHARE_TYPE";
    private final static String BOOK_TITLE = "BOOK_TITLE";
    private final static String PROJECT_TYPE = "PROJECT_TYPE";
    public final static String FRAGMENT_ID = "FRAGMENT_ID";
    public final static String SOURCE = "SOURCE";

    /**
     * Held from onCreateView to onDestroyView so the bound views are released when the view is
     * destroyed.
     */
    private Unbinder unbinder;

    @BindView(R.id.fragment_poster_code_share_panel_view)
    public HorizontalSharePanelView mSharePanelView;

    @BindView(R.id.fragment_poster_code_view_bottom1)
    public View mViewBottom1;

    @BindView(R.id.fragment_poster_code_view_bottom)
    public View mViewBottom;

    @BindView(R.id.fragment_poster_code_view_right)
    public View mViewRight;

    @BindView(R.id.fragment_poster_code_view_pager)
    public ViewPager mViewPager;

    @BindView(R.id.fragment_poster_code_iv_qr_code)
    public AppCompatImageView mIvQrCode;

    @BindView(R.id.fragment_poster_code_tv_book_name)
    public AppCompatTextView mTvBookName;

    @BindView(R.id.fragment_poster_code_iv_book_img)
    public AppCompatImageView mIvBookImg;

    @BindView(R.id.fragment_poster_code_tv_content)
    public AppCompatTextView mTvContent;

    @BindView(R.id.fragment_poster_code_tv_get_vip)
    public AppCompatTextView mTvGetVip;

    @BindView(R.id.fragment_poster_code_tv_remind)
    public AppCompatTextView mTvRemind;

    @BindView(R.id.fragment_poster_code_tv_nick_name)
    public AppCompatTextView mTvNickName;

    @BindView(R.id.fragment_poster_code_view_left)
    public View mViewLeft;

    @BindView(R.id.fragment_poster_code_rl_poster)
    public RelativeLayout mRlPoster;

    @BindView(R.id.fragment_poster_code_view_top)
    public View mViewTop;

    @BindView(R.id.fragment_poster_code_view_top1)
    public View mViewTop1;

    @BindView(R.id.fragment_poster_code_rl_root)
    public LinearLayoutCompat mRlRoot;

    private PosterCodePresenter mPresenter;

    /**
     * Filled from the arguments in onCreateView; the numeric ones default to -1 when a key is
     * absent, and mShareType stays null when the shorter launch overload was used.
     */
    private long mFragmentId;
    private String mSource;
    private PosterCodeFragmentListener mListener;
    private int mProjectType;
    private long mBookId;
    private String mBookTitle;
    private String mShareType;

    /**
     * Builds the argument bundle and adds the dialog with tag "PosterCodeFragment" and no
     * container view. commitAllowingStateLoss lets this run even after the activity has saved its
     * state, at the cost of the transaction not being restored. This overload leaves SHARE_TYPE
     * unset, so share events later fall back to "12".
     */
    public static void launch(FragmentActivity activity,
                              long fragmentId,
                              String source,
                              int projectType,
                              long bookId,
                              String bookTitle) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putLong(FRAGMENT_ID, fragmentId);
        args.putString(SOURCE, source);
        args.putInt(PROJECT_TYPE, projectType);
        args.putLong(BOOK_ID, bookId);
        args.putString(BOOK_TITLE, bookTitle);
        PosterCodeFragment newFragment = (PosterCodeFragment) Fragment.instantiate(activity, PosterCodeFragment.class.getName(), args);
        manager.beginTransaction()
                .add(newFragment, "PosterCodeFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Same as the other overload but also stores shareType, which replaces the "12" fallback in
     * the share open, success and cancel events whenever it is non-empty.
     */
    public static void launch(FragmentActivity activity,
                              long fragmentId,
                              String source,
                              int projectType,
                              long bookId,
                              String bookTitle,
                              String shareType) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putLong(FRAGMENT_ID, fragmentId);
        args.putString(SOURCE, source);
        args.putInt(PROJECT_TYPE, projectType);
        args.putLong(BOOK_ID, bookId);
        args.putString(BOOK_TITLE, bookTitle);
        args.putString(SHARE_TYPE, shareType);
        PosterCodeFragment newFragment = (PosterCodeFragment) Fragment.instantiate(activity, PosterCodeFragment.class.getName(), args);
        manager.beginTransaction()
                .add(newFragment, "PosterCodeFragment")
                .commitAllowingStateLoss();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: a host context that does not implement PosterCodeFragmentListener throws
        // ClassCastException here. The listener gets onShareBack(mSource) after a share succeeds,
        // fails or is cancelled.
        mListener = (PosterCodeFragmentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poster_code, container, false);
        // Binding must happen before initClickListener, which dereferences the bound views; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Without any arguments every field keeps its Java default (0 or null) instead of -1, so
        // the -1 check in appSharePlatformClickEvent would not skip.
        if (null != args) {
            mFragmentId = args.getLong(FRAGMENT_ID, -1);
            mSource = args.getString(SOURCE);
            mProjectType = args.getInt(PROJECT_TYPE, -1);
            mBookId = args.getLong(BOOK_ID, -1);
            mBookTitle = args.getString(BOOK_TITLE);
            mShareType = args.getString(SHARE_TYPE);
        }
        // Order matters: initPresenter requests the poster with mFragmentId, so it has to run
        // after the arguments are read.
        initPresenter();
        initClickListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The presenter gets this fragment as its view and the activity cast to SkeletonBaseActivity;
     * the request's outcome comes back through getPosterCodeSuccess or getPosterCodeFailure.
     */
    private void initPresenter() {
        mPresenter = new PosterCodePresenter(this, (SkeletonBaseActivity) getActivity());
        mPresenter.onGetPosterCode(mFragmentId);
    }

    private void initClickListener() {
        // The six views named top, top1, left, right, bottom and bottom1 all close the dialog when
        // tapped.
        mViewTop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mViewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mViewBottom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // A long press snapshots mRlPoster as currently drawn and passes the bitmap to
        // onLongClickImg, which offers to save it.
        RxView.longClicks(mRlPoster)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLongClickImg(ViewUtil.getViewBitmap(mRlPoster));
                    }
                });
        mSharePanelView.setSharePanelClickListener(new HorizontalSharePanelView.SharePanelClickListener() {

            @Override
            public boolean onCancel() {
                dismissAllowingStateLoss();
                return super.onCancel();
            }

            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA share_media) {

                // Returns false and shares nothing when there is no network connection.
                if(!NetWorkUtils.isNetConnect(getActivity())) {
                    ShowToast.Short(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }
                // Picks the image from whichever view getPosterCodeSuccess made visible: the
                // composed poster when it is VISIBLE, otherwise the adapter's current page. Before
                // the presenter answers no adapter is set, and if the adapter yields no bitmap the
                // share stops with a toast.
                Bitmap bitmap = null;
                if (mRlPoster.getVisibility() == View.VISIBLE) {
                    bitmap = ViewUtil.getViewBitmap(mRlPoster);
                } else {
                    BookPosterAdapter adapter = (BookPosterAdapter) mViewPager.getAdapter();
                    if (null != adapter) {
                        bitmap = adapter.getCurrentPosterBitmap();
                    }
                }
                if (bitmap == null) {
                    ShowToast.Short(getActivity(), "图片正在加载");
                    return false;
                }

                // Logs the share-open event; an empty or null mShareType is reported as "12". The
                // same fallback is repeated in the success and cancel callbacks.
                CustomEventSender.saveShareOpenEvent(TextUtils.isEmpty(mShareType) ? "12" : mShareType,
                        String.valueOf(mBookId),
                        StringUtil.makeSafe(mFragmentId),
                        String.valueOf(0),
                        String.valueOf(0),
                        UmengSocialManager.convertToShareCustomEventType(share_media),
                        "",
                        "",
                        "",
                        "",
                        ""
                );

                // Besides the custom event, the open click also goes to UBT and, through
                // appSharePlatformClickEvent, to sensors analytics.
                UBT.contentPosterShareOpenClick(mFragmentId, UmengSocialManager.convertToShareType(share_media));

                appSharePlatformClickEvent(share_media);

                // Result, error and cancel callbacks are registered on the chain before share()
                // starts it; each one reports back to mListener and then closes the dialog.
                UmengSocialManager.getInstance()
                        .open(getActivity())
                        .setShareImage(BitmapUtils.clone(bitmap), share_media)
                        .result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                CustomEventSender.saveShareSuccessEvent(TextUtils.isEmpty(mShareType) ? "12" : mShareType,
                                        String.valueOf(mBookId),
                                        StringUtil.makeSafe(mFragmentId),
                                        String.valueOf(0),
                                        String.valueOf(0),
                                        UmengSocialManager.convertToShareCustomEventType(share_media),
                                        "",
                                        "",
                                        "",
                                        "",
                                        "");

                                UBT.contentPosterShareOpen(mFragmentId, UmengSocialManager.convertToShareType(share_media));
                                if (null != mListener) {
                                    mListener.onShareBack(mSource);
                                }
                                // An IllegalStateException from dismissing at this point is caught
                                // and printed instead of being thrown; the error and cancel paths
                                // dismiss without this guard.
                                try {
                                    dismissAllowingStateLoss();
                                }catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).error(new UmengSocialManager.ShareError() {
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Error and cancel both report back to the listener and close the dialog;
                        // only cancel also logs a cancel event and shows a toast.
                        if (null != mListener) {
                            mListener.onShareBack(mSource);
                        }
                        dismissAllowingStateLoss();
                    }
                }).cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                        CustomEventSender.saveShareCancelEvent(TextUtils.isEmpty(mShareType) ? "12" : mShareType,
                                String.valueOf(mBookId),
                                StringUtil.makeSafe(mFragmentId),
                                String.valueOf(0),
                                String.valueOf(0),
                                UmengSocialManager.convertToShareCustomEventType(share_media),
                                "",
                                "",
                                "",
                                "",
                                "");

                        ShowToast.Short(getActivity(), "取消分享！");
                        if (null != mListener) {
                            mListener.onShareBack(mSource);
                        }
                        dismissAllowingStateLoss();
                    }
                })
                        .share();
                return true;
            }
        });
    }

    /**
     * Sends the share-platform click to sensors analytics only when a project type was passed,
     * that is, when mProjectType is not -1.
     */
    private void appSharePlatformClickEvent(SHARE_MEDIA shareMedia) {
        if (mProjectType == -1) {
            return;
        }

        String sharePlatform = UmengSocialManager.convertToSharePlatformName(shareMedia);

        BookPosterAdapter adapter = (BookPosterAdapter) mViewPager.getAdapter();

        String shareScene = "";
        String postId = null;

        // The scene label depends on two things: whether the dialog was opened from
        // ContentShareFragment (mSource equals that class name) and whether the project type is
        // BOOK_365 or FEIFAN. Any other project type leaves shareScene empty.
        if (ContentShareFragment.class.getName().equals(mSource)) {
            if (mProjectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
                shareScene = "完播弹框";
            } else if (mProjectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                shareScene = "非凡完播弹框";
            }
        } else {
            if (mProjectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
                shareScene = "书籍详情页生成海报";
            } else if (mProjectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                shareScene = "非凡书籍详情页海报";
            }
        }

        // postId is the id of the image on the current page; in composed-poster mode no adapter is
        // set, so postId stays null.
        if (null != adapter) {
            postId = String.valueOf(adapter.getImgs().get(mViewPager.getCurrentItem()).getId());
        }

        sensorAppSharePlatformClick(sharePlatform, postId, shareScene, mBookId, mBookTitle);
    }

    /**
     * Runs albumId through StringUtil.makeSafe and forwards the values in SensorDataWrapper's
     * order: scene, id, title, platform, post id.
     */
    private void sensorAppSharePlatformClick(String sharePlatform, String postId, String shareScene, long albumId, String albumTitle) {
        SensorDataWrapper.appSharePlatformClick(shareScene, StringUtil.makeSafe(albumId), albumTitle, sharePlatform, postId );
    }

    /**
     * Shows the error's message and closes the dialog.
     */
    @Override
    public void getPosterCodeFailure(Throwable throwable) {
        ShowToast.Short(getActivity(), throwable.getMessage());
        dismissAllowingStateLoss();
    }

    @Override
    public void getPosterCodeSuccess(BaseJavaResponseModel<PosterCodeModel> model) {
        // A response without data only shows a toast; the dialog stays open with nothing filled
        // in.
        if (null == model.getData()) {
            ShowToast.Short(getActivity(), "没有海报图片");
            return;
        }
        PosterCodeModel data = model.getData();
        // An empty image list selects the composed poster: summary and book name text, a QR code
        // generated from the share link, the cover loaded through Glide with the application
        // context, and the three share titles.
        if (data.getPosterImageUrl().size() == 0) {
            mRlPoster.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mTvContent.setText(data.getSummary());
            mTvBookName.setText("《" + data.getBookName() + "》");
            //获取QrcodeBitmap
            Bitmap qrCodeBitmap = QRCodeUtils.createQRCode(data.getShareLink());
            mIvQrCode.setImageBitmap(qrCodeBitmap);
            Glide.with(BaseLibApplication.getApplication()).load(data.getBookCoverUrl()).into(mIvBookImg);
            mTvNickName.setText(data.getShareTitles().getMainTitle());
            mTvRemind.setText(data.getShareTitles().getSubHeading());
            mTvGetVip.setText(data.getShareTitles().getSubTitle());
        } else {
            // Otherwise the images are paged: the adapter gets the whole model,
            // ScalePagerTransformer scales pages as they scroll, and up to three pages on each
            // side of the current one stay alive.
            mViewPager.setVisibility(View.VISIBLE);
            mRlPoster.setVisibility(View.GONE);
            BookPosterAdapter adapter = new BookPosterAdapter(getActivity(), model.getData(), this);
            mViewPager.setPageTransformer(true, new ScalePagerTransformer());
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setPageMargin(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 20));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams parameter = mViewPager.getLayoutParams();
            // Sizes the pager from the screen width. One image uses 20dp margins and a 335:560
            // width to height ratio; several use 40dp margins and 298:500. Example at 1080px
            // width, if dpToPx turns 20dp into 60px: one image gives width 1080 − 120 = 960 and
            // height 960 × 560 / 335 = 1604; several give 1080 − 240 = 840 and 840 × 500 / 298 =
            // 1409. Multiplying before dividing keeps integer precision.
            if (1 == data.getPosterImageUrl().size()) {
                layoutParams.leftMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 20);
                layoutParams.rightMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 20);
                parameter.width = screenWidth - DensityUtil.dpToPx(BaseLibApplication.getApplication(), 40);
                parameter.height = parameter.width * 560 / 335;
            } else {
                layoutParams.leftMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 40);
                layoutParams.rightMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 40);
                parameter.width = screenWidth - DensityUtil.dpToPx(BaseLibApplication.getApplication(), 80);
                parameter.height = parameter.width * 500 / 298;
            }
            mViewPager.setLayoutParams(layoutParams);
            mViewPager.setLayoutParams(parameter);
        }
    }

    /**
     * Offers a two-item menu whose first item saves the bitmap. A null bitmap shows a toast but
     * still opens the menu, and saveImage then rejects it.
     */
    @Override
    public void onLongClickImg(Bitmap bitmap) {
        if (null == bitmap) {
            ShowToast.Short(getActivity(), "图片加载中");
        }
        String[] arr = new String[]{"保存到相册", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogCustomColor);
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    saveImage(bitmap);
                }
            }
        })
                .create()
                .show();
    }

    /**
     * Checks run in order: external storage available, then write permission through
     * checkSelfPermissionWriteAlbum (returns silently when false), then a non-null bitmap. The
     * file name gets a time string from TimeUtils.montageSystemTime and a .jpg suffix. Any
     * exception while saving or logging shows a failure toast instead of propagating.
     */
    private void saveImage(Bitmap bitmap) {
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivity(), "未找到SD卡，保存失败");
            return;
        }
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }

        if (bitmap == null) {
            ShowToast.Short(getActivity(), "图片获取失败");
            return;
        }
        try {
            String fileName = "海报二维码_" + TimeUtils.montageSystemTime() + ".jpg";
            String savePath = ImageUtil.saveBitmapToMediaStore(getActivity(), bitmap, fileName);
            ShowToast.Short(getActivity(), "图片已保存至：" + savePath);

            // The picture-save event is sent only after saveBitmapToMediaStore returns, with "9"
            // as its first argument.
            CustomEventSender.savePicsaveEvent("9",
                    String.valueOf(0),
                    StringUtil.makeSafe(mFragmentId),
                    String.valueOf(0),
                    String.valueOf(0), "");

        } catch (Exception e) {
            ShowToast.Short(getActivity(), "图片保存失败");
        }
    }

}
