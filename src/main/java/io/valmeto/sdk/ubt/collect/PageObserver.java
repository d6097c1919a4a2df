/*
 * Schedules a debounced walk of the current screen's view tree on the main thread, 500 ms after an
 * activity or dialog fragment is posted. Each new post or refresh cancels the run still pending.
 * The one shared Callback walks the tree depth-first and sends fragment pagers, view pagers and
 * fragment root views to their visitors. Every other shown view goes to the listener visitor. It
 * then calls end on all four visitors so they can report page changes. postType and the weak
 * targets are static shared state that decide what the next run walks.
 */
package io.valmeto.sdk.ubt.collect;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import io.valmeto.sdk.ubt.utils.LUtils;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class PageObserver {

    /**
     * Values for postType; the activity and dialog-fragment types are set by the two post methods.
     */
    public final static int TYPE_ACTIVITY = 1;
    public final static int TYPE_V4_DIALOG_FRAGMENT = 2;
    public final static int TYPE_V4_FRAGMENT = 3;
    /**
     * Bound to the main looper, so the walk runs on the UI thread, where views may be read.
     */
    private static final Handler mHander = new Handler(Looper.getMainLooper());
    @NonNull
    private static Callback callback = new Callback();

    private static int postType = 1;

    /**
     * Debounce example: posting activity A at 0 ms and activity B at 300 ms cancels the first run,
     * so one walk happens near 800 ms, on B.
     */
    public static void post(Activity activity) {
        postType = TYPE_ACTIVITY;
        mHander.removeCallbacks(callback);
        callback.setActivity(activity);

        mHander.postDelayed(callback, 500l);
    }

    /**
     * Restarts the delay but keeps the previous target and postType.
     */
    public static void refresh() {
        mHander.removeCallbacks(callback);
        mHander.postDelayed(callback, 500l);
    }

    public static void post(DialogFragment dialogFragment) {
        postType = TYPE_V4_DIALOG_FRAGMENT;
        mHander.removeCallbacks(callback);
        callback.setDialogFragment(dialogFragment);

        mHander.postDelayed(callback, 500l);
    }

    public static class Callback implements Runnable {
        /**
         * Weak references keep a pending run from holding a finished screen in memory; run returns
         * early if the target was collected.
         */
        private WeakReference<Activity> mActivity;
        private WeakReference<DialogFragment> mDialogFragment;
        /**
         * The visitors live as long as the Callback, so their remembered pages carry over from one
         * walk to the next.
         */
        private ViewVisitor fragmentVisitor = new FragmentVisitor();
        private ViewVisitor customeVisitor = new CustomeViewVisitor();
        private ViewVisitor onlickListenerVisitor = new ListenerInfoVisitor();
        private ViewVisitor fragmentTrackVisitor = new FragmentTrackVisitor();

        // the key must be globally unique
        private int TAG_KEY_ROOT_VIEW = 84159245;

        /**
         * This listener only logs a message on each global layout.
         */
        private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutChangeListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LUtils.i("PageObserver_check", "mGlobalLayoutChangeListener");
                    }
                };

        /**
         * The root is tagged after the listener is added, so each root view gets the listener at
         * most once.
         */
        private void monitorViewTreeChange(View rootView) {
            if (rootView.getTag(TAG_KEY_ROOT_VIEW) == null) {
                ViewTreeObserver observer = rootView.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(mGlobalLayoutChangeListener);
                rootView.setTag(TAG_KEY_ROOT_VIEW, true);
            }
        }

        @Override
        public void run() {
            try {
                if (postType == TYPE_ACTIVITY) {
                    if (mActivity.get() == null) {
                        LUtils.e(this, "mActivity == null");
                        return;
                    }

                    // An activity walk starts at the window's decor view, which holds the whole
                    // window content.
                    View rootView = mActivity.get().getWindow().getDecorView();
                    View[] rootViews = new View[]{rootView};

                    travelViewTree(rootViews, mActivity.get());

                    // end runs only after the walk finishes; if the walk throws, the catch below
                    // skips end for this run.
                    end();
                } else if (postType == TYPE_V4_DIALOG_FRAGMENT) {
                    if (mDialogFragment.get() == null) {
                        LUtils.e(this, "mDialogFragment == null");
                        return;
                    }

                    // A dialog walk starts at the fragment's own view. If that view is null,
                    // travelViewTreeFromDialog skips it.
                    travelViewTreeFromDialog(new View[]{mDialogFragment.get().getView()}, mDialogFragment.get().getActivity());

                    end();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public void setActivity(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        public void setDialogFragment(DialogFragment dialogFragment) {
            mDialogFragment = new WeakReference<>(dialogFragment);
        }

        /**
         * Iterative depth-first walk. Children are pushed in index order, so they are popped in
         * reverse, last child first.
         */
        public void travelViewTree(@NonNull View[] views, @NonNull Activity activity) {

            for (View rootView : views) {
                if (rootView == null) {
                    continue;
                }
                // TravelTree View DFS
                Stack<View> stack = new Stack<>();
                stack.push(rootView);
                while (!stack.isEmpty()) {
                    View view = stack.pop();
                    String name = view.getClass().getName();
                    int id = view.getId();
                    String idName = "";
                    if (id != View.NO_ID) {
                        try {
                            // An id with no resource entry name gives an empty name instead of an
                            // exception.
                            idName = activity.getResources().getResourceEntryName(id);
                        } catch (Resources.NotFoundException e) {
                            idName = "";
                        }
                    }
                    if (view instanceof ViewGroup) {
                        // A true result means the group was fully handled, or was hidden, so its
                        // children are not pushed here. A false result means the group is handled
                        // as a normal view and all its children are walked.
                        if (!handleViewGroup(view, activity, stack)) {
                            ViewGroup parentGroup = (ViewGroup) view;

                            // 处理父节点
                            handView(view, activity);

                            int childCount = parentGroup.getChildCount();
                            for (int n = 0; n < childCount; n++) {
                                View child = parentGroup.getChildAt(n);
                                stack.push(child);
                            }
                        }

                    } else {
                        handView(view, activity);
                    }
                }
            }
        }

        public void handView(View view, Activity activity) {
            // isShown requires the view and all its ancestors to be visible, so hidden subtrees
            // are never passed to the listener visitor.
            if (view != null && view.isShown()) {
                // 添加点击监听器
                onlickListenerVisitor.handle(activity, view, null);
            }
        }

        /**
         * The order of checks decides the route. A null or hidden group returns true and its
         * subtree is skipped. Then come a fragment pager, a view pager and a fragment's root view.
         * Any other group goes to the listener visitor and returns false.
         */
        public boolean handleViewGroup(View view, Activity activity, Stack<View> stack) {
            boolean isFragmentView = FDState.getInstance().isFragmentView(activity, view);
            boolean hasFragment = FDState.getInstance().getFragmentByView(activity, view) != null;

            if (view == null || !view.isShown()) {
                return true;
            }
            // 处理 ViewPager (Fragment)
            if (view instanceof ViewPager && PageHelper.isFragmentViewPager((ViewPager) view)) {
                return fragmentVisitor.handle(activity, view, stack);
                // 处理 ViewPager (View)
            } else if (view instanceof ViewPager && PageHelper.isCustomeViewViewPager((ViewPager) view)) {
                return customeVisitor.handle(activity, view, stack);
            } else if (isFragmentView && hasFragment) {
                // The track visitor always returns true, so the children of a fragment's root view
                // are not walked in this pass.
                return fragmentTrackVisitor.handle(activity, FDState.getInstance().getFragmentByView(activity, view), stack);
            } else {
                onlickListenerVisitor.handle(activity, view, null);
            }
            return false;
        }

        /**
         * With b and b1 both false, the foreground fragment is cleared, but only while the
         * activity is alive. With both true, the foreground is fixed to the custom pager's last
         * page when it lies inside the fragment page's view, and to the fragment otherwise. Mixed
         * values do nothing.
         */
        public void pageChange(boolean b, boolean b1) {
            if (!b && !b1) {
                if (mActivity != null && mActivity.get() != null) {
                    FDState.getInstance().clearForegroundFragment();
                }
            }
            if (b && b1) {
                // These casts hold because the fields are initialized with exactly these visitor
                // types.
                View lastView = ((FragmentVisitor) fragmentVisitor).getLastPageView();
                View lastView2 = ((CustomeViewVisitor) customeVisitor).getLastPage();
                if (lastView != null && lastView2 != null) {
                    if (PageHelper.isParentOfView(lastView, lastView2)) {
                        FDState.getInstance().fixForegroundFragment(lastView2);
                    } else {
                        Object obj = ((FragmentVisitor) fragmentVisitor).getLastPage();
                        FDState.getInstance().fixForegroundFragment(obj);
                    }
                }
            }
        }

        /**
         * Each visitor's end runs in a fixed order, and their return values are ignored.
         */
        public void end() {
            if (fragmentVisitor != null) {
                fragmentVisitor.end();
            }

            if (customeVisitor != null) {
                customeVisitor.end();
            }

            if (onlickListenerVisitor != null) {
                onlickListenerVisitor.end();
            }

            if (fragmentTrackVisitor != null) {
                fragmentTrackVisitor.end();
            }
        }

        /**
         * Unlike the activity walk, this does no pager or fragment dispatch. Every group's
         * children are always pushed, and each shown view goes only to the listener visitor.
         */
        public void travelViewTreeFromDialog(@NonNull View[] views, Activity activity) {

            for (View rootView : views) {
                if (rootView == null) {
                    continue;
                }
                // TravelTree View DFS
                Stack<View> stack = new Stack<>();
                stack.push(rootView);
                while (!stack.isEmpty()) {
                    View view = stack.pop();

                    if (view instanceof ViewGroup) {

                        ViewGroup parentGroup = (ViewGroup) view;

                        // 处理父节点
                        handView(view, activity);

                        int childCount = parentGroup.getChildCount();
                        for (int n = 0; n < childCount; n++) {
                            View child = parentGroup.getChildAt(n);
                            stack.push(child);
                        }

                    } else {
                        handView(view, activity);
                    }
                }
            }
        }
    }
}
