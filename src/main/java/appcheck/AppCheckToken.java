package appcheck;

import android.util.Log;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable once built; parseDefault and parseUnknown make one from text.
 */
public class AppCheckToken {
    public final String token;
    public final long receivedAt, expiresIn;

    public AppCheckToken(String token, long receivedAt, long expiresIn) {
        this.token = token;
        this.receivedAt = receivedAt;
        this.expiresIn = expiresIn;
    }

    /** Reads the JSON form; null when it does not parse. */
    public static AppCheckToken parseDefault(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // All three fields are required; a missing or mistyped one throws JSONException and
            // the method returns null.
            return new AppCheckToken(object.getString("token"), object.getLong("receivedAt"), object.getLong("expiresIn"));
        } catch (JSONException error) {
            Log.e("AppCheckToken", "Could not parse token: " + error.getMessage());
            return null;
        }
    }

    /** A raw token carries no times, so both are 0. */
    public static AppCheckToken parseUnknown(String raw) {
        return new AppCheckToken(raw, 0L, 0L);
    }
}
