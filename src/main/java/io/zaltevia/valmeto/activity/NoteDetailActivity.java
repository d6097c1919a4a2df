/*
 * One screen handles four note modes, chosen by the "type" extra: writing a new note over a
 * passed-in picture, viewing a note sent to this user, deleting one of the user's own notes, and
 * viewing a collected note. onCreate injects the views and then calls initViews, which sets
 * exactly one mode flag, loads or fills the note, and starts sizing the content box. Each server
 * call passes a number to createResponseListener, and onResponse switches on that number: 0
 * submit, 1 load content, 2 collect, 3 discard, 4 delete. After a successful change, the cached
 * "NoteCacheList" JSON and the application Config are rewritten and the screen closes. The mode
 * flags are read later by the title button, the back key handler and the image preview.
 */
package io.zaltevia.valmeto.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.common.util.BitmapUtils;
import io.zaltevia.common.util.ClickUtils;
import io.zaltevia.common.util.DialogHelper;
import io.zaltevia.common.util.DimenUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.common.util.date.DateUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.bean.BackNote;
import io.zaltevia.valmeto.bean.Images;
import io.zaltevia.valmeto.bean.Note;
import io.zaltevia.valmeto.bean.NoteContent;
import io.zaltevia.valmeto.bean.NoteDetails;
import io.zaltevia.valmeto.bean.ReplyNote;
import io.zaltevia.valmeto.bean.Stamp;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.network.ApiRequest2;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.util.DeviceUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建或查看、编辑笔记
 */
public class NoteDetailActivity extends SkeletonBaseActivity {

    /**
     * 未指定页面类型
     */
    private static final int TYPE_NONE = 0;
    /**
     * 查看我的收藏
     */
    private static final int TYPE_COLLECTED = 1;
    /**
     * 创建笔记
     */
    private static final int TYPE_CREATE = 2;
    /**
     * 查看笔记
     */
    private static final int TYPE_VIEW = 3;
    /**
     * 编辑笔记
     */
    private static final int TYPE_EDIT = 4;

    /**
     * 最大字数限制
     */
    private static final int MAX_CONTENT_LENGTH = 256;

    /**
     * 标题栏
     */
    @InjectView(R.id.title_view)
    TitleView titleView;
    /**
     * 笔记标题
     */
    @InjectView(R.id.note_title)
    EditText noteTitle;
    /**
     * 笔记内容
     */
    @InjectView(R.id.note_content)
    EditText noteContent;
    /**
     * 背景图
     */
    @InjectView(R.id.cover_bg)
    ImageView coverBg;
    /**
     * 根节点
     */
    @InjectView(R.id.root_layout)
    ViewGroup rootLayout;
    /**
     * 包裹笔记内容的容器
     */
    @InjectView(R.id.add_note_layout)
    LinearLayout addNoteLayout;
    /**
     * 收藏标记
     */
    @InjectView(R.id.collect_show)
    ImageView collectShow;
    /**
     * 查看笔记时的操作区
     */
    @InjectView(R.id.note_action_layout)
    LinearLayout noteActionLayout;
    /**
     * 底部的一条细线
     */
    @InjectView(R.id.bottom_line)
    View bottomLine;
    /**
     * 最大字数提示
     */
    @InjectView(R.id.tv_max_content_length)
    TextView tvMaxContentLength;
    /**
     * 容纳字数提示的容器
     */
    @InjectView(R.id.layout_content_length)
    LinearLayout layoutNoteNum;

    /**
     * 笔记内容的当前字数
     */
    @InjectView(R.id.tv_current_content_length)
    TextView tvCurrentContentLength;
    /**
     * 当前是否查看笔记我的收藏模式
     */
    private boolean isCollectedMode;
    /**
     * 当前是否编辑笔记模式
     */
    private boolean isEditMode;
    /**
     * 当前是否创建笔记模式
     */
    private boolean isCreateMode;
    /**
     * 当前是否查看模式
     */
    private boolean isViewMode;

