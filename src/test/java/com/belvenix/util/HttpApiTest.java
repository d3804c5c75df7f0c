/*
 * Checks HttpApi.fillObjectFromJson, which sets an object's public fields from the JSON keys of
 * the same name, converting each value to the field's type, and returns the object. The small
 * classes below give it string, number, boolean, array and nested-object fields. Values that
 * cannot be converted leave their fields as they were, and a JSON array at the top level fills
 * nothing.
 */
package com.belvenix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JSON-to-object mapping that every server reply goes through. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

	public static class Item {
		public String name;
		public int count;
	}

	public static class Info {
		public int num;
	}

	public static class Flags {
		public boolean on;
		public boolean off;
	}

	/**
	 * missing starts as "kept" to show that a field with no JSON key keeps its value.
	 */
	public static class Reply {
		public String status;
		public String message;
		public long time;
		public String[] tags;
		public Item[] data;
		public Info info;
		public String missing = "kept";
	}

	@Test
	public void fillsStringsNumbersArraysAndNestedObjects() {
		Reply reply = (Reply) HttpApi.fillObjectFromJson(new Reply(),
				"{\"status\":\"ok\",\"message\":5,\"time\":\"1234567890123\",\"tags\":[\"a\",\"b\"],"
				+ "\"data\":[{\"name\":\"x\",\"count\":\"3\"},{\"name\":\"y\",\"count\":4}],\"info\":{\"num\":2}}");
		assertEquals("ok", reply.status);
		// The number 5 becomes the string "5", and the strings "1234567890123" and "3" become a
		// long and an int.
		assertEquals("5", reply.message);
		assertEquals(1234567890123L, reply.time);
		assertArrayEquals(new String[] { "a", "b" }, reply.tags);
		assertEquals(2, reply.data.length);
		assertEquals("y", reply.data[1].name);
		assertEquals(3, reply.data[0].count);
		assertEquals(2, reply.info.num);
		assertEquals("kept", reply.missing);
	}

	@Test
	public void badValuesLeaveTheirFieldsAloneAndNonObjectsFillNothing() {
		Reply reply = (Reply) HttpApi.fillObjectFromJson(new Reply(),
				"{\"status\":\"no\",\"time\":\"soon\",\"tags\":[1,2],\"info\":\"\"}");
		assertEquals("no", reply.status);
		// "soon" is no number, so time stays 0; [1,2] holds no strings, so tags stays null.
		assertEquals(0L, reply.time);
		assertNull(reply.tags);
		// info is still created from "", with num left at 0.
		assertNotNull(reply.info);
		assertEquals(0, reply.info.num);

		Reply empty = (Reply) HttpApi.fillObjectFromJson(new Reply(), "[1,2]");
		assertNull(empty.status);
		// A null target gives null back.
		assertNull(HttpApi.fillObjectFromJson(null, "{}"));
	}

	@Test
	public void fillsBooleanFields() {
		Flags flags = (Flags) HttpApi.fillObjectFromJson(new Flags(), "{\"on\":true,\"off\":false}");
		assertEquals(true, flags.on);
		assertEquals(false, flags.off);
	}
}
