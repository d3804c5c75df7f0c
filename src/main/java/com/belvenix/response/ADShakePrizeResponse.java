package com.belvenix.response;

import java.io.Serializable;

public class ADShakePrizeResponse implements Serializable {
	public String status;
	public String message;
	public ADShakePrizeData[] data;
}
