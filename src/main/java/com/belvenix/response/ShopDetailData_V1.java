/*
 * Serializable item detail where prices, stock, the get* fields, both starttime bounds and isok
 * are all strings, so numbers and times need parsing first.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopDetailData_V1 implements Serializable {
	public String name;
	public String att;
	public String detail_url;
	public String ext_price;
	public String real_price;
	public String stock;
	public String post_info;
	public String gettype;
	public String getaddr;
	public String getarea;
	public String gettime;
	public String starttimefrom;
	public String starttimeto;
	public String isok;
}
