/*
 * Shows a horizontal strip of operation entries on a detail page and sends each tap to its
 * destination. init sets up the horizontal layout manager and a scroll listener. updateFragment
 * picks an icon-and-text or a text-only adapter from the A/B flag and fills it from getJumpList
 * after AppCommonUtils.getShowJumpList filtering. After layout it shows the scroll bar only when
 * the content overflows, and scrolling slides mMainLine proportionally. A tap first goes to the
 * subclass click hook, then is dispatched on fields.view to an article page, a subclass hook, the
 * parent fragment's callback, or JumpManager with a URL.
 */
package io.zaltevia.lib.basic.detail.base.fragment;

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

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.glide.GlideLoadUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailOperateCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.detail.view.CustomDetailOperateRecyclerView;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.util.AppCommonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;

/**
 * 详情页的运营入口模块
 */

public abstract class DetailBaseOperateCompFragment<DM extends DetailBaseModel> extends DetailModuleBaseFragment<DM> {
    /**
     * These three values are matched in handleItemClick; any other value, including null, falls
     * through to the URL jump.
     */
    public static final String VIEW_ART = "article";
    public static final String VIEW_THINK = "think";
    public static final String VIEW_RECOMMEND = "recommend";
    /**
     * Running horizontal scroll offset in pixels kept by handleLineMove; it is re-estimated
     * whenever a scroll delta of 0 arrives.
     */
    private float mEndX = 0f;
    /**
     * Last model passed to updateFragment, stored even when the update is then abandoned; it is
     * handed to both subclass click hooks.
     */
    private DM mObj;
    /**
     * Cast from the parent fragment in onAttach, so a parent that does not implement
     * IDetailOperateCompView fails there; with no parent it stays null and recommend taps do
     * nothing.
     */
    private IDetailOperateCompView mIView;
    @BindView(R2.id.recycler_view)
    public CustomDetailOperateRecyclerView mRecyclerView;
    @BindView(R2.id.main_line)
    public View mMainLine;
    @BindView(R2.id.fl_scroll_bar)
    public RelativeLayout mFlScrollBar;
    @BindView(R2.id.view_divider)
    public View mViewDivider;
    @BindView(R2.id.root_layout)
    public LinearLayoutCompat mRootLayout;
    /**
     * Replaced on every updateFragment; the icon adapter's convert reads its item count.
     */
    private QuickAdapter<DetailOperateModel> mQuickAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Icon-and-text cell: loads getModuleImg1 through Glide and shows the module name.
     */
    private QuickAdapter<DetailOperateModel> getImageTextAdapter() {
        return new QuickAdapter<DetailOperateModel>(getActivity(), R.layout.item_detail_operate_for_image_text) {
            @Override
            public void convert(BaseAdapterHelper helper, DetailOperateModel item) {
                View root = helper.getConvertView();
                AppCompatImageView iconView = (AppCompatImageView) root.findViewById(R.id.iv_icon);
                TextView nameTextView = helper.getTextView(R.id.tv_name);
                GlideLoadUtil.getInstance().loadImg(DetailBaseOperateCompFragment.this.getContext(), item.getModuleImg1(), iconView);
                nameTextView.setText(item.getModuleName());
                helper.setOnClickListener(R.id.cl_item, view -> onItemClicked(item, view));
                View layout = helper.getView(R.id.cl_item);
                // With exactly four entries, each cell is a quarter of the screen with no side
                // margins, e.g. a 1080px screen gives 270px cells that fill the row exactly; other
                // counts keep the layout's own sizing.
                if (mQuickAdapter.getItemCount() == 4) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = ( ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                    marginLayoutParams.width = SystemUtil.getScreenWidth(mApplicationContext) / 4;
                    marginLayoutParams.leftMargin = 0;
                    marginLayoutParams.rightMargin = 0;
                    layout.setLayoutParams(marginLayoutParams);
                }
            }

            private void onItemClicked(DetailOperateModel item, View view) {
                handleItemClick(item);
            }
        };
    }

