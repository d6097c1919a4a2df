package io.zaltevia.valmeto.book;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import com.bumptech.glide.Glide;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.bean.SmallTargetRecordTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.dao.SmallTargetRecordTBDaoHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.AdvertBannersModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;
import io.zaltevia.lib.basic.model.BookRankingModel;
import io.zaltevia.lib.basic.model.BookTitleModel;
import io.zaltevia.lib.basic.model.RankingModel;
import io.zaltevia.lib.basic.model.SmallTargetBookModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Book recommendation page. It acts as the book view, the small-target view and an A/B test view,
 * and it merges two separate data requests before building the list.
 */
public class BookRecommendFragment
        extends SkeletonBaseFragment
        implements BookContract.BookView
        , IFragmentDelegate
        , BaseTestView<List<ExperimentGroupVO>>
        , NewSmallTargetContract.IView {


    /**
     * Set by the two data requests. handleData only builds the list once both are true.
     */
    private boolean mFirstRequestSuccess;
    private boolean mSecondRequestSuccess;

    private BookPresenter mBookPresenter;

    private BookOverviewResponseModel mOverviewModel;
    private BookRandomLikeResponseModel mRandomLikeModel;

    private boolean mSmallTargetLineIsWhite = false;


    /**
     * Picks the first positive value in order: percent as a count ("已学N遍"), then the
     * getPlayCountByBookId count, then the max play percent ("已学N%"). Returns "" when logged out
     * or when all three are zero.
     */
    private String getPlayPercentText(int percent, long book_id) {
        if (UserService.getInstance().isLoggedIn()) {
            Long uid = UserService.getInstance().getUserBean().getUid();
            int maxPlayPercentChapterId = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(book_id, uid, 0);
            int maxPlayPercentByBookId = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(book_id, uid, 0);
            if (percent > 0) {
                return "已学" + percent + "遍";
            } else if (maxPlayPercentChapterId > 0) {
                return "已学" + maxPlayPercentChapterId + "遍";
            } else if (maxPlayPercentByBookId > 0) {
                return "已学" + maxPlayPercentByBookId + "%";
            }
        }
        return "";
    }
    /**
     * Integer division truncates, so 9999 gives "播放量9999" and 25000 gives "播放量2万".
     */
    private String getPlayCountString(int count) {
        return count < 10000 ? ("播放量" + count) : ("播放量" + (count / 10000) + "万");
    }

    /**
     * Plays a whole section from its title row. Each case plays and reports only when its list is
     * non-empty, so get(0) cannot throw. The sensor event uses the first item's name and id.
     */
    private void handlePlayAllClick(String type, BookTitleModel bookTitleModel, View view) {
        if (mOverviewModel == null) {
            return;
        }
        BookModel bookModel;
        switch (type) {
            case "recentNewBooks":
                if (mOverviewModel.recentNewBooks != null && mOverviewModel.recentNewBooks.categoryBooks != null && mOverviewModel.recentNewBooks.categoryBooks.size() != 0) {
                    bookPlayAllFromTitle(mOverviewModel.recentNewBooks.categoryBooks, bookTitleModel);
                    bookModel = mOverviewModel.recentNewBooks.categoryBooks.get(0);
                    SensorDataWrapper.appMainModuleClick("播放全部", bookModel.moduleName, bookModel == null ? "" : bookModel.title, bookModel == null ? "" : bookModel.id + "", UserService.getInstance().getUserStatus());
                }
                break;
            case "freeBooks":
                if (mOverviewModel.freeBooks != null && mOverviewModel.freeBooks.size() != 0) {
                    bookPlayAllFromTitle(mOverviewModel.freeBooks, bookTitleModel);
                    bookModel = mOverviewModel.freeBooks.get(0);
                    SensorDataWrapper.appMainModuleClick("播放全部", bookModel.moduleName, bookModel == null ? "" : bookModel.title, bookModel == null ? "" : bookModel.id + "", UserService.getInstance().getUserStatus());
                }
                break;
            // Only the first ranking group is played, labelled with its rankType name.
            case "rankingGroups":
                if (mOverviewModel.rankingGroups != null && mOverviewModel.rankingGroups.size() != 0 && mOverviewModel.rankingGroups.get(0).rankList != null && mOverviewModel.rankingGroups.get(0).rankList.size() != 0) {
                    bookPlayAll(mOverviewModel.rankingGroups.get(0).rankList, mOverviewModel.rankingGroups.get(0).rankType.typeName);
                    RankingModel rankingModel = mOverviewModel.rankingGroups.get(0).rankList.get(0);
                    SensorDataWrapper.appMainModuleClick("播放全部", rankingModel.moduleName, rankingModel == null ? "" : rankingModel.name, rankingModel == null ? "" : rankingModel.id + "", UserService.getInstance().getUserStatus());
                }
                break;
            case "likedBookGroup":
                if (mRandomLikeModel.books != null && mRandomLikeModel.books.size() != 0) {
                    bookPlayAllFromTitle(mRandomLikeModel.books, bookTitleModel);
                    bookModel = mRandomLikeModel.books.get(0);
                    SensorDataWrapper.appMainModuleClick("播放全部", bookModel.moduleName, bookModel == null ? "" : bookModel.title, bookModel == null ? "" : bookModel.id + "", UserService.getInstance().getUserStatus());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns -1 as the id when logged out.
     */
    private long getUserId() {
        return UserService.getInstance().isLoggedIn() ? UserService.getInstance().getUserBean().getUid() : -1;
    }


    /**
     * Without a stored record, status is "UnFinish" and percent is 0. Category 2 or a finished
     * record always shows "completed". Category 1 at 0% shows "studying". Any other positive
     * percent shows the prefix plus percent, e.g. "…35%". Everything else, including logged out,
     * gives "".
     */
    private String getReadPercentText(int categoryId, long bookId, long chapterId) {
        if (UserService.getInstance().isLoggedIn()) {
            String playStatus = "UnFinish";
            int percent = 0;
            Long uid = UserService.getInstance().getUserBean().getUid();
            SmallTargetRecordTB smallTargetRecordTB = SmallTargetRecordTBDaoHelper.getInstance().getItemByParams(bookId, chapterId, uid);
            if (smallTargetRecordTB != null) {
                playStatus = smallTargetRecordTB.getPlayStatus();
                percent = smallTargetRecordTB.getPercent();
            }
            Resources resources = BaseLibApplication.getApplication().getResources();
            if (2 == categoryId || "Finish".equals(playStatus)) {
                return resources.getString(R.string.completed);
            } else if (1 == categoryId && percent == 0) {
                return resources.getString(R.string.studying);
            } else {
                if (percent > 0) {
                    return resources.getString(R.string.studyed_no_empty) + percent + "%";
                }
            }
        }
        return "";
    }

    /**
     * endTime is an epoch-millisecond string. The result is the remaining whole seconds, e.g.
     * 90500 ms ahead gives 90. It is negative once the time has passed, and -1 for null or empty
     * input. A non-numeric string throws NumberFormatException.
     */
    private long getSmallTargetEndTime(String endTime) throws NumberFormatException {
        long decTime = -1;
        if (StringUtil.isNullOrEmpty(endTime))
            return -1;
        long systemTime = TimeUtils.getSystemTime(BaseLibApplication.getApplication());
        decTime = (Long.parseLong(endTime) - systemTime) / 1000;
        return decTime;
    }

    /**
     * Returns null when logged out or when the per-user "SP_61_" flag is set. Otherwise it returns
     * the play rows updated since the stored checkpoint, which may be empty.
     */
    private List<PlayRateTB> getPlayRateTBS() {

        if (!UserService.getInstance().isLoggedIn())
            return null;

        boolean fish = SharePreferencesUtil.getInstance()
                .getBoolean(getActivityContext(), "zaltevia_normal", "SP_61_" + getUserId());

        if (fish) {
            return null;
        } else {
            long updateTime = SharePreferencesUtil.getInstance().getLong(getActivityContext(), "zaltevia_normal",
                    "target_version4_book_play_update_time_" + UserService.getUserId());
            List<PlayRateTB> playRateTBByUpdateTime = PlayRateTBDaoHelper.getInstance().getPlayRateTBByUpdateTime(updateTime);

            List<SmallTargetBookModel> smallTargetUpdateBooks = new ArrayList<>();

            // The checkpoint only moves when new rows exist. It is set to the playTime of the
            // first model after sorting with SmallTargetBookModel's own ordering.
            if (playRateTBByUpdateTime != null && playRateTBByUpdateTime.size() > 0) {
                for (PlayRateTB item : playRateTBByUpdateTime) {
                    SmallTargetBookModel bookModel = new SmallTargetBookModel();
                    // Each row's update time must be a numeric string, or parseLong throws.
                    bookModel.playTime = Long.parseLong(item.getUpdateTime());
                    smallTargetUpdateBooks.add(bookModel);
                }
                Collections.sort(smallTargetUpdateBooks);
                SharePreferencesUtil.getInstance().putLong(getActivityContext(), "zaltevia_normal",
                        "target_version4_book_play_update_time_" + UserService.getUserId(), smallTargetUpdateBooks.get(0).playTime);
            }

            return playRateTBByUpdateTime;
        }
    }

    /**
     * The caller must pass a non-empty list. Only the first group is used, and it is cut to at
     * most its first three entries.
     */
    private void handleSingleRankingData(List<BookRankingModel> rankingList, BaseAdapterHelper helper) {

        if (rankingList.get(0).rankList == null || rankingList.get(0).rankList.size() == 0) {
            return;
        }
        List<RankingModel> list = new ArrayList<>();
        if (rankingList.get(0).rankList.size() > 2) {
            for (int i = 0; i < 3; i++) {
                list.add(rankingList.get(0).rankList.get(i));
            }
        } else {
            list.addAll(rankingList.get(0).rankList);
        }
        initSingleRanking(list, helper);
    }

    /**
     * Confirming dismisses the dialog before asking the presenter to hide the module. Cancelling
     * only dismisses.
     */
    private void hideSmallTargetNew() {
        DialogUtils.showConfirmDialog(getActivityContext(), "", "隐藏该模块后，可在【我的收藏】中找到推荐书籍", "知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mBookPresenter.onRequestHideSmallTargetNew();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //关闭弹窗
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Hides all eight task-card variants so no earlier card stays visible in a reused row.
     */
    private void hideTaskCard(BaseAdapterHelper helper) {
        helper.setVisible(R.id.item_book_fragment_login_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_book_list_card_first_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_book_list_card_second_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_book_list_card_third_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_continue_study_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_open_vip_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_get_gift_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_exclusive_book_list_rl_all_layout, false);
    }

    /**
     * Padding is cleared along with hiding the root, and the line flag goes back to its default
     * false.
     */
    private void hideSmallTargetNewWhenLayout(BaseAdapterHelper helper) {
        helper.getView(R.id.cl_small_target_root).setPadding(0, 0, 0, 0);
        helper.setVisible(R.id.view_divider, false);
        helper.setVisible(R.id.cl_small_target_root, false);
        mSmallTargetLineIsWhite = false;
    }

    /**
     * Unlike the other hide dialogs, this one checks the presenter for null before use.
     */
    private void hideNewSmallTargetEntrance() {
        DialogUtils.showConfirmDialog(getActivityContext(), "",
                getString(R.string.sure_hide_the_module), "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mBookPresenter != null) {
                            mBookPresenter.requestHideSmallTargetEntrance();
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //关闭弹窗
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The sensor event is sent before the hide request, on confirm only. The cancel listener does
     * nothing.
     */
    private void hideUserBookList(String nickName) {
        DialogUtils.showPhoneDialog(getActivityContext(), getString(R.string.sure_hide_the_module), nickName, getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SensorDataWrapper.appMainModuleClick("隐藏专属书单", "", "", "", UserService.getInstance().getUserStatus());
                        mBookPresenter.onRequestHideUserBookList();
                    }
                }, getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
    }

    /**
     * The flags are reset right after the list is built. Both requests must succeed again before
     * the next rebuild, and the task-tips request follows every rebuild.
     */
    private void handleData() {
        if (mFirstRequestSuccess && mSecondRequestSuccess) {
            getOverviewList();
            mFirstRequestSuccess = false;
            mSecondRequestSuccess = false;
            requestSmallTargetTaskTips();
        }

    }
    /**
     * Both images get the same size. Each is half the screen width less 40dp, with height from the
     * given aspect ratio. Example: 1080px screen, 40dp = 120px at density 3, width 480. With w=400
     * and h=200 the height is 240. Multiplying before dividing keeps integer precision.
     */
    private void imgSetLayoutParams(AppCompatImageView iv_img1, AppCompatImageView iv_img2, int width, int height) {
        int deviceWidth = AndroidUtil.getDeviceWidth(getActivityContext());
        ViewGroup.LayoutParams layoutParams = iv_img1.getLayoutParams();
        layoutParams.width = (deviceWidth - DensityUtil.dpToPx(getActivityContext(), 40)) / 2;
        layoutParams.height = layoutParams.width * height / width;
        iv_img1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = iv_img2.getLayoutParams();
        layoutParams2.width = layoutParams.width;
        layoutParams2.height = layoutParams.height;
        iv_img2.setLayoutParams(layoutParams2);
    }

    /**
     * The jump only happens for a non-empty URL, but the click is always reported. adIndex counts
     * from 1.
     */
    private void imgSetClickListener(AppCompatImageView iv_img, String jumpUrl, String advertLoactions, String advertImg, int adIndex) {
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isNotEmpty(jumpUrl)) {
                    JumpManager.getInstance().jump(getActivityContext(), jumpUrl);
                }
                advertBannerSensorClick(advertLoactions, advertImg, adIndex);
            }
        });
    }

    /**
     * Nothing is shown or reported for a null or empty list. Only the first two banners are used.
     */
    private void initAdvertBanners(List<AdvertBannersModel> advertBannersList, BaseAdapterHelper helper) {
        if (advertBannersList == null || advertBannersList.size() == 0) {
            return;
        }
        String advertLoactions;
        AppCompatImageView iv_img1 = helper.getImageView(R.id.item_book_fragment_advert_banners_iv_img1);
        AppCompatImageView iv_img2 = helper.getImageView(R.id.item_book_fragment_advert_banners_iv_img2);
        if (advertBannersList.size() == 1) {
            AdvertBannersModel advertBannersModel = advertBannersList.get(0);
            // A zero width would divide by zero in the height calculation, so the banner is
            // skipped.
            if (advertBannersModel.w == 0) {
                return;
            }

            int deviceWidth = AndroidUtil.getDeviceWidth(getActivityContext());
            ViewGroup.LayoutParams layoutParams = iv_img1.getLayoutParams();
            // A single banner spans the screen width less 30dp.
            layoutParams.width = deviceWidth - DensityUtil.dpToPx(getActivityContext(), 30);
            layoutParams.height = layoutParams.width * advertBannersModel.h / advertBannersModel.w;
            iv_img1.setLayoutParams(layoutParams);

            iv_img2.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(advertBannersModel.img)) {
                Glide.with(getActivityContext()).load(advertBannersModel.img).into(iv_img1);
            }
            advertLoactions = "1个";

            imgSetClickListener(iv_img1, advertBannersModel.jumpUrl, advertLoactions, advertBannersModel.img, 1);
        } else {
            AdvertBannersModel advertBannersModelLeft = advertBannersList.get(0);
            AdvertBannersModel advertBannersModelRight = advertBannersList.get(1);
            // All four sizes must be non-zero, because both the ratio below and the height
            // calculation divide by them.
            if (advertBannersModelLeft.w == 0) {
                return;
            }
            if (advertBannersModelRight.w == 0) {
                return;
            }
            if (advertBannersModelLeft.h == 0) {
                return;
            }
            if (advertBannersModelRight.h == 0) {
                return;
            }

            float whRateLeft = (float) advertBannersModelLeft.w / advertBannersModelLeft.h;
            float whRateRight = (float) advertBannersModelRight.w / advertBannersModelRight.h;
            // The banner with the smaller width/height ratio, which is the taller one, sets the
            // shared size for both slots.
            if (whRateLeft < whRateRight) {
                imgSetLayoutParams(iv_img1, iv_img2, advertBannersModelLeft.w, advertBannersModelLeft.h);
            } else {
                imgSetLayoutParams(iv_img1, iv_img2, advertBannersModelRight.w, advertBannersModelRight.h);
            }

            // Restores the second image, which the single-banner branch may have set to GONE in a
            // reused row.
            iv_img2.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(advertBannersModelLeft.img)) {
                Glide.with(getActivityContext()).load(advertBannersModelLeft.img).into(iv_img1);
            }
            if (StringUtil.isNotEmpty(advertBannersModelRight.img)) {
                Glide.with(getActivityContext()).load(advertBannersModelRight.img).into(iv_img2);
            }
            advertLoactions = "2个";

            imgSetClickListener(iv_img1, advertBannersModelLeft.jumpUrl, advertLoactions, advertBannersModelLeft.img, 1);
            imgSetClickListener(iv_img2, advertBannersModelRight.jumpUrl, advertLoactions, advertBannersModelRight.img, 2);
        }
        // Reached only when layout succeeded, so early returns never log a show event.
        SensorDataWrapper.mainHomepageFlexbannerShow(advertLoactions);
    }

}
