/*
 * Feedback screen for a search word. The user picks one reason from a list that the presenter
 * loads, types a description and a contact, and attaches up to nine pictures. Each picture is
 * uploaded as soon as it is chosen. Two lists stay index-aligned: mImgAdapter holds preview URLs
 * plus a trailing null "add" cell, and mLoadImgList holds the matching storage URLs. On commit the
 * presenter receives the tagged reason and search word, the text, those storage URLs and the
 * contact. Results come back through the SearchExplainView callbacks.
 */
package io.zaltevia.app.search.activity.explain;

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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.R2;
import io.zaltevia.app.search.model.SearchExplainFeedModel;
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
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索问题反馈页面
 */

@Route(path = "/search/SearchExplainActivity")
public class SearchExplainActivity extends SkeletonBaseActivity implements SearchExplainContract.SearchExplainView {

    @BindView(R2.id.et_explain_content)
    public AppCompatEditText mEtExplainContent;
    @BindView(R2.id.tv_img_count)
    public AppCompatTextView mTvImgCount;
    @BindView(R2.id.rv_pic_group)
    public RecyclerView mRvPicGroup;
    @BindView(R2.id.et_conversation_way)
    public AppCompatEditText mEtConversationWay;
    @BindView(R2.id.db_commit)
    public AppCompatButton mDbCommit;
    @BindView(R2.id.title_view)
    public TitleView mTitleView;
    @BindView(R2.id.rv_search_reason)
    public RecyclerView mRvSearchReason;
    @BindView(R2.id.tv_search_content)
    public AppCompatTextView mTvSearchContent;

    /**
     * Preview URLs shown in the grid, in the same order as mLoadImgList. While fewer than nine
     * pictures are attached, a null last entry acts as the add-picture cell.
     */
    private QuickAdapter<String> mImgAdapter;
    private SearchExplainPresenter mPresenter;
    private QuickAdapter<String> mReasonAdapter;
    /**
     * Storage URLs of the uploaded pictures, sent with the commit. Index i here is the picture
     * shown at grid position i.
     */
    private List<String> mLoadImgList;
    /**
     * Reason text the user tapped. It stays null until a row is tapped, and it is required both to
     * commit and to give the button its enabled look.
     */
    private String mSelectedReason;
    /**
     * Set from the KEY_SEARCH_WORD extra by the injector. It is shown at the top of the screen and
     * added as a bracketed tag to the submitted content.
     */
    @Autowired(name = "KEY_SEARCH_WORD")
    public String searchWord;
    /**
     * Path of a picture passed in from the KEY_FILE_PATH extra. When present, it is uploaded at
     * startup and becomes the first attachment.
     */
    @Autowired(name = "KEY_FILE_PATH")
    public String mFilePath;

    /**
     * Message class sent with every feedback submitted from this screen.
     */
    public static final int TYPE_SEARCH_EXPLAIN = 5;

