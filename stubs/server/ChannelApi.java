package server;

import static server.Api.ok;

import org.json.JSONArray;

/**
 * Stand-in for the app's backend (see Server): the channel catalogue, plugin.php?id=...:api_get_channel, from
 * data/channels.json (groups {gname, pic, child[] {cname, cflag, logo}}).
 */
final class ChannelApi {

	static JSONArray channels;

	/** source, time_str: every group with its channels. */
	static Object channels(Req r) throws Exception {
		if (channels == null)
			channels = Store.array("channels.json");
		return ok("", channels);
	}
}
