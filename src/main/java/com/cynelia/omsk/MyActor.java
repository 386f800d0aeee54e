/*
 * Scene2d actor that draws one TextureAtlas region, looked up by name in the atlas behind
 * Omsk.skin, with optional horizontal mirroring. Constructors that take only a name size the actor
 * to the region's own pixel size, while those that take a width and height stretch it to that
 * size. Every name-based lookup goes through setRegion(String, int, boolean), which fails at once
 * on an unknown name. draw skips the actor while no region is set, as after the empty constructor
 * or reset.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

//*********************************************************************************************************************
//*****CLASS MYACTOR
//*********************************************************************************************************************
public class MyActor extends Actor
{
    /**
     * Null means draw renders nothing.
     */
    protected TextureAtlas.AtlasRegion region;  //Регион (текстура)
    /**
     * Applied in draw by negating scaleX, which mirrors the image horizontally around the origin.
     */
    private boolean isFlip;  //Следует ли отзеркалить регион?

    //*********************************************************************************************************************
    //*****PUBLIC
    //*********************************************************************************************************************

    //*************************
    //*****ПУСТОЙ КОНСТРУКТОР
    //*************************
    public MyActor()
    {
    }

    //*************************
    //*****КОНСТРУКТОР ПРОСТОЙ
    //*************************
    public MyActor(String sc)
    {
        // After the lookup, the size comes from the region's packed dimensions, swapped when the
        // atlas stored it rotated. For example, a 100x40 image packed rotated has regionWidth 40
        // and regionHeight 100, and the actor becomes 100x40.
        setRegion(sc);

        //Задать размеры полного изображения
        if (region.rotate)  setSize(region.getRegionHeight(), region.getRegionWidth()); //Перевернуть
        else setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    //*************************
    //*****КОНСТРУКТОР с ПОЗИЦИЕЙ
    //*************************
    public MyActor(float x, float y, String sc)
    {
        // The position is applied after the natural size has been set.
        this(sc);
        setPosition(x,y);
    }

    //*************************
    //*****КОНСТРУКТОР ПОЛНЫЙ
    //*************************
    public MyActor(float x, float y, float w, float h, String sc, Color color)
    {
        // Delegates to the five-argument constructor, which passes index -1 on to init. The given
        // w and h are used instead of the region's natural size.
        this(x,y,w,h,sc);
        setColor(color);
    }

    //*************************
    //*****КОНСТРУКТОР ПОЛНЫЙ
    //*************************
    public MyActor(float x, float y, float w, float h, String sc)
    {
        // -1 is the index libGDX gives regions without a numeric suffix, so a plain name is looked
        // up.
        this(x,y,w,h,sc, -1);
    }

    //*************************
    //*****КОНСТРУКТОР ПОЛНЫЙ
    //*************************
    public MyActor(float x, float y, float w, float h, String sc, int index)
    {
        init(x,y,w,h,sc,index);
    }

    //*************************
    //*****ИНИЦИАЛИЗАЦИЯ ПОЛНАЯ
    //*************************
    public void init(float x, float y, float w, float h, String sc)
    {
        init(x,y,w,h,sc,-1);
    }

    //**********************************
    //*****ИНИЦИАЛИЗАЦИЯ С ТЕКСТУРКОЙ ДЕФОЛТНОЙ
    //***********************************
    public void init(float x, float y, String sc)
    {
        // Unlike the sized init, this one sizes the actor to the region's natural size, swapped
        // for rotated regions. Its setRegion call also clears isFlip.
        setPosition(x,y);
        setRegion(sc);
        //Задать размеры полного изображения
        if (region.rotate)  setSize(region.getRegionHeight(), region.getRegionWidth()); //Перевернуть
        else setSize(region.getRegionWidth(), region.getRegionHeight());

    }

    //**********************
    //*****инициализация
    //**********************
    public void init(float x, float y, float w, float h, String sc, int index)
    {
        setPosition(x,y);
        // Also resets isFlip to false, because this path passes false to the three-argument
        // setRegion.
        setRegion(sc, index);
        setSize(w,h);
    }

    //********************
    //*****Отрисовка
    //********************
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn until a region is assigned.
        if (region == null) {return;}

        //Устанавливаем вот этот вот цвет
        Color color = getColor();
        // The batch tint is the actor color with its alpha multiplied by the parent's alpha, so
        // fading a parent group fades this actor too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        //Отрисовываем регион
        if (region.rotate)
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), (isFlip?-1: 1)*getScaleX(),
                    getScaleY(), getRotation(), true);
        else
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), (isFlip?-1: 1)*getScaleX(),
                getScaleY(), getRotation());
    }

    //*****Геттеры сеттеры
    public TextureAtlas.AtlasRegion getRegion() {
        return region;
    }
    /**
     * Sets only the region; isFlip and the actor size stay as they were.
     */
    public void setRegion(TextureAtlas.AtlasRegion region) {
        this.region = region;
    }
    public void setRegion(TextureAtlas.AtlasRegion region, boolean isFlip) {
        this.region = region;
        this.isFlip = isFlip;
    }
    public void setRegion(String sc, int index, boolean isFlip) {
        this.isFlip = isFlip;
        // Looks up by name and index in the atlas behind the shared skin, so Omsk.skin must
        // already exist.
        this.region = Omsk.skin.getAtlas().findRegion(sc, index);
        if (region == null) {
            // Logs the missing name, with _index appended when an index was asked for, and then
            // throws. A bad name therefore stops construction instead of producing an invisible
            // actor.
            Gdx.app.error("", "Нет такого региона: " + sc + (index!=-1?"_" + index:"") );
            throw new NullPointerException();
        }
    }
    public void setRegion(String sc) {
        setRegion(sc, -1);
    }
    public void setRegion(String sc, int index) {
        setRegion(sc, index, false);
    }

    //*******************************
    //*****СБРОС РЕГИОНА
    //*******************************
    public void reset()
    {
        // Returns the actor to the empty-constructor state with zero position and size, ready for
        // another init or setRegion.
        region = null;
        isFlip = false;
        setPosition(0,0);
        setSize(0,0);
    }

 
}  //end CLASS
