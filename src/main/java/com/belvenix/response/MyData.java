/*
 * Serializable fields carried by MyDataResponse; sex alone is an int, every other field is a
 * String.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyData implements Serializable {
	public int sex;
	public String blood_type;
	public String place;
	public String height;
	public String weight;
	public String nickname;
	public String realname;
	public String interest;
	public String oneword;
}
