package com.cynelia.omsk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.cynelia.omsk.desktop.DesktopLauncher;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.fail;

/** The game, started once for the whole run as DesktopLauncher starts it, and input sent on its render thread. */
class Play {
    static Thread thread;
    static Omsk game;
    static Screen first;

    static synchronized Omsk game() throws Exception {
        if (thread == null) {
            thread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
            thread.start();
            for (int i = 0; i < 300 && Gdx.app == null; i++) Thread.sleep(100);
            game = (Omsk) onRender(() -> Gdx.app.getApplicationListener());
            waitFor(() -> (first = game.getScreen()) != null);
        }
        return game;
    }

    static <T> T onRender(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try { result.complete(call.call()); } catch (Throwable t) { result.completeExceptionally(t); }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onRender(condition)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(50);
        }
    }

    /** Replaces the current screen as the game's own screens do: the old one is disposed first. */
    static void open(Supplier<Screen> screen) throws Exception {
        onRender(() -> { game.getScreen().dispose(); game.setScreen(screen.get()); return null; });
    }

    static Stage stage() { return (Stage) Gdx.input.getInputProcessor(); }

    static <T extends Actor> Array<T> all(Class<T> type) throws Exception {
        return onRender(() -> {
            Array<T> found = new Array<>();
            collect(stage().getRoot(), type, found);
            return found;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Actor> void collect(Group group, Class<T> type, Array<T> found) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add((T) actor);
            if (actor instanceof Group) collect((Group) actor, type, found);
        }
    }

    static <T extends Actor> T first(Class<T> type) throws Exception { return all(type).first(); }

    /** The picture actor that shows this atlas region. */
    static MyActor picture(String region) throws Exception {
        for (MyActor actor : all(MyActor.class))
            if (actor.getRegion() != null && actor.getRegion().name.equals(region)) return actor;
        return null;
    }

    /** The button at a point of the stage, once it has slid there and stopped. */
    static ImageButton button(float x, float y) throws Exception {
        waitFor(() -> {
            Actor hit = stage().hit(x, y, true);
            return hit != null && hit.firstAscendant(ImageButton.class) != null && !hit.getParent().getParent().hasActions();
        });
        return onRender(() -> stage().hit(x, y, true).firstAscendant(ImageButton.class));
    }

    /** The first label drawn in this style of the skin. */
    static Label label(String style) throws Exception {
        for (Label label : all(Label.class))
            if (label.getStyle() == Omsk.skin.get(style, Label.LabelStyle.class)) return label;
        return null;
    }

    static String text(Label label) throws Exception { return onRender(() -> label.getText().toString()); }

    /** The strip picture of this name, once the strip is scrolled to show it. */
    static MyActor reveal(String name) throws Exception {
        MyActor small = onRender(() -> stage().getRoot().findActor(name));
        onRender(() -> {
            ScrollPane pane = (ScrollPane) small.getParent().getParent();
            pane.setScrollX(small.getX() - 40);
            pane.updateVisualScroll();
            return null;
        });
        waitFor(() -> stage().hit(centre(small).x, centre(small).y, true) == small);
        return small;
    }

    /** Screen coordinates of a point of the 1280x800 stage. */
    static Vector2 screen(float x, float y) { return stage().stageToScreenCoordinates(new Vector2(x, y)); }

    static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** A touch and its release at a point of the stage, each sent to the processor set at that moment. */
    static void tap(float x, float y) throws Exception {
        onRender(() -> { Vector2 p = screen(x, y); stage().touchDown((int) p.x, (int) p.y, 0, 0); return p; });
        onRender(() -> { Vector2 p = screen(x, y); stage().touchUp((int) p.x, (int) p.y, 0, 0); return p; });
    }

    static void tap(Actor actor) throws Exception {
        Vector2 c = onRender(() -> centre(actor));
        tap(c.x, c.y);
    }

    /** Takes the actor by its centre and lets it go so that its lower-left corner lands at x, y. */
    static void drag(Actor actor, float x, float y) throws Exception {
        onRender(() -> {
            Vector2 from = centre(actor), to = actor.localToStageCoordinates(new Vector2());
            to.set(from.x + x - to.x, from.y + y - to.y);
            Vector2 a = screen(from.x, from.y), b = screen(to.x, to.y);
            stage().touchDown((int) a.x, (int) a.y, 0, 0);
            stage().touchDragged((int) b.x, (int) b.y, 0);
            stage().touchUp((int) b.x, (int) b.y, 0, 0);
            return null;
        });
    }
}
