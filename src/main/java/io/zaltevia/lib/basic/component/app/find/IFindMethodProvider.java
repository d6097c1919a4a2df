/*
 * Declares an ARouter provider contract with a single operation that takes a Fragment.
 */
package io.zaltevia.lib.basic.component.app.find;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFindMethodProvider extends IProvider {
    public void getPlay(Fragment fragment);
}
