/*
 * String fields plus a SpecQuantityData array, all public and null until set; no logic runs here.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyGrouponData implements Serializable {
	public String order_no;
	public String goods_name;
	public String default_image;
	public String add_time;
	public String orderstate;
	public String statedesc;
	public String totalprice;
	public SpecQuantityData[] spec_quantity;
}
