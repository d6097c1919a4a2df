/*
 * Builds and shows a full-screen share popup for an e-book reader. The popup can hold a
 * reading-summary card, a card of underlined passage text and images, and a grid of social share
 * targets. The nested Builder creates the popup at once, inflating and wiring its views, then
 * writes flags, data and listeners straight into its fields. show() reads those fields to fill the
 * cards and the grid and dims the host window, and dismiss() restores it. A tap on a share target
 * passes the chosen SHARE_MEDIA to the listener, and a tap on any surrounding margin view closes
 * the popup.
 */
package io.zaltevia.app.ebook.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.ebook.bean.EBookImage;
import io.zaltevia.app.ebook.bean.EBookReadShareInfo;
import io.zaltevia.app.ebook.bean.ShareContentDrawLineInfo;
import io.zaltevia.app.ebook.bean.ShareMediaModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.ebook.app.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.image.ZLFileImage;
import org.geometerplus.zlibrary.core.image.ZLImageManager;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;

public class EBookSharePopup extends PopupWindow {

    private View mPopupView;
    /**
     * Scroll container for all content; it is public so callers can reach it, and it is scrolled
     * to the bottom once after the first layout.
     */
    public NestedScrollView mSvAllLayout;
    private RelativeLayout mRlReadView;
    private AppCompatTextView mTvNickName;
    private AppCompatImageView mIvHeadImg;
    private AppCompatTextView mTvBookNumber;
    private AppCompatTextView mTvDuration;
    private AppCompatImageView mIvBookImg;
    private AppCompatTextView mTvDes;
    private AppCompatTextView mTvAuthor;
    private AppCompatImageView mIvQrCode;
    private RecyclerView mRecyclerView;
    private LinearLayoutCompat mLlReadView;
    private AppCompatActivity mActivity;
    /**
     * These flags and data are written by the Builder and only read in setData, so they must be
     * set before show() is called.
     */
    private boolean mIsShowDrawLineView = false;
    private boolean mIsShowReadView = false;
    private EBookReadShareInfo mEBookReadShareInfo;
    /**
     * Share targets bound to the grid: filled in setData, then handed to the adapter in
     * initAdapter, in that order.
     */
    private List<ShareMediaModel> mShareMediaModels = new ArrayList<>();
    private boolean mIsShowDingTalk = false;
    private boolean mIsShowBsWeiXin = false;
    /**
     * Receives share-target taps; when it is null, taps do nothing.
     */
    private EBookShareClickListener mListener;
    /**
     * 划线分享视图
     */
    private LinearLayoutCompat mLlDrawLineContent;
    private RelativeLayout mRlDrawLine;
    private AppCompatTextView mTvDrawlineNickName;
    private AppCompatTextView mLlDrawLineEBookName;
    private AppCompatImageView mIvDrawLineHeadImg;
    private AppCompatImageView mIvDrawLineQrCode;
    private ShareContentDrawLineInfo mShareContentDrawLineInfo;
    private LinearLayoutCompat mLlRoot;

    /**
     * Margin views around the cards; each one dismisses the popup when tapped (see setListener).
     */
    private View mViewTop;
    private View mViewBottom;
    private View mViewTop1;
    private View mViewBottom1;
    private View mViewLeft;
    private View mViewRight;
    private View mViewLeft1;
    private View mViewRight1;

    private void addImageView(List<EBookImage> mEBookImageList, int paragraphNumber) {

        AppCompatImageView imageView = new AppCompatImageView(mActivity);
        if (mEBookImageList != null) {
            for (int i = 0; i < mEBookImageList.size(); i++) {
                EBookImage eBookImage = mEBookImageList.get(i);
                if (paragraphNumber == eBookImage.paragraphNumber) {
                    String imagePath = eBookImage.imagePath;
                    if (imagePath != null) {
                        if (imagePath.startsWith("imagefile://")) {
                            ZLFileImage zlFileImage = ZLFileImage.byUrlPath(imagePath.substring("imagefile://".length()));
                            ZLAndroidImageData imageData = ZLImageManager.Instance().getImageData(zlFileImage);
                            Bitmap bitmap = imageData.getFullSizeBitmap();
                            imageView.setImageBitmap(bitmap);
                            mLlDrawLineContent.addView(imageView);
                        }
                    }
                }

            }
        }
    }

