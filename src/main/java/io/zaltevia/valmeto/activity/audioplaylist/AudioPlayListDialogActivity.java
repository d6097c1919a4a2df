/*
 * Shows an audio playlist as a bottom dialog covering about two thirds of the screen, tied to the
 * audio that opened it. onCreate reads that audio from the extras written by createIntent, binds
 * views, adds an AudioListFragment into the list frame, then sets the header controls in initView.
 * The fragment calls back through AudioListListener to refresh the header, replace the source
 * audio or open the delete bar. Click handlers act on the shared AudioListManager list or forward
 * to the fragment, and mOperated feeds the close analytics in onDestroy.
 */
package io.zaltevia.valmeto.activity.audioplaylist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.BookListActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanBookListActivity;
import io.zaltevia.valmeto.api.AudioResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.ChangeFloatViewVisibleEvent;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.DownloadManager;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudioPlayListDialogActivity extends SkeletonBaseActivity implements AudioListFragment.AudioListListener {

    /**
     * Extra keys written by createIntent and read in onCreate with matching getter types. A getter
     * of a different type would fall back to its default value.
     */
    private static final String SOURCE_AUDIO_TYPE = "SOURCE_AUDIO_TYPE";
    private static final String SOURCE_AUDIO_FRAGMENT_ID = "SOURCE_AUDIO_FRAGMENT_ID";
    private static final String SOURCE_AUDIO_BOOK_ID = "SOURCE_AUDIO_BOOK_ID";
    private static final String SOURCE_AUDIO_TITLE = "SOURCE_AUDIO_TITLE";
    private static final String SOURCE_AUDIO_SUMMARY = "SOURCE_AUDIO_SUMMARY";
    private static final String SOURCE_AUDIO_DURATION = "SOURCE_AUDIO_DURATION";
    private static final String SOURCE_AUDIO_FREE = "SOURCE_AUDIO_FREE";
    private static final String SOURCE_AUDIO_MEDIAURL = "SOURCE_AUDIO_MEDIAURL";
    private static final String SOURCE_AUDIO_PROJECT_TYPE = "SOURCE_AUDIO_PROJECT_TYPE";
    private static final String SOURCE_AUDIO_SPEAKER_ID = "SOURCE_AUDIO_SPEAKER_ID";
    private static final String KEY_PLAY_LIST_MODEL = "play_list_model";
    /**
     * 是否显示动画
     */
    private static final String SHOW_WINDOW_ANIMATIONS = "SHOW_WINDOW_ANIMATIONS";

    @InjectView(R.id.tv_sort)
    AppCompatTextView mTvSort;
    @InjectView(R.id.fl_audio_list)
    FrameLayout mFlAudioList;
    @InjectView(R.id.layout_empty)
    AppCompatTextView mLayoutEmpty;
    @InjectView(R.id.tv_add_this_book)
    AppCompatTextView mTvAddThisBook;
    @InjectView(R.id.tv_add_more_book)
    AppCompatTextView mTvAddMoreBook;
    @InjectView(R.id.ll_add_book)
    LinearLayoutCompat mLlAddBook;
    @InjectView(R.id.iv_sort)
    AppCompatImageView mIvSort;
    @InjectView(R.id.iv_clear)
    AppCompatImageView mIvClear;
    @InjectView(R.id.view_title)
    View mViewTitle;
    @InjectView(R.id.ll_delete)
    LinearLayoutCompat mLlDelete;

    /**
     * Created in onCreate before initView runs, because initView reads the fragment's list.
     */
    private AudioListFragment mAudioListFragment;
    private int mMediaType;
    private long mFragmentId;
    private long mBookId;
    private String mTitle;
    private String mSummary;
    private long mDuration;
    private boolean mFree;
    private String mMediaUrl;
    private int mProjectType;
    private String mSpeakerId;
    /**
     * Set only by the add, clear and sort handlers; delete and cancel leave it unchanged.
     * onDestroy reads it.
     */
    private boolean mOperated = false;
    /**
     * Defaults to true, matching the default used when onCreate reads the extra, so an intent
     * without that extra still animates.
     */
    private boolean mShowWindowAnimations = true;

    @Override
    public void updateActivityDisplay() {
        // Re-runs the header logic so the add buttons and sort count follow changes the fragment
        // made to the list. It then posts an event asking for the next/previous buttons to be
        // refreshed.
        initView();

        EventBus.getDefault().post(new UpdateContentActivityEvent("TARGET_UPDATE_NEXT_PREVIOUS_BUTTON", 0));
    }

    /**
     * 更新当前播放资源
     */
    @Override
    public void updateSourceAudio(AudioResponseModel audioModel) {
        // An equal fragment ID counts as the same audio and changes nothing. A new ID overwrites
        // every source field together.
        if (mFragmentId == audioModel.fragmentId) {
            return;
        }
        mMediaType = audioModel.type;
        mFragmentId = audioModel.fragmentId;
        mBookId = audioModel.bookId;
        mTitle = audioModel.title;
        mSummary = audioModel.summary;
        mDuration = audioModel.duration;
        mFree = audioModel.free;
        mMediaUrl = getMediaUrl(audioModel.mediaUrls);
        mProjectType = audioModel.projectType;
        mSpeakerId = audioModel.speakerId;
    }

    /**
     * Prefers the downloaded copy. If DownloadManager has a local path for the current user,
     * mProjectType and mFragmentId, that path is returned. Otherwise the first remote URL is
     * returned, or null when there is no local file and the list is null or empty.
     */
    private String getMediaUrl(List<String> mediaUrls) {
        String localFilePath = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null, mProjectType, mFragmentId);
        if (localFilePath == null && (mediaUrls != null && !mediaUrls.isEmpty())) {
            localFilePath = mediaUrls.get(0);
        }
        return localFilePath;
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    /**
     * Every argument except source is read back in onCreate. There, missing numbers default to 0,
     * free defaults to false and showWindowAnimations defaults to true.
     */
    public static Intent createIntent(FragmentActivity activity, int type, long fragmentId, long bookId, String title, String summary, long duration, boolean free, String mediaUrl, String source, int projectType, String speakerId, boolean showWindowAnimations) {
        Intent intent = new Intent(activity, AudioPlayListDialogActivity.class);
        intent.putExtra(SOURCE_AUDIO_TYPE, type);
        intent.putExtra(SOURCE_AUDIO_FRAGMENT_ID, fragmentId);
        intent.putExtra(SOURCE_AUDIO_BOOK_ID, bookId);
        intent.putExtra(SOURCE_AUDIO_TITLE, title);
        intent.putExtra(SOURCE_AUDIO_SUMMARY, summary);
        intent.putExtra(SOURCE_AUDIO_DURATION, duration);
        intent.putExtra(SOURCE_AUDIO_FREE, free);
        intent.putExtra(SOURCE_AUDIO_MEDIAURL, mediaUrl);
        intent.putExtra(SOURCE_AUDIO_PROJECT_TYPE, projectType);
        intent.putExtra(SOURCE_AUDIO_SPEAKER_ID, speakerId);
        intent.putExtra(SHOW_WINDOW_ANIMATIONS, showWindowAnimations);
        intent.putExtra("SOURCE", source);
        return intent;
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_play_list);
        // Injection needs the content view in place, because every bound view is required.
        ButterKnife.inject(this);

        Intent intent = getIntent();
        mMediaType = intent.getIntExtra(SOURCE_AUDIO_TYPE, 0);
        mFragmentId = intent.getLongExtra(SOURCE_AUDIO_FRAGMENT_ID, 0);
        mBookId = intent.getLongExtra(SOURCE_AUDIO_BOOK_ID, 0);
        mTitle = intent.getStringExtra(SOURCE_AUDIO_TITLE);
        mSummary = intent.getStringExtra(SOURCE_AUDIO_SUMMARY);
        mDuration = intent.getLongExtra(SOURCE_AUDIO_DURATION, 0);
        mFree = intent.getBooleanExtra(SOURCE_AUDIO_FREE, false);
        mMediaUrl = intent.getStringExtra(SOURCE_AUDIO_MEDIAURL);
        mProjectType = intent.getIntExtra(SOURCE_AUDIO_PROJECT_TYPE, 0);
        mSpeakerId = intent.getStringExtra(SOURCE_AUDIO_SPEAKER_ID);
        mShowWindowAnimations = intent.getBooleanExtra(SHOW_WINDOW_ANIMATIONS, true);

        // initFragment must come before initView, since initView calls
        // mAudioListFragment.getAudioList().
        DownloadManager.getInstance().batchUpdateUserData(this);
        initFragment();
        initView();
    }

    private void initFragment() {
        mAudioListFragment = new AudioListFragment();
        // The container ID comes from the injected mFlAudioList. commit() is not immediate, so the
        // fragment's own views may not exist yet when initView runs.
        getSupportFragmentManager().beginTransaction()
                .add(mFlAudioList.getId(), mAudioListFragment).commit();
    }

    private void initView() {
        // A list type of 1001 shows the add row and the clear icon and hides the title view. Any
        // other type does the reverse.
        if (AudioListManager.getInstance().getAudioListType() == 1001) {
            mLlAddBook.setVisibility(View.VISIBLE);
            mIvClear.setVisibility(View.VISIBLE);
            mViewTitle.setVisibility(View.GONE);
        } else {
            mLlAddBook.setVisibility(View.GONE);
            mIvClear.setVisibility(View.GONE);
            mViewTitle.setVisibility(View.VISIBLE);
        }

        // If the current audio is already in the managed list, only the "add more" text shows;
        // otherwise only "add this" shows. onClickAddBook branches on which one is visible.
        if (AudioListManager.getInstance().existed(mFragmentId, mProjectType)) {
            mTvAddThisBook.setVisibility(View.GONE);
            mTvAddMoreBook.setVisibility(View.VISIBLE);
        } else {
            mTvAddThisBook.setVisibility(View.VISIBLE);
            mTvAddMoreBook.setVisibility(View.GONE);
        }

        // For a non-empty list, the manager's list size is appended to the label. For example,
        // order text "Sort" with 5 items gives "Sort(5)". A null or empty fragment list shows the
        // empty view and the bare label instead.
        if (mAudioListFragment.getAudioList() != null && mAudioListFragment.getAudioList().size() > 0) {
            mTvSort.setText(AudioListManager.getInstance().getOrderText() + "(" + AudioListManager.getInstance().getAudioList().size() + ")");
            mFlAudioList.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
        } else {
            mTvSort.setText(AudioListManager.getInstance().getOrderText());
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mFlAudioList.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_add_book)
    void onClickAddBook() {
        mOperated = true;
        // Which action runs depends only on the visibility that initView set.
        if (mTvAddThisBook.getVisibility() == View.VISIBLE) {
            addThisBook();

            CustomEventSender.saveContentAddPlaylistClickEvent("1", StringUtil.makeSafe(mFragmentId), StringUtil.makeSafe(mBookId));
            UBT.addPlayListClick();

        } else if (mTvAddMoreBook.getVisibility() == View.VISIBLE) {
            // BOOK_365 projects open BookListActivity with 0 and log click type "2". Other project
            // types open FeifanBookListActivity with 1 and send no click event.
            if (mProjectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
                Intent intent = BookListActivity.createIntent(this, 0);
                startActivity(intent);

                CustomEventSender.saveContentAddPlaylistClickEvent("2", StringUtil.makeSafe(mFragmentId), StringUtil.makeSafe(mBookId));
                UBT.addMorePlayListClick();
            } else {
                FeifanBookListActivity.start(getActivityContext(), 1);
            }

        }
    }

    private void addThisBook() {
        // Each guard shows a toast and returns before the list changes. A book ID of 0 means the
        // audio belongs to no book.
        if (TextUtils.isEmpty(mMediaUrl)) {
            ShowToast.Short(this, "音频url为空！");
            return;
        }

        //不是书籍
        if (mBookId == 0) {
            ShowToast.Short(this, "不是书籍,无法加入哦～");
            return;
        }

        // Only media type 2 is added, with duration narrowed from long to int. For other types the
        // guards still pass, and the list is refreshed without a new entry.
        if (mMediaType == 2)
            AudioListManager.getInstance().addData(mFragmentId, mBookId, mTitle, mSummary, (int) mDuration, mFree, mProjectType, mSpeakerId);

        // Refreshes the fragment so it shows the manager's current list.
        mAudioListFragment.updateList();
    }

    @OnClick(R.id.iv_clear)
    void onClickClearList() {
        mOperated = true;

        mAudioListFragment.clearAudioList();
    }

    @OnClick(R.id.ll_sort)
    void onClickSortAudioList() {
        mOperated = true;

        mAudioListFragment.sortAudioList();
    }

    @OnClick({R.id.tv_cancel, R.id.ll_delete})
    void onClickCancel() {
        // Hides the delete bar that onLongClick showed, without changing the list.
        mLlDelete.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_delete)
    void onClickDelete() {
        // The deletion itself happens in the fragment; the bar is hidden after the call returns.
        mAudioListFragment.deleteAudio();
        mLlDelete.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_close)
    void onClickClose() {
        // Posts the float-view event before finishing, so it is sent even though the activity is
        // going away.
        EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(true));

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset nulls the bound views after super.onDestroy, so no view field may be used past
        // this point.
        ButterKnife.reset(this);

        // The close event is sent unless both this activity and the fragment recorded an action.
        // For example, sorting here while the fragment reports false still sends it.
        if (!mOperated || !mAudioListFragment.getOperated()) {
            UBT.playListClose();
        }
    }

    @Override
    public void onLongClick() {
        // Called by the fragment on a long press. The bar stays visible until cancel, the bar
        // itself or delete is tapped.
        mLlDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Divides before multiplying with integers. A 2000 px screen gives 2000 / 3 = 666,
            // then 666 * 2 = 1332, just under two thirds.
            layoutParams.height = SystemUtil.getScreenHeight(this) / 3 * 2;
            // The window animation style is applied only when the caller asked for it.
            if (mShowWindowAnimations)
                window.setWindowAnimations(R.style.PayWindowAnimation);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs only when the activity is actually finishing, not when it is merely paused under
        // another screen. It then calls removeAllPlayListDialogActivity(true) on the application.
        if(isFinishing()){
            MainApplication app = MainApplication.getApplication();
            app.removeAllPlayListDialogActivity(true);
        }


    }
}
