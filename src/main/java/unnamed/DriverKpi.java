/*
 * Gson model for the driver KPI reply. Rates and online time are strings; the order count, trip
 * amount and the pass and excellence thresholds are ints. Each field is bound to the JSON key of
 * the same name. A key missing from the JSON leaves an int at 0 and a String at null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class DriverKpi {
    /**
     * 完单率
     */
    @SerializedName("finishOrderRate")
    private String finishOrderRate;

    /**
     * 满意度
     */
    @SerializedName("satisfaction")
    private String satisfaction;

    /**
     * 准时率
     */
    @SerializedName("ontimeRate")
    private String ontimeRate;

    /**
     * 订单数量
     */
    @SerializedName("orderNum")
    private int orderNum;

    /**
     * 行程金额
     */
    @SerializedName("tripMoney")
    private int tripMoney;

    /**
     * 在线时长
     */
    @SerializedName("onlineTime")
    private String onlineTime;

    /**
     * 主标题
     */
    @SerializedName("firstTitle")
    private String firstTitle;

    /**
     * 副标题
     */
    @SerializedName("secondTitle")
    private String secondTitle;

    /**
     * 完单率及格线
     */
    @SerializedName("finishOrderPassRate")
    private int finishOrderPassRate;

    /**
     * 完单率优秀线
     */
    @SerializedName("finishOrderPerfectRate")
    private int finishOrderPerfectRate;

    /**
     * 满意度及格线
     */
    @SerializedName("satisfactionPassRate")
    private int satisfactionPassRate;

    /**
     * 满意度优秀线
     */
    @SerializedName("satisfactionPerfectRate")
    private int satisfactionPerfectRate;

    /**
     * 准时率及格线
     */
    @SerializedName("ontimePassRate")
    private int ontimePassRate;

    /**
     * 准时率优秀线
     */
    @SerializedName("ontimePerfectRate")
    private int ontimePerfectRate;

    /**
     * Kept as the text the server sent; this class never converts it to a number.
     */
    public String getFinishOrderRate() {
        return finishOrderRate;
    }

    /**
     * Setters only replace the field and never validate or convert the value.
     */
    public void setFinishOrderRate(String finishOrderRate) {
        this.finishOrderRate = finishOrderRate;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getOntimeRate() {
        return ontimeRate;
    }

    public void setOntimeRate(String ontimeRate) {
        this.ontimeRate = ontimeRate;
    }

    /**
     * KpiCallback turns this into text for display, so 37 becomes "37".
     */
    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * KpiCallback divides this by 100.0 when it is positive, so 1250 becomes "12.5", while 0 or a
     * negative value becomes "0".
     */
    public int getTripMoney() {
        return tripMoney;
    }

    public void setTripMoney(int tripMoney) {
        this.tripMoney = tripMoney;
    }

    /**
     * KpiCallback parses this as an int and uses 0 when it is null or not a plain integer. For
     * example, "90" gives 90 and "1.5" gives 0.
     */
    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * Title strings are stored unchanged, with no default.
     */
    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    /**
     * The pass and excellence lines for the three rates are paired getters, and each returns 0
     * when its key was absent.
     */
    public int getFinishOrderPassRate() {
        return finishOrderPassRate;
    }

    public void setFinishOrderPassRate(int finishOrderPassRate) {
        this.finishOrderPassRate = finishOrderPassRate;
    }

    public int getFinishOrderPerfectRate() {
        return finishOrderPerfectRate;
    }

    public void setFinishOrderPerfectRate(int finishOrderPerfectRate) {
        this.finishOrderPerfectRate = finishOrderPerfectRate;
    }

    public int getSatisfactionPassRate() {
        return satisfactionPassRate;
    }

    public void setSatisfactionPassRate(int satisfactionPassRate) {
        this.satisfactionPassRate = satisfactionPassRate;
    }

    public int getSatisfactionPerfectRate() {
        return satisfactionPerfectRate;
    }

    public void setSatisfactionPerfectRate(int satisfactionPerfectRate) {
        this.satisfactionPerfectRate = satisfactionPerfectRate;
    }

    public int getOntimePassRate() {
        return ontimePassRate;
    }

    public void setOntimePassRate(int ontimePassRate) {
        this.ontimePassRate = ontimePassRate;
    }

    public int getOntimePerfectRate() {
        return ontimePerfectRate;
    }

    public void setOntimePerfectRate(int ontimePerfectRate) {
        this.ontimePerfectRate = ontimePerfectRate;
    }
}
