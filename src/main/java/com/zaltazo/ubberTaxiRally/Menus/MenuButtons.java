/*
 * Keeps a list of labelled buttons, draws them every frame, and turns a touch or the back key into
 * a delayed, 1-based action index. On release, the input processor stores a pending index. Each
 * draw updates the pulse, lets the subclass's DrawScreenButton paint each visible button, then
 * calls executeAction. After delayTimeToExecution seconds the index is copied to menuIndexClicked.
 * After delayTimeToReenable seconds the button is released and new input is accepted. Buttons must
 * be added with addMenu before any index-taking call, and those calls count from 1.
 */
package com.zaltazo.ubberTaxiRally.Menus;

import com.zaltazo.ubberTaxiRally.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class MenuButtons {
    /**
     * Seconds after a press before the button is released. If this is reached before
     * delayTimeToExecution, the pending index is cleared without ever being reported.
     */
    public float delayTimeToReenable=1f;
    public float delayTimeToExecution=0.1f;
    /**
     * The 1-based button index that the back key queues. 0 queues nothing.
     */
    public int executeBackIndex=0;
    /**
     * When positive, subclasses draw every button with this width times sizeAnim instead of the
     * label-based width.
     */
    public float fixedWidth=0f;
    /**
     * The index reported to the caller, 1-based. 0 means there is nothing to handle.
     */
    public int menuIndexClicked=0;
    /**
     * The pending 1-based index from a touch or the back key. 0 means new input is accepted.
     */
    int executeActionIndex=0;
    /**
     * The pulse factor, kept near the 0.97 to 1.03 range by updateSizeAnim.
     */
    float sizeAnim =1;
    float IncSizeAnim=1;
    float gameExecuteActionTimeDelay=0;
    public class MenuInputProcessor implements InputProcessor {
        public boolean touchDown (int x, int y, int pointer, int button) {
            // Records the press so that touchUp only acts on a release that follows a press this
            // processor saw.
            touchdown_started=true;
            return false;
        }

        public boolean touchDragged (int x, int y, int pointer) {
            return false;
        }

        public boolean touchUp (int x, int y, int pointer, int button) {
            if(touchdown_started){
                touchdown_started = false;
                // The index is taken on release and is 0 if no visible, enabled button is under
                // the finger. A release while an index is pending is ignored until it re-arms.
                if(executeActionIndex==0) executeActionIndex = menuPress(x,y);
            }
            return false;
        }
        public boolean keyDown (int keycode) {
            // The back key queues executeBackIndex as if that button had been pressed, unless an
            // index is already pending.
            if (keycode == Input.Keys.BACK && executeActionIndex==0) {
                 executeActionIndex = executeBackIndex;
            }
            return false;
        }
        public boolean keyTyped (char character) {
            return false;
        }

        public boolean keyUp (int keycode) {
            return false;
        }

        public boolean mouseMoved (int x, int y) {
            return false;
        }

        public boolean scrolled (int amount) {
            return false;
        }

        public boolean touchdown_started=false;
    }
    public InputProcessor getInputProcessor() {
        return new MenuInputProcessor();
    }

    // Touch y grows downwards, sprite y grows upwards, so y is flipped; returns the 1-based button index or 0.
    public int menuPress(int posX,int posY){
        for (int i=0;i<numberOfButtons;i++) {
            // The test uses the sprite's current bounding rectangle, which DrawScreenButton last
            // sized. If buttons overlap, the first one in list order wins. Example: with a screen
            // height of 800, a touch at y 100 is tested at y 700.
            if (buttons.get(i).btnSprite.getBoundingRectangle().contains(posX,screenHeight-posY)&&buttons.get(i).btnVisible&buttons.get(i).btnEnable) {
                // Marking the button as clicked makes the subclasses draw the pressed texture
                // until executeAction releases it.
                buttons.get(i).btnClicked = true;
                return i+1;
            }
        }
        return 0;
    }

    public MenuButtons(){
        // Sets the Assets font's color to white and measures the string "a" to fill fontWidth and
        // fontHeight.
        localFont = Assets.biggerFont;
        localFont.setColor(Color.WHITE);
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(localFont,"a");
        fontWidth = glyphLayout.width;
        fontHeight = glyphLayout.height;
    }

    /**
     * Centers the label at (x, y) and makes the button 1.4 times the label size. Example: a 100x40
     * label at (400, 300) gives a 140x56 button whose sprites sit at (330, 272). The new button's
     * 1-based index is the button count after the add.
     */
    public void addMenu(String menuName, int x, int y){
        Label.LabelStyle estiloTextMenu = new Label.LabelStyle(localFont, Color.WHITE);
        // A Label
        Label menuLabels = new Label(menuName, estiloTextMenu);
        float textwidth = menuLabels.getWidth();
        float textheight = menuLabels.getHeight();
        // btnTexture and btnPressTexture must already be set, which the subclass constructors do.
        Button btnPack = new Button(menuLabels,btnTexture,btnPressTexture);
        buttons.add(numberOfButtons,btnPack);
        buttons.get(numberOfButtons).setPosition(x-textwidth/2,y-textheight/2);
        buttons.get(numberOfButtons).positionX=x;
        buttons.get(numberOfButtons).positionY=y;
        buttons.get(numberOfButtons).textWidth=textwidth;
        buttons.get(numberOfButtons).textHeight=textheight;
        float currBtnWidth = textwidth  * 1.4f;
        float currBtnHeight = textheight  * 1.4f;
        buttons.get(numberOfButtons).btnWidth=currBtnWidth;
        buttons.get(numberOfButtons).btnHeight=currBtnHeight;
        buttons.get(numberOfButtons).btnSpritePress.setSize(currBtnWidth, currBtnHeight);
        buttons.get(numberOfButtons).btnSprite.setSize(currBtnWidth, currBtnHeight);
        buttons.get(numberOfButtons).btnSpritePress.setPosition(x-currBtnWidth/2,y-currBtnHeight/2);
        buttons.get(numberOfButtons).btnSprite.setPosition(x-currBtnWidth/2,y-currBtnHeight/2);
        numberOfButtons++;

    }
    Texture btnTexture;
    Texture btnPressTexture;
    ArrayList<Button> buttons = new ArrayList<Button>();

    public void executeAction(float deltaT){

        // Clears the index that was reported on the previous call.
        if(alreadyExecuted)menuIndexClicked=0;
        // The timer runs only while an index is pending.
        if(executeActionIndex>0) gameExecuteActionTimeDelay+=deltaT;
        // alreadyExecuted makes each press report once.
        if(gameExecuteActionTimeDelay>delayTimeToExecution&!alreadyExecuted){
            menuIndexClicked=executeActionIndex;
            alreadyExecuted=true;
        }
        if(gameExecuteActionTimeDelay>delayTimeToReenable){
            // Converts the 1-based index to a list position to unpress that button.
            buttons.get(executeActionIndex-1).btnClicked=false;
            gameExecuteActionTimeDelay = 0;
            executeActionIndex=0;
            alreadyExecuted=false;
        }
    }
    boolean alreadyExecuted=false;
    /**
     * Drops any pending or reported action and unpresses all buttons. Visibility and enable flags
     * are left unchanged.
     */
    public void resetMenu(){
        for (int i=0;i<numberOfButtons;i++) {
            buttons.get(i).btnClicked=false;
        }
        menuIndexClicked=0;
        executeActionIndex=0;
        gameExecuteActionTimeDelay=0;
        alreadyExecuted=false;

    }
    /**
     * The factor moves 0.02 per second, so going from 1 to 1.03 takes 1.5 seconds. It can pass a
     * bound by one step; the next call clamps it back and reverses the direction.
     */
    public void updateSizeAnim(float deltaT){
        if(sizeAnim>1.03f){
            IncSizeAnim*=-1;
            sizeAnim =1.03f;
        }

        if(sizeAnim <0.97f){
            IncSizeAnim*=-1;
            sizeAnim =0.97f;
        }
        sizeAnim += IncSizeAnim*deltaT*0.02f;
    }
    public void draw(float deltaT){
        updateSizeAnim(deltaT);
        // The batch is opened here, so every DrawScreenButton override draws into an already begun
        // batch.
        spriteBatch.begin();
        for (int i=0;i<numberOfButtons;i++) {
            if(buttons.get(i).btnVisible)DrawScreenButton(i);
        }
        spriteBatch.end();
        // This runs after drawing, so menuIndexClicked is ready for the caller once draw returns.
        executeAction(deltaT);
    }
    /**
     * Indices are 1-based. Invisible buttons are skipped by both draw and menuPress.
     */
    public void setVisible(int i){
        buttons.get(i-1).btnVisible=true;
    }
    public void setInvisible(int i){
        buttons.get(i-1).btnVisible=false;
    }
    public void setEnable(int i){
        buttons.get(i-1).btnEnable=true;
    }
    public void setDisable(int i){
        buttons.get(i-1).btnEnable=false;
    }

    /**
     * Replaces the label and resizes the sprites the same way addMenu does, keeping the button
     * centered on its stored position.
     */
    public void setText(int btnIndex, String title){
        int btnItself=btnIndex-1;
        Label.LabelStyle estiloTextMenu = new Label.LabelStyle(localFont, Color.WHITE);
        // A Label
        Label menuLabels = new Label(title, estiloTextMenu);
        buttons.get(btnItself).menuLabels=menuLabels;
        float x = buttons.get(btnItself).positionX;
        float y = buttons.get(btnItself).positionY;
        float textwidth = menuLabels.getWidth();
        float textheight = menuLabels.getHeight();
        buttons.get(btnItself).setPosition(x-textwidth/2,y-textheight/2);
        buttons.get(btnItself).textWidth=textwidth;
        buttons.get(btnItself).textHeight=textheight;

        float currBtnWidth = textwidth  * 1.4f;
        float currBtnHeight = textheight  * 1.4f;
        buttons.get(btnItself).btnWidth=currBtnWidth;
        buttons.get(btnItself).btnHeight=currBtnHeight;
        buttons.get(btnItself).btnSpritePress.setSize(currBtnWidth, currBtnHeight);
        buttons.get(btnItself).btnSprite.setSize(currBtnWidth, currBtnHeight);
        buttons.get(btnItself).btnSpritePress.setPosition(x-currBtnWidth/2,y-currBtnHeight/2);
        buttons.get(btnItself).btnSprite.setPosition(x-currBtnWidth/2,y-currBtnHeight/2);



    }


    /**
     * Draws nothing here; subclasses override this to paint one button by list position.
     */
    public void DrawScreenButton(int i){};
    int numberOfButtons=0;
    /**
     * Read once at construction and used to flip touch y in menuPress.
     */
    float screenHeight = Gdx.graphics.getHeight();
    public SpriteBatch spriteBatch = new SpriteBatch();
    BitmapFont localFont;
    float fontWidth;
    float fontHeight;
}
