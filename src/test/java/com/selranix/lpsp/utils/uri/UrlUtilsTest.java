/*
 * Pins UrlUtils' string helpers against one URL that has a port, a path and a repeated query key.
 * The helpers cover query parsing, adding parameters, the host, the last path segment and an
 * encoded query string.
 */
package com.selranix.lpsp.utils.uri;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UrlUtilsTest {

    private static final String URL = "http://img.example:8080/a/b/pic.png?bucket=snap&file=437&file=9";

    @Test
    public void queryParsing() {
        Map params = UrlUtils.getParamFromUrl(URL);
        assertEquals(2, params.size());
        // For a repeated key the later value wins: file=437 gives way to file=9, which leaves two
        // keys.
        assertEquals("9", params.get("file"));
        assertEquals("snap", UrlUtils.getValue(URL, "bucket"));
        assertNull(UrlUtils.getValue(URL, "missing"));
        assertEquals(0, UrlUtils.getParamFromUrl("http://img.example/a").size());
        // a pair without "=" or without a value does not end the parsing
        assertEquals("{a=1, b=, c=3, d=}", new TreeMap(UrlUtils.getParamFromUrl("http://x/?a=1&b&c=3&d=")).toString());
    }

    @Test
    public void addingParametersKeepsExistingOnes() {
        Map<String, Object> add = new LinkedHashMap<>();
        add.put("bucket", "other");
        add.put("uid", 2);
        // bucket already exists and keeps its value; only uid is appended, joined by & because a
        // query is present.
        assertEquals(URL + "&uid=2", UrlUtils.addParamToUrl(URL, add));
        // With no query, the first pair follows a ?; an empty map returns the URL unchanged.
        assertEquals("http://x/a?uid=2", UrlUtils.addParamToUrl("http://x/a", Map.of("uid", 2)));
        assertEquals("http://x/a", UrlUtils.addParamToUrl("http://x/a", new LinkedHashMap()));
    }

    @Test
    public void hostAndLastPathPart() {
        assertEquals("img.example:8080", UrlUtils.getHost(URL));
        // Without a scheme no host is found, and null is expected.
        assertNull(UrlUtils.getHost("img.example/a"));
        assertEquals("pic.png", UrlUtils.getLastLocation(URL));
        assertEquals("", UrlUtils.getLastLocation("http://x/a/"));
    }

    @Test
    public void parameterStringEncodesEveryValue() {
        Map<String, String[]> params = new LinkedHashMap<>();
        params.put("q", new String[]{"a b", "c&d"});
        params.put("n", new String[]{"1"});
        // Each array element becomes its own pair and is form-encoded, in insertion order.
        assertEquals("q=a+b&q=c%26d&n=1", UrlUtils.getParamString(params));
    }
}
