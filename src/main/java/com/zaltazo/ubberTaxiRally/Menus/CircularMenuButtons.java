/*
 * Draws each button as a square sprite centered on its stored position, using the circular
 * textures chosen in the constructor. The side is 2.7 times the label-based button width, or
 * fixedWidth when that is positive, and either one is scaled by the pulsing sizeAnim.
 */
package com.zaltazo.ubberTaxiRally.Menus;

import com.zaltazo.ubberTaxiRally.Assets;

public class CircularMenuButtons extends MenuButtons {
    public CircularMenuButtons(){
        super();
        btnTexture= Assets.btnCircularYellowTexture;
        btnPressTexture= Assets.btnCircularPressedYellowTexture;

    }
    @Override
    public void DrawScreenButton(int btnIndex){
        // Example: a label 100 wide gives btnWidth 140, so at sizeAnim 1.03 the side is 140 * 2.7
        // * 1.03 ≈ 389.3.
        float currBtnWidth = buttons.get(btnIndex).btnWidth*2.7f * sizeAnim;
        float x = buttons.get(btnIndex).positionX;
        float y = buttons.get(btnIndex).positionY;
        if(fixedWidth>0)currBtnWidth = fixedWidth*sizeAnim;
        buttons.get(btnIndex).btnSpritePress.setSize(currBtnWidth,currBtnWidth);
        buttons.get(btnIndex).btnSprite.setSize(currBtnWidth,currBtnWidth);
        buttons.get(btnIndex).btnSpritePress.setPosition(x-currBtnWidth/2,y-currBtnWidth/2);
        buttons.get(btnIndex).btnSprite.setPosition(x-currBtnWidth/2,y-currBtnWidth/2);
        // The label is scaled with the sprite and then re-centered using its scaled size, so the
        // text stays in the middle of the pulsing button.
        buttons.get(btnIndex).menuLabels.setFontScale(sizeAnim,sizeAnim);
        float textwidth = buttons.get(btnIndex).menuLabels.getWidth()*buttons.get(btnIndex).menuLabels.getFontScaleX();
        float textheight = buttons.get(btnIndex).menuLabels.getHeight()*buttons.get(btnIndex).menuLabels.getFontScaleY();
        buttons.get(btnIndex).menuLabels.setPosition(x-textwidth/2,y-textheight/2);
        // The pressed texture shows while an action is pending and also while the button is
        // disabled.
        if(buttons.get(btnIndex).btnClicked|!buttons.get(btnIndex).btnEnable) {
            buttons.get(btnIndex).btnSpritePress.draw(spriteBatch);
        }else
        {
            buttons.get(btnIndex).btnSprite.draw(spriteBatch);
        }
        buttons.get(btnIndex).menuLabels.draw(spriteBatch,1);
    }
}
