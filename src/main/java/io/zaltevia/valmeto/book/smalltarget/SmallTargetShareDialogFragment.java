/*
 * A dialog that builds a shareable poster for a reading goal and passes a capture of it to the
 * Umeng share panel. The poster holds the goal text, a background chosen by goal id, at most five
 * books and the user's QR code. launch puts the goal model in the arguments. When arguments exist,
 * onCreateView binds the views and runs initView, initAdapter, initClickListener and initPresenter
 * in that order. The presenter fetches the QR data and answers through getUserQRCodeSuccess or
 * getUserQRCodeFailure. On share, getScrollViewBitmap draws the whole scroll content into one
 * bitmap. Tapping a book or the content area logs a close event and dismisses the dialog.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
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

/**
 * @Description: 小目标分享弹框
 */

public class SmallTargetShareDialogFragment extends SkeletonBaseDialogFragment implements UserQRCodeContract.UserQRCodeView {

    /**
     * The view fields below are assigned when the views are bound in onCreateView and set back to
     * null by unbind in onDestroyView.
     */
    @BindView(R.id.iv_bg)
    public AppCompatImageView mIvBg;
    @BindView(R.id.tv_target_title)
    public AppCompatTextView mTvTargetTitle;
    @BindView(R.id.tv_target_content)
    public AppCompatTextView mTvTargetContent;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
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
    @BindView(R.id.share_panel_view)
    public SharePanelView mSharePanelView;
    @BindView(R.id.cl_content)
    public ConstraintLayout mClContent;


