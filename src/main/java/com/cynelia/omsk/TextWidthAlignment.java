/*
 * Breaks a text into lines that fit a pixel width in a BitmapFont and justifies them, hyphenating
 * a word by syllables when only part of it fits. align walks the text word by word, collecting the
 * current line in the static words list with its width in lengthBuffer. On overflow it calls
 * slogDivide to cut the word into syllables in slogs, slogSelect to keep the syllables that fit
 * plus a hyphen, and spaceDistr to pad the gaps with U+200A characters before emitting the line.
 * Widths come from getWordLength, and all working state is static and shared, so calls must not
 * overlap.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextWidthAlignment {
    /**
     * Width of the U+200A character in the current font; spaceDistr pads only in whole multiples
     * of it.
     */
    private static int hairSpaceWidth;
    private static float spaceWidth;
    /**
     * Width in pixels of the line collected so far in words, including the space after each word
     * that had room for one.
     */
    private static int lengthBuffer;
    private static Array<String> words = new Array<String>();
    /**
     * Syllables of the word being split; slogDivide fills it and slogSelect cuts it down to the
     * part that fits.
     */
    private static Array<String> slogs = new Array<String>();
    /**
     * Set by slogSelect when the kept part already ends with a hyphen from the text, telling align
     * that no extra character was added.
     */
    private static boolean isDefice;

    /**
     * Returns the text with a newline after every line; a line ended by an overflow is justified,
     * while a line ended by a '\n' in the text, and the last line, are left as collected.
     */
    public static CharSequence align(String text, BitmapFont font, float maxWidth) {
        spaceWidth = font.getData().getGlyph(' ').xadvance;
        hairSpaceWidth = font.getData().getGlyph('\u200a').xadvance;
        words.clear();
        lengthBuffer = 0;
        String textAl = "";
        int start = 0;
        int end;
        boolean isCycle = true;
        boolean isForce = false;
        while (isCycle) {
            boolean isN = false;
            // Searching from start + 1 makes the character at start part of the word even when it
            // is a space.
            end = text.indexOf(' ', start + 1);
            int end2 = text.indexOf('\n', start + 1);
            if (end2 > -1 && (end2 < end || end == -1)){
                isN = true;
                end = end2;
            }
            // With no separator left, the last word runs to the end of the text and the loop is
            // set to stop after it.
            if (end == -1){
                end = text.length();
                isCycle = false;
            }
            String word = text.substring(start, end);
            float wordL = getWordLength(word, font);
            // isForce skips this test once, for a word re-read because it did not fit even on an
            // empty line.
            if (lengthBuffer + wordL > maxWidth && !isForce) {
                slogDivide(word);
                // Example: maxWidth 880 with 850 already used leaves ming = 30 pixels for
                // syllables plus hyphen.
                int ming = (int) maxWidth - lengthBuffer;
                int dop = slogSelect(ming, font);
                if (slogs.size == 0){
                    // On an empty line the word is read again and placed whole, past the width.
                    if (words.size == 0){
                        isForce = isCycle = true;
                        continue;
                    }
                    // No syllable fits on a non-empty line: the last word loses its trailing space
                    // and start stays put, so the whole word is read again at the start of the
                    // next line.
                    trim();
                }
                else {
                    String newWord = "";
                    for (int i = 0; i < slogs.size; i++) {
                        newWord = newWord + slogs.get(i);
                    }
                    lengthBuffer += dop;
                    // newWord ends with the added hyphen, which is not in the text, so its length
                    // minus one is the count of text characters consumed: "кошка" at start 10 kept
                    // as "кош-" moves start to 13, the second "к".
                    start = start + newWord.length() - 1 ;
                    if (isDefice){
                        // When the kept part already ended with a hyphen from the text nothing was
                        // added, so that character is counted back: "северо-" consumes all 7
                        // characters.
                        start = start + 1 ;
                    }
                    words.add(newWord);
                }
                ming = (int) maxWidth - lengthBuffer;
                // The width still free on this line is spread over the gaps between its pieces.
                spaceDistr(ming);
                String sentence = "";
                for (int i = 0; i < words.size; i++) {
                    sentence = sentence + words.get(i);
                }
                textAl = textAl + sentence + "\n";
                words.clear();
                lengthBuffer = 0;
            }
            else{
                // A forced word clears the flag once placed, so the next word is tested normally
                // and usually starts a new line.
                isForce = false;
                words.add(word);
                lengthBuffer += wordL;
                start = end + 1;
                // A newline in the text ends the line without justification.
                if (isN){
                    for (int i = 0; i < words.size; i++) {
                        textAl = textAl + words.get(i);
                    }
                    textAl = textAl + "\n";
                    words.clear();
                    lengthBuffer = 0;
                }
                else if (lengthBuffer + spaceWidth  < maxWidth){
                    words.pop();
                    words.add(word + " ");
                    lengthBuffer += spaceWidth;
                }
            }
            // At the end of the text the collected words are flushed unjustified; an empty words
            // list means all or the rest of the last word was pushed to a new line, so isCycle is
            // turned back on to read it.
            if (end == text.length()){
                for (int i = 0; i < words.size; i++) {
                    textAl = textAl + words.get(i);
                }
                if (words.size == 0){
                    isCycle = true;
                }
            }
        }
        return textAl;
    }

    // Splits a word into syllables for hyphenation
    public static void slogDivide(String word){
        Matcher matcherC;
        int cC;
        // p matches a syllable that is only one vowel from the set, optionally after opening
        // quotes or a parenthesis; p2 matches a vowel followed only by characters outside
        // [a-zA-Z_0-9], which in Java's default mode includes every Cyrillic letter.
        Pattern p = Pattern.compile("[«(\"]*[аеёиоуыэюяАЕЁИОУЫЭЮЯáóé]$");
        Pattern p2 = Pattern.compile("[аеёиоуыэюяАЕЁИОУЫЭЮЯáóé]\\W*");
         slogs.clear();
        int length = word.length();
        int i = 0;
        int j = -1;
        int cycleJ = 0;
        int c;
        for (c = 0; c < length; c++) {
            // A word containing code point 0x200B leaves slogs empty, so align never splits it.
            if (word.codePointAt(c) == 0x200B) {
                return;
            }
            if (word.codePointAt(c) == 0x0430 || word.codePointAt(c) == 0x0435 || word.codePointAt(c) == 0x0451 || word.codePointAt(c) == 0x0438
                    || word.codePointAt(c) == 0x043e || word.codePointAt(c) == 0x0443 || word.codePointAt(c) == 0x044b || word.codePointAt(c) == 0x044d
                    || word.codePointAt(c) == 0x044e || word.codePointAt(c) == 0x044f || word.codePointAt(c) == 0x0410 || word.codePointAt(c) == 0x0415
                    || word.codePointAt(c) == 0x0401 || word.codePointAt(c) == 0x0418 || word.codePointAt(c) == 0x041e || word.codePointAt(c) == 0x0423
                    || word.codePointAt(c) == 0x042b || word.codePointAt(c) == 0x042d || word.codePointAt(c) == 0x042e || word.codePointAt(c) == 0x042f
                    || word.codePointAt(c) == 0x00e1 || word.codePointAt(c) == 0x00f3 || word.codePointAt(c) == 0x00e9){
                        break;
            }
        }
        // no vowel in the word
        if (c >= length) {
            c = -1;
        }

        // Each pass starts at vowel c, scans to the next vowel j while noting in j2 the last
        // separator seen between them, and emits the syllable from i up to the chosen split; with
        // no further vowel the rest of the word from i becomes the final syllable, the only one
        // when c is -1.
        while(cycleJ < length){
            cycleJ = c + 1;
            int b = cycleJ;
            int j2 = -1;
            boolean bool = true;
            while (bool){
                if (b < length) {
                    if (word.codePointAt(b) == 0x044c || word.codePointAt(b) == 0x044a || word.codePointAt(b) == 0x042c
                            || word.codePointAt(b) == 0x042a || word.codePointAt(b) == 0x002d) {
                        j2 = b;
                    }
                    if (word.codePointAt(b) == 0x0430 || word.codePointAt(b) == 0x0435 || word.codePointAt(b) == 0x0451 || word.codePointAt(b) == 0x0438
                            || word.codePointAt(b) == 0x043e || word.codePointAt(b) == 0x0443 || word.codePointAt(b) == 0x044b || word.codePointAt(b) == 0x044d
                            || word.codePointAt(b) == 0x044e || word.codePointAt(b) == 0x044f || word.codePointAt(b) == 0x0410 || word.codePointAt(b) == 0x0415
                            || word.codePointAt(b) == 0x0401 || word.codePointAt(b) == 0x0418 || word.codePointAt(b) == 0x041e || word.codePointAt(b) == 0x0423
                            || word.codePointAt(b) == 0x042b || word.codePointAt(b) == 0x042d || word.codePointAt(b) == 0x042e || word.codePointAt(b) == 0x042f
                            || word.codePointAt(b) == 0x00e1 || word.codePointAt(b) == 0x00f3 || word.codePointAt(b) == 0x00e9) {
                        bool = false;
                        j = b;
                    } else {
                        b++;
                    }
                } else {
                    bool = false;
                    slogs.add(word.substring(i));
                    cycleJ = length;
                }
            }
            // next vowel found
            if (b < length) {
                // jElse counts the characters between vowel c and the next vowel j. With 0 or 1,
                // the split falls right after c ("ма|ма"). With 2 to 4, one consonant stays with
                // the first syllable ("кош|ка"), and a sign or hyphen in the gap ends the
                // syllable at itself ("подъ|езд", "се|ве|ро-|за|пад").
                int jElse = j - c - 1;
                if (jElse >= 0 && jElse <= 1) {
                    cycleJ = c;
                } else if (jElse >= 2 && jElse <= 4){
                    if (cycleJ == j2 - 1){
                        cycleJ = cycleJ + 1;
                    }
                    if (j2 < j && j2 > -1){
                        cycleJ = j2;
                    }
                } else cycleJ = j;

                // With a gap of five or more characters cycleJ is j, so the syllable runs through
                // the next vowel itself.
                cC = cycleJ + 1;
                String slog = word.substring(i, cC);
                matcherC = p.matcher(slog);
                // A first syllable that is only a lone vowel is not emitted: i stays 0 and c moves
                // on, so it joins the next one, and "омич" yields the single syllable "омич".
                if (i == 0 && !matcherC.matches()) {
                    i = cC;
                    c = j;
                    slogs.add(slog);
                }
                else if (i > 0){
                    i = cC;
                    c = j;
                    slogs.add(slog);
                }
                else {
                    c = j;
                }
            }
        }
        // The loop ends only after adding the rest of the word, so slogs has an entry for any
        // non-empty word; a final syllable matched by p2 is appended to the one before it.
        String end = slogs.get(slogs.size - 1);
        Matcher matcher2 = p2.matcher(end);
        if (slogs.size > 1 && matcher2.matches()){
            slogs.set(slogs.size - 2, slogs.get(slogs.size - 2) + end);
            slogs.pop();
        }
    }

    /**
     * Keeps the leading syllables whose running width plus one hyphen stays under minG and returns
     * their width including any added hyphen. Example: widths 20, 15, 25, hyphen 6, minG 45: 26
     * and 41 pass, 66 does not, so the third is dropped, the second gets "-", and 41 is returned.
     */
    private static int slogSelect(int minG, BitmapFont font){
        int hyphenWidth = font.getData().getGlyph('-').xadvance;
        int n = 0;
        int i = 0;
        boolean isCycle2 = true;
        while (isCycle2 && i < slogs.size){
            float lengthS = getWordLength(slogs.get(i), font);
            // Reaching minG counts as not fitting, so the kept part is strictly narrower than the
            // space left.
            if (n + lengthS + hyphenWidth >= minG) {
                int overflow = slogs.size - i;
                for (int j = 0; j < overflow; j++) {
                    slogs.pop();
                }
                // If even the first syllable fails, all are popped and align falls back to moving
                // the whole word.
                if (slogs.size > 0){
                    String lastS = slogs.pop();
                    if (lastS.endsWith("-")){
                        slogs.add(lastS);
                        isDefice = true;
                    }
                    else {
                        slogs.add(lastS + "-");
                        n += hyphenWidth;
                        isDefice = false;
                    }
                }
                isCycle2 = false;
            }
            else {
                n += lengthS;
                i++;
            }
        }
        return n;
    }

    /**
     * Removes the last word's trailing space and its width, so the space before a deferred word is
     * neither drawn nor counted; words must not be empty.
     */
    private static void trim(){
        String w = words.get(words.size - 1);
        if (w.charAt(w.length() - 1) == ' ') {
            w = w.trim();
            words.set(words.size - 1, w);
            lengthBuffer -= spaceWidth;
        }
    }

    /**
     * Splits nums pixels over the words.size - 1 gaps, giving each gap its share of what is still
     * left in whole U+200A characters. Example: nums 30, three words, hair width 4: 15 / 4 = 3.75
     * rounds to 4, leaving 14; 14 / 4 = 3.5 rounds to 4, so rounding can overshoot. A one-word
     * line gets no padding.
     */
    private static void spaceDistr(int nums){
            int spaces = words.size - 1;
            int toSet;
            int nums2 = nums;
            for (int i = 0; i < spaces; i++){
                toSet = Math.round((float)(nums2 / (spaces - i)) / hairSpaceWidth);
                String space = "";
                for (int j = 0; j < toSet; j++) {
                    space = space + "\u200A";
                }
                words.set(i, words.get(i) + space);
                nums2 -= toSet * hairSpaceWidth;
            }
    }


    /**
     * Sums each character's xadvance, skipping everything from '[' to ']' so libGDX color markup
     * adds no width; kerning is not applied, and a character missing from the font is logged and
     * counts as zero.
     */
    private static float getWordLength(String word, BitmapFont font){
        float w = 0;
        boolean isM = false;
        for (int i = 0; i < word.length(); i++){
            char ch = word.charAt(i);
            if (ch == '['){
                isM = true;
                continue;
            }
            if (ch == ']'){
                isM = false;
                continue;
            }
            if (!isM) {
                BitmapFont.Glyph g = font.getData().getGlyph(ch);
                //ToDo: исключение пробелов, если они заготовлены странно, например переносы
                if (g != null) {
                    w += g.xadvance;
                } else Gdx.app.log("glyph", "|" + word + "|");
            }
        }
        return w;
    }

    /**
     * Prints each syllable slogDivide makes of word, one per line, to standard output.
     */
    public static void debug(String word){
        slogDivide(word);
        for (int i = 0; i < slogs.size; i++){
            System.out.println(slogs.get(i));
        }
    }
}
