/*
 * Account and security screen that shows the masked phone number and the binding state of three
 * social accounts, and lets the user bind or unbind them. onCreate binds views, sets up the title
 * and phone row, creates the presenter and asks it for the user's binding info. The presenter
 * answers through the AccountView callbacks. onResultBindInfo fills mBindStatus, one model per
 * provider code, and draws each button through parseBindStatus. Clicks then read mBindStatus in
 * onClickBind to choose between a confirm-and-unbind dialog, a "not supported" toast or a bind
 * request. The success callbacks update both the button and the cached model.
 */
package io.zaltevia.valmeto.club.personal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.user.dao.UserBeanDaoHelper;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AccountBindModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.UpdateMobileEventBus;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号与安全
 */
@Route(path = "/app/AccountActivity")
public class AccountActivity extends SkeletonUMBaseActivity implements AccountContract.AccountView {
    /**
     * Must equal the extra key read by the generated ARouter injector, which fills
     * isNeedFinishRofResult.
     */
    private static final String NEED_FINISH_FOR_RESULT = "NEED_FINISH_FOR_RESULT";
    @BindView(R.id.title_view)
    public TitleView mTitle;
    @BindView(R.id.txt_phone)
    public AppCompatTextView mTxtPhone;
    @BindView(R.id.txt_bind_sina)
    public AppCompatTextView mTxtBindSina;
    @BindView(R.id.txt_bind_qq)
    public AppCompatTextView mTxtBindQQ;
    @BindView(R.id.txt_bind_weixin)
    public AppCompatTextView mTxtBindWeiXin;

    @BindView(R.id.txt_wx_hint)
    public AppCompatTextView mTxtWxHint;

    @BindView(R.id.privacy_setting_layout)
    public RelativeLayout mPrivacySettingLayout;

    /**
     * Provider code to its latest binding model, rebuilt by onResultBindInfo; it is created in
     * onCreate before the first request, so callbacks never see it null.
     */
    private Map<Integer, AccountBindModel> mBindStatus;

    private AccountContract.AccountPresenter mPresenter;

    /**
     * Reward hint for provider 2, taken from its binding model and shown under the WeChat button
     * only while that account is unbound.
     */
    private String mRewardText;
    /**
     * When true, a successful bind of provider 2 ends the screen with result code 20000; it is
     * injected from the launching Intent.
     */
    @Autowired(name = NEED_FINISH_FOR_RESULT)
    public boolean  isNeedFinishRofResult = false;

