package com.ld.sdk.account.download;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * The Apache HttpClient that NetUtils builds on its params.
 */
public class NetHttpClient extends DefaultHttpClient {
    public NetHttpClient(HttpParams params) {
        // Adds nothing to DefaultHttpClient; all settings come from params.
        super(params);
    }
}
