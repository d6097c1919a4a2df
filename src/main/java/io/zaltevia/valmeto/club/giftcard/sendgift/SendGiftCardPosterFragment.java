/*
 * Shows a gift-card poster as a dialog fragment: cover image, a QR code for the share link,
 * receiver and sender names, message and date. The poster can be shared through a share panel or
 * saved to the album with a long press, and a tap anywhere closes the dialog. launch packs the
 * values into the arguments Bundle, and onCreateView then binds the views, copies the arguments
 * into fields (initData), fills the views (initView) and wires the actions (initClickListen).
 * Sharing and saving both take their image from getScrollViewBitmap, which renders the whole
 * scroll content, including the part scrolled out of sight, into one bitmap.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.edittext.LinedEditText;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

/**
 * 赠送礼品卡海报以及分享海报弹窗
 **/
public class SendGiftCardPosterFragment extends SkeletonBaseDialogFragment {

    /**
     * Argument keys. launch writes them and initData reads them, so a key renamed on one side
     * alone makes that value arrive as null, 0 or false.
     */
    private static final String COVER_IMG = "COVER_IMG";
    private static final String RECEIVER_NAME = "RECEIVER_NAME";
    private static final String CONTENT = "CONTENT";
    private static final String SENDER_NAME = "SENDER_NAME";
    private static final String SEND_DATE = "SEND_DATE";
    private static final String SHARE_LINK = "SHARE_LINK";
    private static final String CARD_NAME = "CARD_NAME";
    private static final String CARD_ID = "CARD_ID";
    private static final String PLATFORM_SENDED = "PLATFORM_SENDED";

