/*
 * Shows a list of TagModel entries as clickable tags that wrap across lines in a FlowLayout.
 * setTagView inflates one view per model and hooks a click handler on its TextView. The handler
 * restyles the tag according to the model's isChoose flag and then reports the tagId to an
 * optional ClickListener. Choosing a new tag is refused with a toast once BIG_CHOOSE_COUNT tags in
 * the list are already marked chosen.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.bean.TagModel;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.view.FlowLayout;

import java.util.List;

public class NewTagFlowLayout extends FlowLayout {
    /**
     * Cap on chosen tags; a click on an unchosen tag is blocked when getChooseCount returns
     * exactly this value.
     */
    public static final int BIG_CHOOSE_COUNT = 6;
    public NewTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTagFlowLayout(Context context) {
        super(context);
    }

    /**
     * Counts the models whose isChoose is true, for example true, false, true gives 2; an empty
     * list returns 0 at once, and a null list throws.
     */
    public int getChooseCount(List<TagModel> tagModels){
        int count = 0;
        int size = tagModels.size();
        if(size == 0)
            return count ;
        for (TagModel tagModel : tagModels) {
            if(tagModel.isChoose)
                count++;
        }
        return count ;
    }
    /**
     * Appends views after any children already present, so calling this twice adds the tags twice;
     * the list is kept by each click handler, so later changes to its models' isChoose flags
     * affect the limit check.
     */
    public void setTagView(final List<TagModel> list,int layoutResId, int textViewId) {
        for (int i = 0; i < list.size(); i++) {
            final TagModel tagModel = list.get(i);
            View convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            final TextView textView = convertView.findViewById(textViewId);
            textView.setText(tagModel.tag);
            this.addView(convertView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice state is only read here, from the model, and this handler changes
                    // only the TextView's background and text colour.
                    if(tagModel.isChoose){
                        textView.setBackgroundResource(R.drawable.bg_new_tag_no_choose);
                        textView.setTextColor(getResources().getColor(R.color.color_888888));
                    }else{
                        // The count is taken over the whole list on every click; when the limit is
                        // hit, the method returns before restyling and before the listener is
                        // called.
                        if(BIG_CHOOSE_COUNT == getChooseCount(list)) {
                            ToastUtils.showShort(getResources().getString(R.string.tag_choose_hint));
                            return ;
                        }
                        textView.setBackgroundResource(R.drawable.bg_new_tag_choose);
                        textView.setTextColor(getResources().getColor(R.color.color_ff000000));
                    }
                    // The listener gets the tagId for both choosing and clearing; with no listener
                    // set, only the styling changes.
                    if(null != mClickListener){
                        mClickListener.click(tagModel.tagId);
                    }
                }
            });
        }
    }

    public void setClickListener(ClickListener listener ){
        this.mClickListener = listener ;
    }
    public ClickListener mClickListener ;
    /**
     * Subclasses override click as needed; the default does nothing.
     */
    public static abstract class ClickListener{
        public void click(String tagId){

        }
    }

}
