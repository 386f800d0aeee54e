/*
 * Modal pop-up with a picture on the left, wrapped text on the right, and a button at the bottom
 * that hides the window and asks the owning ScreenMain for the next question. The constructor
 * builds the layout once, and setFoto and setText replace the picture and text in place.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class InformWindow extends Window {
    /**
     * Starts with no region, so MyActor draws nothing here until setFoto assigns one.
     */
    MyActor foto;
    Label label;
    public InformWindow(final ScreenMain screen)
    {
        super ("", new WindowStyle(Omsk.skin.getFont("ArialBold"),
                Color.BLACK, new NinePatchDrawable(new NinePatch(Omsk.skin.getRegion("window"),12,12,12,12))));
        //Фон
        getStyle().stageBackground = new TextureRegionDrawable(Omsk.skin.getRegion("blank")).tint(Color.valueOf("00000036"));
        setSize(1000, 600);
        setPosition(Omsk.WIDTH/2, Omsk.HEIGHT/2, Align.center);
        setClip(false);
        setModal(true); //чтобы ничего другое не трогалось

        //Фото
        foto = new MyActor();
        this.addActor(foto);
        foto.setBounds(30, 50, 500, 506);

        //Текст
        label = new Label("", Omsk.skin,"articleText");
        this.addActor(label);
        // The 400-pixel label width matches the wrap width passed to TextWidthAlignment in
        // setText.
        label.setBounds(550, 80, 400, 490);

        //Кнопка
        MyActor button = new MyActor(633, 10, "button-next");
        this.addActor(button);
        button.addListener(new InputListener()
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                InformWindow.this.setVisible(false);
                screen.nextQuestion();
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, and scene2d only sends touchUp to a listener
                // whose touchDown returned true. Without it the button would never react.
                return true;
            }
        });
    }

    //*******************
    //*****Задать текст
    //*******************
    public void setText(String text)
    {
        // The text is wrapped in advance for a 400-pixel width using the ArialBold font registered
        // in the skin, so the lines match the label's width.
        label.setText(TextWidthAlignment.align(text, Omsk.skin.getFont("ArialBold"), 400));
    }

    //*******************
    //*****Задать фото
    //*******************
    public void setFoto(String sc)
    {
        foto.setRegion(sc);
    }


}
