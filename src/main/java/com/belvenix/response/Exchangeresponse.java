package com.belvenix.response;

import java.io.Serializable;

public class Exchangeresponse implements Serializable {
	public String status;
	public int code;
	public String rest_num;
	public String op_token;
}
