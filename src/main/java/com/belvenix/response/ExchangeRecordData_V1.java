package com.belvenix.response;

import java.io.Serializable;

public class ExchangeRecordData_V1 implements Serializable {
	public String tid;
	public String name;
	public String image;
	public String cur_price;
	public String poststatus;
}
