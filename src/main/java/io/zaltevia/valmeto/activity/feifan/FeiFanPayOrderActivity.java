/*
 * Confirms payment for either a paid album or a single paid book handed in through the intent,
 * showing the matching header and a total. onCreate binds views, reads the model and price in
 * initView, then asks the balance presenter for the coin balance; its reply selects coin payment
 * if the balance covers the price, else the alipay row. Each click handler leaves exactly one
 * checkbox checked, and onCLickPay turns that choice into a numeric channel code for the pay
 * presenter or opens a recharge dialog. A successful PayStatusEvent finishes with
 * RESULT_PAY_SUCCESS unless a recharge was started.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.module.base.model.AudioViewModel;
import io.zaltevia.valmeto.module.pay.PayConstant;
import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.valmeto.module.pay.presenter.GetBalancePresenterImpl;
import io.zaltevia.lib.basic.pay.presenter.IGetBalancePresenter;
import io.zaltevia.lib.basic.pay.presenter.IGetBalanceView;
import io.zaltevia.valmeto.module.pay.presenter.IPayPresenter;
import io.zaltevia.valmeto.module.pay.presenter.IPayView;
import io.zaltevia.valmeto.module.pay.presenter.PayPresenterImpl;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as both balance view and pay view, so the two presenters created in initPresenter call
 * back into this instance.
 */
public class FeiFanPayOrderActivity extends SkeletonUMBaseActivity implements IGetBalanceView, IPayView {

    public static final String ORDER_TYPE = "orderType";
    public static final String ALBUM_DETAIL = "ALBUM_DETAIL";
    public static final String BOOK_DETAIL = "BOOK_DETAIL";
    public static final String PRODUCT_TYPE = "PRODUCT_TYPE";
    /**
     * Passed to CoinRechargeConfirmFragment.launch as its fourth argument when the coin balance
     * falls short.
     */
    public static final int SELECT_COUNT = 12;

    /**
     * Result code set just before finish on a successful purchase, so a caller that started this
     * screen through launch can tell the purchase went through.
     */
    public static final int RESULT_PAY_SUCCESS = 5445;
    /**
     * Active price of the album or book, parsed in initView. It stays 0.00 when neither model is
     * in the intent, and a zero price makes hideOtherPayment force coin payment.
     */
    private double mPrice = 0.00;
    /**
     * Latest coin balance from onGetBalanceSuccess. Until the first reply it is 0.00, so any
     * positive price counts as unaffordable.
     */
    private double mBalance = 0.00;
    private IPayPresenter mPayPresenter;
    /**
     * Order type read from ORDER_TYPE. 21 and 22 choose the tracking labels and the purchase
     * notice, and 5 changes the arguments onCLickPay sends to CustomEventSender.
     */
    private int mType;
    private int mProductType;
    /**
     * String id from getProductId, fixed once in initView and sent with every order request.
     */
    private String mProductId;

    @InjectView(R.id.title_view)
    TitleView mTitle;
    @InjectView(R.id.txt_pay_count)
    AppCompatTextView mTxtPayCount;
    @InjectView(R.id.check_alipay)
    AppCompatCheckBox mAlipayCheckBox;
    @InjectView(R.id.check_weixin)
    AppCompatCheckBox mWeixinCheckBox;
    @InjectView(R.id.check_coin)
    AppCompatCheckBox mCoinCheckBox;
    @InjectView(R.id.txt_balance)
    AppCompatTextView mTxtBalance;
    @InjectView(R.id.txt_buy_info)
    AppCompatTextView mTxtBuyInfo;
    @InjectView(R.id.alipay_layout)
    RelativeLayout mAlipayLayout;
    @InjectView(R.id.weixin_layout)
    RelativeLayout mWeixinLayout;

    //单本精品课使用
    @InjectView(R.id.tv_book_title)
    AppCompatTextView mTvBookTitle;
    @InjectView(R.id.tv_author)
    AppCompatTextView mTvAuthor;
    @InjectView(R.id.iv_book_cover)
    AppCompatImageView mIvBookCover;
    @InjectView(R.id.tv_active_price_book)
    AppCompatTextView mTvActivePriceBook;
    @InjectView(R.id.tv_origin_price_book)
    AppCompatTextView mTvOriginPriceBook;
    @InjectView(R.id.cl_header_feifan_book)
    ConstraintLayout mClHeaderFeifanBook;

