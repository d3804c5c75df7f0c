/*
 * Serializable pair of strings, spec and qty; qty is not stored as a number.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SpecQuantityData implements Serializable {
	public String spec;
	public String qty;
}
