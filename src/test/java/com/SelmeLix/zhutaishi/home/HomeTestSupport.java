package com.SelmeLix.zhutaishi.home;

import static com.SelmeLix.zhutaishi.TestSupport.galleryPicture;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import stubs.server.UserApi;

/** Shared steps of the home tests: a signed-in farmer, clicks, the album, a second user's requests. */
public final class HomeTestSupport {
    /**
     * Only static helpers; no instances.
     */
    private HomeTestSupport() {
    }

    /** A registered user whose id and token the app holds, as after a login. */
    public static JsonObject signedIn(String mobile) {
        // The token is the one the server gave this user, so the session and the server agree.
        JsonObject user = UserApi.addUser(mobile, "abc123");
        UserSession.getInstance().setUserId(user.get("id").getAsString());
        UserSession.getInstance().setToken(user.get("token").getAsString());
        UserSession.getInstance().setUserMobile(mobile);
        return user;
    }

    /**
     * Idling runs the work the click posted to the main thread before the caller checks anything.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture in the album (a copy of one of the app's PNGs); the intent the album returns when it is picked. */
    public static Intent albumPicture(String id, File dir) throws IOException {
        File file = new File(dir, "pic" + id + ".png");
        // Replacing an existing file lets the same id be reused in a directory.
        Files.copy(Paths.get("src/main/res/drawable/add_image.png"), file.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return new Intent().setData(galleryPicture(file));
    }

    /** A question the farmer asked (as the fast question screen sends it); returns its id. */
    public static String asked(JsonObject farmer, String stage, String description) throws IOException {
        Map<String, String> form = new HashMap<>();
        form.put("illStage", stage);
        form.put("symptonDetail", description);
        // A reward of "0" asks the question without a reward.
        form.put("problemReward", "0");
        String reply = post(farmer, "app_api/problem/v1/add", form);
        // The server's reply is JSON holding the new question's id.
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("id").getAsString();
    }

    /** The vet's answer in the farmer's question, as the vet's app posts it. */
    public static void answered(JsonObject vet, String problemId, String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        form.put("userId", vet.get("id").getAsString());
        form.put("problemId", problemId);
        form.put("commentText", text);
        post(vet, "app_api/problem/v1/addComment", form);
    }

    /** A request of another user's app (a form POST with its token), as the server sees it; returns the reply body. */
    public static String post(JsonObject user, String path, Map<String, String> form) throws IOException {
        // Builds a url-encoded form body; for example, key "a" and value "x y" become "a=x+y". A
        // HashMap gives no field order, which a form does not need.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The token goes in the tokenValue header, so the server sees the request as this user's.
        c.setRequestProperty("tokenValue", user.get("token").getAsString());
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status, so a failed request fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
