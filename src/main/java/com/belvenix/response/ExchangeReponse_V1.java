package com.belvenix.response;

import java.io.Serializable;

public class ExchangeReponse_V1 implements Serializable {
	public String status;
	public String message;
}
