/*
 * Redeems cooperation codes and lists the codes already used. On creation it fetches the used
 * codes into the codes list that the adapter displays. Redeeming posts the trimmed code. A
 * successful reply appends the returned code, updates the stored user for point or expiry rewards,
 * and opens the screen for the code's type. Tapping a listed code runs the same type-based action:
 * type 0 opens a URL from its fields, type 1 opens PayForActivity and type 2 opens
 * CreditsDetailsActivity.
 */
package io.zaltevia.valmeto.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.CooperationCodeAdapter;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.CooperationCodeListResponseModel;
import io.zaltevia.valmeto.api.CooperationCodeModel;
import io.zaltevia.valmeto.api.CooperationCodeUseResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.helper.KeyboardUtil;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.LinkUtils;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.view.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CooperationCodeActivity extends SkeletonBaseActivity {

    @InjectView(R.id.title_view)
    TitleView titleView;

    @InjectView(R.id.code_edit_text)
    EditText codeEditText;

    @InjectView(R.id.message)
    TextView messageText;

    @InjectView(R.id.btn_redeem)
    Button redeemButton;

    @InjectView(R.id.used_codes_layout)
    ViewGroup usedCodesLayout;

    @InjectView(R.id.used_codes_loading_image)
    ImageView usedCodesLoadingImage;

    @InjectView(R.id.used_code_list)
    ListView usedCodesList;

    private ProgressDialog progressDialog;

    private CooperationCodeAdapter adapter;

    /**
     * Shared with the adapter. Both the list fetch and each successful redemption append to it,
     * and it is never replaced, so the adapter always sees the current contents.
     */
    private final List<CooperationCodeModel> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_code);
        ButterKnife.inject(this);
        titleView.setTitleText(getString(R.string.cooperation_code));
        titleView.setBackIcon();

        loadUsedCodes();
    }

    private void loadUsedCodes() {
        // The adapter is created over codes before the request, so later notifyDataSetChanged
        // calls show whatever has been appended.
        adapter = new CooperationCodeAdapter(this.getActivity(), codes);
        usedCodesList.setAdapter(adapter);
        Map<String, String> params = createParams();
        BaseResponseListener listener = new BaseResponseListener(this, true) {
            @Override
            protected void onSuccess(Object response) {
                addCodes((CooperationCodeListResponseModel) response);
            }

            protected void addCodes(CooperationCodeListResponseModel response) {
                if (response.codes != null && !response.codes.isEmpty()) {
                    codes.addAll(response.codes);
                }
            }

            @Override
            protected void onAlways() {
                // Hides the loading image, then shows or hides the used-codes section depending on
                // whether codes holds anything.
                usedCodesLoadingImage.setVisibility(View.GONE);
                refreshUsedCodesView();
            }
        };
        ApiRequest r = new ApiRequest(this, "https://api.reader.example/cooperationcode/list", params,
                CooperationCodeListResponseModel.class, listener, listener);
        RequestManager.getInstance().add(r);
    }

    private void refreshUsedCodesView() {
        // With no codes the whole section is hidden; the adapter is only notified when the section
        // is shown.
        if (codes == null || codes.isEmpty()) {
            usedCodesLayout.setVisibility(View.GONE);
        } else {
            usedCodesLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.rule_layout)
    public void onClickRule() {
        startActivity(WebDetailsActivity.newIntent(this, "http://gw.reader.example/app/coopcoderules"));
    }

    @OnClick(R.id.btn_redeem)
    public void onClickRedeem() {
        // Clears any earlier error message before a new attempt.
        messageText.setText("");
        String code = codeEditText.getText().toString().trim();
        // Empty or whitespace-only input returns before the keyboard is hidden or any request is
        // made.
        if (code.length() == 0) {
            return;
        }
        KeyboardUtil.hideKeyboard(this, codeEditText);
        showProgress("兑换中");
        Map<String, String> params = createParams();
        params.put("code", code);
        BaseResponseListener listener = new BaseResponseListener(this, false, true) {
            @Override
            protected void onError(Object e) {
                // A failure reply is cast to the use-response model so its message appears inline
                // in messageText rather than as a toast; a null reply or an empty message leaves
                // the text blank.
                showRedeemMessage((CooperationCodeUseResponseModel) e);
            }

            @Override
            protected void onSuccess(Object response) {
                onRedeemed((CooperationCodeUseResponseModel) response);
            }

            protected void onRedeemed(CooperationCodeUseResponseModel response) {
                if (!TextUtils.isEmpty(response.message)) {
                    ToastUtils.show(CooperationCodeActivity.this.getActivity(), response.message);
                }
                // The redeemed code is appended and the list refreshed before the reward is
                // applied and the follow-up screen opened.
                if (response.code != null) {
                    codes.add(response.code);
                    refreshUsedCodesView();
                    applyReward(response.code);
                    handleCodeAction(response.code);
                }
                // The field is cleared only on success, which also disables the redeem button
                // through onCodeTextChanged.
                codeEditText.setText("");
            }

            protected void showRedeemMessage(CooperationCodeUseResponseModel response) {
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    messageText.setText(response.message);
                }
            }

            @Override
            protected void onAlways() {
                // The progress dialog shown before the request is closed here.
                dismissProgress();
            }

        };
        ApiRequest r = new ApiRequest(this, "https://api.reader.example/cooperationcode/use", params,
                CooperationCodeUseResponseModel.class, listener, listener);
        RequestManager.getInstance().add(r);
    }

    @OnItemClick(R.id.used_code_list)
    public void onClickUsedCodeItem(int position, long id) {
        // Positions outside the codes list are ignored.
        if (position >= 0 && position < codes.size()) {
            CooperationCodeModel code = codes.get(position);
            handleCodeAction(code);
        }
    }

    @OnTextChanged(R.id.code_edit_text)
    public void onCodeTextChanged() {
        // Enabled only when the trimmed text is non-empty, so input of spaces alone keeps the
        // button disabled.
        redeemButton.setEnabled(codeEditText.getText().toString().trim().length() != 0);
    }

    private void applyReward(CooperationCodeModel code) {
        switch (code.type) {
            case 2: {
                // Type 2 adds the "amount" field to the user's points; a missing or non-numeric
                // amount returns with no change.
                if (code.fields != null) {
                    int value = 0;
                    try {
                        value = Integer.parseInt(code.fields.get("amount"));
                    } catch (Exception e) {
                        return;
                    }
                    UserBean user = UserService.getInstance().getUser();
                    Long oldPoint = user.getPoint();
                    // Example: stored points null and amount "50" gives 50; stored points 120
                    // gives 170.
                    long newPoint = (oldPoint == null ? 0L : oldPoint) + value;
                    user.setPoint(newPoint);
                    UserService.getInstance().saveUser(user);
                    // The user is saved locally first, then synced.
                    UserService.getInstance().syncUser(this);
                }
                break;
            }
            case 1: {
                int unit = 0;
                int value = 0;
                try {
                    // Type 1 reads timeUnit (0 = years, 1 = months, 2 = days) and timeValue. A
                    // parse failure returns, and so does a null fields map, because the resulting
                    // exception is caught.
                    unit = Integer.parseInt(code.fields.get("timeUnit"));
                    value = Integer.parseInt(code.fields.get("timeValue"));
                } catch (Exception e) {
                    return;
                }
                UserBean user = UserService.getInstance().getUser();
                Calendar c = Calendar.getInstance();
                if (user.getExpire_time() == null) {
                    // No expiry yet: start from the last millisecond of yesterday
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    // Example: with no expiry, unit 2 and value 30 redeemed on day D, the start is
                    // 23:59:59.999 on D-1 and the new expiry is 23:59:59.999 on D+29.
                    c.add(Calendar.MILLISECOND, -1);
                } else {
                    // With an existing expiry, the time is added to that stored value rather than
                    // to now.
                    c.setTime(new Date(user.getExpire_time()));
                }
                switch (unit) {
                    case 0:
                        c.add(Calendar.YEAR, value);
                        break;
                    case 1:
                        c.add(Calendar.MONTH, value);
                        break;
                    case 2:
                        c.add(Calendar.DATE, value);
                        break;
                }
                // The expiry is written even when the unit matched no case, in which case nothing
                // was added to the computed start time.
                user.setExpire_time(c.getTimeInMillis());
                UserService.getInstance().saveUser(user);
                UserService.getInstance().syncUser(this);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Types 0, 1 and 2 each have an action; any other type does nothing. Type 0 does nothing when
     * fields is null or has no url.
     */
    private void handleCodeAction(CooperationCodeModel code) {
        switch (code.type) {
            case 0:
                if (code.fields != null) {
                    String url = code.fields.get("url");
                    if (!TextUtils.isEmpty(url)) {
                        LinkUtils.open(CooperationCodeActivity.this, url);
                    }
                }
                break;
            case 1:
                startActivity(new Intent(this, PayForActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, CreditsDetailsActivity.class));
                break;
            default:
                break;
        }
    }

    private void showProgress(String message) {
        // A single dialog is created on first use and reused for later redemptions.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither a touch nor the back key closes it; only dismissProgress does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requests in this activity build their own parameter maps with createParams and handle
     * replies in BaseResponseListener subclasses, not through these base-class hooks.
     */
    @Override
    protected void onResponse(JSONObject response, int requestCode) {
    }

    @Override
    protected Map<String, String> getParams(int requestCode) {
        return params;
    }
}
