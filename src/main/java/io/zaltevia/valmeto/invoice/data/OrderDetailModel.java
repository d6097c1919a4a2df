/*
 * Describes one order for an order-detail list and also serves as a list row: modelType picks the
 * row layout, while the other fields carry the order itself. getTypeCompareWithEn turns the
 * order's English product-type mark into a row type. copyWithType clones an order under a chosen
 * row type, so the same order data can back rows of different types. The header and footer row
 * types share the int space with the product row types, which run from 10 to 24.
 */
package io.zaltevia.valmeto.invoice.data;

import java.io.Serializable;
import java.util.List;

public class OrderDetailModel implements Serializable {
    /**
     * Product-type marks matched by getTypeCompareWithEn. Matching is exact and case-sensitive, so
     * the camp mark must stay lowercase while most others start with a capital.
     */
    public static final String MARK_EN_BOOK_UNLOCK = "BookUnlock";
    public static final String MARK_EN_EBOOK = "Ebook";
    public static final String MARK_EN_THEME_PACKAGE = "EbookPackage";
    public static final String MARK_EN_MARKET = "Market";
    public static final String MARK_EN_MEMBERSHIP = "Membership";
    public static final String MARK_EN_CAMP = "camp";
    public static final String MARK_EN_GIFT_CARD = "GiftCard";
    public static final String MARK_EN_RECHARGE = "Recharge";
    public static final String MARK_EN_FEIFAN_BOOK = "athenaBook";
    public static final String MARK_EN_FEIFAN_ALBUM = "athenaAlbum";
    public static final String MARK_EN_JOINT_MEMBER = "unionMemberShipKeeper";
    public static final String MARK_EN_FEIFAN_MEMBER = "athenaMembership";

    /**
     * Row types for product orders. Each mark above maps to one of these, and
     * OrderDetailTypeSupport maps each to a layout, with some sharing one; for example, 10, 23 and
     * 24 all use the VIP layout.
     */
    public static final int TYPE_CONSUME_VIP = 10;
    public static final int TYPE_CONSUME_KNOWLEDGE_SHOP = 11;
    public static final int TYPE_CONSUME_SINGLE_BOOK = 12;
    public static final int TYPE_CONSUME_CARD = 13;
    public static final int TYPE_CONSUME_EBOOK = 14;
    public static final int TYPE_CONSUME_THEME_PACKAGE = 15;
    public static final int TYPE_CONSUME_CAMP = 16;
    public static final int TYPE_CHARGE_COIN = 20;
    public static final int TYPE_FEIFAN_BOOK = 21;
    public static final int TYPE_FEIFAN_ALBUM = 22;
    public static final int TYPE_JOINT_MEMBER = 23;
    public static final int TYPE_FEIFAN_MEMBER = 24;

    /**
     * Order status values for the status field. They are a separate value space from row types,
     * even though STATUS_DONE and TYPE_FOOTER are both 2.
     */
    public static final int STATUS_DONE = 2;
    public static final int STATUS_CANCEL = 5;
    /**
     * Row types for the non-product rows. TYPE_HEADER is also the fallback that
     * getTypeCompareWithEn returns for an unknown mark.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * Row type read by OrderDetailTypeSupport.getItemViewType. Because it is transient, Java
     * serialization skips it and a deserialized order comes back with 0, which has no layout
     * there.
     */
    private transient int modelType;
    private String orderNumber;
    private int productType;
    private String productTypeNameEn;
    private long createTime;
    private int orderType;
    private String orderTypeName;
    /**
     * Boxed, so it can be null when no status is set; callers comparing it with STATUS_DONE or
     * STATUS_CANCEL need a null check before unboxing.
     */
    private Integer status;
    /**
     * Fees are plain doubles with no rounding here, and the three fee fields are stored
     * independently rather than derived from each other.
     */
    private double totalFee;
    private double actualFee;
    private double salesFee;
    private String orderStatus;
    private List<ProductModel> products;
    private String couponCut;

    /**
     * Builds a new order with the given modelType and every other field copied from model. The
     * copy is shallow, so both orders share the same products list, and changes to its contents
     * show in both.
     */
    public static OrderDetailModel copyWithType(OrderDetailModel model, int modelType) {
        OrderDetailModel detailModel = new OrderDetailModel();
        detailModel.modelType = modelType;

        detailModel.orderNumber = model.orderNumber;
        detailModel.productType = model.productType;
        detailModel.productTypeNameEn = model.productTypeNameEn;
        detailModel.createTime = model.createTime;
        detailModel.orderType = model.orderType;
        detailModel.orderTypeName = model.orderTypeName;
        detailModel.status = model.status;
        detailModel.totalFee = model.totalFee;
        detailModel.actualFee = model.actualFee;
        detailModel.salesFee = model.salesFee;
        detailModel.products = model.products;
        detailModel.orderStatus = model.orderStatus;
        detailModel.couponCut = model.couponCut;
        return detailModel;
    }

    /**
     * Maps an English product-type mark to its row type; for example, "Ebook" gives 14 and "camp"
     * gives 16. Any mark without a case, including "Camp" with a capital, falls through to
     * TYPE_HEADER (1), so used as a row type it selects the header layout.
     */
    public static int getTypeCompareWithEn(String productTypeNameEn) {
        // A switch on a String calls hashCode on it, so a null mark throws NullPointerException
        // instead of reaching the fallback.
        switch (productTypeNameEn) {
            case MARK_EN_BOOK_UNLOCK:
                return TYPE_CONSUME_SINGLE_BOOK;
            case MARK_EN_EBOOK:
                return TYPE_CONSUME_EBOOK;
            case MARK_EN_THEME_PACKAGE:
                return TYPE_CONSUME_THEME_PACKAGE;
            case MARK_EN_MARKET:
                return TYPE_CONSUME_KNOWLEDGE_SHOP;
            case MARK_EN_MEMBERSHIP:
                return TYPE_CONSUME_VIP;
            case MARK_EN_RECHARGE:
                return TYPE_CHARGE_COIN;
            case MARK_EN_GIFT_CARD:
                return TYPE_CONSUME_CARD;
            case MARK_EN_CAMP:
                return TYPE_CONSUME_CAMP;
            case MARK_EN_FEIFAN_BOOK:
                return TYPE_FEIFAN_BOOK;
            case MARK_EN_FEIFAN_ALBUM:
                return TYPE_FEIFAN_ALBUM;
            case MARK_EN_JOINT_MEMBER:
                return TYPE_JOINT_MEMBER;
            case MARK_EN_FEIFAN_MEMBER:
                return TYPE_FEIFAN_MEMBER;
        }
        return TYPE_HEADER;
    }

    public double getActualFee() {
        return actualFee;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Exposes the couponCut field under the cut-money name; setCutMoney writes the same field.
     */
    public String getCutMoney() {
        return couponCut;
    }

    public int getModelType() {
        return modelType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeNameEn() {
        return productTypeNameEn;
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    public double getSalesFee() {
        return salesFee;
    }

    public Integer getStatus() {
        return status;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCutMoney(String couponCut) {
        this.couponCut = couponCut;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeNameEn(String productTypeNameEn) {
        this.productTypeNameEn = productTypeNameEn;
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
    }

    public void setSalesFee(double salesFee) {
        this.salesFee = salesFee;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }
}
