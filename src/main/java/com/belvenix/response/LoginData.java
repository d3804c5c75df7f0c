package com.belvenix.response;

import java.io.Serializable;

public class LoginData implements Serializable {
	public String uid;
	public String username;
	public String mobile;
	public String nickname;
}
