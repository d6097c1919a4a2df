/*
 * Test screen that fills a PileLayout with cover images read from a bundled JSON asset. onCreate
 * finds the layout, builds dataList from the "result" array of preset.config repeated three times,
 * and installs an adapter that binds each entry's cover with Picasso. A tapped position is
 * remembered in mClickPosition; the pile moves to it at once and again whenever a
 * StartLoactionEvent arrives.
 */
package io.zaltevia.app.ebook.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import io.zaltevia.app.ebook.bean.ItemEntity;
import io.zaltevia.app.ebook.bean.StartLoactionEvent;
import io.zaltevia.app.ebook.view.PileLayout;
import io.zaltevia.ebook.app.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class PileTestActivity extends EbookBaseActivity {
    public PileLayout mPileLayout;
    private List<ItemEntity> dataList;
    private int mClickPosition = 0;

    private void initDataList() {
        dataList = new ArrayList<>();
        String string = "";
        // The whole asset is read into one buffer sized by available() and decoded as UTF-8 before
        // parsing.
        try (InputStream is = getAssets().open("preset.config")) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            string = new String(buffer, StandardCharsets.UTF_8);
            JSONObject obj = new JSONObject(string);
            JSONArray seriesInfoList = obj.optJSONArray("result");
            if (seriesInfoList != null) {
                int length = seriesInfoList.length();
                // The outer loop copies the array three times: 4 entries yield 12 items, ordered
                // 0-3, 0-3, 0-3.
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < length; j++) {
                        JSONObject info = seriesInfoList.getJSONObject(j);
                        ItemEntity data = new ItemEntity(info);
                        dataList.add(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLoactionEvent(StartLoactionEvent s){
            if(mPileLayout!=null){
                mPileLayout.locationPosition(mClickPosition);
            }
    }


    /**
     * Kept in the item view's tag so bindView looks the image view up once per item view.
     */
    public class ViewHolder {
        public AppCompatImageView imageView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile_test);
        mPileLayout = (PileLayout) findViewById(R.id.activity_pile_test_pileLayout);
        // Runs before setAdapter because getItemCount reads dataList.
        initDataList();
        mPileLayout.setAdapter(new PileLayout.Adapter() {
            @Override
            public int getLayoutId() {
                return R.layout.item_pile_imageview;
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }

            @Override
            public void bindView(View viewItem, int position) {
                ViewHolder holder = (ViewHolder) viewItem.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    holder.imageView = viewItem.findViewById(R.id.item_pile_imageview_iv_img);
                    viewItem.setTag(holder);
                }
                Picasso.get().load(dataList.get(position).getCoverImageUrl()).into(holder.imageView);
            }

            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                // Stored so a later StartLoactionEvent returns the pile to the same item.
                mClickPosition = position;
                mPileLayout.locationPosition(position);
            }

            @Override
            public void displaying(int rate) {
            }
        });
    }
}
