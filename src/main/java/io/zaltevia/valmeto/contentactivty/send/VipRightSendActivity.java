/*
 * Shows a book gift page where the user can edit and share a wish message. onCreate binds views,
 * reads the book id, disables editing and asks VipRightSendPresenter for the page data; the
 * presenter answers through the onResponse callbacks. The edit button, the keyboard listener, the
 * complete button and showSaveWishMessageDialog pass control between display mode and edit mode
 * through two shared flags. mWishMessageModel holds the last saved message, and
 * mWishMessageModelCache holds text from a save that failed. Editing ends either when the keyboard
 * closes or when the back button is pressed.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.helper.SoftKeyboardStateHelper;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.edittext.LinedEditText;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.WishMessageModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * Activity that gets its book id from the BOOK_ID extra, which showActivity sets.
 */
@Deprecated
public class VipRightSendActivity extends SkeletonUMBaseActivity implements VipRightSendContract.VipRightSendView {

    public static final String BOOK_ID = "BOOK_ID";

    @BindView(R.id.iv_img_book)
    public AppCompatImageView mIvImgBook;
    @BindView(R.id.tv_book_name)
    public AppCompatTextView mTvBookName;
    @BindView(R.id.tv_book_summary)
    public AppCompatTextView mTvBookSummary;
    @BindView(R.id.let_content)
    public LinedEditText mLetContent;
    @BindView(R.id.tv_content_number)
    public AppCompatTextView mTvContentNumber;
    @BindView(R.id.let_send_name)
    public LinedEditText mLetSendName;
    @BindView(R.id.tv_complete)
    public AppCompatTextView mTvComplete;
    @BindView(R.id.rl_wechat_share)
    public RelativeLayout mRlWechatShare;
    @BindView(R.id.rl_wxcircle_share)
    public RelativeLayout mRlWxcircleShare;
    @BindView(R.id.rl_poster_share)
    public RelativeLayout mRlPosterShare;
    @BindView(R.id.rl_root)
    public RelativeLayout mRlRoot;
    @BindView(R.id.let_receive_name)
    public LinedEditText mLetReceiveName;
    @BindView(R.id.tv_receive_name)
    public AppCompatTextView mTvReceiveName;
    @BindView(R.id.tv_send_name)
    public AppCompatTextView mTvSendName;
    @BindView(R.id.rl_tool)
    public RelativeLayout mRlTool;
    @BindView(R.id.tv_rule)
    public AppCompatTextView mTvRule;
    @BindView(R.id.ll_bottom)
    public LinearLayoutCompat mLlBottom;
    @BindView(R.id.sv_view)
    public ScrollView mSvView;
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.view_popup_bg)
    public View mViewPopupBg;
    @BindView(R.id.ll_edit)
    public LinearLayoutCompat mLlEdit;
    @BindView(R.id.ll_content_number)
    public LinearLayoutCompat mLlContentNumber;
    @BindView(R.id.ll_rule)
    public LinearLayoutCompat mLlRule;

    /**
     * mClickComplete is set by the complete button and read once by onSoftKeyboardClosed.
     * mNonSystemCloseKeyBoard is set after back is pressed in edit mode, so that the keyboard
     * closing does not open a second save dialog.
     */
    private boolean mClickComplete, mNonSystemCloseKeyBoard;
    private VipRightSendPresenter mVipRightSendPresenter;
    private VipRightSendModel mVipRightSendModel;
    private long mBookId;
    /**
     * mWishMessageModel is the last saved message and is used in every "changed?" comparison.
     * mWishMessageModelCache is non-null only after a failed save, until a later save succeeds.
     */
    private WishMessageModel mWishMessageModel, mWishMessageModelCache;


    private void getIntentData() {
        // If the extra is missing, the id defaults to 0, which is still sent to the presenter.
        mBookId = getIntent().getLongExtra(BOOK_ID, 0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_right_send);
        this.unbinder = ButterKnife.bind(VipRightSendActivity.this);
        getIntentData();
        initTitleView();
        initPresenter();
        // Starts in display mode. The fields stay locked until the edit button is tapped.
        setEditEnable(false);
        initListener();
        // The reply arrives in onResponseVipRightSendInfoSuccess, which fills the views and the
        // saved message.
        mVipRightSendPresenter.onRequestVipRightSendInfo(mBookId);
    }

    private void initPresenter() {
        mVipRightSendPresenter = new VipRightSendPresenter(this, this);
    }

    private void initTitleView() {
        mTitleView.setTitleText(getResources().getString(R.string.send_friend));
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
    }

    private void initListener() {
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                // An enabled receiver field means edit mode. In that case back closes the keyboard
                // and may show the discard dialog instead of leaving.
                if (mLetReceiveName.isEnabled()) {
                    InputUtil.keyBoardHandler(getActivityContext());
                    showSaveWishMessageDialog(true);
                    // Set after the dialog call. That call returns early when the flag is already
                    // true, and setting the flag here stops the keyboard-closed callback from
                    // showing the dialog again.
                    mNonSystemCloseKeyBoard = true;
                    return true;
                } else {
                    return super.onLeft();
                }
            }
        });
        mLetContent.addTextChangedListener(new TextWatcher() {
            private int maxNumber = 100;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {//输入文字中的状态，count是一次性输入字符数
                // At 100 characters or more, the counter turns red and stays at 100.
                if (s.length() >= maxNumber) {
                    mTvContentNumber.setTextColor(getActivityContext().getResources().getColor(R.color.color_D0021B));
                    mTvContentNumber.setText(String.valueOf(maxNumber));
                } else {
                    mTvContentNumber.setTextColor(getActivityContext().getResources().getColor(R.color.sub_default_text));
                    // Subtracts one for the trailing space that afterTextChanged always keeps. For
                    // example, "hello " shows 5.
                    mTvContentNumber.setText(String.valueOf(s.length() - 1));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String editable = mLetContent.getText().toString();
                int len = editable.length();
                int cursorPos = mLetContent.getSelectionEnd();
                if (isEndSpace(editable)) {
                    if (cursorPos == len) {
                        mLetContent.setSelection(len);
                    }
                } else {
                    // Inserting the space triggers afterTextChanged again. The second pass finds
                    // the trailing space and does not insert again.
                    mLetContent.getText().insert(len, " ");
                    // len is the length before the insert. For "hi" with the cursor at 2, the text
                    // becomes "hi " and the cursor stays at 2, just before the added space.
                    if (cursorPos == len) {
                        mLetContent.setSelection(len);
                    }
                }
            }
        });

        new SoftKeyboardStateHelper(mRlRoot).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // With the keyboard open, the tool row replaces the bottom share bar, and the
                // scroll view is pinned above the tool row so the fields stay visible.
                mRlTool.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSvView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ABOVE, mRlTool.getId());
                mSvView.setLayoutParams(layoutParams);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onSoftKeyboardClosed() {
                mRlTool.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSvView.getLayoutParams();
                // removeRule needs API 17, hence the TargetApi annotation.
                layoutParams.removeRule(RelativeLayout.ABOVE);
                mSvView.setLayoutParams(layoutParams);
                // A close caused by the complete button just leaves edit mode. Any other close
                // asks whether to discard changes.
                if (mClickComplete) {
                    setEditEnable(false);
                    mClickComplete = false;
                } else {
                    showSaveWishMessageDialog(false);
                }
            }
        });

        mLlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed save, the unsaved text from the cache is restored into the
                // fields, so the user continues from where they stopped.
                if (mWishMessageModelCache != null) {
                    mLetReceiveName.setText(mWishMessageModelCache.receiverName);
                    mLetContent.setText(mWishMessageModelCache.wishMessage);
                    mLetSendName.setText(mWishMessageModelCache.senderName);
                }
                setEditEnable(true);
                mLetContent.requestFocus();
                Editable editable = mLetContent.getText();
                // Puts the cursor at the end of the message, which is after the trailing space.
                Selection.setSelection(editable, editable.length());
                InputUtil.keyBoardHandler(getActivityContext());
            }
        });

        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the page data has loaded.
                if (mWishMessageModel == null) {
                    return;
                }
                if (StringUtil.isNullOrEmpty(mLetReceiveName.getText().toString())) {
                    // An empty receiver falls back to the saved receiver name.
                    mLetReceiveName.setText(mWishMessageModel.receiverName);
                }

                // Makes sure the receiver ends with an ASCII or full-width colon, appending the
                // full-width one. For example, "Tom" becomes "Tom：".
                if (!mLetReceiveName.getText().toString().endsWith(":") && !mLetReceiveName.getText().toString().endsWith("："))
                    mLetReceiveName.setText(mLetReceiveName.getText().toString() + "：");

                // If nothing differs from the saved message, the keyboard is just closed, and the
                // flag makes that close leave edit mode without a dialog.
                if (mLetReceiveName.getText().toString().equals(mWishMessageModel.receiverName) && mLetContent.getText().
                        toString().equals(mWishMessageModel.wishMessage) && mLetSendName.getText().toString().equals(mWishMessageModel.senderName)) {
                    mClickComplete = true;
                    InputUtil.keyBoardHandler(getActivityContext());
                } else if (StringUtil.isNullOrEmpty(mLetContent.getText().toString().trim())) {//寄语为空
                    ShowToast.Short(getActivityContext(), getResources().getString(R.string.no_write_word));
                } else {//换了其他的值
                    mClickComplete = true;
                    // An empty sender falls back to the saved sender before sending the save
                    // request.
                    if (StringUtil.isNullOrEmpty(mLetSendName.getText().toString())) {
                        mLetSendName.setText(mWishMessageModel.senderName);
                    }
                    InputUtil.keyBoardHandler(getActivityContext());
                    // The save outcome comes back through onResponseSaveWishMessageSuccess or
                    // onResponseSaveWishMessageFailure.
                    mVipRightSendPresenter.onRequestSaveWishMessage(mVipRightSendModel.id, mLetSendName.getText().toString(),
                            mLetContent.getText().toString(), mLetReceiveName.getText().toString());
                }

            }
        });

        mRlWechatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umengSocialShare(SHARE_MEDIA.WEIXIN);

            }
        });

        mRlWxcircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umengSocialShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        mLlRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules popup anchored to the bottom of the root layout.
                SendGuidePopupWindow sendGuidePopupWindow = new SendGuidePopupWindow(VipRightSendActivity.this);
                sendGuidePopupWindow.showAtLocation(mRlRoot, Gravity.BOTTOM, 0, 0);
                sendGuidePopupWindow.show();
            }
        });
    }

    /**
     * Switches between edit and display mode. Enabled and focusable state change together on all
     * three fields. The counter and the edit button swap visibility. The static name labels become
     * INVISIBLE, keeping their layout space, while the fields are editable.
     */
    private void setEditEnable(boolean enable) {
        mLetReceiveName.setEnabled(enable);
        mLetContent.setEnabled(enable);
        mLetSendName.setEnabled(enable);
        mLetReceiveName.setFocusable(enable);
        mLetReceiveName.setFocusableInTouchMode(enable);
        mLetContent.setFocusable(enable);
        mLetContent.setFocusableInTouchMode(enable);
        mLetSendName.setFocusable(enable);
        mLetSendName.setFocusableInTouchMode(enable);
        mLlContentNumber.setVisibility(enable ? View.VISIBLE : View.GONE);
        mLlEdit.setVisibility(enable ? View.GONE : View.VISIBLE);
        if (enable) {
            mTvReceiveName.setVisibility(View.INVISIBLE);
            mTvSendName.setVisibility(View.INVISIBLE);
        } else {
            mTvReceiveName.setVisibility(View.VISIBLE);
            mTvSendName.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns false for null or empty input, and otherwise whether the last character is a space.
     */
    public boolean isEndSpace(String str) {
        if (str != null && str.length() > 0) {
            return str.endsWith(" ");
        }
        return false;
    }

    private void setWishMessageView() {
        // The JSON is parsed only on the first call. Later calls re-render the saved values, which
        // discards any edits currently in the fields.
        if (mWishMessageModel == null) {
            mWishMessageModel = new Gson().fromJson(mVipRightSendModel.wishMessage, WishMessageModel.class);
            // Adds the same trailing space the content field keeps, so the saved text matches the
            // field text in the equality checks. A null message becomes " ".
            if (!isEndSpace(mWishMessageModel.wishMessage)) {
                mWishMessageModel.wishMessage = (mWishMessageModel.wishMessage == null ? "" : mWishMessageModel.wishMessage) + " ";
            }
        }
        mLetReceiveName.setText(mWishMessageModel.receiverName);
        mLetContent.setText(mWishMessageModel.wishMessage);
        mLetSendName.setText(mWishMessageModel.senderName);
        mTvReceiveName.setText(mWishMessageModel.receiverName);
        mTvSendName.setText(mWishMessageModel.senderName);
    }

    @Override
    public void onResponseVipRightSendInfoSuccess(final VipRightSendModel vipRightSendModel) {
        // A null reply leaves the page empty, and the buttons that check the model do nothing.
        if (vipRightSendModel == null) {
            return;
        }
        this.mVipRightSendModel = vipRightSendModel;
        // The same drawable is used as both the placeholder and the error image.
        Picasso.get().load(vipRightSendModel.icon).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(mIvImgBook);
        mTvBookName.setText(vipRightSendModel.title);
        mTvBookSummary.setText(vipRightSendModel.summary);
        mTvRule.setText(vipRightSendModel.rightTxt);
        setWishMessageView();
        // Leaves the page in display mode after the fields are filled.
        setEditEnable(false);
    }

    private void umengSocialShare(SHARE_MEDIA shareMedia) {
        // Sharing before the data has loaded is ignored.
        if (mVipRightSendModel == null) {
            return;
        }
        // Builds a web-page share from the model's title, subtitle, image and URL, with the app
        // icon as a fallback image. The result and cancel callbacks are empty.
        UmengSocialManager.getInstance()
                .open(getActivityContext())
                .setShareWeb(mVipRightSendModel.shareTitle,
                        mVipRightSendModel.shareSubTitle,
                        mVipRightSendModel.shareImageUrl,
                        R.mipmap.ic_launcher,
                        mVipRightSendModel.shareUrl,
                        shareMedia)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();

        // Records the share click with a fixed event label, the book id as a string, the book
        // title and the platform name.
        SensorDataWrapper.appSharePlatformClick("\u5355\u672c\u6743\u76ca\u8d60\u9001",
                StringUtil.makeSafe(mBookId + ""), mVipRightSendModel.title, UmengSocialManager.convertToSharePlatformName(shareMedia), null);

    }

    @Override
    public void onResponseSaveWishMessageSuccess() {
        // Copies the field text into the saved model, so later comparisons treat it as unchanged.
        // It then updates the display labels and drops the failed-save cache.
        mWishMessageModel.receiverName = mLetReceiveName.getText().toString();
        mWishMessageModel.wishMessage = mLetContent.getText().toString();
        mWishMessageModel.senderName = mLetSendName.getText().toString();
        mTvReceiveName.setText(mWishMessageModel.receiverName);
        mTvSendName.setText(mWishMessageModel.senderName);
        mWishMessageModelCache = null;
    }

    @Override
    public void onResponseSaveWishMessageFailure(Throwable error) {
        ShowToast.Short(getActivityContext(), error.getMessage());
        // The cache is created lazily and reused if an earlier save also failed.
        if (mWishMessageModelCache == null) {
            mWishMessageModelCache = new WishMessageModel();
        }
        mWishMessageModelCache.receiverName = mLetReceiveName.getText().toString();
        mWishMessageModelCache.wishMessage = mLetContent.getText().toString();
        mWishMessageModelCache.senderName = mLetSendName.getText().toString();
        // After caching the edits, the fields show the last saved message again. The edit button
        // brings the cached text back.
        setWishMessageView();
    }

    public static void showActivity(Activity activity, long bookId) {
        Intent intent = new Intent(activity, VipRightSendActivity.class);
        intent.putExtra(VipRightSendActivity.BOOK_ID, bookId);
        activity.startActivity(intent);
    }

    /**
     * 展示保存祝福语对话框
     *
     * @param finishActivity true，点击后，关闭当前界面。false：点击后，取消编辑状态
     */
    private void showSaveWishMessageDialog(final boolean finishActivity) {
        // Skips the dialog while a back-triggered prompt is already handling this keyboard close.
        if (mNonSystemCloseKeyBoard) {
            return;
        }
        // Before the page data loads, there is nothing to compare, so nothing happens.
        if (mWishMessageModel == null) {
            return;
        }
        if (mLetReceiveName.getText().toString().equals(mWishMessageModel.receiverName) &&
			mLetContent.getText().toString().equals(mWishMessageModel.wishMessage) &&
			mLetSendName.getText().toString().equals(mWishMessageModel.senderName)){
            // When nothing changed, back closes the page directly, and a keyboard close just
            // leaves edit mode.
            if (finishActivity) {
                finish();
            } else {
                mNonSystemCloseKeyBoard = false;
                setEditEnable(false);
            }
        } else {
            DialogUtils.showConfirmDialog(getActivityContext(), getResources().getString(R.string.no_save_please_sure),
				getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (finishActivity) {
						finish();
					} else {
						mNonSystemCloseKeyBoard = false;
						setEditEnable(false);
						// Confirming discard in the keyboard case puts the saved text back into
						// the fields.
						setWishMessageView();
					}
				}
                }, getResources().getString(R.string.cancel),

				new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Cancel clears the flag and hands the keyboard back to
					// InputUtil.keyBoardHandler, the same call the edit path uses, so editing can
					// go on.
					mNonSystemCloseKeyBoard = false;
					InputUtil.keyBoardHandler(getActivityContext());
				}
                });
        }
    }
}
