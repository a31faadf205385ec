package aop;

import com.dalranix.three.data.KV;

import org.aspectj.lang.Aspects;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * The aspect of @AppFuncTrack: woven into the app's classes at build time, it has
 * AppFuncRequestManager report buttonId and module each time a marked method runs. It also holds
 * the server address used for the reports, read from KV "baseUrl" on first use after
 * changeBaseUrl().
 */
@Aspect
public class AppFuncAspectManager {

    private static final String DEFAULT_BASE_URL = "https://cardboard.example";

    private String baseUrl;

    public static AppFuncAspectManager getInstance() {
        return Aspects.aspectOf(AppFuncAspectManager.class);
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

    @Before("execution(* *(..)) && @annotation(track) && within(com.dalranix.three..*)")
    public void report(AppFuncTrack track) {
        AppFuncRequestManager.getInstance().request(track.buttonId(), track.module());
    }
}
