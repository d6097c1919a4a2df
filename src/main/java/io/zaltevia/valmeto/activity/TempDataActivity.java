/*
 * Edits one user profile value (name, email or occupation), chosen by the integer "type" extra and
 * prefilled from the "value" extra. The title bar's save button validates the trimmed text, then
 * sends it through RequestManager with parameters from getParams. getParams picks the field from
 * editType. On status 1, handleResponse writes the same trimmed text into the inherited user
 * object and saves it through UserService. It then returns the text as result data under "data";
 * any other status shows the server's message in a toast.
 */
package io.zaltevia.valmeto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.common.util.InputValidator;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest2;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.view.TitleView;

import java.util.Map;

import org.json.JSONObject;

public class TempDataActivity extends SkeletonBaseActivity {

    @InjectView(R.id.title_view)
    TitleView titleView;
    @InjectView(R.id.edit_txt)
    EditText editTxt;

    /**
     * Set once in onCreate from the extra and read by the save listener, getParams and
     * handleResponse to choose which field is validated, sent and stored.
     */
    private int editType;

    public static final int TYPE_NAME = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_OCCUPATION = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_data);
        ButterKnife.inject(this);
        titleView.setListener(new SaveClickListener());
        titleView.setBackIcon();
        titleView.setRightButtonText(R.string.save);
        String value = getIntent().getStringExtra("value");
        if (value != null) {
            editTxt.setText(value);
            // Places the cursor after the prefilled text.
            editTxt.setSelection(value.length());
        }
        int type = getIntent().getIntExtra("type", 0);
        // A missing type extra reads as 0 and closes the screen.
        if (type <= 0){
            finish();
        } else {
            editType = type;
            switch (type) {
                case TYPE_EMAIL:
                    titleView.setTitleText("邮箱");
                    break;
                case TYPE_NAME:
                    titleView.setTitleText("姓名");
                    break;
                case TYPE_OCCUPATION:
                    titleView.setTitleText("职业");
                    break;
            }
        }
    }

    @Override
    protected void handleResponse(JSONObject response, int requestType) {
        if (response.optInt("status") == 1){
            // The text is read again when the response arrives and trimmed the same way as when it
            // was sent.
            String value = editTxt.getText().toString().trim();
            switch (editType) {
                case TYPE_EMAIL:
                    user.setEmail(value);
                    break;
                case TYPE_NAME:
                    user.setUsername(value);
                    break;
                case TYPE_OCCUPATION:
                    user.setOccupation(value);
                    break;
            }
            UserService.getInstance().saveUser(user);
            ToastUtils.show(this, R.string.user_info_saved);
            // This intent is never started; it only carries the saved value back to the caller
            // through setResult.
            Intent i=new Intent(this,UserMessageActivity.class);
            i.putExtra("data", value);
            setResult(Activity.RESULT_OK, i);
            finish();
        } else{
            ToastUtils.show(this, response.optString("message"));
        }
    }

    @Override
    protected Map<String, String> getParams(int requestType) {
        switch (editType){
            case TYPE_EMAIL:
                // The parameter key matches the edited field: "email", "username" or "occupation".
                requestParams.put("email", editTxt.getText().toString().trim());
                break;
            case TYPE_NAME:
                requestParams.put("username", editTxt.getText().toString().trim());
                break;
            case TYPE_OCCUPATION:
                requestParams.put("occupation", editTxt.getText().toString().trim());
                break;
        }
        return requestParams;
    }

    private class SaveClickListener extends TitleView.TitleClickListener {
        @Override
        public boolean onRightClick() {
            final String value = editTxt.getText().toString().trim();

            switch (editType) {
                case TYPE_NAME:
                    // Names longer than 20 characters are rejected; for example, a 21-character
                    // name shows nick_name_too_long, and returning true keeps the screen open
                    // without sending anything.
                    if (value.length() > 20) {
                        ToastUtils.show(getContext(), R.string.nick_name_too_long);
                        return true;
                    }
                    break;
                case TYPE_EMAIL:
                    if (!InputValidator.isValidEmail(value)) {
                        ToastUtils.show(getContext(), R.string.email_format_error);
                        return true;
                    }
                    break;
                case TYPE_OCCUPATION:
                    if (value.length() > 20) {
                        ToastUtils.show(getContext(), R.string.occupation_too_long);
                        return true;
                    }
                    break;
            }
            // getParams(0) runs here, so the request carries the field text as it is at click
            // time.
            RequestManager.getInstance().add(new ApiRequest2(getContext(), "https://api.reader.example/update",
                    getParams(0), createResponseListener(0), createErrorListener()));
            // Returns true on every path, including after a validation toast.
            return true;
        }
    }


}
