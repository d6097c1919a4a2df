/*
 * Static helpers for null-tolerant equality, varargs hashing, and matching fragments by type, then
 * by tag or numeric id.
 */
package io.zaltevia.lib.basic.util;

import io.zaltevia.baselibrary.utils.StringUtil;

import java.util.Arrays;

public final class ObjectsUtils {

    public static boolean equals(Object a, Object b){
        // Identity also covers both-null; otherwise a's equals decides, so a null a with non-null
        // b gives false.
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values){
        // Hashes the varargs array element-wise, so hash(x) is 31 + x.hashCode(), not
        // x.hashCode().
        return Arrays.hashCode(values);
    }


    /**
     * 检查两个fragment是否一致
     */
    public static boolean isSameFragment(String tag,String otherTag,long id,long otherId,int type,int otherType){
        boolean result = false;
        if (type!=otherType){
            return false;
        }

        // A tag passing this check decides alone: ids are ignored, and a null otherTag gives
        // false.
        if (StringUtil.isNotEmpty(tag)){

           return tag.equals(otherTag);
        }

        if(id==otherId){
            return true;
        }

        return result;
    }

    /**
     * 检查两个fragment是否一致
     */
    public static boolean isSameFragment(long id,long otherId,int type,int otherType){
        boolean result = false;
        if (type!=otherType){
            return false;
        }

        if(id==otherId){
            return true;
        }

        return result;
    }
}
