/*
 * Lets the user pick or type the greeting line for an invitation card, shows it over a chosen
 * background image with a QR code, and submits the result. onCreate binds the views and calls
 * initView, which builds the listeners, the greeting list adapter and the preview sizes; only then
 * does initData fill the preview from the intent extras, because it adds items to that adapter.
 * The fields greed, bookName, greedId, qrCodeUrl and checkedposition hold the current choice. The
 * radio group, list clicks, the pop-up editor and initData all rewrite them. The finish button
 * either uploads a local image first or sends the chosen background straight to PromoCodeDIY,
 * whose result returns through onDIYSuccess or onDIYFailure.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.fileupdaload.FileUploadHandler;
import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.PromoCodeDIYModel;
import io.zaltevia.valmeto.api.PromoCodeGreetsModel;
import io.zaltevia.valmeto.api.PromoCodeIndexModel;
import io.zaltevia.valmeto.api.UserPromoCodeModel;
import io.zaltevia.valmeto.event.StickyPostInviteImgEvent;
import io.zaltevia.valmeto.manager.UserManager;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for editing the card's greeting. The card preview at the top mirrors whichever greeting
 * source, preset list or free text, is currently selected.
 */
public class PopularizeEditTextActivity extends SkeletonUMBaseActivity {

    private static final int BUTTON_AND_MARGIN_HEIGHT = 62;
    private static final int RADIO_HEIGHT = 26;
    private static final int TEXTSELECTOR_AND_MARGIN_HEIGHT = 138;
    @BindView(R2.id.popularize_edit_img_invitetext)
    public AppCompatTextView popularizeEditImgInvitetext;
    @BindView(R2.id.popularize_edit_img_scancode)
    public AppCompatImageView popularizeEditImgScancode;
    @BindView(R2.id.popularize_edit_img_scantext)
    public AppCompatTextView popularizeEditImgScantext;
    @BindView(R2.id.btn_popularize_edit_img_finishstepp)
    public AppCompatButton btnPopularizeEditImgFinishstepp;
    @BindView(R2.id.btn_popularize_edit_txt_hide_layout)
    public LinearLayoutCompat btnPopularizeEditTxtHideLayout;
    @BindView(R2.id.btn_popularize_edit_txt_hide_editor)
    public AppCompatEditText btnPopularizeEditTxtHideEditor;
    @BindView(R2.id.btn_popularize_edit_txt_hide_btn)
    public AppCompatButton btnPopularizeEditTxtHideBtn;
    @BindView(R2.id.popularize_edit_img_usernameBookName)
    public AppCompatTextView popularizeEditImgUsername;
    @BindView(R2.id.frame_layout)
    public FrameLayout frameLayout;
    @BindView(R2.id.popularize_edit_img_allLayout)
    public ConstraintLayout popularizeEditImgAllLayout;
    @BindView(R2.id.popularize_edit_img_imgbody)
    public AppCompatImageView popularizeEditImgImgbody;
    @BindView(R2.id.view_amount)
    public View mViewAmount;
    @BindView(R2.id.popularize_edit_txt_greet)
    public AppCompatTextView popularizeEditTxtGreet;
    @BindView(R2.id.popularize_edit_txt_bookname)
    public AppCompatTextView popularizeEditTxtBookname;
    @BindView(R2.id.radiolaout)
    public LinearLayoutCompat radiolaout;
    @BindView(R2.id.button_radio_popularize_edit_txt_left)
    public AppCompatRadioButton buttonRadioPopularizeEditTxtLeft;
    @BindView(R2.id.button_radio_popularize_edit_txt_right)
    public AppCompatRadioButton buttonRadioPopularizeEditTxtRight;
    @BindView(R2.id.popularize_edit_txt_text_selector)
    public RecyclerView popularizeEditTxtTextSelector;
    @BindView(R2.id.popularize_edit_txt_text_writer)
    public AppCompatTextView popularizeEditTxtTextWriter;
    @BindView(R2.id.popularize_edit_txt_text_writer_counter)
    public AppCompatTextView popularizeEditTxtTextWriterCounter;
    @BindView(R2.id.popularize_edit_txt_text_writer_layout)
    public RelativeLayout popularizeEditTxtTextWriterLayout;
    @BindView(R2.id.relative_layout_3)
    public RelativeLayout relativeLayout3;
    @BindView(R2.id.radiogroup)
    public RadioGroup radiogroup;
    @BindView(R2.id.title_view)
    public TitleView titleView;

