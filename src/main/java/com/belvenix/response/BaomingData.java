/*
 * Serializable record of one entry: name, photo, marriage, age, children, address, telephone,
 * introduction and a signtime string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class BaomingData implements Serializable {

	public String username;
	public String photo;

	public String marriage;
	public int age;

	public String children;
	public String address;
	public int telephone;
	public String introduction;

	public String signtime;

}
