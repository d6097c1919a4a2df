package io.zaltevia.valmeto.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ExposureDetailDataModel;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.CourseRecommendModel;
import io.zaltevia.lib.basic.model.ExposureBindModel;
import io.zaltevia.lib.basic.model.NewUserBookListModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Recommend tab of the book page. It binds list rows, reports item exposure and bottom-scroll
 * depth, and tells the parent when the list scrolls past a fixed distance.
 */
public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView,
        IFragmentDelegate,BaseTestView<List<ExperimentGroupVO>>,
        NewSmallTargetContract.IView
{

    @BindView(R.id.rl_all_layout)
    public RelativeLayout mRlAllLayout;
    @BindView(R.id.mload_failedview)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.recycler)
    public ExposureRecycleView mRecycler;
    private String mTabName;
    private RecyclerView.OnScrollListener mListener;
    private final List<Integer> mViewTypes = new ArrayList<>();
    private BookOverviewResponseModel mOverviewModel;
    private Long mSurplusTimeLength;
    /**
     * 滚动距离
     */
    private float mScrolledDostance = 0;

    private boolean mIsNeedSend = true;

    private void initClickListener() {
        // Only a listener set before this method runs is attached.
        if (mListener != null) {
            mRecycler.addOnScrollListener(mListener);
        }
        // Retrying from the failed view reloads the whole fragment.
        mLoadFailedView.setOnLoadFailedClickListener(this::refreshBookFragment);
        //设置代码展示埋点监听
        mRecycler.setOnExposureListener(new ExposureRecycleView.ExposureRecycleViewListener<ExposureBindModel>() {
            @Override
            public boolean getUserVisibleHint() {
                // Exposure reporting follows this fragment's visible hint, so a hidden tab does
                // not report.
                return BookRecommendFragment.this.getUserVisibleHint();
            }

            @Override
            public String getResourceName(ExposureBindModel itemData) {
                // The listener returns no name and position 0. The sort below uses the positions
                // stored on each ExposureBindModel instead.
                return null;
            }

            @Override
            public int getResourcePosition(ExposureBindModel itemData) {
                return 0;
            }

            @Override
            public void onExecuteExposureTrack(List<ExposureBindModel> exposureDataList) {
                /*
                 * 对列表根据模块进行排序
                 */
                Collections.sort(exposureDataList, new Comparator<ExposureBindModel>() {
                    @Override
                    public int compare(ExposureBindModel o1, ExposureBindModel o2) {
                        if (o1.getItemPosition() == o2.getItemPosition()) {
                            return Integer.compare(o1.getResourcePosition(), o2.getResourcePosition());
                        }
                        return Integer.compare(o1.getItemPosition(), o2.getItemPosition());
                    }
                });

                /*
                 * 因为一个页面可能存在多个模块，所以对一个页面来讲，展示的模块集合不只有一个
                 */
                List<String> bookIdList = new ArrayList<>();
                List<String> bookNameList = new ArrayList<>();
                List<String> bookListIdList = new ArrayList<>();
                List<String> bookListNameList = new ArrayList<>();
                List<String> courseIdList = new ArrayList<>();
                List<String> courseNameList = new ArrayList<>();
                List<ExposureDetailDataModel> exposureDetailDateModelList = new ArrayList<>();
                List<String> moduleNameList = new ArrayList<>();

                for (ExposureBindModel itemData : exposureDataList) {
                    ExposureDetailDataModel exposureDetailDataModel = new ExposureDetailDataModel();

                    if (itemData.getExposureResourceType() == 0) { //0 单书
                        bookIdList.add(String.valueOf(itemData.getBookId()));
                        // Null book names are skipped, so bookNameList can be shorter than
                        // bookIdList and the two lists need not line up by index. Course names
                        // behave the same way. Book list names are added even when null.
                        if(itemData.getBookName()!=null){
                            bookNameList.add(itemData.getBookName());
                        }
                        moduleNameList.add(itemData.getModuleName());

                        exposureDetailDataModel.setResource_id(String.valueOf(itemData.getBookId()));
                        exposureDetailDataModel.setResource_name(itemData.getBookName());
                        exposureDetailDataModel.setResource_type("book");
                    } else if (itemData.getExposureResourceType() == 1) { //1 书单
                        bookListIdList.add(String.valueOf(itemData.getBookListId()));
                        bookListNameList.add(itemData.getBookListName());
                        moduleNameList.add(itemData.getModuleName());

                        exposureDetailDataModel.setResource_id(String.valueOf(itemData.getBookListId()));
                        exposureDetailDataModel.setResource_name(itemData.getBookListName());
                        exposureDetailDataModel.setResource_type("book");
                    } else if (itemData.getExposureResourceType() == 2) { //2 课程
                        courseIdList.add(String.valueOf(itemData.getCourseId()));
                        if(itemData.getCourseName()!=null)
                            courseNameList.add(itemData.getCourseName());
                         moduleNameList.add(itemData.getModuleName());

                        exposureDetailDataModel.setResource_id(String.valueOf(itemData.getCourseId()));
                        exposureDetailDataModel.setResource_name(itemData.getCourseName());
                        exposureDetailDataModel.setResource_type("course");
                    }

                    exposureDetailDataModel.setResource_position(String.valueOf(itemData.getResourcePosition()));
                    exposureDetailDataModel.setModule_name(itemData.getModuleName());
                    exposureDetailDataModel.setModule_position(String.valueOf(itemData.getModulePosition()));
                    exposureDetailDateModelList.add(exposureDetailDataModel);
                }

                //去重
                removeDuplicationByTreeSet(moduleNameList);

                // The per-item details, including items of unknown resource type that carry only
                // position and module fields, are sent as one JSON string.
                String exposureDetailDateJson = new Gson().toJson(exposureDetailDateModelList);

                SensorDataWrapper.homepageExposure(bookIdList, bookNameList, bookListIdList, bookListNameList,
                        mTabName, exposureDetailDateJson, courseIdList,
                        courseNameList, moduleNameList, UserService.getInstance().getUserStatus());
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mRecycler != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    if (null != layoutManager) {
                        int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        // Skips both position 0 and RecyclerView.NO_POSITION (-1), which is
                        // returned when no item is fully visible.
                        if (lastItemPosition > 0) {
                            int bookListSize = 0;
                            // Counts items of view type 13 or 14 above the last fully visible row.
                            // The size check keeps this safe when mViewTypes has fewer entries
                            // than the adapter.
                            for (int i = 0; i < lastItemPosition; i++) {
                                if (mViewTypes.size() > i && mViewTypes.get(i) == 14 ||
                                        mViewTypes.size() > i && mViewTypes.get(i) == 13) {
                                    bookListSize++;
                                }
                            }
                            // Reaching the final row is reported as "-1". Otherwise the count plus
                            // one is sent. For example, view types [13, 5, 14, 14] with
                            // lastItemPosition 2 count one match, and because 2 is not 3 the value
                            // "2" is sent.
                            if (lastItemPosition == mViewTypes.size() - 1) {
                                CustomEventSender.saveScrollToBottomEvent("1", "-1");
                            } else {
                                bookListSize++;
                                CustomEventSender.saveScrollToBottomEvent("1", String.valueOf(bookListSize));
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView != null) {
                    ((BookFragment) getParentFragment()).setRecommendTabLineVisible(recyclerView.canScrollVertically(-1));
                }

                // Scroll distance is tracked only when the overview has a theme, and zero-dy
                // callbacks are ignored.
                if (dy != 0 && (null != mOverviewModel && null != mOverviewModel.theme)) {

                    //滑动的距离
                    if (!recyclerView.canScrollVertically(-1)) {
                        mScrolledDostance = 0;
                    }
                    mScrolledDostance += dy;
                    RecommendScrollEvent event = new RecommendScrollEvent();
                    BookFragment fragment = (BookFragment) getParentFragment();
                    if (fragment != null) {
                        event.colorType = fragment.getColorType();
                    }

                    // mIsNeedSend makes the event fire once per crossing of 90dp in each
                    // direction, not on every scroll frame. At density 3 the threshold is 270px.
                    // The same state is saved to preferences before posting.
                    if (mScrolledDostance >= DensityUtil.dpToPx(getActivityContext(), 90) && mIsNeedSend) {
                        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_43", true);
                        event.isOverDistance = true;
                        EventBus.getDefault().post(event);
                        mIsNeedSend = false;
                    } else if (mScrolledDostance < DensityUtil.dpToPx(getActivityContext(), 90) && !mIsNeedSend) {
                        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_43", false);
                        event.isOverDistance = false;
                        EventBus.getDefault().post(event);
                        mIsNeedSend = true;
                    }
                }
            }
        });
        mRlAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the overlay layout hides it for the rest of this view's life.
                mRlAllLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initContinueStudyView(BaseAdapterHelper helper, String continueDesStr) {
        // The row is made visible first because it may have been hidden earlier.
        helper.setVisible(R.id.item_book_fragment_continue_study_rl_all_layout, true);
        View itemView = helper.getConvertView();
        TextView continueStudy = helper.getTextView(R.id.item_book_fragment_continue_study_tv_text);
        AppCompatImageView ivCheckDetail = helper.getImageView(R.id.item_book_fragment_continue_study_iv_check_detail);
        ImageView ivClose = helper.getImageView(R.id.item_book_fragment_continue_study_iv_close);
        continueStudy.setText(continueDesStr);
        setSevenVipAnimator(helper, ivCheckDetail);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the user book list and passes the hint text that tells where to
                // find it afterwards.
                hideUserBookList(getResources().getString(R.string.after_hide_find_at_create_book_list));
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("\u67e5\u770b\u4e13\u5c5e\u4e66\u5355\u8be6\u60c5", "", "", "", UserService.getInstance().getUserStatus());
                ARouter.getInstance().build("/app/ExclusiveBookListActivity").navigation();
            }
        });

    }

    /**
     * 倒计时
     */
    private void initCountdownView(BaseAdapterHelper countHelper, NewUserBookListModel.CardInfo taskModel) {
        // With no task model, the countdown views keep whatever they showed before.
        if (taskModel == null) {
            return;
        }
        // All four countdown fields come from the same mSurplusTimeLength, so they stay consistent
        // within one bind.
        countHelper.setText(R.id.item_book_fragment_exclusive_book_list_tv_day, CalendarUtils.remainderDay(mSurplusTimeLength) + "")
                .setText(R.id.item_book_fragment_exclusive_book_list_tv_hour, CalendarUtils.remainderHourStr(mSurplusTimeLength))
                .setText(R.id.item_book_fragment_exclusive_book_list_tv_minute, CalendarUtils.remainderMinuteStr(mSurplusTimeLength))
                .setText(R.id.item_book_fragment_exclusive_book_list_tv_second, CalendarUtils.remainderSecondStr(mSurplusTimeLength))
                .setText(R.id.item_book_fragment_exclusive_book_list_tv_number, taskModel.taskUserCount + "");
    }

    /**
     * 课程数据回显
     */
    private void initCourseRecommend(CourseRecommendModel courseRecommendModel, BaseAdapterHelper helper) {
        if (courseRecommendModel == null)
        {
            return;
        }
        int id = R.id.item_book_fragment_course_tv_course_name;
        ExposureTextView myExposureTextView = (ExposureTextView)helper.getTextView(id);
        // The adapter position is bound with the exposure data so the reported position matches
        // the row.
        bindExposureData(myExposureTextView,courseRecommendModel.name,courseRecommendModel.exposureBindModel,helper.getAdapterPosition());
        helper.setVisible(R.id.item_book_fragment_course_view_line, courseRecommendModel.isShowLine);

        TextView tvCourseUnit = helper.getTextView(R.id.item_book_fragment_course_tv_unit);
        TextView tvPlayBackVolumeValue = helper.getTextView(R.id.item_book_fragment_course_tv_playback_volume);
        String courseTextView;
        String volumeText = TextUtils.formatReadText(courseRecommendModel.readCount);
        // When the formatted read count contains the ten-thousand unit text, that text is stripped
        // from the number and a separate unit view is shown instead.
        if (StringUtil.isNotEmpty(volumeText) && volumeText.contains(getResources().getString(R.string.ten_thousand))) {
            courseTextView = volumeText.replace(getResources().getString(R.string.ten_thousand), "");
            tvPlayBackVolumeValue.setText(courseTextView);
            tvCourseUnit.setVisibility(View.VISIBLE);
        } else {
            courseTextView = volumeText;
            tvPlayBackVolumeValue.setText(courseTextView);
            tvCourseUnit.setVisibility(View.GONE);
        }
        helper.setText(R.id.item_book_fragment_course_tv_course_name, courseRecommendModel.name)
                .setText(R.id.item_book_fragment_course_tv_course_des, courseRecommendModel.introduct)
                .setText(R.id.item_book_fragment_course_tv_course_content, getResources().getString(R.string.speaker_base) + courseRecommendModel.author)
                .setText(R.id.item_book_fragment_course_tv_total_count, getResources().getString(R.string.all) +
                        courseRecommendModel.totalCount + getResources().getString(R.string.speak))
                .setOnClickListener(R.id.item_book_fragment_course_cl_course, view -> onCourseClick(courseRecommendModel, view));
        // The icon is loaded only when present. Otherwise the image view is left untouched.
        if (StringUtil.isNotEmpty(courseRecommendModel.icon)) {
            FdImageLoader.with(getActivityContext()).loadModel(courseRecommendModel.icon)
                    .into(helper.getImageView(R.id.item_book_fragment_course_iv_course));
        }
    }


}
