package unnamed;

import com.didichuxing.sofa.store.trip.model.PassengerState;
import com.didichuxing.sofa.store.trip.model.Station;

import java.io.Serializable;

/**
 * 行程中的一段乘客订单：乘客、上车站、下车站、人数和状态。
 * Trip builds one per entry of the response's passenger list. The check-ticket list works on
 * copies and adds its own view state (checked, the last four digits, a status text); equals leaves
 * that view state out, so a copy, a cached copy read back from JSON and the trip's own segment
 * all match, while a change in any served field counts as a trip change.
 */
public class OrderSegment implements Serializable {

    private final String mUserId;
    private final String mUsername;
    private final Station mOnStation;
    private final Station mOffStation;
    private final String mAvatarUrl;
    private final String mPhone;
    private final int mPassengerCount;
    private final String mOrderId;
    /** The served status code: a PassengerState ordinal. */
    private final int mState;

    private boolean mChecked;
    private String mLastFour;
    private String mStatusText;

    public OrderSegment(String userId, String username, Station onStation, Station offStation,
            String avatarUrl, String phone, int passengerCount, String orderId, int state) {
        mUserId = userId;
        mUsername = username;
        mOnStation = onStation;
        mOffStation = offStation;
        mAvatarUrl = avatarUrl;
        mPhone = phone;
        mPassengerCount = passengerCount;
        mOrderId = orderId;
        mState = state;
    }

    public OrderSegment copy() {
        OrderSegment copy = new OrderSegment(mUserId, mUsername, mOnStation, mOffStation,
                mAvatarUrl, mPhone, mPassengerCount, mOrderId, mState);
        copy.mChecked = mChecked;
        copy.mLastFour = mLastFour;
        copy.mStatusText = mStatusText;
        return copy;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    /** The last four digits once setLastFour gave them (the check-ticket list shows only those). */
    public String getPhone() {
        return mLastFour != null ? mLastFour : mPhone;
    }

    public void setLastFour(String lastFour) {
        mLastFour = lastFour;
    }

    public int getPassengerCount() {
        return mPassengerCount;
    }

    public int getCount() {
        return getPassengerCount();
    }

    public Station getOnStation() {
        return mOnStation;
    }

    public Station getStartStation() {
        return getOnStation();
    }

    public Station getOffStation() {
        return mOffStation;
    }

    public Station getEndStation() {
        return getOffStation();
    }

    /** The passenger still waits to be picked up, so boards at the on-station. */
    public boolean canGetOn() {
        return mState == PassengerState.WAITING.ordinal();
    }

    public boolean isBoarding() {
        return canGetOn();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public String getStatusText() {
        return mStatusText;
    }

    public void setStatusText(String statusText) {
        mStatusText = statusText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderSegment)) {
            return false;
        }
        OrderSegment other = (OrderSegment) o;
        return ObjectUtils.equal(mOrderId, other.mOrderId)
                && ObjectUtils.equal(mUserId, other.mUserId)
                && ObjectUtils.equal(mUsername, other.mUsername)
                && ObjectUtils.equal(mPhone, other.mPhone)
                && ObjectUtils.equal(mAvatarUrl, other.mAvatarUrl)
                && ObjectUtils.equal(mOnStation, other.mOnStation)
                && ObjectUtils.equal(mOffStation, other.mOffStation)
                && mPassengerCount == other.mPassengerCount
                && mState == other.mState;
    }

    @Override
    public int hashCode() {
        return mOrderId == null ? 0 : mOrderId.hashCode();
    }

    @Override
    public String toString() {
        return "order=" + mOrderId + ", user=" + mUserId + ", count=" + mPassengerCount
                + ", state=" + mState + ", checked=" + mChecked;
    }
}
