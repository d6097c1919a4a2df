/*
 * Hosts a single OrderListFragment set up for product-type listing, under a white status bar and a
 * title with a back button. initViews builds the fragment's arguments with
 * generateProductBundle(20), so the fragment takes its TYPE 1000 path and requests the
 * product-type list for type 20.
 */
package io.zaltevia.valmeto.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.ActivityOrderProductTypeListBinding;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;

/**
 * 按产品类型展示的订单列表页面（我的训练营）
 */
public final class OrderProductTypeListActivity extends SkeletonBaseDataBindingActivity<ActivityOrderProductTypeListBinding> {

    public static void launch(Context context){
        // No extras are passed; the product type is fixed in initViews.
        context.startActivity(new Intent(context,OrderProductTypeListActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order_product_type_list;
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).navigationBarColor(R.color.white).init();
        mBinding.titleView.showBackButton();
        mBinding.titleView.setTitleText("我的训练营");

        Fragment fragment =new OrderListFragment();

        // The arguments must be set before the fragment is added, since the fragment reads them in
        // onViewCreated.
        Bundle bundle = OrderListFragment.generateProductBundle(20);
        fragment.setArguments(bundle);
        // The fragment is placed in the container whose id is the content view's id.
        getSupportFragmentManager().beginTransaction().add(mBinding.content.getId(),
                fragment).commit();
    }


}
