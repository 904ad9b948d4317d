package com.zennorel.panasia.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.zennorel.panasia.api.manager.HostStrategy;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's API server (the host in api/manager/HostStrategy), for tests and the
 * start command on this machine.
 *
 * start() serves on a free local port and points the app at it: it sets the system property
 * "panasia.api.url", which HostStrategy reads when it starts (the start command), and
 * HostStrategy.baseUrl itself (tests, where the app has started first). ApiManager keeps the base
 * URL it reads first, so start the server before the app's first request. Tests use shared(): one
 * server per class loader (per Robolectric sandbox, like ApiManager); reset() clears its record
 * and answers between tests.
 *
 * Replies: a request "?ct=CT&ac=AC" is answered from the data file data/CT/AC.json beside this
 * file (or under the folder named by the property "panasia.api.data"). A file whose top level has
 * a "code" is sent as it stands (use it for error replies); any other file is the "data" of a
 * success reply {"code":0,"msg":"ok","data":...}. To add an endpoint, add its file, e.g.
 * data/news/get_list.json holding {"list":[...],"count":2,"is_have_data":0}; no code changes.
 * A reply that depends on a query or form value comes from data/CT/AC@NAME=VALUE.json, e.g.
 * data/news/new_list@channel=2.json; the request's values are tried in order, first query then
 * form, and the first such file found wins over AC.json.
 * A test can also set a reply for one endpoint with answer(ct, ac, json). An endpoint with no
 * file and no answer gets {"code":404,"msg":"no data for CT/AC"}.
 *
 * Every request is recorded (method, path, query, form fields, uploaded files): calls(),
 * lastCall(ct, ac).
 */
public class ApiServer {
    public static final String URL_PROPERTY = "panasia.api.url";
    public static final String DATA_PROPERTY = "panasia.api.data";
    private static final String DEFAULT_DATA = "stubs/servers/com/zennorel/panasia/server/data";

    /** One request as the server got it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        /** Uploaded parts: field name to file name. */
        public final Map<String, String> files;

        Call(String method, String path, Map<String, String> query, Map<String, String> form, Map<String, String> files) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.files = files;
        }

        public String ct() {
            return query.get("ct");
        }

        public String ac() {
            return query.get("ac");
        }

        @Override
        public String toString() {
            return method + " " + path + " form=" + form + " files=" + files;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final File dataDir;
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    public ApiServer(File dataDir) {
        this.dataDir = dataDir;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return reply(request);
            }
        });
    }

    /** Starts a server on a free port and points the app at it. */
    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer(new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
        api.server.start();
        System.setProperty(URL_PROPERTY, api.url());
        HostStrategy.INSTANCE.setBaseUrl(api.url());
        return api;
    }

    private static ApiServer shared;

    /** The server of this class loader, started on first use and kept running. */
    public static synchronized ApiServer shared() throws IOException {
        if (shared == null) shared = start();
        return shared;
    }

    /** Forgets the recorded requests and the answers set by answer(). */
    public void reset() {
        calls.clear();
        answers.clear();
    }

    public String url() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** From now on, answers ct/ac with this whole reply (an envelope with code, msg and data). */
    public void answer(String ct, String ac, String json) {
        answers.put(ct + "/" + ac, json);
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The latest request to ct/ac, or null. */
    public Call lastCall(String ct, String ac) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            Call c = all.get(i);
            if (ct.equals(c.ct()) && ac.equals(c.ac())) return c;
        }
        return null;
    }

    private MockResponse reply(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) query.put(name, url.queryParameter(name));
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        readBody(request, form, files);
        Call call = new Call(request.getMethod(), url.encodedPath(), query, form, files);
        calls.add(call);
        String body = envelope(call.ct(), call.ac(), call);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private String envelope(String ct, String ac, Call call) {
        String key = ct + "/" + ac;
        String answer = answers.get(key);
        if (answer != null) return answer;
        File file = new File(new File(dataDir, String.valueOf(ct)), ac + ".json");
        Map<String, String> values = new LinkedHashMap<>(call.query);
        values.putAll(call.form);
        for (Map.Entry<String, String> v : values.entrySet()) {
            File variant = new File(file.getParentFile(), ac + "@" + v.getKey() + "=" + v.getValue() + ".json");
            if (variant.isFile()) {
                file = variant;
                break;
            }
        }
        if (ct == null || ac == null || !file.isFile()) {
            return "{\"code\":404,\"msg\":\"no data for " + key + "\"}";
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") && text.matches("(?s)\\{\\s*\"code\"\\s*:.*")) return text;
            return "{\"code\":0,\"msg\":\"ok\",\"data\":" + text + "}";
        } catch (IOException e) {
            return "{\"code\":500,\"msg\":\"" + e.getMessage() + "\"}";
        }
    }

    /** Reads url-encoded form fields, and the fields and file names of a multipart body. */
    private static void readBody(RecordedRequest request, Map<String, String> form, Map<String, String> files) {
        String type = request.getHeader("Content-Type");
        if (type == null || request.getBodySize() == 0) return;
        byte[] bytes = request.getBody().readByteArray();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl parsed = HttpUrl.get("http://form/?" + new String(bytes, StandardCharsets.UTF_8));
            for (String name : parsed.queryParameterNames()) form.put(name, parsed.queryParameter(name));
        } else if (type.startsWith("multipart/")) {
            int at = type.indexOf("boundary=");
            if (at < 0) return;
            String boundary = "--" + type.substring(at + 9).replace("\"", "");
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                if (name == null) continue;
                if (fileName != null) {
                    files.put(name, fileName);
                } else {
                    form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static String headerParam(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
