// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One request as a handler sees it: {@link #params}, {@link #state}, the uploaded files (already kept in the
 * state by the framework, looked up by the name the app gave them), and what the reply carries besides "data".
 */
public final class Call {
    public final int tranCode;
    public final Params params;
    public final State state;
    private final Map<String, String> uploads; // the app's file name -> stored name
    private final String baseUrl;
    final JSONObject top = new JSONObject();
    String msg = "成功";

    Call(int tranCode, Params params, State state, Map<String, String> uploads, String baseUrl) {
        this.tranCode = tranCode;
        this.params = params;
        this.state = state;
        this.uploads = uploads;
        this.baseUrl = baseUrl;
    }

    /** "http://host:port" as the app reached the server. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The names of the files that came with this request. */
    public Set<String> uploadedNames() {
        return Collections.unmodifiableSet(uploads.keySet());
    }

    /** The bytes of an uploaded file, or null. */
    public byte[] fileBytes(String name) {
        String stored = uploads.get(name);
        return stored == null ? null : state.file(stored);
    }

    /** The absolute URL under which an uploaded file is served back; BAD_INPUT if it was not uploaded. */
    public String fileUrl(String name) throws ApiError {
        String stored = uploads.get(name);
        if (stored == null) {
            throw ApiError.badInput("文件 " + name + " 未上传");
        }
        return baseUrl + "/files/" + stored;
    }

    /**
     * Reads the param array {@code key} ("files" or "fileId": [{"name": ...}]) and gives the URLs of those
     * files, in order; an empty array when the key is absent. Every named file must have been uploaded.
     */
    public JSONArray fileUrls(String key) throws ApiError {
        JSONArray urls = new JSONArray();
        JSONArray entries = params.optArray(key);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.optJSONObject(i);
            String name = e == null ? "" : e.optString("name", "");
            if (name.isEmpty()) {
                throw ApiError.badInput("参数 " + key + " 的第 " + (i + 1) + " 项缺少 name");
            }
            urls.put(fileUrl(name));
        }
        return urls;
    }

    /** Puts a field at the reply's top level, beside code/msg/data (e.g. 1801's "respId"). */
    public void putTop(String key, Object value) {
        Json.put(top, key, value);
    }

    /** The reply's "msg" on success (default "成功"). */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
