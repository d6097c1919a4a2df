/*
 * Lets the user compose a note from chosen pictures, an optional title, body text and an optional
 * circle, then publish it or save it as a local draft. On create it looks up the draft stored
 * under "content_note_draft". With no draft it opens the picture picker at once and closes the
 * page if that picker is cancelled. With a draft it refills the form from it. Publishing runs in
 * two steps through the presenter: upload the pictures, then publish with the returned URLs. Each
 * step reports back through the view callbacks. Success hands the result model to the caller and
 * deletes the draft. Failures go to handleRequestError, which picks a dialog by exception type.
 */
package io.zaltevia.valmeto.find.note.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.helper.SoftKeyboardStateHelper;
import io.zaltevia.baselibrary.http.exception.AuthorityException;
import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.VibrateUtils;
import io.zaltevia.baselibrary.view.dialog.UploadLoadingDialogManager;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LocalMedia;
import io.zaltevia.valmeto.api.NoteDraftModel;
import io.zaltevia.valmeto.api.NotePublishResultModel;
import io.zaltevia.valmeto.api.TopicCircleInfoModel;
import io.zaltevia.valmeto.find.note.NotePublishContract;
import io.zaltevia.valmeto.find.note.NotePublishPresenter;
import io.zaltevia.valmeto.find.note.adapter.NotePictureSelectAdapter;
import io.zaltevia.valmeto.find.note.listener.NotePublishPictureSensorIml;
import io.zaltevia.valmeto.view.OperateSelectDialog;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * @Description 资讯笔记发布页面
 **/
public class NotePublishActivity extends SkeletonUMBaseActivity implements NotePublishContract.NotePublishView {

    @BindView(R.id.iv_close)
    public AppCompatImageView mIvClose;

    @BindView(R.id.tv_select_circle)
    public AppCompatTextView mTvSelectCircle;

    @BindView(R.id.rv_picture)
    public RecyclerView mRvPicture;

    @BindView(R.id.tv_title_count)
    public AppCompatTextView mTvTitleCount;

    @BindView(R.id.edt_title)
    public AppCompatEditText mEdtTitle;

    @BindView(R.id.edt_content)
    public AppCompatEditText mEdtContent;

    @BindView(R.id.ll_operate)
    public LinearLayoutCompat mLlOperate;

    @BindView(R.id.ll_input_num)
    public LinearLayoutCompat mLlInputNum;

    @BindView(R.id.tv_hide_input)
    public AppCompatTextView mTvHideInput;

    @BindView(R.id.tv_save_draft)
    public AppCompatTextView mTvSaveDraft;

    @BindView(R.id.tv_publish_note)
    public AppCompatTextView mTvPublishNote;

    @BindView(R.id.ll_root)
    public LinearLayoutCompat mLlRoot;

    @BindView(R.id.tv_input_num)
    public AppCompatTextView mTvInputNum;

    @BindView(R.id.tv_max_input)
    public AppCompatTextView mTvMaxInput;

    /**
     * Title limit. The title counter shows 20 minus the current length, and handleTitleInput
     * removes input past this. The toast in handleTitleInput has 20 written into its text, so
     * change both together.
     */
    private final int TITLE_MAX_LENGTH = 20;

    /**
     * Used only for the body counter. The counter appears from 990 characters (1000 - 10) and
     * turns red from 1000.
     */
    private final int CONTENT_MAX_LENGTH = 1000;

    /**
     * Extra key under which onNotePublishSuccess puts the result model in the RESULT_OK intent
     * returned to the launching fragment.
     */
    public static final String PUBLISH_RESULT_MODEL = "publish_result_model";

    /**
     * Request codes that onActivityResult uses to route results. Only a cancelled
     * RC_FIRST_SELECT_PICTURE closes the page; the other two are ignored when cancelled.
     */
    private static final int RC_FIRST_SELECT_PICTURE = 102;

    private static final int RC_SELECT_PICTURE = 101;

    private static final int RC_SELECT_CIRCLE = 100;

    private NotePictureSelectAdapter mPictureSelectAdapter;

    private NotePublishPresenter mNotePublishPresenter;

