// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's data: the seed file's JSON, changed in place by the handlers, plus the uploaded files.
 * Lists are the seed's top-level arrays ("orgs", "accounts", "staff", "houses", ...; see seed.json's
 * "_comment"). The server handles one request at a time while holding this object's lock; a test that
 * reads or changes the state while the server runs should do so in {@code synchronized (state)}.
 *
 * Ids: orgs have "orgId" (grade 2 group, 3 area, 4 project); a project org also has "projectId", the
 * business id that 1801 maps it to and that houses, events and the lists use. The app sends either form
 * to the same codes, so look projects up with {@link #project(long)} / {@link #projectsOf(long)}, which take both.
 */
public final class State {
    public final JSONObject root;
    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private int fileSeq;

    public State(JSONObject root) {
        this.root = root;
        for (JSONObject v : all("versions")) {
            if (!v.optString("file").isEmpty()) {
                putFile(v.optString("file"), packageBytes(v));
            }
        }
    }

    public static State load(Path seedFile) throws IOException, JSONException {
        return new State(new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- generic lists

    /** The top-level array {@code name} (created empty when missing). */
    public JSONArray list(String name) {
        JSONArray a = root.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            Json.put(root, name, a);
        }
        return a;
    }

    /** The objects of list {@code name}, as a Java list (the objects themselves, not copies). */
    public List<JSONObject> all(String name) {
        return Json.objects(list(name));
    }

    /** The objects of list {@code name} whose {@code key} equals {@code value} (1 and "1" match). */
    public List<JSONObject> where(String name, String key, Object value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : all(name)) {
            if (Json.same(o.opt(key), value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first object of list {@code name} whose {@code key} equals {@code value}, or null. */
    public JSONObject find(String name, String key, Object value) {
        List<JSONObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** As {@link #find}, but NOT_FOUND "{what}不存在" when there is none. */
    public JSONObject need(String name, String key, Object value, String what) throws ApiError {
        JSONObject o = find(name, key, value);
        if (o == null) {
            throw ApiError.notFound(what + "不存在: " + value);
        }
        return o;
    }

    /** One more than the largest {@code key} in list {@code name} (1 for an empty list). */
    public long nextId(String name, String key) {
        long max = 0;
        for (JSONObject o : all(name)) {
            max = Math.max(max, o.optLong(key));
        }
        return max + 1;
    }

    /** Appends {@code item} to list {@code name} and returns it. */
    public JSONObject add(String name, JSONObject item) {
        list(name).put(item);
        return item;
    }

    // ---------------------------------------------------------------- org tree

    public JSONObject orgOrNull(long orgId) {
        return find("orgs", "orgId", orgId);
    }

    public JSONObject org(long orgId) throws ApiError {
        return need("orgs", "orgId", orgId, "机构");
    }

    /** The parent org, or null at the top. */
    public JSONObject parentOf(JSONObject org) {
        return orgOrNull(org.optLong("parentId"));
    }

    /** True when {@code orgId} is {@code ancestorId} or lies below it. */
    public boolean isWithin(long orgId, long ancestorId) {
        JSONObject o = orgOrNull(orgId);
        for (int guard = 0; o != null && guard < 100; guard++) {
            if (o.optLong("orgId") == ancestorId) {
                return true;
            }
            o = parentOf(o);
        }
        return false;
    }

    /** The project org (grade 4) named by its orgId or by its projectId; null when {@code id} is neither. */
    public JSONObject project(long id) {
        for (JSONObject o : all("orgs")) {
            if (o.optInt("grade") == 4 && (o.optLong("orgId") == id || o.optLong("projectId", -1) == id)) {
                return o;
            }
        }
        return null;
    }

    /**
     * The project orgs an id stands for, in seed order: for a project's orgId or projectId that project;
     * for a group or area org every project below it; empty for an unknown id.
     */
    public List<JSONObject> projectsOf(long id) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONObject p = project(id);
        if (p != null) {
            out.add(p);
            return out;
        }
        if (orgOrNull(id) == null) {
            return out;
        }
        for (JSONObject o : all("orgs")) {
            if (o.optInt("grade") == 4 && isWithin(o.optLong("orgId"), id)) {
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- people, params

    public JSONObject staff(long userId) throws ApiError {
        return need("staff", "userId", userId, "员工");
    }

    /** The login account of {@code username}, or null. */
    public JSONObject account(String username) {
        return find("accounts", "username", username);
    }

    /** The system param list {@code pCode} ("FUNCTION_TYPE", "PROPERTY_TYPE") of [{code, name}], or null. */
    public JSONArray param(String pCode) {
        JSONObject p = root.optJSONObject("sysParams");
        return p == null ? null : p.optJSONArray(pCode);
    }

    // ---------------------------------------------------------------- files

    /** Keeps an uploaded file and returns the name it is served under (GET /files/<name>). */
    public String storeFile(String originalName, byte[] bytes) {
        String safe = originalName.replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = "f" + (++fileSeq) + "_" + (safe.isEmpty() ? "file" : safe);
        putFile(stored, bytes);
        return stored;
    }

    /** Keeps a file under exactly {@code storedName}. */
    public void putFile(String storedName, byte[] bytes) {
        files.put(storedName, bytes);
    }

    /** The bytes served under {@code storedName}, or null. */
    public byte[] file(String storedName) {
        return files.get(storedName);
    }

    // ---------------------------------------------------------------- versions (1003)

    /**
     * Adds a version entry and the package it points at (served as /files/baolimanager-N.apk). For tests:
     * {@code addVersion("1", 2, "2", "新版本", "修复问题")} makes an app at version 1 see an update.
     */
    public JSONObject addVersion(String platform, int vesionCode, String grade, String title, String content) {
        JSONObject v = Json.obj("platform", platform, "vesionCode", vesionCode, "versionName", vesionCode + ".0",
                "grade", grade, "title", title, "content", content, "file", "baolimanager-" + vesionCode + ".apk");
        add("versions", v);
        putFile(v.optString("file"), packageBytes(v));
        return v;
    }

    /** A small zip standing in for the app package of a version entry. */
    private static byte[] packageBytes(JSONObject version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in package of version " + version.optInt("vesionCode") + " (not a real app).\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- time

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
