/*
 * Holds one menu button's label, its normal and pressed sprites, its state flags and its sizes.
 * MenuButtons fills in the size and position fields after construction, and its subclasses read
 * them when drawing.
 */
package com.zaltazo.ubberTaxiRally.Menus;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class  Button {
    Label menuLabels;
    Sprite btnSprite;
    Sprite btnSpritePress;
    Boolean btnClicked;
    Boolean btnEnable;
    Boolean btnVisible;
    Float btnWidth,btnHeight;
    float textWidth,textHeight;
    int positionX, positionY;
    public Button(Label label, Texture tex, Texture texPressed){
        menuLabels = label;
        btnSprite = new Sprite( tex );
        btnSpritePress = new Sprite( texPressed );
        btnClicked = false;
        btnEnable = true;
        btnVisible = true;
    }
    /**
     * Moves only the label. The caller positions the two sprites separately.
     */
    public void setPosition(float x, float y){
        menuLabels.setPosition(x, y);
    }
}