    /**
     * Circle shown in mTvSelectCircle. It is set from CircleListActivity's result or from a
     * restored draft, and null means none. It is saved into drafts and checked by onBackPressed;
     * uploadPictureSuccess sends its id only when isSelect() is true.
     */
    private TopicCircleInfoModel mLastClickCircleModel;

    private LinearLayoutManager mLayoutManager;

    /**
     * Kept so showPublishFailDialog can skip opening a second copy while one is already showing.
     */
    private Dialog mPublishFailDialog;

    private UploadLoadingDialogManager mUploadLoadingDialogManager;

    private ItemTouchHelper mItemTouchHelper;

    /**
     * Passed to every NotePictureSelectActivity launch and set to null in onDestroy.
     */
    private NotePublishPictureSensorIml mPublishPictureSensorIml = new NotePublishPictureSensorIml();

    public static void launch(Fragment fragment, int requestCode) {
        // Does nothing for a null fragment or one without a context. On success the fragment's
        // onActivityResult receives requestCode and an intent carrying PUBLISH_RESULT_MODEL.
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), NotePublishActivity.class), requestCode);
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note_publish);
        unbinder = ButterKnife.bind(this);

        // 查询草稿
        Json json = JsonDaoHelper.getInstance().getDataById("content_note_draft");

        // With no draft, the picker is launched before the views are set up. Its result only
        // arrives after onCreate has finished, so initView has already created the adapter that
        // bindSelectPicture fills.
        if (json == null) {
            NotePictureSelectActivity.launch(this, RC_FIRST_SELECT_PICTURE, mPublishPictureSensorIml);
        }

        initView();
        initListener();
        loadData();

        // Restoring has to come after initView and initListener. It needs mPictureSelectAdapter,
        // and its setText calls fire the text listeners, which update the title counter and the
        // publish button state.
        if (json != null) {
            // 第一次页面的流程需要两次埋点， 有图片页面页面相关和拍摄页面页面， 这里为有图片页面
            SensorDataWrapper.appPostEditView();
            restroreDraftData(json);
        }
    }

    private void restroreDraftData(Json json) {
        // If parsing gives null, the page keeps the empty state set up by initView.
        NoteDraftModel draftModel = GsonUtils.fromJson(json.getData(), NoteDraftModel.class);
        if (draftModel == null) {
            return;
        }

        TopicCircleInfoModel circleInfoModel = draftModel.getCircleInfoModel();
        if (circleInfoModel != null) {
            mTvSelectCircle.setText(circleInfoModel.getName());
            mTvSelectCircle.setTextColor(getResources().getColor(R.color.color_4A90E2));
            mLastClickCircleModel = circleInfoModel;
        }

        ArrayList<LocalMedia> localMediaList = draftModel.getLocalMediaList();
        mPictureSelectAdapter.updateData(localMediaList);
        mEdtTitle.setText(draftModel.getNoteTitle());
        mEdtContent.setText(draftModel.getNoteContent());
    }

    /**
     * Starts the form with the circle placeholder, the full title counter and a disabled publish
     * button. Only handleContentInput enables the button, once the body is non-empty. The adapter
     * starts with no data.
     */
    private void initView() {
        InputUtil.hideSoft(this);
        mTvSelectCircle.setText("选择圈子");
        mTvSelectCircle.setTextColor(getResources().getColor(R.color.sub_default_text));
        mTvTitleCount.setText(String.valueOf(TITLE_MAX_LENGTH));

        mTvPublishNote.setAlpha(0.45f);
        mTvPublishNote.setEnabled(false);

        mLayoutManager = new LinearLayoutManager(getActivityContext(),
                RecyclerView.HORIZONTAL, false);
        mRvPicture.setLayoutManager(mLayoutManager);
        mPictureSelectAdapter = new NotePictureSelectAdapter(getActivityContext(), null);
        mRvPicture.setAdapter(mPictureSelectAdapter);

        // This dialog is shown by handlePublishNote and hidden on publish success, on either
        // failure, and in onDestroy.
        mUploadLoadingDialogManager = UploadLoadingDialogManager.newBuilder(this)
                .prefixText("正在发布")
                .uploadSuccessText("发布成功")
                .build();
    }

    /**
     * RxView接管地
     */
    private void initListener() {
        // throttleFirst lets only the first click of each 500 ms window through. The same window
        // is used on every button here, so quick repeat taps cannot launch screens or publish
        // twice.
        RxView.clicks(mIvClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        InputUtil.closeKeyBoard(NotePublishActivity.this, mEdtContent);
                        onBackPressed();
                    }
                });

        RxView.clicks(mTvSelectCircle)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        SensorDataWrapper.appPostEditClick("选择圈子点击");
                        InputUtil.closeKeyBoard(NotePublishActivity.this, mEdtContent);
                        // -1 is sent when no circle has been chosen yet.
                        long lastCircleId = mLastClickCircleModel == null ? -1 : mLastClickCircleModel.getId();
                        CircleListActivity.launch(NotePublishActivity.this, RC_SELECT_CIRCLE, lastCircleId);
                    }
                });

        // 保存草稿
        RxView.clicks(mTvSaveDraft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        handleSaveDraft();
                    }
                });

        RxView.clicks(mTvPublishNote)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        handlePublishNote();
                    }
                });

        RxView.clicks(mTvHideInput)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        InputUtil.closeKeyBoard(NotePublishActivity.this, mEdtContent);
                    }
                });

        // 选择图片列表事件接管
        mPictureSelectAdapter.setOnItemClickListener(new NotePictureSelectAdapter.OnItemClickListener() {
            @Override
            public void onAddPicture() {
                InputUtil.closeKeyBoard(NotePublishActivity.this, mEdtContent);
                // 添加图片事件
                SensorDataWrapper.appPostEditClick("添加图片点击");
                // Only the real pictures are counted, and that count is passed to the picker.
                int currentPictureCount = mPictureSelectAdapter.getRealLocalMediaList().size();
                NotePictureSelectActivity.launch(NotePublishActivity.this, RC_SELECT_PICTURE,
                        currentPictureCount, mPublishPictureSensorIml);
            }

            @Override
            public void onDeletePicture(LocalMedia localMedia) {
                InputUtil.closeKeyBoard(NotePublishActivity.this, mEdtContent);
                // 删除图片操作
                showDeleteOperateDialog(localMedia);
            }
        });
        /*
         * 监听标题输入事件，判断是否换行和超过20个字符
         * 换行时使用空格代替.
         * 输入超过字符进行截断.
         */
        RxTextView.afterTextChangeEvents(mEdtTitle).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                Editable editable = event.getEditable();
                handleTitleInput(editable);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // 监听内容输入事件
        RxTextView.afterTextChangeEvents(mEdtContent).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                Editable editable = event.getEditable();
                handleContentInput(editable);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // 软键盘打开关闭时候进行切换处理
        new SoftKeyboardStateHelper(mLlRoot).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                if (mLlOperate != null && mLlInputNum != null) {
                    // 显示输入框数字提示
                    mLlOperate.setVisibility(View.GONE);
                    mLlInputNum.setVisibility(View.VISIBLE);
                }
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSoftKeyboardClosed() {
                if (mLlOperate == null) {
                    return;
                }

                // The swap back is posted to the view's message queue rather than done inside the
                // callback.
                mLlOperate.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLlOperate != null && mLlInputNum != null) {
                            mLlOperate.setVisibility(View.VISIBLE);
                            mLlInputNum.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
        // Starts a drag for every position except the last entry of the data list.
        // mItemTouchHelper is assigned further down, which works because this listener only runs
        // on a later long press.
        mPictureSelectAdapter.setItemLongClickListener(new NotePictureSelectAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int adapterPosition, View view) {
                int itemCount = mPictureSelectAdapter.getDataList().size();
                //如果不是最后一个
                if (viewHolder.getLayoutPosition() != itemCount - 1) {
                    //开始拖动
                    mItemTouchHelper.startDrag(viewHolder);
                }
            }
        });
        // isLongPressDragEnabled returns true, so ItemTouchHelper can also start a drag on its
        // own. That is why every callback below still checks item view type 1.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                try {
                    // Moving from 0 to 2 swaps (0,1) then (1,2), so A B C becomes B C A. Moving
                    // from 2 to 0 swaps (2,1) then (1,0), so A B C becomes C A B. The list must be
                    // reordered before notifyItemMoved so the adapter's data matches the
                    // animation.
                    int fromPos = viewHolder.getAdapterPosition();
                    int toPos = target.getAdapterPosition();

                    //如果是footerView将不能拖动
                    if (viewHolder.getItemViewType() != 1 && target.getItemViewType() != 1) {
                        //交换两个Item的位置
                        if (fromPos < toPos) {
                            //分别把中间所有的item的位置重新交换
                            for (int i = fromPos; i < toPos; i++) {
                                Collections.swap(mPictureSelectAdapter.getDataList(), i, i + 1);
                            }
                        } else {
                            for (int i = fromPos; i > toPos; i--) {
                                Collections.swap(mPictureSelectAdapter.getDataList(), i, i - 1);
                            }
                        }

                        mPictureSelectAdapter.notifyItemMoved(fromPos, toPos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // True is returned on every path, including a skipped or failed move.
                return true;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                //只支持左右
                // Drag only left and right along the horizontal list; swipe flags are 0, so
                // onSwiped never removes an item.
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            /**
             * @param viewHolder
             * @param actionState
             */
            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // When a drag ends, viewHolder is null; the type then defaults to 1, so only the
                // lift-off effects below are skipped.
                int type = viewHolder != null ? viewHolder.getItemViewType() : 1;
                if (type != 1) {
                    super.onSelectedChanged(viewHolder, actionState);
                }
                // At drag start the item is dimmed to 0.7 alpha and a short vibration plays.
                // clearView restores full alpha.
                if (type != 1 && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    SensorDataWrapper.appPostEditClick("拖动图片");
                    viewHolder.itemView.setAlpha(0.7f);
                    VibrateUtils.vibrate(30);
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY,
                                    int actionState,
                                    boolean isCurrentlyActive) {
                // Skipping super for type-1 items means they are not drawn at the drag offset, so
                // they stay in place.
                if (viewHolder.getItemViewType() != 1) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);
                    // Rebinds every item after a drag so each item shows its new place in the
                    // list.
                    mPictureSelectAdapter.notifyDataSetChanged();
                }
            }

            // Left empty because getMovementFlags gives no swipe directions.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }
        });
        mItemTouchHelper.attachToRecyclerView(mRvPicture);
    }

    /**
     * 删除一张照片
     *
     * @param localMedia
     */
    private void showDeleteOperateDialog(LocalMedia localMedia) {
        OperateSelectDialog dialog = OperateSelectDialog.newBuilder(getActivityContext())
                .showDeleteButton(true)
                .deleteButtonClickListener(new OperateSelectDialog.DialogClickListener() {
                    @Override
                    public void onButtonClick(DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (mPictureSelectAdapter == null || mPictureSelectAdapter.getDataList() == null) {
                            return;
                        }

                        if (mPictureSelectAdapter.getRealLocalMediaList().size() == 1) {
                            ShowToast.Short(getApplicationContext(), "至少发布一张照片哦");
                            return;
                        }

                        mPictureSelectAdapter.getDataList().remove(localMedia);
                        mPictureSelectAdapter.notifyDataSetChanged();
                    }
                })
                .build();

        dialog.show();
    }

    /**
     * Saves the circle, the real pictures, the title and the body as Gson JSON. An existing
     * "content_note_draft" row is reused when there is one, so the save overwrites it instead of
     * making a new row. The page then closes, and the toast uses the application context so it
     * still shows after finish.
     */
    private void handleSaveDraft() {
        SensorDataWrapper.appPostEditClick("保存草稿点击");
        NoteDraftModel noteDraftModel = new NoteDraftModel();
        noteDraftModel.setCircleInfoModel(mLastClickCircleModel);
        noteDraftModel.setLocalMediaList(mPictureSelectAdapter.getRealLocalMediaList());
        if (mEdtTitle != null) {
            noteDraftModel.setNoteTitle(mEdtTitle.getText().toString());
        }
        if (mEdtContent != null) {
            noteDraftModel.setNoteContent(mEdtContent.getText().toString());
        }

        Json json = JsonDaoHelper.getInstance().getDataById("content_note_draft");
        if (json == null) {
            json = new Json();
        }

        json.setData_type("content_note_draft");

        Gson gson = new Gson();
        json.setData(gson.toJson(noteDraftModel));
        JsonDaoHelper.getInstance().addData(json);
        finish();
        ShowToast.Short(getApplicationContext(), "草稿保存成功～");
    }

    private void handleCircleSelect(Intent data) {
        // A null circle in the result sets the label back to the placeholder and clears
        // mLastClickCircleModel.
        TopicCircleInfoModel circleInfoModel = (TopicCircleInfoModel) data.getSerializableExtra("circle_info");
        mLastClickCircleModel = circleInfoModel;
        if (circleInfoModel == null) {
            mTvSelectCircle.setText("选择圈子");
            mTvSelectCircle.setTextColor(getResources().getColor(R.color.sub_default_text));
        } else {
            mTvSelectCircle.setText(circleInfoModel.getName());
            mTvSelectCircle.setTextColor(getResources().getColor(R.color.color_4A90E2));
        }
    }

    private void bindSelectPicture(Intent data) {
        ArrayList<LocalMedia> list = (ArrayList<LocalMedia>) data.getSerializableExtra("PICTURE_LIST");
        // A null or empty list leaves the pictures unchanged. After a first pick this still leaves
        // the page open with no pictures.
        if (list == null || list.isEmpty()) {
            return;
        }

        mPictureSelectAdapter.updateData(list);
        // Scrolls the horizontal list to its last item so the newest entries come into view.
        mLayoutManager.scrollToPositionWithOffset(mPictureSelectAdapter.getItemCount() - 1, Integer.MIN_VALUE);
    }

    private void handleTitleInput(Editable editable) {
        if (editable == null || mTvTitleCount == null) {
            return;
        }

        String editContent = editable.toString();

        // A newline, such as one made by Enter, becomes a space: "ab\ncd" becomes "ab cd". setText
        // fires this listener again with the cleaned text, so this pass returns and the next pass
        // handles the length check and the counter.
        if (editContent.contains("\n")) {
            editContent = editContent.replace("\n", " ");
            mEdtTitle.setText(editContent);
            mEdtTitle.setSelection(editContent.length());
            return;
        }

        // Removes from one character before the cursor to the selection end. Typing a 21st
        // character at the end puts the cursor at 21, so [20,21) is deleted and the title is back
        // to 20 characters.
        if (editable.length() > TITLE_MAX_LENGTH) {
            editable.delete(mEdtTitle.getSelectionStart() - 1, mEdtTitle.getSelectionEnd());
            mEdtTitle.setText(editable);
            mEdtTitle.setSelection(editable.length());
            ShowToast.Short(getApplicationContext(), "标题最多20个字哦～");
        }

        // For example, a 15-character title shows 5.
        mTvTitleCount.setText(String.valueOf(TITLE_MAX_LENGTH - editable.length()));
    }

    private void handleContentInput(Editable editable) {
        if (mLlInputNum == null || mTvInputNum == null) {
            return;
        }

        // Any character, even a space, enables publish; handlePublishNote still rejects a blank
        // body. For example, length 995 shows a grey "995" with the max label, and 1000 turns the
        // number red.
        int length = editable.length();

        // 更改发布按钮状态
        mTvPublishNote.setAlpha(length == 0 ? 0.45f : 1f);
        mTvPublishNote.setEnabled(length != 0);
        mTvInputNum.setVisibility(length >= CONTENT_MAX_LENGTH - 10 ? View.VISIBLE : View.GONE);
        mTvMaxInput.setVisibility(length >= CONTENT_MAX_LENGTH - 10 ? View.VISIBLE : View.GONE);

        mTvInputNum.setTextColor(getResources().getColor(length >= CONTENT_MAX_LENGTH ? R.color.red : R.color.color_999999));
        mTvInputNum.setText(String.valueOf(length));
    }

    private void loadData() {
        mNotePublishPresenter = new NotePublishPresenter(this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the first picker opened from onCreate (when there is no draft) closes the
        // page. Cancelling any other screen keeps the form as it is.
        if (resultCode != RESULT_OK) {
            if (requestCode == RC_FIRST_SELECT_PICTURE) {
                // 取消了拍照， 四面八方的理由， 关闭该页面
                finish();
            }

            return;
        }

        // 第一次进去选择照片
        if (requestCode == RC_FIRST_SELECT_PICTURE) {
            // Sends the edit-view tracking event for the no-draft path; onCreate sends the same
            // event when a draft is restored.
            SensorDataWrapper.appPostEditView();
        }

        switch (requestCode) {
            case RC_SELECT_CIRCLE:
                // 选择圈子接管
                handleCircleSelect(data);
                break;
            case RC_SELECT_PICTURE:
            case RC_FIRST_SELECT_PICTURE:
                bindSelectPicture(data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Title and body count as present with any length above zero, including only spaces.
        boolean isContainTitle = mEdtTitle != null && mEdtTitle.getText() != null && mEdtTitle.getText().length() > 0;
        boolean isContainContent = mEdtContent != null && mEdtContent.getText() != null && mEdtContent.getText().length() > 0;

        // A form with no circle, no real pictures, no title and no body closes right away.
        // Anything else asks first. Confirming only finishes the page; it does not delete a stored
        // draft.
        if (mLastClickCircleModel == null && mPictureSelectAdapter.getRealLocalMediaList().isEmpty() && !isContainTitle && !isContainContent) {
            super.onBackPressed();
            return;
        }

        DialogUtils.showConfirmDialog(getActivityContext(),
                "确认退出吗？", "当前内容尚未保存，退出后将会删除",
                "确认退出",
                (dialog, which) -> discardAndFinish(dialog, which),
                "取消",
                (dialog, which) -> dialog.dismiss(), true);
    }

    private void discardAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Called only after a successful publish, so a published note's draft is never restored later.
     */
    private void cleanDraftAndFinish() {
        JsonDaoHelper.getInstance().deleteData("content_note_draft");
        finish();
    }

    /**
     * Button action of the publish-failure dialog: saves the current form as a draft and then
     * closes the page.
     */
    private void dismissAndSaveDraft(DialogInterface dialog, int which) {
        dialog.dismiss();
        handleSaveDraft();
    }

    /**
     * Used by the authority-error dialog, which closes the page after the user acknowledges it.
     */
    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Checks for at least one real picture and a body that is not blank. It then shows the upload
     * dialog with the first picture as preview and the total count, and starts the upload. The
     * result arrives in uploadPictureSuccess or uploadPictureFail.
     */
    private void handlePublishNote() {
        SensorDataWrapper.appPostEditClick("发布笔记点击");

        if (mPictureSelectAdapter == null || mPictureSelectAdapter.getRealLocalMediaList().isEmpty()) {
            ShowToast.Short(getApplicationContext(), "至少发布一张照片哦");
            return;
        }

        if (mEdtContent == null || mEdtContent.getText() == null || StringUtil.isNullOrBlank(mEdtContent.getText().toString())) {
            ShowToast.Short(getApplicationContext(), "请输入正文内容");
            return;
        }

        List<LocalMedia> localMediaList = mPictureSelectAdapter.getRealLocalMediaList();
        String previewPath = localMediaList.get(0).getPath();
        mUploadLoadingDialogManager.show(previewPath, localMediaList.size());
        mNotePublishPresenter.uploadPictures(getActivityContext(), localMediaList);
    }

    @Override
    public void uploadPictureFail(Throwable e) {
        // 上传图片失败时关闭加载弹窗
        mUploadLoadingDialogManager.hideDialog(false);
        handleRequestError(e);
    }

    @Override
    public void uploadPictureSuccess(List<String> pictureUrls) {
        // Holds at most one id: the chosen circle, and only while isSelect() is true.
        List<Long> circleIdList = new ArrayList<>();

        if (mLastClickCircleModel != null && mLastClickCircleModel.isSelect()) {
            circleIdList.add(mLastClickCircleModel.getId());
        }

        // The title is trimmed but the body is sent as typed.
        String title = mEdtTitle != null && mEdtTitle.getText() != null ? mEdtTitle.getText().toString().trim() : "";
        String content = mEdtContent != null && mEdtContent.getText() != null ? mEdtContent.getText().toString() : "";

        mNotePublishPresenter.publishNote(title, content, circleIdList, pictureUrls);
    }

    @Override
    public void onNotePublishSuccess(NotePublishResultModel resultModel) {
        String title = mEdtTitle != null && mEdtTitle.getText() != null ? mEdtTitle.getText().toString().trim() : "";
        // The result model gets the local trimmed title, and any newlines in its content are
        // turned into spaces.
        resultModel.setInfoTitle(title);

        String oldContent = resultModel.getInfoContent();
        if (oldContent != null) {
            String content = oldContent.replace("\n", " ");
            resultModel.setInfoContent(content);
        }

        List<LocalMedia> localMediaList = mPictureSelectAdapter.getDataList();

        mUploadLoadingDialogManager.hideDialog(true);

        ShowToast.Short(getApplicationContext(), "发布成功啦～");

        Intent intent = new Intent();
        // Orientation comes from the first entry of the data list. It counts as vertical only when
        // height is greater than width, so a square picture counts as horizontal.
        LocalMedia latestLocalMedia = localMediaList.get(0);
        boolean isVerticalPicture = latestLocalMedia.getHeight() > latestLocalMedia.getWidth();
        resultModel.setVerticalPicture(isVerticalPicture);

        intent.putExtra(PUBLISH_RESULT_MODEL, resultModel);
        // The result is set before cleanDraftAndFinish calls finish, so the launching fragment
        // receives it.
        setResult(RESULT_OK, intent);

        // 清除草稿箱并关闭页面
        cleanDraftAndFinish();
    }

    @Override
    public void onNotePubllishFail(Throwable e) {
        // Same path as an upload failure: hide the dialog, then choose an error dialog.
        mUploadLoadingDialogManager.hideDialog(false);
        handleRequestError(e);
    }

    private void retryPublish(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Retrying runs handlePublishNote again, which repeats the checks and uploads the pictures
        // again.
        handlePublishNote();
    }

    private void handleRequestError(Throwable throwable) {
        // Rejected content only shows a notice and keeps the page open for editing. An authority
        // error shows the server message, or a default text when empty, and then closes the page.
        // Any other error shows the retry or save-draft dialog.
        if (throwable instanceof CustomerStatusErrorException) {
            // 脏数据拦截.
            DialogUtils.showConfirmDialog(getActivityContext(),
                    "内容中含有不合适的内容，请您修改",
                    "我知道了",
                    (dialog, which) -> dialog.dismiss(),
                    "", null);
            return;
        }

        if (throwable instanceof AuthorityException) {
            // 权限错误，接口给错误提示
            String msg = ((AuthorityException) throwable).getMsg();
            if (TextUtils.isEmpty(msg)) {
                msg = "账号权限不对";
            }

            DialogUtils.showConfirmDialog(getActivityContext(),
                    msg,
                    "知道啦",
                    (dialog, which) -> dismissAndFinish(dialog, which),
                    "", null);
            return;
        }

        showPublishFailDialog();
    }

    private void showPublishFailDialog() {
        // Later failures are ignored while this dialog is still showing.
        if (mPublishFailDialog != null && mPublishFailDialog.isShowing()) {
            return;
        }

        mPublishFailDialog = DialogUtils.showConfirmDialog(getActivityContext(),
                "网络状态不佳，当前内容发布失败😖",
                "再次发布",
                (dialog, which) -> retryPublish(dialog, which),
                "保存草稿", (dialog, which) -> dismissAndSaveDraft(dialog, which));
    }

    @Override
    public void onDestroy() {
        // A finishing activity dismisses the upload dialog and stops its timer.
        mUploadLoadingDialogManager.hideDialog(false);
        super.onDestroy();
        mPublishPictureSensorIml = null;

    }
}
