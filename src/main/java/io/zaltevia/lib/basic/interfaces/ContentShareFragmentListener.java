/*
 * A callback interface with one method that takes no arguments and returns nothing.
 */
package io.zaltevia.lib.basic.interfaces;

/*对话框close接口，在弹框关闭的时候更新页面*/
public  interface ContentShareFragmentListener {
    void onContentShareClose();
}
