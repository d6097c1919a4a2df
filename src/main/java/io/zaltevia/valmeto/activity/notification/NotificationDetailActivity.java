/*
 * Shows one notification's title and body on a screen with a back button. launch puts both strings
 * into the intent under the TITLE and CONTNET keys. initView reads them back under the same keys,
 * after onCreate has set the layout and bound the title bar and text view.
 */
package io.zaltevia.valmeto.activity.notification;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

public class NotificationDetailActivity extends SkeletonBaseActivity {

    /**
     * Both keys are written by launch and read by initView, so they must stay paired.
     */
    public static final String TITLE = "title";
    public static final String CONTNET = "content";

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;

    private void initView() {
        String title = getIntent().getStringExtra(TITLE);
        String content = getIntent().getStringExtra(CONTNET);
        mTitleView.setTitleText(title);
        mTvContent.setText(content);
        mTitleView.showBackButton();
    }


    /**
     * Only the two strings travel with the intent; the screen keeps no other state.
     */
    public static void launch(FragmentActivity fragmentActivity, String title, String content) {
        Intent intent = new Intent(fragmentActivity, NotificationDetailActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTNET, content);
        fragmentActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set; the unbinder goes into the base class field.
        unbinder = ButterKnife.bind(this);
        initView();
    }

}
