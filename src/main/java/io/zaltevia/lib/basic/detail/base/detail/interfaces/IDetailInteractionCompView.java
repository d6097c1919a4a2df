/*
 * Receives updated comment, favorite, like and idea counts, along with the favorite and like
 * flags.
 */
package io.zaltevia.lib.basic.detail.base.detail.interfaces;

public interface IDetailInteractionCompView
{
    void onUpdateComment(int commentCount);

    void onUpdateFavorite(boolean isFavorite, int likeCount);

    void onUpdateLike(boolean isLike, int likeCount);

    void onUpdateIdea(int ideaCount);
}
