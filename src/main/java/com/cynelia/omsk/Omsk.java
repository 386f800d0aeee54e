/*
 * libGDX entry point that loads assets in the background, builds the shared skin and then starts
 * the first screen. create loads three bitmap fonts at once, queues the texture atlas in an
 * AssetManager, and prepares the intro music and a stage with a centred loading label. render
 * polls the manager each frame and draws the loading stage until the atlas arrives. Then setSkin
 * fills the static skin and ScreenIntro is shown, after which only the active screen is rendered.
 * Other classes read Omsk.skin directly, so anything that uses it must be created after loading
 * finishes.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class Omsk extends Game {

    /**
     * Virtual resolution used by the FitViewport. Other classes lay out in these coordinates, such
     * as Lenta's 1280-wide strip.
     */
    static final int WIDTH = 1280,
                     HEIGHT = 800;

    private Stage stage;
    private SpriteBatch batch;
    private Cartoteka cartoteka;    //Для создания экрана
    private TextureAtlas atlas;
    /**
     * Static and shared: InformWindow, Lenta and MyActor read regions, fonts and styles from it.
     * It stays null until the atlas has loaded.
     */
    static Skin skin;
    private AssetManager manager; //Загрузчик ресурсов
    private Label persentage;
    private BitmapFont fontArialBold, fontArial20, fontOptima;

    /**
     * Switches render from loading mode to screen mode once, when the atlas becomes available.
     */
    private boolean isReady = false;


    //*********************************************************************************************************************
    //*****PUBLIC
    //*********************************************************************************************************************

    Music musicIntro;

    @Override
    public void create() {
        cartoteka = new Cartoteka();
        batch = new SpriteBatch();
        fontArialBold = new BitmapFont(Gdx.files.internal("arial_b24.fnt"));
        fontArial20 = new BitmapFont(Gdx.files.internal("arial_20.fnt"));
        fontOptima = new BitmapFont(Gdx.files.internal("optima28.fnt"));
        // Linear filtering keeps glyphs smooth when the viewport scales the 1280x800 layout to
        // other window sizes.
        fontOptima.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontArialBold.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontArial20.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Markup lets text drawn with this font carry inline color tags.
        fontArialBold.getData().markupEnabled = true;

        // Для вывода информации лоадера
        manager = new AssetManager();
        // Only queued here; the actual loading happens in the manager.update calls that render
        // makes.
        manager.load("omsk.pack", TextureAtlas.class);
        setMusic();

        // Temporary stage used only to show the loading label.
        stage = new Stage(new FitViewport(Omsk.WIDTH, Omsk.HEIGHT));
        Label.LabelStyle style = new Label.LabelStyle(fontArialBold, Color.valueOf("44310eFF"));
        persentage = new Label("Идёт загрузка:  ", style);
        persentage.setBounds(0,0,Omsk.WIDTH,Omsk.HEIGHT);
        persentage.setAlignment(Align.center);
        stage.addActor(persentage);
    }

    // Каждый кадр
    @Override
    public void render() {
        // Renders the current screen, if there is one. Before setScreen is called there is none,
        // so only the loading stage below is drawn.
        super.render();
        if (!isReady)
        {
            //Загрузка ресурсов; по окончании - создание скина и переход на первый экран
            if (manager.update())
            {
                // Set before setScreen so later frames no longer poll the manager.
                isReady=true;
                atlas = manager.get("omsk.pack", TextureAtlas.class );
                setSkin();
                this.setScreen(new ScreenIntro(this));
            }
            // Shows how many assets are still queued, not a percentage.
            persentage.setText("Идёт загрузка: " + manager.getQueuedAssets());

            // Clears to white on each loading frame before drawing the label.
            Gdx.gl.glClearColor(1,1,1,1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();
        }
    }
    private void setSkin()
    {
        // The skin is built on the loaded atlas, so its regions are the atlas regions. The styles
        // and fonts added below are looked up by these names elsewhere, such as "articleText" in
        // InformWindow.
        skin = new Skin(atlas);

        //стилии окошка
        Window.WindowStyle style = new Window.WindowStyle();
        style.titleFont = fontArial20;
        // The nine-patch split sizes are 12 left, 13 right, 12 top and 12 bottom pixels of the
        // window region.
        style.background =  new NinePatchDrawable(new NinePatch(atlas.findRegion("window"), 12, 13, 12, 12));
        skin.add("default", style);

        //стилии окошка немного другого
        Window.WindowStyle style3 = new Window.WindowStyle();
        style3.titleFont = fontArial20;
        style3.background =  new NinePatchDrawable(new NinePatch(atlas.findRegion("window"), 12, 13, 12, 12));
        //Фон
        style3.stageBackground = new TextureRegionDrawable(atlas.findRegion("blank")).tint(Color.valueOf("00000080"));
        // The stage background is drawn over the whole stage behind a modal window that uses this
        // style.
        skin.add("modal", style3);

        //Стили скроллбарчика
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        // Only the vertical parts are set; Lenta's horizontal strip supplies its own
        // ScrollPaneStyle.
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(atlas.findRegion("blank")).tint(Color.valueOf("32455e80"));
        // A minimum width of 10 keeps the bar 10 pixels wide whatever the size of the blank
        // region.
        scrollPaneStyle.vScrollKnob.setMinWidth(10);
        scrollPaneStyle.vScroll = new TextureRegionDrawable(atlas.findRegion("blank")).tint(Color.valueOf("1a5ca280"));
        scrollPaneStyle.vScroll.setMinWidth(10);
        skin.add("default", scrollPaneStyle);

        //стиль лейбла для статьи
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = fontArialBold;
        labelStyle.fontColor = Color.BLACK;
        skin.add("articleText", labelStyle);
        //стиль лейбла для статьи
        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = fontArial20;
        labelStyle2.fontColor = Color.BLACK;
        skin.add("articleTextMenu", labelStyle2);
        //стиль для лейбла с каунтером книг
        Label.LabelStyle labelStyle3 = new Label.LabelStyle(fontOptima,Color.valueOf("00639e"));
        skin.add("counter", labelStyle3);
        //стиль лейбла с ошибкой викторины
        Label.LabelStyle labelStyle4 = new Label.LabelStyle(fontOptima,Color.valueOf("c77f7f"));
        skin.add("error", labelStyle4);
        //стиль лейбла с таймером викторины
        Label.LabelStyle labelStyle5 = new Label.LabelStyle(fontOptima,Color.valueOf("a6bdd4"));
        skin.add("timer", labelStyle5);

        // Fonts are registered by name, so classes such as InformWindow can fetch them with
        // skin.getFont.
        skin.add("ArialBold", fontArialBold);
        skin.add("Arial20", fontArial20);
    }

    private void setMusic()
    {
        // Loaded here but not started.
        musicIntro = Gdx.audio.newMusic(Gdx.files.internal("music/intro.ogg"));
    }



    SpriteBatch getBatch(){return this.batch;}
    Cartoteka getCartoteka() {return this.cartoteka;}

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
        // The null checks cover quitting before loading finished, when atlas and skin were never
        // set.
        if (atlas != null) atlas.dispose();
        fontArialBold.dispose();
        fontArial20.dispose();
        fontOptima.dispose();
        if (skin != null) skin.dispose();
        musicIntro.dispose();
        stage.dispose();
        manager.dispose();
    }


}
