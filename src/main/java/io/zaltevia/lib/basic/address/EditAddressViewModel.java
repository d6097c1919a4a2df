/*
 * Holds the state of the address form: the address being edited, edit mode, whether the default
 * flag may be cleared, and a commit guard for field errors. funcSave validates through the guard,
 * applies the default-address rule and sends addressSave. funcDelete sends addressDel for the
 * current id. Both requests go through the RxSchedulers transformer, and their outcomes reach the
 * AfterOp that setAfterOp registered; with no AfterOp set, results are dropped.
 */
package io.zaltevia.lib.basic.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.util.RxSchedulers;
import io.reactivex.Observable;

/**
 * 编辑收货地址的数据模型
 */
public final class EditAddressViewModel extends ViewModel {

  /**
   * Stays false until setAddress(address, true) or setEditMode posts true.
   */
  private final MutableLiveData<Boolean> mEditMode = new MutableLiveData<>(false);
  private final MutableLiveData<Boolean> mDefaultAddressCancelable = new MutableLiveData<>(true);
  private final EditAddressCommitGuard mCommitGuard = new EditAddressCommitGuard();
  /**
   * Starts with a blank model, so creating an address works without any setAddress call.
   */
  private final MutableLiveData<UserAddressModel> mAddress = new MutableLiveData<>(
      new UserAddressModel());
  private AfterOp mAfterOp;

  /**
   * A success reports the id captured when the delete started. Otherwise the server's message, or
   * the fixed fallback, is wrapped in a RuntimeException.
   */
  private void handleDeleteResponse(int addressId, BaseJavaResponseModel model) throws Exception {
    if (mAfterOp != null) {
      if (model.responseSuccess()) {
        mAfterOp.onDeleteSuccess(addressId);
      } else {
        mAfterOp
            .onDeleteFail(new RuntimeException(model.getMsgWithFallback("删除失败")));
      }
    }
  }

  private void handleDeleteError(Throwable e) throws Exception {
    e.printStackTrace();
    if (mAfterOp != null) {
      mAfterOp.onDeleteFail(e);
    }
  }

  /**
   * On success the response data is cast to ResponseIdModel and its id is written into the same
   * address object before it is passed on.
   */
  private void handleSaveResponse(UserAddressModel address, BaseJavaResponseModel model)
      throws Exception {
    if (mAfterOp != null) {
      if (model.responseSuccess()) {
        ResponseIdModel responseIdModel = (ResponseIdModel) model.getData();
        address.setAddressId(responseIdModel.getId());
        mAfterOp.onSaveSuccess(address);
      } else {
        mAfterOp
            .onSaveFail(new RuntimeException(model.getMsgWithFallback("保存失败")));
      }
    }
  }

  private void handleSaveError(Throwable e) throws Exception {
    e.printStackTrace();
    if (mAfterOp != null) {
      mAfterOp.onSaveFail(e);
    }
  }

  /**
   * The id is read when the call is made. flatMap defers creating the request until subscription,
   * inside the composed stream.
   */
  public void funcDelete() {
    if (mAddress.getValue() == null) {
      return;
    }
    final int addressId = mAddress.getValue().getAddressId();
    Observable.just(1)
        .flatMap(flag -> {
          return ApiService.addressDel(addressId);
        })
        .compose(RxSchedulers.rxObservableScheduler())
        .subscribe(m -> {
          handleDeleteResponse(addressId, m);
        }, e -> {
          handleDeleteError(e);
        });
  }

  public void funcSave() {
    final UserAddressModel value = mAddress.getValue();
    if (value == null) {
      return;
    }
    // An invalid form shows its errors through the guard and sends no request.
    if (!mCommitGuard.guard(value)) {
      return;
    }
    // When the flag cannot be cleared, the address is always saved as default, whatever the user
    // chose.
    if (mDefaultAddressCancelable.getValue() == Boolean.FALSE) {
      value.setDefaultAddress(true);
    }
    Observable.just(1)
        .flatMap(v -> {
          return ApiService.addressSave(value);
        })
        .compose(RxSchedulers.rxObservableScheduler())
        .subscribe(m -> {
          handleSaveResponse(value, m);
        }, e -> {
          handleSaveError(e);
        });
  }

  public MutableLiveData<UserAddressModel> getAddress() {
    return mAddress;
  }

  public EditAddressCommitGuard getCommitGuard() {
    return mCommitGuard;
  }

  public MutableLiveData<Boolean> getDefaultAddressCancelable() {
    return mDefaultAddressCancelable;
  }

  public MutableLiveData<Boolean> getEditMode() {
    return mEditMode;
  }

  /**
   * The toggle is ignored when the flag cannot be cleared. Otherwise the same object is flipped
   * and reposted so that observers re-read it.
   */
  public void onToggleDefaultAddress() {
    if (mDefaultAddressCancelable.getValue() == Boolean.FALSE) {
      // 不能取消默认地址
      return;
    }
    final UserAddressModel value = mAddress.getValue();
    if (value != null) {
      value.setDefaultAddress(!value.isDefaultAddress());
      mAddress.postValue(value);
    }
  }

  public void setAddress(UserAddressModel address) {
    mAddress.postValue(address);
  }

  public void setAfterOp(AfterOp op) {
    mAfterOp = op;
  }

  public void setDefaultAddressCancelable(boolean cancelable) {
    mDefaultAddressCancelable.setValue(cancelable);
  }

  public void setEditMode(final boolean editMode) {
    mEditMode.postValue(editMode);
  }

  /**
   * The long ids are narrowed to int by a cast. The same object is mutated and reposted, then the
   * area is re-checked so its error clears once a region is picked.
   */
  public void updateAddressIdAndName(long provinceId, long cityId, long countyId,
      String provinceName, String cityName, String countyName) {
    final UserAddressModel value = mAddress.getValue();
    if (value != null) {
      //收货地址选择器返回地址选择结果
      value.setProvinceId((int) provinceId);
      value.setCityId((int) cityId);
      value.setCountyId((int) countyId);
      value.setProvinceName(provinceName);
      value.setCityName(cityName);
      value.setCountyName(countyName);
      mAddress.postValue(value);
      // 更新检测
      mCommitGuard.checkArea(value.combineProvinceToStreet());
    }
  }

  /**
   * Both values are posted, so getValue returns them only after the main thread handles the posts.
   */
  public void setAddress(UserAddressModel address, boolean editMode) {
    mAddress.postValue(address);
    mEditMode.postValue(editMode);
  }

  public interface AfterOp {

    void onDeleteFail(Throwable e);

    void onDeleteSuccess(int addressId);

    void onSaveFail(Throwable e);

    void onSaveSuccess(UserAddressModel address);

  }

}
