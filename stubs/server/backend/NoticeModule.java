/* Part of the stand-in backend: the API's Notice module (join applications, class notices, comments). */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Module "Notice": join applications, class notices with read marks, new-notice counts and comments. */
final class NoticeModule {

    static Object handle(String handler, Req p) {
        switch (handler) {
            case "applyJoinClass": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int userId = Store.user(p.num("userId")).id;
                if (c.members.containsKey(userId)) {
                    return Store.obj("stat", -1);
                }
                for (Store.Apply a : Store.applies.values()) {
                    if (a.classId == c.id && a.userId == userId && a.isPass == 0) {
                        return Store.obj("stat", -2);
                    }
                }
                Store.Apply a = new Store.Apply();
                a.id = Store.nextId(); a.userId = userId; a.classId = c.id; a.addTime = Store.now();
                Store.applies.put(a.id, a);
                return Store.obj("stat", 0, "applyId", a.id);
            }
            case "getApplyInfoList":
                return Store.array(Store.page(applyRows(p.num("userId")), p));
            case "agreeJoinClass": {
                Store.Apply a = Store.applies.get(p.num("applyId"));
                if (a == null || a.classId != p.num("classId") || a.userId != p.num("applyUserId")) {
                    throw new Fail("申请不存在");
                }
                Store.Clazz c = Store.clazz(a.classId);
                int type = Store.type(c, p.num("userId"));
                if (type != 1 && type != 2) {
                    throw new Fail("您没有权限审核该申请");
                }
                if (a.isPass != 0) {
                    throw new Fail("该申请已处理");
                }
                a.isPass = "1".equals(p.str("agree")) ? 1 : 2;
                if (a.isPass == 1 && !c.members.containsKey(a.userId)) {
                    Store.join(c, a.userId, 3, Store.user(a.userId).name);
                }
                return Store.obj("isPass", a.isPass);
            }
            case "addNotice": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int userId = Store.user(p.num("userId")).id;
                int type = Store.type(c, userId);
                if (type != 1 && type != 2) {
                    return Store.obj("stat", -1);
                }
                Store.Notice n = post(c, userId, p.opt("content"), p.array("picture"), p.array("voice"), p.array("attachment"));
                return Store.obj("stat", 0, "noticeId", n.id);
            }
            case "relayNotice": {
                Store.Notice from = notice(p.num("noticeId"));
                Store.Clazz c = Store.clazz(p.num("classId"));
                int userId = Store.user(p.num("userId")).id;
                int type = Store.type(c, userId);
                if (type != 1 && type != 2) {
                    return Store.obj("stat", -1);
                }
                Store.Notice n = post(c, userId, from.content, from.picture, from.voice, from.file);
                return Store.obj("stat", 0, "noticeId", n.id);
            }
            case "delNotice": {
                Store.Notice n = notice(p.num("noticeId"));
                int userId = p.num("userId");
                int type = Store.type(Store.clazz(n.classId), userId);
                if (n.userId != userId && type != 1 && type != 2) {
                    throw new Fail("您没有权限删除该通知");
                }
                Store.notices.remove(n.id);
                return Store.obj();
            }
            case "getClassNoticeList": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int userId = p.num("userId");
                List<Store.Notice> found = new ArrayList<>();
                for (Store.Notice n : Store.notices.values()) {
                    if (n.classId == c.id) {
                        found.add(0, n); // newest first
                    }
                }
                JSONArray rows = new JSONArray();
                for (Store.Notice n : Store.page(found, p)) {
                    Store.User poster = Store.user(n.userId);
                    rows.add(Store.obj("noticeId", n.id, "userId", n.userId, "userName", Store.nameIn(c, n.userId),
                            "userIcon", poster.ico, "userRole", Store.role(poster), "content", n.content,
                            "addTime", n.addTime, "readedCnt", n.readers.size(), "commentCnt", n.comments.size(),
                            "readedFlag", n.readers.contains(userId) ? 1 : 0,
                            "picture", n.picture, "voice", n.voice, "file", n.file));
                }
                return rows;
            }
            case "getSummaryNoticeList": {
                int userId = Store.user(p.num("userId")).id;
                List<JSONObject> applies = applyRows(userId);
                long newApplies = applies.stream().filter(r -> r.getIntValue("applyFlg") == 1 && r.getIntValue("isPass") == 0).count();
                JSONObject a = !applies.isEmpty() ? applies.get(0) : Store.obj("applyId", 0, "applyFlg", 0, "isPass", 0,
                        "addTime", 0, "applyUserId", 0, "userName", "", "userRole", 0, "classId", 0, "className", "");
                JSONObject apply = Store.obj("applyId", a.get("applyId"), "applyUserId", a.get("applyUserId"),
                        "applyUserName", a.get("userName"), "classId", a.get("classId"), "className", a.get("className"),
                        "userRole", a.get("userRole"), "addTime", a.get("addTime"), "isPass", a.get("isPass"),
                        "applyFlg", a.get("applyFlg"), "newCnt", newApplies);
                // One row per class of mine that has notices: its latest notice and my count of new ones.
                List<JSONObject> rows = new ArrayList<>();
                for (Store.Clazz c : Store.classes.values()) {
                    Store.Notice last = null;
                    for (Store.Notice n : Store.notices.values()) {
                        last = n.classId == c.id ? n : last;
                    }
                    if (last != null && c.members.containsKey(userId)) {
                        rows.add(Store.obj("classId", c.id, "className", c.name, "userId", last.userId,
                                "userName", Store.nameIn(c, last.userId), "userRole", Store.role(Store.user(last.userId)),
                                "content", last.content, "addTime", last.addTime, "newCnt", c.members.get(userId).sign,
                                "noticeId", last.id));
                    }
                }
                rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("noticeId")).reversed());
                return Store.obj("apply", apply, "notice", Store.array(Store.page(rows, p)));
            }
            case "updateClassUserSign": {
                Store.Member m = Store.clazz(p.num("classId")).members.get(p.num("userId"));
                if (m == null) {
                    throw new Fail("您不是该班级成员");
                }
                m.sign = Math.max(0, p.num("value"));
                return Store.obj();
            }
            case "setNoticeReadStat": {
                Store.Notice n = notice(p.num("noticeId"));
                int userId = Store.user(p.num("userId")).id;
                if (userId != n.userId) {
                    n.readers.add(userId);
                }
                return Store.obj();
            }
            case "getUserReadNoticeStatList": {
                Store.Notice n = notice(p.num("noticeId"));
                return Store.readStats(Store.clazz(n.classId), n.userId, n.readers);
            }
            case "getNoticeCommentList": {
                Store.Notice n = notice(p.num("noticeId"));
                Store.Clazz c = Store.clazz(n.classId);
                // Newest first: after sending, the app reloads the first page to show the new comment.
                List<Store.Comment> newest = new ArrayList<>(n.comments);
                java.util.Collections.reverse(newest);
                JSONArray rows = new JSONArray();
                for (Store.Comment k : Store.page(newest, p)) {
                    rows.add(Store.obj("sendUserId", String.valueOf(k.sendUserId), "sendName", Store.nameIn(c, k.sendUserId),
                            "recvUserId", k.recvUserId == null ? "" : String.valueOf(k.recvUserId),
                            "recvName", k.recvUserId == null ? "" : Store.nameIn(c, k.recvUserId), "content", k.content));
                }
                return rows;
            }
            case "addNoticeComment": {
                Store.Notice n = notice(p.num("noticeId"));
                JSONObject body;
                try {
                    body = JSON.parseObject(p.str("content"));
                } catch (JSONException e) {
                    throw new Fail("参数错误: content");
                }
                Store.Comment k = new Store.Comment();
                k.sendUserId = id(body.getString("sendUserId"), "sendUserId");
                String recv = body.getString("recvUserId");
                k.recvUserId = recv == null || recv.trim().isEmpty() ? null : id(recv, "recvUserId");
                k.content = body.getString("content");
                if (k.content == null || k.content.trim().isEmpty()) {
                    throw new Fail("评论内容不能为空");
                }
                n.comments.add(k);
                return Store.obj();
            }
            default:
                throw Fail.unknown("Notice", handler);
        }
    }

    private static Store.Notice notice(int id) {
        Store.Notice n = Store.notices.get(id);
        if (n == null) {
            throw new Fail("通知不存在");
        }
        return n;
    }

    private static int id(String text, String name) {
        try {
            return Store.user(Integer.parseInt(text.trim())).id;
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail("参数错误: " + name);
        }
    }

    private static Store.Notice post(Store.Clazz c, int userId, String content, JSONArray picture, JSONArray voice, JSONArray file) {
        Store.Notice n = new Store.Notice();
        n.id = Store.nextId(); n.classId = c.id; n.userId = userId; n.addTime = Store.now();
        n.content = content; n.picture = picture; n.voice = voice; n.file = file;
        Store.notices.put(n.id, n);
        for (Store.Member m : c.members.values()) {
            if (m.userId != userId) {
                m.sign++;
            }
        }
        return n;
    }

    /** Applications the user may approve (applyFlg 1) and the user's own (applyFlg 2), newest first. */
    static List<JSONObject> applyRows(int userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Apply a : Store.applies.values()) {
            Store.Clazz c = Store.classes.get(a.classId);
            int type = Store.type(c, userId);
            int flg = a.userId == userId ? 2 : type == 1 || type == 2 ? 1 : 0;
            if (flg != 0) {
                Store.User applicant = Store.user(a.userId);
                rows.add(0, Store.obj("applyId", a.id, "applyFlg", flg, "isPass", a.isPass, "addTime", a.addTime,
                        "applyUserId", a.userId, "userName", applicant.name, "userIcon", applicant.ico,
                        "userRole", Store.role(applicant), "classId", c.id, "className", c.name));
            }
        }
        return rows;
    }
}
