/*
 * Shows the audio play list as a dialog-like activity pinned to the bottom two-thirds of the
 * screen, opened by router path with details of the current source audio as extras. onCreate binds
 * the views, adds an AudioListFragment that shows the list, and then initView sets label and
 * visibility state from the AudioListManager singleton. The fragment calls back through
 * AudioListListener to refresh the header, swap in a new source audio or show the delete bar.
 * Click handlers mark mOperated and delegate list changes to the fragment. onDestroy combines that
 * flag with the fragment's own flag to decide whether to send the close tracking event.
 */
package io.zaltevia.lib.basic.audiolist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.lib.basic.component.app.AppProviderManager;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.ChangeFloatViewVisibleEvent;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.AudioListManager;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.AudioResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/media/AudioPlayListDialogActivity")
public class AudioPlayListDialogActivity extends SkeletonBaseActivity implements AudioListFragment.AudioListListener {

    /**
     * These key strings must match the keys read by the injector and passed by callers, or the
     * fields keep their defaults.
     */
    private static final String SOURCE_AUDIO_TYPE = "SOURCE_AUDIO_TYPE";
    private static final String SOURCE_AUDIO_FRAGMENT_ID = "SOURCE_AUDIO_FRAGMENT_ID";
    private static final String SOURCE_AUDIO_BOOK_ID = "SOURCE_AUDIO_BOOK_ID";
    private static final String SOURCE_AUDIO_TITLE = "SOURCE_AUDIO_TITLE";
    private static final String SOURCE_AUDIO_DURATION = "SOURCE_AUDIO_DURATION";
    private static final String SOURCE_AUDIO_SUMMARY = "SOURCE_AUDIO_SUMMARY";
    private static final String SOURCE_AUDIO_FREE = "SOURCE_AUDIO_FREE";
    private static final String SOURCE_AUDIO_MEDIAURL = "SOURCE_AUDIO_MEDIAURL";
    private static final String SOURCE_AUDIO_PROJECT_TYPE = "SOURCE_AUDIO_PROJECT_TYPE";
    private static final String SOURCE_AUDIO_SPEAKER_ID = "SOURCE_AUDIO_SPEAKER_ID";
    private static final String SHOW_WINDOW_ANIMATIONS = "SHOW_WINDOW_ANIMATIONS";

    @BindView(R2.id.tv_sort)
    public AppCompatTextView mTvSort;
    @BindView(R2.id.fl_audio_list)
    public FrameLayout mFlAudioList;
    @BindView(R2.id.layout_empty)
    public AppCompatTextView mLayoutEmpty;
    @BindView(R2.id.tv_add_this_book)
    public AppCompatTextView mTvAddThisBook;
    @BindView(R2.id.tv_add_more_book)
    public AppCompatTextView mTvAddMoreBook;
    @BindView(R2.id.ll_add_book)
    public LinearLayoutCompat mLlAddBook;
    @BindView(R2.id.iv_sort)
    public AppCompatImageView mIvSort;
    @BindView(R2.id.iv_clear)
    public AppCompatImageView mIvClear;
    @BindView(R2.id.view_title)
    public View mViewTitle;
    @BindView(R2.id.ll_delete)
    public LinearLayoutCompat mLlDelete;

    // 是否已经对列表进行过操作（清空，加入音频，排序）
    private boolean mOperated = false;

    @Autowired(name = SOURCE_AUDIO_TYPE)
    public int mMediaType;
    @Autowired(name = SOURCE_AUDIO_FRAGMENT_ID)
    public long mFragmentId;
    @Autowired(name = SOURCE_AUDIO_BOOK_ID)
    public long mBookId;
    @Autowired(name = SOURCE_AUDIO_TITLE)
    public String mTitle;
    @Autowired(name = SOURCE_AUDIO_DURATION)
    public long mDuration; //收听总时长
    @Autowired(name = SOURCE_AUDIO_SUMMARY)
    public String mSummary;
    @Autowired(name = SOURCE_AUDIO_FREE)
    public boolean mFree;
    @Autowired(name = SOURCE_AUDIO_MEDIAURL)
    public String mMediaUrl;
    @Autowired(name = SOURCE_AUDIO_PROJECT_TYPE)
    public int mProjectType;
    @Autowired(name = SOURCE_AUDIO_SPEAKER_ID)
    public String mSpeakerId;
    @Autowired(name = SHOW_WINDOW_ANIMATIONS)
    public boolean mShowWindowAnimations = true;

