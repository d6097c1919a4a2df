/*
 * Page shown when a free e-book trial ends. It shows a buy button labelled with the price from the
 * launching intent, and that button opens EBookPayActivity for the same book. Going back posts a
 * FinishFBReader event. A main-thread EBookPaySuccessEvent closes the page.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.norronex.business.bean.FinishFBReader;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.sensors.SensorDataWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndFreeReadActivity extends EbookBaseActivity {

    /**
     * Public extra keys, written by showActivity and read by getIntentData.
     */
    public static final String EBOOK_TITLE = "EBOOK_TITLE";
    public static final String EBOOK_ID = "EBOOK_ID";
    public static final String EBOOK_PRICE = "EBOOK_PRICE";

    private String mEBookId;
    private String mEBookTitle;
    private String mPrice;

    public AppCompatTextView mTvPrice;

    private void getIntentData() {
        mPrice = getIntent().getStringExtra(EBOOK_PRICE);
        mEBookId = getIntent().getStringExtra(EBOOK_ID);
        mEBookTitle = getIntent().getStringExtra(EBOOK_TITLE);
    }

    private void initListener() {
        mTvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click to SensorDataWrapper with a fixed event label plus the book id
                // and title, then opens payment for this book.
                SensorDataWrapper.appEbookDetailClick("试读结束页-购买按钮", mEBookId
                        , mEBookTitle);
                EBookPayActivity.showActivity(EndFreeReadActivity.this, mEBookId);
            }
        });
    }

    private void initView() {
        mTvPrice = (AppCompatTextView) findViewById(R.id.activity_end_free_read_tv_price);
        // The label is "¥ " followed by the price and the unlock_single_book string; a missing
        // price extra is rendered as the text null.
        mTvPrice.setText("¥ " + mPrice + getResources().getString(R.string.unlock_single_book));
    }

    public static void showActivity(AppCompatActivity appCompatActivity, String price,
                                    String eBookId, String eBookTitle) {
        Intent intent = new Intent(appCompatActivity, EndFreeReadActivity.class);
        intent.putExtra(EBOOK_PRICE, price);
        intent.putExtra(EBOOK_ID, eBookId);
        intent.putExtra(EBOOK_TITLE, eBookTitle);
        appCompatActivity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // FinishFBReader is posted to the default EventBus before the normal back handling closes
        // this page.
        EventBus.getDefault().post(new FinishFBReader());
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_free_read);
        // The extras must be read before initView, which uses mPrice, and initView must run before
        // initListener, which uses mTvPrice.
        getIntentData();
        initView();
        initListener();
    }

    /**
     * A payment success event delivered on the main thread closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent eBookPaySuccessEvent){
        finish();
    }
}
