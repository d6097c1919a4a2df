/*
 * Displays a pager of rank prizes that a presenter fetches when the view is attached to a window.
 * On attach, the view reads the session token and creates a fresh presenter. The presenter calls
 * the prize API on the IO scheduler, reduces the response to its prize list and hands it back on
 * the main thread. `showPrizes` then splits the list into pages of three, each backed by a newly
 * inflated page view. Prev and next arrows move the pager one page at a time and are enabled or
 * disabled to match the selected page. The presenter holds the view and context only through weak
 * references.
 */
package io.zaltevia.valmeto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.valmeto.api.ActivityApi;
import io.zaltevia.valmeto.api.RankPrizeDateModel;
import io.zaltevia.valmeto.service.SessionManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * Every constructor inflates the layout and binds the child views, so the arrow and pager fields
 * are set before any `showPrizes` call.
 */
public class Activity423RankRewardView extends LinearLayout implements
        RankRewardContract.View {

    private ImageView prevButton;
    private ViewPager pager;
    private ImageView nextButton;

    public Activity423RankRewardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public Activity423RankRewardView(@NonNull Context context,
                                     @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Activity423RankRewardView(@NonNull Context context,
                                     @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new presenter and a new request are made on each attach, so detaching and re-attaching
        // loads the prizes again.
        String token = SessionManager.getInstance().getUser().getToken();
        new RankPrizePresenter(getContext(), this).loadPrizes(token);
    }

    private void initView() {
        // Passing `this` as the root adds the inflated children to this layout, which `bindViews`
        // relies on when it looks them up by id.
        inflate(getContext(), R.layout.a423_activity_rank_reward,
                this);
        bindViews();
    }

    private void bindViews() {
        prevButton = (ImageView) findViewById(R.id.prev);
        pager = (ViewPager) findViewById(R.id.rank_award);
        nextButton = (ImageView) findViewById(R.id.next);
    }

    @Override
    public void showPrizes(List<RankPrizeDateModel.RankPrize> prizes) {
        // Each call replaces the whole adapter and rebinds the listeners, so a second load, for
        // example after a re-attach, starts again from page 0.
        final PrizePagerAdapter adapter = new PrizePagerAdapter(prizes);
        pager.setAdapter(adapter);
        // This keeps up to five pages on each side of the current one alive instead of destroying
        // and re-inflating them.
        pager.setOffscreenPageLimit(5);
        // Old listeners are removed first so that repeated loads do not stack up listeners that
        // would each toggle the arrows.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int page) {
                if (page == 0) {
                    prevButton.setEnabled(false);
                    nextButton.setEnabled(true);
                } else if (page == adapter.getCount() - 1) {
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(false);
                    EventTracker.trackLastPage();
                } else {
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // `ViewPager` clamps the index to the valid range, so a click past either end
                // stays on the current page.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        // `onPageSelected` is not called for the initial page 0, so the starting arrow state is
        // set here by hand.
        prevButton.setEnabled(false);

        // A count of 1 means there is no next page, so next is disabled as well.
        if (adapter.getCount() == 1) {
            nextButton.setEnabled(false);
        }

    }

    @Override
    public void showLoadError(Throwable error) {
        // Shows a fixed prefix followed by the error message. A null message is appended as the
        // text "null".
        ToastUtils.showToast(getContext(), "获取奖品信息失败" + error.getMessage());
    }

    /**
     * Each page shows three consecutive prizes from the list, held by reference.
     */
    private static class PrizePagerAdapter extends PagerAdapter {
        private final List<RankPrizeDateModel.RankPrize> prizes;

        public PrizePagerAdapter(List<RankPrizeDateModel.RankPrize> prizes) {
            this.prizes = prizes;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // `instantiateItem` returns the page view itself as the key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not recycled. A page that is removed here is built fresh by
            // `instantiateItem` the next time it is needed.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The count rounds up to whole pages: 7 prizes gives 7 / 3.0 ≈ 2.33, which becomes 3;
            // 6 gives 2; and an empty list gives 0.
            return (int) Math.ceil(prizes.size() / 3.0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PrizePageView view = new PrizePageView(container.getContext());
            // Page `position` takes the indexes `position*3` to `position*3+2`. With 7 prizes,
            // page 2 asks for indexes 6, 7 and 8; only 6 exists, so the other two slots receive
            // null.
            view.bindPrizes(position * 3 < prizes.size() ? prizes.get(position * 3) : null, position * 3 + 1 < prizes.size() ? prizes
                    .get(position * 3 + 1) : null, position * 3 + 2 < prizes.size() ? prizes
                    .get(position * 3 + 2) : null);
            container.addView(view);
            return view;
        }
    }

    /**
     * Holds three fixed prize slots, each made of a container, an image, a name and a condition
     * text.
     */
    private static class PrizePageView extends FrameLayout {
        private LinearLayout layoutReward1;
        private ImageView rewardImage1;
        private TextView rewardName1;
        private TextView rewardCondition1;
        private LinearLayout layoutReward2;
        private ImageView rewardImage2;
        private TextView rewardName2;
        private TextView rewardCondition2;
        private LinearLayout layoutReward3;
        private ImageView rewardImage3;
        private TextView rewardName3;
        private TextView rewardCondition3;

        public PrizePageView(@NonNull Context context) {
            super(context);
            inflate(getContext(), R.layout.a423_rank_reward_page, this);
            bindViews();
        }

        private void bindViews() {
            layoutReward1 = (LinearLayout) findViewById(R.id.layout_reward1);
            rewardImage1 = (ImageView) findViewById(R.id.reward_image1);
            rewardName1 = (TextView) findViewById(R.id.reward_name1);
            rewardCondition1 = (TextView) findViewById(R.id.reward_condition1);
            layoutReward2 = (LinearLayout) findViewById(R.id.layout_reward2);
            rewardImage2 = (ImageView) findViewById(R.id.reward_image2);
            rewardName2 = (TextView) findViewById(R.id.reward_name2);
            rewardCondition2 = (TextView) findViewById(R.id.reward_condition2);
            layoutReward3 = (LinearLayout) findViewById(R.id.layout_reward3);
            rewardImage3 = (ImageView) findViewById(R.id.reward_image3);
            rewardName3 = (TextView) findViewById(R.id.reward_name3);
            rewardCondition3 = (TextView) findViewById(R.id.reward_condition3);
        }

        /**
         * Callers must pass exactly three values, nulls allowed, because indexes 0 to 2 are read
         * unconditionally. A null slot is made `INVISIBLE` rather than `GONE`, so it keeps its
         * space and the remaining slots stay in place.
         */
        public void bindPrizes(RankPrizeDateModel.RankPrize... prizes) {
            List<RankPrizeDateModel.RankPrize> values = Arrays.asList(prizes);
            if (values.get(0) != null) {
                bindPrize(rewardImage1, rewardName1, rewardCondition1, values.get(0));
            } else {
                layoutReward1.setVisibility(INVISIBLE);
            }
            if (values.get(1) != null) {
                bindPrize(rewardImage2, rewardName2, rewardCondition2, values.get(1));
            } else {
                layoutReward2.setVisibility(INVISIBLE);
            }
            if (values.get(2) != null) {
                bindPrize(rewardImage3, rewardName3, rewardCondition3, values.get(2));
            } else {
                layoutReward3.setVisibility(INVISIBLE);
            }
        }

        /**
         * Picasso loads the image into the `ImageView` asynchronously. The condition text shows a
         * single rank when start equals end, so start 4 and end 4 gives one number. Otherwise it
         * shows a range, so start 4 and end 10 gives "4~10" between the same prefix and suffix.
         */
        private void bindPrize(ImageView imageView, TextView rewardName,
                               TextView conditionText, RankPrizeDateModel.RankPrize prize) {
            Picasso.get().load(prize.getUrl()).into(imageView);
            rewardName.setText(prize.getName());
            if (prize.getStart().equals(prize.getEnd())) {
                conditionText.setText("第" + prize.getStart() + "名");
            } else {
                conditionText.setText("第" + prize.getStart() + "~" + prize.getEnd() + "名");
            }
        }
    }

    /**
     * The weak references let the view and context be collected while a request is still in
     * flight. Once the view is gone, results are dropped.
     */
    private static class RankPrizePresenter implements RankRewardContract
            .Presenter {
        private final WeakReference<Context> contextRef;
        private final WeakReference<RankRewardContract.View> viewRef;

        public RankPrizePresenter(Context context, RankRewardContract.View view) {
            this.contextRef = new WeakReference<>(context);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void loadPrizes(final String token) {
            // `just(1)` emits a single item. The first `observeOn` moves the API call in `flatMap`
            // onto the IO scheduler, and the second delivers the mapped list on the main thread,
            // where the view may be touched.
            Observable.just(1).observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new Function<Integer, ObservableSource<RankPrizeDateModel>>
                    () {
                @Override
                public ObservableSource<RankPrizeDateModel> apply(Integer integer) throws Exception {
                    return ActivityApi.getPrizeList(contextRef.get(), token);
                }
            }).map(new Function<RankPrizeDateModel, List<RankPrizeDateModel.RankPrize>>() {
                @Override
                public List<RankPrizeDateModel.RankPrize> apply(RankPrizeDateModel dateModel)
                        throws Exception {
                    // An exception here, for example from missing data, goes to the error consumer
                    // below instead of `showPrizes`.
                    return dateModel.getData().getPrizeList();
                }
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<RankPrizeDateModel
                    .RankPrize>>() {
                @Override
                public void accept(List<RankPrizeDateModel.RankPrize> rankPrizes) throws Exception {
                    // The view is re-read from the weak reference. If it has been collected, the
                    // result is discarded.
                    if (viewRef.get() != null) {
                        viewRef.get().showPrizes(rankPrizes);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (viewRef.get() != null) {
                        viewRef.get().showLoadError(throwable);
                    }
                }
            });
        }
    }
}
