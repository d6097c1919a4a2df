/*
 * Lets the user choose the background picture for an invitation card and previews the card with
 * its QR code and greeting text. onCreate binds the views, then initCategory builds the horizontal
 * picker and sizes the preview, and initData fills both from the PromoCodeIndexModel in the "data"
 * extra. initCategory must run before initData because initData adds items to the adapter that
 * initCategory creates. The field selected is shared by the picker clicks, the crop result and the
 * next-step button. Camera and album images pass through the Crop library before the cropped file
 * becomes the preview, and the next step opens PopularizeEditTextActivity with the choice.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.PromoCodeBgImgUrlsModel;
import io.zaltevia.valmeto.api.PromoCodeGreetsModel;
import io.zaltevia.valmeto.api.PromoCodeIndexModel;
import io.zaltevia.valmeto.api.UserPromoCodeModel;
import io.zaltevia.valmeto.manager.UserManager;
import io.zaltevia.valmeto.view.business.popupwindow.SelectPhotoPopupWindow;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.ubt.UBT;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uses the base class's unbinder field and its sendCameraRequest and onEndCameraRequest helpers
 * for the camera flow.
 */
public class PopularizeEditImgActivity extends SkeletonUMBaseActivity {

    @BindView(R.id.btn_popularize_edit_img_nextstep)
    public AppCompatButton btnPopularizeEditImgNextstep;
    @BindView(R.id.titleView)
    public TitleView titleView;
    @BindView(R.id.popularize_edit_img_scantext)
    public AppCompatTextView popularizeEditImgScantext;
    @BindView(R.id.popularize_edit_img_invitetext)
    public AppCompatTextView popularizeEditImgInvitetext;
    @BindView(R.id.popularize_edit_img_username)
    public AppCompatTextView popularizeEditImgUsername;
    @BindView(R.id.popularize_edit_img_imgbody)
    public AppCompatImageView popularizeEditImgImgbody;
    @BindView(R.id.rl_qrcode)
    public RelativeLayout rlQrcode;
    @BindView(R.id.popularize_edit_img_scancode)
    public AppCompatImageView popularizeEditImgScancode;
    @BindView(R.id.popularize_edit_img_all_layout)
    public ConstraintLayout popularizeEditImgAllLayout;
    @BindView(R.id.tv_greet)
    public AppCompatTextView tvGreet;
    @BindView(R.id.recycler_classify)
    public RecyclerView recyclerClassify;
    @BindView(R.id.tv_bookname)
    public AppCompatTextView tvBookname;
    @BindView(R.id.RL_fragment_container)
    public RelativeLayout RLFragmentContainer;
    /**
     * Shown just before the photo-source popup opens and hidden again by that popup's dismiss
     * listener, so it covers the screen only while the popup is up.
     */
    @BindView(R.id.mask_view)
    public View mPopupInMask;
    @BindView(R.id.hzlay)
    public LinearLayoutCompat hzlay;
    /**
     * Hidden only when the user has a custom image URL but no greet of their own.
     */
    @BindView(R.id.view_amount)
    public View mViewAmount;


