/*
 * Application interceptor that, after each response, stores three headers and the body's real size
 * in the shared DataTransfer singleton. It then sends one "ok_http_action" statistics event if
 * OkHttpEventListener stored timings for the request. The event reads its sizes and headers back
 * out of DataTransfer, so they are whatever the latest intercepted response wrote there.
 */
package com.prisanex.wplibrary.download.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.util.Log;

import com.amazonaws.util.Md5Utils;
import com.amber.lib.device.DeviceId;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.download.DataTransfer;
import com.prisanex.wplibrary.download.EventTime;
import com.prisanex.wplibrary.utils.NetWorkUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okio.Buffer;
import okio.BufferedSource;

public class HttpLoggingInterceptorDef implements Interceptor {


    private String TAG = this.getClass().getSimpleName();


    public HttpLoggingInterceptorDef() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d("OK_HTTP_LOG", "intercept");
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        if(response != null) {
            DataTransfer.get().x_amz_apigw_id = response.headers().get("x-amz-apigw-id");
            DataTransfer.get().X_Cache = response.headers().get("X-Cache");
            // A missing header gives null, which later becomes the text "null" in the event map.
            DataTransfer.get().fileLength = response.headers().get("Content-Length");

            // 读取整个响应体以获得实际长度
            BufferedSource source = response.body().source();
            // Loads the entire body into memory before the caller gets the response; the caller
            // then reads from this buffer, so a large file costs its full size in memory.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // Size of the buffered bytes, which is the real length even when Content-Length is
            // absent or differs; e.g. a 5000-byte body gives "5000".
            DataTransfer.get().realFileLength = "" + buffer.clone().size();
            Log.d("OK_HTTP_LOG", "length : " + DataTransfer.get().fileLength + "，" + buffer.clone().size());

            // Only calls that OkHttpEventListener registered by Request have timings; others send
            // no event. The entry is taken out, as nothing reads it after this event.
            EventTime eventTime = OkHttpEventListener.mRMap.remove(originalRequest);
            if(eventTime != null) {
                String id = createId(originalRequest);
                onEventSend(id, eventTime);
            }
        }
        return response;
    }

    /**
     * Hashes device id, URL and current millis with MD5 into 24 Base64 characters; if that throws,
     * it falls back to the unhashed device id and millis joined by '_'.
     */
    private String createId(Request request) {
        try {
            String id = DeviceId.getDeviceId(AmberWallpaperApplication.get()) + "_" + request.url().url().toString() + "_" + System.currentTimeMillis();
            id = Md5Utils.md5AsBase64(id.getBytes());
            return id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 异常
        return DeviceId.getDeviceId(AmberWallpaperApplication.get()) + "_" + System.currentTimeMillis();
    }

    private void onEventSend(String traceId, EventTime eventTime) {
        Map<String, String> map = new HashMap<>();
        map.put("ok_http_id", traceId);//当前ID
        map.put("network_status", NetWorkUtils.getNetTypeName(AmberWallpaperApplication.get()));

        map.put("file_length", "" + DataTransfer.get().fileLength);
        map.put("real_file_length", "" + DataTransfer.get().realFileLength);
        map.put("time_zone", getCurrentTimeZone());
        map.put("cur_time", "" + getNowDate());

        map.put("x_cache", "" + DataTransfer.get().X_Cache);
        map.put("x_amz_apigw_id", "" + DataTransfer.get().x_amz_apigw_id);


        // Each slot is end minus start in milliseconds, or -1 when the end stamp is not positive
        // because that phase was never stamped; e.g. dnsStart 1000 and dnsEnd 1030 give "30",
        // while a GET has no request body events, so its slot is "-1".
        String contentOrigin = ((eventTime.dnsEnd > 0) ? String.valueOf(eventTime.dnsEnd - eventTime.dnsStart) : "-1") + "_"
                + ((eventTime.connectEnd > 0) ? String.valueOf(eventTime.connectEnd - eventTime.connectStart) : "-1") + "_"
                + ((eventTime.requestHeadersEnd > 0) ? String.valueOf(eventTime.requestHeadersEnd - eventTime.requestHeadersStart) : "-1") + "_"
                + ((eventTime.requestBodyEnd > 0) ? String.valueOf(eventTime.requestBodyEnd - eventTime.requestBodyStart) : "-1") + "_"
                + ((eventTime.responseHeadersEnd > 0) ? String.valueOf(eventTime.responseHeadersEnd - eventTime.responseHeadersStart) : "-1") + "_"
                + ((eventTime.responseBodyEnd > 0) ? String.valueOf(eventTime.responseBodyEnd - eventTime.responseBodyStart) : "-1") + "_"
                + ((eventTime.callEnd > 0) ? String.valueOf(eventTime.callEnd - eventTime.callStart) : "-1");
        //0-dns 1-connect 2-request header 3-request body 4-response header 5-response body 6-total
        map.put("ok_http_space", contentOrigin);

        AmberWallpaperApplication.get().getAmberStatistical().onSendAllEvent("ok_http_action", map);


    }

    /**
     * Short standard-time name of the default zone; daylight saving is not reflected.
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Local time in the default zone, on a 24-hour clock. A new formatter is made on each call
     * because SimpleDateFormat is not thread-safe and this runs on each call's thread.
     */
    public static String getNowDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

}
