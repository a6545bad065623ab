/*
 * Converts a guidance event to and from a fixed 2712-byte block of ints, 512-byte strings and an
 * embedded 68-byte RouteArrow block. toBytes and fromBytes walk the same offsets, handing the
 * arrow part to RouteArrow.toBytes and RouteArrow.fromBytes, so a block round-trips through both.
 * The three private ints are used only by these two methods, carrying their slots through a decode
 * and re-encode.
 */
package unnamed;

public class RouteGuidanceEventPoint {
    public int type;
    public int intersection;
    public int segmentIndex;
    public int status;
    /**
     * Stored raw at offsets 1040 and 1044, not passed through PointConverter as the arrow's
     * location is.
     */
    public int latitude;
    public int longitude;
    public int heading;
    public int speed;
    public int distance;
    public int totalDistanceLeft;
    public int userTag;
    public int tagTwo;
    public int tagThree;
    /**
     * fromBytes replaces this default object with the decoded arrow.
     */
    public RouteArrow arrow = new RouteArrow();

    public int extraOne;
    public int extraTwo;
    public int extraThree;
    public int extraFour;
    public int extraFive;

    public String roadName;
    public String nextRoadName;
    public String voiceText;
    public String voiceFile;
    public String arrowText;

    /**
     * Besides toBytes and fromBytes no member uses these, so they only keep the values at 2088,
     * 2704 and 2684 intact across decode and encode.
     */
    private int reserved;
    private int hintType;
    private int extraFlag;

    public byte[] toBytes() {
        // 2644 = 2104 (fixed part up to the arrow) + 512 (arrowText) + 7 × 4 (trailing ints);
        // adding the 68-byte arrow gives 2712 bytes.
        byte[] data = new byte[2644 + RouteArrow.getSize()];
        System.arraycopy(ByteCodec.toBytes(type), 0, data, 0, 4);
        System.arraycopy(ByteCodec.toBytes(intersection), 0, data, 4, 4);
        System.arraycopy(ByteCodec.toBytes(segmentIndex), 0, data, 8, 4);
        System.arraycopy(ByteCodec.toBytes(status), 0, data, 12, 4);

        // Strings go through ByteCodec into 512-byte slots at 16, 528, 1064, 1576 and 2172; each
        // must fit its slot, and the zero-filled array leaves unused bytes at 0.
        byte[] roadNameData = ByteCodec.toBytes(roadName);
        System.arraycopy(roadNameData, 0, data, 16, roadNameData.length);
        byte[] nextRoadNameData = ByteCodec.toBytes(nextRoadName);
        System.arraycopy(nextRoadNameData, 0, data, 528, nextRoadNameData.length);

        System.arraycopy(ByteCodec.toBytes(latitude), 0, data, 1040, 4);
        System.arraycopy(ByteCodec.toBytes(longitude), 0, data, 1044, 4);
        System.arraycopy(ByteCodec.toBytes(heading), 0, data, 1048, 4);
        System.arraycopy(ByteCodec.toBytes(speed), 0, data, 1052, 4);

        System.arraycopy(ByteCodec.toBytes(distance), 0, data, 1056, 4);
        System.arraycopy(ByteCodec.toBytes(totalDistanceLeft), 0, data, 1060, 4);

        byte[] voiceTextData = ByteCodec.toBytes(voiceText);
        System.arraycopy(voiceTextData, 0, data, 1064, voiceTextData.length);
        byte[] voiceFileData = ByteCodec.toBytes(voiceFile);
        System.arraycopy(voiceFileData, 0, data, 1576, voiceFileData.length);

        System.arraycopy(ByteCodec.toBytes(reserved), 0, data, 2088, 4);
        System.arraycopy(ByteCodec.toBytes(userTag), 0, data, 2092, 4);
        System.arraycopy(ByteCodec.toBytes(tagTwo), 0, data, 2096, 4);
        System.arraycopy(ByteCodec.toBytes(tagThree), 0, data, 2100, 4);

        // The arrow's 68 bytes fill 2104 to 2171, so arrowText starts at 2172.
        System.arraycopy(arrow.toBytes(), 0, data, 2104, RouteArrow.getSize());
        int offset = 2104 + RouteArrow.getSize();
        byte[] strDataTwo = ByteCodec.toBytes(arrowText);
        System.arraycopy(strDataTwo, 0, data, offset, strDataTwo.length);
        // Advances past the whole 512-byte slot, not the written length, so the next int lands at
        // 2684 whatever arrowText holds.
        offset += 512;

        System.arraycopy(ByteCodec.toBytes(extraFlag), 0, data, offset, 4);
        offset += 4;
        System.arraycopy(ByteCodec.toBytes(extraOne), 0, data, offset, 4);
        offset += 4;
        System.arraycopy(ByteCodec.toBytes(extraTwo), 0, data, offset, 4);
        offset += 4;
        System.arraycopy(ByteCodec.toBytes(extraThree), 0, data, offset, 4);
        offset += 4;
        System.arraycopy(ByteCodec.toBytes(extraFour), 0, data, offset, 4);
        offset += 4;

        // hintType sits at 2704 between extraFour and extraFive, apart from the other private
        // ints.
        System.arraycopy(ByteCodec.toBytes(hintType), 0, data, offset, 4);
        offset += 4;
        System.arraycopy(ByteCodec.toBytes(extraFive), 0, data, offset, 4);

        return data;
    }

