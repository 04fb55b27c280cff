package go.play.matchx;

import go.play.matchx.common.screen.LevelState;
import go.play.services.PlatformServices;

public class MainGame extends AbstractMainGame {
    public MainGame(PlatformServices services) {
        super(services);
    }

    // A level past the last opens nothing, so the game ends there.
    @Override
    public void openScreen(String name, int level) {
        if (level <= levels.getLevelCount()) {
            LevelState state = new LevelState(this, Difficult.Normal) {
            };
            state.loadLevel(level);
            state.resetBoard();
            state.startRound();
            this.screen = state;
        }
    }
}
