/*
 * Posts a request as one multipart form on a new thread, turns the JSON reply into the response
 * class the request names, and reports the result on the main thread. sendRequest handles the
 * threading and decides between success and failure. post builds and sends the body, and
 * writePartHead and copy write its pieces. Success needs a reply whose code is 0 and whose data
 * parses; any exception along the way gives the fixed connection-failure message instead.
 */
package com.fenvinia.baolimanager.logic.base;

import android.os.Handler;
import android.os.Looper;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 业务管理基类: sends a request on a background thread and answers on the main thread; a reply that
 * cannot be parsed is a failure
 */
public class BaseLogicManager {

    /**
     * Setting that points the app at another server (scheme, host and port); the request's own URL
     * is used when it is not set.
     */
    public static final String SERVER_PROPERTY = "baolimanager.server";

    /**
     * Separates the form's parts, so it must not occur in the tran code, the JSON text or any
     * file's bytes.
     */
    private static final String BOUNDARY = "----BaoliManagerBoundary";

    public interface SendRequestCallBack {
        void onRequestSuccess(BaseResponse response);

        void onRequestFailure(String msg);
    }

    protected void sendRequest(final BaseAppRequest request, final SendRequestCallBack callBack) {
        // A new thread is started for each call and calls are not queued, so replies may arrive in
        // any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = null;
                String msg;
                try {
                    JSONObject responseJson = new JSONObject(post(request));
                    msg = responseJson.optString("msg");
                    // A missing code reads as -1, so only an explicit 0 counts as success. Any
                    // other code leaves response null, and the failure callback gets the server's
                    // msg, which is "" when absent.
                    if (responseJson.optInt("code", -1) == 0) {
                        // The named class is built through its public no-argument constructor. A
                        // wrong name or a failing parse lands in the catch below, just like a
                        // network error.
                        BaseResponse parsed = (BaseResponse) Class.forName(request.getResponseName()).newInstance();
                        parsed.parseResponse(responseJson);
                        response = parsed;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "网络连接失败";
                }
                final BaseResponse result = response;
                final String errMsg = msg;
                // The callback always runs on the main thread, so it can touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onRequestSuccess(result);
                        } else {
                            callBack.onRequestFailure(errMsg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * POSTs the tran code, the JSON params and the files as one multipart form.
     */
    private static String post(BaseAppRequest request) throws Exception {
        // For example, a protocol code of 0 and a getTranCode() of 1001 send 1001; any non-zero
        // protocol code wins.
        int tranCode = request.getProtocolTranCode() != 0 ? request.getProtocolTranCode() : request.getTranCode();
        String url = request.getUrl();
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            // getFile keeps the path and query, so the setting replaces only the scheme, host and
            // port.
            url = server + new URL(url).getFile();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = connection.getOutputStream();
        writePartHead(out, "tranCode", null);
        out.write(String.valueOf(tranCode).getBytes("UTF-8"));
        writePartHead(out, "param", null);
        out.write(request.getJsonParam().toString().getBytes("UTF-8"));
        for (File file : request.getFileParam()) {
            // Every file is sent under the same part name, "file", with its own file name.
            writePartHead(out, "file", file.getName());
            InputStream in = new FileInputStream(file);
            copy(in, out);
            in.close();
        }
        // The closing delimiter adds two dashes after the boundary to end the form.
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
        // For an HTTP error status this throws, so such a reply takes the failure path instead of
        // being read.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        copy(in, reply);
        in.close();
        connection.disconnect();
        return reply.toString("UTF-8");
    }

    private static void writePartHead(OutputStream out, String name, String fileName) throws Exception {
        String head = "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName != null ? "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream" : "")
                + "\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
    }

    /**
     * Neither stream is closed here; the caller closes them.
     */
    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
