/*
 * Turns JSON text from the server into string arrays, lists of maps, or BannerInfo, CourseInfo and
 * NoticeInfo objects. Most methods first run stripJsonPrefix, which drops any text before the
 * first brace or bracket. Many then read a numeric mark whose negative value comes with a message.
 * Static methods only parse. Instance methods also hand error marks and messages to a
 * LoginController made in the constructor; parseCommentResult hands over every mark and message. A
 * JSONException is printed and swallowed, so callers receive empty or partly filled results
 * instead of an exception.
 */
package com.cylalix.hjsx.parser;

import android.content.Context;

import com.cylalix.hjsx.ads.BannerInfo;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.ads.NoticeInfo;
import com.cylalix.hjsx.util.LoginController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class ResponseParser {

    /**
     * 解析 message 和 mark
     */
    public static String[] parseMessageAndMark(String str) {
        str = stripJsonPrefix(str);
        // Slot 0 is message and slot 1 is mark. A missing mark leaves slot 1 null while slot 0
        // keeps the message; a missing message leaves both slots null.
        String[] data = new String[2];
        try {

            JSONObject json = new JSONObject(str);
            // get plus toString turns numbers into text, so a mark of -1 becomes "-1".
            data[0] = json.get("message").toString();
            data[1] = json.get("mark").toString();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * 解析 message、mark 和用户信息
     */
    @SuppressWarnings("rawtypes")
    public static List parseUserInfo(String str) {
        str = stripJsonPrefix(str);
        // Built in order: index 0 is a map with message, index 1 a map with mark, and index 2 a
        // map with username, usertype and createdate.
        List entities = new ArrayList();
        try {

            JSONObject json = new JSONObject(str);
            Map message = new HashMap();
            message.put("message", json.get("message").toString());
            entities.add(message);
            Map mark = new HashMap();
            mark.put("mark", json.get("mark").toString());
            entities.add(mark);
            Map user = new HashMap();
            // getJSONObject throws when data is absent or not an object, so such a response
            // returns only the message and mark maps.
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                user.put("username", data.get("username").toString());
                user.put("usertype", data.get("usertype").toString());
                user.put("createdate", data.get("createdate").toString());
            }
            entities.add(user);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return entities;
    }

    /**
     * 解析播放结果：mark、message、isCompletePlay、userType
     */
    public static String[] parsePlayStatus(String str) {
        str = stripJsonPrefix(str);
        // Slots are 0 mark, 1 message, 2 isCompletePlay and 3 userType, all as text, so a boolean
        // true arrives as "true". Slots after a missing key stay null.
        String[] data = new String[4];
        try {

            JSONObject json = new JSONObject(str);
            data[0] = json.get("mark").toString();
            data[1] = json.get("message").toString();
            data[2] = json.get("isCompletePlay").toString();
            data[3] = json.get("userType").toString();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * 解析服务器时间
     */
    public static String[] parseServerTime(String str) {
        str = stripJsonPrefix(str);
        // Slot 0 is mark; slot 1 is currentDateTime exactly as the server formats it.
        String[] data = new String[2];
        try {

            JSONObject json = new JSONObject(str);
            data[0] = json.get("mark").toString();
            data[1] = json.get("currentDateTime").toString();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * 解析页面列表（标题、图片、加载时间）
     */
    @SuppressWarnings("rawtypes")
    public static List parsePages(String str) {
        str = stripJsonPrefix(str);
        List entities = new ArrayList();
        try {

            // Expects a top-level array; stripJsonPrefix keeps it because the first '[' comes
            // before any '{'.
            JSONArray array = new JSONArray(str);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                Map page = new HashMap();
                // Server keys are capitalised but map keys are lower case; for example, PageTitle
                // is stored as pagetitle.
                page.put("pagetitle", object.get("PageTitle").toString());
                page.put("pagepic", object.get("PagePic").toString());
                page.put("loadtime", object.get("LoadTime").toString());
                entities.add(page);
            }
            return entities;

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Reached after a JSONException; pages parsed before the bad element are still in the
        // list.
        return entities;
    }

    /**
     * 解析 mark、message 和 data
     */
    public static String[] parseRawResult(String str) {
        str = stripJsonPrefix(str);
        String[] data = new String[3];
        try {

            JSONObject json = new JSONObject(str);
            // Android's getString coerces non-string values, so a numeric mark becomes text, and
            // an object or array under data comes back as its JSON text.
            data[0] = json.getString("mark");
            data[1] = json.getString("message");
            data[2] = json.getString("data");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * 解析账户信息
     */
    public static String[] parseAccountInfo(String str) {
        str = stripJsonPrefix(str);
        // Slot 0 is mark; slots 1 userid, 2 sname, 3 email and 4 validdate come from the nested
        // data object. Without data, only slot 0 is set.
        String[] data = new String[5];
        try {

            JSONObject json = new JSONObject(str);
            data[0] = json.getString("mark");
            JSONObject object = json.getJSONObject("data");
            data[1] = object.getString("userid");
            data[2] = object.getString("sname");
            data[3] = object.getString("email");
            data[4] = object.getString("validdate");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * 解析 mark，mark 小于 0 时附带 message；解析失败时返回 "JSONException"
     */
    @SuppressWarnings("rawtypes")
    public static List parseMarkResult(String str) {
        str = stripJsonPrefix(str);
        // Holds the mark alone, or the mark then the message when the mark is negative. For
        // example, mark "-2" with message "x" gives ["-2", "x"].
        List entities = new ArrayList();
        try {

            JSONObject json = new JSONObject(str);
            String mark = json.getString("mark");
            entities.add(mark);
            if (mark != null && Integer.parseInt(mark) < 0) {
                entities.add(json.getString("message"));
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            // Clearing drops a mark that was added before a later lookup failed, so any JSON
            // failure yields exactly ["JSONException"], a sentinel callers can test for.
            entities.clear();
            entities.add("JSONException");
        }
        return entities;
    }

    /**
     * 解析 mark 和 message
     */
    @SuppressWarnings("rawtypes")
    public static List parseMarkAndMessage(String str) {
        // Parses the text as given, without stripJsonPrefix, so leading non-JSON text gives an
        // empty list; a missing message leaves just [mark].
        List entities = new ArrayList();
        try {

            JSONObject json = new JSONObject(str);
            entities.add(json.getString("mark"));
            entities.add(json.getString("message"));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return entities;
    }

    /**
     * 解析通知，失败时返回 null
     */
    public static NoticeInfo parseNotice(String str) {
        // Also parses the text without stripJsonPrefix.
        NoticeInfo notice;
        try {
            notice = new NoticeInfo();
            JSONObject json = new JSONObject(str);
            notice.setTitle(json.getString("title"));
            notice.setDescription(json.getString("description"));
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Returns null instead of a half-filled notice, so callers must check for null.
            notice = null;
        }
        return notice;
    }

    /**
     * 解析 banner，ok 为 false 或解析失败时返回 null
     */
    public static BannerInfo parseBanner(String str) {
        try {
            JSONObject json = new JSONObject(str);
            // A false ok returns null below, and a missing ok throws, which also ends in null.
            if (json.getBoolean("ok")) {
                BannerInfo banner = new BannerInfo();
                // optJSONObject returns null instead of throwing, so a missing data object still
                // yields a banner: the blank one built after this block.
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    banner.setId(data.optString("id"));
                    banner.setDescription(data.optString("description"));
                    // opt getters never throw. A missing id, description or url gives an empty
                    // string, a missing delay gives 0, and a missing show gives false.
                    banner.setSeconds(data.optInt("delay"));
                    // show true maps to state 0; anything else maps to 1.
                    if (data.optBoolean("show")) {
                        banner.setState(0);
                    } else {
                        banner.setState(1);
                    }
                    banner.setImageUrl(data.optString("url"));
                    return banner;
                }
                banner.setId(null);
                banner.setDescription(null);
                banner.setSeconds(0);
                // The same state value that show false produces.
                banner.setState(1);
                banner.setImageUrl(null);
                return banner;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * 过滤前缀
     */
    private static String stripJsonPrefix(String json) {
        // Cuts at whichever of the first '[' or first '{' comes earlier. It returns the text
        // unchanged when neither appears, and null for null. For example, "abc{"a":[1]}" has '{'
        // at 3 and '[' at 8, so the result starts at 3.
        String strResult = null;

        if (json != null) {
            int aPosition = json.indexOf("[");
            int ePosition = json.indexOf("{");
            if (aPosition < 0 && ePosition >= 0) {
                strResult = json.substring(ePosition);
            } else if (ePosition < 0 && aPosition >= 0) {
                strResult = json.substring(aPosition);
            } else if (aPosition >= 0 && ePosition >= 0 && aPosition > ePosition) {
                strResult = json.substring(ePosition);
            } else if (aPosition >= 0 && ePosition >= 0 && aPosition < ePosition) {
                strResult = json.substring(aPosition);
            } else {
                strResult = json;
            }
        }

        return strResult;
    }

    /**
     * One controller per parser; every session and message side effect of the instance methods
     * goes through it.
     */
    private LoginController loginController;

    public ResponseParser(Context context) {
        // The controller receives this parser while the loginController field is still null.
        this.loginController = new LoginController(context, this);
    }

    public final LoginController getLoginController() {
        return this.loginController;
    }

    /**
     * 解析课程
     */
    @SuppressWarnings("rawtypes")
    public final List parseCourses(String str, boolean reportError) {
        str = stripJsonPrefix(str);
        List entities = new ArrayList();
        try {

            JSONObject json = new JSONObject(str);
            String mark = json.get("mark").toString();

            // For example, mark "-1" with message "x" gives a single CourseInfo with code
            // "message" and name "x", returned before data is read.
            if (Integer.parseInt(mark) < 0) {
                CourseInfo courseEntity = new CourseInfo();
                courseEntity.setCode("message");
                String message = json.get("message").toString();
                courseEntity.setName(message);
                entities.add(courseEntity);
                // reportError controls whether the error mark and message are passed to the login controller.
                if (reportError) {
                    loginController.saveSession(mark);
                    loginController.postMessage(message);
                }
                return entities;
            }

            // getJSONArray throws when data is missing, which leaves the list empty. A missing key
            // inside an element stops the loop and keeps the courses added so far.
            JSONArray array = json.getJSONArray("data");
            if (array != null) {
                int length = array.length();
                if (length >= 0) {

                    for (int i = 0; i < length; i++) {
                        JSONObject object = array.getJSONObject(i);
                        CourseInfo courseEntity = new CourseInfo();
                        courseEntity.setName(object.getString("name"));
                        courseEntity.setCode(object.getString("code"));
                        // The cover image comes from the smage key, and collected below comes from
                        // isCollect.
                        courseEntity.setCoverImage(object.getString("smage"));
                        courseEntity.setComment(object.getString("comment"));
                        courseEntity.setType(object.getString("type"));
                        courseEntity.setPlaylist(object.getString("playlist"));
                        courseEntity.setDate(object.getString("date"));
                        courseEntity.setCid(object.getString("cid"));
                        courseEntity.setLecturer(object.getString("lecturer"));
                        courseEntity.setUrl(object.getString("url"));
                        courseEntity.setCollected(object.getString("isCollect"));
                        courseEntity.setSubscribed(object.getString("isSubscribed"));

                        entities.add(courseEntity);
                    }
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return entities;
    }

    /**
     * 解析课程类别树
     */

    public final List parseCategoryTree(String str, boolean reportError) {
        str = stripJsonPrefix(str);
        List entities = new ArrayList();
        // Holds one map per data element at the same index, so the indices stored in lstGroup and
        // group_child point into it.
        List lstSelf = new ArrayList();  // parentID
        // Indices of top-level elements, those whose parent is the text "0", in array order.
        List lstGroup = new ArrayList();
        // Maps a parent tid to the indices of its children, in array order.
        Map group_child = new HashMap();
        try {

            JSONObject json = new JSONObject(str);
            String mark = json.get("mark").toString();

            // A negative mark returns one map holding only the message, before data is read.
            if (Integer.parseInt(mark) < 0) {

                Map group = new HashMap();
                String message = json.get("message").toString();
                group.put("message", message);
                entities.add(group);
                if (reportError) {
                    loginController.saveSession(mark);
                    loginController.postMessage(message);
                }
                return entities;
            }

            JSONArray array = json.getJSONArray("data");

            int iLength = array.length();
            for (int i = 0; i < iLength; i++) {
                Map lstInfo = new HashMap();
                JSONObject object = array.getJSONObject(i);
                String parent = object.getString("parent");

                lstInfo.put("name", object.getString("name"));
                lstInfo.put("parent", parent);
                lstInfo.put("tid", object.getString("tid"));
                lstSelf.add(lstInfo);

                // Compared as text, so only a parent of exactly "0" marks a top-level entry.
                if (parent.equals("0")) {
                    lstGroup.add(i);
                } else {
                    if (group_child.containsKey(parent)) {
                        List item = (List) group_child.get(parent);
                        item.add(i);
                    } else {
                        List child = new ArrayList();
                        child.add(i);
                        group_child.put(parent, child);
                    }
                }
            }

            // 写入数据
            for (int i = 0; i < lstGroup.size(); i++) {
                int value = (Integer) lstGroup.get(i);
                // 写入group
                Map lstInfo = (Map) lstSelf.get(value);
                lstInfo.put("group", "group");
                entities.add(lstInfo);

                String key = (String) lstInfo.get("tid");
                if (group_child.containsKey(key)) {
                    // 添加child
                    List lstChild = (List) group_child.get(key);
                    int lstChildLen = lstChild.size();
                    for (int j = 0; j < lstChildLen; j++) {
                        int child = (Integer) lstChild.get(j);
                        Map lstInfoChild = (Map) lstSelf.get(child);
                        entities.add(lstInfoChild);
                    }




                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // A JSONException can only arise before anything is added to entities, so after one the
        // list is empty.
        return entities;
    }

    /**
     * 获取 mark、message 和 comment
     */
    public final String[] parseCommentResult(String str) {
        str = stripJsonPrefix(str);
        // Slot 0 is mark, slot 1 message, and slot 2 the comment field, or "0" when the mark is
        // negative.
        String[] data = new String[3];
        try {

            JSONObject json = new JSONObject(str);
            data[0] = json.getString("mark");
            data[1] = json.getString("message");
            // Mark and message go to the login controller for every result, not only for errors.
            loginController.saveSession(data[0]);
            loginController.postMessage(data[1]);

            // For example, mark "-1" sets slot 2 to "0" without reading comment. Mark "0" reads
            // it, and a missing comment then leaves slot 2 null.
            if (Integer.parseInt(data[0]) >= 0) {
                data[2] = json.getString("comment");
            } else {
                data[2] = "0";
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * 获取直播课程
     */
    public final List parseLiveCourses(String str) {
        str = stripJsonPrefix(str);
        List entities = new ArrayList();
        try {

            JSONObject json = new JSONObject(str);
            String mark = json.getString("mark");

            // A negative mark returns one map holding only the server's message, after passing it
            // to the login controller.
            if (mark == null || Integer.parseInt(mark) < 0) {

                Map group = new HashMap<>();
                String message = json.getString("message");
                group.put("message", message);
                entities.add(group);
                loginController.saveSession(mark);
                loginController.postMessage(message);
                return entities;
            }

            // getJSONArray throws when data is missing, so such a response gives an empty list
            // rather than the placeholder below.
            JSONArray array = json.getJSONArray("data");

            if (array != null) {
                int length = array.length();
                if (length > 0) {

                    for (int i = 0; i < length; i++) {
                        Map info = new HashMap();
                        JSONObject object = array.getJSONObject(i);

                        // Stored as maps keyed by the server's own names, smage included, rather
                        // than as CourseInfo objects.
                        info.put("smage", object.getString("smage"));
                        info.put("type", object.getString("type"));
                        info.put("lecturer", object.getString("lecturer"));
                        info.put("date", object.getString("date"));
                        info.put("name", object.getString("name"));
                        info.put("url", object.getString("url"));
                        info.put("isSubscribed", object.getString("isSubscribed"));
                        info.put("cid", object.getString("cid"));

                        entities.add(info);
                    }
                }
            }

            if (array == null) {

                Map group = new HashMap();
                group.put("message", "当前没有可直播的课程");
                entities.add(group);

            } else if (array != null && array.length() == 0) {

                Map group = new HashMap();
                group.put("message", "当前没有可直播的课程");
                entities.add(group);

            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return entities;
    }

    /**
     * 获取价格列表
     */
    public final List parsePriceList(String str){
        // Parses the text as given, without stripJsonPrefix.
        List entities = new ArrayList();
        try {
             JSONObject json = new JSONObject(str);
             String mark = json.getString("mark");

            // A mark of 0 or more returns one map per data element with price, period, sname and
            // sid; an empty data array gives an empty list.
            if (mark != null && Integer.parseInt(mark) >= 0) {
                JSONArray array = json.getJSONArray("data");
                int iLength = array.length();
                for (int i = 0; i < iLength; i++) {
                    Map group = new HashMap();
                    JSONObject object = array.getJSONObject(i);

                    group.put("price", object.getString("price"));
                    group.put("period", object.getString("period"));
                    group.put("sname", object.getString("sname"));
                    group.put("sid",object.getString("sid"));
                    entities.add(group);
                }
                return entities;
            }

            // A negative mark returns one message map after the mark and message go to the login
            // controller.
            if (mark != null && Integer.parseInt(mark) < 0) {
                Map group = new HashMap();
                String message = json.getString("message");
                group.put("message", message);
                loginController.saveSession(mark);
                loginController.postMessage(message);
                entities.add(group);
                return entities;
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Reached after a JSONException; maps parsed before the failing element stay in the list.
        return entities;
    }

    /**
     * 解析服务名称列表
     */
    public final List parseServiceNames(String str){
        // Like parsePriceList, parses the text without stripJsonPrefix and branches on the sign of
        // mark.
        List entities = new ArrayList();
        try {
            JSONObject json = new JSONObject(str);
            String mark = json.getString("mark");

            if (mark!= null && Integer.parseInt(mark) >= 0) {
                JSONArray array = json.getJSONArray("data");
                int iLength = array.length();
                for (int i = 0; i < iLength; i++) {
                    Map group = new HashMap();
                    JSONObject object = array.getJSONObject(i);

                    group.put("serviceId", object.getString("serviceId"));
                    // serviceName is stored under sname, the same key the price maps use.
                    group.put("sname", object.getString("serviceName"));
                    entities.add(group);
                }
                return entities;
            }

            // A negative mark returns one message map, with the mark and message sent to the login
            // controller first.
            if (mark != null && Integer.parseInt(mark) < 0) {
                Map group = new HashMap();
                String message = json.getString("message");
                group.put("message", message);
                loginController.saveSession(mark);
                loginController.postMessage(message);
                entities.add(group);
                return entities;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a JSONException, keeping any maps added before it.
        return entities;
    }

    /**
     * Same shape as parsePriceList plus "des" and "serviceId". A negative mark returns one map
     * with the message and passes it to the login controller.
     */
    public final List parseServiceDetails(String str){
        List entities = new ArrayList();
        try {
            JSONObject json = new JSONObject(str);
            String mark = json.getString("mark");

            if (mark!= null && Integer.parseInt(mark) >= 0) {
                JSONArray array = json.getJSONArray("data");
                int iLength = array.length();
                for (int i = 0; i < iLength; i++) {
                    Map group = new HashMap();
                    JSONObject object = array.getJSONObject(i);

                    group.put("price", object.getString("price"));
                    group.put("period", object.getString("period"));
                    group.put("sname", object.getString("sname"));
                    group.put("des", object.getString("des"));
                    // These maps have no sid key; serviceId is used instead.
                    group.put("serviceId", object.getString("serviceId"));
                    entities.add(group);
                }
                return entities;
            }

            if (mark != null && Integer.parseInt(mark) < 0) {
                Map group = new HashMap();
                String message = json.getString("message");
                group.put("message", message);
                loginController.saveSession(mark);
                loginController.postMessage(message);
                entities.add(group);
                return entities;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a JSONException; maps parsed before the failing element remain.
        return entities;

    }


}
