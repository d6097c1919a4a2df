/*
 * Binds the pay-order screen's layout views to the activity's fields and attaches four click
 * handlers, then undoes both in unbind. The two-argument constructor looks each id up under
 * source, casts it and stores it on target, and fails at once if a required view is missing or of
 * the wrong class. The four clickable views are also kept in this object's own fields, so unbind
 * can remove their listeners after it clears the target's fields. Create one binding per view
 * hierarchy and call unbind at most once.
 */
package io.zaltevia.app.feifan.pay;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.view.AddressSelectorView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeiFanPayOrderActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind; it becomes null there, which is how a second unbind is
     * detected.
     */
    private FeiFanPayOrderActivity target;
    /**
     * Kept only so unbind can remove the listener set on alipay_layout; the next three fields do
     * the same for weixin_layout, txt_pay and coin_layout.
     */
    private View view7f0b0071;
    private View view7f0b04d1;
    private View view7f0b048a;
    private View view7f0b00e5;

    @UiThread
    public FeiFanPayOrderActivity_ViewBinding(FeiFanPayOrderActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's window are
        // found; the content view must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeiFanPayOrderActivity_ViewBinding(final FeiFanPayOrderActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that both fills a field and gets a click listener.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text only names the field in that error message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitle'", TitleView.class);
        target.mTxtPayCount = Utils.findRequiredViewAsType(source, R.id.txt_pay_count, "field 'mTxtPayCount'", AppCompatTextView.class);
        target.mAlipayCheckBox = Utils.findRequiredViewAsType(source, R.id.check_alipay, "field 'mAlipayCheckBox'", AppCompatCheckBox.class);
        target.mWeixinCheckBox = Utils.findRequiredViewAsType(source, R.id.check_weixin, "field 'mWeixinCheckBox'", AppCompatCheckBox.class);
        target.mCoinCheckBox = Utils.findRequiredViewAsType(source, R.id.check_coin, "field 'mCoinCheckBox'", AppCompatCheckBox.class);
        target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", AppCompatTextView.class);
        target.mTxtBuyInfo = Utils.findRequiredViewAsType(source, R.id.txt_buy_info, "field 'mTxtBuyInfo'", AppCompatTextView.class);
        // Looked up once and used twice: it is cast into mAlipayLayout and given the listener, so
        // both refer to the same view.
        view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout' and method 'onClickAlipay'");
        target.mAlipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'", RelativeLayout.class);
        view7f0b0071 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
        // it after a handled click, so a fast double tap calls onClickAlipay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAlipay();
            }
        });
        view = Utils.findRequiredView(source, R.id.weixin_layout, "field 'mWeixinLayout' and method 'onClickWeixin'");
        target.mWeixinLayout = Utils.castView(view, R.id.weixin_layout, "field 'mWeixinLayout'", RelativeLayout.class);
        view7f0b04d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWeixin();
            }
        });
        target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mTvBookTitle'", AppCompatTextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", AppCompatTextView.class);
        target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", AppCompatImageView.class);
        target.mTvActivePriceBook = Utils.findRequiredViewAsType(source, R.id.tv_active_price_book, "field 'mTvActivePriceBook'", AppCompatTextView.class);
        target.mTvOriginPriceBook = Utils.findRequiredViewAsType(source, R.id.tv_origin_price_book, "field 'mTvOriginPriceBook'", AppCompatTextView.class);
        target.mClHeaderFeifanBook = Utils.findRequiredViewAsType(source, R.id.cl_header_feifan_book, "field 'mClHeaderFeifanBook'", ConstraintLayout.class);
        target.mIvCustom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'mIvCustom'", AppCompatImageView.class);
        target.mIvBookLeft = Utils.findRequiredViewAsType(source, R.id.iv_book_left, "field 'mIvBookLeft'", AppCompatImageView.class);
        target.mIvBookRight = Utils.findRequiredViewAsType(source, R.id.iv_book_right, "field 'mIvBookRight'", AppCompatImageView.class);
        target.mIvBookMiddle = Utils.findRequiredViewAsType(source, R.id.iv_book_middle, "field 'mIvBookMiddle'", AppCompatImageView.class);
        target.mClCover = Utils.findRequiredViewAsType(source, R.id.cl_cover, "field 'mClCover'", ConstraintLayout.class);
        target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", AppCompatTextView.class);
        target.mTvAlbumSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_album_subtitle, "field 'mTvAlbumSubtitle'", AppCompatTextView.class);
        target.mTvBooksCount = Utils.findRequiredViewAsType(source, R.id.tv_books_count, "field 'mTvBooksCount'", AppCompatTextView.class);
        target.mTvDiscountPriceAlbum = Utils.findRequiredViewAsType(source, R.id.tv_discount_price_album, "field 'mTvDiscountPriceAlbum'", AppCompatTextView.class);
        target.mTvOriginPriceAlbum = Utils.findRequiredViewAsType(source, R.id.tv_origin_price_album, "field 'mTvOriginPriceAlbum'", AppCompatTextView.class);
        target.mClHeaderFeifanAlbum = Utils.findRequiredViewAsType(source, R.id.cl_header_feifan_album, "field 'mClHeaderFeifanAlbum'", ConstraintLayout.class);
        target.mClCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'mClCoupon'", ConstraintLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mAddressSelectorView = Utils.findRequiredViewAsType(source, R.id.address_selector, "field 'mAddressSelectorView'", AddressSelectorView.class);
        // txt_pay gets no field on the target, only a listener, so the binding reaches it only
        // through view7f0b048a.
        view = Utils.findRequiredView(source, R.id.txt_pay, "method 'onCLickPay'");
        view7f0b048a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickPay();
            }
        });
        // coin_layout also gets only a listener; the coin check box was bound separately above.
        view = Utils.findRequiredView(source, R.id.coin_layout, "method 'onClickCoin'");
        view7f0b00e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCoin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeiFanPayOrderActivity target = this.target;
        // Calling unbind a second time throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call trips the check above.
        this.target = null;

        // Nulling the fields lets the views be collected even if the activity object outlives its
        // layout; code that reads these fields after unbind gets null.
        target.mTitle = null;
        target.mTxtPayCount = null;
        target.mAlipayCheckBox = null;
        target.mWeixinCheckBox = null;
        target.mCoinCheckBox = null;
        target.mTxtBalance = null;
        target.mTxtBuyInfo = null;
        target.mAlipayLayout = null;
        target.mWeixinLayout = null;
        target.mTvBookTitle = null;
        target.mTvAuthor = null;
        target.mIvBookCover = null;
        target.mTvActivePriceBook = null;
        target.mTvOriginPriceBook = null;
        target.mClHeaderFeifanBook = null;
        target.mIvCustom = null;
        target.mIvBookLeft = null;
        target.mIvBookRight = null;
        target.mIvBookMiddle = null;
        target.mClCover = null;
        target.mTvAlbumName = null;
        target.mTvAlbumSubtitle = null;
        target.mTvBooksCount = null;
        target.mTvDiscountPriceAlbum = null;
        target.mTvOriginPriceAlbum = null;
        target.mClHeaderFeifanAlbum = null;
        target.mClCoupon = null;
        target.mLoadFailedView = null;
        target.mEmptyView = null;
        target.mAddressSelectorView = null;

        // The anonymous listeners capture target, so removing them stops the views from
        // referencing the activity; each stored view field is then nulled.
        view7f0b0071.setOnClickListener(null);
        view7f0b0071 = null;
        view7f0b04d1.setOnClickListener(null);
        view7f0b04d1 = null;
        view7f0b048a.setOnClickListener(null);
        view7f0b048a = null;
        view7f0b00e5.setOnClickListener(null);
        view7f0b00e5 = null;
    }
}
