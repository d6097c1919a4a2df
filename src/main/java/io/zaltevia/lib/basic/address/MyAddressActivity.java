/*
 * Shows the signed-in user's address list and, when opened for selection, returns the chosen
 * address to the calling screen. Launch helpers check login and pass mode flags through the
 * router, and the injected fields then steer how item taps and edit-screen results are handled.
 * Setup runs title, adapter, view model, then the observer, so the adapter and its click callbacks
 * exist before any list arrives. A picked address leaves through returnResult, either directly or
 * after a confirmation dialog, as a SelectionModeResult extra with RESULT_OK.
 */
package io.zaltevia.lib.basic.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.databinding.ActivityMyAddressBinding;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

/***********************************************************************
 *
 * 我的地址
 *
 ***********************************************************************/
@Route(path = "/address/MyAddressActivity")
public final class MyAddressActivity extends SkeletonBaseDataBindingActivity<ActivityMyAddressBinding> {

    private MyAddressViewModel mViewModel;
    private MyAddressAdapter mAdapter;

    /**
     * Set after the first non-null list, so the list-view tracking event is sent at most once per
     * activity instance.
     */
    private boolean mPointTrack = false;

    /**
     * Filled from extras by the router's injection; true makes a row tap return that address
     * instead of doing nothing.
     */
    @Autowired(name = "selectionMode")
    public boolean mSelectionMode = false;

    /**
     * In selection mode with this set, an address saved on the edit screen is returned to the
     * caller at once rather than only reloading the list.
     */
    @Autowired(name = "cascadeMode")
    public boolean mCascadeMode = false;

    @Autowired(name = "source")
    public String mSource = "";

    /**
     * When true, returnResult asks the user to confirm before finishing.
     */
    @Autowired(name = "needConfirm")
    public boolean mNeedConfirm = false;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initViews() {

        initTitle();
        initAdapter();
        initViewModel();
        initObservableData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1002 with RESULT_OK is handled; any other result is ignored and the
        // list is left as it is.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (mCascadeMode) {
                    UserAddressModel result = (UserAddressModel) data.getSerializableExtra("SelectionModeResult");
                    returnResult(result, true);
                } else {
                    mViewModel.loadData();
                }
            }
        }

    }

    private void initTitle() {

        mBinding.titleView.showBackButton();
        mBinding.titleView.setTitleText("我的地址");
        mBinding.titleView.setRightButtonText("新增");

        mBinding.titleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {

                // The limit of 20 matches the page size the view model requests, so a full list
                // blocks adding and shows a toast naming the limit.
                if (mViewModel.size() >= 20) {
                    ShowToast.Short(getActivityContext(),
                            MessageFormat.format("最多添加{0}条，请删除后再添加", 20));
                    return true;
                }

                // Passes whether the user already has at least one address; an unloaded or failed
                // list counts as having none.
                EditAddressActivity.launch(MyAddressActivity.this, !mViewModel.isEmptyAddress());
                return true;
            }
        });

    }

    private void initViewModel() {

        mViewModel = ViewModelProviders.of(this).get(MyAddressViewModel.class);
    }

    private void initObservableData() {

        mViewModel.getAddress().observe(this, this::showAddressList);
    }

    private void initAdapter() {

        mAdapter = new MyAddressAdapter();
        mAdapter.setItemClick(new MyAddressAdapter.OnItemClick() {
            @Override
            public void onClickEdit(UserAddressModel item) {
                // The last flag is true unless exactly one address is loaded.
                EditAddressActivity.launchEdit(MyAddressActivity.this, item, mSelectionMode, !mViewModel.isLastAddress());
            }

            @Override
            public void onClickItem(UserAddressModel item) {

                if (mSelectionMode) {
                    returnResult(item, false);
                }
            }
        });

        mBinding.contentContainer.setAdapter(mAdapter);
        mBinding.contentContainer.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showAddressList(List<UserAddressModel> newData) {

        // A null list is what the view model posts after a failed or unsuccessful load, so it is
        // shown the same way as an empty one.
        if (newData != null) {

            mAdapter.submitList(newData);

            // An empty but successful result also shows the empty view; only a non-empty list
            // hides it.
            int newVisibility = newData.isEmpty() ? View.VISIBLE : View.GONE;
            mBinding.emptyView.setVisibility(newVisibility);
            if (!mPointTrack) {
                SensorDataWrapper.appMyAddressListView(mSource);
                mPointTrack = true;
            }

        } else {
            mAdapter.submitList(Collections.emptyList());
            mBinding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Browse-only entry: users who are not logged in are sent to the register guide instead, and
     * no request code is used, so nothing is returned.
     */
    public static void launch(String source) {

        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity("");
            return;
        }

        ARouter.getInstance().build("/address/MyAddressActivity")
                .withBoolean("selectionMode", false)
                .withString("source", source)
                .navigation();
    }

    public static void launchForSelection(Activity parent, boolean cascadeMode, String source) {
        launchForSelection(parent, cascadeMode, source, false);
    }

    /**
     * Starts the screen for a result with request code 1001, so the chosen address arrives in the
     * parent's onActivityResult as the SelectionModeResult extra.
     */
    public static void launchForSelection(Activity parent, boolean cascadeMode, String source, boolean needConfirm) {

        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity("");
            return;
        }

        ARouter.getInstance().build("/address/MyAddressActivity")
                .withBoolean("selectionMode", true)
                .withBoolean("cascadeMode", cascadeMode)
                .withString("source", source)
                .withBoolean("needConfirm", needConfirm)
                .navigation(parent, 1001);
    }

    /**
     * Confirm path: sets the result, closes the dialog, then finishes so the caller receives the
     * address.
     */
    private void onConfirmSelection(UserAddressModel userAddressData, DialogInterface dialog, int which) {

        Intent intent = new Intent();
        intent.putExtra("SelectionModeResult", userAddressData);

        setResult(Activity.RESULT_OK, intent);
        dialog.dismiss();
        finish();
    }

    /**
     * On cancel in cascade mode the list is reloaded, since the address just saved on the edit
     * screen was not returned and must now appear in the list.
     */
    private void onCancelConfirm(boolean cascadeMode, DialogInterface dialog, int which) {

        if (cascadeMode) {
            mViewModel.loadData();
        }
        dialog.dismiss();
    }

    /**
     * cascadeMode says whether the address came back from the edit screen; it only matters when
     * the user cancels the confirmation.
     */
    private void returnResult(UserAddressModel userAddressData, boolean cascadeMode) {

        if (mNeedConfirm) {
            DialogUtils.showConfirmDialog(this, "选择后无法修改\n是否确认选择该地址"
                    , "确认", (dialog, which) -> onConfirmSelection(userAddressData, dialog, which)
                    , "取消", (dialog, which) -> onCancelConfirm(cascadeMode, dialog, which));

        } else {
            Intent intent = new Intent();
            intent.putExtra("SelectionModeResult", userAddressData);

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
