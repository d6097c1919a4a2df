/*
 * Shows a dialog of layered images sized to the screen, plays a timed entrance sequence plus
 * looping meteor and text-wobble effects, and opens a configured web page when the sky area is
 * tapped. onCreateView inflates and binds the views, then initLayout derives one scale ratio from
 * the screen width and applies it through initLayoutParam to every dp size held in ItemLayoutData.
 * Half a second later, if the dialog is still visible, initAnimation starts the staggered
 * animators, playMeteorAnim starts the meteor cycle, and initClickListener wires the taps. The
 * ratio and the scaled layout params are state that the animations read, so layout must come
 * before animation. Self-restarting animators are collected in mLoopAnimators so onDestroyView can
 * stop them before the views are unbound.
 */
package io.zaltevia.valmeto.yearreport;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hpplay.common.utils.ScreenUtil;

import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.RoundRectLayout;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.helper.WebViewHelper;

/**
 * 年度报告
 */
public class YearReportDialogFragment extends SkeletonBaseDialogFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView; it is released last in onDestroyView,
     * after the animators that touch the bound views are stopped.
     */
    private Unbinder unbinder;

    @BindView(R.id.rl_sky)
    public RoundRectLayout mRlSky;  //天空蓝色背景View
    @BindView(R.id.iv_bg_shadow)
    public AppCompatImageView mIvBgShadow;  //天空蓝色阴影
    @BindView(R.id.iv_title)
    public AppCompatImageView mIvTitle;  //标题
    @BindView(R.id.iv_btn)
    public AppCompatImageView mIvBtn;    //按钮
    @BindView(R.id.iv_txt_theme)
    public AppCompatImageView mIvTxtTheme; //年度主题
    @BindView(R.id.iv_people_top)
    public AppCompatImageView mIvPeopleTop; //人物 头顶
    @BindView(R.id.iv_people_mid)
    public AppCompatImageView mIvPeopleMid;  //人物 腰间
    @BindView(R.id.iv_people_bottom)
    public AppCompatImageView mIvPeopleBottom;   //人物 趴地上
    @BindView(R.id.iv_cloud)
    public AppCompatImageView mIvCloud; //云朵
    @BindView(R.id.iv_book)
    public AppCompatImageView mIvBook;  //书
    @BindView(R.id.iv_meteor_1)
    public AppCompatImageView mIvMeteor1; //流星1
    @BindView(R.id.iv_meteor_2)
    public AppCompatImageView mIvMeteor2; //流星2
    @BindView(R.id.iv_meteor_3)
    public AppCompatImageView mIvMeteor3; //流星3
    @BindView(R.id.iv_meteor_4)
    public AppCompatImageView mIvMeteor4;  //流星4
    @BindView(R.id.view_white_bottom)
    public View mViewWhiteBottom;   //底部白色 弹框底部
    @BindView(R.id.root_view)
    public ConstraintLayout mRootView;


    //缩放比例，默认为0
    private float mRatioNum = 0;

    //循环播放的动画，销毁视图时取消
    private final List<Animator> mLoopAnimators = new ArrayList<>();


    /**
     * Creates a new instance and shows it under a fixed tag; nothing here checks whether one is
     * already showing, so every call adds another dialog.
     */
    public static void launch(final FragmentActivity activity) {
        YearReportDialogFragment fragment = new YearReportDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), "YearReportDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound right after inflation because initLayout, called next, writes layout
        // params on the @BindView fields.
        View view = inflater.inflate(R.layout.layout_dialog_year_report, null);
        unbinder = ButterKnife.bind(this, view);
        initLayout();

        //延迟500ms，弹框仍可见时播放动画并注册点击事件
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment stopped being visible during the 500ms wait, for example because
                // it was dismissed, neither animations nor click listeners are set up.
                if (!YearReportDialogFragment.this.isVisible()) {
                    return;
                }
                // initAnimation must run after initLayout because it reads mRatioNum and the
                // scaled widths and heights that initLayout wrote into the layout params.
                initAnimation();
                initClickListener();
            }
        }, 500);
        return view;
    }

    private void initLayout() {
        // The sky width in pixels is the screen width minus 74dp on each side. Example at density
        // 3 on a 1080px screen: 1080 - 444 = 636px.
        int width = ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(getContext(), 74 * 2);

        // Ratio of the real sky width to the 226.7dp design width. Continuing the example, 636 /
        // about 680px gives roughly 0.935, so each design dp value ends up about 6.5% smaller.
        mRatioNum = width * 1f / DensityUtil.dpToPx(getContext(), 226.7f);      //获取缩放比例

        //重新赋值 天空的圆角  Radius
        mRlSky.setmRectCornerPx(width / 2);

        //比例无效时不缩放
        if (mRatioNum <= 0) {
            // Reached only when the screen is at most 148dp wide; falling back to 1 keeps the
            // design sizes rather than collapsing them to zero or flipping their signs.
            mRatioNum = 1;
        }

        //流星1 布局
        initLayoutParam(mIvMeteor1, ItemLayoutData.Meteor1.WIDTH, ItemLayoutData.Meteor1.HEIGHT, -ItemLayoutData.Meteor1.WIDTH,
                ItemLayoutData.Meteor1.MARGIN_TOP, 0, 0, mRatioNum);

        //流星2 布局
        initLayoutParam(mIvMeteor2, ItemLayoutData.Meteor2.WIDTH, ItemLayoutData.Meteor2.HEIGHT, -ItemLayoutData.Meteor2.WIDTH,
                ItemLayoutData.Meteor2.MARGIN_TOP, 0, 0, mRatioNum);

        //流星3 布局
        initLayoutParam(mIvMeteor3, ItemLayoutData.Meteor3.WIDTH, ItemLayoutData.Meteor3.HEIGHT, ItemLayoutData.Meteor3.MARGIN_LEFT,
                -ItemLayoutData.Meteor3.HEIGHT, 0, 0, mRatioNum);

        //流星4 布局
        initLayoutParam(mIvMeteor4, ItemLayoutData.Meteor4.WIDTH, ItemLayoutData.Meteor4.HEIGHT, ItemLayoutData.Meteor4.MARGIN_LEFT,
                -ItemLayoutData.Meteor4.HEIGHT, 0, 0, mRatioNum);

        //人物上 布局
        initLayoutParam(mIvPeopleTop, ItemLayoutData.PeopleTop.WIDTH, ItemLayoutData.PeopleTop.HEIGHT, 0, 0,
                ItemLayoutData.PeopleTop.MARGIN_RIGHT, 0, mRatioNum);

        //人物中 布局
        initLayoutParam(mIvPeopleMid, ItemLayoutData.PeopleMid.WIDTH, ItemLayoutData.PeopleMid.HEIGHT, 0,
                ItemLayoutData.PeopleMid.MARGIN_TOP, 0, 0, mRatioNum);

        //人物下 布局
        initLayoutParam(mIvPeopleBottom, ItemLayoutData.PeopleBottom.WIDTH, ItemLayoutData.PeopleBottom.HEIGHT, 0,
                ItemLayoutData.PeopleBottom.MARGIN_TOP, 0, 0, mRatioNum);

        //云朵 布局
        initLayoutParam(mIvCloud, ItemLayoutData.Cloud.WIDTH, ItemLayoutData.Cloud.HEIGHT, 0,
                0, 0, -ItemLayoutData.Cloud.HEIGHT, mRatioNum);

        //书籍 布局
        initLayoutParam(mIvBook, ItemLayoutData.Book.WIDTH, ItemLayoutData.Book.HEIGHT, 0,
                0, 0, -ItemLayoutData.Book.HEIGHT, mRatioNum);

        //按钮 布局
        initLayoutParam(mIvBtn, ItemLayoutData.Button.WIDTH, ItemLayoutData.Button.HEIGHT, 0,
                0, 0, ItemLayoutData.Button.MARGIN_BOTTOM, mRatioNum);

        //年度主题 布局
        initLayoutParam(mIvTxtTheme, ItemLayoutData.TxtTheme.WIDTH, ItemLayoutData.TxtTheme.HEIGHT, 0,
                ItemLayoutData.TxtTheme.MARGIN_TOP, 0, 0, mRatioNum);

        //标题 布局
        initLayoutParam(mIvTitle, ItemLayoutData.Title.WIDTH, ItemLayoutData.Title.HEIGHT, 0,
                0, 0, 0, mRatioNum);

        //天空蓝色阴影 布局
        initLayoutParam(mIvBgShadow, 0, 0, 0,
                ItemLayoutData.Shadow.MARGIN_TOP, 0, 0, mRatioNum);

        //底部白色 布局
        initLayoutParam(mViewWhiteBottom, 0, ItemLayoutData.WhiteBottom.HEIGHT, 0, 0,
                0, 0, mRatioNum);
    }

    /**
     * 随屏幕变化，调整布局；
     *
     * @param view     目标view
     * @param width    宽度(dp)
     * @param height   高度(dp)
     * @param left     左边距(dp)
     * @param top      上边距(dp)
     * @param right    右边距(dp)
     * @param bottom   底边距(dp)
     * @param scaleNum 缩放比例
     */
    private void initLayoutParam(View view, float width, float height, float left, float top,
                                 float right, float bottom, float scaleNum) {
        // Sizes are written only above zero and margins only when non-zero. Other values leave the
        // XML layout params untouched, so passing 0 means "keep the layout's own size or margin". The cast needs the
        // parent to hand out MarginLayoutParams, which ConstraintLayout does.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // A size of 0, as the shadow and white-bottom calls pass, keeps the XML value. Otherwise
        // dp becomes px, is scaled, and is truncated by the int cast; for example a 51.7dp button
        // at density 3 is about 155px, times 0.935 gives about 145px.
        if (width > 0) {
            layoutParams.width = (int) (DensityUtil.dpToPx(getActivity(), width) * scaleNum);
        }
        if (height > 0) {
            layoutParams.height = (int) (DensityUtil.dpToPx(getActivity(), height) * scaleNum);
        }
        // Margins are tested for non-zero rather than positive because negative values are used on
        // purpose: meteors pass minus their own width or height to start just outside an edge, and
        // the cloud and book pass minus their height as a bottom margin.
        if (left != 0) {
            layoutParams.leftMargin = (int) (DensityUtil.dpToPx(getActivity(), left) * scaleNum);
        }
        if (top != 0) {
            layoutParams.topMargin = (int) (DensityUtil.dpToPx(getActivity(), top) * scaleNum);
        }
        if (right != 0) {
            layoutParams.rightMargin = (int) (DensityUtil.dpToPx(getActivity(), right) * scaleNum);
        }
        if (bottom != 0) {
            layoutParams.bottomMargin = (int) (DensityUtil.dpToPx(getActivity(), bottom) * scaleNum);
        }
        // Setting the params again makes the view request a new layout with the changed size and
        // margins.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 初始化动画view
     */
    private void initAnimation() {
        //天空背景 上升27dp
        ObjectAnimator skyViewAnimator = AnimationUtils.translationY(mRlSky, DensityUtil.dpToPx(getContext(),
                27) * mRatioNum, 0,
                500, 0);

        //天空阴影 透明度变化，延迟500ms
        ObjectAnimator skyAlphaAnimation = AnimationUtils.alpha(mIvBgShadow, 0, 1,
                0, 500);

        // Together with skyViewAnimator, this makes the sky fade in over 500ms while sliding into
        // place from 27 scaled dp below.
        ObjectAnimator skyAlphaAnimation1 = AnimationUtils.alpha(mRlSky, 0, 1,
                500, 0);

        //人物1动画   延迟250
        ObjectAnimator man1Animation = AnimationUtils.translationY(mIvPeopleTop, 0, DensityUtil.dpToPx(getActivity(),
                ItemLayoutData.PeopleTop.ANIM_LENGTH) * mRatioNum, 750, 250);

        //人物2左右移动动画     延迟250
        ObjectAnimator man2Animation = AnimationUtils.translationX(mIvPeopleMid, 0, mIvPeopleMid.getLayoutParams().width,
                750, 250);

        //人物3左右移动动画     延迟250
        ObjectAnimator man3Animation = AnimationUtils.translationX(mIvPeopleBottom, 0, -mIvPeopleBottom.getLayoutParams().width,
                750, 250);

        //年度主题透明度变化  时长500ms，延迟750ms
        ObjectAnimator titleAlphaAnimation = AnimationUtils.alpha(mIvTxtTheme, 0, 1,
                500, 750);

        //云动画     延迟250
        ObjectAnimator cloudAnimation = AnimationUtils.translationY(mIvCloud, 0, -((mIvCloud.getLayoutParams()).height +
                DensityUtil.dpToPx(getContext(), 4)),
                1000, 250);
        //云二次动画 回落，延迟1250
        ObjectAnimator cloudTwoAnimation = AnimationUtils.translationY(mIvCloud, -((mIvCloud.getLayoutParams()).height +
                        DensityUtil.dpToPx(getContext(), 4)),
                -((mIvCloud.getLayoutParams()).height),
                250, 1500 - 250);

        //底部白色 透明度变化
        ObjectAnimator whiteBgAlphaAnimation = AnimationUtils.alpha(mViewWhiteBottom, 0, 1,
                50, 950);

        //书动画     延迟250
        ObjectAnimator bookAnimation = AnimationUtils.translationY(mIvBook, 0, -((mIvBook.getLayoutParams()).height +
                        DensityUtil.dpToPx(getContext(), 30)),
                1000, 250);
        //书二次动画 回落，延迟1250
        ObjectAnimator bookTwoAnimation = AnimationUtils.translationY(mIvBook,
                -((mIvBook.getLayoutParams()).height + DensityUtil.dpToPx(getContext(), 30)),
                -((mIvBook.getLayoutParams()).height + DensityUtil.dpToPx(getContext(), 20)),
                250, 1500 - 250);


        //标题动画     延迟1500
        ObjectAnimator titleAnimation = AnimationUtils.translationY(mIvTitle, DensityUtil.dpToPx(getContext(), 10),
                0, 400, 1500);

        //标题透明   延迟1500
        ObjectAnimator titleAlphaAnimation1 = AnimationUtils.alpha(mIvTitle, 0, 1,
                400, 1500);

        //按钮透明   延迟1800
        ObjectAnimator btnAlphaAnimation = AnimationUtils.alpha(mIvBtn, 0, 1,
                400, 1800);

        //年度主题 Y轴旋转，结束后循环播放
        ObjectAnimator wordAnimation = AnimationUtils.rotationY(mIvTxtTheme, 1700, 4000, 0, -6, -12, -18, -25, -16, -7, 2, 10, 5, 0, -2, -4, 0);
        // Restarting the same animator from its own end callback loops the wobble indefinitely.
        // The loop stops only because onDestroyView removes this listener before cancelling, since
        // cancel also delivers onAnimationEnd.
        wordAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                wordAnimation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //开始动画

        //背景色动画
        skyViewAnimator.start();
        // Every animator is started back to back; the staggered timeline comes from each
        // animator's delay argument, not from the order of these calls.
        skyAlphaAnimation.start();
        skyAlphaAnimation1.start();


        //人物动画
        man1Animation.start();
        // The middle and bottom figures slide apart horizontally by their own widths, the middle
        // one to the right and the bottom one to the left. Those widths are the pixel values
        // initLayout already scaled, so the distance follows the screen size.
        man2Animation.start();
        man3Animation.start();
        // The theme text fades in from 750ms; its rotation wobble is a separate animator with its
        // own timing arguments.
        titleAlphaAnimation.start();

        //云朵动画
        cloudAnimation.start();
        // The cloud first rises its height plus 4dp, then this second animator, delayed to 1250ms
        // just as the first ends, lets it settle 4dp back. Its net shift therefore equals its own
        // height, the same amount as the negative bottom margin set in initLayout.
        cloudTwoAnimation.start();
        //whiteBgView 白色背景色动画
        whiteBgAlphaAnimation.start();
        // The book follows the same rise-then-settle pattern: up by its height plus 30dp, then
        // back 10dp, so it rests its height plus 20dp above its laid-out position.
        bookAnimation.start();
        bookTwoAnimation.start();


        //标题动画
        titleAnimation.start();
        // The title fades in while rising 10dp (this distance is not scaled by mRatioNum) over
        // 400ms from 1500ms; the button fades in later, at 1800ms.
        titleAlphaAnimation1.start();
        btnAlphaAnimation.start();

        // Tracked only because it restarts itself; the one-shot entrance animators above are not
        // added.
        mLoopAnimators.add(wordAnimation);
        wordAnimation.start();

        // 流星动画
        playMeteorAnim();
    }

    /**
     * 流星动画
     */
    private void playMeteorAnim() {
        //流星运动距离
        int length = ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(getContext(), 74 * 2);


        //第一轮，延迟1000、2000、3000

        //流星2的向下运动
        ObjectAnimator meteor2RunDown = AnimationUtils.translationY(mIvMeteor2, 0, length +
                mIvMeteor2.getLayoutParams().width, 1000, 1000);
        //流星2的向右运动
        ObjectAnimator meteor2RunRight = AnimationUtils.translationX(mIvMeteor2, 0, length +
                mIvMeteor2.getLayoutParams().width, 1000, 1000);

        //流星1的向下运动
        ObjectAnimator meteor1RunDown = AnimationUtils.translationY(mIvMeteor1, 0, length +
                mIvMeteor1.getLayoutParams().width, 1000, 2000);
        //流星1的向右运动
        ObjectAnimator meteor1RunRight = AnimationUtils.translationX(mIvMeteor1, 0, length +
                mIvMeteor1.getLayoutParams().width, 1000, 2000);


        //流星4的向下运动
        ObjectAnimator meteor4RunDown = AnimationUtils.translationY(mIvMeteor4, 0, length +
                mIvMeteor4.getLayoutParams().width, 1000, 3000);
        //流星4的向右运动
        ObjectAnimator meteor4RunRight = AnimationUtils.translationX(mIvMeteor4, 0, length +
                mIvMeteor4.getLayoutParams().width, 1000, 3000);


        //第二轮，延迟3500、4000、4500
        //流星1的向下运动
        ObjectAnimator meteor1RunDownLater = AnimationUtils.translationY(mIvMeteor1, 0, length +
                mIvMeteor1.getLayoutParams().width, 1000, 3500);
        //流星1的向右运动
        ObjectAnimator meteor1RunRightLater = AnimationUtils.translationX(mIvMeteor1, 0, length +
                mIvMeteor1.getLayoutParams().width, 1000, 3500);


        //流星2的向下运动
        ObjectAnimator meteor2RunDownLater = AnimationUtils.translationY(mIvMeteor2, 0, length +
                mIvMeteor2.getLayoutParams().width, 1000, 4000);
        //流星2的向右运动
        ObjectAnimator meteor2RunRightLater = AnimationUtils.translationX(mIvMeteor2, 0, length +
                mIvMeteor2.getLayoutParams().width, 1000, 4000);


        //流星3的向下运动
        ObjectAnimator meteor3RunDownLater = AnimationUtils.translationY(mIvMeteor3, 0, length +
                mIvMeteor3.getLayoutParams().width, 1000, 4500);
        //流星3的向右运动
        ObjectAnimator meteor3RunRightLater = AnimationUtils.translationX(mIvMeteor3, 0, length +
                mIvMeteor3.getLayoutParams().width, 1000, 4500);

        //第一轮 透明动画 流星2的透明动画
        ObjectAnimator meteor2AlphaAnimation = AnimationUtils.alpha(mIvMeteor2, 1, 0, 1000, 1000);
        //流星1的透明动画
        ObjectAnimator meteor1AlphaAnimation = AnimationUtils.alpha(mIvMeteor1, 1, 0, 1000, 2000);
        //流星4的透明动画
        ObjectAnimator meteor4AlphaAnimation = AnimationUtils.alpha(mIvMeteor4, 1, 0, 1000, 3000);


        //第二轮 透明动画 流星1的透明动画
        ObjectAnimator meteor1AlphaAnimationLater = AnimationUtils.alpha(mIvMeteor1, 1, 0, 1000, 3500);
        //流星2的透明动画
        ObjectAnimator meteor2AlphaAnimationLater = AnimationUtils.alpha(mIvMeteor2, 1, 0, 1000, 4000);
        //流星3的透明动画
        ObjectAnimator meteor3AlphaAnimationLater = AnimationUtils.alpha(mIvMeteor3, 1, 0, 1000, 4500);


        //动画开始
        meteor2RunDown.start();
        // Each meteor moves the same distance on X and Y, the sky width plus its own width, so it
        // crosses diagonally at 45 degrees. The order is meteor 2 at 1000ms, 1 at 2000, 4 at 3000,
        // then 1 at 3500, 2 at 4000 and 3 at 4500. A meteor's two rounds never overlap; for
        // example meteor 1 runs 2000–3000 and then 3500–4500.
        meteor1RunDown.start();
        meteor4RunDown.start();
        meteor1RunDownLater.start();
        meteor2RunDownLater.start();
        meteor3RunDownLater.start();

        // Each X animator pairs with the Y animator that has the same delay above; if either
        // timing changes alone, the path is no longer a straight diagonal.
        meteor2RunRight.start();
        meteor1RunRight.start();
        meteor4RunRight.start();
        meteor1RunRightLater.start();
        meteor2RunRightLater.start();
        meteor3RunRightLater.start();

        // The fades share each move's 1000ms window and go from 1 to 0, so each meteor is fully
        // transparent by the time it reaches the end of its path.
        meteor2AlphaAnimation.start();
        meteor1AlphaAnimation.start();
        meteor4AlphaAnimation.start();
        meteor1AlphaAnimationLater.start();
        meteor2AlphaAnimationLater.start();
        meteor3AlphaAnimationLater.start();

        // All eighteen meteor animators are tracked so onDestroyView can cancel them and remove
        // the restart listener added below.
        mLoopAnimators.addAll(Arrays.asList(meteor2RunDown, meteor1RunDown, meteor4RunDown,
                meteor1RunDownLater, meteor2RunDownLater, meteor3RunDownLater,
                meteor2RunRight, meteor1RunRight, meteor4RunRight,
                meteor1RunRightLater, meteor2RunRightLater, meteor3RunRightLater,
                meteor2AlphaAnimation, meteor1AlphaAnimation, meteor4AlphaAnimation,
                meteor1AlphaAnimationLater, meteor2AlphaAnimationLater, meteor3AlphaAnimationLater));


        //  流星3运动结束后，重新播放全部流星动画
        meteor3RunDownLater.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // meteor3RunDownLater ends last (4500 + 1000 = 5500ms), so its end marks the finished
            // cycle, and restarting all eighteen animators here repeats it. Because cancel also
            // triggers this callback, onDestroyView strips the listeners first, or cancelling
            // would restart the cycle.
            @Override
            public void onAnimationEnd(Animator animation) {
                // This restart list must stay in step with the first start calls above; a meteor
                // animator added there but not here would play only once.
                meteor2RunDown.start();
                meteor1RunDown.start();
                meteor4RunDown.start();
                meteor1RunDownLater.start();
                meteor2RunDownLater.start();
                meteor3RunDownLater.start();

                meteor2RunRight.start();
                meteor1RunRight.start();
                meteor4RunRight.start();
                meteor1RunRightLater.start();
                meteor2RunRightLater.start();
                meteor3RunRightLater.start();

                meteor2AlphaAnimation.start();
                meteor1AlphaAnimation.start();
                meteor4AlphaAnimation.start();
                meteor1AlphaAnimationLater.start();
                meteor2AlphaAnimationLater.start();
                meteor3AlphaAnimationLater.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 注册点击事件
     */
    private void initClickListener() {
        //天空外点击：关闭
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap the root receives, meaning one not consumed by the sky's own listener,
                // closes the dialog.
                YearReportDialogFragment.this.dismiss();
            }
        });

        //天空部分点击：跳转web页面并关闭
        mRlSky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the server-side config on every tap. When StringUtil
                // reports it empty, no page opens, but the dialog still closes on the next line.
                String url = ServerSideConfigManager.getInstance().loadConfig().getString("event2019.yearender.url");
                if (StringUtil.isNotEmpty(url)) {
                    // The web page is launched from the hosting activity before the dialog is
                    // dismissed.
                    WebViewHelper.launcher(url).launch(getActivity());
                }
                YearReportDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise restart the wobble and meteor loops after the view is gone.
        for (Animator animator : mLoopAnimators) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Emptying the list drops the references to the stopped animators, so a later view starts
        // with an empty list.
        mLoopAnimators.clear();
        super.onDestroyView();
        // Unbinding comes after the animators are stopped, since those animators target the bound
        // views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Design-time sizes and offsets in dp, relative to the 226.7dp design sky width;
     * initLayoutParam converts each one to px and multiplies it by mRatioNum.
     */
    public static class ItemLayoutData {
        //各个元素，标准数据大小：以下数据皆为dp
        public static class Meteor1 {
            /**
             * initLayout uses minus WIDTH as this meteor's left margin, so it starts just off the
             * left edge, MARGIN_TOP down from the top.
             */
            public static float WIDTH = 22.7f;
            public static float HEIGHT = 14.3f;
            public static float MARGIN_TOP = 4.3f;
        }

        /**
         * Placed like Meteor1, off the left edge, but lower down.
         */
        public static class Meteor2 {
            public static float WIDTH = 14.3f;
            public static float HEIGHT = 14f;
            public static float MARGIN_TOP = 120.6f;
        }

        /**
         * Starts above the top edge through minus HEIGHT as its top margin; MARGIN_LEFT is already
         * negative and pulls it 3dp past the left edge.
         */
        public static class Meteor3 {
            public static float WIDTH = 18f;
            public static float HEIGHT = 17.7f;
            public static float MARGIN_LEFT = -3f;
        }


        /**
         * Also starts above the top edge, with MARGIN_LEFT placing it 95 scaled dp in from the
         * left.
         */
        public static class Meteor4 {
            public static float WIDTH = 24f;
            public static float HEIGHT = 23.3f;
            public static float MARGIN_LEFT = 95f;
        }

        /**
         * MARGIN_RIGHT is applied as the figure's right margin; ANIM_LENGTH is the scaled downward
         * travel of man1Animation.
         */
        public static class PeopleTop {
            public static float WIDTH = 22.7f;
            public static float HEIGHT = 28.7f;
            public static float MARGIN_RIGHT = 63f;
            public static float ANIM_LENGTH = 48.3f;
        }


        /**
         * MARGIN_TOP is the only margin initLayout sets for the middle figure.
         */
        public static class PeopleMid {
            public static float WIDTH = 53.3f;
            public static float HEIGHT = 74.7f;
            public static float MARGIN_TOP = 84f;
        }

        /**
         * MARGIN_TOP places the bottom figure below the middle one.
         */
        public static class PeopleBottom {
            public static float WIDTH = 64f;
            public static float HEIGHT = 86.7f;
            public static float MARGIN_TOP = 181f;
        }

        /**
         * WIDTH equals the design sky width, so after scaling the cloud spans exactly the sky.
         * HEIGHT is both its negative bottom margin and the base of its rise in initAnimation.
         */
        public static class Cloud {
            public static float WIDTH = 226.7f;
            public static float HEIGHT = 160f;
        }

        /**
         * HEIGHT sets the negative bottom margin and, in initAnimation, the base of the book's
         * rise and settle distances.
         */
        public static class Book {
            public static float WIDTH = 96f;
            public static float HEIGHT = 118f;
            public static float ANIM_LENGTH_1 = 156f;
        }

        /**
         * MARGIN_BOTTOM is the one value passed as a positive bottom margin.
         */
        public static class Button {
            public static float WIDTH = 51.7f;
            public static float HEIGHT = 38.7f;
            public static float MARGIN_BOTTOM = 23.3f;
        }

        /**
         * MARGIN_TOP is the theme image's only scaled margin.
         */
        public static class TxtTheme {
            public static float WIDTH = 72f;
            public static float HEIGHT = 224f;
            public static float MARGIN_TOP = 38.6f;
        }

        /**
         * Only the size is scaled; all four margins are passed as 0, so the XML margins stay.
         */
        public static class Title {
            public static float WIDTH = 211.3f;
            public static float HEIGHT = 60f;
        }

        /**
         * Only the top margin is scaled; width and height are passed as 0, so the XML size stays.
         */
        public static class Shadow {
            public static float MARGIN_TOP = 53f;
        }

        /**
         * Width is passed as 0, so the XML width stays, and only the height is scaled.
         */
        public static class WhiteBottom {
            public static float HEIGHT = 25f;
        }

    }
}
