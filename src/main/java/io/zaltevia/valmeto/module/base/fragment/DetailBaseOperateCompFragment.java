/*
 * Shows a horizontal strip of operation entries for a detail page and routes taps on them.
 * updateFragment stores the object and picks an icon-plus-text or text-only adapter from an AB
 * test flag. It fills that adapter with the subclass's getJumpList, filtered by
 * AppCommonUtils.getShowJumpList, and hides the strip when nothing remains. Scrolling slides
 * mMainLine across its parent in proportion to scroll progress. A tap is reported through
 * makeClickBuryingPoint and is then dispatched on the fields' view value to the recommend, think,
 * article or URL-jump paths. init must run, through the base onViewCreated, before any scroll,
 * because it creates mLayoutManager.
 */
package io.zaltevia.valmeto.module.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.glide.GlideLoadUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.contentactivty.ContentRelatedArticleActivity;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailOperateCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOperateModel;
import io.zaltevia.lib.basic.detail.base.detail.view.CustomDetailOperateRecyclerView;
import io.zaltevia.valmeto.utils.ABTestManager;
import io.zaltevia.valmeto.utils.AppCommonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;

public abstract class DetailBaseOperateCompFragment extends DetailModuleBaseFragment {

    @InjectView(R.id.recycler_view)
    CustomDetailOperateRecyclerView mRecyclerView;
    @InjectView(R.id.main_line)
    View mMainLine;
    @InjectView(R.id.fl_scroll_bar)
    RelativeLayout mFlScrollBar;
    @InjectView(R.id.view_divider)
    View mViewDivider;
    @InjectView(R.id.root_layout)
    LinearLayoutCompat mRootLayout;
    /**
     * This is the parent fragment cast in onAttach. It is null when there is no parent, and
     * skipToRelatedRecommend checks for that.
     */
    private IDetailOperateCompView mIView;

    /**
     * Created in init; handleLineMove reads the first visible position and the child count from
     * it.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * Accumulated horizontal offset in pixels, used as the numerator of the indicator ratio; it is
     * re-estimated whenever dx is 0.
     */
    private float mEndX = 0f;
    /**
     * Replaced on every updateFragment; the image-text convert reads its item count to decide item
     * widths.
     */
    private QuickAdapter<DetailOperateModel> mQuickAdapter;

    /**
     * These values are compared with fields.view in handleItemClick; any other value, or null,
     * takes the URL-jump branch.
     */
    public static final String VIEW_ART = "article";
    public static final String VIEW_RECOMMEND = "recommend";
    public static final String VIEW_THINK = "think";
    /**
     * Last object given to updateFragment, stored even when the update is refused; later passed to
     * the click report and skipToThinkPicture.
     */
    private Object mObj;

