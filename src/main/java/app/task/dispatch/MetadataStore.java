/*
 * Persists each kind of metadata as one JSON text file in a metadata directory under the app's
 * files dir, named by key plus a suffix: .user, .keys, .internal-keys or .list. Each write creates
 * the directory if needed and replaces the whole file. I/O failures are logged and swallowed, so a
 * failed write is silent, and a failed read looks like a missing file and yields null or an empty
 * result.
 */
package app.task.dispatch;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Session metadata as JSON files under files/metadata: user id, custom keys (plain or internal) and named lists. */
public class MetadataStore implements ListHandler {
    private final File dir;

    public MetadataStore(Context context) {
        dir = new File(context.getFilesDir(), "metadata");
    }

    public void writeValue(String key, String value) {
        // Wraps the value in an object under "value", which readValue reads back.
        write(key + ".user", new JSONObject(Collections.singletonMap("value", value)).toString());
    }

    public void writeMap(String key, Map map, boolean isInternal) {
        write(key + (isInternal ? ".internal-keys" : ".keys"), new JSONObject(map).toString());
    }

    @Override
    public void handle(String name, List list) {
        write(name + ".list", new JSONArray(list).toString());
    }

    public String readValue(String key) throws JSONException {
        String text = read(key + ".user");
        // Malformed file text throws JSONException to the caller, unlike I/O errors.
        JSONObject json = text == null ? null : new JSONObject(text);
        // A missing file, a missing "value" key and a JSON null all read as null.
        return json == null || json.isNull("value") ? null : json.getString("value");
    }

    public Map<String, String> readMap(String key, boolean isInternal) throws JSONException {
        Map<String, String> map = new HashMap<>();
        String text = read(key + (isInternal ? ".internal-keys" : ".keys"));
        if (text != null) {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String name = it.next();
                // JSON nulls come back as Java null, so the key stays in the map with no value.
                map.put(name, json.isNull(name) ? null : json.getString(name));
            }
        }
        return map;
    }

    public List<Object> readList(String name) throws JSONException {
        List<Object> list = new ArrayList<>();
        String text = read(name + ".list");
        if (text != null) {
            JSONArray json = new JSONArray(text);
            for (int i = 0; i < json.length(); i++) {
                // Elements keep their JSON types, such as numbers or nested JSONObjects; they are
                // not turned into strings.
                list.add(json.get(i));
            }
        }
        return list;
    }

    private void write(String fileName, String text) {
        try {
            // Does nothing when the directory exists. Its result is not checked, so a failure
            // shows up as the write's IOException.
            dir.mkdirs();
            Files.write(new File(dir, fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("MetadataStore", "Could not write " + fileName, e);
        }
    }

    private String read(String fileName) {
        File file = new File(dir, fileName);
        try {
            // An absent file is a normal null, not an error.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            Log.w("MetadataStore", "Could not read " + fileName, e);
            return null;
        }
    }
}