    /**
     * Filled by the generated binding in onCreateView and set back to null by unbind in
     * onDestroyView, so these fields are only usable while the view exists.
     */
    @BindView(R.id.iv_gift_card)
    public AppCompatImageView mIvGiftCard;
    @BindView(R.id.et_receive_name)
    public AppCompatTextView mTvReceiveName;
    @BindView(R.id.et_content)
    public LinedEditText mTvContent;
    @BindView(R.id.et_send_name)
    public AppCompatTextView mTvSendName;
    @BindView(R.id.tv_send_date)
    public AppCompatTextView mTvSendDate;
    @BindView(R.id.iv_code)
    public AppCompatImageView mIvCode;
    @BindView(R.id.share_panel_view)
    public SharePanelView mSharePanelView;
    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R.id.cl_content)
    public RelativeLayout mClContent;

    /**
     * Copied from the arguments by initData. They stay null, 0 or false when the fragment has no
     * arguments.
     */
    private String mCoverImg;
    private String mReceiverName;
    private String mContent;
    private String mSenderName;
    private String mSendDate;
    private String mShareLink;
    private String mCardName;
    private long mCardId;
    /**
     * Passed to setMomentShareShow, which decides whether the share panel offers that option.
     */
    private boolean mPlatformSended;
    //需注意 在复杂的绑定中，需确保取消绑定
    private Unbinder unbinder;

    /**
     * Must run after initData, because it reads mPlatformSended, mCardId and mCardName, and after
     * binding, because it subscribes to the bound views.
     */
    private void initClickListen() {
        mSharePanelView.setMomentShareShow(mPlatformSended);

        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            // The two analytics events are recorded before the network check, so an attempt that
            // stops with a toast is counted too. It returns false when the device is offline or no
            // bitmap is available, and true once the share has started.
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA platform) {
                //神策/友盟 统计
                SensorDataWrapper.appSharePlatformClick("礼品卡海报",
                        StringUtil.makeSafe(mCardId),
                                mCardName, UmengSocialManager.convertToSharePlatformName(platform), null);
                CustomEventSender.saveShareOpenEvent("41", "", "", "",
                        "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", "", "");
                if (!NetWorkUtils.isNetConnect(getActivity())) {
                    ShowToast.Short(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                } else {
                    // The capture covers the full content height, not only the visible window.
                    Bitmap bitmap = getScrollViewBitmap(mScrollView);
                    if (bitmap == null) {
                        ShowToast.Short(getActivity(), "图片获取失败");
                        return false;
                    }
                    umengSocialShare(platform, bitmap);
                }
                return true;
            }
        });
        //全屏的都退出 长按(保存到本地)
        RxView.clicks(mClRoot).mergeWith(RxView.clicks(mClContent))
                .mergeWith(RxView.clicks(mScrollView))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        dismiss();
                    }


                });
        // Only the poster area reacts to a long press. Index 0 is the first item, "保存到相册".
        // Choosing "取消" (index 1) runs nothing beyond closing the list.
        RxView.longClicks(mClContent).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                new AlertDialog.Builder(getActivity(), R.style.DialogCustomColor)
                        .setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    CustomEventSender.savePicsaveEvent("12", "", "", "", "", "");
                                    saveImage();
                                }
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Does nothing without arguments. A missing card id reads as 0 and a missing flag as false.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCoverImg = bundle.getString(COVER_IMG);
            mReceiverName = bundle.getString(RECEIVER_NAME);
            mContent = bundle.getString(CONTENT);
            mSenderName = bundle.getString(SENDER_NAME);
            mSendDate = bundle.getString(SEND_DATE);
            mShareLink = bundle.getString(SHARE_LINK);
            mCardId = bundle.getLong(CARD_ID,0);
            mPlatformSended = bundle.getBoolean(PLATFORM_SENDED,false);
            mCardName = bundle.getString(CARD_NAME);
        }
    }

    /**
     * Cover width is the screen width minus 55dp on each side, and its height keeps the 325:200
     * ratio. Example at density 3 on a 1080 px screen: margin 165, width 1080 − 330 = 750, height
     * 750 × 200 / 325 = 461 after integer division.
     */
    private void initView() {
        //卡片规则 图片显示 宽325 高200
        int margin = DensityUtil.dpToPx(getActivity(), 55);
        int graphWidth = SystemUtil.getScreenWidth(getActivity()) - margin * 2;
        PicassoHandler.getInstance().load(getActivity(), mCoverImg, R.color.color_F5F6F7)
                .resize(graphWidth, graphWidth * 200 / 325)
                .transform(new RoundTransform(DensityUtil.dpToPx(getActivity(), 10))).into(mIvGiftCard);
        // The QR code encodes the share link passed to launch.
        mIvCode.setImageBitmap(QRCodeUtils.createQRCode(mShareLink));
        mTvReceiveName.setText(mReceiverName);
        mTvContent.setText(mContent);
        mTvSendName.setText(mSenderName);
        mTvSendDate.setText(mSendDate);
        //设置文本滚动到底部
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //确保只执行一次
                mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The scroll happens 100 ms later so that it runs after the content has been laid
                // out. For shorter content, the scroll view's height constraint is changed to
                // WRAP_CONTENT instead.
                if (mClContent.getHeight() > mScrollView.getHeight()) {//保障内容超出时 滚动在底部
                    //确保填充内容
                    mScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 100);
                } else {//保证较短时 内容也不 沾至顶部
                    // Cloning mClRoot first keeps the other children's current constraints, so
                    // applyTo changes only the scroll view's height.
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(mClRoot);
                    constraintSet.constrainHeight(mScrollView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    constraintSet.applyTo(mClRoot);
                }
            }
        });
    }

    /**
     * The fragment is created from its class name with the Bundle as arguments and added by tag
     * without a container view. commitAllowingStateLoss does not throw after the activity has
     * saved its state, but then the transaction can be lost on restore.
     */
    public static void launch(FragmentActivity activity, String coverImg, String receiverName,
                              String content, String sender, String date, String link,
                              long cardId, boolean platformSended, String cardName) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(COVER_IMG, coverImg);
        bundle.putString(RECEIVER_NAME, receiverName);
        bundle.putString(CONTENT, content);
        bundle.putString(SENDER_NAME, sender);
        bundle.putString(SEND_DATE, date);
        bundle.putString(SHARE_LINK, link);
        bundle.putLong(CARD_ID,cardId);
        bundle.putBoolean(PLATFORM_SENDED,platformSended);
        bundle.putString(CARD_NAME,cardName);

        // The cast holds because the class name passed in is this class's own.
        SendGiftCardPosterFragment fragment = (SendGiftCardPosterFragment) Fragment.instantiate(activity, SendGiftCardPosterFragment.class.getName(), bundle);
        //允许在activity状态保存之后提交
        fragmentManager.beginTransaction().add(fragment, "SendGiftCardPosterFragment").commitAllowingStateLoss();
    }

    //保存海报图片到相册
    private void saveImage() {
        //检查有无内存卡
        if (!StorageUtils.externalMemoryAvailable()) {
            // Checks run in order: storage, then permission, then capture. When
            // checkSelfPermissionWriteAlbum returns false, it returns without a toast.
            ShowToast.Short(getActivity(), "未找到SD卡，保存失败");
            return;
        }
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }
        //生成海报图片
        Bitmap bitmap = getScrollViewBitmap(mScrollView);
        if (bitmap == null) {
            ShowToast.Short(getActivity(), "图片获取失败");
            return;
        }
        try {
            // File name is the fixed prefix, then the value of TimeUtils.montageSystemTime(), then
            // ".jpg". Any exception thrown while saving ends in the failure toast instead of
            // escaping.
            StringBuilder sb = new StringBuilder();
            sb.append("赠送礼品卡海报二维码_");
            sb.append(TimeUtils.montageSystemTime());
            sb.append(".jpg");
            String targetPath = ImageUtil.saveBitmapToMediaStore(getActivity(), bitmap, sb.toString());
            ShowToast.Short(getActivity(), "图片已保存至：" + targetPath);
        } catch (Exception ex) {
            ShowToast.Short(getActivity(), "图片保存失败");
        }
    }

    //友盟分享
    private void umengSocialShare(SHARE_MEDIA platform, Bitmap bitmap) {
        // The panel receives a clone made by BitmapUtils.clone rather than the captured bitmap
        // itself. The success and cancel callbacks record events with the same "41" code that the
        // open event uses.
        UmengSocialManager.getInstance()
                .open(getActivity())
                .setShareImage(BitmapUtils.clone(bitmap), platform)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                        CustomEventSender.saveShareSuccessEvent("41", "", "", "",
                                "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", "", "");
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        CustomEventSender.saveShareCancelEvent("41", "", "", "",
                                "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", "", "");
                    }
                })
                .share();
    }

    /**
     * 按给定view截图
     */
    public Bitmap getScrollViewBitmap(NestedScrollView nestedScrollView) {
        // Child heights are summed so the bitmap is as tall as the whole scrolled content, not the
        // visible window. The fill colour is set on each child and stays on screen after the
        // capture.
        int childHeight = 0;
        //累加所有子View的高度，并设置背景色
        for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
            childHeight += nestedScrollView.getChildAt(i).getHeight();
            nestedScrollView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.color_FFF3D6));
        }

        //按内容总高度创建位图
        Bitmap bitmap = Bitmap.createBitmap(nestedScrollView.getWidth(), childHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //绘制该bitmap的背景，然后是所有的孩子。
        nestedScrollView.draw(canvas);

        return bitmap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. Binding comes first so the view fields are set, and initData must
        // precede initView and initClickListen, which read the fields it fills.
        View view = inflater.inflate(R.layout.fragment_send_gift_card_poster, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        initClickListen();
        return view;
    }


    @Override
    public void onDestroyView() {
        /*在destroy 时取消绑定*/
        super.onDestroyView();
        // unbinder is only set in onCreateView, hence the null check before clearing the view
        // fields.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Records the close event on every dismissal, whether it came from a tap or from
        // elsewhere.
        super.onDismiss(dialog);
        CustomEventSender.saveShareCloseEvent("41",
                "","","","","","","","","");
    }
}
