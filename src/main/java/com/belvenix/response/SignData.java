/*
 * Serializable payload with total_credits and add_credits, both kept as strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SignData implements Serializable {
	public String total_credits;
	public String add_credits;
}
