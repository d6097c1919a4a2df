/*
 * Shows a full-screen share card for a sign-in gift. launch records a share-click event and adds
 * the dialog. onCreateView inflates the card and asks SignInGiftSharePresenterImpl to fetch the
 * share content. The result comes back on the main thread through onGetGiftShareInfo or
 * onGetGiftShareInfoFailure. onGetGiftShareInfo fills the texts, renders a QR code after layout,
 * loads the prize image, and wires long-press saving and the share panel. Saving and sharing both
 * capture the mContent view as a bitmap. onStart makes the window transparent, undimmed and
 * match-parent.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.SignInContract;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.SignInShareGiftResponseModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SignInGiftShareFragment extends SkeletonBaseDialogFragment implements View.OnClickListener, SignInContract.SignInGiftShareView {

	/**
	 * These view references stay null until initView runs in onCreateView. onGetGiftShareInfo
	 * relies on them, which holds because the request that triggers it starts only after initView.
	 */
	private AppCompatTextView mGiftGetDate;
	private AppCompatTextView mGiftTimeDesc;
	private AppCompatTextView mGiftContentDesc;
	private AppCompatImageView mGiftCoverImage;
	private AppCompatTextView mGiftName;
	private AppCompatTextView mName;
	private AppCompatTextView mShareContent;
	private AppCompatTextView mShareSlogan;
	private AppCompatImageView mShareQrCode;
	private ConstraintLayout mContent;
	private SharePanelView mSharePanelView;

	/**
	 * Each lookup is cast to the widget type the layout must declare; a different type there
	 * throws ClassCastException.
	 */
	private void initView(View view) {
		this.mGiftGetDate = (AppCompatTextView) view.findViewById(R.id.gift_get_date);
		this.mGiftTimeDesc = (AppCompatTextView) view.findViewById(R.id.gift_time_desc);

		this.mGiftContentDesc = (AppCompatTextView) view.findViewById(R.id.gift_content_desc);
		this.mGiftCoverImage = (AppCompatImageView) view.findViewById(R.id.gift_cover_image);
		this.mGiftName = (AppCompatTextView) view.findViewById(R.id.gift_name);

		this.mName = (AppCompatTextView) view.findViewById(R.id.name);
		this.mShareContent = (AppCompatTextView) view.findViewById(R.id.share_content);
		this.mShareSlogan = (AppCompatTextView) view.findViewById(R.id.share_slogan);
		this.mShareQrCode = (AppCompatImageView) view.findViewById(R.id.share_qr_code);

		this.mContent = (ConstraintLayout) view.findViewById(R.id.content);

		mSharePanelView = view.findViewById(R.id.share_panel_view);
	}

	/**
	 * prizeId and shareDays are stored as arguments and later passed unchanged to the presenter
	 * request. A share-click event is recorded before the dialog is added.
	 */
	public static void launch(FragmentActivity fragmentActivity, String prizeId, String shareDays) {
		FragmentManager fm = fragmentActivity.getSupportFragmentManager();
		Bundle bundle = new Bundle();
		bundle.putString("prizeId", prizeId);
		bundle.putString("shareDays", shareDays);
		SignInGiftShareFragment firstPurchaseTipFragment = (SignInGiftShareFragment) Fragment.instantiate(fragmentActivity, SignInGiftShareFragment.class.getName(), bundle);
		CustomEventSender.saveShareClickEvent("10", "", "", "", "", "", "", "", "", "");
		fm.beginTransaction().add(firstPurchaseTipFragment, "SignInGiftShareFragment").commitAllowingStateLoss();
	}

	/**
	 * Checks run in order: first external storage, then write permission, and each failure returns
	 * early. A false permission check returns without a toast here.
	 */
	private void saveImage() {
		UBT.signInGiftShareSave();
		if (!StorageUtils.externalMemoryAvailable()) {
			ShowToast.Short(getContext(), "未找到SD卡，保存失败");
			return;
		}
		if (!this.checkSelfPermissionWriteAlbum()) {
			return;
		}
		try {
			UserService.getInstance().getUserBean();
			// The name is a fixed prefix, an underscore, the string from
			// TimeUtils.montageSystemTime and ".jpg", so saves made at different times get
			// different names.
			String qrCodeFileName = "签到礼物分享" + "_" + TimeUtils.montageSystemTime() + ".jpg";
			// mContent is snapshotted as it is drawn now, and the clone is written through the
			// MediaStore. The returned path is shown to the user.
			String tempImagePath = ImageUtil.saveBitmapToMediaStore(getContext(), BitmapUtils.clone(ViewUtil.getViewBitmap(mContent)), qrCodeFileName);
			ShowToast.Short(getContext(), "图片已保存至：" + tempImagePath);
			CustomEventSender.savePicsaveEvent("8", "", "", "", "", "");
		} catch (Exception e) {
			ShowToast.Short(getContext(), "图片保存失败");
		}
	}


	@Override
	public void onClick(View v) {
		dismissAllowingStateLoss();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_signin_gift_share, container, true);
		initView(view);
		// Taps on the root that no clickable child consumes close the dialog and record the cancel
		// and close events.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UBT.signInGiftShareCancel();
				dismissAllowingStateLoss();
				CustomEventSender.saveShareCloseEvent("10", "", "", "", "", "", "", "", "", "");
			}
		});
		UserBean userBean = UserService.getInstance().getUserBean();
		String token = userBean.getToken();
		Bundle arguments = getArguments();
		// The presenter keeps this fragment only weakly and calls back on the main thread once the
		// request ends.
		new SignInGiftSharePresenterImpl(getContext(), this).getGiftShare(token, arguments.getString("shareDays"), arguments.getString("prizeId"));
		return view;
	}

	@Override
	public void onGetGiftShareInfo(final SignInShareGiftResponseModel model) {
		mGiftGetDate.setText(model.getDate());
		mGiftTimeDesc.setText(model.getShareDays());
		mGiftContentDesc.setText(model.getPrizeDescription());
		mGiftName.setText(model.getPrizeName());
		mName.setText(model.getMainTitle());
		mShareContent.setText(model.getSubHeading());
		mShareSlogan.setText(model.getSubTitle());

		// The QR code is built on the first global layout after this point. Removing the listener
		// inside the callback keeps later layout passes from building it again.
		mShareQrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The bitmap is built on the computation scheduler and set on the main thread.
				// Errors are swallowed, leaving the QR image empty.
				Observable.just(1).observeOn(Schedulers.computation()).map(new Function<Integer, Bitmap>() {
					@Override
					public Bitmap apply(Integer integer) throws Exception {
						return QRCodeUtils.createQRCode(model.getQrCodeUrl());
					}
				}).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Bitmap>() {
					@Override
					public void accept(Bitmap bitmap) throws Exception {
						mShareQrCode.setImageBitmap(bitmap);
					}
				}).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
				mShareQrCode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		if (StringUtil.isNotEmpty(model.getPrizeImage())) {
			Picasso.get().load(model.getPrizeImage()).into(mGiftCoverImage);
		}



		// A long press offers two items, and only index 0, "save to album", acts. Returning false
		// leaves the long click unconsumed.
		mContent.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				String[] items = new String[]{"保存到相册", "取消"};
				(new AlertDialog.Builder(getActivity())).setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							saveImage();
						}

					}
				}).create().show();
				return false;
			}
		});
		// With no network the share stops at once and returns false. Otherwise the current
		// mContent is snapshotted as the share image, and the click, result and cancel callbacks
		// only record analytics. The method then returns the base listener's default.
		this.mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
			@Override
			public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {

				if (!NetWorkUtils.isNetConnect(SignInGiftShareFragment.this.getContext())) {
					ShowToast.Short(SignInGiftShareFragment.this.getContext(), "您的网络不可用，请检查网络连接...");
					return false;
				} else {
					UmengSocialManager.getInstance().open(SignInGiftShareFragment.this.getActivity()).setShareImage(BitmapUtils.clone(ViewUtil.getViewBitmap(mContent)), shareMedia).click(new UmengSocialManager.ShareClick() {
						public void onClick(SHARE_MEDIA media) {
							UBT.signInGetGiftShareClick(UmengSocialManager.convertToShareType(media));
							CustomEventSender.saveShareOpenEvent("10", "", "", "", "", "", "", "", "", "", "");
						}
					}).result(new UmengSocialManager.ShareResult() {
						public void onResult(SHARE_MEDIA media) {
							UBT.signInGetGiftShare(UmengSocialManager.convertToShareType(media));
							CustomEventSender.saveShareSuccessEvent("10", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(media), "", "", "", "", "");
						}
					}).cancel(new UmengSocialManager.ShareCancel() {
						public void onCancel(SHARE_MEDIA media) {
							CustomEventSender.saveShareCancelEvent("10", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(media), "", "", "", "", "");
						}
					}).share();
					return super.onUmengSocialShare(shareMedia);
				}
			}
		});
	}

	@Override
	public void onGetGiftShareInfoFailure(Throwable throwable) {
		ShowToast.Short(getContext(), throwable.getMessage());
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog is used without a null check, so this expects the fragment to be shown as a
		// dialog.
		Window dialogWindow = getDialog().getWindow();
		if (dialogWindow != null) {
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// No dimming, bottom gravity, full width and height, plus the transparent background
			// below, make the layout itself the only visible content.
			lp.dimAmount = 0f;     // 黑暗度
			lp.gravity = Gravity.BOTTOM;     // 显示位置
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;   // 宽度
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;  // 高度
			dialogWindow.setWindowAnimations(R.style.video_popup_toast_anim);
			dialogWindow.setAttributes(lp);
			dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		}
	}

	/**
	 * Both references are weak, so a collected context or view does not stop the request. In that
	 * case results and errors are simply dropped.
	 */
	public static class SignInGiftSharePresenterImpl implements SignInContract.SignInGiftSharePresenter {

		private final WeakReference<Context> mContext;
		private final WeakReference<SignInContract.SignInGiftShareView> mView;

		public SignInGiftSharePresenterImpl(Context context, SignInContract.SignInGiftShareView view) {
			this.mContext = new WeakReference<>(context);
			this.mView = new WeakReference<>(view);
		}

		@Override
		public void getGiftShare(final String token, final String shareDays, final String prizeId) {
			// Each call makes one request: it is fetched on the io scheduler and its outcome is
			// delivered on the main thread.
			Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<SignInShareGiftResponseModel>>() {
				@Override
				public ObservableSource<SignInShareGiftResponseModel> apply(Integer integer) throws Exception {
					// mContext.get() is passed as is, so the API may receive null if the context
					// has been collected.
					return AppApi.getSignInGiftShareContent(mContext.get(), token, shareDays, prizeId);
				}
			}).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<SignInShareGiftResponseModel>() {
				@Override
				public void accept(SignInShareGiftResponseModel signInShareGiftResponseModel) throws Exception {
					// The view is checked before each delivery, so a fragment collected meanwhile
					// gets no callback.
					if (mView.get() != null) {
						mView.get().onGetGiftShareInfo(signInShareGiftResponseModel);
					}
				}
			}).subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					if (mView.get() != null) {
						mView.get().onGetGiftShareInfoFailure(throwable);
					}
				}
			});
		}
	}
}
