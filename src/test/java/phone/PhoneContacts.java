package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's address book, served as its contacts provider (authority com.android.contacts) serves it: the contacts
 * (Contacts.CONTENT_URI, a contact by its URI .../contacts/ID) and their numbers (Phone.CONTENT_URI, a row per number),
 * with the rows kept that match the selection, terms "column = value" joined by AND (a value is literal, quoted or a ?
 * taken from the selection's args). A contacts pick (ACTION_PICK on the contacts) is answered with a contact's URI.
 */
public class PhoneContacts extends ContentProvider {

	/** Each contact: its _id, display name and numbers (none for the last one). */
	static final String[][] BOOK = {
		{ "1", "李雷", "139-1234-5601" },
		{ "2", "韩梅梅", "139 1234 5602", "010-62345602" },
		{ "3", "张伟", "13912345603" },
		{ "4", "王芳" },
	};
	static final String[] CONTACT_COLUMNS = { "_id", "display_name", "has_phone_number" };
	static final String[] PHONE_COLUMNS = { "_id", "contact_id", "display_name", Phone.NUMBER, Phone.TYPE, "mimetype" };
	static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*=\\s*('[^']*'|\\?|[^\\s']+)\\s*");

	/** Whether the request is a contacts pick. */
	static boolean picks(Intent in) {
		return Intent.ACTION_PICK.equals(in.getAction()) && in.getData() != null && ContactsContract.AUTHORITY.equals(in.getData().getAuthority());
	}

	/** The URI of the contact named name, or null. */
	static Uri find(String name) {
		for (String[] p : BOOK) {
			if (p[1].equals(name)) return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, p[0]);
		}
		return null;
	}

	static String names() {
		StringBuilder sb = new StringBuilder();
		for (String[] p : BOOK) sb.append(sb.length() == 0 ? "" : ", ").append(p[1]);
		return sb.toString();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		List<String> path = uri.getPathSegments();
		boolean phones = path.size() >= 2 && path.get(0).equals("data") && path.get(1).equals("phones");
		if (!phones && (path.isEmpty() || !path.get(0).equals("contacts"))) throw new IllegalArgumentException("Unknown URI " + uri);
		List<Map<String, Object>> rows = new ArrayList<>();
		int dataId = 0;
		for (String[] p : BOOK) {
			Map<String, Object> contact = new HashMap<>();
			contact.put("_id", Long.parseLong(p[0]));
			contact.put("display_name", p[1]);
			contact.put("has_phone_number", p.length > 2 ? 1 : 0);
			if (!phones) rows.add(contact);
			for (int i = 2; phones && i < p.length; i++) {
				Map<String, Object> row = new HashMap<>(contact);
				row.put("_id", (long) ++dataId);
				row.put("contact_id", Long.parseLong(p[0]));
				row.put(Phone.NUMBER, p[i]);
				row.put(Phone.TYPE, p[i].startsWith("1") ? Phone.TYPE_MOBILE : Phone.TYPE_HOME);
				row.put("mimetype", Phone.CONTENT_ITEM_TYPE);
				rows.add(row);
			}
		}
		String where = selection == null || selection.trim().isEmpty() ? "" : selection;
		if (!phones && path.size() > 1) where = "_id = " + path.get(1) + (where.isEmpty() ? "" : " AND " + where);
		int arg = 0;
		for (String term : where.isEmpty() ? new String[0] : where.split("(?i)\\s+AND\\s+")) {
			Matcher m = TERM.matcher(term);
			if (!m.matches()) throw new IllegalArgumentException("the selection is not understood: " + selection);
			String value = m.group(2).equals("?") ? args[arg++] : m.group(2).replaceAll("^'|'$", "");
			String column = m.group(1);
			if (!Arrays.asList(phones ? PHONE_COLUMNS : CONTACT_COLUMNS).contains(column)) throw new IllegalArgumentException("no such column: " + column);
			rows.removeIf(r -> !String.valueOf(r.get(column)).equals(value));
		}
		String[] cols = projection != null ? projection : phones ? PHONE_COLUMNS : CONTACT_COLUMNS;
		MatrixCursor c = new MatrixCursor(cols);
		for (Map<String, Object> r : rows) {
			Object[] row = new Object[cols.length];
			for (int i = 0; i < cols.length; i++) row[i] = r.get(cols[i]);
			c.addRow(row);
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
