/*
 * Connects MyGiftCardActivity's view fields to the views in its layout and later releases them.
 * The constructor looks up each field's id under a root view and casts the view to the field's
 * type. unbind sets every field back to null and then clears the target, so it can run only once
 * per binding. Each @BindView field in the activity needs a matching lookup here and a matching
 * reset in unbind.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class MyGiftCardActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a second unbind is detected.
     */
    private MyGiftCardActivity target;

    /**
     * Uses the window's decor view as the search root, so every id must exist somewhere in the
     * activity's content.
     */
    @UiThread
    public MyGiftCardActivity_ViewBinding(MyGiftCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGiftCardActivity_ViewBinding(MyGiftCardActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, with a message
        // naming the field. A layout change therefore shows up at bind time rather than later as a
        // null field.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mIvGiftCard = Utils.findRequiredViewAsType(source, R.id.iv_gift_card, "field 'mIvGiftCard'", AppCompatImageView.class);
        target.mIvCardExpired = Utils.findRequiredViewAsType(source, R.id.iv_card_expired, "field 'mIvCardExpired'", AppCompatImageView.class);
        target.mTvGiftCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_price, "field 'mTvGiftCardPrice'", AppCompatTextView.class);
        target.mTvGiftCardName = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_name, "field 'mTvGiftCardName'", AppCompatTextView.class);
        // mViewLine is a plain View, so only its presence is checked, not its type.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mTvVipExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_vip_expire_date, "field 'mTvVipExpireDate'", AppCompatTextView.class);
        target.mTvVipExpireDateHint = Utils.findRequiredViewAsType(source, R.id.tv_vip_expire_date_hint, "field 'mTvVipExpireDateHint'", AppCompatTextView.class);
        target.mTvGiftCardExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_expire_date, "field 'mTvGiftCardExpireDate'", AppCompatTextView.class);
        target.mTvGiftCardExpireDateHint = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_expire_date_hint, "field 'mTvGiftCardExpireDateHint'", AppCompatTextView.class);
        target.mTvGiftCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_number, "field 'mTvGiftCardNumber'", AppCompatTextView.class);
        target.mTvGiftCardNumberHint = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_number_hint, "field 'mTvGiftCardNumberHint'", AppCompatTextView.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", AppCompatTextView.class);
        target.mTvOrderNumberHint = Utils.findRequiredViewAsType(source, R.id.tv_order_number_hint, "field 'mTvOrderNumberHint'", AppCompatTextView.class);
        target.mTvPurchaseDate = Utils.findRequiredViewAsType(source, R.id.tv_purchase_date, "field 'mTvPurchaseDate'", AppCompatTextView.class);
        target.mTvPurchaseDateHint = Utils.findRequiredViewAsType(source, R.id.tv_purchase_date_hint, "field 'mTvPurchaseDateHint'", AppCompatTextView.class);
        target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", AppCompatTextView.class);
        target.mTvReceiveNameHint = Utils.findRequiredViewAsType(source, R.id.tv_receive_name_hint, "field 'mTvReceiveNameHint'", AppCompatTextView.class);
        target.mTvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.tv_receive_mobile, "field 'mTvReceiveMobile'", AppCompatTextView.class);
        target.mTvReceiveMobileHint = Utils.findRequiredViewAsType(source, R.id.tv_receive_mobile_hint, "field 'mTvReceiveMobileHint'", AppCompatTextView.class);
        target.mTvReceiveDate = Utils.findRequiredViewAsType(source, R.id.tv_receive_date, "field 'mTvReceiveDate'", AppCompatTextView.class);
        target.mTvReceiveDateHint = Utils.findRequiredViewAsType(source, R.id.tv_receive_date_hint, "field 'mTvReceiveDateHint'", AppCompatTextView.class);
        target.mTvSendSelf = Utils.findRequiredViewAsType(source, R.id.tv_send_self, "field 'mTvSendSelf'", AppCompatTextView.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", AppCompatTextView.class);
        target.mTvSendHint = Utils.findRequiredViewAsType(source, R.id.tv_send_hint, "field 'mTvSendHint'", AppCompatTextView.class);
        target.mLlSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'mLlSend'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGiftCardActivity target = this.target;
        // Calling unbind a second time fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these resets, any code that touches the activity's view fields sees null.
        target.mTitleView = null;
        target.mIvGiftCard = null;
        target.mIvCardExpired = null;
        target.mTvGiftCardPrice = null;
        target.mTvGiftCardName = null;
        target.mViewLine = null;
        target.mTvVipExpireDate = null;
        target.mTvVipExpireDateHint = null;
        target.mTvGiftCardExpireDate = null;
        target.mTvGiftCardExpireDateHint = null;
        target.mTvGiftCardNumber = null;
        target.mTvGiftCardNumberHint = null;
        target.mTvOrderNumber = null;
        target.mTvOrderNumberHint = null;
        target.mTvPurchaseDate = null;
        target.mTvPurchaseDateHint = null;
        target.mTvReceiveName = null;
        target.mTvReceiveNameHint = null;
        target.mTvReceiveMobile = null;
        target.mTvReceiveMobileHint = null;
        target.mTvReceiveDate = null;
        target.mTvReceiveDateHint = null;
        target.mTvSendSelf = null;
        target.mTvSend = null;
        target.mTvSendHint = null;
        target.mLlSend = null;

        // Cleared last so a repeat call hits the check above.
        this.target = null;
    }
}
