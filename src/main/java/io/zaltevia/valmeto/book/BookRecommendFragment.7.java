package io.zaltevia.valmeto.book;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.HomePageABTestModel;
import io.zaltevia.valmeto.view.HorizontalRecyclerView;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookTitleModel;
import io.zaltevia.lib.basic.model.EditorRecommendModel;
import io.zaltevia.lib.basic.model.ExposureBindModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.sensors.SensorDataWrapper;
import java.util.List;

/**
 * Builds the book recommendation rows. The public fields hold horizontal-swipe state shared
 * between a row's touch and scroll listeners.
 */
public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate,
        BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {

    public int mCurrentType;//当前滑动的类型
    public boolean mIsRightFEA;//是否右滑到免费体验
    public boolean mIsSkipLimitFree;//是否跳免费体验
    @BindView(2131429894)
    public ExposureRecycleView mRecycler;

    /**
     * Fills a horizontal two-column, three-row book list. Empty or null input leaves the row
     * untouched.
     */
    private void initDoubleRow(List<BookModel> bookModelList, BaseAdapterHelper helper) {
        if (bookModelList == null || bookModelList.size() == 0) {
            return;
        }

        HorizontalRecyclerView recyclerView = (HorizontalRecyclerView) helper.getView(R.id.item_book_fragment_double_row_rv_book);
        // Horizontal grid with 3 rows. Items fill column by column, so positions 0–2 form the
        // first column and 3–5 the second.
        recyclerView.setLayoutManager(new GridLayoutManager(BaseLibApplication.getApplication(),
                3, GridLayoutManager.HORIZONTAL, false));

        //按首条数据的类型决定是否拦截滑动事件
        BookModel courseFirstModel = bookModelList.get(0);
        if (courseFirstModel != null) {
            int type = courseFirstModel.type;
            // Type 2 and 3 turn interception on and type 1 turns it off. Any other type leaves the
            // view's current setting unchanged.
            if (2 == type || 3 == type) {
                recyclerView.setIntercept(true);
            } else if (1 == type) {
                recyclerView.setIntercept(false);
            }
        }

        QuickAdapter<BookModel> moreAdapter = new QuickAdapter<BookModel>(BaseLibApplication.getApplication(),
                R.layout.adapter_double_row) {
            @Override
            public void convert(BaseAdapterHelper helper, final BookModel book) {
                if (book == null) {
                    return;
                }
                TextView tvBookName = (TextView) helper.getTextView(R.id.adapter_double_row_tv_book_name);
                bindExposureData((ExposureTextView) tvBookName, book.title, book.exposureBindModel,
                        helper.getAdapterPosition());
                View lineVertical = helper.getConvertView().findViewById(R.id.adapter_double_row_view_line_vertical);
                View lineHorizontal = helper.getConvertView().findViewById(R.id.adapter_double_row_view_line_horizontal);
                LinearLayoutCompat.LayoutParams lineVerticalParams = (LinearLayoutCompat.LayoutParams) lineVertical.getLayoutParams();
                int position = helper.getAdapterPosition();
                // Position 0 is the top cell of the first column and 2 its bottom cell. Only these
                // get the 15 dp top or bottom margin on the vertical line.
                if (position == 0) {
                    lineVerticalParams.topMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                } else if (2 == position) {
                    lineVerticalParams.bottomMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                }
                lineVertical.setLayoutParams(lineVerticalParams);
                // Positions 2 and 5 are the bottom cells of the two columns, so they have no
                // horizontal divider under them.
                if (2 == position || 5 == position) {
                    lineHorizontal.setVisibility(View.GONE);
                } else {
                    lineHorizontal.setVisibility(View.VISIBLE);
                }

                if (StringUtil.isNotEmpty(book.coverImage)) {
                    FdImageLoader.with(getActivityContext())
                            .loadModel(book.coverImage)
                            .into(helper.getImageView(R.id.adapter_double_row_iv_book));
                }
                LinearLayoutCompat llContent = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.adapter_double_row_ll_content);
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) llContent.getLayoutParams();
                // Content width is the device width minus 189 dp, and the divider is the device
                // width minus 90 dp. For example, at 720 px wide and density 2, that gives 720 −
                // 378 = 342 px for content and 720 − 180 = 540 px for the divider.
                layoutParams.width = AndroidUtil.getDeviceWidth(BaseLibApplication.getApplication())
                        - DensityUtil.dpToPx(BaseLibApplication.getApplication(), 189);
                llContent.setLayoutParams(layoutParams);
                LinearLayoutCompat.LayoutParams lineParams = (LinearLayoutCompat.LayoutParams) lineHorizontal.getLayoutParams();
                lineParams.width = AndroidUtil.getDeviceWidth(BaseLibApplication.getApplication())
                        - DensityUtil.dpToPx(BaseLibApplication.getApplication(), 90);
                lineHorizontal.setLayoutParams(lineParams);

                String playPercent = getPlayPercentText(book.playCompletedTimes, book.id);

                TextView tvUnit = helper.getTextView(R.id.adapter_double_row_tv_unit);
                TextView tvReadCount = helper.getTextView(R.id.adapter_double_row_tv_playback_volume);
                String readCount = TextUtils.formatReadText(book.readCount);
                if (StringUtil.isNotEmpty(readCount)) {
                    // When the formatted count contains the ten-thousand unit text, the unit is
                    // removed from the number and shown in its own view. Otherwise the unit view
                    // is hidden. An empty count is set as is, with no unit.
                    if (readCount.contains(getResources().getString(R.string.ten_thousand))) {
                        tvReadCount.setText(readCount.replace(getResources().getString(R.string.ten_thousand), ""));
                        tvUnit.setVisibility(View.VISIBLE);
                    } else {
                        tvReadCount.setText(readCount);
                        tvUnit.setVisibility(View.GONE);
                    }
                } else {
                    tvReadCount.setText(readCount);
                    tvUnit.setVisibility(View.GONE);
                }

                helper.setText(R.id.adapter_double_row_tv_book_name, book.title)
                        .setText(R.id.adapter_double_row_tv_book_content, book.summary)
                        .setText(R.id.adapter_double_row_tv_time, CalendarUtils.getFormatTime(Long.valueOf(book.publishTime), "yyyy.MM.dd")
                                + getResources().getString(R.string.new_arrival))
                        .setText(R.id.adapter_double_row_tv_play_percent, playPercent)
                        .setVisible(R.id.adapter_double_row_ll_playback_volume, (2 == book.type
                                || 3 == book.type))
                        .setVisible(R.id.adapter_double_row_tv_time, (1 == book.type))
                        .setInvisible(R.id.adapter_double_row_tv_play_percent, StringUtil.isNullOrEmpty(playPercent));

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the card opens the book with isAuto false. The play button uses
                        // the same path with isAuto true and also reports a play event.
                        book.isAuto = false;
                        bookClickEvent(book);
                    }
                });

                helper.setOnClickListener(R.id.adapter_double_row_iv_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        book.isAuto = true;
                        bookClickEvent(book);
                        SensorDataWrapper.appMainModuleClick("书籍播放", book.moduleName, book.title, "" + book.id,
                                UserService.getInstance().getUserStatus());
                    }
                });
            }
        };
        recyclerView.setAdapter(moreAdapter);
        // The adapter is attached first, then its data is replaced with this list.
        moreAdapter.replaceAll(bookModelList);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean isSlidingToLeft = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当前滑动到最后一条
                    int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    // Non-empty by the guard at the top of this method. Both idle blocks read the
                    // same first item, so a null here also skips the analytics below.
                    BookModel bookModel = bookModelList.get(0);
                    if (bookModel == null) {
                        return;
                    }
                    // The end counts as reached only if the last item is fully visible and the
                    // latest scroll moved toward later items. Only type 3 rows change mIsRightFEA,
                    // so other row types never set or clear it.
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLeft) {
                        if (3 == bookModel.type) {
                            mIsRightFEA = true;
                        }
                    } else {
                        if (3 == bookModel.type) {
                            mIsRightFEA = false;
                        }
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //防抖
                    long oldTime = SharePreferencesUtil.getInstance().getLong(getActivityContext(), "zaltevia_normal", "SP_55");
                    long duration = System.currentTimeMillis() - oldTime;
                    // Debounce shared by every row using this listener: the last report time is
                    // kept in preferences under one key. An oldTime of 0 is treated as no earlier
                    // report. The time is written only after a report, so skipped idles don't
                    // extend the window. For example, a report at 1000 ms and an idle at 1300 ms
                    // (300 ms) is skipped; an idle at 1600 ms (600 ms) is reported.
                    if (oldTime != 0 && duration < 500) {
                        return;
                    }

                    if (mRecycler != null) {
                        mRecycler.onAfterSlide();
                    }

                    //神策数据
                    BookModel bookModel = bookModelList.get(0);
                    if (bookModel == null) {
                        return;
                    }
                    switch (mCurrentType) {
                        case 1:
                            SensorDataWrapper.appMainModuleClick("近期新书滑动", bookModel.moduleName, "", "",
                                    UserService.getInstance().getUserStatus());
                            break;
                        case 2:
                            SensorDataWrapper.appMainModuleClick("猜你喜欢滑动", bookModel.moduleName, "", "",
                                    UserService.getInstance().getUserStatus());
                            break;
                        case 3:
                            SensorDataWrapper.appMainModuleClick("免费体验滑动", bookModel.moduleName, "", "",
                                    UserService.getInstance().getUserStatus());
                            break;
                        default:
                            break;
                    }
                    SharePreferencesUtil.getInstance().putLong(getActivityContext(), "zaltevia_normal", "SP_55", System.currentTimeMillis());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                BookModel bookModel = bookModelList.get(0);
                if (bookModel == null) {
                    return;
                } else if (3 == bookModel.type) {
                    // A positive dx in this horizontal layout means scrolling toward later items.
                    // It is tracked only for type 3, so for other types isSlidingToLeft stays
                    // false.
                    isSlidingToLeft = dx > 0;
                }
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BookModel bookModel = bookModelList.get(0);
                if (bookModel == null) {
                    return false;
                }
                // Each touch records this row's type, and the scroll-idle switch reads it. The
                // swipe label reported is therefore the one for the row touched last.
                mCurrentType = bookModel.type;
                if (3 == bookModel.type) {
                    if (mIsRightFEA) {
                        // Re-checked after 300 ms because the scroll-idle handler may change
                        // mIsRightFEA after this touch. mIsSkipLimitFree is set before navigating,
                        // so while it stays true, later touches on this row do not open the book
                        // list again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (3 == bookModel.type) {
                                    if (mIsRightFEA && !mIsSkipLimitFree) {
                                        mIsSkipLimitFree = true;
                                        ARouter.getInstance().build("/app/BookListActivity").withInt("categoryId", -1).navigation();
                                    }
                                }
                            }
                        }, 300);
                    }
                }
                // Returns false so the RecyclerView still receives and handles the touch.
                return false;
            }
        });
    }

    //编辑推荐
    private void initEditorRecommend(BaseAdapterHelper helper, final EditorRecommendModel editorRecommendModel) {
        String playPercent = getPlayPercentText(editorRecommendModel.getPlayCompletedTimes(), editorRecommendModel.getBookId());
        TextView tvEditBookName = (TextView) helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_book_name);
        bindExposureData((ExposureTextView) tvEditBookName, editorRecommendModel.getBookName(),
                editorRecommendModel.getExposureBindModel(), helper.getAdapterPosition());
        helper.setVisible(R.id.item_book_fragment_edit_recommend_view_line, editorRecommendModel.isShowLine());

        TextView tvUnit = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_unit);
        TextView tvReadCount = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_playback_volume);
        // Same read-count and unit split as the double-row items.
        String readCount = TextUtils.formatReadText(editorRecommendModel.getReadCount());
        if (StringUtil.isNotEmpty(readCount)) {
            if (readCount.contains(getResources().getString(R.string.ten_thousand))) {
                tvReadCount.setText(readCount.replace(getResources().getString(R.string.ten_thousand), ""));
                tvUnit.setVisibility(View.VISIBLE);
            } else {
                tvReadCount.setText(readCount);
                tvUnit.setVisibility(View.GONE);
            }
        } else {
            tvReadCount.setText(readCount);
            tvUnit.setVisibility(View.GONE);
        }

        helper.setText(R.id.item_book_fragment_edit_recommend_tv_book_name, editorRecommendModel.getBookName())
                .setText(R.id.item_book_fragment_edit_recommend_tv_book_content, editorRecommendModel.getRecommendReason())
                .setText(R.id.item_book_fragment_edit_recommend_tv_play_percent, playPercent)
                .setVisible(R.id.item_book_fragment_edit_recommend_tv_play_percent, !StringUtil.isNullOrEmpty(playPercent))
                .setOnClickListener(R.id.item_book_fragment_edit_recommend_cl_book, v -> onEditorRecommendClick(editorRecommendModel, v));

        // The image is requested only for a non-empty URL. The same drawable serves as placeholder
        // and error image.
        if (StringUtil.isNotEmpty(editorRecommendModel.getBookIcon())) {
            Picasso.get()
                    .load(editorRecommendModel.getBookIcon())
                    .error(R.drawable.background_item_book_fragment_horizontal_img)
                    .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                    .into(helper.getImageView(R.id.item_book_fragment_edit_recommend_iv_book));
        }
    }

    private void initFirstPublicTitle(BookTitleModel bookTitleModel, BaseAdapterHelper helper) {
        if (bookTitleModel == null) {
            return;
        }

        final String keyWord = bookTitleModel.keyWord;
        TextView tvTitle = (TextView) helper.getTextView(R.id.item_book_fragment_first_public_title_tv_title);
        ExposureBindModel exposureBindModel = bookTitleModel.exposureBindModel;
        // Exposure data is bound only when the title carries an exposure model.
        if (exposureBindModel != null) {
            bindExposureData((ExposureTextView) tvTitle, bookTitleModel.name, exposureBindModel, helper.getAdapterPosition());
        }

        // rightText fills the description, "all" and time views alike. The switch below decides
        // which of them are visible.
        helper.setText(R.id.item_book_fragment_first_public_title_tv_title, bookTitleModel.name)
                .setText(R.id.item_book_fragment_first_public_title_tv_des, bookTitleModel.rightText)
                .setText(R.id.item_book_fragment_first_public_title_tv_all, bookTitleModel.rightText)
                .setText(R.id.item_book_fragment_first_public_title_tv_time_text, bookTitleModel.rightText)
                .setOnClickListener(R.id.item_book_fragment_first_public_title_ll_play, v -> handlePlayAllClick(keyWord, bookTitleModel, v))
                .setOnClickListener(R.id.item_book_fragment_first_public_title_ll_all, v -> dispatchModuleJump(keyWord, v));

        //根据模块设置标题右侧各控件的可见性
        switch (keyWord) {
            case "recentNewBooks":
            case "freeBooks":
            case "likedBookGroup":
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, true)
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, false);
                break;
            case "editorRecommend":
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, false);
                break;
            case "courseRecommend":
            case "bookList":
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, true)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, false);
                break;
            case "newBooks":
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, true);
                break;
            case "rankingGroups":
                // For rankings, the play control appears only when there is right-hand text.
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play,
                                StringUtil.isNotEmpty(bookTitleModel.rightText))
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, false);
                break;
            default:
                break;
        }
        // Runs after the switch so that logged-out users never see the play control, whatever the
        // module.
        if (!UserService.getInstance().isLoggedIn()) {
            helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, false);
        }
    }

    private HomePageABTestModel mFreeNewABTestModel;

    /**
     * Chooses the free-experience layout. Null or empty input does nothing.
     */
    private void initFreeExperience(List<BookModel> bookModelList, BaseAdapterHelper helper) {
        if (bookModelList == null || bookModelList.size() == 0) {
            return;
        }

        // Only the value "a" selects these layouts. A null model or any other value uses model B.
        if (mFreeNewABTestModel != null && "a".equals(mFreeNewABTestModel.freeBooksModule)) {
            // Exactly 6 items fill two 3-row columns, so they use the double row. Any other count
            // falls back to the single row.
            if (6 == bookModelList.size()) {
                initDoubleRow(bookModelList, helper);
            } else {
                initSingleRow(bookModelList, helper);
            }
        } else {
            initFreeExperienceModelB(bookModelList, helper);
        }
    }
}
