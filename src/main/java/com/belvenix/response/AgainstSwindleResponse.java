package com.belvenix.response;

import java.io.Serializable;

public class AgainstSwindleResponse implements Serializable {
	public String status;
	public String message;
	public AgainstSwindleData[] data;
}
