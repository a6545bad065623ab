package unnamed;

import java.util.List;

/**
 * 路线信息模型类，用于封装路线数据
 * 包含路线的标题、状态码、索引、段列表等信息
 * 实现NaviDataSource接口
 */
public class RouteInfo implements NaviDataSource {
    /**
     * 路线标题
     */
    private String title;
    /**
     * 路线状态码
     */
    private int code;
    /**
     * 路线数量标识
     */
    private int count;
    /**
     * 路线索引
     */
    private int index;
    /**
     * 路线名称
     */
    private String name;
    /**
     * 路线段列表
     */
    private List<OrderSegment> legs;
    /**
     * 停靠点列表
     */
    private List<OrderSegment> stops;
    /**
     * 路径段列表
     */
    private List<OrderSegment> paths;


    /**
     * 获取路线标题
     * @return 路线标题字符串
     */
    public String getTitle() {
        // title, name, code, count and index start at null or zero, and any value is accepted
        // without a check.
        return title;
    }

    /**
     * 设置路线标题
     * @param title 要设置的路线标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取路线状态码
     * @return 状态码
     */
    public int getCode() {
        return code;
    }

    /**
     * 设置路线状态码
     * @param code 状态码
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 获取路线数量
     * @return 路线数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置路线数量
     * @param count 路线数量
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 获取路线索引
     * @return 路线索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * 设置路线索引
     * @param index 路线索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 获取路线名称
     * @return 路线名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取路径段列表(路线)
     * @return 路径段列表
     */
    public List<OrderSegment> getPaths() {
        // Returns the stored list itself, not a copy, so a caller's edits change this object. It
        // is null until setPaths is called.
        return paths;
    }

    /**
     * 设置路径段列表
     * @param paths 路径段列表
     */
    public void setPaths(List<OrderSegment> paths) {
        // Keeps the caller's reference, so later changes to that list show up here.
        this.paths = paths;
    }

    /**
     * 设置路线名称
     * @param name 路线名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取路线段列表
     * @return 路线段列表
     */
    public List<OrderSegment> getLegs() {
        return legs;
    }

    /**
     * 设置路线段列表
     * @param legs 路线段列表
     */
    public void setLegs(List<OrderSegment> legs) {
        this.legs = legs;
    }

    /**
     * Stops, legs and paths are separate lists of the same type. Setting one leaves the others
     * untouched.
     */
    public List<OrderSegment> getStops() {
        return stops;
    }

    public void setStops(List<OrderSegment> stops) {
        this.stops = stops;
    }
}
