/*
 * Lets a scene2d actor be dragged onto a rectangular drop area, or opens a card for it when
 * dragging is off. touchDown either shows the card and declines the gesture, or records the
 * actor's position and parent and moves it into the shared group. touchDragged then moves it with
 * the pointer, and touchUp checks the drop and always puts the actor back in its old parent and
 * place.
 */
package com.cynelia.omsk;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class DragListener extends InputListener {
    private ScreenMain screen;
    private Group group;
    private boolean isDragging;
    /**
     * Drop area as x, y, width, height; touchUp tests the actor's lower-left corner, taken in the
     * coordinates of the group it was moved into.
     */
    private final Rectangle rectangle = new Rectangle(18, 277, 500, 506);
    private Vector2 point = new Vector2();

    public DragListener(ScreenMain screen, Group group, boolean isDragging) {
        this.screen = screen;
        this.group = group;
        this.isDragging = isDragging;
    }

    /**
     * Set in getInitial on each touchDown, these hold where the actor was and where inside it the
     * pointer landed, so later drags and touchUp can use them.
     */
    private float beginX;
    private float beginY;
    private float beginXLocal;
    private float beginYLocal;
    /**
     * localToStageCoordinates writes into the vector passed in and returns it, so after the first
     * drag this refers to the same object as point.
     */
    private Vector2 cStage = new Vector2();
    private Group beginParent;

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Actor targetActor = event.getListenerActor();
        // Returning false when not dragging means this listener gets no touchDragged or touchUp
        // for this pointer.
        if (!isDragging) {
            screen.showCard(targetActor.getName());
            return false;
        }
        // The parent and position are recorded before addActor takes the actor from its old
        // parent, so setInitial can undo the move.
        getInitial(targetActor, x, y);
        group.addActor(targetActor);
        return true;

    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        Actor targetActor = event.getListenerActor();
        // x and y are local to the moving actor, so the offset from the first grabbed point keeps
        // that point under the pointer, e.g. grabbed at (10,10) and now reported at (14,7), the
        // actor moves by (4,-3).
        changeCoordinats(targetActor, x, y);
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Actor targetActor = event.getListenerActor();
        // A correct answer needs both a drop inside the area and a name that matches the screen's
        // current small photo name.
        if (rectangle.contains(targetActor.getX(), targetActor.getY())) {
            boolean success = targetActor.getName().equals(screen.getSmallFotoName());
            screen.success(success);
        }
        // Runs whether or not the drop hit the area.
        setInitial(targetActor);
    }

    private void getInitial(Actor actor, float x, float y) {
        this.beginX = actor.getX();
        this.beginY = actor.getY();
        this.beginXLocal = x;
        this.beginYLocal = y;
        this.beginParent = actor.getParent();
        // The actor's origin, converted to stage coordinates, becomes its new position just before
        // it is moved into group.
        cStage = actor.localToStageCoordinates(point.set(0, 0));
        actor.setPosition(cStage.x, cStage.y);
    }

    private void changeCoordinats(Actor actor, float x, float y) {
        actor.moveBy(x - beginXLocal, y - beginYLocal);
    }

    private void setInitial(Actor actor) {
        beginParent.addActor(actor);
        actor.setPosition(beginX, beginY);
    }
}
