/*
 * Screen for giving away one gift card: it loads the card's detail through SendGiftCardPresenter,
 * shows the cover and a wish message (receiver, text, sender), lets the user edit and save that
 * message, and offers sharing. Control runs in a loop: the activity calls an onRequest method on
 * the presenter, and the presenter answers through the onResult callbacks, which update mModel and
 * the views. Edit mode is recognised by mEtReceiveName being enabled. Leaving edit mode is driven
 * by the soft-keyboard-closed callback together with mClickComplete. Every share choice first asks
 * the presenter to update the share date, and only that request's success callback opens the
 * poster screen or starts the social share.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.helper.SoftKeyboardStateHelper;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.edittext.LinedEditText;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.api.AlreadyObtainedGiftCardDetailModel;
import io.zaltevia.valmeto.api.QiNiuTokenModel;
import io.zaltevia.valmeto.api.WishMessageModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;
import io.zaltevia.valmeto.club.giftcard.mygift.MyGiftCardActivity;

import java.io.File;

@Route(path = "/app/SendGiftCardActivity")
public class SendGiftCardActivity extends SkeletonBaseActivity implements SendGiftCardContract.SendGiftCardView {
    /**
     * Intent extra keys; the Autowired tags below and the injector read the same strings.
     */
    public static final String CARD_CODE = "CARD_CODE";
    public static final String CARD_ID = "CARD_ID";
    private static final int SELECT_CAMERA_REQUEST_CODE = 2;//选择相机请求码
    private SendGiftCardPresenter mPresenter;
    /**
     * Tagged for the CARD_ID extra; it is passed to the detail request and to every share-date
     * request.
     */
    @Autowired(name = CARD_ID)
    public long mCardId;
    /**
     * Tagged for the CARD_CODE extra; it is replaced by the server's code once the detail loads,
     * and that value is what the wish-message save sends.
     */
    @Autowired(name = CARD_CODE)
    public String mCardCode;
    /**
     * Card detail from the server; it stays null until onResultSendGiftDetailSuccess, which is
     * also when the click handlers that read it are wired up.
     */
    private AlreadyObtainedGiftCardDetailModel mModel;
    @BindView(R2.id.title_view)
    public TitleView mTitleView;
    @BindView(R2.id.rl_root)
    public RelativeLayout mRlRoot;
    @BindView(R2.id.scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R2.id.et_content)
    public LinedEditText mEtContent;
    @BindView(R2.id.tv_content_number)
    public AppCompatTextView mTvContentNumber;
    @BindView(R2.id.ll_content_number)
    public LinearLayoutCompat mLlContentNumber;
    @BindView(R2.id.ll_edit)
    public LinearLayoutCompat mLlEdit;
    @BindView(R2.id.tv_edit)
    public AppCompatTextView mTvEdit;
    @BindView(R2.id.rl_tool)
    public RelativeLayout mRlTool;
    @BindView(R2.id.tv_complete)
    public AppCompatTextView mTvComplete;
    @BindView(R2.id.popup_bg)
    public View mPopupBg;
    @BindView(R2.id.cd_gift_card)
    public CardView mCdGiftCard;
    @BindView(R2.id.iv_gift_card)
    public AppCompatImageView mIvGiftCard;
    @BindView(R2.id.et_receive_name)
    public LinedEditText mEtReceiveName;
    @BindView(R2.id.et_send_name)
    public LinedEditText mEtSendName;
    @BindView(R2.id.tv_receive_name)
    public AppCompatTextView mTvReceiveName;
    @BindView(R2.id.tv_send_name)
    public AppCompatTextView mTvSendName;
    @BindView(R2.id.tv_send_date)
    public AppCompatTextView mTvSendDate;
    @BindView(R2.id.tv_send_notes)
    public AppCompatTextView mTvSendNotes;
    @BindView(R2.id.cl_non_edit_area)
    public ConstraintLayout mClNonEditArea;
    @BindView(R2.id.stub_center_guide)
    public Guideline mStubCenterGuide;
    @BindView(R2.id.stub_send_method)
    public AppCompatTextView mStubSendMethod;
    @BindView(R2.id.icon_share_moment)
    public AppCompatImageView mIconShareMoment;
    @BindView(R2.id.text_share_moment)
    public AppCompatTextView mTextShareMoment;
    @BindView(R2.id.icon_share_poster)
    public AppCompatImageView mIconSharePoster;
    @BindView(R2.id.text_share_poster)
    public AppCompatTextView mTextSharePoster;
    @BindView(R2.id.icon_share_wechat)
    public AppCompatImageView mIconShareWechat;
    @BindView(R2.id.text_share_wechat)
    public AppCompatTextView mTextShareWechat;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    private SharePanelPopupWindow mSharePanelPopupWindow;
    /**
     * Set when Complete is accepted. onSoftKeyboardClosed reads it to leave edit mode instead of
     * asking about unsaved changes, then clears it.
     */
    private boolean mClickComplete;
    private static final int TARGET_GO_TO_SHARE = 1001;
    /**
     * Holds TARGET_GO_TO_SHARE while a share waits for editing to finish. Whichever of the
     * keyboard-closed callback and the save success sees it first opens the panel and resets it to
     * 0, so the panel opens once. A failed save drops it.
     */
    private int mTargetCode;
    /**
     * Last saved wish message and the baseline for every "unchanged" comparison. It is parsed once
     * from the detail JSON and afterwards updated in place by a successful save.
     */
    private WishMessageModel mWishMessageModel;
    /**
     * Text typed before a failed save, kept so the next Edit tap puts it back into the fields; a
     * successful save clears it.
     */
    private WishMessageModel mWishMessageModelCache;

    /**
     * Appends the user, wish and custom image codes as extra query parameters, so shareLink must
     * already carry a query part. For example, base "...?s=1", userId 7, wishCode W and
     * customImgCode C give "...?s=1&uid=7&wid=W&cid=C". mModel is read on each call, so codes
     * saved later are picked up.
     */
    private String getShareLink() {
        return mModel.shareLink + "&uid=" + mModel.userId + "&wid=" + mModel.wishCode
                + "&cid=" + mModel.customImgCode;
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Retry entry for the failure view; it does nothing until initPresenter has created the
     * presenter.
     */
    private void requestGiftDetail() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.onRequestSendGiftDetail(mCardId, mCardCode);
    }

    /**
     * Wired only after the detail loads, because these handlers read mModel and mWishMessageModel
     * without checks.
     */
    private void initClickListen() {
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                // Back while editing does not leave the screen. It hands the keyboard to InputUtil
                // and runs the unsaved-changes check. The flag is set after that call, so this
                // call still runs, while a keyboard-closed callback that follows returns early
                // instead of opening a second dialog.
                if (mEtReceiveName.isEnabled()) {
                    InputUtil.keyBoardHandler(getActivityContext());
                    showSaveWishMessageDialog(true);
                    mNonSystemCloseKeyBoard = true;
                    return true;
                }
                return super.onLeft();
            }

            @Override
            public boolean onRight() {
                CustomEventSender.saveShareClickEvent("40", "", "", "", "", "", "", "", "6",
                        "");
                openSharePanel();
                return true;
            }
        });
        RxView.clicks(mLlEdit).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CustomEventSender.saveCustomEvent("26");
                if (mModel != null) {
                    SensorDataWrapper.giftCardGivePgtwoClick(mModel.name, mModel.styleId, "寄语编辑");
                }
                // 当已经有输入数据的时候,点击编辑,就显示上次输入的数据
                if (mWishMessageModelCache != null) {
                    mEtReceiveName.setText(mWishMessageModelCache.receiverName);
                    mEtContent.setText(mWishMessageModelCache.wishMessage);
                    mEtSendName.setText(mWishMessageModelCache.senderName);
                }
                setEditEnable(true);
                mEtContent.requestFocus();
                // Putting the cursor at the end lets the user continue the existing message
                // instead of typing at its start.
                Editable etext = mEtContent.getText();
                Selection.setSelection(etext, etext.length());
                InputUtil.keyBoardHandler(getActivityContext());
            }
        });
        RxView.clicks(mTvComplete).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Complete: an empty receiver falls back to the saved name. The receiver must end
                // with a colon, either ASCII or full-width; for example, "Dear" becomes "Dear："
                // while "Dear:" is left alone.
                if (StringUtil.isNullOrEmpty(mEtReceiveName.getText().toString())) {
                    mEtReceiveName.setText(mWishMessageModel.receiverName);
                }
                if (!mEtReceiveName.getText().toString().endsWith(":")
                        && !mEtReceiveName.getText().toString().endsWith("：")) {
                    mEtReceiveName.setText(mEtReceiveName.getText().toString() + "：");
                }
                // 内容没有变化时不保存,只收起键盘
                if (mEtReceiveName.getText().toString().equals(mWishMessageModel.receiverName)
                        && mEtContent.getText().toString().equals(mWishMessageModel.wishMessage)
                        && mEtSendName.getText().toString().equals(mWishMessageModel.senderName)) {
                    // The flag still lets the keyboard-closed callback leave edit mode and run any
                    // pending share, even though no save request is sent.
                    mClickComplete = true;
                    InputUtil.keyBoardHandler(getActivityContext());
                    return;
                }
                // A message of only spaces counts as empty. This returns before the flag is set,
                // so editing continues.
                if (StringUtil.isNullOrEmpty(mEtContent.getText().toString().trim())) {
                    ShowToast.Short(getActivityContext(), "还未填写寄语");
                    return;
                }
                mClickComplete = true;
                // An empty sender falls back to the saved name before the three texts are sent
                // together with mCardCode.
                if (StringUtil.isNullOrEmpty(mEtSendName.getText().toString())) {
                    mEtSendName.setText(mWishMessageModel.senderName);
                }
                InputUtil.keyBoardHandler(getActivityContext());
                mPresenter.onRequestSaveWishMessage(mCardCode,
                        mEtReceiveName.getText().toString(), mEtContent.getText().toString(),
                        mEtSendName.getText().toString());
            }
        });
    }

    private void initPresenter() {
        // The activity serves as both the presenter's view and its activity; the first detail
        // request goes out right away.
        mPresenter = new SendGiftCardPresenter(this, (SkeletonBaseActivity) getActivityContext());
        mPresenter.onRequestSendGiftDetail(mCardId, mCardCode);
    }

    private void initView() {
        CustomEventSender.ClickEvent("1", "u114");
        mTitleView.setTitleText("赠送礼品卡");
        mTitleView.showBottomLine(false);
        mTitleView.showBackButton();
        mTitleView.setRightButtonImage(R.mipmap.icon_share);
        // The screen starts read-only; the keyboard listener and message watcher are installed
        // before any data arrives.
        setEditEnable(false);
        new SoftKeyboardStateHelper(mRlRoot)
                .addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeight) {
                        // While the keyboard is up, the tool bar holding Complete replaces the
                        // non-edit area, and the scroll view is laid out above the tool bar.
                        mRlTool.setVisibility(View.VISIBLE);
                        mClNonEditArea.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ABOVE, mRlTool.getId());
                        mScrollView.setLayoutParams(layoutParams);
                    }

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSoftKeyboardClosed() {
                        mRlTool.setVisibility(View.GONE);
                        mClNonEditArea.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.ABOVE);
                        mScrollView.setLayoutParams(layoutParams);
                        if (mClickComplete) {
                            setEditEnable(false);
                            mClickComplete = false;
                            if (mTargetCode == TARGET_GO_TO_SHARE) {
                                mTargetCode = 0;
                                openSharePanel();
                            }
                        } else {
                            showSaveWishMessageDialog(false);
                        }
                    }
                });
        mEtContent.addTextChangedListener(new TextWatcher() {
            // Character counter for the message. At 100 characters or more it shows 100 in
            // color_D0021B; below that it shows the current length in color_999999. For example,
            // 37 characters show "37".
            private final int maxNumber = 100;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= maxNumber) {
                    mTvContentNumber.setTextColor(getActivityContext().getResources().getColor(R
                            .color.color_D0021B));
                    mTvContentNumber.setText(String.valueOf(maxNumber));
                } else {
                    mTvContentNumber.setTextColor(getActivityContext().getResources().getColor(R
                            .color.color_999999));
                    mTvContentNumber.setText(String.valueOf(s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = mEtContent.getText().toString();
                int length = string.length();
                int selectionEnd = mEtContent.getSelectionEnd();
                if (isEndSpace(string)) {
                    if (selectionEnd == length)
                        mEtContent.setSelection(length);
                } else {
                    mEtContent.getText().insert(length, " ");
                    if (selectionEnd == length)
                        mEtContent.setSelection(length);
                }
            }
        });
        // The retry button on the failure view re-requests the detail.
        mLoadFailedView.setOnLoadFailedClickListener(() -> requestGiftDetail());
    }

    /**
     * 打开分享
     */
    private void openSharePanel() {
        // While editing, the share is deferred: the pending code is set and Complete runs through
        // callOnClick. The panel then opens from the keyboard-closed callback or from the save
        // success. mModel is read below without a check; this method is reached only from handlers
        // wired after the detail loads.
        if (mEtReceiveName.isEnabled()) {
            mTargetCode = TARGET_GO_TO_SHARE;
            mTvComplete.callOnClick();
            return;
        }
        // A second request while the panel is open is ignored.
        if (mSharePanelPopupWindow != null && mSharePanelPopupWindow.isShowing()) {
            return;
        }
        SensorDataWrapper.appShareClick("礼品卡", StringUtil.makeSafe(mModel.styleId), mModel.name);
        // Pop status is set on open and cleared in the dismiss listener, so it follows the panel's
        // lifetime.
        OtherPopStatusUtils.setPopStatusTrue();
        // The Sina, QQ, WeChat circle and DingDing entries are hidden, and the poster entry is
        // shown.
        mSharePanelPopupWindow = new SharePanelPopupWindow.Builder(this).setSinaShareShow(false).
                setQqShareShow(false).
                setWxcircleShareShow(false).
                setDingDingShare(false).
                setGeneratePosterShow(true).
                showAtLocation(mRlRoot, Gravity.BOTTOM, 0, 0).setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SharePanelPopupWindow sharePanelPopupWindow, SHARE_MEDIA platform) {
                CustomEventSender.saveShareOpenEvent("40",
                        "",
                        "",
                        "",
                        "",
                        UmengSocialManager.convertToShareCustomEventType(platform),
                        "",
                        "",
                        "",
                        "","");
                mPresenter.onRequestUpdateShareDate(mCardId, platform);
                SensorDataWrapper.appSharePlatformClick("礼品卡", StringUtil.makeSafe(mModel.styleId), mModel.name, UmengSocialManager.convertToSharePlatformName(platform), null);
                sharePanelPopupWindow.dismiss();
                return true;
            }

            @Override
            public boolean onGeneratePoster(SharePanelPopupWindow sharePanelPopupWindow) {
                mPresenter.onRequestUpdateShareDate(mCardId, null);
                CustomEventSender.saveShareClickEvent("41", "",
                        "", "", "", "", "", "", "", ""

                );
                SensorDataWrapper.appSharePlatformClick("礼品卡", StringUtil.makeSafe(mModel.styleId), mModel.name, "海报", null);
                sharePanelPopupWindow.dismiss();
                return true;
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CustomEventSender.saveShareCloseEvent("40",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""

                );
                OtherPopStatusUtils.setPopStatusFalse();
            }
        }).create();
        mSharePanelPopupWindow.show();
    }

    /**
     * Switches all three fields between read-only and edit mode; other methods test
     * mEtReceiveName's enabled state to tell whether editing is on. In edit mode the name labels
     * become INVISIBLE, which keeps their layout space, the counter shows, and the Edit button
     * hides.
     */
    private void setEditEnable(boolean isEdit) {
        mEtReceiveName.setEnabled(isEdit);
        mEtContent.setEnabled(isEdit);
        mEtSendName.setEnabled(isEdit);

        mEtReceiveName.setFocusable(isEdit);
        mEtReceiveName.setFocusableInTouchMode(isEdit);

        mEtContent.setFocusable(isEdit);
        mEtContent.setFocusableInTouchMode(isEdit);

        mEtSendName.setFocusable(isEdit);
        mEtSendName.setFocusableInTouchMode(isEdit);

        mLlContentNumber.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mLlEdit.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        if (isEdit) {
            mTvReceiveName.setVisibility(View.INVISIBLE);
            mTvSendName.setVisibility(View.INVISIBLE);
        } else {
            mTvReceiveName.setVisibility(View.VISIBLE);
            mTvSendName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty counts as not ending in a space, so the watcher appends a space to an empty
     * message.
     */
    public boolean isEndSpace(String str) {
        if (str != null && str.length() > 0) {
            return str.endsWith(" ");
        }
        return false;
    }

    /**
     * Parses the detail's JSON only when no model is held. Later calls reuse the in-memory model,
     * so a revert shows the last saved text, not the original server text.
     */
    private void setWishMessageView() {
        if (mWishMessageModel == null) {
            mWishMessageModel = new Gson().fromJson(mModel.wishMessage, WishMessageModel.class);
        }
        mEtReceiveName.setText(mWishMessageModel.receiverName);
        mEtContent.setText(mWishMessageModel.wishMessage);
        mEtSendName.setText(mWishMessageModel.senderName);
        mTvReceiveName.setText(mWishMessageModel.receiverName);
        mTvSendName.setText(mWishMessageModel.senderName);
    }

    /**
     * True while the title-back dialog flow owns the keyboard. It makes showSaveWishMessageDialog
     * return at once, and either dialog button clears it.
     */
    private boolean mNonSystemCloseKeyBoard;

    /**
     * finishActivity true comes from the title back button and closes the screen; false comes from
     * a keyboard close and only leaves edit mode. If the three fields still match the saved
     * message, that action runs without asking. Otherwise, confirm runs the same action and also
     * restores the saved text, while cancel keeps editing and hands the keyboard back to
     * InputUtil.
     */
    private void showSaveWishMessageDialog(final boolean finishActivity) {
        if (mNonSystemCloseKeyBoard) {
            return;
        }
        if (mEtReceiveName.getText().toString().equals(mWishMessageModel.receiverName)
                && mEtContent.getText().toString().equals(mWishMessageModel.wishMessage)
                && mEtSendName.getText().toString().equals(mWishMessageModel.senderName)) {
            if (finishActivity) {
                finish();
            } else {
                mNonSystemCloseKeyBoard = false;
                setEditEnable(false);
            }
            return;
        }
        DialogUtils.showConfirmDialog(getActivityContext(), null,
                "您修改的信息还未保存\n是否确定返回", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishActivity) {
                            finish();
                        } else {
                            mNonSystemCloseKeyBoard = false;
                            setEditEnable(false);
                            setWishMessageView();
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mNonSystemCloseKeyBoard = false;
                        InputUtil.keyBoardHandler(getActivityContext());
                    }
                }, false);
    }

    /**
     * Builds a web share from the detail's title, text and image plus the current share link, and
     * records only success or cancel events. It runs only after the share date was updated.
     */
    private void umengSocialShare(SHARE_MEDIA platform) {
        UmengSocialManager.getInstance().open(getActivityContext()).setShareWeb(
                mModel.shareTitle, mModel.shareContent, mModel.shareImg, R.mipmap.ic_launcher,
                getShareLink(),
                platform).result(new UmengSocialManager.ShareResult() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                CustomEventSender.saveShareSuccessEvent("40", "", "", "", "",
                        UmengSocialManager.convertToShareCustomEventType(platform), "", "", "",
                        "", "");
            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                CustomEventSender.saveShareCancelEvent("40", "", "", "", "", "", "", "", "", "", "");
            }
        }).share();
    }

    /**
     * setWishMessageView must run here, before initClickListen, because the handlers read
     * mWishMessageModel. The send date is the time from TimeUtils.getSystemTime formatted as
     * yyyy.MM.dd. The notes get a header line only when tips is non-empty and are otherwise blank.
     * The moment icon and text show only when platformSended, the same condition shareMoment
     * checks.
     */
    private void updateDisplay() {
        PicassoHandler.getInstance().load(this, mModel.coverImg, R.color.color_F5F6F7).into(mIvGiftCard);
        setWishMessageView();
        setEditEnable(false);
        mTvSendDate.setText(CalendarUtils.getFormatTime(TimeUtils.getSystemTime(getActivityContext()), "yyyy.MM.dd"));
        mTvSendNotes.setText(StringUtil.isNotEmpty(mModel.tips) ? "赠送须知\n" + mModel.tips : "");
        mIconShareMoment.setVisibility(mModel.platformSended ? View.VISIBLE : View.GONE);
        mTextShareMoment.setVisibility(!mModel.platformSended ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gift_card);
        unbinder = ButterKnife.bind(this);
        initView();
        initPresenter();
    }

    @Override
    public void onResultSendGiftDetailSuccess(AlreadyObtainedGiftCardDetailModel model) {
        mLoadFailedView.setVisibility(View.GONE);
        SensorDataWrapper.giftCardGivePgtwoShow(model.name, model.styleId);
        mCardCode = model.code;
        this.mModel = model;
        updateDisplay();
        initClickListen();
    }

    @Override
    public void onResultSendGiftDetailFailed(Throwable e) {
        ShowToast.Short(getApplicationContext(), e.getMessage());
        mLoadFailedView.setVisibility(View.VISIBLE);
        mLoadFailedView.setSeeMoreBtnVisible(e);
    }

    @Override
    public void onResultDeleteCustomImgSuccess() {
        ShowToast.Short(getActivityContext(), "删除成功");
        mModel.customImgCode = null;
    }

    private File mPhotoTempFile;
    private String mCustomImgPath;

    @Override
    public void onResultGetQiNiuTokenSuccess(QiNiuTokenModel model) {
        if (StringUtil.isNullOrEmpty(mCustomImgPath)) {
            ShowToast.Short(getActivityContext(), "图片地址为空");
            return;
        }
        showLoadingDialog();
    }

    @Override
    public void onResultSaveCustomImgSuccess(WishMessageModel model) {
        // The saved image code feeds the cid parameter of later share links.
        mModel.customImgCode = model.customImgCode;
    }

    @Override
    public void onResultSaveWishMessageSuccess(WishMessageModel model) {
        // The new wishCode feeds the wid parameter of getShareLink. The typed texts become the new
        // baseline for unchanged checks and reverts, the cache is dropped, and a pending share
        // opens now.
        mModel.wishCode = model.wishCode;
        mWishMessageModel.receiverName = mEtReceiveName.getText().toString();
        mWishMessageModel.wishMessage = mEtContent.getText().toString();
        mWishMessageModel.senderName = mEtSendName.getText().toString();
        mTvReceiveName.setText(mWishMessageModel.receiverName);
        mTvSendName.setText(mWishMessageModel.senderName);
        mWishMessageModelCache = null;
        if (mTargetCode == TARGET_GO_TO_SHARE) {
            mTargetCode = 0;
            openSharePanel();
        }
    }

    @Override
    public void onResultSaveWishMessageFailed(Throwable e) {
        // Drops any pending share, keeps the typed texts in the cache for the next Edit tap, then
        // reverts the fields and labels to the last saved message.
        mTargetCode = 0;
        ShowToast.Short(getActivityContext(), e.getMessage());
        if (mWishMessageModelCache == null) {
            mWishMessageModelCache = new WishMessageModel();
        }
        mWishMessageModelCache.receiverName = mEtReceiveName.getText().toString();
        mWishMessageModelCache.wishMessage = mEtContent.getText().toString();
        mWishMessageModelCache.senderName = mEtSendName.getText().toString();
        setWishMessageView();
    }

    @OnClick({R2.id.icon_share_moment, R2.id.text_share_moment})
    public void shareMoment() {
        // Same condition as the icon's visibility in updateDisplay; the share itself starts in
        // onResultUpdateShareDateSuccess.
        if (mModel != null && mModel.platformSended) {
            mPresenter.onRequestUpdateShareDate(mCardId, SHARE_MEDIA.WEIXIN_CIRCLE);
            SensorDataWrapper.appSharePlatformClick("礼品卡", StringUtil.makeSafe(mModel.styleId), mModel.name, UmengSocialManager.convertToSharePlatformName(SHARE_MEDIA.WEIXIN_CIRCLE), null);
        }
    }

    @OnClick({R2.id.icon_share_poster, R2.id.text_share_poster})
    public void shareGeneratePoster() {
        // The null platform makes the success callback open the poster screen.
        if (mModel != null) {
            mPresenter.onRequestUpdateShareDate(mCardId, null);
            SensorDataWrapper.appSharePlatformClick("礼品卡", StringUtil.makeSafe(mModel.styleId), mModel.name, "海报", null);
        }
    }

    @OnClick({R2.id.icon_share_wechat, R2.id.text_share_wechat})
    public void shareWechat() {
        if (mModel == null)
            return;

        // The WeChat share starts only once the share-date update succeeds.
        mPresenter.onRequestUpdateShareDate(mCardId, SHARE_MEDIA.WEIXIN);
        SensorDataWrapper.appSharePlatformClick("礼品卡", StringUtil.makeSafe(mModel.styleId), mModel.name, UmengSocialManager.convertToSharePlatformName(SHARE_MEDIA.WEIXIN), null);
    }

    @Override
    public void onResultUpdateShareDateSuccess(SHARE_MEDIA platform) {
        // Marks a send result for the calling screen. A null platform then opens the poster with
        // the current message, the shown send date and the share link; any other platform runs the
        // social share.
        setResult(MyGiftCardActivity.RESULT_SEND_GIFT_CARD_SUCCESS);
        if (platform == null) {
            SendGiftCardPosterFragment.launch(getActivityContext(), mModel.coverImg, mWishMessageModel.receiverName,
                    mWishMessageModel.wishMessage, mWishMessageModel.senderName, mTvSendDate.getText().toString(), getShareLink(), mCardId, mModel.platformSended, mModel.name);
        } else {
            umengSocialShare(platform);
        }
    }
}
