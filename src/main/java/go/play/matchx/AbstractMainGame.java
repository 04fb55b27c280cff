/*
 * Holds what outlives a single level screen: the platform services, the level table that Gson
 * reads from the levels.json resource in the constructor, and the highest level cleared. A
 * subclass's openScreen sets the current StateGame. update passes each frame's seconds to that
 * screen and does nothing once closeScreen has cleared it.
 */
package go.play.matchx;

import com.google.gson.Gson;
import go.play.matchx.common.config.Levels;
import go.play.matchx.common.screen.StateGame;
import go.play.services.PlatformServices;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public abstract class AbstractMainGame {
    public enum Difficult {
        Normal
    }

    public final Levels levels;
    public final PlatformServices services;
    // the highest level cleared, kept here so that it outlives a screen
    public int maxLevel;
    protected StateGame screen;

    protected AbstractMainGame(PlatformServices services) {
        this.services = services;
        this.levels = new Gson().fromJson(new InputStreamReader(
                AbstractMainGame.class.getResourceAsStream("/levels.json"), StandardCharsets.UTF_8), Levels.class);
    }

    public abstract void openScreen(String name, int level);

    public void closeScreen() {
        this.screen = null;
    }

    public StateGame getScreen() {
        return screen;
    }

    public void update(double dt) {
        if (screen != null) {
            screen.update(dt);
        }
    }
}
