/*
 * Screen shown when a free trial read ends. It offers a purchase of the e-book at the price passed
 * in, tints its background to the reader's colour profile, and closes the reader when the user
 * goes back. The price, book id and title are injected by ARouter during super.onCreate, so they
 * are set before initView builds the price label. The buy button records a tracking event and
 * hands the id to the e-book jump provider. onEBookPaySuccessEvent closes the screen on the main
 * thread.
 */
package io.zaltevia.app.ebook.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.ebook.bean.FinishFBReader;
import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.sensors.SensorDataWrapper;

import org.geometerplus.android.fbreader.FBReader;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ebook/EndFreeReadActivity")
public class EndFreeReadActivity extends EbookBaseActivity {
    private AppCompatImageView mLeft;
    private AppCompatTextView mTvContent;
    private LinearLayoutCompat mBackGround;
    public AppCompatTextView mTvPrice;
    // 价格
    @Autowired(name = "EBOOK_PRICE")
    public String mPrice;
    @Autowired(name = "ebook_id")
    public String mEBookId;
    @Autowired(name = "EBOOK_TITLE")
    public String mEBookTitle;
    private void initListener() {
        mTvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appEbookDetailClick("试读结束页-购买按钮",mEBookId,mEBookTitle);
                EbookProviderManager.getEbookJumpProvider().jumpEBookPayActivity(mEBookId,null);
            }
        });
    }

    private void initStyle() {
        String themeName = null;
        try {
            // Reads the reader's current colour profile from the static FBReader app. Any
            // exception leaves themeName null, and null or an unlisted name keeps the layout's own
            // background.
            themeName = FBReader.myFBReaderApp.ViewOptions.ColorProfileName.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("SECOND_COLOR".equals(themeName)) {
            mBackGround.setBackgroundColor(getResources().getColor(R.color.color_F7F0DF));
        } else if ("THIRD_COLOR".equals(themeName)) {
            mBackGround.setBackgroundColor(getResources().getColor(R.color.color_CDEFCE));
        } else if ("FOURTH_COLOR".equals(themeName)) {
            mBackGround.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    private void initView() {
        mTvPrice = (AppCompatTextView) findViewById(R.id.activity_end_free_read_tv_price);
        mLeft = (AppCompatImageView) findViewById(R.id.iv_left);
        mTvContent = (AppCompatTextView) findViewById(R.id.tv_content);
        mBackGround = (LinearLayoutCompat) findViewById(R.id.bg_background);


        // Builds the label as a currency sign, a space, the raw price string and the unlock text.
        mTvPrice.setText("\u00A5 "+mPrice + getResources().getString(R.string.unlock_single_book));
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Posted before the superclass closes this screen so that FBReader subscribers finish too.
        // The back arrow calls this method, so both ways of leaving behave alike.
        EventBus.getDefault().post(new FinishFBReader());
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_end_free_read);
        initView();
        initListener();
        // Runs after initView, which fills mBackGround.
        initStyle();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent event){
        finish();
    }

}
