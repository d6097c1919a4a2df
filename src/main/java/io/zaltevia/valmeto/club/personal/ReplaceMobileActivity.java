/*
 * Drives the first step of rebinding a phone number: the user picks a region, types a new number,
 * and taps the code button, which asks ReplaceMobilePresenter to check the number. The presenter
 * calls back onResultVerifyMobileSuccess or onResultVerifyMobileFailure on the main thread. A
 * usable number opens CheckVerifyCodeActivity and closes this screen; a rejected one offers a
 * customer-service call dialog. mMobile, mAreaCode and mDomesticRegion hold the current input and
 * region and are shared by the input listener, the region callbacks and the verify request.
 */
package io.zaltevia.valmeto.club.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.edittext.SeparatorPhoneEditView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.RegionModel;
import io.zaltevia.lib.basic.model.VerifyMobileModel;
import io.zaltevia.lib.basic.util.RegionUtil;

import java.util.List;

/**
 * 换绑新手机号第一步：验证新手机号
 */
public class ReplaceMobileActivity extends SkeletonBaseActivity implements ReplaceMobileContract.ReplaceMobileView {
    @BindView(R.id.activity_replace_mobile_db_get_code)
    public DialogButton db_get_code;
    @BindView(R.id.activity_replace_mobile_tv_error_hint)
    public AppCompatTextView tv_error_hint;
    @BindView(R.id.activity_replace_mobile_spev_mobile)
    public SeparatorPhoneEditView spev_mobile;
    @BindView(R.id.activity_replace_mobile_iv_clean)
    public AppCompatImageView iv_clean;
    @BindView(R.id.activity_replace_mobile_tv_region)
    public AppCompatTextView tv_region;
    @BindView(R.id.activity_replace_mobile_tv_title_view)
    public TitleView tv_title_view;

    /**
     * Chooses whether the phone field applies its separator formatting; changed only through
     * updateRegion.
     */
    private boolean mDomesticRegion; //是否是国内手机号
    /**
     * Kept in step with the field by the PhoneCodeListener; this is the value sent for
     * verification and passed on to the next screen.
     */
    private String mMobile = ""; //手机号

