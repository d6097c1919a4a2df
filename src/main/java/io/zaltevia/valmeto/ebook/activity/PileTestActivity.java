/*
 * Reads preset entries from a JSON asset, repeats them three times and shows their cover images in
 * a PileLayout. Clicking a card stores its index and asks the layout to locate it. A
 * StartLoactionEvent delivered on the main thread locates the last clicked index again.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.ItemEntity;
import io.zaltevia.valmeto.ebook.bean.StartLoactionEvent;
import io.zaltevia.app.ebook.view.PileLayout;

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
    /**
     * Starts at 0, so an event that arrives before any click locates the first card.
     */
    private int mClickPosition = 0;

    private void initDataList() {
        dataList = new ArrayList<>();

        // The asset must hold an object with a "result" array. A missing array leaves the list
        // empty, and a read or parse error is printed and keeps whatever entries were added before
        // it.
        try (InputStream in = getAssets().open("preset.config")) {
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            String result = new String(buffer, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("result");
            if (null != array) {
                int count = array.length();
                //预置数据重复三遍
                for (int z = 0; z < 3; z++) {
                    for (int i = 0; i < count; i++) {
                        JSONObject object = array.getJSONObject(i);
                        ItemEntity itemEntity = new ItemEntity(object);
                        dataList.add(itemEntity);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile_test);
        mPileLayout = (PileLayout) findViewById(R.id.activity_pile_test_pileLayout);

        initDataList();
        mPileLayout.setAdapter(new PileLayout.Adapter() {


            @Override
            public void displaying(int viewPosition) {

            }

            @Override
            public int getLayoutId() {
                return R.layout.item_pile_imageview;
            }

            @Override
            public void bindView(View view, int pos) {
                // The holder is cached in the view's tag, so the image view is looked up once per
                // view rather than on every bind.
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    holder.imageView = (AppCompatImageView) view.findViewById(R.id.item_pile_imageview_iv_img);
                    view.setTag(holder);
                }
                Picasso.get()
                        .load(dataList.get(pos).getCoverImageUrl())
                        .into(holder.imageView);
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }

            @Override
            public void onItemClick(View view, int pos) {
                super.onItemClick(view, pos);
                // Stored so that the event handler can repeat the same location later.
                mClickPosition = pos;
                mPileLayout.locationPosition(pos);
            }

        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLoactionEvent(StartLoactionEvent event) {
        if (null != mPileLayout) {
            mPileLayout.locationPosition(mClickPosition);
        }
    }

    public class ViewHolder {
        public AppCompatImageView imageView;
    }
}
