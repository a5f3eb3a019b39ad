/*
 * Builds and sends every API POST. It collects parameters from a request object by reflection,
 * adds the device id, sets the token header, and executes the OkGo request with the JsonCallback
 * after telling it the api name.
 */
package com.book.forum.network;

import com.book.forum.core.DevConfig;
import com.book.forum.util.CommonUtils;
import com.book.forum.util.SPUtil;
import com.book.forum.util.log.L;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求执行类
 */
public class RequestExecutor {

    /* ********** 公共请求 ********** */
    public static <T> void commonPost(String api, Object m, JsonCallback<T> c) {
        String deviceId = CommonUtils.getDeviceId();
        HashMap<String, Object> map = new HashMap<>();
        // deviceId goes in first, so a request field of the same name replaces it.
        map.put("deviceId", deviceId);
        if(m!=null){
            // 通过反射把请求对象的非空字段放入参数表
            Field[] fields = m.getClass().getDeclaredFields();
            // Only fields declared on the object's own class are read. A field that fails to read
            // is printed and skipped, and the loop goes on.
            for (int i = 0, len = fields.length; i < len; i++) {
                String name = fields[i].getName();
                try {
                    boolean isAccessible = fields[i].isAccessible();
                    // Access is opened so private fields can be read, then reset to the earlier
                    // flag.
                    fields[i].setAccessible(true);
                    Object value = fields[i].get(m);
                    if (value != null) {
                        map.put(name, value);
                    }
                    // 恢复访问控制权限
                    fields[i].setAccessible(isAccessible);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        L.json(new Gson().toJson(map));

        // The address is DevConfig's base URL with the api name appended unchanged.
        PostRequest<T> request = OkGo.post(DevConfig.getInstance().getURL() + api);
        request.headers("token", SPUtil.getInstance().getToken());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Field values are already filtered for null above, so only a null deviceId can be
            // skipped here.
            if (entry.getValue() != null) {
                // Numbers keep their type, files are added as file parameters, Lists are sent as a
                // JSON string, and anything else as its toString; for example, a List of 1 and 2
                // is sent as "[1,2]".
                if (entry.getValue() instanceof Integer) {
                    request.params(entry.getKey(),
                            Integer.valueOf(entry.getValue().toString()));
                } else if (entry.getValue() instanceof Long) {
                    request.params(entry.getKey(),
                            Long.valueOf(entry.getValue().toString()));
                } else if (entry.getValue() instanceof Float) {
                    request.params(entry.getKey(),
                            Float.valueOf(entry.getValue().toString()));
                } else if (entry.getValue() instanceof Double) {
                    request.params(entry.getKey(),
                            Double.valueOf(entry.getValue().toString()));
                } else if (entry.getValue() instanceof File) {
                    request.params(entry.getKey(), (File) entry.getValue());
                } else if (entry.getValue() instanceof List) {
                    request.params(entry.getKey(), new Gson().toJson(entry.getValue()));
                } else {
                    request.params(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        // setApi has to run before execute so that the callback's error messages can use the api
        // name.
        c.setApi(api);
        request.execute(c);
    }

    /**
     * Overload for endpoints with no request object; only deviceId and the token are sent.
     */
    public static <T> void commonPost(String api, JsonCallback<T> c) {
        commonPost(api, null, c);
    }
}
