/*
 * Sends GET, form POST and multipart POST requests asynchronously on one shared OkHttp client and
 * delivers the outcome to a ResultCallback on the main thread. Each public method builds a Request
 * and hands it to deliverResult, which enqueues it. On OkHttp's worker thread it reads the body,
 * rejects non-2xx statuses, and parses the body into the type given as the callback's generic
 * argument (raw text when that type is String). It then posts onResponse or onError through a
 * main-looper Handler. Every failure, whether network, status, null parse or exception, ends in
 * exactly one onError call.
 */
package com.melvetec.grainmap.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * okhttp 2.x 的异步请求封装. 返回体按 ResultCallback 的泛型参数用 fastjson 解析
 * (泛型为 String 时直接交回原文), 回调在主线程执行.
 */
public class OkHttpClientManager {

    /**
     * Package-private so GetInterfaceUtil's blocking calls use this same client and its connection
     * pool.
     */
    static final OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Bound to the main looper at class load, so callbacks land on the UI thread whichever thread
     * sent the request.
     */
    private static final Handler mDelivery = new Handler(Looper.getMainLooper());

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private OkHttpClientManager() {
    }

    /**
     * GET 请求
     */
    public static void getAsyn(String url, ResultCallback<?> callback) {
        Request request = new Request.Builder().url(url).build();
        deliverResult(callback, request);
    }

    /**
     * 表单 POST, 值为 null 的参数按 "" 发送
     */
    public static void postAsyn(String url, ResultCallback<?> callback, Map<String, String> params) {
        // A null map sends an empty form.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        deliverResult(callback, request);
    }

    /**
     * 表单 POST, 没有参数时发送空表单
     */
    public static void postAsyn(String url, ResultCallback<?> callback, Param... params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // With no params an empty form is posted.
        for (Param param : params) {
            builder.add(param.key, param.value == null ? "" : param.value);
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        deliverResult(callback, request);
    }

    /**
     * 上传文件 (multipart/form-data): 文件放在 fileKey 下, 其余参数为普通字段
     */
    public static void postAsyn(String url, ResultCallback<?> callback, File file, String fileKey, Param... params) throws IOException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Param param : params) {
            // Plain fields are added before the file part, so the file is the last part of the
            // body.
            builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
        }
        // The file's own name is sent as the part's filename, with the generic octet-stream type.
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        deliverResult(callback, request);
    }

    private static void deliverResult(final ResultCallback callback, final Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Reading the body first consumes it on both the error and the success path.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        sendFailedCallback(request, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    Object result;
                    // Identity check against String.class: a String callback gets the text
                    // unparsed, even when it is empty or not JSON.
                    if (callback.mType == String.class) {
                        result = body;
                    } else {
                        result = JSON.parseObject(body, callback.mType);
                    }
                    // Parsing can yield null, for example on an empty body; this is reported as an
                    // error so onResponse never receives null.
                    if (result == null) {
                        sendFailedCallback(request, new IOException("empty response"), callback);
                        return;
                    }
                    sendSuccessCallback(result, callback);
                } catch (Exception e) {
                    sendFailedCallback(request, e, callback);
                }
            }
        });
    }

    /**
     * Passes the original Request to onError, which runs on the main thread.
     */
    private static void sendFailedCallback(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * The callback is raw here, so onResponse accepts the Object already parsed into the
     * callback's declared type.
     */
    @SuppressWarnings("unchecked")
    private static void sendSuccessCallback(final Object result, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    /**
     * 回调; 子类的泛型参数决定返回体解析成的类型
     */
    public static abstract class ResultCallback<T> {

        /**
         * Captured once when the callback is built; deliverResult reads it on the worker thread to
         * pick the parse target.
         */
        final Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * Looks only at the direct superclass: new ResultCallback<Foo>(){} yields Foo. A class two
         * levels down gets its own parent's first type argument, or String if that parent is not
         * generic.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                return ((ParameterizedType) superclass).getActualTypeArguments()[0];
            }
            // 未带泛型参数时按原文交回
            return String.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * 表单参数
     */
    public static class Param {
        /**
         * Public and mutable; a null value is sent as "" by every postAsyn overload.
         */
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
