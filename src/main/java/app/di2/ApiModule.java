/*
 * Builds the networking graph. Each base URL is apiUrl() plus a service prefix, and each Retrofit
 * pairs one base URL and one OkHttpClient with the shared Jackson mapper and RxJava call adapter.
 * Each service method turns a given Retrofit into a typed client. The OkHttpClient chains logging,
 * API-version and auth interceptors. The methods keep no state, so the factories in this package
 * call them in dependency order: interceptors, then client, base URL, Retrofit and finally
 * service.
 */
package app.di2;

import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.web.service.DiagnosticsWebService;
import com.fenrolor.cacao.web.service.FacebookWebService;
import com.fenrolor.cacao.web.service.FcmWebService;
import com.fenrolor.cacao.web.service.LeafGoalWebService;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.fenrolor.cacao.web.service.PeriodWebService;
import com.fenrolor.cacao.web.service.SpringWebService;
import com.fenrolor.cacao.web.service.SyncWebService;
import com.fenrolor.cacao.web.service.TokenWebService;
import com.fenrolor.cacao.web.service.UserCustomActivityWebService;
import com.fenrolor.cacao.web.service.UserDataWebService;
import com.fenrolor.cacao.web.service.UserSegmentService;
import com.fenrolor.cacao.web.service.UserWebService;

import auth.AuthInterceptor;

import java.util.concurrent.TimeUnit;

import logging.Logger2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiModule {
	public ApiModule() { }

	/**
	 * Every service method here only calls Retrofit.create on the instance it receives. The host a
	 * service talks to is therefore set by the Retrofit the caller passes in, not by this class.
	 */
	public UserSegmentService userSegmentService(Retrofit retrofit) {
		return retrofit.create(UserSegmentService.class);
	}

	public UserWebService userWebService(Retrofit retrofit) {
		return retrofit.create(UserWebService.class);
	}

	public TokenWebService authTokenWebService(Retrofit retrofit) {
		return retrofit.create(TokenWebService.class);
	}

	/**
	 * Same body as authTokenWebService. The two TokenWebService clients differ only in the
	 * Retrofit passed in, so giving both the same Retrofit yields two clients for one host.
	 */
	public TokenWebService youTokenWebService(Retrofit retrofit) {
		return retrofit.create(TokenWebService.class);
	}

	public DiagnosticsWebService diagnosticsWebService(Retrofit retrofit) {
		return retrofit.create(DiagnosticsWebService.class);
	}

	public FacebookWebService facebookWebService(Retrofit retrofit) {
		return retrofit.create(FacebookWebService.class);
	}

	public FcmWebService fcmWebService(Retrofit retrofit) {
		return retrofit.create(FcmWebService.class);
	}

	public LeafGoalWebService leafGoalWebService(Retrofit retrofit) {
		return retrofit.create(LeafGoalWebService.class);
	}

	public LeafWebService leafWebService(Retrofit retrofit) {
		return retrofit.create(LeafWebService.class);
	}

	public Interceptor loggingInterceptor() {
		// Log lines go through logOkHttp. At Level.NONE the interceptor passes traffic through and
		// writes nothing, so the level set here is what turns HTTP logging on.
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(ApiModule::logOkHttp);
		interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
		return interceptor;
	}

	public OkHttpClient okHttpClient(Interceptor loggingInterceptor, Interceptor apiInterceptor, Interceptor authInterceptor) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// An unreachable host can hold a call for about 100 seconds per attempt before the error
		// reaches the caller, and OkHttp may retry the connection itself.
		builder = builder.connectTimeout(100, TimeUnit.SECONDS);
		builder = builder.readTimeout(100, TimeUnit.SECONDS);
		builder = builder.retryOnConnectionFailure(true);
		// Application interceptors run in the order they are added. The logging interceptor sees
		// each request before the version and auth headers are added.
		builder.addInterceptor(loggingInterceptor);
		builder.addInterceptor(apiInterceptor);
		builder.addInterceptor(authInterceptor);
		return builder.build();
	}

	public PeriodWebService periodWebService(Retrofit retrofit) {
		return retrofit.create(PeriodWebService.class);
	}

	/**
	 * The four Retrofit builders share the mapper and RxJava adapter and differ only in the client
	 * and base URL passed in. Retrofit rejects a base URL whose path does not end in '/', and
	 * every suffix below keeps that rule.
	 */
	public Retrofit devicesRetrofit(OkHttpClient devicesClient, String devicesBaseUrl) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder = builder.baseUrl(devicesBaseUrl);
		builder = builder.addConverterFactory(JacksonConverterFactory.create(JsonMapper.getMapper()));
		builder = builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
		builder = builder.client(devicesClient);
		return builder.build();
	}

	public Retrofit authRetrofit(OkHttpClient authClient, String authBaseUrl) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder = builder.baseUrl(authBaseUrl);
		builder = builder.addConverterFactory(JacksonConverterFactory.create(JsonMapper.getMapper()));
		builder = builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
		builder = builder.client(authClient);
		return builder.build();
	}

	public Retrofit youRetrofit(OkHttpClient youClient, String youBaseUrl) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder = builder.baseUrl(youBaseUrl);
		builder = builder.addConverterFactory(JacksonConverterFactory.create(JsonMapper.getMapper()));
		builder = builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
		builder = builder.client(youClient);
		return builder.build();
	}

	public Retrofit fcmRetrofit(OkHttpClient devicesClient, String fcmBaseUrl) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder = builder.baseUrl(fcmBaseUrl);
		builder = builder.addConverterFactory(JacksonConverterFactory.create(JsonMapper.getMapper()));
		builder = builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
		builder = builder.client(devicesClient);
		return builder.build();
	}

	public SpringWebService springWebService(Retrofit retrofit) {
		return retrofit.create(SpringWebService.class);
	}

	public SyncWebService syncWebService(Retrofit retrofit) {
		return retrofit.create(SyncWebService.class);
	}

	public UserCustomActivityWebService userCustomActivityWebService(Retrofit retrofit) {
		return retrofit.create(UserCustomActivityWebService.class);
	}

	public UserDataWebService userDataWebService(Retrofit retrofit) {
		return retrofit.create(UserDataWebService.class);
	}

	/**
	 * The server all four base URLs sit on: the "cacao.api.url" system property, by default the
	 * backend on this machine. It ends in '/'.
	 */
	static String apiUrl() {
		return System.getProperty("cacao.api.url", "http://localhost:8480/");
	}

	/**
	 * The prefix is appended with no separator, so the property value must end in '/' for host and
	 * prefix to stay apart.
	 */
	public String authBaseUrl() {
		return apiUrl() + "auth-ms/";
	}

	public String youBaseUrl() {
		// Relative endpoint paths on a Retrofit built with this URL resolve under you-ms/api/v2/.
		// A path that starts with '/' would replace that whole prefix.
		return apiUrl() + "you-ms/api/v2/";
	}

	public String devicesBaseUrl() {
		return apiUrl() + "devices-ms/";
	}

	public String fcmBaseUrl() {
		return apiUrl() + "fcm-ms/";
	}

	/**
	 * Returns the injected ApiVersionInterceptor typed as Interceptor, so okHttpClient can take it
	 * through its generic apiInterceptor parameter. authInterceptor does the same for
	 * AuthInterceptor.
	 */
	public Interceptor apiInterceptor(ApiVersionInterceptor apiVersionInterceptor) {
		return apiVersionInterceptor;
	}

	public Interceptor authInterceptor(AuthInterceptor authInterceptor) {
		return authInterceptor;
	}

	private static void logOkHttp(String message) {
		Logger2.tag("OkHttp").log(message);
	}
}
