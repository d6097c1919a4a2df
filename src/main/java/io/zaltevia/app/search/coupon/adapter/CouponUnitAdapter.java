/*
 * Binds mixed search results to rows of a multi-type list. The static mMultiItemTypeSupport maps
 * each item's type code to a layout, and convert switches on the same code to pick a binder. The
 * codes handled are 1 (SearchBookModel), 2 (SearchEbookModel), 3 (SearchKnowledgeModel, bound by
 * initAlbum), 4 (SearchBookPackgeModel) and 7 (SearchCampModel). Any other code gets the
 * empty_view layout, and convert binds nothing. Each binder casts item.getData() to its model,
 * sets text highlighted through SearchUnitActivity.getSearchSpan, loads covers with Glide or
 * Picasso, and sets a click listener that opens the matching detail screen.
 */
package io.zaltevia.app.search.coupon.adapter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.search.R;
import io.zaltevia.app.search.activity.searchunit.SearchUnitActivity;
import io.zaltevia.app.search.model.SearchBookModel;
import io.zaltevia.app.search.model.SearchBookPackgeModel;
import io.zaltevia.app.search.model.SearchCampModel;
import io.zaltevia.app.search.model.SearchEbookModel;
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.app.search.model.SearchUnitItem;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

import java.util.List;

public class CouponUnitAdapter extends MultiQuickAdapter<SearchUnitItem> {
    /**
     * Used as the Glide lifecycle owner for the book-list, e-book and book covers; the camp binder
     * scopes Glide to the image view instead.
     */
    private AppCompatActivity mActivity;

    public CouponUnitAdapter(AppCompatActivity activity) {
        // The type support is passed to super, which is why it must be static: Java does not allow
        // instance fields to be referenced in the arguments of an explicit super call.
        super(activity, mMultiItemTypeSupport);
        this.mActivity = activity;
    }

    @Override
    public void addAll(List<SearchUnitItem> data, boolean clear) {
        super.addAll(data, clear);
    }

    @Override
    public void replaceAll(List<SearchUnitItem> data, boolean clear) {
        super.replaceAll(data, clear);
    }

    @Override
    public void convert(BaseAdapterHelper helper, SearchUnitItem item) {

        // These codes must match getLayoutId, because each binder looks up view ids from the
        // layout chosen for that code. A code missing from both places falls through here and
        // leaves the row unbound.
        if (item.getType() == 3) {
            initAlbum(helper, item);
        } else if (item.getType() == 7) {
            initCamp(helper, item);
        } else if (item.getType() == 4) {
            initThemeBookList(helper, item);
        } else if (item.getType() == 2) {
            initEBookList(helper, item);
        } else if (item.getType() == 1) {
            initBook(helper, item);
        }

    }

