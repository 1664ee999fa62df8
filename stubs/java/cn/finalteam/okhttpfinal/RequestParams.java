/*
 * Stand-in for the okhttpfinal library (not served by any registry): form fields, file parts and
 * headers of one request, in the order they were added. Null values are skipped.
 */
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    public void addFormDataPart(String key, String value) {
        if (value != null) {
            fields.add(new String[]{key, value});
        }
    }

    public void addFormDataPart(String key, File file) {
        if (file != null) {
            files.add(new Object[]{key, file});
        }
    }

    public void addHeader(String name, String value) {
        if (value != null) {
            headers.add(name, value);
        }
    }

    Headers headers() {
        return headers.build();
    }

    /** A url-encoded form, or a multipart form when a file rides along. */
    RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : fields) {
                form.add(field[0], field[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] part : files) {
            File file = (File) part[1];
            multipart.addFormDataPart((String) part[0], file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        for (String[] field : fields) {
            multipart.addFormDataPart(field[0], field[1]);
        }
        return multipart.build();
    }
}
