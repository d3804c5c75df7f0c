package com.belvenix.xlistview;

/**
 * One chat line as ChatAdapter shows it. isOthers marks a line sent by the other person (drawn on
 * the left); the screen's own lines are drawn on the right.
 */
public class ChatMessage {
	public int type;
	public String userName;
	public String sendTime;
	public String message;
	public String photoUrl;
	public boolean isOthers;
	public int state;

	public ChatMessage(int type, String userName, String sendTime, String message, String photoUrl, boolean isOthers, int state) {
		this.type = type;
		this.userName = userName;
		this.sendTime = sendTime;
		this.message = message;
		this.photoUrl = photoUrl;
		this.isOthers = isOthers;
		this.state = state;
	}
}
