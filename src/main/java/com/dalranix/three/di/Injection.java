package com.dalranix.three.di;

import android.app.Application;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.dalranix.three.data.KV;
import com.dalranix.three.repo.AuthRepository;
import com.dalranix.three.repo.CartRepository;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.OrderRepository;
import com.dalranix.three.repo.api.AuthService;
import com.dalranix.three.repo.api.BaseUrlInterceptor;
import com.dalranix.three.repo.api.CartService;
import com.dalranix.three.repo.api.HomeService;
import com.dalranix.three.repo.api.LiveDataCallAdapterFactory;
import com.dalranix.three.repo.api.MineService;
import com.dalranix.three.repo.api.OrderService;
import com.dalranix.three.repo.data.AppDatabase;
import com.dalranix.three.repo.data.dao.UserDao;
import com.dalranix.three.repo.data.entity.Token;
import com.dalranix.three.utils.AppExecutors;
import com.dalranix.three.utils.Storage;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 依赖注入：数据库、网络和各Repository
 */
public class Injection {

    private static final String DEFAULT_BASE_URL = "https://cardboard.example";

    private static Injection sInstance;

    private final Application application;
    private final AppExecutors appExecutors;
    private final AppDatabase database;
    private final OkHttpClient okHttpClient;
    private Retrofit retrofit;

    private final AuthRepository authRepository;
    private final HomeRepository homeRepository;
    private final OrderRepository orderRepository;
    private final MineRepository mineRepository;
    private final CartRepository cartRepository;

    /**
     * 应用对象变化时（如测试中每次新建Application）重新创建
     */
    public static synchronized Injection instance() {
        Application app = Utils.getApp();
        if (sInstance == null || sInstance.application != app) {
            sInstance = new Injection(app);
        }
        return sInstance;
    }

    private Injection(Application application) {
        this.application = application;
        appExecutors = new AppExecutors();
        database = Room.databaseBuilder(application, AppDatabase.class, "three.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    Token token = database.tokenDao().getTokenSync();
                    if (token != null && token.token != null) {
                        builder.header("token", token.token);
                    }
                    return chain.proceed(builder.build());
                })
                .addInterceptor(new BaseUrlInterceptor())
                .build();
        retrofit = createRetrofit();
        authRepository = new AuthRepository(retrofit.create(AuthService.class), database.tokenDao(),
                database.userDao(), new Storage(application), appExecutors);
        homeRepository = new HomeRepository(appExecutors, retrofit.create(HomeService.class),
                database.keyDao(), database.userDao());
        orderRepository = new OrderRepository(retrofit.create(OrderService.class), appExecutors);
        mineRepository = new MineRepository(retrofit.create(MineService.class), appExecutors);
        cartRepository = new CartRepository(retrofit.create(CartService.class), appExecutors);
    }

    private Retrofit createRetrofit() {
        String baseUrl = KV.get("baseUrl", DEFAULT_BASE_URL);
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
    }

    /**
     * 切换环境后按新的baseUrl重建Retrofit，并替换各Repository的Service
     */
    public void initRetrofit() {
        retrofit = createRetrofit();
        authRepository.setAuthService(retrofit.create(AuthService.class));
        homeRepository.setHomeService(retrofit.create(HomeService.class));
        orderRepository.setOrderService(retrofit.create(OrderService.class));
        mineRepository.setMineService(retrofit.create(MineService.class));
        cartRepository.setCartService(retrofit.create(CartService.class));
    }

    public AuthRepository getAuthRepository() {
        return authRepository;
    }

    public HomeRepository getHomeRepository() {
        return homeRepository;
    }

    public OrderRepository getOrderRepository() {
        return orderRepository;
    }

    public MineRepository getMineRepository() {
        return mineRepository;
    }

    public CartRepository getCartRepository() {
        return cartRepository;
    }

    public UserDao getUserDao() {
        return database.userDao();
    }
}
