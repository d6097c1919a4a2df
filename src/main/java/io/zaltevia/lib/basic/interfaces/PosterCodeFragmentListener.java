/*
 * A callback interface with one method that receives a String result.
 */
package io.zaltevia.lib.basic.interfaces;

public  interface PosterCodeFragmentListener {
    void onShareBack(String result);
}
