/*
 * Handles a local-notification broadcast: it takes the row id from the intent's "id" extra, loads
 * that LocalNotifyTB row, and passes it to ReadingFreeManager to build the notification.
 */
package io.zaltevia.valmeto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.zaltevia.bean.LocalNotifyTB;
import io.zaltevia.lib.basic.dao.LocalNotifyDaoHelper;

public class LocalNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Long id = intent.getLongExtra("id", 0);
        // A missing extra yields the default 0, so such broadcasts are ignored.
        if (id == null || id == 0) {
            return;
        }

        LocalNotifyTB model = LocalNotifyDaoHelper.getInstance().getDataById(id);
        ReadingFreeManager.getInstance().createJumpNotification(context, model);
    }


}
