/*
 * Draws each button as a rectangle that keeps the 1.4 ratio to its label set by addMenu or
 * setText. The rectangle is scaled by sizeAnim and centered on the button's stored position. When
 * fixedWidth is positive it replaces only the width, so the height still follows the label.
 */
package com.zaltazo.ubberTaxiRally.Menus;

import com.zaltazo.ubberTaxiRally.Assets;

public class RectangularMenuButtons extends MenuButtons {
    public RectangularMenuButtons() {
        super();
        btnTexture= Assets.btnRectangularYellowTexture;
        btnPressTexture= Assets.btnRectangularPressedYellowTexture;
    }
    @Override
    public void DrawScreenButton(int btnIndex){
        // Example: a 140x56 button at sizeAnim 0.97 is drawn at 135.8x54.32.
        float currBtnWidth = buttons.get(btnIndex).btnWidth * sizeAnim;
        float currBtnHeight = buttons.get(btnIndex).btnHeight * sizeAnim;
        float x = buttons.get(btnIndex).positionX;
        float y = buttons.get(btnIndex).positionY;
        if(fixedWidth>0)currBtnWidth = fixedWidth*sizeAnim;
        buttons.get(btnIndex).btnSpritePress.setSize(currBtnWidth,currBtnHeight);
        buttons.get(btnIndex).btnSprite.setSize(currBtnWidth,currBtnHeight);
        buttons.get(btnIndex).btnSpritePress.setPosition(x-currBtnWidth/2,y-currBtnHeight/2);
        buttons.get(btnIndex).btnSprite.setPosition(x-currBtnWidth/2,y-currBtnHeight/2);
        // Scaling the label with the sprite and re-centering it on its scaled size keeps the text
        // in the middle as the button pulses.
        buttons.get(btnIndex).menuLabels.setFontScale(sizeAnim,sizeAnim);
        float textwidth = buttons.get(btnIndex).menuLabels.getWidth()*buttons.get(btnIndex).menuLabels.getFontScaleX();
        float textheight = buttons.get(btnIndex).menuLabels.getHeight()*buttons.get(btnIndex).menuLabels.getFontScaleY();
        buttons.get(btnIndex).menuLabels.setPosition(x-textwidth/2,y-textheight/2);
        // Either flag selects the pressed texture, so a disabled button looks pressed; menuPress
        // also ignores it.
        if(buttons.get(btnIndex).btnClicked|!buttons.get(btnIndex).btnEnable) {
            buttons.get(btnIndex).btnSpritePress.draw(spriteBatch);
        }else
        {
            buttons.get(btnIndex).btnSprite.draw(spriteBatch);
        }
        buttons.get(btnIndex).menuLabels.draw(spriteBatch,1);
    }
}