    /**
     * 训练营
     */
    private void initCamp(BaseAdapterHelper helper, SearchUnitItem item) {
        // The cast holds only if a type-7 item carries a SearchCampModel; any other data class
        // throws ClassCastException when the row is bound.
        SearchCampModel data = (SearchCampModel) item.getData();
        helper.setText(R.id.tv_camp_name, SearchUnitActivity.getSearchSpan(data.getTitle()))
                .setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(data.getSubTitle()));
        // The same colour is shown while loading and on failure, so a broken URL looks like an
        // empty cover.
        Glide.with(helper.getImageView(R.id.iv_cover)).load(data.getCoverThumbnailImg()).placeholder(R.color.color_F5F6F7).error(R.color.color_F5F6F7).into(helper.getImageView(R.id.iv_cover));
        helper.getConvertView().setOnClickListener(v -> {
            // The click is reported before navigating: code 7, -1 for the second argument, and the
            // id after StringUtil.makeSafe. The jump itself receives the unmodified id.
            SearchUtil.uploadSearchClick(7, -1, StringUtil.makeSafe(data.getId()));
            CampCompManager.getCampJumpProvider().jumpCampDetailActivity(data.getId(), null, null, null);
        });
    }

    /**
     * 专辑
     */
    private void initAlbum(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchKnowledgeModel data = (SearchKnowledgeModel) item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(data.getTitle()))
                .setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(data.getIntro()))
                .setText(R.id.tv_author, SearchUnitActivity.getSearchSpan(data.getSpeaker()))
                .setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(data.getIntro()))
                .setText(R.id.tv_lesson_count, "共" + data.getProgramCount() + "讲")
                .setText(R.id.tv_coin_count, data.getPrice() + "币")
                .setText(R.id.tv_learning_count, "播放量" + SearchUnitActivity.getCountString(data.getReadCount()))
                .setVisible(R.id.tag_new, data.getPublishCount() < data.getProgramCount());
        // An empty URL makes no load call; any pending load is cancelled and the placeholder colour is shown.
        if (StringUtil.isNotEmpty(data.getCoverImage())) {
            Picasso.get()
                    .load(data.getCoverImage())
                    .placeholder(R.color.color_F5F6F7)
                    .error(R.color.color_F5F6F7)
                    .into(helper.getImageView(R.id.iv_cover));
        } else {
            Picasso.get().cancelRequest(helper.getImageView(R.id.iv_cover));
            helper.getImageView(R.id.iv_cover).setImageResource(R.color.color_F5F6F7);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album detail with the id converted by Long.valueOf, and null for the
                // three trailing arguments.
                AppLauncher.albumDetailActivity(BaseLibApplication.getApplication(), Long.valueOf(data.getId()), null, null, null);
            }
        });

    }

    /**
     * 书单
     */
    private void initThemeBookList(BaseAdapterHelper helper, SearchUnitItem item) {

        SearchBookPackgeModel data = (SearchBookPackgeModel) item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(data.getTitle()))
                .setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(data.getSubTitle()))
                .setText(R.id.tv_book_count, data.getBookCount() + "本")
                .setText(R.id.tv_learning_count, SearchUnitActivity.getCountString(data.getAttentionCount()) + "书友已学习");
        int type = data.getType();
        // The sub-type sets the tag text, tag background and colour, and whether the divider and
        // learning count show. Type 2 hides both, while types 1 and 3 show them. Any other value
        // skips every case and leaves these views as they were.
        switch (type) {

            case 1:
                helper.setText(R.id.tv_tag, "樊登讲书")
                        .setBackgroundRes(R.id.tv_tag, R.drawable.shape_d9b372_rd2)
                        .setTextColor(R.id.tv_tag, context.getResources().getColor(R.color.color_d9b372))
                        .setVisible(R.id.view_line_ver, true)
                        .setVisible(R.id.tv_learning_count, true);
                break;
            case 2:
                helper.setText(R.id.tv_tag, "电子书")
                        .setBackgroundRes(R.id.tv_tag, R.drawable.shape_7fa3ff_rd2)
                        .setTextColor(R.id.tv_tag, context.getResources().getColor(R.color.color_7FA3FF))
                        .setVisible(R.id.view_line_ver, false)
                        .setVisible(R.id.tv_learning_count, false);

                break;
            case 3:
                helper.setText(R.id.tv_tag, "非凡精读")
                        .setBackgroundRes(R.id.tv_tag, R.drawable.shape_9f70cc_rd2)
                        .setTextColor(R.id.tv_tag, context.getResources().getColor(R.color.color_9F70CC))
                        .setVisible(R.id.view_line_ver, true)
                        .setVisible(R.id.tv_learning_count, true);
                break;
            default:
                break;
        }

        // All four cover views are hidden first, so only the branch below decides which ones show,
        // whichever branch set them before.
        helper.setVisible(R.id.iv_custom, false)
                .setVisible(R.id.iv_book_left, false)
                .setVisible(R.id.iv_book_right, false)
                .setVisible(R.id.iv_book_middle, false);

        String coverImage = data.getCoverImage();
        // A single coverImage takes priority; the three-cover stack is used only when it is empty.
        if (StringUtil.isNotEmpty(coverImage)) {
            helper.setVisible(R.id.iv_custom, true);
            Glide.with(mActivity)
                    .load(coverImage)
                    .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .into(helper.getImageView(R.id.iv_custom));
        } else {
            helper.setVisible(R.id.iv_book_left, true)
                    .setVisible(R.id.iv_book_right, true)
                    .setVisible(R.id.iv_book_middle, true);
            String coverImages[] = data.getCoverImages();
            if (coverImages != null) {
                // Index 0 goes to the middle view, 1 to the left and 2 to the right. Entries past
                // the third get no view and are skipped. With fewer than three entries, the
                // unfilled views stay visible but get no new load.
                for (int i = 0; i < coverImages.length; i++) {
                    AppCompatImageView imageView = null;
                    if (i == 0) {
                        imageView = helper.getImageView(R.id.iv_book_middle);
                    } else if (i == 1) {
                        imageView = helper.getImageView(R.id.iv_book_left);
                    } else if (i == 2) {
                        imageView = helper.getImageView(R.id.iv_book_right);
                    }
                    if (imageView != null) {
                        Glide.with(mActivity)
                                .load(coverImages[i])
                                .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                .into(imageView);
                    }
                }
            }
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again at click time. Types 1 and 2 route by path with the id as
                // a string extra. Type 3 goes through the provider after Long.valueOf parses the
                // id, which throws NumberFormatException for a non-numeric id.
                int type = data.getType();
                switch (type) {

                    case 1:
                        ARouter.getInstance().build("/find/ReadingFreeDetailActivity").withString("booklistid", data.getId())
                                .withString("FROM", null).navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity").withString("PACKAGE_TID", data.getId()).navigation();
                        break;
                    case 3:
                        FeifanProviderManager.getFeifanJumpProvider().jumpFeifanAlbumDetailActivity(Long.valueOf(data.getId()));
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * E书+听书
     */
    private void initEBookList(BaseAdapterHelper helper, SearchUnitItem item) {
        // Everything shown comes from SearchEbookModel; the learning count text is the formatted
        // read count plus a suffix.
        SearchEbookModel data = (SearchEbookModel) item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(data.getTitle()))
                .setText(R.id.tv_author_name, SearchUnitActivity.getSearchSpan(data.getAuthor()))
                .setText(R.id.tv_summary, SearchUnitActivity.getSearchSpan(data.getIntro()))
                .setText(R.id.tv_learning_count, (SearchUnitActivity.getCountString(data.getReadCount()) + "用户在读"));

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by route path with the id under "EBOOK_ID"; no click is reported here,
                // unlike the camp rows.
                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                        .withString("EBOOK_ID",data.getId())
                        .withString("PAGE_SOURCE","")
                        .navigation();
            }
        });

        // No placeholder or error drawable is set here, unlike the book-list covers.
        Glide.with(mActivity)
                .load(data.getCoverImage())
                .into(helper.getImageView(R.id.iv_cover));
    }

    /**
     * 书
     */
    private void initBook(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchBookModel data = (SearchBookModel) item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(data.getTitle()))
                .setText(R.id.tv_tag, data.getBookType() == 2 ? "非凡精读" : "名家讲书")
                .setText(R.id.tv_author_name, SearchUnitActivity.getSearchSpan(data.getSpeaker()))
                .setText(R.id.tv_summary, SearchUnitActivity.getSearchSpan(data.getSummary()))
                .setText(R.id.tv_publish_time, SearchUtil.getSearchModelTimeTranslate(data.getPublishTime()) + " 上新")
                .setText(R.id.tv_play_count, "播放量" + SearchUnitActivity.getCountString(data.getReadCount()))
                .setVisible(R.id.view_line_ver2, false)
                .setVisible(R.id.tv_learning_count, false);

        // No click listener is set for book rows in this adapter.
        Glide.with(mActivity)
                .load(data.getCoverImage())
                .into(helper.getImageView(R.id.iv_cover));
    }

    public static MultiItemTypeSupport<SearchUnitItem> mMultiItemTypeSupport = new MultiItemTypeSupport<SearchUnitItem>() {
        @Override
        public int getLayoutId(int itemType) {
            // Starts at empty_view so that an unknown type still returns a real layout id.
            int layoutId = R.layout.empty_view;
            switch (itemType) {
                case 4:
                    //书单
                    layoutId = R.layout.item_search_unit_result_book_list;
                    break;
                case 2:
                    //电子书
                    layoutId = R.layout.item_search_unit_result_ebook_list;
                    break;
                case 1:
                    //书
                    layoutId = R.layout.item_search_unit_result_book;
                    break;
                case 3:
                    //精读
                    layoutId = R.layout.item_search_unit_result_knowledge;
                    break;
                case 7:
                    //训练营
                    layoutId = R.layout.item_search_unit_result_camp;
                    break;
                default:
                    break;

            }
            return layoutId;
        }

        @Override
        public int getItemViewType(int position, SearchUnitItem item) {
            // The view type is the item's own type code, the same value convert switches on, so
            // the inflated layout and the chosen binder come from one number.
            return item.getType();
        }
    };
}
