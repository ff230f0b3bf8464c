/*
 * Contract for a timed view that shows, hides and reports progress.
 */
package com.selveto.ui.views;

public interface ITimeViewBase {

    void show();

    void hide();

    void setProgress(float percent);

    int getMaxTime();
}
