/*
 * Shows the detail of one gift card the user holds and lets them give it to a friend or redeem it
 * for themselves. The card id and code arrive as intent extras; onCreate binds views, reads the
 * extras, and asks MyGiftCardPresenter for the detail. The presenter answers through
 * onResultMyGiftCardSuccess, which fills the texts, sets visibility and attaches click handlers.
 * Sending to a friend opens another screen for a result, while sending to self goes through the
 * presenter; both paths reload the detail and set RESULT_SEND_GIFT_CARD_SUCCESS so the calling
 * screen learns the card changed. mModel holds the latest detail and is read by the click
 * handlers.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AlreadyObtainedGiftCardDetailModel;
import io.zaltevia.valmeto.api.SendGiftCardToSelfModel;
import io.zaltevia.valmeto.club.giftcard.PaySuccessGiftCardFragment;
import io.zaltevia.valmeto.club.giftcard.sendgift.SendGiftCardToSelfSuccessFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

public class MyGiftCardActivity extends SkeletonBaseActivity implements MyGiftCardContract.MyGiftCardView {

	/**
	 * Builds the launch intent without a SOURCE extra, so mSource stays null in the opened screen.
	 */
	public static Intent createIntent(Context context, long cardId, String cardCode) {
		Intent intent = new Intent(context, MyGiftCardActivity.class);
		intent.putExtra(MyGiftCardActivity.CARD_ID, cardId);
		intent.putExtra(MyGiftCardActivity.CARD_CODE, cardCode);
		return intent;
	}

	/**
	 * Same as the two-extra form, plus a SOURCE extra that initData reads into mSource.
	 */
	public static Intent createIntent(Context context, long cardId, String cardCode, String source) {
		Intent intent = new Intent(context, MyGiftCardActivity.class);
		intent.putExtra(MyGiftCardActivity.CARD_ID, cardId);
		intent.putExtra(MyGiftCardActivity.CARD_CODE, cardCode);
		intent.putExtra(MyGiftCardActivity.SOURCE, source);
		return intent;
	}

	@Override
	public boolean onNeedShowFloatView() {
		return false;
	}

	/**
	 * Request code passed to the send screen; onActivityResult refreshes only when that screen
	 * returns RESULT_SEND_GIFT_CARD_SUCCESS, which this screen also sets as its own result after
	 * any successful send.
	 */
	public static final int REQUEST_SEND_GIFT_CARD = 1000;
	public static final int RESULT_SEND_GIFT_CARD_SUCCESS = 2000;
	public static final int REQUEST_OPEN_MY_GIFT_CARD = 3000;

	/**
	 * Intent extra keys, also reused as the ARouter parameter names when opening the send screen.
	 */
	public static final String CARD_ID = "CARD_ID";
	public static final String CARD_CODE = "CARD_CODE";
	public static final String SOURCE = "SOURCE";

	@BindView(R.id.title_view)
	public TitleView mTitleView;

	@BindView(R.id.iv_gift_card)
	public AppCompatImageView mIvGiftCard;
	@BindView(R.id.iv_card_expired)
	public AppCompatImageView mIvCardExpired;
	@BindView(R.id.tv_gift_card_price)
	public AppCompatTextView mTvGiftCardPrice;
	@BindView(R.id.tv_gift_card_name)
	public AppCompatTextView mTvGiftCardName;
	@BindView(R.id.view_line)
	public View mViewLine;

	@BindView(R.id.tv_vip_expire_date)
	public AppCompatTextView mTvVipExpireDate;
	@BindView(R.id.tv_vip_expire_date_hint)
	public AppCompatTextView mTvVipExpireDateHint;
	@BindView(R.id.tv_gift_card_expire_date)
	public AppCompatTextView mTvGiftCardExpireDate;
	@BindView(R.id.tv_gift_card_expire_date_hint)
	public AppCompatTextView mTvGiftCardExpireDateHint;
	@BindView(R.id.tv_gift_card_number)
	public AppCompatTextView mTvGiftCardNumber;
	@BindView(R.id.tv_gift_card_number_hint)
	public AppCompatTextView mTvGiftCardNumberHint;
	@BindView(R.id.tv_order_number)
	public AppCompatTextView mTvOrderNumber;
	@BindView(R.id.tv_order_number_hint)
	public AppCompatTextView mTvOrderNumberHint;
	@BindView(R.id.tv_purchase_date)
	public AppCompatTextView mTvPurchaseDate;
	@BindView(R.id.tv_purchase_date_hint)
	public AppCompatTextView mTvPurchaseDateHint;

	@BindView(R.id.tv_receive_name)
	public AppCompatTextView mTvReceiveName;
	@BindView(R.id.tv_receive_name_hint)
	public AppCompatTextView mTvReceiveNameHint;
	@BindView(R.id.tv_receive_mobile)
	public AppCompatTextView mTvReceiveMobile;
	@BindView(R.id.tv_receive_mobile_hint)
	public AppCompatTextView mTvReceiveMobileHint;
	@BindView(R.id.tv_receive_date)
	public AppCompatTextView mTvReceiveDate;
	@BindView(R.id.tv_receive_date_hint)
	public AppCompatTextView mTvReceiveDateHint;

	@BindView(R.id.tv_send_self)
	public AppCompatTextView mTvSendSelf;
	@BindView(R.id.tv_send)
	public AppCompatTextView mTvSend;
	@BindView(R.id.tv_send_hint)
	public AppCompatTextView mTvSendHint;
	@BindView(R.id.ll_send)
	public LinearLayoutCompat mLlSend;

	private MyGiftCardPresenter mPresenter;

	private long mCardId;
	private String mCardCode;
	private String mSource;

	/**
	 * Latest detail from the presenter; it is null until the first result, which is how
	 * onResultMyGiftCardSuccess tells the first load from a refresh.
	 */
	private AlreadyObtainedGiftCardDetailModel mModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initView touches mTitleView and before the presenter's result
		// tries to fill them.
		setContentView(R.layout.activity_my_gift_card);
		unbinder = ButterKnife.bind(this);

		initData();
		initView();
		initPresenter();
	}

	private void initData() {
		Intent intent = getIntent();
		// A missing CARD_ID falls back to 0, and a missing code is passed on as null.
		mCardId = intent.getLongExtra(CARD_ID, 0L);
		mCardCode = intent.getStringExtra(CARD_CODE);
		mSource = intent.getStringExtra(SOURCE);
	}

	private void initView() {
		mTitleView.setTitleText("我的礼品卡");
		mTitleView.showBackButton();
	}

	private void initPresenter() {
		mPresenter = new MyGiftCardPresenter(this, this);
		mPresenter.onRequestMyGiftCardDetail(mCardId, mCardCode);
	}

	@Override
	public void onResultMyGiftCardSuccess(AlreadyObtainedGiftCardDetailModel model) {

		// The page-show event fires only on the first load, not on the refreshes that follow a
		// send.
		if (mModel == null) {
			SensorDataWrapper.giftCardGivePgoneShow(model.name, model.styleId);
		}
		// The code from the server replaces the intent's code, so later requests and the send
		// screen use it.
		mCardCode = model.code;
		mModel = model;
		setViewData();
		setViewVisibility();
		initClickListen();
	}

	@Override
	public void onResultSendToSelfSuccess(SendGiftCardToSelfModel model) {
		// Reloads the card so the screen reflects the redemption.
		mPresenter.onRequestMyGiftCardDetail(mCardId, mCardCode);
		setResult(RESULT_SEND_GIFT_CARD_SUCCESS);
		// Any popUpType except 1 shows the success fragment with the cover and the duration text
		// currently on screen. popUpType 1 instead writes the new expiry into the cached user (VIP
		// on, trial off, status "-1"), saves it through UserService, and opens the payment-success
		// fragment.
		if (model.popUpType != 1) {
			SendGiftCardToSelfSuccessFragment.launch(getActivityContext(), mCardId, mModel.coverImg, mTvVipExpireDate.getText().toString(), model.startDate, model.expireDate);
		} else {
			userBean.setExpire_time(model.expireDate);
			userBean.setIs_vip(true);
			userBean.setIs_trial(false);
			userBean.setUserStatus("-1");
			UserService.getInstance().updateUserBean(userBean);
			PaySuccessGiftCardFragment.launch(getActivityContext(), 1, model.sourceId, 3);
		}
	}

	private void setViewData() {
		PicassoHandler.getInstance().load(this, mModel.coverImg, R.color.color_F5F6F7).into(mIvGiftCard);
		mTvGiftCardName.setText(mModel.name);
		// Platform-given cards show a fixed label instead of a price. Other cards format the price
		// through getDoubleString, so 30.0 shows as "¥ 30" and 29.9 as "¥ 29.90".
		mTvGiftCardPrice.setText(mModel.platformSended ? "官方赠送" : "¥ " + getDoubleString(mModel.price));

		String timeStr = "";

		// timeUnit 1 spells the count in Chinese numerals with a year suffix, 2 appends months and
		// 3 appends days; any other unit leaves the duration text empty.
		switch (mModel.timeUnit) {
			case 1:
				timeStr = NumberUtil.numberToChinese(mModel.timeValue) + "年期";
				break;
			case 2:
				timeStr = mModel.timeValue + "个月";
				break;
			case 3:
				timeStr = mModel.timeValue + "天";
				break;
		}
		mTvVipExpireDate.setText(timeStr);
		mTvGiftCardExpireDate.setText(CalendarUtils.getFormatTime(mModel.expireDate, "yyyy.MM.dd"));
		mTvGiftCardNumber.setText(mModel.cardNumber);
		mTvOrderNumber.setText(String.valueOf(mModel.orderNumber));

		// The label switches between an obtained-time and a purchase-time wording, using the same
		// flag as the price line.
		mTvPurchaseDateHint.setText(mModel.platformSended ? "获得时间：" : "购买时间：");

		// Self-usable cards show purchaseDate; all others show createDate.
		mTvPurchaseDate.setText(CalendarUtils.getFormatTime((mModel.selfUsable) ? mModel.purchaseDate : mModel.createDate, "yyyy.MM.dd  HH:mm"));

		mTvReceiveName.setText(mModel.receiveName);
		mTvReceiveMobile.setText(mModel.receiveMobile);
		mTvReceiveDate.setText(CalendarUtils.getFormatTime(mModel.receiveDate, "yyyy.MM.dd  HH:mm"));
		// A shareDate of 0 selects the send-now label and any other value selects send-again,
		// matching the confirm step the click handler adds in the second case.
		mTvSend.setText(mModel.shareDate == 0L ? "立即赠送" : "再次赠送");
	}

	private void setViewVisibility() {
		// Status 4 shows the expired badge and greys the detail texts through setTextColor; every
		// other status uses the normal text colour.
		if (mModel.status == 4) {
			mIvCardExpired.setVisibility(View.VISIBLE);
			setTextColor(getResources().getColor(R.color.color_B2B2B2));
		} else {
			mIvCardExpired.setVisibility(View.GONE);
			setTextColor(getResources().getColor(R.color.sub_default_text));
		}

		// The order number and its label show only for cards that were not platform-given and
		// whose order number is nonzero.
		mTvOrderNumber.setVisibility(!mModel.platformSended && mModel.orderNumber != 0L ? View.VISIBLE : View.GONE);
		mTvOrderNumberHint.setVisibility(!mModel.platformSended && mModel.orderNumber != 0L ? View.VISIBLE : View.GONE);

		// The receiver name, mobile and date rows appear only for status 3.
		if (mModel.status == 3) {
			mTvReceiveNameHint.setVisibility(View.VISIBLE);
			mTvReceiveName.setVisibility(View.VISIBLE);
			mTvReceiveMobileHint.setVisibility(View.VISIBLE);
			mTvReceiveMobile.setVisibility(View.VISIBLE);
			mTvReceiveDateHint.setVisibility(View.VISIBLE);
			mTvReceiveDate.setVisibility(View.VISIBLE);
		} else {
			mTvReceiveNameHint.setVisibility(View.GONE);
			mTvReceiveName.setVisibility(View.GONE);
			mTvReceiveMobileHint.setVisibility(View.GONE);
			mTvReceiveMobile.setVisibility(View.GONE);
			mTvReceiveDateHint.setVisibility(View.GONE);
			mTvReceiveDate.setVisibility(View.GONE);
		}

		// The send area shows only for status 1 or 2. Within it the hint appears once shareDate is
		// set, and the send-to-self button appears only when selfUsable is true.
		if (mModel.status == 1 || mModel.status == 2) {
			mTvSendHint.setVisibility(mModel.shareDate == 0L ? View.GONE : View.VISIBLE);
			mTvSend.setVisibility(View.VISIBLE);
			mTvSendSelf.setVisibility(mModel.selfUsable ? View.VISIBLE : View.GONE);
			mLlSend.setVisibility(View.VISIBLE);
		} else {
			mLlSend.setVisibility(View.GONE);
		}

	}


	/**
	 * Colours the detail texts but leaves the receiver rows and the send buttons unchanged.
	 */
	private void setTextColor(int color) {
		mTvGiftCardName.setTextColor(color);
		mTvGiftCardPrice.setTextColor(color);
		mTvVipExpireDateHint.setTextColor(color);
		mTvVipExpireDate.setTextColor(color);
		mTvGiftCardExpireDateHint.setTextColor(color);
		mTvGiftCardExpireDate.setTextColor(color);
		mTvGiftCardNumberHint.setTextColor(color);
		mTvGiftCardNumber.setTextColor(color);
		mTvOrderNumberHint.setTextColor(color);
		mTvOrderNumber.setTextColor(color);
		mTvPurchaseDateHint.setTextColor(color);
		mTvPurchaseDate.setTextColor(color);
	}

	/**
	 * Attaches RxView click subscriptions to the two send buttons; the handlers read mModel at
	 * click time, so they see the latest refresh.
	 */
	private void initClickListen() {
		RxView.clicks(mTvSendSelf).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				CustomEventSender.sendGiftCardClickEvent("4", mModel.styleId, mModel.coverId);
				SensorDataWrapper.giftCardGivePgoneClick(mModel.name, mModel.styleId, "送给自己");
				// Nothing is sent until the user confirms; the result arrives in
				// onResultSendToSelfSuccess.
				DialogUtils.showConfirmDialog(getActivityContext(), "确定不要赠送给好友吗？", "确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPresenter.onRequestSendToSelf(mCardId, mCardCode);
						dialog.dismiss();
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
		});

		RxView.clicks(mTvSend).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				CustomEventSender.sendGiftCardClickEvent("5", mModel.styleId, mModel.coverId);
				SensorDataWrapper.giftCardGivePgoneClick(mModel.name, mModel.styleId, "立刻赠送");
				// A card with no shareDate opens the send screen directly. A card with a shareDate
				// first shows a confirmation warning that a card can be claimed only once.
				if (mModel.shareDate == 0L) {
					ARouter.getInstance()
							.build("/app/SendGiftCardActivity")
							.withLong(MyGiftCardActivity.CARD_ID, mCardId)
							.withString(MyGiftCardActivity.CARD_CODE, mCardCode)
							.navigation(getActivityContext(), MyGiftCardActivity.REQUEST_SEND_GIFT_CARD);
					return;
				}
				DialogUtils.showConfirmDialog(getActivityContext(), "一张卡只能被领取一次，\n是否继续赠送", "继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ARouter.getInstance()
								.build("/app/SendGiftCardActivity")
								.withLong(MyGiftCardActivity.CARD_ID, mCardId)
								.withString(MyGiftCardActivity.CARD_CODE, mCardCode)
								.navigation(getActivityContext(), MyGiftCardActivity.REQUEST_SEND_GIFT_CARD);
						dialog.dismiss();
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
		});
	}


	/**
	 * Prints whole amounts without decimals and all others with two. The test compares the value
	 * truncated to an int with the value truncated to thousandths. For 12.0 both give 12000, so it
	 * returns "12". For 12.5 it gets 12500 against 12000 and returns "12.50". For 12.0004 both
	 * truncate to 12000, so it returns "12".
	 */
	public String getDoubleString(double value) {
		int intValue = (int) value;
		int temp = (int) (value * 1000);
		if (intValue * 1000 == temp) {
			return String.valueOf(intValue);
		}
		return new DecimalFormat("######0.00").format(value);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the send screen refreshes the card and passes the same
		// result code up to this screen's caller.
		if (requestCode == REQUEST_SEND_GIFT_CARD && resultCode == RESULT_SEND_GIFT_CARD_SUCCESS) {
			mPresenter.onRequestMyGiftCardDetail(mCardId, mCardCode);
			setResult(RESULT_SEND_GIFT_CARD_SUCCESS);
		}
	}
}
