/*
 * Runs a search screen with a text box, cancel and clear buttons, and a container holding three
 * fragments kept in a list: default (history) at index 0, association (suggestions) at 1 and
 * results at 2. Each switch hides two of them and shows the third. Typing moves between the
 * default and association pages through the text watcher. A keyboard search, a picked keyword or
 * an association callback leads to startSearch, which saves history, refreshes the default page
 * and shows the results. The mode from the launching intent goes to every fragment and also picks
 * the analytics event code.
 */
package io.zaltevia.valmeto.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.valmeto.helper.WebViewHelper;
import io.zaltevia.valmeto.yearreport.YearReportUtil;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchUnitActivity extends SkeletonUMBaseActivity
        implements SearchDefaultFragment.SearchKeyClickListener, SearchUtil.OnEventListener {

    /**
     * Extra written by createIntent and read in initFragment, which falls back to FIND when it is
     * absent.
     */
    private static final String MODE_EXTRA_KEY = "mode";

    /**
     * Mode values are passed to each fragment; in startSearchWithEdit only BOOK and FIND send a
     * search event.
     */
    public class Mode {
        public static final int FIND = 1;
        public static final int BOOK = 2;
        public static final int ALBUM = 3;
        public static final int EBOOK = 4;
        public static final int FEIFAN = 5;
    }

    public class SearchSource {
        public static final String HISTORY = "history";
        public static final String HOT_KEYWORDS = "hot";
    }

    /**
     * The BOOK default is replaced in onCreate by the intent extra, so an intent without the extra
     * gives FIND, not BOOK.
     */
    private int mCurrentMode = Mode.BOOK;
    /**
     * Filled once in initFragment and read by position everywhere else, so the order default,
     * association, result must not change.
     */
    private List<SkeletonBaseFragment> fragmentStack;
    /**
     * Wall-clock millis stamped when the user opens a content item; zero means no return visit is
     * waiting to be reported in onResume.
     */
    private long mJumpToContentTime;

    public static Intent createIntent(Context context, int mode) {
        Intent intent = new Intent(context, SearchUnitActivity.class);
        intent.putExtra(MODE_EXTRA_KEY, mode);
        return intent;
    }

    /**
     * Counts below 10000 come back as plain digits; larger ones are shown in units of 万 (ten
     * thousand) with the thousands digit as a truncated decimal, e.g. 12345 gives 12 % 10 = 2, so
     * "1.2万", while 30500 gives 0, so "3万".
     */
    public static String getCountString(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        long countSub = (count / 1000) % 10;
        String countStr;
        if (countSub == 0) {
            countStr = (count / 10000) + "万";
        } else {
            countStr = (count / 10000) + "." + countSub + "万";
        }
        return countStr;
    }

    @Override
    public void onHintSet(String hint) {
        mEditSearch.setHint(hint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down the keyboard is closed if InputUtil judges the touch to be outside
        // the focused view; the event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (InputUtil.isShouldHideKeyboard(getCurrentFocus(), ev)) {
                InputUtil.closeKeyBoard(this, mEditSearch);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @InjectView(R.id.btn_cancel)
    AppCompatTextView mBtnCancel;
    @InjectView(R.id.edit_search)
    AppCompatEditText mEditSearch;
    @InjectView(R.id.btn_clear_search_edit)
    AppCompatImageView mBtnClearSearchEdit;
    @InjectView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_unit);
        // Must come before initView, which attaches listeners to the injected views.
        ButterKnife.inject(this);
        initView();
        initFragment();
    }

    private void initFragment() {
        // The mode is read before the fragments are built so that each one is given it.
        mCurrentMode = getIntent().getIntExtra(MODE_EXTRA_KEY, Mode.FIND);
        fragmentStack = new ArrayList<>();
        SearchDefaultFragment searchDefaultFragment = new SearchDefaultFragment();
        searchDefaultFragment.setCurrentMode(mCurrentMode);
        searchDefaultFragment.setOnSearchKeyClickListener(this);
        fragmentStack.add(searchDefaultFragment);
        SearchAssociationFragment searchAssociationFragment = new SearchAssociationFragment();
        searchAssociationFragment.setCurrentMode(mCurrentMode);
        searchAssociationFragment.setOnEventListener(this);
        fragmentStack.add(searchAssociationFragment);
        SearchUnitResultFragment searchUnitResultFragment = new SearchUnitResultFragment();
        searchUnitResultFragment.setCurrentMode(mCurrentMode);
        searchUnitResultFragment.setOnEventListener(this);
        fragmentStack.add(searchUnitResultFragment);
        // All three fragments are added once and later toggled with hide/show instead of replace,
        // so each keeps its view while hidden; commitAllowingStateLoss lets the commit go through
        // even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, searchDefaultFragment)
                .add(R.id.fragment_container, searchAssociationFragment)
                .add(R.id.fragment_container, searchUnitResultFragment)
                .hide(searchUnitResultFragment)
                .hide(searchAssociationFragment)
                .show(searchDefaultFragment)
                .commitAllowingStateLoss();
        pageIndex = 0;
    }


    private void initView() {
        // throttleFirst lets only the first click in each 2-second window reach finish.
        RxView.clicks(mBtnCancel)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });


        // Tapping the box with text in it reopens the suggestions for that text, for example when
        // coming back from the results page, which no text change would do.
        mEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.searchBoxClick(SearchUtil.getSource(mCurrentMode));
                boolean isEmpty = mEditSearch.getText().length() == 0;
                mBtnClearSearchEdit.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                if (!isEmpty) {
                    getSupportFragmentManager().beginTransaction()
                            .hide(fragmentStack.get(0)).hide(fragmentStack.get(2)).show(fragmentStack.get(1)).commitAllowingStateLoss();
                    SearchAssociationFragment fragment = (SearchAssociationFragment) (fragmentStack.get(1));
                    fragment.setKeyWord(mEditSearch.getText().toString());
                }
            }
        });

        // The watcher is a field so that onSearchKeyClick can detach it while it fills the box.
        mEditSearch.addTextChangedListener(textWatcher);

    }

    /**
     * Set to 0 when the default page is shown and 2 after a search; showing the association page
     * leaves it unchanged.
     */
    int pageIndex = 0;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isEmpty = mEditSearch.getText().length() == 0;
            mBtnClearSearchEdit.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            // Every edit re-runs this: an empty box goes back to the default page, and any text
            // shows suggestions for the whole current text.
            if (isEmpty) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragmentStack.get(1)).hide(fragmentStack.get(2)).show(fragmentStack.get(0)).commitAllowingStateLoss();
                pageIndex = 0;
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragmentStack.get(0)).hide(fragmentStack.get(2)).show(fragmentStack.get(1)).commitAllowingStateLoss();
                SearchAssociationFragment fragment = (SearchAssociationFragment) (fragmentStack.get(1));
                fragment.setKeyWord(mEditSearch.getText().toString());
            }

        }
    };

    /**
     * Does nothing but show a toast when offline. A blank trimmed entry falls back to the hint
     * with searchType 1; typed text uses type 2. For example, a blank box with hint "X" searches
     * "X" as type 1.
     */
    private void startSearchWithEdit() {
        if (!NetWorkUtils.isNetConnect(this.getActivityContext())) {
            ShowToast.Short(this.getActivityContext(), "网络连接失败，请检查网络！");
            return;
        }
        InputUtil.closeKeyBoard(this, mEditSearch);
        String title = mEditSearch.getText().toString().trim();
        int searchType = 2;
        if (android.text.TextUtils.isEmpty(title) && mEditSearch.getHint() != null) {
            title = mEditSearch.getHint().toString();
            searchType = 1;
        }
        // Event code "1" for BOOK and "2" for FIND; other modes send no event.
        switch (mCurrentMode) {
            case Mode.BOOK:
                CustomEventSender.saveSearchEvent("1", "", "", "", title, "");
                break;
            case Mode.FIND:
                CustomEventSender.saveSearchEvent("2", "", "", "", title, "");
                break;
        }
        InputUtil.closeKeyBoard(this, mEditSearch);
        startSearch(title, searchType);
    }
    /**
     * An empty key only shows a toast, so nothing is saved or shown. Otherwise the key goes into
     * history before the year-report check, so it is saved even when that branch redirects.
     */
    private void startSearch(String key, int searchType) {
        if(android.text.TextUtils.isEmpty(key)) {
            ShowToast.Short(this, "搜索关键字不能为空");
            return;
        }
        SearchUtil.addToSearchHistory(key);
        // During the year-report activity, the configured keyword with a non-empty configured URL
        // opens a web page instead of results. Clearing the box first fires the watcher, which
        // returns the screen to the default page.
        if (YearReportUtil.inActivity(getActivityContext()) && key.equals(getString(R.string.yearreport_text_search_keyword))) {
            String url = ServerSideConfigManager.getInstance().loadConfig().getString("event2019.yearender.url");
            if (StringUtil.isNotEmpty(url)) {
                mEditSearch.setText("");
                WebViewHelper.launcher(url).launch(getActivityContext());
                return;
            }
        }
        ((SearchDefaultFragment) fragmentStack.get(0)).refreshHistoryList();
        getSupportFragmentManager().beginTransaction()
                .hide(fragmentStack.get(0)).hide(fragmentStack.get(1)).show(fragmentStack.get(2)).commitAllowingStateLoss();
        ((SearchUnitResultFragment) fragmentStack.get(2)).refreshBySearchWord(key, searchType);
        pageIndex = 2;
    }

    @OnEditorAction(R.id.edit_search)
    public boolean onSearchEditorAction(int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is consumed; any other action returns false so the
        // editor handles it as usual.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        startSearchWithEdit();
        return true;
    }

    @OnClick(R.id.btn_clear_search_edit)
    public void onClickClearSearch() {
        mEditSearch.setText("");
    }

    @Override
    public void onClickMore(int type, String unitName, long totalCount, int remainCount) {
        SearchTypeActivity.launch(getActivityContext(), unitName, type, totalCount, remainCount, mCurrentMode);
    }

    /**
     * Source 2 is the same searchType that startSearchWithEdit uses for typed text.
     */
    @Override
    public void onClickSearchKeyWord(String keyword) {
        // The association page's no-data row searches the typed keyword.
        onSearchKeyClick(keyword, 2);
    }

    @Override
    public void onClickJumpContent() {
        // Read in onResume to measure how long the user spent on the content before coming back.
        mJumpToContentTime = new Date().getTime();
        if (fragmentStack.get(0) instanceof SearchDefaultFragment) {
            ((SearchDefaultFragment) fragmentStack.get(0)).refreshHistoryList();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onSearchKeyClick(String keyword, int keywordSource) {
        if (!NetWorkUtils.isNetConnect(this.getActivityContext())) {
            ShowToast.Short(this.getActivityContext(), "网络连接失败，请检查网络！");
            return;
        }
        startSearch(keyword, keywordSource);
        mEditSearch.removeTextChangedListener(textWatcher);
        mEditSearch.setText(keyword);
        mEditSearch.setSelection(keyword.length());
        mEditSearch.addTextChangedListener(textWatcher);
        mBtnClearSearchEdit.setVisibility(mEditSearch.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    public static Spanned getSearchSpan(String searchWord){
        // Passes the word to the helper with "<em>" and "</em>" as markers and "#FF3B30" as the
        // colour.
        return TextUtils.getHtmlColoredText(searchWord,"<em>","</em>","#FF3B30");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a return from content, reports the search word (typed text, or the hint if the box
        // is blank) and the elapsed whole seconds, e.g. 125000 ms gives 125. The stamp is then
        // reset so each visit is reported once.
        if(mJumpToContentTime > 0){
            String key = mEditSearch.getText().toString().trim();
            if(android.text.TextUtils.isEmpty(key) && mEditSearch.getHint() != null) {
                key = mEditSearch.getHint().toString();
            }
            SensorDataWrapper.searchResultBack(key, StringUtil.makeSafe(Long.valueOf((new Date().getTime() - mJumpToContentTime)/1000)));
            mJumpToContentTime = 0;
        }
    }
}
