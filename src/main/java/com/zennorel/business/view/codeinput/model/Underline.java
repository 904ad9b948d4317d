/*
 * Holds the start and end coordinates of one line segment as four floats, which can be set as
 * pairs or one at a time.
 */
package com.zennorel.business.view.codeinput.model;

/**
 * @PackageName com.zennorel.business.view.codeinput.model
 */
public class Underline {

    /**
     * These fields are package-private, so code in the same package can read and write them
     * without the getters.
     */
    float startX;
    float startY;
    float endX;
    float endY;

    /**
     * The empty constructor leaves all four coordinates at 0.
     */
    public Underline(){}

    public Underline(float startX, float startY, float endX, float endY){
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public void setStart(float startX, float startY){
        this.startX = startX;
        this.startY = startY;
    }

    public void setEnd(float endX, float endY){
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }
}
