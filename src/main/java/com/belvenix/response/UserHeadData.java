/*
 * Serializable payload with a single avatar string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserHeadData implements Serializable {
	public String avatar;
}
