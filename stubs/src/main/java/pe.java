/*
 * Stands in for the game's in-game GUI (pe): keeps the chat lines, printing each, and draws the
 * recent ones at the bottom left.
 */
import java.util.ArrayList;
import java.util.List;

public class pe {
    private final Minecraft game;
    public final List<String> lines = new ArrayList<>();

    public pe(Minecraft game) {
        this.game = game;
    }

    public void a(float partialTicks, boolean screenOpen, int mouseX, int mouseY) {
        int y = new lw(game.c, game.d).b() - 24;
        for (int i = lines.size() - 1; i >= 0 && i >= lines.size() - 10; i--, y -= 9) game.o.a(lines.get(i), 2, y, 0xffffff);
    }

    public void a(String line) {
        lines.add(line);
        System.out.println(line);
    }
}
