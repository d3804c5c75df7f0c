package com.belvenix.response;

import java.io.Serializable;

public class AddressResponse implements Serializable {
	public String status;
	public String message;
	public AddressData[] data;
}
