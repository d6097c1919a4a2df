/*
 * Shows the table of contents of an e-book whose id, info model and price arrive as intent extras.
 * The catalogue JSON in the model is parsed into a TOCTree, the first two depths are tagged with
 * levels, and a ZLTreeAdapter subclass draws it in a ListView. Tapping an entry needs a logged-in
 * user. Bought books, and unbought books outside the trial, fetch the reading record through the
 * presenter, merge it on success and then open the book after a write-permission check. During the
 * trial the user is sent back to the details screen instead. Scrolling posts events that hide or
 * show a floating view.
 */
package io.zaltevia.app.ebook.activity;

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
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.ebook.bean.BackEBookDetails;
import io.zaltevia.app.ebook.bean.DownLoadFinish;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.expose.entity.ReloadEBook;
import io.zaltevia.app.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.app.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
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

public class EBookCatalogueActivity extends EbookBaseActivity implements EBookPositionScheduleContract.EBookPositionScheduleView {

    public TitleView mTvTitleView;

    public ListView mLvCatalogue;

    /**
     * Root of the parsed catalogue; its direct children are the chapters shown at level 1.
     */
    private TOCTree mTOCTree;

    public static final String EBOOK_ID = "EBOOK_ID";
    public static final String EBOOK_INFO_MODEL = "EBOOK_INFO_MODEL";
    public static final String PRICE = "PRICE";

    private String mEbookId;
    private EBookInfoModel mEBookInfoModel;
    private String mChapterTitle;
    private EBookData mEBookData;

    private String mPrice;
    private BookCollectionShadow mBs;
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;

    /**
     * Passed to requestPermissions in openBook and matched in onRequestPermissionsResult.
     */
    private int REQUEST_CODE_PERMISSION_WRITER = 50002;//文件读写权限

    /**
     * 解析字符串
     */
    private TOCTree analysisString(String text, TOCTree parentTree) {
        // Each array element is an object with a text and an optional navPoints array, added under
        // parentTree at its own index and parsed again as that node's parent. Example:
        // [{"text":"Ch1","navPoints":[{"text":"1.1"}]}] gives root, then Ch1, then 1.1.
        try {
            if (StringUtil.isNotEmpty(text)) {
                JSONArray jsonArray = new JSONArray(text);
                for (int i = 0; i < jsonArray.length(); i++) {
                    TOCTree tree = new TOCTree();
                    tree.setText(((JSONObject) jsonArray.get(i)).optString("text"));
                    // optString returns a nested array as its JSON text, and "" when the key is
                    // missing, which ends the recursion for leaf entries.
                    String child = ((JSONObject) jsonArray.get(i)).optString("navPoints");
                    // Parent is set by hand before the node is attached to its parent.
                    tree.Parent = parentTree;
                    parentTree.addSubtree(tree, i);
                    if (child != null && StringUtil.isNotEmpty(child)) {
                        analysisString(child, tree);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a non-object element stops the parse at that point; entries added
            // before the failure stay in the tree, and the same root is still returned.
            e.printStackTrace();
        }

        return parentTree;
    }

    private void bookInit() {
        // Binds only once per activity instance; onDestroy unbinds it.
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            mBs.bindToService(getApplicationContext(), null);
        }
    }

    private void getEBookData() {
        // Builds a fresh snapshot from the intent data and the tapped chapter title, so it must
        // run after mChapterTitle is set in openBookText.
        mEBookData = new EBookData();
        mEBookData.eBookId = mEbookId;
        mEBookData.path = mEBookInfoModel.ebookUrl;
        // The file name joins the title, the id and the extension: title Sea and id 12 give
        // Sea12.epub.
        mEBookData.fileName = mEBookInfoModel.title + mEbookId + ".epub";
        mEBookData.isBought = mEBookInfoModel.isBought;
        mEBookData.price = mPrice;
        mEBookData.configId = mEBookInfoModel.configId;
        mEBookData.trialReadRate = mEBookInfoModel.trialReadRate;
        mEBookData.isOffShelf = mEBookInfoModel.isOffShelf;
        mEBookData.chapterTitle = mChapterTitle;
        // 2 marks this screen as the origin; onReloadEBookEvent reacts only to ReloadEBook events
        // that carry the same value.
        mEBookData.fromPage = 2;
        mEBookData.title = mEBookInfoModel.title;
    }

    private void getIntentData() {
        mEbookId = getIntent().getStringExtra(EBOOK_ID);
        // The model travels as a Serializable extra, as put by showActivity.
        mEBookInfoModel = (EBookInfoModel) getIntent().getSerializableExtra(EBOOK_INFO_MODEL);
        mPrice = getIntent().getStringExtra(PRICE);
    }

    private void getPresenter() {
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, this);
    }


    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Only chapters and their direct children get a Level here. Deeper nodes keep the Level
        // they already had, and getView draws any value other than 1 or 2 with the third-level
        // text view.
        if (mTOCTree != null && mTOCTree.subtrees() != null && mTOCTree.subtrees().size() != 0) {
            for (int i = 0; i < mTOCTree.subtrees().size(); i++) {
                TOCTree subitem = mTOCTree.subtrees().get(i);
                subitem.Level = 1;
                if (subitem.subtrees() != null && subitem.subtrees().size() != 0) {
                    for (int y = 0; y < subitem.subtrees().size(); y++) {
                        TOCTree item = subitem.subtrees().get(y);
                        item.Level = 2;
                    }
                }
            }
        }
        // The instance is not stored; the list view reaches the adapter through the superclass
        // constructor.
        new TOCAdapter(mTOCTree);
        mLvCatalogue.setDividerHeight(0);
    }

