/*
 * Runs a search screen with two modes, read fragments or books, chosen by an intent extra. It
 * first shows category, hot-keyword and history chips, then swaps to a paged result list once a
 * search runs. A search starts in performSearch from a chip tap, the search button or the keyboard
 * action, saves the keyword in the mode's history store and calls loadNextPage. That sends the
 * page request through a SearchRequester on an IO thread and receives the reply on the main thread
 * in the result or error handler of the mode. keyword, searchTag, pageIndex, searching and
 * searchSerial are shared across these steps, and emptying the box, back or cancelling the
 * progress dialog all return to the chips.
 */
package io.zaltevia.valmeto.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.bean.ReadSearchHistory;
import io.zaltevia.bean.SearchHistory;
import io.zaltevia.common.layout.FlowLayout;
import io.zaltevia.common.refresh.loadmore.LoadMoreContainer;
import io.zaltevia.common.refresh.loadmore.LoadMoreHandler;
import io.zaltevia.common.refresh.loadmore.LoadMoreListViewContainer;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.BookSearchAdapter;
import io.zaltevia.valmeto.adapter.ReadSearchAdapter;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.BookListResponseModel;
import io.zaltevia.valmeto.api.BookModel;
import io.zaltevia.valmeto.api.FragmentListResponseModel;
import io.zaltevia.valmeto.api.FragmentModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.config.AppPreferences;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.data.ReadSearchHistoryManager;
import io.zaltevia.valmeto.data.SearchHistoryListener;
import io.zaltevia.valmeto.utils.KeyboardUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.login.login.LoginFragment;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements LoginRequestListener so the book adapter can ask for login; a login result carrying
 * request code 777 reloads the first page.
 */
public class SearchActivity extends SkeletonUMBaseActivity implements BookSearchAdapter.LoginRequestListener {
	/* UI */
	@InjectView(R.id.edit_search)
	EditText editSearch;
	@InjectView(R.id.btn_clear_search_edit)
	View clearSearchButton;
	@InjectView(R.id.read_load_more_container)
	LoadMoreListViewContainer readLoadMoreContainer;
	@InjectView(R.id.list_read_search_result)
	ListView fragmentListView;
	private ReadSearchAdapter readAdapter;
	@InjectView(R.id.list_book_search_result)
	ListView bookListView;
	@InjectView(R.id.book_load_more_container)
	LoadMoreListViewContainer bookLoadMoreContainer;
	private BookSearchAdapter bookAdapter;
	@InjectView(R.id.layout_search_keywords)
	View searchKeywordsLayout;
	@InjectView(R.id.flow_search_categories)
	FlowLayout searchCategoriesFlowLayout;
	@InjectView(R.id.flow_hot_searches)
	FlowLayout hotSearchesFlowLayout;
	@InjectView(R.id.flow_search_histories)
	FlowLayout searchHistoriesFlowLayout;
	@InjectView(R.id.load_failed_view)
	LoadFailedView mLoadFailedView;
	@InjectView(R.id.empty_view)
	EmptyView mEmptyView;
	/* Data */
	private final KeywordClickListener clickListener = new KeywordClickListener();
	/**
	 * Backing lists handed to the adapters; they are only cleared and appended, then followed by
	 * notifyDataSetChanged, and never reassigned.
	 */
	private final List<FragmentModel> fragments = new ArrayList<FragmentModel>();
	private final List<BookModel> books = new ArrayList<BookModel>();


	/* Params for Server API */
        private ProgressDialog progressDialog;
	/**
	 * Current query and its chip tag, which is null for typed input; both are resent with every
	 * page request of the same search.
	 */
	private String keyword;
	private String searchTag;
	private int pageIndex; // used for request page . FYI pageIndex = pageNum - 1
	/**
	 * Bumped by each new search. A response from a request sent before the latest search is dropped.
	 */
	private int searchSerial;
	/**
	 * Set by loadNextPage and cleared by resetToKeywords. Replies only update the list while it is
	 * true, and back or dialog cancel use it to choose between leaving the screen and returning to
	 * the chips.
	 */
	private boolean searching;
	/**
	 * Holds a SearchMode value taken from the intent, with read mode as the default; any other
	 * value leaves the keyword panels unfilled, and loadNextPage then sends no request.
	 */
	private int currentMode = 1;
	private static final String EXTRA_MODE = "mode";
	private static final String SEPARATOR = ",";

