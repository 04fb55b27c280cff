package go.play.matchx.common.config;

// The columns of GameService's achievement tables.
public enum Achievement {
    ID, TARGET
}
