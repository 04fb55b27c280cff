/*
 * Declares a single leaderboard constant, HighStar.
 */
package go.play.matchx.common.config;

public enum Leaderboard {
    HighStar
}