    /**
     * 获取跳转的URL后拼接字符串
     */
    private String getJumpUrl(DetailOperateModel item) {
        // Builds "?op=jump&view=<view>" and then appends name=value for each declared field of the
        // fields object whose getter gives a non-empty value of a supported type, URL-encoded as
        // UTF-8; e.g. transId 12 and title "a b" add "&transId=12&title=a+b".
        String jumpUrl = "?op=jump&view=" + item.getFields().view;
        try {
            // getDeclaredFields covers only fields declared on that class, not inherited ones, and
            // gives them in no guaranteed order, so parameter order is not fixed.
            Field[] array = item.getFields().getClass().getDeclaredFields();
            for (int i = 0; i < array.length; i++) {
                String properName = array[i].getName();
                String type = array[i].getGenericType().toString(); //用type现实属性的类型
                System.out.println("属性的类型：" + type);
                // The getter name comes from capitalising the first letter, e.g. transId becomes
                // getTransId; a field with no such public getter throws NoSuchMethodException,
                // which ends the loop and returns the parameters built so far.
                String jiaCode = properName.substring(0, 1).toUpperCase()
                        + properName.substring(1);
                Method method = item.getFields().getClass().getMethod("get" + jiaCode);
                String tempJumpUrl = "";
                // Only int, Integer, String, Short, double, Double, boolean, Boolean, long and
                // Long fields are read; any other type leaves tempJumpUrl empty and the field is
                // skipped.
                if ("int".equals(type) || "class java.lang.Integer".equals(type)) {
                    tempJumpUrl = method.invoke(item.getFields()) + "";
                }
                if ("class java.lang.String".equals(type)) {
                    tempJumpUrl = (String) method.invoke(item.getFields());
                }
                if ("class java.lang.Short".equals(type)) {
                    tempJumpUrl = method.invoke(item.getFields()) + "";
                }
                if ("double".equals(type) || "class java.lang.Double".equals(type)) {
                    tempJumpUrl = method.invoke(item.getFields()) + "";
                }
                if ("boolean".equals(type) || "class java.lang.Boolean".equals(type)) {
                    tempJumpUrl = method.invoke(item.getFields()) + "";
                }
                if ("long".equals(type) || "class java.lang.Long".equals(type)) {
                    tempJumpUrl = method.invoke(item.getFields()) + "";
                }
                if (StringUtil.isNotEmpty(tempJumpUrl)) {
                    jumpUrl = jumpUrl + "&" + array[i].getName() + "=" + URLEncoder.encode(tempJumpUrl, "UTF-8");
                }
            }
        } catch (Exception e) {
            // Any reflection or encoding failure is only logged; the caller still gets the partial
            // URL.
            e.printStackTrace();
        }
        return jumpUrl;
    }

    /**
     * Text-only cell; the click listener sits on item_view and is set on each bind, so a recycled
     * row always points at its current item.
     */
    private QuickAdapter<DetailOperateModel> getTextAdapter() {
        return new QuickAdapter<DetailOperateModel>(getActivity(), R.layout.item_detail_operate_for_text) {
            @Override
            public void convert(BaseAdapterHelper helper, DetailOperateModel item) {
                View layout = helper.getView(R.id.item_view);
                TextView nameTextView = helper.getTextView(R.id.tv_name);
                nameTextView.setText(item.getModuleName());
                // Only the first item gets a 20dp left inset; a recycled row goes back to 0.
                ViewGroup.MarginLayoutParams marginLayoutParams = ( ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                marginLayoutParams.leftMargin = helper.getLayoutPosition() == 0 ? DensityUtil.dpToPx(mApplicationContext, 20) : 0;
                layout.setLayoutParams(marginLayoutParams);
                layout.setOnClickListener(view -> onItemClicked(item, view));
            }

            private void onItemClicked(DetailOperateModel item, View view) {
                handleItemClick(item);
            }
        };
    }

    /**
     * 处理运营入口组件中的item点击
     *
     * @param item item点击事件
     */
    private void handleItemClick(DetailOperateModel item) {
        // The click is recorded before the null checks, so the hook may receive a null item or one
        // that is then ignored.
        makeClickBuryingPoint(mObj, item);

        // Items without op or fields cannot be routed and are dropped here.
        if (item == null || item.getOp() == null
                || item.getFields() == null) {
            return;
        }

        // A null view is mapped to "" because switching on a null String throws
        // NullPointerException; "" then takes the default branch.
        switch (item.getFields().view == null ? "" : item.getFields().view) {
            case VIEW_ART:
                // Opens the related-article screen through ARouter, passing the item's transId and
                // its module name as the title.
                ARouter.getInstance().build("/app/ContentRelatedArticleActivity")
                        .withInt("TRAN_ID", item.getFields().transId)
                        .withString("TITLE_NAME", item.getModuleName())
                        .navigation();
                break;
            case VIEW_THINK:
                skipToThinkPic(item);
                break;
            case VIEW_RECOMMEND:
                skipToRelatedRecommend(item);
                break;
            default:
                // The URL is built every time, but a non-empty fields.jumpUrl takes precedence
                // over it; the cast requires the host activity to be an AppCompatActivity.
                String jumpUrl = getJumpUrl(item);
                if (StringUtil.isNotEmpty(item.getFields().jumpUrl)) {
                    JumpManager.getInstance().jump((AppCompatActivity) getActivity(), item.getFields().jumpUrl, null);
                } else {
                    JumpManager.getInstance().jump((AppCompatActivity) getActivity(), jumpUrl, null);
                }
                break;
        }
    }

    /**
     * 处理底部横线移动
     *
     * @param dis 移动的距离
     */
    private void handleLineMove(int dis) {
        //recyclerView滑动后总距离
        float recyclerExtent = mRecyclerView.computeHorizontalScrollRange() +
                SystemUtil.getScreenDensity(mApplicationContext) * 10 + 5.0f
                - SystemUtil.getScreenWidth(mApplicationContext);
        // recyclerExtent is the scroll range plus 10×density plus 5 minus the screen width. A zero
        // delta resets mEndX from the first visible position: extent 900, 3 children, first
        // position 2 gives 900/3×2 = 600. With no children the extent is set to 0.
        if (dis == 0) {
            int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
            int child = mLayoutManager.getChildCount();
            if (child != 0) {
                //根据初次第一个可见子View的位置计算移动距离
                mEndX = recyclerExtent / (float) child * (float) firstPosition;
            } else {
                recyclerExtent = 0.0f;
            }
        }
        // Non-zero deltas simply accumulate, so mEndX follows dx from onScrolled.
        mEndX += (float) dis;

        //相对于滑动距离的移动比例
        float ratio = mEndX / recyclerExtent;
        //底部滑动条可滑动的总距离
        int lineExtent = ((ViewGroup) mMainLine.getParent()).getWidth() -
                mMainLine.getWidth();

        mMainLine.setTranslationX(lineExtent * ratio);
    }

    /**
     * True when the content range exceeds the view's size on either axis; it is only meaningful
     * after layout, hence its use from the posted runnable.
     */
    private boolean isRecyclerScrollable(RecyclerView recyclerView) {
        int scrollWidth = recyclerView.computeHorizontalScrollRange();
        int scrollHeight = recyclerView.computeVerticalScrollRange();
        boolean canScrollHorizontal = scrollWidth > recyclerView.getWidth();
        boolean canScrollVertical = scrollHeight > recyclerView.getHeight();
        return canScrollHorizontal || canScrollVertical;
    }

    /**
     * 点击了每个Item的跳转按钮
     */
    private void skipToRelatedRecommend(DetailOperateModel item) {
        // Quietly does nothing when there is no parent callback or the item has no fields.
        if (null != mIView) {
            if (null != item && null != item.getFields()) {
                mIView.jumpToRecommend(
                        item.getModuleName(),
                        item.getFields().transId);
            }
        }
    }

    /**
     * 点击了想图的跳转按钮
     */
    private void skipToThinkPic(DetailOperateModel item) {
        // Without a network connection only a toast is shown and the subclass hook is not called.
        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
            ShowToast.Short(mApplicationContext, "网络连接失败！");
            return;
        }
        skipToThinkPicture(mObj, item);
    }

