/*
 * Shows a dialog listing the VIP gift cards earned after a payment or a gift-card redemption.
 * launch packs the card type, order number and source type into the fragment arguments.
 * onCreateView binds the views, reads those arguments and has the nested presenter fetch the cards
 * on an IO thread, with the result delivered on the main thread. On success the model is stored
 * and initView fills the expiry text, the card count and the list. Taps on the background or the
 * bottom button post a PayDialogEvent (1 or 2) and dismiss the dialog; the button also opens the
 * gift-card page.
 */
package io.zaltevia.valmeto.club.giftcard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.VipGiftCardModel;
import io.zaltevia.valmeto.api.VipGiftCardsModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.PayDialogEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功领礼品卡
 * 1.订单列表开VIP
 * 2.礼品卡支付成功
 */
public class PaySuccessGiftCardFragment extends SkeletonBaseDialogFragment implements PaySuccessGiftCardFragmentContract.PaySuccessGiftCardFragmentView {
    /**
     * Argument keys written by launch and read back by initData.
     */
    public static final String GIFT_CARD_TYPE = "GIFT_CARD_TYPE";
    public static final String ORDER_NUMBER = "ORDER_NUMBER";
    public static final String SOURCE_TYPE = "SOURCE_TYPE";

    @BindView(R.id.tv_txt_date)
    public AppCompatTextView mTvTxtDate;
    @BindView(R.id.tv_text_card_count)
    public AppCompatTextView mTvTextCardCount;
    @BindView(R.id.btn_bottom)
    public AppCompatTextView mBtnBottom;
    @BindView(R.id.rv_recyler)
    public RecyclerView mRvRecyler;

    /**
     * Created only in initView after a successful response; the item decoration reads its item
     * count.
     */
    public QuickAdapter<VipGiftCardModel> mAdapter;
    private Unbinder unbinder;
    /**
     * Stays null until the presenter reports success.
     */
    private VipGiftCardsModel mVipGiftCardsModel;
    private int mGiftCardType;
    private String mOrderNumber;
    private int mSourceType;

    /**
     * With no arguments the fields keep 0 and null, and those defaults are still sent to the
     * request in onCreateView.
     */
    private void initData() {
        if (getArguments() != null) {
            mGiftCardType = getArguments().getInt(GIFT_CARD_TYPE);
            mOrderNumber = getArguments().getString(ORDER_NUMBER);
            mSourceType = getArguments().getInt(SOURCE_TYPE);
        }
    }

    /**
     * Does nothing unless both the model and its card list are non-null. The count text uses
     * getTotalCount rather than the list size, so the two can differ.
     */
    private void initView() {
        if (mVipGiftCardsModel != null) {
            if (mVipGiftCardsModel.getCards() != null) {
                // GIFTCARD (3) gives the "received" wording; any other source, including ORDER
                // (1), gives the "paid" wording. Both read the expiry from the current user bean
                // and format it as yyyy年MM月dd日.
                if (mSourceType == SourceType.GIFTCARD) {
                    mTvTxtDate.setText("领取成功，您的VIP有效期至" + CalendarUtils.getFormatTime(UserService.getInstance().getUserBean().getExpire_time(), "yyyy年MM月dd日"));
                } else {
                    mTvTxtDate.setText("支付成功，您的VIP有效期至" + CalendarUtils.getFormatTime(UserService.getInstance().getUserBean().getExpire_time(), "yyyy年MM月dd日"));
                }
                mTvTextCardCount.setText("获得" + mVipGiftCardsModel.getTotalCount() + "张VIP礼品卡");
                mAdapter = new QuickAdapter<VipGiftCardModel>(getContext(), R.layout.item_pay_success_gift_card_dialog_list) {
                    @Override
                    public void convert(BaseAdapterHelper helper, VipGiftCardModel model) {
                        // Null entries are skipped, so no text or image is set for that row.
                        if (model == null) {
                            return;
                        }
                        helper.setText(R.id.tv_name, model.getName());
                        // The image is only requested when the URL is non-empty.
                        if (StringUtil.isNotEmpty(model.getImgUrl())) {
                            Picasso.get().load(model.getImgUrl()).into(helper.getImageView(R.id.iv_card));
                        }
                    }
                };

                mRvRecyler.setLayoutManager(new LinearLayoutManager(getContext()));
                // The decoration reads mAdapter, which is already assigned above before any layout
                // pass can call it.
                mRvRecyler.addItemDecoration(new PaySuccessGiftCardItemDecoration());
                mRvRecyler.setAdapter(mAdapter);
                mAdapter.addAll(mVipGiftCardsModel.getCards());
            }
        }
    }


    /**
     * groupShareId is stored under ORDER_NUMBER, and the presenter later sends it as the order
     * number.
     */
    public static void launch(FragmentActivity fragmentActivity, int giftCardType, String groupShareId, int sourceType) {
        PaySuccessGiftCardFragment fragment = new PaySuccessGiftCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GIFT_CARD_TYPE, giftCardType);
        bundle.putString(ORDER_NUMBER, groupShareId);
        bundle.putInt(SOURCE_TYPE, sourceType);
        fragment.setArguments(bundle);
        fragment.show(fragmentActivity.getSupportFragmentManager(), "PaySuccessGiftCardFragment");
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even if the activity state has already been
     * saved.
     */
    @OnClick(R.id.root_layout)
    public void onClickBg() {
        EventBus.getDefault().post(new PayDialogEvent(1));
        dismissAllowingStateLoss();
    }

