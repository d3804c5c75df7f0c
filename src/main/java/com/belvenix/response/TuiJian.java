/*
 * Serializable entry with an int pid plus pname, link_content and purl strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class TuiJian implements Serializable {

	public int pid ;
	public String pname ;
	public String link_content ;
	public String purl ;

}
