package com.example.bbc;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bbc.modules.State;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backoffice.BackOfficeServer;

/**
 * Starts the back-office replacement on a free port with a test's own data, points the app at it
 * with a fresh State, and runs the UI thread while the answers come in.
 */
public final class BackOfficeHelper {
    public static BackOfficeServer start(String json) throws IOException {
        BackOfficeServer server = new BackOfficeServer(JsonParser.parseString(json).getAsJsonObject(), 0);
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(State.SETTINGS, 0).edit()
                .putString(State.BACK_OFFICE_URL, "http://127.0.0.1:" + server.getPort() + "/").commit();
        State.Instance = new State();
        return server;
    }

    /** The texts of the shown text views and buttons under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return texts;
        if (root instanceof TextView && ((TextView) root).length() > 0) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** Runs the UI thread until the condition holds; fails after about 10 s. */
    public static void until(BooleanSupplier condition) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        for (int i = 0; i < 50; i++) {
            main.idle();
            if (condition.getAsBoolean()) return;
            main.poll(200);
        }
        throw new AssertionError("condition not met in time");
    }
}
