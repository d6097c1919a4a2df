/*
 * Binds the views of FeiFanPayOrderActivity to its fields and wires its click handlers. inject
 * looks up each required view by resource id in source, casts it to the field's type and stores it
 * on target. Four views (alipay_layout, weixin_layout, txt_pay, coin_layout) also get a debouncing
 * click listener that forwards to the matching method on target. reset nulls each field that
 * inject filled.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

/**
 * The type parameter T lets one injector serve FeiFanPayOrderActivity and any subclass. Fields and
 * handlers are reached directly as target.x, so none of them can be private.
 */
public class FeiFanPayOrderActivity$$ViewInjector<T extends FeiFanPayOrderActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the given description when source has no
        // view with that id, so a layout lacking any of these ids stops inject at that line.
        // castView then checks the view against the field type and reports a mismatch with the
        // same description.
        target.mTitle = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'mTitle'"), R.id.title_view, "field 'mTitle'");
        target.mTxtPayCount = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_pay_count, "field 'mTxtPayCount'"), R.id.txt_pay_count, "field 'mTxtPayCount'");
        target.mAlipayCheckBox = (AppCompatCheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check_alipay, "field 'mAlipayCheckBox'"), R.id.check_alipay, "field 'mAlipayCheckBox'");
        target.mWeixinCheckBox = (AppCompatCheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check_weixin, "field 'mWeixinCheckBox'"), R.id.check_weixin, "field 'mWeixinCheckBox'");
        target.mCoinCheckBox = (AppCompatCheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check_coin, "field 'mCoinCheckBox'"), R.id.check_coin, "field 'mCoinCheckBox'");
        target.mTxtBalance = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_balance, "field 'mTxtBalance'"), R.id.txt_balance, "field 'mTxtBalance'");
        target.mTxtBuyInfo = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_buy_info, "field 'mTxtBuyInfo'"), R.id.txt_buy_info, "field 'mTxtBuyInfo'");
        // One lookup serves both the mAlipayLayout field and its click listener, so the
        // description names both. The same View local is reused for each later view that gets a
        // listener.
        View view = (View) finder.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout' and method 'onClickAlipay'");
        target.mAlipayLayout = (RelativeLayout) finder.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before
        // calling doClick. The View argument p0 goes unused because the handler methods take no
        // parameters.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAlipay();
            }

        });

        view = (View) finder.findRequiredView(source, R.id.weixin_layout, "field 'mWeixinLayout' and method 'onClickWeixin'");
        target.mWeixinLayout = (RelativeLayout) finder.castView(view, R.id.weixin_layout, "field 'mWeixinLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWeixin();
            }

        });

        // The book-header and album-header views are bound unconditionally. Both header layouts
        // must therefore exist in the layout, even though the activity hides one of them.
        target.mTvBookTitle = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_book_title, "field 'mTvBookTitle'"), R.id.tv_book_title, "field 'mTvBookTitle'");
        target.mTvAuthor = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'"), R.id.tv_author, "field 'mTvAuthor'");
        target.mIvBookCover = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_book_cover, "field 'mIvBookCover'"), R.id.iv_book_cover, "field 'mIvBookCover'");
        target.mTvActivePriceBook = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_active_price_book, "field 'mTvActivePriceBook'"), R.id.tv_active_price_book, "field 'mTvActivePriceBook'");
        target.mTvOriginPriceBook = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_price_book, "field 'mTvOriginPriceBook'"), R.id.tv_origin_price_book, "field 'mTvOriginPriceBook'");
        target.mClHeaderFeifanBook = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_header_feifan_book, "field 'mClHeaderFeifanBook'"), R.id.cl_header_feifan_book, "field 'mClHeaderFeifanBook'");
        target.mIvCustom = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_custom, "field 'mIvCustom'"), R.id.iv_custom, "field 'mIvCustom'");
        target.mIvBookLeft = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_book_left, "field 'mIvBookLeft'"), R.id.iv_book_left, "field 'mIvBookLeft'");
        target.mIvBookRight = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_book_right, "field 'mIvBookRight'"), R.id.iv_book_right, "field 'mIvBookRight'");
        target.mIvBookMiddle = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_book_middle, "field 'mIvBookMiddle'"), R.id.iv_book_middle, "field 'mIvBookMiddle'");
        target.mClCover = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_cover, "field 'mClCover'"), R.id.cl_cover, "field 'mClCover'");
        target.mTvAlbumName = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_album_name, "field 'mTvAlbumName'"), R.id.tv_album_name, "field 'mTvAlbumName'");
        target.mTvAlbumSubtitle = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_album_subtitle, "field 'mTvAlbumSubtitle'"), R.id.tv_album_subtitle, "field 'mTvAlbumSubtitle'");
        target.mTvBooksCount = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_books_count, "field 'mTvBooksCount'"), R.id.tv_books_count, "field 'mTvBooksCount'");
        target.mTvDiscountPriceAlbum = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_discount_price_album, "field 'mTvDiscountPriceAlbum'"), R.id.tv_discount_price_album, "field 'mTvDiscountPriceAlbum'");
        target.mTvOriginPriceAlbum = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_price_album, "field 'mTvOriginPriceAlbum'"), R.id.tv_origin_price_album, "field 'mTvOriginPriceAlbum'");
        target.mClHeaderFeifanAlbum = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_header_feifan_album, "field 'mClHeaderFeifanAlbum'"), R.id.cl_header_feifan_album, "field 'mClHeaderFeifanAlbum'");
        // txt_pay and coin_layout have no backing field; only a click listener is attached, which
        // is why the description mentions just the method.
        view = (View) finder.findRequiredView(source, R.id.txt_pay, "method 'onCLickPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickPay();
            }

        });

        view = (View) finder.findRequiredView(source, R.id.coin_layout, "method 'onClickCoin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCoin();
            }

        });

    }


    /**
     * Clears the 26 view fields set by inject so the target no longer references those views.
     * Listeners stay on the views, which this class never stored.
     */
    @Override
    public void reset(T target) {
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
    }

}
