/*
 * Shows a modal help window with a close button and a scrolling table holding one long help text.
 * Two tinted actors sit over the text's closing addresses and open links when touched. fadeIn
 * saves the stage's current scroll focus and gives the focus to the help table, and fadeOut
 * restores it, so the two must be called in that order while the window is on a stage.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;

public class HelpWindow extends Window {
    private Actor focus;
    /**
     * Only the first entry is used: the constructor puts help[0] into the scrolling table.
     */
    private final String[] help = {
            "Начиная работу с приложением «ЭТО ОМИЧИ!», нажатием кнопки выберите режим «ЭНЦИКЛОПЕДИЯ» (в этом режиме " +
                    "можно узнать фрагменты биографий людей, чьи судьбы связаны с Омском) или «ВИКТОРИНА» (в этом разделе " +
                    "по фрагменту биографии нужно определить человека).\n\n" +
                    "Коснитесь выбранного раздела.\n\n" +
                    "В режиме «ЭНЦИКЛОПЕДИЯ» в нижней части экрана появится прокручивающаяся лента персон с портретами. " +
                    "После касания портрета выводится экран статьи с крупным портретом и фрагментом биографии выбранной " +
                    "персоны. Для продолжения нужно нажать «ДАЛЕЕ».\n\n" +
                    "Для завершения просмотра энциклопедии коснитесь «В ГЛАВНОЕ МЕНЮ».\n\n" +
                    "В режиме «ВИКТОРИНА» в нижнюю часть экрана выводится соответствующая лента персон. " +
                    "В верхней части экрана, под индикатором номера вопроса, ошибок и секундомера появляются текст и стандартная " +
                    "картинка вопроса. Ленту персон в нижней части экрана можно «прокручивать». Прочитайте текст вопроса " +
                    "и «перенесите» соответствующую картинку с ленты персоны на Большую картинку ВОПРОСА.\n\n" +
                    "Если вы затрудняетесь с ответом — нажмите «ПРОПУСТИТЬ».\n\n" +
                    "Чтобы выйти из режима викторины в экран меню, нажмите кнопку «В ГЛАВНОЕ МЕНЮ».\n\n" +
                    "После ответа на последний вопрос раздела на экране появляется окно с вашим результатом " +
                    "прохождения викторины и специальный код. Подробности использования этого кода можно узнать на " +
                    "http:\\quiz-center.example или www.partner-site.example"
    };
    private Table table;

    public HelpWindow(final Omsk game) {
        super("", Omsk.skin, "modal");
        setSize(1200, 700);
        setPosition(640, 400, Align.center);
        setClip(false);
        setModal(true);
        // The 45-pixel top and bottom padding keeps the scroll pane clear of the close button,
        // which sits near the top edge at y 663 of 700.
        pad(45, 5, 45, 5);
        left().top();

        MyActor buttonClose = new MyActor(1161, 663, "button-close");
        addActor(buttonClose);
        buttonClose.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                fadeOut();
                return true;
            }
        });
        table = new Table(Omsk.skin);
        table.defaults().left();
        ScrollPane scroll = new ScrollPane(table, Omsk.skin);
        // The scroll pane is 1180 wide, which leaves room for the 1100 width passed for the text
        // and for the scroll bars.
        add(scroll).width(1180);
        // The scroll bars stay visible all the time, showing that the long text can be scrolled.
        scroll.setFadeScrollBars(false);
        // The help text goes through TextWidthAlignment.align with the bold font and width 1100
        // before it becomes a label in the articleText style.
        table.add(TextWidthAlignment.align(help[0], Omsk.skin.getFont("ArialBold"), 1100), "articleText").row();

        // Clickable areas placed over the two addresses at the end of the help text
        Table table2 = new Table(Omsk.skin);
        // table2 has no cells, so its children keep the absolute positions given to them, measured
        // from the row placed just after the text.
        table.add(table2).row();
        // The color string is read as RRGGBBAA, so both link areas get a partly transparent tint;
        // the x and width values line up each area with one address.
        MyActor centerLink = new MyActor(349, -2, 286, 28, "blank", Color.valueOf("ff000080"));
        table2.addActor(centerLink);
        MyActor partnerLink = new MyActor(688, -2, 157, 28, "blank", Color.valueOf("ff000080"));
        table2.addActor(partnerLink);
        // An empty articleText label adds one more row of blank space below the link row.
        table.add("", "articleText");
        centerLink.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI("http://quiz-center.example");
                return true;
            }
        });
        partnerLink.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI("http://partner-site.example");
                return true;
            }
        });
    }

    public void fadeIn() {
        // The previous scroll focus is saved so fadeOut can return it; if fadeOut ran first it
        // would set a null focus.
        focus = getStage().getScrollFocus();
        // While the window is shown, scroll input goes to the help table and not to the actor that
        // had the focus before.
        getStage().setScrollFocus(table);
        toFront();
        // Alpha drops almost to zero before the window is made visible, so the 0.2-second fade-in
        // always starts from transparent.
        addAction(Actions.sequence(
                Actions.fadeOut(0.001f),
                Actions.visible(true),
                Actions.fadeIn(0.2f)
        ));
    }

    public void fadeOut() {
        getStage().setScrollFocus(focus);
        addAction(Actions.sequence(
                Actions.fadeOut(0.2f),
                Actions.visible(false)
        ));
    }
}
