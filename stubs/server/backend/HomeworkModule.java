/* Part of the stand-in backend: the API's Homework module (homework, answers, comments, scores). */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Module "Homework": homework per class and subject, read marks, answers, comments, scores and ranking. */
final class HomeworkModule {

    static Object handle(String handler, Req p) {
        switch (handler) {
            case "addHomework": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int subjectId = p.num("subjectId");
                if (!Store.subjects.containsKey(subjectId)) {
                    throw new Fail("科目不存在");
                }
                Store.Homework h = post(c, Store.user(p.num("userId")).id, subjectId, p.opt("content"),
                        p.array("picture"), p.array("voice"), p.array("attachment"));
                return Store.obj("homeworkId", h.id);
            }
            case "relayHomework": {
                Store.Homework from = homework(p.num("homeworkId"));
                Store.Homework h = post(Store.clazz(p.num("relayClassId")), Store.user(p.num("userId")).id,
                        from.subjectId, from.content, from.picture, from.voice, from.attachment);
                return Store.obj("homeworkId", h.id);
            }
            case "delHomework": {
                Store.Homework h = homework(p.num("homeworkId"));
                int userId = p.num("userId");
                int type = Store.type(Store.clazz(h.classId), userId);
                if (h.userId != userId && type != 1 && type != 2) {
                    throw new Fail("您没有权限删除该作业");
                }
                Store.homeworks.remove(h.id);
                return Store.obj();
            }
            case "getHomeworkList": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int userId = p.num("userId");
                String subject = p.opt("subjectId");
                List<Store.Homework> found = new ArrayList<>();
                for (Store.Homework h : Store.homeworks.values()) {
                    if (h.classId == c.id && (subject.isEmpty() || subject.equals(String.valueOf(h.subjectId)))) {
                        found.add(0, h); // newest first
                    }
                }
                JSONArray rows = new JSONArray();
                for (Store.Homework h : Store.page(found, p)) {
                    List<Store.Answer> ranked = ranked(h);
                    Store.User uploader = Store.user(h.userId);
                    rows.add(Store.obj("workId", h.id, "uploaderId", h.userId, "uploaderName", Store.nameIn(c, h.userId),
                            "uploaderIco", uploader.ico, "content", h.content, "addTime", h.addTime,
                            "readedCnt", h.readers.size(), "doneCnt", h.answers.size(),
                            "rateFirstName", ranked.isEmpty() ? "" : Store.nameIn(c, ranked.get(0).userId),
                            "status", h.readers.contains(userId) || h.userId == userId ? 1 : 0,
                            "subjectId", h.subjectId, "picture", h.picture, "voice", h.voice, "attachment", h.attachment));
                }
                return rows;
            }
            case "setHomeworkReadStat": {
                Store.Homework h = homework(p.num("homeworkId"));
                int userId = Store.user(p.num("userId")).id;
                if (userId != h.userId) {
                    h.readers.add(userId);
                }
                return Store.obj();
            }
            case "getHomeworkUserReadStatList": {
                Store.Homework h = homework(p.num("homeworkId"));
                return Store.readStats(Store.clazz(h.classId), h.userId, h.readers);
            }
            case "commitHomeworkAnswer": {
                Store.Homework h = homework(p.num("homeworkId"));
                int userId = Store.user(p.num("userId")).id;
                if (Store.type(Store.clazz(h.classId), userId) == 0) {
                    throw new Fail("您不是该班级成员");
                }
                JSONObject in;
                try {
                    in = JSON.parseObject(p.str("content"));
                } catch (JSONException e) {
                    throw new Fail("参数错误: content");
                }
                JSONArray files = in.containsKey("attachement") ? in.getJSONArray("attachement") : in.getJSONArray("attachment");
                Store.Answer a = h.answers.get(userId);
                if (a == null) {
                    a = new Store.Answer();
                    a.id = Store.nextId(); a.userId = userId; a.homeworkId = h.id;
                    h.answers.put(userId, a);
                }
                a.addTime = Store.now();
                a.content = Store.obj("txt", in.getString("txt") == null ? "" : in.getString("txt"),
                        "picture", orEmpty(in.getJSONArray("picture")), "voice", orEmpty(in.getJSONArray("voice")),
                        "attachement", orEmpty(files));
                if (userId != h.userId) {
                    h.readers.add(userId);
                }
                return Store.obj("homeworkAnswerId", String.valueOf(a.id));
            }
            case "getHomeworkDoneList": {
                Store.Homework h = homework(p.num("homeworkId"));
                Store.Clazz c = Store.clazz(h.classId);
                List<Store.Answer> answers = new ArrayList<>(h.answers.values());
                answers.sort(Comparator.comparingInt((Store.Answer a) -> a.addTime).thenComparingInt(a -> a.id).reversed());
                JSONArray rows = new JSONArray();
                for (Store.Answer a : Store.page(answers, p)) {
                    rows.add(Store.obj("homeworkAnswerId", String.valueOf(a.id), "userId", a.userId,
                            "userName", Store.nameIn(c, a.userId), "userIco", Store.user(a.userId).ico,
                            "addTime", a.addTime, "rateCnt", String.valueOf(a.score), "comment", a.comment,
                            "content", a.content));
                }
                return rows;
            }
            case "commentHomeworkAnswer": {
                int id = p.num("homeworkAnswerId");
                for (Store.Homework h : Store.homeworks.values()) {
                    for (Store.Answer a : h.answers.values()) {
                        if (a.id == id) {
                            a.comment = p.str("comment");
                            return Store.obj();
                        }
                    }
                }
                throw new Fail("作业答案不存在");
            }
            case "markHomeworkAnswer": {
                Store.Homework h = homework(p.num("homeworkId"));
                Store.Answer a = h.answers.get(p.num("userId"));
                if (a == null) {
                    throw new Fail("该学生还未提交作业");
                }
                int score = p.num("score");
                if (score < 0 || score > 5) {
                    throw new Fail("参数错误: score");
                }
                a.score = score;
                return Store.obj();
            }
            case "getHomeworkRateList": {
                Store.Homework h = homework(p.num("homeworkId"));
                Store.Clazz c = Store.clazz(h.classId);
                JSONArray rows = new JSONArray();
                for (Store.Answer a : Store.page(ranked(h), p)) {
                    rows.add(Store.obj("userId", a.userId, "userName", Store.nameIn(c, a.userId),
                            "userIco", Store.user(a.userId).ico, "score", String.valueOf(a.score)));
                }
                return rows;
            }
            default:
                throw Fail.unknown("Homework", handler);
        }
    }

    private static Store.Homework homework(int id) {
        Store.Homework h = Store.homeworks.get(id);
        if (h == null) {
            throw new Fail("作业不存在");
        }
        return h;
    }

    /** Only the class's creator and admins set homework. */
    private static Store.Homework post(Store.Clazz c, int userId, int subjectId, String content,
                                       JSONArray picture, JSONArray voice, JSONArray attachment) {
        int type = Store.type(c, userId);
        if (type != 1 && type != 2) {
            throw new Fail("您没有权限发布作业到该班级");
        }
        Store.Homework h = new Store.Homework();
        h.id = Store.nextId(); h.classId = c.id; h.subjectId = subjectId; h.userId = userId; h.addTime = Store.now();
        h.content = content; h.picture = picture; h.voice = voice; h.attachment = attachment;
        Store.homeworks.put(h.id, h);
        return h;
    }

    /** Scored answers, best first; equal scores by who answered first. */
    private static List<Store.Answer> ranked(Store.Homework h) {
        List<Store.Answer> scored = new ArrayList<>();
        for (Store.Answer a : h.answers.values()) {
            if (a.score > 0) {
                scored.add(a);
            }
        }
        scored.sort(Comparator.comparingInt((Store.Answer a) -> -a.score).thenComparingInt(a -> a.addTime).thenComparingInt(a -> a.id));
        return scored;
    }

    private static JSONArray orEmpty(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }
}
