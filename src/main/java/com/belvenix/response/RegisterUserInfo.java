/*
 * Serializable record of uid, username and password, all strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RegisterUserInfo implements Serializable {
	public String uid;
	public String username;
	public String password;
}
