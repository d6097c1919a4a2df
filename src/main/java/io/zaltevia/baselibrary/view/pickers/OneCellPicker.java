/*
 * Single-column string picker: one VGallery shows contentList through unitAdapter, and the
 * position listener copies the selected entry into content and reports it through
 * OnChangeListener. Callers supply entries with notifyChanged and may preselect one by value with
 * setCurrentValue. As in DatePicker, create receives the row height and centre view from VGallery
 * and lays a highlight image and two translucent masks over the column.
 */
package io.zaltevia.baselibrary.view.pickers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.util.ArrayList;

public class OneCellPicker extends FrameLayout implements VGallery.Callback {


    public VGallery unit;

    /*
     * 要显示的行数
     *
     * */
    private int showItems = 2;

    private int size = 16;

    private int startNum = 1;

    private String content;

    private ArrayList<String> contentList = new ArrayList<>();

    private OnChangeListener onChangeListener;

    public interface OnChangeListener {
        void onChange(String content);
    }

    public OneCellPicker(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayoutCompat layoutCompat = new LinearLayoutCompat(getContext());
        layoutCompat.setOrientation(LinearLayoutCompat.HORIZONTAL);

        unit = new VGallery(getContext());
        unit.setId(R.id.one_cell_picker_unit);
        // Asks for showItems + 1 rows, so three rows show.
        unit.setItemCount(showItems + 1);
        layoutCompat.addView(unit);
        addView(layoutCompat);

        int width = getResources().getDisplayMetrics().widthPixels / 6;
        int height = width * 3;

        // The column is square at half the screen width: a 1080 px screen gives width 180 and a
        // 540 by 540 column.
        LinearLayoutCompat.LayoutParams unitPrams = new LinearLayoutCompat.LayoutParams(height,height);

        unitPrams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        unit.setLayoutParams(unitPrams);

        // Stays empty until a position change fires, so getContent returns an empty string before
        // any selection.
        content = "";

        unit.setAdapter(unitAdapter);
        unit.setCallback(this);

        unit.setOnPositionChangeListener(new VGallery.OnPositionChangeListener() {
            @Override
            public void onChange(int position) {
                // position indexes contentList directly, the same list unitAdapter draws its rows
                // from.
                content = contentList.get(position);
                if(onChangeListener != null){
                    onChangeListener.onChange(content);
                }
            }
        });

    }

    @Override
    public void create(int boxHeight, View centerView) {
        AppCompatImageView img = new AppCompatImageView(getContext());
        img.setBackgroundResource(R.mipmap.center_layer_one);
        Rect centerRect = new Rect();
        centerRect.left = centerView.getLeft();
        centerRect.right = centerView.getRight();

        // Unlike DatePicker, the highlight takes the centre view's width and has no left margin;
        // with boxHeight 100 the top mask spans y 0..75, the highlight 75..175 and the bottom mask
        // 175..300.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(centerView.getWidth(),
                boxHeight);
        layoutParams.topMargin = boxHeight * 3 / 4;
        img.setLayoutParams(layoutParams);
        addView(img);

        View topView = new View(getContext());
        topView.setBackgroundColor(Color.parseColor("#d3ffffff"));
        FrameLayout.LayoutParams topViewPrams = new FrameLayout.LayoutParams(
                centerRect.right - centerRect.left, boxHeight - boxHeight / 4
        );
        topViewPrams.leftMargin = centerRect.left;
        topView.setLayoutParams(topViewPrams);
        addView(topView);

        View bottomView = new View(getContext());
        bottomView.setBackgroundColor(Color.parseColor("#d3ffffff"));
        FrameLayout.LayoutParams bottomViewParams = new FrameLayout.LayoutParams(
                centerRect.right - centerRect.left, boxHeight / 4 + boxHeight
        );
        bottomViewParams.topMargin = boxHeight * 3 / 4 + boxHeight;
        bottomViewParams.leftMargin = centerRect.left;
        bottomView.setLayoutParams(bottomViewParams);
        addView(bottomView);
    }


    /**
     * Rows mirror contentList one to one; getItemId is the position itself.
     */
    public BaseAdapter unitAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public Object getItem(int position) {
            return contentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppCompatTextView textView = new AppCompatTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            textView.setTextColor(Color.parseColor("#303030"));
            textView.setGravity(Gravity.CENTER);
            textView.setText(contentList.get(position));
            return textView;
        }
    };


    public String getContent() {
        return content;
    }

    /**
     * Returns unchanged when unit is null, StringUtil.isNotEmpty rejects value, or the list is
     * null or empty; otherwise selects the first entry equal to value and leaves the selection as
     * it is when none matches.
     */
    public void setCurrentValue(String value){

        if(unit == null || !StringUtil.isNotEmpty(value) || contentList == null || contentList.size() <= 0){
            return;
        }

        for(int i=0;i<contentList.size();i++){
            if(contentList.get(i).equals(value)){
                unit.correctPosition(i);
                break;
            }
        }

    }


    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it reach the adapter
     * and the position lookup; notifyDataSetChanged then tells unitAdapter's observers the rows
     * changed.
     */
    public void notifyChanged(ArrayList<String> contentList){
        this.contentList = contentList;
        unitAdapter.notifyDataSetChanged();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

}