    /**
     * The input must hold at least 2712 bytes; offsets match toBytes exactly.
     */
    public static RouteGuidanceEventPoint fromBytes(byte[] data) {
        RouteGuidanceEventPoint guidanceEventPoint = new RouteGuidanceEventPoint();
        byte[] int_temp = new byte[4];
        // str_temp is reused for each string; every copy fills all 512 bytes, so no text carries
        // over from the previous one.
        byte[] str_temp = new byte[512];
        byte[] arrow_temp = new byte[RouteArrow.getSize()];
        System.arraycopy(data, 0, int_temp, 0, 4);
        guidanceEventPoint.type = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 4, int_temp, 0, 4);
        guidanceEventPoint.intersection = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 8, int_temp, 0, 4);
        guidanceEventPoint.segmentIndex = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 12, int_temp, 0, 4);
        guidanceEventPoint.status = ByteCodec.intFromBytes(int_temp);

        System.arraycopy(data, 16, str_temp, 0, 512);
        guidanceEventPoint.roadName = ByteCodec.stringFromBytes(str_temp);
        System.arraycopy(data, 528, str_temp, 0, 512);
        guidanceEventPoint.nextRoadName = ByteCodec.stringFromBytes(str_temp);

        System.arraycopy(data, 1040, int_temp, 0, 4);
        guidanceEventPoint.latitude = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 1044, int_temp, 0, 4);
        guidanceEventPoint.longitude = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 1048, int_temp, 0, 4);
        guidanceEventPoint.heading = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 1052, int_temp, 0, 4);
        guidanceEventPoint.speed = ByteCodec.intFromBytes(int_temp);

        System.arraycopy(data, 1056, int_temp, 0, 4);
        guidanceEventPoint.distance = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 1060, int_temp, 0, 4);
        guidanceEventPoint.totalDistanceLeft = ByteCodec.intFromBytes(int_temp);

        System.arraycopy(data, 1064, str_temp, 0, 512);
        guidanceEventPoint.voiceText = ByteCodec.stringFromBytes(str_temp);
        System.arraycopy(data, 1576, str_temp, 0, 512);
        guidanceEventPoint.voiceFile = ByteCodec.stringFromBytes(str_temp);

        System.arraycopy(data, 2088, int_temp, 0, 4);
        guidanceEventPoint.reserved = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 2092, int_temp, 0, 4);
        guidanceEventPoint.userTag = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 2096, int_temp, 0, 4);
        guidanceEventPoint.tagTwo = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 2100, int_temp, 0, 4);
        guidanceEventPoint.tagThree = ByteCodec.intFromBytes(int_temp);

        // The arrow block is copied out first so RouteArrow.fromBytes sees its fields at offsets 0
        // to 67.
        System.arraycopy(data, 2104, arrow_temp, 0, RouteArrow.getSize());
        int offset = 2104 + RouteArrow.getSize();
        guidanceEventPoint.arrow = RouteArrow.fromBytes(arrow_temp);

        // offset is 2172 here, so arrowText is read from 2172 to 2683.
        System.arraycopy(data, offset, str_temp, 0, 512);
        offset += 512;
        guidanceEventPoint.arrowText = ByteCodec.stringFromBytes(str_temp);

        // The trailing ints are read from 2684 in steps of 4: extraFlag, extraOne to extraFour,
        // hintType at 2704 and extraFive at 2708.
        System.arraycopy(data, offset, int_temp, 0, 4);
        offset += 4;
        guidanceEventPoint.extraFlag = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, offset, int_temp, 0, 4);
        offset += 4;
        guidanceEventPoint.extraOne = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, offset, int_temp, 0, 4);
        offset += 4;
        guidanceEventPoint.extraTwo = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, offset, int_temp, 0, 4);
        offset += 4;
        guidanceEventPoint.extraThree = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, offset, int_temp, 0, 4);
        offset += 4;
        guidanceEventPoint.extraFour = ByteCodec.intFromBytes(int_temp);

        System.arraycopy(data, offset, int_temp, 0, 4);
        offset += 4;
        guidanceEventPoint.hintType = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, offset, int_temp, 0, 4);
        offset += 4;
        guidanceEventPoint.extraFive = ByteCodec.intFromBytes(int_temp);

        return guidanceEventPoint;
    }


    @Override
    public String toString() {
        return "RouteGuidanceEventPoint:" + "userTag:" + this.userTag + " segmentIndex:" + this.segmentIndex + " intersection:" + this.intersection + " distance:" + this.distance + " type:" + this.type + " totalDistanceLeft:" + this.totalDistanceLeft;
    }
}
