/*
 * Feedback form for a search keyword, opened through launch with the keyword and an optional
 * screenshot path. onCreate binds the views, builds a single-choice reason list and an image grid,
 * asks SearchExplainPresenter for the selectable reasons, and uploads any screenshot passed in.
 * Uploaded images are kept in two parallel lists: mImgAdapter shows preview URLs plus a trailing
 * null "add" cell, while mLoadImgList holds the storage URLs that are submitted. Submitting needs
 * text, a contact value and a chosen reason, and the presenter's results come back through the
 * SearchExplainView callbacks.
 */
package io.zaltevia.valmeto.search.explain;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.setting.PreviewImgFragment;
import io.zaltevia.valmeto.api.UploadFileResultModel;
import io.zaltevia.app.search.model.SearchExplainFeedModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.handler.FileUploadHandler;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchExplainActivity extends SkeletonBaseActivity implements SearchExplainContract.SearchExplainView {


    /**
     * These fields are filled by the generated injector during ButterKnife.inject in onCreate, and
     * are null before that call.
     */
    @InjectView(R.id.et_explain_content)
    AppCompatEditText mEtExplainContent;
    @InjectView(R.id.tv_img_count)
    AppCompatTextView mTvImgCount;
    @InjectView(R.id.rv_pic_group)
    RecyclerView mRvPicGroup;
    @InjectView(R.id.et_conversation_way)
    AppCompatEditText mEtConversationWay;
    @InjectView(R.id.db_commit)
    AppCompatButton mDbCommit;
    @InjectView(R.id.title_view)
    TitleView mTitleView;
    @InjectView(R.id.rv_search_reason)
    RecyclerView mRvSearchReason;
    @InjectView(R.id.tv_search_content)
    AppCompatTextView mTvSearchContent;
    private QuickAdapter<String> mReasonAdapter;
    /**
     * Holds preview URLs for display, followed by a null placeholder cell while fewer than 9
     * images exist. Real images sit at the same indices here as in mLoadImgList.
     */
    private QuickAdapter<String> mImgAdapter;

    /**
     * Set by tapping a reason row. It stays null until then, which keeps submit blocked.
     */
    private String mSelectedReason;
    private SearchExplainPresenter mPresenter;
    private static final String KEY_FILE_PATH = "KEY_FILE_PATH";
    private static final String KEY_SEARCH_WORD = "KEY_SEARCH_WORD";
    /*选中的图片*/
    private List<String> mLoadImgList;
    /**
     * Sent as the resultType argument of every commit request from this screen.
     */
    public static final int TYPE_SEARCH_EXPLAIN = 5;
    private String mFilePath;

    /**
     * Shared by both input fields, so editing either one recolors the commit button.
     */
    TextWatcher mTextWathcer = new TextWatcher() {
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
     * Example: "abc" becomes "【abc】". A value that StringUtil.isNotEmpty rejects adds nothing to
     * the submitted text.
     */
    private String getTagString(String content) {
        if (StringUtil.isNotEmpty(content)) {
            return "【" + content + "】";
        }
        return "";
    }

    /**
     * Uploads the screenshot path that jumpToExplain put in the intent. It must run after
     * initView, because a successful upload writes into mImgAdapter and mLoadImgList.
     */
    private void initPreFile() {

        mFilePath = getIntent().getStringExtra(KEY_FILE_PATH);
        if (mFilePath == null) {
            return;
        }
        // The upload source is the result of handleRorate, not the raw path from the intent.
        final String outPath = BitmapUtils.handleRorate(getActivityContext(), mFilePath);
        FileUploadHandler.getInstance().getUploadPlatform(getActivityContext(), outPath, "recommendation").subscribe(new Observer<BaseJavaResponseModel<UploadFileResultModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                showDialogView("图片上传中");
            }

            @Override
            public void onNext(BaseJavaResponseModel<UploadFileResultModel> uploadFileResultModelBaseJavaResponseModel) {
                // A result is only kept when it has a non-empty storage URL. The preview URL goes
                // into the grid and the storage URL into the submitted list, both at index 0 so
                // the two lists stay aligned.
                if (uploadFileResultModelBaseJavaResponseModel != null && uploadFileResultModelBaseJavaResponseModel.getData() != null) {
                    String preViewUrl = uploadFileResultModelBaseJavaResponseModel.getData().getPreviewUrl();
                    String storageUrl = uploadFileResultModelBaseJavaResponseModel.getData().getStorageUrl();
                    if (StringUtil.isNotEmpty(storageUrl)) {
                        /*第一张图片*/
                        mImgAdapter.getDataList().add(0, preViewUrl);
                        mImgAdapter.notifyItemInserted(0);
                        mLoadImgList.add(0, storageUrl);
                        refreshImgList();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                TUtils.showShort(MainApplication.getApplication(), e.getMessage());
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
     * The loading dialog shown here is hidden by either onResponseFeedBack or onFailFeedBack.
     */
    private void initPresenter() {
        mPresenter = new SearchExplainPresenter(getActivityContext(), this);
        mPresenter.onRequestFeedBacks();
        showLoadingDialog();
    }


    private void initView() {
        mTitleView.setTitleText(getString(R.string.app_explain_center));
        mTitleView.showBackButton();
        mTvSearchContent.setText(getIntent().getStringExtra(KEY_SEARCH_WORD));
        mReasonAdapter = new QuickAdapter<String>(getActivityContext(), R.layout.item_search_explain_reason) {
            @Override
            protected void convert(BaseAdapterHelper helper, final String item) {

                helper.setText(R.id.tv_text, item);
                // Only the row equal to mSelectedReason gets the checked icon; every other row
                // shows the empty circle.
                if (mSelectedReason != null && mSelectedReason.equals(item)) {
                    helper.setImageResource(R.id.iv_check, R.mipmap.icon_select);
                } else {
                    helper.setImageResource(R.id.iv_check, R.drawable.shape_oval_stroke_999999);
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Redrawing every row after a tap clears the check from the previously
                        // selected reason, so only one row shows as selected.
                        mSelectedReason = item;
                        notifyDataSetChanged();
                        refreshCommitButton();
                    }
                });
            }
        };

        mRvSearchReason.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mRvSearchReason.setAdapter(mReasonAdapter);
        /*搞个图片选择的*/
        mImgAdapter = new QuickAdapter<String>(getActivityContext(), R.layout.item_explain_center_image_selector) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {

                // The null item is the "add" cell: it has no cancel button and opens the album
                // picker when tapped.
                if (item == null) {
                    helper.setVisible(R.id.iv_cancel, false).setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pickImageFromAlbum();
                        }
                    }).setImageResource(R.id.iv_img, R.mipmap.icon_explain_pic_add);
                } else {
                    helper.setVisible(R.id.iv_cancel, true).setOnClickListener(R.id.iv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removal uses the holder's adapter position in both lists. This works
                            // because real images occupy the same indices in both, with the null
                            // cell only at the end.
                            mLoadImgList.remove(helper.getAdapterPosition());
                            mImgAdapter.singleNotifyRemove(helper.getAdapterPosition());
                            refreshImgList();
                        }
                    }).setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PreviewImgFragment.launch(getActivityContext(), mImgAdapter.getItem(helper.getPosition()));
                        }
                    });
                    Picasso.get().load(item).into(helper.getImageView(R.id.iv_img));
                }
            }
        };
        // Three images per row; the decoration below adds the spacing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivityContext(), 3);
        mRvPicGroup.setLayoutManager(gridLayoutManager);
        mRvPicGroup.setAdapter(mImgAdapter);
        mRvPicGroup.addItemDecoration(new ExplainPicDecoration());
        /*默认的图片选择按钮*/
        mImgAdapter.add(null);
        // Created after the placeholder cell is added, and before initPreFile or any album result
        // can write to it.
        mLoadImgList = new ArrayList<>();
        /*处理输入框和recyclerView滑动的冲突*/
        mEtExplainContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the text box has content to scroll, the parent is told not to intercept
                // touches until the finger lifts, so a drag scrolls the text rather than the page.
                if (mEtExplainContent.canScrollVertically(1) || mEtExplainContent.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves normal touch handling, such as cursor placement, to the
                // edit text.
                return false;
            }
        });

        mDbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtExplainContent.getText().toString();
                String way = mEtConversationWay.getText().toString();
                // Same three checks that refreshCommitButton uses to pick the button's look. The
                // button is never disabled, so the check is repeated here on click.
                if (StringUtil.isNotEmpty(content) && StringUtil.isNotEmpty(way) && StringUtil.isNotEmpty(mSelectedReason)) {
                    showDialogView("反馈提交中");
                    // Example: reason "A", keyword "b" and text "c" give the body "【A】【b】c". The
                    // storage URLs and the contact value are sent alongside it.
                    mPresenter.onRequestCommitExplain(TYPE_SEARCH_EXPLAIN, getTagString(mSelectedReason) + getTagString(getIntent().getStringExtra(KEY_SEARCH_WORD)) + content, mLoadImgList, way);
                } else {
                    ShowToast.Short(getActivityContext(), "请先输入必填内容");
                }

            }
        });

        mEtExplainContent.addTextChangedListener(mTextWathcer);
        mEtConversationWay.addTextChangedListener(mTextWathcer);
    }

    /**
     * fileUrl may be null, in which case initPreFile skips the upload and the grid starts with
     * only the add cell.
     */
    public static void launch(AppCompatActivity activity, String keyWord, String fileUrl) {

        Intent intent = new Intent(activity, SearchExplainActivity.class);
        intent.putExtra(KEY_SEARCH_WORD, keyWord);
        intent.putExtra(KEY_FILE_PATH, fileUrl);
        activity.startActivity(intent);
    }


    /**
     * Only changes the button background to reflect whether the form is complete; it does not
     * block clicks.
     */
    private void refreshCommitButton() {
        String content = mEtExplainContent.getText().toString();
        String way = mEtConversationWay.getText().toString();
        if (StringUtil.isNotEmpty(content) && StringUtil.isNotEmpty(way) && StringUtil.isNotEmpty(mSelectedReason)) {
            mDbCommit.setBackgroundResource(R.drawable.normal_radius_button);
        } else {
            mDbCommit.setBackgroundResource(R.drawable.normal_radius_button_select);
        }
    }


    /**
     * Keeps the grid at 9 images at most. Example: the 9th upload makes mLoadImgList size 9 and
     * the grid 10 cells, so the add cell at index 9 is removed. Deleting one of those 9 images
     * leaves both lists at size 8, so the add cell is appended again. The counter text reads
     * "n/9".
     */
    private void refreshImgList() {

        List<String> mDatas = mImgAdapter.getDataList();
        if (mLoadImgList.size() == 9 && mDatas.size() == 10) {
            mImgAdapter.remove(9);
        } else if (mLoadImgList.size() == 8 && mDatas.size() == mLoadImgList.size()) {
            mImgAdapter.add(null);
        }
        mTvImgCount.setText(mLoadImgList.size() + "/9");

    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Handles the album pick result. freezeAppOnForeground is called for every REQUEST_PICK
     * result, even a cancelled one, and an upload starts only for RESULT_OK with a data URI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_PICK) {
            AppActiveUtil.freezeAppOnForeground();
            if (data != null && data.getData() != null && resultCode == RESULT_OK) {
                Uri imageUri = data.getData();
                String path = ImageUtil.getPath(this, imageUri);
                String outPath = BitmapUtils.handleRorate(getActivityContext(), path);
                FileUploadHandler.getInstance().getUploadPlatform(getActivityContext(), outPath, "recommendation").subscribe(new Observer<BaseJavaResponseModel<UploadFileResultModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showDialogView("图片上传中");
                    }

                    @Override
                    public void onNext(BaseJavaResponseModel<UploadFileResultModel> uploadFileResultModelBaseJavaResponseModel) {
                        if (uploadFileResultModelBaseJavaResponseModel != null && uploadFileResultModelBaseJavaResponseModel.getData() != null) {
                            String pre = uploadFileResultModelBaseJavaResponseModel.getData().getPreviewUrl();
                            String url = uploadFileResultModelBaseJavaResponseModel.getData().getStorageUrl();
                            if (StringUtil.isNotEmpty(url)) {

                                // p is the index of the trailing add cell, so the new image goes
                                // just before it. Example: two images plus the add cell give size
                                // 3 and p = 2, which is also the end of mLoadImgList at size 2, so
                                // both lists stay aligned.
                                int p = mImgAdapter.getDataList().size() - 1;
                                mImgAdapter.getDataList().add(p, pre);
                                mImgAdapter.notifyItemInserted(p);
                                mLoadImgList.add(p, url);
                                refreshImgList();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TUtils.showShort(MainApplication.getApplication(), e.getMessage());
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

    /**
     * Order matters: views must be injected before initView uses them, and initView must create
     * the adapters and lists before initPresenter and initPreFile can deliver data into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_search_esplain);
        ButterKnife.inject(this);
        initView();
        initPresenter();
        initPreFile();
    }


    @Override
    public void onFailCommitExplain(Throwable e) {
        String msg = "提交失败";
        // Shows the exception's message when there is one; a null exception or an empty message
        // falls back to the fixed failure text.
        if (e != null && !StringUtil.isNullOrEmpty(e.getMessage())) {
            msg = e.getMessage();
        }
        ShowToast.Long(getActivityContext(), msg);
        hideDialogView();
    }

    @Override
    public void onFailFeedBack(Throwable e) {
        // With the reason list hidden, mSelectedReason can never be set, so submit stays blocked
        // for this visit.
        hideLoadingDialog();
        mRvSearchReason.setVisibility(View.GONE);
    }

    @Override
    public void onResponseCommitExplain(boolean isSuccess) {

        // Only a successful result closes the screen. A false result just hides the dialog and
        // keeps the form without any message.
        hideDialogView();
        if (isSuccess) {
            ShowToast.Short(getActivityContext(), "提交成功,感谢支持");
            finish();
        }
    }

    @Override
    public void onResponseFeedBack(SearchExplainFeedModel model) {
        hideLoadingDialog();
        // Replaces the reason rows with the server-supplied list; the current selection is kept
        // only if the same text reappears.
        mReasonAdapter.replaceAll(model.getFeedbacks());
    }

    /**
     * Gives every grid cell a 5dp offset on its left and top edges. The dp value is converted with
     * the activity context when the decoration is created in initView.
     */
    class ExplainPicDecoration extends RecyclerView.ItemDecoration {

        private int spacing = DensityUtil.dpToPx(getActivityContext(), 5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = outRect.top = spacing;
        }
    }
}
