/*
 * Horizontal strip of card pictures that the user can page through and drag from. The constructor
 * builds a LentaInterior scroll pane holding one MyActor for each id in izucheno whose card has a
 * non-empty SC, plus two arrow buttons that scroll the pane by one pane width. Each frame
 * LentaInterior.act enables or disables the arrows from the current scroll position. All cards
 * share one DragListener tied to mainScreen and targetGroup, and Update swaps the picture of a
 * named MyActor inside targetGroup.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class Lenta extends Group {
    private final float FRAME_SIZE_W = 232f;
    private final float FRAME_SIZE_H = 236f;
    private final float GAP = 8;
    private final Group targetGroup;
    private LentaInterior interior;
    private ImageButton leftButton;
    private ImageButton rightButton;
    //*******************
    //*****Конструктор
    //*******************
    public Lenta(Cartoteka cartoteka, Array<Integer> izucheno, ScreenMain mainScreen, Group targetGroup, boolean isViktorina) {
        // Kept for Update, which looks frames up in this group rather than in the strip itself.
        this.targetGroup = targetGroup;

        //Корневой контейнер
        setBounds(0,0,1280, FRAME_SIZE_H+GAP*2+10);

        //*****Лента*****
        interior = new LentaInterior(cartoteka, izucheno, mainScreen, targetGroup, isViktorina);
        addActor(interior);

        //*****Кнопка влево*****
        ImageButton.ImageButtonStyle  imageButtonStyle = new ImageButton.ImageButtonStyle();
        // Cast to AtlasRegion to read its rotate flag; this works because the skin is built on a
        // TextureAtlas in Omsk.setSkin.
        TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion)Omsk.skin.getRegion("button-lenta-left");
        Sprite sprite = new Sprite(region);
        // The atlas may store a region turned 90 degrees, so the sprite is rotated back to make
        // the arrow appear upright.
        if (region.rotate) sprite.rotate90(true);
        sprite.setSize(25, 106);

        // The disabled look is a separate copy at 30% alpha, so the up and down images stay
        // opaque.
        Sprite disabledSprite = new Sprite(sprite);
        disabledSprite.setAlpha(0.3f);

        imageButtonStyle.imageUp = new SpriteDrawable(sprite);
        imageButtonStyle.imageDown = new SpriteDrawable(sprite);
        imageButtonStyle.imageDisabled = new SpriteDrawable(disabledSprite);
        leftButton = new ImageButton(imageButtonStyle);
        this.addActor(leftButton);
        leftButton.setPosition(4, 66);
        // Starts disabled because the pane starts at scroll position 0.
        leftButton.setDisabled(true);
        leftButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Scrolling to a rectangle one pane width left of the current position moves back
                // one page. For example, with width 1200 and scrollX 1200 it targets x 0, and the
                // pane clamps the scroll to its valid range.
                if (!leftButton.isDisabled())
                    interior.scrollTo(interior.getScrollX()-interior.getWidth(), 0, interior.getWidth(), interior.getHeight());
            }
        });
        //*****Кнопка вправо*****
        ImageButton.ImageButtonStyle  imageButtonStyle2 = new ImageButton.ImageButtonStyle();
        // The right arrow copies the left arrow sprite, already sized and rotated, and then
        // mirrors it.
        sprite = new Sprite(sprite);
        disabledSprite = new Sprite(sprite);
        disabledSprite.setAlpha(0.3f);
        // For a rotated region the sprite's texture axes are swapped, so a left-to-right mirror
        // needs a flip on the y axis instead of x.
        if (region.rotate) {
            sprite.flip(false, true);
            disabledSprite.flip(false, true);
        }
        else {
            sprite.flip(true, false);
            disabledSprite.flip(true, false);
        }

        imageButtonStyle2.imageUp = new SpriteDrawable(sprite);
        imageButtonStyle2.imageDown = new SpriteDrawable(sprite);
        imageButtonStyle2.imageDisabled = new SpriteDrawable(disabledSprite);
        rightButton = new ImageButton(imageButtonStyle2);
        this.addActor(rightButton);
        // 1280-30 = 1250 places the 25-wide arrow to the right of the pane, which ends at 36+1200
        // = 1236.
        rightButton.setPosition(1280-30, 66);
        // getMaxX is 0 when the content is no wider than the pane, leaving nothing to scroll right
        // to. act re-checks this every frame.
        if (interior.getMaxX() == 0)
            rightButton.setDisabled(true);
        rightButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!rightButton.isDisabled())
                    interior.scrollTo(interior.getScrollX()+interior.getWidth(), 0, interior.getWidth(), interior.getHeight());
            }
        });
        // Gives the pane scroll focus, so mouse wheel input scrolls the strip.
        mainScreen.getStage().setScrollFocus(interior);
    }

    //***************************************
    //*****Обновление рамочки всякой
    //***************************************
    public void Update(String frameName, String sc)
    {
        ((MyActor) targetGroup.findActor(frameName)).setRegion(sc);
    }

    //*********************************************************************************************************************
    //*****Внутрь ленты
    //*********************************************************************************************************************
    private class LentaInterior extends ScrollPane
    {
        int cardCounter = 0;
        public LentaInterior(Cartoteka cartoteka, Array<Integer> izucheno, ScreenMain mainScreen, Group targetGroup,boolean isViktorina)
        {
            // Created with no widget; the card table is attached later with setWidget.
            super(null);
            setBounds(36,0,1200,260);

            // With flick scrolling off, touch drags inside the pane do not move it, so drags reach
            // the card listeners. Paging is left to the arrows, the scroll bar and the wheel.
            setFlickScroll(false);
            setFadeScrollBars(false);
            //Стиль скроллбара
            ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
            TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) Omsk.skin.getRegion("blank");
            Sprite spriteScroll = new Sprite(region);
            spriteScroll.setSize(9,20);
            spriteScroll.setColor(Color.valueOf("2888f7"));
            // Only the horizontal knob and track are styled: a 9x20 knob drawn over a 9x20 track,
            // both tinted from the blank region.
            style.hScrollKnob=new SpriteDrawable(spriteScroll);
            spriteScroll = new Sprite(region);
            spriteScroll.setSize(9,20);
            spriteScroll.setColor(Color.valueOf("7eb8fa"));
            style.hScroll=new SpriteDrawable(spriteScroll);

            setStyle(style);

            Table tableMid = new Table();
            // Cards are laid out in a single row starting from the top-left.
            tableMid.align(Align.topLeft);
            setWidget(tableMid);

            //создаём Линстенр
            DragListener dragListener = new DragListener(mainScreen, targetGroup, isViktorina);
            int i=0;
            while (i<izucheno.size) {
                String sc = cartoteka.getCard(izucheno.get(i)).getSC();
                // Cards with an empty SC have no picture and are skipped, so the strip can hold
                // fewer cards than izucheno has ids.
                if (!sc.equals("")) {
                    MyActor actor = new MyActor(sc);
                    // Each cell is 232 wide plus 4 padding on each side, so every card takes 240
                    // and the 1200-wide pane shows exactly 5 cards per page.
                    tableMid.add(actor).width(FRAME_SIZE_W).height(FRAME_SIZE_H).padLeft(GAP / 2).padRight(GAP / 2);
                    // Naming the actor by its SC lets findActor locate it by that SC.
                    actor.setName(sc);
                    actor.addListener(dragListener);
                }
                i++;
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // The left arrow is off at the left edge or when the content fits. It is checked every
            // frame, so it follows wheel, bar and arrow scrolling alike.
            if (getScrollX() <=0 || getMaxX() == 0)
                leftButton.setDisabled(true);
            else leftButton.setDisabled(false);

            // The right arrow is off once scrollX reaches getMaxX, the largest scroll position, or
            // when there is nothing to scroll.
            if (getScrollX() >= getMaxX() || getMaxX() == 0)
                rightButton.setDisabled(true);
            else rightButton.setDisabled(false);
        }
    }

}  //------------------- Lenta