    //精选课专辑使用
    @InjectView(R.id.iv_custom)
    AppCompatImageView mIvCustom;
    @InjectView(R.id.iv_book_left)
    AppCompatImageView mIvBookLeft;
    @InjectView(R.id.iv_book_right)
    AppCompatImageView mIvBookRight;
    @InjectView(R.id.iv_book_middle)
    AppCompatImageView mIvBookMiddle;
    @InjectView(R.id.cl_cover)
    ConstraintLayout mClCover;
    @InjectView(R.id.tv_album_name)
    AppCompatTextView mTvAlbumName;
    @InjectView(R.id.tv_album_subtitle)
    AppCompatTextView mTvAlbumSubtitle;
    @InjectView(R.id.tv_books_count)
    AppCompatTextView mTvBooksCount;
    @InjectView(R.id.tv_discount_price_album)
    AppCompatTextView mTvDiscountPriceAlbum;
    @InjectView(R.id.tv_origin_price_album)
    AppCompatTextView mTvOriginPriceAlbum;
    @InjectView(R.id.cl_header_feifan_album)
    ConstraintLayout mClHeaderFeifanAlbum;


    private FeifanAlbumListItemModel mAlbumModel;
    private AudioViewModel mBookModel;
    private IGetBalancePresenter mGetBalancePresenter;

    /**
     * 记录是否为充值智慧币弹窗所触发的微信支付或支付宝支付
     */
    private boolean mRechargeCoin = false;

