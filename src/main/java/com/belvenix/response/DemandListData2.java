/*
 * Serializable entry holding username, eid and zan, all as strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DemandListData2 implements Serializable {
	public String username;
	public String eid;
	public String zan;
}
