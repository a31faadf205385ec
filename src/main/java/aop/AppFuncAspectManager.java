package aop;

import com.dalranix.three.data.KV;

import java.lang.reflect.Method;

import timber.log.Timber;

/**
 * The join point of @AppFuncTrack. A marked method calls track() first thing; track() finds the
 * calling method, reads its AppFuncTrack and has AppFuncRequestManager report buttonId and
 * module. It also holds the server address used for the reports, read from KV "baseUrl" on first
 * use after changeBaseUrl().
 */
public class AppFuncAspectManager {

    private static final String DEFAULT_BASE_URL = "https://cardboard.example";

    private static final AppFuncAspectManager INSTANCE = new AppFuncAspectManager();

    private String baseUrl;

    private AppFuncAspectManager() {
    }

    public static AppFuncAspectManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the address, so the next report reads KV "baseUrl" again.
     */
    public synchronized void changeBaseUrl() {
        baseUrl = null;
    }

    synchronized String getBaseUrl() {
        if (baseUrl == null) {
            String url = KV.get("baseUrl", DEFAULT_BASE_URL);
            baseUrl = url.endsWith("/") ? url : url + "/";
        }
        return baseUrl;
    }

    /**
     * Reports the calling method's AppFuncTrack. Does nothing when the caller is not marked.
     */
    public void track() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 2) {
            return;
        }
        AppFuncTrack track = findTrack(stack[1].getClassName(), stack[1].getMethodName());
        if (track == null) {
            Timber.w("track() called from %s.%s, which has no @AppFuncTrack", stack[1].getClassName(), stack[1].getMethodName());
            return;
        }
        AppFuncRequestManager.getInstance().request(track.buttonId(), track.module());
    }

    private static AppFuncTrack findTrack(String className, String methodName) {
        try {
            Class<?> cls = Class.forName(className, false, AppFuncAspectManager.class.getClassLoader());
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getName().equals(methodName)) {
                    AppFuncTrack track = method.getAnnotation(AppFuncTrack.class);
                    if (track != null) {
                        return track;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Timber.w(e);
        }
        return null;
    }
}