    /**
     * Appends one block of passage text in a fixed dark grey, with 35 px of extra line spacing and
     * 25 px of padding above and below.
     */
    private void addTextView(String text) {
        TextView textView = new AppCompatTextView(mActivity);
        textView.setText(text);
        textView.setLineSpacing(35.0f, 1.0f);
        textView.setPadding(0, 25, 0, 25);
        textView.setTextColor(Color.parseColor("#ff4c4948"));
        mLlDrawLineContent.addView(textView);
    }

    private void initAdapter() {
        // Columns equal the number of share targets, capped at four: 3 targets give 3 columns, and
        // 6 give 4 columns over two rows. setData always adds five base entries before this runs
        // from show(), so the cap applies there.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, mShareMediaModels.size() < 4 ? mShareMediaModels.size() : 4));
        final BaseQuickAdapter<ShareMediaModel, BaseAdapterHelper> simpleAdapter = new QuickAdapter<ShareMediaModel>(mActivity, R.layout.item_ebook_share_panel) {
            @Override
            public void convert(BaseAdapterHelper helper, final ShareMediaModel item) {

                // Each cell shows the target's name and icon. A tap anywhere on the cell passes
                // this popup and the target's SHARE_MEDIA to the listener, whose return value is
                // not used.
                helper.setText(R.id.item_share_panel_tv_media_type, item.mediaName)
                        .setImageResource(R.id.item_share_panel_iv_media_icon, item.mediaImgId)
                        .setOnClickListener(R.id.item_share_panel_ll_all_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onUmengSocialShare(EBookSharePopup.this, item.shareMedia);
                                }
                            }
                        });
            }
        };

        // The adapter is attached first, so the grid fills from the addAll call that follows.
        mRecyclerView.setAdapter(simpleAdapter);
        simpleAdapter.addAll(mShareMediaModels);
    }

    public EBookSharePopup(Context context) {
        this(context, null);
    }

    public EBookSharePopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an AppCompatActivity because it is cast here and later used for its
     * window and UI thread; any other Context fails with ClassCastException. Views are inflated
     * before the window is configured and listeners are attached, since both later steps use the
     * inflated views.
     */
    public EBookSharePopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (AppCompatActivity) context;
        initView();
        setPopupWindow();
        setListener();
    }

    private void initView() {
        // Inflated with a null parent because the popup window becomes its host through
        // setContentView.
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_share_ebook, null);
        mSvAllLayout = mPopupView.findViewById(R.id.popup_share_ebook_sv_all_layout);
        mRlReadView = mPopupView.findViewById(R.id.popup_share_ebook_rl_read_view);
        mLlReadView = mPopupView.findViewById(R.id.popup_share_ebook_ll_read_view);
        mTvNickName = mPopupView.findViewById(R.id.popup_share_ebook_tv_nick_name);
        mIvHeadImg = mPopupView.findViewById(R.id.popup_share_ebook_iv_head_img);
        mTvBookNumber = mPopupView.findViewById(R.id.popup_share_ebook_tv_book_number);
        mTvDuration = mPopupView.findViewById(R.id.popup_share_ebook_tv_duration);
        mIvBookImg = mPopupView.findViewById(R.id.popup_share_ebook_iv_book_img);
        mTvDes = mPopupView.findViewById(R.id.popup_share_ebook_tv_des);
        mTvAuthor = mPopupView.findViewById(R.id.popup_share_ebook_tv_author);
        mIvQrCode = mPopupView.findViewById(R.id.popup_share_ebook_iv_qr_code);
        mRecyclerView = mPopupView.findViewById(R.id.popup_share_ebook_rcv_share_picture);
        mLlRoot = mPopupView.findViewById(R.id.popup_share_ebook_rl_root);
        //划线分享视图
        mRlDrawLine = mPopupView.findViewById(R.id.popup_share_ebook_rl_drawline);
        mTvDrawlineNickName = mPopupView.findViewById(R.id.popup_share_ebook_tv_drawline_nick_name);
        mLlDrawLineEBookName = mPopupView.findViewById(R.id.popup_share_ebook_tv_drawline_ebook_name);
        mIvDrawLineHeadImg = mPopupView.findViewById(R.id.popup_share_ebook_iv_drawline_head_img);
        mLlDrawLineContent = mPopupView.findViewById(R.id.popup_share_ebook_ll_drawline_content);
        mIvDrawLineQrCode = mPopupView.findViewById(R.id.popup_share_ebook_iv_drawline_qr_code);

        mViewTop = mPopupView.findViewById(R.id.popup_share_ebook_view_top);
        mViewBottom = mPopupView.findViewById(R.id.popup_share_ebook_view_bottom);

        mViewTop1 = mPopupView.findViewById(R.id.popup_share_ebook_view_top1);
        mViewBottom1 = mPopupView.findViewById(R.id.popup_share_ebook_view_bottom1);
        mViewLeft = mPopupView.findViewById(R.id.popup_share_ebook_view_left);
        mViewRight = mPopupView.findViewById(R.id.popup_share_ebook_view_right);
        mViewLeft1 = mPopupView.findViewById(R.id.popup_share_ebook_view_left1);
        mViewRight1 = mPopupView.findViewById(R.id.popup_share_ebook_view_right1);
    }

    /**
     * Fills the popup from the fields the Builder set. The five base share targets are always
     * appended, then the optional ones by flag. The reading card is made visible when its flag is
     * set, and it is filled only if its info is non-null. The draw-line card reads
     * mShareContentDrawLineInfo; any exception while building it is caught and printed, which
     * leaves that card partly filled and lets show() go on.
     */
    private void setData() {
        mShareMediaModels.add(new ShareMediaModel("新浪微博", R.mipmap.ic_xinlang, SHARE_MEDIA.SINA));
        mShareMediaModels.add(new ShareMediaModel("QQ", R.mipmap.ic_qq, SHARE_MEDIA.QQ));
        mShareMediaModels.add(new ShareMediaModel("微信好友", R.mipmap.ic_wechat, SHARE_MEDIA.WEIXIN));
        mShareMediaModels.add(new ShareMediaModel("朋友圈", R.mipmap.ic_pengyouquan, SHARE_MEDIA.WEIXIN_CIRCLE));
        mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.ic_dingding, SHARE_MEDIA.DINGTALK));
        if (mIsShowDingTalk) {
            mShareMediaModels.add(new ShareMediaModel("钉钉", R.mipmap.ic_ding));
        }
        if (mIsShowBsWeiXin) {
            mShareMediaModels.add(new ShareMediaModel("企业微信", R.mipmap.ic_qiye));
        }
        if (mIsShowReadView) {
            mRlReadView.setVisibility(View.VISIBLE);
            if (mEBookReadShareInfo != null) {
                //设置用户名称
                mTvNickName.setText(mEBookReadShareInfo.userName);
                //已阅读书籍
                mTvBookNumber.setText(mEBookReadShareInfo.readBookNumber);
                //阅读时长
                mTvDuration.setText(mEBookReadShareInfo.durationTime);
                //简介
                mTvDes.setText(mEBookReadShareInfo.title);
                //作者
                mTvAuthor.setText(mEBookReadShareInfo.author);
                //设置头像
                if (StringUtil.isNotEmpty(mEBookReadShareInfo.userHeadImg)) {
                    // Picasso loads asynchronously. An empty avatar URL falls back to the bundled
                    // default, while an empty cover URL leaves the book image unchanged.
                    Picasso.get().load(mEBookReadShareInfo.userHeadImg).into(mIvHeadImg);
                } else {
                    Picasso.get().load(R.mipmap.default_avatar).into(mIvHeadImg);
                }
                //设置书藉封面
                if (StringUtil.isNotEmpty(mEBookReadShareInfo.coverUrl)) {
                    Picasso.get().load(mEBookReadShareInfo.coverUrl).into(mIvBookImg);
                }

                //生成二维码
                Bitmap bitmap = QRCodeUtils.createQRCode(mEBookReadShareInfo.shareUrl);
                // The QR code encodes the share URL and is set directly as a bitmap, so it is in
                // place as soon as the card is shown.
                mIvQrCode.setImageBitmap(bitmap);
            }
        }
        //画线分享
        if (mIsShowDrawLineView) {
            try {
                mRlDrawLine.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(mShareContentDrawLineInfo.userHeadImg)) {
                    Picasso.get().load(mShareContentDrawLineInfo.userHeadImg).into(mIvDrawLineHeadImg);
                } else {
                    Picasso.get().load(R.mipmap.default_avatar).into(mIvDrawLineHeadImg);
                }
                //二维码
                Bitmap bitmap = QRCodeUtils.createQRCode(mShareContentDrawLineInfo.shareUrl);
                mIvDrawLineQrCode.setImageBitmap(bitmap);
                //昵称
                mTvDrawlineNickName.setText(mShareContentDrawLineInfo.userName);
                // The title line is the localized now-reading string followed by the book title
                // inside 《》 marks.
                mLlDrawLineEBookName.setText(mActivity.getResources().getString(R.string.now_read) + "《" + mShareContentDrawLineInfo.title + "》");
                String textContent = mShareContentDrawLineInfo.textContent;
                // The start and end paragraph indexes decide the layout. When they are equal the
                // passage is one paragraph, shown as either a single image or a single text block.
                // When they differ, the text is split line by line.
                int startParagraph = mShareContentDrawLineInfo.startParagraph,//开始
                        endParagraph = mShareContentDrawLineInfo.endParagraph;//结尾
                //获取Model的集合
                List<EBookImage> mEBookImageList = FBReader.mEBookImageList;
                //判断是画线内容是否是一段, 是否是图片, 如果不是图片,就单独添加TextView
                if (startParagraph == endParagraph) {
                    // The image list is a static field of the reader activity. When it is null,
                    // the single-paragraph case adds nothing at all.
                    if (mEBookImageList != null) {
                        if (mEBookImageList.size() == 0) {
                            addTextView(textContent);
                        } else {
                            for (int i = 0; i < mEBookImageList.size(); i++) {
                                EBookImage eBookImage = mEBookImageList.get(i);
                                if (startParagraph == eBookImage.paragraphNumber) {
                                    final AppCompatImageView imageView = new AppCompatImageView(mActivity);
                                    String imagePath = eBookImage.imagePath;
                                    if (imagePath != null) {
                                        if (imagePath.startsWith("imagefile://")) {
                                            ZLFileImage zlFileImage = ZLFileImage.byUrlPath(imagePath.substring("imagefile://".length()));
                                            ZLAndroidImageData imageData = ZLImageManager.Instance().getImageData(zlFileImage);
                                            Bitmap bitmap1 = imageData.getFullSizeBitmap();
                                            imageView.setImageBitmap(bitmap1);
                                            mLlDrawLineContent.addView(imageView);
                                        }
                                    }
                                    break;
                                }
                                //没有图片对应该段落时添加文本
                                if (i == mEBookImageList.size() - 1) {
                                    addTextView(textContent);
                                }
                            }
                        }

                    }
                } else {
                    //多段内容,需要添加TextView和ImageView
                    String[] split = textContent.split("\n");
                    // Each line counts as one paragraph from startParagraph onward, and an empty
                    // line stands for an image paragraph. Example: text A, two newlines, then B,
                    // with startParagraph 10, splits into A, empty, B. A becomes text, the image
                    // for paragraph 11 is looked up, and B becomes text.
                    if (split.length != 0) {
                        for (int i = 0; i < split.length; i++) {
                            String s = split[i];
                            //空行对应图片段落
                            if ("".equals(s)) {
                                addImageView(mEBookImageList, startParagraph + i);
                            } else {
                                addTextView(s);
                            }
                        }
                    }
                    // String.split drops trailing empty strings, so a passage ending in a newline
                    // loses its last empty entry; this adds the image for endParagraph in that
                    // case. Example: A followed by a newline splits to just A.
                    if (textContent.endsWith("\n")) {
                        addImageView(mEBookImageList, endParagraph);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The popup covers the whole screen and takes focus, so the back key and outside touches reach
     * it. A non-null background drawable is what lets PopupWindow dismiss on those events on older
     * platform versions.
     */
    private void setPopupWindow() {
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * Dims or restores the host activity by setting the alpha of its whole window: 0.45 while the
     * popup is shown and 1 after dismiss.
     */
    public void backgroundAlpha(float bgAlpha, AppCompatActivity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private void setListener() {
        // Every margin view closes the popup, so a tap anywhere outside the cards dismisses it.
        mViewTop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mViewBottom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mViewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mViewLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mViewRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Posted so it runs after the first layout pass, when the content has a measured height
        // for fullScroll to use.
        mSvAllLayout.post(new Runnable() {
            @Override
            public void run() {
                mSvAllLayout.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Returns only the reading-summary container, not the whole popup view.
     */
    public View getShareView() {
        return mLlReadView;
    }

    /**
     * This does not display the window; showAtLocation does that. It fills the data, binds the
     * grid and dims the activity.
     */
    public void show() {
        setData();
        initAdapter();
        backgroundAlpha(0.45f, mActivity);
    }

    @Override
    public void dismiss() {
        // Restores full opacity after the window closes. runOnUiThread applies it at once on the
        // UI thread, or posts it there from any other thread.
        super.dismiss();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundAlpha(1f, mActivity);
            }
        });
    }

    /**
     * Private; callers set the listener through the Builder.
     */
    private void setEBookShareClickListener(EBookShareClickListener listener) {
        mListener = listener;
    }

    /**
     * Creating the Builder inflates the popup at once. Every setter writes into that instance and
     * create() returns the same instance, so setters can come in any order as long as data and
     * flags are set before show().
     */
    public static class Builder {
        private EBookSharePopup mPopupView;

        public Builder(Context context) {
            mPopupView = new EBookSharePopup(context);
        }


        public EBookSharePopup create() {
            return mPopupView;
        }

        public Builder setEBookShareClickListener(EBookShareClickListener listener) {
            mPopupView.setEBookShareClickListener(listener);
            return this;
        }

        /**
         * Displays the window immediately; its content is filled only when show() is called.
         */
        public Builder showAtLocation(View parent, int gravity, int x, int y) {
            mPopupView.showAtLocation(parent, gravity, x, y);
            return this;
        }

        public Builder showReadView(boolean show) {
            mPopupView.mIsShowReadView = show;
            return this;
        }

        public Builder showDrawLineView(boolean show) {
            mPopupView.mIsShowDrawLineView = show;
            return this;
        }

        public Builder showDingTalk(boolean show) {
            mPopupView.mIsShowDingTalk = show;
            return this;
        }

        public Builder showBsWeiXin(boolean show) {
            mPopupView.mIsShowBsWeiXin = show;
            return this;
        }

        public Builder setShareData(EBookReadShareInfo readShareInfo) {
            mPopupView.mEBookReadShareInfo = readShareInfo;
            return this;
        }

        public Builder setShareContentDrawLineData(ShareContentDrawLineInfo shareContentDrawLineInfo) {
            mPopupView.mShareContentDrawLineInfo = shareContentDrawLineInfo;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            mPopupView.setOnDismissListener(onDismissListener);
            return this;
        }
    }

    /**
     * Returns false by default so subclasses override only what they need; the popup ignores the
     * return value.
     */
    public static abstract class EBookShareClickListener {
        public boolean onUmengSocialShare(EBookSharePopup popup, SHARE_MEDIA shareMedia) {
            return false;
        }
    }
}
