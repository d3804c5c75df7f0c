package com.belvenix.response;

import java.io.Serializable;

public class AgreeFriendRespon implements Serializable {
	public String status;
	public String message;
}
