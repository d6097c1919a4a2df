/*
 * Turns navigation requests from other modules into feifan screen launches. Three methods forward
 * to FeiFanPayOrderActivity or FeifanVipPagerHelper. The others build an ARouter path, attach at
 * most one extra and navigate. The extra keys "SELECTED_POSITION", "SPEAKER_ID" and "ALBUM_ID"
 * must match what the target screens read.
 */
package io.zaltevia.app.feifan.serviceimpl;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.feifan.expose.jump.IFeifanJProvider;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.pay.FeiFanPayOrderActivity;
import io.zaltevia.app.feifan.utils.FeifanVipPagerHelper;

@Route(path = "/feifan/JumpServiceImpl")
public class FeifanJProviderImpl implements IFeifanJProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void jumpFeifanVipWebActivity(AppCompatActivity context, String jsonModel, String termsOfName, String uid, int listenOrderId) {
        // jsonModel is accepted but not passed on; only the terms name, uid and listen order id
        // reach the helper.
        FeifanVipPagerHelper.jumpFeifanVipWebActivity(context, termsOfName, uid, listenOrderId);
    }

    @Override
    public void jumpFeiFanPayOrderActivity(AppCompatActivity context, String orderId, int orderType, String product1Name) {
        // The argument order differs from this method's signature: orderType goes before orderId
        // in the launch call.
        FeiFanPayOrderActivity.launch(context, orderType, orderId, product1Name);
    }

    @Override
    public void launchFeiFanVipDialog(FeifanDetailModel model, AppCompatActivity context, String bookCode, String origin, int listenOrderId) {
        // The helper returns a boolean that is not used here. FeifanMethodProviderImpl's method of
        // the same name returns it to its caller.
        FeifanVipPagerHelper.launchFFVipPaymentWithCheckDialog(model, context, bookCode, origin, listenOrderId);
    }

    @Override
    public void jumpFeifanBookListActivity() {
        ARouter.getInstance().build("/feifan/FeifanBookListActivity").navigation();
    }

    @Override
    public void jumpFeifanBookListActivity(int feifanCat) {
        // This overload adds feifanCat as an int extra under "SELECTED_POSITION", while the
        // no-argument overload sends no extra at all.
        ARouter.getInstance().build("/feifan/FeifanBookListActivity").withInt("SELECTED_POSITION", feifanCat).navigation();
    }

    @Override
    public void jumpFeifanAlbumListActivity() {
        ARouter.getInstance().build("/feifan/FeifanAlbumListActivity").navigation();
    }

    @Override
    public void jumpFeifanSpeakerListActivity() {
        ARouter.getInstance().build("/feifan/FeifanSpeakerListActivity").navigation();
    }

    @Override
    public void jumpFeifanSpeakerDetailActivity(String speakerId) {
        ARouter.getInstance().build("/feifan/FeifanSpeakerDetailActivity").withString("SPEAKER_ID", speakerId).navigation();
    }

    @Override
    public void jumpFeifanAlbumDetailActivity(long albumId) {
        ARouter.getInstance().build("/feifan/FeifanAlbumDetailActivity").withLong("ALBUM_ID", albumId).navigation();
    }

}
