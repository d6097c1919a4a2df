/*
 * Lets callers ask the Book module for a fragment's divider height.
 */
package io.zaltevia.lib.basic.component.app.book;

import androidx.fragment.app.Fragment;

/**
 * description： Book模块数据暴露接口
 */
public interface IBookDataProvider {

    int getDividerHeight(Fragment fragment);

}
