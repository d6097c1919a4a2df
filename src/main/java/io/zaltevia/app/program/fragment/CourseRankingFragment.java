/*
 * Shows a single, non-paged ranking list of courses. onCreateView binds the views, builds the
 * adapter, creates the presenter and asks it for the list at once. The presenter answers through
 * onResponseCourseRankingListSuccess, which appends any non-empty result to the adapter. Each row
 * takes its badge style from its position in the list and splits its play count into number and
 * unit. Tapping a row opens the course detail screen and sends a tracking event with the row's
 * 1-based position, and another event is sent whenever the page becomes visible to the user.
 */
package io.zaltevia.app.program.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.api.CourseRankingModel;
import io.zaltevia.app.program.contract.CourseRankingContract;
import io.zaltevia.app.program.contract.CourseRankingPresenter;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

/**
 * Serves as the view side of CourseRankingContract, so the presenter reports results back through
 * the two onResponse callbacks.
 */
public class CourseRankingFragment extends SkeletonBaseFragment implements CourseRankingContract.CourseRankingView {
    @BindView(R2.id.fragment_course_ranking_rcv_course)
    public RecyclerView mRcvCourse;

    /**
     * Created once in initAdapter; rows are added only by the success callback and never replaced
     * or cleared here.
     */
    private MultiQuickAdapter<CourseRankingModel> mCourseRankingAdapter;
    /**
     * Registered with setSubscribePresenter in initPresenter, and used in onCreateView to start
     * the single list request.
     */
    private CourseRankingPresenter mCourseRankingPresenter;

