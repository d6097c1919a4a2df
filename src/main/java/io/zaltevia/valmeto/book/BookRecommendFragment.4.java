package io.zaltevia.valmeto.book;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.GlideLoadGifUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.HomePageABTestModel;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookRankingModel;
import io.zaltevia.lib.basic.model.RankingModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds the book tab's list items: banner, horizontal and vertical book rows, category picks,
 * three book-list card styles and rankings.
 */
public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView,
        IFragmentDelegate, BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {

    /**
     * Its rankModule value "b" switches multi-ranking data to the single-list style.
     */
    private HomePageABTestModel mRankCourseABTestModel;

    /**
     * 书单卡片定时切换书籍用到的timeTask
     */
    private Timer mTimer;
    private TimerTask mTask;

    private AppCompatImageView mIvBook;

    /**
     * Sets up the banner carousel: images, size, click and page-view reporting, then starts it.
     */
    private void initBanner(final List<BannerResponseModel> bannerList, BaseAdapterHelper helper) {
        final MyBanner banner = helper.getView(R.id.banner);
        // A null or empty list hides the banner and skips all setup.
        if (bannerList == null || bannerList.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        List<String> list = new ArrayList<>();
        // Null entries are dropped from the URL list, while clicks and page events below index
        // bannerList directly by position.
        for (BannerResponseModel banners : bannerList) {
            if(banners==null){
                continue;
            }
            list.add(banners.image);
        }
        // On a rebind with the same image URLs, only autoplay is restarted, so the style, size,
        // loader and listeners set below are not applied again.
        if (banner.isNewListSameContent(list)) {
            banner.startAutoPlay();
            return;
        }
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器的位置（左、中、右）
        banner.setIndicatorGravity(7);
        //设置边距
        banner.setDPPadding(15, 0);
        //设置banner圆角px
        banner.setRectCornerPx(8);
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        // The cast requires the banner's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)lp;
        // Keeps the banner at a 375:120 width-to-height ratio of the screen width, with integer
        // division. For example, 1080 px wide gives 129600 / 375 = 345 px high.
        relativeParams.height = (120 * getResources().getDisplayMetrics().widthPixels) / 375;
        banner.setLayoutParams(relativeParams);
        //设置自定义的图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {
                //用Picasso加载图片
                if (path != null) {
                    String pathString = (String) path;
                    // Picasso rejects an empty path, so empty URLs are skipped and the view is
                    // left unchanged.
                    if (StringUtil.isNotEmpty(pathString)) {
                        Picasso.get().load(pathString).into(imageView);
                    }
                }
            }
        });
        //轮播图
        if (list.size() > 0) {
            banner.setImages(list);
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerResponseModel bannerModel = bannerList.get(position);
                // A null entry at the clicked position is ignored: no jump and no events.
                if (bannerModel == null) {
                    return;
                }
                JumpManager.getInstance().jump((AppCompatActivity) getActivity(), bannerModel.jumpUrl, String.valueOf(bannerModel.id), "", "FROM_BANNER_BOOK");
                //上传点击事件
                JumpModel jumpModel = bannerModel.fields;
                // These ids stay null when the banner has no fields; makeSafe receives them as
                // they are.
                Integer bookId = null;
                Long fragmentId = null;
                Long programId = null;
                Long albumId = null;
                if(jumpModel!=null){
                    bookId = jumpModel.bookId;
                    fragmentId = jumpModel.fragmentId;
                    programId = jumpModel.programId;
                    albumId = jumpModel.albumId;
                }
                CustomEventSender.saveBannerClickEvent("1", StringUtil.makeSafe(bannerModel.id), StringUtil.makeSafe(position)
                        , StringUtil.makeSafe(bookId), StringUtil.makeSafe(fragmentId), StringUtil.makeSafe(programId), StringUtil.makeSafe(albumId)
                        , "", "", "", "", "", "");

                // The sensor event gets the one-based position (position + 1), while the custom
                // event above gets the raw zero-based position.
                SensorDataWrapper.appBannerClick("读书版块"
                        , StringUtil.makeSafe(position + 1)
                        , StringUtil.makeSafe(bannerModel.id)
                        , bannerList.get(position).description
                        , bannerModel.jumpUrl);

                //轮播图点击
                UBT.booksIndexBannerClick (bannerModel.id);
            }
        });
        //监控下banner的滑动 上报神策
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selected positions are treated as one-based: the description is read at position
                // - 1, so position may equal the list size, and position 0 is never reported.
                if (getUserVisibleHint() && bannerList != null && bannerList.size() >= position) {
                    if (position < 0) {
                        return;
                    }
                    if (position > 0) {
                        String bannerId = AppCommonUtils.getBannerId(position, bannerList);
                        String url = AppCommonUtils.getJumpUrl(position, bannerList);
                        SensorDataWrapper.appBannerView("读书版块",
                                StringUtil.makeSafe(position), bannerId, bannerList.get(position - 1).description, url);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //开始滚动
        banner.start();
    }

    private void initBookHorizontal(Object item, BaseAdapterHelper helper) {
        // The cast runs before the null check. A null item passes the cast and returns, but a
        // non-BookModel item throws.
        final BookModel bookModel = (BookModel) item;
        if (bookModel == null) {
            return;
        }
        String playPercentText = getPlayPercentText(bookModel.playCompletedTimes, bookModel.id);
        // Exposure data is bound to the title view with the item's adapter position.
        bindExposureData((ExposureTextView) helper.getTextView(R.id.tv_book_name), bookModel.title, bookModel.exposureBindModel, helper.getAdapterPosition());
        helper.setText(R.id.tv_book_name, bookModel.title).setText(R.id.tv_book_content, bookModel.summary)
                .setText(R.id.tv_count, TextUtils.setNumSizeAndColor(getActivityContext(), "播放量" + TextUtils.formatReadText(bookModel.readCount),
                        13, 0, true)).setVisible(R.id.tv_count, showReadCount(bookModel)).setText(R.id.tv_play_percent, playPercentText).setVisible(R.id.tv_play_percent, !StringUtil.isNullOrEmpty(playPercentText))
                .setOnClickListener(R.id.layout_book_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookClickEvent(bookModel);
                    }
                });
        //书籍图片
        if (StringUtil.isNotEmpty(bookModel.coverImage)) {
            Picasso.get().load(bookModel.coverImage).error(R.drawable.background_item_book_fragment_horizontal_img).placeholder(R.drawable.background_item_book_fragment_horizontal_img).into(helper.getImageView(R.id.iv_book));
        } else {
            helper.getImageView(R.id.iv_book).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
        }
    }

    private void initBookListCardFirstView(BaseAdapterHelper helper, String recommendBookName) {
        helper.setVisible(R.id.item_book_fragment_book_list_card_first_rl_all_layout, true);

        // The click listener goes on the whole item view, so a tap anywhere on the card opens the
        // tag page.
        View layoutInflater = helper.getConvertView();

        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_book_list_card_first_iv_click_get);
        TextView tvText = helper.getTextView(R.id.item_book_fragment_book_list_card_first_tv_text);
        // Holds the cover view from the most recent bind of the first card style.
        mIvBook = helper.getImageView(R.id.item_book_fragment_book_list_card_first_iv_book);

        tvText.setText(recommendBookName);
        AnimationUtils.scaleImageView(ivClickGet, 3600, -1);

        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        // Any earlier timer and task are cancelled first, so each bind of this card leaves exactly
        // one timer running.
        mTimer = new Timer();
        mTask = new TimerTask() {
            public void run() {
                EventBus.getDefault().post(new CutBookEvent());
            }
        };
        // The first event is posted immediately, then every 2000 ms. The posts come from the
        // Timer's own background thread, not the main thread.
        mTimer.schedule(mTask, 0, 2000);

        layoutInflater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card style reports its own module label and passes a matching SOURCE to the
                // tag page.
                SensorDataWrapper.appMainModuleClick("新建专属书单样式1", "", "", "", UserService.getInstance().getUserStatus());
                SensorDataWrapper.smallTargetEntranceClick("生成小目标", "你的新手任务-未生成", "", "");
                ARouter.getInstance().build("/app/NewTagsActivity").withString("SOURCE", "书单样式1").navigation();
            }
        });

        //上报小目标入口曝光
        SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-未生成");
    }

    private void initBookListCardSecondView(BaseAdapterHelper helper, String recommendBookName) {
        helper.setVisible(R.id.item_book_fragment_book_list_card_second_rl_all_layout, true);
        View layoutInflater = helper.getConvertView();

        TextView tvText = helper.getTextView(R.id.item_book_fragment_book_list_card_second_tv_text);
        AppCompatImageView ivBook1 = helper.getImageView(R.id.item_book_fragment_book_list_card_second_iv_book1);
        AppCompatImageView ivBook2 = helper.getImageView(R.id.item_book_fragment_book_list_card_second_iv_book2);
        AppCompatImageView ivBook3 = helper.getImageView(R.id.item_book_fragment_book_list_card_second_iv_book3);
        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_book_list_card_second_iv_click_get);

        tvText.setText(recommendBookName);
        // The three cover scroll animations run only on API 21 and up; below that, the covers stay
        // still.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            AnimationUtils.scrollTopToBottom(ivBook1, 350, 10000);
            AnimationUtils.scrollBottomToTop(ivBook2, 350, 10000);
            AnimationUtils.scrollTopToBottom(ivBook3, 350, 10000);
        }
        AnimationUtils.scaleImageView(ivClickGet, 3600, -1);

        layoutInflater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("新建专属书单样式2", "", "", "", UserService.getInstance().getUserStatus());
                SensorDataWrapper.smallTargetEntranceClick("生成小目标", "你的新手任务-未生成", "", "");

                ARouter.getInstance().build("/app/NewTagsActivity").withString("SOURCE", "书单样式2").navigation();
            }
        });

        //上报小目标入口曝光
        SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-未生成");
    }

    private void initBookListCardThirdView(BaseAdapterHelper helper, String recommendBookName) {
        helper.setVisible(R.id.item_book_fragment_book_list_card_third_rl_all_layout, true);
        View layoutInflater = helper.getConvertView();

        TextView tvText = helper.getTextView(R.id.item_book_fragment_book_list_card_third_tv_text);
        AppCompatImageView ivGif = helper.getImageView(R.id.item_book_fragment_book_list_card_third_iv_gif);
        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_book_list_card_third_iv_click_get);
        ImageView ivClose = helper.getImageView(R.id.item_book_fragment_book_list_card_third_iv_close);

        tvText.setText(recommendBookName);
        GlideLoadGifUtils.loadGif(getContext(), 4, R.mipmap.bg_card_third, ivGif, false);

        AnimationUtils.scaleImageView(ivClickGet,4000,4);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the user book list, passing the operate_no_resume text.
                hideUserBookList(getResources().getString(R.string.operate_no_resume));
            }
        });

        layoutInflater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("新建专属书单样式3", "", "", "", UserService.getInstance().getUserStatus());
                SensorDataWrapper.smallTargetEntranceClick("生成小目标", "你的新手任务-未生成", "", "");

                ARouter.getInstance().build("/app/NewTagsActivity").withString("SOURCE", "书单样式3").navigation();
            }
        });

        //上报小目标入口曝光
        SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-未生成");
    }

    private void initBookRanking(List<BookRankingModel> bookRankingList, BaseAdapterHelper helper) {
        if (bookRankingList == null || bookRankingList.size() == 0) {
            return;
        }

        // A single ranking always uses the list style. With two or more, the list style is used
        // only when the AB model's rankModule is "b"; a null model gives the double style.
        if(1 == bookRankingList.size()){
            //如果接口只返回了一个榜单，那么就展示列表样式
            handleSingleRankingData(bookRankingList, helper);
        }else{
            //ab测试为b组时也展示列表样式，否则展示双榜单样式
            if (null != this.mRankCourseABTestModel && "b".equals(this.mRankCourseABTestModel.rankModule)) {
                handleSingleRankingData(bookRankingList, helper);
            } else {
                for (BookRankingModel bookRankingModel : bookRankingList) {
                    if (bookRankingModel == null) {
                        continue;
                    }
                    if (bookRankingModel.rankList == null || bookRankingModel.rankList.size() == 0) {
                        continue;
                    }
                    // Each entry is stamped with its list's rankType.type before the
                    // double-ranking view is built. A null rankType leaves the entries' type
                    // unchanged.
                    for (RankingModel rankingModel : bookRankingModel.rankList) {
                        if (null != bookRankingModel.rankType) {
                            rankingModel.type = bookRankingModel.rankType.type;
                        }
                    }
                }
                initDoubleRanking(bookRankingList, helper);
            }
        }

    }

    private void initBookVertical(BaseAdapterHelper helper, final BookModel bookModel) {
        if (bookModel == null) {
            return;
        }
        bindExposureData((ExposureTextView) helper.getTextView(R.id.tv_name), bookModel.title, bookModel.exposureBindModel, helper.getAdapterPosition());
        // Unlike the horizontal row, this one shows no play percentage and does not toggle the
        // count's visibility.
        helper.setText(R.id.tv_count, "播放量" + TextUtils.formatReadText(bookModel.readCount)).setText(R.id.tv_name, bookModel.title)
                .setOnClickListener(R.id.layout_book_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookClickEvent(bookModel);
                    }
                });
        if (StringUtil.isNotEmpty(bookModel.coverImage)) {
            Picasso.get().load(bookModel.coverImage).error(R.drawable.background_item_book_fragment_horizontal_img).placeholder(R.drawable.background_item_book_fragment_horizontal_img).into(helper.getImageView(R.id.iv_book));
        } else {
            helper.getImageView(R.id.iv_book).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
        }
    }

    private void initCategoryRecommend(BaseAdapterHelper helper, BookModel bookModel) {
        if (bookModel == null) {
            return;
        }
        String playPercentText = getPlayPercentText(bookModel.playCompletedTimes, bookModel.id);
        bindExposureData((ExposureTextView) helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_book_name) ,bookModel.title, bookModel.exposureBindModel, helper.getAdapterPosition());
        // isShowLine controls the divider line above the item.
        helper.setVisible(R.id.item_book_fragment_edit_recommend_view_line, bookModel.isShowLine)
                .setText(R.id.item_book_fragment_edit_recommend_tv_book_name, bookModel.title).setText(R.id.item_book_fragment_edit_recommend_tv_book_content, bookModel.summary)
                .setText(R.id.item_book_fragment_edit_recommend_tv_play_percent, playPercentText)
                .setVisible(R.id.item_book_fragment_edit_recommend_tv_play_percent, !StringUtil.isNullOrEmpty(playPercentText))
                .setOnClickListener(R.id.item_book_fragment_edit_recommend_cl_book, v -> onBookClick(bookModel, v));
        TextView tvUnit = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_unit);
        TextView tvContent = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_playback_volume);
        String bookCountText = TextUtils.formatReadText(bookModel.readCount);
        if (StringUtil.isNotEmpty(bookCountText)) {
            // When the formatted count contains the ten-thousand unit string, the unit is stripped
            // from the number and shown in its own view. Otherwise the unit view is hidden.
            if (bookCountText.contains(getResources().getString(R.string.ten_thousand))) {
                tvContent.setText(bookCountText.replace(getResources().getString(R.string.ten_thousand), ""));
                tvUnit.setVisibility(View.VISIBLE);
            } else {
                tvContent.setText(bookCountText);
                tvUnit.setVisibility(View.GONE);
            }
        } else {
            tvContent.setText(bookCountText);
            tvUnit.setVisibility(View.GONE);
        }
        //书籍图片
        if (StringUtil.isNotEmpty(bookModel.coverImage)) {
            Picasso.get().load(bookModel.coverImage).error(R.drawable.background_item_book_fragment_horizontal_img).placeholder(R.drawable.background_item_book_fragment_horizontal_img).into(helper.getImageView(R.id.item_book_fragment_edit_recommend_iv_book));
        }
    }
}