    private void initListener() {
        mLvCatalogue.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A higher first visible index means the list moved down, which posts false; a
                // lower one posts true. Going from 3 to 5 hides the view, and going back to 3
                // shows it.
                if (firstVisibleItem > mOldVisibleItem) {
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(false));
                }

                if (firstVisibleItem < mOldVisibleItem) {
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(true));
                }

                // Kept as the baseline for the next scroll callback; it starts at 0 as an int
                // field default.
                mOldVisibleItem = firstVisibleItem;
            }
        });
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

    public static void showActivity(AppCompatActivity activity, String ebookId, EBookInfoModel eBookInfoModel, String price) {
        Intent intent = new Intent(activity, EBookCatalogueActivity.class);
        intent.putExtra(EBOOK_ID, ebookId);
        intent.putExtra(EBOOK_INFO_MODEL, eBookInfoModel);
        intent.putExtra(PRICE, price);
        activity.startActivity(intent);
    }

    private void skipBReader() {
        // The loading dialog stays up until a DownLoadFinish event or a permission denial hides
        // it.
        showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
        getEBookData();
        // The presenter answers through onResponseEBookGetRecordSuccess or
        // onResponseEBookGetRecordFailed, and both of them end in openBook.
        mEBookPositionSchedulePresenter.onRequestEBookGetRecord(mEbookId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_catalogue);
        // The book service is bound before any click can reach SkipFBReaderUtils with mBs.
        bookInit();
        // Views are looked up first, because the title and listener setup below use them.
        initView();
        initTitleView();
        initListener();
        // Intent data must be read before parsing, since the parser input comes from
        // mEBookInfoModel.
        getIntentData();
        getPresenter();
        mTOCTree = new TOCTree();
        // An empty catalogueContent leaves the root with no children, so the list shows nothing.
        mTOCTree = analysisString(mEBookInfoModel.catalogueContent, mTOCTree);
        initAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish downLoadFinish) {
        // Closes the dialog opened in skipBReader once the download is reported finished.
        hideLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBs != null) {
            mBs.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEBookEvent(ReloadEBook reloadEBook) {
        // Reloads started from other screens carry a different fromPage and are ignored here.
        if (2 == reloadEBook.fromPage) {
            openBook();
        }
    }

    @Override
    @SuppressLint("NewApi")
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs for every result, pairing with setPopStatusTrue in openBook.
        OtherPopStatusUtils.setPopStatusFalse();
        if (requestCode == REQUEST_CODE_PERMISSION_WRITER && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        hideLoadingDialog();
                        // Rationale is not shown either on a first request or after a permanent
                        // denial; the stored flag below tells these cases apart.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//如果没有提示框
                            if (SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE")) {
                                //第一次拒绝时值为false，所以只有拒绝了两次才开启权限申请设置
                                DialogUtils.showConfirmDialog(getActivityContext(),
                                        getString(R.string.open_limit_hint), "",
                                        getResources().getString(R.string.set_limit),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(Settings.ACTION_SETTINGS));//跳转到设置界面
                                            }
                                        }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            } else {
                                //进入此段代码为第一次拒绝
                                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE", true);
                                // Stops the loop, so later entries in permissions are not looked
                                // at on this call.
                                return;
                            }
                        }
                    } else {
                        // A granted write permission continues the download that openBook would
                        // otherwise have started.
                        SkipFBReaderUtils.downLoadGet(this, mBs, mEBookData);
                    }
                }
            }
        }

    }

    @Override
    public void onResponseEBookGetPositionFailed(Throwable e) {

    }

    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr eBookLocationStr) {

    }

    @Override
    public void onResponseEBookGetRecordFailed(Throwable e) {
        // A failed record request still opens the book, just without merged progress.
        openBook();
    }

    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr eBookScheduleStr) {
        // Progress is merged before opening, so the reader starts from the fetched record.
        MergeEBookDataUtils.mergeScheduleData(getApplicationContext(), mEbookId, eBookScheduleStr);
        openBook();
    }

    public void openBook() {
        if (PermissionUtils.lacksPermissions(this, PermissionUtils.PERMISSION_WRITE)) {
            //没有权限去申请
            ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSION_WRITE, REQUEST_CODE_PERMISSION_WRITER);
            // Marks a system pop-up as showing until onRequestPermissionsResult clears it.
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            SkipFBReaderUtils.downLoadGet(this, mBs, mEBookData);
        }
    }

    /**
     * Last first visible index seen by the scroll listener.
     */
    private int mOldVisibleItem;

    public final class TOCAdapter extends ZLTreeAdapter {


        public TOCAdapter(TOCTree root) {
            super(mLvCatalogue, root);
        }


        @Override
        public View getView(int index, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Rows are reused when possible; every view below is set again on each call, so no
                // state from a recycled row carries over.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toc_tree_item, parent, false);
            }

            final TOCTree tree = (TOCTree) getItem(index);
            final TextView textView = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_text);
            final TextView textViewSecondLevel = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_text_second_level);
            final TextView textViewThirdLevel = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_text_third_level);
            final TextView textViewPageNumber = (AppCompatTextView) convertView.findViewById(R.id.toc_tree_item_tv_page_number);
            View viewHorizontalLine = convertView.findViewById(R.id.toc_tree_item_view_line);
            setIcon(ViewUtil.findImageView(convertView, R.id.toc_tree_item_icon), tree);

            // All three text views get the same text; the Level checks below decide which one is
            // visible.
            ViewUtil.findTextView(convertView, R.id.toc_tree_item_text).setText(tree.getText());
            ViewUtil.findTextView(convertView, R.id.toc_tree_item_text_second_level).setText(tree.getText());
            ViewUtil.findTextView(convertView, R.id.toc_tree_item_text_third_level).setText(tree.getText());

            // Page numbers are always hidden in this catalogue.
            textViewPageNumber.setVisibility(View.GONE);

            if (tree.Level == 1) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                textView.setVisibility(View.VISIBLE);
                textViewSecondLevel.setVisibility(View.GONE);
                textViewThirdLevel.setVisibility(View.GONE);
            } else if (tree.Level == 2) {
                textViewSecondLevel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//不加粗
                textView.setVisibility(View.GONE);
                textViewSecondLevel.setVisibility(View.VISIBLE);
                textViewThirdLevel.setVisibility(View.GONE);
            } else {
                textViewThirdLevel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//不加粗
                textView.setVisibility(View.GONE);
                textViewSecondLevel.setVisibility(View.GONE);
                textViewThirdLevel.setVisibility(View.VISIBLE);
            }

            viewHorizontalLine.setBackgroundColor(Color.parseColor("#33999999"));//目录分割线颜色

            return convertView;
        }


        @Override
        public boolean runTreeItem(ZLTree<?> tree) {//点击目录项时打开书籍
            openBookText((TOCTree) tree);
            return true;
        }

        public void openBookText(TOCTree tree) {
            // Without login the tap only opens the login screen, and the book is not opened.
            if (!UserService.getInstance().isLoggedIn()) {
                showLoginActivity(0);
                return;
            }
            // Bought books open at the tapped chapter whatever the trial flag; the trial branch is
            // reached only for unbought books.
            if (mEBookInfoModel.isBought) {//已购
                mChapterTitle = tree.getText();
                skipBReader();
            } else if (mEBookInfoModel.isTrialRead) {//试读期
                // Other listeners are told to go back to details before this screen routes there
                // with the trial flag set and closes itself.
                EventBus.getDefault().post(new BackEBookDetails());
                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                        .withString("EBOOK_ID", mEbookId)
                        .withString("PAGE_SOURCE", "")
                        .withBoolean("IS_TRIAL_READ", true)
                        .navigation();
                finish();
            } else {
                mChapterTitle = tree.getText();
                skipBReader();
            }
        }
    }
}
