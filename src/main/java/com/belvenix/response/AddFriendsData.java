package com.belvenix.response;

import java.io.Serializable;

public class AddFriendsData implements Serializable {
	public String fuid;
	public String is_friend;
	public String avatar;
	public String nickname;
	public String username;
}
