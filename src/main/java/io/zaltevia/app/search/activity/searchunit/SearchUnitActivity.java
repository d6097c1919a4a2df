/*
 * Hosts the search screen: an edit box, a clear button, a cancel button and one container that
 * swaps between three fragments. Those fragments come from the jump provider in a fixed order:
 * default/history, keyword association and results. The text watcher moves between the first two
 * as the text empties or fills. A submitted search goes through startSearch, which records the key
 * and type, logs it, saves it to history and shows the results fragment. Code that writes the box
 * itself first removes the watcher, so the results view is not replaced by the association view.
 */
package io.zaltevia.app.search.activity.searchunit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.expose.jump.ISearchJumpProvider;
import io.zaltevia.app.search.fragment.searchassociation.SearchAssociationFragment;
import io.zaltevia.app.search.fragment.searchdefault.SearchDefaultFragment;
import io.zaltevia.app.search.fragment.searchunitresult.SearchUnitResultFragment;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.baselibrary.bean.TextSwitchModel;
import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.util.yearreporter.YearReportUtil;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/search/SearchUnitActivity")
public class SearchUnitActivity extends SkeletonUMBaseActivity implements SearchDefaultFragment.SearchKeyClickListener, SearchUtil.OnEventListener {

    /**
     * Mode values arrive through the "mode" extra and are passed to the provider and to
     * SearchUtil.getSource. Only FIND and BOOK get a saveSearchEvent in startSearchWithEdit.
     */
    public static class Mode {
        public static final int FIND = 1;
        public static final int BOOK = 2;
        public static final int ALBUM = 3;
        public static final int EBOOK = 4;
        public static final int FEIFAN = 5;
        public static final int MAIN = 6;
    }

    /**
     * Counts below 10000 are shown as-is, and null shows "0". Larger counts are shown in units of
     * 万 (ten thousand) with one truncated decimal, dropped when it is zero. For example, 12345
     * gives temp 12 % 10 = 2, so "1.2万"; 10000 gives "1万"; 19999 gives "1.9万", not rounded up.
     */
    public static String getCountString(Long count) {
        if (count == null) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        long temp = count / 1000 % 10;
        if (temp == 0) {
            return count / 10000 + "万";
        }
        return count / 10000 + "." + temp + "万";
    }

    public static Spanned getSearchSpan(String text) {
        return TextUtils.getHtmlColoredText(text, "<em>", "</em>", "#FF3B30");
    }

    @BindView(R.id.edit_search) public AppCompatEditText mEditSearch;

    @BindView(R.id.btn_clear_search_edit) public AppCompatImageView mBtnClearSearchEdit;

    @BindView(R.id.fragment_container) public FrameLayout mFragmentContainer;

    @BindView(R.id.btn_cancel) public AppCompatTextView mBtnCancel;

    @Autowired(name = "/search/ISearchJumpProvider") public ISearchJumpProvider mISearchJumpProvider;
    @Autowired(name = "pre") public TextSwitchModel mHintWordModel;
    @Autowired(name = "mode") public int mCurrentMode = Mode.BOOK;

    private FragmentManager fragmentManager;
    /**
     * Index 0 is SearchDefaultFragment, 1 is SearchAssociationFragment and 2 is
     * SearchUnitResultFragment. The casts throughout this class depend on that order.
     */
    private List<SkeletonBaseFragment> fragmentStack;
    private Fragment currentFragment;
    /**
     * The code here assigns only 0 (in initFragment and when the text empties) and 2 (after the
     * delayed result refresh).
     */
    public int pageIndex = 0; //当前fragment的页码 0：默认fragment，1.searchassociationFragemnt  2.SearchUnitResultFragment

