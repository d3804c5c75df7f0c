/*
 * Serializable payload of vercode and downurl; vercode is a string, not an int.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UpdateData implements Serializable {
	public String vercode;
	public String downurl;
}
