/*
 * Shows a small loading dialog with an avatar, a percentage text and a sector progress view while
 * files upload, with the progress driven by a timer. Builder sets the activity, the dismissal
 * flags, the file count and the texts; the constructor inflates the layout once and keeps its
 * views. Each show call restarts the timer and reuses one lazily built AlertDialog. hideDialog
 * stops the timer and hides the dialog, showing a short success message first when asked.
 * mShowCount ties each delayed hide to the show it followed.
 */
package io.zaltevia.baselibrary.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.glide.GlideLoadUtil;
import io.zaltevia.baselibrary.view.CircleImageView;
import io.zaltevia.baselibrary.view.SectorProgressView;

public class UploadLoadingDialogManager {

    private static final String DEFAULT_PREFIX_TEXT = "文件上传";
    private static final String DEFAULT_UPLOAD_SUCCESS_TEXT = "文件上传成功";

    private CircleImageView mIvDialogImg;

    private AppCompatTextView mTvProgress;

    private SectorProgressView mProgressbarView;

    private AlertDialog mDialog;

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public final Activity mActivity;

    public final boolean mTouchOutside;

    public final boolean mCancelable;

    //文件上传数量
    private int mUploadFileQty = 1;
    //前缀文案
    private String mPrefixText = DEFAULT_PREFIX_TEXT;
    //上传成功文案
    private String mUploadSuccessText = DEFAULT_UPLOAD_SUCCESS_TEXT;
    //封面图片
    private String mCoverImg;

    private int mCurrentProgress = 0;

    /**
     * Incremented by every show call; a delayed hide compares it to the value captured when the
     * hide was posted.
     */
    private int mShowCount;