    @BindView(R2.id.bg_shadow)
    public View bgShadow;


    /**
     * Height of the default display in pixels, read once in initView. The keyboard listener
     * compares the visible window height against it.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    /**
     * Last keyboard state seen by the global layout listener. The listener only reacts when a new
     * measurement flips this value, so repeated layout passes with the keyboard still open or
     * closed do nothing.
     */
    private boolean mIsSoftKeyboardShowing;
    private LinearLayoutManager linearLayoutManager;
    public QuickAdapter<PromoCodeGreetsModel> adapter;
    //键盘的监听器引用
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    /**
     * greedId, greed, bookName and qrCodeUrl describe the greeting that will be submitted. Any
     * path that switches to typed text clears greedId, bookName and qrCodeUrl and keeps only
     * greed.
     */
    public String greedId = "";
    public String greed = "";
    public String bookName = "";
    public String qrCodeUrl = "";
    /**
     * Index of the selected preset in the adapter, or -1 when no preset is selected (typed text, a
     * saved greeting not in the list, or no list at all). convert uses it to draw the check mark.
     */
    private int checkedposition = 0;
    /**
     * Background image id and URL from the intent. The id is empty or null when the background was
     * uploaded by the user, which onDIYSuccess uses to pick the analytics event.
     */
    private String bgImgId = "";
    private String bgImgUrl;
    /**
     * When true, the background is the local image at uploadBitmap and must be uploaded before the
     * card can be made.
     */
    private boolean needQNUpload;
    private Uri uploadBitmap;

    /**
     * Created at the end of initView. The finish button and onUploadSuccess depend on it being
     * set.
     */
    public PromoCodeDIY diy;

