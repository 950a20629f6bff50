/*
 * Pins down how Http turns name-value pairs into a query string or into path segments, and how
 * JsonAnalytic turns JSON answers into beans or OWNException codes.
 */
package cn.rentevo.xiangyo.request;

import cn.rentevo.xiangyo.bean.CommonRspInfo;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.exception.OWNException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** How a request's address is built from name-value pairs, and how the server's JSON is read. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

	/**
	 * Reads the arguments as name, value, name, value; an odd count throws on the last name.
	 */
	private static List<NameValuePair> pairs(String... nv) {
		List<NameValuePair> list = new ArrayList<>();
		for (int i = 0; i < nv.length; i += 2) list.add(new BasicNameValuePair(nv[i], nv[i + 1]));
		return list;
	}

	@Test
	public void queryAddressJoinsPairsEncodedAndSendsBlankAsNull() {
		Http http = Http.getInstance(RuntimeEnvironment.getApplication());
		// Values are trimmed (" 1 " gives 1) and UTF-8 form-encoded with a space as +, and a blank
		// value is sent as the word null.
		assertEquals("http://h/a?x=1&name=%E4%BA%AB+%E6%B8%B8&p=null",
				http.initGetUrl("http://h/a", pairs("x", " 1 ", "name", "享 游", "p", " ")));
		// A base whose query already ends in & gets the new pairs appended after it, with no extra
		// ? or &.
		assertEquals("http://h/a?k=v&x=1", http.initGetUrl("http://h/a?k=v&", pairs("x", "1")));
	}

	@Test
	public void pathAddressTakesValuesAsSegmentsAndBlankAsZero() {
		Http http = Http.getInstance(RuntimeEnvironment.getApplication());
		// The path form keeps only the values, in order: + is escaped as %2B and the empty value
		// becomes the segment 0.
		assertEquals("http://h/api/getUser/138%2B1/0/pw", http.initGetUrl_new("http://h/api/getUser", pairs("m", "138+1", "x", "", "p", "pw")));
		assertEquals("", Http.encodeUrl_new(null, true));
	}

	@Test
	public void answersAreReadIntoBeansAndRefusalsBecomeErrors() throws Exception {
		JsonAnalytic json = JsonAnalytic.getInstance();
		CommonRspInfo ok = json.analyseCreateNote("{\"Status\":true,\"Code\":200,\"Message\":\"ok\"}");
		assertTrue(ok != null);
		try {
			json.analyseCreateNote("{\"Status\":false,\"Code\":403,\"Message\":\"no right\"}");
			fail();
		} catch (OWNException e) {
			assertEquals(403, e.getStatusCode());
			assertEquals("no right", e.getMessage());
		}
		// An empty body gives code 5901, and a body that is not JSON gives 5920.
		try {
			json.analyseCreateNote("");
			fail();
		} catch (OWNException e) {
			assertEquals(5901, e.getStatusCode());
		}
		try {
			json.analyseCreateNote("<html>");
			fail();
		} catch (OWNException e) {
			assertEquals(5920, e.getStatusCode());
		}
		LoginInfo login = json.moreLogin("{\"Status\":true,\"UserId\":\"7\",\"NickName\":\"小明\"}");
		assertEquals("7", login.getUserId());
		assertEquals("小明", login.getNickName());
		try {
			// A body without Status but with err becomes an exception whose message is err's text.
			json.moreLogin("{\"err\":\"bad account\"}");
			fail();
		} catch (OWNException e) {
			assertEquals("bad account", e.getMessage());
		}
	}
}
