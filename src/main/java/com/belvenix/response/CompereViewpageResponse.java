package com.belvenix.response;

import java.io.Serializable;

public class CompereViewpageResponse implements Serializable {
	public String status;
	public String message;
	public CompereViewpageData[] data;
}
