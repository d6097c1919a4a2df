package io.zaltevia.baselibrary.recycle;

import android.view.View;

/**
 * These callbacks are for lists of groups with child rows. flatPosition counts every visible row,
 * group and child alike, while groupPosition and childPosition index into the data.
 */
public interface OnRecyclerViewListener {

    /**
     * RecyclerView的item被单击时调用
     */
    public interface OnItemClickListener {
        /**
         * 组item单击时调用
         *
         * @param groupPosition 组位置
         * @param flatPosition  有组实体和child实体的所有可见实体的位置
         * @param v 单击的视图
         * @param isExpand 是否展开
         * @param datas 这个item的所有数据
         */
        void onGroupItemClick(int groupPosition, int flatPosition, View v, boolean isExpand, Object datas);

        /**
         * 子item单击时调用
         *
         * @param groupPosition 组位置
         * @param childPosition 子item相应组中的位置
         * @param flatPosition  有组实体和child实体的所有可见实体的位置
         */
        void onChildItemClick(int groupPosition, int childPosition, int flatPosition, View v);

    }

    /**
     * RecyclerView的item被长按时调用
     */
    public interface OnItemLongClickListener {
        /**
         * 组item长按时回调
         *
         * @param groupPosition 组位置
         * @param flatPosition  有组实体和child实体的所有可见实体的位置
         */
        void onGroupItemLongClick(int groupPosition, int flatPosition, View v);

        /**
         * 子item长按时回调
         *
         * @param groupPosition 组位置
         * @param childPosition 子item相应组中的位置
         * @param flatPosition  有组实体和child实体的所有可见实体的位置
         */
        void onChildItemLongClick(int groupPosition, int childPosition, int flatPosition, View v);
    }
}
