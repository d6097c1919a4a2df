/*
 * Shows a dialog that renders a shared idea (nickname, avatar, text, book cover, name, author and
 * a QR code) and lets the user share or save it as one picture. launch checks the network, packs
 * the strings into arguments and shows the dialog. onCreateView reads them back, fills the views
 * and wires the listeners. The share panel and the long-press save both capture the scroll view
 * into the cached mBitmap on first use, so later actions reuse that first snapshot. A one-shot
 * layout listener centres short content vertically.
 */
package io.zaltevia.valmeto.find;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hpplay.common.utils.ScreenUtil;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;

public class FindIdeaShareFragment extends SkeletonBaseDialogFragment {

    /**
     * Argument keys shared by launch, which writes them, and initData, which reads them back. Both
     * must use the same constant for each value.
     */
    private static final String KEY_NICK = "NICK";
    private static final String KEY_AVATAR = "AVATAR";
    private static final String KEY_CONTENT = "CONTENT";
    private static final String KEY_COVER = "COVER";
    private static final String KEY_BOOKNAME = "BOOKNAME";
    private static final String KEY_BOOKAUTHOR = "BOOKAUTHOR";
    private static final String KEY_QRCODE = "QRCODE";
    private static final String KEY_FROM = "FROM";
    private static final String KEY_BOOKID = "BOOKID";
    private static final String KEY_NOTEID = "NOTEID";

    @BindView(R.id.tv_nickname)
    public AppCompatTextView mTvNickname;
    @BindView(R.id.iv_avatar)
    public AppCompatImageView mIvAvatar;
    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;
    @BindView(R.id.iv_book_cover)
    public AppCompatImageView mIvBookCover;
    @BindView(R.id.tv_book_name)
    public AppCompatTextView mTvBookName;
    @BindView(R.id.tv_book_author)
    public AppCompatTextView mTvBookAuthor;
    @BindView(R.id.iv_qrcode)
    public AppCompatImageView mIvQrcode;
    @BindView(R.id.share_panel_view)
    public SharePanelView mSharePanelView;
    @BindView(R.id.ll_background)
    public LinearLayoutCompat mClBackground;
    @BindView(R.id.scrollview)
    public NestedScrollView mScrollview;
    @BindView(R.id.root_layout)
    public ConstraintLayout mRootLayout;

    private Unbinder unbinder;

    private String mContent;
    private String mCover;
    private String mNickName;
    private String mAvatar;
    private String mBookName;
    private String mBookAuthor;
    private String mQRCodeUrl;
    private String mFrom;
    private String mBookId;
    private String mNoteId;
    /**
     * Snapshot of the scroll view, taken lazily by whichever of share or save runs first and then
     * reused by both. It is never cleared, so later actions get that first capture.
     */
    private Bitmap mBitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound before initData, initView and initListener run, because
        // all three use the bound view fields.
        View view = inflater.inflate(R.layout.fragment_find_reccommend_idea_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        initListener();
        return view;
    }

    private void initData() {
        // This assumes arguments were set, as launch does. Any key that is missing yields a null
        // string, which the text views simply show as empty.
        Bundle arguments = getArguments();
        mNickName = arguments.getString(KEY_NICK);
        mAvatar = arguments.getString(KEY_AVATAR);
        mContent = arguments.getString(KEY_CONTENT);
        mCover = arguments.getString(KEY_COVER);
        mBookName = arguments.getString(KEY_BOOKNAME);
        mBookAuthor = arguments.getString(KEY_BOOKAUTHOR);
        mQRCodeUrl = arguments.getString(KEY_QRCODE);
        mFrom = arguments.getString(KEY_FROM);
        mBookId = arguments.getString(KEY_BOOKID);
        mNoteId = arguments.getString(KEY_NOTEID);
    }


