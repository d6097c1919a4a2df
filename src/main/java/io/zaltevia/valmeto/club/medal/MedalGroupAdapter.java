/*
 * Splits a flat medal list into pages of up to six and renders each page as one list row with six
 * fixed medal slots. MedalGroupPage.convert builds the pages. The adapter's convert fills the
 * filled slots through bindData and hides the rest. bindData hands each slot to bindView, which
 * sets its texts, image and progress, plus a click that opens the detail dialog.
 */
package io.zaltevia.valmeto.club.medal;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.progressbar.MedalProgressBar;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.MedalInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按页展示勋章，一页最多6个勋章
 */

public class MedalGroupAdapter extends QuickAdapter<MedalGroupAdapter.MedalGroupPage> {

    public static final int            PAGE_SIZE  = 6; // 每一页最多6个勋章
    /**
     * Order matters: medal i of a page is drawn into layoutIds[i], so this array and PAGE_SIZE
     * must have the same length.
     */
    private final       int[]          layoutIds  = new int[]{R.id.item_medal_1, R.id.item_medal_2,
            R.id.item_medal_3, R.id.item_medal_4, R.id.item_medal_5, R.id.item_medal_6};

    public MedalGroupAdapter(Context context) {
        super(context, R.layout.view_medal_single_page);
    }

    /**
     * 打开勋章详情
     *
     * @param item     勋章
     * @param itemView 被点击的视图
     */
    private void openMedalDetail(MedalInfoModel item, View itemView) {
        // 点击开启勋章详情
        MedalDetailFragment.launch(
                (FragmentActivity) context,
                item.getId(),
                item.getDetailLogoUrl(),
                item.getMedalDescription(),
                item.getStatus() == 2,
                item.isShared(),
                item.getName());
    }

    /**
     * 绑定单个勋章，显示学习进度
     *
     * @param holder 单个勋章的容器
     * @param item   勋章
     */
    private void bindView(final BaseAdapterHelper holder, final MedalInfoModel item) {
        // Status 1 shows the progress bar instead of the description, and status 2 with no share
        // yet shows the points badge. The progress bar set below gets current over required count
        // as floats, e.g. 3 of 10 gives 0.3.
        holder.setText(R.id.txt_integral, "+" + item.getSharePoint())
                .setVisible(R.id.txt_integral, item.getStatus() == 2 && !item.isShared()) // 状态为2且未分享时显示积分
                .setText(R.id.txt_title, item.getName()) // 设置勋章的标题
                .setText(R.id.txt_detail, item.getMedalDescription()) // 设置勋章的详细描述
                .setVisible(R.id.txt_detail, item.getStatus() != 1)
                .setVisible(R.id.pb_learn, item.getStatus() == 1);

        if (StringUtil.isNotEmpty(item.getLogoUrl())) {
            Picasso.get()
                    .load(item.getLogoUrl())
                    .into(holder.getImageView(R.id.img_medal));
        } else {
            // Cancels any Picasso load still pending for this recycled image view, so it cannot
            // later overwrite the fallback image set next.
            Picasso.get().cancelRequest(holder.getImageView(R.id.img_medal));
            holder.setImageResource(R.id.img_medal, R.mipmap.medal_share_obtained);
        }

        // 设置进度
        ((MedalProgressBar) holder.getView(R.id.pb_learn))
                .setProgress((float) item.getCurrentConditionCount() / (float) item.getMedalConditionCount());

        // Rebinding replaces the listener, so a recycled slot opens the medal it currently shows.
        holder.itemView.setOnClickListener(v -> openMedalDetail(item, v)); // 点击打开详情
    }

    /**
     * 绑定数据
     *
     * @param item   实体类
     * @param index  在一页里面的 0 ~ 5 之间
     * @param holder 绑定数据的容器
     */
    public void bindData(final MedalInfoModel item, final int index, final BaseAdapterHelper holder) {
        // Indexes outside 0 to 5 are ignored instead of indexing past layoutIds.
        if (index < 0 || index >= PAGE_SIZE) return;

        final View sub = holder.getView(layoutIds[index]);
        // Made visible again because convert may have hidden this slot when the row last showed a
        // shorter page.
        sub.setVisibility(View.VISIBLE);
        bindView(new BaseAdapterHelper(sub), item);
    }

    @Override
    public void convert(BaseAdapterHelper holder, MedalGroupPage item) {
        List<MedalInfoModel> medals = item.getMedals();
        if (medals == null || medals.isEmpty()) return;

        // Only rows at adapter positions 0, 1 and 2 show the divider.
        holder.setVisible(R.id.line, holder.getLayoutPosition() < 3); // 前3个位置显示分隔线
        for (int i = 0; i < PAGE_SIZE; i++) { // 遍历当前页的勋章，然后绑定数据
            // A page of 4 medals fills slots 0 to 3 and hides slots 4 and 5.
            if (i < medals.size()) bindData(medals.get(i), i, holder);
            else holder.setInvisible(layoutIds[i], true);
        }
    }

    /**
     * 数据Model
     */
    public static class MedalGroupPage {

        private List<MedalInfoModel> medals;

        private void addMedal(MedalInfoModel medal) {
            // The list is created lazily, with room for one full page.
            if (medals == null) medals = new ArrayList<>(PAGE_SIZE); // 初始化的时候给固定的容量

            medals.add(medal);
        }

        private void setMedal(MedalInfoModel medal, int position) {
            if (medals == null) medals = new ArrayList<>(PAGE_SIZE);

            medals.set(position, medal);
        }

        public List<MedalInfoModel> getMedals() {
            return medals;
        }

        public MedalGroupPage(List<MedalInfoModel> medals) {
            // Requires a non-null list. With up to six medals the given list itself is kept, not a
            // copy; longer lists keep a subList view of the first six and log an error.
            if (medals.size() > PAGE_SIZE) {
                this.medals = medals.subList(0, 6); // 不能超过6个
                LogUtil.e("一页只能有6个勋章");
            } else {
                this.medals = medals;
            }
        }

        public MedalGroupPage() {
        }

        /**
         * 把勋章列表组合成页列表
         *
         * @param medals 勋章列表
         * @return 页列表集合 每页最多6个勋章
         */
        public static List<MedalGroupPage> convert(List<MedalInfoModel> medals) {
            if (medals == null || medals.isEmpty()) return Collections.emptyList();

            // Capacity is the page count rounded up: 13 medals give ceil(13 / 6) = 3.
            List<MedalGroupPage> result = new ArrayList<>((int) Math.ceil(1.0f * medals.size() / PAGE_SIZE));
            MedalGroupPage pageItem = null;
            for (int i = 0; i < medals.size(); i++) {
                MedalInfoModel mdl = medals.get(i);
                // A page starts at every multiple of six, so 13 medals become pages of 6, 6 and 1;
                // since i = 0 always starts a page, pageItem is set before the first add.
                if (i % PAGE_SIZE == 0) {
                    pageItem = new MedalGroupPage();
                    result.add(pageItem);
                }
                pageItem.addMedal(mdl); // 最多6个勋章
            }
            return result;
        }

    }
}
