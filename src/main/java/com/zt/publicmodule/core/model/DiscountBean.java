/*
 * Holds one discount entry as five String fields with plain getters and setters; values are stored
 * as passed and unset fields read as null.
 */
package com.zt.publicmodule.core.model;

/**
 * 优惠金额实体bean
 * 
 */

public class DiscountBean {

	/**
	 * Kept as text, so callers must parse it before arithmetic; a non-numeric value only fails at
	 * that parse.
	 */
	private String discountAmount;
	
	private String discountDetailId;
	
	private String discountId;
	
	private String discountName;
	
	/**
	 * Also text; no numeric range is checked here.
	 */
	private String discountRate;

	public String getDiscountAmount() {
		return discountAmount;
	}

	public String getDiscountDetailId() {
		return discountDetailId;
	}

	public String getDiscountId() {
		return discountId;
	}

	public String getDiscountName() {
		return discountName;
	}

	public String getDiscountRate() {
		return discountRate;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public void setDiscountDetailId(String discountDetailId) {
		this.discountDetailId = discountDetailId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}

	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}
	
	
	
}
