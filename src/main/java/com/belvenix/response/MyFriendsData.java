/*
 * Six serializable String fields; MyFriendsResponse carries an array of these as its data.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyFriendsData implements Serializable {
	public String fuid;
	public String fusername;
	public String nickname;
	public String avatar;
	public String messagenum;
	public String dateline;
}