    /**
     * 入口
     *
     * @param activity    Activity
     * @param requestCode 请求码
     * @param orderType   订单类型
     * @param album       专辑实体
     */
    public static void launch(AppCompatActivity activity, int requestCode, @PayConstant.ProductTypeModel int orderType, FeifanAlbumListItemModel album) {
        // Started for a result so the caller receives RESULT_PAY_SUCCESS. The album goes under
        // ALBUM_DETAIL, which the activity checks before BOOK_DETAIL everywhere.
        Intent intent = new Intent(activity, FeiFanPayOrderActivity.class);
        intent.putExtra(ORDER_TYPE, orderType);
        intent.putExtra(ALBUM_DETAIL, album);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 入口
     *
     * @param activity    Activity
     * @param requestCode 请求码
     * @param orderType   订单类型
     * @param book        数据实体
     */
    public static void launch(AppCompatActivity activity, int requestCode, @PayConstant.ProductTypeModel int orderType, AudioViewModel book) {
        // Same as the album variant but stores the book under BOOK_DETAIL; each launch method puts
        // just one of the two model extras.
        Intent intent = new Intent(activity, FeiFanPayOrderActivity.class);
        intent.putExtra(ORDER_TYPE, orderType);
        intent.putExtra(BOOK_DETAIL, book);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pay_activity_pay_order_feifan);
        // Fields must be bound before initView uses them. initView must also set mPrice before
        // initPresenter starts the balance request, because the reply compares the balance with
        // that price.
        ButterKnife.inject(this);
        initView();
        initPresenter();
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * The album title wins over the book title. With neither model this returns an empty string,
     * which tracking and the result screen receive as is.
     */
    private String getTitleText() {
        String title = "";
        if (null != mAlbumModel) {
            title = mAlbumModel.getTitle();
        } else if (null != mBookModel) {
            title = mBookModel.getTitle();
        }
        return title;
    }

    /**
     * Album ids are already strings; a book id is turned into one by concatenation, so a book id
     * of 1024 becomes "1024".
     */
    private String getProductId() {
        String productId = "";
        if (null != mAlbumModel) {
            productId = mAlbumModel.getId();
        } else if (null != mBookModel) {
            productId = "" + mBookModel.getBookId();
        }
        return productId;
    }

    private void initPresenter() {
        // The balance request starts right after construction; its reply decides the default
        // payment selection.
        mGetBalancePresenter = new GetBalancePresenterImpl(getActivityContext(), this);
        mGetBalancePresenter.onGetBalance();
        mPayPresenter = new PayPresenterImpl(this, this);
    }

    private void initView() {
        mTitle.showBackButton();
        mTitle.hideRightButton();
        mTitle.showBottomLine(false);//隐藏底部的线条
        mTitle.setTitleText("确认支付");

        // Either extra may be absent, leaving that model null. The header, price, title and id all
        // test the album first.
        mAlbumModel = (FeifanAlbumListItemModel) getIntent().getSerializableExtra(ALBUM_DETAIL);
        mBookModel = (AudioViewModel) getIntent().getSerializableExtra(BOOK_DETAIL);

        initHeaderView();

        if (mAlbumModel != null) {
            // Double.parseDouble throws NumberFormatException for a non-numeric price string and
            // NullPointerException for null.
            mPrice = Double.parseDouble(mAlbumModel.getActivePrice());
        } else if (mBookModel != null) {
            mPrice = Double.parseDouble(mBookModel.getActivePrice());
        }
        mProductId = getProductId();
        // ORDER_TYPE falls back to 5 when absent and PRODUCT_TYPE falls back to 1; neither launch
        // method puts PRODUCT_TYPE.
        mType = getIntent().getIntExtra(ORDER_TYPE, 5);
        mProductType = getIntent().getIntExtra(PRODUCT_TYPE, 1);
        // Type 21 shows the single-book purchase notice; every other type shows the album notice.
        mTxtBuyInfo.setText(mType == 21
                ? R.string.buy_feifan_book_need_know
                : R.string.buy_feifan_album_book_need_know);

        // The prefix "合计：" is three characters, so the number starts at index 3, and ending at
        // length + 4 also covers the following space. For a price of 12 the text is "合计：12 智慧币",
        // and both spans cover indices 3 to 6, enlarging "12 " to 20dip and making it bold.
        SpannableStringBuilder span = new SpannableStringBuilder("合计：" + getDoubleString(mPrice) + " 智慧币");
        span.setSpan(new AbsoluteSizeSpan(20, true), 3, getDoubleString(mPrice).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 3, getDoubleString(mPrice).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtPayCount.setText(span);

        // With a zero price this hides the paid rows and selects coins before any balance arrives.
        hideOtherPayment();

        //神策埋点：订单确认页面
        if (mType == 21) {
            // Sends the order-detail view event with a label chosen by type; other types send no
            // event.
            SensorDataWrapper.productOrderDetailView("非凡单本", StringUtil.makeSafe(mProductId), getTitleText());
        } else if (mType == 22) {
            SensorDataWrapper.productOrderDetailView("非凡专辑", StringUtil.makeSafe(mProductId), getTitleText());
        }
    }

    /**
     * Shows the album header when an album model exists, else the book header. With neither model,
     * both headers keep their layout visibility and nothing is filled.
     */
    private void initHeaderView() {
        //精品课headView
        if (mAlbumModel != null) {
            mClHeaderFeifanAlbum.setVisibility(View.VISIBLE);
            mClHeaderFeifanBook.setVisibility(View.GONE);

            mTvAlbumName.setText(mAlbumModel.getTitle());
            // The book count is turned into a string before it is placed into the
            // book_count_default format.
            mTvBooksCount.setText(String.format(getString(R.string.book_count_default), String.valueOf(mAlbumModel.getBookCount())));
            mTvDiscountPriceAlbum.setText(FeiFanUtil.getOriginPrice(mAlbumModel.getActivePrice()));
            mTvAlbumSubtitle.setText(mAlbumModel.getSubtitle());
            mTvOriginPriceAlbum.setText(FeiFanUtil.getOriginPrice(mAlbumModel.getOriginPrice()));
            // Strikes through the original price so it reads as the figure before the discount,
            // next to the active price.
            mTvOriginPriceAlbum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            mIvCustom.setVisibility(View.GONE);
            mIvBookLeft.setVisibility(View.GONE);
            mIvBookMiddle.setVisibility(View.GONE);
            mIvBookRight.setVisibility(View.GONE);

            String coverUrl = mAlbumModel.getCover();
            // A non-empty custom cover replaces the three stacked covers. Otherwise the stacked
            // views are shown with a gradient image until Picasso loads each cover.
            if (StringUtil.isNotEmpty(coverUrl)) { //有自定义封面才显示
                mIvCustom.setVisibility(View.VISIBLE);

                PicassoHandler.getInstance().load(getActivityContext(), coverUrl, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                        .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4)))
                        .into(mIvCustom);
            } else {
                mIvBookLeft.setVisibility(View.VISIBLE);
                mIvBookMiddle.setVisibility(View.VISIBLE);
                mIvBookRight.setVisibility(View.VISIBLE);

                mIvBookLeft.setImageResource(R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                mIvBookMiddle.setImageResource(R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                mIvBookRight.setImageResource(R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                // Covers map to slots as middle, left, right: the first fills the middle view, the
                // second the left and the third the right, and any beyond the third are skipped.
                // With a single cover, left and right keep the gradient image.
                for (int i = 0; i < mAlbumModel.getBookCovers().size(); i++) {
                    AppCompatImageView imageView = null;
                    if (i == 0) {
                        imageView = mIvBookMiddle;
                    } else if (i == 1) {
                        imageView = mIvBookLeft;
                    } else if (i == 2) {
                        imageView = mIvBookRight;
                    }
                    if (imageView != null) {
                        PicassoHandler.getInstance().load(getActivityContext(), mAlbumModel.getBookCovers().get(i), R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4)))
                                .into(imageView);
                    }
                }
            }
        } else if (mBookModel != null) { //单本headView
            mClHeaderFeifanAlbum.setVisibility(View.GONE);
            mClHeaderFeifanBook.setVisibility(View.VISIBLE);

            mTvBookTitle.setText(mBookModel.getBookName());
            // The speaker name is prefixed with a fixed label written in code, not taken from a
            // string resource.
            mTvAuthor.setText("主讲人：" + mBookModel.getAuthorName());
            mTvActivePriceBook.setText(FeiFanUtil.getOriginPrice(mBookModel.getActivePrice()));
            mTvOriginPriceBook.setText(FeiFanUtil.getOriginPrice(mBookModel.getOriginPrice()));
            mTvOriginPriceBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            PicassoHandler.getInstance().load(getActivityContext(), mBookModel.getBookCoverUrl(), R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4)))
                    .into(mIvBookCover);
        }

    }

    /**
     * Returns the whole number when the fraction is below 0.001, else the price with two decimals.
     * It compares the integer part times 1000 with the price times 1000 truncated. For 12.0 that
     * is 12000 == 12000, giving "12"; for 9.9 it is 9000 against 9900, giving "9.90"; for 5.0004
     * it is 5000 == 5000, giving "5".
     */
    public String getDoubleString(double price) {
        int priceInt = (int) price;
        int priceInt2 = (int) (price * 1000);
        if (priceInt * 1000 == priceInt2) {
            return String.valueOf(priceInt);
        } else {
            DecimalFormat priceformat = new DecimalFormat("######0.00");
            return priceformat.format(price);
        }
    }

    /**
     * Checks the alipay box, clears the other two, and shows the total in yuan instead of coins.
     */
    @OnClick(R.id.alipay_layout)
    public void onClickAlipay() {
        mAlipayCheckBox.setChecked(true);
        mWeixinCheckBox.setChecked(false);
        mCoinCheckBox.setChecked(false);

        SpannableStringBuilder price = new SpannableStringBuilder("合计：" + "¥ " + getDoubleString(mPrice));
        // In "合计：¥ 12", index 3 is ¥ and index 4 the following space. The 20dip size therefore
        // starts after ¥, while bold starts at ¥; both run to the end of the text.
        price.setSpan(new AbsoluteSizeSpan(20, true), 4, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new StyleSpan(Typeface.BOLD), 3, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtPayCount.setText(price);
    }

    /**
     * Mirrors onClickAlipay with the weixin box checked; the total text is identical.
     */
    @OnClick(R.id.weixin_layout)
    public void onClickWeixin() {
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(true);
        mCoinCheckBox.setChecked(false);

        SpannableStringBuilder price = new SpannableStringBuilder("合计：" + "¥ " + getDoubleString(mPrice));
        price.setSpan(new AbsoluteSizeSpan(20, true), 4, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new StyleSpan(Typeface.BOLD), 3, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtPayCount.setText(price);
    }

    /**
     * Checks the coin box and restores the coin total, built the same way as in initView. It is
     * also called by onGetBalanceSuccess and hideOtherPayment, not just by taps.
     */
    @OnClick(R.id.coin_layout)
    public void onClickCoin() {
        mCoinCheckBox.setChecked(true);
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(false);

        SpannableStringBuilder span = new SpannableStringBuilder("合计：" + getDoubleString(mPrice) + " 智慧币");
        span.setSpan(new AbsoluteSizeSpan(20, true), 3, getDoubleString(mPrice).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 3, getDoubleString(mPrice).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtPayCount.setText(span);
    }


    @OnClick(R.id.txt_pay)
    void onCLickPay() {
        // Cleared on every tap, so a later successful PayStatusEvent finishes the screen unless
        // this tap starts a recharge.
        mRechargeCoin = false;
        // Type 5 sends "1" with the id in the second slot; every other type sends "2" with the id
        // in the third.
        CustomEventSender.onClickPayOrderPay(mType == 5 ? "1" : "2",
                mType == 5 ? mProductId : "",
                mType == 5 ? "" : mProductId);
        //非凡单本支付按钮
        //神策埋点：非凡单本-立即支付
        if (mType == 21) {
            SensorDataWrapper.productOrderDetailClick("立即支付", "非凡单本", StringUtil.makeSafe(mProductId), getTitleText());
        } else if (mType == 22) {
            //非凡专辑支付按钮
            //神策埋点：非凡专辑-立即支付
            SensorDataWrapper.productOrderDetailClick("立即支付", "非凡专辑", StringUtil.makeSafe(mProductId), getTitleText());
        }
        // Channel codes passed to the presenter are 2 for the alipay box, 1 for weixin and 6 for
        // coins. The price goes as its double string, so 12.0 becomes "12.0". With no box checked,
        // no order is created.
        if (mAlipayCheckBox.isChecked()) {
            mPayPresenter.onCreateOrderFeiFan(mType, 2, mProductId, mPrice + "");
        } else if (mWeixinCheckBox.isChecked()) {
            mPayPresenter.onCreateOrderFeiFan(mType, 1, mProductId, mPrice + "");
        } else if (mCoinCheckBox.isChecked()) {
            //智慧币支付逻辑，要判断当前智慧币余额够不够，不够提示充值智慧币
            if (mBalance >= mPrice) {
                mPayPresenter.onCreateOrderFeiFan(mType, 6, mProductId, mPrice + "");
            } else {
                mRechargeCoin = true;
                // Opens the recharge dialog for the shortfall; a price of 30 and a balance of 12
                // ask for 18.0. Each value it emits refetches the balance, and the reply reselects
                // coins once the balance covers the price.
                CoinRechargeConfirmFragment.launch(this, 1, mPrice - mBalance, SELECT_COUNT, "", "", PayOrderActivity.class.getName())
                        .doOnNext(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                mGetBalancePresenter.onGetBalance();
                            }
                        }).subscribe();
            }
        }
    }

    @Override
    public void onPaySuccess(PayOrderModel payOrderModel, @PayConstant.ProductTypeModel int productType) {
        // Refreshes the balance and saves the order number and the presenter's product type under
        // pending-order config keys. It then opens WXPayEntryActivity with this screen's own type,
        // title and id, while this screen stays open.
        mGetBalancePresenter.onGetBalance();
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", payOrderModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        Intent intent = new Intent(getApplication(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", payOrderModel.getExpiredate());
        intent.putExtra("ProductType", mType);
        intent.putExtra("orderCompletePopupType", payOrderModel.getOrderCompletePopupType());
        intent.putExtra("title", getTitleText());
        intent.putExtra("productId", getProductId());
        startActivity(intent);
    }

    @Override
    public void onPayFailure(Throwable t) {
        // Shows the exception message as a short toast; the chosen method stays selected so the
        // user can try again.
        ShowToast.Short(getActivityContext(), t.getMessage());
    }


    @Override
    public void onGetBalanceSuccess(double balance) {
        // Stores the balance for onCLickPay, shows it, then picks a default method: coins when
        // affordable, else alipay. A reply that arrives after a recharge therefore replaces
        // whatever the user had picked.
        mBalance = balance;
        mTxtBalance.setText("余额：" + getDoubleString(mBalance));
        //智慧值够，优先选择智慧币支付；否则选择支付宝
        if (mBalance >= mPrice) {
            onClickCoin();
        } else {
            onClickAlipay();
        }
        // Runs last so that a zero price still ends with the paid rows hidden and coins selected.
        hideOtherPayment();
    }

    @Override
    public String onGetBalanceUserToken() {
        // Token of the current user, sent with the balance request.
        return UserService.getInstance().getUserBean().getToken();
    }

    @Override
    public void onGetBalanceFailure(Throwable t) {
        ShowToast.Short(this, t.getMessage());
        // Without a balance no method is chosen here, so with a nonzero price no box is checked
        // until the user taps one.
        hideOtherPayment();
    }

    private void hideOtherPayment() {
        // A zero total needs no external payment, so only the coin row remains, and it is
        // selected. The rows are never shown again, since mPrice is set only in initView.
        if (mPrice == 0) {
            mAlipayLayout.setVisibility(View.GONE);
            mWeixinLayout.setVisibility(View.GONE);
            //选中智慧币
            onClickCoin();
        }

    }


    /**
     * EventBus subscriber for payment status; a successful status closes this screen with
     * RESULT_PAY_SUCCESS.
     */
    @Subscribe
    public void onPaySuccess(PayStatusEvent event) {
        if (event.isPaySuccess()) {
            // Skipped after a recharge so that buying coins does not count as buying the product,
            // and the user stays here to pay with the new balance.
            if (!mRechargeCoin) {
                ShowToast.Short(getActivityContext(), "购买成功");
                setResult(RESULT_PAY_SUCCESS);
                finish();
            }


        }
    }


}
