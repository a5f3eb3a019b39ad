/*
 * Bridges OkGo requests to app code. It unwraps the server's JSON envelope into the subclass's
 * type argument, then posts success and error results to the main thread through a Handler before
 * calling the two template methods. When a fragment is given, its loading toast is shown at start
 * and hidden at finish. Failures are re-wrapped by exception class and turned into a user message;
 * some messages, or code "100", log the user out instead of showing a toast. The timeout and JSON
 * messages use the api name from setApi, minus its first three characters.
 */
package com.book.forum.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.book.forum.app.AccountStateHelper;
import com.book.forum.module.base.BaseFragment;
import com.book.forum.util.SPUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.log.L;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    /**
     * Bound to the main looper so that both template methods run on the UI thread.
     */
    private Handler handler;
    /**
     * Written by the library-facing onError and read later by the runnable it posts.
     */
    private Exception exception;
    private BaseFragment mFragment;
    /**
     * RequestExecutor.commonPost sets this just before the request is executed.
     */
    private String mApi;

    public JsonCallback() {
        handler = new Handler(Looper.getMainLooper());
        exception = null;
    }

    public JsonCallback(BaseFragment fragment) {
        handler = new Handler(Looper.getMainLooper());
        exception = null;
        this.mFragment = fragment;
    }

    /**
     * 设置正在请求的api名称
     */
    public void setApi(String api) {
        mApi = api;
    }

    /**
     * 请求开始的时候调用
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (mFragment != null) {
            mFragment.showLoadToast();
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // 重写本方法对返回数据进行解析
        String json = response.body().string();
        L.json(json);
        try {
            // The expected body is an object with "code", "msg" and "data". A code other than "0"
            // becomes an APIException, which sends the request down the error path. Otherwise only
            // the "data" value, as a string, goes on to be parsed.
            JSONObject object = new JSONObject(json);
            String code = object.getString("code");
            String msg = object.getString("msg");
            if (!"0".equals(code)) {
                throw new APIException(code, msg);
            } else {
                json = object.getString("data");
            }
        } catch (JSONException e) {
            L.e(e.getMessage());
        }
        // T is read from the subclass's generic superclass, so a callback has to be a subclass
        // with a concrete type, e.g. new JsonCallback<User>() {...}. For String, the text is
        // returned without parsing.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) json;
        } else {
            Gson gson = new Gson();
            try {
                // Parse failures are logged and rethrown so that the request ends in onError.
                return gson.fromJson(json, type);
            } catch (JsonParseException e) {
                e.printStackTrace();
                L.e(e.getMessage());
                throw e;
            }
        }
    }

    /**
     * 请求成功的时候调用
     */
    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        final T data = response.body();
        final Call call = response.getRawCall();
        final Response rawResponse = response.getRawResponse();
        // The values are copied into finals first, because the runnable runs later on the main
        // thread.
        handler.post(() -> onSuccess(data, call, rawResponse));
    }

    /**
     * 请求成功后之后的处理，模板方法
     * @param data     服务端响应的数据
     * @param call     原始的请求
     * @param response 原始的结果
     */
    @SuppressWarnings("unused")
    public abstract void onSuccess(T data, Call call, Response response);

    /**
     * 请求失败以及解析异常的时候调用，模板方法
     * @param call      原始的请求
     * @param response  原始的结果
     * @param exception 失败的异常
     */
    @SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
    public void onError(Call call, Response response, Exception exception) {
        if (response != null) {
            L.d("responseCode+error：", response.code() + "  +" + exception.getMessage());
        }
        try {
            String msg = "";
            String code = "";
            // Only one branch applies. An exception of any other class leaves msg empty, so
            // nothing is shown. The Gateway check compares the whole message text exactly.
            if (exception instanceof APIException) {
                msg = exception.getMessage();
                code = ((APIException) exception).getCode();
            } else if (exception instanceof UnknownHostException) {
                msg = "无法连接到服务器，请检查您的网络";
            } else if (exception instanceof JSONException) {
                msg = mApi.substring(3) + "Json数据解析错误";
            } else if (exception instanceof UnsupportedEncodingException) {
                msg = "UnsupportedEncodingException";
            } else if (exception instanceof SocketTimeoutException) {
                msg = mApi.substring(3) + "请求数据超时,请稍后重试";
            } else if (exception.getMessage().equals("Gateway Time-out")) {
                msg = "504网关超时,请稍后重试";
            } else if (exception instanceof ConnectException) {
                msg = "网络中断,请检查您的网络状态";
            }
            if (!TextUtils.isEmpty(msg)) {
                // Code "100", or the logged-in-elsewhere text, logs the user out locally without a
                // toast. The already-registered text is dropped silently.
                if(msg.contains("该账号在其他设备登陆") ||"100".equals(code)){
                    AccountStateHelper.getInstance().onLogout();
                    SPUtil.getInstance().logout();
                }else if(msg.contains("该账号已注册")){
                }else {
                    ToastUtil.showToast(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求结束的时候调用
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if (mFragment != null) {
            mFragment.hideLoadToast();
        }
    }

    /**
     * 请求失败以及解析异常的时候调用
     * @param response 原始的结果
     */
    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable throwable = response.getException();
        // Each known type is rebuilt with the same message so that the class checks in the
        // template onError still match. Anything else is wrapped in a plain Exception whose
        // message is the cause's toString.
        if (throwable instanceof APIException) {
            exception = new APIException(((APIException) throwable).code, throwable.getMessage());
        } else if (throwable instanceof JSONException) {
            exception = new JSONException(throwable.getMessage());
        } else if (throwable instanceof UnknownHostException) {
            exception = new UnknownHostException(throwable.getMessage());
        } else if (throwable instanceof UnsupportedEncodingException) {
            exception = new UnsupportedEncodingException(throwable.getMessage());
        } else if (throwable instanceof SocketTimeoutException) {
            exception = new SocketTimeoutException(throwable.getMessage());
        } else if (throwable instanceof ConnectException) {
            exception = new ConnectException(throwable.getMessage());
        } else {
            exception = new Exception(throwable);
        }
        final Call call = response.getRawCall();
        final Response rawResponse = response.getRawResponse();
        handler.post(() -> onError(call, rawResponse, exception));
    }
}