    /**
     * Created in initFragment before initView runs; initView, onDestroy and every list handler
     * dereference it.
     */
    private AudioListFragment mAudioListFragment;


    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_play_list);
        // Binding must come before initFragment, which needs mFlAudioList's id as the fragment
        // container.
        unbinder = ButterKnife.bind(this);
        DownloadManager.getInstance().batchUpdateUserData(this);
        initFragment();
        initView();
    }

    private void initFragment() {
        mAudioListFragment = new AudioListFragment();
        getSupportFragmentManager().beginTransaction().add(mFlAudioList.getId(), mAudioListFragment).commit();
    }

    private void initView() {
        // List type 1001 shows the add-book row and the clear icon and hides the title view; any
        // other type shows only the title view.
        if (AudioListManager.getInstance().getAudioListType() == 1001) {
            mLlAddBook.setVisibility(View.VISIBLE);
            mIvClear.setVisibility(View.VISIBLE);

            mViewTitle.setVisibility(View.GONE);
        } else {
            mLlAddBook.setVisibility(View.GONE);
            mIvClear.setVisibility(View.GONE);

            mViewTitle.setVisibility(View.VISIBLE);
        }
        // These two labels are mutually exclusive, and onClickAddBook reads their visibility to
        // choose its action. So this check, whether the source fragment is already in the list,
        // decides what tapping the add row does.
        if (AudioListManager.getInstance().existed(mFragmentId, mProjectType)) {
            mTvAddThisBook.setVisibility(View.GONE);
            mTvAddMoreBook.setVisibility(View.VISIBLE);
        } else {
            mTvAddThisBook.setVisibility(View.VISIBLE);
            mTvAddMoreBook.setVisibility(View.GONE);
        }
        // The count comes from the manager's list, not the fragment's. With five items the sort
        // label reads as the order text followed by "(5)". An empty or null fragment list shows
        // only the order text and swaps the list for the empty view.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close event is skipped only when both this activity and the fragment recorded an
        // operation. Sorting here while the fragment's flag is false still sends it.
        if (!(mOperated && mAudioListFragment.getOperated())) {
            UBT.playListClose();
        }
    }

    @OnClick(R2.id.ll_sort)
    public void onClickSortAudioList() {
        // The flag is set before delegating, so onDestroy sees it even if the fragment's sort has
        // no effect.
        mOperated = true;
        mAudioListFragment.sortAudioList();
    }


    @OnClick(R2.id.iv_clear)
    public void onClickClearList() {
        mOperated = true;
        mAudioListFragment.clearAudioList();
    }

    @OnClick(R2.id.tv_close)
    public void onClickClose() {
        // The event asks for the float view to be shown again, since this screen returns false
        // from onNeedShowFloatView while it is open.
        EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(true));
        finish();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @OnClick(R2.id.ll_add_book)
    public void onClickAddBook() {
        mOperated = true;
        // If neither label is visible, only mOperated changes.
        if (mTvAddThisBook.getVisibility() == View.VISIBLE) {
            addThisBook();
            // Tracking type "1" marks adding this book and "2" marks adding more. Both ids are
            // turned into strings through StringUtil.makeSafe.
            CustomEventSender.saveContentAddPlaylistClickEvent("1", StringUtil.makeSafe(mFragmentId), StringUtil.makeSafe(mBookId));
            UBT.addPlayListClick();
        } else if (mTvAddMoreBook.getVisibility() == View.VISIBLE) {
            // Only BOOK_365 projects open the book list with category 0 and send tracking events.
            // Other project types jump through the Feifan provider with argument 1 and send no
            // events.
            if (mProjectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
                ARouter.getInstance().build("/app/BookListActivity")
                        .withInt("categoryId", 0)
                        .navigation();
                CustomEventSender.saveContentAddPlaylistClickEvent("2", StringUtil.makeSafe(mFragmentId), StringUtil.makeSafe(mBookId));
                UBT.addMorePlayListClick();
            } else {
                FeifanProviderManager.getFeifanJumpProvider().jumpFeifanBookListActivity(1);
            }
        }

    }
    /**
     * A blank URL or a book id of 0 shows a toast and returns before any update. Only media type 2
     * is added to the manager, but updateList runs for every type that passes the guards.
     */
    private void addThisBook() {
        if (TextUtils.isEmpty(mMediaUrl)) {
            ShowToast.Short(AudioPlayListDialogActivity.this, "音频url为空！");
            return;
        }
        if (mBookId == 0) {
            ShowToast.Short(AudioPlayListDialogActivity.this, "不是书籍,无法加入哦～");
            return;
        }
        if (mMediaType == 2) {
            AudioListManager.getInstance().addData(mFragmentId, mBookId, mTitle, mSummary, (int) mDuration, mFree,
                    mProjectType, mSpeakerId);
        }
        mAudioListFragment.updateList();
    }

    /**
     * Both the delete overlay itself and its cancel button dismiss the bar without deleting.
     */
    @OnClick({R2.id.ll_delete, R2.id.tv_cancel})
    public void onClickCancel() {
        mLlDelete.setVisibility(View.GONE);
    }

    @OnClick(R2.id.tv_delete)
    public void onClickDelete() {
        // The fragment performs the deletion; the bar is hidden afterwards either way.
        mAudioListFragment.deleteAudio();
        mLlDelete.setVisibility(View.GONE);
    }

    @Override
    public void updateActivityDisplay() {
        // Rerunning initView refreshes the labels, counts and empty state after the fragment
        // changes the list. The event then tells the content screen to update its next/previous
        // buttons.
        initView();
        EventBus.getDefault().post(new UpdateContentActivityEvent("TARGET_UPDATE_NEXT_PREVIOUS_BUTTON"));
    }

    @Override
    public void updateSourceAudio(AudioResponseModel data) {
        // Fields are replaced only when the fragment id differs; a matching id keeps every current
        // value, including the URL.
        if (mFragmentId != data.fragmentId) {
            mMediaType = data.type;
            mFragmentId = data.fragmentId;
            mBookId = data.bookId;
            mTitle = data.title;
            mSummary = data.summary;
            mDuration = data.duration;
            mFree = data.free;
            mMediaUrl = getMediaUrl(data.mediaUrls);
            mProjectType = data.projectType;
            mSpeakerId = data.speakerId;
        }
    }

    @Override
    public void onLongClick() {
        mLlDelete.setVisibility(View.VISIBLE);
    }

    /**
     * A downloaded local file for the current user is preferred over the remote list. Otherwise
     * the first remote URL is used, and null is returned when both are missing, which makes
     * addThisBook show its empty-URL toast.
     */
    private String getMediaUrl(List<String> mediaUrls) {
        String mediaUrl = DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), null, mProjectType, mFragmentId);
        if (mediaUrl == null && mediaUrls != null && !mediaUrls.isEmpty()) {
            mediaUrl = mediaUrls.get(0);
        }
        return mediaUrl;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The provider is only notified when the activity is actually closing, not on an ordinary
        // pause.
        if (isFinishing()) {
            AppProviderManager.getAppMethondProvider().checkAllPlayListDialogActivity(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The content behind the window is dimmed by half while the list is shown.
            params.dimAmount = 0.5f;
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The division runs before the multiplication. A 1920-pixel screen gives 640 * 2 =
            // 1280, and 1000 gives 333 * 2 = 666 because the fraction is dropped.
            params.height = SystemUtil.getScreenHeight(this) / 3 * 2;

            if (mShowWindowAnimations) {
                window.setWindowAnimations(R.style.PayWindowAnimation);
            }
            // Edits to the params object take effect only once they are written back to the window
            // here.
            window.setAttributes(params);
        }
    }
}
