/*
 * Stamps the wall-clock time of each phase of an OkHttp call into an EventTime, keyed by the
 * call's Request in a static map shared with HttpLoggingInterceptorDef. callStart creates the
 * entry, and each later event fills its field only if that entry exists, so a call whose entry is
 * gone records nothing more. The interceptor removes and reports the entry after reading the body,
 * and callFailed removes it when the call fails. Every event is also written to the debug log with
 * its timestamp.
 */
package com.prisanex.wplibrary.download.http;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import android.util.Log;

import com.prisanex.wplibrary.download.DataTransfer;
import com.prisanex.wplibrary.download.EventTime;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统计log
 */

public class OkHttpEventListener extends EventListener {

    /**
     * Cleared on callEnd but never read.
     */
    private String mId = "";
    // 时间相关
    public static Map<Request, EventTime> mRMap;

    static {
        // Static, so both download clients share one map; a ConcurrentHashMap because events for
        // different calls arrive on different dispatcher threads.
        mRMap = new ConcurrentHashMap<>();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // Resets the header fields of the shared DataTransfer to empty at the start of every call;
        // the interceptor fills them again when a response arrives.
        DataTransfer.get().x_amz_apigw_id = "";
        DataTransfer.get().X_Cache = "";
        DataTransfer.get().fileLength = "";

        long time = System.currentTimeMillis();
        if (isStatisticsEvent(call)) {
            EventTime eventTime = new EventTime();
            eventTime.callStart = time;
            // put replaces any entry already held for the same Request object, so a second call
            // started with the same Request takes over the first call's entry, and both then stamp
            // into the new one.
            mRMap.put(call.request(), eventTime);
        }

        Log.d("OK_HTTP_LOG", "callStart__" + time);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        long time = System.currentTimeMillis();

        // DNS events come only when a new connection is opened, so a call on a pooled connection
        // never stamps its DNS fields here.
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.dnsStart = time;
            }
        }

        Log.d("OK_HTTP_LOG", "dnsStart__" + time);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        long time = System.currentTimeMillis();

        Log.d("OK_HTTP_LOG", "dnsEnd__" + time);

        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.dnsEnd = time;
            }
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        long time = System.currentTimeMillis();

        Log.d("OK_HTTP_LOG", "connectStart__" + time);

        // connectStart fires again for each route tried after a failure, so the stamp kept is that
        // of the last attempt.
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.connectStart = time;
            }
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "secureConnectStart__" + time);
        // Fires only for HTTPS connections; plain HTTP never stamps either secure-connect field.
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.secureConnectStart = time;
            }
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "secureConnectEnd__" + time);
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.secureConnectEnd = time;
            }
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy
            , Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "connectEnd__" + time);
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.connectEnd = time;
            }
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy
            , Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "connectFailed__" + time);
        // Stamped on each failed route; a retry that follows then overwrites connectStart.
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.connectFailed = time;
            }
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        // Only logged; no EventTime field is stamped.
        Log.d("OK_HTTP_LOG", "connectionAcquired__" + System.currentTimeMillis());

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);

        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "connectionReleased__" + time);
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.connectionReleased = time;
            }
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "requestHeadersStart__" + time);
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.requestHeadersStart = time;
            }
        }

    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "requestHeadersEnd__" + time);

        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.requestHeadersEnd = time;
            }
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);

        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "requestBodyStart__" + time);
        // Request body events fire only for requests with a body; the GET requests built by the
        // download classes have none, so these stamps are never made for them.
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.requestBodyStart = time;
            }
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "requestBodyEnd__" + time);
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.requestBodyEnd = time;
            }
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "responseHeadersStart__" + time);
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.responseHeadersStart = time;
            }
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "responseHeadersEnd__" + time);
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.responseHeadersEnd = time;
            }
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "responseBodyStart__" + time);
        // Response body events fire as the body is consumed; here that happens inside the
        // interceptor's full read, so responseBodyEnd is stamped before the event is sent.
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.responseBodyStart = time;
            }
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "responseBodyEnd__" + time);
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.responseBodyEnd = time;
            }
        }
    }

    /**
     * callEnd fires while the interceptor still reads the body, before it sends its event, so the
     * total slot there is filled.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "callEnd__" + time);
        if (isStatisticsEvent(call)) {
            EventTime eventTime = mRMap.get(call.request());
            if (eventTime != null) {
                eventTime.callEnd = time;
            }
        }

        mId = "";
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        long time = System.currentTimeMillis();
        Log.d("OK_HTTP_LOG", "callFailed__" + time);
        if (isStatisticsEvent(call)) {
            // The interceptor never reaches its event for a failed call, so the entry goes here.
            EventTime eventTime = mRMap.remove(call.request());
            if (eventTime != null) {
                eventTime.callFailed = time;
            }
        }
    }

    /**
     * 判断当前call是否为做统计
     *
     * @return true 表示需要做统计
     */
    private boolean isStatisticsEvent(Call call) {
        // Returns false only for a null call, request or URL; any other call is tracked.
        if (call == null) {
            return false;
        }
        Request request = call.request();
        if (request == null) {
            return false;
        }
        HttpUrl httpUrl = request.url();
        if (httpUrl == null) {
            return false;
        }
        return true;
    }
}
