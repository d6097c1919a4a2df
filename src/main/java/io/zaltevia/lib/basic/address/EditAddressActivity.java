/*
 * Screen for creating a new address or editing an existing one, reached through the router path
 * with request code 1002. initViews builds the title, binds an EditAddressViewModel seeded from
 * the injected extras, and then registers the click and result callbacks. Save and delete run
 * through the view model. Its AfterOp callbacks either show the error message or finish with
 * RESULT_OK; a save also returns the saved model under "SelectionModeResult". An area-picker
 * result (request 1003, result 2000) writes province, city and county into the address being
 * edited.
 */
package io.zaltevia.lib.basic.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.databinding.ActivityEditAddressBinding;

@Route(path = "/address/EditAddressActivity")
public final class EditAddressActivity extends SkeletonBaseDataBindingActivity<ActivityEditAddressBinding> {

    /**
     * Only launchEdit supplies this. When it is null, the screen stays in creation mode with the
     * view model's blank address and edit mode false.
     */
    @Autowired(name = "ModifyModel")
    public UserAddressModel mIncomeParam;

    @Autowired(name = "selectionMode")
    public boolean mSelectMode = false;

    /**
     * When false, the view model blocks toggling the default flag and forces it on at save.
     */
    @Autowired(name = "defaultAddressCancelable")
    public boolean defaultAddressCancelable = true;

    private EditAddressViewModel mAddressViewModel;

    private void initClick() {
        // Layout events pass through OnClickWrapper, which drops delete clicks outside edit mode
        // before they reach these handlers.
        mBinding.setClickCallback(new OnClickWrapper(new OnClick() {
            @Override
            public void clickAddressSelector() {
                //地址选择器
                AppProviderManager.getAppJumpProvider().launchSelectAreaActivity(getActivityContext());
            }

            @Override
            public void clickDelete() {
                // Positive button deletes and closes the dialog; negative only closes it.
                DialogUtils.showConfirmDialog(getActivityContext(),
                        "是否删除该地址",
                        "是",
                        (d, w) -> confirmDelete(d, w),
                        "否",
                        (d, w) -> d.dismiss());
            }

            // The delete request is asynchronous, so the dialog closes right away; the outcome
            // arrives later through the AfterOp callbacks set in initOp.
            private void confirmDelete(DialogInterface which, int whatBtn) {
                mAddressViewModel.funcDelete();
                which.dismiss();
            }

            @Override
            public void clickSave() {
                mAddressViewModel.funcSave();
            }
        }));
    }

    private void initOp() {
        // These run when the save or delete request completes. Failures show the exception
        // message: the server's message, a fixed fallback, or the transport error.
        mAddressViewModel.setAfterOp(new EditAddressViewModel.AfterOp() {
            @Override
            public void onDeleteFail(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onDeleteSuccess(int addressId) {
                // A delete result carries no data, so callers only see RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onSaveFail(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onSaveSuccess(UserAddressModel model) {
                // The model passed here already has the id the server returned, set by the view
                // model before this call.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("SelectionModeResult", model);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    private void initTitle() {
        mBinding.titleView.showBackButton();
        mBinding.titleView.setTitleText("编辑地址");
        mBinding.titleView.hideRightButton();
    }

    private void initViewModel() {
        // The view model is scoped to this activity through ViewModelProviders.
        mAddressViewModel = ViewModelProviders.of(this).get(EditAddressViewModel.class);
        if (mIncomeParam != null) {
            // Passing true switches the view model into edit mode, which enables the delete action
            // through the wrapper.
            mAddressViewModel.setAddress(mIncomeParam, true);
        }
        // Must be set before any save or toggle, because both read this flag.
        mAddressViewModel.setDefaultAddressCancelable(defaultAddressCancelable);
        // Without a lifecycle owner, the binding would not observe the view model's LiveData and
        // the form would not refresh.
        mBinding.setLifecycleOwner(this);
        mBinding.setViewModel(mAddressViewModel);
        mBinding.setSelectMode(mSelectMode);
    }

    /**
     * Creation entry: it sends no "ModifyModel" or "selectionMode", so injection leaves null and
     * false. The caller receives the result in onActivityResult with request code 1002.
     */
    public static void launch(Activity activity, boolean isDefaultAddressCancelable) {
        ARouter.getInstance()
                .build("/address/EditAddressActivity")
                .withBoolean("defaultAddressCancelable", isDefaultAddressCancelable)
                .navigation(activity, 1002);
    }

    /**
     * Edit entry: it passes the existing address, so the screen starts in edit mode and can
     * delete.
     */
    public static void launchEdit(Activity activity, @NonNull UserAddressModel address, boolean selectMode, boolean isDefaultAddressCancelable) {
        ARouter.getInstance()
                .build("/address/EditAddressActivity")
                .withSerializable("ModifyModel", address)
                .withBoolean("selectionMode", selectMode)
                .withBoolean("defaultAddressCancelable", isDefaultAddressCancelable)
                .navigation(activity, 1002);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initViews() {
        // initViewModel must run before initOp, since setAfterOp is called on mAddressViewModel
        // right away; initClick's handlers only use it later, when clicked.
        initTitle();
        initViewModel();
        initClick();
        initOp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area picker's pair (1003, 2000) is handled. Both arrays are read by index as
        // province, city and county, so index 0 feeds provinceId and provinceName, and index 2
        // feeds countyId and countyName.
        if (requestCode == 1003 && resultCode == 2000) {
            //地址选择器返回地址选择结果
            long[] areaCodeList = data.getLongArrayExtra("AREA_CODE_LIST");
            long provinceId = areaCodeList[0];
            long cityId = areaCodeList[1];
            long countyId = areaCodeList[2];
            String[] areaNameList = data.getStringArrayExtra("AREA_NAME_LIST");
            String provinceName = areaNameList[0];
            String cityName = areaNameList[1];
            String countyName = areaNameList[2];
            mAddressViewModel.updateAddressIdAndName(provinceId, cityId, countyId, provinceName, cityName, countyName);
        }
    }

    /**
     * Actions the wrapper forwards to; the anonymous implementation in initClick maps them to the
     * area picker, the confirm dialog and save.
     */
    public interface OnClick {
        void clickAddressSelector();

        void clickDelete();

        void clickSave();
    }

    public static class OnClickWrapper {

        private final OnClick mClick;

        public OnClickWrapper(@NonNull OnClick click) {
            mClick = click;
        }

        public void clickAddressSelector() {
            mClick.clickAddressSelector();
        }

        /**
         * isEditModeOn comes from the layout call. With false the click is ignored, so creating an
         * address can never trigger a delete.
         */
        public void clickDelete(boolean isEditModeOn) {
            // 点了删除按钮 但是处在非编辑模式 则删除无效
            if (isEditModeOn) {
                mClick.clickDelete();
            }
        }

        public void clickSave() {
            mClick.clickSave();
        }
    }
}
