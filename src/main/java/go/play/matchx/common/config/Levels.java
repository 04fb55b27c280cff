package go.play.matchx.common.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Read by Gson from levels.json.
public class Levels {
    public long[] timeLimits;
    private List<LevelConfig> levels;
    // the best stars and score of each level, kept in memory
    private final transient Map<Integer, Integer> stars = new HashMap<>();
    private final transient Map<Integer, Long> scores = new HashMap<>();

    public int getLevelCount() {
        return levels.size();
    }

    public LevelConfig getLevelConfig(int level) {
        return levels.get(level - 1);
    }

    public void updateLevel(int level, int stars) {
        this.stars.merge(level, stars, Math::max);
    }

    public void updateLevel(int level, long score) {
        this.scores.merge(level, score, Math::max);
    }
}
