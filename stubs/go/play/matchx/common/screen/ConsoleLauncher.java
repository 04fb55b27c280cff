package go.play.matchx.common.screen;

import go.play.matchx.MainGame;
import go.play.services.ConsoleServices;

import java.awt.Point;
import java.util.Scanner;

// Stand-in for the engine, its renderer and touch screen: draws the screen as text, reads typed lines.
public final class ConsoleLauncher {
    public static void main(String[] args) {
        MainGame game = new MainGame(new ConsoleServices());
        boolean robot = args.length > 0 && args[0].equals("robot");
        int first = robot ? 1 : 0;
        game.openScreen("StateGame", args.length > first ? Integer.parseInt(args[first]) : 1);
        if (robot) {
            StateGame screen = game.getScreen();
            screen.robotMode = true;
            while (screen.robotMode) {
                game.update(1 / 60.0);
            }
            return;
        }
        Scanner in = new Scanner(System.in);
        long last = System.nanoTime();
        while (game.getScreen() != null) {
            draw((LevelState) game.getScreen());
            if (!in.hasNextLine()) {
                return;
            }
            String line = in.nextLine();
            long now = System.nanoTime();
            // Time advances only when a line is read: update gets the seconds since the last line,
            // so a time limit can end the level only once the next line arrives.
            game.update((now - last) / 1e9);
            last = now;
            StateGame screen = game.getScreen();
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("back")) {
                screen.onBackPressed();
                continue;
            }
            Point[] cells = new Point[(words.length + 1) / 2];
            try {
                for (int i = 0; i < cells.length; i++) {
                    cells[i] = new Point(Integer.parseInt(words[2 * i]), Integer.parseInt(words[2 * i + 1]));
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("cannot read: " + line);
                continue;
            }
            screen.touchDown(cells[0]);
            for (int i = 1; i < cells.length; i++) {
                screen.touchDrag(cells[i]);
            }
            screen.touchUp(cells[cells.length - 1]);
        }
    }

    private static void draw(LevelState screen) {
        System.out.println("level " + screen.getLevelText());
        for (String text : screen.getObjectiveTexts()) {
            if (text != null) {
                System.out.println(text);
            }
        }
        System.out.println("score " + screen.condition.getScore() + ", limit "
                + screen.condition.getLimit().getUsed() + "/" + screen.condition.getLimit().getMax());
        if (screen.finished) {
            System.out.println(screen.isWon() ? "won" : "lost");
        }
        System.out.println("  0123456");
        for (int y = 0; y < StateGame.SIZE; y++) {
            StringBuilder row = new StringBuilder(y + " ");
            for (int x = 0; x < StateGame.SIZE; x++) {
                char c = "RGBYSW".charAt(screen.gems[x][y]);
                row.append(screen.silt[x][y] ? Character.toLowerCase(c) : c);
            }
            System.out.println(row);
        }
    }
}