    /**
     * 创建笔记模式下的背景图片信息
     */
    private Bitmap coverBitmap;
    /**
     * 提交笔记时一并上传的背景图片
     */
    private ArrayList<String> imageBase64List;
    /**
     * 服务器返回的笔记内容
     */
    private NoteContent noteContentData;
    /**
     * 软键盘管理器
     */
    private InputMethodManager inputMethodManager;
    /**
     * Set in initViews before any mode setup runs, because the responses for loading, collecting,
     * discarding and deleting read and write "NoteCacheList" through it.
     */
    private JsonCacheManager cacheManager;
    /**
     * 加载进度条
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_details);
        // Views must be injected before initViews, because every setup method touches the injected
        // fields.
        ButterKnife.inject(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
    }

    @OnClick(R.id.cover_bg)
    public void showImage() {
        // In create mode the raw bytes of the "bitmap" extra are sent under "imageUrl" with type
        // 1. In every other mode the URL of the first image of the loaded note is sent with type
        // 2.
        Intent intent = new Intent(this, ImageShowActivity.class);
        /**
         * 创建笔记模式下传入图片字节流，否则传入图片地址
         */
        if (isCreateMode) {
            intent.putExtra("type", 1);
            intent.putExtra("imageUrl", getIntent().getByteArrayExtra("bitmap"));
        } else {
            intent.putExtra("type", 2);
            // Without loaded content nothing opens. This covers a tap before the load response
            // arrives and the offline path, which fills the views from the intent and never sets
            // noteContentData.
            if (noteContentData == null || noteContentData.getNote() == null) {
                return;
            }
            List<Images> images = noteContentData.getNote().getImages();
            if (images == null || images.isEmpty()) {
                return;
            }
            String curImageUrl = images.get(0).getImageUrl();
            if (TextUtils.isEmpty(curImageUrl)) {
                return;
            }
            intent.putExtra("imageUrl", curImageUrl);
        }
        // The request code 7784 is matched again in onActivityResult, which takes the picture
        // returned by the preview.
        startActivityForResult(intent, 7784);
    }

    /**
     * 标题栏右键点击事件监听器
     */
    private class TitleRightListener extends TitleView.TitleClickListener {

        /**
         * The right button sends in create mode and asks for deletion in collected and edit modes.
         * In view mode its text is empty and a tap matches no branch. The method returns true in
         * every path, so the click is always consumed.
         */
        @Override
        public boolean onRightClick() {
            /**
             * 过滤重复点击
             */
            if (!ClickUtils.canClick(8888888)) {
                // Throttles repeated taps using a key of its own, separate from the view ids that
                // deleteNote and collectNote use.
                return true;
            }
            if (isCreateMode) {
                // The text is trimmed before the check, so a title of only spaces, such as "   ",
                // has length 0: focus moves to the title, a toast asks for a title, and nothing is
                // sent.
                String title = noteTitle.getText().toString().trim();
                if (title.length() == 0) {
                    noteTitle.requestFocus();
                    ToastUtils.show(NoteDetailActivity.this,"请填写笔记标题哦");
                    return true;
                }

                String content = noteContent.getText().toString().trim();
                if (content.length() == 0) {
                    noteContent.requestFocus();
                    Toast.makeText(NoteDetailActivity.this, "请填写笔记内容哦", Toast.LENGTH_SHORT).show();
                    return true;
                }

                /**
                 * 提交新笔记
                 */
                Map<String, Object> params = createBodyParams();
                // The subject and content are the trimmed values just checked. "images" holds the
                // single base64 cover built in setupCreateMode or replaced in onActivityResult.
                params.put("subject", title);
                params.put("content", content);
                params.put("images", imageBase64List);
                // The shared error listener is kept in a final local, so the anonymous listener
                // below can dismiss the progress dialog first and then hand the error on.
                final com.android.volley.Response.ErrorListener errorListener = createErrorListener();
                ApiRequest2 request = new ApiRequest2(getActivity(), params,
                        "https://api.notes.example/noteDrift/note/submit", createResponseListener(0),
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(com.android.volley.VolleyError error) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                errorListener.onErrorResponse(error);
                            }
                        });
                // In Volley's DefaultRetryPolicy this means a 20000 ms timeout, 0 retries and a
                // backoff multiplier of 1.0, so a slow upload with the image is not submitted a
                // second time.
                RequestManager.getInstance().addRequest(request).setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1.0f));
                DeviceUtils.hideKeyboard(getActivity());
                // This dialog is not cancelable, so sending cannot be abandoned. Case 0 of
                // onResponse dismisses it, and so does a failed send.
                showProgressDialog(getString(R.string.sending), false);
            } else if (isCollectedMode) {
                /**
                 * 查看我的收藏时丢弃笔记
                 */
                DialogHelper.showConfirmDialog(getActivity(), "删除",
                        "笔记删除后无法恢复，是否继续？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The collected-mode delete calls the same discard endpoint and
                                // response type 3 as deleteNote. updateCacheAfterAction then sees
                                // isCollectedMode and records discard flag 2 instead of 1.
                                ApiRequest2 request = new ApiRequest2(getActivity(), "https://api.notes.example/noteDrift/note/discard", getParams(0), createResponseListener(3), createErrorListener());
                                RequestManager.getInstance().addRequest(request);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else if (isEditMode) {
                DialogHelper.showConfirmDialog(getActivity(), "删除",
                        "笔记删除后无法恢复，是否继续？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In edit mode, deleting goes through response type 4, which marks
                                // the cached note with status 5.
                                ApiRequest2 request = new ApiRequest2(getActivity(), "https://api.notes.example/noteDrift/note/delete",
                                        getParams(0), createResponseListener(4), createErrorListener());
                                RequestManager.getInstance().addRequest(request);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
            return true;
        }
    }

    /**
     * 丢弃笔记
     */
    @OnClick(R.id.destroy_layout)
    public void deleteNote() {
        // The tap is throttled under the view's id. Only confirming the dialog sends the discard
        // request, whose response arrives as type 3.
        if (ClickUtils.canClick(R.id.destroy_layout)) {
            DialogHelper.showConfirmDialog(getActivity(), "丢弃",
                    "笔记丢弃后无法捡回，是否继续？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ApiRequest2 request = new ApiRequest2(getActivity(), "https://api.notes.example/noteDrift/note/discard", getParams(0), createResponseListener(3), createErrorListener());
                            RequestManager.getInstance().addRequest(request);
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 收藏笔记
     */
    @OnClick(R.id.collect_layout)
    public void collectNote() {
        if (ClickUtils.canClick(R.id.collect_layout)) {
            // Collecting asks for no confirmation. The response arrives as type 2, and on success
            // the note's cached replyStatus becomes 2.
            ApiRequest2 request = new ApiRequest2(getActivity(), "https://api.notes.example/noteDrift/note/collect", getParams(0), createResponseListener(2), createErrorListener());
            RequestManager.getInstance().addRequest(request);
        }
    }

    /**
     * 根据type初始化创建、编辑、查看及查看我的收藏四种笔记页面
     */
    private void initViews() {
        cacheManager = JsonCacheManager.getInstance();
        titleView.setTitleText("笔记");
        titleView.setListener(new TitleRightListener());
        titleView.setBackIcon();
        // A missing or unknown "type" leaves all four flags false. No note is loaded, and the
        // title button matches no branch when tapped.
        switch (getIntent().getIntExtra("type", TYPE_NONE)) {
            case TYPE_COLLECTED:
                setupCollectedMode();
                break;
            case TYPE_CREATE:
                setupCreateMode();
                break;
            case TYPE_VIEW:
                setupViewMode();
                break;
            case TYPE_EDIT:
                setupEditMode();
                break;
            case TYPE_NONE:
            default:
                break;
        }
        // Runs in every mode, after the mode setup has set which views are visible.
        adjustContentHeight();
    }

    private void setupEditMode() {
        isEditMode = true;
        noteTitle.setEnabled(false);
        // The content stays enabled, but with no key listener it cannot be typed into. The text is
        // shown in the enabled style and can still be scrolled and selected.
        noteContent.setEnabled(true);
        noteContent.setKeyListener(null);
        titleView.setRightButtonText("删除");
        layoutNoteNum.setVisibility(View.GONE);
        // The note to delete is identified by the "id" extra, which getParams sends as noteId.
        loadNoteFromServer();
    }

    private void setupViewMode() {
        noteTitle.setEnabled(false);
        noteContent.setEnabled(false);
        titleView.setRightButtonText("");
        layoutNoteNum.setVisibility(View.GONE);
        noteActionLayout.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
        // With the left buttons hidden and the back key swallowed, the screen closes only through
        // a successful collect or discard, or by cancelling the loading dialog. Without network
        // the back key keeps working.
        titleView.hideLeftButtons();
        isViewMode = true;
        // The load response (type 1) may open the stamp screen in this mode when the returned
        // status is 1.
        loadNoteFromServer();
    }

    /**
     * 新建笔记的界面，背景图来自传入的bitmap字节流
     */
    private void setupCreateMode() {
        // The caller must supply the picture bytes as the "bitmap" extra. They are decoded once
        // for display and encoded to base64 for the upload.
        isCreateMode = true;
        byte[] byteArrayExtra = getIntent().getByteArrayExtra("bitmap");
        imageBase64List = new ArrayList<>();
        coverBitmap = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length);
        /**
         * 背景图片转换后随笔记一并提交
         */
        String backgroundImage = BitmapUtils.toBase64(coverBitmap);
        imageBase64List.add(backgroundImage);
        coverBg.setImageBitmap(coverBitmap);
        titleView.setRightButtonText("发送");
        // The default title is today's month and day in the "M月d日" pattern, followed by the
        // reading-notes label. The line below places the cursor after it.
        noteTitle.setText(DateUtil.format(System.currentTimeMillis(), "M月d日") + "读书笔记");
        /**
         * 将光标置于标题最后
         */
        noteTitle.setSelection(noteTitle.getText().length());
        noteTitle.setEnabled(true);
        // The limit text is filled from MAX_CONTENT_LENGTH, so the number shown is 256.
        tvMaxContentLength.setText(String.format(getString(R.string.note_max_length), MAX_CONTENT_LENGTH));
        /**
         * 将字数提示移动到所有其它组件之上
         */
        layoutNoteNum.bringToFront();
        // Called once before any typing, so the counter shows 0 and the send button starts
        // disabled.
        updateContentLength();
        noteContent.setHint(R.string.note_content_hint);
        noteContent.setEnabled(true);
        /**
         * 监听内容的变化，并更新字数提示
         */
        noteContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateContentLength();
            }
        });
        // ADJUST_RESIZE shrinks the window when the keyboard opens. That layout pass runs the
        // listener from adjustContentHeight, which fits the content box to the smaller space.
        // STATE_VISIBLE opens the keyboard when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void setupCollectedMode() {
        // This flag later chooses the discard branch in TitleRightListener and discard flag 2 in
        // updateCacheAfterAction.
        isCollectedMode = true;
        /**
         * 查看我的收藏时右上角为删除
         */
        titleView.setRightButtonText("删除");
        noteTitle.setEnabled(false);
        noteContent.setEnabled(false);
        collectShow.setVisibility(View.VISIBLE);
        layoutNoteNum.setVisibility(View.GONE);
        /**
         * 加载笔记内容并显示
         */
        loadNoteFromServer();
    }

    /**
     * 有网络时从服务器加载笔记内容，否则显示传入的笔记
     */
    private void loadNoteFromServer() {
        // Online, a cancelable dialog is shown, and cancelling it closes the screen through the
        // cancel listener in showProgressDialog. The content arrives as response type 1. Offline,
        // the views are filled from the serialized "note" extra instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog(getString(R.string.loading_text), true);
            ApiRequest2 request = new ApiRequest2(getActivity(), "https://api.notes.example/noteDrift/note/content", getParams(0), createResponseListener(1), createErrorListener());
            RequestManager.getInstance().addRequest(request);
        } else {
            isViewMode = false;
            fillFromReplyNote();
        }
    }

    private void fillFromReplyNote() {
        // Whether the "collectList" extra is present decides which class the "note" extra is cast
        // to. The caller must put a ReplyNote when it sets "collectList", and a Note otherwise.
        if (getIntent().hasExtra("collectList")) {
            ReplyNote note = (ReplyNote) getIntent().getSerializableExtra("note");
            if (note != null) {
                // Only the first image is read, and the note is expected to carry at least one.
                // When its URL is non-null, Picasso loads it into the cover, showing error_image
                // while loading and on failure.
                String imageUrl = note.getImages().get(0).getImageUrl();
                if (imageUrl != null) {
                    Picasso.get().load(note.getImages().get(0).getImageUrl())
                            .placeholder(R.drawable.error_image).error(R.drawable.error_image)
                            .into(coverBg);
                }
                noteTitle.setText(note.getSubject());
                noteContent.setText(note.getContent());
                // The collected mark is shown only when the screen was opened in collected mode.
                if (getIntent().getIntExtra("type", TYPE_NONE) == TYPE_COLLECTED) {
                    collectShow.setVisibility(View.VISIBLE);
                }
            }
        } else {
            fillFromNote();
        }
    }

    private void fillFromNote() {
        // This is the same loading pattern as fillFromReplyNote, for a plain Note, without the
        // collected mark.
        Note note = (Note) getIntent().getSerializableExtra("note");
        if (note != null) {
            String imageUrl = note.getImages().get(0).getImageUrl();
            if (imageUrl != null) {
                Picasso.get().load(note.getImages().get(0).getImageUrl())
                        .placeholder(R.drawable.error_image).error(R.drawable.error_image)
                        .into(coverBg);
            }
            noteTitle.setText(note.getSubject());
            noteContent.setText(note.getContent());
        }
    }

    /**
     * 根据输入的笔记内容，更新字数提示
     */
    private void updateContentLength() {
        // Only the trimmed text is counted, so spaces at either end do not use up the limit.
        String escapedContent = noteContent.getText().toString().trim();
        int length = escapedContent.length();
        tvCurrentContentLength.setText(String.valueOf(length));
        /**
         * 笔记内容的长度超过最大值时，显示警告色
         */
        int color = length <= MAX_CONTENT_LENGTH ? R.color.white :
                R.color.warning_color;
        tvCurrentContentLength.setTextColor(ContextCompat.getColor(this, color));
        /**
         * 若输入字数不合法，则将右上角的“发送”灰化
         */
        boolean enabled = length > 0 && length <= MAX_CONTENT_LENGTH;
        titleView.setRightButtonEnabled(enabled);
    }

    /**
     * 根据可用的区间，自适应调整笔记添加的布局
     */
    private void adjustContentHeight() {
        // The listener is never removed, so it runs after every layout pass of the window.
        ViewTreeObserver vto = addNoteLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /**
                 * 获取可用的位置区间
                 */
                Activity activity = getActivity();
                // The dp values are converted to pixels for this device. The upper bound is 89% of
                // the screen height.
                int contentPadding = DimenUtils.dp2px(activity, 50);
                int minContentHeight = DimenUtils.dp2px(activity, 60);
                int maxContentHeight = (int) (ScreenUtils.getScreenHeight(activity) * 0.89);

                /**
                 * 计算内容的高度，自适应
                 */
                int avaHeight = addNoteLayout.getTop() - layoutNoteNum.getBottom() - contentPadding + addNoteLayout.getHeight();
                // The content box changes by the difference between the allowed and the actual
                // container height, and never goes below minContentHeight. Continuing the example,
                // with a 1780 cap and content height 700: min(950, 1780) + 700 - 800 = 850, and
                // max(850, 180) = 850.
                int contentHeight = Math.max(Math.min(avaHeight, maxContentHeight) + noteContent.getHeight() - addNoteLayout.getHeight(), minContentHeight);
                ViewGroup.LayoutParams layoutParams = noteContent.getLayoutParams();
                // Layout is requested only when the height actually changes. Once the value is
                // stable, further layout passes do nothing, which ends the cycle this listener
                // would otherwise keep restarting.
                if (layoutParams.height != contentHeight) {
                    layoutParams.height = contentHeight;
                    addNoteLayout.requestLayout();
                }
            }
        });
    }

    @Override
    protected void onResponse(JSONObject response, int type) {
        // type is the number given to createResponseListener when the request was built. In every
        // case a status of 1 means success; otherwise the server's message is shown and the screen
        // stays open.
        switch (type){
            /**
             * 创建笔记
             */
            case 0:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.optInt("status") == 1) {
                    // The whole response is parsed as a BackNote. The note is cached before
                    // finish, so the list can show it at the top.
                    BackNote backNote = new Gson().fromJson(response.toString(), BackNote.class);
                    saveNoteToCache(backNote);
                    finish();
                    ToastUtils.show(this, "发送成功，请耐心等候。");
                } else {
                    ToastUtils.show(this, response.optString("message"));
                }
                break;
            /**
             * 从服务器加载笔记内容
             */
            case 1:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // The field is cleared as well as dismissed, so no later code can reach the
                    // closed loading dialog.
                    progressDialog = null;
                }
                if (response.optInt("status") == 1) {
                    noteContentData = new Gson().fromJson(response.toString(), NoteContent.class);
                    // The first image of the returned note is loaded into the cover, with
                    // error_image as placeholder and fallback.
                    Picasso.get().load(noteContentData.getNote().getImages().get(0).getImageUrl())
                            .placeholder(R.drawable.error_image).error(R.drawable.error_image)
                            .into(coverBg);
                    noteTitle.setText(noteContentData.getNote().getSubject());
                    noteContent.setText(noteContentData.getNote().getContent());
                    // A replyStatus of 2 is the same value updateCacheAfterAction writes after a
                    // successful collect, so it shows the collected mark.
                    if (noteContentData.getNote().getReplyStatus() == 2) {
                        collectShow.setVisibility(View.VISIBLE);
                    }
                    // When the "status" extra is true, the loaded content becomes the reply note
                    // of the first cached note. A "NoteCacheList" entry must already exist, and
                    // index 0 is used whatever the "position" extra says.
                    if (getIntent().getBooleanExtra("status", false)) {
                        Json json = cacheManager.getJson("NoteCacheList");
                        NoteDetails noteDetails = new Gson().fromJson(json.getData(), NoteDetails.class);
                        List<Note> notes = noteDetails.getNotes();
                        Note note = noteDetails.getNotes().get(0);
                        ReplyNote replyNote = new ReplyNote();
                        replyNote.setId(noteContentData.getNote().getId());
                        replyNote.setSubject(noteContentData.getNote().getSubject());
                        replyNote.setContent(noteContentData.getNote().getContent());
                        replyNote.setImages(noteContentData.getNote().getImages());
                        replyNote.setStamp(noteContentData.getNote().getStamp());
                        note.setReplyNote(replyNote);
                        notes.set(0, note);
                        noteDetails.setNotes(notes);
                        json.setData(new Gson().toJson(noteDetails));
                        cacheManager.saveJson(json);
                    }
                    /**
                     * 查看模式下状态为1时展示笔记的邮票
                     */
                    if (getIntent().getIntExtra("type", TYPE_NONE) == TYPE_VIEW
                            && noteContentData.getStatus() == 1) {
                        Stamp stamp = noteContentData.getNote().getStamp();
                        StampShowActivity.start(getActivity(), stamp.getId(), stamp.getImageUrl());
                    }
                } else {
                    ToastUtils.show(this, response.optString("message"));
                }
                break;
            /**
             * 收藏笔记
             */
            case 2:
                if (response.optInt("status") == 1) {
                    ToastUtils.show(this, response.optString("message"));
                    // The cache and Config are updated before finish, so the screen that opened
                    // this one can read the change when it resumes.
                    updateCacheAfterAction(2);
                    finish();
                } else {
                    ToastUtils.show(this, response.optString("message"));
                }
                break;
            /**
             * 抛弃笔记
             */
            case 3:
                if (response.optInt("status") == 1) {
                    ToastUtils.show(this, response.optString("message"));
                    // Discard is reached both from deleteNote and from the collected-mode title
                    // button. Which one ran is read from isCollectedMode inside
                    // updateCacheAfterAction.
                    updateCacheAfterAction(3);
                    finish();
                } else {
                    ToastUtils.show(this, response.optString("message"));
                }
                break;
            /**
             * 删除笔记
             */
            case 4:
                if (response.optInt("status") == 1) {
                    ToastUtils.show(this, response.optString("message"));
                    // Only the edit-mode delete sends type 4, and it marks the cached note with
                    // status 5.
                    updateCacheAfterAction(4);
                    finish();
                } else {
                    ToastUtils.show(this, response.optString("message"));
                }
                break;
        }
    }

    /**
     * 更新操作后的缓存
     * @param type 2 收藏，3 抛弃，4 删除
     */
    private void updateCacheAfterAction(int type) {
        // The note is picked by the "position" extra, defaulting to 0. It is the list element
        // itself, so setting its fields changes the list even where notes.set is not called.
        Json json = cacheManager.getJson("NoteCacheList");
        NoteDetails noteDetails = new Gson().fromJson(json.getData(), NoteDetails.class);
        List<Note> notes = noteDetails.getNotes();
        Note note = noteDetails.getNotes().get(getIntent().getIntExtra("position", 0));
        Config config = MainApplication.getConfig();
        switch (type) {
            case 4:
                // A delete marks the note with status 5, sets the delete flag, and records which
                // position changed.
                note.setStatus(5);
                config.setNote_is_delete(1);
                config.setNote_position(getIntent().getIntExtra("position", 0));
                break;
            case 3:
                // A discard sets replyStatus to 3. The Config flag becomes 2 when the discard came
                // from collected mode and 1 otherwise.
                note.setReplyStatus(3);
                if (isCollectedMode) {
                    config.setNote_is_discard(2);
                } else {
                    config.setNote_is_discard(1);
                }
                config.setNote_position(getIntent().getIntExtra("position", 0));
                break;
            case 2:
                note.setReplyStatus(2);
                config.setNote_is_collet(1);
                config.setNote_position(getIntent().getIntExtra("position", 0));
                notes.set(getIntent().getIntExtra("position", 0), note);
                break;
        }
        // The Config is saved first and the rewritten notes list after it. Both go through their
        // own stores.
        MainApplication.getInstance().saveConfig(config);
        noteDetails.setNotes(notes);
        json.setData(new Gson().toJson(noteDetails));
        cacheManager.saveJson(json);
    }

    /**
     * 保存笔记到缓存
     */
    private void saveNoteToCache(BackNote backNote) {
        Json json = cacheManager.getJson("NoteCacheList");
        String jsonData;
        // If there is no cache yet, a minimal document with an empty notes list is started under
        // the "NoteCacheList" type, stamped with the current time.
        if (json == null) {
            json = new Json();
            json.setData_type("NoteCacheList");
            json.setCreateTime("" + System.currentTimeMillis());
            jsonData = "{\"collectedCount\":0,\"notes\":[],\"status\":1,\"totalCount\":1}";
        } else {
            jsonData = json.getData();
        }
        NoteDetails noteDetails = new Gson().fromJson(jsonData, NoteDetails.class);
        List<Note> notes = noteDetails.getNotes();
        Note note = new Note();
        note.setId(backNote.getNoteId());
        note.setStatus(backNote.getStatus());
        note.setCreateTime(backNote.getCreateTime());
        String escapedContent = noteContent.getText().toString().trim();
        note.setContent(escapedContent);
        String escapedTitle = noteTitle.getText().toString().trim();
        note.setSubject(escapedTitle);
        List<Images> imageLists = new ArrayList<>();
        Images images = new Images();
        // The cached image URL comes from the "imageUrl" extra, not from the base64 data that was
        // uploaded.
        images.setImageUrl(getIntent().getStringExtra("imageUrl"));
        imageLists.add(images);
        note.setImages(imageLists);
        // Inserting at index 0 puts the new note at the head of the cached list.
        notes.add(0, note);
        noteDetails.setNotes(notes);
        json.setData(new Gson().toJson(noteDetails));
        cacheManager.saveJson(json);
        Config config = MainApplication.getConfig();
        // Note_is_add is set to 1 in the saved Config, the same way the other actions set their
        // own flags.
        config.setNote_is_add(1);
        MainApplication.getInstance().saveConfig(config);
    }

    @Override
    protected Map<String, String> getParams(int type) {
        // queryParams is shared and cleared on every call, so no values from an earlier request
        // remain. The type argument is ignored, and load, collect, discard and delete all send the
        // same noteId from the "id" extra.
        queryParams.clear();
        addCommonParams();
        queryParams.put("noteId", getIntent().getStringExtra("id"));
        return queryParams;
    }

    @Override
    public Map<String, Object> getBody(int type) {
        // bodyParams is not cleared here; these puts replace the same three keys each time, using
        // the trimmed texts and the current base64 list.
        addCommonParams();
        bodyParams.put("subject", noteTitle.getText().toString().trim());
        bodyParams.put("content", noteContent.getText().toString().trim());
        bodyParams.put("images", imageBase64List);
        return bodyParams;
    }

    /**
     * 加载时显示进度条，提示用户等待
     * @param message
     * @param cancelable 是否可取消，取消时关闭页面
     */
    private void showProgressDialog(String message, boolean cancelable) {
        // Each call replaces the field with a new dialog, and that newest dialog is the one the
        // response handlers dismiss.
        progressDialog = new ProgressDialog(this);
        /**
         * 去掉提示框_title
         */
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(message);
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(cancelable);
        // The cancel listener is attached in every case, but it can only run when cancelable is
        // true, as for loading. Cancelling then closes the whole screen, not just the dialog.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last bitmap held in coverBitmap is recycled. It is set in create mode and after
        // a picture comes back from the preview.
        if (coverBitmap != null) {
            coverBitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 查看模式下不响应返回键
         */
        if (keyCode == KeyEvent.KEYCODE_BACK && isViewMode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview returns the new picture as bytes in the "bitmap" extra. This relies on
        // imageBase64List, which only setupCreateMode creates.
        if (requestCode == 7784 && resultCode == RESULT_OK && data != null) {
            byte[] bitmapByteArray = data.getExtras().getByteArray("bitmap");
            coverBitmap = BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.length);
            // The upload list is emptied before the new base64 is added, so a later submit sends
            // exactly the picture now shown.
            imageBase64List.clear();
            imageBase64List.add(BitmapUtils.toBase64(coverBitmap));
            coverBg.setImageBitmap(coverBitmap);
        }
    }
}
