/*
 * Shows the user's e-book shelf as a three-column grid, first from a local cache and then from the
 * server, and lets the user filter the shelf, select books in edit mode and remove them. loadData
 * reads the cache, and subscribing to it also fires one shelf request; the server reply is saved
 * through EBookShelfDataManager and shown again. The full list lives in models, while the adapter
 * may hold a filtered copy, and a trailing FUNCTION_MODEL "add" cell is added or removed as the
 * edit and filter LiveData flags change. Opening a book sends a reading-record request and a
 * reading-position request in parallel; their callbacks meet in openEBook, which asks for
 * write-storage permission or starts the download with mCacheOpenData.
 */
package io.zaltevia.app.ebook.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.ebook.bean.DownLoadFinish;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.bean.EBookShelfMainModel;
import io.zaltevia.app.ebook.bean.EBookShelfModel;
import io.zaltevia.app.ebook.bean.SelectionData;
import io.zaltevia.app.ebook.contract.BookShelfEventContract;
import io.zaltevia.app.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.contract.EBookShelfContract;
import io.zaltevia.app.ebook.dao.EBookShelfDaoHelper;
import io.zaltevia.app.ebook.event.EBookShelfRefreshEvent;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.presenter.BookShelfEventPresenter;
import io.zaltevia.app.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.app.ebook.presenter.EBookShelfPresenter;
import io.zaltevia.app.ebook.utils.EBookKit;
import io.zaltevia.app.ebook.utils.EBookPriceUtils;
import io.zaltevia.app.ebook.utils.EBookShelfDataManager;
import io.zaltevia.app.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import io.zaltevia.baselibrary.adapter.QuickPayloadAdapter;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.ebook.app.databinding.ActivityEbookShelfBinding;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

/**
 * Registered with ARouter under this path, so other modules can open the shelf by route string
 * instead of by class.
 */
