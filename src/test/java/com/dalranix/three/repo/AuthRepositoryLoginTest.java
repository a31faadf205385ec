/*
 * Runs AuthRepository logins against a local test server started for each test, whose base URL is
 * stored under the "baseUrl" KV key, and checks the returned Resource and what ends up stored.
 * Repository calls return LiveData, which await turns into a finished Resource. The cases are a
 * right password that saves user 4001 and lets getSupplier succeed, a wrong password that saves no
 * user, and a code login that uses the code the server recorded and leaves no code behind.
 */
package com.dalranix.three.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.api.Login;
import com.dalranix.three.repo.data.SupplierBean;
import com.dalranix.three.repo.data.entity.User;
import com.dalranix.three.utils.DubSha1Md5;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthRepositoryLoginTest {

    private static final String MOBILE = "13800138000";
    /**
     * These values go as the last argument of login. The code test pairs 1 with a real code and an
     * empty-password hash, and the password tests pair 2 with an empty code and a password hash.
     */
    private static final int BY_CODE = 1;
    private static final int BY_PASSWORD = 2;

    private StandInServer server;
    private AuthRepository repository;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Hawk.init(app).build();
        KV.put("baseUrl", server.baseUrl());
        repository = Injection.instance().getAuthRepository();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rightPasswordStoresTokenAndUser() {
        // The password is sent as MD5Twice of the plain text. The server accepts the hash of
        // "123456" for MOBILE and answers the hash of "654321" with an error.
        Resource<Login> login = await(repository.login(MOBILE, "", DubSha1Md5.MD5Twice("123456"), BY_PASSWORD));

        assertEquals(Status.SUCCESS, login.status);
        User user = Injection.instance().getUserDao().getUserSync();
        assertEquals(4001, user.userId);
        assertEquals("示例包装制品有限公司", user.enterpriseName);
        assertEquals(MOBILE, repository.getLoginPhoneNumber());
        Resource<SupplierBean> supplier = await(repository.getSupplier());
        assertEquals(Status.SUCCESS, supplier.status);
        assertEquals("2001", supplier.data.getCurrentSupplier().getEnterpriseId());
    }

    @Test
    public void wrongPasswordGivesServerMessage() {
        Resource<Login> login = await(repository.login(MOBILE, "", DubSha1Md5.MD5Twice("654321"), BY_PASSWORD));

        assertEquals(Status.ERROR, login.status);
        assertEquals("账号或密码错误", login.message);
        assertNull(Injection.instance().getUserDao().getUserSync());
    }

    @Test
    public void verificationCodeLogin() {
        assertEquals(Status.SUCCESS, await(repository.getCodeMulti(MOBILE)).status);
        // The issued code is read back from the server's own store, keyed by the phone number.
        String code = server.store().lastCode(MOBILE);
        assertNotNull(code);

        Resource<Login> login = await(repository.login(MOBILE, code, DubSha1Md5.MD5Twice(""), BY_CODE));

        assertEquals(Status.SUCCESS, login.status);
        assertEquals(4001, Injection.instance().getUserDao().getUserSync().userId);
        assertNull(server.store().lastCode(MOBILE));
    }

    /**
     * Blocks until the LiveData holds a Resource that is not LOADING. A no-op observeForever
     * observer makes the LiveData active, and the value is polled every 10 ms for up to 10 000 ms.
     */
    private static <T> Resource<T> await(LiveData<Resource<T>> data) {
        Observer<Resource<T>> observer = r -> { };
        data.observeForever(observer);
        try {
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                // idle() runs the tasks queued on Robolectric's paused main looper, so values
                // posted from background threads reach the LiveData before getValue.
                shadowOf(Looper.getMainLooper()).idle();
                Resource<T> r = data.getValue();
                // A null value means nothing has been emitted yet, and LOADING is an in-between
                // state, so both keep the loop waiting.
                if (r != null && r.status != Status.LOADING) {
                    return r;
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            data.removeObserver(observer);
        }
        // This is reached on timeout or interrupt. fail throws AssertionError, so the return below
        // never runs.
        fail("no answer from the stand-in");
        return null;
    }
}
