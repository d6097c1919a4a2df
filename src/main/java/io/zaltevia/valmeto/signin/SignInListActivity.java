/*
 * Screen listing past daily sign-in pictures. onCreate binds the views, builds the adapter and
 * presenter, and then asks the presenter for the list. The presenter answers through the
 * ViewCallback methods, which either fill the adapter and hide the failure view, or show the
 * failure view and a toast. Tapping the failure view repeats the request. The title's right button
 * flips a date-visibility flag kept both here and in the adapter, and the flag held here is passed
 * on to the share screen.
 */
package io.zaltevia.valmeto.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.SignInResponseModel;
import io.zaltevia.valmeto.fragment.SignInWordShareFragment;
import io.zaltevia.valmeto.signin.presenter.SignInListPresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

public class SignInListActivity extends SkeletonBaseActivity implements SignInListPresenter.ViewCallback{

    @BindView(R.id.title)
    public TitleView mTitle;

    @BindView(R.id.content)
    public RecyclerView mContent;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    private SignInListAdapter mAdapter;

    /**
     * Starts true to match the adapter's own default and the initial "hide date" button text;
     * toggleData keeps the two in step.
     */
    private boolean mShowDate = true;

    private SignInListPresenter.SimpleImpl mPresenter;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    public static void launch(Context context){
        Intent intent = new Intent(context, SignInListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in_list);
        // Fills the @BindView fields, so it must follow setContentView and come before any init
        // method that touches mTitle, mContent or mLoadFailedView.
        unbinder = ButterKnife.bind(this);

        initTitle();

        initView();

        // The adapter has to exist before initRecyclerView attaches it to the list.
        initAdapter();

        initRecyclerView();

        // The presenter must be created before requestNetwork, which calls it directly.
        initPresenter();

        requestNetwork();

    }

    private void initPresenter() {
        mPresenter = new SignInListPresenter.SimpleImpl(this);
    }

    private void initRecyclerView() {
        mContent.setLayoutManager(new LinearLayoutManager(this));
        mContent.setAdapter(mAdapter);
    }

    private void initAdapter(){
        mAdapter = new SignInListAdapter(this, R.layout.item_sign_in_list);
        mAdapter.setCallback(new SignInListAdapter.Callback() {
            @Override
            public void onClickShare(String pic, long contentType, long creationTime) {
                // Passes the current date-visibility flag so the share screen uses the same
                // setting as the list; the last argument is the page label also used in analytics
                // events.
                SignInWordShareFragment.launch(
                    getActivityContext(), pic, "", true, 0,
                    false, contentType, mShowDate, false, creationTime, "签到历史列表"
                );
            }

            @Override
            public void onClickItem(long id, String jump) {
                // Logs the click with the entry id before following the entry's jump link.
                SensorDataWrapper.appSignInPicClick("签到历史列表", String.valueOf(id));
                JumpManager.getInstance().jump(getActivityContext(), jump, "FROM_PAGE_SIGN_HISTORY_LIST");
            }
        });
    }

    private void initView(){

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A retry reuses the same presenter and the same callbacks, so a success later on
                // hides this view again.
                requestNetwork();
            }
        });
    }

    private void initTitle() {
        mTitle.showBackButton();
        mTitle.setTitleText("日签");
        mTitle.setRightButtonText("隐藏日期");
        mTitle.showBottomLine(false);
        mTitle.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                finish();
                return true;
            }

            @Override
            public boolean onRight() {
                toggleData();
                return true;
            }

        });
    }

    private void requestNetwork(){
        mPresenter.checkInActivityList();
    }

    @Override
    public void onCheckInActivityListSuccess(List<SignInResponseModel.SignInContent> contentList) {
        mLoadFailedView.setVisibility(View.GONE);
        // Replaces the whole list on every successful load, including a retry after failure.
        mAdapter.replaceAll(contentList);
    }

    private void toggleData(){
        // The activity flag and the adapter flag are flipped together; both start true, so they
        // stay equal as long as the adapter is toggled only from here.
        mShowDate = !mShowDate;
        mAdapter.toggleShowDate();
        mTitle.setRightButtonText(mShowDate ? "隐藏日期" : "显示日期");
        SensorDataWrapper.appSignInDateClick(mShowDate? "展示日期" : "隐藏日期", "签到历史列表");
    }

    @Override
    public void onCheckInActivityListFailure(String msg) {
        // Only the failure view and a toast are shown; rows already loaded into the adapter are
        // left as they are.
        mLoadFailedView.setVisibility(View.VISIBLE);
        ShowToast.Short(this, msg);
    }
}
