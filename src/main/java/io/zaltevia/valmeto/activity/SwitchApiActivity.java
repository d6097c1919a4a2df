/*
 * Lets a user view, edit and save the set of service base URLs the app uses, plus a player mode
 * and two FDConfig flags. On create, views are bound, the title bar and flag boxes are set up, the
 * URL fields are filled from the current Api values, and the player-mode radio group is restored
 * from preferences. Picking the online or test row refills every URL field from SwitchApiManager's
 * model for that type. In test mode, editing the short main-api name rewrites five URLs from fixed
 * templates. Saving serializes all fields into one JSON preference entry and then calls
 * SwitchApiManager.switchApi, while the player mode and flags are stored as soon as they change.
 */
package io.zaltevia.valmeto.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.SwitchApiManager;
import io.zaltevia.valmeto.api.ApiModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.media.PlayerMode;
import io.valmeto.sdk.ubt.collect.FDConfig;

public class SwitchApiActivity extends SkeletonBaseActivity {

    /**
     * Preference file name and keys, public so code outside this class can reach the same entries;
     * SP_KEY_SWITCH_API holds the Gson JSON of an ApiModel, SP_KEY_PLAYER_MODE a PlayerMode
     * ordinal.
     */
    public static final String SP_NAME = "SwitchApiActivity";
    public static final String SP_KEY_SWITCH_API = "SWITCH_API";
    public static final String SP_KEY_PLAYER_MODE = "PLAYER_MODE";

    @BindView(R.id.title_view)
    public TitleView mTitleView;

    @BindView(R.id.et_api_base_url)
    public AppCompatEditText mEtApiBaseUrl;
    @BindView(R.id.et_gateway_base_url)
    public AppCompatEditText mEtGatewayBaseUrl;
    @BindView(R.id.et_api_m_url)
    public AppCompatEditText mEtApiMUrl;
    @BindView(R.id.et_api_ubt)
    public AppCompatEditText mEtApiUbt;
    @BindView(R.id.et_api_card)
    public AppCompatEditText mEtApiCard;
    @BindView(R.id.et_api_you_zan)
    public AppCompatEditText mEtApiYouZan;
    @BindView(R.id.et_you_zan_shop_url)
    public AppCompatEditText mEtYouZanShopUrl;
    @BindView(R.id.et_you_zan_client_id)
    public AppCompatEditText mEtYouZanClientId;
    /**
     * Holds the upload-file URL: it is filled from Api.API_UPLOAD_FILE or the model's
     * api_java_file_url and saved back as api_java_file_url.
     */
    @BindView(R.id.et_java_file_api_base_url)
    public AppCompatEditText mEtJavaFileApiClientId;

    @BindView(R.id.cb_online)
    public AppCompatCheckBox mCbOnline;
    @BindView(R.id.cb_test)
    public AppCompatCheckBox mCbTest;
    @BindView(R.id.et_java_api_base_url)
    public AppCompatEditText mEtJavaApiBaseUrl;
    @BindView(R.id.cbxIsUpload)
    public AppCompatCheckBox cbxIsUpload;
    @BindView(R.id.cbxShowName)
    public AppCompatCheckBox cbxShowName;
    /**
     * Short environment name, visible only in test mode; its text watcher builds five URLs from
     * it.
     */
    @BindView(R.id.et_test_main_api)
    public AppCompatEditText mEtTestMainApi;

