/*
 * Shows a full-screen dialog that draws an anniversary share card from five string arguments, and
 * lets the user save the card as a JPEG or share it to one of four social platforms.
 * showShareDialog packs the strings into the fragment's arguments and shows it. onCreateView reads
 * the strings back, initViews finds the views and wires their listeners, and bindData fills the
 * card. Saving and sharing both snapshot the shareContent layout through its drawing cache and
 * copy the bitmap before releasing the cache. A successful share posts the platform name to
 * ResultBus under the class-name key, which the Observable returned by showShareDialog listens on.
 */
package io.zaltevia.valmeto.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.ResultBus;
import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.common.util.ImageFileSaver;
import io.zaltevia.common.util.image.BitmapUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.StatisticsHelper;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.service.UserManager;
import io.zaltevia.valmeto.share.ShareBuilder;
import io.zaltevia.valmeto.utils.QrCodeUtils;
import io.zaltevia.valmeto.utils.SdCardUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.Calendar;

public class AnniversaryShareDialogFragment extends SkeletonBaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "AnniversaryShareDialogFragment";
    /**
     * Request code passed to requestPermissions when saveImage finds that write access to external
     * storage is missing.
     */
    private static final int REQUEST_CODE_STORAGE = 1001;

    private ImageView closeButton;
    private ConstraintLayout shareContent;
    private TextView shareUser;
    private TextView shareDesc1;
    private TextView shareDesc2;
    private ImageView shareQrCode;
    private TextView shareSlogan;
    private RelativeLayout wechatLayout;
    private RelativeLayout wxCircleLayout;
    private RelativeLayout sinaLayout;
    private RelativeLayout qqLayout;

    /**
     * Bundle keys shared by showShareDialog, which writes them, and onCreateView, which reads them
     * into the fields below.
     */
    private static final String KEY_QR_CODE = "qrCode";
    private static final String KEY_MAIN_TITLE = "mainTitle";
    private static final String KEY_SUB_HEADING = "subHeading";
    private static final String KEY_SUB_TITLE = "subTitle";
    private static final String KEY_FLAG_BOOK_NUM = "flagBookNum";

    /**
     * Argument values are set once in onCreateView before the views are bound; bindData reads all
     * of them, so they must be set before it runs.
     */
    private String qrCode;
    private String mainTitle;
    private String subHeading;
    private String subTitle;
    private String flagBookNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides the dialog title bar. Window features are only accepted before content is set, so
        // this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle arguments = getArguments();
        flagBookNum = arguments.getString(KEY_FLAG_BOOK_NUM);
        qrCode = arguments.getString(KEY_QR_CODE);
        subTitle = arguments.getString(KEY_SUB_TITLE);
        subHeading = arguments.getString(KEY_SUB_HEADING);
        mainTitle = arguments.getString(KEY_MAIN_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_anniversary_web_share, container, false);
        // initViews must run before bindData, because bindData writes into the views that
        // initViews looks up.
        initViews(rootView);
        bindData();
        // Taps that no child view consumes reach this listener. Both this listener and the close
        // icon call c_().
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnniversaryShareDialogFragment.this.c_();
            }
        });
        return rootView;
    }

    private void initViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.img_close);
        shareContent = (ConstraintLayout) view.findViewById(R.id.share_content);
        shareUser = (TextView) view.findViewById(R.id.share_user);
        shareDesc1 = (TextView) view.findViewById(R.id.share_desc1);
        shareDesc2 = (TextView) view.findViewById(R.id.share_desc2);
        shareQrCode = (ImageView) view.findViewById(R.id.share_qr_code);
        shareSlogan = (TextView) view.findViewById(R.id.share_slogan);
        wechatLayout = (RelativeLayout) view.findViewById(R.id.rl_share_wechat);
        wxCircleLayout = (RelativeLayout) view.findViewById(R.id.rl_share_wxcircle);
        sinaLayout = (RelativeLayout) view.findViewById(R.id.rl_share_sina);
        qqLayout = (RelativeLayout) view.findViewById(R.id.rl_share_qq);

        // Long-pressing the card opens a two-item list. Index 0 starts saveImage, and any other
        // choice only closes the list. Returning true consumes the long press so that no click
        // follows it.
        shareContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setItems(
                                new String[]{"保存到相册", "取消"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            saveImage();
                                        }
                                    }
                                })
                        .create();
                alertDialog.show();
                return true;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_();
            }
        });
        // The four share buttons route to onClick below, which tells them apart by identity.
        wechatLayout.setOnClickListener(this);
        wxCircleLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
    }

    public void bindData() {
        // The size comes from the layout params, not from a measured size, because the view is not
        // laid out yet. The layout must therefore give share_qr_code fixed sizes, since
        // MATCH_PARENT or WRAP_CONTENT would pass -1 or -2. The last argument is 2dp converted to
        // pixels.
        ViewGroup.LayoutParams layoutParams = shareQrCode.getLayoutParams();
        shareQrCode.setImageBitmap(QrCodeUtils.createQrCode(qrCode,
                layoutParams.width, layoutParams.height, DensityUtils.dpToPx(getContext(), 2)));

        String username = UserManager.getInstance().getUser().getUsername();
        // getColor yields an ARGB int. Its hex form, such as ffaa3300, holds the alpha in the
        // first two digits, and the next line drops them to leave aa3300 for an HTML font color.
        String hexString = Integer.toHexString(getResources().getColor(R.color.medal_share_color));
        hexString = hexString.substring(2, hexString.length());

        // Every occurrence of the user's name inside mainTitle is wrapped in a font tag of that
        // color. With color aa3300, each name becomes <font color='#aa3300'>name</font>.
        Spanned userSpanned = Html.fromHtml(
                mainTitle.replace(username,
                        "<font color='#" + hexString + "'>" + username + "</font>"));

        shareUser.setText(userSpanned);

        shareDesc1.setText("2018年，给自己立个FLAG");

        // The book count is colored and wrapped in three nested big tags, each enlarging the text
        // one step, and then placed into the %s of the sentence.
        Spanned spanned = Html.fromHtml(String.format("至少读完%s本书籍", "<font color='#"
                + hexString + "'><big><big><big>" + flagBookNum + "</big></big></big></font>"));
        shareDesc2.setText(spanned);

        // The sub heading and the sub title share one TextView, on two lines.
        shareSlogan.setText(subHeading + "\n" + subTitle);
    }

    /**
     * Saves the card only if storage is available and write permission is already granted;
     * otherwise it shows a toast and stops. When permission is missing, checkStoragePermission
     * starts the system request, so the user must long-press and save again after granting it.
     */
    private void saveImage() {
        if (!SdCardUtils.isAvailable()) {
            ToastUtils.show(getContext(), "未找到SD卡，保存失败");
        } else {
            if (!checkStoragePermission()) {
                ToastUtils.show(getContext(), "没有存储权限，保存失败");
            } else {
                // Turns on the view's drawing cache so that getDrawingCache renders the card into
                // a bitmap at high quality.
                shareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                shareContent.setDrawingCacheEnabled(true);

                Bitmap bitmap = shareContent.getDrawingCache();
                if (bitmap == null) {
                    ToastUtils.show(getContext(), "图片保存失败");
                } else {
                    // The cache bitmap belongs to the view and is released when the cache is
                    // disabled on the next line. The copy is therefore taken first, and the copy
                    // is what gets saved.
                    bitmap = BitmapUtils.copy(bitmap);   // copy the bitmap
                    shareContent.setDrawingCacheEnabled(false);
                    try {
                        // The uid and the current time in milliseconds keep each file name
                        // distinct between users and between saves.
                        String fileName = "周年盘点_" + UserManager.getInstance().getUser().getUid()
                                + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                        String path = ImageFileSaver.saveBitmap(getContext(), bitmap, fileName);
                        ToastUtils.show(getContext(), "图片已保存至：" + path);
                        // Counted as a share in statistics only once the file is written.
                        StatisticsHelper.trackShare();
                    } catch (Exception e) {
                        Log.e("medalShare", String.valueOf(e.getMessage()), e);
                        ToastUtils.show(getContext(), "图片保存失败");
                    }
                }
            }
        }
    }

    /**
     * Runs after super.onStart, when the dialog window exists. It stretches the window to the full
     * screen from the top, dims what lies behind by 0.8, applies the animation style and clears
     * the window background so that only the inflated layout shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.8f;
            lp.gravity = Gravity.TOP;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 设置高度
            //设置动画
            window.setWindowAnimations(R.style.PayWindowAnimation);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Lets the back key cancel the dialog.
        setCancelable(true);
    }

    /**
     * Maps the tapped button to its platform; any other view leaves platform as null, and the null
     * is passed on as is.
     */
    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = null;
        if (v == wechatLayout) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (v == wxCircleLayout) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (v == sinaLayout) {
            platform = SHARE_MEDIA.SINA;
        } else if (v == qqLayout) {
            platform = SHARE_MEDIA.QQ;
        }
        // Same snapshot steps as saveImage: enable the cache, read it, copy it, then disable it,
        // so the bitmap handed to ShareBuilder outlives the cache.
        shareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        shareContent.setDrawingCacheEnabled(true);

        Bitmap bitmap = shareContent.getDrawingCache();
        if (bitmap == null) {
            ToastUtils.show(getContext(), "生成分享图片失败");
        } else {
            bitmap = BitmapUtils.copy(bitmap);   // copy the bitmap
            shareContent.setDrawingCacheEnabled(false);
            ShareBuilder.with(getActivity()).setPlatform(platform).setImage(bitmap).setListener(
                    new ShareBuilder.ShareListener() {
                        @Override
                        public void onSuccess(SHARE_MEDIA platform) {
                            StatisticsHelper.trackShare();
                            ResultBus.post("AnniversaryShareDialogFragment", platform.toString());
                        }
                    }).share();
        }
    }

    /**
     * Returns true when write access to external storage is granted. Otherwise it asks the system
     * under REQUEST_CODE_STORAGE and returns false at once, without waiting for the user's answer.
     */
    private boolean checkStoragePermission() {
        // 检查是否有写入sd卡权限
        int permission = ContextCompat.checkSelfPermission(
                getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Creates the dialog with the five strings as arguments and shows it under the class-name tag.
     * It returns an Observable of ResultBus messages on the same key, each mapped to whether it is
     * non-empty. The key must match the string posted in onClick.
     */
    public static Observable<Boolean> showShareDialog(FragmentActivity activity,
                                             String qrCode, String mainTitle,
                                             String subHeading, String subTitle,
                                             String flagBookNum) {
        AnniversaryShareDialogFragment fragment = new AnniversaryShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_QR_CODE, qrCode);
        bundle.putString(KEY_MAIN_TITLE, mainTitle);
        bundle.putString(KEY_SUB_HEADING, subHeading);
        bundle.putString(KEY_SUB_TITLE, subTitle);
        bundle.putString(KEY_FLAG_BOOK_NUM, flagBookNum);

        fragment.setArguments(bundle);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragment.show(fragmentManager, "AnniversaryShareDialogFragment");
        return ResultBus.observe(activity, "AnniversaryShareDialogFragment")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String msg) throws Exception {
                        return !TextUtils.isEmpty(msg);
                    }
                });
    }
}
