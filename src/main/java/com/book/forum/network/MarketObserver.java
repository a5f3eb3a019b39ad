/*
 * Shared RxJava Observer whose subscribe, next and complete callbacks do nothing, leaving
 * subclasses to override onNext. onError turns the throwable into a message by exception class. It
 * then does one of three things: logs the user out and posts an event, reports a timestamped
 * exception to Bugtags, or shows a toast.
 */
package com.book.forum.network;

import android.text.TextUtils;

import com.book.forum.app.AccountStateHelper;
import com.book.forum.app.App;
import com.book.forum.util.DateUtils;
import com.book.forum.util.SPUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.eventbus.EB;
import com.bugtags.library.Bugtags;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;

import org.json.JSONException;

public abstract class MarketObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T response) {

    }

    @Override
    public void onError(Throwable error) {
        try {
            String msg = "";
            String code = "";
            // Unlike JsonCallback, an unmatched error gets a fallback text that includes its
            // message, so msg is never empty here.
            if (error instanceof APIException) {
                msg = error.getMessage();
                code = ((APIException) error).getCode();
            } else if (error instanceof UnknownHostException) {
                msg = "无法连接到服务器，请检查您的网络";
            } else if (error instanceof JSONException) {
                msg = "Json数据解析错误";
            } else if (error instanceof UnsupportedEncodingException) {
                msg = "UnsupportedEncodingException";
            } else if (error instanceof SocketTimeoutException) {
                msg = "请求数据超时,请稍后重试";
            } else if (error.getMessage().equals("Gateway Time-out")) {
                msg = "504网关超时,请稍后重试";
            } else if (error instanceof ConnectException) {
                msg = "网络中断,请检查您的网络状态";
            } else {
                msg = "未知错误 : " + error.getMessage();
            }
            // The not-logged-in text clears the stored login, resets account state and posts event
            // 43 with no payload. A message with the server-data-error text is reported to Bugtags
            // and not shown to the user.
            if(msg.contains("你尚未登录或登录已失效")){
                SPUtil.getInstance().logout();
                AccountStateHelper.getInstance().onLogout();
                EB.postEmpty(43);
            }else if(msg.contains("服务器数据错误")){
                // The report keeps the original code; its message is the current time, msg and
                // App.EXCEPTION_URL on separate lines.
                APIException myException = new APIException(code,
                        DateUtils.dateToString(new Date(),"yyyy-MM-dd HH:mm:ss")+"\n"+msg+"\n"+App.EXCEPTION_URL.toString());
                Bugtags.sendException(myException);
            }else if (!TextUtils.isEmpty(msg)){
                ToastUtil.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }
}
