// Stand-in for OkGo 3.x (not served by any registry here): a request with params and headers, run on OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    /**
     * Params and headers start empty in this stub. OkGo's constructor also copies in the common
     * params and headers set on OkGo, along with its other default request settings.
     */
    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            params(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    /** The OkHttp request for this url, params and headers. */
    public abstract okhttp3.Request generateRequest();

    /**
     * Runs the call on OkHttp's threads. onStart, onSuccess/onError and onFinish run on the main
     * thread; convertResponse runs on the worker thread.
     */
    public void execute(final Callback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(this);
        } else {
            handler.post(() -> callback.onStart(this));
        }
        Call call;
        try {
            // Each call here runs on OkGo's shared client. OkGo also lets a single request set its
            // own client.
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (RuntimeException e) {
            deliver(handler, callback, new Response<>(null, e, null, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, callback, new Response<>(null, e, call, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        throw new IllegalStateException("network error! http response code is 404 or 5xx!");
                    }
                    T body = callback.convertResponse(response);
                    deliver(handler, callback, new Response<>(body, null, call, response));
                } catch (Throwable e) {
                    deliver(handler, callback, new Response<>(null, e, call, response));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler handler, final Callback<T> callback, final Response<T> response) {
        handler.post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