    /**
     * Attached to both text fields so the commit button's background is recomputed after every
     * edit.
     */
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: ButterKnife must bind before initView uses the views. initView must
        // create mImgAdapter and mLoadImgList before initPreFile's upload callback writes into
        // them.
        setContentView(R.layout.layout_activity_search_esplain);
        ButterKnife.bind(this);
        initView();
        initPresenter();
        initPreFile();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * 上传传入的图片
     */
    private void initPreFile() {
        if (mFilePath == null) return;
        // The path goes through BitmapUtils.handleRorate before the "recommendation" upload, which
        // is the same step used for album picks.
        String path = BitmapUtils.handleRorate(getActivityContext(), mFilePath);
        FileUploadHandler.getInstance().getUploadPlatform(getActivityContext(), path,
                "recommendation").subscribe(new Observer<BaseJavaResponseModel<UploadFileResultBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A progress dialog covers the upload. It is hidden in onComplete or onError.
                showDialogView("图片上传中");
            }

            @Override
            public void onNext(BaseJavaResponseModel<UploadFileResultBean> value) {
                if (value != null && value.getData() != null) {
                    String previewUrl = value.getData().getPreviewUrl();
                    String uploadSrc = value.getData().getStorageUrl();
                    // Only a response with a non-empty storage URL adds a picture. The new picture
                    // is inserted at index 0 in both lists so they stay aligned and the add cell
                    // stays last.
                    if (StringUtil.isNotEmpty(uploadSrc)) {
                        mImgAdapter.getDataList().add(0, previewUrl);
                        mImgAdapter.notifyItemInserted(0);
                        mLoadImgList.add(0, uploadSrc);
                        refreshImgList();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                TUtils.showShort(BaseLibApplication.getApplication(), e.getMessage());
                hideDialogView();
                LUtils.e(Arrays.toString(e.getStackTrace()));
            }

            @Override
            public void onComplete() {
                hideDialogView();
            }
        });
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        mPresenter = new SearchExplainPresenter(getActivityContext(), this);
        // The reason list is requested first, then the loading dialog is shown. onResponseFeedBack
        // or onFailFeedBack hides it again.
        mPresenter.onRequestFeedBacks();
        showLoadingDialog();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mTitleView.setTitleText("意见反馈");
        mTitleView.showBackButton();
        // searchWord is already set here only if the injector ran before onCreate reached this
        // point.
        mTvSearchContent.setText(searchWord);
        //反馈原因适配器
        mReasonAdapter = new QuickAdapter<String>(getActivityContext(), R.layout.item_search_explain_reason) {
            @Override
            public void convert(BaseAdapterHelper helper, final String item) {
                helper.setText(R.id.tv_text, item);
                // Only the row equal to mSelectedReason gets the checked icon. Every other row
                // gets the empty outline.
                if (mSelectedReason != null && mSelectedReason.equals(item)) {
                    helper.setImageResource(R.id.iv_check, R.mipmap.icon_select);
                } else {
                    helper.setImageResource(R.id.iv_check, R.drawable.shape_oval_stroke_999999);
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list is redrawn so the previously checked row loses its icon.
                        // The button is then refreshed because a reason is one of its three
                        // conditions.
                        mSelectedReason = item;
                        notifyDataSetChanged();
                        refreshCommitButton();
                    }
                });
            }
        };
        mRvSearchReason.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mRvSearchReason.setAdapter(mReasonAdapter);
        //上传图片适配器
        mImgAdapter = new QuickAdapter<String>(getActivityContext(), R.layout.item_explain_center_image_selector) {
            @Override
            public void convert(final BaseAdapterHelper helper, final String item) {
                // A null item is the add cell: its cancel icon is hidden and tapping the picture
                // opens the album picker. The chosen picture returns through onActivityResult.
                if (item == null) {
                    helper.setVisible(R.id.iv_cancel, false)
                            .setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pickImageFromAlbum();
                                }
                            }).setImageResource(R.id.iv_img, R.mipmap.icon_explain_pic_add);
                } else {
                    helper.setVisible(R.id.iv_cancel, true)
                            .setOnClickListener(R.id.iv_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The same adapter position is removed from both lists to keep
                                    // them aligned. refreshImgList then restores the add cell if
                                    // the count drops from nine to eight.
                                    mLoadImgList.remove(helper.getAdapterPosition());
                                    mImgAdapter.singleNotifyRemove(helper.getAdapterPosition());
                                    refreshImgList();
                                }
                            })
                            .setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                                    // Tapping a picture opens a preview fragment, built through
                                    // ARouter, with that picture's preview URL. It is added
                                    // without a container. commitAllowingStateLoss avoids an
                                    // exception if the activity state was already saved.
                                    Fragment previewImgFragment = (Fragment) ARouter.getInstance().build("/app/PreviewImgFragment")
                                            .withString("IMG_URL", mImgAdapter.getItem(helper.getPosition())).navigation();
                                    supportFragmentManager.beginTransaction().add(previewImgFragment, "PreviewImgFragment").commitAllowingStateLoss();
                                }
                            });
                    Picasso.get().load(item).into(helper.getImageView(R.id.iv_img));
                }
            }
        };
        // Three columns, so nine pictures fill three full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivityContext(), 3);
        mRvPicGroup.setLayoutManager(layoutManager);
        mRvPicGroup.setAdapter(mImgAdapter);
        mRvPicGroup.addItemDecoration(new ExplainPicDecoration());
        // The grid starts with only the add cell, so it has one more entry than mLoadImgList until
        // nine pictures are attached.
        mImgAdapter.add(null);
        mLoadImgList = new ArrayList<>();
        mEtExplainContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the description box can scroll, the parent is told not to intercept touches
                // so the text scrolls instead of the page. On ACTION_UP the parent is released.
                // Returning false lets the EditText still handle the touch itself.
                if (mEtExplainContent.canScrollVertically(1) || mEtExplainContent.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        mDbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtExplainContent.getText().toString();
                String way = mEtConversationWay.getText().toString();
                // This is the same three-field check as refreshCommitButton. The button stays
                // clickable, so this check is what blocks incomplete input.
                if (StringUtil.isNotEmpty(content) && StringUtil.isNotEmpty(way) && StringUtil.isNotEmpty(mSelectedReason)) {
                    showDialogView("反馈提交中");
                    // The content sent is the tagged reason, then the tagged search word, then the
                    // text. For example, reason "A", search word "abc" and text "hi" give
                    // "【A】【abc】hi". An empty search word adds no tag.
                    mPresenter.onRequestCommitExplain(TYPE_SEARCH_EXPLAIN,
                            getTagString(mSelectedReason) + getTagString(searchWord) + content, mLoadImgList, way);
                } else {
                    ShowToast.Short(getActivityContext(), "请先输入必填内容");
                }
            }
        });
        mEtExplainContent.addTextChangedListener(mTextWathcer);
        mEtConversationWay.addTextChangedListener(mTextWathcer);
    }

    /**
     * Wraps a non-empty value in 【】. An empty or missing value contributes nothing to the
     * submitted text.
     */
    private String getTagString(String tag) {
        if (StringUtil.isNotEmpty(tag)) {
            return "【" + tag + "】";
        } else {
            return "";
        }
    }

    /**
     * 刷新提交按钮状态
     */
    private void refreshCommitButton() {
        String content = mEtExplainContent.getText().toString();
        String way = mEtConversationWay.getText().toString();
        // This only swaps the background drawable. It does not enable or disable the button.
        if (StringUtil.isNotEmpty(content) && StringUtil.isNotEmpty(way) && StringUtil.isNotEmpty(mSelectedReason)) {
            mDbCommit.setBackgroundResource(R.drawable.normal_radius_button);
        } else {
            mDbCommit.setBackgroundResource(R.drawable.normal_radius_button_select);
        }
    }

    /**
     * 刷新列表
     */
    private void refreshImgList() {
        List<String> dataList = mImgAdapter.getDataList();
        // This keeps the add cell in step with the count. When the ninth picture arrives, the
        // lists hold 9 storage URLs and 10 grid entries (9 previews plus null), so index 9, the
        // add cell, is removed. When one of nine is removed, both hold 8, so a null add cell is
        // appended.
        if (mLoadImgList.size() == 9 && dataList.size() == 10) {
            mImgAdapter.remove(9);
        } else if (mLoadImgList.size() == 8 && dataList.size() == mLoadImgList.size()) {
            mImgAdapter.add(null);
        }
        // The counter shows attached pictures out of nine, for example "3/9".
        mTvImgCount.setText(mLoadImgList.size() + "/9");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This handles only the album-pick request, and only uploads when the result is OK and
        // carries a content URI. The URI is first resolved to a file path.
        if (requestCode == Crop.REQUEST_PICK) {
            AppActiveUtil.freezeAppOnForeground();
            if (data != null && data.getData() != null && resultCode == RESULT_OK) {
                String path = BitmapUtils.handleRorate(getActivityContext(), ImageUtil.getPath(this, data.getData()));
                FileUploadHandler.getInstance().getUploadPlatform(getActivityContext(), path, "recommendation")
                        .subscribe(new Observer<BaseJavaResponseModel<UploadFileResultBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                showDialogView("图片上传中");
                            }

                            @Override
                            public void onNext(BaseJavaResponseModel<UploadFileResultBean> value) {
                                if (value != null && value.getData() != null) {
                                    String previewUrl = value.getData().getPreviewUrl();
                                    String uploadSrc = value.getData().getStorageUrl();
                                    if (StringUtil.isNotEmpty(uploadSrc)) {
                                        // The new picture is inserted just before the trailing add
                                        // cell. For example, with two pictures plus the add cell
                                        // the size is 3, so i is 2. That also appends at index 2
                                        // of the two-element mLoadImgList.
                                        int i = mImgAdapter.getDataList().size() - 1;
                                        mImgAdapter.getDataList().add(i, previewUrl);
                                        mImgAdapter.notifyItemInserted(i);
                                        mLoadImgList.add(i, uploadSrc);
                                        refreshImgList();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                TUtils.showShort(BaseLibApplication.getApplication(), e.getMessage());
                                hideDialogView();
                                LUtils.e(Arrays.toString(e.getStackTrace()));
                            }

                            @Override
                            public void onComplete() {
                                hideDialogView();
                            }
                        });
            }
        }
    }

    @Override
    public void onResponseCommitExplain(boolean result) {
        hideDialogView();
        // A false result only hides the dialog and leaves the screen open with its input.
        if (result) {
            ShowToast.Short(getActivityContext(), "提交成功,感谢支持");
            finish();
        }
    }

    @Override
    public void onFailCommitExplain(Throwable throwable) {
        // The fallback text covers the presenter's message-less Throwable, sent when a response
        // has no data.
        String message = "提交失败";
        if (throwable != null && !StringUtil.isNullOrEmpty(throwable.getMessage())) {
            message = throwable.getMessage();
        }
        ShowToast.Long(getActivityContext(), message);
        hideDialogView();
    }

    @Override
    public void onResponseFeedBack(SearchExplainFeedModel data) {
        hideLoadingDialog();
        // Fills the reason list. This does not clear mSelectedReason.
        mReasonAdapter.replaceAll(data.getFeedbacks());
    }

    @Override
    public void onFailFeedBack(Throwable throwable) {
        //获取失败，直接隐藏
        hideLoadingDialog();
        // When the reasons cannot be loaded, the reason list is hidden.
        mRvSearchReason.setVisibility(View.GONE);
    }

    /**
     * 图片间距
     */
    public class ExplainPicDecoration extends RecyclerView.ItemDecoration {
        /**
         * 5 dp converted to pixels once, when the decoration is created.
         */
        private int count5 = DensityUtil.dpToPx(getActivityContext(), 5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every cell gets the gap on its left and top only, not on its right or bottom.
            outRect.left = count5;
            outRect.top = count5;
        }
    }
}
