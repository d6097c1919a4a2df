/*
 * Shows a list of circles for the user to pick one and hands the pick back to the calling activity
 * as an activity result. launch() starts the screen for a result and passes a circle id; onCreate
 * binds the views, reads that id, sets up the title bar and list, and asks a presenter for the
 * circles. The presenter answers through onResultCircleList, which hides the loading dialog and
 * fills the adapter. Tapping a row finishes with RESULT_OK, while the right title button finishes
 * without setting a result.
 */
package io.zaltevia.valmeto.find.note.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.TopicCircleInfoModel;
import io.zaltevia.valmeto.find.note.CircleListContract;
import io.zaltevia.valmeto.find.note.CircleListPresenter;
import io.zaltevia.valmeto.find.note.adapter.NoteCircleSelectAdapter;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;

import java.util.List;

public class CircleListActivity extends SkeletonUMBaseActivity implements CircleListContract.CircleListView {

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.rv_circle)
    public RecyclerView mRvCircle;

    /**
     * Private extra key that links launch() to initData(), so the id is only supplied through
     * launch().
     */
    private static final String CIRCLE_ID = "circle_id";
    private NoteCircleSelectAdapter mCircleSelectAdapter;
    private long mCircleId;
    /**
     * Public key under which the caller finds the chosen TopicCircleInfoModel in the returned
     * intent.
     */
    public static final String CIRCLE_INFO = "circle_info";

    private void initData() {
        // Falls back to -1 when the extra is absent, and that value goes to the presenter
        // unchanged.
        mCircleId = getIntent().getLongExtra(CIRCLE_ID, -1);
    }

    private void initView() {
        mTitleView.setTitleText("选择圈子");
        mTitleView.setRightButtonText("取消");
        mTitleView.showBottomLine(false);
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                // No setResult call here, so the caller gets Android's default RESULT_CANCELED.
                finish();
                return super.onRight();
            }
        });

        mRvCircle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive later through addAll in onResultCircleList.
        mCircleSelectAdapter = new NoteCircleSelectAdapter(getActivityContext(), null);
        mRvCircle.setAdapter(mCircleSelectAdapter);
        mCircleSelectAdapter.setOnItemClickListener(new NoteCircleSelectAdapter.OnItemClickListener() {
            @Override
            public void onClick(TopicCircleInfoModel model) {
                Intent intent = new Intent();
                // The "no selection" row still returns RESULT_OK but with a null extra, which the
                // caller can tell apart from the cancel button.
                intent.putExtra(CIRCLE_INFO, model.isNonSelectItem() ? null : model);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * A null activity is silently ignored; requestCode comes back in the caller's
     * onActivityResult.
     */
    public static void launch(Activity activity, int requestCode, long circleID) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CircleListActivity.class);
        intent.putExtra(CIRCLE_ID, circleID);
        activity.startActivityForResult(intent, requestCode);
    }

    private void loadData() {
        showLoadingDialog();
        // The presenter is created for this one load and is not kept in a field.
        CircleListPresenter circleListPresenter = new CircleListPresenter(this, this);
        circleListPresenter.onGetCircleList(mCircleId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which uses both bound fields.
        unbinder = ButterKnife.bind(this);
        // Order matters: initData sets mCircleId before loadData reads it, and initView creates
        // the adapter before any result can arrive.
        initData();
        initView();
        loadData();
    }

    @Override
    public void onResultCircleList(List<TopicCircleInfoModel> models) {
        hideLoadingDialog();
        // Appends to whatever rows the adapter already holds.
        mCircleSelectAdapter.addAll(models);
    }
}
