package io.zaltevia.valmeto.book;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.SmallTargetRecordTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.book.tag.TagsActivity;
import io.zaltevia.valmeto.fragment.ReceiveSevenVipDayFragment;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.SmallTargetRecordTBDaoHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.model.ExclusiveBookModel;
import io.zaltevia.lib.basic.model.NewUserBookListModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recommendation-tab fragment. mViewTypes holds one type per list position, and the small-target
 * cell reads it to decide its bottom padding.
 */
public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate, BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {
    // 小目标新视图
    private ConstraintSet mSmallTargetConstraintSet;
    // 小目标新视图原始
    private ConstraintSet mSmallTargetConstraintSetOriginal;
    // 任务剩余时长
    private Long mSurplusTimeLength;

    /**
     * 每个cell所属的类型
     */
    private final List<Integer> mViewTypes = new ArrayList<>();
    /**小目标new 完成小目标线条颜色是否为白色*/
    private boolean mSmallTargetLineIsWhite = false;
    // 激活新目标是否已经加入布局
    private boolean mActivityAdd = false;

    /***
     * 初始化小目标点击事件
     * @param helper
     */
    private void initSmallTargetNewClickListener(BaseAdapterHelper helper, ExclusiveBookModel model) {
        // Every action on the small-target card needs a login first. A guest gets showLogin(999)
        // instead of the action.
        helper.setOnClickListener(R.id.iv_no_book_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserService.getInstance().isLoggedIn()) {
                    TagsActivity.launch(getActivityContext(), false);
                } else {
                    showLogin(999);
                }
            }
        }).setOnClickListener(R.id.cl_seven_vip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserService.getInstance().isLoggedIn()) {
                    // A user status of "0" means logged in but not VIP. That user is sent to claim
                    // the seven-day VIP, and everyone else goes to tag selection.
                    if ("0".equals(UserService.getInstance().getUserBean().getUserStatus())) {
                        ReceiveSevenVipDayFragment.launch(getActivity(), true);
                    } else {
                        TagsActivity.launch(getActivityContext(), false);
                    }
                } else {
                    showLogin(999);
                    // SP_29 is set only when a guest taps the seven-day VIP card, after the login
                    // page has been requested.
                    AppConfigManager.getInstance().setConfig("SP_29", true);
                }
            }
        }).setOnClickListener(R.id.tv_complete_open_vip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserService.getInstance().isLoggedIn()) {
                    if (model != null) {
                        // The tracked label comes from two fields. smallTargetStatus 1 gives
                        // "任务完成" first; otherwise isExpired false gives "任务进行中" and true gives
                        // "任务失败". The same mapping is used at the other VIP entry points.
                        SensorDataWrapper.vipPayView("新用户书单", model.smallTargetStatus == 1? "任务完成" : !model.isExpired ? "任务进行中" : "任务失败", "");
                    }

                    VipPagerHelper.launchVipPayPage(getActivityContext(), "newuserBooklist");
                } else {
                    showLogin(999);
                }
            }
        }).setOnClickListener(R.id.tv_expired_open_vip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserService.getInstance().isLoggedIn()) {
                    // The branch depends on the button's current text. Whatever sets this text
                    // must match "继续学习" exactly, or the tap opens the VIP page instead.
                    if ("继续学习".equals(helper.getTextView(R.id.tv_expired_open_vip).getText())) {
                        ARouter.getInstance().build("/app/SmallTargetNewActivity")
                                .withString("from", BookRecommendFragment.class.getName()).navigation();
                    } else {
                        if (model != null) {
                            SensorDataWrapper.vipPayView("新用户书单", model.smallTargetStatus == 1 ? "任务完成" : !model.isExpired ? "任务进行中" : "任务失败", "");
                        }
                        VipPagerHelper.launchVipPayPage(getActivityContext(), "homepageSmallTarget");
                    }
                } else {
                    showLogin(999);
                }
            }
        }).setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSmallTargetNew();
            }
        }).setOnClickListener(R.id.iv_expired_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSmallTargetNew();
            }
        }).setOnClickListener(R.id.cl_read_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complete panel, the expired details link and the introduction all share one
                // handler, which receives the bound model.
                onClickSmallTargetNew(model);
            }
        }).setOnClickListener(R.id.ll_expired_look_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSmallTargetNew(model);
            }
        }).setOnClickListener(R.id.cl_small_target_introduction, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSmallTargetNew(model);
            }
        });
    }

    /**
     * 动态改变小目标new视图
     * @param helper 代理
     * @param model 数据
     */
    private void initSmallTargetNewView(final BaseAdapterHelper helper, final ExclusiveBookModel model) {
        ConstraintLayout smallTargetRootContainer = (ConstraintLayout) helper.getView(R.id.cl_small_target_root);
        // The constraint sets are built once, cloned from the first small-target root that gets
        // bound. Later binds reuse them.
        if (mSmallTargetConstraintSet == null) {
            // 初始化绑定小目标规则
            mSmallTargetConstraintSet = new ConstraintSet();
            mSmallTargetConstraintSetOriginal = new ConstraintSet();
            mSmallTargetConstraintSet.clone(smallTargetRootContainer);
            mSmallTargetConstraintSetOriginal.clone(smallTargetRootContainer);
        }
        // 每次都使用原始视图改变
        mSmallTargetConstraintSet = mSmallTargetConstraintSetOriginal;
        // The line defaults to white. Only the in-progress branch sets it back to false.
        mSmallTargetLineIsWhite = true;
        helper.getView(R.id.cl_small_target_root).setBackgroundColor(getResources().getColor(R.color.white));
        // Bottom padding is added only when this is the last cell or the next cell has type 0.
        // Otherwise only top padding is set.
        int padding = DensityUtil.dpToPx(getActivity(), 10);
        // 下一项存在且类型不为0时不设底部padding
        if (helper.getPosition() != this.mViewTypes.size() - 1 && this.mViewTypes.get(helper.getPosition() + 1) != 0) {
            helper.getView(R.id.cl_small_target_root).setPadding(0, padding, 0, 0);
        } else {
            helper.getView(R.id.cl_small_target_root).setPadding(0, padding, 0, padding);
        }
        // Rows are recycled, so every sub-panel is hidden first. Each branch below then shows only
        // its own panel.
        helper.setVisible(R.id.cl_book_list, false)
                .setVisible(R.id.cl_expired, false)
                .setVisible(R.id.cl_read_complete, false)
                .setVisible(R.id.iv_no_book_list, false)
                .setVisible(R.id.cl_seven_vip, false);
        AppCompatImageView sevenVipIcon = helper.getImageView(R.id.btn_seven_vip);
        // A guest always sees the seven-day VIP card, and none of the model checks below are
        // reached.
        if (!UserService.getInstance().isLoggedIn()) {
            // 未登录送vip
            helper.setVisible(R.id.cl_seven_vip, true)
                    .setVisible(R.id.cl_small_target_root, true)
                    .setVisible(R.id.iv_no_book_list, false);
            setSevenVipAnimator(helper, sevenVipIcon);
            // Once the activation cell has been added, a missing model hides the whole card
            // instead of leaving the promo.
            if (mActivityAdd && model == null) {
                hideSmallTargetNewWhenLayout(helper);
            }
            return;
        }
        // 已经登录但是不是vip的状态则提示送vip
        if ("0".equals(UserService.getInstance().getUserBean().getUserStatus())) {
            // A logged-in non-VIP user also stops at the promo, whatever the model holds.
            helper.setVisible(R.id.cl_seven_vip, true).setVisible(R.id.iv_no_book_list, false);
            setSevenVipAnimator(helper, sevenVipIcon);
            if (mActivityAdd && model == null) {
                hideSmallTargetNewWhenLayout(helper);
            }
            return;
        }
        // No data, no permission or a user-closed card all hide the whole small-target cell.
        if (model == null) {
            // 如果数据为空的话移除小目标点
            hideSmallTargetNewWhenLayout(helper);
            return;
        } else {
            if (!model.hasPermission) {
                // 没权限
                hideSmallTargetNewWhenLayout(helper);
                return;
            }

            // The no-book-list state is checked before isHidden. A user who closed the card still
            // sees this placeholder, at a 690:306 aspect ratio.
            if (!model.hasSmallTarget) {
                // 无书单
                mSmallTargetConstraintSet.setDimensionRatio(R.id.iv_no_book_list, "690:306");
                mSmallTargetConstraintSet.applyTo(smallTargetRootContainer);
                helper.setVisible(R.id.iv_no_book_list, true).setVisible(R.id.cl_seven_vip, false).setVisible(R.id.view_divider, false).setVisible(R.id.cl_small_target_root, true).setBackgroundRes(R.id.iv_no_book_list, R.mipmap.bg_no_target_new);
                return;
            }
            if (model.isHidden) {
                // 是否被用户手动关闭过
                hideSmallTargetNewWhenLayout(helper);
                return;
            }
            // For a finished task, user status 1 or 3 gets the shorter 690:168 panel, and any
            // other status gets 690:252.
            if (model.smallTargetStatus == 1) {
                // 任务已经完成
                mSmallTargetConstraintSet.setDimensionRatio(R.id.cl_read_complete, model.userStatus == 3 || model.userStatus == 1 ? "690:168" : "690:252");
                mSmallTargetConstraintSet.applyTo(smallTargetRootContainer);
                helper.setVisible(R.id.cl_read_complete, true);
            } else if (!model.isExpired) {
                helper.setVisible(R.id.cl_book_list, true);
                helper.getView(R.id.cl_small_target_root).setBackgroundColor(getResources().getColor(R.color.color_EEEEEE));
                helper.setVisible(R.id.view_divider, false);
                mSmallTargetLineIsWhite = false;
                // 设置rv数据
                setSmallTargetNewRecyclerView((RecyclerView) helper.getView(R.id.rv_small_target), model.books,model.position);
                // Status 4 shows the renew prompt and status 2 the expired-trial prompt. Any other
                // status hides the VIP bar.
                if (model.userStatus == 4) {
                    helper.setVisible(R.id.ll_vip_layout, true)
                            .setText(R.id.tv_vip_content, "VIP已过期，续费VIP继续学习")
                            .setText(R.id.tv_button_openvip, "续费VIP");
                } else if (model.userStatus == 2) {
                    helper.setVisible(R.id.ll_vip_layout, true)
                            .setText(R.id.tv_vip_content, "体验期VIP已过期，开通VIP继续学习")
                            .setText(R.id.tv_button_openvip, "开通VIP");
                } else {
                    helper.setVisible(R.id.ll_vip_layout, false);
                }
                // This listener is set again on every bind, so it always uses the current model.
                helper.setOnClickListener(R.id.ll_vip_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model != null) {
                            SensorDataWrapper.vipPayView("新用户书单", model.smallTargetStatus == 1 ? "任务完成" : !model.isExpired ? "任务进行中" : "任务失败", "");
                        }
                        VipPagerHelper.launchVipPayPage(getActivityContext(), "homepageSmallTarget");
                    }
                });
            } else {
                // 任务过期信息
                helper.setVisible(R.id.cl_expired, true);
            }
            // Category and status views are updated only for the finished, in-progress and expired
            // states. The early returns above skip them.
            setViewBasisSmallTargetNewCategory(helper, model.smallTargetCategory, model.userStatus, model.rewardType);
            setViewBasisUserAndSmallTargetNewStatus(helper, model.userStatus, model.smallTargetStatus, model.startTime, model.endTime, model.getSystemTimeSpan(), model.isExpired);
        }
    }

    /**
     * 初始化任务视图
     *
     * @param helper
     * @param cardInfos
     */
    private void initTaskView(BaseAdapterHelper helper, final NewUserBookListModel.CardInfo cardInfos) {
        // The layout is shown before the null check. A null card therefore leaves it visible with
        // old or empty content.
        helper.setVisible(R.id.item_book_fragment_exclusive_book_list_rl_all_layout, true);

        if (cardInfos == null) {
            return;
        }

        View itemView = helper.getConvertView();
        RelativeLayout rlCheckDetail = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_book_fragment_exclusive_book_list_rl_check_detail);
        final RecyclerView rcvBook = (RecyclerView) helper.getConvertView().findViewById(R.id.item_book_fragment_exclusive_book_list_rcv_book);
        AppCompatImageView ivImg1 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img1);
        AppCompatImageView ivImg2 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img2);
        AppCompatImageView ivImg3 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img3);
        AppCompatImageView ivImg4 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img4);
        AppCompatImageView ivImg5 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img5);
        // The remaining time is stored before the countdown view is set up and started.
        mSurplusTimeLength = cardInfos.surplusTimeLength;
        //初始化任务时间的视图
        initCountdownView(helper, cardInfos);
        //开始任务倒计时
        startTaskCountdown(helper, cardInfos);

        final List<NewUserBookListModel.CardInfo.Book> bookList = cardInfos.bookList;

        //添加cache
        setBookListCache(bookList);

        // playPercent encoding: -1 means completed and 101 means studying. Any other value is the
        // locally recorded percent, and 0 means unread or no record.
        if (bookList != null && bookList.size() != 0) {
            int count = 0;//记录未读的数量
            for (NewUserBookListModel.CardInfo.Book book : bookList) {
                //如果书已经读完
                if (getResources().getString(R.string.completed).equals(getReadPercentText(book.bookReadStatus, book.bookId, book.fragmentId))) {
                    book.playPercent = -1;//-1.已读 0，未读  大于0为正在收听
                } else if (getResources().getString(R.string.studying).equals(getReadPercentText(book.bookReadStatus, book.bookId, book.fragmentId))) {
                    //如果书正在学习
                    book.playPercent = 101;
                } else {
                    // The lookup uses the current user's uid from the user bean.
                    SmallTargetRecordTB smallTargetRecordTB = SmallTargetRecordTBDaoHelper.getInstance().getItemByParams(book.bookId, book.fragmentId, UserService.getInstance().getUserBean().getUid());
                    book.playPercent = smallTargetRecordTB != null ? smallTargetRecordTB.getPercent().intValue() : 0;
                }

                if (book.playPercent == 0) {
                    count++;
                }
            }
            // If every book is unread the order is shuffled; otherwise the list is sorted by
            // Book's natural order. For example, 5 books all at 0 are shuffled, while 4 at 0 and
            // one at -1 are sorted. Either way the card's own list is reordered in place.
            if (count == bookList.size()) {
                Collections.shuffle(bookList);//完全随机打乱源数据中元素的顺序
            } else {
                Collections.sort(bookList);//对源数据进行升序排序
            }
        }

        // A new layout manager and adapter are created on every bind of this row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvBook.setLayoutManager(layoutManager);
        QuickAdapter<NewUserBookListModel.CardInfo.Book> quickAdapter = new QuickAdapter<NewUserBookListModel.CardInfo.Book>(getContext(), R.layout.adapter_exclusive_book_list) {
            @Override
            public void convert(BaseAdapterHelper helper, final NewUserBookListModel.CardInfo.Book model) {
                if (StringUtil.isNotEmpty(model.imgUrl)) {
                    Picasso.get().load(model.imgUrl).into(helper.getImageView(R.id.adapter_exclusive_book_list_iv_img));
                }
                // Only the last book gets a 47dp right margin.
                if (bookList != null && helper.getAdapterPosition() == bookList.size() - 1) {
                    RelativeLayout rlAllLayout = (RelativeLayout) helper.getConvertView().findViewById(R.id.adapter_exclusive_book_list_rl_all_layout);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlAllLayout.getLayoutParams();
                    layoutParams.rightMargin = DensityUtil.dpToPx(BookRecommendFragment.this.getActivityContext(), 47);
                    rlAllLayout.setLayoutParams(layoutParams);
                }

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到书籍详情页面
                        ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(BookRecommendFragment.this.getContext());
                        builder.putFragmentId(model.fragmentId);

                        // Source 1 opens the detail page with project type 0. Other sources leave
                        // the project type unset.
                        if (1 == model.source) {
                            builder.putProjectType(0);
                        }

                        builder.putSource("FROM_BOOK_REC_EXCLUSIVE_BOOK_LIST");
                        BookRecommendFragment.this.startActivity(builder.createIntent());
                    }
                });

                AppCompatTextView tvStudyProgress = helper.getTextView(R.id.adapter_exclusive_book_list_tv_study_progress);
                tvStudyProgress.setText(getReadPercentText(model.bookReadStatus, model.bookId, model.fragmentId));

                // The progress label background is grey for completed, transparent for empty text
                // and yellow for anything else.
                if (BookRecommendFragment.this.getResources().getString(R.string.completed).equals(getReadPercentText(model.bookReadStatus, model.bookId, model.fragmentId))) {
                    tvStudyProgress.setBackgroundResource(R.drawable.bg_ffe5e5e5_bottom_radius_4);
                } else if (StringUtil.isNullOrEmpty(getReadPercentText(model.bookReadStatus, model.bookId, model.fragmentId))) {
                    tvStudyProgress.setBackgroundResource(R.drawable.bg_00000000_bottom_radius_4);
                } else {
                    tvStudyProgress.setBackgroundResource(R.drawable.bg_fffdd000_bottom_radius_4);
                }
            }
        };

        rcvBook.setAdapter(quickAdapter);
        quickAdapter.replaceAll(bookList);

        // Tapping the row and tapping the detail button both log the same event and open the
        // exclusive book list.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("查看专属书单详情", "", "", "", UserService.getInstance().getUserStatus());
                ARouter.getInstance().build("/app/ExclusiveBookListActivity").navigation();
            }
        });

        rlCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("查看专属书单详情", "", "", "", UserService.getInstance().getUserStatus());
                ARouter.getInstance().build("/app/ExclusiveBookListActivity").navigation();
            }
        });

        String[] userPhotos = cardInfos.userPhotos;
        // Avatars are filled only when exactly five entries are present. Any other length leaves
        // all five images unchanged, and an empty entry falls back to the default avatar.
        if (userPhotos != null && 5 == userPhotos.length) {
            if (StringUtil.isNotEmpty(userPhotos[0])) {
                Picasso.get().load(userPhotos[0]).into(ivImg1);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg1);
            }

            if (StringUtil.isNotEmpty(userPhotos[1])) {
                Picasso.get().load(userPhotos[1]).into(ivImg2);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg2);
            }

            if (StringUtil.isNotEmpty(userPhotos[2])) {
                Picasso.get().load(userPhotos[2]).into(ivImg3);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg3);
            }

            if (StringUtil.isNotEmpty(userPhotos[3])) {
                Picasso.get().load(userPhotos[3]).into(ivImg4);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg4);
            }

            if (StringUtil.isNotEmpty(userPhotos[4])) {
                Picasso.get().load(userPhotos[4]).into(ivImg5);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg5);
            }
        }
    }

}
