package cn.lanlarex.www.ui.utils.model;

/**
 * A run of taken steps in UWTimePicker: startStep is its first step, endStep counts its steps.
 */
public class UWTimePickerNoAvailableVo {
    private int startStep;
    /**
     * Example: startStep 4 with endStep 3 covers steps 4, 5 and 6.
     */
    private int endStep;

    public int getStartStep() {
        return startStep;
    }

    public void setStartStep(int startStep) {
        this.startStep = startStep;
    }

    public int getEndStep() {
        return endStep;
    }

    public void setEndStep(int endStep) {
        this.endStep = endStep;
    }
}
