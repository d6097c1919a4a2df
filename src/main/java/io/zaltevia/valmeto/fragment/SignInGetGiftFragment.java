/*
 * Shows a dialog announcing a sign-in gift and lets the user claim it with a delivery address.
 * launch adds the dialog and returns an Observable that listens on ActivityResultBus under
 * KEY_SIGN_SHARED. onCreateView picks one of two layouts depending on whether the stored user has
 * a complete address. The confirm button submits that stored address through
 * SignInGetGiftConfirmAddress. The modify-address button opens UsefulAddressActivity and waits for
 * its Boolean result. Both success paths post "true" under KEY_SIGN_SHARED, show a toast and
 * dismiss the dialog, so the caller of launch receives true.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.UsefulAddressActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 签到抽中礼品
 */
public class SignInGetGiftFragment extends SkeletonBaseDialogFragment implements View.OnClickListener {

	/**
	 * Bus key shared by the subscription made in launch and by the two success paths that post to
	 * it.
	 */
	private static final String KEY_SIGN_SHARED = "KEY_SIGN_SHARED";

	/**
	 * The three strings go into the Bundle under the keys that onCreateView reads back. The cast
	 * on the return line requires the caller to be an AppCompatActivity.
	 */
	public static Observable<Boolean> launch(FragmentActivity fragmentActivity, String giftImage, String giftName, String activityId) {
		FragmentManager fm = fragmentActivity.getSupportFragmentManager();
		Bundle bundle = new Bundle();
		bundle.putString("giftCoverImage", giftImage);
		bundle.putString("giftName", giftName);
		bundle.putString("activityId", activityId);

		SignInGetGiftFragment firstPurchaseTipFragment = (SignInGetGiftFragment) Fragment.instantiate(fragmentActivity, SignInGetGiftFragment.class.getName(), bundle);
		fm.beginTransaction().add(firstPurchaseTipFragment, "SignInPointRuleFragment").commitAllowingStateLoss();
		// The bus delivers strings, so they are mapped to Boolean here: only the exact text "true"
		// gives true, and any other value, including null, gives false.
		return ActivityResultBus.subscribe((AppCompatActivity) fragmentActivity,KEY_SIGN_SHARED).map(new Function<String, Boolean>() {
			@Override
			public Boolean apply(String aBoolean) throws Exception {
				return Boolean.TRUE.toString().equals(aBoolean);
			}
		});
	}

