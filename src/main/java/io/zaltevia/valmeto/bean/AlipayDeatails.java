/*
 * Holds an order record: a Product, an order number, a status code and a callback string, each set
 * and read through plain accessors. The order number is stored as a long but read back as a
 * String.
 */
package io.zaltevia.valmeto.bean;

public class AlipayDeatails {

    private Product product;
    private long orderNumber;
    private int status;
    private String callback;

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrderNumber(long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public Product getProduct() {
        return product;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Renders the long in decimal with no padding; for example 12345 becomes "12345".
     */
    public String getOrderNumber() {
        return orderNumber+"";
    }

    public String getCallback() {
        return callback;
    }

    /**
     * Non-static inner class, so each Product needs an enclosing AlipayDeatails instance to be
     * created, as in outer.new Product().
     */
    public class Product {

        private int totalFee;
        private String subject;
        private String description;

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public String getSubject() {
            return subject;
        }

        public String getDescription() {
            return description;
        }
    }
}
