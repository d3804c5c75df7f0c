/*
 * Shows a grid of tappable TV-channel and radio-station icons and builds the signed query string
 * used for a channel request. onCreate sets the layout and calls initViews, which creates the TV
 * grid and then the radio grid with addIconGrid. Each icon's view id is set to its index in its
 * icon array, and it gets the TV or the radio click listener. The key, name and id arrays have the
 * same length as their icon arrays (10 and 7). buildRequestParam is static and depends only on its
 * argument and the current clock.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.Md5Util;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MoreLiveActivity extends SwipeBackActivity implements View.OnClickListener {
	Button leftButton;
	TextView titleView;
	/**
	 * Ten entries, matching primaryIcons, channelNames and channelIds in count; categoryKeysExtra
	 * below has seven, matching the radio arrays.
	 */
	String[] categoryKeys = new String[] { "AxeFRth", "ZwxzUXr", "4azbkoY",
			"3vlcoxP", "1q4iPng", "4i8RVtK", "1SIQj6s", "2q76Sw2", "xO1xQFv",
			"DMgYVGr"};
	String[] categoryKeysExtra = new String[] {"ms3M6DA",
			"bPHSw12", "171m21B", "sf4orL8", "L9qr744", "18tFu1D", "jIiv8to"};
	/**
	 * The order here fixes the view ids 0 to 9 that addIconGrid assigns to the TV icons.
	 */
	int[] primaryIcons = new int[] { R.drawable.live_icon1, R.drawable.live_icon2,
			R.drawable.live_icon3, R.drawable.live_icon4, R.drawable.live_icon5,
			R.drawable.live_icon6, R.drawable.live_icon7, R.drawable.live_icon8, R.drawable.live_icon9 ,R.drawable.live_icon18};
	
	
	int[] secondaryIcons = new int[] { R.drawable.live_icon10, R.drawable.live_icon11,
			R.drawable.live_icon12, R.drawable.live_icon13, R.drawable.live_icon14,
			R.drawable.live_icon15, R.drawable.live_icon16 };
	
	String[] channelNames = new String[] { "深圳卫视", "都市频道", "电视剧频道", "财经生活频道",
			"娱乐频道", "体育健康频道", "少儿频道", "公共频道","DV生活频道","法治频道"};
	
	String[] radioNames = new String[] { "深圳先锋898",
			"深圳飞扬971", "深圳快乐106.2", "深圳私家车广播", "深圳动听102", "深圳缤纷104.3",
			"深圳星光99.1" };
	
	String categoryId = "126";
	String[] channelIds = new String[] { "209038", "209039", "209040", "209041",
			"209042", "209044", "209043", "209045", "209427", "254693"};
	
	String[] radioIds = new String[] { "209046", "209047", "209048", "209049",
			"209050", "209442", "209443" };

	/**
	 * Both grids number their icons from 0, so the listener that fires, not the id, tells a TV tap
	 * from a radio tap.
	 */
	View.OnClickListener primaryClickListener = new MoreLiveTvClickListener(this);

	View.OnClickListener secondaryClickListener = new MoreLiveRadioClickListener(this);

	LinearLayout gridContainer;
	LayoutInflater inflater;

	private ImageLoader dataHelper;

	// Adds rows of four icons; the last row hides the unused slots
	public void addIconGrid(int[] icons, boolean primary) {
		int[] lastIcons = icons;
		
		// An empty array adds no rows and leaves the container unchanged.
		if (lastIcons.length > 0) {
			// num_rows is the index of the last row, not the row count: 10 icons give (10-1)/4 =
			// 2, so rows 0 to 2, and num_last = 10 % 4 = 2.
			int num_rows = (int) (((icons.length - 1) / 4));
			int num_last = icons.length % 4;
			for (int i = 0; i <= num_rows; i++) {
				// Inflated without a parent; the row is attached to gridContainer only after its
				// four slots are filled.
				View itemView = inflater
						.inflate(R.layout.morelivegridviewitem, null);
				ImageView imageViewLive1 = (ImageView) itemView
						.findViewById(R.id.imageViewLive1);
				// Replaces the layout id with the icon's array index, i*4 + slot; for example row
				// 2, second slot gets id 9.
				imageViewLive1.setId(i * 4);
				imageViewLive1
						.setOnClickListener(primary ? primaryClickListener
								: secondaryClickListener);
				ImageView imageViewLive2 = (ImageView) itemView
						.findViewById(R.id.imageViewLive2);
				imageViewLive2.setId(i * 4 + 1);
				imageViewLive2
						.setOnClickListener(primary ? primaryClickListener
								: secondaryClickListener);
				ImageView imageViewLive3 = (ImageView) itemView
						.findViewById(R.id.imageViewLive3);
				imageViewLive3.setId(i * 4 + 2);
				imageViewLive3
						.setOnClickListener(primary ? primaryClickListener
								: secondaryClickListener);
				ImageView imageViewLive4 = (ImageView) itemView
						.findViewById(R.id.imageViewLive4);
				imageViewLive4.setId(i * 4 + 3);
				imageViewLive4
						.setOnClickListener(primary ? primaryClickListener
								: secondaryClickListener);

				// Only the last row can be partial; num_last 0 means the count divides by four (8
				// icons: num_rows 1, num_last 0) and the else branch fills all four slots.
				if (i == num_rows) {
					if (num_last == 3) {
						// INVISIBLE rather than GONE keeps the empty slots' space, so the
						// remaining icons stay aligned with the columns above.
						imageViewLive4.setVisibility(View.INVISIBLE);
						imageViewLive1.setImageResource(icons[i * 4]);
						imageViewLive2.setImageResource(icons[i * 4 + 1]);
						imageViewLive3.setImageResource(icons[i * 4 + 2]);
					} else if (num_last == 2) {
						imageViewLive4.setVisibility(View.INVISIBLE);
						imageViewLive3.setVisibility(View.INVISIBLE);
						imageViewLive1.setImageResource(icons[i * 4]);
						imageViewLive2.setImageResource(icons[i * 4 + 1]);
					} else if (num_last == 1) {
						imageViewLive4.setVisibility(View.INVISIBLE);
						imageViewLive3.setVisibility(View.INVISIBLE);
						imageViewLive2.setVisibility(View.INVISIBLE);
						imageViewLive1.setImageResource(icons[i * 4]);
					}else{
						imageViewLive1.setImageResource(icons[i * 4]);
						imageViewLive2.setImageResource(icons[i * 4 + 1]);
						imageViewLive3.setImageResource(icons[i * 4 + 2]);
						imageViewLive4.setImageResource(icons[i * 4 + 3]);
					}
				} else {
					imageViewLive1.setImageResource(icons[i * 4]);
					imageViewLive2.setImageResource(icons[i * 4 + 1]);
					imageViewLive3.setImageResource(icons[i * 4 + 2]);
					imageViewLive4.setImageResource(icons[i * 4 + 3]);
				}

				gridContainer.addView(itemView);
			}

		}
	}
	
	

	// Signs the channel id with the current time and returns the scrambled Base64 query
	public static String buildRequestParam(String c) {
		// Whole seconds since the epoch, as a decimal string.
		String t = Long.toString(System.currentTimeMillis() / 1000);
		Log.e("MoreLiveActivity", "t == " + t + "--a == YOUR_APP_ID" + "--c == " + c);
		// The first digest covers the channel id followed by two fixed strings.
		String hahaha = c + "YOUR_SALT_1" + "YOUR_APP_ID";
		String md5Result = Md5Util.md5(hahaha);
		// Takes fragments of the first digest: characters 0-1, 4-7, 14-12 reversed, 25-28 and
		// 30-26 reversed; the digest must be at least 31 characters long.
		String str1 = md5Result.substring(0, 2);
		String str2 = md5Result.substring(4, 8);
		String str3 = md5Result.substring(14, 15) + md5Result.substring(13, 14)
				+ md5Result.substring(12, 13);
		String str4 = md5Result.substring(25, 29);
		String str5 = md5Result.substring(30, 31) + md5Result.substring(29, 30)
				+ md5Result.substring(28, 29) + md5Result.substring(27, 28)
				+ md5Result.substring(26, 27);
		// The second digest mixes those fragments with the timestamp, so v changes from one second
		// to the next.
		String md5Key = "YOUR_SALT_2" + t + str1 + str2 + str3 + str4 + str5;
		String signHash = Md5Util.md5(md5Key);
		// v is the characters at positions 4, 16, 31, 17 and 8 of the second digest, which
		// therefore must be at least 32 characters long.
		String v = signHash.substring(4, 5) + signHash.substring(16, 17)
				+ signHash.substring(31, 32) + signHash.substring(17, 18)
				+ signHash.substring(8, 9);
		String paramString = "t=" + t + "&c=" + c + "&a=YOUR_APP_ID&v=" + v;
		// Base64.DEFAULT inserts line breaks and ends with a newline, so that newline is part of
		// the returned string.
		String b64 = android.util.Base64.encodeToString(paramString.getBytes(),
				android.util.Base64.DEFAULT);
		// Base64 padding characters become '|'.
		String str6 = b64.replace("=", "|");
		// Digits in the encoded string mark the positions whose letters get shifted
		boolean b[] = new boolean[9];
		for (int i = 0; i < b.length; i++) {
			b[i] = false;
		}
		for (int i = 0; i < str6.length(); i++) {
			String onestr = str6.substring(i, i + 1);
			if (ToastUtil.isNumeric(onestr)) {
				// For example, a '3' anywhere in the string marks the third character.
				b[Integer.valueOf(onestr) - 1] = true;
			}
		}
		for (int i = 0; i < b.length; i++) {
			if (b[i]) {
				String onestr = str6.substring(i, i + 1);
				if (ToastUtil.isLetter(onestr)) {
					int result;
					String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
					int i2 = letters.indexOf(onestr);
					// With 1-based position p, even positions shift by p squared and odd ones by
					// p: position 2 shifts by 4, position 3 by 3.
					if ((i + 1) % 2 == 0) {
						result = (i + 1) * (i + 1);
					} else {
						result = i + 1;
					}

					// The shift wraps around the 52-letter alphabet and can cross case: 'Y' (index
					// 50) plus 4 is 54 % 52 = 2, giving 'c'.
					char onech = letters.charAt((i2 + result)
							% letters.length());
					// Each pass rewrites only position i, so later passes never see an earlier
					// substitution at their own position.
					StringBuffer sb = new StringBuffer(str6);
					sb.setCharAt(i, onech);
					str6 = sb.toString();
				}
			}
		}
		
		Log.e("MoreLiveActivity", "str4 ========" + str6);

		return str6;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews looks up views by id, so the layout has to be set first.
		setContentView(R.layout.activity_morelive);

		initViews();
	}
	
	public void initViews() {
		dataHelper = new ImageLoader();

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_morelive);

		gridContainer = (LinearLayout) findViewById(R.id.ll_morelive);
		inflater = LayoutInflater.from(this);

		// TV rows are added first, so they appear above the radio rows in the container.
		addIconGrid(primaryIcons, true);
		addIconGrid(secondaryIcons, false);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The StatService pause and resume calls are paired with the activity lifecycle.
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}
}
