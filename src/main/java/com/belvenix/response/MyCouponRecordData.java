/*
 * Five serializable String fields, one set per entry of MyCouponRecordResponse's data array.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyCouponRecordData implements Serializable {
	public String name;
	public String imgurl;
	public String code;
	public String end_time;
	public String status;
}
