/*
 * Shows two order-list tabs, consumption and top-up. Each page is an OrderListFragment that learns
 * its kind from a "TYPE" argument. mOrderType picks which tab is shown first. The activity also
 * collects Disposables for requests made on its behalf and disposes them in onDestroy. It can show
 * and hide a progress dialog.
 */
package io.zaltevia.valmeto.invoice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Route(path = "/app/OrderListActivity")
public class OrderListActivity extends SkeletonUMBaseActivity {

    @BindView(R.id.title_view)
    public TitleView mTitleView;

    @BindView(R.id.order_list_tab)
    public PagerSlidingTabStrip mOrderListTab;

    @BindView(R.id.order_list_pager)
    public ViewPager mOrderListPager;

    public static final String ORDER_TYPE = "ORDER_TYPE";

    private ProgressDialog mSpinner;

    /**
     * Titles, fragments and getBundles share index order: index 0 is consumption and index 1 is
     * top-up.
     */
    private final String[] titles = new String[]{"消费",
            "充值"};

    /**
     * Created along with the activity. The adapter hands out these same instances rather than
     * creating new ones.
     */
    private final SkeletonBaseFragment[] fragments = new SkeletonBaseFragment[]{
            new OrderListFragment(),
            new OrderListFragment()
    };
    /**
     * Used directly as the starting page index, so 0 opens the first tab and 1 opens the second.
     */
    @Autowired(name = ORDER_TYPE)
    public int mOrderType = 0;

    public CompositeDisposable compositeDisposable;

    @NonNull
    private Bundle[] getBundles() {
        Bundle consumeBundle = new Bundle();
        // TYPE 1 goes to the consumption page and TYPE 2 to the top-up page, matching the title
        // order.
        consumeBundle.putInt("TYPE", 1);
        Bundle depositBundle = new Bundle();
        depositBundle.putInt("TYPE", 2);
        return new Bundle[]{consumeBundle,
                depositBundle};
    }

    private void initAdapter() {
        OrderListAdapter adapter = new OrderListAdapter(getSupportFragmentManager(), fragments, titles, getBundles());
        mOrderListPager.setAdapter(adapter);
        mOrderListTab.attachToViewPager(mOrderListPager);
        // ViewPager clamps an out-of-range index, so a value such as 5 shows the last page.
        mOrderListPager.setCurrentItem(mOrderType);
    }

    private void initTitle() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("订单记录");
        mTitleView.showBottomLine(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Must follow setContentView so the views exist to be bound. The returned Unbinder is kept
        // in the inherited field.
        unbinder = ButterKnife.bind(this);
        initTitle();
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still running, so their callbacks do not reach a destroyed activity.
        clearDisposable();
    }

    /**
     * 添加Disposable
     *
     * @param disposables 参数
     */
    public void addDisposable(@NonNull Disposable... disposables) {
        // Created lazily on first use.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        for (Disposable disposable : disposables) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 清理Disposable
     */
    public void clearDisposable() {
        if (compositeDisposable != null) {
            // Once disposed, the composite stays disposed, and any Disposable added to it later is
            // disposed at once.
            compositeDisposable.dispose();
        }
    }

    @Override
    public void showDialogView(String pMessage) {
        mSpinner = new ProgressDialog(this);
        // The window feature is requested before show, because Android requires window features to
        // be set before the dialog's content is created.
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(pMessage);
        mSpinner.show();
        mSpinner.setCancelable(true);
    }

    @Override
    public void hideDialogView() {
        // The null check lets this run when no dialog is showing. Resetting the field to null
        // makes a second call do nothing.
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

}