    private ReplaceMobilePresenter mReplaceMobilePresenter;
    /**
     * Used until a region is chosen, then replaced by updateRegion.
     */
    private String mAreaCode = "+86"; //区号
    /**
     * Sent unchanged as the type argument of every verify request.
     */
    private final int mType = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the init methods run, because they dereference the bound
        // fields straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_mobile);
        unbinder = ButterKnife.bind(this);
        initTitleView();
        initData();
        getPresenter();
        setClickListenter();
    }

    private void getPresenter() {
        mReplaceMobilePresenter = new ReplaceMobilePresenter(this, this);
    }

    private void initData() {
        // The button starts greyed and not clickable; the input listener turns it on once the
        // field has text.
        db_get_code.setHintShow("获取验证码");
        db_get_code.setHintShowColor(R.color.color_999999);
    }

    private void initTitleView() {
        tv_title_view.setTitleText(getResources().getString(R.string.replace_mobile));
        tv_title_view.showBackButton();
    }

    private void setClickListenter() {
        tv_title_view.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                finish();
                return true;
            }
        });
        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginCompManager.getLoginJumpProvider().jumpRegionListActivity(ReplaceMobileActivity.this);
            }
        });
        iv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spev_mobile.setText("");
                iv_clean.setVisibility(View.GONE);
            }
        });
        //输入框获取焦点 显示清除按钮
        spev_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Uses mMobile rather than the field text, so the button only shows when focus
                // arrives with a number already typed.
                if (b && mMobile.length() > 0) {
                    iv_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });
        spev_mobile.setListener(new SeparatorPhoneEditView.PhoneCodeListener() {
            @Override
            public void getPhoneCode(String s) {
                mMobile = s;
                //输入框有值 清除按钮显示
                if (s.length() > 0) {
                    iv_clean.setVisibility(View.VISIBLE);
                    db_get_code.setBackGround(R.drawable.normal_radius_button);
                    db_get_code.setHintShowColor(R.color.sub_default_text);
                    db_get_code.setIsClick(true);
                } else {
                    iv_clean.setVisibility(View.GONE);
                    db_get_code.setBackGround(R.drawable.normal_radius_button_select);
                    db_get_code.setHintShowColor(R.color.color_999999);
                    db_get_code.setIsClick(false);
                }
                //有变动 手机号提示隐藏
                tv_error_hint.setVisibility(View.GONE);
                tv_error_hint.setText("");
            }
        });

        db_get_code.setOnClickListener(new DialogButton.ClickListener() {
            @Override
            public void click() {
                //判断手机号是否有值
                if (StringUtil.isNullOrEmpty(spev_mobile.getText().toString().trim())) {
                    tv_error_hint.setText("请输入手机号码");
                    tv_error_hint.setVisibility(View.VISIBLE);
                    return;
                }
                mReplaceMobilePresenter.onRequestVerifyMobile(mAreaCode, mMobile, mType);
            }
        });
        spev_mobile.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete is handled by hand and reports true, so the view's own delete never runs
                // on top of this one.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // The key-up half of the press is consumed too, otherwise it would reach the
                    // default handler and delete a second character.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    try {
                        String phone = spev_mobile.getText().toString().trim();
                        if (phone.length() == 0) {
                            return true;
                        }
                        int cursorPosition = spev_mobile.getSelectionStart();
                        int selectionEnd = spev_mobile.getSelectionEnd();
                        // A selected range is removed as a whole and the cursor is left at its
                        // start; selectionEnd is clamped to the text length first.
                        if (selectionEnd > cursorPosition) {
                            spev_mobile.setText(phone.substring(0, cursorPosition) + phone.substring(Math.min(selectionEnd, phone.length())));
                            spev_mobile.setSelection(cursorPosition);
                            return true;
                        }

                        if (cursorPosition == 0) {
                            return true;
                        }
                        // Removes the character left of the cursor, e.g. "13812345678" with the
                        // cursor at 5 becomes "1381345678" and the cursor moves to 4.
                        if (cursorPosition < phone.length()) {
                            String strLeft = phone.substring(0, cursorPosition - 1);
                            String strRight = phone.substring(cursorPosition);
                            spev_mobile.setText(strLeft + strRight);
                        } else {
                            String strLeft = phone.substring(0, cursorPosition - 1);
                            spev_mobile.setText(strLeft);
                        }
                        spev_mobile.setSelection(cursorPosition - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any failure the key is reported as unhandled, so the view's default
                        // delete runs instead.
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 启动本页面
     *
     * @param appCompatActivity
     */
    public static void showActivity(AppCompatActivity appCompatActivity) {
        Intent intent = new Intent(appCompatActivity, ReplaceMobileActivity.class);
        appCompatActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every result first; only the region picker's result is handled here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //选择地区返回
            if (requestCode == LoginCompManager.getLoginDataProvider().getRegionListRequestCodeData()) {
                if (data == null) {
                    return;
                }
                // The chosen region is read from RegionUtil rather than from the intent; data is
                // only checked for null.
                RegionModel region = RegionUtil.getDefaultSelectedRegion();
                if (region != null && !TextUtils.isEmpty(region.areaCode)) {
                    updateRegion(region.areaCode, region.isDomestic);
                }
            }
        }
    }

    private void updateRegion(String areaCode, boolean isDomeStic) {
        mDomesticRegion = isDomeStic;
        mAreaCode = areaCode;
        tv_region.setText(areaCode);
        // Rewriting the stored number after changing the separator rule makes the field reformat
        // it for the new region.
        spev_mobile.setPhoneSeparator(mDomesticRegion);
        spev_mobile.setText(mMobile);
    }


    @Override
    public void onBackPressed() {
        // Back always asks first; only the confirm button finishes, and cancel leaves the screen
        // open.
        DialogUtils.showConfirmDialog(getActivityContext(),
                getString(R.string.changed_message_nosave),
                getString(R.string.ensure_back_or_no),
                getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    @Override
    public void onResultVerifyMobileSuccess(VerifyMobileModel verifyMobileModel) {
        // A null model is treated like a rejected number and shows the contact dialog.
        if (verifyMobileModel == null || !verifyMobileModel.result)
        {
            DialogUtils.showConfirmDialog(getActivityContext(),
                    getString(R.string.user_exist),
                    getString(R.string.please_change_mobile_or_contact_customer_service),
                    getResources().getString(R.string.contact_customer_service), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showCallMobileDialog();
                        }
                    }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {//验证成功跳转验证码页面
            CheckVerifyCodeActivity.showActivity(getActivityContext(), true, mAreaCode, mMobile);
            // Closes this step so going back from the code screen does not return here.
            super.finish();
        }

    }

    @Override
    public void onResultVerifyMobileFailure(Throwable throwable) {
        tv_error_hint.setVisibility(View.VISIBLE);
        // The hint stays until the next input change, which hides and clears it.
        tv_error_hint.setText(throwable.getMessage());
    }

    /**
     * 联系客服 电话弹框
     */
    private void showCallMobileDialog() {
        final String mCodeMobile = getResources().getString(R.string.main_land_phone_number);
        String mServicePhone = "";

        // Refreshes userBean before reading it; when its tag1 is "true" the alternative service
        // number is shown instead.
        reloadUserBean();
        if (userBean != null && "true".equals(userBean.getTag1())) {
            mServicePhone = getResources().getString(R.string.no_land_phone_number);
        } else {
            mServicePhone = mCodeMobile;
        }
        final String finalMServicePhone = mServicePhone;
        DialogUtils.showPhoneDialog(getActivityContext(),
                mServicePhone,
                getResources().getString(R.string.custom_service_worktime),
                getResources().getString(R.string.call), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> permissions = PermissionUtils.requestCallPhonePermissions(getActivityContext());
                        // With any call permission missing, this only requests it (request code
                        // 100) and returns, so the user must tap call again after granting.
                        if (permissions.size() != 0) {
                            ActivityCompat.requestPermissions(getActivityContext(), permissions.toArray(new String[0]), 100);
                            return;
                        } else {
                            if (TextUtils.isEmpty(finalMServicePhone)) {
                                return;
                            }
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + finalMServicePhone)));
                        }
                    }
                }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    @Override
    public void onResultChooseRegion(String areaCode, boolean isDomeStic) {
        // Applies a region reported through the view contract the same way as one picked through
        // the region list.
        updateRegion(areaCode, isDomeStic);
    }
}
