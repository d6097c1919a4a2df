/*
 * Declares callbacks that refresh like and favorite state with counts, plus comment and idea
 * counts.
 */
package io.zaltevia.valmeto.module.base.detail.impl;

public interface IDetailInteractionCompView {
    void onUpdateLike(boolean sign, int num);

    void onUpdateFavorite(boolean sign, int num);

    void onUpdateComment(int num);

    void onUpdateIdea(int num);
}
