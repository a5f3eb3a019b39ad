/*
 * Checks, under Robolectric, that the running application is the App singleton and that start-up
 * has prepared the HTTP client, the shared preferences, the configured server URL and the LitePal
 * database. The test ends by saving one BPlayClass row and reading it back.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.book.forum.app.App;
import com.book.forum.core.DevConfig;
import com.book.forum.module.video.bean.BPlayClass;
import com.book.forum.util.SPUtil;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationStartsWithItsHelpers() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, App.getInstance());
        assertNotNull(OkGo.getInstance().getOkHttpClient());
        assertNotNull(SPUtil.getInstance());
        TestSupport.server();
        // The URL the app is configured with must equal the base URL of the server that
        // TestSupport hands out.
        assertEquals(TestSupport.server().getBaseUrl(), DevConfig.getInstance().getURL());

        BPlayClass play = new BPlayClass();
        // A fresh database holds no BPlayClass rows, so after one save findAll must return exactly
        // one.
        assertTrue(play.save());
        assertEquals(1, DataSupport.findAll(BPlayClass.class).size());
    }
}