    /**
     * Kept from the bind call so onDestroyView can release the view fields.
     */
    private Unbinder unbinder;
    private UserQRCodePresenter mPresenter;
    /**
     * The goal read from the arguments. Besides setup, getScrollViewBitmap reads its target id
     * again to colour the capture.
     */
    private SmallTargetInfoResponseModel mModel;
    /**
     * The bundle key shared by launch when writing and onCreateView when reading.
     */
    private static final String MODEL = "MODEL";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_small_target_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments none of the init steps run, so mModel stays null and the views stay
        // empty.
        if (getArguments() != null) {
            mModel = (SmallTargetInfoResponseModel) getArguments().getSerializable(MODEL);
            initView();
            initAdapter();
            initClickListener();
            initPresenter();
        }
        return view;
    }

    private void initView() {
        // Adds 20dp of bottom padding to the share panel for one specific manufacturer and model
        // pair only.
        String manufacturer = AndroidDeviceInfo.getPhoneProducer();
        String model = AndroidDeviceInfo.getPhoneModel();
        if ("samsung".equals(manufacturer) && "SM-G9500".equals(model)) {
            mSharePanelView.setPadding(0, 0, 0, DensityUtil.dpToPx(getContext(), 20));
        }
        mTvTargetTitle.setText(mModel.getTargetText());
        mTvTargetContent.setText(mModel.getTargetEvaluateText());
        // Target ids 1, 2 and 3 each pick a background image and a scroll colour. Any other id
        // falls back to the same theme as 3.
        switch (mModel.getTargetTextId()) {
            case 1:
                mIvBg.setBackgroundResource(R.mipmap.bg_small_target_interpersonal_share);
                mScrollView.setBackgroundColor(getResources().getColor(R.color.color_FFB740));
                break;
            case 2:
                mIvBg.setBackgroundResource(R.mipmap.bg_small_target_work_share);
                mScrollView.setBackgroundColor(getResources().getColor(R.color.color_8CAF80));
                break;
            case 3:
                mIvBg.setBackgroundResource(R.mipmap.bg_small_target_world_share);
                mScrollView.setBackgroundColor(getResources().getColor(R.color.color_090E3E));
                break;
            default:
                mIvBg.setBackgroundResource(R.mipmap.bg_small_target_world_share);
                mScrollView.setBackgroundColor(getResources().getColor(R.color.color_090E3E));
                break;
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        BaseQuickAdapter<SmallTargetBookResponseModel, BaseAdapterHelper> baseQuickAdapter = new QuickAdapter<SmallTargetBookResponseModel>(getActivity(), R.layout.item_small_target_book) {
            @Override
            public void convert(BaseAdapterHelper holder, SmallTargetBookResponseModel dataBean) {
                // Number badges exist for positions 0 to 4 only. This matches the five-book limit
                // applied in initAdapter.
                if (holder.getPosition() == 0) {
                    holder.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_one_img);
                } else if (holder.getPosition() == 1) {
                    holder.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_two_img);
                } else if (holder.getPosition() == 2) {
                    holder.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_three_img);
                } else if (holder.getPosition() == 3) {
                    holder.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_four_img);
                } else if (holder.getPosition() == 4) {
                    holder.setImageResource(R.id.iv_book_number, R.mipmap.target_book_item_five_img);
                }
                // The summary is capped at four lines, and both texts get a 25dp left inset.
                holder.setText(R.id.txt_name, dataBean.getName()).
                        setText(R.id.txt_content, dataBean.getSummary()).getTextView(R.id.txt_content).setMaxLines(4);

                holder.getTextView(R.id.txt_name).setPadding(
                        DensityUtil.dpToPx(SmallTargetShareDialogFragment.this.getActivity(), 25), 0, 0, 0);

                holder.getTextView(R.id.txt_content).setPadding(
                        DensityUtil.dpToPx(SmallTargetShareDialogFragment.this.getActivity(), 25), 0, 0, 0);

                //书的icon
                if (StringUtil.isNotEmpty(dataBean.getImgUrl())) {
                    Picasso.get()
                            .load(dataBean.getImgUrl())
                            .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                            .error(R.drawable.background_item_book_fragment_horizontal_img)
                            .transform(new RoundTransform(DensityUtil.dpToPx(SmallTargetShareDialogFragment.this.getActivity(), 4)))
                            .into(holder.<ImageView>getImageView(R.id.iv_book_icon));
                } else {
                    holder.setImageResource(R.id.iv_book_icon, R.drawable.background_item_book_fragment_horizontal_img);
                }

                // Tapping a book row logs a share-close event and dismisses the dialog, the same
                // as tapping the content area.
                holder.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomEventSender.saveShareCloseEvent("25", "", "",
                                "", "", "",
                                "", "", "",
                                "");
                        SmallTargetShareDialogFragment.this.dismiss();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(baseQuickAdapter);
        // The list is trimmed to five before it is added to the adapter.
        List<SmallTargetBookResponseModel> books = mModel.getBooks();
        if (books != null) {
            // Removal runs from the end, so the remaining indices stay valid. With 8 books it
            // removes indices 7, 6 and 5 and keeps 0 to 4. The list returned by getBooks is
            // changed in place.
            for (int i = books.size() - 1; i > 4; i--) {
                books.remove(i);
            }
            baseQuickAdapter.addAll(books);
        }
    }

    private void initClickListener() {
        // Logged once, when the listener is set up as the dialog opens, not on each share tap.
        SensorDataWrapper.appShareClick("小目标", null, null);
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {
                // With no network it shows a toast and returns false before any capture or
                // logging.
                if (!NetWorkUtils.isNetConnect(SmallTargetShareDialogFragment.this.getActivity())) {
                    ShowToast.Short(SmallTargetShareDialogFragment.this.getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }

                // Captures the full scroll content, not just the visible part.
                Bitmap shareBitmap = getScrollViewBitmap(mScrollView);//截取长图
                if (shareBitmap == null) {
                    ShowToast.Short(SmallTargetShareDialogFragment.this.getActivity(), "图片获取失败");
                    return false;
                }
                //友盟分享
                CustomEventSender.saveShareOpenEvent("25",
                        "", "", "",
                        "", UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "",
                        "", "");
                SensorDataWrapper.appSharePlatformClick("小目标", null, null, UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                // The panel receives a clone of the capture. The result and cancel callbacks each
                // log an event tagged with the platform that was used.
                UmengSocialManager.getInstance()
                        .open(SmallTargetShareDialogFragment.this.getActivity())
                        .setShareImage(BitmapUtils.clone(shareBitmap), shareMedia)
                        .result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                CustomEventSender.saveShareSuccessEvent("25", "", "",
                                        "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "",
                                        "", "");
                            }
                        })
                        .cancel(new UmengSocialManager.ShareCancel() {
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                CustomEventSender.saveShareCancelEvent("25", "", "",
                                        "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "",
                                        "", "");
                            }
                        })
                        .share();
                return true;
            }
        });
        // Any tap on the content container logs a close event and dismisses the dialog.
        RxView.clicks(mClContent)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        CustomEventSender.saveShareCloseEvent("25", "", "",
                                "", "", "",
                                "", "", "",
                                "");
                        SmallTargetShareDialogFragment.this.dismiss();
                    }
                });
    }

    private void initPresenter() {
        // The host activity must be a SkeletonBaseActivity; otherwise this cast throws
        // ClassCastException.
        mPresenter = new UserQRCodePresenter(this, (SkeletonBaseActivity) getActivity());
        // Only starts the request. The data arrives later through the UserQRCodeView callbacks
        // below.
        mPresenter.onGetUserQRCode(4, 0, 0L);
    }

    /**
     * Builds the fragment with the model in its arguments and adds it without a container, which
     * suits a dialog.
     */
    public static void launch(FragmentActivity activity, SmallTargetInfoResponseModel model) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL, model);
        SmallTargetShareDialogFragment fragment = (SmallTargetShareDialogFragment) Fragment.instantiate(activity, SmallTargetShareDialogFragment.class.getName(), bundle);
        // commitAllowingStateLoss lets the commit happen even after the activity has saved its
        // state. In that case the dialog may be lost if the activity is restored.
        manager.beginTransaction().add(fragment, "SmallTargetShareDialogFragment").commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null when onCreateView never ran, so this check avoids unbinding
        // nothing.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 根据ScrollView获取长图
     */
    public Bitmap getScrollViewBitmap(NestedScrollView scrollView) {
        // 获取竖直高度，也就是用滚动条滚动的区域高度
        int h = 0;
        // The bitmap's height is the sum of the children's heights, not the scroll view's visible
        // height.
        Bitmap bitmap;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child gets the theme colour for ids 1 to 3 so the capture has a solid backdrop.
            // For other ids the child's background is left as it is.
            switch (mModel.getTargetTextId()) {
                case 1:
                    scrollView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.color_FFB740));
                    break;
                case 2:
                    scrollView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.color_8CAF80));
                    break;
                case 3:
                    scrollView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.color_090E3E));
                    break;
                default:
                    break;
            }

        }

        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        // For example, a 1080px-wide view whose content is 3000px tall gives a 1080×3000 ARGB_8888
        // bitmap. At 4 bytes per pixel that is about 13 MB.
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;

    }

    @Override
    public void getUserQRCodeSuccess(UserQRCodeModel model) {
        // The callback can arrive after onDestroyView has set the fields to null. In that case it
        // returns without touching views.
        if (mTvName == null) {
            return;
        }
        mTvName.setText(model.getMainTitle());
        mTvContent.setText(model.getSubHeading());
        mTvRemind.setText(model.getSubTitle());
        // The QR image is built on the device from the returned URL.
        mIvCode.setImageBitmap(QRCodeUtils.createQRCode(model.getQrCodeUrl()));
    }

    @Override
    public void getUserQRCodeSuccess(ShareControllerModel shareControllersModel) {

    }

    @Override
    public void getUserQRCodeFailure(Throwable t) {
        // On failure it shows the error's message as a toast, and the QR area stays empty.
        ShowToast.Short(getActivity(), t.getMessage());
    }

}
