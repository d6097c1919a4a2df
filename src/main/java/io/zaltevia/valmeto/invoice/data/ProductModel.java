package io.zaltevia.valmeto.invoice.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.zaltevia.app.ebook.expose.entity.ThemePackagePurchaseInfoModel;

/**
 * One product of an order: its name, icon, price and count, the VIP term or the coins it bought,
 * and the camp (extendsInfo) or e-book package (packageInfo) it stands for.
 */
public class ProductModel implements Serializable {
    private String productName;
    private String productIcon;
    private double unitPrice;
    private int count;
    private int rechargeFee;
    private int vipAmount;
    private String vipUnit;
    private long vipStartTime;
    private long vipEndTime;
    private ExtendsInfo extendsInfo;
    private PackageInfo packageInfo;

    public String getProductName() {
        return productName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getCount() {
        return count;
    }

    public int getRechargeFee() {
        return rechargeFee;
    }

    public int getVipAmount() {
        return vipAmount;
    }

    public String getVipUnit() {
        return vipUnit;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public ExtendsInfo getExtendsInfo() {
        return extendsInfo;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * A training camp bought in the order: its opening day, state, and the class teacher to add.
     */
    public static class ExtendsInfo implements Serializable {
        private int campId;
        private String campName;
        private long openingTime;
        private String statusDesc;
        private String wechat;
        private String qrCodeImg;
        private String guideDoc;
        private String admissionImg;

        public int getCampId() {
            return campId;
        }

        public String getCampName() {
            return campName;
        }

        /**
         * Month and day, as "MM月dd日".
         */
        public String getOpeningTimeStr() {
            return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(openingTime));
        }

        /**
         * Month and day, with the year in front when the camp opens in another year than this.
         */
        public String getOpeningTimeStrWithLastYear() {
            Calendar opening = Calendar.getInstance();
            opening.setTimeInMillis(openingTime);
            if (opening.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                return getOpeningTimeStr();
            }
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(openingTime));
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getWechat() {
            return wechat;
        }

        public String getQrCodeImg() {
            return qrCodeImg;
        }

        public String getGuideDoc() {
            return guideDoc;
        }

        public String getAdmissionImg() {
            return admissionImg;
        }
    }

    /**
     * An e-book package bought in the order: its cover (one picture, or three when iconType is
     * 1), titles, and the e-books in it.
     */
    public static class PackageInfo implements Serializable {
        private int iconType;
        private String[] icons;
        private String iconSpec;
        private String title;
        private String subTitle;
        private int totalCount;
        private List<ThemePackagePurchaseInfoModel.EBookInfo> ebookList;

        public int getIconType() {
            return iconType;
        }

        public String[] getIcons() {
            return icons;
        }

        public String getIconSpec() {
            return iconSpec;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<ThemePackagePurchaseInfoModel.EBookInfo> getEbookList() {
            return ebookList;
        }
    }
}
