/*
 * Hosts the play-history list fragment under a title bar whose right button clears the whole
 * history after confirmation. onCreate sets the layout, binds views, records a click event, then
 * wires the title bar and attaches the fragment.
 */
package io.zaltevia.valmeto.club.history;

import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

@Route(path = "/app/PlayHistoryActivity")
public class PlayHistoryActivity extends SkeletonBaseActivity {

    /**
     * Assigned in initView; the clear listener reads it only when the user confirms.
     */
    public PlayHistoryFragment fragment;

    @BindView(R.id.titleView)
    public TitleView mTitleView;

    private void initTitleView() {
        mTitleView.setTitleText("学习历史");
        mTitleView.showBackButton();
        mTitleView.setRightButtonText("清空");
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                // Asks whether to clear all learning history and warns that this cannot be undone;
                // only the positive button calls fragment.clearData, while the other just closes
                // the dialog.
                DialogUtils.showConfirmDialog(getActivityContext(), null, "即将清空全部学习历史，该操作不可恢复，是否继续？",

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                fragment.clearData();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return true;
            }
        });
    }

    private void initView() {
        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of adding a second copy to the container.
        fragment = (PlayHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new PlayHistoryFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);

        // Binding must follow setContentView and precede initTitleView, which uses mTitleView; the
        // result is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);

        CustomEventSender.ClickEvent("2","u114");

        initTitleView();
        initView();

    }

}
