package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.ConfigurationApi;
import com.brabedex.app.network.model.config.Configuration;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import retrofit2.Response;

/** The client the app builds for a proxy host: BasicAuthInterceptor joined in, config parsed. */
public class RetrofitClientTest extends PanelTest {

    private static final String KEY = "YOUR_API_KEY";

    @Test
    public void proxyHostFetchesConfigurationWithBasicCredentials() throws Exception {
        String host = "127.0.0.1:" + proxyPort;
        Response<Configuration> answer = RetrofitClient
                .getProxyInstance(host, AppConstants.socialHandles.get(0), AppConstants.supportHandles.get(0))
                .create(ConfigurationApi.class).getConfigurationData(KEY).execute();

        assertEquals(200, answer.code());
        assertEquals("com.brabedex.app", answer.body().getAppConfig().getfree_sub_edu_link());
        assertTrue(answer.body().getGenre().size() > 0);
    }

    @Test
    public void proxyHostRefusesWrongCredentials() throws Exception {
        Response<Configuration> answer = RetrofitClient
                .getProxyInstance("127.0.0.1:" + proxyPort, "someone", "wrong")
                .create(ConfigurationApi.class).getConfigurationData(KEY).execute();

        assertEquals(401, answer.code());
    }

    @Test
    public void cachedInstanceFollowsStoredProxy() throws Exception {
        Hawk.put("SERVER_PROXY", "127.0.0.1:" + proxyPort);
        Hawk.put("SERVER_PROXY_USER", AppConstants.socialHandles.get(0));
        Hawk.put("SERVER_PROXY_PASS", AppConstants.supportHandles.get(0));
        RetrofitClient.reset();
        ConfigurationApi api = RetrofitClient.getRetrofitInstance().create(ConfigurationApi.class);

        // No SERVER_URL is stored: only the proxy host with its stored credentials can answer.
        assertEquals(200, api.getConfigurationData(KEY).execute().code());
    }
}