    @Override
    public void init(Bundle savedInstanceState, View contentView) {
        // Horizontal and not reversed, so the offset grows left to right as mEndX assumes.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Also reached with dx 0 when the visible range changes after layout, which
                // triggers the re-estimate in handleLineMove.
                handleLineMove(dx);
            }
        });
        boolean textWithIconOperate = ABTestManager.getInstance().isTextWithIconOperate();
        // The cast requires mRootLayout to sit in a FrameLayout; the height is 81dp with icons and
        // 75dp without.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootLayout.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPx(mApplicationContext, textWithIconOperate ? 81.0F : 75.0F);
        mRootLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mIView = (IDetailOperateCompView) getParentFragment();
    }

    @Override
    public void updateFragment(Object obj, DetailMultiIntentModel intentModel, int position) {
        // Stored before the safety check, so a later click still reports the newest object.
        this.mObj = obj;
        if (isUnsafeOperate(obj)) {
            // The previous adapter and list stay on screen when the object is null or the activity
            // is gone.
            return;
        }
        boolean textWithIconOperate = ABTestManager.getInstance().isTextWithIconOperate();
        mViewDivider.setVisibility(textWithIconOperate ? View.GONE : View.VISIBLE);
        mRootLayout.setBackgroundColor(getResources().getColor(textWithIconOperate ? R.color.color_F5F6F7 : R.color.white));
        mQuickAdapter = textWithIconOperate ? getImageTextAdapter() : getTextAdapter();

        mRecyclerView.setAdapter(mQuickAdapter);

        List<DetailOperateModel> jumpList = getJumpList(obj);
        List<DetailOperateModel> showList = AppCommonUtils.getShowJumpList(jumpList);
        mQuickAdapter.replaceAll(showList);
        // With an empty filtered list the whole strip is hidden, not just emptied.
        mRootLayout.setVisibility(!showList.isEmpty() ? View.VISIBLE : View.GONE);
        // Posted so the check runs after the new items are laid out and the scroll range is
        // current. The runnable re-checks visibility and nulls because ButterKnife.reset may have
        // cleared the fields before it runs.
        mRootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (DetailBaseOperateCompFragment.this.isVisible() &&
                    mRecyclerView != null && mFlScrollBar != null) {
                    boolean recyclerScrollable = isRecyclerScrollable(mRecyclerView);
                    if (recyclerScrollable) {
                        mFlScrollBar.setVisibility(View.VISIBLE);
                    } else {
                        mFlScrollBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Binds an icon loaded with Glide and a name per item. When the list has exactly four items,
     * each item takes a quarter of the screen with no side margins; on a 1080px-wide screen that
     * is 270px each.
     */
    private QuickAdapter<DetailOperateModel> getImageTextAdapter() {
        return new QuickAdapter<DetailOperateModel>(getActivity(), R.layout.item_detail_operate_for_image_text) {
            @Override
            protected void convert(BaseAdapterHelper helper, DetailOperateModel model) {
                View convertView = helper.getConvertView();
                AppCompatImageView ivIcon = convertView.findViewById(R.id.iv_icon);
                TextView tvName = helper.getTextView(R.id.tv_name);
                GlideLoadUtil.getInstance().loadImg(DetailBaseOperateCompFragment.this.getContext(), model.getModuleImg1(), ivIcon);
                tvName.setText(model.getModuleName());

                helper.setOnClickListener(R.id.cl_item, v -> handleItemClick(model));

                View clPlaceBg = helper.getView(R.id.cl_item);
                if(mQuickAdapter.getItemCount() == 4){
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) clPlaceBg.getLayoutParams();
                    layoutParams.width = SystemUtil.getScreenWidth(mApplicationContext) / 4;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    clPlaceBg.setLayoutParams(layoutParams);
                }

            }
        };
    }

    /**
     * Binds only the name, and routes clicks on the whole item view.
     */
    private QuickAdapter<DetailOperateModel> getTextAdapter() {
        return new QuickAdapter<DetailOperateModel>(getActivity(), R.layout.item_detail_operate_for_text) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DetailOperateModel model) {
                View itemView = helper.getView(R.id.item_view);
                TextView textView = helper.getTextView(R.id.tv_name);
                textView.setText(model.getModuleName());
                //第一个Item左边多20，复用的其他Item归0
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                layoutParams.leftMargin = helper.getLayoutPosition() == 0 ? DensityUtil.dpToPx(mApplicationContext, 20) : 0;
                itemView.setLayoutParams(layoutParams);
                itemView.setOnClickListener(v -> handleItemClick(model));
            }
        };
    }

    private void handleItemClick(DetailOperateModel model) {
        // Reported before the null checks, so even taps that end up doing nothing are counted.
        makeClickBuryingPoint(mObj, model);

        if (model != null && model.getOp() != null && model.getFields() != null) {
            // A null view becomes an empty string, which falls through to the default URL jump.
            switch (model.getFields().view == null ? "" : model.getFields().view) {
                case VIEW_RECOMMEND:
                    skipToRelatedRecommend(model);
                    break;
                case VIEW_THINK:
                    skipToThinkPic(model);
                    break;
                case VIEW_ART:
                    ContentRelatedArticleActivity.launch(getActivityContext(), model.getFields().transId, model.getModuleName());
                    break;
                default: {
                    // Always built, but used only when fields.jumpUrl is empty.
                    String jumpUrl = getJumpUrl(model);
                    if (StringUtil.isNotEmpty(model.getFields().jumpUrl)) {
                        JumpManager.getInstance().jump((AppCompatActivity) getActivity(), model.getFields().jumpUrl, null);
                    } else {
                        JumpManager.getInstance().jump((AppCompatActivity) getActivity(), jumpUrl, null);
                    }
                }
            }
        }
    }
    /**
     * Converts the scroll position into a ratio of the total scrollable width and translates
     * mMainLine by that share of its free space. For example, a range of 1500px, a density of 3
     * and a screen width of 1080px give 1500 + 30 + 5 − 1080 = 455px.
     */
    private void handleLineMove(int dx){
        //此值为RecyclerView右边滑到尽头需要额外滑动的距离
        float dr = SystemUtil.getScreenDensity(mApplicationContext);
        float recyclerViewScrollDistance = mRecyclerView.computeHorizontalScrollRange() + 10 * dr + 5 - SystemUtil.getScreenWidth(mApplicationContext);
        if (dx == 0){
            //位移为0时按第一个可见Item的位置重新计算起点
            int index = mLayoutManager.findFirstVisibleItemPosition();
            int visibleCount = mLayoutManager.getChildCount();
            if(visibleCount != 0){
                // Estimates the offset from the first visible index; with 4 visible children and
                // index 2 that is 455 / 4 × 2 = 227.5px.
                mEndX = recyclerViewScrollDistance / visibleCount * index;
            }else{
                recyclerViewScrollDistance = 0.0f;
            }
        }
        mEndX += dx;

        float mRatio = mEndX / recyclerViewScrollDistance;
        // Free travel for the line; a 200px parent and a 50px line with a ratio of 0.5 give a 75px
        // translation.
        int maxMove = ((ViewGroup) mMainLine.getParent()).getWidth() - mMainLine.getWidth();
        mMainLine.setTranslationX(maxMove * mRatio);
    }

    /**
     * Returns true if the content exceeds the view in either direction, which decides whether the
     * scroll bar row is shown.
     */
    private boolean isRecyclerScrollable(RecyclerView mRecyclerView) {
        int range = mRecyclerView.computeHorizontalScrollRange();
        if (range > mRecyclerView.getWidth()) {
            return true;
        }
        range = mRecyclerView.computeVerticalScrollRange();
        if (range > mRecyclerView.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to the parent fragment with the module name and transId; it does nothing without a
     * parent or fields.
     */
    private void skipToRelatedRecommend(DetailOperateModel model) {
        if (mIView != null && model != null && model.getFields() != null) {
            mIView.jumpToRecommend(model.getModuleName(), model.getFields().transId);
        }
    }

    private void skipToThinkPic(DetailOperateModel model) {
        // Without a connection a toast is shown and the subclass is never called.
        boolean netConnect = NetWorkUtils.isNetConnect(mApplicationContext);
        if (!netConnect) {
            ShowToast.Short(mApplicationContext, "网络链接失败！");
            return;
        }
        skipToThinkPicture(mObj, model);
    }

    /**
     * 跳转思维导图
     */
    protected abstract void skipToThinkPicture(Object obj, DetailOperateModel operateModel);

    /**
     * Builds a query string starting with op=jump and the view value. For each declared field of
     * the fields object, it calls the public get plus capitalized-name getter and reads int,
     * Integer, String, Short, double, Double, boolean, Boolean, long or Long values. Each
     * non-empty value is URL-encoded as UTF-8 and appended as &name=value; for example, view x and
     * id 5 give ?op=jump&view=x&id=5.
     */
    private String getJumpUrl(DetailOperateModel model) {
        StringBuilder builder = new StringBuilder("?op=jump&view=" + model.getFields().view);
        try {
            Field[] declaredFields = model.getFields().getClass().getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                String name = declaredFields[i].getName();
                String type = declaredFields[i].getGenericType().toString();
                System.out.println("属性的类型：" + type);
                name = name.substring(0, 1).toUpperCase() + name.substring(1);
                // A field without such a getter throws here, and the catch ends the loop, keeping
                // the pairs appended so far.
                Method m = model.getFields().getClass().getMethod("get" + name);
                String param = "";
                if (type.equals("int") || type.equals("class java.lang.Integer")) {
                    param = m.invoke(model.getFields()) + "";
                }

                if (type.equals("class java.lang.String")) {

                    param = (String) m.invoke(model.getFields());
                }

                if (type.equals("class java.lang.Short")) {
                    param = m.invoke(model.getFields()) + "";
                }

                if (type.equals("double") || type.equals("class java.lang.Double")) {
                    param = m.invoke(model.getFields()) + "";
                }

                if (type.equals("boolean") || type.equals("class java.lang.Boolean")) {
                    param = m.invoke(model.getFields()) + "";
                }

                if (type.equals("long") || type.equals("class java.lang.Long")) {
                    param = m.invoke(model.getFields()) + "";
                }

                // Fields of other types keep the empty param and are left out.
                if (StringUtil.isNotEmpty(param)) {
                    builder.append("&" + declaredFields[i].getName() + "=" + URLEncoder.encode(param, "UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Called on every tap, before any navigation.
     */
    protected abstract void makeClickBuryingPoint(Object obj, DetailOperateModel model);

    /**
     * Supplies the unfiltered entries; only those that pass AppCommonUtils.getShowJumpList are
     * displayed.
     */
    protected abstract List<DetailOperateModel> getJumpList(Object obj);

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_operate_comp;
    }
}
