package com.belvenix.response;

import java.io.Serializable;

public class DeleteCarInfoResponse implements Serializable {
	public String status;
	public String message;
}