    /**
     * Having a click listener makes the card consume taps, so taps on it do not reach the root
     * layout's dismiss handler.
     */
    @OnClick(R.id.cv_card)
    public void onClickCardBg() {
    }

    /**
     * The event is posted and the dialog dismissed before navigating; the route receives TAB_TYPE
     * 1, type 0 and this class name as "from".
     */
    @OnClick(R.id.btn_bottom)
    public void onClickBtn() {
        EventBus.getDefault().post(new PayDialogEvent(2));
        dismissAllowingStateLoss();
        ARouter.getInstance()
                .build("/app/GiftCardUnitPageActivity")
                .withInt("TAB_TYPE", 1)
                .withInt("type", 0)
                .withString("from", PaySuccessGiftCardFragment.class.getName())
                .navigation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_pay_success_gift_card_dialog, null);
        // Views are bound before the request starts, so initView finds them when the result
        // arrives. Every view creation starts a new request.
        unbinder = ButterKnife.bind(this, root);
        initData();
        PaySuccessGiftCardFragmentPresenter paySuccessGiftCardFragmentPresenter = new PaySuccessGiftCardFragmentPresenter(getActivity(), this);
        paySuccessGiftCardFragmentPresenter.onRequestGetGiftCardsByType(mGiftCardType, mOrderNumber, mSourceType);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRequestGetGiftCardsByTypeSuccess(VipGiftCardsModel vipGiftCardsModel) {
        // The response can arrive after the view is destroyed, when unbind has nulled the bound
        // fields; getView() is null then, so the result is ignored.
        if (getView() == null) {
            return;
        }
        mVipGiftCardsModel = vipGiftCardsModel;
        initView();
    }

    /**
     * An inner class, so it can use the fragment's context for the dp conversion and read
     * mAdapter. The pixel values are computed once, when the decoration is constructed.
     */
    public class PaySuccessGiftCardItemDecoration extends RecyclerView.ItemDecoration {
        private final int count10 = DensityUtil.dpToPx(getContext(), 10);
        private final int count30 = DensityUtil.dpToPx(getContext(), 30);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Positions of -1 (no adapter position) are ignored. With 3 cards, positions 0 to 2
            // each get a 10dp top gap, and position 2 also gets a 30dp bottom gap.
            if (position >= 0 && position <= mAdapter.getItemCount()) {
                outRect.top = count10;
                if (position == mAdapter.getItemCount() - 1) {
                    outRect.bottom = count30;
                }
            }
        }
    }

    /**
     * Holds the context and the view through weak references, so a pending request does not keep
     * the fragment or the activity reachable.
     */
    public static class PaySuccessGiftCardFragmentPresenter implements PaySuccessGiftCardFragmentContract.PaySuccessGiftCardFragmentPresenter {
        private final WeakReference<PaySuccessGiftCardFragmentContract.PaySuccessGiftCardFragmentView> mView;
        private final WeakReference<Context> mContext;

        public PaySuccessGiftCardFragmentPresenter(Context context, PaySuccessGiftCardFragmentContract.PaySuccessGiftCardFragmentView view) {
            mContext = new WeakReference<>(context);
            mView = new WeakReference<>(view);
        }

        @Override
        public void onRequestGetGiftCardsByType(final int giftCardType, final String orderNumber, final int sourceType) {
            // just(1) only triggers the chain. observeOn(io) moves the flatMap, and with it the
            // API call, onto an IO thread. The second observeOn brings the result back to the main
            // thread.
            Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<VipGiftCardsModel>>>() {
                @Override
                public Observable<BaseJavaResponseModel<VipGiftCardsModel>> apply(@NonNull Integer integer) throws Exception {
                    // If the context has already been cleared, null is passed to the API.
                    return AppJavaApi.getGiftCardsByType(mContext.get(), giftCardType, orderNumber, sourceType);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<VipGiftCardsModel>>() {
                @Override
                public void accept(BaseJavaResponseModel<VipGiftCardsModel> vipGiftCardsModelBaseJavaResponseModel) throws Exception {
                    // A null response or null data is dropped without calling the view.
                    if (vipGiftCardsModelBaseJavaResponseModel != null && vipGiftCardsModelBaseJavaResponseModel.getData() != null) {
                        PaySuccessGiftCardFragmentContract.PaySuccessGiftCardFragmentView view = mView.get();
                        if (view != null) {
                            view.onRequestGetGiftCardsByTypeSuccess(vipGiftCardsModelBaseJavaResponseModel.getData());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // Failures only show a toast with the error message; the view is never told.
                    ShowToast.Short(mContext.get(), throwable.getMessage());
                }
            });
        }
    }

    /**
     * Source codes sent to the API. Only GIFTCARD changes the date wording in initView.
     */
    public static class SourceType {
        public static final int ORDER = 1;
        public static final int GIFTCARD = 3;
    }
}
