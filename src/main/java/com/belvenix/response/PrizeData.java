/*
 * Serializable prize holder with a single name string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class PrizeData implements Serializable {
	public String name;
}