@Route(path = "/ebook/EBookShelfActivity")
public class EBookShelfActivity extends EBookBaseViewBindingActivity<ActivityEbookShelfBinding> implements
        EBookShelfContract.EBookShelfView,
        BookShelfEventContract.BookShelfEventView,
        EBookPositionScheduleContract.EBookPositionScheduleView {

    /**
     * Request code that onRequestPermissionsResult matches to know the write-storage request came
     * from openEBook.
     */
    private static final int REQUEST_CODE_PERMISSION_WRITER = 50003;
    /**
     * Payload passed to quickAdapter.set so that only the payload convert overload runs and
     * redraws the check mark and overlay, not the whole cell.
     */
    private static final String PAYLOAD_EDIT_MODE_CLICK = "PAYLOAD_EDIT_MODE_CLICK";
    /**
     * Full shelf list as last loaded; when it is not empty, FUNCTION_MODEL is appended as its last
     * item. The adapter can show a filtered subset of it.
     */
    private List<EBookShelfModel> models = new ArrayList<>();

    /**
     * Observed in initObservableData; each new value runs updateEditModeView.
     */
    private final MutableLiveData<Boolean> isEditMode;
    private final MutableLiveData<Boolean> isFilterMode;

    private QuickPayloadAdapter<EBookShelfModel> quickAdapter;
    private BookShelfEventPresenter mEventPresenter;
    private EBookShelfPresenter mPresenter;
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;

    private List<SelectionData> mSelectionData;
    /**
     * Id of the last chosen filter, or -1 when none has been chosen; handleQueriedShelfData and
     * handleSavedShelfData apply it again after each reload.
     */
    private int mLastFilterId = -1;
    private BookCollectionShadow mBs;

    /**
     * Last operation time read from EBookShelfDataManager in loadData and sent with the shelf
     * request.
     */
    private long mLastOpTime;

    /**
     * Set after the server shelf request succeeds or fails, so later loadData calls read only the
     * cache; a pay-success event clears it to force another request.
     */
    private boolean mHasLoadRemote = false;

    /**
     * Book chosen for opening, built in routeToEBookContent and read by the merge callbacks and by
     * every downLoadGet call.
     */
    private EBookData mCacheOpenData = null;

    /**
     * Set by the record and position callbacks; on a failure path the book opens only once the
     * other request has also finished.
     */
    private boolean mLoadScheduleFinish, mLoadPositionFinish;

    {
        // Both flags start as false so getValue() is not null before the first click, and the
        // observers get this value once the activity is started.
        isEditMode = new MutableLiveData<>(false);
        isFilterMode = new MutableLiveData<>(false);

    }

    /**
     * Switches between edit and browse UI. Both branches clear every selection and reset the
     * remove-button text to the zero-count state; in edit mode the trailing add cell is removed,
     * and outside edit mode it is put back.
     */
    private void updateEditModeView(Boolean isEdit) {

        if (isEdit) {
            mBinding.groupClearFunc.setVisibility(View.VISIBLE);
            mBinding.tvRemoveBookShelf.setText("移出书架");
            mBinding.tvRemoveBookShelf.setAlpha(0.6f);
            // The remove action starts disabled because nothing is selected yet;
            // resetSelectWording enables it once the count is above zero.
            mBinding.rlOperatorPrompt.setEnabled(false);
            mBinding.rlOperatorPrompt.setClickable(false);

            mBinding.rlOperatorView.setVisibility(View.GONE);
            mBinding.rlOperatorPrompt.setVisibility(View.VISIBLE);
        } else {
            mBinding.groupClearFunc.setVisibility(View.GONE);
            mBinding.rlOperatorView.setVisibility(View.VISIBLE);
            mBinding.rlOperatorPrompt.setVisibility(View.GONE);
        }

        // This also replaces the adapter content with the full models list.
        cancelAllSelectedBooksStatus(models);

        resetSelectWording(0);

        removeIfFuncItem(isEdit == Boolean.TRUE ? true : false);
    }

    /**
     * Click handler for one filter chip; the -1 placeholder chips and the chip already checked do
     * nothing.
     */
    private void onFilterSelectionClick(SelectionData data, View view) {

        if (data.getId() == -1) {
            return;
        }

        if (data.isCheck()) {
            return;
        }

        filterWithSelection(data.getId());

        SensorDataWrapper.ebookShelfPositionClick("筛选", data.getClickType());
    }

    /**
     * Runs from doOnSubscribe in loadData, so the server request starts as soon as the cache query
     * is subscribed, not after it returns.
     */
    private void requestShelfIfNotLoaded(Subscription subscription) throws Exception {
        if (!mHasLoadRemote) { //请求一次接口更新书架
            mPresenter.onRequestEBookShelf(mLastOpTime);
        }

    }

    /**
     * Shows the cached shelf. When it is empty, only the empty view is shown and nothing is
     * uploaded; otherwise the add cell is appended, the last filter is applied again or the full
     * list is shown, and the shelf is uploaded through the presenter.
     */
    private void handleQueriedShelfData(List<EBookShelfModel> data) throws Exception {

        this.models = data;

        SensorDataWrapper.ebookShelfPositionLoad();

        if (this.models.isEmpty()) {
            mBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            mBinding.emptyView.setVisibility(View.GONE);

            this.models.add(EBookShelfModel.FUNCTION_MODEL);

            if (models == null || models.isEmpty()) {
                mBinding.emptyView.setVisibility(View.VISIBLE);
            } else {
                // Filtering replaces the adapter content with the matching subset, so the add cell
                // is handled only in the unfiltered branch.
                if (mLastFilterId != -1) {
                    filterWithSelection(mLastFilterId);
                } else {
                    quickAdapter.replaceAll(models);

                    // In filter mode the add cell is removed again right after replaceAll puts it
                    // back.
                    removeIfFuncItem(isFilterMode.getValue() == Boolean.TRUE ? true : false);
                }
                mBinding.emptyView.setVisibility(View.GONE);
            }

            mPresenter.onUploadBookShelf();
        }
    }

    /**
     * Has the DialogInterface.OnClickListener signature so it can be passed as a method reference
     * to the settings dialog in onRequestPermissionsResult.
     */
    private void openSystemSettings(DialogInterface dialog, int which) {
        //打开系统设置
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * Shows the shelf after the server data has been saved locally. Unlike the cache path, an
     * empty result also clears the adapter, and the add cell is removed when either edit or filter
     * mode is on.
     */
    private void handleSavedShelfData(List<EBookShelfModel> data) throws Exception {

        this.models = data;

        if (models.isEmpty()) {
            mBinding.emptyView.setVisibility(View.VISIBLE);
            quickAdapter.replaceAll(models);
        } else {
            mBinding.emptyView.setVisibility(View.GONE);

            this.models.add(EBookShelfModel.FUNCTION_MODEL);
            if (mLastFilterId != -1) {
                filterWithSelection(mLastFilterId);
            } else {
                quickAdapter.replaceAll(models);
            }
            if (isEditMode.getValue() == Boolean.TRUE || isFilterMode.getValue() == Boolean.TRUE) {
                removeIfFuncItem(true);
            }
        }
    }

    /**
     * Asks for confirmation before removing books; a null or empty id list shows nothing.
     * showAllBooksText chooses the "remove all" wording instead of the "remove selected" wording.
     */
    private void alertRemoveBookShelfConfirmDialog(List<String> removeList, boolean showAllBooksText) {
        if (removeList == null || removeList.isEmpty()) {
            return;
        }

        SensorDataWrapper.appPopWindowShow("电子书书架页", "移出书架确认操作弹框");
        DialogUtils.showConfirmDialog(this,
                getResources().getString(showAllBooksText ? R.string.confirm_remove_all_books_shelf : R.string.confirm_remove_books_shelf),
                "确定", (dialog, which) -> {
                    confirmRemoveBooks(removeList, dialog, which);
                }, "取消", (dialog, which) -> {
                    SensorDataWrapper.appPopWindowClick("移出书架确认操作弹框", "电子书书架页", "取消按钮");
                    dialog.dismiss();

                });
    }

    /**
     * Binds one BookCollectionShadow to the reader's library service using the application
     * context; onDestroy unbinds it.
     */
    private void bookInit() {
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            mBs.bindToService(getApplicationContext(), null);
        }
    }

    /**
     * Clears the selected flag on every model and pushes the list to the adapter so the check
     * marks disappear; a null or empty list is ignored.
     */
    private void cancelAllSelectedBooksStatus(List<EBookShelfModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }

        for (EBookShelfModel model : models) {
            model.setSelected(false);
        }

        quickAdapter.replaceAll(models);
    }

    /**
     * Single choice: only the entry with a matching id is checked, and mLastFilterId changes only
     * when such an entry exists. For example, id 2 checks "已购买" and unchecks the rest; then the
     * chip backgrounds are redrawn.
     */
    private void checkWithClearFilter(int id) {
        for (SelectionData selectionData : mSelectionData) {
            if (selectionData.getId() == id) {
                selectionData.setCheck(true);
                mLastFilterId = id;
            } else {
                selectionData.setCheck(false);
            }
        }

        reloadFilterView();
    }

    /**
     * Counts the selected books and updates the button text; for example, three selected books
     * give "已选择3本" and "移出书架(3)".
     */
    private void displayRemoveBookShelfPromptView(List<EBookShelfModel> models) {
        if (EBookKit.allFunctionOrEmpty(models)) {
            return;  // 只有功能图标或为空时不做操作
        }

        // 统计选中的书籍数量并更新按钮文案
        int count = 0;
        for (EBookShelfModel model : models) {
            if (model.isSelected()) {
                count++;
            }
        }

        resetSelectWording(count);
    }

    /**
     * Negative ids are ignored. Otherwise the chip is checked, the matching subset is read from
     * models, the adapter is replaced with it, and the empty-filter view is shown when nothing
     * matches.
     */
    private void filterWithSelection(int id) {
        if (id < 0) {
            return;
        }

        checkWithClearFilter(id);

        List<EBookShelfModel> result = EBookShelfDataManager.selectData(models, id);
        mBinding.emptyFilterView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        quickAdapter.replaceAll(result);
    }

    /**
     * Copies the fields the reader download needs from the shelf entry; the price comes from the
     * caller.
     */
    private EBookData getEBookData(EBookInfoModel model, String price) {

        EBookData eBookData = new EBookData();
        eBookData.eBookId = model.ebookId;
        eBookData.path = model.ebookUrl;
        // The local file name joins title and id, so title "A" with id "12" gives "A12.epub".
        eBookData.fileName = model.title + model.ebookId + ".epub";
        eBookData.isBought = model.isBought;
        eBookData.price = price;
        eBookData.configId = model.configId;
        eBookData.trialReadRate = model.trialReadRate;
        eBookData.isOffShelf = model.isOffShelf;
        eBookData.fromPage = 1;
        eBookData.title = model.title;
        return eBookData;
    }

    /**
     * Collects ebook ids from the adapter's list, which can be a filtered subset, and skips the
     * add cell. With isAll=false only selected books are taken; with isAll=true every listed book
     * is taken. Returns null when the adapter is missing or empty.
     */
    private List<String> getUpdateList(boolean isAll) {

        if (quickAdapter == null || quickAdapter.getDataListCount() == 0) {
            return null;
        }

        List<EBookShelfModel> update = quickAdapter.getDataList();
        List<String> now = new ArrayList<>();
        for (EBookShelfModel model : update) {

            //未选中且不是全部时跳过
            if (!model.isSelected() && !isAll) {
                continue;
            }

            if (model.isFunction()) {
                continue;
            }

            now.add(model.getEbookId());

        }
        return now;
    }

    /**
     * Sets up the three-column grid; the first-row spacing in SpaceItemDecoration depends on this
     * column count.
     */
    private void initAdapter() {
        mBinding.rvEbookShelf.addItemDecoration(new SpaceItemDecoration());
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mBinding.rvEbookShelf.setLayoutManager(manager);
        quickAdapter = new QuickPayloadAdapter<EBookShelfModel>(getApplicationContext(), R.layout.item_ebook_shelf) {

            @Override
            public void convert(BaseAdapterHelper helper, EBookShelfModel item, @NonNull List<Object> payloads) {
                // The payload overload is only for the edit-mode toggle; it updates the check icon
                // and overlay so the cover image is not reloaded.
                if (payloads.get(0).equals(PAYLOAD_EDIT_MODE_CLICK)) {
                    AppCompatImageView selectImage = helper.getImageView(R.id.iv_book_select);

                    if (item.isSelected()) { //是否选中
                        selectImage.setImageResource(R.mipmap.ic_ebook_select);

                        helper.setVisible(R.id.hover_item_ebook_select, true);
                    } else {
                        selectImage.setImageResource(R.mipmap.ic_ebook_normal);

                        helper.setVisible(R.id.hover_item_ebook_select, false);
                    }
                }
            }

            @Override
            public void convert(BaseAdapterHelper helper, EBookShelfModel item) {

                // The position is captured at bind time; the click listener below uses it later.
                final int adapterPosition = helper.getAdapterPosition();
                AppCompatImageView selectImage = helper.getImageView(R.id.iv_book_select);

                // Book cells load the cover with Glide and show the select icon only in edit mode;
                // the add cell shows a fixed icon with no title and no selection marks.
                if (!item.isFunction()) {

                    Glide.with(helper.getImageView(R.id.item_ebook_iv_img))
                            .load(item.getImageUrl())
                            .into(helper.getImageView(R.id.item_ebook_iv_img));

                    helper.setText(R.id.item_ebook_tv_title, item.getBookName());

                    if (isEditMode.getValue() == Boolean.TRUE) {
                        selectImage.setVisibility(View.VISIBLE);
                    } else {
                        selectImage.setVisibility(View.GONE);
                    }

                    if (item.isSelected()) { //是否选中
                        selectImage.setImageResource(R.mipmap.ic_ebook_select);

                        helper.setVisible(R.id.hover_item_ebook_select, true);
                    } else {
                        selectImage.setImageResource(R.mipmap.ic_ebook_normal);

                        helper.setVisible(R.id.hover_item_ebook_select, false);
                    }

                } else { //最后一项为添加图标
                    helper.setImageResource(R.id.item_ebook_iv_img, R.mipmap.ic_func_add_ebook_shelf)
                            .setText(R.id.item_ebook_tv_title, "");

                    selectImage.setVisibility(View.GONE);
                    helper.setVisible(R.id.hover_item_ebook_select, false);
                }

                helper.getConvertView().setOnClickListener(view -> {

                    // In edit mode a book click flips the selection of the model at the captured
                    // position, redraws that cell with the payload and updates the count; clicks
                    // on the add cell do nothing. Outside edit mode, the add cell closes this
                    // screen and a book starts opening.
                    if (isEditMode.getValue() == Boolean.TRUE) {
                        if (!item.isFunction()) {
                            EBookShelfModel mode = models.get(adapterPosition);

                            mode.setSelected(!item.isSelected());
                            quickAdapter.set(adapterPosition, mode, PAYLOAD_EDIT_MODE_CLICK);

                            displayRemoveBookShelfPromptView(models);
                        }
                    } else {
                        if (item.isFunction()) {
                            SensorDataWrapper.ebookShelfPositionClick("电子书末尾占位", null);

                            finish();
                        } else {
                            routeToEBookContent(item);
                        }
                    }
                });
            }
        };

        mBinding.rvEbookShelf.setAdapter(quickAdapter);
    }

    /**
     * Click streams are observed on the main thread because the handlers change views; errors are
     * only printed.
     */
    private void initClick() {
        RxView.clicks(mBinding.funcEdit).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onEditClick, Throwable::printStackTrace);
        RxView.clicks(mBinding.funcFilter).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFilterClick, Throwable::printStackTrace);

        RxView.clicks(mBinding.rlOperatorPrompt).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRemoveClick, Throwable::printStackTrace);

        RxView.clicks(mBinding.funcClearFilter).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onClearFilterClick, Throwable::printStackTrace);
        RxView.clicks(mBinding.funcClearShelf).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onClearShelfClick, Throwable::printStackTrace);
        RxView.clicks(mBinding.funcCancelEdit).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCancelEditClick, Throwable::printStackTrace);
    }

    /**
     * The title bar's right button opens recently read books, and a tap on the empty view closes
     * the shelf.
     */
    private void initListener() {
        mBinding.ebookShelfTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                RecentReadActivity.launch(getActivityContext(), "电子书书架");
                SensorDataWrapper.ebookShelfPositionClick("最近阅读", null);
                return super.onRight();
            }
        });
        mBinding.emptyView.setOnEmptyClickListener(this::finish);
    }

    /**
     * Observers are bound to this activity's lifecycle, so they stop with it and first receive the
     * initial false values.
     */
    private void initObservableData() {

        isEditMode.observe(this, this::updateEditModeView);
        isFilterMode.observe(this, this::updateFilterMode);

    }

    /**
     * Each presenter gets this activity as its view; their callbacks are the interface methods
     * implemented below.
     */
    private void initPresenter() {
        mPresenter = new EBookShelfPresenter(this, getActivityContext());
        mEventPresenter = new BookShelfEventPresenter(this, this);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, this);
    }

    /**
     * Builds six real filter chips with ids 0 to 5, where "全部" starts checked, plus two
     * transparent -1 placeholders that ignore clicks. The order of mSelectionData must match the
     * order of child views in funcFilterSelection, because reloadFilterView pairs them by index.
     */
    private void initSelectionView() {
        mSelectionData = new ArrayList<>(6);

        mSelectionData.add(new SelectionData(0, "全部", true, "全部"));
        mSelectionData.add(new SelectionData(1, "未购买", "未购买"));
        mSelectionData.add(new SelectionData(2, "已购买", "已购买"));
        mSelectionData.add(new SelectionData(3, "未读过", "未读过"));
        mSelectionData.add(new SelectionData(4, "正在读", "正在读"));
        mSelectionData.add(new SelectionData(5, "已读完", "已读完"));

        mSelectionData.add(new SelectionData(-1, "")); //占位
        mSelectionData.add(new SelectionData(-1, ""));

        for (SelectionData selectionData : mSelectionData) {
            View view = getLayoutInflater().inflate(R.layout.item_ebook_shelf_filter, null, false);

            TextView itemText = view.findViewById(R.id.item_text);

            if (selectionData.getId() != -1) {
                itemText.setText(selectionData.getText());

                int emptyResourceId = selectionData.isCheck() ? R.drawable.bg_item_ebook_shelf_check
                        : R.drawable.bg_item_ebook_shelf_normal;
                itemText.setBackgroundResource(emptyResourceId);
            } else {
                itemText.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
            }


            view.setOnClickListener(v -> {
                onFilterSelectionClick(selectionData, v);
            });

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Each chip has a flex basis of 20% of the row width.
            params.setFlexBasisPercent(0.2f);
            mBinding.funcFilterSelection.addView(view, params);
        }
    }

    private void initTitleView() {
        mBinding.ebookShelfTitleView.setTitleText(getResources().getString(R.string.my_ebook_shelf));
        mBinding.ebookShelfTitleView.showBackButton();
        mBinding.ebookShelfTitleView.showBottomLine(false);
        mBinding.ebookShelfTitleView.setRightButtonImage(R.mipmap.ic_read_recent);
    }

    /**
     * When online, the removal goes through the presenter. When offline, onSuccessUnderShelf is
     * called directly with isGuest=true, which removes the books from the local database but skips
     * actualRemoveList.
     */
    private void confirmRemoveBooks(List<String> removeList, DialogInterface dialog, int which) {

        if (NetWorkUtils.isNetConnect(getActivityContext())) {
            mEventPresenter.onRequestUnderShelf(removeList);
        } else {
            onSuccessUnderShelf(removeList, true);
        }

        SensorDataWrapper.appPopWindowClick("移出书架确认操作弹框", "电子书书架页", "确认按钮");
        dialog.dismiss();
    }

    /**
     * The last operation time is read before subscribing, so the request started in doOnSubscribe
     * uses the current value.
     */
    private void loadData() {
        mLastOpTime = EBookShelfDataManager.getLastOpTime();

        EBookShelfDataManager.queryCacheData().subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::requestShelfIfNotLoaded)// 获取到订阅
                .observeOn(AndroidSchedulers.mainThread()) // 结果在主线程上
                .subscribe(this::handleQueriedShelfData, Throwable::printStackTrace);
    }

    private void onEditClick(Unit unit) throws Exception {
        isEditMode.setValue(true);

        SensorDataWrapper.ebookShelfPositionClick("编辑", null);
    }

    /**
     * Runs once the record and position responses have been handled. If write permission is
     * missing, the download is deferred to onRequestPermissionsResult. Both finish flags, local
     * and in MergeEBookDataUtils, are then reset so the next book starts a fresh wait.
     */
    private void openEBook() {

        String[] WRITE_PERMISSION = PermissionUtils.PERMISSION_WRITE;
        if (PermissionUtils.lacksPermissions(this, WRITE_PERMISSION)) {
            ActivityCompat.requestPermissions(this, WRITE_PERMISSION, REQUEST_CODE_PERMISSION_WRITER);
            // Marks that a system pop-up is showing; onRequestPermissionsResult clears this mark.
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            SkipFBReaderUtils.downLoadGet(this, mBs, mCacheOpenData);
        }

        mLoadScheduleFinish = false;
        mLoadPositionFinish = false;
        MergeEBookDataUtils.setLoadScheduleFinish(false);
        MergeEBookDataUtils.setLoadPositionFinish(false);
    }

    private void onFilterClick(Unit unit) throws Exception {
        isFilterMode.setValue(true);

        SensorDataWrapper.ebookShelfPositionClick("筛选", "全部");
    }

    /**
     * Removes only the books currently selected in the adapter's list.
     */
    private void onRemoveClick(Unit unit) throws Exception {
        // To know which should delete
        List<String> removeList = getUpdateList(false);
        alertRemoveBookShelfConfirmDialog(removeList, false);

        SensorDataWrapper.ebookShelfPositionClick("编辑", "移除书架");
    }

    /**
     * Redraws the chip backgrounds from the check flags; child i is taken to be the view built for
     * mSelectionData entry i.
     */
    private void reloadFilterView() {
        int count = mBinding.funcFilterSelection.getChildCount();

        for (int i = 0; i < count; i++) {

            View selectionView = mBinding.funcFilterSelection.getChildAt(i);

            TextView itemText = selectionView.findViewById(R.id.item_text);

            SelectionData selectionData = mSelectionData.get(i);
            if (selectionData.getId() != -1) {
                int emptyResourceId = selectionData.isCheck() ? R.drawable.bg_item_ebook_shelf_check
                        : R.drawable.bg_item_ebook_shelf_normal;
                itemText.setBackgroundResource(emptyResourceId);
            } else {
                itemText.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
            }
        }
    }

    /**
     * Can be called again safely: the add cell is removed only if it is present and appended only
     * if it is missing. Because it works on the adapter's list, a filtered view also gets the cell
     * appended when shouldRemove is false.
     */
    private void removeIfFuncItem(boolean shouldRemove) {
        List<EBookShelfModel> models = quickAdapter.getDataList();

        int index = models.indexOf(EBookShelfModel.FUNCTION_MODEL);

        if (shouldRemove) {
            if (index >= 0) {
                quickAdapter.remove(index);
            }
        } else {
            if (index == -1) {
                quickAdapter.add(EBookShelfModel.FUNCTION_MODEL);
            }
        }
    }

    /**
     * A count of zero dims and disables the remove action; any other count enables it and puts the
     * count into both texts.
     */
    private void resetSelectWording(int count) {
        if (count == 0) {
            mBinding.stubTextClearShelf.setText("请选择书籍");

            mBinding.tvRemoveBookShelf.setText("移出书架");
            mBinding.tvRemoveBookShelf.setAlpha(0.6f);
            mBinding.rlOperatorPrompt.setEnabled(false);
            mBinding.rlOperatorPrompt.setClickable(false);

        } else {
            mBinding.stubTextClearShelf.setText(MessageFormat.format("已选择{0}本", count));

            mBinding.tvRemoveBookShelf.setText(MessageFormat.format("移出书架({0})", count));
            mBinding.tvRemoveBookShelf.setAlpha(1.0f);
            mBinding.rlOperatorPrompt.setEnabled(true);
            mBinding.rlOperatorPrompt.setClickable(true);

        }
    }

    /**
     * Books without an ebook URL only log the click. Otherwise a loading dialog is shown, the open
     * data is cached, and the record and position requests are sent together; their four callbacks
     * decide when openEBook runs.
     */
    private void routeToEBookContent(EBookShelfModel item) {
        EBookInfoModel model = item.getBookInfo();

        if (StringUtil.isNotEmpty(model.ebookUrl)) {
            showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));

            mCacheOpenData = getEBookData(model, EBookPriceUtils.getPriceByUser(model));

            mEBookPositionSchedulePresenter.onRequestEBookGetRecord(model.ebookId);

            mEBookPositionSchedulePresenter.onRequestEBookGetPosition(model.ebookId);
        }

        SensorDataWrapper.ebookShelfPositionClick("电子书单本", model.title);
    }

    /**
     * Selects filter 0 before leaving filter mode; leaving filter mode puts the add cell back.
     */
    private void onClearFilterClick(Unit unit) throws Exception {

        filterWithSelection(0);

        isFilterMode.setValue(false);
    }

    /**
     * isAll=true takes every listed book whether or not it is selected, so the "remove all"
     * wording is used.
     */
    private void onClearShelfClick(Unit unit) throws Exception {
        quickAdapter.notifyDataSetChanged();

        List<String> removeList = getUpdateList(true);

        alertRemoveBookShelfConfirmDialog(removeList, true);

        SensorDataWrapper.ebookShelfPositionClick("编辑", "清空");
    }

    private void onCancelEditClick(Unit unit) throws Exception {

        isEditMode.setValue(false);

        SensorDataWrapper.ebookShelfPositionClick("编辑", "取消");
    }

    /**
     * Filter mode shows the chip group, hides the normal operator bar and drops the add cell;
     * leaving it reverses all three.
     */
    private void updateFilterMode(Boolean isFilter) {

        mBinding.groupFilter.setVisibility(isFilter ? View.VISIBLE : View.GONE);
        mBinding.rlOperatorView.setVisibility(isFilter ? View.GONE : View.VISIBLE);

        removeIfFuncItem(isFilter == Boolean.TRUE ? true : false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ebook_shelf;
    }

    /**
     * A successful purchase clears the loaded flag so the next loadData, for example from a
     * refresh event, asks the server again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEBookPaySuccessEvent(EBookPaySuccessEvent event) {
        if (event != null) {
            mHasLoadRemote = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEBookShelfRefreshEvent(EBookShelfRefreshEvent event) {
        if (event == null) {
            return;
        }

        loadData();
    }

    /**
     * Order matters: the presenters and adapter must exist before the observers and loadData,
     * because both call into quickAdapter and mPresenter.
     */
    @Override
    public void initViews() {
        bookInit();
        initPresenter();
        initTitleView();
        initAdapter();
        initClick();
        initSelectionView();
        initListener();
        initObservableData();
        loadData();
    }

    /**
     * Hides the loading dialog shown by routeToEBookContent once a download finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish event) {
        hideLoadingDialog();
    }

    /**
     * Releases the service binding made in bookInit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBs != null) {
            mBs.unbind();
        }
    }

    @Override
    public void onFailBookShelf(Throwable throwable) {

    }

    /**
     * The flag is set on failure too, so later loadData calls do not retry the request until a
     * pay-success event clears it.
     */
    @Override
    public void onFailEBookShelf(Throwable throwable) {
        mHasLoadRemote = true;

        throwable.printStackTrace();
    }

    /**
     * Handles only the write-storage request from openEBook. If granted, the cached book is
     * downloaded. If denied while the system will no longer show the rationale, the first such
     * denial only records a flag and returns; later ones offer a dialog that opens system
     * settings.
     */
    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Cleared before the request-code check, so the mark set in openEBook is removed whatever
        // the result.
        OtherPopStatusUtils.setPopStatusFalse();

        if (requestCode != REQUEST_CODE_PERMISSION_WRITER) {
            return;
        }

        if (permissions.length <= 0) {
            return;
        }

        for (int i = 0; i < permissions.length; i++) {

            String permission = permissions[i];

            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {

                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hideLoadingDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // False until the first permanent denial has been recorded, so the
                        // settings dialog appears only from the second permanent denial onward.
                        boolean firstOpen = SharePreferencesUtil.getInstance().getBoolean(getApplicationContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE");
                        if (!firstOpen) {
                            SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE", true);
                            return;
                        }

                        DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.open_limit_hint), "", getResources().getString(R.string.set_limit), this::openSystemSettings,
                                getResources().getString(R.string.cancel), (dial, w) -> {
                                });
                    }
                } else {
                    SkipFBReaderUtils.downLoadGet(this, mBs, mCacheOpenData);
                }

            }

        }

    }

    /**
     * 电子书获取阅读位置
     */
    @Override
    public void onResponseEBookGetPositionFailed(Throwable throwable) {
        // The position request failed; the book opens now only if the record response has already
        // arrived, otherwise the later record callback decides.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(true);

        if (mLoadScheduleFinish) {
            openEBook();
        }
    }

    /**
     * 电子书获取阅读位置
     *
     * @param model 阅读位置
     */
    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr model) {
        // The shared flag is set before merging; openEBook runs only if mergePositionData returns
        // true for the cached book.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(true);

        boolean merge = MergeEBookDataUtils.mergePositionData(this.getApplicationContext(), mCacheOpenData.eBookId, model);
        if (merge) {
            openEBook();
        }
    }

    /**
     * 电子书获取阅读进度
     */
    @Override
    public void onResponseEBookGetRecordFailed(Throwable throwable) {
        // Mirror of the position-failure case: opens only if the position response has already
        // arrived.
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(true);

        if (mLoadPositionFinish) {
            openEBook();
        }
    }

    /**
     * 电子书获取阅读进度
     *
     * @param model 阅读进度实体
     */
    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr model) {
        // The shared flag is set before merging; openEBook runs only if mergeScheduleData returns
        // true.
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(true);

        boolean merge = MergeEBookDataUtils.mergeScheduleData(this.getApplicationContext(), mCacheOpenData.eBookId, model);
        if (merge) {
            openEBook();
        }
    }

    /**
     * Stores the progress config for the reader and then saves the server list, deleted ids and
     * operation time; data.isRefresh() is passed to saveFullData. The saved result comes back to
     * handleSavedShelfData on the main thread.
     */
    @Override
    public void onSuccessEBookShelf(EBookShelfMainModel data, long opTime) {
        mHasLoadRemote = true;
        SharePreferencesUtil.getInstance().put(this, "FBREADER", "SP_KEY_PROGRESS_CONFIG", data.getProgressConfig());

        List<EBookShelfModel> remoteModel = data.getList();
        // 保存接口数据到本地
        EBookShelfDataManager.saveFullData(data.isRefresh(), remoteModel, data.getDelEbookIds(), opTime).
                observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleSavedShelfData,
                Throwable::printStackTrace);
    }

    @Override
    public void onSuccessBookShelf(EBookShelfModel model) {

    }

    @Override
    public void onSuccessUploadBookShelf() {

    }

    @Override
    public void onFailUploadBookShelf(Throwable throwable) {

    }

    /**
     * 是否需要展示悬浮球
     */
    @Override
    public boolean onNeedShowFloatView() {
        // The floating view is never shown on this screen.
        return false;
    }

    /**
     * First deletes the ids from the local database; only non-guest removals also call
     * actualRemoveList with the returned row ids. Then it copies the adapter list, clears every
     * selection, drops the removed books, and removes them from models too. If only the add cell
     * is left, or nothing, the empty view is shown and edit mode ends; otherwise the counter is
     * recalculated.
     */
    @Override
    public void onSuccessUnderShelf(List<String> removeList, boolean isGuest) {

        // 1.先从database中删除这部分书籍.
        List<Long> ids = EBookShelfDataManager.removeListInDb(removeList);
        if (!isGuest) {
            EBookShelfDaoHelper.getInstance().actualRemoveList(ids);
        }

        // 2.在quickAdapter 把移除的数据给删除.
        List<EBookShelfModel> newModels = new ArrayList<>(quickAdapter.getDataList());

        Iterator<EBookShelfModel> dramaModels = newModels.iterator();
        while (dramaModels.hasNext()) {
            EBookShelfModel item = dramaModels.next();

            if (item != null) {
                item.setSelected(false);

                if (removeList.contains(item.getEbookId())) {
                    dramaModels.remove();
                }
            }

        }

        Iterator<EBookShelfModel> iterModel = models.iterator();
        while (iterModel.hasNext()) {
            EBookShelfModel item = iterModel.next();

            if (item != null && removeList.contains(item.getEbookId())) {
                iterModel.remove();
            }

        }
        quickAdapter.replaceAll(newModels);

        if (EBookKit.allFunctionOrEmpty(newModels)) {

            mBinding.emptyView.setVisibility(View.VISIBLE);
            isEditMode.setValue(false);
        } else {
            mBinding.emptyView.setVisibility(View.GONE);
            // All selections were cleared above, so this gives a count of 0 and sets the
            // zero-selection text.
            displayRemoveBookShelfPromptView(newModels);
        }

    }

    @Override
    public void onFailUnderShelf(Throwable throwable) {
    }

    /**
     * Adds a 35dp top gap to every cell except those in the first row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int offsetPx;

        public SpaceItemDecoration() {
            offsetPx = DensityUtil.dpToPx(getActivityContext(), 35);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);

            // getChildAdapterPosition gives a negative value for views with no adapter position,
            // so those get no offset.
            if (position >= 0 && position <= quickAdapter.getItemCount()) {
                // 第一行不设置上间距
                if (position <= 2) {
                    return;
                }
                outRect.top = offsetPx;
            }
        }
    }

}
