/*
 * Shows an e-book's table of contents as a tree list and opens the reader at the tapped chapter.
 * The contents come from the JSON catalogue string in the model passed by intent. onCreate binds
 * the book service, reads the extras, builds a TOCTree through analysisString, marks levels in
 * initAdapter and attaches TOCAdapter. A tap goes through openBookText to skipBReader, which shows
 * a loading dialog, fills mEBookData and asks the presenter for the reading record; either
 * presenter callback then calls openBook. openBook requests write permission when it is missing,
 * otherwise it hands mEBookData and the service to SkipFBReaderUtils.downLoadGet, and a
 * DownLoadFinish event hides the dialog.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norronex.business.bean.DownLoadFinish;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import com.norronex.business.bean.EBookLocationStr;
import com.norronex.business.bean.EBookScheduleStr;
import com.norronex.business.bean.ReloadEBook;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.BackEBookDetails;
import io.zaltevia.valmeto.ebook.bean.EBookInfoModel;
import io.zaltevia.valmeto.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.valmeto.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.valmeto.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.lib.basic.event.ChangeFloatViewVisibleEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;

import org.geometerplus.android.fbreader.ZLTreeAdapter;
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.android.util.ViewUtil;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.tree.ZLTree;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电子书目录
 */
public class EBookCatalogueActivity extends EbookBaseActivity implements EBookPositionScheduleContract.EBookPositionScheduleView {
    /**
     * Extra keys shared by showActivity, which writes them, and getIntentData, which reads them.
     */
    public static final String EBOOK_ID = "EBOOK_ID";
    public static final String EBOOK_INFO_MODEL = "EBOOK_INFO_MODEL";
    public static final String PRICE = "PRICE";
    /**
     * First visible row index from the previous onScroll call, starting at 0; onScroll compares
     * against it to tell the scroll direction.
     */
    private int mOldVisibleItem;
    public TitleView mTvTitleView;
    public ListView mLvCatalogue;
    /***
     *电子书id
     */
    private String mEbookId;
    /***
     * 电子书信息类
     */
    private EBookInfoModel mEBookInfoModel;
    /***
     * 电子书阅读进度
     */
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    /**
     * 目录集合
     */
    private TOCTree mTOCTree;
    /**
     * 阅读服务
     */
    private BookCollectionShadow mBs;
    /**
     * Price string from the launching screen, copied into mEBookData unchanged.
     */
    private String mPrice;
    /**
     * Text of the tapped table-of-contents entry, set just before skipBReader so getEBookData can
     * copy it.
     */
    private String mChapterTitle;
    /**
     * Built only in getEBookData, called from skipBReader; openBook and the permission-granted
     * path pass this object on.
     */
    private EBookData mEBookData;

