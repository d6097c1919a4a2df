/*
 * Holds the details of one Alipay order: an order number, a status, a callback string and a nested
 * Product with its fee, subject and description. It exposes these only through setters and
 * getters, with no checks on the values.
 */
package io.zaltevia.valmeto.bean;

public class AlipayDetails {

	private long orderNumber;
	private int status;
	private Product product;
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
	 * The long is returned as decimal text; for example, 1024 becomes "1024".
	 */
	public String getOrderNumber() {
		return orderNumber + "";
	}

	public String getCallback() {
		return callback;
	}

	/**
	 * Product is an inner class that is not static, so each instance must be created through an
	 * enclosing AlipayDetails.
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
