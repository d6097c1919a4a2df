/*
 * Models one row of a purchased-album list. The three short constructors fix the row type as 1, 2
 * or 3 and fill only the data that type uses.
 */
package io.zaltevia.valmeto.api;

public class PurchasedAlbumModel {
    
    public String albumClassifyTitle;   //分类名称
    
    public AlbumInfoModel   albumInfoModel;
    
    public int              type;   // 1 分类标题 2 专辑内容 3 查看全部 
    
    public PurchasedAlbumModel(String albumClassifyTitle, AlbumInfoModel albumInfoModel, int type) {
        this.albumClassifyTitle = albumClassifyTitle;
        this.albumInfoModel = albumInfoModel;
        this.type = type;
    }

    /**
     * Stores the title with a null album and type 1.
     */
    public PurchasedAlbumModel(String albumClassifyTitle) {
        this(albumClassifyTitle, null, 1);
    }

    /**
     * Stores the album as passed, which may be null, with an empty title and type 2.
     */
    public PurchasedAlbumModel(AlbumInfoModel albumInfoModel) {
        this("", albumInfoModel, 2);
    }

    /**
     * Stores an empty title and a null album with type 3.
     */
    public PurchasedAlbumModel() {
        this("", null, 3);
    }
    
}
