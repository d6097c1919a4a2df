package io.valmeto.sdk.ubt.collect;

import android.app.Activity;
import android.view.View;

import java.util.Stack;

/**
 * handle() is called per visited node, and end() once after each full scan.
 */
public interface ViewVisitor {
    /**
     * 结束遍历方法
     *
     * @return true 遍历成功
     */
    boolean end();

    /**
     * 关注页面, 切换工作
     *
     * @param targetView 符合要求的节点
     * @return true表示 关注页面改变，适用于，activity和Fragment
     */
    boolean handle(Activity activity, Object targetView, Stack<View> stack);
}
