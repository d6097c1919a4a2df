/*
 * Lets other modules show the camp share dialog. It hands the activity, camp name, id, optional
 * cover URL and root view to the dialog's campShare builder and shows the result at once; init
 * does nothing.
 */
package io.zaltevia.app.camp.serviceimpl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.camp.expose.method.ICampMethodProvider;
import io.zaltevia.app.camp.view.CampShareAdmissionDialog;

@Route(path = "/camp/CampMethodProviderImpl")
public class CampMethodProviderImpl implements ICampMethodProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void showCampShareAdmissionDialog(Activity activity, String campName,int campId,@Nullable String coverUrl, View root) {
        CampShareAdmissionDialog.DefaultBuilder.campShare(activity, campName, campId, coverUrl, root).show();
    }
}
