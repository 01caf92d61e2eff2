// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Org and selection lists: 1501 areas/projects, 1601 worker tree, 1007 operation classes, 1801 transfer id. */
public final class SelectCodes implements Area {

    @Override
    public void register(Registry r) {
        r.add(1501, SelectCodes::areas);
        r.add(1601, SelectCodes::workers);
        r.add(1007, SelectCodes::operationClasses);
        r.add(1801, SelectCodes::transferId);
    }

    /**
     * 1501 {orgId} -> {areas: [{areaId, areaName, grade "3", areaTitle, projects: [{projId, projName,
     * grade "4", projTitle}]}]}: the projects within the org (a project org: just itself), under their areas.
     * projId is the project's org id.
     */
    static Object areas(Call c) throws Exception {
        long orgId = c.params.getLong("orgId");
        c.state.org(orgId);
        Map<Long, JSONObject> areas = new LinkedHashMap<Long, JSONObject>();
        for (JSONObject p : c.state.projectsOf(orgId)) {
            JSONObject area = c.state.parentOf(p);
            JSONObject a = areas.get(area.optLong("orgId"));
            if (a == null) {
                a = Json.obj("areaId", area.optLong("orgId"), "areaName", area.optString("name"),
                        "grade", String.valueOf(area.optInt("grade")), "areaTitle", area.optString("title"),
                        "projects", new JSONArray());
                areas.put(area.optLong("orgId"), a);
            }
            a.optJSONArray("projects").put(Json.obj("projId", p.optLong("orgId"), "projName", p.optString("name"),
                    "grade", String.valueOf(p.optInt("grade")), "projTitle", p.optString("title")));
        }
        return Json.obj("areas", Json.arr(areas.values()));
    }

    /**
     * 1601 {orgId, type} -> {projects: [{projectName, depts: [{deptName, deptId (text), users: [{username
     * (the person's name), userId}]}]}]}: the staff of the projects within the org; empty depts and projects
     * are left out (the app's picker takes the first of each).
     */
    static Object workers(Call c) throws Exception {
        long orgId = c.params.getLong("orgId");
        c.params.getInt("type");
        c.state.org(orgId);
        JSONArray projects = new JSONArray();
        for (JSONObject p : c.state.projectsOf(orgId)) {
            JSONArray depts = new JSONArray();
            for (JSONObject d : c.state.where("depts", "orgId", p.optLong("orgId"))) {
                JSONArray users = new JSONArray();
                for (JSONObject s : c.state.where("staff", "deptId", d.optLong("deptId"))) {
                    users.put(Json.obj("username", s.optString("name"), "userId", s.optLong("userId")));
                }
                if (users.length() > 0) {
                    depts.put(Json.obj("deptName", d.optString("name"), "deptId", String.valueOf(d.optLong("deptId")),
                            "users", users));
                }
            }
            if (depts.length() > 0) {
                projects.put(Json.obj("projectName", p.optString("name"), "depts", depts));
            }
        }
        return Json.obj("projects", projects);
    }

    /** 1007 {} -> [{id, name, notice, feeStandard, timeLimit}] (the data is an array). */
    static Object operationClasses(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject o : c.state.all("operationClasses")) {
            out.put(Json.pick(o, "id", "name", "notice", "feeStandard", "timeLimit"));
        }
        return out;
    }

    /**
     * 1801 {regId, type 1} -> respId at the reply's top level (and in data): the projectId (business id) of
     * the project org regId (or regId itself when it already is a projectId); 0 for a group or area org,
     * which the app then keeps using as it is.
     */
    static Object transferId(Call c) throws Exception {
        long regId = c.params.getLong("regId");
        int type = c.params.getInt("type");
        if (type != 1) {
            throw ApiError.badInput("不支持的 type " + type);
        }
        JSONObject project = c.state.project(regId);
        if (project == null) {
            c.state.org(regId);
        }
        long respId = project == null ? 0 : project.optLong("projectId");
        c.putTop("respId", respId);
        return Json.obj("respId", respId);
    }
}
