package io.zaltevia.lib.basic.detail.base.detail.interfaces;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 详情组件通信管理
 */
public interface IDetailComponentManager<DM extends DetailBaseModel>
{
    /**
     * 根据详情内容，返回应该展示的组件类型
     *
     * @param detailModel
     */
    ArrayList<Integer> parseComponentTypes(DM detailModel);

    /**
     * 组装组件
     *
     * @param contextWeakReference
     * @param layoutWeakReference
     * @param fragmentContainerWeakReference
     * @param componentTypes
     */
    void assembleComponents(WeakReference<Fragment> contextWeakReference,
                            WeakReference<RelativeLayout> layoutWeakReference,
                            WeakReference<FragmentContainerView> fragmentContainerWeakReference,
                            ArrayList<Integer> componentTypes);

    /**
     * 获取组件
     *
     * @param contextWeakReference 组件所在Fragment
     * @param componentType
     */
    Fragment getComponent(WeakReference<Fragment> contextWeakReference, int componentType);
}