    private void initListener() {
        // A tap on the root layout closes the dialog. Content inside ll_background has its own
        // long-press handler.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A long press offers two items. Only index 0 triggers saveImage, and the second item just
        // closes the list. Returning false leaves the event unconsumed.
        mClBackground.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(getActivity(), R.style.DialogCustomColor).setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            saveImage();
                        }
                    }
                }).create().show();

                return false;
            }
        });
        // Sharing is refused when the network is down or the snapshot cannot be taken. Each
        // refusal shows a toast and returns false.
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {
                // 检查当前网络是否可用
                if (!NetWorkUtils.isNetConnect(getActivity())) {
                    ShowToast.Short(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }

                // The first capture is cached. The share then passes BitmapUtils.clone(mBitmap)
                // rather than the cached bitmap, so the cached one stays available for saveImage.
                if (mBitmap == null) {
                    mBitmap = ViewUtil.getNestedScrollViewBitmap(getContext(), mScrollview, R.color.white);
                    if (mBitmap == null) {
                        ShowToast.Short(getActivity(), "图片获取失败");
                        return false;
                    }
                }

                // The analytics source depends on the host activity. Inside MainActivity it is
                // reported as the feed card with the book name, and elsewhere as the idea page
                // without it. The note id goes through makeSafe first.
                if (getActivity() instanceof MainActivity) {
                    SensorDataWrapper.appSharePlatformClick("发现feed卡片", StringUtil.makeSafe(mNoteId)
                            , mBookName, UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                } else {
                    SensorDataWrapper.appSharePlatformClick("想法页", StringUtil.makeSafe(mNoteId), null
                            , UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                }

                // 将图片分享出去
                UmengSocialManager.getInstance().open(getActivity())
                        .setShareImage(BitmapUtils.clone(mBitmap), shareMedia)
                        .result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA shareMedia) {
                            }
                        })
                        .cancel(new UmengSocialManager.ShareCancel() {
                            @Override
                            public void onCancel(SHARE_MEDIA shareMedia) {
                            }
                        })
                        .share();
                return true;
            }
        });
        mClBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the centring below runs only on the first
                // layout pass after the content is measured.
                mClBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int realHeight = mClBackground.getMeasuredHeight();
                int screenHeight = ScreenUtil.getScreenHeight(getContext());
                // Content counts as fitting when it is no taller than the screen minus 95dp. The
                // top margin then splits the leftover space. For example, with a 2000px screen,
                // 95dp equal to 285px at density 3 and content 1000px tall, the margin is (2000 −
                // 285 − 1000) / 2 = 357px. Taller content keeps its layout margin and scrolls.
                if (realHeight <= (screenHeight - DensityUtil.dpToPx(getContext(), 95))){//内容未超出可用高度时垂直居中
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mScrollview.getLayoutParams();
                    params.topMargin = (screenHeight - DensityUtil.dpToPx(getContext(), 95) - realHeight) / 2;
                    mScrollview.setLayoutParams(params);
                }
            }
        });
    }

    private void initView() {
        mTvNickname.setText(mNickName);
        mTvContent.setText(mContent);
        mTvBookName.setText(mBookName);
        mTvBookAuthor.setText(mBookAuthor);
        // Images load only for non-empty URLs. Otherwise the views keep whatever the layout sets,
        // and the placeholder resource is used while loading.
        if (StringUtil.isNotEmpty(mAvatar)) {
            PicassoHandler.getInstance().load(getContext(), mAvatar, R.mipmap.default_avatar).into(mIvAvatar);
        }
        if (StringUtil.isNotEmpty(mCover)) {
            PicassoHandler.getInstance().load(getContext(), mCover, R.drawable.background_f5f6f7_round_6).into(mIvBookCover);
        }
        // The QR bitmap is generated synchronously from the URL at size 500, with the square logo
        // decoded from resources and placed in it.
        if (StringUtil.isNotEmpty(mQRCodeUrl)) {
            mIvQrcode.setImageBitmap(QRCodeUtils.createQRCodeWithLogo(mQRCodeUrl, 500
                    , BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.logo_square)));
        }
        // The share-open event is recorded here only outside MainActivity, matching the "idea
        // page" source used in the share handler.
        if (!(getActivity() instanceof MainActivity)) {
            SensorDataWrapper.appShareClick("想法页", StringUtil.makeSafe(mNoteId), null);
        }
    }

    public static void launch(FragmentActivity activity, String nickName, String avatar, String content, String cover
            , String bookName, String bookAuthor, String qrcode, String bookId, String noteId, String from) {
        // 检查当前网络是否可用
        if (!NetWorkUtils.isNetConnect(activity)) {
            ShowToast.Short(activity, "当前没有网络哦");
        } else {
            FindIdeaShareFragment reccommendIdeaShareDialogFragment = new FindIdeaShareFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_NICK, nickName);
            bundle.putString(KEY_AVATAR, avatar);
            bundle.putString(KEY_CONTENT, content);
            bundle.putString(KEY_COVER, cover);
            bundle.putString(KEY_BOOKNAME, bookName);
            bundle.putString(KEY_BOOKAUTHOR, bookAuthor);
            bundle.putString(KEY_QRCODE, qrcode);
            bundle.putString(KEY_BOOKID, bookId);
            bundle.putString(KEY_NOTEID, noteId);
            bundle.putString(KEY_FROM, from);

            reccommendIdeaShareDialogFragment.setArguments(bundle);
            // This is shown with the class name as the fragment tag on the activity's support
            // fragment manager.
            reccommendIdeaShareDialogFragment.show(activity.getSupportFragmentManager(), "FindIdeaShareFragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field. The null check covers a view that was never
        // bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void saveImage() {
        // The save is aborted with a toast when external storage is unavailable.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivity(), "未找到SD卡，保存失败");
            return;
        }
        // A failed album-write permission check returns silently, with no toast here.
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }

        // This is the same lazy capture as in the share handler. A failed capture leaves mBitmap
        // null, so the next attempt tries again.
        if (mBitmap == null) {
            mBitmap = ViewUtil.getNestedScrollViewBitmap(getContext(), mScrollview, R.color.white);
            if (mBitmap == null) {
                ShowToast.Short(getActivity(), "图片获取失败");
                return;
            }
        }

        // The file name carries a time stamp from montageSystemTime so repeated saves differ. Any
        // exception from saving ends in a failure toast, and on success the returned path is
        // shown.
        try {
            //保存图片
            String albumName = "发现想法分享_"+TimeUtils.montageSystemTime()+".jpg";
            String path = ImageUtil.saveBitmapToMediaStore(getActivity(), mBitmap,albumName);
            ShowToast.Short(getActivity(), "图片已保存至：" + path);
        } catch (Exception e) {
            ShowToast.Short(getActivity(), "图片保存失败");
        }
    }



}
