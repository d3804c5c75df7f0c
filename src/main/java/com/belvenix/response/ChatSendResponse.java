package com.belvenix.response;

import java.io.Serializable;

public class ChatSendResponse implements Serializable {
	public String status;
	public String message;
	public ChatData[] data;
}
