/*
 * Checks the rules the player tests rely on: the catalogue's split of cards into categories, text
 * justification with syllable hyphenation, and what a drop beside the big picture does. The
 * catalogue test builds a Cartoteka on its own. The alignment tests start the game for the skin's
 * font and run the aligner on the render thread. Widths are measured with the same font, so each
 * line can be checked against the width it was given.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static com.cynelia.omsk.Play.*;
import static org.junit.jupiter.api.Assertions.*;

/** The rules that the jobs rest on. */
@Order(1)
class RulesTest {

    @Test
    void catalogueFiltersByCategoryAndFindsCardsBySmallPicture() {
        Cartoteka cartoteka = new Cartoteka();
        Set<Integer> union = new HashSet<>();
        // Each of the three categories is non-empty, and add returning false would mean an index
        // appears in two of them.
        for (int q = 0; q < 3; q++) {
            assertFalse(cartoteka.getArray(q).isEmpty());
            for (int i : cartoteka.getArray(q)) assertTrue(union.add(i));
        }
        assertTrue(cartoteka.getArray(-1).size >= 19);
        // The all-cards list is as long as the union of the three categories.
        assertEquals(cartoteka.getArray(-1).size, union.size());
        for (int i : cartoteka.getArray(-1)) {
            Cartoteka.Card card = cartoteka.getCard(i);
            // Lookup by small picture name returns the very same card object.
            assertSame(card, cartoteka.getCard(card.getSC()));
            assertTrue(card.getHelp().endsWith(card.getQuestion()));
        }
        // An unknown name gives null.
        assertNull(cartoteka.getCard("nobody-sc"));
    }

    static String align(String text, float width) throws Exception {
        // Aligning needs Omsk.skin, which only exists once the game has started.
        game();
        return onRender(() -> TextWidthAlignment.align(text, Omsk.skin.getFont("ArialBold"), width).toString());
    }

    static float width(String line) {
        BitmapFont.BitmapFontData font = Omsk.skin.getFont("ArialBold").getData();
        float width = 0;
        // Each glyph's advance is summed with no kerning, after dropping bracketed colour tags,
        // which take no width.
        for (char ch : line.replaceAll("\\[[^]]*]", "").toCharArray()) width += font.getGlyph(ch).xadvance;
        return width;
    }

    @Test
    void alignmentKeepsLinesWithinTheWidthAndHyphenatesBySyllables() throws Exception {
        String text = new Cartoteka().getCard(13).getHelp() + " " + new Cartoteka().getCard(7).getQuestion();
        String aligned = align(text, 300);
        assertTrue(aligned.split("\n").length > 8);
        for (String line : aligned.split("\n")) assertTrue(width(line) <= 300, line);
        // Removing hair spaces and the "-\n" hyphen breaks, then joining lines with spaces, must
        // give back the input with its newlines as spaces.
        assertEquals(text.replace("\n", " "), aligned.replace("\u200a", "").replace("-\n", "").replace("\n", " ").trim());

        // A width just over "моло-" forces a break between syllables.
        assertEquals("моло-\nко", align("молоко", width("моло-") + 1).trim());
        // Room for "северо-" and one more hyphen, so the break uses the word's own hyphen and adds
        // none.
        String[] lines = align("северо-запад", width("северо--") + 1).trim().split("\n", 2);
        assertEquals("северо-", lines[0]);
        assertEquals("запад", lines[1].replace("-\n", ""));
    }

    @Test
    void alignmentKeepsForcedNewlinesAndGivesMarkupNoWidth() throws Exception {
        assertEquals("один\nдва три", align("один\nдва три", 600).trim());
        // "раз два" just fits, so "три" wraps; the hair spaces padding the first line are removed
        // before comparing.
        assertEquals("раз два\nтри", align("раз два\nтри", width("раз два") + 1).replace("\u200a", "").trim());
        // No piece of "молоко" plus a hyphen fits, so the word goes whole on its own line.
        assertEquals("молоко\nи", align("молоко и", width("мо")).trim());
        String plain = "Омская крепость стоит при впадении Оми в Иртыш, город растёт вокруг неё";
        String marked = plain.replace("крепость", "[#ff0000]крепость[#000000]");
        assertEquals(align(plain, 250), align(marked, 250).replace("[#ff0000]", "").replace("[#000000]", ""));
    }

    @Test
    void droppingBesideTheBigPictureAnswersNothing() throws Exception {
        game();
        // Opened directly with the arguments 0 and true, without going through the menu.
        open(() -> new ScreenMain(game, 0, true));
        MyActor small = reveal(game.getCartoteka().getCard(0).getSC());
        float x = small.getX(), y = small.getY();
        // Both drops land beside the big picture at 100,500.
        drag(small, 10, 400);
        drag(small, 300, 200);
        assertFalse(first(InformWindow.class).isVisible());
        assertEquals("0 / 0", text(label("error")));
        // The picture returns to its place in the strip, with no error counted and no window
        // opened.
        assertEquals(x, small.getX());
        assertEquals(y, small.getY());
        assertTrue(small.getParent().getParent() instanceof ScrollPane);
    }
}
