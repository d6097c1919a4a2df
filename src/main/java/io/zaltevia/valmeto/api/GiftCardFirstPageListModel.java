package io.zaltevia.valmeto.api;

/**
 * One row of the gift card home list: itemType is a BuyGiftCardListFragment.ViewType, itemData its data.
 */
public class GiftCardFirstPageListModel {
    private int itemType;
    private Object itemData;

    public int getItemType() {
        return itemType;
    }

    public Object getItemData() {
        return itemData;
    }

    public GiftCardFirstPageListModel(int itemType, Object itemData) {
        this.itemType = itemType;
        this.itemData = itemData;
    }
}
