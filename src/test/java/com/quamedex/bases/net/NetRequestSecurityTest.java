package com.quamedex.bases.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.quamedex.bases.net.okhttp.OkhttpGatewayAuthAndEncryptRequestBodyInterceptor;
import com.quamedex.bases.net.okhttp.OkhttpResponseBodyDecryptInterceptor;
import com.quamedex.bases.net.request.SecurityOpt;
import com.quamedex.bases.security.AESEncryption;
import com.quamedex.bases.security.CommonAppServerSignProvider;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The POI search's request goes out encrypted and signed and its answer comes back decrypted,
 * through the interceptors as OkHttpManager sets them up; other requests pass them untouched.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRequestSecurityTest {

    private static final String PARAMS = "{\"query\":\"加油站\",\"region\":\"深圳\"}";

    private final AESEncryption aes = new AESEncryption("YOUR_APP_ID", "YOUR_AES_KEY", "YOUR_AES_IV");
    private final CommonAppServerSignProvider signer = new CommonAppServerSignProvider("YOUR_APP_ID", "YOUR_APP_SECRET");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new OkhttpGatewayAuthAndEncryptRequestBodyInterceptor())
            .addNetworkInterceptor(new OkhttpResponseBodyDecryptInterceptor())
            .build();
    private HttpServer server;
    private String receivedBody;
    private Headers receivedHeaders;

    /** Answers "echo:" + the request text, in the encrypted form when the request came in it. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            receivedHeaders = exchange.getRequestHeaders();
            receivedBody = read(exchange.getRequestBody());
            boolean encrypted = receivedHeaders.containsKey(CommonAppServerSignProvider.HEADER_SIGN);
            String answer = encrypted ? aes.encrypt("echo:" + aes.decryptToString(receivedBody)) : "echo:" + receivedBody;
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void taggedRequestIsEncryptedAndSignedAndItsAnswerDecrypted() throws Exception {
        Request.Builder builder = post();
        NetRequestSecurityHelper.adaptOkhttpRequest(builder, SecurityOpt.Builder.create()
                .enableRequestBodyEncrypt(true)
                .enableResponseBodyDecrypt(true)
                .enableGatewayAuth(true)
                .appServerSignInfoProvider(signer)
                .encryption(new HttpEncryption(null, 1, aes, null, null))
                .build());

        assertEquals("echo:" + PARAMS, client.newCall(builder.build()).execute().body().string());
        assertNotEquals(PARAMS, receivedBody);
        assertEquals(PARAMS, aes.decryptToString(receivedBody));
        assertEquals("1", receivedHeaders.getFirst(HttpEncryption.HEADER_KEY_VERSION));
        assertEquals(signer.sign(receivedHeaders.getFirst(CommonAppServerSignProvider.HEADER_TIMESTAMP),
                        receivedHeaders.getFirst(CommonAppServerSignProvider.HEADER_NONCE), receivedBody),
                receivedHeaders.getFirst(CommonAppServerSignProvider.HEADER_SIGN));
    }

    @Test
    public void untaggedRequestPassesUntouched() throws Exception {
        assertEquals("echo:" + PARAMS, client.newCall(post().build()).execute().body().string());
        assertEquals(PARAMS, receivedBody);
        assertNull(receivedHeaders.getFirst(CommonAppServerSignProvider.HEADER_APP_ID));
    }

    private Request.Builder post() {
        return new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/voice/api/map/device/place")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), PARAMS));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
