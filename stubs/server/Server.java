package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend server, which can't be had: answers the app's plain-HTTP calls on every host name it
 * uses (stubs/hosts points them at 127.0.0.1), ports 80 and 8088. State lives in memory, seeded from the data directory.
 *
 * Run: java -cp CLASSPATH server.Server [DATA_DIR]   (or -Dserver.data=DIR; default stubs/server/data; ports from
 * -Dserver.ports=80,8088). Prints "server ready" once listening.
 *
 * Routes are keyed by the id= plugin name after the colon (plugin.php?id=cutv_shake:api_get_channel → api_get_channel),
 * else by action= (synchronous.php?action=findpwd → findpwd), else app=, else the path. GET of an image path serves an
 * uploaded file or the placeholder picture; GET /stub/sms lists the texts the server has sent.
 */
public class Server {

	static final Map<String, Api.Handler> ROUTES = new HashMap<>();

	static {
		// accounts: /uc_yaoyiyao/synchronous.php?action=
		ROUTES.put("verify_code", AccountApi::captcha);
		ROUTES.put("smscode", AccountApi::smsCode);
		ROUTES.put("smscode_v4", AccountApi::smsCode);
		ROUTES.put("register_new", AccountApi::register);
		ROUTES.put("register_new_v4", AccountApi::registerV4);
		ROUTES.put("verification_new2", AccountApi::login);
		ROUTES.put("findpwd", AccountApi::findPassword);
		ROUTES.put("changepwd", AccountApi::changePassword);
		ROUTES.put("invitation_code", AccountApi::invitationCode);
		// profile: plugin.php?id=
		ROUTES.put("api_get_userprofile", ProfileApi::profile);
		ROUTES.put("api_get_avatar_upload", ProfileApi::avatar);
		// start-up
		ROUTES.put("api_get_channel", ChannelApi::channels);
		// web pages and the update check (WebApi)
		ROUTES.put("viewthread", WebApi::page);
		ROUTES.put("sztvviewthread", WebApi::page);
		ROUTES.put("/peopleservice/lamaxiu/index.php", WebApi::page);
		ROUTES.put("/about.html", WebApi::page);
		ROUTES.put("/service/index.html", WebApi::page);
		ROUTES.put("api_get_version", WebApi::version);
		ROUTES.put("/download.php", WebApi::download);
		// friends, chat, notices and announcements (SocialApi)
		ROUTES.put("api_search_friend_v2", SocialApi::search);
		ROUTES.put("api_apply_friend", SocialApi::apply);
		ROUTES.put("api_add_friend", SocialApi::agree);
		ROUTES.put("api_refuse_friend", SocialApi::refuse);
		ROUTES.put("api_get_myfriendlist", SocialApi::friendList);
		ROUTES.put("api_get_my_notice_v2", SocialApi::noticeFlags);
		ROUTES.put("api_get_my_notice_detail_v2", SocialApi::notices);
		ROUTES.put("api_get_my_news", SocialApi::chat);
		ROUTES.put("api_get_my_news_post", SocialApi::chatPost);
		ROUTES.put("api_get_gonggao", SocialApi::announcements);
		ROUTES.put("gonggao_view", SocialApi::announcementPage);
		// merchant coupons and my coupons (CouponApi)
		ROUTES.put("api_get_coupons", CouponApi::coupons);
		ROUTES.put("/coupon_event.php", CouponApi::event);

		// points shop, addresses, exchanges, points records and group-buy
		ROUTES.put("api_get_auction", ShopApi::oldList);
		ROUTES.put("api_get_auction_v2", ShopApi::list);
		ROUTES.put("api_get_auction_detail_v2", ShopApi::detail);
		ROUTES.put("api_auction_order_car_v2", ShopApi::order);
		ROUTES.put("api_auction_buy_v2", ShopApi::buyV2);
		ROUTES.put("buy", ShopApi::buy);
		ROUTES.put("api_auction_my_gift_v2", ShopApi::records);
		ROUTES.put("api_auction_mail_addr", ShopApi::addresses);
		ROUTES.put("api_get_my_score_record", ShopApi::scoreRecords);
		ROUTES.put("/gift.php", ShopApi::introPage);
		ROUTES.put("groupbuy", GrouponApi::groupbuy);
		ROUTES.put("cutv_groupbuy", GrouponApi::groupbuy);

		// TV: live, on-demand, programme guide, features, the video player
		ROUTES.put("/live.php", TvApi::live);
		ROUTES.put("/live/index.m3u8", TvApi::media);
		ROUTES.put("/live/seg.ts", TvApi::media);
		ROUTES.put("/vod/index.m3u8", TvApi::media);
		ROUTES.put("/vod/hd.m3u8", TvApi::media);
		ROUTES.put("/vod/low.m3u8", TvApi::media);
		ROUTES.put("/vod/seg.ts", TvApi::media);
		ROUTES.put("/live/Gm65w7e/hls/rm75c70_sd.m3u8", TvApi::media);
		ROUTES.put("/live/channel/hls/stream_sd.m3u8", TvApi::media);
		ROUTES.put("api_get_tv_home_v2", TvApi::home);
		ROUTES.put("api_get_tv", TvApi::vod);
		ROUTES.put("api_get_juchang", TvApi::list);
		ROUTES.put("api_get_jushuohaokan", TvApi::list);
		ROUTES.put("api_get_jiemudaoshi", TvApi::list);
		ROUTES.put("api_get_giftshow", TvApi::list);
		ROUTES.put("api_get_zhuchiren", TvApi::list);
		ROUTES.put("api_get_dianping", TvApi::list);
		ROUTES.put("tvviewthread", TvApi::intro);
		ROUTES.put("api_get_tv_reply_list", TvApi::replies);
		ROUTES.put("api_get_tv_reply", TvApi::reply);

		// micro-community, hosts and their posts
		ROUTES.put("api_get_weishequ", CommunityApi::categories);
		ROUTES.put("api_get_weiba", CommunityApi::weiba);
		ROUTES.put("api_get_weiba_detail", CommunityApi::detail);
		ROUTES.put("api_host_detail", CommunityApi::detail);
		ROUTES.put("api_get_weiba_post", CommunityApi::post);
		ROUTES.put("api_host_post", CommunityApi::hostPost);
		ROUTES.put("api_get_weiba_reply", CommunityApi::reply); // a tip's or report's thread: handed on to UgcApi
		ROUTES.put("api_host_reply", CommunityApi::hostReply);
		ROUTES.put("api_get_mythread_v2", CommunityApi::myThreads);
		ROUTES.put("api_get_wb_notice_v2", CommunityApi::notice);
		ROUTES.put("api_host_list", HostApi::list);
		ROUTES.put("api_host_carousel", HostApi::carousel);
		ROUTES.put("api_host_liaoliao_list", HostApi::boardThreads);
		ROUTES.put("api_host_page", HostApi::page);

		// My Show, contestant videos, tips and anti-fraud reports
		ROUTES.put("api_get_myshows", MyShowApi::myshows);
		for (String action : new String[] { "commentslist", "likelist", "isliked", "postlike", "postcomment" })
			ROUTES.put(action, MyShowApi::contestant); // a contestant's video: danqinmama/index.php?ac=r, which ShowApi hands on
		ROUTES.put("api_get_baoliao_post", UgcApi::post);
		ROUTES.put("api_get_anti_fraud_post", UgcApi::post);
		ROUTES.put("api_get_baoliao_my", UgcApi::mine);
		ROUTES.put("api_get_anti_fraud_my", UgcApi::mine);
		ROUTES.put("api_get_baoliao_detail", UgcApi::detail);
		ROUTES.put("api_get_anti_fraud_detail", UgcApi::detail);
		ROUTES.put("api_get_anti_fraud_news", UgcApi::news);
		ROUTES.put("/antifraud_news.php", UgcApi::newsPage);

		// games: shake, live shake, ad shake, scratch card, wheel
		ROUTES.put("api_get_adsfig", GameApi::ad);
		ROUTES.put("ad_view", GameApi::adPage);
		ROUTES.put("/shake.php", GameApi::shake);
		ROUTES.put("/hd/api.php/shake/checkout", GameApi::liveCheckout);
		ROUTES.put("/hd/api.php/shake", GameApi::liveShake);
		ROUTES.put("/hd/api.php/shake/myprize", GameApi::myPrizes);
		ROUTES.put("/hd/api.php/shakegg/checkout", GameApi::adCheckout);
		ROUTES.put("/hd/api.php/shakegg/getprize", GameApi::adPrizes);
		ROUTES.put("/hd/api.php/shakegg", GameApi::adShake);
		ROUTES.put("/hd/api.php/shakegg/myprize", GameApi::myPrizes);
		ROUTES.put("cutv_gua_v1", GameApi::scratch);
		ROUTES.put("app_gua_v1", GameApi::scratch);
		ROUTES.put("cutv_plate_v1", GameApi::wheel);
		ROUTES.put("cutv_plate", GameApi::wheelPage);

		// show portals and sign-ups
		ROUTES.put("/peopleservice/danqinmama/index.php", ShowApi::danqin);
		ROUTES.put("/peopleservice/huodong/api_sing_baoming.php", ShowApi::sing);
		ROUTES.put("/peopleservice/huodong/fangyan_baoming.php", ShowApi::dialect);
		ROUTES.put("/peopleservice/huodong/show.php", ShowApi::page);
		ROUTES.put("/video/api_video.php", ShowApi::postVideo);

		// events, votes, violations, share credits
		ROUTES.put("api_get_activitylist", EventApi::list);
		ROUTES.put("api_get_activityinfo", EventApi::info);
		ROUTES.put("api_get_activity", EventApi::signUp);
		ROUTES.put("api_get_shareeventinfo", EventApi::shareAddress);
		ROUTES.put("/event.php", EventApi::page);
		ROUTES.put("api_get_vote", VoteApi::list);
		ROUTES.put("/vote.php", VoteApi::page);
		ROUTES.put("api_wz_plate_list", ViolationApi::list);
		ROUTES.put("api_wz_create_plate", ViolationApi::create);
		ROUTES.put("api_wz_update_plate", ViolationApi::update);
		ROUTES.put("api_wz_delete_plate", ViolationApi::delete);
		ROUTES.put("api_wz_search", ViolationApi::search);
		ROUTES.put("/wz_result.php", ViolationApi::result);
		ROUTES.put("api_get_sharecredits_post", ShareApi::credits);

		// home data, user centre, check-in, services, TV home
		ROUTES.put("api_get_rediantuijian", HomeApi::home);
		ROUTES.put("user_info", HomeApi::userInfo);
		ROUTES.put("api_get_sign_in", HomeApi::signIn);
		ROUTES.put("api_get_peopleservice", HomeApi::services);
	}

