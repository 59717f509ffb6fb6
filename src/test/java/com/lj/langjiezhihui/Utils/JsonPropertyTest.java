/*
 * Unit-tests the JsonProperty readers and the parameter builders of Api_Baijuyi_Url. Lists and
 * objects are read from the data field, and bad or blank input falls back to empty values. A map
 * becomes either a query string or a form body, in insertion order.
 */
package com.lj.langjiezhihui.Utils;

import com.lj.langjiezhihui.Api_Baijuyi_Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonPropertyTest {
    /**
     * A bean with a public field and accessors, used as the target type for parseList.
     */
    public static class Item { public String name; public String getName() { return name; } public void setName(String n) { name = n; } }

    @Test
    public void parseListReadsDataArrayAndFallsBackToEmpty() {
        List<Item> items = JsonProperty.parseList("{\"code\":0,\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}", Item.class);
        assertEquals("b", items.get(1).getName());
        // Non-array data, text that is not JSON and blank text all give an empty list instead of
        // failing.
        assertTrue(JsonProperty.parseList("{\"code\":0,\"data\":\"\"}", Item.class).isEmpty());
        assertTrue(JsonProperty.parseList("not json", Item.class).isEmpty());
        assertTrue(JsonProperty.parseList(" ", Item.class).isEmpty());
    }

    @Test
    public void objectReadersTakeFirstRowOrDataObject() {
        // When data holds an array, the first row is returned.
        assertEquals("x", JsonProperty.parseJSONObject("{\"data\":[{\"k\":\"x\"},{\"k\":\"y\"}]}").getString("k"));
        assertTrue(JsonProperty.parseJSONObject("{\"data\":{}}").isEmpty());
        assertEquals("z", JsonProperty.parseJSONObjectData("{\"data\":{\"k\":\"z\"}}").getString("k"));
        assertEquals("v", JsonProperty.parseString("{\"data\":\"v\"}"));
        assertEquals("", JsonProperty.parseString(null));
    }

    @Test
    public void paramsJoinForGetAndFormForPost() {
        // LinkedHashMap keeps insertion order, so both the joined string and the form field order
        // are fixed.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uid", "7");
        map.put("type", "1");
        assertEquals("uid=7&type=1", Api_Baijuyi_Url.getParams(map));
        FormBody body = (FormBody) Api_Baijuyi_Url.postParams(map);
        assertEquals(2, body.size());
        assertEquals("type", body.name(1));
        assertEquals("1", body.value(1));
    }
}
