/*
 * Shows one official notification's title and content, fetched by the id and type taken from the
 * launching intent. onCreate binds the views, reads the extras, creates the presenter and calls
 * loadFromServer. The presenter answers through onResponseDetail or onErrorDetail. Once the detail
 * arrives, the right title button opens the sender's home page.
 */
package io.zaltevia.valmeto.activity.notification;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.NotificationDetailModel;
import io.zaltevia.lib.basic.service.UserService;

//官方通知

@Route(path = "/app/OfficialNotificationActivity")
public class OfficialNotificationActivity extends SkeletonBaseActivity implements OfficialNotificationContract.IView {
    /**
     * Intent extra keys; a missing extra reads as 0 in initData.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;

    private long mNotificationId;

    private int mNotificationType;

    private OfficialNotificationPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_notification);
        unbinder = ButterKnife.bind(this);

        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        // initData and initPresenter must run before loadFromServer, which reads both fields and
        // the presenter.
        initData();
        initPresenter();

        loadFromServer();
    }

    private void initData() {
        mNotificationId = getIntent().getLongExtra(NOTIFICATION_ID, 0);
        mNotificationType = getIntent().getIntExtra(NOTIFICATION_TYPE, 0);
    }

    private void initPresenter() {
        mPresenter = new OfficialNotificationPresenter(this, this);
        setSubscribePresenter(mPresenter);
    }

    @Override
    public void loadFromServer() {
        super.loadFromServer();

        // Sends the id and type read from the intent; both are 0 when the extras were absent.
        mPresenter.onRequestDetail(mNotificationId, mNotificationType);
    }

    @Override
    public void onResponseDetail(final NotificationDetailModel data) {
        mTitleView.setTitleText(data.getTitle());
        // The button image and its listener are set only after a response, so the listener can
        // capture this detail's sender.
        mTitleView.setRightButtonImage(R.mipmap.icon_personal_home_page);
        mTvContent.setText(data.getContent());
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                // isSelf is true only when the logged-in uid is non-null and equals the sender id.
                // For example, uid 5 and senderId 5 give true, and a null uid gives false.
                boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid().longValue() == data.getSenderId();
                ARouter.getInstance().build("/app/HomePageActivity")
                        .withLong("KEY_USER_ID",data.getSenderId())
                        .withBoolean("KEY_SELF",isSelf)
                        .navigation();

                return true;
            }
        });
    }

    @Override
    public void onErrorDetail(Throwable e) {
        // The error message is shown as a short toast; the view is otherwise left unchanged.
        ShowToast.Short(getActivityContext(), e.getMessage());
    }
}
