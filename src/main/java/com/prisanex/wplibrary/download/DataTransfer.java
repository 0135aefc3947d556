/*
 * Process-wide holder of four public string fields, created lazily on the first get() through a
 * nested holder class.
 */
package com.prisanex.wplibrary.download;

public class DataTransfer {
    public String X_Cache;
    public String fileLength;
    public String realFileLength;
    public String x_amz_apigw_id;

    public static DataTransfer get(){
        return Holder.INSTANCE;
    }
    private static class Holder {
        private static final DataTransfer INSTANCE = new DataTransfer();
    }

}
