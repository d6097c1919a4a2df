/*
 * Shows a pull-to-refresh list of free books and lets a logged-in user select books in an edit
 * mode and queue their audio fragments into AudioListManager, then opens the play list. Loading
 * starts from an automatic refresh: the PtrHandler calls loadFreeBooks, whose FreeBookLoader
 * fetches on an io thread and refills bookItems on the main thread. bookItems is shared by the
 * activity, BookAdapter and the loader, and editMode and allSelected mirror the flags on each
 * BookItem. The title listener's right click is the only place edit mode changes, and the login
 * return, the back key and the add button all reuse it.
 */
package io.zaltevia.valmeto.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.valmeto.Analytics;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.audioplaylist.AudioPlayListActivity;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.RecyclerListeners;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.BookContentModel;
import io.zaltevia.valmeto.api.BookListResponseModel;
import io.zaltevia.valmeto.api.BookModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.utils.CountFormatter;
import io.zaltevia.common.util.date.DateUtil;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.TitleView;
import io.zaltevia.login.login.LoginFragment;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费书单
 */
public class BookListTimeForFreeActivity extends SkeletonUMBaseActivity {
    /**
     * Passed to LoginFragment.launch and matched in onUserInfoUpdated, so a login started from the
     * manage button resumes the edit-mode toggle.
     */
    public static final int REQUEST_CODE_LOGIN = 12345;
    /**
     * Handed to BookAdapter at creation and cleared and refilled in place by the loader, never
     * reassigned.
     */
    private final List<BookItem> bookItems = new ArrayList<>();
    @InjectView(R.id.title_view)
    TitleView mTitleView;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.recycler)
    RecyclerView mRecycler;
    @InjectView(R.id.layout_add_to_audio_list)
    LinearLayout mLayoutAddToAudioList;
    @InjectView(R.id.img_add_to_audio_list)
    ImageView mImgAddToAudioList;
    @InjectView(R.id.txt_add_to_audio_list)
    TextView mTxtAddToAudioList;
    /**
     * True while manage mode is on; copied to each BookItem.editing on every toggle and on every
     * reload.
     */
    private boolean editMode;
    /**
     * Drives the left button label in edit mode; flipped by select-all, recomputed by
     * refreshAllSelected after a row tap, and reset to false on leaving edit mode.
     */
    private boolean allSelected;
    private BookAdapter adapter;
    /**
     * Kept as a field so the back key, the add button and the login callback can call onRightClick
     * directly.
     */
    private TitleView.TitleListener titleListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_time_for_free);
        // Must follow setContentView so the injector finds the views, and precede initViews, which
        // uses them.
        ButterKnife.inject(this);
        initViews();
    }

    private void loadFreeBooks() {
        new FreeBookLoader(this).load();
    }

    private void initViews() {
        adapter = new BookAdapter(this, bookItems);
        adapter.setOnItemCheckListener(new RecyclerListeners.OnItemCheckListener() {
            @Override
            public void onItemCheck(boolean allSelected) {
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        // The first load is not called directly: autoRefresh, after a 150 ms delay, starts the
        // refresh that onRefreshBegin below answers with loadFreeBooks.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 150);
        mPtrFrame.setLoadingMinTime(1000);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mRecycler rather than the passed content view, so a pull starts a refresh
                // only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFreeBooks();
            }
        });

        mTitleView.showBackButton();
        mTitleView.setTitleText(getIntent().getStringExtra("title"));
        mTitleView.setRightButtonText("管理");
        titleListener = new TitleView.TitleListener() {
            @Override
            public boolean onLeftClick() {
                // In edit mode the left button is select-all; outside it, it is back.
                if (editMode) {
                    // 全选
                    allSelected = !allSelected;  //点击全选
                    mTitleView.setLeftButtonText(allSelected ? "取消全选" : "全选");
                    // Example: with three items of which one is selected, a click sets allSelected
                    // to true, marks all three and changes the label to "取消全选".
                    for (BookItem item : bookItems) {
                        item.selected = allSelected;
                    }
                    adapter.notifyDataChanged();
                    refreshSelectionState();
                } else {
                    finish();
                }

                return true;
            }

            @Override
            public boolean onRightClick() {
                // Edit mode needs a login; without one the login screen opens, and
                // onUserInfoUpdated repeats this toggle afterwards.
                if (SessionManager.getInstance().isLoggedIn()) {
                    editMode = !editMode;
                    for (BookItem item : bookItems) {
                        item.editing = editMode;
                        // Entering edit mode keeps each flag; leaving it clears every selection,
                        // because any flag ANDed with false is false.
                        item.selected = item.selected && editMode;
                    }
                    adapter.notifyDataChanged();
                    refreshSelectionState();

                    if (editMode) {
                        mTitleView.setRightButtonText("完成");
                        mTitleView.setLeftButtonText(allSelected ? "取消全选" : "全选");
                        animateAddButton(true);

                        Analytics.onBookListManageClick();
                    } else {
                        allSelected = false; // 重置全选
                        mTitleView.setRightButtonText("管理");
                        // Restores the back button in place of the select-all text shown during
                        // edit mode.
                        mTitleView.showBackButton();
                        animateAddButton(false);
                    }
                } else {
                    LoginFragment.launch(BookListTimeForFreeActivity.this, REQUEST_CODE_LOGIN);
                }
                return true;
            }
        };
        mTitleView.setListener(titleListener);

        mLayoutAddToAudioList.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 处于状态 1002 时，先重置并切换到状态 1001
                if (AudioListManager.getInstance().getAudioListType() == 1002) {
                    AudioListManager.getInstance().cleanAudioList();
                    AudioListManager.getInstance().setAudioType(1001);
                }

                // changed records that any book was selected, while added counts queued audio
                // fragments; they differ when the selected books have no type-2 content with a
                // fragmentId.
                boolean changed = false;
                int added = 0;
                for (BookItem item : bookItems) {
                    if (item.selected) {
                        BookModel book = item.book;
                        for (BookContentModel content : book.contents) {
                            // type 为 2 的内容为音频
                            if (content.type == 2 && content.fragmentId != null) {
                                AudioListManager.getInstance().addData(content.fragmentId.longValue(), book.id,
                                        book.title, book.summary, book.fragmentMediaDuration, true, 0, null);
                                added++;
                            }
                        }
                        // Set even for a book that yields no audio, so a selection made only of
                        // such books reaches the "书籍无音频内容" toast.
                        changed = true;
                    }
                }

                if (changed) {
                    // Leaves edit mode through the same toggle as the manage button, clearing the
                    // selections; items can only be selected while edit mode is on, so changed
                    // being true means edit mode is on here.
                    titleListener.onRightClick();
                    if (added > 0) {
                        ToastUtils.show(MainApplication.getContext(), "已添加到播放列表");
                        startActivity(AudioPlayListActivity.createIntent(BookListTimeForFreeActivity.this));
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                        Analytics.onAddToPlayList();
                    } else {
                        ToastUtils.show(MainApplication.getContext(), "书籍无音频内容");
                    }
                }
            }
        });
    }

    @Override
    public void onUserInfoUpdated(UserInfoModel userInfo, int requestCode) {
        super.onUserInfoUpdated(userInfo, requestCode);

        // On return from the login launched by onRightClick the toggle runs again: if the session
        // now reports a login it enters edit mode, otherwise it opens the login screen again.
        if (requestCode == REQUEST_CODE_LOGIN) {
            titleListener.onRightClick();
        }
    }

    /**
     * 根据各item的选中状态设置全选状态值
     */
    private void refreshAllSelected() {
        // Starts true and ANDs each flag, so an empty list counts as all selected; flags true,
        // false end as false.
        boolean allSelected = true;
        for (BookItem item : bookItems) {
            allSelected = item.selected & allSelected;
        }

        this.allSelected = allSelected;
        // The label is only updated in edit mode, where the left button means select-all.
        if (editMode) {
            mTitleView.setLeftButtonText(allSelected ? "取消全选" : "全选");
        }
    }

    /**
     * 根据是否有选中的item更新添加按钮状态
     */
    private void refreshSelectionState() {
        // ORs every flag: true when at least one item is selected, false for an empty list, which
        // disables the add button.
        boolean selected = false;
        for (BookItem item : bookItems) {
            selected = item.selected | selected;
        }

        updateAddButton(selected);
    }

    private void updateAddButton(boolean enable) {
        // 设置添加到播放列表按钮的状态
        mImgAddToAudioList.setImageResource(enable ?
                R.mipmap.add_to_playlist_icon :
                R.mipmap.add_to_playlist_gray);

        mTxtAddToAudioList.setTextColor(enable ?
                getResources().getColor(R.color.default_text) :
                getResources().getColor(R.color.credit_title));
        // Besides greying the icon and text, disabling the layout stops its clicks while nothing
        // is selected.
        mLayoutAddToAudioList.setEnabled(enable);
    }

    /**
     * 添加到播放列表按钮动画
     *
     * @param show 是否显示
     */
    private void animateAddButton(boolean show) {
        // Showing sets the layout visible first so the fade-in can be seen; the alpha and
        // translation animators each run for 500 ms side by side.
        if (show) {
            mLayoutAddToAudioList.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mLayoutAddToAudioList, "alpha", 0f, 1.0f).setDuration(500).start();
            ObjectAnimator.ofFloat(mLayoutAddToAudioList, "TranslationY", 0f, 1.0f).setDuration(500).start();
        } else {
            ObjectAnimator.ofFloat(mLayoutAddToAudioList, "alpha", 1.0f, 0f).setDuration(500).start();
            ObjectAnimator.ofFloat(mLayoutAddToAudioList, "TranslationY", 1.0f, 0f).setDuration(500).start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        // In edit mode Back only leaves edit mode through the toggle; otherwise it finishes. The
        // event is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (editMode) {
                titleListener.onRightClick();
            } else {
                finish();
            }
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    /**
     * The "title" extra is read by initViews as the title text.
     */
    public static void start(Activity context, String title) {
        Intent starter = new Intent(context, BookListTimeForFreeActivity.class);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    private static class FreeBookLoader {
        /**
         * Holds the activity weakly; the success and finally steps check get() for null before
         * touching the activity.
         */
        private final WeakReference<BookListTimeForFreeActivity> activityRef;

        public FreeBookLoader(BookListTimeForFreeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void load() {
            // just(1) emits one value, so flatMap issues the request exactly once on the io
            // scheduler; the value itself carries no data.
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return fetchBooks((Integer) o);
                        }

                        public Observable<BookListResponseModel> fetchBooks(Integer o) throws Exception {
                            Map<String, Object> params = new HashMap<>();
                            // The token is added only for a logged-in session; otherwise the
                            // request goes without one.
                            if (SessionManager.getInstance().isLoggedIn()) {
                                params.put("token", SessionManager.getInstance().getUserInfo().getToken());
                            }
                            return AppApi.getFreeBookList(activityRef.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (activityRef.get() != null) {
                                activityRef.get().mPtrFrame.refreshComplete();
                            }
                        }
                    })
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onBooksLoaded((BookListResponseModel) o);
                        }

                        public void onBooksLoaded(BookListResponseModel model) throws Exception {
                            // toItems builds fresh items with both flags false, which the loop
                            // below then fills in.
                            List<BookItem> items = BookItem.toItems(model.books);
                            BookListTimeForFreeActivity activity = activityRef.get();
                            if (activity != null) {
                                // Copies editing from the activity and selected from the old item
                                // with the same id, so a refresh during edit mode keeps
                                // selections. Example: if book 7 was selected and is still in the
                                // new list, its new item is selected; books missing from the new
                                // list drop out.
                                for (BookItem item : items) {
                                    item.editing = activity.editMode;
                                    for (BookItem item1 : activity.bookItems) {
                                        if (item1.book.id == item.book.id) {
                                            item.selected = item1.selected;
                                            break;
                                        }
                                    }
                                }

                                activity.bookItems.clear();
                                activity.bookItems.addAll(items);
                                activity.adapter.notifyDataChanged();
                            }

                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object t) throws Exception {
                            onLoadError((Throwable) t);
                        }

                        public void onLoadError(Throwable error) throws Exception {
                            // A failed request shows its message as a toast and leaves the current
                            // list as it is.
                            ToastUtils.show(activityRef.get(), error.getMessage());
                        }
                    });
        }
    }

    private static class BookAdapter extends BaseRecyclerAdapter<BookItem> {
        private final WeakReference<BookListTimeForFreeActivity> activityRef;

        public BookAdapter(BookListTimeForFreeActivity activity, List<BookItem> data) {
            // Rows use item_fragment_book_list and are built with the application context.
            super(MainApplication.getContext(), R.layout.item_fragment_book_list, data);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, final BookItem item) {
            final BookModel book = item.book;
            holder.setText(R.id.txt_book_type, book.recommendation)
                    .setText(R.id.txt_book_name, book.title)
                    .setText(R.id.txt_book_dis, book.summary)
                    .setText(R.id.txt_book_publish_time, DateUtil.format(book.createTime, "yyyy.MM.dd") + " 上新")
                    .setText(R.id.txt_book_account, CountFormatter.format(book.readCount))
                    .setImageResource(R.id.img_select, item.selected ? R.mipmap.icon_select : R.mipmap.circle_uncheck)
                    .setVisible(R.id.img_select, item.editing);

            // Each type-2 content sets the duration text, so when there are several the last one
            // wins.
            for (BookContentModel contentModel : book.contents) {
                // type 为 2 的内容为音频
                if (contentModel.type == 2) {
                    holder.setText(R.id.txt_book_time, formatDuration(contentModel.mediaDuration));
                }
            }

            // Cover is 90 dp high and two thirds as wide. Example: 270 px at density 3 gives
            // 270/3*2 = 180 px wide; integer division comes first, so 100 px gives 33*2 = 66.
            int width = DensityUtil.dpToPx(context, 90);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 3 * 2, width);
            holder.getView(R.id.img_book).setLayoutParams(params);
            Picasso.get().load(book.imageUrl).into(holder.getImageView(R.id.img_book));

            holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // In edit mode a row tap toggles its selection and refreshes the add button
                    // and the select-all label; otherwise it opens a fragment of the book.
                    if (item.editing) {
                        item.selected = !item.selected;

                        notifyDataChanged();
                        BookListTimeForFreeActivity activity = activityRef.get();
                        if (activity != null) {
                            activity.refreshSelectionState();
                            activity.refreshAllSelected();
                        }
                    } else if (book.contents != null && book.contents.length > 0) {
                        BookContentModel content = null;
                        // Each pass sets content to the first entry, then breaks on the first
                        // type-2 entry, so the first audio entry wins and the first entry is the
                        // fallback. Example: types [1, 2, 2] pick index 1; types [1, 3] pick index
                        // 0.
                        for (int i = 0; i < book.contents.length; i++) {
                            content = book.contents[0];
                            if (book.contents[i].type == 2) {
                                content = book.contents[i];
                                break;
                            }
                        }

                        FragmentActivity activity = activityRef.get();
                        if (activity != null) {
                            // A chosen content without a fragmentId shows the "没有片段id" toast
                            // instead of opening anything.
                            if (content != null && content.fragmentId != null) {
                                activity.startActivity(FragmentContentActivity.createIntentById(activity, content.fragmentId));
                            } else {
                                ToastUtils.show(MainApplication.getContext(), "没有片段id");
                            }
                        }
                    }
                }
            });
        }

        private String formatDuration(int duration) {
            // Splits seconds into minutes and seconds and zero-pads seconds below 10. Example: 125
            // gives 2 and 5, so "2:05"; 600 gives "10:00"; minutes never roll over into hours.
            int minute = duration / 60;
            int second = duration - minute * 60;
            return minute + ":" + (second <= 9 ? "0" + second : second);
        }
    }

    /**
     * 书籍item, 用来包装其他一些属性
     */
    private static class BookItem {
        private final BookModel book;
        /**
         * Per-row view state kept beside the BookModel: selected is the checkmark, editing shows
         * the select icon.
         */
        transient boolean selected;
        transient boolean editing;

        BookItem(BookModel book) {
            this.book = book;
        }

        /**
         * One item per book, in the same order, with both flags false.
         */
        private static List<BookItem> toItems(List<BookModel> books) {
            List<BookItem> items = new ArrayList<>();
            for (BookModel book : books) {
                items.add(new BookItem(book));
            }
            return items;
        }
    }
}
