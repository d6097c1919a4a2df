/*
 * Shows a dialog that lays out a small-target result card (an evaluation text, up to five books
 * from the model and a user QR code) inside a scroll view, and lets the user share a snapshot of
 * that card. launch packs the model into the fragment arguments. onCreateView reads the model back
 * and, only when arguments exist, fills the static views, builds the book list, wires the share
 * panel and the content tap, and starts the QR-code request. The presenter then calls
 * getUserQRCodeSuccess or getUserQRCodeFailure to fill or report on the QR section. Sharing draws
 * the scroll view's full content into a bitmap and hands a copy to UmengSocialManager, logging
 * open, success, cancel and close events along the way.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.AndroidDeviceInfo;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.UserQRCodeModel;
import io.zaltevia.valmeto.club.medal.UserQRCodeContract;
import io.zaltevia.valmeto.club.medal.UserQRCodePresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.model.SmallTargetBookResponseModel;
import io.zaltevia.lib.basic.model.SmallTargetInfoResponseModel;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SmallTargetNewShareDialogFragment extends SkeletonBaseDialogFragment implements UserQRCodeContract.UserQRCodeView {

    /**
     * Bundle key under which launch stores the model and onCreateView reads it back; both sides
     * must use this same constant.
     */
    private static final String MODEL = "MODEL";

    /**
     * The view fields below are assigned by ButterKnife.bind in onCreateView and set back to null
     * by unbind in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.share_panel_view)
    public SharePanelView mSharePanelView;

    @BindView(R.id.iv_bg)
    public AppCompatImageView mIvBg;

    @BindView(R.id.tv_target_content)
    public AppCompatTextView mTvTargetContent;

    @BindView(R.id.tv_name)
    public AppCompatTextView mTvName;

    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;

    @BindView(R.id.tv_remind)
    public AppCompatTextView mTvRemind;

    @BindView(R.id.iv_code)
    public AppCompatImageView mIvCode;

    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;

    @BindView(R.id.cl_content)
    public ConstraintLayout mClContent;

    /**
     * Read from the arguments in onCreateView before initView and initAdapter run, since both
     * dereference it.
     */
    private SmallTargetInfoResponseModel mModel;

    /**
     * Stays null until onCreateView binds the views, which is why onDestroyView checks it before
     * unbinding.
     */
    private Unbinder unbinder;

    private UserQRCodePresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not by this call.
        View view = inflater.inflate(R.layout.fragment_small_target_new_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments none of the setup runs: the layout comes back with no texts, no books,
        // no listeners and no QR request. mModel has to be assigned before the init calls because
        // they read it.
        if (getArguments() != null) {
            mModel = (SmallTargetInfoResponseModel) getArguments().getSerializable(MODEL);
            initView();
            initAdapter();
            initClickListener();
            initPresenter();
        }
        return view;
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        QuickAdapter<SmallTargetBookResponseModel> adapter = new QuickAdapter<SmallTargetBookResponseModel>(getActivity(), R.layout.item_small_target_book) {

            @Override
            public void convert(BaseAdapterHelper helper, SmallTargetBookResponseModel item) {
                // Positions 0 to 4 each get their own number badge. Later positions get no badge,
                // but initAdapter trims the list to five entries, so none are shown.
                if (helper.getPosition() == 0) {
                    helper.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_one_img);
                } else if (helper.getPosition() == 1) {
                    helper.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_two_img);
                } else if (helper.getPosition() == 2) {
                    helper.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_three_img);
                } else if (helper.getPosition() == 3) {
                    helper.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_four_img);
                } else if (helper.getPosition() == 4) {
                    helper.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_five_img);
                }
                helper.setText(R.id.txt_name, item.getName()).setText(R.id.txt_content, item.getSummary());
                helper.getTextView(R.id.txt_content).setMaxLines(4);
                // Name and summary get the same 25dp left inset, converted to pixels for the
                // current screen density.
                helper.getTextView(R.id.txt_name).setPadding(DensityUtil.dpToPx(SmallTargetNewShareDialogFragment.this.getActivity(), 25), 0, 0, 0);
                helper.getTextView(R.id.txt_content).setPadding(DensityUtil.dpToPx(SmallTargetNewShareDialogFragment.this.getActivity(), 25), 0, 0, 0);
                // A missing or empty URL shows the placeholder drawable directly. Otherwise
                // Picasso loads the URL, uses the same drawable as its placeholder and error
                // image, and rounds the corners by 4dp.
                if (StringUtil.isNotEmpty(item.getImgUrl())) {
                    Picasso.get().load(item.getImgUrl()).placeholder(R.drawable.background_item_book_fragment_horizontal_img).error(R.drawable.background_item_book_fragment_horizontal_img)
                            .transform(new RoundTransform(DensityUtil.dpToPx(SmallTargetNewShareDialogFragment.this.getActivity(), 4))).into(helper.<ImageView>getImageView(R.id.iv_book_icon));
                } else {
                    helper.setImageResource(R.id.iv_book_icon, R.drawable.background_item_book_fragment_horizontal_img);
                }
                // Tapping any book row logs a close event and dismisses the dialog, the same as
                // tapping the content layout.
                helper.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomEventSender.saveShareCloseEvent("25", "", "", "", "",
                                "", "", "", "", "");
                        SmallTargetNewShareDialogFragment.this.dismiss();
                    }
                });
            }
        };

        mRecyclerView.setAdapter(adapter);

        List<SmallTargetBookResponseModel> books = mModel.getBooks();
        if (books != null) {
            // Walks from the last index down to 5, removing each entry, so only the first five
            // books remain. For example, with 8 books it removes indices 7, 6 and 5. Lists of five
            // or fewer are left unchanged. The removal acts on the list object returned by
            // getBooks.
            for (int i = books.size() - 1; i > 4; i--) {
                books.remove(i);
            }
            adapter.addAll(books);
        }
        // The listener unregisters itself on the first global layout pass and does nothing else,
        // so it runs at most once.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initClickListener() {
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA media) {
                if (!NetWorkUtils.isNetConnect(getActivity())) {
                    ShowToast.Short(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }
                SensorDataWrapper.appSharePlatformClick("小目标2", null, null, UmengSocialManager.convertToSharePlatformName(media), null);
                // The capture happens after the platform-click tracking call, so that click is
                // recorded even when the capture fails.
                Bitmap bitmapCopy = getScrollViewBitmap(mScrollView);
                if (bitmapCopy == null) {
                    ShowToast.Short(getActivity(), "图片获取失败");
                    return false;
                }
                CustomEventSender.saveShareOpenEvent("25", "", "", "", "",
                        UmengSocialManager.convertToShareCustomEventType(media), "", "", "", "", "");
                // The share manager gets a clone of the captured bitmap. The result and cancel
                // callbacks each log an event typed by the platform the user picked.
                UmengSocialManager.getInstance()
                        .open(getActivity())
                        .setShareImage(BitmapUtils.clone(bitmapCopy), media)
                        .result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA media) {
                                CustomEventSender.saveShareSuccessEvent("25", "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(media), "", "", "", "", "");
                            }
                        })
                        .cancel(new UmengSocialManager.ShareCancel() {
                            @Override
                            public void onCancel(SHARE_MEDIA media) {
                                CustomEventSender.saveShareCancelEvent("25", "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(media), "", "", "", "", "");
                            }
                        })
                        .share();
                return true;
            }
        });

        // Any click on the content layout logs the same close event as a book-row tap and
        // dismisses the dialog.
        RxView.clicks(mClContent).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                CustomEventSender.saveShareCloseEvent("25", "", "", "", "",
                        "", "", "", "", "");
                dismiss();
            }
        });
    }

    private void initPresenter() {
        // The cast requires the host activity to be a SkeletonBaseActivity; any other host throws
        // ClassCastException here. One request is made per view creation, and its outcome comes
        // back through the getUserQRCode callbacks.
        mPresenter = new UserQRCodePresenter(this, (SkeletonBaseActivity) getActivity());
        mPresenter.onGetUserQRCode(5, 0, 0L);
    }

    private void initView() {
        // Only for this exact manufacturer and model pair does the share panel get 20dp of bottom
        // padding; every other device keeps the layout's padding.
        if ("samsung".equals(AndroidDeviceInfo.getPhoneProducer()) && "SM-G9500".equals(AndroidDeviceInfo.getPhoneModel())) {
            mSharePanelView.setPadding(0, 0, 0, DensityUtil.dpToPx(getContext(), 20));
        }
        mTvTargetContent.setText(mModel.getTargetEvaluateText());
        mIvBg.setBackgroundResource(R.mipmap.bg_small_target_interpersonal_share);
        // getScrollViewBitmap paints the same color onto the scroll view's children, so the
        // exported image matches what is on screen.
        mScrollView.setBackgroundColor(getResources().getColor(R.color.color_2F6EE3));
    }

    /**
     * DialogFragment shows itself when it is added, so adding it with a fixed tag is enough.
     * commitAllowingStateLoss lets the commit go through after the activity has saved its state,
     * at the cost that the transaction can be lost if the activity is later restored.
     */
    public static void launch(FragmentActivity activity, SmallTargetInfoResponseModel model) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putSerializable(MODEL, model);
        SmallTargetNewShareDialogFragment fragment = (SmallTargetNewShareDialogFragment) Fragment.instantiate(activity, SmallTargetNewShareDialogFragment.class.getName(), args);
        fragmentManager.beginTransaction().add(fragment, "SmallTargetNewShareDialogFragment").commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null if onCreateView never ran, so unbinding is skipped in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * scrollView 生成长图
     */
    public Bitmap getScrollViewBitmap(NestedScrollView mScrollView) {
        // The height is the sum of all children's heights, so it covers the whole scrolled content
        // rather than the visible viewport; the width is the scroll view's own. For example, one
        // 2400px child in a 1080px-wide view gives a 1080×2400 ARGB_8888 bitmap of 1080*2400*4 =
        // 10,368,000 bytes.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < mScrollView.getChildCount(); i++) {
            h += mScrollView.getChildAt(i).getHeight();
            // Gives each child an opaque background so that transparent areas do not stay
            // transparent in the exported image.
            mScrollView.getChildAt(i).setBackgroundColor(
                    getResources().getColor(R.color.color_2F6EE3));
        }
        // Bitmap.createBitmap throws IllegalArgumentException when the width or h is zero, for
        // example before the views have been laid out.
        bitmap = Bitmap.createBitmap(mScrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mScrollView.draw(canvas);
        return bitmap;
    }

    @Override
    public void getUserQRCodeSuccess(UserQRCodeModel user) {
        mTvName.setText(user.getMainTitle());
        mTvContent.setText(user.getSubHeading());
        mTvRemind.setText(user.getSubTitle());
        mIvCode.setImageBitmap(QRCodeUtils.createQRCode(user.getQrCodeUrl()));
    }

    @Override
    public void getUserQRCodeSuccess(ShareControllerModel share) {
    }

    @Override
    public void getUserQRCodeFailure(Throwable t) {
        // Shows the throwable's message as a short toast; the QR section keeps whatever it showed
        // before.
        ShowToast.Short(getActivity(), t.getMessage());
    }
}