    /**
     * Expects a JSON array of objects with a "text" key and an optional "navPoints" key holding a
     * nested array of the same shape. Each object becomes a child of parent at its index i, and
     * nested arrays recurse under that child. For example,
     * [{"text":"A","navPoints":[{"text":"A1"}]}] gives parent → A → A1. The method returns the
     * same parent it was given.
     */
    private TOCTree analysisString(final String catalogueContent, TOCTree parent) {
        try {
            if (StringUtil.isNotEmpty(catalogueContent)) {
                JSONArray jArray1 = new JSONArray(catalogueContent);
                for (int i = 0; i < jArray1.length(); i++) {
                    TOCTree treeIns = new TOCTree();
                    treeIns.setText(((JSONObject) jArray1.get(i)).optString("text"));
                    String next = ((JSONObject) jArray1.get(i)).optString("navPoints");
                    treeIns.Parent = parent;
                    parent.addSubtree(treeIns, i);
                    // optString returns an empty string for a missing key, so leaves fail this
                    // check and the recursion stops.
                    if(next!=null&& StringUtil.isNotEmpty(next)) {
                        analysisString(next,treeIns);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parent;
    }

    private void bookInit() {
        // The service is bound at most once per activity, and onDestroy unbinds it.
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            mBs.bindToService(getApplicationContext(), null);
        }
    }

    private void getEBookData() {
        mEBookData = new EBookData();
        mEBookData.eBookId = mEbookId;
        mEBookData.path = mEBookInfoModel.ebookUrl;
        // The file name is the title followed by the id, e.g. title "Abc" and id "42" give
        // "Abc42.epub".
        mEBookData.fileName = mEBookInfoModel.title + mEbookId + ".epub";
        mEBookData.isBought = mEBookInfoModel.isBought;
        mEBookData.price = mPrice;
        mEBookData.configId = mEBookInfoModel.configId;
        mEBookData.trialReadRate = mEBookInfoModel.trialReadRate;
        mEBookData.isOffShelf = mEBookInfoModel.isOffShelf;
        mEBookData.chapterTitle = mChapterTitle;
        // This is the same value onReloadEBookEvent checks, so reloads tagged 2 come back to this
        // screen.
        mEBookData.fromPage = 2;
        mEBookData.title = mEBookInfoModel.title;
    }

    private void initTitleView() {
        mTvTitleView.setTitleText(getResources().getString(R.string.catalogue));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    private void initView() {
        mTvTitleView = findViewById(R.id.activity_ebook_catalogue_tv_title_view);
        mLvCatalogue = findViewById(R.id.activity_ebook_catalogue_lv_catalogue);
    }

    /**
     * The model travels as a Serializable extra and is read back with getSerializableExtra in
     * getIntentData.
     */
    public static void showActivity(AppCompatActivity context, String ebookId, EBookInfoModel bookInfoModel,String price) {
        Intent intent = new Intent(context, EBookCatalogueActivity.class);
        intent.putExtra(EBOOK_ID, ebookId);
        intent.putExtra(EBOOK_INFO_MODEL, bookInfoModel);
        intent.putExtra(PRICE, price);
        context.startActivity(intent);
    }

    private void getIntentData() {
        mEbookId = getIntent().getStringExtra(EBOOK_ID);
        mEBookInfoModel = (EBookInfoModel) getIntent().getSerializableExtra(EBOOK_INFO_MODEL);
        mPrice = getIntent().getStringExtra(PRICE);
    }

    private void initListener() {
        mLvCatalogue.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // If the first visible row moves from 3 to 5, the list is scrolling down and the
                // float view is asked to hide. A move back to 3 asks it to show, and an unchanged
                // index posts nothing.
                if (firstVisibleItem > mOldVisibleItem) {
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(false));
                }
                if (firstVisibleItem < mOldVisibleItem) {
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(true));
                }
                mOldVisibleItem = firstVisibleItem;
            }
        });
    }

    private void initAdapter() {
        // Top-level entries get Level 1 and their direct children Level 2. Deeper nodes keep the
        // Level they already hold, and getView renders any other value with the third-level text
        // view.
        if (mTOCTree != null && mTOCTree.subtrees() != null && mTOCTree.subtrees().size() != 0) {
            for (int i = 0; i < mTOCTree.subtrees().size(); i++) {
                TOCTree mTOCTree = this.mTOCTree.subtrees().get(i);
                mTOCTree.Level = 1;
                if (mTOCTree.subtrees() != null && mTOCTree.subtrees().size() != 0) {
                    for (int j = 0; j < mTOCTree.subtrees().size(); j++) {
                        TOCTree mSubTOCTree = mTOCTree.subtrees().get(j);
                        mSubTOCTree.Level = 2;
                    }
                }
            }
        }
        // The adapter attaches itself to the list view in its constructor
        new TOCAdapter(this.mTOCTree);
        // Dividers are removed because each row draws its own separator line in getView.
        mLvCatalogue.setDividerHeight(0);
    }

    private void getPresenter() {
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_catalogue);
        bookInit();
        initView();
        initTitleView();
        initListener();
        getIntentData();
        getPresenter();
        // The catalogue is parsed only after getIntentData has loaded mEBookInfoModel, because
        // reading catalogueContent from a null model throws. initAdapter comes after initView
        // because TOCAdapter attaches to mLvCatalogue.
        mTOCTree = new TOCTree();
        mTOCTree = analysisString(mEBookInfoModel.catalogueContent,mTOCTree);
        initAdapter();
    }

    //数据初始化完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish downLoadFinish) {
        // Hides the loading dialog that skipBReader showed, once the download reports it is
        // finished.
        hideLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBs != null) {
            mBs.unbind();
        }
    }

    /**
     * Position lookups are not used on this screen, so both position callbacks do nothing.
     */
    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr bookLocationStr) {

    }

    @Override
    public void onResponseEBookGetPositionFailed(Throwable e) {

    }

    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr eBookScheduleStr) {
        // The server reading record is merged into local data before the book opens, so the reader
        // starts from the merged progress.
        MergeEBookDataUtils.mergeScheduleData(getApplicationContext(), mEbookId, eBookScheduleStr);
        openBook();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEBookEvent(ReloadEBook reloadEBook) {
        // Only reloads carrying fromPage 2, the value getEBookData writes, reopen the book here.
        if (2 == reloadEBook.fromPage) {
            openBook();
        }
    }

    public void openBook() {
        String[] writePermission = PermissionUtils.PERMISSION_WRITE;
        if (PermissionUtils.lacksPermissions(this, writePermission)) {
            // The answer arrives in onRequestPermissionsResult under the same request code. The
            // pop status flag marks the system dialog as showing until that callback clears it.
            ActivityCompat.requestPermissions(this, writePermission, REQUEST_CODE_PERMISSION_WRITER);
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            // This call relies on mEBookData having been filled by skipBReader.
            SkipFBReaderUtils.downLoadGet(this, mBs, mEBookData);
        }
    }

    @Override
    public void onResponseEBookGetRecordFailed(Throwable e) {
        // A failed record request still opens the book, using whatever local progress exists.
        openBook();
    }

    private void skipBReader() {
        // The dialog is shown first, and mEBookData is built before the request, so both presenter
        // callbacks find it ready.
        showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
        getEBookData();
        mEBookPositionSchedulePresenter.onRequestEBookGetRecord(mEbookId);
    }

    /**
     * Adapter for the tree list: it renders rows by Level and routes every tap to openBookText.
     */
    public final class TOCAdapter extends ZLTreeAdapter {
        public TOCAdapter(TOCTree tree) {
            super(mLvCatalogue, tree);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every visibility and typeface below is set explicitly
            // for each row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toc_tree_item, parent, false);
            }

            final TOCTree tree = (TOCTree) getItem(position);
            AppCompatTextView textViewFirst = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_text);
            AppCompatTextView textViewSecond = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_text_second_level);
            AppCompatTextView textViewThird = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_text_third_level);
            AppCompatTextView tvPageNumber = convertView.findViewById(R.id.toc_tree_item_tv_page_number);
            View view = convertView.findViewById(R.id.toc_tree_item_view_line);
            // All three text views get the same text, and the Level checks below decide which one
            // is visible.
            setIcon(ViewUtil.findImageView(convertView, R.id.toc_tree_item_icon), tree);
            ViewUtil.findTextView(convertView, R.id.toc_tree_item_text).setText(tree.getText());
            ViewUtil.findTextView(convertView, R.id.toc_tree_item_text_second_level).setText(tree.getText());
            ViewUtil.findTextView(convertView, R.id.toc_tree_item_text_third_level).setText(tree.getText());

            // Page numbers are never shown in this list.
            tvPageNumber.setVisibility(View.GONE);
            if (tree.Level == 1) {
                textViewFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textViewFirst.setVisibility(View.VISIBLE);
                textViewSecond.setVisibility(View.GONE);
                textViewThird.setVisibility(View.GONE);
            } else if (tree.Level == 2) {
                textViewSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textViewFirst.setVisibility(View.GONE);
                textViewSecond.setVisibility(View.VISIBLE);
                textViewThird.setVisibility(View.GONE);
            } else {
                textViewThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textViewFirst.setVisibility(View.GONE);
                textViewSecond.setVisibility(View.GONE);
                textViewThird.setVisibility(View.VISIBLE);
            }
            view.setBackgroundColor(Color.parseColor("#33999999"));
            return convertView;
        }

        @Override
        public boolean runTreeItem(ZLTree<?> tree) {
            // Every tapped node is handed to openBookText, and the method always returns true.
            openBookText((TOCTree) tree);
            return true;
        }

        public void openBookText(TOCTree tocTree) {
            // Checks run in this order: a logged-out user goes to login; an owned book opens at
            // the chapter; a trial-readable book posts BackEBookDetails, routes to the details
            // screen in trial mode and finishes this screen; any other book also opens at the
            // chapter.
            if (!UserService.getInstance().isLoggedIn()) {
                showLoginActivity(0);
                return;
            } else if (mEBookInfoModel.isBought) {
                mChapterTitle = tocTree.getText();
                skipBReader();
            } else if (mEBookInfoModel.isTrialRead) {
                EventBus.getDefault().post(new BackEBookDetails());
                ARouter.getInstance().build("/ebook/EBookDetailsActivity").withString(EBOOK_ID, mEbookId).withString("PAGE_SOURCE", "").withBoolean("IS_TRIAL_READ", true).navigation();
                finish();
            } else {
                mChapterTitle = tocTree.getText();
                skipBReader();
            }
        }
    }

    /**
     * Request code sent by openBook and matched in onRequestPermissionsResult.
     */
    private int REQUEST_CODE_PERMISSION_WRITER = 50002;

    @SuppressLint("NewApi")
    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Clears the pop status flag that openBook set when it raised the system dialog.
        OtherPopStatusUtils.setPopStatusFalse();
        if (requestCode == REQUEST_CODE_PERMISSION_WRITER) {
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        // A denial hides the loading dialog, since the download will not start.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            hideLoadingDialog();
                            // When the system will not show a rationale after a denial, the first
                            // such time only stores a preference flag and returns silently. Each
                            // later time shows a dialog whose confirm button opens system
                            // settings, and cancel does nothing.
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                if (!SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE")) {
                                    SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE", true);
                                    return;
                                }
                                DialogUtils.showConfirmDialog(getActivityContext(),
                                        getString(R.string.open_limit_hint),
                                        "", getResources().getString(R.string.set_limit), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                            }
                                        }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            }


                        } else {
                            // Once granted, the download that openBook deferred continues with the
                            // same data and service.
                            SkipFBReaderUtils.downLoadGet(this, mBs, mEBookData);
                        }
                    }
                }
            }
        }
    }
}