    /**
     * Subclass hook called on every tap, before validation, with the model last passed to
     * updateFragment.
     */
    public abstract void makeClickBuryingPoint(Object obj, DetailOperateModel item);

    /**
     * 想图，由于每个栏目跳转想图每个逻辑都不一样，所以暴露出去
     */
    public abstract void skipToThinkPicture(Object object, DetailOperateModel item);

    /**
     * Supplies the raw entries; updateFragment filters them through AppCommonUtils.getShowJumpList
     * before display.
     */
    public abstract List<DetailOperateModel> getJumpList(Object obj);

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_operate_comp;
    }

    @Override
    public void init(Bundle savedInstanceState, View view) {
        // mLayoutManager must exist before any scroll callback, because handleLineMove reads it.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handleLineMove(dx);
            }
        });
        // Icon mode makes the strip 81dp tall instead of 75dp; the cast needs root_layout's
        // LayoutParams to be FrameLayout.LayoutParams. updateFragment reads the same flag again
        // for the divider, background and adapter.
        boolean bTextWithIconOperator = ABTestManager.getInstance().isTextWithIconOperate();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootLayout.getLayoutParams();
        params.height = bTextWithIconOperator
                ? DensityUtil.dpToPx(mApplicationContext, 81.0f)
                : DensityUtil.dpToPx(mApplicationContext, 75.0f);
        mRootLayout.setLayoutParams(params);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The super call casts the host context to IDetailDataUpdate before the parent fragment is
        // read here.
        super.onAttach(context);
        mIView = (IDetailOperateCompView) getParentFragment();
    }

    @Override
    public void updateFragment(DM obj, DetailMultiIntentModel intentModel, int playPosition) {
        // Kept before the safety check so click hooks always see the latest model.
        mObj = obj;
        if (isUnsafeOperate(obj)) {
            return;
        }

        boolean bTextWithIconOperator = ABTestManager.getInstance().isTextWithIconOperate();
        mViewDivider.setVisibility(bTextWithIconOperator ? View.GONE : View.VISIBLE);
        mRootLayout.setBackgroundColor(getResources().getColor(bTextWithIconOperator ? R.color.color_F5F6F7 : R.color.white));
        // A fresh adapter per update means the switch between icon and text mode takes effect on
        // every refresh.
        mQuickAdapter = bTextWithIconOperator ? getImageTextAdapter() : getTextAdapter();
        mRecyclerView.setAdapter(mQuickAdapter);
        List<DetailOperateModel> list = AppCommonUtils.getShowJumpList(getJumpList(obj));
        mQuickAdapter.replaceAll(list);
        // An empty filtered list hides the whole strip.
        mRootLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // Deferred until after layout so the scroll range reflects the new items; isVisible and
        // the null checks skip the work if the fragment has gone or its views were unbound
        // meanwhile.
        mRootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    if (mRecyclerView != null && mFlScrollBar != null) {
                        if (isRecyclerScrollable(mRecyclerView)) {
                            mFlScrollBar.setVisibility(View.VISIBLE);
                        } else {
                            mFlScrollBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