    /**
     * The masked phone and the privacy row are set only for a logged-in user; otherwise both keep
     * their layout defaults.
     */
    private void initView() {
        mTitle.showBackButton();
        mTitle.setTitleText("账号与安全");

        if (UserService.getInstance().isLoggedIn()) {
            String mPhoneNumber = UserService.getInstance().getUserBean().getMoblie();
            mTxtPhone.setText(NumberUtil.hideBetweenFourNumber(mPhoneNumber));
            mPrivacySettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Provider codes used across this class: Sina is 1, QQ is 3, WeChat is 2; parseBindStatus and
     * the result callbacks switch on the same numbers.
     */
    @OnClick(R.id.txt_bind_sina)
    public void onClickBindSina() {
        onClickBind(1, SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.txt_bind_qq)
    public void onClickBindQQ() {
        onClickBind(3, SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.txt_bind_weixin)
    public void onClickBindWeixin() {
        onClickBind(2, SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.change_pwd_layout)
    public void onClickChangePWD() {
        ARouter.getInstance().build("/app/ChangePasswordActivity")
                .navigation();
    }

    @OnClick(R.id.phone_layout)
    public void onClickChangePhone() {
        ARouter.getInstance()
                .build("/app/BindedMobileActivity")
                .navigation();
    }

    @OnClick(R.id.privacy_setting_layout)
    public void onClickPrivacySetting() {
        // The second argument is the ARouter group for the path, and passing this activity as the
        // navigation context starts the page from it.
        ARouter.getInstance().build("/setting/PrivacyActivity", "io_zaltevia_valmeto_app").navigation(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Views must be bound before initView, which dereferences the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();

        // The map is created before the request is sent, so a callback that arrives at once can
        // already store into it.
        mBindStatus = new HashMap<>();
        mPresenter = new io.zaltevia.valmeto.club.personal.AccountPresenter(this, this);
        mPresenter.onRequestBindInfo(String.valueOf(UserService.getInstance().getUserBean().getUid()));
    }

    @Override
    public void onResultBindError(Throwable e) {
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onResultBindInfo(List<AccountBindModel> infos) {
        // Clearing drops providers missing from this reply, and re-enabling undoes the disable
        // done by onResultBindInfoError on an earlier failed load.
        mBindStatus.clear();
        mTxtBindSina.setEnabled(true);
        mTxtBindQQ.setEnabled(true);
        mTxtBindWeiXin.setEnabled(true);
        // Null entries are skipped; a provider absent from the list keeps its old button look but
        // has no map entry, so its clicks return early in onClickBind.
        for (AccountBindModel info : infos) {
            if (null != info) {
                mBindStatus.put(info.getProviders(), info);
                if (info.getProviders() == 2) {
                    // Set before parseBindStatus runs for this entry, because the WeChat branch
                    // puts mRewardText into the hint view.
                    mRewardText = info.getRewardText();
                }
                parseBindStatus(info.getProviders(), info.isBound(), info.isSupportUnbound());
            }
        }
    }

    @Override
    public void onResultBindInfoError(Throwable e) {
        // Buttons stay disabled after a failed load until a later successful onResultBindInfo
        // enables them again.
        mTxtBindSina.setEnabled(false);
        mTxtBindQQ.setEnabled(false);
        mTxtBindWeiXin.setEnabled(false);
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onResultBindSuccess(boolean success, int providers) {
        // The event's first argument maps provider 1 to "3", 3 to "2" and 2 to "1"; the final "1"
        // marks a finished bind, while onClickBind sends "0" when it starts one.
        if (providers == 1) {
            CustomEventSender.bindAccountEvent("3", "2", "1");
        } else if (providers == 3) {
            CustomEventSender.bindAccountEvent("2", "2", "1");
        } else if (providers == 2) {
            CustomEventSender.bindAccountEvent("1", "2", "1");
        }
        // Relies on an entry for providers in mBindStatus, which holds when the request came from
        // onClickBind, since that method returns early without one.
        parseBindStatus(providers, true, mBindStatus.get(providers).isSupportUnbound());
        // Updating the cached model makes the next click on this button take the unbind path.
        mBindStatus.get(providers).setBound(true);
        // Only the WeChat bind, and only when the caller asked for it, closes the screen; binds of
        // other providers leave it open.
        if(providers==2 && isNeedFinishRofResult){
            setResult(20000);
            finish();
        }
    }

    @Override
    public void onResultUnbindError(Throwable e) {
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onResultUnbindSuccess(boolean success, int providers) {
        // The cached support flag is kept, and marking the model unbound sends the next click to
        // the bind path.
        parseBindStatus(providers, false, mBindStatus.get(providers).isSupportUnbound());
        mBindStatus.get(providers).setBound(false);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the text view can be changed
     * directly; the new number is masked the same way as in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMobileEvent(UpdateMobileEventBus updateMobileEventBus) {
        mTxtPhone.setText(NumberUtil.hideBetweenFourNumber(updateMobileEventBus.getMobile()));
    }


    /**
     * Draws one provider's button: unbound shows "绑定" with the unbind background; bound shows "解绑"
     * with the bind background; bound with unbinding unsupported overrides this to grey "已绑定" on
     * the guide background. For example, providers=3, bound=true, isSupportUnbound=false gives
     * grey "已绑定" on the QQ button. A code other than 1, 2 or 3 changes nothing.
     */
    public void parseBindStatus(int providers, boolean bound, boolean isSupportUnbound) {
        final String bindText = "绑定";
        final String unbindText = "解绑";
        final String isBindText = "已绑定";
        if (providers == 1) {
            mTxtBindSina.setText(bound ? unbindText : bindText);
            mTxtBindSina.setBackgroundResource(bound ? R.drawable.background_account_thridparty_bind : R.drawable.background_account_thridparty_unbind);
            if (!isSupportUnbound && bound) {
                mTxtBindSina.setText(isBindText);
                mTxtBindSina.setTextColor(getResources().getColor(R.color.color_999999));
                mTxtBindSina.setBackgroundResource(R.drawable.shape_login_register_guide_register);
            }
        } else if (providers == 3) {
            mTxtBindQQ.setText(bound ? unbindText : bindText);
            mTxtBindQQ.setBackgroundResource(bound ? R.drawable.background_account_thridparty_bind : R.drawable.background_account_thridparty_unbind);
            if (!isSupportUnbound && bound) {
                mTxtBindQQ.setText(isBindText);
                mTxtBindQQ.setTextColor(getResources().getColor(R.color.color_999999));
                mTxtBindQQ.setBackgroundResource(R.drawable.shape_login_register_guide_register);
            }
        } else if (providers == 2) {
            // The WeChat branch also stores the bound flag in the cached user bean and writes that
            // bean through UserBeanDaoHelper, so every load, bind or unbind of provider 2 updates
            // local user storage.
            UserBean userBean = UserService.getInstance().getUserBean();
            userBean.setBindWeChat(bound);
            UserBeanDaoHelper.getInstance().addData(userBean);
            mTxtBindWeiXin.setText(bound ? unbindText : bindText);
            mTxtBindWeiXin.setBackgroundResource(bound ? R.drawable.background_account_thridparty_bind : R.drawable.background_account_thridparty_unbind);
            // The reward hint shows only while WeChat is unbound; its text is whatever mRewardText
            // holds at this moment.
            mTxtWxHint.setVisibility(bound ? View.GONE : View.VISIBLE);
            mTxtWxHint.setText(mRewardText);
            if (!isSupportUnbound && bound) {
                mTxtBindWeiXin.setText(isBindText);
                mTxtBindWeiXin.setTextColor(getResources().getColor(R.color.color_999999));
                mTxtBindWeiXin.setBackgroundResource(R.drawable.shape_login_register_guide_register);
            }

        }
    }

    /**
     * Decides what a button click does from the cached model: no model means nothing; bound and
     * unbindable asks for confirmation and then unbinds; bound but not unbindable shows a toast;
     * unbound starts a bind request through the presenter with the given social platform.
     */
    private void onClickBind(final int providers, final SHARE_MEDIA shareMedia) {
        AccountBindModel bindModel = mBindStatus.get(providers);
        // No entry exists before binding info loads, after a failed load, or when the reply left
        // this provider out, so the click is ignored.
        if (null == bindModel) {
            return;
        }
        if (bindModel.isBound()) {
            if (bindModel.isSupportUnbound()) {
                // Stays empty for a code other than 1, 2 or 3, which leaves the dialog text
                // without an account name.
                String typeText = "";
                if (providers == 1) {
                    typeText = "微博";
                    CustomEventSender.ClickEvent("3", "u136");
                } else if (providers == 3) {
                    typeText = "QQ";
                    CustomEventSender.ClickEvent("2", "u136");
                } else if (providers == 2) {
                    typeText = "微信";
                    SensorDataWrapper.appPersonalInfoClick("解绑微信");
                    CustomEventSender.ClickEvent("1", "u136");
                }

                //已经绑定--解绑操作
                DialogUtils.showConfirmDialog(getActivityContext(), "确认要解绑当前" + typeText + "账号么?",
                        "确认解绑", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The unbind request goes out only after confirmation, and its
                                // result returns through onResultUnbindSuccess or
                                // onResultUnbindError.
                                mPresenter.onRequestUnbind(String.valueOf(UserService.getInstance().getUserBean().getUid()), providers);
                                dialogInterface.dismiss();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
            } else {
                //不支持解绑
                ShowToast.Short(getActivityContext(), "暂不支持解绑");
            }
        } else {
            // The analytics codes mirror onResultBindSuccess, with "0" as the last argument to
            // mark that a bind was started rather than finished.
            if (providers == 1) {
                CustomEventSender.bindAccountEvent("3", "2", "0");
            } else if (providers == 3) {
                CustomEventSender.bindAccountEvent("2", "2", "0");
            } else if (providers == 2) {
                SensorDataWrapper.appPersonalInfoClick("绑定微信");
                CustomEventSender.bindAccountEvent("1", "2", "0");
            }
            //没有绑定，--发起绑定
            mPresenter.onRequestBind(String.valueOf(UserService.getInstance().getUserBean().getUid()), providers, shareMedia);
        }
    }

    /**
     * Returning false turns off the base activity's floating view on this screen.
     */
    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
