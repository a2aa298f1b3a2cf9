package cn.lanlarex.map.beans;

/**
 * A place (venue) of a work stage as the map's hover list shows it.
 */
public class WorkstagePlaceVo {
    private int id;
    private String name;
    private String img;
    private String address;
    /**
     * A plain double, with no currency or unit kept alongside it.
     */
    private double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public double getPrice() {
        return price;
    }
}
