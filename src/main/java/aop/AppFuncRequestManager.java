/*
 * Sends the function-use report that AppFuncAspectManager starts for each method marked with
 * AppFuncTrack. request() builds a bean from KV "enterprise_id" and the annotation's values, then
 * gets the service from a Retrofit instance. That instance is built lazily against
 * AppFuncAspectManager.getBaseUrl(), and the POST is enqueued without waiting. The one shared
 * instance keeps the Retrofit under its own lock. A change of server only takes effect once both
 * the aspect's address and this Retrofit have been cleared.
 */
package aop;

import androidx.annotation.NonNull;

import com.dalranix.three.data.KV;
import com.dalranix.three.repo.api.AppFuncRequestBean;
import com.dalranix.three.repo.api.DealResponseManager;
import com.dalranix.three.repo.api.Result;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import timber.log.Timber;

/**
 * Sends function-use reports. The Retrofit instance is built on first use against
 * AppFuncAspectManager's address and dropped by clearRetrofitInstance when the server changes.
 */
public class AppFuncRequestManager {

    /** requestResult of a report: the marked method ran. */
    private static final String REQUEST_RESULT_DONE = "1";

    interface AppFuncService {
        /**
         * With a leading slash, Retrofit resolves the path against the host root, so any path part
         * of the base address is dropped.
         */
        @POST("/user/app_func/record")
        Call<Result<Object>> record(@Body AppFuncRequestBean bean);
    }

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final AppFuncRequestManager INSTANCE = new AppFuncRequestManager();

    private Retrofit retrofit;

    private AppFuncRequestManager() {
    }

    public static AppFuncRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Dropping the Retrofit alone is not enough to change server: service() rebuilds from the
     * aspect's cached address, so AppFuncAspectManager.changeBaseUrl() must also be called.
     */
    public synchronized void clearRetrofitInstance() {
        retrofit = null;
    }

    /**
     * Synchronized so that two first reports from different threads build only one client. The
     * aspect's lock is taken inside this one while the address is read.
     */
    private synchronized AppFuncService service() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            // getBaseUrl always returns an address ending in "/", which Retrofit's builder
            // requires of a base URL.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppFuncAspectManager.getInstance().getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // A new service proxy is made on every call; only the Retrofit and its OkHttp client are
        // kept between reports.
        return retrofit.create(AppFuncService.class);
    }

    /**
     * Posts {enterpriseId, buttonId, systemId: module, requestResult} in the background. The
     * answer goes through DealResponseManager like every other call; failures are only logged.
     */
    void request(String buttonId, int module) {
        // Before an enterprise id is stored, for example before enterprise authentication
        // succeeds, the report is still sent with an empty id.
        String enterpriseId = KV.get("enterprise_id", "");
        // The module number travels as text; module 7 is sent as "7", and requestResult is always
        // "1".
        AppFuncRequestBean bean = new AppFuncRequestBean(enterpriseId, buttonId, String.valueOf(module), REQUEST_RESULT_DONE);
        // enqueue returns at once, so the marked method the aspect runs before is not held up by
        // the network.
        service().record(bean).enqueue(new Callback<Result<Object>>() {
            @Override
            public void onResponse(@NonNull Call<Result<Object>> call, @NonNull Response<Result<Object>> response) {
                Result<Object> result = response.body();
                // A missing body, as with an error status or an empty answer, is dropped without a
                // log entry.
                if (result != null) {
                    new DealResponseManager().deal(result.code, call.request(), result);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result<Object>> call, @NonNull Throwable t) {
                // Network or parsing failures are logged with the buttonId and not retried.
                Timber.w(t, "app func report %s failed", buttonId);
            }
        });
    }
}
