/*
 * Receives WeChat callbacks for this app. A show-message request from WeChat becomes a JumpModel
 * whose jumpUrl is the message's ext info, and that model is handed to JumpActivity. Responses go
 * first to the parent callback activity and then to the shared WeChatUtils instance.
 */
package io.zaltevia.valmeto.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.message.lib.WeChatUtils;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.activity.JumpActivity;

/**
 * 微信回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        // Only a request of the show-message type that is also a ShowMessageFromWX.Req is handled;
        // any other request is ignored and the activity stays open.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMsg = req.message;
            String messageExt = wxMsg.messageExt;
            LogUtil.e("WXEntryActivity===", "extInfo = " + messageExt);
            Intent intent = new Intent(this, JumpActivity.class);
            JumpModel jumpModel = new JumpModel();
            jumpModel.jumpUrl = messageExt;
            intent.putExtra("JUMP_MODEL", jumpModel);
            startActivity(intent);
            // This entry activity closes once JumpActivity has started, so it does not stay on the
            // back stack.
            finish();
        }

    }

    @Override
    public void onResp(BaseResp resp) {
        // The parent's response handling runs first, and WeChatUtils then gets the same response
        // object.
        super.onResp(resp);
        WeChatUtils weChatUtils = WeChatUtils.getInstance();
        weChatUtils.handleResult(resp);
    }
}
