package com.belvenix.response;

import java.io.Serializable;

public class GrouponSpecData implements Serializable {
	public String spec;
	public String spec_id;
	public String stock;
	public String group_price;
}