    /**
     * Last search type and key passed to startSearch, stored even when the key is empty; the
     * cancel and search-box click events report them.
     */
    private int mEventType = 0;
    private String mCurrentSearchKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_unit);
        ButterKnife.bind(this);
        initView();
        initFragment();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Fragments restored into the container after recreation are removed synchronously with
     * commitNow before the new ones are added, so stale copies do not stay stacked under the fresh
     * ones. The three new fragments are then built, given this activity as listener, and the
     * default one is shown.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored != null && restored.getId() == R.id.fragment_container) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commitNowAllowingStateLoss();
        fragmentStack = new ArrayList<>();
        SearchDefaultFragment searchDefaultFragment = (SearchDefaultFragment) mISearchJumpProvider.jumpSearchDefaultFragment(mCurrentMode, mHintWordModel);
        searchDefaultFragment.setOnSearchKeyClickListener(this);
        fragmentStack.add(searchDefaultFragment);
        SearchAssociationFragment searchAssociationFragment = (SearchAssociationFragment) mISearchJumpProvider.jumpSearchAssociationFragment(mCurrentMode);
        searchAssociationFragment.setOnEventListener(this);
        fragmentStack.add(searchAssociationFragment);
        SearchUnitResultFragment searchUnitResultFragment = (SearchUnitResultFragment) mISearchJumpProvider.jumpSearchUnitResultFragment(mCurrentMode);
        searchUnitResultFragment.setOnEventListener(this);
        fragmentStack.add(searchUnitResultFragment);
        showFragment(fragmentStack.get(0));
        pageIndex = 0;
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // Bound to the lifecycle and throttled to the first click per 2 seconds, so a double tap
        // logs and finishes only once.
        RxView.clicks(mBtnCancel)
                .compose(bindToLifecycle())
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        SensorDataWrapper.searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentSearchKey, SearchUtil.translateType(mEventType), "取消", null, null, null);
                        finish();
                    }
                });


        mEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results screen clicks are logged as a result-position click with the last key
                // and type; other screens log a search-box click with the current hint name.
                if (currentFragment instanceof SearchUnitResultFragment) {
                    SensorDataWrapper.searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentSearchKey, SearchUtil.translateType(mEventType), "搜索框", null, null, null);
                } else {
                    String str = "";
                    if (mHintWordModel != null) {
                        str = mHintWordModel.getName();
                    }
                    SensorDataWrapper.searchBoxClick(SearchUtil.getSource(mCurrentMode), str);
                }
                Editable editable = mEditSearch.getText();
                boolean boo = editable.length() == 0;
                mBtnClearSearchEdit.setVisibility(boo ? View.GONE : View.VISIBLE);
                // Tapping a box that already holds text reopens the association list for that
                // text.
                if (!boo) {
                    showFragment(fragmentStack.get(1));
                    ((SearchAssociationFragment) fragmentStack.get(1)).setKeyWord(mEditSearch.getText().toString());
                }
            }
        });
        mEditSearch.addTextChangedListener(textWatcher);
        mEditSearch.setHint("请输入你想搜索的内容");
        // Focuses the box and asks the window to keep the soft keyboard visible on entry.
        showSoftInputFromWindow(mEditSearch);
    }

    private void searchTrigger(String queryWord, int searchType) {
        SensorDataWrapper.searchTrigger(SearchUtil.getSource(mCurrentMode), queryWord, SearchUtil.translateType(searchType));
    }

    @OnEditorAction(R.id.edit_search)
    public boolean onSearchEditorAction(int actionId, KeyEvent event) {
        // Returning true consumes the IME search action; other actions fall through to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearchWithEdit();
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on, so closing the keyboard
        // never swallows a touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (InputUtil.isShouldHideKeyboard(getCurrentFocus(), ev)) {
                InputUtil.closeKeyBoard(this, mEditSearch);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A no-op when the fragment is already current. Otherwise the old one is hidden, and the new
     * one is added on first use or shown after that. commitAllowingStateLoss avoids the exception
     * a plain commit throws after state is saved, at the cost of the change possibly not being
     * kept in that state.
     */
    private void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            currentFragment = fragment;
            if (!fragment.isAdded()) {
                fragmentTransaction.add(R.id.fragment_container, fragment).show(fragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.show(fragment).commitAllowingStateLoss();
            }
        }
    }
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for typed and programmatic edits alike, which is why setText elsewhere is
            // wrapped in removing and re-adding this watcher.
            boolean boo = mEditSearch.getText().length() == 0;
            mBtnClearSearchEdit.setVisibility(boo ? View.GONE : View.VISIBLE);
            if (boo) {
                showFragment(fragmentStack.get(0));
                pageIndex = 0;
            } else {
                showFragment(fragmentStack.get(1));
                ((SearchAssociationFragment) fragmentStack.get(1)).setKeyWord(mEditSearch.getText().toString());

            }
        }
    };

    /**
     * With empty text and a hint model, the hint is used. Its URL, if any, is opened instead of
     * searching; otherwise its name becomes the key with type 1 rather than the default 2. With
     * empty text and no hint model, nothing happens.
     */
    private void startSearchWithEdit() {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Short(getActivityContext(), "网络连接失败，请检查网络！");
            return;
        }
        InputUtil.closeKeyBoard(this, mEditSearch);
        Editable editable = mEditSearch.getText();
        String currentSearchKey = "";
        int type = 2;
        if (editable != null) {
            currentSearchKey = editable.toString();
        }
        if ((editable == null || android.text.TextUtils.isEmpty(currentSearchKey)) && mEditSearch.getHint() != null) {
            if (mHintWordModel == null) {
                return;
            }
            if (StringUtil.isNotEmpty(mHintWordModel.getUrl())) {
                JumpManager.getInstance().jump(getActivityContext(), mHintWordModel.getUrl(), "FROM_SEARCH_HINT");
                return;
            }
            currentSearchKey = mHintWordModel.getName();
            // The watcher is removed around setText so that filling in the hint does not switch to
            // the association fragment.
            mEditSearch.removeTextChangedListener(textWatcher);
            mEditSearch.setText(currentSearchKey);
            mEditSearch.setSelection(currentSearchKey.length());
            mEditSearch.addTextChangedListener(textWatcher);
            type = 1;//这里表示类型是热词
        }
        // Other modes record no search event here and go straight to startSearch.
        switch (mCurrentMode) {
            // 图文
            case Mode.FIND: {
                CustomEventSender.saveSearchEvent("2", "", "", "", currentSearchKey, "");
                break;
            }

            // 书籍
            case Mode.BOOK: {
                CustomEventSender.saveSearchEvent("1", "", "", "", currentSearchKey, "");
                break;
            }

        }
        InputUtil.closeKeyBoard(this, mEditSearch);
        startSearch(currentSearchKey, type);
    }

    @OnClick(R.id.btn_clear_search_edit)
    public void onClickClearSearch() {
        // The emptied text fires the watcher, which hides the clear button and shows the default
        // fragment.
        mEditSearch.setText("");
    }

    @Override
    public void onClickJumpContent() {
        if (fragmentStack.get(0) instanceof SearchDefaultFragment) {
            ((SearchDefaultFragment) fragmentStack.get(0)).refreshHistoryList();
        }
    }

    @Override
    public void onClickMore(int pageType, String queryWord, long total, int eventType) {
        ((SearchUnitResultFragment) fragmentStack.get(2)).showFragment(queryWord, pageType, total, eventType);
        SensorDataWrapper.searchResultPositionClick(SearchUtil.getSource(mCurrentMode), queryWord, SearchUtil.translateType(eventType), "查看更多", SearchUtil.translateTypeToPageType(pageType), null, null);
    }

    @Override
    public void onClickSearchKeyWord(String word) {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Short(getActivityContext(), "网络连接失败，请检查网络！");
            return;
        }
        // Association-list picks are started with search type 5.
        startSearch(word, 5);
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen from any fragment instead of stepping back through them.
        finish();
    }

    public void showSoftInputFromWindow(AppCompatEditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The key and type are stored before the emptiness check, so an empty search still changes
     * what the cancel event reports.
     */
    private void startSearch(String searchKey, int eventType) {
        mCurrentSearchKey = searchKey;
        mEventType = eventType;
        if (android.text.TextUtils.isEmpty(searchKey)) {
            ShowToast.Short(this, "搜索关键字不能为空");
            return;
        }
        searchTrigger(searchKey, eventType);
        SearchUtil.addToSearchHistory(searchKey);
        // 年报关键字在活动期间直接打开配置的年报页面
        if (YearReportUtil.inActivityFromClub(getActivityContext()) && searchKey.equals(getString(R.string.yearreport_text_search_keyword))) {
            String url = ServerSideConfigManager.getInstance().loadConfig().getString("mine.event2020.yearender.url");
            if (StringUtil.isNotEmpty(url)) {
                mEditSearch.setText("");
                WebViewHelper.launcher(url).launch(getActivityContext());
                return;
            }
        }
        ((SearchDefaultFragment) fragmentStack.get(0)).refreshHistoryList();
        showFragment(fragmentStack.get(2));
        SearchUnitResultFragment searchUnitResultFragment = (SearchUnitResultFragment) fragmentStack.get(2);
        searchUnitResultFragment.setSearchWord(searchKey, eventType);
        // The show is committed asynchronously; the result refresh and pageIndex = 2 follow 100 ms
        // later on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (searchUnitResultFragment != null) {
                    searchUnitResultFragment.refreshBySearchWord();
                    pageIndex = 2;
                }
            }
        }, 100);
    }

    @Override
    public void onHintSet(TextSwitchModel model) {
        if (model == null) {
            return;
        }
        mHintWordModel = model;
        mEditSearch.setHint(mHintWordModel.getName());
    }

    @Override
    public void onSearchKeyClick(String text, int type) {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Short(getActivityContext(), "网络连接失败，请检查网络！");
            return;
        }
        // The search starts before the box is filled. The box is then written with the watcher off
        // so the results stay shown, and the clear button is set by hand because the watcher did
        // not run.
        startSearch(text, type);
        mEditSearch.removeTextChangedListener(textWatcher);
        mEditSearch.setText(text);
        mEditSearch.setSelection(text.length());
        mEditSearch.addTextChangedListener(textWatcher);
        mBtnClearSearchEdit.setVisibility(mEditSearch.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
