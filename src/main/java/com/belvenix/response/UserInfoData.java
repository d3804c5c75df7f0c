/*
 * Serializable user summary whose credits and issign values are kept as strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserInfoData implements Serializable {
	public String avator;
	public String nickname;
	public String credits;
	public String issign;
}
