package com.cynelia.omsk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Game screen, used either as a quiz (isVictorina) or as browse mode, where tapping the strip
 * shows person cards.
 */
public class ScreenMain implements Screen {
    private Omsk game;
    private Stage stage;
    private int counter=0, timeActivity;
    private String smallFotoName;
    // данные вопросов
    private Array<Integer> questions=new Array<Integer>();
    private Array<Integer> answers=new Array<Integer>();
    private boolean isVictorina;
    private Lenta lenta;
    // счетчики
    private Label lbCounter, lbErrorCounter, lbQuestion,lbTimerCounter, FPS;
    private MyActor bigFoto, buttonPass;
    private InformWindow informWindow;
    private FinalWindow finalWindow;
    private int errorCounter, passCounter;
    private Timer timer;


    public ScreenMain(Omsk game, int q, boolean isVictorina){
        this.game=game;
        this.isVictorina=isVictorina;

        timeActivity=0; // обнуляем таймер
        timer=new Timer();
        // Fires at once and then every second. For example, 125 s shows "02:05". Minutes are not
        // wrapped, so 6000 s shows "100:00".
        timer.scheduleTask(new Timer.Task(){
            @Override
            public void run() {
                timeActivity++;
                int sec=timeActivity % 60, min=timeActivity / 60;
                lbTimerCounter.setText( String.format ("%02d:%02d", min, sec ));
            }
        },0,1); // запустить сейчас и через 1 секунду подавать команду "тик"-обновления таймера


        // The list must not be empty, because the first card is read through questions.get(0)
        // below.
        questions=game.getCartoteka().getArray(q); // находим вопросы по индексу
        // ответы - копия вопросов
        for (int i=0;i< questions.size;i++) answers.add(questions.get(i));
        answers.shuffle(); // все ответы перемешиваем

        // полезные переменные
        String imageBNo=game.getCartoteka().getCard(questions.get(0)).getBC(); // большая картинка
        String quest=game.getCartoteka().getCard(questions.get(0)).getQuestion();  // вопрос
        smallFotoName = game.getCartoteka().getCard(questions.get(0)).getSC(); // малая картинка
        // заводим сцену и ее персонажей
        stage = new Stage(new FitViewport(Omsk.WIDTH, Omsk.HEIGHT),game.getBatch());
        // фон, заголовок, лента, экран, где будут появляться вопросы и ответы
        stage.addActor(new MyActor(0,0, Omsk.WIDTH, Omsk.HEIGHT,"fon"));
        stage.addActor(new MyActor(783,740,"title"));
        stage.addActor(new MyActor(0,48,1280,152,"pad-lenta"));
        stage.addActor(new MyActor(0,303,1216,425,"pad-text"));
        //окно помощи, добавляется на сцену в конце
        HelpWindow helpWindow=new HelpWindow(game);
        //вставляем окно табло
        Window ramica=new Window("",Omsk.skin);
        stage.addActor(ramica);
        ramica.setBounds(  490,730, 367,56);
        ramica.defaults().padTop(10);
        // Calling defaults() again adds a width of 120 to every cell, with the same top pad.
        ramica.defaults().width(120).padTop(10);
        ramica.setMovable(false);
        ramica.setKeepWithinStage(false);
        ramica.setTouchable(Touchable.disabled); // окно не перехватывает нажатия

        // Лента
        Group group=new Group(); // различные элементы ленты
        group.setBounds(0,0,stage.getWidth(),stage.getHeight());
        group.setTouchable( Touchable.disabled ); // чтобы можно было нажать сквозь лейблы
        // The strip gets the shuffled answers and reports results back through success() and
        // showCard().
        lenta=new Lenta(game.getCartoteka(),answers,this,group,isVictorina); // передаем массив ответов, ссылку на себя, группу для вывода
        stage.addActor(lenta);


        //лейблы для табло
        ramica.addActor(new MyActor(20,33,"labels"));// картинка-лейблы
        // The counter is zero-based, and the display is one-based: "1 / N".
        lbCounter=new Label((counter+1)+" / "+questions.size,Omsk.skin,"counter");
        ramica.add(lbCounter);
        lbErrorCounter=new Label("0 / 0",Omsk.skin,"error");
        ramica.add(lbErrorCounter);
        // Placeholder text, overwritten by the first timer tick.
        lbTimerCounter=new Label("11:42",Omsk.skin,"timer");
        ramica.add(lbTimerCounter);
        ramica.setVisible(false); // заготовку пока скрываем
        // выравнивание текста по ячейкам
        lbCounter.setAlignment(Align.center);
        lbErrorCounter.setAlignment(Align.center);
        lbTimerCounter.setAlignment(Align.center);

        //кнопка "Вернуться в меню"
        ImageButton buttonMenu=Fuctions.createButton("button-to-menu","button-to-menu",false);
        stage.addActor(buttonMenu);
        buttonMenu.setPosition(549,270);
        buttonMenu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                exitToMenu();
            }});
        //кнопка "Дальше"
        buttonPass=new MyActor(846,270,"button-pass"); // создание и стойка
        stage.addActor(buttonPass);
        buttonPass.setVisible(false);
        // passCounter is raised before nextQuestion(), which writes it to the board.
        buttonPass.addListener(new InputListener(){public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
            passCounter++; // изменим число пасов в табло
            nextQuestion(); // перейдем к следующему вопросу
            return true;
        }});


        // если мы в викторине, то добавим соответствующие объекты
        String questVar="Для получения информации о человеке нажмите на его портрет";

        // The board, the pass button and bigFoto exist only in a quiz. Otherwise bigFoto stays
        // null, and nextQuestion() returns before touching it.
        if (isVictorina) {
            ramica.setVisible(true); // сделаем табло видимым
            buttonPass.setVisible(true); // и кнопку Дальше
            // большая картинка
            bigFoto=new MyActor();
            bigFoto.setBounds(18,277,500, 506);
            stage.addActor(bigFoto);
            // строим большую картинку для первого вопроса
            if (!imageBNo.equals("")) bigFoto.setRegion(imageBNo);
        } else {
            quest=questVar;
        }
        // присоединяем надпись с текстом внутри экрана
        lbQuestion=new Label(TextWidthAlignment.align(quest,Omsk.skin.getFont("ArialBold"),700),Omsk.skin,"articleText");
        stage.addActor(lbQuestion);
        // установим положение и режим выравнивания в зависимости от цели экрана
        if (isVictorina) {
            lbQuestion.setBounds(553,336,710,365);
            lbQuestion.setAlignment(Align.left);
        } else {
            lbQuestion.setBounds(0,333,1280,395);
            lbQuestion.setAlignment(Align.center);     }

        //кнопка "Помощь"
        ImageButton buttonHelp=Fuctions.createButton("button-help","button-help",false);
        stage.addActor(buttonHelp);
        buttonHelp.setPosition(1094,251);
        buttonHelp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                helpWindow.fadeIn(); }
        });

        //Собственно экран проверки
        informWindow=new InformWindow(this);
        informWindow.setVisible(false);
        stage.addActor(informWindow);
        //Финальное окно
        finalWindow=new FinalWindow(game, this);
        finalWindow.setVisible(false);
        stage.addActor(finalWindow);
        // добавим группу с лентами
        stage.addActor(group);
        // теперь в конце выведем окно помощи (чтобы накрыло остальное)
        stage.addActor(helpWindow);
        // Added last, so the help window covers everything else when shown.
        helpWindow.setVisible(false);
        // инициализация ввода данных
        Gdx.input.setInputProcessor(stage); //обрабатываем клики  экрана
    }
    // геттеры
    public String getSmallFotoName() { return smallFotoName;    }
    public Stage getStage() { return stage;    }
    // методы

    // результат проверки ответа
    public void success(boolean success) {
        System.out.println(success?"Правильно!":"Неверно!!");
        if (success) {
            // The clock pauses while the info window is open after a correct answer.
            // nextQuestion() restarts it.
            timer.stop();
            Cartoteka.Card card=game.getCartoteka().getCard(questions.get(counter));

            // портрет
            String name = card.getBO();
            // An empty picture name is replaced by "blank".
            informWindow.setFoto(name.equals("") ? "blank" : name);
            // текст
            informWindow.setText(card.getHelp() );
            informWindow.setVisible(true); // включим информационное окно

            String nameSO=card.getSO();
            // The strip is updated only when the card has a small answer picture. It uses the
            // small picture of the current question.
            if (!nameSO.equals(""))   lenta.Update(smallFotoName,nameSO);
        }
        else errorIncrement(); // в противном случае увеличиваем число ошибок и обновляем табло
    }
    // показать карточку no
    public  void showCard(String no) {
        System.out.println(no); // отладочный вывод
        Cartoteka.Card card=game.getCartoteka().getCard(no);
        // портрет и текст в информационное окно
        String name = card.getBO();
        informWindow.setFoto(name.equals("") ? "blank" : name);
        informWindow.setText(card.getHelp() );
        informWindow.setVisible(true); // включим окошко
    }

    // вызвать следующий вопрос
    public void nextQuestion() {
        // In browse mode there is no question sequence, and bigFoto is null.
        if(!isVictorina) return;   // выходим если мы не в викторине
        // The timer restarts even on the last question. exitToFinal() then stops it again.
        timer.start();
        counter++;
        lbErrorCounter.setText(errorCounter + " / " + passCounter);
        if (counter>=questions.size) exitToFinal(); // если дошли до конца
        else { // строим согласно текущему положению
            lbCounter.setText((counter + 1) + " / " + questions.size);
            Cartoteka.Card card=game.getCartoteka().getCard(questions.get(counter));//берем карточку текущего вопроса
            // Later questions fall back to "blank", while the first question leaves bigFoto empty
            // when its name is empty.
            bigFoto.setRegion(card.getBC().equals("") ? "blank" : card.getBC()   );   // большая картинка вопроса
            smallFotoName = card.getSC();
            lbQuestion.setText(TextWidthAlignment.align(card.getQuestion(), Omsk.skin.getFont("ArialBold"), 700)); // текст нового вопроса
        } }

    // увеличить число ошибок
    public void errorIncrement() {
        errorCounter++;
        lbErrorCounter.setText(""+errorCounter + " / " +passCounter); }
    // переход в меню
    public void exitToMenu() {
        game.getScreen().dispose();
        game.setScreen(new ScreenMenu(game));
    }
    // переход в финал
    private void exitToFinal() {
        timer.stop(); // остановка таймера
        buttonPass.setVisible(false); // убираем кнопку Дальше
        // The board's current time text is passed on as the final time.
        finalWindow.fadeIn(lbTimerCounter.getText()+"",errorCounter+"",passCounter+""); //  вывод окошка с текущим временем, ошибками и пасами
    }
    // заданные методы
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // As on the intro screen, the stage uses the capped frame delta, not the delta argument.
        stage.act();
        stage.draw();
    }
    @Override
    public void dispose() {
        timer.stop();
        stage.dispose();
    }

    @Override
    public void resize(int width, int height) {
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