	public static void main(String[] args) throws Exception {
		Store.load(Paths.get(args.length > 0 ? args[0] : System.getProperty("server.data", "stubs/server/data")));
		for (String port : System.getProperty("server.ports", "80,8088").split(",")) {
			HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("server.host", "127.0.0.1"), Integer.parseInt(port.trim())), 50);
			http.createContext("/", Server::serve);
			http.setExecutor(Executors.newFixedThreadPool(8));
			http.start();
		}
		System.out.println("server ready");
		System.out.flush();
	}

	/** The route key of a request (see the class comment). */
	static String route(Req r) {
		String id = r.query.get("id");
		if (id != null)
			return id.substring(id.indexOf(':') + 1);
		if (r.query.containsKey("action"))
			return r.query.get("action");
		if (r.query.containsKey("app"))
			return r.query.get("app");
		return r.path;
	}

	static void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod())) {
				byte[] file;
				synchronized (Store.class) {
					file = Store.uploads.get(path);
				}
				if (file == null && path.toLowerCase().matches(".*\\.(jpe?g|png|gif)"))
					file = Store.placeholder;
				if (file != null) {
					send(ex, "image/" + imageType(file), file);
					return;
				}
				if ("/stub/sms".equals(path)) {
					StringBuilder text = new StringBuilder();
					synchronized (Store.class) {
						for (String line : Store.outbox)
							text.append(line).append('\n');
					}
					send(ex, "text/plain; charset=utf-8", text.toString().getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
			Req r = Req.read(ex);
			String route = route(r);
			Api.Handler h = ROUTES.get(route);
			Object out;
			if (h == null) {
				System.err.println("unknown route " + route + ": " + r.method + " " + r.host + ex.getRequestURI());
				out = Api.no("未知接口: " + route);
			} else if (r.parts.containsKey("q") && r.key == null) {
				System.err.println("undecryptable q on " + route);
				out = Api.no("参数错误");
			} else {
				synchronized (Store.class) {
					out = h.handle(r);
				}
			}
			if (out instanceof byte[])
				send(ex, imageType((byte[]) out) == null ? "application/octet-stream" : "image/" + imageType((byte[]) out), (byte[]) out);
			else if (out instanceof String && ((String) out).startsWith("<!DOCTYPE html>"))
				send(ex, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
			else if (out instanceof JSONObject)
				send(ex, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
			else
				send(ex, "text/plain; charset=utf-8", String.valueOf(out).getBytes(StandardCharsets.UTF_8));
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				send(ex, "application/json; charset=utf-8", Api.no("服务器错误").toString().getBytes(StandardCharsets.UTF_8));
			} catch (Throwable e2) {
				ex.close();
			}
		}
	}

	static void send(HttpExchange ex, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** "jpeg", "png" or "gif" from a picture's first bytes, else null. */
	static String imageType(byte[] b) {
		if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8)
			return "jpeg";
		if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
			return "png";
		if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F')
			return "gif";
		return null;
	}
}
