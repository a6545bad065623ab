/*
 * Keeps the one shared trip the app works with and refreshes it from server trip responses.
 * fromResponse turns a TripInfoResponse into a standalone Trip. updateFromResponse and
 * updateSilently build such a Trip and compare it with the shared instance; when the two differ,
 * they copy its fields into the shared instance through copyFrom. Only updateFromResponse then
 * posts a TripChangeEvent on the default EventBus. The update and copy methods run synchronized on
 * the instance, the station and passenger lists are final copy-on-write lists refilled in place,
 * and updates are ignored on any Trip other than the shared one.
 */
package com.didichuxing.sofa.store.trip.model;

import unnamed.ObjectUtils;
import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.store.trip.event.TripChangeEvent;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripPassengerInfoResponse;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripStationInfoResponse;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import unnamed.TaggedLogger;
import unnamed.LoggerFactory2;
import unnamed.OrderSegment;

/**
 * 行程信息。
 */
public class Trip implements Serializable {

    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger("Trip");

    /**
     * The shared instance returned by getInstance; it starts with UNKNOWN state, a null id and
     * empty lists, and it is the only Trip the update methods change.
     */
    private static final Trip DEFAULT_TRIP = new Trip();

    private String mId;

    private TripState mState;

    /**
     * Never replaced, only cleared and refilled by copyFrom, so the lock copyFrom takes on it is
     * always on the same object.
     */
    private final List<Station> mStations;

    private final List<OrderSegment> mPassengers;

    /**
     * Null when the response had no current station.
     */
    private Station mCurrentStation;

    private int mRemainingTime;

    private long mFrozenTime;

    private long mLeftStampTime;

    /**
     * Not compared in equals, so a response that differs from the shared trip only in service time
     * is not copied in.
     */
    private long mServiceTime;

    /**
     * Private, so instances come only from DEFAULT_TRIP and fromResponse.
     */
    private Trip() {
        mState = TripState.UNKNOWN;
        mStations = new CopyOnWriteArrayList<Station>();
        mPassengers = new CopyOnWriteArrayList<OrderSegment>();
    }

    /**
     * 获取行程实例。
     *
     * @return 行程实例
     */
    public static Trip getInstance() {
        return DEFAULT_TRIP;
    }

    /**
     * 通过状态代码获取状态。
     *
     * @param code 状态代码
     * @return 状态
     */
    public static TripState stateFromCode(int code) {
        // Matches the code against TripState ordinals, so codes follow the declaration order of
        // that enum; a code equal to none of the five listed constants, such as -1, gives UNKNOWN.
        TripState state;
        if (TripState.ALL_CANCELED.ordinal() == code) {
            state = TripState.ALL_CANCELED;
        } else if (TripState.CANCELED.ordinal() == code) {
            state = TripState.CANCELED;
        } else if (TripState.FINISHED.ordinal() == code) {
            state = TripState.FINISHED;
        } else if (TripState.WAITING.ordinal() == code) {
            state = TripState.WAITING;
        } else if (TripState.ON_THE_WAY.ordinal() == code) {
            state = TripState.ON_THE_WAY;
        } else {
            state = TripState.UNKNOWN;
        }
        return state;
    }

    /**
     * 根据行程的响应信息生成行程。
     *
     * @param response 行程的响应信息
     * @return 行程
     */
    public static Trip fromResponse(TripInfoResponse response) {
        Trip trip;
        // A null response yields null rather than an empty trip, and both update methods check for
        // that.
        if (response == null) {
            trip = null;
        } else {
            trip = new Trip();
            trip.mId = response.getTripId();
            trip.mState = stateFromCode(response.getStatus());
            trip.mRemainingTime = response.getLeftTime();
            trip.mFrozenTime = response.getFrozenTime();
            trip.mLeftStampTime = response.getLeftStampTime();
            trip.mServiceTime = response.getServiceTime();

            TripStationInfoResponse currentStationInfo = response.getCurrentStation();
            if (currentStationInfo != null) {
                trip.mCurrentStation = new Station(
                        currentStationInfo.getStationId(),
                        currentStationInfo.getStationAddress(),
                        currentStationInfo.getStationLat(),
                        currentStationInfo.getStationLng(),
                        currentStationInfo.getArrivalTime(),
                        currentStationInfo.isPassed());
            }

            List<TripPassengerInfoResponse> passengerInfos = response.getPassengerInfos();
            if (passengerInfos != null && passengerInfos.size() > 0) {
                for (TripPassengerInfoResponse passengerInfo : passengerInfos) {
                    // Both ends are read without a null check, so a passenger entry lacking its
                    // beginning or destination ends in a NullPointerException.
                    TripStationInfoResponse beginningInfo = passengerInfo.getBeginning();
                    TripStationInfoResponse destinationInfo = passengerInfo.getDestination();
                    Station beginning = new Station(
                            beginningInfo.getStationId(),
                            beginningInfo.getStationAddress(),
                            beginningInfo.getStationLat(),
                            beginningInfo.getStationLng(),
                            beginningInfo.getArrivalTime(),
                            beginningInfo.isPassed());
                    Station destination = new Station(
                            destinationInfo.getStationId(),
                            destinationInfo.getStationAddress(),
                            destinationInfo.getStationLat(),
                            destinationInfo.getStationLng(),
                            destinationInfo.getArrivalTime(),
                            destinationInfo.isPassed());

                    OrderSegment passenger =
                            new OrderSegment(
                                    passengerInfo.getUserId(),
                                    passengerInfo.getUsername(),
                                    beginning,
                                    destination,
                                    passengerInfo.getIconUrl(),
                                    passengerInfo.getPhone(),
                                    passengerInfo.getPassengerCnt(),
                                    passengerInfo.getOrderId(),
                                    passengerInfo.getState());

                    // Passengers keep the order of the response list.
                    trip.mPassengers.add(passenger);
                }
            }

            // Stations keep response order; getActiveStation depends on that, since it takes the
            // first one.
            List<TripStationInfoResponse> stationInfos = response.getStations();
            if (stationInfos != null && stationInfos.size() > 0) {
                for (TripStationInfoResponse info : stationInfos) {
                    Station station = new Station(
                            info.getStationId(),
                            info.getStationAddress(),
                            info.getStationLat(),
                            info.getStationLng(),
                            info.getArrivalTime(),
                            info.isPassed());
                    trip.mStations.add(station);
                }
            }
        }
        return trip;
    }

