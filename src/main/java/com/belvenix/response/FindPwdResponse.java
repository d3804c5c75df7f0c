package com.belvenix.response;

import java.io.Serializable;

public class FindPwdResponse implements Serializable {
	public String status;
	public String message;
}
