package com.belvenix.response;

import java.io.Serializable;

public class GrouponDetailData implements Serializable {
	public String goods_name;
	public String default_image;
	public String price;
	public String ordercount;
	public String credits;
	public String end_time;
	public String paytype;
	public String description;
	public String max_per_user;
	public GrouponImageData[] _images;
	public GrouponArrSpecData[] arr_spec;
	public GrouponSpecData[] _specs;
}