    /**
     * 获取当前状态下的站点。如果当前状态为等待接驾，则返回当前站点；否则返回第一个途经站点。
     *
     * @return 活动站
     */
    public Station getActiveStation() {
        // Example: in WAITING with no current station this returns null; in any other state,
        // stations [S1, S2] give S1, and an empty station list gives null.
        return mState == TripState.WAITING ?
                mCurrentStation
                : mStations != null && mStations.size() > 0 ?
                mStations.iterator().next()
                : null;
    }

    /**
     * 根据行程响应信息更新行程。
     *
     * @param context  上下文
     * @param response 行程的响应信息
     */
    public synchronized void updateFromResponse(Context context, TripInfoResponse response) {
        if (response == null) {
            LOGGER.debug("Trip info is null");
        } else if (this != DEFAULT_TRIP) {
            LOGGER.debug("Not default trip");
        } else {
            Trip newTrip = fromResponse(response);
            if (newTrip == null) {
                LOGGER.debug("New trip is null");
            } else {
                LOGGER.debug("Old Trip: " + this);
                LOGGER.debug("New Trip: " + newTrip);
                LOGGER.debug("Trip Changed: " + !equals(newTrip));
                // When the new trip equals the current one, nothing is copied and no event is
                // posted.
                if (!equals(newTrip)) {
                    // 非崩溃恢复、行程 ID 变化且新行程 ID 非空时，视为行程发生变化
                    boolean changed = !response.isRestoreFromCrash()
                            && !ObjectUtils.equal(mId, newTrip.mId)
                            && !TextUtils.isEmpty(newTrip.mId);
                    // 未变化、新行程没有 ID 且当前状态未结束时，将新行程标记为已完成
                    if (!changed && TextUtils.isEmpty(newTrip.mId) && !mState.isEnded()) {
                        // The ended test reads the old state, since copyFrom has not run yet;
                        // moving copyFrom before this check would test the new state instead.
                        newTrip.mState = TripState.FINISHED;
                    }
                    // Copying comes before posting because the event's constructor reads the
                    // trip's state, which must already be the new one.
                    copyFrom(newTrip);
                    LOGGER.debug("Trip changed: " + changed);
                    // Both source and trip are this shared instance, so listeners see the live
                    // object, which later updates will change further.
                    EventBus.getDefault().post(new TripChangeEvent(
                            this, context, this, changed, response.isRestoreFromCrash()));
                }
            }
        }
    }

