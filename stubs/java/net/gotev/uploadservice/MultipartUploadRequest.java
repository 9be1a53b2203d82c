/*
 * Stand-in for the Android Upload Service (net.gotev.uploadservice), a small working replacement:
 * startUpload() sends one multipart/form-data POST of the files and parameters to the URL with
 * OkHttp on a new thread, and sends it again up to maxRetries more times while it fails (an I/O
 * error or a non-2xx reply). No notification is shown and no broadcast is sent.
 */
package net.gotev.uploadservice;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultipartUploadRequest {

    private static final String TAG = "MultipartUploadRequest";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String uploadId;
    private final URL url;
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private int maxRetries;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        this.uploadId = uploadId;
        this.url = new URL(serverUrl);
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        body.addFormDataPart(parameterName, file.getName(), RequestBody.create(mediaType, file));
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        body.addFormDataPart(name, value);
        return this;
    }

    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public String startUpload() {
        final Request request = new Request.Builder().url(url).post(body.build()).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; attempt <= maxRetries; attempt++) {
                    try (Response response = CLIENT.newCall(request).execute()) {
                        if (response.isSuccessful()) {
                            return;
                        }
                        Log.w(TAG, uploadId + ": HTTP " + response.code());
                    } catch (IOException e) {
                        Log.w(TAG, uploadId + ": " + e);
                    }
                }
            }
        }).start();
        return uploadId;
    }
}
