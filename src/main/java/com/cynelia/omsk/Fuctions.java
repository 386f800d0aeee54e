/*
 * Builds an ImageButton from two skin regions, one for the up state and one for the down state,
 * and corrects regions that the atlas packed rotated.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class Fuctions {

    public static ImageButton createButton(String textureUp, String textureDown, boolean checkable) {
        ImageButton imageButton;
        // The cast requires both regions to come from a TextureAtlas, because the rotate flag is
        // read from AtlasRegion.
        TextureAtlas.AtlasRegion atlasRegionUp = (TextureAtlas.AtlasRegion) Omsk.skin.getRegion(textureUp);
        TextureAtlas.AtlasRegion atlasRegionDown = (TextureAtlas.AtlasRegion) Omsk.skin.getRegion(textureDown);
        Sprite spriteUp = new Sprite(atlasRegionUp);
        Sprite spriteDown = new Sprite(atlasRegionDown);
        // For a region stored rotated, the sprite is turned 90 degrees and its width and height
        // are swapped, so it draws upright at its original size.
        if (atlasRegionUp.rotate) {
            spriteUp.rotate90(true);
            spriteUp.setSize(spriteUp.getHeight(), spriteUp.getWidth());
        }
        if (atlasRegionDown.rotate) {
            spriteDown.rotate90(true);
            spriteDown.setSize(spriteDown.getHeight(), spriteDown.getWidth());
        }
        SpriteDrawable spriteDrawableUp = new SpriteDrawable(spriteUp);
        SpriteDrawable spriteDrawableDown = new SpriteDrawable(spriteDown);
        // A checkable button gets a separate copy of the down drawable as its checked image, so it
        // keeps looking pressed while checked; otherwise the checked image is null.
        if (checkable) imageButton = new ImageButton(spriteDrawableUp, spriteDrawableDown, new SpriteDrawable(spriteDown));
        else imageButton = new ImageButton(spriteDrawableUp, spriteDrawableDown, null);
        return imageButton;
    }

}