    /**
     * Uses mRcvCourse, so it must run after ButterKnife.bind in onCreateView.
     */
    private void initAdapter(){
        mRcvCourse.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mCourseRankingAdapter = new MultiQuickAdapter<CourseRankingModel>(getActivityContext(), R.layout.adapter_ranking_course) {

            @Override
            public void convert(BaseAdapterHelper helper, CourseRankingModel item) {
                // A null item returns early, so the row keeps whatever it showed when it was last
                // bound.
                if (item == null) {
                    return;
                }
                // The badge colour follows the row's adapter position, while the badge text shows
                // the item's own sort value.
                int adapterPosition = helper.getAdapterPosition();
                final AppCompatTextView tvRanking = helper.getTextView(R.id.adapter_ranking_course_tv_ranking);
                // The badge text is the R.string.the text, then item.sort, then the
                // R.string.ranking text.
                tvRanking.setText(getResources().getString(R.string.the) + item.sort + getResources().getString(R.string.ranking));
                // White is set on every bind and replaced only in the default branch, so a reused
                // row does not keep a colour from an earlier position.
                tvRanking.setTextColor(getResources().getColor(R.color.white));
                // For example, positions 0, 1 and 2 each get their own background with white text,
                // while position 3 or any later one gets the shared default background and the
                // default_text colour.
                switch (adapterPosition) {
                    case 0:
                        tvRanking.setBackgroundResource(R.drawable.bg_ffff3b30_round_2);
                        break;
                    case 1:
                        tvRanking.setBackgroundResource(R.drawable.bg_fffdd000_round_2);
                        break;
                    case 2:
                        tvRanking.setBackgroundResource(R.drawable.bg_ffd5a372_round_2);
                        break;
                    default:
                        tvRanking.setBackgroundResource(R.drawable.bg_ffeeeeee_round_2);
                        tvRanking.setTextColor(getResources().getColor(R.color.default_text));
                        break;
                }
                final TextView tvUnit = helper.getTextView(R.id.adapter_ranking_course_tv_unit);
                final TextView tvVolume = helper.getTextView(R.id.adapter_ranking_course_tv_playback_volume);
                // If the formatted count contains the ten_thousand string, that suffix is stripped
                // from the number and the separate unit view is shown instead; for example, "12.3"
                // followed by that suffix displays as "12.3" with tvUnit visible.
                final String playback = TextUtils.formatReadText(item.playCount);
                if (StringUtil.isNotEmpty(playback)) {
                    if (playback.contains(getResources().getString(R.string.ten_thousand))) {
                        tvVolume.setText(playback.replace(getResources().getString(R.string.ten_thousand), ""));
                        tvUnit.setVisibility(View.VISIBLE);
                    } else {
                        tvVolume.setText(playback);
                        tvUnit.setVisibility(View.GONE);
                    }
                } else {
                    // An empty count is still written and the unit is hidden, so a recycled row
                    // does not show an older count.
                    tvVolume.setText(playback);
                    tvUnit.setVisibility(View.GONE);
                }
                // The click lambda captures this row's item and helper, and the helper's position
                // is read only when the tap happens.
                helper.setText(R.id.adapter_ranking_course_tv_course_name, item.title)
                        .setText(R.id.adapter_ranking_course_tv_course_des, item.subTitle)
                        .setText(R.id.adapter_ranking_course_tv_course_content, getResources().getString(R.string.speaker_base) + item.author)
                        .setText(R.id.adapter_ranking_course_tv_total_count, getResources().getString(R.string.all) + item.totalPublishNo + getResources().getString(R.string.speak))
                        .setOnClickListener(R.id.adapter_ranking_course_cl_course, view -> openCourseDetail(item, helper, view));
                ;
                // An empty image URL loads the fixed placeholder drawable, so a recycled row never
                // keeps an earlier course's cover.
                if(StringUtil.isNotEmpty(item.imgUrl)){
                    FdImageLoader.with(getActivityContext())
                            .loadModel(item.imgUrl)
                            .into(helper.getImageView(R.id.adapter_ranking_course_iv_course));
                }else {
                    helper.getImageView(R.id.adapter_ranking_course_iv_course).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }
            }

            private void openCourseDetail(CourseRankingModel item, BaseAdapterHelper helper, View view){
                // Opens the album detail by courseNo, with empty strings and null for the
                // launcher's other arguments.
                AppLauncher.albumDetailActivity(getActivity(), item.courseNo, "", null, "");
                // Adding 1 turns the 0-based adapter position into a rank, so the first row
                // reports "1"; item.id is turned into a string by concatenating it with "".
                SensorDataWrapper.mainBillboardpagePositionClick("课程", "资源点击", String.valueOf(helper.getAdapterPosition() + 1), "" +item.id, item.title, "课程", UserService.getInstance().getUserStatus());
            }
        };
        mRcvCourse.setAdapter(mCourseRankingAdapter);
        //默认加载数据的图样式
        mCourseRankingAdapter.setLoadingLayoutShowStatus(1);
    }

    private void initPresenter(){
        // The presenter receives this fragment as its view, and registering it with the base class
        // ties it to the fragment.
        mCourseRankingPresenter = new CourseRankingPresenter(this, getActivityContext());
        setSubscribePresenter(mCourseRankingPresenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_ranking, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter and presenter must both exist before the request below, because the
        // presenter calls back into them.
        initAdapter();
        initPresenter();
        // The request is sent on every view creation, whether or not the page is visible yet.
        mCourseRankingPresenter.onRequestCourseRankingList();
        return view;
    }

    @Override
    public void onResponseCourseRankingListSuccess(List<CourseRankingModel> courseRankingModels) {
        // A null or empty list changes nothing; otherwise rows are appended with false in the same
        // argument that KnowledgeMarketListFragment fills with its hasMore flag.
        if(null != courseRankingModels && 0 != courseRankingModels.size()){
            mCourseRankingAdapter.addAll(courseRankingModels, false);
        }
    }

    @Override
    public void onResponseCourseRankingListFailed(Throwable e) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The load event is sent only on the switch to visible, not when the page becomes hidden.
        if(isVisibleToUser){
            SensorDataWrapper.mainBillboardpagePositionLoad("课程", UserService.getInstance().getUserStatus());
        }
    }
}
