/*
 * Serializable payload whose userinfo is held as a single string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RegisterData_V1 implements Serializable {
	public String userinfo;
}
