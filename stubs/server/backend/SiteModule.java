/* Part of the stand-in backend: the API's Site module (regions, schools, subjects, file prefix). */
package backend;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Module "Site": regions, schools, subjects and the prefix of stored files. */
final class SiteModule {

    static Object handle(String handler, Req p) {
        switch (handler) {
            case "getProvinceList":
                if (!p.str("countryId").equals("1")) { // one country is served: id 1
                    throw new Fail("国家不存在");
                }
                return regions(0);
            case "getCityList": {
                Store.Region province = Store.regions.get(p.num("provinceId"));
                if (province == null || province.parentId != 0) {
                    throw new Fail("省份不存在");
                }
                return regions(province.id);
            }
            case "getSchoolList": {
                int provinceId = p.num("provinceId"), cityId = p.num("cityId");
                List<Store.School> found = new ArrayList<>();
                for (Store.School s : Store.schools.values()) {
                    if (s.provinceId == provinceId && s.cityId == cityId) {
                        found.add(s);
                    }
                }
                JSONArray rows = new JSONArray();
                for (Store.School s : Store.page(found, p)) {
                    long classNum = Store.classes.values().stream().filter(c -> c.schoolId == s.id).count();
                    rows.add(Store.obj("id", String.valueOf(s.id), "siteName", s.name, "classNum", String.valueOf(classNum)));
                }
                return rows;
            }
            case "addSchool": {
                Store.User u = Store.user(p.num("userId"));
                String name = p.str("schoolName");
                Store.Region city = Store.regions.get(p.num("cityId"));
                if (city == null || city.parentId == 0 || city.parentId != p.num("provinceId")) {
                    throw new Fail("地区不存在");
                }
                for (Store.School s : Store.schools.values()) {
                    if (s.cityId == city.id && s.name.equals(name)) {
                        throw new Fail("该学校已存在");
                    }
                }
                Store.School s = Store.school(city.parentId, city.id, name);
                s.creatorId = u.id;
                return Store.obj("id", String.valueOf(s.id));
            }
            case "getFilePreUrl":
                return Store.obj("url", BackendServer.FILE_URL);
            case "getSubjectList": {
                JSONArray rows = new JSONArray();
                for (Map.Entry<Integer, String> e : Store.page(new ArrayList<>(Store.subjects.entrySet()), p)) {
                    rows.add(Store.obj("id", e.getKey(), "subjectName", e.getValue()));
                }
                return rows;
            }
            default:
                throw Fail.unknown("Site", handler);
        }
    }

    private static JSONArray regions(int parentId) {
        JSONArray rows = new JSONArray();
        for (Store.Region r : Store.regions.values()) {
            if (r.parentId == parentId) {
                rows.add(Store.obj("id", String.valueOf(r.id), "regionName", r.name));
            }
        }
        return rows;
    }
}