    private UploadLoadingDialogManager(Builder builder) {
        mActivity = builder.mActivity;
        mTouchOutside = builder.mTouchOutside;
        mCancelable = builder.mCancelable;

        this.mUploadFileQty = builder.mUploadFileQty;
        this.mPrefixText = builder.mPrefixText != null ? builder.mPrefixText : DEFAULT_PREFIX_TEXT;
        this.mUploadSuccessText = builder.mUploadSuccessText != null ? builder.mUploadSuccessText : DEFAULT_UPLOAD_SUCCESS_TEXT;
        this.mCoverImg = builder.mCoverImg;
        // Inflated with no parent so the view can later be attached to a dialog window.
        mDialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_upload_loading, null, false);
        initView(mDialogView);
    }

    private void initView(View mDialogView) {
        mIvDialogImg = (CircleImageView) mDialogView.findViewById(R.id.iv_img);
        mTvProgress = (AppCompatTextView) mDialogView.findViewById(R.id.tv_progress);
        mProgressbarView = (SectorProgressView) mDialogView.findViewById(R.id.progress_view);
    }

    private final View mDialogView;

    private AlertDialog showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.dialog_note_loading).create();
        final Window window = dialog.getWindow();
        if (null == window) {
            return null;
        }
        dialog.show();
        // 一定要设置Flag，这个必需要设置，要不然弹框无法弹出键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A view can have only one parent, so mDialogView is detached from any earlier window
        // before it becomes this dialog's content; adding it while still attached would throw.
        ViewGroup contentView = (ViewGroup) mDialogView.getParent();
        if (contentView != null) {
            contentView.removeView(mDialogView);
        }
        window.setContentView(mDialogView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(mTouchOutside);
        dialog.setCancelable(mCancelable);
        return dialog;
    }

    /**
     * Ticks every 200 ms for 10 s. Each tick adds a random step from base to base+4, where base =
     * 100/((qty+1)*5) in integer division, and caps progress at 100 - base. With qty 1, base is
     * 10, steps run 10 to 14 and the cap is 90; with qty 0 from the builder, base is 20 and the
     * cap is 80. The view receives 100 minus the shown percent.
     */
    private CountDownTimer mLoadingProgressTimer = new CountDownTimer(10000, 200) {
        @Override
        public void onTick(long l) {
            if (null != mTvProgress && null != mProgressbarView) {
                int delayBaseProgress = 100/((mUploadFileQty+1) * 5);
                int delayProgress = (int)(delayBaseProgress + Math.random() * ((delayBaseProgress + 5) - delayBaseProgress));
                mCurrentProgress = Math.min(mCurrentProgress + delayProgress,100-delayBaseProgress);
                mTvProgress.setText(mPrefixText + " " + mCurrentProgress + "%");
                mProgressbarView.setPercent(100-mCurrentProgress);
            }
        }

        // Nothing happens at the end, so the text and sector keep their last values until
        // hideDialog or another show.
        @Override
        public void onFinish() {

        }
    };

    public void hideDialog(boolean isSuccess) {
        // Once the activity is finishing the timer is stopped and the dialog dismissed. Nothing
        // happens before the dialog has first been shown.
        if (null == mActivity || mActivity.isFinishing()) {
            mLoadingProgressTimer.cancel();
            if (null != mDialog) {
                mDialog.dismiss();
            }
            return;
        }
        if (null == mDialog) {
            return;
        }
        if (null != mLoadingProgressTimer) {
            mLoadingProgressTimer.cancel();
        }
        if (isSuccess) {
            if (null != mTvProgress && null != mProgressbarView) {
                mTvProgress.setText(mUploadSuccessText);
                mProgressbarView.setPercent(0);
                // The success text stays up for 500 ms. The captured count makes the delayed hide
                // skip if show was called in the meantime, so an old success cannot close a newer
                // upload's dialog. new Handler() binds to the calling thread's looper, so this
                // must run on a thread that has one.
                final int showCount = mShowCount;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (showCount == mShowCount && null != mDialog && mDialog.isShowing()) {
                            // hide keeps the dialog so that show can reuse it; dismiss is used
                            // only once the activity is finishing.
                            if (mActivity.isFinishing()) {
                                mDialog.dismiss();
                            } else {
                                mDialog.hide();
                            }
                        }
                    }
                }, 500);
                return;
            }
        }
        // On failure, or when the views are missing, the dialog is hidden at once with no success
        // text.
        if (mDialog.isShowing()) {
            mDialog.hide();
        }

    }

    public void show(String avatar, int uploadFileQty) {
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        if (null != mIvDialogImg) {
            GlideLoadUtil.getInstance().loadImg(mActivity, avatar, mIvDialogImg, R.drawable.shape_img_holder);
        }

        // A file count below 1 is raised to 1 before the timer restarts, so the steps and cap are
        // computed for at least one file.
        this.mUploadFileQty = Math.max(1, uploadFileQty);
        mCurrentProgress = 0;
        mShowCount++;
        // Cancelling first restarts the 10 s run from zero progress even if a previous run was
        // still ticking.
        mLoadingProgressTimer.cancel();
        mLoadingProgressTimer.start();
        // An existing dialog is reused and shown again if hidden; otherwise a new dialog is built.
        if (null != mDialog) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
            return;
        }

        mDialog = showDialog();

    }

    /**
     * Same as the other show, but keeps the current file count and avatar.
     */
    public void show() {
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }

        mCurrentProgress = 0;
        mShowCount++;
        mLoadingProgressTimer.cancel();
        mLoadingProgressTimer.start();
        if (null != mDialog) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
            return;
        }

        mDialog = showDialog();

    }


    public static final class Builder {
        private Activity mActivity;
        private boolean mTouchOutside;
        private boolean mCancelable;

        //文件上传数量
        private int mUploadFileQty;
        //前缀文案
        private String mPrefixText;
        //上传成功文案
        private String mUploadSuccessText;
        //封面图片
        private String mCoverImg;

        public Builder(Activity context) {
            this.mActivity = context;
        }

        public Builder touchOutside(boolean touchOutside) {
            this.mTouchOutside = touchOutside;
            return this;
        }

        public Builder cancelable(boolean can) {
            this.mCancelable = can;
            return this;
        }

        public Builder uploadFileQty(int uploadFileQty) {
            this.mUploadFileQty = uploadFileQty;
            return this;
        }

        public Builder prefixText(String prefixText) {
            this.mPrefixText = prefixText;
            return this;
        }

        public Builder uploadSuccessText(String uploadSuccessText) {
            this.mUploadSuccessText = uploadSuccessText;
            return this;
        }

        public Builder coverImg(String coverImg) {
            this.mCoverImg = coverImg;
            return this;
        }

        public UploadLoadingDialogManager build() {
            return new UploadLoadingDialogManager(this);
        }


    }

}
