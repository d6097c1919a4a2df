/*
 * Binds a BuyGiftCardActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the activity. Clickable views also get debounced
 * listeners that forward to the activity's handlers. Those clickable views are kept in this
 * object's own fields so that unbind can detach their listeners. The one-argument constructor
 * searches the window's decor view, so the activity's content must be set first. unbind nulls the
 * activity's view fields and detaches the listeners, and it may run only once.
 */
package io.zaltevia.valmeto.club.giftcard.buygift;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class BuyGiftCardActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets this to null, which is how a second unbind is detected and
     * rejected.
     */
    private BuyGiftCardActivity target;

    /**
     * These six fields hold the views that got click listeners, so unbind can remove each
     * listener. Views bound only as fields are not kept here.
     */
    private View viewImgAddToBuy;
    private View viewIconBuy;
    private View viewTxtBuy;
    private View viewClBottom;
    private View viewRelLayout;
    private View viewTxtClean;

    @UiThread
    public BuyGiftCardActivity_ViewBinding(BuyGiftCardActivity target) {
        // Searches the whole window's decor view, so every required id must already be in the
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyGiftCardActivity_ViewBinding(final BuyGiftCardActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitle'", TitleView.class);
        target.mClParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mClParent'", ConstraintLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", AppCompatTextView.class);
        // Looked up untyped first, so the same View can be cast into the activity field and also
        // kept for its listener.
        View view = Utils.findRequiredView(source, R.id.img_add_to_buy, "field 'mImgAddToBuy' and method 'onClickAddToBuy'");
        target.mImgAddToBuy = Utils.castView(view, R.id.img_add_to_buy, "field 'mImgAddToBuy'", AppCompatImageView.class);
        viewImgAddToBuy = view;
        // The debouncing listener makes rapid repeated taps reach the handler once instead of
        // firing it several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddToBuy();
            }
        });
        target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", AppCompatTextView.class);
        // Both icon_buy and cl_bottom forward to onClickAddToShopping, so a tap on either runs the
        // same handler.
        view = Utils.findRequiredView(source, R.id.icon_buy, "field 'imgIconBuy' and method 'onClickAddToShopping'");
        target.imgIconBuy = Utils.castView(view, R.id.icon_buy, "field 'imgIconBuy'", AppCompatImageView.class);
        viewIconBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddToShopping();
            }
        });
        target.mTxtBuyCount = Utils.findRequiredViewAsType(source, R.id.txt_buy_count, "field 'mTxtBuyCount'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.txt_buy, "field 'mTxtBuy' and method 'onClickBuy'");
        target.mTxtBuy = Utils.castView(view, R.id.txt_buy, "field 'mTxtBuy'", AppCompatTextView.class);
        viewTxtBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBuy();
            }
        });
        target.mTxtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'mTxtPay'", AppCompatTextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        // This is the second view routed to onClickAddToShopping, alongside icon_buy.
        view = Utils.findRequiredView(source, R.id.cl_bottom, "field 'mClBottom' and method 'onClickAddToShopping'");
        target.mClBottom = Utils.castView(view, R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
        viewClBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddToShopping();
            }
        });
        // Tapping rel_layout calls onClickCancelShopping.
        view = Utils.findRequiredView(source, R.id.rel_layout, "field 'mRelLayout' and method 'onClickCancelShopping'");
        target.mRelLayout = Utils.castView(view, R.id.rel_layout, "field 'mRelLayout'", RelativeLayout.class);
        viewRelLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancelShopping();
            }
        });
        target.mLinLayout = Utils.findRequiredViewAsType(source, R.id.lin_layout, "field 'mLinLayout'", LinearLayoutCompat.class);
        target.mRecyclerShopping = Utils.findRequiredViewAsType(source, R.id.recycler_shopping, "field 'mRecyclerShopping'", RecyclerView.class);
        target.mLoadFailed = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailed'", LoadFailedView.class);
        target.mTvBuyMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_max_count, "field 'mTvBuyMaxCount'", AppCompatTextView.class);
        // txt_clean is bound only for its click. The activity has no field for it, so unbind only
        // removes its listener.
        view = Utils.findRequiredView(source, R.id.txt_clean, "method 'onClickCleanShopping'");
        viewTxtClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCleanShopping();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared before anything else. A
        // repeated call then meets the null check and throws instead of clearing twice.
        BuyGiftCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from holding views after unbinding. Any use of
        // these fields afterwards sees null.
        target.mTitle = null;
        target.mClParent = null;
        target.mViewPager = null;
        target.mTxtName = null;
        target.mImgAddToBuy = null;
        target.mTxtContent = null;
        target.imgIconBuy = null;
        target.mTxtBuyCount = null;
        target.mTxtBuy = null;
        target.mTxtPay = null;
        target.mRecycler = null;
        target.mClBottom = null;
        target.mRelLayout = null;
        target.mLinLayout = null;
        target.mRecyclerShopping = null;
        target.mLoadFailed = null;
        target.mTvBuyMaxCount = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the activity as target.
        viewImgAddToBuy.setOnClickListener(null);
        viewImgAddToBuy = null;
        viewIconBuy.setOnClickListener(null);
        viewIconBuy = null;
        viewTxtBuy.setOnClickListener(null);
        viewTxtBuy = null;
        viewClBottom.setOnClickListener(null);
        viewClBottom = null;
        viewRelLayout.setOnClickListener(null);
        viewRelLayout = null;
        viewTxtClean.setOnClickListener(null);
        viewTxtClean = null;
    }
}
