// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/** Announcements: 1301. */
public final class AnnounceCodes implements Area {

    @Override
    public void register(Registry r) {
        r.add(1301, AnnounceCodes::announcements);
    }

    /**
     * 1301 {orgId, switchOrgId?, type (1 group / 2 area / 3 project), pageSize, pageNo} -> {pageNo, prePage,
     * nextPage, totalPages, notices: [{id, title, abstracts, content, publisher, publishTime, publishDept,
     * publishType}]}, newest first. The notices of that type published by an org on the path from the group
     * to switchOrgId (orgId when absent), or by an org below it: a project sees its area's area notices, an
     * area sees the project notices of its projects.
     */
    static Object announcements(Call c) throws Exception {
        long orgId = c.params.getLong("orgId");
        long base = c.params.optLong("switchOrgId", 0);
        int type = c.params.getInt("type");
        c.state.org(orgId);
        if (base == 0) {
            base = orgId;
        }
        c.state.org(base);
        if (type < 1 || type > 3) {
            throw ApiError.badInput("公告类型应为 1、2 或 3");
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject a : c.state.where("announcements", "type", type)) {
            long by = a.optLong("orgId");
            if (c.state.isWithin(base, by) || c.state.isWithin(by, base)) {
                found.add(a);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                int t = y.optString("publishTime").compareTo(x.optString("publishTime"));
                return t != 0 ? t : Long.compare(y.optLong("id"), x.optLong("id"));
            }
        });
        List<JSONObject> notices = new ArrayList<JSONObject>();
        for (JSONObject a : found) {
            notices.add(Json.obj("id", String.valueOf(a.optLong("id")), "title", a.optString("title"),
                    "abstracts", a.optString("abstracts"), "content", a.optString("content"),
                    "publisher", a.optString("publisher"), "publishTime", a.optString("publishTime"),
                    "publishDept", a.optString("publishDept"), "publishType", String.valueOf(type)));
        }
        return Page.of(notices, c.params).toJson("notices");
    }
}