    //根据图片比率计算图片大小
    private int getValidWidth(int max_w, int max_h) {
        // Returns the widest card width that keeps a 3:4 width-to-height ratio inside max_w by
        // max_h. Example: max_w 1000, max_h 1200 gives 1333.3 needed height, which is over 1200,
        // so the width becomes 1200 * 0.75 = 900. With max_h 1400 the full 1000 fits and is
        // returned.
        double w_r = (max_w * 4.0) / 3;

        if (w_r <= max_h) {
            return max_w;
        } else {
            return (int) (max_h * 0.75);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // The "data" extra must hold a PromoCodeIndexModel with a user promo code; nothing below
        // checks it for null.
        PromoCodeIndexModel mPromoCodeIndexModel = (PromoCodeIndexModel) intent.getSerializableExtra("data");

        UserPromoCodeModel promoCodeModel = mPromoCodeIndexModel.getData().getUserPromoCode();

        popularizeEditImgUsername.setText(promoCodeModel.getFirstLine() + " " + mPromoCodeIndexModel.getData().getUserName());
        popularizeEditImgInvitetext.setText(promoCodeModel.getSecondLine());
        popularizeEditImgScantext.setText(promoCodeModel.getThirdLine());

        needQNUpload = intent.getBooleanExtra("needQNUpload", false);
        // The local image URI arrives as a string and is parsed only when present, so uploadBitmap
        // stays null without it.
        uploadBitmap = intent.getStringExtra("upoladUri") == null ? null : Uri.parse(intent.getStringExtra("upoladUri"));

        bgImgId = intent.getStringExtra("id");
        bgImgUrl = intent.getStringExtra("url");

        //加载图片Body
        if (needQNUpload) {
            popularizeEditImgImgbody.setImageURI(uploadBitmap);
        } else {
            if (StringUtil.isNotEmpty(intent.getStringExtra("url"))) {
                Picasso.get().load(intent.getStringExtra("url")).into(popularizeEditImgImgbody);
            }
        }

        // Items are added here, after initView has created the adapter. Calling initData first
        // would fail on a null adapter.
        if (promoCodeModel.getGreets() != null) {
            adapter.addAll(promoCodeModel.getGreets());
        }
        String qrCode;
        // QR mode 2 uses the promo QR URL; any other mode uses the trial URL. A null or empty URL
        // is encoded as an empty string instead of being passed on.
        if (UserManager.getLastQrcodeMode() == 2) {
            qrCode = promoCodeModel.getPromoQrCodeUrl();
        } else {
            qrCode = promoCodeModel.getTrialQrCodeUrl();
        }
        Bitmap qrCodeImage = QRCodeUtils.createQRCode(StringUtil.isNullOrEmpty(qrCode) ? "" : qrCode);
        popularizeEditImgScancode.setImageBitmap(qrCodeImage);

        // Picks the initial greeting in priority order. First, a saved greet id is looked up in
        // the preset list. Second, a saved user image URL means the greeting is custom text.
        // Third, the first preset is used. Otherwise nothing is selected.
        if (!StringUtil.isNullOrEmpty(promoCodeModel.getGreetId())) {
            checkedposition = -1;
            if (promoCodeModel.getGreets() != null) {
                for (PromoCodeGreetsModel greets : promoCodeModel.getGreets()) {
                    // Compares ids across the whole list. If the same id appears twice, the last
                    // match wins, although indexOf returns the first equal element.
                    if (promoCodeModel.getGreetId().equals(greets.getGreetId())) {
                        checkedposition = promoCodeModel.getGreets().indexOf(greets);
                        popularizeEditTxtGreet.setText(TextUtils.getSizedGreet(greets.getGreet()));
                        popularizeEditTxtBookname.setText(TextUtils.getBookNane(greets.getBookName()));
                        greed = promoCodeModel.getGreet();
                        bookName = promoCodeModel.getBookName();
                        greedId = promoCodeModel.getGreetId();
                        qrCodeUrl = qrCode;
                    }
                }
            }

            // The saved id was not found among the presets, so the saved greeting text is shown
            // with no list item checked. qrCodeUrl is cleared.
            if (checkedposition == -1) {
                popularizeEditTxtGreet.setText(TextUtils.getSizedGreet(promoCodeModel.getGreet()));
                popularizeEditTxtBookname.setText(TextUtils.getBookNane(promoCodeModel.getBookName()));
                greed = promoCodeModel.getGreet();
                bookName = promoCodeModel.getBookName();
                greedId = promoCodeModel.getGreetId();
                qrCodeUrl = "";
            }
        } else if (!StringUtil.isNullOrEmpty(promoCodeModel.getUserImgUrl())) {
            checkedposition = -1;
            popularizeEditTxtGreet.setText(TextUtils.getSizedGreet(promoCodeModel.getGreet()));
            popularizeEditTxtTextWriter.setText(TextUtils.getSizedGreet(promoCodeModel.getGreet()));
            greedId = "";
            bookName = "";
            qrCodeUrl = "";
            greed = promoCodeModel.getGreet();
            // Checking the right button fires the radio group listener registered in initView.
            // That listener copies the writer text set just above into the preview and into greed,
            // and shows the writer layout.
            buttonRadioPopularizeEditTxtRight.setChecked(true);

        } else if (promoCodeModel.getGreets() != null && promoCodeModel.getGreets().size() > 0) {
            PromoCodeGreetsModel greets = promoCodeModel.getGreets().get(0);
            checkedposition = 0;
            greed = greets.getGreet();
            bookName = greets.getBookName();
            greedId = greets.getGreetId();
            qrCodeUrl = greets.getQrCodeUrl();
            popularizeEditTxtGreet.setText(TextUtils.getSizedGreet(greets.getGreet()));
            popularizeEditTxtBookname.setText(TextUtils.getBookNane(greets.getBookName()));

        } else {
            checkedposition = -1;
            greedId = "";
            bookName = "";
            qrCodeUrl = "";
        }

        // Promo type 2 puts a 13 by 11 dp icon before the user name. setCompoundDrawables needs
        // the bounds set, or the icon would not show.
        if (mPromoCodeIndexModel.getData().getUserPromoType() == 2) {
            Drawable drawable = getResources().getDrawable(R.mipmap.mine_invitingfriends_icon_king);
            drawable.setBounds(0, 0, DensityUtil.dpToPx(getActivityContext(),13),
                    DensityUtil.dpToPx(getActivityContext(),11));
            popularizeEditImgUsername.setCompoundDrawables(drawable, null, null, null);
        }

        // Redraws the whole list so convert applies the checkedposition chosen above.
        adapter.notifyDataSetChanged();
        // The view_amount overlay is shown only when there is greeting text. The same check is
        // repeated after every change to greed.
        if (StringUtil.isNullOrEmpty(greed)) {
            mViewAmount.setVisibility(View.GONE);
        } else {
            mViewAmount.setVisibility(View.VISIBLE);
        }
        // Clears any sticky StickyPostInviteImgEvent, so later subscribers do not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(StickyPostInviteImgEvent.class);//移除粘性事件
    }

    private void initShowPic() {
        // Available box for the card: screen width minus 30 dp, and screen height minus 300 dp and
        // the status bar. getValidWidth then fits a 3:4 card inside it.
        int statebarHeight = DensityUtil.getStatusBarHeight(getActivityContext());

        int width = getResources().getDisplayMetrics().widthPixels
                - DensityUtil.dpToPx(getActivityContext(), 30);
        int height = getResources().getDisplayMetrics().heightPixels
                - DensityUtil.dpToPx(getActivityContext(), 300)
                - statebarHeight;

        width = getValidWidth(width, height);
        // Example: a width of 900 gives a full height of 1200.
        int fullHeight = (int) (width * 4.0 / 3);

        ViewGroup.LayoutParams linearParams = popularizeEditImgAllLayout.getLayoutParams();
        linearParams.width = width;
        linearParams.height = fullHeight;
        popularizeEditImgAllLayout.setLayoutParams(linearParams);

        float scaleW = width / 240f;  //anchor的宽度240
        popularizeEditTxtGreet.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleW * 13);
        popularizeEditTxtBookname.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleW * 11);
        popularizeEditImgUsername.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleW * 10);
        popularizeEditImgInvitetext.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleW * 10);
        popularizeEditImgScantext.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleW * 8);

        RelativeLayout.LayoutParams paramsScan = (RelativeLayout.LayoutParams) popularizeEditImgScancode.getLayoutParams();
        paramsScan.width = (int) (scaleW * 40);
        paramsScan.height = (int) (scaleW * 40);
        popularizeEditImgScancode.setLayoutParams(paramsScan);

        ViewGroup.LayoutParams params = popularizeEditImgImgbody.getLayoutParams();
        params.width = width;
        // The background image takes the top 80.8 percent of the card height, e.g. 969 px of a
        // 1200 px card.
        params.height = (int) (fullHeight * .808);
        popularizeEditImgImgbody.setLayoutParams(params);
    }

    private void initView() {
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        // keyHeight is set to a third of the screen. The listener below computes the same third
        // inline.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                /*r will be populated with the coordinates of your view that area still visible.*/
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // heightDifference is the part of the screen not in the visible frame. If it
                // exceeds a third of the screen height, the keyboard is treated as open. Example:
                // on a 2400 px screen, a visible frame of 1400 px gives 1000, which is over 800,
                // so the keyboard counts as shown.
                int heightDifference = screenHeight - (r.bottom - r.top);
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;

                // 如果两次状态不一样，说明键盘弹出或者关闭了。
                if ((mIsSoftKeyboardShowing && !isKeyboardShowing) ||
                        !mIsSoftKeyboardShowing && isKeyboardShowing) {
                    mIsSoftKeyboardShowing = isKeyboardShowing;
                    if (mIsSoftKeyboardShowing) {
                        //状态栏高度;
                        int statebarHeight = DensityUtil.getStatusBarHeight(
                                getActivityContext());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnPopularizeEditTxtHideLayout.getLayoutParams();
                        // Raises the editor bar by the covered height minus the status bar, so it
                        // sits just above the keyboard. The shadow behind it is shown at the same
                        // time.
                        params.setMargins(0, 0, 0, heightDifference - statebarHeight);
                        btnPopularizeEditTxtHideLayout.setLayoutParams(params);

                        btnPopularizeEditTxtHideLayout.setVisibility(View.VISIBLE);
                        bgShadow.setVisibility(View.VISIBLE);

                    } else {
                        // When the keyboard closes, the editor bar and shadow are hidden again,
                        // whichever control closed it.
                        btnPopularizeEditTxtHideLayout.setVisibility(View.GONE);
                        bgShadow.setVisibility(View.GONE);
                    }
                }
            }
        };
        //注册监听视图树的变换监听器
        getWindow().getDecorView().getViewTreeObserver().
                addOnGlobalLayoutListener(mLayoutChangeListener);


        // The title text is a literal string, not a string resource.
        titleView.setTitleText("编辑文字");
        titleView.showBackButton();

        //选项选择改变出发动作
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Left button means preset mode. With nothing selected, the first item is selected
                // and copied into the preview and the submitted fields. The list must not be empty
                // for that, which is why the count is checked.
                if (checkedId == R.id.button_radio_popularize_edit_txt_left) {
                    popularizeEditTxtTextSelector.setVisibility(View.VISIBLE);
                    popularizeEditTxtTextWriterLayout.setVisibility(View.INVISIBLE);
                    if (checkedposition == -1) {
                        checkedposition = 0;
                    }
                    if (adapter.getDataListCount() > 0) {
                        PromoCodeGreetsModel mPromoCodeGreetsModel = adapter.getItem(checkedposition);
                        greed = mPromoCodeGreetsModel.getGreet();
                        bookName = mPromoCodeGreetsModel.getBookName();
                        greedId = mPromoCodeGreetsModel.getGreetId();
                        qrCodeUrl = mPromoCodeGreetsModel.getQrCodeUrl();
                        popularizeEditTxtGreet.setText(TextUtils.getSizedGreet(mPromoCodeGreetsModel.getGreet()));
                        popularizeEditTxtBookname.setText(TextUtils.getBookNane(mPromoCodeGreetsModel.getBookName()));
                        //选框改变
                        adapter.notifyItemChanged(checkedposition);
                    }

                } else if (checkedId == R.id.button_radio_popularize_edit_txt_right) {
                    // Right button means typed text. Whatever the writer view holds becomes the
                    // greeting, and the preset id, book name and QR URL are cleared.
                    // checkedposition is kept, so switching back to the left restores the earlier
                    // preset.
                    popularizeEditTxtTextSelector.setVisibility(View.INVISIBLE);
                    popularizeEditTxtTextWriterLayout.setVisibility(View.VISIBLE);

                    String writerText = popularizeEditTxtTextWriter.getText() == null ? "" : popularizeEditTxtTextWriter.getText().toString();
                    popularizeEditTxtBookname.setText("");
                    popularizeEditTxtGreet.setText(writerText);
                    bookName = "";
                    greedId = "";
                    qrCodeUrl = "";
                    greed = writerText;
                }
                if (StringUtil.isNullOrEmpty(greed)) {
                    mViewAmount.setVisibility(View.GONE);
                } else {
                    mViewAmount.setVisibility(View.VISIBLE);
                }

            }
        });
        //选择框内容设置
        adapter = new QuickAdapter<PromoCodeGreetsModel>(getActivityContext(), R.layout.item_popularize_edit_txt_selector) {
            @Override
            public void convert(final BaseAdapterHelper helper, final PromoCodeGreetsModel item) {
                // Rows are recycled, so both the checked and unchecked styles must be set on every
                // bind.
                if (checkedposition == helper.getPosition()) {
                    helper.getImageView(R.id.popularize_edit_txt_text_lelector_item_checkpoint).setImageResource(R.drawable.icon_popularize_edit_text_checked);
                    helper.setTextColorRes(R.id.popularize_edit_txt_text_lelector_item_text, R.color.default_text);
                    helper.setTextColorRes(R.id.tv_bookname, R.color.default_text);
                } else {
                    helper.setTextColorRes(R.id.popularize_edit_txt_text_lelector_item_text, R.color.color_4A4A4A);
                    helper.setTextColorRes(R.id.tv_bookname, R.color.color_4A4A4A);
                    helper.getImageView(R.id.popularize_edit_txt_text_lelector_item_checkpoint).setImageResource(R.drawable.icon_popularize_edit_text_unchecked);
                }
                final RelativeLayout rl_text = (RelativeLayout) helper.getView(R.id.ll_text);
                final AppCompatTextView text = helper.getTextView(R.id.popularize_edit_txt_text_lelector_item_text);
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) rl_text.getLayoutParams();
                // Resetting the row height to wrap content lets a recycled row be measured again
                // for its new text before the pre-draw pass fixes it.
                layoutParams.height = LinearLayoutCompat.LayoutParams.WRAP_CONTENT;
                rl_text.setLayoutParams(layoutParams);
                // One-shot pre-draw hook. The row is first laid out with the greeting and book
                // name joined, set below. Before drawing, its height is frozen at that size and
                // the text is swapped to the greeting alone, so the book name shown separately in
                // tv_bookname still has room. The listener removes itself, so this runs once per
                // bind.
                text.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) rl_text.getLayoutParams();
                        lp.height = rl_text.getHeight();
                        rl_text.setLayoutParams(lp);
                        text.setText(TextUtils.getSizedGreet(item.getGreet()));
                        text.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });

                helper.getTextView(R.id.popularize_edit_txt_text_lelector_item_text).setText(
                        TextUtils.getSizedGreet(item.getGreet()) + TextUtils.getBookNane(item.getBookName())
                );
                helper.setText(R.id.tv_bookname, TextUtils.getBookNane(item.getBookName()));


                // On a tap, the old row is redrawn first to clear its mark. Then the new position
                // is stored and copied into the submitted fields and the preview, and the new row
                // is redrawn.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkedposition >= 0) {int pos = checkedposition;
                            notifyItemChanged(pos);//上一个选框改变
                        }
                        checkedposition = helper.getPosition();
                        PromoCodeGreetsModel mPromoCodeGreetsModel = getItem(checkedposition);
                        greed = mPromoCodeGreetsModel.getGreet();
                        bookName = mPromoCodeGreetsModel.getBookName();
                        greedId = mPromoCodeGreetsModel.getGreetId();
                        qrCodeUrl = mPromoCodeGreetsModel.getQrCodeUrl();
                        // The analytics event gets the row index as a string together with the
                        // greeting's id.
                        String greedID = String.valueOf(checkedposition);
                        CustomEventSender.saveMakeSentenceEvent(greedID, greedId);
                        popularizeEditTxtGreet.setText(TextUtils.getSizedGreet(mPromoCodeGreetsModel.getGreet()));
                        popularizeEditTxtBookname.setText(TextUtils.getBookNane(mPromoCodeGreetsModel.getBookName()));
                        notifyItemChanged(checkedposition);//新的选框改变

                        if (StringUtil.isNullOrEmpty(greed)) {
                            mViewAmount.setVisibility(View.GONE);
                        } else {
                            mViewAmount.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        linearLayoutManager = new LinearLayoutManager(getActivityContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popularizeEditTxtTextSelector.setLayoutManager(linearLayoutManager);
        popularizeEditTxtTextSelector.setAdapter(adapter);

        btnPopularizeEditImgFinishstepp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload path: onSubscribe shows the progress dialog, and onError and onComplete
                // hide it. A response without a storage URL does nothing. Otherwise
                // onUploadSuccess starts the card request, whose callbacks also hide the dialog.
                if (needQNUpload) {
                    FileUploadHandler.getInstance().getUploadPlatform(PopularizeEditTextActivity.this, uploadBitmap.getPath(), "promotion_qr_code")
                            .subscribe(new Observer<BaseJavaResponseModel<UploadFileResultBean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    showDialogView("正在生成，请稍候");
                                }

                                @Override
                                public void onNext(BaseJavaResponseModel<UploadFileResultBean> uploadFileResultBeanBaseJavaResponseModel) {
                                    if (uploadFileResultBeanBaseJavaResponseModel != null
                                            && uploadFileResultBeanBaseJavaResponseModel.getData() != null) {
                                        String previewUrl = uploadFileResultBeanBaseJavaResponseModel.getData().getPreviewUrl();
                                        String storageUrl = uploadFileResultBeanBaseJavaResponseModel.getData().getStorageUrl();
                                        if (StringUtil.isNotEmpty(storageUrl)) {
                                            onUploadSuccess(previewUrl, storageUrl);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Reports the upload error message as a toast and logs the
                                    // stack trace.
                                    TUtils.showShort(BaseLibApplication.getApplication(), e.getMessage());
                                    hideDialogView();
                                    LUtils.e(Arrays.toString(e.getStackTrace()));
                                }

                                @Override
                                public void onComplete() {
                                    hideDialogView();
                                }
                            });
                } else {
                    // Direct path: sends the chosen background id and URL with the current
                    // greeting id and text. An empty greetId means the text was typed.
                    diy.promoCodeDIY(UserService.getInstance().getUserBean().getToken(), bgImgId, bgImgUrl, greedId, greed);
                }
            }
        });

        popularizeEditTxtTextWriter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter against a 30-character figure and turns the count red once
                // the text reaches exactly 30.
                if (s.length() == 30) {
                    popularizeEditTxtTextWriterCounter.setText(Html.fromHtml("<font color='#ff0000'>30</font>/30"));
                } else {
                    popularizeEditTxtTextWriterCounter.setText(s.length() + "/30");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        popularizeEditTxtTextWriter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the read-only writer view opens the bottom editor bar. It toggles the
                // keyboard and copies the existing text into the real editor. The 500 ms delay
                // then gives focus and moves the cursor to the end after the bar is shown.
                btnPopularizeEditTxtHideLayout.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (!StringUtil.isNullOrEmpty(popularizeEditTxtTextWriter.getText())) {
                    btnPopularizeEditTxtHideEditor.setText(popularizeEditTxtTextWriter.getText());
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnPopularizeEditTxtHideEditor.requestFocus();
                        btnPopularizeEditTxtHideEditor.setSelection(btnPopularizeEditTxtHideEditor.getText() == null ? 0 :
                                btnPopularizeEditTxtHideEditor.getText().length());
                    }
                }, 500);
            }
        });
        btnPopularizeEditTxtHideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the keyboard and pushes the editor text into the writer view,
                // the preview and greed as a typed greeting. The preset id, book name and QR URL
                // are cleared.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                String text = btnPopularizeEditTxtHideEditor.getText() == null ? "" : btnPopularizeEditTxtHideEditor.getText().toString();
                popularizeEditTxtTextWriter.setText(text);
                popularizeEditTxtBookname.setText("");
                popularizeEditTxtGreet.setText(text);
                bookName = "";
                greedId = "";
                qrCodeUrl = "";
                greed = text;
                if (StringUtil.isNullOrEmpty(greed)) {
                    mViewAmount.setVisibility(View.GONE);
                } else {
                    mViewAmount.setVisibility(View.VISIBLE);
                }
            }
        });
        bgShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the shadow only toggles the keyboard. The layout listener then hides the
                // bar and the shadow when it sees the keyboard close.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // diy and the preview sizes are set up last, after every listener exists. initData runs
        // only after this method returns.
        diy = new PromoCodeDIY(PopularizeEditTextActivity.this);
        initShowPic();
    }

    /**
     * Shows the error's message, or a fixed failure text when the message is null or empty.
     */
    private void onDIYFailure(Throwable throwable) {
        hideDialogView();
        if (StringUtil.isNullOrEmpty(throwable.getMessage())) {
            ShowToast.Short(getActivityContext(), "制作失败!");
        } else {
            ShowToast.Short(getActivityContext(), throwable.getMessage());
        }
    }

    private void onDIYSuccess(PromoCodeDIYModel promoCodeDIYModel) {
        hideDialogView();
        ShowToast.Short(getActivityContext(), "制作完成!");
        // Sends analytics for the background (preset id or uploaded image) and for the greeting
        // (preset id or typed text), based on whether each id is empty.
        if (StringUtil.isNotEmpty(bgImgId)) {
            UBT.promoUserBg("" + bgImgId);
        } else {
            UBT.promoUploadBg();
        }

        if (StringUtil.isNotEmpty(greedId)) {
            UBT.promoChooseSentence("" + greedId);
        } else {
            UBT.promoWriteSentence();
        }

        // Goes to the popularize screen and passes this class name as "from".
        ARouter.getInstance()
                .build("/app/PopularizeActivity")
                .withString("from", getClass().getName())
                .navigation();
    }

    private void onUploadSuccess(String previewUrl, String storageUrl) {
        // Keeps the preview URL locally but submits the storage URL with an empty background id,
        // which marks the background as user uploaded.
        bgImgUrl = previewUrl;
        diy.promoCodeDIY(UserService.getInstance().getUserBean().getToken(), "", storageUrl, greedId, greed);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize_edit_text);
        // unbinder is kept by the base activity. Views must be bound before initView touches them.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        //注销键盘监听
        getWindow().getDecorView().getViewTreeObserver().
                removeOnGlobalLayoutListener(mLayoutChangeListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns false to the base activity, so this screen asks not to show the floating view.
     */
    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Static class holding only a weak reference to the activity, so a pending request does not
     * keep a closed activity alive.
     */
    public static class PromoCodeDIY {
        private final WeakReference<PopularizeEditTextActivity> mContext;

        public PromoCodeDIY(PopularizeEditTextActivity context) {
            mContext = new WeakReference<>(context);
        }

        /**
         * 制作名片及保存
         */
        private void promoCodeDIY(String token, String backgroundId, String backgroundUrl, String phraseId, String phraseSentence) {
            // Emits one dummy value on the io scheduler so the API call in flatMap runs off the
            // main thread. Results come back on the main thread.
            Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<PromoCodeDIYModel>>() {
                        @Override
                        public ObservableSource<PromoCodeDIYModel> apply(Integer integer) throws Exception {
                            return AppApi.promoCodeDIY(mContext.get(), token, backgroundId, backgroundUrl, phraseId, phraseSentence);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PromoCodeDIYModel>() {
                        @Override
                        public void accept(PromoCodeDIYModel promoCodeDIYModel) throws Exception {
                            // If the activity has been collected, success and failure are both
                            // dropped silently.
                            if (mContext.get() != null)
                                mContext.get().onDIYSuccess(promoCodeDIYModel);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mContext.get() != null)
                                mContext.get().onDIYFailure(throwable);
                        }
                    });
        }
    }

}
