/*
 * Hosts an order list fragment for one invoice under a title bar, with the invoice id read from
 * the launching intent. launch builds that intent. onCreate inflates the layout, binds the views
 * and adds the fragment only on a fresh start. The activity also keeps a CompositeDisposable that
 * is created lazily and disposed in onDestroy, and a progress dialog that showDialogView and
 * hideDialogView open and close.
 */
package io.zaltevia.valmeto.invoice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class InvoiceRelatedOrderListActivity extends SkeletonUMBaseActivity{

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    private ProgressDialog mSpinner;
    public CompositeDisposable compositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_realated_order_list);
        // Binding must follow setContentView so that the title view exists when initTitle runs
        // next.
        unbinder = ButterKnife.bind(this);

        initTitle();

        // After a recreation the fragment manager restores the earlier fragment, so adding one
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment(){
        Fragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        // The fragment receives type 0 and the invoice id. If the intent carries no id, 0 is
        // passed.
        bundle.putInt("TYPE",0);
        bundle.putInt("TAG_INVOICE_ID",getIntent().getIntExtra("TAG_INVOICE_ID",0));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commit();
    }

    private void initTitle() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("订单记录");
        mTitleView.showBottomLine(false);
    }

    /**
     * Disposables collected here are disposed together in onDestroy. The container is created on
     * first use.
     */
    public void addDisposable(@NonNull Disposable... disposables) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        for (Disposable disposable : disposables) {
            compositeDisposable.add(disposable);
        }
    }

    public void clearDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDisposable();
    }

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, InvoiceRelatedOrderListActivity.class);
        intent.putExtra("TAG_INVOICE_ID", id);
        context.startActivity(intent);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void showDialogView(String loadingMessage) {
        // Each call builds a new dialog and replaces the previous reference, so hideDialogView
        // dismisses only the most recent one.
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(loadingMessage);
        mSpinner.show();
        mSpinner.setCancelable(true);
    }

    @Override
    public void hideDialogView() {
        if (mSpinner != null) {
            mSpinner.dismiss();
            // Nulling the field turns a repeated hide call into a no-op.
            mSpinner = null;
        }
    }
}
