package io.zaltevia.valmeto.book;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.GlideLoadGifUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GridGroupModel;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.BookMainBusinessModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.NewUserBookListModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import java.util.List;

public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate, BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {

    /**
     * Rewritten on every bind of a checkIn entry.
     */
    private boolean mHasSign = false;
    /**
     * True while the free-experience row rests on its last item after a forward scroll.
     */
    public boolean mIsRightFEB;
    /**
     * Once true, the touch-triggered jump to the book list does not fire again from that listener.
     */
    public boolean mIsSkipLimitFree;
    @BindView(R.id.recycler)
    public ExposureRecycleView mRecycler;

    /**
     * Fills the horizontal free-experience row; an empty or null list leaves the row untouched.
     * Because of this early return, later get(0) calls on the captured list always find at least
     * one element.
     */
    private void initFreeExperienceModelB(List<BookModel> freeExperienceBean, BaseAdapterHelper helper) {
        if (freeExperienceBean == null || freeExperienceBean.size() == 0) {
            return;
        }
        RecyclerView recyclerView = helper.getView(R.id.item_book_fragment_double_row_rv_book);
        LinearLayoutManager freeExperienceManager = new LinearLayoutManager(getActivityContext());
        freeExperienceManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(freeExperienceManager);

        BaseQuickAdapter<BookModel, BaseAdapterHelper> mQuickAdapter = new QuickAdapter<BookModel>(getActivityContext(), R.layout.adapter_free_experience_b) {
            private void handleBookClick(BookModel bean, View view) {
                bookClickEvent(bean);
            }

            @Override
            public void convert(BaseAdapterHelper baseAdapterHelper, BookModel originalFreeExperience) {
                if (originalFreeExperience == null) {
                    return;
                }

                ExposureTextView exposureTextView = (ExposureTextView) baseAdapterHelper.getTextView(R.id.adapter_free_experience_b_tv_name);
                bindExposureData(exposureTextView, originalFreeExperience.title, originalFreeExperience.exposureBindModel, baseAdapterHelper.getAdapterPosition());

                LinearLayoutCompat linearLayoutCompat = baseAdapterHelper.getConvertView().findViewById(R.id.adapter_free_experience_b_ll_book);

                // Rows are recycled, so padding is reset on every bind. Only the first item gets
                // the 15dp left inset.
                if (baseAdapterHelper.getAdapterPosition() == 0) {
                    linearLayoutCompat.setPadding(DensityUtil.dpToPx(getActivityContext(), 15), 0, 0, 0);
                } else {
                    linearLayoutCompat.setPadding(0, 0, 0, 0);
                }

                TextView tvUnit = baseAdapterHelper.getTextView(R.id.adapter_free_experience_b_tv_unit);
                TextView tvPlaybackVolume = baseAdapterHelper.getTextView(R.id.adapter_free_experience_b_tv_playback_volume);
                String shortReadText = TextUtils.formatReadText(originalFreeExperience.readCount);
                if (StringUtil.isNotEmpty(shortReadText)) {
                    // When the formatted count contains the ten-thousand unit text, that text is
                    // removed and shown through tvUnit instead.
                    if (shortReadText.contains(getResources().getString(R.string.ten_thousand))) {
                        tvPlaybackVolume.setText(shortReadText.replace(getResources().getString(R.string.ten_thousand), ""));
                        tvUnit.setVisibility(View.VISIBLE);
                    } else {
                        tvPlaybackVolume.setText(shortReadText);
                        tvUnit.setVisibility(View.GONE);
                    }
                } else {
                    // Setting the text even when empty clears a value left by a recycled row.
                    tvPlaybackVolume.setText(shortReadText);
                    tvUnit.setVisibility(View.GONE);
                }

                baseAdapterHelper.setText(R.id.adapter_free_experience_b_tv_name, originalFreeExperience.title)
                        .setOnClickListener(R.id.adapter_free_experience_b_ll_book, view -> handleBookClick(originalFreeExperience, view));

                if (StringUtil.isNotEmpty(originalFreeExperience.coverImage)) {
                    FdImageLoader.with(getActivityContext())
                            .loadModel(originalFreeExperience.coverImage)
                            .into(baseAdapterHelper.getImageView(R.id.adapter_free_experience_b_iv_book));
                }
            }
        };
        recyclerView.setAdapter(mQuickAdapter);
        // The adapter is attached before its data is filled, so the row is populated in one pass.
        mQuickAdapter.replaceAll(freeExperienceBean);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isSlidingToLeft = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dx means the content moved toward its end. The flag keeps the
                // direction of the latest scroll step for the idle check.
                isSlidingToLeft = dx > 0;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();
                    BookModel adapter = freeExperienceBean.get(0);
                    // A null first entry skips the flag update, leaving the earlier value in
                    // place.
                    if (adapter==null){
                        return;
                    }
                    // True only when the last item is fully visible and the last step moved
                    // forward; resting at the end after scrolling back does not count.
                    mIsRightFEB = lastVisibleItemPosition == itemCount - 1 && isSlidingToLeft;
                }

                // Runs on every idle state: the outer list is told the slide ended, and a swipe
                // event is logged with the first entry's module name.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRecycler != null) {
                        mRecycler.onAfterSlide();
                    }
                    BookModel adapter = freeExperienceBean.get(0);
                    if (adapter==null){
                        return;
                    }
                    SensorDataWrapper.appMainModuleClick("免费体验滑动", adapter.moduleName, "", "", UserService.getInstance().getUserStatus());
                }

            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each touch event while at the end posts another delayed check. The checks in
                // run() let only the first one navigate.
                if (mIsRightFEB) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checking again after 300 ms means a scroll back in between cancels
                            // the jump. mIsSkipLimitFree blocks further jumps once one has fired.
                            if (mIsRightFEB && !mIsSkipLimitFree) {
                                mIsSkipLimitFree = true;
                                // 滑动到最右侧后跳转书单列表页
                                ARouter.getInstance().build("/app/BookListActivity").withInt("categoryId", -1).navigation();
                            }
                        }
                    }, 300);
                }
                // Returning false leaves the event to the RecyclerView, so scrolling keeps
                // working.
                return false;
            }
        });
    }

    private void initGetGiftView(BaseAdapterHelper baseAdapterHelper, NewUserBookListModel newUserBookListBean, String text) {
        baseAdapterHelper.setVisible(R.id.item_book_fragment_get_gift_rl_all_layout, true);
        View rl_getGift = baseAdapterHelper.getConvertView();
        TextView tv_text = (TextView) baseAdapterHelper.getTextView(R.id.item_book_fragment_get_gift_tv_text);
        AppCompatImageView iv_gif = baseAdapterHelper.getImageView(R.id.item_book_fragment_get_gift_iv_gif);
        AppCompatImageView iv_click_get = baseAdapterHelper.getImageView(R.id.item_book_fragment_get_gift_iv_click_get);
        ImageView iv_close = baseAdapterHelper.getImageView(R.id.item_book_fragment_get_gift_iv_close);
        tv_text.setText(text);
        GlideLoadGifUtils.loadGif(getContext(), 4, R.mipmap.bg_get_gift, iv_gif, false);
        AnimationUtils.scaleImageView(iv_click_get, 4000, 4);
        rl_getGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("查看专属书单详情", "", "", "", UserService.getInstance().getUserStatus());
                ARouter.getInstance().build("/app/ExclusiveBookListActivity").navigation();

            }
        });

        // These defaults are applied before the null check. With a null model they stay, and no
        // close listener is attached by this call.
        iv_click_get.setImageResource(R.mipmap.btn_check_detail);
        iv_close.setVisibility(View.VISIBLE);
        if (newUserBookListBean == null) {
            return;
        }
        // With getRewardsStatus set, the check-detail button shows and the row can be closed.
        // Otherwise the get-gift button shows and close is hidden.
        if (newUserBookListBean.getRewardsStatus) {
            iv_click_get.setImageResource(R.mipmap.btn_check_detail);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_click_get.setImageResource(R.mipmap.btn_get_gift);
            iv_close.setVisibility(View.GONE);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideUserBookList(getResources().getString(R.string.after_hide_find_at_create_book_list));
            }
        });
    }

    private void initGridGroup(GridGroupModel item, BaseAdapterHelper baseAdapterHelper) {
        if (item == null || item.getBookModelList() == null || item.getBookModelList().isEmpty()) {
            return;
        }

        ViewPager pager = baseAdapterHelper.getView(R.id.grid_group_content);
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        // Only the first page decides the height. A first page with 3 or 4 books gets two rows
        // (190dp); with 1 or 2 books, one row (95dp).
        layoutParams.height = item.getBookModelList().get(0).size() > 2 ? DensityUtil.dpToPx(getActivityContext(), 190) : DensityUtil.dpToPx(getActivityContext(), 95);
        pager.setLayoutParams(layoutParams);

        pager.setAdapter(new BasePagerAdapter<List<BookModel>>(getActivityContext(), item.getBookModelList()) {
            @Override
            public View getView(int position) {
                View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_item_grid_group, pager, false);
                // The outer row position is read when the page is created, not when the pager was
                // set up.
                initGridGroupInner(view, item.getBookModelList().get(position), baseAdapterHelper.getAdapterPosition());
                return view;
            }
        });

        // One indicator mark per page of books.
        buildIndicator(baseAdapterHelper.getView(R.id.grid_group_indicator), pager, item.getBookModelList().size());
    }

    private void initGridGroupInner(View parent, List<BookModel> bookList, int adapterPosition) {
        int[] stubBookIds = new int[]{R.id.stub_book_1, R.id.stub_book_2, R.id.stub_book_3, R.id.stub_book_4};
        int[] bookNameIds = new int[]{R.id.book_name_1, R.id.book_name_2, R.id.book_name_3, R.id.book_name_4};
        int[] bookListenIds = new int[]{R.id.book_play_count_1, R.id.book_play_count_2, R.id.book_play_count_3, R.id.book_play_count_4};
        int[] bookReadProgressIds = new int[]{R.id.book_user_read_count_1, R.id.book_user_read_count_2, R.id.book_user_read_count_3, R.id.book_user_read_count_4};
        int[] bookCoverIds = new int[]{R.id.book_cover_1, R.id.book_cover_2, R.id.book_cover_3, R.id.book_cover_4};
        int[] bookCoverContainerIds = new int[]{R.id.book_cover_container_1, R.id.book_cover_container_2, R.id.book_cover_container_3, R.id.book_cover_container_4};
        int[] bookClickContainerIds = new int[]{R.id.click_book_1, R.id.click_book_2, R.id.click_book_3, R.id.click_book_4};

        // All click areas start hidden, so slots past the end of a short page stay inert. Filled
        // slots are shown again below.
        for (int adapter : bookClickContainerIds) {
            parent.findViewById(adapter).setVisibility(View.GONE);
        }

        // A page shows at most four books; entries beyond the fourth are ignored.
        for (int i = 0; i < Math.min(bookList.size(), 4); i++) {
            BookModel currentBook = bookList.get(i);

            String percentText = getPlayPercentText(currentBook.playCompletedTimes, currentBook.id);

            View bookNameView = parent.findViewById(bookNameIds[i]);
            View bookListenView = parent.findViewById(bookListenIds[i]);
            View bookReadProgressView = parent.findViewById(bookReadProgressIds[i]);
            AppCompatImageView bookCoverView = parent.findViewById(bookCoverIds[i]);
            View bookClickContainer = parent.findViewById(bookClickContainerIds[i]);

            bookNameView.setVisibility(View.VISIBLE);
            bookListenView.setVisibility(View.VISIBLE);
            // The read-progress label appears only when there is percent text.
            bookReadProgressView.setVisibility(StringUtil.isNullOrEmpty(percentText) ? View.GONE : View.VISIBLE);
            parent.findViewById(bookCoverContainerIds[i]).setVisibility(View.VISIBLE);
            parent.findViewById(stubBookIds[i]).setVisibility(View.VISIBLE);

            bindExposureData((ExposureTextView) bookNameView, currentBook.title, currentBook.exposureBindModel, adapterPosition);

            ((AppCompatTextView) bookNameView).setText(currentBook.title);
            ((AppCompatTextView) bookListenView).setText(String.format("播放量%s", TextUtils.formatReadText(currentBook.readCount)));
            ((AppCompatTextView) bookReadProgressView).setText(percentText);
            bookClickContainer.setVisibility(View.VISIBLE);
            // currentBook is a fresh variable each pass, so every slot's listener opens its own
            // book.
            bookClickContainer.setOnClickListener((v) -> onBookClick2(currentBook, v));

            if (StringUtil.isNotEmpty(currentBook.coverImage)) {
                Picasso.get()
                        .load(currentBook.coverImage)
                        .error(R.drawable.background_item_book_fragment_horizontal_img)
                        .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                        .into(bookCoverView);
            } else {
                bookCoverView.setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
            }
        }
    }

    /**
     * 渲染首页主要运营位
     */
    private void initMainBusiness(List<BookMainBusinessModel> bookMainBusinessModels, BaseAdapterHelper baseAdapterHelper) {
        RecyclerView recyclerView = baseAdapterHelper.getView(R.id.rv_main_business);
        // Columns equal the entry count, capped at 5: 3 entries give 3 columns, 8 entries give 5
        // columns over two rows. The list must not be empty, since GridLayoutManager rejects a
        // span count of 0.
        int spanCount = bookMainBusinessModels.size() < 5 ? bookMainBusinessModels.size() : 5;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        BaseQuickAdapter<BookMainBusinessModel, BaseAdapterHelper> adapter = new QuickAdapter<BookMainBusinessModel>(getActivity(), R.layout.item_main_business) {

            @Override
            public void convert(BaseAdapterHelper helper, BookMainBusinessModel model) {
                // The checkIn image is chosen further down, from the sign status.
                if (!"checkIn".equals(model.view)) {
                    if (StringUtil.isNotEmpty(model.imgUrl)) {
                        Glide.with(context).load(model.imgUrl).into(helper.getImageView(R.id.iv_main_business));
                    } else {
                        helper.getImageView(R.id.iv_main_business).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                    }
                }
                if (StringUtil.isNullOrEmpty(model.superscript)) {
                    helper.setVisible(R.id.tv_red_dot, false);
                } else {
                    helper.setVisible(R.id.tv_red_dot, true)
                            .setBackgroundRes(R.id.tv_red_dot, R.drawable.drawable_red_fillet)
                            .setText(R.id.tv_red_dot, model.superscript);
                    // Order matters. A single digit such as "5" gets a round dot. A number above
                    // 99 such as "150" shows "···" in bold. Other text such as "42" keeps the
                    // rounded background with its own text.
                    if (NumberUtil.isNumber(model.superscript) && model.superscript.length() == 1) {
                        helper.setBackgroundRes(R.id.tv_red_dot, R.drawable.red_dot);
                    } else if (NumberUtil.isNumber(model.superscript) && Integer.parseInt(model.superscript) > 99) {
                        helper.setText(R.id.tv_red_dot, "···");
                        helper.getTextView(R.id.tv_red_dot).setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }

                if ("checkIn".equals(model.view)) {
                    Config config = BaseLibApplication.getConfig();
                    // A null sign status counts as not signed. Signed users see the alternative
                    // name and image.
                    mHasSign = config.getSign_status() != null && config.getSign_status() == 1;
                    String businessName = mHasSign ? model.nameAlternative : model.name;
                    String imageUrl = mHasSign ? model.imageUrlAlternative : model.imgUrl;
                    // An empty name leaves whatever text the view already had.
                    if (StringUtil.isNotEmpty(businessName)) {
                        helper.setText(R.id.tv_main_business, businessName);
                    }
                    if (StringUtil.isNotEmpty(imageUrl)) {
                        Glide.with(context).load(imageUrl).into(helper.getImageView(R.id.iv_main_business));
                    } else {
                        helper.getImageView(R.id.iv_main_business).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                    }
                } else {
                    helper.setText(R.id.tv_main_business, model.name);
                }

                helper.setOnClickListener(R.id.ll_main_business, new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // The name is read from the view at click time, so checkIn reports the
                        // name actually shown.
                        AppCompatTextView textView = helper.getTextView(R.id.tv_main_business);
                        String tname = null;
                        if (textView != null && textView.getText() != null) {
                            tname = textView.getText().toString();
                        }
                        // One-based position. Only positions 8 and 9 also report the jump URL.
                        int position = helper.getPosition() + 1;
                        SensorDataWrapper.appMainBusinessClick(StringUtil.makeSafe(position), tname, position == 8 || position == 9 ? model.jumpUrl : "");
                        // A switch on a String throws on null, so model.view must be set here.
                        switch (model.view) {
                            case "giftCardHome":
                                // 礼品卡
                                CustomEventSender.enterGiftCardFirstPageEvent("1", "", "");
                                break;
                            case "promoCode":
                                // 兑换码
                                CustomEventSender.inviteFriendClickEvent("1");
                                break;
                            case "pointMarket":
                                // 积分商城
                                CustomEventSender.youzanClickEvent("1");
                                break;
                            case "checkIn":
                                // 签到
                                CustomEventSender.siginClickEvent("1");
                                break;
                            case "knowledgeSpm":
                                CustomEventSender.marketClickEvent("1");
                                break;
                            default:
                                break;
                        }
                        // Logged for every entry, after any type-specific event above.
                        CustomEventSender.saveMainEnterEvent(model.view);
                        // The cast requires the host activity to be an AppCompatActivity.
                        JumpManager.getInstance().jump((AppCompatActivity) getActivity(), model.jumpUrl, "", model.name, "FROM_BOOK_MAIN_BUSINESS");
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.replaceAll(bookMainBusinessModels);
    }
}
