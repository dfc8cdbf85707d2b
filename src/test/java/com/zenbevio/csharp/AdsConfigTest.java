package com.zenbevio.csharp;

import com.facebook.internal.AdsManager;
import com.plugins.lib.base.LocalDataManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import adbackend.AdBackend;

import static com.zenbevio.csharp.AdsTestKit.toGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The configuration: the default, the backend's (applied and cached), the cached copy. */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigTest {

    @Test
    public void defaultThenBackendAnsweringThenCachedWhenItDoesNotAnswer() throws Exception {
        // Nothing cached and no backend: the default that ships with the code.
        ActivityController<GameActivity> game = startGame();
        assertEquals("default", AdsManager.getSessionName());
        assertTrue(lastConfigToGame().contains("\"name\":\"default\""));
        game.pause().stop().destroy();

        // The backend answers: its configuration is applied and cached.
        AdBackend.start(AdBackend.PORT);
        game = startGame();
        assertEquals("backend", AdsManager.getSessionName());
        assertTrue(lastConfigToGame().contains("\"name\":\"backend\""));
        // The cache holds the backend's answer exactly, read as UTF-8.
        String answer = new String(Files.readAllBytes(Paths.get(AdBackend.DIR + "ad_config.json")), "UTF-8");
        assertEquals(answer, LocalDataManger.getInstance().readAdConfig(game.get()));
        game.pause().stop().destroy();

        // The backend does not answer: the cached copy is used from the launch on.
        AdBackend.stop();
        // After a launch alone, the cached "backend" config is already in use, before startAds.
        game = AdsTestKit.launch();
        assertEquals("backend", AdsManager.getSessionName());
        AdsTestKit.startAds();
        // The Unity log is kept across the three launches: one setServerConfig per start, from the
        // default, the backend and the cache.
        assertEquals(3, toGame("setServerConfig").size());
        assertTrue(lastConfigToGame().contains("\"name\":\"backend\""));
        game.pause().stop().destroy();
    }

    private static ActivityController<GameActivity> startGame() throws Exception {
        ActivityController<GameActivity> game = AdsTestKit.launch();
        AdsTestKit.startAds();
        return game;
    }

    private static String lastConfigToGame() {
        List<String> configs = toGame("setServerConfig");
        return configs.get(configs.size() - 1);
    }
}