	/**
	 * Sent to the server as the page size, and also used to decide whether further pages exist.
	 */
	private static final int PAGE_SIZE = 10;

	@Override
	protected boolean isDefaultBehaviorEnabled() {
		return false;
	}

	/* Activity Life Cycle */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.inject(this);

		// Records that the search screen has been opened.
		AppPreferences.getInstance().putBoolean("SEARCH_OPENED", true);

		Intent intent = getIntent();
		currentMode = intent.getIntExtra(EXTRA_MODE, 1);

		// initAdapters must run before setupSearchContent, because setupSearchContent calls
		// resetToKeywords, and its clearResults notifies both adapters.
		initAdapters();
		setupSearchContent();

		mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
			@Override
			public void onLoadFailedClick() {
				// Retries the failed page: the error handlers do not advance pageIndex, so the
				// same page number is requested again.
				loadNextPage();
			}
		});
	}

	private void initAdapters() {
		/* Initialize Read Search Result */
		readAdapter = new ReadSearchAdapter(this, fragments);
		fragmentListView.setAdapter(readAdapter);
		readLoadMoreContainer.useDefaultFooter();
		// Reaching the end of either list requests the next page with the current keyword and
		// pageIndex.
		readLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer frame) {
				loadNextPage();
			}
		});

		/* Initialize Book Search Result */
		bookAdapter = new BookSearchAdapter(this, books);
		bookAdapter.setLoginRequestListener(this);
		bookListView.setAdapter(bookAdapter);

		bookLoadMoreContainer.useDefaultFooter();
		bookLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer frame) {
				loadNextPage();
			}
		});
	}

	private void setupSearchContent() {
		resetToKeywords();

		// Keyword lists come from server-side config as strings split on SEPARATOR; a null or
		// empty result hides that panel in fillKeywordFlow.
		final ServerSideConfig settingsHelper = ServerSideConfigManager.getInstance().loadConfig();

		switch (currentMode) {
		case SearchMode.MODE_READ: {
			final String[] searchCategories = settingsHelper.getStringArray("search.read.categories", SEPARATOR);
			fillKeywordFlow(searchCategoriesFlowLayout, searchCategories, SearchTag.CATEGORY);

			final String[] hotSearchKeywords = settingsHelper.getStringArray("search.read.hotkeywords", SEPARATOR);
			fillKeywordFlow(hotSearchesFlowLayout, hotSearchKeywords, SearchTag.HOT);

			// The first hot keyword becomes the hint, and doSearchFromInput searches the hint when
			// the box is empty.
			editSearch.setHint(hotSearchKeywords != null && hotSearchKeywords.length != 0 ? hotSearchKeywords[0] : "");
			break;
		}
		case SearchMode.MODE_BOOK: {
			final String[] searchCategories = settingsHelper.getStringArray("search.book.categories", SEPARATOR);
			fillKeywordFlow(searchCategoriesFlowLayout, searchCategories, SearchTag.CATEGORY);

			final String[] hotSearchKeywords = settingsHelper.getStringArray("search.book.hotkeywords", SEPARATOR);
			fillKeywordFlow(hotSearchesFlowLayout, hotSearchKeywords, SearchTag.HOT);

			editSearch.setHint(hotSearchKeywords != null && hotSearchKeywords.length != 0 ? hotSearchKeywords[0] : "");
			break;
		}
		}

		editSearch.setText("");
		loadSearchHistories();
	}

	private void loadSearchHistories() {
		switch (currentMode) {
		case SearchMode.MODE_READ: {
			String[] searchHistories = null;

			final List<ReadSearchHistory> readSearchHistories = ReadSearchHistoryManager.getInstance().getAll();
			if (readSearchHistories != null && !readSearchHistories.isEmpty()) {
				// The store's order is reversed for display. A null or empty store leaves
				// searchHistories null, which hides the history panel.
				Collections.reverse(readSearchHistories);
				searchHistories = new String[readSearchHistories.size()];
				for (int i = 0; i < searchHistories.length; i++) {
					final ReadSearchHistory readSearchHistory = readSearchHistories.get(i);
					searchHistories[i] = readSearchHistory.getKeyword();
				}
			}
			fillKeywordFlow(searchHistoriesFlowLayout, searchHistories, SearchTag.HISTORY);
			break;
		}
		case SearchMode.MODE_BOOK: {
			String[] searchHistories = null;

			final List<SearchHistory> bookSearchHistories = SearchHistoryListener.getInstance().getAll();
			if (bookSearchHistories != null && !bookSearchHistories.isEmpty()) {
				Collections.reverse(bookSearchHistories);
				searchHistories = new String[bookSearchHistories.size()];
				for (int i = 0; i < searchHistories.length; i++) {
					final SearchHistory searchHistory = bookSearchHistories.get(i);
					searchHistories[i] = searchHistory.getKeyword();
				}
			}
			fillKeywordFlow(searchHistoriesFlowLayout, searchHistories, SearchTag.HISTORY);
			break;
		}
		}
	}

	/**
	 * Hides the chips and both overlays and shows only the active mode's result container; an
	 * unknown mode shows neither container.
	 */
	private void showResultList() {
		mEmptyView.setVisibility(View.GONE);
		mLoadFailedView.setVisibility(View.GONE);

		searchKeywordsLayout.setVisibility(View.GONE);
		switch (currentMode) {
		case SearchMode.MODE_READ: {
			readLoadMoreContainer.setVisibility(View.VISIBLE);
			bookLoadMoreContainer.setVisibility(View.GONE);
			break;
		}
		case SearchMode.MODE_BOOK: {
			readLoadMoreContainer.setVisibility(View.GONE);
			bookLoadMoreContainer.setVisibility(View.VISIBLE);
			break;
		}
		default: {
			readLoadMoreContainer.setVisibility(View.GONE);
			bookLoadMoreContainer.setVisibility(View.GONE);
			break;
		}
		}
	}

	/**
	 * Returns to the chip panel, clears searching and empties both result lists. It runs at
	 * startup, on empty input, on back during a search and on dialog cancel.
	 */
	private void resetToKeywords() {
		mEmptyView.setVisibility(View.GONE);
		mLoadFailedView.setVisibility(View.GONE);

		searchKeywordsLayout.setVisibility(View.VISIBLE);
		readLoadMoreContainer.setVisibility(View.GONE);
		bookLoadMoreContainer.setVisibility(View.GONE);

		searching = false;
		clearResults();
	}

	private void clearResults() {
		fragments.clear();
		readAdapter.notifyDataSetChanged();
		// Scrolls back to the top so the next result set starts at its first row.
		fragmentListView.smoothScrollToPosition(0);

		books.clear();
		bookAdapter.notifyDataSetChanged();
		bookListView.smoothScrollToPosition(0);
	}

	/**
	 * Rebuilds one chip panel. The FlowLayout's parent is shown or hidden along with it, so the
	 * layout must sit inside a wrapper view. Each chip carries tag as its view tag, and
	 * KeywordClickListener passes it on as searchTag.
	 */
	private void fillKeywordFlow(FlowLayout layout, String[] keywords, String tag) {
		final View parent = (View) layout.getParent();
		layout.removeAllViews();
		if (keywords != null && keywords.length != 0) {
			parent.setVisibility(View.VISIBLE);
			// 10 dp is converted to pixels and passed as both LayoutParams arguments, and one
			// params object is shared by every chip in this panel.
			final int newSize = DensityUtils.dpToPx(this, 10);
			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(newSize, newSize);
			for (String keyword : keywords) {
				TextView textView = new TextView(new ContextThemeWrapper(this, R.style.SearchKeyword_style));
				textView.setText(keyword);
				textView.setTag(tag);
				layout.addView(textView);
				textView.setLayoutParams(params);
				textView.setOnClickListener(clickListener);
			}
		} else {
			parent.setVisibility(View.GONE);
		}
	}

	/**
	 * One instance serves all chips; it reads the tapped chip's text and tag and starts a search
	 * with them.
	 */
	private class KeywordClickListener implements View.OnClickListener {
		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				performSearch(textView.getText().toString(),
						(String) textView.getTag());
			}
		}
	}

	/**
	 * Resets the query state. When the box holds text, setText("") also fires
	 * onSearchEditTextChanged, which calls resetToKeywords.
	 */
	private void clearSearchState() {
		books.clear();
		fragments.clear();
		keyword = null;
		pageIndex = 0;
		searchTag = null;
		editSearch.setText("");
	}

	@OnEditorAction(R.id.edit_search)
	public boolean onSearchEditorAction(int actionId, KeyEvent event) {
		// Only the keyboard's search action is handled and consumed; any other action returns
		// false and is left to default handling.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			doSearchFromInput();
			return true;
		}
		return false;
	}

	private void doSearchFromInput() {
		KeyboardUtils.hideKeyboard(this, editSearch);

		String keyword = editSearch.getText().toString().trim();
		// Empty or blank input falls back to the hint, which is the first hot keyword or an empty
		// string; an empty hint ends at the empty-keyword toast in performSearch.
		performSearch(TextUtils.isEmpty(keyword) ? editSearch.getHint().toString() : keyword, null);
	}

	@OnClick(R.id.btn_clear_search_edit)
	public void onClickClearSearch() {
		// Emptying the box triggers onSearchEditTextChanged, which hides this button and returns
		// to the chips.
		editSearch.setText("");
	}

	@OnClick(R.id.btn_search)
	public void onClickSearch() {
		doSearchFromInput();
	}

	@OnClick(R.id.iv_back)
	public void onClickBack() {
		goBack();
	}

	private void goBack() {
		finish();
		// Passing 0 for both animations turns off the exit transition.
		overridePendingTransition(0, 0);
	}

	@OnClick(R.id.btn_clear_search_history)
	public void onClickClearSearchHistory() {
		// Only the positive button clears the current mode's history store and hides the history
		// panel; a tap outside the dialog does not dismiss it.
		final AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
		builder.setMessage("即将清空全部历史搜索记录，该操作不可恢复哦。");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				switch (currentMode) {
				case SearchMode.MODE_READ:
					ReadSearchHistoryManager.getInstance().clearAll();
					break;
				case SearchMode.MODE_BOOK:
					SearchHistoryListener.getInstance().clearAll();
					break;
				}
				searchHistoriesFlowLayout.removeAllViews();
				((View) searchHistoriesFlowLayout.getParent()).setVisibility(View.GONE);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
			}
		});
		final AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		VdsAgent.showDialog((Dialog) alertDialog);
	}

	@OnTextChanged(R.id.edit_search)
	public void onSearchEditTextChanged() {
		// Empty text hides the clear button and resets to the chips, which drops any results;
		// non-empty text only shows the button.
		final boolean isEmpty = (editSearch.getText().length() == 0);
		clearSearchButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		if (isEmpty) {
			resetToKeywords();
		}
	}

	/**
	 * Starts a new search. It stores the query and tag, restarts at page 0 and bumps searchSerial,
	 * so replies still in flight for an older search are dropped.
	 */
	private void performSearch(String keyword, String tag) {
		if (TextUtils.isEmpty(keyword)) {
			ToastUtils.show(this, "搜索关键字不能为空");
			return;
		}

		this.keyword = keyword;
		this.searchTag = tag;
		pageIndex = 0;
		++searchSerial;
		// setText fires onSearchEditTextChanged with non-empty text, so only the clear button
		// appears; the cursor is then moved to the end of the text.
		editSearch.setText(this.keyword);
		editSearch.setSelection(this.keyword.length());

		switch (currentMode) {
		case SearchMode.MODE_READ:
			saveReadSearchHistory(this.keyword);
			break;
		case SearchMode.MODE_BOOK:
			saveBookSearchHistory(this.keyword);
			break;
		}

		// History chips are redrawn so the keyword just saved appears.
		loadSearchHistories();
		loadNextPage();
	}

	private void saveReadSearchHistory(final String keyword) {
		final ReadSearchHistoryManager readSearchHistoryManager = ReadSearchHistoryManager.getInstance();

		// If the keyword has been searched before , then we need to delete the
		// previous search info.In this case , if you search the same keyword
		// many times , the extra search info can be deleted.
		if (readSearchHistoryManager.contains(keyword)) {
			readSearchHistoryManager.delete(keyword);
		}

		final ReadSearchHistory readSearchHistory = new ReadSearchHistory();
		readSearchHistory.setLastSearchTime(System.currentTimeMillis());
		readSearchHistory.setKeyword(keyword);
		readSearchHistoryManager.insert(readSearchHistory);

		// Keeps at most 20 entries. With 23 stored, count - 20 is 3, so the entries at indexes 0,
		// 1 and 2 of getAll are deleted.
		final long count = readSearchHistoryManager.count();
		final long MAX_READ_SEARCH_HISTORY = 20;
		if (count > MAX_READ_SEARCH_HISTORY) {
			List<ReadSearchHistory> readSearchHistories = readSearchHistoryManager.getAll();
			for (int i = 0; i < count - MAX_READ_SEARCH_HISTORY; i++) {
				final ReadSearchHistory rsh = readSearchHistories.get(i);
				readSearchHistoryManager.delete(rsh.getKeyword());
			}
		}
	}

	private void saveBookSearchHistory(final String keyword) {
		final SearchHistoryListener bookSearchHistoryManager = SearchHistoryListener.getInstance();
		// Follows the same de-duplicate, insert and trim-to-20 steps as saveReadSearchHistory, on
		// the book history store.
		final boolean hasBeenSearchedBefore = bookSearchHistoryManager.contains(keyword);
		if (hasBeenSearchedBefore) {
			bookSearchHistoryManager.delete(keyword);
		}

		final SearchHistory bookSearchHistory = new SearchHistory();
		bookSearchHistory.setCreateTime(System.currentTimeMillis());
		bookSearchHistory.setKeyword(keyword);
		bookSearchHistoryManager.insert(bookSearchHistory);

		final long count = bookSearchHistoryManager.count();
		final long MAX_READ_SEARCH_HISTORY = 20;
		if (count > MAX_READ_SEARCH_HISTORY) {
			List<SearchHistory> bsh = bookSearchHistoryManager.getAll();
			for (int i = 0; i < count - MAX_READ_SEARCH_HISTORY; i++) {
				final SearchHistory searchHistory = bsh.get(i);
				bookSearchHistoryManager.delete(searchHistory.getKeyword());
			}
		}
	}

	/**
	 * Requests page pageIndex + 1 for the current keyword, so pageIndex 0 sends "1". Only the
	 * first page shows the progress dialog, and pageIndex advances only when a result arrives.
	 */
	private void loadNextPage() {
		if (TextUtils.isEmpty(keyword)) {
			ToastUtils.show(this, "搜索关键字不能为空");
			return;
		}

		searching = true;
		searchKeywordsLayout.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mLoadFailedView.setVisibility(View.GONE);

		if (pageIndex == 0) {
		    showProgress("搜索中...");
		}
		// A new requester per request captures the current searchSerial.
		final SearchRequester requester = new SearchRequester(this);
		switch (currentMode) {
		case SearchMode.MODE_READ:
			requester.loadReadPage(keyword, String.valueOf(pageIndex + 1), searchTag);
			break;
		case SearchMode.MODE_BOOK:
			requester.loadBookPage(keyword, String.valueOf(pageIndex + 1), searchTag);
			break;
		// An unknown mode sends no request, so a dialog opened above is closed at once.
		default:
		    dismissProgress();
		    break;
		}
	}


	@OnItemClick(R.id.list_read_search_result)
	public void onClickReadItem(int position, long rid) {
		// The row id from the adapter is used as the content id for the detail screen.
		startActivity(ContentDetailActivity.newIntent(this, rid));
	}

	@Override
	public void onLoginResult(final UserInfoModel user, final int requestCode) {
		super.onLoginResult(user, requestCode);

		// 777 is the request code that requestLogin passes to LoginFragment, so only that login
		// reloads page 1. searchSerial is not bumped, so replies already in flight are still
		// accepted.
		if (requestCode == 777) {
			refreshUserInfo();
			pageIndex = 0;
			loadNextPage();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during a search returns to the chips instead of leaving the screen; the event is
		// consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (searching) {
				clearSearchState();
				resetToKeywords();
			} else {
				goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void requestLogin() {
		LoginFragment.show(this, 777);
	}

	private void showProgress(String message) {
	    // A new dialog is built for each first-page request. Cancelling it during a search returns
	    // to the chips, and a reply that arrives later leaves the list alone because searching is
	    // then false.
	    progressDialog = new ProgressDialog(this);
	    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    progressDialog.setMessage(message);
	    progressDialog.show();
	    VdsAgent.showDialog((Dialog) progressDialog);
	    progressDialog.setCancelable(true);
	    progressDialog.setCanceledOnTouchOutside(false);
	    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (searching) {
                        clearSearchState();
                        resetToKeywords();
                    }
                }
	    });
	}

	private void dismissProgress() {
	    // The null check lets every reply and error path call this, even for later pages where no
	    // dialog was opened.
	    if (progressDialog != null) {
	        progressDialog.dismiss();
	        progressDialog = null;
	    }
	}

	/**
	 * mode is expected to be one of the SearchMode values.
	 */
	public static Intent newIntent(Context context, int mode) {
		final Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra(EXTRA_MODE, mode);
		return intent;
	}

	/**
	 * Chip tags sent as searchTag; typed searches send null.
	 */
	private class SearchTag {
		public static final String CATEGORY = "category";
		public static final String HOT = "hot";
		public static final String HISTORY = "history";
	}

	/**
	 * Values used for EXTRA_MODE and currentMode.
	 */
	public class SearchMode {
            public static final int MODE_READ = 0x01;
            public static final int MODE_BOOK = 0x02;
	};

	private static class SearchRequester {
		public static final String PAGE_SIZE_TEXT = String.valueOf(PAGE_SIZE);
		/**
		 * The weak reference lets the activity be collected while a request runs. Replies are
		 * delivered only if the activity still exists and its searchSerial still equals the serial
		 * captured below.
		 */
		private final WeakReference<SearchActivity> activityRef;
		private final int serial;
		public SearchRequester(SearchActivity activity) {
			activityRef = new WeakReference<SearchActivity>(activity);
			serial = activity.searchSerial;
		}

		private void loadReadPage(final String keyword, final String page, final String tag) {
			// just(1) only starts the chain. observeOn(io) moves the flatMap, and with it the
			// searchRead call, onto the IO scheduler, and both reply and error are observed on the
			// main thread.
			Observable.just(1)
			.observeOn(Schedulers.io())
			.flatMap(new Function<Integer, ObservableSource<FragmentListResponseModel>>() {
              @Override
            public ObservableSource<FragmentListResponseModel> apply( Integer o) throws Exception {
				  return AppApi.searchRead(activityRef.get(), keyword, page, PAGE_SIZE_TEXT, tag);
              }
            })
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<FragmentListResponseModel>() {
                @Override
                public void accept(FragmentListResponseModel responseModel) throws Exception {
                    deliverRead(responseModel);
                }

                private void deliverRead(FragmentListResponseModel responseModel) {
					if(activityRef.get() != null && activityRef.get().searchSerial == serial)
						activityRef.get().onReadResult(responseModel);
				}
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                deliverError(throwable);
              }

              private void deliverError(Throwable e) {
					if(activityRef.get() != null && activityRef.get().searchSerial == serial)
						activityRef.get().onReadError(e);
				}
            });
		}

		private void loadBookPage(final String keyword, final String page, final String tag) {
			// Follows the same chain as loadReadPage, using searchBook and the book handlers.
			Observable.just(1)
			.observeOn(Schedulers.io())
            .flatMap(new Function<Integer, ObservableSource<BookListResponseModel>>() {
              @Override
              public ObservableSource<BookListResponseModel> apply( Integer o) throws Exception {
                return AppApi.searchBook(activityRef.get(), keyword, page, PAGE_SIZE_TEXT, tag);
              }
            })
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<BookListResponseModel>() {
              @Override
              public void accept(BookListResponseModel bookListResponseModel) throws Exception {
                deliverBook(bookListResponseModel);
              }

              private void deliverBook(BookListResponseModel responseModel) {
					if(activityRef.get() != null && activityRef.get().searchSerial == serial)
						activityRef.get().onBookResult(responseModel);
				}
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                deliverError(throwable);
              }

              private void deliverError(Throwable e) {
					if(activityRef.get() != null && activityRef.get().searchSerial == serial)
						activityRef.get().onBookError(e);
				}
            });
		}
	}

	private void onReadResult(FragmentListResponseModel response) {
		dismissProgress();
		// paging is computed before pageIndex advances, so it is false for page 1's reply. An
		// empty page 1 clears the list and shows the empty view; otherwise rows replace the list
		// on page 1 or are appended on later pages.
		boolean paging = pageIndex != 0;
		if (searching) {
			++ pageIndex;

			if (response.fragments == null || response.fragments.isEmpty()) {
				if (!paging) {
					fragments.clear();
					readAdapter.notifyDataSetChanged();
					mEmptyView.setVisibility(View.VISIBLE);
				}
				readLoadMoreContainer.loadMoreFinish(false, false);
			} else {
				// Example: with totalCount 25, pages 1 and 2 return 10 rows each and give true,
				// and page 3 returns 5 rows and gives false; a totalCount of 8 gives false at
				// once.
				boolean hasMore = true;
				if (response.totalCount <= PAGE_SIZE) { //total count small than 10, hide loadmore
					hasMore = false;
				} else if(response.fragments.size() < PAGE_SIZE) //当前返回的记录数小于pagesize，表示已经到了最后一页了
				{
					hasMore = false;
				}
				readLoadMoreContainer.loadMoreFinish(false, hasMore);

				if (!paging) {
					fragments.clear();
				}
				fragments.addAll(response.fragments);
				readAdapter.notifyDataSetChanged();

				showResultList();
			}
		}
	}

	/**
	 * Like onReadResult, the failure view is only shown while searching is true. hasMore stays
	 * true so the footer allows a retry of the same page.
	 */
	private void onReadError(Throwable e) {
		dismissProgress();
		boolean paging = pageIndex != 0;
		if (!paging && searching) {
			// The failure view appears only when page 1 fails; a failed later page keeps the rows
			// already listed.
			mLoadFailedView.setSeeMoreBtnVisible(e);
		}
		readLoadMoreContainer.loadMoreFinish(false, true);
	}

	/**
	 * Runs the same steps as onReadResult, against the book list, adapter and container.
	 */
	private void onBookResult(BookListResponseModel response) {
		dismissProgress();
		boolean paging = pageIndex != 0;
		if (searching) {
			++ pageIndex;

			if (response.books == null || response.books.isEmpty()) {
				if (!paging) {
					books.clear();
					bookAdapter.notifyDataSetChanged();
					mEmptyView.setVisibility(View.VISIBLE);
				}
				bookLoadMoreContainer.loadMoreFinish(false, false);
			} else {
				boolean hasMore = true;
				if (response.totalCount <= PAGE_SIZE) {
					hasMore = false;
				} else if(response.books.size() < PAGE_SIZE) //当前返回的记录数小于pagesize，表示已经到了最后一页了
				{
					hasMore = false;
				}
				bookLoadMoreContainer.loadMoreFinish(false, hasMore);

				if (!paging) {
					books.clear();
				}
				books.addAll(response.books);
				bookAdapter.notifyDataSetChanged();

				showResultList();
			}
		}
	}

	/**
	 * Mirrors onReadError for the book container.
	 */
	private void onBookError(Throwable e) {
		dismissProgress();
		boolean paging = pageIndex != 0;
		if (!paging && searching) {
			mLoadFailedView.setSeeMoreBtnVisible(e);
		}
		bookLoadMoreContainer.loadMoreFinish(false, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch down, the keyboard is hidden when KeyboardUtils.shouldHideKeyboard accepts
		// the focused view and the event; the event is then dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (KeyboardUtils.shouldHideKeyboard(view, ev)) {
				KeyboardUtils.hideKeyboard(this, editSearch);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
