/*
 * Builds the main menu as a scene2d stage: decorative images, a justified intro text, a bar and
 * title that animate in, an exit button, a sliding panel of mode toggles with help and store-page
 * buttons, and four category tiles that wiggle now and then. The two toggles write isVictorina,
 * which a tile reads when touched to construct ScreenMain with its category index, and the menu
 * disposes itself before that switch. Everything is wired in the constructor, which also routes
 * input to the stage, so the lifecycle methods only draw, resize and dispose it.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class ScreenMenu implements Screen{
    private Stage stage;
    /**
     * Mode chosen by the two toggles; false matches buttonEn being checked at start, and the tiles
     * read it only at the moment of a touch.
     */
    private boolean isVictorina = false;
    public ScreenMenu(final Omsk game){
        // The stage draws with the game's shared batch instead of its own; all positions below are
        // in the fixed Omsk.WIDTH by Omsk.HEIGHT space that FitViewport scales to the window.
        stage = new Stage(new FitViewport(Omsk.WIDTH, Omsk.HEIGHT), game.getBatch());


        MyActor fon = new MyActor(0, 0, Omsk.WIDTH, Omsk.HEIGHT, "fon");
        stage.addActor(fon);

        MyActor copyright = new MyActor(1123, 6, "menu-copyright");
        stage.addActor(copyright);

        MyActor menuLogo = new MyActor(45, 540, "menu-logo");
        stage.addActor(menuLogo);

        MyActor lentaMenu = new MyActor(0, 208, 1280, 152,"pad-lenta");
        stage.addActor(lentaMenu);

        final HelpWindow helpWindow = new HelpWindow(game);

        final MyActor padText = new MyActor(334, 522, 947, 254, "pad-text");
        stage.addActor(padText);
        padText.setOrigin(Align.center);
        // A scale of -1 on x about the centre origin mirrors the image horizontally without moving
        // it.
        padText.setScale(-1f, 1f);


        final Label label = new Label("text", Omsk.skin, "articleTextMenu" );
        stage.addActor(label);
        label.setBounds(375, 540, 880, 220);
        // The text is broken into lines and justified in advance for 880 pixels, the label's width
        // set above, measured with the Arial20 font.
        label.setText(TextWidthAlignment.align("     Люди, вписавшие свои имена в историю нашего города, ходили по тем же омским улицам, что и ты, смотрели на бегущую воду Иртыша, спешили на работу или учёбу, грустили и радовались. Словом, они были обычными людьми. Просто однажды жизнь ставила перед ними трудные, иногда практически невыполнимые задачи, а они, не убегая и не пытаясь переложить ответственность на других, встречали трудности лицом к лицу. И Судьба отступала.\n" +
                "\n" +
                "     Знаешь ли ты своих земляков-героев? В основе любого подвига всегда тяжёлый труд и умение побороть себя. Как знать, может придёт время, когда среди имён знаменитых омичей появится и твоё?", Omsk.skin.getFont("Arial20"), 880));

        MyActor paddingTitle = new MyActor(-900, 42, 984, 120, "menu-pad-title");
        stage.addActor(paddingTitle);
        // Starts 900 units left of its resting place and, after 0.8 s, eases to x = 0 over 0.6 s,
        // arriving at 1.4 s.
        paddingTitle.addAction(sequence(delay(0.8f), moveTo(0, paddingTitle.getY(), 0.6f, Interpolation.sineOut)));

        MyActor titleMenu = new MyActor(163, 42, "intro-title");
        stage.addActor(titleMenu);
        titleMenu.setOrigin(Align.center);
        // Hidden until 1.6 s, just after the bar beneath it has arrived, then shown at 10% scale
        // and grown to full size about its centre in 0.1 s.
        titleMenu.addAction(sequence(Actions.hide(), delay(1.6f), scaleTo(0.1f, 0.1f), Actions.show(), scaleTo(1f, 1f, 0.1f)));

        ImageButton buttonExit = Fuctions.createButton("menu-exit", "menu-exit", false);
        stage.addActor(buttonExit);
        buttonExit.setPosition(1179, 12);
        buttonExit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.exit();
            }
        });

        Group padMenu = new Group();
        stage.addActor(padMenu);
        // Starts at x = 1280 and after 0.2 s slides left to x = 260 over 0.5 s; the buttons added
        // to the group travel with it because their positions are relative to the group.
        padMenu.setBounds(1280, 428, 1021, 85);
        MyActor targetMenuPad = new MyActor("menu-pad-button");
        padMenu.addActor(targetMenuPad);
        padMenu.addAction(sequence(delay(0.2f), moveTo(260, padMenu.getY(), 0.5f, Interpolation.sineOut)));

        // Putting the two toggles in one group lets only one be checked at a time, so checking one
        // unchecks the other and its listener sets isVictorina.
        ButtonGroup buttonGroupMenu = new ButtonGroup();
        ImageButton buttonEn = Fuctions.createButton("menu-en", "menu-en-a", true);
        padMenu.addActor(buttonEn);
        buttonGroupMenu.add(buttonEn);
        buttonEn.setPosition(100, 11);
        // Checked before its listener is attached, so the start state matches the default
        // isVictorina = false without running the listener.
        buttonEn.setChecked(true);
        buttonEn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                isVictorina = false;
            }
        });

        ImageButton buttonVictor = Fuctions.createButton("menu-victor", "menu-victor-a", true);
        padMenu.addActor(buttonVictor);
        buttonGroupMenu.add(buttonVictor);
        buttonVictor.setPosition(375, 11);
        buttonVictor.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                isVictorina = true;
            }
        });

        ImageButton buttonHelp = Fuctions.createButton("button-help", "button-help", false);
        padMenu.addActor(buttonHelp);
        buttonHelp.setPosition(681, -8);
        buttonHelp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                helpWindow.fadeIn();
            }
        });

        ImageButton buttonViewGame = Fuctions.createButton("menu-google", "menu-google", false);
        padMenu.addActor(buttonViewGame);
        buttonViewGame.setPosition(772, 11);
        buttonViewGame.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.cynelia.omsk.android");
            }
        });

        MyActor sport = new MyActor(145, 174, "menu-sport");
        stage.addActor(sport);
        sport.setOrigin(Align.center);
        // Waits 1.7 s, then forever tilts 3 degrees and back in about 0.45 s and rests 7 s; the
        // other tiles start after 1.8, 2 and 2.1 s so the wiggles are staggered.
        sport.addAction(sequence(delay(1.7f) , forever(sequence(rotateBy(-3, 0.2f), delay(0.05f) , rotateBy(3, 0.2f), delay(7f)))));
        sport.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // getScreen still returns this menu here, so it has to be disposed before
                // setScreen replaces it; ScreenMain gets category 0 and the mode chosen at touch
                // time.
                game.getScreen().dispose();
                game.setScreen(new ScreenMain(game, 0, isVictorina));
                // Returning true claims the touch for this actor.
                return true;
            }
        });
        MyActor science = new MyActor(405, 174, "menu-science");
        stage.addActor(science);
        science.setOrigin(Align.center);
        science.addAction(sequence(delay(1.8f) , forever(sequence(rotateBy(-3, 0.2f), delay(0.05f) , rotateBy(3, 0.2f), delay(7f)))));
        science.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.getScreen().dispose();
                game.setScreen(new ScreenMain(game, 1, isVictorina));
                return true;
            }
        });
        MyActor war = new MyActor(667, 174, "menu-war");
        stage.addActor(war);
        war.setOrigin(Align.center);
        war.addAction(sequence(delay(2f) , forever(sequence(rotateBy(-3, 0.2f), delay(0.05f) , rotateBy(3, 0.2f), delay(7f)))));
        war.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.getScreen().dispose();
                game.setScreen(new ScreenMain(game, 2, isVictorina));
                return true;
            }
        });
        MyActor all = new MyActor(896, 174, "menu-all");
        stage.addActor(all);
        all.setOrigin(Align.center);
        all.addAction(sequence(delay(2.1f) , forever(sequence(rotateBy(-3, 0.2f), delay(0.05f) , rotateBy(3, 0.2f), delay(7f)))));
        all.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.getScreen().dispose();
                // This tile passes -1 where the other three pass 0, 1 and 2.
                game.setScreen(new ScreenMain(game, -1, isVictorina));
                return true;
            }
        });
        stage.addActor(helpWindow);
        // Created early so the help button's listener can capture it, but added last so it is
        // drawn over every other actor and is hit first; it stays hidden until fadeIn.
        helpWindow.setVisible(false);


        // Input goes to the stage as soon as the menu is constructed, since show is left empty.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The no-argument act advances actions by a frame time the stage reads itself, so delta is
        // not used here.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the camera, keeping the fixed virtual area centred with bars on the spare
        // sides.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Only the stage's own resources are released; the batch came from the game, so the stage
        // does not own it and it stays usable for the next screen.
        stage.dispose();

    }
}
