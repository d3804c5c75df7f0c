package com.belvenix.response;

import java.io.Serializable;

public class LoginResponse implements Serializable {
	public String status;
	public String message;
	public LoginData data;
}
