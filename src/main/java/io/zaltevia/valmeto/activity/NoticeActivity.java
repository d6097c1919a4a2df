/*
 * Shows a notice screen whose title, text and button label come from a ServerNoticeModel passed in
 * the launching intent. The button's behaviour depends on the model's isClose flag. With "1" the
 * button is labelled as confirm and finishes with RESULT_OK. Any other value labels it as exit and
 * finishes without setting a result, so the caller sees the default canceled result.
 */
package io.zaltevia.valmeto.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ServerNoticeModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

/**
 * 系统维护页
 */
public class NoticeActivity extends SkeletonBaseActivity {

    /**
     * 标题
     */
    private AppCompatTextView tvTitle;
    /**
     * 内容
     */
    private AppCompatTextView tvContent;
    /**
     * 确定
     */
    private DialogButton btnConfirm;
    /**
     * 数据对象
     */
    public ServerNoticeModel noticeModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Must run before initView, which reads noticeModel.
        getIntentData();

        initView();
    }

    /**
     * 得到传递的数据对象
     */
    private void getIntentData() {
        // Null when the extra is absent, which initView tolerates.
        noticeModel = (ServerNoticeModel) getIntent().getSerializableExtra("intent_key1");
    }

    private void initView() {
        //标题
        tvTitle = findViewById(R.id.tv_title);
        //内容
        tvContent = findViewById(R.id.tv_content);
        //确定
        btnConfirm = findViewById(R.id.btn_confirm);

        // With no model, the layout's own texts and button label stay, and a click just finishes.
        if (noticeModel != null) {
            String title = noticeModel.getTitle();
            String content = noticeModel.getContent();
            String isClose = noticeModel.getIsClose();
            title = title == null ? "" : title;
            content = content == null ? "" : content;
            tvTitle.setText(title);
            tvContent.setText(content);

            // The literal comes first so a null isClose compares false; any value but "1",
            // including null, picks the exit label.
            if ("1".equals(isClose)) {//1 关闭  0不关闭
                //文字显示成 确定
                btnConfirm.setHintShow(getResources().getString(R.string.base_confirm));
            } else {
                //文字显示成 退出应用
                btnConfirm.setHintShow(getResources().getString(R.string.exit_app));
            }
        }

        btnConfirm.setOnClickListener(new DialogButton.ClickListener() {
            @Override
            public void click() {
                if (noticeModel != null && "1".equals(noticeModel.getIsClose())) {//1 关闭  0不关闭
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
