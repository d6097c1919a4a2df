/*
 * Supplies pager pages for a list of comments: getView inflates a fresh item layout per position,
 * initView sizes its comment card from the screen width and fills in the book title, commenter
 * name, text and a round avatar, and the page is then tagged with its position. The same list is
 * kept here and also handed to the base adapter.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;

import java.util.List;

public class SmallTargetCommentAdapter extends BasePagerAdapter<SmallTargetCommentResponseModel> {

    private final List<SmallTargetCommentResponseModel> mDatas;
    private final Context mContext;

    public SmallTargetCommentAdapter(Context context, List<SmallTargetCommentResponseModel> list){
        super(context, list);
        mContext = context;
        mDatas = list;
    }

    /**
     * Card width is 80% of the screen; height equals that width above 640 px, else the full screen
     * width, so a 600 px screen gives 480x600 and a 1080 px screen 864x864. position must index
     * mDatas; a null entry leaves the views as inflated.
     */
    private void initView(int position, View layout){

        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        RelativeLayout rlComment = (RelativeLayout) layout.findViewById(R.id.rl_comment);
        AppCompatTextView txtBook = (AppCompatTextView) layout.findViewById(R.id.txt_book__name);
        AppCompatTextView txtUserName = (AppCompatTextView) layout.findViewById(R.id.txt_user_name);
        AppCompatTextView txtContent = (AppCompatTextView) layout.findViewById(R.id.txt_content);
        AppCompatImageView ivIcon = (AppCompatImageView) layout.findViewById(R.id.iv_icon);

        //修改layout
        int width = (int) (screenWidth * 0.8);
        int dialogHeight;
        if (screenWidth > 640) {
            dialogHeight = width;
        } else {
            dialogHeight = screenWidth;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, dialogHeight);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlComment.setLayoutParams(lp);

        SmallTargetCommentResponseModel smallTargetCommentResponseModel = mDatas.get(position);

        if (smallTargetCommentResponseModel != null){
            txtBook.setText("评论书籍《"+smallTargetCommentResponseModel.getBookName() +"》");
            txtUserName.setText(smallTargetCommentResponseModel.getRealName());
            txtContent.setText(smallTargetCommentResponseModel.getContent());

            // An empty URL skips Picasso and sets the default avatar directly; Picasso shows the
            // same image while loading and if loading fails.
            if (StringUtil.isNotEmpty(smallTargetCommentResponseModel.getAvatarUrl())){
                Picasso.get()
                        .load(smallTargetCommentResponseModel.getAvatarUrl())
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .transform(new CircleTransform())
                        .into(ivIcon);
            }else {
                ivIcon.setImageResource(R.mipmap.default_avatar);
            }
        }
    }

    @Override
    public View getView(int position) {
        // Inflated without a parent, so each page is a new view and nothing is recycled between
        // positions.
        View layout = View.inflate(mContext, R.layout.item_small_target_comment, null);
        initView(position, layout);
        layout.setTag(position);
        return layout;
    }

}
