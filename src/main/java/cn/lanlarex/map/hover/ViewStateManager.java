/*
 * Contract for moving a panel between ViewState positions and reading its current one.
 */
package cn.lanlarex.map.hover;

public interface ViewStateManager {

    void changeState(ViewState viewState);

    void changeState(ViewState viewState, boolean unfold);

    ViewState getState();

}
