/*
 * Lets the user view and edit a saved address, made of province, city and district plus a
 * free-text detail line, and saves it to the server. Starting values come from the inherited
 * userBean. If no province is stored, the screen either requests location permission or reads the
 * location at once to prefill the area. The area can also be picked in SelectAreaActivity, whose
 * result arrays overwrite the ids and names. Saving goes through the nested SaveAddress request.
 * On success it updates the user record, posts an address event on EventBus and finishes with
 * RESULT_OK. Leaving with unsaved changes asks for confirmation first.
 */
package io.zaltevia.valmeto.club.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.SelectAreaActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.homepage.event.UserInfoUpdateEvent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class CommonAddressActivity extends SkeletonBaseActivity {

    /**
     * Request code for SelectAreaActivity, checked in onActivityResult.
     */
    public static final int REQUEST_SELECT_AREA = 1000;
    /**
     * Request code for the location permission request, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION_CODE = 990;

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.tv_area)
    public AppCompatTextView mTvArea;
    @BindView(R.id.tv_select)
    public AppCompatTextView mTvSelect;
    @BindView(R.id.et_detail_address)
    public AppCompatEditText mEtDetailAddress;
    @BindView(R.id.iv_select)
    public AppCompatImageView mIvSelect;

    /**
     * Working copy of the selection, saved to the server and user record only on a successful
     * save. A missing id is stored as 0.
     */
    private long mProvinceId;
    private long mCityId;
    private long mDistrictId;
    private String mProvinceName;
    private String mCityName;
    private String mDistrictName;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_address);
        unbinder = ButterKnife.bind(this);
        initTitleView();
        initData();
        initView();
    }

    private void initData() {
        // A null id becomes 0. remindSaveAddress applies the same mapping, so an untouched screen
        // compares as unchanged.
        mProvinceId = userBean.getProvinceId() == null ? 0 : userBean.getProvinceId();
        mCityId = userBean.getCityId() == null ? 0 : userBean.getCityId();
        mDistrictId = userBean.getDistrictId() == null ? 0 : userBean.getDistrictId();
        mProvinceName = userBean.getProvinceName();
        mCityName = userBean.getCityName();
        mDistrictName = userBean.getDistrictName();
        // Prefills from location only when no province id or name is saved yet.
        if (userBean.getProvinceId() == null || TextUtils.isEmpty(userBean.getProvinceName())) {
            if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_LOCATION)) {
                String[] permissions = PermissionUtils.PERMISSION_LOCATION;
                ActivityCompat.requestPermissions(getActivityContext(), permissions, REQUEST_LOCATION_CODE);
                // Marked true while the system permission dialog is up; onRequestPermissionsResult
                // sets it back to false.
                OtherPopStatusUtils.setPopStatusTrue();
            } else {
                initLocation();
            }
        }
    }

    private void initView() {
        mTvArea.setText(getArea());
        mEtDetailAddress.setText(userBean.getDetailAddress());
        // Puts the cursor at the end of the loaded detail text.
        mEtDetailAddress.setSelection(userBean.getDetailAddress().length());
        // The "select" hint shows only when the joined area text is empty, and the arrow icon is
        // selected only when it is not. For example, all three names null gives "", so the hint
        // shows and the icon is unselected.
        mTvSelect.setVisibility(TextUtils.isEmpty(mTvArea.getText().toString().trim()) ? View.VISIBLE : View.GONE);
        mIvSelect.setSelected(!TextUtils.isEmpty(mTvArea.getText().toString().trim()));
    }

    private String getArea() {
        // Joined with no separators. A null part is left out.
        return (mProvinceName == null ? "" : mProvinceName)
                + (mCityName == null ? "" : mCityName)
                + (mDistrictName == null ? "" : mDistrictName);
    }

    private void initTitleView() {
        mTitleView.setTitleText("常用地址");
        mTitleView.showBackButton();
        mTitleView.setRightButtonText(R.string.save);
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                remindSaveAddress();
                return true;
            }

            @Override
            public boolean onRight() {
                onRequestSaveAddress();
                return true;
            }
        });
    }

    @OnClick(R.id.ll_select_area)
    public void onViewClicked() {
        Intent intent = new Intent(this, SelectAreaActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_AREA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 is treated as a completed pick; any other result leaves the
        // current selection as it is.
        if (requestCode == REQUEST_SELECT_AREA && resultCode == 2000) {
            long[] AREA_CODE_LIST = data.getLongArrayExtra("AREA_CODE_LIST");
            // Both arrays are read as index 0 province, 1 city and 2 district.
            mProvinceId = AREA_CODE_LIST[0];
            mCityId = AREA_CODE_LIST[1];
            mDistrictId = AREA_CODE_LIST[2];
            String[] AREA_NAME_LIST = data.getStringArrayExtra("AREA_NAME_LIST");
            mProvinceName = AREA_NAME_LIST[0];
            mCityName = AREA_NAME_LIST[1];
            mDistrictName = AREA_NAME_LIST[2];
            mTvArea.setText(getArea());
            mTvSelect.setVisibility(View.GONE);
            mIvSelect.setSelected(true);
            LogUtil.e("---->", mProvinceId + mProvinceName + "\n" + mCityId + mCityName + "\n" + mDistrictId + mDistrictName);
        }
    }

    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Clears the flag set when the permission request was made, whatever the result.
        OtherPopStatusUtils.setPopStatusFalse();
        switch (requestCode) {
            case REQUEST_LOCATION_CODE:
                // Checks again whether the permissions are actually held rather than reading
                // grantResults, and starts locating only if none are missing.
                if (!PermissionUtils.lacksPermissions(getActivityContext(), permissions)) {
                    initLocation();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same unsaved-changes check as the title bar's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            remindSaveAddress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onRequestSaveAddress() {
        // The displayed area text is passed only so it can be checked for emptiness; the server
        // gets the ids.
        new SaveAddress(this).onRequestSaveAddress(userBean.getToken(), mProvinceId, mCityId, mDistrictId, mEtDetailAddress.getText().toString().trim(), mTvArea.getText().toString().trim());
    }

    private void onResultSaveAddressSuccess() {
        UserBean userBean = UserService.getInstance().getUserBean();
        userBean.setProvinceId(mProvinceId);
        userBean.setCityId(mCityId);
        userBean.setDistrictId(mDistrictId);
        userBean.setProvinceName(mProvinceName);
        userBean.setCityName(mCityName);
        userBean.setDistrictName(mDistrictName);
        userBean.setDetailAddress(mEtDetailAddress.getText().toString().trim());
        UserService.getInstance().updateUserBean(userBean);
        ShowToast.Short(this,"地址保存成功");
        // If the province name ends with "市", the district name is sent as the area instead of the
        // city name.
        String area = mProvinceName.endsWith("市") ? mDistrictName : mCityName;
        String json = new Gson().toJson(new UserInfoUpdateEvent.AddressUpdateModel(mProvinceName,area));
        // Notifies listeners under the "key_area" key, with the province and chosen area as JSON.
        EventBus.getDefault().post(new UserInfoUpdateEvent("key_area",json));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Static, and holds the activity weakly, so the request does not keep a finished screen alive.
     * Each callback checks get() for null before using it.
     */
    public static class SaveAddress {

        private final WeakReference<CommonAddressActivity> mActivity;

        public SaveAddress(CommonAddressActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        private void onRequestSaveAddress(final String token, final long provinceId, final long cityId, final long cityDistrict, final String detail_address, final String areaAddress) {
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<HashMap<String, String>>>() {
                        @Override
                        public ObservableSource<HashMap<String, String>> apply(Integer integer) throws Exception {
                            // These run on the io thread inside flatMap. A thrown
                            // IllegalArgumentException becomes the chain's error, and its message
                            // is toasted; for example, an empty area shows "请选择地区" and no request
                            // is sent.
                            checkStringsNullOrEmpty(areaAddress, "请选择地区");
                            checkStringsNullOrEmpty(detail_address, "请填写详细地址");
                            return AppApi.changeAddress(mActivity.get(), token, provinceId, cityId, cityDistrict, detail_address);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (mActivity.get() != null) {
                                mActivity.get().showLoadingDialog();
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (mActivity.get() != null) {
                                mActivity.get().hideLoadingDialog();
                            }
                        }
                    })
                    .subscribe(new Consumer<HashMap<String, String>>() {
                        @Override
                        public void accept(HashMap<String, String> data) throws Exception {
                            // The save counts as done only when the response has status "1". Any
                            // other status, or a collected activity, does nothing further; the
                            // dialog is still hidden by doFinally.
                            if ("1".equals(data.get("status")) && mActivity.get() != null) {
                                mActivity.get().onResultSaveAddressSuccess();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mActivity.get() != null) {
                                ShowToast.Short(mActivity.get(), throwable.getMessage());
                            }
                        }
                    });
        }

    }

    /**
     * Throws with the given message so the failure reaches the error consumer as user-facing text.
     */
    private static void checkStringsNullOrEmpty(String str, String throwTxt) {
        if (StringUtil.isNullOrEmpty(str)) {
            throw new IllegalArgumentException(throwTxt);
        }
    }

    private void remindSaveAddress() {
        // Only the detail text and the three ids are compared with the saved user, using the same
        // null-to-0 mapping as initData; a change to names alone does not count.
        if (!mEtDetailAddress.getText().toString().trim().equals(userBean.getDetailAddress())
                || mProvinceId != (userBean.getProvinceId() == null ? 0 : userBean.getProvinceId())
                || mCityId != (userBean.getCityId() == null ? 0 : userBean.getCityId())
                || mDistrictId != (userBean.getDistrictId() == null ? 0 : userBean.getDistrictId())) {
            // Confirm finishes without saving; cancel only closes the dialog and stays on the
            // screen.
            DialogUtils.showConfirmDialog(getActivityContext(), "您填写的信息还未保存,是否确定返回？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            finish();
        }
    }


    private void initLocation() {

        LocationHelper.getInstance().getLocation(getActivityContext(), new LocationHelper.LocationListener() {
            @Override
            public void locationError() {
                LogUtil.e("--->", "location error");
            }

            @Override
            public void locationSuccess(double latitude, double longitude, String provinceCode, String cityCode, String districtCode, String districtName) {
                try {
                    // The bound views are set to null on unbind, so a location result that arrives
                    // after that is dropped.
                    if (mTvArea == null) return;
                    // city and province ids are prefixes of the district code
                    mDistrictId = Long.parseLong(districtCode);
                    // The city id is the first four digits of the district code and the province
                    // id the first two; for example, "123456" gives 123456, 1234 and 12.
                    mCityId = Long.parseLong(districtCode.substring(0, 4));
                    mProvinceId = Long.parseLong(districtCode.substring(0, 2));
                    mProvinceName = provinceCode;
                    mCityName = cityCode;
                    mDistrictName = districtName;
                    // Only the area text is updated here; the hint and the arrow icon keep their
                    // earlier state.
                    mTvArea.setText(provinceCode + cityCode + districtName);
                    LogUtil.e("--->commonAddress", mProvinceName + mProvinceId + "\n" + mCityName + mCityId + "\n" + mDistrictName + mDistrictId);
                } catch (NumberFormatException e) {

                }
            }
        });
    }
}