	/**
	 * Returns province, city and detail joined with no separator, for example "A" + "B" + "C"
	 * gives "ABC". That happens only when both ids are non-null and all three names are non-empty;
	 * otherwise it returns null.
	 */
	public String getUserAddress(UserBean userBean) {
		if ((userBean.getProvinceId() != null && !TextUtils.isEmpty(userBean.getProvinceName())) && (userBean.getCityId() != null && !TextUtils.isEmpty(userBean.getCityName()))) {
			if (TextUtils.isEmpty(userBean.getDetailAddress())) {
				return null;
			} else {
				return userBean.getProvinceName() + userBean.getCityName() + userBean.getDetailAddress();
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		UBT.signInGetGiftCloseClick();
		dismissAllowingStateLoss();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The user bean is read once, when the view is created, and is reused by the click
		// handlers below. A null bean would fail inside getUserAddress.
		final UserBean userBean = UserService.getInstance().getUserBean();
		String address = getUserAddress(userBean);
		View view;
		// Either layout may lack confirm, modify_address or send_address. Each of those lookups
		// below is null-checked so both layouts work.
		if (!TextUtils.isEmpty(address)) {
			view = inflater.inflate(R.layout.signin_get_gift, container, true);
		} else {
			view = inflater.inflate(R.layout.signin_get_gift_non_address, container, true);
		}

		Bundle arguments = getArguments();
		AppCompatTextView giftName = view.findViewById(R.id.gift_name);
		AppCompatImageView giftCoverImage = view.findViewById(R.id.gift_cover_image);
		// The arguments are assumed present, as set by launch.
		giftName.setText(arguments.getString("giftName"));
		// Loading is skipped for an empty URL, so the image view keeps whatever the layout gives
		// it.
		if (StringUtil.isNotEmpty(arguments.getString("giftCoverImage"))) {
			Picasso.get().load(arguments.getString("giftCoverImage")).into(giftCoverImage);
		}
		View close = view.findViewById(R.id.img_close);
		close.setOnClickListener(this);


		View confirm = view.findViewById(R.id.confirm);
		if (confirm != null) {
			// Each click submits the stored address. The empty error consumer swallows failures of
			// the click stream itself; request errors are handled inside confirm.
			RxView.clicks(confirm).doOnNext(new Consumer<Object>() {
				@Override
				public void accept(Object o) throws Exception {
					UBT.signInGetGiftDialogEnterAddressClick();
					UserBean ub = userBean;
					// getProvinceId and getCityId are dereferenced directly; both are non-null
					// whenever address was non-empty. A null districtId is passed as null.
					new SignInGetGiftConfirmAddress(SignInGetGiftFragment.this).confirm(BaseLibApplication.getApplication(), ub.getToken(), arguments.getString("activityId"),
						ub.getUsername(), ub.getMoblie(), ub.getProvinceId().toString(), ub.getCityId().toString(), ub.getDistrictId() == null ? null : ub.getDistrictId().toString(), ub.getDetailAddress());
				}
			}).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
		}

		View modifyAddress = view.findViewById(R.id.modify_address);
		if (modifyAddress != null) {
			// flatMap keeps listening to the result of every address screen this button opens.
			RxView.clicks(modifyAddress).flatMap(new Function<Object, ObservableSource<Boolean>>() {
				@Override
				public ObservableSource<Boolean> apply(Object o) throws Exception {
					UBT.signInGetGiftDialogEnterAddressClick();
					return UsefulAddressActivity.launch((AppCompatActivity) getActivity(), arguments.getString("activityId"));
				}
			}).doOnNext(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean aBoolean) throws Exception {
					// A null or false result leaves the dialog open so the user can try again.
					if (aBoolean != null && aBoolean) {
						ActivityResultBus.observe(KEY_SIGN_SHARED,Boolean.TRUE.toString());
						ShowToast.Short(getContext(), "恭喜您，奖品领取成功");
						dismissAllowingStateLoss();
					}
				}
			}).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
		}

		AppCompatTextView sendAddress = (AppCompatTextView) view.findViewById(R.id.send_address);
		if (sendAddress != null) {
			// Name and mobile go on the first line and the joined address on the second.
			sendAddress.setText(userBean.getUsername() + " "+userBean.getMoblie() + "\n"+address);
		}

		return view;
	}

	/**
	 * Holds the fragment weakly, so a request that finishes after the dialog is gone does not keep
	 * it alive.
	 */
	public static class SignInGetGiftConfirmAddress {
		private final WeakReference<SignInGetGiftFragment> mFragment;

		public SignInGetGiftConfirmAddress(SignInGetGiftFragment fragment) {
			mFragment = new WeakReference<>(fragment);
		}

		private void confirm(final Context context, final String token, final String activityId, final String consigneeName,
		                     final String contactPhone, final String provinceId, final String cityId, final String districtId,
		                     final String address) {
			// just(1) only serves to start the chain on the io scheduler for the API call; the
			// result is handled on the main thread.
			Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<Boolean>>() {
				@Override
				public ObservableSource<Boolean> apply(Integer integer) throws Exception {
					return AppApi.signInGetGiftEnterAddress(context, token, activityId, consigneeName, contactPhone, provinceId, cityId
						, districtId, address);
				}
			}).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean aBoolean) throws Exception {
					// The emitted Boolean is never inspected: any emission counts as success.
					SignInGetGiftFragment fragment = mFragment.get();
					// The dialog is dismissed only if the fragment still exists and its dialog is
					// showing. The toast and the bus post below run either way.
					if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
						fragment.dismissAllowingStateLoss();
					}
					ShowToast.Short(context, "恭喜您，奖品领取成功");
					ActivityResultBus.observe(KEY_SIGN_SHARED,Boolean.TRUE.toString());
				}
			}).subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					// Errors show their message through the application context, which does not
					// depend on the fragment still existing.
					ShowToast.Short(BaseLibApplication.getApplication(), throwable.getMessage());
				}
			});
		}
	}
}
