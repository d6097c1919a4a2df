/*
 * Screen for writing and submitting feedback: the user picks a category from a tag grid, fills a
 * required content field and a required contact field, and attaches up to nine uploaded pictures.
 * ExplainCenterPresenter supplies the category list and performs the submission, answering through
 * the ExplainCenterView callbacks. Each picked or passed-in image is uploaded first; its preview
 * URL is shown in the picture grid while its storage URL goes into a parallel list, and that list
 * is what gets submitted. The submit button is rewired on every text change, so it sends only once
 * both text fields are non-empty.
 */
package io.zaltevia.valmeto.activity.setting;

import android.widget.ImageView;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.fileupdaload.FileUploadHandler;
import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ExplainTypesModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(group = "io_zaltevia_valmeto_app", path = "/setting/ExplainCenterActivity")
public class ExplainCenterActivity extends SkeletonBaseActivity implements ExplainCenterContract.ExplainCenterView {
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.rv_tag_explain_type)
    public RecyclerView mRvTagExplainType;
    @BindView(R.id.et_explain_content)
    public AppCompatEditText mEtExplainContent;
    @BindView(R.id.et_conversation_way)
    public AppCompatEditText mEtConversationWay;
    @BindView(R.id.rv_pic_group)
    public RecyclerView mRvPicGroup;
    @BindView(R.id.db_commit)
    public AppCompatButton mDbCommit;
    @BindView(R.id.tv_img_count)
    public AppCompatTextView mTvImgCount;


    /**
     * Category tags; each row's styling is derived from selId, so changing selId and notifying the
     * adapter is all it takes to move the highlight.
     */
    private QuickAdapter<ExplainTypesModel> mTagsAdapter;
    /**
     * Picture grid data: preview URLs followed, while fewer than nine pictures are attached, by a
     * trailing null entry that renders as the add tile.
     */
    private QuickAdapter<String> mImgAdapter;
    /**
     * Storage URLs of uploaded pictures, kept index-aligned with the preview URLs at the front of
     * mImgAdapter because both are inserted at position 0 together; this list, not the adapter, is
     * submitted and drives the n/9 counter.
     */
    private List<String> mLoadImgList;
    /**
     * Selected category id; it starts at -1, which equals the id of the fallback type built by
     * initDefaultType, so that fallback shows as selected without a click.
     */
    private int selId = -1;
    private ExplainCenterPresenter mPresenter;
    /**
     * Holds upload subscriptions so onDestroy can dispose them all at once.
     */
    private final CompositeDisposable mUploadDisposables = new CompositeDisposable();

    public static void launch(FragmentActivity activity) {
        Intent intent = new Intent(activity, ExplainCenterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The path travels in the KEY_IMAGE_PATH extra, which initIntent reads so that this image is
     * uploaded as soon as the screen is created.
     */
    public static void launch(FragmentActivity activity, String imgPath) {
        Intent intent = new Intent(activity, ExplainCenterActivity.class);
        intent.putExtra("KEY_IMAGE_PATH", imgPath);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_explain_center);
        // Views must be bound before initView touches them, and initView must create the adapters
        // before initPresenter starts the request whose callbacks fill mTagsAdapter.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initIntent();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Clearing disposes pending uploads before the activity goes away, so their observers stop
        // updating views and dialogs.
        mUploadDisposables.clear();
        super.onDestroy();
    }

    private void initIntent() {
        if (getIntent().hasExtra("KEY_IMAGE_PATH")) {
            uploadPicture(getIntent().getStringExtra("KEY_IMAGE_PATH"));
        }
    }

    private void initPresenter() {
        mPresenter = new ExplainCenterPresenter(getActivityContext(), this);
        mPresenter.onRequestExplainCenterTypeList();
        // The loading dialog is closed by both onResponseExplainCenterTypeList and
        // onFailExplainCenterTypeList.
        showLoadingDialog();
    }

    private void initView() {
        mTitleView.setTitleText(getString(R.string.app_explain_center));
        mTitleView.showBackButton();

        //config tags list
        mTagsAdapter = new QuickAdapter<ExplainTypesModel>(getActivityContext(), R.layout.item_find_tags) {
            @Override
            public void convert(BaseAdapterHelper helper, final ExplainTypesModel item) {
                helper.setText(R.id.root_txt, item.getName());
                // A row is highlighted when its id equals selId. Every other row is given the
                // unselected colour and background explicitly, because a recycled row view keeps
                // whatever styling it had before.
                if (selId == item.getId()) {
                    helper.getTextView(R.id.root_txt).setTextColor(getResources().getColor(R.color.default_text));
                    helper.getTextView(R.id.root_txt).setBackground(getResources().getDrawable(R.drawable.bg_find_tags_selected));
                } else {
                    helper.getTextView(R.id.root_txt).setTextColor(getResources().getColor(R.color.color_B2B2B2));
                    helper.getTextView(R.id.root_txt).setBackground(getResources().getDrawable(R.drawable.bg_find_tags_unselected));
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the already selected tag does nothing; otherwise the whole list
                        // is rebound so the old highlight is cleared and the new one is drawn.
                        if (selId == item.getId()) {
                            return;
                        }
                        selId = item.getId();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Four tags per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivityContext(), 4);
        mRvTagExplainType.setLayoutManager(gridLayoutManager);
        mRvTagExplainType.setAdapter(mTagsAdapter);
        RecyclerView.ItemDecoration itemDecoration = new ExplainItemDecoration();
        mRvTagExplainType.addItemDecoration(itemDecoration);


        //config img list
        mImgAdapter = new QuickAdapter<String>(getActivityContext(), R.layout.item2_explain_center_image_selector) {
            @Override
            public void convert(final BaseAdapterHelper helper, final String imgPath) {

                // The null entry is the add tile: it hides the cancel icon, shows the add image,
                // and opens the album on click, with the pick coming back in onActivityResult.
                if (null == imgPath) {
                    helper.setVisible(R.id.iv_cancel, false).setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickImageFromAlbum();
                        }
                    }).setImageResource(R.id.iv_img, R.mipmap.icon_explain_pic_add);
                } else {
                    helper.setVisible(R.id.iv_cancel, true).setOnClickListener(R.id.iv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing from mLoadImgList at the adapter position works because
                            // both lists share indices for uploaded pictures. refreshImgList then
                            // restores the add tile if the count fell from nine to eight and
                            // updates the counter.
                            mLoadImgList.remove(helper.getAdapterPosition());
                            mImgAdapter.singleNotifyRemove(helper.getAdapterPosition());
                            refreshImgList();
                        }
                    }).setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentManager fm = getSupportFragmentManager();
                            // The preview is shown by adding a routed fragment with the preview
                            // URL and no container. commitAllowingStateLoss lets the transaction
                            // run even after the activity state has been saved.
                            Fragment fragment = (Fragment) ARouter.getInstance().build("/app/PreviewImgFragment")
                                    .withString("IMG_URL", mImgAdapter.getItem(helper.getPosition())).navigation();
                            fm.beginTransaction().add(fragment, "PreviewImgFragment").commitAllowingStateLoss();
                        }
                    });
                    Picasso.get().load(imgPath).into(helper.<ImageView>getImageView(R.id.iv_img));
                }
            }
        };
        // Three pictures per row.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivityContext(), 3);
        mRvPicGroup.setLayoutManager(gridLayoutManager2);
        mRvPicGroup.setAdapter(mImgAdapter);
        RecyclerView.ItemDecoration itemDecoration2 = new ExplainPicDecoration();
        mRvPicGroup.addItemDecoration(itemDecoration2);
        // The grid starts with only the add tile and mLoadImgList starts empty, so there is 1
        // adapter item and 0 uploads.
        mImgAdapter.add(null);
        mLoadImgList = new ArrayList<>();


        mEtExplainContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text can scroll, the parent is told not to intercept touches, so a
                // drag scrolls the field instead of the page; ACTION_UP hands control back.
                // Returning false keeps normal EditText handling.
                if (mEtExplainContent.canScrollVertically(1) || mEtExplainContent.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // Both required fields share one watcher, so editing either of them re-evaluates the
        // submit button.
        mEtExplainContent.addTextChangedListener(mTextWathcer);
        mEtConversationWay.addTextChangedListener(mTextWathcer);


    }

    public TextWatcher mTextWathcer = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshCommitButton();
        }
    };

    /**
     * Fallback when no categories are available: a single type with id -1. It equals the initial
     * selId, so it shows as selected and -1 is the id submitted.
     */
    private void initDefaultType() {
        if (null != mTagsAdapter) {
            ExplainTypesModel el = new ExplainTypesModel();
            el.setName("其它");
            el.setId(-1);
            mTagsAdapter.add(el);
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only album picks are handled, and a cancelled pick or a missing data URI is ignored. The
        // content URI is resolved to a file path and passed through BitmapUtils.handleRorate
        // before the upload.
        if (requestCode == Crop.REQUEST_PICK) {
            AppActiveUtil.freezeAppOnForeground();
            if (data != null && data.getData() != null && resultCode == Activity.RESULT_OK) {
                String filePath = ImageUtil.getPath(ExplainCenterActivity.this, data.getData());
                filePath = BitmapUtils.handleRorate(getActivityContext(), filePath);
                uploadPicture(filePath);
            }
        }
    }


    private void uploadPicture(final String filePath) {
        // The upload dialog opens in onSubscribe and closes in onError or onComplete.
        FileUploadHandler.getInstance().getUploadPlatform(getActivityContext(), filePath, "recommendation").subscribe(new Observer<BaseJavaResponseModel<UploadFileResultBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mUploadDisposables.add(d);
                showDialogView("图片上传中");
            }

            @Override
            public void onNext(BaseJavaResponseModel<UploadFileResultBean> response) {
                if (response != null && response.getData() != null) {
                    String previewUrl = response.getData().getPreviewUrl();
                    String storageUrl = response.getData().getStorageUrl();
                    // A response without a storage URL adds nothing. Otherwise the preview URL
                    // goes to adapter position 0 and the storage URL to index 0 of mLoadImgList,
                    // so the newest picture appears first and the two lists stay aligned.
                    if (StringUtil.isNotEmpty(storageUrl)) {
                        mImgAdapter.getDataList().add(0, previewUrl);
                        mImgAdapter.notifyItemInserted(0);
                        mLoadImgList.add(0, storageUrl);
                        refreshImgList();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                TUtils.showShort(BaseLibApplication.getApplication(), throwable.getMessage());
                hideDialogView();
                LUtils.e(Arrays.toString(throwable.getStackTrace()));
            }

            @Override
            public void onComplete() {
                hideDialogView();
            }
        });
    }

    private void refreshImgList() {
        List<String> list = mImgAdapter.getDataList();
        // The adapter holds one more item than mLoadImgList while the add tile is present. At 9
        // uploads and 10 adapter items, the tile at index 9 is removed, which caps pictures at
        // nine. After one of nine is deleted, 8 uploads and 8 items means there is no tile, so it
        // is added back.
        if (mLoadImgList.size() == 9 && list.size() == 10) {
            mImgAdapter.remove(9);
        } else if (mLoadImgList.size() == 8 && list.size() == mLoadImgList.size()) {
            mImgAdapter.add(null);
        }
        mTvImgCount.setText(mLoadImgList.size() + "/9");
    }


    private void refreshCommitButton() {
        final String content = mEtExplainContent.getText().toString();
        final String conversation = mEtConversationWay.getText().toString();
        // A new listener is installed on every text change and captures both texts at that moment.
        // selId and mLoadImgList are read when the button is clicked, so later tag or picture
        // changes are still sent.
        if (StringUtil.isNotEmpty(content) && StringUtil.isNotEmpty(conversation)) {
            mDbCommit.setBackgroundResource(R.drawable.normal_radius_button);
            mDbCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogView("反馈提交中");
                    mPresenter.onRequestCommitExplain(selId, content, mLoadImgList, conversation);
                }
            });
        } else {
            // With either field empty, the button takes the alternate background and a click only
            // shows a toast.
            mDbCommit.setBackgroundResource(R.drawable.normal_radius_button_select);
            mDbCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowToast.Short(getActivityContext(), "请先输入必填内容");
                }
            });
        }
    }

    @Override
    public void onResponseExplainCenterTypeList(List<ExplainTypesModel> list) {
        hideLoadingDialog();
        if (null != list && !list.isEmpty()) {
            // The first received category becomes the selection, so with a non-empty list the
            // submitted id is one of the received ids.
            selId = list.get(0).getId();
            mTagsAdapter.replaceAll(list);
        } else {
            initDefaultType();
        }
    }

    @Override
    public void onFailExplainCenterTypeList(Throwable throwable) {
        hideLoadingDialog();
        initDefaultType();
    }

    @Override
    public void onResponseCommitExplain(boolean isSuccess) {
        hideDialogView();
        // A false result only closes the dialog and leaves the form filled in for another attempt.
        if (isSuccess) {
            ShowToast.Short(getActivityContext(), "提交成功,感谢支持");
            finish();
        }
    }

    @Override
    public void onFailCommitExplain(Throwable e) {
        // Uses the error's own message when it is present and non-empty, and the generic failure
        // text otherwise.
        String message = "提交失败";
        if (e != null && !StringUtil.isNullOrEmpty(e.getMessage())) {
            message = e.getMessage();
        }
        ShowToast.Long(getActivityContext(), message);
        hideDialogView();
    }


    /**
     * Tag grid spacing: 5dp on both sides and 10dp above each item, converted to pixels once when
     * the decoration is created.
     */
    public class ExplainItemDecoration extends RecyclerView.ItemDecoration {
        private int count5 = DensityUtil.dpToPx(getActivityContext(), 5);
        private int count10 = DensityUtil.dpToPx(getActivityContext(), 10);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = count5;
            outRect.top = count10;
            outRect.right = count5;
        }
    }

    /**
     * Picture grid spacing: 5dp on the left and top only, converted to pixels once at creation.
     */
    public class ExplainPicDecoration extends RecyclerView.ItemDecoration {
        private int count5 = DensityUtil.dpToPx(getActivityContext(), 5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = count5;
            outRect.top = count5;
        }
    }

}
