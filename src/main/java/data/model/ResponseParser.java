/*
 * Turns one JSON object, read with a ParseContext, into a StatsRecord; malformed JSON comes out as
 * JSONException.
 */
package data.model;

import measurement.ParseContext;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {
    StatsRecord parse(ParseContext context, JSONObject json) throws JSONException;
}