    /**
     * Heights and padding in dp; they are added to the picker height and the status bar to find
     * the vertical space the preview cannot use.
     */
    public static final int TITLEBAR_HEIGHT = 44;
    private static final int BUTTON_AND_MARGIN_HEIGHT = 89;
    public static final int PADDING = 30;
    /**
     * Request code for the camera intent, matched in onActivityResult next to the Crop library's
     * pick and crop codes.
     */
    private static final int SELECT_CAMERA_REQUEST_CODE = 0x02;
    /**
     * Selection state: 0 is a freshly cropped photo in upoladUri, a positive value is the adapter
     * position of a stock background, and -1 is the user's stored image or nothing. Adapter
     * positions are one above the list index because position 0 is the add-photo cell. It starts
     * at 1 and initData may change it.
     */
    private int selected = 1;
    private PromoCodeIndexModel promoCodeIndexModel;
    /**
     * Target file for the camera capture; toGetCameraImage sets it and the camera result branch
     * reads it.
     */
    private File photoTempFile;
    private QuickAdapter<PromoCodeBgImgUrlsModel> quickAdapter;
    /**
     * Output of the last successful crop, set only in handleCrop; when it is non-null the next
     * step may go ahead even with an empty url.
     */
    private Uri upoladUri;
    /**
     * Collects the camera target file and each crop output file created here.
     */
    private final List<File> tempFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize_edit_img);
        // Binds the @BindView fields and stores the handle in the inherited unbinder field.
        unbinder =  ButterKnife.bind(this);
        // initCategory needs the bound views and creates quickAdapter, which initData then fills.
        initCategory(recyclerClassify);
        initViews();
        initData();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Returns the largest width whose 3:4 box fits the given space. For example, 990 by 1000 gives
     * a box height of 1320, which is too tall, so the width drops to 1000 × 0.75 = 750.
     */
    private int getValidWidth(int availableWidth, int availableHeight) {
        int validableWidth = availableWidth;
        if (4d * validableWidth / 3  > (double) availableHeight) {
            validableWidth = (int) (availableHeight * 0.75);
        }
        return validableWidth;
    }

    private void initCategory(RecyclerView recyclerView) {
        // Cell size that shows four and a half cells across with five 14dp gaps. On a 1080px
        // screen at 3x density, (1080 − 210) / 4.5 gives 193px.
        int width =  (int) ((getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(this, 14) * 5) / 4.5);

        // The picker height is the cell plus 14dp above and below, for example 193 + 84 = 277px.
        int height = width + DensityUtil.dpToPx(this, 14) * 2;
        recyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, height));


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter treats position 0 as the add-photo cell, backed by an empty model, and every
        // later position as a stock background.
        quickAdapter = new QuickAdapter<PromoCodeBgImgUrlsModel>(this, R.layout.item_popularize_edit_img_seletor) {
            @Override
            public void convert(final BaseAdapterHelper helper, final PromoCodeBgImgUrlsModel item) {
                // Square cells of the computed width.
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
                final AppCompatImageView imgContent = helper.getView(R.id.img_content);
                imgContent.setLayoutParams(layoutParams);

                // Position 0 never shows the check mark. Each rebind of the selected cell also
                // reloads its picture into the large preview.
                if (selected == helper.getPosition() && helper.getPosition() != 0) {
                    helper.getView(R.id.img_check).setVisibility(View.VISIBLE);
                    if (StringUtil.isNotEmpty(item.getBgImgUrl())) {
                        Picasso.get().load(item.getBgImgUrl()).into(popularizeEditImgImgbody);
                    }
                    helper.setVisible(R.id.bg_tran, true);
                } else {
                    helper.setVisible(R.id.bg_tran, false);
                    helper.getView(R.id.img_check).setVisibility(View.GONE);
                    // Clears any background the check view carried, so a recycled cell shows no
                    // leftover mark.
                    helper.getView(R.id.img_check).setBackground(null);
                }
                // The add cell gets the plus icon and a click that opens the album or camera
                // popup.
                if (helper.getPosition() == 0) {
                    helper.getView(R.id.left_margin).setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.mine_invitingfriends_add_btn);
                    imgContent.setBackgroundResource(R.drawable.background_popularize_edit_img_picadder);
                    // A quarter of the width as padding on each side leaves the icon at half the
                    // cell width.
                    imgContent.setPadding(width / 4, width / 4, width / 4, width / 4);
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The mask is shown first; the popup's dismiss listener hides it on
                            // every close path, including album, camera and cancel.
                            mPopupInMask.setVisibility(View.VISIBLE);
                            new SelectPhotoPopupWindow.Builder(PopularizeEditImgActivity.this)
                                    .setTutorialShow(true)
                                    .showAtLocation(findViewById(R.id.RL_fragment_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0)
                                    .setSelectPhotoClickListener(new SelectPhotoPopupWindow.SelectPhotoClickListener() {
                                        @Override
                                        public boolean onClickAlbum(SelectPhotoPopupWindow popupWindow) {
                                            pickImageFromAlbum();
                                            popupWindow.dismiss();
                                            UBT.promocodeCustomPickphotoClick();
                                            return true;
                                        }

                                        @Override
                                        public boolean onClickCamera(SelectPhotoPopupWindow popupWindow) {
                                            toGetCameraImage();
                                            popupWindow.dismiss();
                                            UBT.promocodeCustomTakepictureClick();
                                            return true;
                                        }

                                        @Override
                                        public boolean onClickCancel(SelectPhotoPopupWindow popupWindow) {
                                            popupWindow.dismiss();
                                            UBT.promocodeCustomCancel();
                                            return true;
                                        }
                                    }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mPopupInMask.setVisibility(View.GONE);
                                }
                            }).create().show();
                        }
                    });
                } else {
                    // Undoes the add-cell padding and left margin, because a recycled view may
                    // earlier have shown position 0.
                    imgContent.setPadding(0, 0, 0, 0);
                    helper.getView(R.id.left_margin).setVisibility(View.GONE);
                    helper.getImageView(R.id.img_content).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (StringUtil.isNotEmpty(item.getBgImgUrl())) {
                        Picasso.get().load(item.getBgImgUrl()).into(helper.getImageView(R.id.img_content));
                    }

                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logs the clicked background id together with the selection as it was
                            // before this click.
                            CustomEventSender.saveMakeBackgroundPictureEvent(StringUtil.makeSafe(item.getBgImgId()),String.valueOf(selected));
                            int lastSelected = selected;
                            // Only positive values mark a highlighted cell; 0 and -1 have no check
                            // to clear.
                            if (lastSelected > 0) {
                                notifyItemChanged(lastSelected);
                            }
                            // Reads the position at click time, so the value stays correct after
                            // items move.
                            selected = helper.getPosition();
                            if (StringUtil.isNotEmpty(item.getBgImgUrl())) {
                                Picasso.get().load(item.getBgImgUrl()).into(popularizeEditImgImgbody);
                            }
                            notifyItemChanged(selected);
                        }
                    });
                }
            }

        };

        recyclerView.setAdapter(quickAdapter);

        // Available preview space: the width minus 30dp, and the height minus the title bar,
        // button area, padding, picker height and status bar.
        int statusBarHeight = DensityUtil.getStatusBarHeight(getActivityContext());
        int popAvlbWidth = getResources().getDisplayMetrics().widthPixels - (DensityUtil.dpToPx(getActivityContext(), PADDING));
        int popAvlbHeight = getResources().getDisplayMetrics().heightPixels -
                (DensityUtil.dpToPx(getActivityContext(), TITLEBAR_HEIGHT + BUTTON_AND_MARGIN_HEIGHT + PADDING) + height + statusBarHeight);
        // Fits a 3:4 box into that space; its height is recomputed from the width so the ratio
        // stays exact.
        int popValblWidth = getValidWidth(popAvlbWidth, popAvlbHeight);
        int popValblHeight = (int) (4d * popValblWidth / 3);
        ViewGroup.LayoutParams allLayoutParams = popularizeEditImgAllLayout.getLayoutParams();
        allLayoutParams.width = popValblWidth;
        allLayoutParams.height = popValblHeight;
        popularizeEditImgAllLayout.setLayoutParams(allLayoutParams);
        // The text, QR size and split below scale from a 285px-wide layout. A 750px box gives a
        // scale of about 2.63, so the greet becomes about 39.5px and the QR code 126px.
        float textSizeScale = popValblWidth / 285.0f;
        tvGreet.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * textSizeScale);
        tvBookname.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * textSizeScale);
        popularizeEditImgUsername.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * textSizeScale);
        popularizeEditImgInvitetext.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * textSizeScale);
        popularizeEditImgScantext.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * textSizeScale);

        RelativeLayout.LayoutParams codeImgLp = (RelativeLayout.LayoutParams) popularizeEditImgScancode.getLayoutParams();
        int codeSize = (int) (48 * textSizeScale);
        codeImgLp.width = codeSize;
        codeImgLp.height = codeSize;
        popularizeEditImgScancode.setLayoutParams(codeImgLp);
        ViewGroup.LayoutParams qrcodeLayoutParams = rlQrcode.getLayoutParams();
        // The QR strip takes 19.2% of the height and the image 80.8%, which add up to the whole
        // box. A 750 by 1000 box gives an image of 750 by 808, the same ratio that beginCrop asks
        // for.
        qrcodeLayoutParams.height = (int) (0.192 * popValblHeight);
        rlQrcode.setLayoutParams(qrcodeLayoutParams);
        ViewGroup.LayoutParams imgBodyLayoutParams = popularizeEditImgImgbody.getLayoutParams();
        imgBodyLayoutParams.width = popValblWidth;
        imgBodyLayoutParams.height = (int) (0.808 * popValblHeight);
        popularizeEditImgImgbody.setLayoutParams(imgBodyLayoutParams);
    }


    private void initData() {
        // This local copy shadows the field; the field is assigned only once a non-null user promo
        // code is found.
        final PromoCodeIndexModel promoCodeIndexModel = (PromoCodeIndexModel) getIntent().getSerializableExtra("data");
        if (promoCodeIndexModel != null) {
            UserPromoCodeModel userPromoCode = promoCodeIndexModel.getData().getUserPromoCode();
            if (userPromoCode != null) {
                // An empty model fills position 0 so the add-photo cell comes before the stock
                // backgrounds.
                quickAdapter.add(new PromoCodeBgImgUrlsModel());
                if (userPromoCode.getBgImgUrls() != null) {
                    quickAdapter.addAll(userPromoCode.getBgImgUrls());
                }


                popularizeEditImgUsername.setText(userPromoCode.getFirstLine() + " " +  promoCodeIndexModel.getData().getUserName());
                popularizeEditImgInvitetext.setText(userPromoCode.getSecondLine());
                popularizeEditImgScantext.setText(userPromoCode.getThirdLine());
                // The QR code uses the promo URL when the last QR mode is 2 and the trial URL
                // otherwise; a null or empty URL is encoded as an empty string.
                final String url = UserManager.getLastQrcodeMode() == 2 ? userPromoCode.getPromoQrCodeUrl() : userPromoCode.getTrialQrCodeUrl();
                popularizeEditImgScancode.setImageBitmap(QRCodeUtils.createQRCode(StringUtil.isNullOrEmpty(url) ? "" : url));
                this.promoCodeIndexModel = promoCodeIndexModel;
                if (!StringUtil.isNullOrEmpty(userPromoCode.getBgImgId())) {
                    // Starts at -1 and searches for the stored background id. A match gives its
                    // list index plus one to allow for the add cell. The loop does not stop early,
                    // so with duplicate ids the last match wins.
                    selected = -1;
                    List<PromoCodeBgImgUrlsModel> datas = userPromoCode.getBgImgUrls() == null ? new ArrayList<PromoCodeBgImgUrlsModel>()
                            : userPromoCode.getBgImgUrls();
                    for (PromoCodeBgImgUrlsModel model : datas) {
                        if (userPromoCode.getBgImgId().equals(model.getBgImgId())) {
                            selected = userPromoCode.getBgImgUrls().indexOf(model) + 1;
                            if (StringUtil.isNotEmpty(model.getBgImgUrl())) {
                                Picasso.get().load(model.getBgImgUrl()).into(popularizeEditImgImgbody);
                            }
                        }
                    }
                    // If no stock background matches, the user's own image is previewed instead,
                    // and selected stays -1.
                    if (selected == -1 && StringUtil.isNotEmpty(userPromoCode.getUserImgUrl())) {
                        Picasso.get().load(userPromoCode.getUserImgUrl()).into(popularizeEditImgImgbody);
                    }
                    quickAdapter.notifyDataSetChanged();
                } else if (!StringUtil.isNullOrEmpty(userPromoCode.getUserImgUrl())) {
                    selected = -1;
                    if (StringUtil.isNotEmpty(userPromoCode.getUserImgUrl())) {
                        Picasso.get().load(userPromoCode.getUserImgUrl()).into(popularizeEditImgImgbody);
                    }
                    quickAdapter.notifyDataSetChanged();
                } else if (quickAdapter.getItemCount() == 1) {
                    selected = -1;
                    quickAdapter.notifyDataSetChanged();
                } else {
                    // Default: the first stock background, at position 1, is selected and
                    // previewed.
                    selected = 1;
                    if (quickAdapter.getItem(1) != null && StringUtil.isNotEmpty(quickAdapter.getItem(1).getBgImgUrl())) {
                        Picasso.get().load(quickAdapter.getItem(1).getBgImgUrl()).into(popularizeEditImgImgbody);
                    }
                    quickAdapter.notifyDataSetChanged();
                }
                // Without a custom image the first entry of the greet list is used; with one, the
                // user's own greet and book name are used, and the amount view is hidden if there
                // is no greet.
                if (StringUtil.isNullOrEmpty(userPromoCode.getUserImgUrl())) {
                    List<PromoCodeGreetsModel> greets = userPromoCode.getGreets();
                    if (greets != null && greets.size() > 0) {
                        tvGreet.setText(TextUtils.getSizedGreet(greets.get(0).getGreet()));
                        tvBookname.setText(TextUtils.getBookNane(greets.get(0).getBookName()));
                    }
                } else {
                    if (StringUtil.isNullOrEmpty(userPromoCode.getGreet())) {
                        mViewAmount.setVisibility(View.GONE);
                    } else {
                        tvGreet.setText(TextUtils.getSizedGreet(userPromoCode.getGreet()));
                        if (!StringUtil.isNullOrEmpty(userPromoCode.getBookName()))
                            tvBookname.setText(TextUtils.getBookNane(userPromoCode.getBookName()));
                    }
                }
                if (promoCodeIndexModel.getData().getUserPromoType() == 2) {
                    // setCompoundDrawables needs the bounds set first, here 13 by 11 dp.
                    Drawable drawable = getResources().getDrawable(R.mipmap.mine_invitingfriends_icon_king);
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(getActivityContext(), 13), DensityUtil.dpToPx(getActivityContext(), 11));
                    popularizeEditImgUsername.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
    }

    private void initViews() {
        titleView.setTitleText("编辑图片");
        titleView.showBackButton();
        btnPopularizeEditImgNextstep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // id stays empty except for a stock background; url is empty for a new upload.
                String id = "";
                String url = "";
                boolean needQNUpload = false;
                // A new crop must be uploaded by the next screen; in that case url and id stay
                // empty.
                if (selected == 0) {
                    needQNUpload = true;
                } else if (selected > 0) {
                    url = quickAdapter.getItem(selected).getBgImgUrl();
                    id = quickAdapter.getItem(selected).getBgImgId();
                } else {
                    url = promoCodeIndexModel.getData().getUserPromoCode().getUserImgUrl();
                }
                // The user is blocked with a toast only when there is neither a cropped photo nor
                // a URL.
                if (upoladUri == null && StringUtil.isNullOrEmpty(url)) {
                    ShowToast.Short(getActivityContext(), "请选择一张图片");
                } else {
                    Intent intent = new Intent(getActivityContext(), PopularizeEditTextActivity.class);
                    intent.putExtra("data", promoCodeIndexModel);
                    // The URI is passed as a string, or as null when no crop was made.
                    intent.putExtra("upoladUri", upoladUri == null
                            ? null
                            : upoladUri.toString());
                    intent.putExtra("needQNUpload", needQNUpload);
                    intent.putExtra("url", url);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });

    }

    private void toGetCameraImage() {
        // Keeps the target file so the result handler can find the capture.
        photoTempFile = sendCameraRequest(SELECT_CAMERA_REQUEST_CODE);
        tempFiles.add(photoTempFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_CAMERA_REQUEST_CODE:
                // 相机请求
                if (photoTempFile == null) {
                    return;
                }
                AppActiveUtil.freezeAppOnForeground();
                try {
                    onEndCameraRequest(photoTempFile);
                    String rotatedPath = BitmapUtils.handleRorate(getActivityContext(), photoTempFile.getPath());
                    // The result code is not checked here. The exists and size test is what keeps
                    // an empty capture away from the cropper.
                    if (photoTempFile.exists() && StorageUtils.getFileSize(photoTempFile) > 0) {
                        beginCrop(Uri.fromFile(new File(rotatedPath)));
                    }
                } catch (Exception e) {
                    // Any failure in rotating or cropping is printed and swallowed, so the
                    // activity stays on screen.
                    e.printStackTrace();
                }
                break;
            case Crop.REQUEST_PICK:
                AppActiveUtil.freezeAppOnForeground();
                if (data != null) {
                    // Crops only a successful pick that returned a URI. The picked path is
                    // rotation-handled first, as in the camera branch.
                    if (data.getData() != null && resultCode == Activity.RESULT_OK) {
                        String realPath = ImageUtil.getPath(this, data.getData());
                        String dir = BitmapUtils.handleRorate(getActivityContext(), realPath);
                        File file = new File(dir);
                        beginCrop(Uri.fromFile(file));
                    }
                }
                break;
            case Crop.REQUEST_CROP:
                AppActiveUtil.freezeAppOnForeground();
                handleCrop(resultCode, data);
                break;
        }

    }

    private void beginCrop(Uri source) {
        // Each crop writes to a new random jpg under the cache photos directory; the parent
        // directory is created first.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File file = new File(getCacheDir(), "photos/" + fileName);
        tempFiles.add(file);
        FileUtil.createParentDirs(file);
        Crop crop = Crop.of(source, Uri.fromFile(file));

        // 750:808 matches the preview image area computed in initCategory. Output size extras are
        // also added to the crop intent.
        crop.withAspect(750, 808).withMaxSize(750, 808);
        crop.getIntent(this).putExtra("outputX", 750);
        crop.getIntent(this).putExtra("outputY", 808);
        crop.start(PopularizeEditImgActivity.this);
    }

    /**
     * A successful crop becomes the preview and the pending upload, sets selected to 0, and clears
     * the old stock highlight. A crop error shows a toast. Any other result, such as a cancel,
     * leaves everything unchanged.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK
                && result != null) {
            Uri uri = Crop.getOutput(result);
            popularizeEditImgImgbody.setImageURI(uri);
            upoladUri = uri;
            int lastSelected = selected;
            selected = 0;
            if (lastSelected > 0) {
                quickAdapter.notifyItemChanged(lastSelected);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            ShowToast.Long(getActivityContext(), "上传失败，图片格式不支持");
        }
    }


}
