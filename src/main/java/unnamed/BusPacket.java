/*
 * Packs a bus record into a fixed 1100-byte array and rebuilds one from such an array. ByteCodec
 * handles the ints and strings, and PointConverter turns the map point into two ints and back.
 * toBytes and fromBytes share one offset layout: four ints at 0, a 512-byte name area at 16, point
 * x and y at 528 and 532, ints from 536 to 587, and a 512-byte time area at 588. Moving a field in
 * one method without the other makes every later value misread.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class BusPacket {
    public int type;
    /**
     * Private, so only fromBytes sets it (from offset 544); on a fresh packet toBytes writes 0
     * here.
     */
    private int activeFlag;
    public int userTag;
    public int segmentIndex;
    public int sequence;
    public String busActiveTime;
    /**
     * Starts as an empty GeoPoint, so toBytes and toString work on a new packet whose point was
     * never set.
     */
    public GeoPoint mapPoint = new GeoPoint();
    public int subType;
    public int distance;
    public int crowdLevel;
    /**
     * These four fields share the single slot at offset 540; only the one matching type is written
     * or read, and the other three are neither serialized nor restored.
     */
    public int typeTwoValue;
    public int typeFourValue;
    public int typeSevenValue;
    public int typeNineValue;
    public int speedLimit;
    public int heading;
    public String roadName;
    public String extraInfo;
    public int delay;
    public int stopCount;
    public int transferCount;
    public int walkDistance;
    public int pointFlags;
    public int uid;
    /**
     * Along with extraInfo, this field is not written by toBytes or read by fromBytes, so it does
     * not survive a round trip.
     */
    public String ticket;


    /**
     * The last area starts at 588 and spans 512 bytes, and 588 + 512 = 1100, so every offset both
     * methods use fits inside.
     */
    public static int recordLength() {
        return 1100;
    }

    public byte[] toBytes() {
        // A new array is all zeros, so unwritten bytes, such as the tail of a short string area,
        // read back as zero.
        byte[] bytes = new byte[recordLength()];
        System.arraycopy(ByteCodec.intToBytes(type), 0, bytes, 0, 4);
        System.arraycopy(ByteCodec.intToBytes(segmentIndex), 0, bytes, 4, 4);
        System.arraycopy(ByteCodec.intToBytes(sequence), 0, bytes, 8, 4);
        System.arraycopy(ByteCodec.intToBytes(distance), 0, bytes, 12, 4);
        byte[] roadNameBytes = ByteCodec.stringToBytes(roadName);
        // The name is copied at its encoded length, while fromBytes always reads 512 bytes from
        // offset 16, so bytes 16 through 527 are reserved for it.
        System.arraycopy(roadNameBytes, 0, bytes, 16, roadNameBytes.length);
        // The point becomes integer x and y; fromBytes passes these back to toGeoPoint as lon and
        // lat, in that order.
        Point point = PointConverter.toPoint(this.mapPoint);
        System.arraycopy(ByteCodec.intToBytes(point.x), 0, bytes, 528, 4);
        System.arraycopy(ByteCodec.intToBytes(point.y), 0, bytes, 532, 4);
        System.arraycopy(ByteCodec.intToBytes(subType), 0, bytes, 536, 4);
        // 偏移540处的值取决于type，其他类型写0
        int busParamValue = 0;
        // For example, type 4 with typeFourValue 30 writes 30 here, while a type such as 5 writes
        // 0 whatever the four fields hold.
        if (type == 2) {
            busParamValue = typeTwoValue;
        } else if (type == 4) {
            busParamValue = typeFourValue;
        } else if (type == 7) {
            busParamValue = typeSevenValue;
        } else if (type == 9) {
            busParamValue = typeNineValue;
        }
        System.arraycopy(ByteCodec.intToBytes(busParamValue), 0, bytes, 540, 4);
        System.arraycopy(ByteCodec.intToBytes(activeFlag), 0, bytes, 544, 4);
        System.arraycopy(ByteCodec.intToBytes(userTag), 0, bytes, 548, 4);
        System.arraycopy(ByteCodec.intToBytes(pointFlags), 0, bytes, 552, 4);
        System.arraycopy(ByteCodec.intToBytes(uid), 0, bytes, 556, 4);
        System.arraycopy(ByteCodec.intToBytes(speedLimit), 0, bytes, 560, 4);
        System.arraycopy(ByteCodec.intToBytes(heading), 0, bytes, 564, 4);
        System.arraycopy(ByteCodec.intToBytes(delay), 0, bytes, 568, 4);
        System.arraycopy(ByteCodec.intToBytes(crowdLevel), 0, bytes, 572, 4);
        System.arraycopy(ByteCodec.intToBytes(stopCount), 0, bytes, 576, 4);
        System.arraycopy(ByteCodec.intToBytes(transferCount), 0, bytes, 580, 4);
        System.arraycopy(ByteCodec.intToBytes(walkDistance), 0, bytes, 584, 4);
        byte[] busActiveTimeBytes = ByteCodec.stringToBytes(busActiveTime);
        System.arraycopy(busActiveTimeBytes, 0, bytes, 588, busActiveTimeBytes.length);
        return bytes;
    }

    /**
     * Expects at least recordLength bytes; a shorter array makes System.arraycopy throw an
     * IndexOutOfBoundsException.
     */
    public static BusPacket fromBytes(byte[] bytes) {
        BusPacket busPacket = new BusPacket();
        // One scratch buffer serves every int; each value is decoded before the next copy
        // overwrites it.
        byte[] fourBytes = new byte[4];
        byte[] pathBytes = new byte[512];
        System.arraycopy(bytes, 0, fourBytes, 0, 4);
        busPacket.type = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 4, fourBytes, 0, 4);
        busPacket.segmentIndex = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 8, fourBytes, 0, 4);
        busPacket.sequence = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 12, fourBytes, 0, 4);
        busPacket.distance = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 16, pathBytes, 0, 512);
        busPacket.roadName = ByteCodec.bytesToString(pathBytes);
        System.arraycopy(bytes, 528, fourBytes, 0, 4);
        int lon = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 532, fourBytes, 0, 4);
        int lat = ByteCodec.bytesToInt(fourBytes);
        busPacket.mapPoint = PointConverter.toGeoPoint(lon, lat);
        System.arraycopy(bytes, 536, fourBytes, 0, 4);
        busPacket.subType = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 540, fourBytes, 0, 4);
        // 偏移540处的值按type存入对应字段
        int busParamValue = ByteCodec.bytesToInt(fourBytes);
        // A record with type 4 and 30 at offset 540 yields typeFourValue 30, with the other three
        // left at 0.
        if (busPacket.type == 2) {
            busPacket.typeTwoValue = busParamValue;
        } else if (busPacket.type == 4) {
            busPacket.typeFourValue = busParamValue;
        } else if (busPacket.type == 7) {
            busPacket.typeSevenValue = busParamValue;
        } else if (busPacket.type == 9) {
            busPacket.typeNineValue = busParamValue;
        }
        System.arraycopy(bytes, 544, fourBytes, 0, 4);
        busPacket.activeFlag = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 548, fourBytes, 0, 4);
        busPacket.userTag = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 552, fourBytes, 0, 4);
        busPacket.pointFlags = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 556, fourBytes, 0, 4);
        busPacket.uid = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 560, fourBytes, 0, 4);
        busPacket.speedLimit = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 564, fourBytes, 0, 4);
        busPacket.heading = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 568, fourBytes, 0, 4);
        busPacket.delay = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 572, fourBytes, 0, 4);
        busPacket.crowdLevel = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 576, fourBytes, 0, 4);
        busPacket.stopCount = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 580, fourBytes, 0, 4);
        busPacket.transferCount = ByteCodec.bytesToInt(fourBytes);
        System.arraycopy(bytes, 584, fourBytes, 0, 4);
        busPacket.walkDistance = ByteCodec.bytesToInt(fourBytes);
        byte[] busActiveTimeBytes = new byte[512];
        System.arraycopy(bytes, 588, busActiveTimeBytes, 0, 512);
        busPacket.busActiveTime = ByteCodec.bytesToString(busActiveTimeBytes);
        return busPacket;
    }

    @Override
    public String toString() {
        // Shows only some of the fields and calls mapPoint.toString(), so mapPoint must not be
        // null here.
        return "距离:" + distance + ", 路名:" + roadName + ", subType:" + subType + ", userTag:" + userTag + ", segmentIndex:" + segmentIndex + ", uid:" + uid + ", mapPoint:" + mapPoint.toString() + ", busActiveTime:" + busActiveTime;
    }
}
