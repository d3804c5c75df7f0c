package com.belvenix.response;

import java.io.Serializable;

public class GrouponListData implements Serializable {
	public String group_id;
	public String goods_name;
	public String default_image;
	public String group_price;
	public String price;
	public String ordercount;
}
