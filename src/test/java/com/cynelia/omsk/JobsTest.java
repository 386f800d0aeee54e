/*
 * Drives the running game as a player would, through the Play helpers, and checks what each step
 * shows. Each test opens a screen, taps or drags at points of the 1280x800 stage, then reads
 * screens, label texts and atlas region names. The expected values come from the catalogue's own
 * cards, so the tests follow its data and don't copy it. All tests share one game, started by the
 * first Play call, so methods run in their Order values. The exit test is last because Play never
 * starts the game again once its thread exists.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.cynelia.omsk.Play.*;
import static org.junit.jupiter.api.Assertions.*;

/** One test a job of ../shared/JOBS.md, driving the game as its user does. */
@Order(2)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {

    /**
     * Goes through game(), so whichever helper calls it first also starts the game.
     */
    static Cartoteka cards() throws Exception { return game().getCartoteka(); }

    /** A justified text as read, without the hair spaces that pad it. */
    static String plain(Label label) throws Exception { return text(label).replace("\u200a", ""); }

    /** The small pictures of a category's cards. */
    static Set<String> strip(int category) throws Exception {
        // A set, so strip order and duplicates play no part in the comparisons.
        Set<String> names = new HashSet<>();
        // Category -1 gives every card, 0 to 2 one category each, as RulesTest checks.
        for (int i : cards().getArray(category)) names.add(cards().getCard(i).getSC());
        return names;
    }

    static Set<String> stripShown() throws Exception {
        Set<String> names = new HashSet<>();
        // A picture counts as shown only while its grandparent is the strip's ScrollPane, and its
        // actor name must equal its card's getSC value for the sets to match.
        for (MyActor actor : all(MyActor.class)) if (actor.getParent().getParent() instanceof ScrollPane) names.add(actor.getName());
        return names;
    }

    static void toMenu() throws Exception {
        // A fresh menu replaces whatever screen is open, since Play.open disposes the old one
        // first.
        open(() -> new ScreenMenu(game));
        // The returned button is ignored; the call only waits until the default mode button at
        // this point has stopped sliding in.
        button(490, 471);
    }

    /** The menu in the chosen mode, then a tap on the category at x. */
    static void play(boolean quiz, float category) throws Exception {
        toMenu();
        // This second mode button turns quiz mode on, and test 3 shows that checking it unchecks
        // the first one.
        if (quiz) tap(button(765, 471));
        // Categories lie in a row at y 289: x 260 gives category 0, 520 gives 1, 782 gives 2 and
        // 1011 gives the whole catalogue, as the tests below pair them.
        tap(category, 289);
        waitFor(() -> game.getScreen() instanceof ScreenMain);
    }

    /** Gdx.net that records the addresses handed to openURI. */
    static List<String> recordNet() {
        List<String> opened = new ArrayList<>();
        // Each call on the replacement answers true and only openURI is recorded; the replacement
        // stays in Gdx.net after the test ends.
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("openURI")) opened.add((String) args[0]);
                    return true;
                });
        // The live list is returned, so taps made later still land in it.
        return opened;
    }

    @Test @Order(1)
    void startLoadsTheAtlasAndOpensTheIntro() throws Exception {
        game();
        // Play stores the first non-null screen it sees, so this is the screen the launcher
        // opened.
        assertTrue(first instanceof ScreenIntro);
        assertNotNull(Omsk.skin.getAtlas().findRegion("window"));
        assertNotNull(Omsk.skin.get("articleText", Label.LabelStyle.class));
    }

    @Test @Order(2)
    void introShowsNineteenPortraitsAndATapLeadsToTheMenu() throws Exception {
        // A newly built intro, so no earlier input has changed its actors.
        open(() -> new ScreenIntro(game));
        List<String> portraits = new ArrayList<>();
        // Portraits are found by the "-bo" ending of their region names.
        for (MyActor actor : all(MyActor.class))
            if (actor.getRegion().name.endsWith("-bo")) portraits.add(actor.getRegion().name);
        Set<String> expected = new HashSet<>();
        // Indices 0 to size-1 are read, so this expects cards to be numbered densely from zero.
        for (int i = 0; i < cards().getArray(-1).size; i++) expected.add(cards().getCard(i).getBO());
        // Nineteen found and the set equal to the cards' BO names means each portrait appears once
        // when those names differ.
        assertEquals(19, portraits.size());
        assertEquals(expected, new HashSet<>(portraits));
        tap(640, 400);
        assertTrue(game.getScreen() instanceof ScreenMenu);
    }

    @Test @Order(3)
    void menuJustifiesItsTextAndKeepsOneModeChecked() throws Exception {
        toMenu();
        // Hair spaces (U+200A) are the justification padding that plain() strips away.
        assertTrue(text(label("articleTextMenu")).contains("\u200a"));
        assertTrue(plain(label("articleTextMenu")).startsWith("     Люди, вписавшие"));
        ImageButton en = button(490, 471), victor = button(765, 471);
        assertTrue(en.isChecked());
        tap(765, 471);
        assertTrue(victor.isChecked());
        assertFalse(en.isChecked());
        // Category 1 is tapped while quiz mode is checked, so the strip must hold exactly that
        // category's pictures.
        tap(520, 289);
        waitFor(() -> game.getScreen() instanceof ScreenMain);
        assertEquals(strip(1), stripShown());
        // The question counter is only visible in quiz mode.
        assertTrue(label("counter").getParent().isVisible());
    }

    @Test @Order(4)
    void helpWindowOpensItsAddressesAndCloses() throws Exception {
        toMenu();
        // Installed before the tap so no openURI call is missed.
        List<String> opened = recordNet();
        tap(button(981, 470));
        HelpWindow help = first(HelpWindow.class);
        waitFor(help::isVisible);
        // One wheel step is sent before the links are searched for.
        onRender(() -> stage().scrolled(0, 20));
        for (MyActor link : all(MyActor.class))
            if (link.getRegion().name.equals("blank") && link.isDescendantOf(help)) {
                // Each link is tapped only once a hit test at its centre returns the link itself,
                // so nothing covers it.
                waitFor(() -> stage().hit(centre(link).x, centre(link).y, true) == link);
                tap(link);
            }
        // Exactly two addresses, in the stage order of their link pictures.
        assertEquals(List.of("http://quiz-center.example", "http://partner-site.example"), opened);
        tap(picture("button-close"));
        waitFor(() -> !help.isVisible());
    }

    @Test @Order(5)
    void storeButtonOpensTheStorePage() throws Exception {
        toMenu();
        List<String> opened = recordNet();
        // The fourth menu button opens one store address and nothing else.
        tap(button(1142, 471));
        assertEquals(List.of("https://play.google.com/store/apps/details?id=com.cynelia.omsk.android"), opened);
    }

    @Test @Order(7)
    void stripScrollsByButtonsAndWheel() throws Exception {
        play(false, 1011);
        Lenta lenta = first(Lenta.class);
        // Lenta holds the pane first, then the left and right buttons.
        ScrollPane pane = (ScrollPane) lenta.getChild(0);
        ImageButton left = (ImageButton) lenta.getChild(1), right = (ImageButton) lenta.getChild(2);
        assertEquals(strip(-1), stripShown());
        waitFor(() -> left.isDisabled() && !right.isDisabled());
        tap(right);
        // One button step scrolls by 1200 stage units.
        assertEquals(1200, pane.getScrollX());
        waitFor(() -> !left.isDisabled());
        // One wheel step moves the strip past the first button step.
        onRender(() -> stage().scrolled(0, 1));
        assertTrue(pane.getScrollX() > 1200);
        // Four more steps hit the end; the scroll stops at getMaxX and the right button disables.
        for (int i = 0; i < 4; i++) tap(right);
        assertEquals(pane.getMaxX(), pane.getScrollX());
        waitFor(right::isDisabled);
        tap(left);
        // A step back from the end lands 1200 short of getMaxX.
        assertEquals(pane.getMaxX() - 1200, pane.getScrollX());
    }

    @Test @Order(8)
    void encyclopediaShowsTheTappedPerson() throws Exception {
        play(false, 260);
        // Card 0 belongs to category 0, the one opened at x 260.
        Cartoteka.Card card = cards().getCard(0);
        MyActor small = reveal(card.getSC());
        tap(small);
        InformWindow window = first(InformWindow.class);
        assertTrue(window.isVisible());
        assertEquals(card.getBO(), window.foto.getRegion().name);
        // Only the first 20 characters are compared, because the label holds justified and padded
        // text.
        assertTrue(plain(window.label).startsWith(card.getHelp().substring(0, 20)));
        tap(picture("button-next"));
        assertFalse(window.isVisible());
    }

    @Test @Order(9)
    void quizCountsErrorsAndPassesAndStopsTheClockOnTheRightPerson() throws Exception {
        play(true, 260);
        Array<Integer> questions = cards().getArray(0);
        Label counter = label("counter"), errors = label("error"), clock = label("timer");
        // The counter reads current question over total; the second label reads errors over
        // passes.
        assertEquals("1 / " + questions.size, text(counter));
        assertEquals("0 / 0", text(errors));
        // The clock must show two-digit minutes and seconds and differ from one fixed value before
        // timing is checked.
        waitFor(() -> clock.getText().toString().matches("\\d\\d:\\d\\d") && !clock.getText().toString().equals("11:42"));
        Cartoteka.Card first = cards().getCard(questions.get(0)), second = cards().getCard(questions.get(1));
        // The big picture sits at 100,500 and shows the question's BC region.
        assertEquals(first.getBC(), onRender(() -> ((MyActor) stage().hit(100, 500, true)).getRegion().name));
        assertTrue(plain(label("articleText")).startsWith(first.getQuestion().substring(0, 20)));

        // Dropping the wrong card's picture on the big one adds one error: "1 / 0".
        drag(reveal(second.getSC()), 100, 400);
        assertEquals("1 / 0", text(errors));
        drag(reveal(first.getSC()), 100, 400);
        InformWindow window = first(InformWindow.class);
        assertTrue(window.isVisible());
        assertEquals(first.getBO(), window.foto.getRegion().name);
        MyActor answered = onRender(() -> stage().getRoot().findActor(first.getSC()));
        // Once answered, the strip picture switches to its SO region.
        assertEquals(first.getSO(), answered.getRegion().name);
        Thread.sleep(300);
        String stopped = text(clock);
        // The clock read after 300 ms still reads the same 2.2 s later, so it stopped on the right
        // answer.
        Thread.sleep(2200);
        assertEquals(stopped, text(clock));

        tap(picture("button-next"));
        assertEquals("2 / " + questions.size, text(counter));
        assertEquals(second.getBC(), onRender(() -> ((MyActor) stage().hit(100, 500, true)).getRegion().name));
        // The next question starts the clock again.
        waitFor(() -> !clock.getText().toString().equals(stopped));
        // The button at 966,300 skips a question: the counter moves on and passes go from 0 to 1.
        tap(966, 300);
        assertEquals("3 / " + questions.size, text(counter));
        assertEquals("1 / 1", text(errors));
    }

    @Test @Order(10)
    void resultShowsTimeCountsAndCompletionCode() throws Exception {
        play(true, 782);
        // Every question of category 2 is skipped, which ends the quiz.
        for (int i = 0; i < cards().getArray(2).size; i++) tap(966, 300);
        FinalWindow result = first(FinalWindow.class);
        waitFor(result::isVisible);
        // The pass button is hidden once the result shows.
        assertFalse(picture("button-pass").isVisible());
        assertEquals("0 / " + cards().getArray(2).size, text(label("error")));
        String text = "";
        // The loop keeps only the last label inside the result window in stage order.
        for (Label label : all(Label.class)) if (label.isDescendantOf(result)) text = text(label);
        assertTrue(text.contains("неверных ответов:[#fe2b2b] 0 "), text);
        assertTrue(text.contains("пропущено ответов:[#fe2b2b] " + cards().getArray(2).size), text);
        // Group 1 is the digits before a literal "4-", and groups 2 to 4 are three digits each.
        Matcher code = Pattern.compile("время:\\[#6abbef\\] \\d\\d:\\d\\d\\[.*код выполненного задания:\\[#6abbef\\] (\\d+)4-(\\d{3})-(\\d{3})-(\\d{3})\n",
                Pattern.DOTALL).matcher(text);
        assertTrue(code.find(), text);
        // Group 1 must equal 7 plus the nine digits; for 123-456-789 that is 7+45=52, so the code
        // reads 524-123-456-789.
        int sum = 7;
        for (char digit : (code.group(2) + code.group(3) + code.group(4)).toCharArray()) sum += digit - '0';
        assertEquals(String.valueOf(sum), code.group(1));
        tap(picture("button-to-menu"));
        assertTrue(game.getScreen() instanceof ScreenMenu);
    }

    @Test @Order(11)
    void toMenuButtonLeavesTheGameScreen() throws Exception {
        play(false, 260);
        Label clock = label("timer");
        // The button at 682,300 leaves for the menu.
        tap(682, 300);
        assertTrue(game.getScreen() instanceof ScreenMenu);
        String left = text(clock);
        Thread.sleep(1500);
        // The clock text stays the same for 1.5 s after leaving, so it no longer runs.
        assertEquals(left, text(clock));
    }

    @Test @Order(12)
    void resizeKeepsThePictureFittedAndCentred() throws Exception {
        toMenu();
        // Resizing must run on the render thread.
        onRender(() -> Gdx.graphics.setWindowedMode(800, 600));
        Viewport viewport = stage().getViewport();
        waitFor(() -> viewport.getScreenWidth() == 800);
        // The 1280x800 picture (ratio 1.6) fitted to 800x600 is 800x500, centred with 50 pixels
        // above and below.
        assertArrayEquals(new int[]{0, 50, 800, 500}, new int[]{viewport.getScreenX(), viewport.getScreenY(),
                viewport.getScreenWidth(), viewport.getScreenHeight()});
        // The launcher's size is restored for the tests that follow.
        onRender(() -> Gdx.graphics.setWindowedMode(1280, 800));
        waitFor(() -> viewport.getScreenWidth() == 1280);
    }

    @Test @Order(99)
    void exitButtonEndsTheProgram() throws Exception {
        toMenu();
        tap(button(1224, 57));
        // The exit button must end the game thread within 20 s.
        thread.join(20000);
        assertFalse(thread.isAlive());
    }
}
