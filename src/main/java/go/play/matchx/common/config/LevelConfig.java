package go.play.matchx.common.config;

import java.util.ArrayList;
import java.util.List;

public class LevelConfig {
    public int type;
    public int limit;
    // the three star thresholds
    public int[] targetScores;
    // {x, y} cells
    public List<int[]> silts = new ArrayList<>();
    // {sun, water}
    public int[] itemCounts = {0, 0};
}
