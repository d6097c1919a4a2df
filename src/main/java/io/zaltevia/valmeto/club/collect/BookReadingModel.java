/*
 * Response body of the collection list: favorites holds the rows, and myFavoriteBook holds a
 * summary with an icon, a count, a title and a subtitle.
 */
package io.zaltevia.valmeto.club.collect;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class BookReadingModel extends BaseResponseModel {

    public List<BookListModel> favorites;

    public FavoriteBookModel myFavoriteBook;

    public class FavoriteBookModel extends BaseResponseModel{

        public String myFavoriteBookIcon;

        public int myFavoriteBooksAmount;

        public String myFavoriteBookSubTitle;

        public String myFavoriteBookTitle;

    }
}
