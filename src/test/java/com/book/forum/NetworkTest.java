/*
 * Calls NetEngine requests against TestSupport's server and checks what reaches a JsonCallback:
 * parsed beans on success, and APIException or other exceptions through onError. Result records
 * the outcome and await blocks until done is set, so each test sends a request, awaits it and then
 * asserts. Login state is shared through SPUtil: a token stored there reaches personal calls, and
 * a code 100 answer clears it.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.book.forum.model.response.BUserInfo;
import com.book.forum.module.center.bean.UserInfoBean;
import com.book.forum.module.home.bean.BBanner;
import com.book.forum.module.login.bean.RegisterQuestbean;
import com.book.forum.module.login.bean.VerifyCodeBean;
import com.book.forum.network.APIException;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** The network layer (NetEngine, RequestExecutor, JsonCallback) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** Keeps the parsed data or the error that reached the callback. */
    static class Result<T> extends JsonCallback<T> {
        /**
         * Set by onSuccess; stays null on failure.
         */
        T data;
        Exception error;
        /**
         * Set by either callback; await polls it.
         */
        boolean done;

        @Override
        public void onSuccess(T data, Call call, Response response) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(Call call, Response response, Exception exception) {
            // Calling super keeps JsonCallback's own error handling, which the toast and logout
            // tests check.
            super.onError(call, response, exception);
            error = exception;
            done = true;
        }
    }

    /**
     * Returns the same callback so a field can be read straight from the call.
     */
    private static <T, C extends Result<T>> C await(C callback) {
        TestSupport.waitFor(() -> callback.done);
        return callback;
    }

    @Before
    public void setUp() {
        TestSupport.start();
    }

    @Test
    public void listCallIsParsedIntoItsBean() {
        RequestModel model = new RequestModel();
        model.type = 2;
        // The empty anonymous subclass keeps List<BBanner> as a generic superclass argument, which
        // a plain new Result<>() would erase, so the target type can be read at runtime.
        Result<List<BBanner>> banners = new Result<List<BBanner>>() {
        };
        NetEngine.doGetBanner(model, banners);
        await(banners);
        assertFalse(banners.data.isEmpty());
        assertNotNull(banners.data.get(0).imgUrl);
        assertTrue(banners.data.get(0).typeId >= 100);
    }

    @Test
    public void registerThenLoginThenPersonalCallWithToken() {
        RequestModel phone = new RequestModel();
        phone.phone = "13900000021";
        Result<VerifyCodeBean> code = new Result<VerifyCodeBean>() {
        };
        NetEngine.doGetPhoneCode(phone, code);
        await(code);

        RegisterQuestbean register = new RegisterQuestbean();
        register.phone = phone.phone;
        register.password = "abc123";
        // The code from the verify-code answer is sent back, so registration needs that first call
        // to succeed.
        register.idCode = String.valueOf(code.data.code);
        Result<String> registered = new Result<String>() {
        };
        NetEngine.doRegister(register, registered);
        // A null error shows registration succeeded.
        assertEquals(null, await(registered).error);

        phone.password = "abc123";
        Result<BUserInfo> login = new Result<BUserInfo>() {
        };
        NetEngine.doLogin(phone, login);
        SPUtil.AccountBean account = new SPUtil.AccountBean();
        // The token must be stored through SPUtil before doGetUserInfo, which sends it.
        account.token = await(login).data.token;
        SPUtil.getInstance().login(account);

        Result<UserInfoBean> member = new Result<UserInfoBean>() {
        };
        NetEngine.doGetUserInfo(member);
        assertEquals(phone.phone, await(member).data.phone);
    }

    @Test
    public void serverMessageReachesOnErrorAndIsShown() {
        RequestModel model = new RequestModel();
        model.phone = "13800000000";
        model.password = "wrong";
        Result<BUserInfo> login = new Result<BUserInfo>() {
        };
        NetEngine.doLogin(model, login);
        await(login);
        assertTrue(login.error instanceof APIException);
        // The toast text must equal the exception's message.
        assertEquals(login.error.getMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code100LogsOutSilently() {
        SPUtil.AccountBean account = new SPUtil.AccountBean();
        account.token = "no-such-token";
        SPUtil.getInstance().login(account);
        Result<UserInfoBean> member = new Result<UserInfoBean>() {
        };
        NetEngine.doGetUserInfo(member);
        await(member);
        // An unknown token gets code 100, which clears the login and shows no toast.
        assertEquals("100", ((APIException) member.error).getCode());
        assertFalse(SPUtil.getInstance().isLogin());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void dataOfAnotherTypeReachesOnError() {
        RequestModel model = new RequestModel();
        model.type = 2;
        Result<BUserInfo> notAList = new Result<BUserInfo>() {
        };
        // A banner list cannot be parsed as BUserInfo, so data stays null and the parse failure
        // reaches onError.
        NetEngine.doGetBanner(model, notAList);
        await(notAList);
        assertEquals(null, notAList.data);
        assertNotNull(notAList.error);
    }
}
