/*
 * Downloads one URL to a file as an AmberUserCase, reporting through the inherited mCallback:
 * onStart first, then onProgress after each chunk and onResult at the end, or onError on a
 * network, HTTP-status or I/O failure. execute hands the URL to AmberDownloadHttp together with an
 * OkHttp Callback, and the response is streamed in 2 KB chunks to fileDir/fileName. It also sends
 * a statistics event with the time from request to first response. Every report is an OutputValue
 * carrying one of the DOWNLOAD_ status codes.
 */
package com.prisanex.wplibrary.download;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.util.Log;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.clean.AmberUserCase;
import com.prisanex.wplibrary.download.http.AmberDownloadHttp;
import com.prisanex.wplibrary.utils.NetWorkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AmberDownloader2 extends AmberUserCase<AmberDownloader2.InputValue, AmberDownloader2.OutputValue> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Status codes stored in OutputValue; same values as AmberDownloader's, but separate
     * constants.
     */
    public static final int DOWNLOAD_START = 100;
    public static final int DOWNLOAD_FINISH = 101;
    public static final int DOWNLOAD_FAILED = 102;
    public static final int DOWNLOAD_PROGRESS = 103;


    @Override
    protected void execute(InputValue inputValues) {
        // Taken before the request so the response callback can compute the wait; it is
        // effectively final, which lets the anonymous Callback capture it.
        long startRequest = System.currentTimeMillis();
        // The start report carries progress 0 and an empty path and message.
        mCallback.onStart(new OutputValue(DOWNLOAD_START, 0, "", ""));

        // The Callback methods run on whichever thread delivers them; nothing here switches to the
        // main thread, so mCallback must cope with background calls.
        AmberDownloadHttp.get().onDownload(inputValues.getUrl(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure -- " + System.currentTimeMillis());
                // e.getMessage() may be null, so readers of getMessage must allow for that.
                mCallback.onError(new OutputValue(DOWNLOAD_FAILED, 0, "", e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG, "onResponse -- " + System.currentTimeMillis());
                long startResponse = System.currentTimeMillis();
                Map<String,String> map1 = new HashMap<>();
                // Milliseconds from execute to the first response, for example 1500 when the
                // response came 1.5 s later, sent as a string.
                map1.put("waittime",""+(startResponse - startRequest));
                AmberWallpaperApplication.get().getAmberStatistical().onSendAllEvent("loading_reponse_first",map1);


                int len = 0;
                // Progress is reported once per read, so a 1 MB body yields at least 512 reports,
                // more when reads return fewer bytes.
                int cache = 2 * 1024;
                byte[] buf = new byte[cache];
                InputStream is = null;
                FileOutputStream fos = null;
                long total = 0;
                try {
                    is = response.body().byteStream();
                    // An error status such as 404 is a failure; its body is not saved as the file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength() is -1 when unknown, or 0; the progress then stays 0.
                    long length = response.body().contentLength();
                    File file = new File(inputValues.getFileDir(), inputValues.getFileName());
                    // Creates the file or truncates an existing one at this path; a missing
                    // directory throws and is reported through onError.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        // Example: length 10000 and total 2048 give 0.2048 * 100 = 20.48,
                        // truncated to 20; the last chunk gives 100.
                        int progress = length > 0 ? (int) ((total * 1.0f  / length) * 100) : 0;
                        mCallback.onProgress(new OutputValue(DOWNLOAD_PROGRESS, progress, "", ""));
                    }
                    fos.flush();
                    long endResponse = System.currentTimeMillis();

                    Map<String,String> map = new HashMap<>();
                    map.put("loadtime",""+(endResponse-startResponse));
                    // Whole kilobytes by integer division: 5000 bytes give 4, and an unknown
                    // length of -1 gives 0.
                    map.put("length",""+(length / 1024));
                    map.put("network",  ""+NetWorkUtils.getNetTypeName(AmberWallpaperApplication.get().getApplicationContext()));
                    map.put("loadtime_length_network",  (endResponse-startResponse)+"_"+(length / 1024)+"_"+NetWorkUtils.getNetTypeName(AmberWallpaperApplication.get().getApplicationContext()));

                    // Sent only after flush, with progress 100 and the absolute path of the
                    // written file.
                    mCallback.onResult(new OutputValue(DOWNLOAD_FINISH, 100, file.getAbsolutePath(), ""));
                } catch (Exception e) {
                    // Any failure after the response arrives, including the status check and a
                    // missing body, lands here and is reported once through onError.
                    Log.e(TAG, "onFailure Exception -- " + System.currentTimeMillis());
                    mCallback.onError(new OutputValue(DOWNLOAD_FAILED, 0, "", e.getMessage()));
                } finally {
                    // Close errors are swallowed, so cleanup never adds a second report after the
                    // one already sent.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }


            }
        });

    }

    /**
     * Request parameters; fileDir is a directory path string joined with fileName to form the
     * target file.
     */
    public static class InputValue implements AmberUserCase.InputValue {

        private String mUrl;
        private String mFileName;
        private String mFileDir;

        public InputValue(String url, String fileName, String fileDir) {
            mUrl = url;
            mFileName = fileName;
            mFileDir = fileDir;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getFileName() {
            return mFileName;
        }

        public String getFileDir() {
            return mFileDir;
        }

        @Override
        public String toString() {
            return "InputValue{" +
                    "mUrl='" + mUrl + '\'' +
                    ", mFileName='" + mFileName + '\'' +
                    ", mFileDir='" + mFileDir + '\'' +
                    '}';
        }
    }

    /**
     * Report sent to mCallback: status is a DOWNLOAD_ code, progress runs 0..100, path is empty
     * except on DOWNLOAD_FINISH, and message is empty except on DOWNLOAD_FAILED.
     */
    public static class OutputValue implements AmberUserCase.OutputValue {

        private int mStatus;
        private String mMessage;
        private long mProgress;
        private String mPath;

        /**
         * Argument order is status, progress, path, message, which differs from the field order.
         */
        public OutputValue(int status, long progress, String path, String message) {
            mMessage = message;
            mPath = path;
            mProgress = progress;
            mStatus = status;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public void setProgress(long progress) {
            mProgress = progress;
        }

        public void setPath(String path) {
            mPath = path;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        public int getStatus() {
            return mStatus;
        }

        public long getProgress() {
            return mProgress;
        }

        public String getPath() {
            return mPath;
        }

        public String getMessage() {
            return mMessage;
        }

        @Override
        public String toString() {
            return "OutputValue{" +
                    "mStatus=" + mStatus +
                    ", mProgress=" + mProgress +
                    ", mPath='" + mPath + '\'' +
                    ", mMessage='" + mMessage + '\'' +
                    '}';
        }
    }
}
