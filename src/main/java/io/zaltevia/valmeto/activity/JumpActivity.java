/*
 * Acts as a pass-through screen: onCreate reads the launching intent, hands a target to
 * JumpManager and finishes without setting any layout. A nonzero "id" extra selects a stored local
 * notification row, and its view value is the jump target. Otherwise a serialized JumpModel under
 * JUMP_MODEL supplies jumpUrl.
 */
package io.zaltevia.valmeto.activity;

import android.os.Bundle;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.bean.LocalNotifyTB;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.dao.LocalNotifyDaoHelper;
import io.zaltevia.lib.basic.jump.JumpManager;

public class JumpActivity extends SkeletonBaseActivity {

    public static final String JUMP_MODEL = "JUMP_MODEL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" extra yields the default 0, which sends control to the JumpModel branch.
        Long messageId = getIntent().getLongExtra("id", 0L);
        JumpModel jumpModel = (JumpModel)getIntent().getSerializableExtra(JUMP_MODEL);
        if(messageId != null && messageId != 0L) {//本地通知
            // Failures in the lookup or the JSON parsing are printed and swallowed, so finish
            // below still runs.
            try {
                LocalNotifyTB tb = LocalNotifyDaoHelper.getInstance().getDataById(messageId);
                if(tb != null && tb.getView() != null){
                    JumpModel model = new Gson().fromJson(tb.getFields(), JumpModel.class);

                    JumpManager.getInstance().jump(this, tb.getView());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(jumpModel != null){
            JumpManager.getInstance().jump(this, jumpModel.jumpUrl);
        }
        // Reached on each branch, including when neither extra is present.
        finish();
    }
}
