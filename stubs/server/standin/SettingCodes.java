// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/** Settings: 1002 feedback, 1003 update detection. */
public final class SettingCodes implements Area {

    @Override
    public void register(Registry r) {
        r.add(1002, SettingCodes::feedback);
        r.add(1003, SettingCodes::detectUpdate);
    }

    /**
     * 1002 {userId, type (1 program / 2 product), content, contact, files?} -> {}. Kept in "feedbacks" with
     * the URLs of its uploaded files.
     */
    static Object feedback(Call c) throws Exception {
        long userId = c.params.getLong("userId");
        int type = c.params.getInt("type");
        String content = c.params.getString("content").trim();
        String contact = c.params.getString("contact").trim();
        c.state.staff(userId);
        if (type != 1 && type != 2) {
            throw ApiError.badInput("反馈类型应为 1 或 2");
        }
        if (content.isEmpty()) {
            throw ApiError.badInput("反馈内容不能为空");
        }
        JSONArray urls = c.fileUrls("files");
        JSONArray names = c.params.optArray("files");
        JSONArray files = new JSONArray();
        for (int i = 0; i < urls.length(); i++) {
            files.put(Json.obj("name", names.optJSONObject(i).optString("name"), "url", urls.optString(i)));
        }
        c.state.add("feedbacks", Json.obj("id", c.state.nextId("feedbacks", "id"), "userId", userId, "type", type,
                "content", content, "contact", contact, "files", files, "createTime", State.now()));
        return new JSONObject();
    }

    /** 1003 {platform} -> the newest version entry of that platform (DetectUpdateInfo). */
    static Object detectUpdate(Call c) throws Exception {
        int platform = c.params.getInt("platform");
        JSONObject newest = null;
        for (JSONObject v : c.state.where("versions", "platform", platform)) {
            if (newest == null || v.optInt("vesionCode") > newest.optInt("vesionCode")) {
                newest = v;
            }
        }
        if (newest == null) {
            throw ApiError.notFound("平台 " + platform + " 没有版本信息");
        }
        return Json.obj(
                "platform", newest.optString("platform"),
                "vesionCode", newest.optInt("vesionCode"),
                "grade", newest.optString("grade"),
                "title", newest.optString("title"),
                "content", newest.optString("content"),
                "url", c.baseUrl() + "/files/" + newest.optString("file"));
    }
}