    @BindView(R.id.player_mode_auto)
    public AppCompatRadioButton mPlayerModeAuto;
    @BindView(R.id.player_mode_ijk)
    public AppCompatRadioButton mPlayerModeIjk;
    @BindView(R.id.player_mode_exo)
    public AppCompatRadioButton mPlayerModeExo;
    @BindView(R.id.player_mode_group)
    public RadioGroup mPlayerModeGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_api);
        // Binding must come before the init calls, which all use the bound fields; it also
        // registers the flag-box listener, so the setChecked calls in initTitleView already reach
        // OnCheckedChanged.
        unbinder = ButterKnife.bind(this);
        initTitleView();
        initView();
        initPlayerMode();
    }

    private void initPlayerMode() {
        // A missing entry yields null and falls back to 0; since saves store mode.ordinal(),
        // PlayerMode.valueOf must map those same ordinals back.
        Integer mode = SharePreferencesUtil.getInstance().get(this, SP_NAME, SP_KEY_PLAYER_MODE, Integer.class);
        Integer playerMode = mode != null ? mode : Integer.valueOf(0);
        // Starts at auto so a mode matching none of the three cases still selects a button.
        int checkedId = R.id.player_mode_auto;
        switch (PlayerMode.valueOf(playerMode)) {
            case MODE_AUTO:
                checkedId = R.id.player_mode_auto;
                break;
            case MODE_IJK:
                checkedId = R.id.player_mode_ijk;
                break;
            case MODE_EXO:
                checkedId = R.id.player_mode_exo;
                break;
        }
        // The saved mode is checked before the listener is attached, so restoring it does not
        // write it straight back.
        mPlayerModeGroup.check(checkedId);
        mPlayerModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selection is read from the group instead of the checkedId argument; any id
                // other than ijk or exo, including -1 when nothing is selected, saves auto.
                PlayerMode mode = PlayerMode.MODE_AUTO;
                if (mPlayerModeGroup.getCheckedRadioButtonId() == R.id.player_mode_ijk) {
                    mode = PlayerMode.MODE_IJK;
                } else if (mPlayerModeGroup.getCheckedRadioButtonId() == R.id.player_mode_exo) {
                    mode = PlayerMode.MODE_EXO;
                }
                // Stored immediately, independent of the Save button.
                SharePreferencesUtil.getInstance().put(SwitchApiActivity.this, SP_NAME, SP_KEY_PLAYER_MODE, mode.ordinal());
            }
        });
    }

    private void initTitleView() {
        mTitleView.setTitleText("切换环境");
        mTitleView.showBackButton();
        mTitleView.setRightButtonText("保存");
        // The boxes mirror the live FDConfig values; because listeners are already bound, a state
        // change here fires OnCheckedChanged, which writes the same value back.
        cbxIsUpload.setChecked(FDConfig.getInstance().isUpload());
        cbxShowName.setChecked(FDConfig.getInstance().isShowToast());
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                // Edited URLs are only persisted by saveApi, so leaving asks first: confirm
                // finishes the activity, cancel just dismisses the dialog.
                DialogUtils.showConfirmDialog(getActivityContext(), "切换环境还未保存,是否确定返回？", "确定", new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      finish();
                                                  }
                                              },
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return true;
            }

            @Override
            public boolean onRight() {
                // Saving leaves the screen open.
                saveApi();
                return true;
            }
        });
    }

    private void initView() {
        // The mode is inferred from the current base URL: any URL containing "test" counts as the
        // test environment.
        if (Api.API_BASE_URL.contains("test")) {
            mCbTest.setChecked(true);
            mEtTestMainApi.setVisibility(View.VISIBLE);
            // A lookbehind/lookahead regex takes the text between "api-" and the host suffix in
            // the pattern to seed the short-name field.
            String mainApi = TextUtils.getAllSatisfyStr(Api.API_BASE_URL, "(?<=api-).*(?=.dushu.io)");
            mEtTestMainApi.setText(mainApi);
            // Moves the cursor to the end of the seeded name.
            mEtTestMainApi.setSelection(mEtTestMainApi.getText().toString().trim().length());
        } else {
            mCbOnline.setChecked(true);
            mEtTestMainApi.setVisibility(View.INVISIBLE);
        }
        mEtApiBaseUrl.setText(Api.API_BASE_URL);
        mEtGatewayBaseUrl.setText(Api.GATEWAY_BASE_URL);
        mEtApiMUrl.setText(Api.API_M_URL);
        mEtApiUbt.setText(Api.API_UBT);
        mEtApiCard.setText(Api.API_CARD);
        mEtApiYouZan.setText(Api.YOU_ZAN_API);
        mEtYouZanShopUrl.setText(Api.YOU_ZAN_SHOP_URL);
        mEtYouZanClientId.setText(Api.YOUZAN_CLIENT_ID);
        mEtJavaApiBaseUrl.setText(Api.API_JAVA_HOST);
        mEtJavaFileApiClientId.setText(Api.API_UPLOAD_FILE);
        // Attached only after every field is filled, so seeding the short name above does not
        // rewrite the URLs just loaded from Api.
        mEtTestMainApi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including programmatic setText, rebuilds five URLs from templates;
                // e.g. entering dev2 gives hosts api-dev2, gw-dev2, m-dev2, card-dev2 and
                // gateway-java-dev2 under the same domain. The UBT, mEtApiYouZan,
                // mEtYouZanShopUrl, mEtYouZanClientId and upload-file fields are left unchanged.
                String mainApi = mEtTestMainApi.getText().toString();
                mEtApiBaseUrl.setText(String.format("http://api-%s.zaltevia.io/", mainApi));
                mEtGatewayBaseUrl.setText(String.format("http://gw-%s.zaltevia.io/", mainApi));
                mEtApiMUrl.setText(String.format("http://m-%s.zaltevia.io/", mainApi));
                mEtApiCard.setText(String.format("http://card-%s.zaltevia.io/", mainApi));
                mEtJavaApiBaseUrl.setText(String.format("http://gateway-java-%s.zaltevia.io/", mainApi));
            }
        });
    }

    @OnCheckedChanged({R.id.cbxIsUpload, R.id.cbxShowName})
    public void OnCheckedChanged(CompoundButton button, boolean isChecked) {
        // Flags go to FDConfig right away, not on save, and the state is read from the bound field
        // rather than the isChecked argument.
        if (button.getId() == R.id.cbxIsUpload) {
            FDConfig.getInstance().setUpload(cbxIsUpload.isChecked());
        } else if (button.getId() == R.id.cbxShowName) {
            FDConfig.getInstance().setShowToast(cbxShowName.isChecked());
        }
    }

    @OnClick({R.id.ll_online, R.id.ll_test})
    public void onCheckClicked(View v) {
        // Stays empty only for a view other than the two rows, and the binding routes clicks here
        // only from those two.
        String type = "";
        if (v.getId() == R.id.ll_online) {
            // Re-tapping the already selected row returns early, so edited fields are not
            // overwritten.
            if (mCbOnline.isChecked()) {
                return;
            }
            type = "on_line";
            mCbOnline.setChecked(true);
            mCbTest.setChecked(false);
            mEtTestMainApi.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.ll_test) {
            if (mCbTest.isChecked()) {
                return;
            }
            type = "test";
            mCbOnline.setChecked(false);
            mCbTest.setChecked(true);
            // This setText fires the watcher, which fills five fields from the templates with
            // "test"; the model values set below then overwrite them.
            mEtTestMainApi.setText("test");
            mEtTestMainApi.setVisibility(View.VISIBLE);
        }
        // Every field, including those the watcher never touches, is replaced with the model for
        // the chosen type.
        ApiModel apiModel = SwitchApiManager.getInstance().getApiModel(type);
        mEtApiBaseUrl.setText(apiModel.getApi_base_url());
        mEtGatewayBaseUrl.setText(apiModel.getGateway_base_url());
        mEtApiMUrl.setText(apiModel.getApi_m_url());
        mEtApiUbt.setText(apiModel.getApi_ubt());
        mEtApiCard.setText(apiModel.getApi_card());
        mEtApiYouZan.setText(apiModel.getYou_zan_api());
        mEtYouZanShopUrl.setText(apiModel.getYou_zan_shop_url());
        mEtYouZanClientId.setText(apiModel.getYouzan_client_id());
        mEtJavaApiBaseUrl.setText(apiModel.getApi_java_url());
        mEtJavaFileApiClientId.setText(apiModel.getApi_java_file_url());
    }

    private void saveApi() {
        // Captures all ten fields, trimmed, into a fresh model; empty fields are saved as empty
        // strings.
        ApiModel apiModel = new ApiModel();
        apiModel.setApi_base_url(mEtApiBaseUrl.getText().toString().trim());
        apiModel.setGateway_base_url(mEtGatewayBaseUrl.getText().toString().trim());
        apiModel.setApi_m_url(mEtApiMUrl.getText().toString().trim());
        apiModel.setApi_ubt(mEtApiUbt.getText().toString().trim());
        apiModel.setApi_card(mEtApiCard.getText().toString().trim());
        apiModel.setYou_zan_api(mEtApiYouZan.getText().toString().trim());
        apiModel.setYou_zan_shop_url(mEtYouZanShopUrl.getText().toString().trim());
        apiModel.setYouzan_client_id(mEtYouZanClientId.getText().toString().trim());
        apiModel.setApi_java_url(mEtJavaApiBaseUrl.getText().toString().trim());
        apiModel.setApi_java_file_url(mEtJavaFileApiClientId.getText().toString().trim());
        // The whole set replaces any earlier saved JSON and is written before switchApi runs.
        SharePreferencesUtil.getInstance().put(this, SP_NAME, SP_KEY_SWITCH_API, new Gson().toJson(apiModel));
        SwitchApiManager.getInstance().switchApi(this);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
