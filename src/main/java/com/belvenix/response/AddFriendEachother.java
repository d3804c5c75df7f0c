package com.belvenix.response;

import java.io.Serializable;

public class AddFriendEachother implements Serializable {
	public String status;
	public String message;
}
