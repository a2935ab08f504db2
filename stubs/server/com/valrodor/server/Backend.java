// Stands in for the business side of the app's backend: every endpoint of the app's HttpService
// (main backend) and HttpServiceID (ID-card recognition and video witness service). Users,
// tokens and the records the app creates live in memory; lookup data and the starting records
// come from seed.json.
package com.valrodor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Backend {
    static final String OK = "执行成功";
    static final String NOT_LOGGED_IN = "用户未登录";

    /** The bank loan amount and fee the calculation endpoint works out (period and rates from the product). */
    static final String PERIOD_FORMULA = "(loanAmount+deductFee)*(1+contractRate/1200*period)/(1+bankRate/100*period)";
    static final String FEE_FORMULA = "bankLoanAmount*bankRate/100*period";

    static final String[] CREDIT_TEXT = {"暂存", "已提交", "已审核", "废弃", "打回", "未通过"};
    static final String[] LOAN_TEXT = {"暂存", "已提交", "已审核", "废弃", "打回"};
    static final String[] VISIT_TEXT = {"暂存", "已提交", "已审核", "废弃"};
    static final String[] FUND_TEXT = {"暂存", "已提交", "已审核", "已打款"};

    /** A refused call: its message goes back as retMsg with retCode "0". */
    static class Fail extends RuntimeException {
        final int http;

        Fail(String msg) {
            this(msg, 200);
        }

        Fail(String msg, int http) {
            super(msg);
            this.http = http;
        }
    }

    /** One file part of a multipart request. */
    static class Upload {
        String name;
        String filename;
        byte[] bytes;
    }

    /** A parsed request: JSON, form or multipart text fields in body, file parts, the bearer token. */
    static class Req {
        JsonObject body = new JsonObject();
        List<Upload> files = new ArrayList<>();
        String token;
    }

    private final String base;
    private final JsonObject company;
    private final JsonObject version;
    private final JsonObject attachTypes;
    private final List<JsonObject> users, banks, fees, products, dealers, brands, blacklist, prompts, messages;
    private final List<JsonObject> credits = new ArrayList<>();
    private final List<JsonObject> loans = new ArrayList<>();
    private final List<JsonObject> visits = new ArrayList<>();
    private final List<JsonObject> funds = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> videoSessions = new HashMap<>();
    private final Map<String, JsonObject> calls = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 5000;

    /** base is this server's own address, e.g. http://127.0.0.1:8080, used in file URLs. */
    Backend(JsonObject seed, String base) {
        this.base = base;
        company = seed.getAsJsonObject("company");
        version = seed.getAsJsonObject("version");
        attachTypes = seed.getAsJsonObject("attachTypes");
        users = list(seed, "users");
        banks = list(seed, "banks");
        fees = list(seed, "fees");
        products = list(seed, "products");
        dealers = list(seed, "dealers");
        brands = list(seed, "cars");
        blacklist = list(seed, "blacklist");
        prompts = list(seed, "videoPrompts");
        messages = list(seed, "messages");
        for (JsonObject p : prompts) {
            p.addProperty("url", store(wav(p.get("seconds").getAsInt()), "wav"));
        }
        for (JsonObject c : list(seed, "credits")) {
            credits.add(seedCredit(c));
        }
        for (JsonObject l : list(seed, "loans")) {
            loans.add(seedLoan(l));
        }
        for (JsonObject v : list(seed, "visits")) {
            JsonObject r = stamp(v.deepCopy());
            r.addProperty("visitTime", time(s(v, "visitTime")));
            r.add("attachList", seedAttach(v, "B011"));
            r.add("parties", new JsonObject());
            visits.add(r);
        }
        for (JsonObject f : list(seed, "funds")) {
            JsonObject r = stamp(f.deepCopy());
            put(r, "appAmount", amount(child(loan(s(f, "loanId")), "finance"), "loanAmount"));
            r.add("attachList", seedAttach(f, "B012"));
            funds.add(r);
        }
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized JsonElement call(String service, String path, Req r) {
        return "id".equals(service) ? id(path, r) : api(path, r);
    }

    // ---------------------------------------------------------------- HttpService

    private JsonElement api(String path, Req r) {
        JsonObject b = r.body;
        if (path.equals("user/login")) {
            return login(b);
        }
        if (path.equals("common/checkVersion")) {
            return version.deepCopy();
        }
        JsonObject user = user(r.token);
        String account = s(user, "account");
        switch (path) {
            case "user/logout":
                sessions.remove(r.token);
                return null;
            case "user/password/modify":
                if (!s(user, "password").equals(s(b, "orginPassword"))) {
                    throw new Fail("原密码错误");
                }
                if (s(b, "newPassword") == null || s(b, "newPassword").isEmpty()) {
                    throw new Fail("请输入新密码");
                }
                user.addProperty("password", s(b, "newPassword"));
                sessions.values().removeIf(x -> account.equals(s(x, "account")));
                return null;
            case "user/getInfo":
                return obj("userName", s(user, "userName"), "mobilePhone", s(user, "mobilePhone"));
            case "user/message/list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject m : messages) {
                    if (account.equals(s(m, "to"))) {
                        JsonObject o = m.deepCopy();
                        o.remove("to");
                        rows.add(o);
                    }
                }
                rows.sort(Comparator.comparing((JsonObject m) -> s(m, "createTime")).reversed());
                return page(rows, b);
            }

            case "common/upload":
                return obj("url", upload(r));
            case "common/attachType/list": {
                JsonElement types = attachTypes.get(s(b, "billType") == null ? "" : s(b, "billType"));
                return types == null ? new JsonArray() : types.deepCopy();
            }
            case "common/attach/sysparam":
                return obj("attachNum", s(company, "attachNum"));
            case "common/bank/list":
                return pick(banks, "bankId", "bankName");
            case "common/fee/list":
                return pick(fees, "feeItemId", "feeName", "calcMode", "calcValue", "deduct");
            case "common/product/list": {
                JsonArray out = new JsonArray();
                for (JsonObject p : products) {
                    if (s(b, "loansBankId") == null || s(b, "loansBankId").equals(s(p, "bankId"))) {
                        out.add(productOut(p));
                    }
                }
                return out;
            }
            case "common/carBrand/list":
                return pick(brands, "carBrandId", "carBrandName");
            case "common/carSeries/list": {
                JsonObject brand = find(brands, "carBrandId", s(b, "carBrandId"));
                return brand == null ? new JsonArray() : pick(list(brand, "series"), "carSeriesId", "carSeriesName");
            }
            case "common/carStyle/list": {
                for (JsonObject brand : brands) {
                    JsonObject series = find(list(brand, "series"), "carSeriesId", s(b, "carSeriesId"));
                    if (series != null) {
                        return pick(list(series, "styles"), "carStyleId", "carStyleName");
                    }
                }
                return new JsonArray();
            }
            case "common/calcExpense": {
                JsonObject p = product(s(b, "bizProductId"));
                BigDecimal amount = required(b, "loanAmount", "请输入贷款金额");
                BigDecimal total = BigDecimal.ZERO;
                for (JsonElement id : p.getAsJsonArray("fees")) {
                    total = total.add(feeAmount(find(fees, "feeItemId", id.getAsString()), amount));
                }
                return obj("totalExpense", total.setScale(2, RoundingMode.HALF_UP));
            }
            case "common/onlineVideo/customInfo":
                return customInfo(loan(s(b, "coreBizId")));

            case "custom/list":
                return clients(b);
            case "custom/detail/get": {
                JsonObject out = new JsonObject();
                out.add("businessIdViewList", bills(s(b, "customId")));
                out.add("nodeList", nodes(s(b, "customId")));
                return out;
            }
            case "custom/bill/list":
                return bills(s(b, "customId"));

            case "custom/credit/list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : newest(credits)) {
                    if (inList(status(c), b, 0, 1, 4)) {
                        rows.add(creditRow(c));
                    }
                }
                return page(rows, b);
            }
            case "custom/credit/get":
                return creditOut(credit(s(b, "creditId")));
            case "custom/credit/lender/create": {
                JsonObject c = obj("creditId", nextId("CR"), "owner", account, "loanBankNo", s(b, "loanBankNo"),
                        "status", 0, "createTime", String.valueOf(now()));
                c.addProperty("updateTime", s(c, "createTime"));
                c.add("lender", creditParty(b, "lenderId", c));
                c.add("assures", new JsonArray());
                credits.add(c);
                return obj("creditId", s(c, "creditId"), "lenderId", s(child(c, "lender"), "lenderId"));
            }
            case "custom/credit/lender/update": {
                JsonObject[] cp = partyOf(credits, "lenderId", s(b, "lenderId"));
                editable(cp[0], 0, 1, 4);
                fill(cp[1], b);
                if (s(b, "loanBankNo") != null) {
                    cp[0].addProperty("loanBankNo", s(b, "loanBankNo"));
                }
                return null;
            }
            case "custom/credit/coOwner/create": {
                JsonObject c = editable(credit(s(b, "creditId")), 0, 1, 4);
                if (child(c, "coOwner") != null) {
                    throw new Fail("已有共贷人");
                }
                c.add("coOwner", creditParty(b, "coOwnerId", c));
                return obj("coOwnerId", s(child(c, "coOwner"), "coOwnerId"));
            }
            case "custom/credit/coOwner/update": {
                JsonObject[] cp = partyOf(credits, "coOwnerId", s(b, "coOwnerId"));
                editable(cp[0], 0, 1, 4);
                fill(cp[1], b);
                return null;
            }
            case "custom/credit/coOwner/delete":
                editable(partyOf(credits, "coOwnerId", s(b, "coOwnerId"))[0], 0, 1, 4).remove("coOwner");
                return null;
            case "custom/credit/assure/create": {
                JsonObject c = editable(credit(s(b, "creditId")), 0, 1, 4);
                JsonObject p = creditParty(b, "assureId", c);
                c.getAsJsonArray("assures").add(p);
                return obj("assureId", s(p, "assureId"));
            }
            case "custom/credit/assure/update": {
                JsonObject[] cp = partyOf(credits, "assureId", s(b, "assureId"));
                editable(cp[0], 0, 1, 4);
                fill(cp[1], b);
                return null;
            }
            case "custom/credit/assure/delete": {
                // The guarantor screen sends the id as "asstureId", the detail screen as "assureId".
                String id = s(b, "assureId") != null ? s(b, "assureId") : s(b, "asstureId");
                JsonObject[] cp = partyOf(credits, "assureId", id);
                editable(cp[0], 0, 1, 4).getAsJsonArray("assures").remove(cp[1]);
                return null;
            }
            case "custom/credit/submit":
                setStatus(editable(credit(s(b, "creditId")), 0, 1, 4), 1);
                return null;
            case "custom/credit/abandon":
                setStatus(editable(credit(s(b, "billId")), 0, 1, 4), 3);
                return null;
            case "custom/credit/oneveto": {
                boolean bingo = false;
                for (JsonObject x : blacklist) {
                    bingo |= s(x, "idCardNo").equalsIgnoreCase(String.valueOf(s(b, "idCardNo")).trim())
                            || s(x, "name").equals(s(b, "name"));
                }
                return obj("bingo", bingo);
            }

            case "custom/loan/list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject l : newest(loans)) {
                    if (inList(status(l), b, 0, 1, 4)) {
                        rows.add(loanRow(l));
                    }
                }
                return page(rows, b);
            }
            case "custom/loan/get":
                return loanOut(loan(s(b, "loanId")));
            case "custom/loan/save": {
                JsonObject l = editable(loan(s(b, "loanId")), 0, 4);
                copy(b, child(l, "finance"), "bizProductId", "loanBankId", "appDate", "period", "loanRatio",
                        "cardPrice", "loanAmount", "feeAmount", "firstPay", "remark");
                copy(b, child(l, "car"), "carModelId", "carType", "dealerId", "dealerName", "payee", "bankName",
                        "bankAccount", "payType");
                child(l, "car").remove("carModelName");
                completeCar(child(l, "car"));
                return null;
            }
            case "custom/loan/save/finance":
                copyAll(b, child(editable(loan(s(b, "loanId")), 0, 4), "finance"));
                return null;
            case "custom/loan/save/car": {
                JsonObject car = child(editable(loan(s(b, "loanId")), 0, 4), "car");
                copyAll(b, car);
                completeCar(car);
                return null;
            }
            case "custom/loan/lender/save":
                saveLoanParty("lenderId", b);
                return null;
            case "custom/loan/coOwner/save":
                saveLoanParty("coOwnerId", b);
                return null;
            case "custom/loan/assure/save":
                saveLoanParty("assureId", b);
                return null;
            case "custom/loan/lender/emergency/save": {
                JsonObject l = editable(partyOf(loans, "lenderId", s(b, "lenderId"))[0], 0, 4);
                JsonArray contacts = new JsonArray();
                for (JsonObject c : list(b, "contacts")) {
                    contacts.add(contact(c));
                }
                l.add("emergencyList", contacts);
                return null;
            }
            case "custom/loan/lender/emergency/add": {
                JsonObject l = editable(partyOf(loans, "lenderId", s(b, "lenderId"))[0], 0, 4);
                JsonObject c = contact(b);
                l.getAsJsonArray("emergencyList").add(c);
                return obj("mergencyContactId", s(c, "mergencyContactId"));
            }
            case "custom/loan/lender/emergency/delete":
                for (JsonObject l : loans) {
                    JsonObject c = find(list(l, "emergencyList"), "mergencyContactId", s(b, "mergencyContactId"));
                    if (c != null) {
                        editable(l, 0, 4).getAsJsonArray("emergencyList").remove(c);
                        return null;
                    }
                }
                throw new Fail("联系人不存在");
            case "custom/loan/dealer/list":
                return pick(dealers, "dealerId", "dealerName", "payee", "bankName", "bankAccount");
            case "custom/loan/product/get": {
                JsonObject p = product(s(b, "productId"));
                return obj("maxFinRatio", new BigDecimal(s(p, "maxFinRatio")), "repayPeriod", Integer.parseInt(s(p, "repayPeriod")));
            }
            case "custom/loan/calculation/get":
                return obj("result", calculation(b));
            case "custom/loan/submit":
                setStatus(editable(loan(s(b, "loanId")), 0, 4), 1);
                return null;
            case "custom/loan/lender/swap": {
                JsonObject l = editable(loan(s(b, "loanId")), 0, 4);
                JsonObject lender = child(l, "lender"), coOwner = child(l, "coOwner");
                if (coOwner == null) {
                    throw new Fail("该业务没有共贷人，不能互换");
                }
                // The ids stay with their roles; the people move.
                JsonObject newLender = coOwner.deepCopy();
                newLender.remove("coOwnerId");
                newLender.remove("relation");
                newLender.add("lenderId", lender.get("lenderId"));
                JsonObject newCoOwner = lender.deepCopy();
                newCoOwner.remove("lenderId");
                newCoOwner.add("coOwnerId", coOwner.get("coOwnerId"));
                if (coOwner.has("relation")) {
                    newCoOwner.add("relation", coOwner.get("relation"));
                }
                l.add("lender", newLender);
                l.add("coOwner", newCoOwner);
                return null;
            }
            case "custom/loan/pay/do": {
                JsonObject l = loan(s(b, "loanId"));
                if (status(l) != 2) {
                    throw new Fail("业务未审核通过，不能申请打款");
                }
                if (fundOf(l) != null) {
                    throw new Fail("该业务已申请打款");
                }
                JsonObject f = obj("id", nextId("FD"), "loanId", s(l, "loanId"), "owner", account, "status", 0,
                        "appDate", s(b, "date"), "createTime", String.valueOf(now()));
                f.addProperty("updateTime", s(f, "createTime"));
                BigDecimal amount = amount(child(l, "finance"), "loanAmount");
                put(f, "appAmount", amount == null ? BigDecimal.ZERO : amount);
                f.add("attachList", new JsonArray());
                funds.add(f);
                return null;
            }

            case "custom/homeVisit/list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject v : newest(visits)) {
                    if (inList(status(v), b, 0, 1)) {
                        rows.add(obj("visitId", s(v, "visitId"), "status", String.valueOf(status(v)),
                                "userName", s(child(loan(s(v, "loanId")), "lender"), "userName"), "visitTime", visitTime(v)));
                    }
                }
                return page(rows, b);
            }
            case "custom/homeVisit/get":
                return visitOut(visit(s(b, "visitId")));
            case "custom/homeVisit/operate": {
                JsonObject v = editable(visit(s(b, "visitId")), 0);
                put(v, "visitTime", time(s(b, "visitTime")));
                copy(b, v, "address", "conclusion", "coordinate");
                if (b.has("attachList")) {
                    v.add("attachList", attachments(b.get("attachList"), "B011"));
                }
                setStatus(v, intOr(b, "type", 0) == 1 ? 1 : 0);
                return null;
            }
            case "custom/homeVisit/lender/save":
                savePartyVisit(b, "lenderId");
                return null;
            case "custom/homeVisit/coOwner/save":
                savePartyVisit(b, "coOwnerId");
                return null;
            case "custom/homeVisit/assure/save":
                savePartyVisit(b, "assureId");
                return null;
            case "custom/homeVisit/submit":
                setStatus(editable(visit(s(b, "visitId")), 0), 1);
                return null;

            case "custom/fund/list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject f : newest(funds)) {
                    if (inList(status(f), b, 0, 1)) {
                        rows.add(fundOut(f, false));
                    }
                }
                return page(rows, b);
            }
            case "custom/fund/get":
                return fundOut(fund(s(b, "id")), true);
            case "custom/fund/save": {
                JsonObject f = editable(fund(s(b, "id")), 0);
                copy(b, f, "appDate", "appAmount");
                if (b.has("attachList")) {
                    f.add("attachList", attachments(b.get("attachList"), "B012"));
                }
                setStatus(f, 0);
                return null;
            }
            case "custom/fund/submit":
                setStatus(editable(fund(s(b, "id")), 0), 1);
                return null;
            default:
                throw new Fail("接口不存在：" + path, 404);
        }
    }

    private JsonObject login(JsonObject b) {
        String num = s(b, "tenantId"), account = s(b, "userAccount"), password = s(b, "password");
        if (!s(company, "companyNum").equals(num)) {
            throw new Fail("企业编号不存在");
        }
        // The app signs MD5(companyNum + "," + account + "," + password + "," + deviceId); a null
        // device id is left out of its JSON but joined into the signed text as "null".
        if (!md5(num + "," + account + "," + password + "," + s(b, "deviceToken")).equalsIgnoreCase(String.valueOf(s(b, "sign")))) {
            throw new Fail("签名校验失败");
        }
        JsonObject user = find(users, "account", account);
        if (user == null || !s(user, "password").equals(password)) {
            throw new Fail("账号或密码错误");
        }
        String token = randomHex();
        int seconds = company.get("tokenSeconds").getAsInt();
        sessions.put(token, obj("account", account, "expires", now() + seconds * 1000L));
        return obj("accessToken", token, "expiresIn", seconds, "tenantKey", s(company, "tenantKey"),
                "tenantSecret", s(company, "tenantSecret"), "corpId", s(company, "corpId"), "role", s(user, "role"));
    }

    private JsonObject user(String token) {
        JsonObject session = token == null ? null : sessions.get(token);
        if (session == null || session.get("expires").getAsLong() < now()) {
            sessions.remove(token);
            throw new Fail(NOT_LOGGED_IN);
        }
        return find(users, "account", s(session, "account"));
    }

    private String upload(Req r) {
        for (Upload u : r.files) {
            if (u.filename != null) {
                return store(u.bytes, ext(u.filename));
            }
        }
        throw new Fail("未收到上传文件");
    }

    // ---------------------------------------------------------------- HttpServiceID

    private JsonElement id(String path, Req r) {
        JsonObject b = r.body;
        switch (path) {
            // Recognising an ID card is beyond this stand-in: a correctly signed call gets empty fields.
            case "external/ocr/front":
                ocrSigned(b);
                return obj("name", "", "idCardNo", "");
            case "external/ocr/back":
                ocrSigned(b);
                return obj("issueAuthority", "", "validDate", "");
            case "external/ocr/portrait":
                ocrSigned(b);
                return obj("similarity", "");
            case "partner/video/login":
                return videoLogin(b);
            default:
                break;
        }
        String account = r.token == null ? null : videoSessions.get(r.token);
        if (account == null) {
            throw new Fail(NOT_LOGGED_IN);
        }
        switch (path) {
            case "partner/video/start-call": {
                loan(s(b, "orderId"));
                JsonObject call = b.deepCopy();
                String taskId = nextId("T");
                call.addProperty("taskId", taskId);
                call.addProperty("roomName", String.valueOf(800000 + seq));
                call.addProperty("account", account);
                call.addProperty("startTime", String.valueOf(now()));
                calls.put(taskId, call);
                return obj("roomName", s(call, "roomName"), "taskId", taskId,
                        "waitWitnessTime", company.get("waitWitnessTime").getAsInt());
            }
            case "partner/video/audio-record": {
                JsonObject call = call(s(b, "taskId"));
                StringBuilder urls = new StringBuilder(), spans = new StringBuilder();
                for (int i = 0; i < prompts.size(); i++) {
                    urls.append(i == 0 ? "" : ",").append(s(prompts.get(i), "url"));
                    if (i > 0) {
                        spans.append(i == 1 ? "" : ",").append(s(prompts.get(i), "pause"));
                    }
                }
                call.addProperty("audioTime", String.valueOf(now()));
                return obj("audioUrl", urls.toString(), "spans", spans.toString());
            }
            case "partner/video/stop-call": {
                JsonObject call = call(s(b, "taskId"));
                put(call, "videoUrl", s(b, "videoUrl"));
                call.addProperty("endTime", String.valueOf(now()));
                return new JsonPrimitive(OK);
            }
            case "partner/video/upload": {
                String url = upload(r);
                return obj("url", url, "videoUrl", url);
            }
            default:
                throw new Fail("接口不存在：" + path, 404);
        }
    }

    private void ocrSigned(JsonObject b) {
        String key = s(company, "tenantKey"), secret = s(company, "tenantSecret");
        if (!key.equals(s(b, "appKey")) || !md5(secret + key + s(b, "timeStamp")).equalsIgnoreCase(String.valueOf(s(b, "signature")))) {
            throw new Fail("签名校验失败");
        }
    }

    private JsonObject videoLogin(JsonObject b) {
        String key = s(company, "tenantKey"), secret = s(company, "tenantSecret"), corpId = s(company, "corpId");
        if (!corpId.equals(s(b, "corpId")) || !key.equals(s(b, "appKey")) || !secret.equals(s(b, "appSecret"))) {
            throw new Fail("企业信息不匹配");
        }
        if (!md5(key + secret + corpId).equalsIgnoreCase(String.valueOf(s(b, "sign")))) {
            throw new Fail("签名校验失败");
        }
        String account = s(b, "userAccount");
        if (find(users, "account", account) == null) {
            throw new Fail("用户不存在");
        }
        String token = randomHex();
        videoSessions.put(token, account);
        int timestamp = (int) (now() / 1000);
        String appid = s(company, "videoAppId");
        return obj("addr", s(company, "videoAddr"), "port", s(company, "videoPort"), "appid", appid,
                "timestamp", timestamp, "sign", md5(appid + account + timestamp + secret), "accessToken", token);
    }

    private JsonObject call(String taskId) {
        JsonObject call = taskId == null ? null : calls.get(taskId);
        if (call == null) {
            throw new Fail("视频任务不存在");
        }
        return call;
    }

    // ---------------------------------------------------------------- credits (A003)

    private JsonObject credit(String id) {
        JsonObject c = find(credits, "creditId", id);
        if (c == null) {
            throw new Fail("征信单据不存在");
        }
        return c;
    }

    private JsonObject creditParty(JsonObject b, String idKey, JsonObject credit) {
        JsonObject p = obj(idKey, nextId("P"), "createTime", s(credit, "createTime"));
        p.add("attachList", new JsonArray());
        fill(p, b);
        return p;
    }

    private void fill(JsonObject party, JsonObject b) {
        copy(b, party, "userName", "idCardNo", "mobilePhone", "relation");
        if (b.has("attachList")) {
            party.add("attachList", attachments(b.get("attachList"), "A003"));
        }
    }

    private JsonObject creditRow(JsonObject c) {
        JsonObject lender = child(c, "lender");
        JsonObject loan = find(loans, "loanId", s(c, "loanId"));
        int st = status(c);
        int data = loan != null && status(loan) != 0 ? 1 : 0;
        return obj("creditId", s(c, "creditId"), "loanId", s(c, "loanId"), "userName", s(lender, "userName"),
                "idCardNo", s(lender, "idCardNo"), "mobilePhone", s(lender, "mobilePhone"), "status", String.valueOf(st),
                "createTime", s(c, "createTime"), "dataStatus", data, "dataStatusText", data == 1 ? "已录入" : "未录入",
                "statusText", CREDIT_TEXT[st], "workFlowStatus", st == 1 ? s(c, "workFlowStatus") : null);
    }

    private JsonObject creditOut(JsonObject c) {
        int st = status(c);
        JsonObject out = obj("creditId", s(c, "creditId"), "loanBankNo", s(c, "loanBankNo"), "status", st,
                "createTime", s(c, "createTime"), "statusText", CREDIT_TEXT[st], "result", st == 4 ? s(c, "result") : null);
        for (String role : new String[]{"lender", "coOwner"}) {
            if (child(c, role) != null) {
                out.add(role, creditPartyOut(child(c, role), st));
            }
        }
        // No guarantor is sent as no list at all: the screens index an empty list's first entry.
        if (c.getAsJsonArray("assures").size() > 0) {
            JsonArray assures = new JsonArray();
            for (JsonObject a : list(c, "assures")) {
                assures.add(creditPartyOut(a, st));
            }
            out.add("assures", assures);
        }
        return out;
    }

    private JsonObject creditPartyOut(JsonObject p, int st) {
        JsonObject out = p.deepCopy();
        out.addProperty("status", st);
        out.addProperty("statusText", CREDIT_TEXT[st]);
        return out;
    }

    // ---------------------------------------------------------------- loans (B005)

    private JsonObject loan(String id) {
        JsonObject l = find(loans, "loanId", id);
        if (l == null) {
            throw new Fail("业务单据不存在");
        }
        return l;
    }

    private void saveLoanParty(String key, JsonObject b) {
        JsonObject[] lp = partyOf(loans, key, s(b, key));
        editable(lp[0], 0, 4);
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String k = e.getKey();
            if (k.equals("lenderId") || k.equals("coOwnerId") || k.equals("assureId")) {
                continue;
            }
            if (k.equals("attachList")) {
                lp[1].add(k, attachments(e.getValue(), "B005"));
            } else {
                // The save form names three fields differently from the detail it is read back into.
                String to = k.equals("certNo") ? "idCardNo" : k.equals("regPlace") ? "idCardNoAttribute"
                        : k.equals("mobileZone") ? "mobilePhoneAttribute" : k;
                lp[1].add(to, e.getValue());
            }
        }
    }

    private JsonObject contact(JsonObject c) {
        return obj("mergencyContactId", nextId("EC"), "name", or(s(c, "userName"), s(c, "name")),
                "mobile", or(s(c, "mobilePhone"), s(c, "mobile")), "relation", or(s(c, "relationShip"), s(c, "relation")));
    }

    private JsonObject loanRow(JsonObject l) {
        JsonObject lender = child(l, "lender");
        int st = status(l);
        return obj("loanId", s(l, "loanId"), "userName", s(lender, "userName"), "idCardNo", s(lender, "idCardNo"),
                "mobile", s(lender, "mobile"), "status", st, "createTime", s(l, "createTime"),
                "workFlowStatus", st == 1 ? s(l, "workFlowStatus") : null, "needPay", needPay(l), "back", st == 4 ? 1 : 0);
    }

    /** Absent (the list then offers 申请打款) only for an approved loan with no fund request yet. */
    private Integer needPay(JsonObject l) {
        return status(l) != 2 ? Integer.valueOf(0) : fundOf(l) != null ? Integer.valueOf(1) : null;
    }

    private JsonObject loanOut(JsonObject l) {
        int st = status(l);
        JsonObject out = obj("loanId", s(l, "loanId"), "lock", st == 0 || st == 4 ? 0 : 1, "back", st == 4 ? 1 : 0,
                "backResult", st == 4 ? s(l, "backResult") : null);
        JsonObject car = child(l, "car").deepCopy();
        car.addProperty("loanId", s(l, "loanId"));
        out.add("loanCarInfo", car);
        out.add("lenderLoanInfo", loanPartyOut(child(l, "lender")));
        if (child(l, "coOwner") != null) {
            out.add("coOwnerLoanInfo", loanPartyOut(child(l, "coOwner")));
        }
        JsonArray assures = new JsonArray();
        for (JsonObject a : list(l, "assures")) {
            assures.add(loanPartyOut(a));
        }
        out.add("assureList", assures);
        out.add("emergencyList", l.getAsJsonArray("emergencyList").deepCopy());
        out.add("financeInfoView", financeOut(l));
        return out;
    }

    /** Gender ("1" male, "0" female) and age follow from an 18-digit ID number when not entered. */
    private JsonObject loanPartyOut(JsonObject p) {
        JsonObject out = p.deepCopy();
        String id = s(p, "idCardNo");
        if (id != null && id.matches("\\d{17}[\\dXx]")) {
            if (!out.has("gender")) {
                out.addProperty("gender", (id.charAt(16) - '0') % 2 == 1 ? "1" : "0");
            }
            if (!out.has("age")) {
                Calendar today = Calendar.getInstance();
                int age = today.get(Calendar.YEAR) - Integer.parseInt(id.substring(6, 10));
                if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) + 100 < Integer.parseInt(id.substring(10, 14))) {
                    age--;
                }
                out.addProperty("age", String.valueOf(age));
            }
        }
        return out;
    }

    private JsonObject financeOut(JsonObject l) {
        JsonObject f = child(l, "finance").deepCopy();
        f.addProperty("loanId", s(l, "loanId"));
        JsonObject p = find(products, "productId", s(f, "bizProductId"));
        if (p != null) {
            put(f, "bizProductName", or(s(f, "bizProductName"), s(p, "productName")));
            f.addProperty("maxFinRatio", s(p, "maxFinRatio"));
        }
        JsonObject bank = find(banks, "bankId", s(f, "loanBankId"));
        if (bank != null && !f.has("loanBankName")) {
            f.addProperty("loanBankName", s(bank, "bankName"));
        }
        if (!f.has("feeViewList")) {
            f.add("feeViewList", new JsonArray());
        }
        return f;
    }

    /** Fills the model name and the dealer's payee and account from the lookup data. */
    private void completeCar(JsonObject car) {
        if (!car.has("carModelName")) {
            for (JsonObject brand : brands) {
                for (JsonObject series : list(brand, "series")) {
                    JsonObject style = find(list(series, "styles"), "carStyleId", s(car, "carModelId"));
                    if (style != null) {
                        car.addProperty("carModelName", s(brand, "carBrandName") + s(series, "carSeriesName") + s(style, "carStyleName"));
                    }
                }
            }
        }
        JsonObject dealer = find(dealers, "dealerId", s(car, "dealerId"));
        if (dealer != null) {
            for (String k : new String[]{"dealerName", "payee", "bankName", "bankAccount"}) {
                if (!car.has(k)) {
                    car.add(k, dealer.get(k));
                }
            }
        }
    }

    private JsonObject product(String id) {
        JsonObject p = find(products, "productId", id);
        if (p == null) {
            throw new Fail("请先选择业务产品");
        }
        return p;
    }

    private JsonObject productOut(JsonObject p) {
        JsonObject out = obj("productId", s(p, "productId"), "productName", s(p, "productName"),
                "repayPeriod", s(p, "repayPeriod"), "bankRate", amount(p, "bankRate"), "contractRate", amount(p, "contractRate"),
                "periodAmountFormula", PERIOD_FORMULA, "bankFeeFormula", FEE_FORMULA, "maxFinRatio", s(p, "maxFinRatio"));
        JsonArray feeList = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("fees")) {
            feeList.add(find(fees, "feeItemId", id.getAsString()).deepCopy());
        }
        out.add("feeList", feeList);
        return out;
    }

    /** calcMode 1: calcValue percent of the loan amount; calcMode 2: calcValue itself. */
    private static BigDecimal feeAmount(JsonObject fee, BigDecimal loanAmount) {
        BigDecimal value = amount(fee, "calcValue");
        BigDecimal fee2 = fee.get("calcMode").getAsInt() == 1 ? loanAmount.multiply(value).divide(BigDecimal.valueOf(100)) : value;
        return fee2.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * type 0: the bank loan amount, type 1: the bank's fee on it. The customer repays the financed
     * amount (loan plus deducted fees) with flat interest at the annual contract rate over the
     * product's periods; the bank lends an amount whose monthly fee rate over the same periods gives
     * that same total.
     */
    private BigDecimal calculation(JsonObject b) {
        BigDecimal amount = required(b, "loanAmount", "请输入贷款金额");
        JsonObject p = product(s(b, "bizProductId"));
        BigDecimal deduct = amount(b, "deductFee") == null ? BigDecimal.ZERO : amount(b, "deductFee");
        BigDecimal contract = or(amount(b, "contractRate"), amount(p, "contractRate"));
        BigDecimal bankRate = or(amount(b, "bankRate"), amount(p, "bankRate"));
        int period = Integer.parseInt(s(p, "repayPeriod"));
        BigDecimal bankLoan = bankLoan(amount.add(deduct), contract, bankRate, period);
        return intOr(b, "type", 0) == 1 ? bankFee(bankLoan, bankRate, period) : bankLoan;
    }

    private static BigDecimal bankLoan(BigDecimal financed, BigDecimal contractRate, BigDecimal bankRate, int period) {
        BigDecimal n = BigDecimal.valueOf(period);
        BigDecimal total = financed.multiply(BigDecimal.ONE.add(contractRate.multiply(n).divide(BigDecimal.valueOf(1200), 10, RoundingMode.HALF_UP)));
        BigDecimal factor = BigDecimal.ONE.add(bankRate.multiply(n).divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_UP));
        return total.divide(factor, 2, RoundingMode.HALF_UP);
    }

    private static BigDecimal bankFee(BigDecimal bankLoan, BigDecimal bankRate, int period) {
        return bankLoan.multiply(bankRate).multiply(BigDecimal.valueOf(period)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    /** Works a seeded loan's figures out from its price, first payment and product. */
    private void completeFinance(JsonObject f) {
        JsonObject p = find(products, "productId", s(f, "bizProductId"));
        BigDecimal price = amount(f, "cardPrice"), first = amount(f, "firstPay");
        if (p == null || price == null || first == null) {
            return;
        }
        int period = Integer.parseInt(s(p, "repayPeriod"));
        BigDecimal loan = price.subtract(first), feeSum = BigDecimal.ZERO, deduct = BigDecimal.ZERO;
        JsonArray feeList = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("fees")) {
            JsonObject fee = find(fees, "feeItemId", id.getAsString()).deepCopy();
            BigDecimal a = feeAmount(fee, loan);
            feeSum = feeSum.add(a);
            if (fee.get("deduct").getAsInt() == 1) {
                deduct = deduct.add(a);
            }
            fee.addProperty("loanAmount", loan);
            feeList.add(fee);
        }
        BigDecimal bankLoan = bankLoan(loan.add(deduct), amount(p, "contractRate"), amount(p, "bankRate"), period);
        BigDecimal bankFee = bankFee(bankLoan, amount(p, "bankRate"), period);
        BigDecimal sum = bankLoan.add(bankFee);
        BigDecimal month = sum.divide(BigDecimal.valueOf(period), 2, RoundingMode.HALF_UP);
        f.addProperty("loanAmount", loan);
        f.addProperty("loanRatio", loan.multiply(BigDecimal.valueOf(100)).divide(price, 2, RoundingMode.HALF_UP));
        f.addProperty("period", period);
        f.addProperty("contractRate", amount(p, "contractRate"));
        f.addProperty("feeAmount", feeSum);
        f.addProperty("deductAmount", deduct);
        f.add("feeViewList", feeList);
        f.addProperty("bankLoanAmount", bankLoan);
        f.addProperty("bankFee", bankFee);
        f.addProperty("princInteSum", sum);
        f.addProperty("monthRepayAmount", month);
        f.addProperty("firstMonthRepayAmount", sum.subtract(month.multiply(BigDecimal.valueOf(period - 1))));
    }

    private JsonObject customInfo(JsonObject l) {
        JsonObject lender = child(l, "lender"), f = child(l, "finance");
        JsonObject bank = find(banks, "bankId", s(f, "loanBankId"));
        return obj("customName", s(lender, "userName"), "certNo", s(lender, "idCardNo"), "mobilePhone", s(lender, "mobile"),
                "bizUser", s(find(users, "account", s(l, "owner")), "userName"), "loanAmount", amount(f, "loanAmount"),
                "loanPeriod", f.has("period") ? f.get("period").getAsInt() : null, "princInteSum", amount(f, "princInteSum"),
                "monthRepayAmount", amount(f, "monthRepayAmount"), "carName", s(child(l, "car"), "carModelName"),
                "bankId", s(f, "loanBankId"), "cnapsCode", s(bank, "cnapsCode"), "certPositiveUrl", idFrontUrl(l));
    }

    /** The lender's ID card front picture from the loan's credit application. */
    private String idFrontUrl(JsonObject l) {
        JsonObject c = find(credits, "creditId", s(l, "creditId"));
        if (c != null) {
            for (JsonObject a : list(child(c, "lender"), "attachList")) {
                if (String.valueOf(s(a, "acttachName")).contains("身份证正面")) {
                    return s(a, "attachUrl");
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- home visits (B011)

    private JsonObject visit(String id) {
        JsonObject v = find(visits, "visitId", id);
        if (v == null) {
            throw new Fail("家访单据不存在");
        }
        return v;
    }

    private String visitTime(JsonObject v) {
        return or(s(v, "visitTime"), s(v, "createTime"));
    }

    private void savePartyVisit(JsonObject b, String key) {
        JsonObject v = editable(visit(s(b, "visitId")), 0);
        String partyId = s(b, key);
        if (find(parties(loan(s(v, "loanId"))), key, partyId) == null) {
            throw new Fail("当事人不存在");
        }
        JsonObject pv = obj("visitTime", time(s(b, "visitDate")), "address", s(b, "address"), "conclusion", s(b, "conclusion"));
        if (b.has("attachList")) {
            pv.add("attachList", attachments(b.get("attachList"), "B011"));
        }
        v.getAsJsonObject("parties").add(partyId, pv);
        v.addProperty("updateTime", String.valueOf(now()));
    }

    /** One answer for both readers of the visit: the visit form and the per-person visit screens. */
    private JsonObject visitOut(JsonObject v) {
        JsonObject l = loan(s(v, "loanId"));
        JsonObject lender = child(l, "lender"), coOwner = child(l, "coOwner");
        JsonObject out = obj("visitId", s(v, "visitId"), "name", s(lender, "userName"), "visitTime", s(v, "visitTime"),
                "address", s(v, "address"), "conclusion", s(v, "conclusion"), "cardNoUrl", idFrontUrl(l),
                "coreBizId", s(l, "loanId"), "createTime", s(v, "createTime"), "status", String.valueOf(status(v)));
        out.add("attachList", v.getAsJsonArray("attachList").deepCopy());
        JsonArray customers = new JsonArray();
        customers.add(customer(lender, "0", 0));
        if (coOwner != null) {
            customers.add(customer(coOwner, s(coOwner, "relation"), 1));
        }
        JsonArray assureVisits = new JsonArray();
        for (JsonObject a : list(l, "assures")) {
            customers.add(customer(a, s(a, "relation"), 2));
            assureVisits.add(partyVisitOut(v, a, "assureId", false));
        }
        out.add("customList", customers);
        out.add("lenderVisit", partyVisitOut(v, lender, "lenderId", true));
        if (coOwner != null) {
            out.add("coOwnerVisit", partyVisitOut(v, coOwner, "coOwnerId", false));
        }
        // left out when there is no guarantor, as the lender's visit screen reads it
        if (assureVisits.size() > 0) {
            out.add("assureVisitList", assureVisits);
        }
        return out;
    }

    private static JsonObject customer(JsonObject p, String relation, int party) {
        return obj("customName", s(p, "userName"), "idCard", s(p, "idCardNo"), "mobile", s(p, "mobile"),
                "relation", relation, "party", party);
    }

    private JsonObject partyVisitOut(JsonObject v, JsonObject p, String key, boolean lender) {
        String partyId = s(p, key);
        JsonObject pv = child(child(v, "parties"), partyId);
        JsonObject out = obj("visitId", s(v, "visitId"), "partyId", partyId, "customName", s(p, "userName"),
                "relation", lender ? "0" : s(p, "relation"), "status", String.valueOf(status(v)),
                "visitTime", or(s(pv, "visitTime"), visitTime(v)), "address", or(s(pv, "address"), s(v, "address")),
                "conclusion", s(pv, "conclusion"));
        if (lender) {
            out.add("attachList", pv != null && pv.has("attachList") ? pv.get("attachList").deepCopy() : new JsonArray());
        }
        return out;
    }

    // ---------------------------------------------------------------- fund requests (B012)

    private JsonObject fund(String id) {
        JsonObject f = find(funds, "id", id);
        if (f == null) {
            throw new Fail("打款申请不存在");
        }
        return f;
    }

    private JsonObject fundOf(JsonObject l) {
        return find(funds, "loanId", s(l, "loanId"));
    }

    private JsonObject fundOut(JsonObject f, boolean detail) {
        int st = status(f);
        JsonObject out = obj("id", s(f, "id"), "appAmount", amount(f, "appAmount"), "appDate", s(f, "appDate"), "status", st,
                "coreBizId", s(f, "loanId"), "statusText", FUND_TEXT[st], "createTime", s(f, "createTime"),
                "customName", s(child(loan(s(f, "loanId")), "lender"), "userName"));
        if (detail) {
            out.add("attachList", f.getAsJsonArray("attachList").deepCopy());
        }
        return out;
    }

    // ---------------------------------------------------------------- clients

    /** Everyone named in the records held, by ID number: the client id is the ID number. */
    private JsonArray clients(JsonObject b) {
        Map<String, String[]> people = new LinkedHashMap<>();
        for (JsonObject c : newest(credits)) {
            for (JsonObject p : parties(c)) {
                addPerson(people, p, s(p, "mobilePhone"));
            }
        }
        for (JsonObject l : newest(loans)) {
            for (JsonObject p : parties(l)) {
                addPerson(people, p, s(p, "mobile"));
            }
        }
        String q = s(b, "queryCondition") == null ? "" : s(b, "queryCondition").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, String[]> e : people.entrySet()) {
            if (e.getValue()[0].contains(q) || e.getValue()[1].contains(q)) {
                rows.add(obj("customID", e.getKey(), "userName", e.getValue()[0]));
            }
        }
        return page(rows, b);
    }

    private static void addPerson(Map<String, String[]> people, JsonObject p, String phone) {
        String id = s(p, "idCardNo");
        if (id != null) {
            String[] person = people.get(id);
            if (person == null) {
                people.put(id, new String[]{String.valueOf(s(p, "userName")), String.valueOf(phone)});
            } else {
                person[1] += " " + phone;
            }
        }
    }

    private JsonArray bills(String customId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : newest(credits)) {
            if (involves(c, customId)) {
                out.add(bill(c, "creditId", "A003", "征信申请", CREDIT_TEXT));
            }
        }
        for (JsonObject l : newest(loans)) {
            if (involves(l, customId)) {
                out.add(bill(l, "loanId", "B005", "业务申请", LOAN_TEXT));
            }
        }
        for (JsonObject v : newest(visits)) {
            if (involves(loan(s(v, "loanId")), customId)) {
                out.add(bill(v, "visitId", "B011", "上门家访", VISIT_TEXT));
            }
        }
        for (JsonObject f : newest(funds)) {
            if (involves(loan(s(f, "loanId")), customId)) {
                out.add(bill(f, "id", "B012", "打款申请", FUND_TEXT));
            }
        }
        return out;
    }

    private static JsonObject bill(JsonObject r, String idKey, String type, String label, String[] text) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Long.parseLong(s(r, "createTime")));
        return obj("busId", s(r, idKey), "busType", type, "name", label + " " + day + " " + text[status(r)]);
    }

    /** The progress of the client's latest credit application through to the fund request. */
    private JsonArray nodes(String customId) {
        JsonArray out = new JsonArray();
        JsonObject c = null;
        for (JsonObject x : newest(credits)) {
            if (c == null && involves(x, customId)) {
                c = x;
            }
        }
        if (c == null) {
            return out;
        }
        JsonObject l = find(loans, "loanId", s(c, "loanId"));
        JsonObject v = l == null ? null : find(visits, "loanId", s(l, "loanId"));
        JsonObject f = l == null ? null : fundOf(l);
        String reviewer = s(find(users, "role", "2"), "userName");
        out.add(node(1, "征信申请", c, s(c, "createTime"), null));
        out.add(node(2, "征信审核", c, status(c) == 2 || status(c) == 5 ? s(c, "updateTime") : null, reviewer));
        out.add(node(3, "业务申请", l, l == null ? null : s(l, "createTime"), null));
        out.add(node(4, "业务审核", l, l != null && status(l) == 2 ? s(l, "updateTime") : null, reviewer));
        out.add(node(5, "上门家访", v, v != null && (status(v) == 1 || status(v) == 2) ? s(v, "updateTime") : null, null));
        out.add(node(6, "申请打款", f, f == null ? null : s(f, "createTime"), null));
        return out;
    }

    private JsonObject node(int id, String name, JsonObject r, String time, String operator) {
        String who = time == null ? null : operator != null ? operator : s(find(users, "account", s(r, "owner")), "userName");
        return obj("nodeId", String.valueOf(id), "nodeName", name, "operateName", who, "operateTime", time);
    }

    private static boolean involves(JsonObject r, String idCardNo) {
        return find(parties(r), "idCardNo", idCardNo) != null;
    }

    // ---------------------------------------------------------------- seed

    private JsonObject seedCredit(JsonObject c) {
        JsonObject r = stamp(c.deepCopy());
        r.add("lender", seedParty(child(c, "lender"), "lenderId", r));
        if (child(c, "coOwner") != null) {
            r.add("coOwner", seedParty(child(c, "coOwner"), "coOwnerId", r));
        }
        JsonArray assures = new JsonArray();
        for (JsonObject a : list(c, "assures")) {
            assures.add(seedParty(a, "assureId", r));
        }
        r.add("assures", assures);
        return r;
    }

    private JsonObject seedParty(JsonObject p, String idKey, JsonObject credit) {
        JsonObject r = p.deepCopy();
        r.remove("attach");
        r.addProperty(idKey, nextId("P"));
        r.addProperty("createTime", s(credit, "createTime"));
        r.add("attachList", seedAttach(p, "A003"));
        return r;
    }

    /** A loan copies its people from its credit application and adds what the seed gives for each. */
    private JsonObject seedLoan(JsonObject l) {
        JsonObject c = credit(s(l, "creditId"));
        c.addProperty("loanId", s(l, "loanId"));
        JsonObject r = stamp(l.deepCopy());
        r.addProperty("owner", s(c, "owner"));
        r.add("lender", seedLoanParty(child(c, "lender"), child(l, "lender"), "lenderId"));
        if (child(c, "coOwner") != null) {
            r.add("coOwner", seedLoanParty(child(c, "coOwner"), child(l, "coOwner"), "coOwnerId"));
        }
        JsonArray assures = new JsonArray();
        List<JsonObject> extra = list(l, "assures");
        List<JsonObject> from = list(c, "assures");
        for (int i = 0; i < from.size(); i++) {
            assures.add(seedLoanParty(from.get(i), i < extra.size() ? extra.get(i) : null, "assureId"));
        }
        r.add("assures", assures);
        JsonArray contacts = new JsonArray();
        for (JsonObject ct : list(l, "emergencyList")) {
            contacts.add(contact(ct));
        }
        r.add("emergencyList", contacts);
        JsonObject car = child(l, "car") == null ? new JsonObject() : child(l, "car").deepCopy();
        completeCar(car);
        r.add("car", car);
        JsonObject f = child(l, "finance") == null ? new JsonObject() : child(l, "finance").deepCopy();
        if (!f.has("loanBankId")) {
            put(f, "loanBankId", s(c, "loanBankNo"));
        }
        completeFinance(f);
        r.add("finance", f);
        return r;
    }

    private JsonObject seedLoanParty(JsonObject p, JsonObject extra, String idKey) {
        JsonObject r = obj(idKey, nextId("P"), "userName", s(p, "userName"), "idCardNo", s(p, "idCardNo"),
                "mobile", s(p, "mobilePhone"), "relation", s(p, "relation"));
        r.add("attachList", new JsonArray());
        if (extra != null) {
            copyAll(extra, r);
        }
        return r;
    }

    /**
     * Seeded attachments name their type; each gets a small card-shaped picture, or where its type
     * takes no pictures a small file of a format it takes (a WAV sound, an MP4 header, a PDF).
     */
    private JsonArray seedAttach(JsonObject r, String bill) {
        JsonArray in = new JsonArray();
        for (JsonElement type : arr(r, "attach")) {
            String code = type.getAsString();
            String formats = String.valueOf(s(find(list(attachTypes, bill), "attachType", code), "fileFormat"));
            String ext = formats.contains("png") ? "png" : formats.contains("wav") ? "wav" : formats.contains("mp4") ? "mp4" : "pdf";
            byte[] bytes = ext.equals("png") ? png(0xDCE6F2 ^ (code.hashCode() & 0x1F1F1F)) : ext.equals("wav") ? wav(1)
                    : ext.equals("mp4") ? MP4_HEADER.clone() : ("%PDF-1.4\n% " + code + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
            in.add(obj("attachType", code, "attachUrl", store(bytes, ext)));
        }
        return attachments(in, bill);
    }

    /** An MP4 file-type box: the start of an MP4 file, with no frames. */
    private static final byte[] MP4_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private JsonObject stamp(JsonObject r) {
        r.addProperty("createTime", or(time(s(r, "createTime")), String.valueOf(now())));
        r.addProperty("updateTime", or(time(s(r, "updateTime")), s(r, "createTime")));
        return r;
    }

    // ---------------------------------------------------------------- shared helpers

    /** Each attachment with its type's file type and name, and its format from the URL. */
    private JsonArray attachments(JsonElement in, String bill) {
        JsonArray out = new JsonArray();
        if (in == null || !in.isJsonArray()) {
            return out;
        }
        for (JsonElement e : in.getAsJsonArray()) {
            JsonObject a = e.isJsonObject() ? e.getAsJsonObject() : null;
            String url = s(a, "attachUrl");
            if (url == null || url.isEmpty()) {
                continue;
            }
            JsonObject type = find(list(attachTypes, bill), "attachType", s(a, "attachType"));
            String format = ext(url);
            String fileType = type != null ? s(type, "fileType") : or(s(a, "fileType"),
                    format.matches("jpe?g|png|gif|bmp") ? "1" : format.matches("mp4|3gp|avi|mov") ? "2"
                            : format.matches("mp3|amr|wav|aac|m4a") ? "3" : "0");
            out.add(obj("attachType", s(a, "attachType"), "attachUrl", url, "fileType", fileType, "fileFormat", format,
                    "acttachName", type == null ? s(a, "acttachName") : s(type, "acttachName")));
        }
        return out;
    }

    private static List<JsonObject> parties(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        out.add(child(r, "lender"));
        if (child(r, "coOwner") != null) {
            out.add(child(r, "coOwner"));
        }
        out.addAll(list(r, "assures"));
        return out;
    }

    /** The record holding the person with this id under key, and that person. */
    private static JsonObject[] partyOf(List<JsonObject> records, String key, String id) {
        for (JsonObject r : records) {
            JsonObject p = find(parties(r), key, id);
            if (p != null) {
                return new JsonObject[]{r, p};
            }
        }
        throw new Fail("当事人不存在");
    }

    private static JsonObject editable(JsonObject r, int... states) {
        for (int st : states) {
            if (status(r) == st) {
                return r;
            }
        }
        throw new Fail("当前状态不可操作");
    }

    private static void setStatus(JsonObject r, int st) {
        r.addProperty("status", st);
        r.addProperty("updateTime", String.valueOf(now()));
    }

    private static int status(JsonObject r) {
        return r.get("status").getAsInt();
    }

    /** List status 1 asks for the records still in progress, 2 for the finished ones. */
    private static boolean inList(int st, JsonObject b, int... pending) {
        boolean inProgress = false;
        for (int p : pending) {
            inProgress |= p == st;
        }
        int wanted = intOr(b, "status", 0);
        return wanted == 1 ? inProgress : wanted == 2 ? !inProgress : st == wanted;
    }

    private static List<JsonObject> newest(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>(records);
        out.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(s(r, "createTime"))).reversed());
        return out;
    }

    /** pageNum counts from 1. */
    private static JsonArray page(List<JsonObject> rows, JsonObject b) {
        int num = Math.max(1, intOr(b, "pageNum", 1));
        int size = intOr(b, "pageSize", 10) > 0 ? intOr(b, "pageSize", 10) : 10;
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonArray pick(List<JsonObject> rows, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            for (String k : keys) {
                if (r.has(k)) {
                    o.add(k, r.get(k).deepCopy());
                }
            }
            out.add(o);
        }
        return out;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()) {
                to.add(k, from.get(k).deepCopy());
            }
        }
    }

    private static void copyAll(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getKey().equals("loanId") && !e.getValue().isJsonNull()) {
                to.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private String store(byte[] bytes, String ext) {
        String name = "F" + (++seq) + (ext.isEmpty() ? "" : "." + ext);
        files.put(name, bytes);
        return base + "/files/" + name;
    }

    private String nextId(String prefix) {
        return prefix + (++seq);
    }

    private String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String ext(String name) {
        String n = name.substring(name.lastIndexOf('/') + 1);
        return n.lastIndexOf('.') < 0 ? "" : n.substring(n.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** A date as the app sends or the seed gives it, as epoch milliseconds in a decimal string. */
    private static String time(String v) {
        if (v == null || v.isEmpty() || v.matches("\\d+")) {
            return v == null || v.isEmpty() ? null : v;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return String.valueOf(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(v).getTime());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static BigDecimal amount(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null || v.trim().isEmpty() ? null : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal required(JsonObject o, String k, String msg) {
        BigDecimal v = amount(o, k);
        if (v == null) {
            throw new Fail(msg);
        }
        return v;
    }

    private static int intOr(JsonObject o, String k, int fallback) {
        BigDecimal v = amount(o, k);
        return v == null ? fallback : v.intValue();
    }

    private static <T> T or(T a, T b) {
        return a != null ? a : b;
    }

    private static JsonObject child(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        if (value != null) {
            for (JsonObject r : rows) {
                if (value.equals(s(r, key))) {
                    return r;
                }
            }
        }
        return null;
    }

    /** An object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static void put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else if (v != null) {
            o.addProperty(k, v.toString());
        }
    }

    /** A 171x108 PNG: a plain card with a darker photo box. */
    private static byte[] png(int rgb) {
        int w = 171, h = 108;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = x >= 118 && x < 158 && y >= 20 && y < 76 ? (rgb >> 1) & 0x7F7F7F : rgb;
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** A witness prompt: 8 kHz mono 16-bit PCM, a soft 440 Hz tone of the given length. */
    private static byte[] wav(int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer bb = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        bb.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            bb.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return bb.array();
    }
}
