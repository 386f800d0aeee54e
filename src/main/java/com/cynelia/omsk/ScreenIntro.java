/*
 * Builds a roughly 13-second intro animation on a scene2d Stage and switches to ScreenMenu on any
 * tap. The constructor does all the work: it collects the cards' BO image names, shuffles them,
 * and pairs them with a fixed table of positions and widths. Each actor gets a hide, delay, show,
 * scale sequence, so the elements pop in one after another. render only advances and draws the
 * stage, and the touch listener hands control to the menu.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

class ScreenIntro implements Screen {
    private Omsk game;
    private Stage stage;

    ScreenIntro(Omsk game) {
        this.game = game;

        stage = new Stage(new FitViewport(Omsk.WIDTH, Omsk.HEIGHT),game.getBatch());
        stage.addListener(new InputListener(){ // нажатие в любом месте экрана
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which is what makes the stage later deliver
                // touchUp to this same listener.
                return true;   //поймали нажатие
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                toNextScreen();//и отпускание
            }
        });
        // строим массив порядка картинок BO
        Array<String> q = new Array<String>();
        for (int i=0;i<game.getCartoteka().getArray(-1).size;i++) {
            q.add(game.getCartoteka().getCard(i).getBO());  //добавим картинки BO из вопросов в массив
        }
        q.shuffle();   //случайное перемешивание


        class Foto{ private int x,y; float scale;
            /**
             * The width w becomes a scale factor relative to 500, so w=250 gives 0.5 and w=84
             * gives 0.168.
             */
            Foto(int x,int y,int w) {this.x=x; this.y=y; this.scale=w/500f;}  //масштаб по ширине
        }
        // массив для размещения фотографий
        Foto f[]={ new Foto(879,46,84),new Foto(267,43,84), new Foto(412,277,89),new Foto(560,336,104), new Foto(71,793,113),
                new Foto(267,625,125),new Foto(489,218,139),new Foto(654,729,147),new Foto(374,124,160),new Foto(230,769,160),
                new Foto(469,409,187),new Foto(870,196,207),new Foto(88,103,228),new Foto(868,768,248),new Foto(87,602,266),
                new Foto(662,144,306),new Foto(439,626,342),new Foto(189,349,372),new Foto(787,464,428) };

        // With 19 slots the step is 13/19, about 0.684 s between successive photos.
        float timeStep=13f/f.length; // время, через которое появляется следующая карта
        //далее размещаем на сцене все компоненты анимации интро
        // слои: 1 - фон
        MyActor fon=new MyActor(-289,0,Omsk.WIDTH,Omsk.HEIGHT,"fon");
        stage.addActor(fon);
        // 2 перфорация
        stage.addActor(new MyActor(970,0,"intro-perforation"));

        // 3 красный квадрат с картой
        MyActor mapCart=new MyActor(1002,622,"intro-map");
        stage.addActor(mapCart);
        // Centering the origin makes the later scaleTo grow the picture from its middle instead of
        // its corner.
        mapCart.setOrigin(Align.center);
        // запуск её анимации
        mapCart.addAction(Actions.sequence(Actions.hide(),Actions.delay(2.1f),
                Actions.scaleTo(0.1f,0.1f),Actions.show(),Actions.scaleTo(1f,1f,0.5f) ));
        // 4 логотип с треугольником
        MyActor reninU=new MyActor(1019,360,218,183,"menu-logo");
        stage.addActor(reninU);
        reninU.setOrigin(Align.center);
        reninU.addAction(Actions.sequence(Actions.hide(),Actions.delay(4.1f),
                Actions.scaleTo(0.1f,0.1f),Actions.show(),Actions.scaleTo(1f,1f,0.5f) ));
        // 5 логотип интро
        MyActor logo=new MyActor(1019,92,"intro-logo");
        stage.addActor(logo);
        logo.setOrigin(Align.center);
        logo.addAction(Actions.sequence(Actions.hide(),Actions.delay(6.1f),Actions.scaleTo(0.1f,0.1f),Actions.show(),
                Actions.scaleTo(1f,1f,0.5f)));
        // 6 люди и заголовок
        Group group=new Group(); // группа для фото людей
        stage.addActor(group);
        // полоса под заголовком
        MyActor line=new MyActor(0,42,981,122,"intro-title-pad");
        stage.addActor(line);
        line.setColor(1f,1f,1f,0.6f);
        // The strip is first shifted left by its own width (x 0 to -981), then after 12.5 s slides
        // back in 0.5 s, arriving exactly when the title starts at 13 s.
        line.addAction(Actions.sequence( Actions.moveBy(-line.getWidth(),0),Actions.delay(12.5f),Actions.moveBy(line.getWidth(),0,0.5f) ));
        // заголовок
        MyActor intro=new MyActor(163,42,"intro-title");
        stage.addActor(intro);
        intro.setOrigin(Align.center);
        intro.addAction(Actions.sequence(Actions.hide(),Actions.delay(13),Actions.scaleTo(0.1f,0.1f),Actions.show(),
                Actions.scaleTo(1f,1f,0.1f) ));
        // 7 массив фото людей
        float delay=13f; // задержка появления текущего фото
        // q.get(i) needs at least f.length (19) shuffled names. The delay starts at 13 and shrinks
        // by timeStep, so f[0] (width 84) appears last at 13 s and f[18] (width 428) first at
        // about 0.68 s. Larger photos therefore appear before smaller ones.
        for (int i=0;i<f.length;i++) {MyActor fp=new MyActor(q.get(i));
            group.addActor(fp);
            fp.setPosition(f[i].x,f[i].y, Align.center);
            fp.setOrigin(Align.center);// центр масштабирования
            //запуск анимации картинок
            fp.addAction(Actions.sequence(Actions.hide(),Actions.scaleTo(0.01f,0.01f),Actions.delay(delay),Actions.show(),
                    Actions.scaleTo(f[i].scale,f[i].scale,0.5f)));
            delay-=timeStep;
        }
        game.musicIntro.play();
        game.musicIntro.setVolume(0.1f);
        // The stage must be the input processor, or the tap listener never receives touches.
        Gdx.input.setInputProcessor( stage );
    }

    private void toNextScreen(){

        // At this moment getScreen() is this intro, so disposing it frees the stage before the
        // menu replaces it.
        game.getScreen().dispose();
        game.setScreen(new ScreenMenu(game));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act() runs the queued action sequences; without it nothing would appear or move.
        stage.act();
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera so the fixed-size FitViewport stays letterboxed in the
        // middle.
        stage.getViewport().update(width,height,true);
    }

    @Override
    public void show() {  }

    @Override
    public void hide() {  }

    @Override
    public void pause() {  }

    @Override
    public void resume() {  }
}
