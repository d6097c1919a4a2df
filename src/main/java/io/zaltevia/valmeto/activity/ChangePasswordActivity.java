/*
 * Lets the user change their password. The title bar's right button checks the three fields in
 * order, and when all of them pass it posts the old and new passwords to the update endpoint.
 * onResponse then either shows a success toast and closes the screen, or shows the server's
 * message. getParams fills the inherited params map for the request. The confirmation field is
 * only compared on the device and is never sent.
 */
package io.zaltevia.valmeto.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.common.util.ClickUtils;
import io.zaltevia.common.util.InputValidator;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest2;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.view.TitleView;

import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordActivity extends SkeletonBaseActivity {

    @InjectView(R.id.title_view)
    TitleView titleView;
    @InjectView(R.id.edit_oldpassword)
    EditText editOldPassword;
    @InjectView(R.id.edit_new_password)
    EditText editNewPassword;
    @InjectView(R.id.edit_auth_password)
    EditText editAuthPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // inject has to run after setContentView so the ids resolve, and before titleView is used
        // on the following lines.
        ButterKnife.inject(this);
        titleView.setTitleText(getString(R.string.change_password));
        titleView.setListener(new ConfirmClickListener());
        titleView.setLeftButtonText(R.string.cancel);
        titleView.setRightButtonText(R.string.confirm);


    }

    @Override
    protected void onResponse(JSONObject response, int requestCode) {
        // Only status 1 counts as success. A reply with no status reads as 0 through optInt, so it
        // shows the server message like any other failure.
        if (response.optInt("status") == 1) {
            ToastUtils.show(this, R.string.change_password_success);
            finish();
        } else {
            ToastUtils.show(this, response.optString("message"));
        }
    }


    @Override
    protected Map<String, String> getParams(int requestCode) {
        // Values are trimmed the same way the click handler trims them before validating, so the
        // server receives exactly the text that was checked.
        params.put("oldpassword", editOldPassword.getText().toString().trim());
        params.put("password", editNewPassword.getText().toString().trim());
        return params;
    }

    private class ConfirmClickListener extends TitleView.TitleClickListener {
        @Override
        public boolean onRightClick() {
            // Nothing happens unless ClickUtils.canClick(R.id.btn_like) returns true.
            if (ClickUtils.canClick(R.id.btn_like)) {
                // Only the first failing check is shown. The order is old password, new password,
                // confirmation, and then whether the trimmed new password equals the trimmed
                // confirmation.
                if (!InputValidator.isValid(editOldPassword.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), R.string.empty_password);
                } else if (!InputValidator.isValid(editNewPassword.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), R.string.empty_new_password);
                } else if (!InputValidator.isValid(editAuthPassword.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), R.string.empty_auth_password);
                } else if (!editNewPassword.getText().toString().trim().equals(editAuthPassword.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), R.string.password_different);
                } else {
                    // Request code 0 is passed to both getParams and the response listener, and
                    // neither method branches on it.
                    RequestManager.getInstance().add(new ApiRequest2(getActivity(), "https://api.reader.example/update", getParams(0), createResponseListener(0), createErrorListener()));
                }
            }
            // Returns true whether or not a request was sent.
            return true;
        }
    }
}