    /**
     * 根据行程响应信息更新行程，但不发送变化事件。
     *
     * @param context  上下文
     * @param response 行程的响应信息
     */
    public synchronized void updateSilently(Context context, TripInfoResponse response) {
        // Same steps as updateFromResponse, including the forced FINISHED state, but no
        // TripChangeEvent is posted; changed still decides that forced state and is logged.
        if (response == null) {
            LOGGER.debug("Trip info is null");
        } else if (this != DEFAULT_TRIP) {
            LOGGER.debug("Not default trip");
        } else {
            Trip newTrip = fromResponse(response);
            if (newTrip == null) {
                LOGGER.debug("New trip is null");
            } else {
                LOGGER.debug("Old Trip: " + this);
                LOGGER.debug("New Trip: " + newTrip);
                LOGGER.debug("Trip Changed: " + !equals(newTrip));
                if (!equals(newTrip)) {
                    // 非崩溃恢复、行程 ID 变化且新行程 ID 非空时，视为行程发生变化
                    boolean changed = !response.isRestoreFromCrash()
                            && !ObjectUtils.equal(mId, newTrip.mId)
                            && !TextUtils.isEmpty(newTrip.mId);
                    // 未变化、新行程没有 ID 且当前状态未结束时，将新行程标记为已完成
                    if (!changed && TextUtils.isEmpty(newTrip.mId) && !mState.isEnded()) {
                        newTrip.mState = TripState.FINISHED;
                    }
                    copyFrom(newTrip);
                    LOGGER.debug("Trip changed: " + changed);
                }
            }
        }
    }

    private synchronized Trip copyFrom(Trip trip) {
        // On any Trip but the shared one this copies nothing and returns the argument; on the
        // shared one it returns this, and both update methods ignore the result.
        if (this != DEFAULT_TRIP) {
            return trip;
        }
        mId = trip.mId;
        mState = trip.mState;
        // Station and passenger objects are taken over by reference, not copied; the source trip
        // is a local in the update methods and is dropped afterwards.
        mCurrentStation = trip.mCurrentStation;
        mRemainingTime = trip.mRemainingTime;
        mFrozenTime = trip.mFrozenTime;
        mLeftStampTime = trip.mLeftStampTime;
        mServiceTime = trip.mServiceTime;
        // Each list is cleared and refilled while holding that list's own lock, so another block
        // synchronized on the same list sees either the old or the new contents.
        synchronized (mPassengers) {
            mPassengers.clear();
            mPassengers.addAll(trip.mPassengers);
        }
        synchronized (mStations) {
            mStations.clear();
            mStations.addAll(trip.mStations);
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // mServiceTime is left out of the comparison, while id, stations, passengers, the current
        // station, state and the three timing fields are all compared.
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o instanceof Trip) {
            Trip trip = (Trip) o;
            if (ObjectUtils.equal(mId, trip.mId)
                    && ObjectUtils.equal(mStations, trip.mStations)
                    && ObjectUtils.equal(mPassengers, trip.mPassengers)
                    && ObjectUtils.equal(mCurrentStation, trip.mCurrentStation)
                    && mState == trip.mState
                    && mRemainingTime == trip.mRemainingTime
                    && mFrozenTime == trip.mFrozenTime
                    && mLeftStampTime == trip.mLeftStampTime) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, giving 0 for a null id; trips that differ in other fields may share
        // a hash.
        return mId != null ? mId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "id=" + mId
                + ", state=" + mState
                + ", passengers=" + mPassengers
                + ", stations=" + mStations
                + ", remainingTime=" + mRemainingTime
                + ", mFrozenTime=" + mFrozenTime
                + ", mLeftStampTime=" + mLeftStampTime
                + ", serviceTime=" + mServiceTime;
    }

    /**
     * 获取行程 ID。
     *
     * @return 行程 ID
     */
    public String getId() {
        return mId;
    }

    /**
     * 获取行程状态。
     *
     * @return 行程状态
     */
    public TripState getState() {
        return mState;
    }

    /**
     * 设置行程状态。
     *
     * @param state 行程状态
     */
    public void setState(TripState state) {
        // Null is rejected with IllegalArgumentException, so mState.isEnded() in the update
        // methods cannot meet a null state.
        if (state == null) {
            throw new IllegalArgumentException("Trip state must not be null");
        } else {
            mState = state;
        }
    }

    /**
     * 获取当前站点。
     *
     * @return 当前站点
     */
    public Station getCurrentStation() {
        return mCurrentStation;
    }

    /**
     * 获取剩余时间。
     */
    public int getRemainingTime() {
        return mRemainingTime;
    }

    /**
     * 获取冻结时间。
     */
    public long getFrozenTime() {
        return mFrozenTime;
    }

    /**
     * 获取剩余时间戳。
     */
    public long getLeftStampTime() {
        return mLeftStampTime;
    }

    /**
     * 获取服务时间。
     */
    public long getServiceTime() {
        return mServiceTime;
    }

    /**
     * 获取乘客列表。
     *
     * @return 乘客列表
     */
    public OrderSegment[] getPassengers() {
        // Returns a new array, so callers cannot alter the list through it. If the list changes
        // size between size() and toArray, a larger array is made or the slot after the last
        // element is set to null.
        OrderSegment[] copies = new OrderSegment[mPassengers.size()];
        return mPassengers.toArray(copies);
    }

    /**
     * 获取途经站点。
     *
     * @return 途经站点
     */
    public Station[] getStations() {
        // Same copying as getPassengers; station order follows the response.
        Station[] copies = new Station[mStations.size()];
        return mStations.toArray(copies);
    }

}
