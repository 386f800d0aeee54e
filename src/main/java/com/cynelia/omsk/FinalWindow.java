/*
 * Shows the modal end-of-quiz window: a centered, wrapping label with the time, wrong and skipped
 * counts and a generated code, plus a button that closes the window and returns to the menu.
 * fadeIn fills the text, moves the window to the front and fades it in. fadeOut fades it out and
 * hides it.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;

public class FinalWindow extends Window {
    private Label title;

    public FinalWindow(Omsk game, ScreenMain screen) {
        super("", Omsk.skin, "modal");
        setSize(856, 406);
        setPosition(640, 400, Align.center);
        setClip(false);
        setModal(true);
        top();
        Label.LabelStyle labelStyle = new Label.LabelStyle(Omsk.skin.getFont("ArialBold"), null);
        title = new Label("", labelStyle);
        addActor(title);
        // The label spans the whole window so its centered, wrapped text fills the window area.
        title.setBounds(0, 0, getWidth(), getHeight());
        title.setAlignment(Align.center);
        title.setWrap(true);

        MyActor buttonToMenu = new MyActor(295, 55, "button-to-menu");
        addActor(buttonToMenu);
        buttonToMenu.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The window starts fading and the screen leaves for the menu in the same touch.
                fadeOut();
                screen.exitToMenu();
                return true;
            }
        });
    }

    /**
     * The bracketed hex tags switch the text colour, so the values are highlighted against black
     * text.
     */
    public void fadeIn(String min, String incorrect, String omited) {
        title.setText("[#4792c2]" + "Поздравляем!" + "\n\n[#000000]" +
                "Вы прошли этот раздел викторины с результатом:" +
                "\n\n" + "время:[#6abbef] " + min + "[#000000] минут; " +
                "неверных ответов:[#fe2b2b] " + incorrect + " [#000000]; " +
                "пропущено ответов:[#fe2b2b] " + omited + "\n\n" +
                "[#000000]" + "код выполненного задания:[#6abbef] " + promoGenerate() + "\n\n\n\n");

        toFront();
        // Alpha drops almost to zero first, so the 0.2-second fade always starts from transparent,
        // even if the window was visible.
        addAction(Actions.sequence(
                Actions.fadeOut(0.001f),
                Actions.visible(true),
                Actions.fadeIn(0.2f)
        ));
    }

    public void fadeOut() {
        addAction(Actions.sequence(
                Actions.fadeOut(0.2f),
                Actions.visible(false)
        ));
    }

    /**
     * Builds the code from the seconds elapsed since a fixed constant: the digits are
     * right-aligned into nine slots padded with zeros, and their sum plus 7 is put before a 4 and
     * the digit groups. For example, diff 123456 gives digits 000123456, sum 7+21 = 28, and the
     * result 284-000-123-456.
     */
    private String promoGenerate() {
        final int first = 1462157146;
        long now = System.currentTimeMillis() / 1000L;
        long diff = now - first;
        int[] digits = new int[9];
        String newString = diff + "";
        // Right-align the decimal digits of diff into the 9-slot array
        for (int i = newString.length() - 1, j = 8; i >= 0; i--, j--) {
            digits[j] = Integer.parseInt(newString.substring(i, i + 1));
        }
        int sum = 7;
        for (int i = 0; i < digits.length; i++) {
            sum += digits[i];
            System.out.print(digits[i]);
        }
        StringBuilder sb = new StringBuilder(15);
        sb.append(sum);
        sb.append("4");
        for (int i = 0; i < digits.length; i++) {
            // A dash goes before the digits at indexes 0, 3 and 6, giving three groups of three.
            if (i % 3 == 0) sb.append("-");
            sb.append(digits[i]);
        }
        return sb.toString();
    }

}
