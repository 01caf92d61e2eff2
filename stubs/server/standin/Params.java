// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The request's "param" JSON, read with coercion as org.json's opt* getters do (the app sends some ids as
 * strings, some as numbers): getX(key) needs the key; optX(key, default) gives the default when it is
 * absent or null. A value of the wrong type throws {@link ApiError#BAD_INPUT} in both.
 */
public final class Params {
    private final JSONObject json;

    public Params(JSONObject json) {
        this.json = json;
    }

    public JSONObject json() {
        return json;
    }

    public boolean has(String key) {
        return raw(key) != null;
    }

    public long getLong(String key) throws ApiError {
        return toLong(key, need(key));
    }

    public long optLong(String key, long def) throws ApiError {
        Object v = raw(key);
        return v == null ? def : toLong(key, v);
    }

    public int getInt(String key) throws ApiError {
        return toInt(key, need(key));
    }

    public int optInt(String key, int def) throws ApiError {
        Object v = raw(key);
        return v == null ? def : toInt(key, v);
    }

    public double getDouble(String key) throws ApiError {
        return toDouble(key, need(key));
    }

    /** Numbers and booleans are given as their text (an org.json optString does the same). */
    public String getString(String key) throws ApiError {
        return toText(key, need(key));
    }

    public String optString(String key, String def) throws ApiError {
        Object v = raw(key);
        return v == null ? def : toText(key, v);
    }

    public JSONArray getArray(String key) throws ApiError {
        Object v = need(key);
        if (!(v instanceof JSONArray)) {
            throw ApiError.badInput("参数 " + key + " 应为数组");
        }
        return (JSONArray) v;
    }

    /** An empty array when the key is absent. */
    public JSONArray optArray(String key) throws ApiError {
        return has(key) ? getArray(key) : new JSONArray();
    }

    public JSONObject getObject(String key) throws ApiError {
        Object v = need(key);
        if (!(v instanceof JSONObject)) {
            throw ApiError.badInput("参数 " + key + " 应为对象");
        }
        return (JSONObject) v;
    }

    private Object raw(String key) {
        Object v = json.opt(key);
        return v == JSONObject.NULL ? null : v;
    }

    private Object need(String key) throws ApiError {
        Object v = raw(key);
        if (v == null) {
            throw ApiError.badInput("缺少参数 " + key);
        }
        return v;
    }

    private static double toDouble(String key, Object v) throws ApiError {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                // falls through
            }
        }
        throw ApiError.badInput("参数 " + key + " 应为数字");
    }

    private static long toLong(String key, Object v) throws ApiError {
        if (v instanceof String) {
            try {
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                // "12.0" and the like: as a double below
            }
        }
        return (long) toDouble(key, v);
    }

    private static int toInt(String key, Object v) throws ApiError {
        long l = toLong(key, v);
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw ApiError.badInput("参数 " + key + " 超出范围");
        }
        return (int) l;
    }

    private static String toText(String key, Object v) throws ApiError {
        if (v instanceof JSONObject || v instanceof JSONArray) {
            throw ApiError.badInput("参数 " + key + " 应为文本");
        }
        return String.valueOf(v);
    }
}
