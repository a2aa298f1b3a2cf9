/*
 * Three panel positions, each giving a HoverView's top offset as its container's measured height
 * times a scale: the fill ratio, the hover ratio, or 1 for closed.
 */
package cn.lanlarex.map.hover;

public enum ViewState {
    FILL {
        @Override
        public int getTop(HoverView hoverView) {
            return getTopByScale(hoverView, hoverView.getTopFill());
        }

    },
    HOVER {
        @Override
        public int getTop(HoverView hoverView) {
            return getTopByScale(hoverView, hoverView.getTopHover());
        }

    },
    CLOSE {
        @Override
        public int getTop(HoverView hoverView) {
            return getTopByScale(hoverView, 1);
        }

    };

    /**
     * Returns 0 while there is no container. For example, height 1000 and scale 0.3 give 300.
     */
    private static int getTopByScale(HoverView hoverView, float topScale) {
        return hoverView.getContainer() != null ? (int) (hoverView.getContainer().getMeasuredHeight() * topScale) : 0;
    }

    public abstract int getTop(HoverView hoverView);
}
