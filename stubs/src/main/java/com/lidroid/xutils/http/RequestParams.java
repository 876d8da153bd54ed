// Stand-in for xUtils 2 (com.lidroid.xutils): the headers and body of a request sent by HttpUtils.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestParams {

    /** Headers, body fields and files in the order they were added; a pair is {name, value}. */
    final List<String[]> headers = new ArrayList<>();
    final List<String[]> bodyParams = new ArrayList<>();
    final List<FileParam> fileParams = new ArrayList<>();
    HttpEntity bodyEntity;

    static final class FileParam {
        final String name;
        final File file;
        final String mimeType;

        FileParam(String name, File file, String mimeType) {
            this.name = name;
            this.file = file;
            this.mimeType = mimeType;
        }
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** A file makes the body multipart/form-data. */
    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new FileParam(name, file, mimeType));
    }

    /** The entity is sent as the whole body in place of the body parameters. */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /**
     * Builds the request: the headers as added; the body entity if one was set, else multipart
     * when a file was added, else the fields form-encoded in UTF-8. A Content-Type header added
     * here wins over the body's own type.
     */
    public Request buildRequest(String method, String url) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        String contentType = null;
        for (String[] header : headers) {
            builder.addHeader(header[0], header[1]);
            if ("Content-Type".equalsIgnoreCase(header[0])) contentType = header[1];
        }
        if ("GET".equals(method)) return builder.build();
        RequestBody body;
        if (bodyEntity != null) {
            Header type = bodyEntity.getContentType();
            if (contentType == null && type != null) contentType = type.getValue();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bodyEntity.writeTo(out);
            body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), out.toByteArray());
        } else if (!fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : bodyParams) {
                multipart.addFormDataPart(param[0], param[1] == null ? "" : param[1]);
            }
            for (FileParam param : fileParams) {
                multipart.addFormDataPart(param.name, param.file.getName(),
                        RequestBody.create(MediaType.parse(param.mimeType), param.file));
            }
            body = multipart.build();
        } else {
            StringBuilder form = new StringBuilder();
            for (String[] param : bodyParams) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(param[0], "UTF-8"));
                if (param[1] != null) form.append('=').append(URLEncoder.encode(param[1], "UTF-8"));
            }
            if (contentType == null) contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            body = RequestBody.create(MediaType.parse(contentType), form.toString().getBytes("UTF-8"));
        }
        return builder.method(method, body).build();
    }
}
